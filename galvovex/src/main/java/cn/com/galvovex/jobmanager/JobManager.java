package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.ControlNodeInterface;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.JobManagerInterface;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.SimplePrintJob;
import cn.com.galvovex.utilities.SimpleRipJob;
import cn.com.galvovex.utilities.TemplateInterface;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Root node of the control tree: the four job queues, the RIP and printer rows, and the job
 * actions, which it sends to the server for the queue they come from (0 RIP, 1 print, 2 printed,
 * 3 trap). Its refresh thread polls the queues while the node is shown; the Framework starts,
 * suspends, resumes and stops it.
 */
public class JobManager extends JTabbedPane
    implements ControlNodeInterface, JobManagerInterface {
    private static final long REFRESH_TIME = 1000;
    /** Action menu items and toolbar buttons: upload, then the actions on the current queue. */
    private static final String[] ACTIONS = {"JobManager.menu.open", "Word.aboutjob", "Job.queue.delete",
        "Job.queue.deleteall"};
    private static final String[] ACTION_ICONS = {"add24", "jobinfo24", "delete24", "deleteall16"};

    Framework framework;
    /** Which queue a redo or a setup comes from; set by the queue popups. */
    public boolean isripque;
    public boolean isprintque;
    /** A setup was confirmed, so the redo that follows it goes ahead. */
    public boolean iswaiting;
    /** The reprint dialog's choice: the reprinted job is held. */
    public boolean isreprintholding;
    /** The print job whose print setup is shown. */
    public long reprintjobID;
    JobManagerPane jobManagerPane;
    OutputJobInfViewDlg outputJobInfViewDlg;
    /** Ticks the upload progress dialog while a job is sent. */
    Timer timer;

    private RipQuePane ripQuePane;
    private TrapQuePane trapQuePane;
    private RefreshJobQueThread refreshThread;
    private RIPJobInfViewDlg ripJobInfViewDlg;
    private JobFileChooser jobFileChooser;
    private UploadFileDlg uploadFileDlg;
    private UploadFileTask uploadFileTask;
    private int nCurrentJobQueID;
    private PreviewFrame previewFrame;

    private JPanel contentPane;
    private JMenuBar menuBar;
    private JToolBar toolBar;
    private Icon collapseIcon;
    private Icon expandIcon;

    public JobManager(Framework framework) {
        this.framework = framework;
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        collapseIcon = framework.getResIcon("collapse16");
        expandIcon = framework.getResIcon("expand16");
        Icon queueIcon = framework.getResIcon("rip24");

        // The panes read framework from this object, so it must be set first. Nothing here calls
        // the server: the node is built before the login.
        ripQuePane = new RipQuePane(this);
        jobManagerPane = new JobManagerPane(this);
        trapQuePane = new TrapQuePane(this);
        JSplitPane queuePane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, ripQuePane, jobManagerPane);
        // Else the wide print queues leave the RIP queue no room.
        queuePane.setDividerLocation(200);
        addTab(framework.getResString("JobManager.pane.title"), queueIcon, queuePane);
        addTab(framework.getResString("JobManager.trap.title"), queueIcon, trapQuePane);

        ripJobInfViewDlg = new RIPJobInfViewDlg(framework);
        outputJobInfViewDlg = new OutputJobInfViewDlg(framework);
        uploadFileDlg = new UploadFileDlg(framework);
        uploadFileTask = new UploadFileTask(this);
        timer = new Timer(200, new TimerListener(uploadFileDlg, uploadFileTask, this));
        setFocusable(false);
    }

    public String toString() {
        return framework.getResString("JobManager.nodeName");
    }

    public String getNodeName() {
        return "Job Manager";
    }

    public ImageIcon getCollapseIcon() {
        return (ImageIcon) collapseIcon;
    }

    public ImageIcon getExpandIcon() {
        return (ImageIcon) expandIcon;
    }

    public JMenuBar getMenuBar() {
        if (menuBar == null) {
            menuBar = new JMenuBar();
            JMenu actionMenu = new JMenu(framework.getResString("Action.menu"));
            menuBar.add(actionMenu);
            for (int i = 0; i < ACTIONS.length; i++) {
                JMenuItem item = new JMenuItem(framework.getResString(ACTIONS[i]));
                // Menu items get icons only when not running on Mac OS X.
                if (!framework.isMacOSX()) {
                    item.setIcon(framework.getResIcon(ACTION_ICONS[i]));
                }
                addAction(item, i);
                actionMenu.add(item);
            }
        }
        return menuBar;
    }

    public JToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new JToolBar();
            toolBar.setFloatable(false);
            for (int i = 0; i < ACTIONS.length; i++) {
                JButton button = new JButton(framework.getResIcon(ACTION_ICONS[i]));
                button.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
                button.setToolTipText(framework.getResString(ACTIONS[i]));
                addAction(button, i);
                toolBar.add(button);
            }
        }
        return toolBar;
    }

    public JPopupMenu getPopupMenu() {
        return null;
    }

    public JPanel getContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel(new BorderLayout());
            contentPane.add(this, BorderLayout.CENTER);
        }
        return contentPane;
    }

    public java.util.Vector getChildNodesObjectArray() {
        return null;
    }

    public int getControlNodeType() {
        return 0;
    }

    /**
     * The queues are loaded by the refresh thread, so there is nothing to fetch here.
     */
    public void updateData(boolean isUpdateData) {
    }

    public void startRefreshThread() {
        if (refreshThread == null || !refreshThread.isAlive()) {
            refreshThread = new RefreshJobQueThread(this, REFRESH_TIME);
            refreshThread.start();
        }
    }

    /**
     * Called at logout: the queue column widths go to the start parameters, which Framework saves next.
     */
    public void stopRefreshThread() {
        jobManagerPane.serialize();
        if (refreshThread != null) {
            refreshThread.setAbort();
            refreshThread.fauxResume();
        }
    }

    public void suspendRefreshThread() {
        if (refreshThread != null) {
            refreshThread.fauxSuspend();
        }
    }

    public void resumeRefreshThread() {
        if (refreshThread != null) {
            refreshThread.fauxResume();
        }
    }

    private void addAction(AbstractButton button, final int nAction) {
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                action_actionPerformed(nAction);
            }
        });
    }

    /**
     * Guests get a warning. The job actions work on the selection of the queue that had the focus
     * last.
     */
    private void action_actionPerformed(int nAction) {
        if (framework.isGuest()) {
            showMessage("JM.action.unvaliduser", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Object[] jobs = getSelectedJobs(nCurrentJobQueID);
        if (nAction == 0) {
            uploadJob();
        }
        else if (nAction == 3) {
            deviceRemoveAll(nCurrentJobQueID);
        }
        else if (jobs.length == 0) {
            showMessage("Table.actionwarn", JOptionPane.WARNING_MESSAGE);
        }
        else if (nAction == 1) {
            deviceAbout(nCurrentJobQueID);
        }
        else {
            deviceRemoveSelection(nCurrentJobQueID);
        }
    }

    /**
     * Lets the user pick job files and a template, sends them with the progress dialog, and
     * reports how it ended.
     */
    private void uploadJob() {
        // Built on first use: it loads the template list from the server.
        if (jobFileChooser == null) {
            jobFileChooser = new JobFileChooser(framework);
        }
        File[] files = jobFileChooser.showDialog() == 0 ? jobFileChooser.getSelectedFiles() : null;
        TemplateParam templateParam = jobFileChooser.getSelectedTemplate();
        if (files == null || files.length == 0 || templateParam == null) {
            return;
        }
        uploadFileTask.reset();
        uploadFileTask.setFiles(files, templateParam, jobFileChooser.isDirectMode(),
                                jobFileChooser.getHoldMode(), jobFileChooser.isOverrideTPLSet());
        uploadFileTask.go();
        timer.start();
        // The timer closes the dialog when the task is done; Cancel ends it at once.
        int nStatus = uploadFileDlg.showDialog(framework, framework.getResString("JobManager.open.title")) == 1
            ? 1 : uploadFileTask.getTaskStatus();
        if (nStatus == 0) {
            framework.printInfo(framework.getResString("JM.upload.ok"));
        }
        else if (nStatus == 1) {
            framework.printInfo(framework.getResString("JM.upload.abort"), 1);
        }
        else {
            showMessage(nStatus == 3 ? "JM.upload.err.maxjob" : "JM.upload.err", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void showMessage(String strKey, int nType) {
        DialogPane.showMessageDialog(framework, framework.getResString(strKey),
            framework.getResString(nType == JOptionPane.ERROR_MESSAGE ? "Message.Err" : "Message.Warn"), nType);
    }

    public Object[] getSelectedJobs(int nQueID) {
        return getJobQueModel(nQueID).getSelectedRows();
    }

    public JobQueModel getJobQueModel(int nQueID) {
        switch (nQueID) {
            case 0:
                return ripQuePane.getRipQueModel();
            case 1:
                return jobManagerPane.printQuePane.getPrintQueModel();
            case 2:
                return jobManagerPane.printedQuePane.getPrintedQueModel();
            default:
                return trapQuePane.getTrapQueModel();
        }
    }

    public JTable getRipQue() {
        return ripQuePane.getRipQueue();
    }

    public JTable getPrintQue() {
        return jobManagerPane.printQuePane.getPrintQueue();
    }

    public JTable getPrintedQue() {
        return jobManagerPane.printedQuePane.getPrintedQueue();
    }

    public JTable getTrapQue() {
        return trapQuePane.getTrapQueue();
    }

    /**
     * The queue whose table had the focus last; the menu and toolbar act on it.
     */
    void setCurrentJobQueID(int nQueID) {
        nCurrentJobQueID = nQueID;
    }

    public void addRipJob2Que(BaseSimpleJob[] jobs) {
        addJob2Que(0, jobs);
    }

    public void addPrintJob2Que(BaseSimpleJob[] jobs) {
        addJob2Que(1, jobs);
    }

    public void addPrintedJob2Que(BaseSimpleJob[] jobs) {
        addJob2Que(2, jobs);
    }

    public void addTrapJob2Que(BaseSimpleJob[] jobs) {
        addJob2Que(3, jobs);
    }

    /**
     * Replaces the queue's jobs on the event thread, keeping the selected jobs selected, and shows
     * the new count in the header.
     */
    private void addJob2Que(final int nQueID, final BaseSimpleJob[] jobs) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JobQueModel model = getJobQueModel(nQueID);
                Object[] selectedJobs = model.getSelectedRows();
                model.getData().clear();
                model.getData().addAll(Arrays.asList(jobs));
                model.fireTableDataChanged();
                model.setSelectedRows(selectedJobs);
                if (nQueID == 0) {
                    ripQuePane.updateJobNumber();
                }
                else if (nQueID == 1) {
                    jobManagerPane.printQuePane.updateJobNumber();
                }
                else if (nQueID == 2) {
                    jobManagerPane.printedQuePane.updateJobNumber();
                }
                else {
                    trapQuePane.updateJobNumber();
                }
            }
        });
    }

    /**
     * Shows the server's information on the first selected job: RIP and trap jobs in the RIP job
     * dialog, print and printed jobs in the output job dialog.
     */
    public void deviceAbout(int nQueID) {
        Object[] jobs = getSelectedJobs(nQueID);
        String strIni = jobs.length == 0 ? null : framework.getFakeMode() ? fakeAboutMethod(nQueID, (BaseSimpleJob) jobs[0])
            : sendJobRequest("about", nQueID, (BaseSimpleJob) jobs[0], null, null,
            framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_JobAbout());
        if (strIni == null) {
            return;
        }
        INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIni));
        if (nQueID == 1 || nQueID == 2) {
            SimplePrintJob printJob = new SimplePrintJob();
            printJob.loadSavedInstance(iniFile);
            outputJobInfViewDlg.setSimplePrintJob(printJob);
            outputJobInfViewDlg.showDialog(framework);
        }
        else {
            SimpleRipJob ripJob = new SimpleRipJob();
            ripJob.loadSavedInstance(iniFile);
            ripJobInfViewDlg.setSimpleRipJob(ripJob);
            ripJobInfViewDlg.showDialog(framework);
        }
    }

    /** In fake mode, the about reply's INI made of the job's own values. */
    private String fakeAboutMethod(int nQueID, BaseSimpleJob job) {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("[About]\n");
        strBuf.append("JobID=").append(job.getJobID()).append('\n');
        strBuf.append("QueID=").append(nQueID).append('\n');
        strBuf.append("JobName=").append(job.getJobName()).append('\n');
        strBuf.append("DirectMode=").append(job.isDirectMode() ? 1 : 0).append('\n');
        strBuf.append("JobSize=").append(job.getJobSize() / 1024).append('\n');
        strBuf.append("ResName=").append(job.getJobResolution()).append('\n');
        strBuf.append("JobStatus=").append(job.getJobStatus()).append('\n');
        strBuf.append("JobQueTime=").append(job.getJobTime()).append('\n');
        // the page size in mm, from its dots and the resolution, as the queue table shows it
        String[] size = job.getJobPageSize().split("\\*");
        String[] resolution = job.getJobResolution().split("\\*");
        strBuf.append("PageSizeX=").append(Integer.parseInt(size[0].trim()) / Float.parseFloat(resolution[0].trim()) * 25.4f).append('\n');
        strBuf.append("PageSizeY=").append(Integer.parseInt(size[1].trim()) / Float.parseFloat(resolution[1].trim()) * 25.4f).append('\n');
        return strBuf.toString();
    }

    public void deviceMoveFirst(int nQueID) {
        // The last selected job goes first, so the selection keeps its order at the head.
        Object[] jobs = getSelectedJobs(nQueID);
        Collections.reverse(Arrays.asList(jobs));
        sendJobAction("movefirst", nQueID, jobs, null,
            framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_JobMove());
    }

    public void deviceMoveLast(int nQueID) {
        sendJobAction("movelast", nQueID, getSelectedJobs(nQueID), null,
            framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_JobMove());
    }

    public void deviceHold(int nQueID) {
        sendJobAction("hold", nQueID, getSelectedJobs(nQueID), null,
            framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Hold());
    }

    /**
     * Reprocesses (RIP queue) or reprints the selected jobs. After a RIP or print setup it goes
     * ahead only when the setup was confirmed. A reprint from the print queue is held when the
     * reprint dialog said so; several printed jobs are reprinted held.
     */
    public void deviceRedo(int nQueID) {
        if ((nQueID == 0 && isripque || nQueID == 1 && isprintque) && !iswaiting) {
            return;
        }
        iswaiting = false;
        Object[] jobs = getSelectedJobs(nQueID);
        boolean isHold = nQueID == 1 ? isreprintholding : nQueID == 2 && jobs.length > 1;
        sendJobAction("redo", nQueID, jobs, isHold ? "1" : "0",
            framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Redo());
    }

    public void deviceRemoveSelection(int nQueID) {
        sendJobAction("delete", nQueID, getSelectedJobs(nQueID), null,
            framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Remove());
    }

    public void deviceRemoveAll(int nQueID) {
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair("action", "deleteall"));
        list.add(new UrlGetKeyPair("queueid", String.valueOf(nQueID)));
        sendRequest("fpsWebServer/jobManager.aspx", list,
            framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Remove());
    }

    /**
     * Sends the selected jobs back to the RIP; several are held there.
     */
    public void deviceReRipJob(int nQueID) {
        Object[] jobs = getSelectedJobs(nQueID);
        sendJobAction("rerip", nQueID, jobs, jobs.length > 1 ? "1" : "0",
            framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Rerip());
    }

    /**
     * Opens the preview of the one selected job: the server prepares its pages and answers with
     * the job's url, below which the preview frame reads them. A preview still open is closed
     * first; the frame takes the size and place it had when it was closed last.
     */
    void devicePreviewJob(int nQueID) {
        Object[] jobs = getSelectedJobs(nQueID);
        if (jobs.length != 1) {
            return;
        }
        BaseSimpleJob job = (BaseSimpleJob) jobs[0];
        String strJobUrl = framework.getFakeMode() ? framework.getInstalledPath() + "/1234/FrameBmp"
            : sendJobRequest("preview", nQueID, job, null, null,
                framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Preview());
        if (strJobUrl == null) {
            return;
        }
        if (previewFrame == null) {
            previewFrame = new PreviewFrame(this, framework.getResString("Preview.title"));
        }
        else if (previewFrame.isVisible()) {
            previewFrame.closeWindow(true);
        }
        INIFileAccessor iniFile = framework.getStartParam();
        int nWidth = Integer.parseInt(iniFile.get("PreviewWin", "Width", "-1"));
        int nHeight = Integer.parseInt(iniFile.get("PreviewWin", "Height", "-1"));
        previewFrame.setSize(nWidth >= 0 && nHeight >= 0 ? nWidth : 800, nWidth >= 0 && nHeight >= 0 ? nHeight : 600);
        previewFrame.setExtendedState(nWidth >= 0 && nHeight >= 0 ? java.awt.Frame.NORMAL : java.awt.Frame.MAXIMIZED_BOTH);
        previewFrame.setLocation(Integer.parseInt(iniFile.get("PreviewWin", "XLocation", "0")),
            Integer.parseInt(iniFile.get("PreviewWin", "YLocation", "0")));
        previewFrame.setSimpleJob(strJobUrl, job);
        previewFrame.loadData();
    }

    /**
     * Asks the server to prepare the pages of the previewed job from nStartPage on.
     */
    void devicePreviewJob(int nQueID, int nStartPage) {
        sendJobRequest("preview", nQueID, previewFrame.simpleJob, "startpage", String.valueOf(nStartPage),
            framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Preview());
    }

    /**
     * Opens the merge dialog on the jobs selected in the print queue.
     */
    void merge() {
        new MergePane(this, framework.getResString("Word.mergeexpress")).showDialog(framework);
    }

    /**
     * The jobs whose pages may take the place of a page of the job: the other jobs of the print
     * and printed queues. The server refuses one whose page size differs.
     */
    void getReplaceJobList(BaseSimpleJob job, Vector vector) {
        for (int nQueID = 1; nQueID <= 2; nQueID++) {
            JobList jobs = getJobQueModel(nQueID).getData();
            for (int i = 0; i < jobs.size(); i++) {
                if (((BaseSimpleJob) jobs.get(i)).getJobID() != job.getJobID()) {
                    vector.add(jobs.get(i));
                }
            }
        }
    }

    /**
     * Edits the RIP parameters (RIP queue) or the print parameters of the one selected job in the
     * template dialogs and sends them back. iswaiting tells whether that was done.
     *
     * @return the edited parameters, or null
     */
    public TemplateParam configTemplateParam(int nQueID, boolean isRerip) {
        iswaiting = false;
        Object[] jobs = getSelectedJobs(nQueID);
        if (jobs.length != 1) {
            return null;
        }
        BaseSimpleJob job = (BaseSimpleJob) jobs[0];
        reprintjobID = job.getJobID();
        boolean isTrace = framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_TPLConfig();
        String strIni = sendJobRequest(nQueID == 0 ? "getripparam" : "getprintparam", nQueID, job, null, null, isTrace);
        if (strIni == null) {
            return null;
        }
        TemplateParam templateParam = new TemplateParam();
        TemplateParam.loadSavedInstance(new INIFileAccessor(new StringReader(strIni)), templateParam);
        TemplateInterface templateInterface = framework.getTemplateInterface();
        templateParam = nQueID == 0 ? templateInterface.configTemplateParam(templateParam, framework, isRerip)
            : templateInterface.configPrintParam(templateParam, framework, isRerip);
        if (templateParam == null) {
            return null;
        }
        INIFileAccessor iniFile = new INIFileAccessor();
        StringWriter writer = new StringWriter(4096);
        TemplateParam.saveCurrentInstance(iniFile, templateParam);
        try {
            iniFile.save(writer);
        }
        catch (IOException e) {
            return null;
        }
        iswaiting = sendJobRequest(nQueID == 0 ? "setripparam" : "setprintparam", nQueID, job, "value",
            writer.toString(), isTrace) != null;
        return iswaiting ? templateParam : null;
    }

    public String getDeviceString(int nDeviceType) {
        return framework.getResString(nDeviceType == 0 ? "Word.rip" : "Word.printer");
    }

    public boolean deviceOn(int nDeviceType) {
        return sendDeviceRequest("open", nDeviceType);
    }

    public boolean deviceOff(int nDeviceType) {
        return sendDeviceRequest("close", nDeviceType);
    }

    /**
     * Stops the job the device works on, after the user agrees when isConfirm is set.
     */
    public void deviceAbort(int nDeviceType, boolean isConfirm) {
        String[] buttons = {framework.getResString("Word.ok"), framework.getResString("Word.cancel")};
        if (!isConfirm || DialogPane.showConfirmDialog(framework, framework.getResString("Job.queue.abort.confirm"),
            framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE, buttons) == 0) {
            sendDeviceRequest("abort", nDeviceType);
        }
    }

    /**
     * The device type is sent as the queue it takes its jobs from: 0 the RIP, 1 the printer.
     */
    private boolean sendDeviceRequest(String strAction, int nDeviceType) {
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair("action", strAction));
        list.add(new UrlGetKeyPair("queueid", String.valueOf(nDeviceType)));
        return sendRequest("fpsWebServer/jobDeviceManager.aspx", list,
            framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_DeviceOp()) != null;
    }

    /**
     * Sends the action for each job in turn; the first failure ends it.
     */
    private void sendJobAction(String strAction, int nQueID, Object[] jobs, String strHoldMode, boolean isTrace) {
        for (int i = 0; i < jobs.length; i++) {
            if (sendJobRequest(strAction, nQueID, (BaseSimpleJob) jobs[i], strHoldMode == null ? null : "holdmode",
                strHoldMode, isTrace) == null) {
                return;
            }
        }
    }

    private String sendJobRequest(String strAction, int nQueID, BaseSimpleJob job, String strKey, String strValue,
                                  boolean isTrace) {
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair("action", strAction));
        list.add(new UrlGetKeyPair("queueid", String.valueOf(nQueID)));
        list.add(new UrlGetKeyPair("jobid", String.valueOf(job.getJobID())));
        if (strKey != null) {
            list.add(new UrlGetKeyPair(strKey, strValue));
        }
        return sendRequest("fpsWebServer/jobManager.aspx", list, isTrace);
    }

    /**
     * Sends one request with the session id and returns the reply's INI part ("" when it has
     * none), or null after telling the user why it failed. In fake mode nothing is sent and the
     * request counts as done.
     */
    private String sendRequest(String strPage, LinkedList list, boolean isTrace) {
        if (framework.getFakeMode()) {
            return "";
        }
        list.add(new UrlGetKeyPair("id", String.valueOf(framework.getCombineID())));
        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), strPage, list);
        AccessUrl accessUrl = new AccessUrl();
        String strRet = accessUrl.ReadUrl(strUrl, true);
        if (isTrace) {
            framework.printInfo(new StringBuffer(framework.getResString("Trace.url")).append("  ")
                .append(ServerPageConstants.decodeUrl(strUrl)).toString());
        }
        if (accessUrl.getAccessResult() != ServerConstants.VALID_REQUEST) {
            showMessage("Word.web.connect.err", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // "status=<n>&value=<INI>" or "status=<n>"
        String strStatus = strRet.substring(strRet.indexOf("=") + 1);
        String strIniSegment = "";
        int nNextIndex = strStatus.indexOf("=");
        if (nNextIndex != -1) {
            strIniSegment = strStatus.substring(nNextIndex + 1);
            strStatus = strStatus.substring(0, strStatus.indexOf("&"));
        }
        long lStatus = Long.parseLong(strStatus.trim());
        if (isTrace) {
            framework.printInfo(new StringBuffer(framework.getResString("Trace.statuscode")).append("  ")
                .append(Long.toString(lStatus, 16).toUpperCase()).toString());
            framework.printInfo(strIniSegment);
        }
        if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
            return strIniSegment;
        }
        showMessage(lStatus == ServerConstants.E_JOB_NOTEXIST ? "JM.action.job.notexist" : "Word.web.req.unknown", JOptionPane.ERROR_MESSAGE);
        return null;
    }
}
