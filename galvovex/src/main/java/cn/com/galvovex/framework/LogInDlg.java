/*
 * Shows a modal login form that is built on the first showDialog call and reused on later calls.
 * showDialog sets the result to 1, clears the password and blocks until the dialog is disposed.
 * The OK handler passes the trimmed server and user text and the password to framework.sendLogIn.
 * Only LOGIN_OK sets the result to 0 and disposes the dialog; any other status shows a localized
 * error and leaves the dialog open for another try. Cancel and the close box both go through
 * cancelBtn_actionPerformed, so those paths end with 1.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.ServerConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The login dialog: server address (host:port), user name and password. OK sends the login
 * through the framework; a refused login shows why and keeps the dialog open. showDialog returns 0
 * after a login and 1 on Cancel or close.
 */
public class LogInDlg extends JPanel {
    private JDialog parent;
    private JLabel serverLabel;
    private JLabel userLabel;
    private JLabel passWordLabel;
    private JTextField serverField;
    private JTextField userField;
    private JPasswordField passWordField;
    private JButton okBtn;
    private JButton cancelBtn;
    /**
     * Result that showDialog reads after the modal dialog closes: 0 only after LOGIN_OK, 1
     * otherwise.
     */
    private int nReturnFlag = 1;
    private Framework framework;

    public LogInDlg(Framework framework) {
        this.framework = framework;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int showDialog() {
        // The dialog and its listeners are made once; later calls skip this block and reopen the
        // same window, so the close listener is never added twice.
        if (parent == null) {
            if (framework.isMacOSX_Aqua()) {
                // On the Aqua look the dialog comes from JOptionPane.createDialog, which returns a
                // modal dialog; elsewhere a modal JDialog is built directly. Both must be modal so
                // that show blocks until the dialog is disposed.
                parent = new JOptionPane().createDialog(framework, framework.getResString("Login.title"));
            } else {
                parent = new JDialog(framework, framework.getResString("Login.title"), true);
            }
            parent.setContentPane(this);
            parent.pack();
            // The main window isn't shown yet, so the dialog is centred on the screen.
            Dimension screenSize = getToolkit().getScreenSize();
            Dimension dSize = parent.getSize();
            // Math.abs turns a negative offset positive when the dialog is larger than the screen:
            // a 1100-pixel-wide dialog on a 1024-pixel screen gives (1024 - 1100) / 2 = -38, so it
            // is placed at x = 38.
            parent.setLocation(new Point(Math.abs((screenSize.width - dSize.width) / 2),
                                         Math.abs((screenSize.height - dSize.height) / 2)));
            parent.setResizable(false);
            parent.addWindowListener(new WindowAdapter() {
                // Closing the window counts as Cancel, so the result is 1 and the dialog is
                // disposed.
                public void windowClosing(WindowEvent e) {
                    cancelBtn_actionPerformed(null);
                }
            });
        }
        // Each showing starts at 1, so a close that sets nothing, such as an outside call to
        // dispose, reads as a cancel. The password from an earlier try is cleared as well.
        nReturnFlag = 1;
        passWordField.setText("");
        parent.getRootPane().setDefaultButton(okBtn);
        // Blocks here because the dialog is modal. It returns once OK on LOGIN_OK, Cancel, the
        // close box or dispose ends the dialog.
        parent.show();
        return nReturnFlag;
    }

    public void dispose() {
        if (parent != null) {
            parent.dispose();
        }
    }

    /** The server address and user name shown when the dialog opens */
    public void setServer(String strServer, String strUserName) {
        serverField.setText(strServer);
        userField.setText(strUserName);
    }

    public String getUserName() {
        return userField.getText().trim();
    }

    private void okBtn_actionPerformed(ActionEvent e) {
        // The password char array becomes a String for sendLogIn. The server text is trimmed here,
        // and the user name is trimmed inside getUserName.
        long lStatus = framework.sendLogIn(serverField.getText().trim(), getUserName(),
                                           String.valueOf(passWordField.getPassword()));
        if (lStatus == ServerConstants.LOGIN_OK) {
            nReturnFlag = 0;
            dispose();
            return;
        }

        // Each known refusal status has its own message; any other status falls to the generic
        // unknown-request text.
        String strMsg;
        if (lStatus == ServerConstants.INVALID_USER) {
            strMsg = framework.getResString("Login.invaliduser");
        } else if (lStatus == ServerConstants.INVALID_PASSWRD) {
            strMsg = framework.getResString("Login.invalidpassword");
        } else if (lStatus == ServerConstants.INVALID_SERVER) {
            strMsg = framework.getResString("Word.web.connect.err");
        } else {
            strMsg = framework.getResString("Word.web.req.unknown");
        }
        DialogPane.showMessageDialog(framework, strMsg, framework.getResString("Message.Err"),
                                     JOptionPane.ERROR_MESSAGE);
        // The dialog stays open with the server and user kept, so only the password has to be
        // typed again.
        passWordField.setText("");
        passWordField.requestFocus();
    }

    private void cancelBtn_actionPerformed(ActionEvent e) {
        nReturnFlag = 1;
        dispose();
    }

    private void jbInit() throws Exception {
        serverLabel = new JLabel(framework.getResString("Login.server"));
        userLabel = new JLabel(framework.getResString("Login.user"));
        passWordLabel = new JLabel(framework.getResString("Login.password"));
        serverField = new JTextField(20);
        userField = new JTextField(20);
        passWordField = new JPasswordField(20);

        okBtn = new JButton(framework.getResString("Word.ok"), framework.getResIcon("ok16"));
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBtn_actionPerformed(e);
            }
        });
        cancelBtn = new JButton(framework.getResString("Word.cancel"), framework.getResIcon("cancel16"));
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelBtn_actionPerformed(e);
            }
        });

        // labels in column 0, fields in column 1, the buttons below both
        JPanel contentPane = new JPanel(new GridBagLayout());
        JLabel[] labels = {serverLabel, userLabel, passWordLabel};
        JTextField[] fields = {serverField, userField, passWordField};
        for (int i = 0; i < labels.length; i++) {
            // Row i pairs labels[i] with fields[i]. Labels get weight 0 and no fill, so any extra
            // width goes to the fields in column 1.
            contentPane.add(labels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 12, 0, 0), 0, 0));
            contentPane.add(fields[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 12, 0, 12), 0, 0));
        }
        JPanel ctrlPane = new JPanel(new FZFlowLayout(true, 20));
        ctrlPane.add(okBtn);
        ctrlPane.add(cancelBtn);
        // Row 3 spans both columns and holds the buttons under the three label and field rows.
        contentPane.add(ctrlPane, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(14, 0, 8, 0), 0, 0));

        setLayout(new BorderLayout());
        add(contentPane, BorderLayout.CENTER);
    }
}
