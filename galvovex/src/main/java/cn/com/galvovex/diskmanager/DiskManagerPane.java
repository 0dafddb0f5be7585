/*
 * Shows a table of disks read from INI-style data and lets the user edit the space policy of one
 * selected data disk. fillDiskList refills the table model's list from numbered sections and sorts
 * it. The Setup button or a double-click calls setupBtn_actionPerformed, which checks the
 * selection and disk type, fetches the policy with a getdiskpolicy request, and edits a clone in a
 * reused DiskPolicyDlg. If the dialog returns 0, setDiskPolicyObject sends the result back with a
 * setdiskpolicy request. In fake mode both requests parse fixed strings built locally instead of
 * calling AccessUrl, and trace mode prints the decoded URL and the status code in hex.
 */
package cn.com.galvovex.diskmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DiskObject;
import cn.com.galvovex.utilities.DiskPolicyObject;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.StatusLabelRenderer;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Panel that lists the disks and opens the disk policy setup dialog.
 */
public class DiskManagerPane extends JPanel {

    /**
     * Owner passed to the constructor; its framework field supplies the Framework used here for
     * resources, dialogs, server address and trace settings.
     */
    DiskManager diskManager;

    Framework framework;

    private Icon setupIcon;

    /**
    * Title label.
    */
    private JLabel titleLabel;

    private JScrollPane scrollPane;

    private DiskTableModel diskTableModel;

    private JTable diskListTable;

    private JPanel actionPane;

    private JButton setupBtn;

    /**
     * Created on the first setup request that passes the selection and type checks, then reused
     * for later ones.
     */
    private DiskPolicyDlg diskPolicyDlg;

