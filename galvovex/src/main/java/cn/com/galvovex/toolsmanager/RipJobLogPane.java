/*
 * Shows the job history log in a paged Swing table with Home, Previous, Next, End and Refresh
 * buttons. Each button clears the table model's LinkedList and calls getJobLogData. That method
 * builds a getjoblog request with a start index and a step of 50 forward or -50 backward, then
 * reads the reply from the server, or a canned reply in fake mode. It splits off the status code
 * and hands the INI text to fillJobLogTable, which records the total, updates the count field and
 * appends one LogJobObject per NumberN section; the caller then fires fireTableDataChanged. jbInit
 * must have built the model before any button or updateData call uses it.
 */
package cn.com.galvovex.toolsmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.LogJobObject;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.StatusLabelRenderer;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Holds only the current page: the model's list is rebuilt on every fetch, and its first and last
 * rows are the anchors that Refresh, Previous and Next read.
 */
public class RipJobLogPane extends JPanel {
    /*
     * GUI component
     */
    private JPanel rootPane;

    private JPanel headPane;

    /**
     * Shows a placeholder until fillJobLogTable writes the localized total into it.
     */
    private JTextField jobCountField;

    private JPanel naviPane;

    private JButton homeBtn;

    private JButton previousBtn;

    private JButton nextBtn;

    private JButton endBtn;

    private JButton refreshBtn;

    private JTable jobLogTable;

    /**
     * Its LinkedList is shared with the paging code, which clears it, fills it and then fires
     * fireTableDataChanged itself.
     */
    private RipJobLogTableModel ripJobLogTableModel;

    /*
     * History Job number
     */
    private int nJobNumber;

    private int nCurrentIndex;

    /*
     * Judging whether GUI is complete initializing
     */
    private boolean isInit;

    /*
     * framework manage component
     */
    private Framework framework;

    /*
     * ServerLogDlg
     */
    private ServerLogDlg serverLogDlg;

    /**
     * Takes the framework from the dialog before jbInit, since layout choices, icons and strings
     * all come from it. An exception from jbInit is only printed, so construction still finishes
     * with the pane possibly only partly built.
     */
    public RipJobLogPane(ServerLogDlg serverLogDlg) {
        this.serverLogDlg = serverLogDlg;
        this.framework = serverLogDlg.framework;

        isInit = false;
        nJobNumber = 0;
        nCurrentIndex = 0;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        isInit = true;
    }

    /**
     * With isUpdated true it just empties the table; with false it loads a page with the same
     * request the End button makes, without clearing the list first. Either way the table is told
     * to redraw and true is returned.
     */
    boolean updateData(boolean isUpdated) {
        boolean isRet = true;
        if (isUpdated) {
            ripJobLogTableModel.getData().clear();
        } else {
            // Get History Job Data
            getJobLogData(-1, false);
            isInit = true;
        }

        ripJobLogTableModel.fireTableDataChanged();

        return isRet;
    }

