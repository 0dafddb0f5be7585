/*
 * Shows a modal, non-closable "please wait" dialog while the client exits and sends the logout
 * request to the server. showDialog() builds the dialog once and blocks while it is shown, so
 * another thread has to call dispose() to close it; sendLogOut() performs the request and reports
 * the outcome to the information pane.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class LogOutDlg extends JPanel {
    private JDialog parent;
    private String strTitle;
    private JLabel lblText;
    private JLabel lblIcon;
    private Framework framework;

    public LogOutDlg(Framework framework) {
        this.framework = framework;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int showDialog() {

        if (parent == null) {
            // Under the Aqua look the dialog comes from JOptionPane.createDialog; otherwise a
            // plain modal JDialog is used, and both get this panel as content.
            if (framework.isMacOSX_Aqua()) {
                JOptionPane optionPane = new JOptionPane();
                parent = optionPane.createDialog(framework, strTitle);
            } else {
                parent = new JDialog(framework, strTitle, true);
            }

            parent.setContentPane(this);
            parent.pack();
            parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            // Center the window
            Dimension windowSize = parent.getSize();
            Dimension screenSize = getToolkit().getScreenSize();
            Point point = new Point();

            // Centres on the screen, e.g. a 300-pixel-wide dialog on a 1920-pixel screen gets x =
            // 810; Math.abs turns a negative offset into a positive one when the dialog is larger
            // than the screen.
            point.x = Math.abs((screenSize.width - windowSize.width) / 2);
            point.y = Math.abs((screenSize.height - windowSize.height) / 2);

            parent.setLocation(point);
            parent.setResizable(false);

            parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        }

        // Both dialog kinds are modal, so this call blocks until the dialog is hidden or disposed.
        parent.show();

        // The return value is always 0 and carries no user choice.
        return 0;
    }

    public void dispose() {
        if (parent != null) {
            parent.dispose();
        }
    }

    public boolean sendLogOut() {
        boolean isRet = true;

        // do log out
        AccessUrl accessUrl = new AccessUrl();
        LinkedList<UrlGetKeyPair> list = new LinkedList<UrlGetKeyPair>();
        // The logout request carries the framework's combined ID as the "id" query parameter.
        UrlGetKeyPair keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
        list.add(keyPair);
        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                                                        "fpsWebServer/logout.aspx",
                                                        list);
        long lRet = ServerConstants.VALID_REQUEST;
        // In fake mode no request is sent and the logout counts as successful.
        if (framework.getFakeMode()) {
            lRet = ServerConstants.VALID_REQUEST;
        } else {
            accessUrl.ReadUrl(strUrl, false);
            lRet = accessUrl.getAccessResult();
        }

        // Success is printed only when logout tracing is on, but a failure is always printed as a
        // warning and makes the method return false.
        if (lRet == ServerConstants.VALID_REQUEST) {
            if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceLogOut()) {
                framework.printInfo(framework.getResString("Msg.logout.success"));
                framework.printInfo("\n");
            }
        } else {
            framework.printInfo(framework.getResString("Msg.logout.fail"), InformationPane.WARNINGMSG);
            framework.printInfo("\n");
            isRet = false;
        }

        return isRet;
    }

    /**
     * Component initialization.
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // These English defaults are replaced right away by setLocalization with resource strings
        // and the exit icon.
        strTitle = "Exit";
        lblText = new JLabel();
        lblText.setFont(new Font("SansSerif", Font.PLAIN, 12));

        lblText.setText("Exiting, please wait...");

        JPanel panel = new JPanel();
        panel.add(lblText);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);

        setLocalization();
    }

    private void setLocalization() {
        strTitle = framework.getResString("Word.exit");
        lblText.setIcon(framework.getResIcon("exit32"));
        lblText.setText(framework.getResString("Message.exitwait"));
    }

    private void setLocalization_JP() {
        strTitle = "";
        lblText.setText("");
    }
}
