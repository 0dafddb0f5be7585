/*
 * Builds the tools panel: a title label over a bordered row with the PPD and log buttons, all on
 * one light grey. The PPD button asks a chooser for a folder and a PPD type, requests that PPD
 * from the server, parses the reply's status and text, writes the text into the folder and reports
 * each outcome in a dialog. The log button opens the server log dialog. Both dialogs are built on
 * first use and kept in fields, and every string, icon and server setting comes from the framework
 * taken from the ToolsManager.
 */
package cn.com.galvovex.toolsmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DNConvention;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 * Panel with a title label over two large buttons: getting the PPD file from the server and
 * showing the server logs.
 */
public class ToolsManagerPane extends JPanel {
    ToolsManager toolsManager;
    /**
     * Set in the constructor before jbInit runs, because createButton and jbInit read strings,
     * icons and the Aqua check from it.
     */
    Framework framework;

    private JLabel titleLabel;
    private JPanel actionPane;
    private JButton ppdBtn;
    private JButton logBtn;

    private PPDFileChooser ppdFileChooser;
    private ServerLogDlg serverLogDlg;

    public ToolsManagerPane(ToolsManager toolsManager) {
        this.toolsManager = toolsManager;
        framework = toolsManager.framework;
        try {
            // An exception here is printed and the constructor returns normally, so the pane may
            // hold only the parts built so far.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JButton createButton(String strText, Icon icon, Icon pressedIcon) {
        JButton button = new JButton(strText, icon);
        button.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
        // Minimum, maximum and preferred size all get this one size, so FlowLayout neither grows
        // nor shrinks the button: 135 x 115 pixels with 12 point text under Aqua, 115 x 115 with
        // 14 point elsewhere.
        Dimension size = framework.isMacOSX_Aqua() ? new Dimension(135, 115) : new Dimension(115, 115);
        button.setFont(new Font("SansSerif", Font.PLAIN, framework.isMacOSX_Aqua() ? 12 : 14));
        button.setMaximumSize(size);
        button.setMinimumSize(size);
        button.setPreferredSize(size);
        button.setToolTipText(strText);
        // The same icon is shown when the button is pressed, hovered or disabled.
        button.setPressedIcon(pressedIcon);
        button.setDisabledIcon(pressedIcon);
        button.setRolloverIcon(pressedIcon);
        button.setBorder(null);
        button.setFocusPainted(false);
        button.setRequestFocusEnabled(false);
        button.setRolloverEnabled(true);
        button.setVerticalAlignment(framework.isMacOSX_Aqua() ? SwingConstants.CENTER : SwingConstants.BOTTOM);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        return button;
    }

    private void jbInit() throws Exception {
        titleLabel = new JLabel(framework.getResString("ToolsManager.pane.title"));
        titleLabel.setFont(new Font("SansSerif", Font.PLAIN, 16));
        titleLabel.setOpaque(true);
        actionPane = new JPanel(new FlowLayout(FlowLayout.LEFT));

        ppdBtn = createButton(framework.getResString("ToolsManager.menu.ppd"),
            framework.getResIcon("tools_ppd"), framework.getResIcon("tools_ppd_p"));
        ppdBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ppdBtn_actionPerformed(e);
            }
        });
        logBtn = createButton(framework.getResString("ToolsManager.menu.log"),
            framework.getResIcon("tools_log"), framework.getResIcon("tools_log_p"));
        logBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                logBtn_actionPerformed(e);
            }
        });
        actionPane.add(ppdBtn, null);
        actionPane.add(logBtn, null);

        // Title, button row and pane share one grey so they read as a single surface.
        titleLabel.setBackground(new Color(237, 237, 237));
        actionPane.setBackground(new Color(237, 237, 237));
        actionPane.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
            new LineBorder(new Color(102, 102, 102), 1, true)));
        this.setLayout(new BorderLayout(5, 5));
        this.add(titleLabel, BorderLayout.NORTH);
        this.add(actionPane, BorderLayout.CENTER);
        this.setBackground(new Color(237, 237, 237));
    }

    /**
     * Asks for a folder and a PPD type, gets that PPD file from the server and saves it in the
     * folder as DNConvention.PPD_FILENAME. The event is never read, which lets ToolsManager pass
     * null.
     */
    void ppdBtn_actionPerformed(ActionEvent e) {
        // Created on the first click and kept, so later clicks reuse the same chooser.
        if (ppdFileChooser == null)
            ppdFileChooser = new PPDFileChooser(framework);
        // Any result other than 0 ends the click with no request and no message.
        if (ppdFileChooser.showDialog() != 0)
            return;

        // The query carries the chosen PPD type and the framework's combined ID; getUrlParam joins
        // them with the server address and the PPD action page.
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair(ServerPageConstants.PPDType, String.valueOf(ppdFileChooser.getPPDType())));
        list.add(new UrlGetKeyPair("id", String.valueOf(framework.getCombineID())));
        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
            ServerPageConstants.GetPPDFileActionPage, list);

        AccessUrl accessUrl = new AccessUrl();
        String strRet = accessUrl.ReadUrl(strUrl, true);
        // The access result only tells whether the request got through; the server's own status is
        // parsed from strRet below.
        long lRet = accessUrl.getAccessResult();

        // Tracing needs both the global trace mode and the PPD trace option.
        boolean isTrace = framework.getTraceMode() && framework.getTraceOptionParam().isTraceTM_PPD();
        if (isTrace)
            framework.printInfo(framework.getResString("Trace.url") + "  " + ServerPageConstants.decodeUrl(strUrl));
        if (lRet != ServerConstants.VALID_REQUEST) {
            DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"),
                framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // "status=<n>&value=<PPD text>"
        String strStatus = strRet.substring(strRet.indexOf("=") + 1);
        String strPPD = null;
        // For "status=1&value=A=B", strStatus is first "1&value=A=B"; its first '=' is at 7, so
        // strPPD becomes "A=B" and strStatus is cut at the '&' to "1". Only that first '=' counts,
        // so the PPD text may hold '=' and '&'; a reply with no second '=' leaves strPPD null.
        int nNextIndex = strStatus.indexOf("=");
        if (nNextIndex != -1) {
            strPPD = strStatus.substring(nNextIndex + 1);
            strStatus = strStatus.substring(0, strStatus.indexOf("&"));
        }
        long lStatus = Long.parseLong(strStatus);
        // Printed in upper-case hexadecimal, e.g. 255 as FF.
        if (isTrace)
            framework.printInfo(framework.getResString("Trace.statuscode") + "  " + Long.toString(lStatus, 16).toUpperCase());
        // A status other than SERVER_VALID_ACTION and a reply without a value part both end with
        // the unknown request message.
        if (lStatus != ServerConstants.SERVER_VALID_ACTION || strPPD == null) {
            DialogPane.showMessageDialog(framework, framework.getResString("Word.web.req.unknown"),
                framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The name is always DNConvention.PPD_FILENAME, so FileOutputStream overwrites a file of
        // that name already in the folder.
        File ppdFile = new File(ppdFileChooser.getSelectedPath(), DNConvention.PPD_FILENAME);
        try {
            OutputStream out = new FileOutputStream(ppdFile);
            try {
                out.write(strPPD.getBytes("UTF-8"));
            }
            finally {
                // close runs even when write fails; an IOException from opening, writing or
                // closing reaches the catch below.
                out.close();
            }
        }
        catch (IOException ex) {
            DialogPane.showMessageDialog(framework, framework.getResString("TM.ppd.save.err") + " " + ppdFile.getPath(),
                framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        DialogPane.showMessageDialog(framework, framework.getResString("TM.ppd.save.msg") + " " + ppdFile.getPath(),
            framework.getResString("Message.Normal"), JOptionPane.INFORMATION_MESSAGE);
    }

    void logBtn_actionPerformed(ActionEvent e) {
        if (serverLogDlg == null)
            serverLogDlg = new ServerLogDlg(framework);
        serverLogDlg.showDialog();
    }
}
