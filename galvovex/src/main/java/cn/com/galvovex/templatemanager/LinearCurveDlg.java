/*
 * Shows a linearization curve pane in a dialog created on first use, with a single Ok button.
 * setLinearizationParameter stores the parameter and pushes it into the pane through
 * updateData(false). Nothing is read back, so Ok just closes the dialog with 0. Escape and the
 * window close box close it with 1, and showDialog returns whichever flag was set.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.LinearizationParameter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class LinearCurveDlg extends JPanel
{
    JDialog parent;
    private String title;
    private LinearCurvePane linearCurvePane;
    private Icon okIcon;
    private JButton okBtn;

    /**
     * Set through setLinearizationParameter. It is package-visible, and the pane is given this
     * dialog when it is created.
     */
    LinearizationParameter linearizationParameter;
    Framework framework;

    // 0 when confirmed, 1 when cancelled
    int nReturnFlag;

    public LinearCurveDlg(Framework framework, String strTitle)
    {
        title = strTitle;
        this.framework = framework;
        nReturnFlag = 1;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        registerPrivateKeyboardActions();
    }

    /**
     * Creates and centres the window on the first call only. Math.abs keeps the offset from the
     * framework's origin non-negative when the dialog is larger than the framework.
     */
    public int showDialog(Component comp)
    {
        if(parent == null) {
            if (framework.isMacOSX_Aqua()) {
                JOptionPane optionPane = new JOptionPane();
                parent = optionPane.createDialog(comp, title);
            } else {
                parent = DialogPane.createDialog(comp, title, true);
            }
            parent.setContentPane(this);
            parent.pack();
            Dimension dSizeParent = framework.getSize();
            Dimension dSize = parent.getSize();
            Point point = new Point();
            point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
            point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
            parent.setLocation(point);

            parent.setResizable(false);
            parent.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    parent.dispose();
                    nReturnFlag = 1;
                }
            });
        }
        parent.getRootPane().setDefaultButton(okBtn);
        parent.show();

        return nReturnFlag;
    }

    public void dispose()
    {
        if(parent != null)
            parent.dispose();
    }

    /**
     * Refreshes the pane right after storing the value, so the field already holds the new
     * parameter when the pane is updated.
     */
    public void setLinearizationParameter(LinearizationParameter
                                          linearizationParameter)
    {
        this.linearizationParameter = linearizationParameter;
        updateData(false);
    }
    private void jbInit() throws Exception
    {
        okBtn = new JButton();
        okBtn.putClientProperty("IsRectButton",Boolean.TRUE);
        okBtn.setText("Ok");

        okBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    okBtn_actionPerformed(e);
                }
            });

        // The curve pane sits at NORTH and the Ok row fills CENTER.
        linearCurvePane = new LinearCurvePane(this);

        JPanel ctrlPane = new JPanel(new FlowLayout(FlowLayout.CENTER));
        ctrlPane.add(okBtn);

        this.setLayout(new BorderLayout());
        this.add(linearCurvePane, BorderLayout.NORTH);
        this.add(ctrlPane, BorderLayout.CENTER);

        setLocalization();
    }

    private void setLocalization()
    {
        okIcon = framework.getResIcon("ok16");

        okBtn.setIcon(okIcon);

        okBtn.setText(framework.getResString("Word.ok"));
    }

    /**
     * Acts only when isUpdated is false, calling the pane's updateData(false). A true argument
     * does nothing, and the result is always true.
     */
    private boolean updateData(boolean isUpdated)
    {
        boolean isRet = true;

        if (!isUpdated) {
            linearCurvePane.updateData(false);
        }

        return isRet;
    }

    /**
     * Ok does no validation and reads nothing back; it only records 0 and closes.
     */
    private void okBtn_actionPerformed(ActionEvent e)
    {
        nReturnFlag = 0;
        dispose();
    }

    /**
     * No Cancel button exists, so this is reached only through Escape in KeyPressedAction, and it
     * records 1.
     */
    private void cancelBtn_actionPerformed(ActionEvent e)
    {
        nReturnFlag = 1;
        dispose();
    }


    /**
     * Enter and Escape fire on key press anywhere in the focused window.
     */
    private void registerPrivateKeyboardActions() {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                     0, false);

        registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ESCAPE),
                               escapeKeyStroke, JComponent.
                               WHEN_IN_FOCUSED_WINDOW);

        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
                false);

        registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ENTER),
                               enterKeyStroke, JComponent.
                               WHEN_IN_FOCUSED_WINDOW);
    }


    static class KeyPressedAction extends AbstractAction {
        int m_iKey;
        final LinearCurveDlg dialog;

        KeyPressedAction(LinearCurveDlg dlg, int iKey) {
            dialog = dlg;
            m_iKey = iKey;
        }

        public void actionPerformed(ActionEvent e) {
            switch (m_iKey) {
            // Enter always confirms, since there is no Cancel button whose focus could redirect
            // it.
            case KeyEvent.VK_ENTER:
                dialog.okBtn_actionPerformed(null);
                break;
            case KeyEvent.VK_ESCAPE:
                dialog.cancelBtn_actionPerformed(null);
                break;
            default:
                ;
            }
        }
    }
}
