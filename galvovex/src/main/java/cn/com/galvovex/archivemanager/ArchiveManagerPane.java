/*
 * Shows the archive folder and two read-only job tables, and runs export, import, abort and delete
 * through one server request routine. Every call to the server goes through request, which returns
 * null after showing an error on any failure, so callers only need a null check. Export and import
 * start a half-second Swing timer that calls queryProgress until the percent reaches 100 or the
 * user aborts. endTransfer then stops the timer, clears strRunning and reloads both lists. The ID
 * vectors run parallel to the table rows, and fillList refills each model and its vector together.
 */
package cn.com.galvovex.archivemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

/**
 * The archive folder, the printed jobs that can be exported and the archived jobs that can be
 * imported, with the progress of the running export or import and the buttons of the actions.
 *
 * The lists come from archiveManager.aspx as [JobList] Number and [Number i] ID, Name,
 * PageNumber, Time; the folder as [JobPath] Path; a progress as [Progress] Percent (0-100), which
 * ends the transfer at 100.
 */
public class ArchiveManagerPane extends JPanel {
    /** The resource keys of the actions, in the order of doAction's index */
    static final String[] ACTIONS = {"ArchiveManager.export", "ArchiveManager.import",
            "ArchiveManager.abort", "ArchiveManager.delete", "ArchiveManager.deleteall"};

    /**
     * Same order as ACTIONS and as the icon array in ArchiveManager.getActionIcon.
     */
    private static final int EXPORT = 0, IMPORT = 1, ABORT = 2, DELETE = 3, DELETEALL = 4;

    ArchiveManager archiveManager;
    Framework framework;

    private JLabel pathLabel = new JLabel();
    private DefaultTableModel exportModel;
    private DefaultTableModel importModel;
    private JTable exportTable;
    private JTable importTable;
    /** The job IDs of the rows of each table */
    private Vector exportIDs = new Vector();
    /**
     * Row i of importTable has its job ID at index i.
     */
    private Vector importIDs = new Vector();
    /**
     * Range matches the server's Percent value of 0 to 100.
     */
    private JProgressBar progressBar = new JProgressBar(0, 100);
    private Timer progressTimer;
    /** "export" or "import" while one runs, else null */
    private String strRunning;

    public ArchiveManagerPane(ArchiveManager archiveManager) {
        this.archiveManager = archiveManager;
        // Relies on the owner having set its framework before building this pane.
        framework = archiveManager.framework;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DefaultTableModel createModel() {
        Object[] columns = {framework.getResString("ArchiveManager.table.name"),
                framework.getResString("ArchiveManager.table.pages"),
                framework.getResString("ArchiveManager.table.time")};
        // Cells are not editable; rows change only through fillList.
        return new DefaultTableModel(columns, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }

    private JPanel createListPane(String strTitleKey, JTable table) {
        // Single selection means getSelectedRow names the one row that an action applies to.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JPanel pane = new JPanel(new BorderLayout());
        pane.setBorder(BorderFactory.createTitledBorder(framework.getResString(strTitleKey)));
        pane.add(new JScrollPane(table), BorderLayout.CENTER);
        return pane;
    }

    private void jbInit() throws Exception {
        exportModel = createModel();
        importModel = createModel();
        exportTable = new JTable(exportModel);
        importTable = new JTable(importModel);

        JPanel listPane = new JPanel(new GridLayout(2, 1, 5, 5));
        listPane.add(createListPane("ArchiveManager.export.list", exportTable));
        listPane.add(createListPane("ArchiveManager.import.list", importTable));

        JPanel actionPane = new JPanel(new FZFlowLayout(true, 10));
        for (int i = 0; i < ACTIONS.length; i++) {
            JButton button = new JButton(framework.getResString(ACTIONS[i]));
            // Final copy so the anonymous listener can capture this iteration's index.
            final int nAction = i;
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doAction(nAction);
                }
            });
            actionPane.add(button);
        }
        progressBar.setStringPainted(true);
        JPanel southPane = new JPanel(new BorderLayout(5, 5));
        southPane.add(progressBar, BorderLayout.NORTH);
        southPane.add(actionPane, BorderLayout.CENTER);

