/*
 * Asks for a template password in a dialog created on first use, and accepts only input equal to
 * the string stored by setPassWord. showDialog empties the field, shows the dialog and returns
 * nReturnFlag. The Ok and Cancel handlers, the Enter and Escape bindings and the window close box
 * each set that flag when they close the dialog. A wrong entry shows an error message and leaves
 * the dialog open for another try.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

public class GetTPLPassWordDlg extends JPanel
{
    /**
     * Null until the first showDialog call creates it.
     */
    JDialog parent;
    private String title;
    private Icon okIcon;
    private Icon cancelIcon;
    private JPanel contentPane;
    private JLabel passWordLabel;
    private JPasswordField passWordField;
    private JButton okBtn;
    private JButton cancelBtn;

    /**
     * The expected password. If setPassWord is never called it stays null, and since equals(null)
     * is false, Ok never succeeds.
     */
    private String strPassWord;
    private Framework framework;

    // 0 when confirmed, 1 when cancelled
    int nReturnFlag;

    public GetTPLPassWordDlg(Framework framework, String strTitle)
    {
        this.framework = framework;
        title = strTitle;
        nReturnFlag = 1;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates, packs, centres and wires the window on the first call only. Each call then empties
     * the field so an earlier entry is not shown again, and returns 0 after a correct password or
     * 1 after Cancel, Escape or closing.
     */
    public int showDialog(Component comp)
    {

        if(parent == null)
        {
            if (framework.isMacOSX_Aqua())
            {
                JOptionPane optionPane = new JOptionPane();
                parent = optionPane.createDialog(comp, title);
            }
            else
            {
                parent = DialogPane.createDialog(comp, title, true);
            }
            parent.setContentPane(this);
            parent.pack();
            Dimension dSizeParent = framework.getSize();
            Dimension dSize = parent.getSize();
            Point point = new Point();
            Point ptParent = framework.getLocation();
            // Centres on the framework's location. Math.abs keeps the offset positive when the
            // dialog is larger; for example, a 300-wide dialog on a 1000-wide frame gives x plus
            // 350.
            point.x = ptParent.x + Math.abs((dSizeParent.width - dSize.width) / 2);
            point.y = ptParent.y + Math.abs((dSizeParent.height - dSize.height) / 2);
            parent.setLocation(point);

            parent.setResizable(false);

            parent.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    parent.dispose();
                    nReturnFlag = 1;
                }
            });

        }
        passWordField.setText("");
        parent.getRootPane().setDefaultButton(okBtn);
        parent.show();

        return nReturnFlag;
    }

    /**
     * Does nothing until showDialog has created the window.
     */
    public void dispose()
    {
        if(parent != null)
            parent.dispose();
    }

    public void setPassWord(String strPassWord)
    {
        this.strPassWord = strPassWord;
    }

    /**
     * Places the label and the field on row 0 and the button row across both columns on row 1 of a
     * GridBag with a 310x90 preferred size. The field's weightx of 1.0 gives it all the spare
     * width.
     */
    private void jbInit() throws Exception
    {
        contentPane = new JPanel();
        passWordLabel = new JLabel();
        passWordField = new JPasswordField();
        okBtn = new JButton();
        okBtn.putClientProperty("IsRectButton",Boolean.TRUE);
        cancelBtn = new JButton();
        cancelBtn.putClientProperty("IsRectButton",Boolean.TRUE);

        passWordLabel.setText("Password");
        okBtn.setText("Ok");
        okBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    okBtn_actionPerformed(e);
                }
            });
        
        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    cancelBtn_actionPerformed(e);
                }
            });
        contentPane.setPreferredSize(new Dimension(310, 90));
        contentPane.setLayout(new GridBagLayout());
        contentPane.add(passWordLabel,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.VERTICAL,
                                               new Insets(14, 12, 0, 0), 0, 0));
        contentPane.add(passWordField,
                        new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.BOTH,
                                               new Insets(14, 12, 0, 18), 0,
                                               0));

        JPanel ctrlPane = new JPanel(new FZFlowLayout(true,20));
        ctrlPane.add(okBtn);
        ctrlPane.add(cancelBtn);
        contentPane.add(ctrlPane,
                        new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(14, 0, 8, 0), 0, 0));

        this.setLayout(new BorderLayout());
        this.add(contentPane, BorderLayout.CENTER);

        // Runs after the placeholder texts are set and replaces them with resource strings and
        // icons.
        addKeyActionAdapter();
        setLocalization();
    }

    private void setLocalization()
    {
        okIcon = framework.getResIcon("ok16");
        cancelIcon = framework.getResIcon("cancel16");

        okBtn.setIcon(okIcon);
        cancelBtn.setIcon(cancelIcon);

        passWordLabel.setText(framework.getResString("TPL.paswd"));
        okBtn.setText(framework.getResString("Word.ok"));
        cancelBtn.setText(framework.getResString("Word.cancel"));
    }

    final void okBtn_actionPerformed(ActionEvent e)
    {
        // getPassword returns the typed characters, which are turned into a String so the
        // comparison is exact and case-sensitive.
        String strInputPassWord = String.valueOf(passWordField.getPassword());

        // On a mismatch the error is shown over the framework and the method returns without
        // touching nReturnFlag, so the dialog stays open.
        if(!strInputPassWord.equals(strPassWord))
        {
            DialogPane.showMessageDialog(framework,
                                         framework.getResString("TPL.paswd.msg3"),
                                         framework.getResString("Message.Err"),
                                         JOptionPane.ERROR_MESSAGE);
            return;
        }

        nReturnFlag = 0;
        dispose();
    }

    final void cancelBtn_actionPerformed(ActionEvent e)
    {
        nReturnFlag = 1;
        dispose();
    }

    /**
     * Uses InputMap and ActionMap bindings for the focused window, so Enter runs the Ok check
     * wherever focus is and Escape cancels.
     */
    private void addKeyActionAdapter()
    {
        InputMap inputMap = getInputMap(JComponent.
                                        WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = getActionMap();

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
            0);
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        String okCommand = "Password_OK";
        String cancelCommand = "Password_Cancel";
        AbstractAction okAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okBtn_actionPerformed(evt);
            }
        };
        AbstractAction cancelAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelBtn_actionPerformed(evt);
            }
        };

        inputMap.put(escapeKeyStroke, cancelCommand);
        actionMap.put(cancelCommand, cancelAction);

        inputMap.put(enterKeyStroke, okCommand);
        actionMap.put(okCommand, okAction);
    }
}
