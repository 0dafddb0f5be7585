/*
 * Asks the user for a password in a dialog and checks it against the value given to setPassWord.
 * The constructor builds the label, field and two buttons once, then replaces their texts and
 * icons with framework resources. showDialog creates the dialog window on its first call and
 * reuses it afterwards, clearing the field each time. OK sets nReturnFlag to 0 only when the typed
 * text matches, while Cancel, Escape and closing the window set it to 1. showDialog returns that
 * flag after show() returns, which for a modal dialog is when it closes.
 */
package cn.com.galvovex.framework;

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

public class GetPasswordDlg extends JPanel{

    /**
     * Window holding this panel; it is null until the first showDialog call, which decides what
     * kind of dialog it is.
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
     * Expected password; it stays null until setPassWord is called, and a null value makes every
     * OK attempt fail the comparison.
     */
    private String strPassWord;

    private Framework framework;

    /**
     * Result code read by callers: 0 after a matching password was confirmed, 1 after cancel or
     * close; it starts at 1 here.
     */
    public int nReturnFlag;

    public GetPasswordDlg(Framework framework, String strTitle) {
        this.framework = framework;
        title = strTitle;
        nReturnFlag = 1;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The window is built only on the first call and reused afterwards, so the first comp and the
     * constructor's title fix its owner and title.
     */
    public int showDialog(Component comp) {
        if (parent == null) {
            // On the Mac Aqua look a JOptionPane dialog is used; otherwise the framework's
            // DialogPane dialog is used.
            if (framework.isMacOSX_Aqua()) {
                JOptionPane optionPane = new JOptionPane();
                parent = optionPane.createDialog(comp, title);
            }
            else
                parent = DialogPane.createDialog(comp, title, true);
            parent.setContentPane(this);
            parent.pack();
            // center
            Dimension dSizeParent = framework.getSize();
            Point pLocParent = framework.getLocation();
            Dimension dSize = parent.getSize();
            // Centers the dialog on the framework window, not on comp. Math.abs keeps the offset
            // positive when the dialog is larger: a frame width of 300 and a dialog width of 310
            // give (300-310)/2 = -5, so the dialog sits 5 pixels right of the frame's left edge,
            // while an 800-wide frame gives 245.
            Point point = new Point();
            point.x = pLocParent.x + Math.abs((dSizeParent.width - dSize.width)/2);
            point.y = pLocParent.y + Math.abs((dSizeParent.height - dSize.height)/2);
            parent.setLocation(point);
            parent.setResizable(false);
            // Closing the window from its title bar counts as a cancel.
            parent.addWindowListener(
                    new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                            parent.dispose();
                            nReturnFlag = 1;
                        }
                    });
        }
        // Clears any earlier entry so a reused dialog never shows the previous password.
        passWordField.setText("");
        // Makes Enter in the field press OK.
        parent.getRootPane().setDefaultButton(okBtn);
        // For a modal dialog show() blocks until a button, a key or the close box disposes it, so
        // the return below sees the final flag.
        parent.show();
        return (nReturnFlag);

    }

    public void dispose() {
        if (parent != null)
            parent.dispose();
    }

    public void setPassWord(String strPassWord){
        this.strPassWord = strPassWord;
    }

    /**
     * Lays out a two-row grid: the label and a stretching field on row 0, and a panel with OK and
     * Cancel spanning both columns on row 1. The English texts set here are overwritten by
     * setLocalization at the end.
     */
    private void jbInit() throws Exception {
        contentPane = new JPanel();
        passWordLabel = new JLabel();
        passWordField = new JPasswordField();
        okBtn = new JButton();
        cancelBtn = new JButton();
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        passWordLabel.setText("Password");
        okBtn.setText("Ok");
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBtn_actionPerformed(e);
            }
        });
        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelBtn_actionPerformed(e);
            }
        });
        contentPane.setPreferredSize(new Dimension(310, 90));
        contentPane.setLayout(new GridBagLayout());
        contentPane.add(passWordLabel,
                new GridBagConstraints(0,
                        0,
                        1,
                        1,
                        0.0,
                        1.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.VERTICAL,
                        new Insets(14, 12, 0, 0),
                        0,
                        0));
        contentPane.add(passWordField,
                new GridBagConstraints(1,
                        0,
                        1,
                        1,
                        1.0,
                        1.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,
                        new Insets(14, 12, 0, 18),
                        0,
                        0));
        JPanel ctrlPane = new JPanel(new FZFlowLayout(true, 20));
        ctrlPane.add(okBtn);
        ctrlPane.add(cancelBtn);
        contentPane.add(ctrlPane,
                new GridBagConstraints(0,
                        1,
                        2,
                        1,
                        1.0,
                        1.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(14, 0, 8, 0),
                        0,
                        0));
        setLayout(new BorderLayout());
        add(contentPane, BorderLayout.CENTER);
        addKeyActionAdapter();
        setLocalization();
    }

    /**
     * Icons and texts come from the framework's resource lookups under the keys shown.
     */
    private void setLocalization() {
        okIcon = framework.getResIcon("ok16");
        cancelIcon = framework.getResIcon("cancel16");
        okBtn.setIcon(okIcon);
        cancelBtn.setIcon(cancelIcon);
        passWordLabel.setText(framework.getResString("TPL.paswd"));
        okBtn.setText(framework.getResString("Word.ok"));
        cancelBtn.setText(framework.getResString("Word.cancel"));
    }

    /**
     * Compares the typed characters with strPassWord. On a mismatch it shows an error and returns,
     * leaving the dialog open and nReturnFlag unchanged so the user can try again.
     */
    final void okBtn_actionPerformed(ActionEvent e) {
        String strInputPassWord = String.valueOf(passWordField.getPassword());

        if(!strInputPassWord.equals(strPassWord))
        {
            DialogPane.showMessageDialog(framework,
                    framework.getResString("TPL.paswd.msg3"),
                    framework.getResString("Message.Err"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The flag is set before dispose so that showDialog reads 0 once the window closes.
        nReturnFlag = 0;
        dispose();
    }

    final void cancelBtn_actionPerformed(ActionEvent e) {
        nReturnFlag = 1;
        dispose();
    }

    // Escape cancels the dialog, Enter confirms it
    private void addKeyActionAdapter() {
        // These bindings fire whenever the dialog window has focus, including while the user is
        // typing in the field.
        InputMap inputMap = getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = getActionMap();
        KeyStroke ctrlF4 = KeyStroke.getKeyStroke(KeyEvent.
                VK_ESCAPE, 0);
        KeyStroke ctrlEnter = KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0);

        String actionF4Key = "Password_OK";
        String actionEnterKey = "Password_Cancel";
        AbstractAction actionF4 = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                okBtn_actionPerformed(evt);
            }
        };
        AbstractAction actionEnter = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                cancelBtn_actionPerformed(evt);
            }
        };

        // Escape (held in ctrlF4) is mapped to the "Password_Cancel" name, which runs the cancel
        // handler; Enter (held in ctrlEnter) is mapped to "Password_OK", which runs the OK
        // handler.
        inputMap.put(ctrlF4, actionEnterKey);
        actionMap.put(actionEnterKey, actionEnter);
        inputMap.put(ctrlEnter, actionF4Key);
        actionMap.put(actionF4Key, actionF4);
    }
    }