    // Component initialization
    private void jbInit() throws Exception {
        // Root Panel
        rootPane = new JPanel();
        rootPane.setLayout(new BorderLayout());

        // Head Panel
        headPane = new JPanel(new GridBagLayout());

        // Job Count Field initialization, which displays the job count.
        jobCountField = new JTextField();
        // Dropping the border, editing and its own background makes the field read like a label
        // while its text can still be selected.
        jobCountField.setBorder(null);
        jobCountField.setEditable(false);
        jobCountField.setBackground(UIManager.getColor("Panel.background"));
        jobCountField.setText("Total number");

        // Navigate Panel & Button initialization
        naviPane = new JPanel(new FZFlowLayout(true, 5));
        // The English labels set here are replaced by localized ones in setLocalization at the end
        // of jbInit.
        homeBtn = new JButton();
        homeBtn.setText("Home");
        homeBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                homeBtn_actionPerformed(e);
            }
        });
        previousBtn = new JButton();
        previousBtn.setText("Previous");
        previousBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                previousBtn_actionPerformed(e);
            }
        });
        nextBtn = new JButton();
        nextBtn.setText("Next");
        nextBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nextBtn_actionPerformed(e);
            }
        });
        endBtn = new JButton();
        endBtn.setText("End");
        endBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                endBtn_actionPerformed(e);
            }
        });
        refreshBtn = new JButton();
        refreshBtn.setText("Refresh");
        refreshBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshBtn_actionPerformed(e);
            }
        });

        // Add Button to Navigate Panel
        naviPane.add(homeBtn);
        naviPane.add(previousBtn);
        naviPane.add(nextBtn);
        naviPane.add(endBtn);
        naviPane.add(refreshBtn);

        // Add job count field and navigate panel to head panel
        if (framework.isMacOSX_Aqua()) {
            // Column 0 takes all horizontal weight, so the count stays at the left and the buttons
            // are pushed right; under the Japanese-locale check the field also takes vertical
            // weight and fills vertically.
            headPane.add(jobCountField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 8), 0, 0));
        } else if (framework.isMacOSX_JPN_Locale()) {
            headPane.add(jobCountField, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(4, 8, 0, 8), 0, 0));
        } else {
            headPane.add(jobCountField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 8), 0, 0));
        }
        // Zero weight with an EAST anchor keeps the button row at its preferred size against the
        // right edge.
        headPane.add(naviPane, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0));

        // Job log table initialization
        ripJobLogTableModel = new RipJobLogTableModel(framework);
        // The table is bound to the model before renderers and widths are set, because both read
        // the table's columns.
        jobLogTable = new JTable(ripJobLogTableModel);

        jobLogTable.setOpaque(false);
        jobLogTable.setRowHeight(22);
        jobLogTable.setRowMargin(2);
        jobLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jobLogTable.setIntercellSpacing(new Dimension(1, 1));
        jobLogTable.setShowVerticalLines(false);
        jobLogTable.setShowHorizontalLines(true);
        jobLogTable.getTableHeader().setReorderingAllowed(false);

        // Aqua and the Japanese-locale case both top-align header text and fix the header height
        // at 18 pixels; only Aqua also draws light gray vertical grid lines.
        if (framework.isMacOSX_Aqua()) {
            jobLogTable.setFont(new Font("Dialog", Font.PLAIN, 12));
            jobLogTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
            // set table header renderer
            TableCellRenderer headerRender = jobLogTable.getTableHeader().getDefaultRenderer();
            // The cast expects the look and feel's default header renderer to be a
            // DefaultTableCellRenderer; any other type throws ClassCastException, which the
            // constructor prints.
            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);

            Dimension dimension = jobLogTable.getTableHeader().getPreferredSize();
            // Keeps the computed header width and overrides only the height.
            dimension.setSize(dimension.getWidth(), 18);
            jobLogTable.getTableHeader().setPreferredSize(dimension);

            jobLogTable.setShowVerticalLines(true);
            jobLogTable.setShowHorizontalLines(true);
            jobLogTable.setGridColor(Color.LIGHT_GRAY);
        } else if (framework.isMacOSX_JPN_Locale()) {
            jobLogTable.setFont(new Font("Dialog", Font.PLAIN, 12));
            jobLogTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
            // set table header renderer
            TableCellRenderer headerRender = jobLogTable.getTableHeader().getDefaultRenderer();
            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);

            Dimension dimension = jobLogTable.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(), 18);
            jobLogTable.getTableHeader().setPreferredSize(dimension);
        } else {
            jobLogTable.setFont(new Font("Dialog", Font.PLAIN, 12));
        }

        // set status renderer on column 6
        StatusLabelRenderer statusRenderer = new StatusLabelRenderer();
        // Column 6 gets the status renderer, so the model must report at least seven columns or
        // getColumn throws.
        TableColumn jobNameColumn = jobLogTable.getColumnModel().getColumn(6);
        jobNameColumn.setCellRenderer(statusRenderer);

        // Create Scroll Panel
        JScrollPane tableScrollPane = new JScrollPane(jobLogTable);
        // Fixes the visible table area at 700 by 450 pixels.
        tableScrollPane.setPreferredSize(new Dimension(700, 450));

        // Initiate column size of job table.
        initColumnSizes(jobLogTable, ripJobLogTableModel);

        // Root Panel
        rootPane.add(headPane, BorderLayout.NORTH);
        rootPane.add(tableScrollPane, BorderLayout.CENTER);

        setLayout(new BorderLayout());
        // rootPane goes to NORTH, so it keeps its preferred height instead of stretching when the
        // dialog is resized.
        add(rootPane, BorderLayout.NORTH);

        // Runs last because it sets icons and text on buttons created above.
        setLocalization();
    }

    // Set button icons and localized texts
    private void setLocalization() {
        // Set the Button Icon dynamically
        homeBtn.setIcon(framework.getResIcon("first16"));
        previousBtn.setIcon(framework.getResIcon("prev16"));
        nextBtn.setIcon(framework.getResIcon("next16"));
        endBtn.setIcon(framework.getResIcon("last16"));
        refreshBtn.setIcon(framework.getResIcon("refresh16"));

        // Get button text from the Locale file
        homeBtn.setText(framework.getResString("TM.log.home"));
        homeBtn.setToolTipText(framework.getResString("TM.log.home.tip"));
        previousBtn.setText(framework.getResString("TM.log.previous"));
        previousBtn.setToolTipText(framework.getResString("TM.log.previous.tip"));
        nextBtn.setText(framework.getResString("TM.log.next"));
        nextBtn.setToolTipText(framework.getResString("TM.log.next.tip"));
        endBtn.setText(framework.getResString("TM.log.end"));
        endBtn.setToolTipText(framework.getResString("TM.log.end.tip"));
        refreshBtn.setText(framework.getResString("TM.log.refresh"));
        refreshBtn.setToolTipText(framework.getResString("TM.log.refresh.tip"));
    }

    // "Refresh" button Click Event
    private void refreshBtn_actionPerformed(ActionEvent e) {
        // Reloads the current page by fetching forward from one below the first row's Index; a
        // first row with Index 10 sends logindex 9 with step 50. Next, by contrast, anchors on the
        // last row's Index itself. An empty table sends 0.
        LogJobObject logJob = null;
        int nIndex = 0;
        LinkedList list = ripJobLogTableModel.getData();
        if (list.size() > 0) {
            // Get the first data.
            logJob = (LogJobObject) list.get(0);
        }
        if (logJob != null) {
            nIndex = logJob.getIndex();
        }
        // An Index of 0 is not decremented, so the anchor never goes below 0.
        if (nIndex >= 1) {
            nIndex--;
        }

        // The list is emptied before fetching; if the request fails, the table stays empty after
        // the error dialog.
        ripJobLogTableModel.getData().clear();
        // Get job log data
        getJobLogData(nIndex, true);
        ripJobLogTableModel.fireTableDataChanged();
    }

    // "End" button Click Event
    private void endBtn_actionPerformed(ActionEvent e) {
        // Clear Table Data
        ripJobLogTableModel.getData().clear();
        // Get Job Data
        getJobLogData(-1, false);
        // End sends start index -1 with a backward step of 50, the same request updateData(false)
        // makes.
        ripJobLogTableModel.fireTableDataChanged();
    }

    // "Next" button Click Event
    private void nextBtn_actionPerformed(ActionEvent e) {
        // Returns without a request once the last row's NumberIndex reaches nJobNumber, the
        // TotalNumber from the previous reply. With a total of 120 and a last NumberIndex of 100,
        // it fetches forward from that row's Index. An empty table falls through and requests from
        // 0.
        LogJobObject logJob = null;
        int nIndex = 0;
        LinkedList list = ripJobLogTableModel.getData();
        if (list.size() > 0) {
            // Get the last data.
            logJob = (LogJobObject) list.getLast();
        }
        if (logJob != null) {
            nIndex = logJob.getNumberIndex();
            if (nIndex >= nJobNumber)
                return;

            // The bound is checked on NumberIndex but the request is sent with Index; the two can
            // differ, as in the fake reply.
            nIndex = logJob.getIndex();
        }

        ripJobLogTableModel.getData().clear();
        // Get job log data
        getJobLogData(nIndex, true);

        ripJobLogTableModel.fireTableDataChanged();
    }

    // "Previous" button Click Event
    private void previousBtn_actionPerformed(ActionEvent e) {
        // Returns without a request when the first row's NumberIndex is 1 or less; otherwise it
        // sends that row's Index with a step of -50, so the request runs backward from the current
        // first row. An empty table requests backward from 0.
        LogJobObject logJob = null;
        int nIndex = 0;
        LinkedList list = ripJobLogTableModel.getData();
        if (list.size() > 0) {
            // Get the first data.
            logJob = (LogJobObject) list.getFirst();
        }
        if (logJob != null) {
            nIndex = logJob.getNumberIndex();
            if (nIndex <= 1)
                return;

            nIndex = logJob.getIndex();
        }

        ripJobLogTableModel.getData().clear();
        // Get job log data
        getJobLogData(nIndex, false);

        ripJobLogTableModel.fireTableDataChanged();
    }

    // "Home" button Click Event
    private void homeBtn_actionPerformed(ActionEvent e) {
        // Home sends start index 0 with a forward step of 50.
        ripJobLogTableModel.getData().clear();
        // Get Job Data
        getJobLogData(0, true);
        ripJobLogTableModel.fireTableDataChanged();
    }

    /**
     * Appends to the model without clearing it, so each button handler empties the list first.
     * TotalNumber sets nJobNumber, the bound Next checks, and Number counts sections named
     * Number0, Number1 and so on; Number=3 reads Number0 to Number2. A missing key counts as 0,
     * while a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private void fillJobLogTable(INIFileAccessor iniFile) {
        nJobNumber = Integer.parseInt(iniFile.get("JobLogList", "TotalNumber", "0"));

        StringBuffer strBuffer = new StringBuffer();
        // The count field then reads as the localized label, a colon and the total, such as the
        // label followed by ": 4".
        strBuffer.append(framework.getResString("TM.log.totalnumber")).append(": ").append(
                nJobNumber);
        jobCountField.setText(strBuffer.toString());

        // Get number value from the section "JobLogList".
        int number = Integer.parseInt(iniFile.get("JobLogList", "Number", "0"));
        // A Number of 0 or less adds no rows.
        if (number > 0) {
            for (int i = 0; i < number; i++) {
                // Get the data from the ini file
                String strNumber = "Number";
                strNumber = strNumber + String.valueOf(i);

                LogJobObject job = new LogJobObject();
                // Each LogJobObject reads its own fields from the section named by strNumber.
                job.loadSavedInstance(iniFile, strNumber);

                // Add to the list
                ripJobLogTableModel.getData().add(job);
            }
        }
    }

    /**
     * Sends one getjoblog request and parses the reply, which has the form "status=...&value=..."
     * followed by INI text. On a connection failure or a non-success status, it shows an error
     * dialog and returns false without touching the list.
     */
    private boolean getJobLogData(int nStartIndex, boolean isNext) {
        boolean isRet = false;
        long lRet;

        AccessUrl accessUrl = new AccessUrl();

        LinkedList list = new LinkedList();
        UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "getjoblog");
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("logindex", String.valueOf(nStartIndex));
        list.add(keyPair);
        // The page size is 50 rows and isNext picks the sign: nStartIndex 20 with isNext false
        // sends logindex 20 and logstep -50.
        int nStep = 50;
        nStep = isNext ? nStep : -nStep;
        keyPair = new UrlGetKeyPair("logstep", String.valueOf(nStep));
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
        list.add(keyPair);
        // The parameters are appended to the serverLogManager page on the framework's server
        // address.
        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                "fpsWebServer/serverLogManager.aspx", list);

        String strRet = "";
        // access result code for a successful request
        lRet = ServerConstants.VALID_REQUEST;
        // In fake mode no network call is made: fakeGetMethod supplies the reply and the request
        // counts as valid.
        if (framework.getFakeMode()) {
            strRet = fakeGetMethod();
            lRet = ServerConstants.VALID_REQUEST;
        } else {
            strRet = accessUrl.ReadUrl(strUrl, true);
            // Only a VALID_REQUEST result goes on to parse the body; any other result shows the
            // connection error dialog.
            lRet = accessUrl.getAccessResult();
        }

        // output url to console
        if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceTM_JobLog()) {
            StringBuffer strTraceBuf = new StringBuffer();

            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url"));
            strTraceBuf.append("  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }

        if (lRet == ServerConstants.VALID_REQUEST) {
            // For "status=1&value=[JobLogList]..." this leaves "1&value=[JobLogList]...". The next
            // "=" is the one after value, so the INI text is everything after it, and the status
            // is cut at the first "&", giving "1". Later "=" signs inside the INI text do not
            // disturb this split.
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            String strIniSegment = null;
            int nNextIndex = strStatus.indexOf("=");
            // Without a second "=", the whole remainder is taken as the status and strIniSegment
            // stays null.
            if (nNextIndex != -1) {
                strIniSegment = strStatus.substring(nNextIndex + 1);
                strStatus = strStatus.substring(0, strStatus.indexOf("&"));
            }
            // A non-numeric status makes Long.parseLong throw NumberFormatException.
            long lStatus = Long.parseLong(strStatus);

            // output status code to console
            if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceTM_JobLog()) {
                StringBuffer strTraceBuf = new StringBuffer();

                // The status is traced in uppercase hexadecimal, so 255 prints as FF.
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode"));
                strTraceBuf.append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }

            // Only SERVER_VALID_ACTION leads to reading the INI text; every other status gets the
            // same generic error dialog.
            if (lStatus == ServerConstants.SERVER_VALID_ACTION) // Operation executed
            // successfully
            {
                // The INI text is read straight from memory through a StringReader.
                INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));

                fillJobLogTable(iniFile);

                // output ini segment to console
                if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceTM_JobLog()) {
                    framework.printInfo(strIniSegment);
                }
            } else// Execution failed
            {
                long errCode = lStatus;

                DialogPane.showMessageDialog(framework,
                        framework.getResString("Word.web.req.unknown"), framework
                                .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else {
            // "An error occurred! Connecting to the server failed."
            DialogPane.showMessageDialog(framework,
                    framework.getResString("Word.web.connect.err"), framework
                            .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);

            return false;
        }
        return isRet;
    }

    /**
     * Sets column widths.
     */
    private void initColumnSizes(JTable table, RipJobLogTableModel model) {
        // Sizes each column from its header alone: the header renderer's preferred width, plus 60
        // pixels for columns 1, 2 and 4. A header measuring 45 pixels in column 2 gets a preferred
        // width of 105.
        TableColumn column = null;
        Component comp = null;
        int headerWidth = 0;
        int cellWidth = 0;

        // Only the number of column names is used, as the loop bound over the table's columns.
        Object[] longValues = model.getColumnNames();

        for (int i = 0; i < longValues.length; i++) {
            column = table.getColumnModel().getColumn(i);

            // A column with no renderer of its own is measured with the table header's default
            // renderer, which is the one that draws it.
            TableCellRenderer tableCellRender = column.getHeaderRenderer();
            if (tableCellRender == null) {
                tableCellRender = table.getTableHeader().getDefaultRenderer();
            }
            comp = tableCellRender.getTableCellRendererComponent(table,
                    column.getHeaderValue(), false, false, 0, 0);

            headerWidth = comp.getPreferredSize().width;

            switch (i) {
            case 1:
                headerWidth += 60;
                break;
            case 2:
                headerWidth += 60;
                break;
            case 4:
                headerWidth += 60;
                break;
            }

            // Only the preferred width is set, so the table's auto-resize mode can still stretch
            // or shrink columns to fit.
            column.setPreferredWidth(headerWidth);
        }

    }

    /**
     * Returns a canned reply in the same "status=...&value=..." form the server sends, with the
     * success status and four job sections, so parsing and paging run unchanged without a server.
     */
    private String fakeGetMethod() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("status").append('=');
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        strBuf.append('&').append("value").append('=');

        strBuf.append("[JobLogList]\n");
        // TotalNumber and Number are both 4, so one page holds every job, and Next returns at once
        // because the last NumberIndex equals the total.
        strBuf.append("TotalNumber=4\n");
        strBuf.append("Number=4\n");

        strBuf.append("[Number0]\n");
        strBuf.append("Name=Process.ps\n");
        strBuf.append("Index=0\n");
        strBuf.append("NumberIndex=1\n");
        strBuf.append("Units=0\n");
        strBuf.append("PageSize=210*297\n"); /* width*height */
        strBuf.append("Resolution=600*600\n"); /* horizontal resolution*vertical resolution */
        strBuf.append("PageNumber=1\n");
        strBuf.append("FinishTime=03/07/21 13:21:32\n");
        strBuf.append("Copies=1\n");
        strBuf.append("Status=1\n");

        strBuf.append("[Number1]\n");
        strBuf.append("Name=Process1.ps\n");
        strBuf.append("Index=1\n");
        strBuf.append("NumberIndex=2\n");
        strBuf.append("Units=0\n");
        strBuf.append("PageSize=210*297\n"); /* width*height */
        strBuf.append("Resolution=600*600\n"); /* horizontal resolution*vertical resolution */
        strBuf.append("PageNumber=2\n");
        strBuf.append("FinishTime=03/07/21 13:21:32\n");
        strBuf.append("Copies=2\n");
        strBuf.append("Status=2\n");

        strBuf.append("[Number2]\n");
        strBuf.append("Name=Process.ps\n");
        strBuf.append("Index=2\n");
        strBuf.append("NumberIndex=3\n");
        strBuf.append("Units=0\n");
        strBuf.append("PageSize=-1\n"); /* width*height */
        strBuf.append("Resolution=600*600\n"); /* horizontal resolution*vertical resolution */
        strBuf.append("PageNumber=-1\n");
        strBuf.append("FinishTime=03/07/21 13:21:32\n");
        strBuf.append("Copies=3\n");
        strBuf.append("Status=6\n");

        strBuf.append("[Number3]\n");
        strBuf.append("Name=Process.ps\n");
        // Index skips 3 here while NumberIndex runs 1 to 4, so the Index sent in requests and the
        // NumberIndex used for the Next and Previous bounds are separate values.
        strBuf.append("Index=4\n");
        strBuf.append("NumberIndex=4\n");
        strBuf.append("Units=0\n");
        strBuf.append("PageSize=210*297\n"); /* width*height */
        strBuf.append("Resolution=600*600\n"); /* horizontal resolution*vertical resolution */
        strBuf.append("PageNumber=4\n");
        strBuf.append("FinishTime=03/07/21 13:21:32\n");
        strBuf.append("Copies=4\n");
        strBuf.append("Status=7\n");

        return strBuf.toString();
    }
}
