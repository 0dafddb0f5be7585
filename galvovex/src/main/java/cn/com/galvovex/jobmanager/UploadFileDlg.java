/*
 * Shows a modal progress dialog for an upload, with an icon, a caption, a note line, a 0–100
 * progress bar and a Cancel button. This panel becomes the content of a JDialog that showDialog
 * builds once and reuses afterwards. showDialog blocks until the dialog is disposed, so
 * setProgress and setNote calls must come from code running while it waits. Cancel stores 1 in
 * nReturnFlag and disposes the dialog, which makes showDialog return 1 and isCanceled true.
 * close() also disposes the dialog, but leaves the flag at 0.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public class UploadFileDlg
    extends JPanel
{
    /**
     * Created on the first showDialog call and kept for later calls. It is null until then, so
     * close and dispose do nothing before the first showing.
     */
    private JDialog parent;
    private String strTitle;
    private Icon cancelIcon;

    private JPanel contentPane;
    private JLabel iconLb;
    private JLabel txtLb;
    private JLabel noteLb;
    private JProgressBar progressBar;
    private JButton cancelBtn;

    private Framework framework;
    /**
     * Holds 0 by default and after close, and 1 after Cancel. It is package-visible and is read
     * through isCanceled and through the return value of showDialog.
     */
    int nReturnFlag;

    public UploadFileDlg(Framework framework)
    {
        this.framework = framework;
        nReturnFlag = 0;

        try{
            jbInit();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public int showDialog(JFrame frame, String strTitle)
    {
        this.strTitle = strTitle;

        if(parent == null){
            if(framework.isMacOSX_Aqua()){
                JOptionPane optionPane = new JOptionPane();
                // createDialog builds a modal dialog around the option pane. Its content pane is
                // replaced with this panel just below.
                parent = optionPane.createDialog(frame, strTitle);
            }
            else{
                parent = new JDialog(frame, strTitle, true);
            }
            parent.setContentPane(this);
            // pack runs first so that the dialog's size is known for the centring below.
            parent.pack();

            Dimension dSizeParent = framework.getSize();
            Dimension dSize = parent.getSize();

            Point point = new Point();
            // The dialog is centred using the frame's size and location. Math.abs keeps the
            // value non-negative: a 400 px frame and a 500 px dialog give (400 - 500) / 2 = -50,
            // so x becomes 50.
            point.x = framework.getX() + Math.abs( (dSizeParent.width - dSize.width) / 2);
            point.y = framework.getY() + Math.abs( (dSizeParent.height - dSize.height) / 2);

            parent.setLocation(point);
            parent.setResizable(false);

            // The window's close box does nothing, so only Cancel or a call to close or dispose
            // can end the modal wait.
            parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        }

        // The title is set on every call, since a reused dialog would otherwise keep the title
        // from its first showing.
        parent.setTitle(strTitle);

        // The flag is cleared before showing so that a Cancel from an earlier run is not returned
        // again.
        nReturnFlag = 0;
        // The call blocks here while the modal dialog is visible.
        parent.show();

        return nReturnFlag;
    }

    public void close()
    {
        nReturnFlag = 0;

        this.dispose();
    }

    public void dispose()
    {
        if(parent != null)
            parent.dispose();
    }

    public boolean isCanceled()
    {
        // 1 is set by the cancel button
        if(nReturnFlag == 1){
            return true;
        }

        return false;
    }

    /**
     * The bar's range is 0 to 100, so callers pass a percentage. Values outside that range are
     * clamped by the bar's model.
     */
    public void setProgress(int nProgress)
    {
        progressBar.setValue(nProgress);
    }

    public void setNote(String strNote)
    {
        noteLb.setText(strNote);
    }

    private void jbInit()
        throws Exception
    {
        contentPane = new JPanel();

        iconLb = new JLabel();
        txtLb = new JLabel();

        noteLb = new JLabel();
        // The size is fixed at 200×22 so the note's width does not depend on its text, which is
        // empty when the dialog is packed.
        noteLb.setPreferredSize(new Dimension(200, 22));
        noteLb.setMinimumSize(new Dimension(200, 22));

        progressBar = new JProgressBar();
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setStringPainted(true);
        progressBar.setPreferredSize(new Dimension(200, 22));
        progressBar.setMinimumSize(new Dimension(200, 22));

        cancelBtn = new JButton();
        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                cancelBtn_actionPerformed(e);
            }
        });
        cancelBtn.setFocusable(false);

        contentPane.setLayout(new GridBagLayout());
        // The icon spans rows 0 and 1 in column 0. Caption, note and bar stack in column 1, rows 0
        // to 2, and Cancel spans both columns in row 3.
        contentPane.add(iconLb, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(12, 6, 0, 6), 0, 0));
        contentPane.add(txtLb, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(12, 6, 0, 6), 0, 0));
        contentPane.add(noteLb, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(12, 6, 0, 6), 0, 0));
        contentPane.add(progressBar, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(12, 6, 0, 6), 0, 0));
        contentPane.add(cancelBtn, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(12, 0, 0, 0), 0, 0));

        this.setLayout(new BorderLayout());
        this.add(contentPane, BorderLayout.NORTH);

        setLocalization();
    }

    /**
     * Replaces the literal "Cancel" text with the resource string and sets the icons and the
     * caption. The note starts empty.
     */
    private void setLocalization()
    {
        cancelIcon = framework.getResIcon("cancel16");
        cancelBtn.setIcon(cancelIcon);

        iconLb.setIcon(framework.getResIcon("download32"));
        txtLb.setText(framework.getResString("JM.upload"));
        noteLb.setText("");
        cancelBtn.setText(framework.getResString("Word.cancel"));
    }

    /**
     * The flag is set before dispose, so the code waiting in showDialog already sees 1 when the
     * modal wait ends.
     */
    private void cancelBtn_actionPerformed(ActionEvent e)
    {
        nReturnFlag = 1;

        dispose();
    }
}