    /** Creates a new instance of DiskManagerPane. */
    public DiskManagerPane(DiskManager diskManager) {
        this.diskManager = diskManager;
        framework = diskManager.framework;

        try {
            // Any exception during construction is printed and swallowed, so the pane can end up
            // only partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Fills the disk list from the given INI data.
     * @param iniFile iniFile
     */
    void fillDiskList(INIFileAccessor iniFile) {
        // Clears the model's own list in place rather than replacing it, so the rows from any
        // earlier fill are dropped before reading.
        LinkedList list = diskTableModel.getData();
        list.clear();

        // A missing Number key gives 0, which leaves the list empty; a non-numeric value makes
        // parseInt throw NumberFormatException out of this method.
        int nNumber = Integer.parseInt(iniFile.get("DiskList", 
                "Number", "0"));

        for (int i = 0; i < nNumber; i++) {
            // Section names are "Number" plus the index, e.g. i = 3 reads section "Number3", so
            // disks must be stored in sections Number0 up to Number(n-1).
            String strNumber = "Number";
            strNumber += String.valueOf(i);

            // Missing keys fall back to defaults: type 2, which is the only type the setup action
            // accepts, total space 100 and free space 10.
            int nDiskType = Integer.parseInt(iniFile.get(strNumber, "Type", "2"));
            String strVolumeName = iniFile.get(strNumber, "VolumeName", "");
            String strFSName = iniFile.get(strNumber, "FSFormat", "");
            int nTotalSpace = Integer.parseInt(iniFile.get(strNumber, "TotalSpace", "100"));
            int nFreeSpace = Integer.parseInt(iniFile.get(strNumber, "FreeSpace", "10"));

            DiskObject diskObject = new DiskObject(nDiskType, strVolumeName, strFSName, nTotalSpace, nFreeSpace);
            list.add(diskObject);
        }
        // Sorting relies on DiskObject being Comparable, so the row order comes from its compareTo
        // and not from the section order.
        Collections.sort(list);
    }

    private void jbInit() throws Exception {
        diskTableModel = new DiskTableModel(this);
        diskListTable = new JTable(diskTableModel);

        scrollPane = new JScrollPane(diskListTable);
        scrollPane.setPreferredSize(new Dimension(450, 200));

        // Double-clicks on the table go to DiskTableMouseAdapter, which runs the same path as the
        // Setup button.
        diskListTable.addMouseListener(new DiskTableMouseAdapter(this));

        // Single selection means getSelectedRow identifies the one disk that the setup action
        // works on.
        diskListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //desired table UI
        diskListTable.setOpaque(false);
        diskListTable.setIntercellSpacing(new Dimension(0, 0));
        diskListTable.setRowHeight(26);
        diskListTable.setRowMargin(2);
        diskListTable.setShowVerticalLines(false);
        diskListTable.getTableHeader().setReorderingAllowed(false);

        //osx get different ui considerations
        if (framework.isMacOSX_Aqua()) {
            diskListTable.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
            diskListTable.getTableHeader().setFont(
                    new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));

            TableCellRenderer headerRender = diskListTable.getTableHeader().getDefaultRenderer();
            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
            Dimension dimension = diskListTable.getTableHeader().getPreferredSize();
            // Only the height changes; the width is kept from the header's own preferred size.
            dimension.setSize(dimension.getWidth(), 18);
            diskListTable.getTableHeader().setPreferredSize(dimension);

            diskListTable.setShowHorizontalLines(true);
            diskListTable.setGridColor(Color.LIGHT_GRAY);
        } else if (framework.isMacOSX_JPN_Locale()) {
            diskListTable.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
            diskListTable.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));

            TableCellRenderer headerRender = diskListTable.getTableHeader().getDefaultRenderer();
            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
            Dimension dimension = diskListTable.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(), 20);
            diskListTable.getTableHeader().setPreferredSize(dimension);
        } else {
            diskListTable.getTableHeader().setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
            diskListTable.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
            diskListTable.getTableHeader().setForeground(Color.WHITE);
        }

        StatusLabelRenderer statusRenderer = new StatusLabelRenderer();
        // Column 0 is drawn by StatusLabelRenderer, while the other columns keep the default
        // renderers.
        TableColumn col = diskListTable.getColumnModel().getColumn(0);
        col.setCellRenderer(statusRenderer);

        actionPane = new JPanel(new FlowLayout(FlowLayout.CENTER));
        setupBtn = new JButton();
        // This text is replaced by the localized string and icon in setLocalization.
        setupBtn.setText("Setup");
        setupBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setupBtn_actionPerformed(evt);
            }
        });
        actionPane.add(setupBtn, null);

        titleLabel = new JLabel();
        titleLabel.setBackground(SystemColor.info);
        titleLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 16));
        titleLabel.setOpaque(true);
        titleLabel.setText("Disk List");

        // This overrides the SystemColor.info background set above, so the title ends up the same
        // light gray as the button strip.
        titleLabel.setBackground(new Color(237, 237, 237));
        actionPane.setBackground(new Color(237, 237, 237));

        CompoundBorder temp = new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new LineBorder(new Color(102, 102, 102), 1, true));
        scrollPane.setBorder(temp);

        setLayout(new BorderLayout());
        add(titleLabel, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        add(actionPane, BorderLayout.SOUTH);

        // Must run after setupBtn and titleLabel are created, since setLocalization dereferences
        // both.
        setLocalization();
    }

    private void setLocalization() {
        setupIcon = framework.getResIcon("setup24");
        setupBtn.setIcon(setupIcon);
        setupBtn.setText(framework.getResString("DiskManager.setup"));

        titleLabel.setText(framework.getResString("DiskManager.pane.label"));
    }

    /** validate row action option.
     * @return boolean
     */
    private boolean validateAction() {
        boolean bRet = true;

        // getSelectedRow returns -1 when no row is selected, which triggers the warning and a
        // false result.
        int nRowIndex = diskListTable.getSelectedRow();
        if (nRowIndex < 0) {
            DialogPane.showMessageDialog(framework, framework.getResString("Table.actionwarn"),
                    framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return bRet;
    }

    /** Setup button action
     * @param e e
     */
    void setupBtn_actionPerformed(ActionEvent e) {
        if (validateAction()) {

            int nRowIndex = diskListTable.getSelectedRow();
            // The view row is used directly as a list index; no row sorter is installed, so view
            // order matches the model's list order.
            DiskObject diskObject = (DiskObject) diskTableModel.getData().get(nRowIndex);

            // only data disks (type 2) have a policy
            if (diskObject.getDiskType() != 2) {
                DialogPane.showMessageDialog(framework, framework.getResString("DM.setup.nodatadisk"),
                        framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                return;
            }

            if (diskPolicyDlg == null) {
                diskPolicyDlg = new DiskPolicyDlg(framework);
            }

            // Returns null after it has already shown an error dialog, in which case no policy
            // dialog is opened.
            DiskPolicyObject diskPolicyObject = getDiskPolicyObject();

            if (diskPolicyObject != null) {
                // The dialog edits a clone, so a non-zero return leaves the fetched object
                // untouched and nothing is sent; only a return of 0 sends the dialog's object to
                // the server.
                diskPolicyDlg.setDiskPolicyObject((DiskPolicyObject) diskPolicyObject.clone());
                int nRet = diskPolicyDlg.showDialog();
                if (nRet == 0) {
                    diskPolicyObject = diskPolicyDlg.getDiskPolicyObject();
                    setDiskPolicyObject(diskPolicyObject);
                }
            }
        }
    }

    private DiskPolicyObject getDiskPolicyObject() {

        DiskPolicyObject diskPolicyObject = null;
        AccessUrl accessUrl = new AccessUrl();
        LinkedList list = new LinkedList();
        // The request carries action=getdiskpolicy and the framework's combine ID, and getUrlParam
        // joins them with the server address and page path.
        UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "getdiskpolicy");
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
        list.add(keyPair);

        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), 
                "fpsWebServer/diskManager.aspx", list);
        String strRet = "";
        long lRet = ServerConstants.VALID_REQUEST;

        // In fake mode no network call is made and the response is always treated as a valid
        // request.
        if (framework.getFakeMode()) {
            strRet = fakeGetMethod();
            lRet = ServerConstants.VALID_REQUEST;
        } else {
            strRet = accessUrl.ReadUrl(strUrl, true);
            lRet = accessUrl.getAccessResult();
        }

        if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceVM_GetPolicy()) {
            StringBuffer strTraceBuf = new StringBuffer();
            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }

        if (lRet == ServerConstants.VALID_REQUEST) {
            //read status value
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            String strIniSegment = null;
            int nNextIndex = strStatus.indexOf("=");
            if (nNextIndex != -1) {
                strIniSegment = strStatus.substring(nNextIndex + 1);
                strStatus = strStatus.substring(0, strStatus.indexOf("&"));
            }
            // A status that is not a decimal number makes parseLong throw NumberFormatException.
            long lStatus = Long.parseLong(strStatus);

            if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceVM_GetPolicy()) {
                StringBuffer strTraceBuf = new StringBuffer();
                // The status is traced in uppercase hex, e.g. 255 prints as "FF".
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }

            if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
                diskPolicyObject = new DiskPolicyObject();
                // The INI text after "value=" is read through a StringReader, and
                // loadSavedInstance fills the new policy object from it.
                INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));

                diskPolicyObject.loadSavedInstance(iniFile);
                if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceVM_GetPolicy()) {
                    framework.printInfo(strIniSegment);
                }

            } else {
                long errCode = lStatus;
                // Any status other than SERVER_VALID_ACTION shows a generic error, and the method
                // returns null.
                DialogPane.showMessageDialog(framework, framework.getResString("Word.web.req.unknown"),
                        framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // Reached when AccessUrl reports a result other than VALID_REQUEST, i.e. the request
            // itself did not go through.
            DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"),
                    framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
        }

        return diskPolicyObject;
    }

    private void setDiskPolicyObject(DiskPolicyObject diskPolicyObject) {
        long lRet = ServerConstants.SERVER_INVALID_ACTION;
        AccessUrl accessUrl = new AccessUrl();
        LinkedList list = new LinkedList();
        UrlGetKeyPair keyPair = null;

        keyPair = new UrlGetKeyPair("action", "setdiskpolicy");
        list.add(keyPair);

        // The policy is written to an empty INIFileAccessor and saved as text into the
        // StringWriter. That text becomes the value parameter.
        INIFileAccessor iniFile = new INIFileAccessor();
        StringWriter stringWriter = new StringWriter(256);
        diskPolicyObject.saveCurrentInstance(iniFile);
        try {
            iniFile.save(stringWriter);
        } catch (IOException ie) {
            // If saving fails, the method returns quietly without sending anything or showing a
            // message.
            return;
        }
        keyPair = new UrlGetKeyPair("value", stringWriter.toString());
        list.add(keyPair);

        // The id parameter is the same combine ID used by getDiskPolicyObject, so the set request
        // targets the same record that was fetched.
        keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
        list.add(keyPair);

        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), 
                "fpsWebServer/diskManager.aspx", list);

        String strRet = "";
        lRet = ServerConstants.VALID_REQUEST;
        if (framework.getFakeMode()) {
            strRet = fakeMethod();
            lRet = ServerConstants.VALID_REQUEST;
        } else {
            // The second argument to ReadUrl is false here and true in getDiskPolicyObject;
            // otherwise both requests go through the same flow.
            strRet = accessUrl.ReadUrl(strUrl, false);
            lRet = accessUrl.getAccessResult();
        }

        if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceVM_SetPolicy()) {
            StringBuffer strTraceBuf = new StringBuffer();
            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }

        if (lRet == ServerConstants.VALID_REQUEST) {
            //read status value
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            long lStatus = Long.parseLong(strStatus);
            if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceVM_SetPolicy()) {
                StringBuffer strTraceBuf = new StringBuffer();
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }

            // On success nothing more happens; the table is not refreshed, because the policy is
            // not one of its columns.
            if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
            // nothing to do
            } else {
                long errCode = lStatus;
                DialogPane.showMessageDialog(framework, framework.getResString("Word.web.req.unknown"),
                        framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            }
        } else {
            DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"),
                    framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Builds a response of the form "status=<code>" that the parsing in setDiskPolicyObject
     * expects, with the code set to SERVER_VALID_ACTION.
     */
    private String fakeMethod() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("status").append('=');
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        return strBuf.toString();
    }

    /**
     * Builds the "status=<code>&value=<ini text>" form parsed by getDiskPolicyObject, with one
     * [DiskPolicy] section of six keys separated by newlines.
     */
    private String fakeGetMethod() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("status").append('=');
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        strBuf.append('&').append("value").append('=');
        strBuf.append("[DiskPolicy]\n");
        strBuf.append("WarnSpace=3000\n");
        strBuf.append("CriticalSpace=1000\n");
        strBuf.append("AutoCheck=1\n");
        strBuf.append("StartTime=5\n");
        strBuf.append("LiveTime=72\n");
        strBuf.append("IntervalTime=6\n");
        return strBuf.toString();
    }

    /**
     * A static nested class that holds the pane explicitly; being nested, it can reach the pane's
     * private table and call its setup method.
     */
    static class DiskTableMouseAdapter extends MouseAdapter {

        final DiskManagerPane pane;

        DiskTableMouseAdapter(DiskManagerPane pane) {
            this.pane = pane;
        }

        public void mouseReleased(MouseEvent evt) {
            // a double click on a row opens the setup dialog
            if (!evt.isPopupTrigger()) {
                if (evt.getClickCount() == 2) {
                    int nRowIndex = pane.diskListTable.getSelectedRow();
                    // The check on the selected row avoids the no-selection warning that
                    // validateAction would otherwise show when a double-click lands outside any
                    // row.
                    if (nRowIndex != -1) {
                        pane.setupBtn_actionPerformed(null);
                    }
                }
            }
        }
    }
}