        // Created stopped; only a successful export or import starts it. It fires on the event
        // thread, so queryProgress may update the bar directly.
        progressTimer = new Timer(500, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                queryProgress();
            }
        });

        setLayout(new BorderLayout(5, 5));
        add(pathLabel, BorderLayout.NORTH);
        add(listPane, BorderLayout.CENTER);
        add(southPane, BorderLayout.SOUTH);
    }

    /** Reads the archive folder and both job lists from the server. */
    void updateData() {
        // The folder request uses the export trace flag. If it fails, the method returns before
        // either list is requested, and both tables keep their old rows.
        INIFileAccessor iniFile = request(ServerPageConstants.GetArchiveServerPath, null,
                framework.getTraceOptionParam().isTraceAM_GetExport());
        if (iniFile == null)
            return;
        pathLabel.setText(framework.getResString("ArchiveManager.path") + " " + iniFile.get("JobPath", "Path", ""));
        iniFile = request(ServerPageConstants.GetExportJobList, null, framework.getTraceOptionParam().isTraceAM_GetExport());
        // A failed list request leaves that table's old rows in place.
        if (iniFile != null)
            fillList(iniFile, exportModel, exportIDs);
        iniFile = request(ServerPageConstants.GetImportJobList, null, framework.getTraceOptionParam().isTraceAM_GetImport());
        if (iniFile != null)
            fillList(iniFile, importModel, importIDs);
    }

    private void fillList(INIFileAccessor iniFile, DefaultTableModel model, Vector ids) {
        // Clearing both the model and the vector first keeps row i aligned with ID i after the
        // refill.
        model.setRowCount(0);
        ids.clear();
        // A reply without Number gives 0, which leaves an empty table. A non-numeric value throws
        // NumberFormatException.
        int nNumber = Integer.parseInt(iniFile.get("JobList", "Number", "0"));
        for (int i = 0; i < nNumber; i++) {
            // For example, Number=2 reads sections Number0 and Number1. A missing ID becomes "0"
            // and missing cells become empty.
            String strSection = "Number" + i;
            ids.add(iniFile.get(strSection, "ID", "0"));
            model.addRow(new Object[] {iniFile.get(strSection, "Name", ""),
                    iniFile.get(strSection, "PageNumber", ""), iniFile.get(strSection, "Time", "")});
        }
    }

    /** The ID of the selected job of the table, or null after telling the user to select one */
    private String getSelectedID(JTable table, Vector ids) {
        // No sorter is installed, so the view row index is also the index into the ID vector.
        int nRow = table.getSelectedRow();
        if (nRow < 0) {
            DialogPane.showMessageDialog(framework, framework.getResString("Table.actionwarn"),
                    framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
            return null;
        }
        // fillList stores only Strings, so the cast holds.
        return (String) ids.get(nRow);
    }

    /** Runs the action of the given index of ACTIONS on the selected job. */
    void doAction(int nAction) {
        String strJobID;
        switch (nAction) {
            case EXPORT:
            case IMPORT:
                // Export takes the job from the printed-jobs table and import from the
                // archived-jobs table.
                strJobID = nAction == EXPORT ? getSelectedID(exportTable, exportIDs)
                        : getSelectedID(importTable, importIDs);
                if (strJobID == null)
                    return;
                // strRunning stores this action string. ABORT and queryProgress compare it with
                // ServerPageConstants.Export to choose their own request.
                String strAction = nAction == EXPORT ? ServerPageConstants.Export : ServerPageConstants.Import;
                // Polling starts only if the server accepted the request. The bar is reset first
                // so an earlier run's value does not show.
                if (request(strAction, strJobID, framework.getTraceOptionParam().isTraceAM_Action()) != null) {
                    strRunning = strAction;
                    progressBar.setValue(0);
                    progressTimer.start();
                }
                break;
            case ABORT:
                // Abort with no transfer running does nothing.
                if (strRunning == null)
                    return;
                // The abort reply is not checked: endTransfer runs even if the request fails,
                // which stops polling and reloads the lists.
                request(strRunning.equals(ServerPageConstants.Export) ? ServerPageConstants.AbortExport
                        : ServerPageConstants.AbortImport, null, framework.getTraceOptionParam().isTraceAM_Abort());
                endTransfer();
                break;
            case DELETE:
                // Delete applies only to the archived-jobs table.
                strJobID = getSelectedID(importTable, importIDs);
                // The dialog returns the index of the chosen option. Index 0 is OK in
                // getOkCancel's order, and any other result cancels.
                if (strJobID == null || DialogPane.showConfirmDialog(framework, framework.getResString("Table.delwarn"),
                        framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE, getOkCancel()) != 0)
                    return;
                if (request(ServerPageConstants.DeleteArchive, strJobID, framework.getTraceOptionParam().isTraceAM_Del()) != null)
                    updateData();
                break;
            case DELETEALL:
                // Needs no selection; the confirmation is the only guard.
                if (DialogPane.showConfirmDialog(framework, framework.getResString("ArchiveManager.deleteall.warn"),
                        framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE, getOkCancel()) != 0)
                    return;
                if (request(ServerPageConstants.DeleteAllArchive, null, framework.getTraceOptionParam().isTraceAM_DelAll()) != null)
                    updateData();
                break;
        }
    }

    private String[] getOkCancel() {
        // OK must stay first, because doAction treats result 0 as confirmation.
        return new String[] {framework.getResString("Word.ok"), framework.getResString("Word.cancel")};
    }

    private void queryProgress() {
        // Polls the progress action that matches the running transfer.
        INIFileAccessor iniFile = request(strRunning.equals(ServerPageConstants.Export) ? ServerPageConstants.GetExportProgress
                : ServerPageConstants.GetImportProgress, null, framework.getTraceOptionParam().isTraceAM_Progress());
        // A failed request counts as 100, and so does a reply without Percent, so either ends the
        // transfer. For example, Percent=40 sets the bar to 40 and the timer keeps running, while
        // a missing Percent gives 100 and calls endTransfer.
        int nPercent = iniFile == null ? 100 : Integer.parseInt(iniFile.get("Progress", "Percent", "100"));
        progressBar.setValue(nPercent);
        if (nPercent >= 100)
            endTransfer();
    }

    private void endTransfer() {
        // The timer is stopped before the reload, so no further tick queries a transfer that has
        // ended.
        progressTimer.stop();
        strRunning = null;
        progressBar.setValue(0);
        updateData();
    }

    /**
     * Sends an action to archiveManager.aspx, with the job ID when it is not null. Returns the
     * reply's INI (empty for a status-only reply) on success; otherwise tells the user and returns
     * null.
     */
    private INIFileAccessor request(String strAction, String strJobID, boolean isTrace) {
        // The query parameters go in the order action, optional jobid, then the session's combined
        // ID.
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair("action", strAction));
        if (strJobID != null)
            list.add(new UrlGetKeyPair("jobid", strJobID));
        list.add(new UrlGetKeyPair("id", String.valueOf(framework.getCombineID())));
        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                ServerPageConstants.GetArchiveJobActionPage, list);

        AccessUrl accessUrl = new AccessUrl();
        String strRet;
        long lRet;
        // Fake mode asks no server: it takes the canned reply as a reached one.
        if (framework.getFakeMode()) {
            strRet = fakeMethod(strAction);
            lRet = ServerConstants.VALID_REQUEST;
        } else {
            strRet = accessUrl.ReadUrl(strUrl, true);
            lRet = accessUrl.getAccessResult();
        }
        // Tracing needs both the global trace mode and the per-action flag.
        isTrace = isTrace && framework.getTraceMode();
        if (isTrace)
            framework.printInfo(framework.getResString("Trace.url") + "  " + ServerPageConstants.decodeUrl(strUrl));
        // No reply was read, so there is no status to parse.
        if (lRet != ServerConstants.VALID_REQUEST) {
            DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"),
                    framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // "status=<n>" or "status=<n>&value=<INI text>"
        String strStatus = strRet.substring(strRet.indexOf("=") + 1);
        String strIniSegment = "";
        int nNextIndex = strStatus.indexOf("=");
        if (nNextIndex != -1) {
            strIniSegment = strStatus.substring(nNextIndex + 1);
            strStatus = strStatus.substring(0, strStatus.indexOf("&"));
        }
        long lStatus = Long.parseLong(strStatus);
        if (isTrace) {
            // The status is traced in uppercase hexadecimal, followed by the raw INI text.
            framework.printInfo(framework.getResString("Trace.statuscode") + "  " + Long.toString(lStatus, 16).toUpperCase());
            framework.printInfo(strIniSegment);
        }
        if (lStatus != ServerConstants.SERVER_VALID_ACTION) {
            // Only the queue-full status gets its own message; every other non-success status
            // shows the generic one.
            String strKey = lStatus == ServerConstants.E_ARC_QUEUEFULL ? "ArchiveManager.queuefull" : "Word.web.req.unknown";
            DialogPane.showMessageDialog(framework, framework.getResString(strKey),
                    framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // For a status-only reply this wraps an empty INI, so callers' get calls fall back to
        // their defaults.
        return new INIFileAccessor(new StringReader(strIniSegment));
    }

    /**
     * The canned reply of fake mode: the archive folder, two printed jobs to export and one
     * archived job to import; every other action succeeds with a bare status, so a progress
     * (no Percent) is done at once.
     */
    private String fakeMethod(String strAction) {
        StringBuffer strBuf = new StringBuffer();
        // Every canned reply begins with the success status, so request always accepts it.
        strBuf.append("status").append('=').append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        // Only the folder and the two list actions carry a value part; all other actions end with
        // the bare status.
        if (strAction.equals(ServerPageConstants.GetArchiveServerPath)) {
            strBuf.append('&').append("value").append('=');
            strBuf.append("[JobPath]\n");
            strBuf.append("Path=D:\\Archive\n");
        } else if (strAction.equals(ServerPageConstants.GetExportJobList)) {
            strBuf.append('&').append("value").append('=');
            strBuf.append("[JobList]\n");
            strBuf.append("Number=2\n");
            strBuf.append("[Number0]\nID=11\nName=Process.ps\nPageNumber=1\nTime=03/07/21 13:21:32\n");
            strBuf.append("[Number1]\nID=12\nName=Booklet.pdf\nPageNumber=8\nTime=03/07/21 13:25:30\n");
        } else if (strAction.equals(ServerPageConstants.GetImportJobList)) {
            strBuf.append('&').append("value").append('=');
            strBuf.append("[JobList]\n");
            strBuf.append("Number=1\n");
            strBuf.append("[Number0]\nID=21\nName=Archived.ps\nPageNumber=4\nTime=03/06/21 09:10:11\n");
        }
        return strBuf.toString();
    }
}
