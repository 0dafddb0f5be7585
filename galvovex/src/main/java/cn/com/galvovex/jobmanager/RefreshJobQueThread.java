/*
 * Polls a server for four job queues (rip, print, printed and trap) on a background thread and
 * hands each fetched list to the JobManager. Each pass of run calls refreshJobQue, which fills the
 * four array fields either over HTTP through getJobQue or, in fake mode, from files under the
 * install directory's Temp folder. Both sources are parsed as INI data, first to update the print
 * and printed progress panes and then to build BaseSimpleJob arrays. Between passes the thread
 * waits on its own monitor, which it shares with refreshJobQue and fauxResume, so a resume can
 * wake it early.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.io.File;
import java.io.StringReader;
import java.util.LinkedList;

public class RefreshJobQueThread
       extends Thread
{
    /**
     * Set true when run starts and false when it ends; isAliveThread reports it to other threads,
     * hence volatile.
     */
    private volatile boolean isAlive = false;
    /**
     * Read inside fauxWait's synchronized block to choose between an untimed and a timed wait.
     */
    private boolean isSuspend = false;
    /**
     * Checked only after each wait, so an abort takes effect at the end of the current pass and
     * pause.
     */
    private volatile boolean isAborted = false;
    /**
     * Milliseconds passed to Object.wait between passes; a value of 0 makes each pause last until
     * a notify arrives.
     */
    private long lWaitTime;

    private Framework framework;
    private JobManager jobManager;

    private BaseSimpleJob[] ripJobs;
    private BaseSimpleJob[] printJobs;
    private BaseSimpleJob[] printedJobs;
    private BaseSimpleJob[] trapJobs;

    public RefreshJobQueThread(JobManager jobManager, long waitTime)
    {
        super("Refresh Job Queue Thread");
        lWaitTime = waitTime;
        this.jobManager = jobManager;
        framework = jobManager.framework;
    }
    public void setAbort()
    {
        isAborted = true;
    }

    public boolean isSuspend()
    {
        return isSuspend;
    }

    public void fauxSuspend()
    {
        isSuspend = true;
    }

    /**
     * Clearing the flag and calling notify under the same monitor that fauxWait uses wakes a
     * thread already parked in wait(0); without the notify it would stay suspended.
     */
    public void fauxResume()
    {
        synchronized (this) {
            isSuspend = false;
            notify();
        }
    }

    public boolean isAliveThread()
    {
        return isAlive;
    }


    /**
     * Exceptions from a fetch or a wait are swallowed, so one failed pass does not stop polling.
     */
    public void run()
    {
        isAlive = true;
        while (isAlive) {
            try {
                refreshJobQue();
            }
            catch (Exception e) {
            }
            try {
                fauxWait();
            }
            catch (Exception e) {
            }
            if (isAborted) {
                break;
            }
        }
        isAlive = false;
    }

    /**
     * Synchronized on the same monitor as fauxWait and fauxResume, so a resume cannot interleave
     * with a pass in progress.
     */
    protected synchronized void refreshJobQue()
    {
        if (framework.getFakeMode()) {
            fakeGetJobQue();
        }
        else {
            getJobQue();
        }

        // A null array means either the fetch failed or the server sent IsUpdate=0, so the
        // JobManager's queue is left as it is; an empty array still replaces it.
        if (ripJobs != null) {
            jobManager.addRipJob2Que(ripJobs);
        }

        if (printJobs != null) {
            jobManager.addPrintJob2Que(printJobs);
        }

        if (printedJobs != null) {
            jobManager.addPrintedJob2Que(printedJobs);
        }

        if (trapJobs != null) {
            jobManager.addTrapJob2Que(trapJobs);
        }

        // Both fetch paths reassign all four fields on every pass, so clearing them here only
        // releases the arrays between passes.
        ripJobs = null;
        printJobs = null;
        printedJobs = null;
        trapJobs = null;
    }

    /**
     * Queue ids 0 to 3 are the rip, print, printed and trap queues, in that order, and the same
     * numbering is used by doWithDeviceInfo and the trace checks.
     */
    void getJobQue()
    {
        ripJobs = getJobQue(0);
        printJobs = getJobQue(1);
        printedJobs = getJobQue(2);
        trapJobs = getJobQue(3);
    }

    /**
     * Reads Temp/ripjob.dat, printjob.dat, printedjob.dat and trapjob.dat, in the same queue order
     * as getJobQue, in place of calls to the server.
     */
    void fakeGetJobQue()
    {
        INIFileAccessor iniFile = null;

        File tempDir = new File(framework.getInstalledPath(), "Temp");

        iniFile = new INIFileAccessor(new File(tempDir, "ripjob.dat"));
        doWithDeviceInfo(iniFile, 0);
        ripJobs = loadJobQue(iniFile);

        iniFile = new INIFileAccessor(new File(tempDir, "printjob.dat"));
        doWithDeviceInfo(iniFile, 1);
        printJobs = loadJobQue(iniFile);

        iniFile = new INIFileAccessor(new File(tempDir, "printedjob.dat"));
        doWithDeviceInfo(iniFile, 2);
        printedJobs = loadJobQue(iniFile);

        iniFile = new INIFileAccessor(new File(tempDir, "trapjob.dat"));
        doWithDeviceInfo(iniFile, 3);
        trapJobs = loadJobQue(iniFile);
    }

    /**
     * Requests getJobList.aspx with action, queueid and combine id parameters and returns the
     * parsed jobs. It returns null on a failed request, a non-valid status or a missing INI
     * segment.
     */
    private BaseSimpleJob[] getJobQue(int queueid)
    {
        INIFileAccessor iniFile = null;
        BaseSimpleJob[] jobs = (BaseSimpleJob[])null;

        AccessUrl accessUrl = new AccessUrl();
        LinkedList list = new LinkedList();
        UrlGetKeyPair actionKeyPair = new UrlGetKeyPair("action", "getjoblist");
        list.add(actionKeyPair);
        UrlGetKeyPair queIDKeyPair = new UrlGetKeyPair("queueid", String.valueOf(queueid));
        list.add(queIDKeyPair);
        UrlGetKeyPair idKeyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
        list.add(idKeyPair);

        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), "fpsWebServer/getJobList.aspx", list);
        String strRet = accessUrl.ReadUrl(strUrl, true);
        long lRet = accessUrl.getAccessResult();

        // Tracing is filtered per queue, so each of the four list types can be traced on its own.
        if (framework.getTraceMode() && ((queueid == 0 && framework.getTraceOptionParam().isTraceJM_SpoolList()) ||
             (queueid == 1 && framework.getTraceOptionParam().isTraceJM_PrintList()) ||
             (queueid == 2 && framework.getTraceOptionParam().isTraceJM_PrintedList()) ||
             (queueid == 3 && framework.getTraceOptionParam().isTraceJM_TrapList()))) {
            StringBuffer strTraceBuf = new StringBuffer();
            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }

        if (lRet == ServerConstants.VALID_REQUEST) {
            // The reply is split on its first two '=' signs. For "s=1&d=[JobList]..." the text
            // after the first '=' is "1&d=[JobList]...", its next '=' marks the start of the INI
            // segment "[JobList]...", and the status is cut at the '&' to "1". With no second '=',
            // the whole remainder is parsed as the status and no segment is kept.
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            String strIniSegment = null;
            int nNextIndex = strStatus.indexOf("=");
            if (nNextIndex != -1) {
                strIniSegment = strStatus.substring(nNextIndex + 1);
                strStatus = strStatus.substring(0, strStatus.indexOf("&"));
            }

            long lStatus = Long.parseLong(strStatus);

            if (framework.getTraceMode() && ((queueid == 0 && framework.getTraceOptionParam().isTraceJM_SpoolList()) ||
            (queueid == 1 && framework.getTraceOptionParam().isTraceJM_PrintList()) ||
            (queueid == 2 && framework.getTraceOptionParam().isTraceJM_PrintedList()) ||
            (queueid == 3 && framework.getTraceOptionParam().isTraceJM_TrapList()))) {
                StringBuffer strTraceBuf = new StringBuffer();
                // The status is traced in upper-case hex, for example 255 becomes "FF".
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }

            // Device info is applied before the job list is loaded, so the panes are updated even
            // when IsUpdate=0 makes loadJobQue return null.
            if (lStatus == ServerConstants.SERVER_VALID_ACTION && strIniSegment != null) {
                 iniFile = new INIFileAccessor(new StringReader(strIniSegment));
                 doWithDeviceInfo(iniFile, queueid);
                 jobs = loadJobQue(iniFile);

                 // dump raw data
                 if (framework.getTraceMode() && ((queueid == 0 && framework.getTraceOptionParam().isTraceJM_SpoolList()) ||
                 (queueid == 1 && framework.getTraceOptionParam().isTraceJM_PrintList()) ||
                 (queueid == 2 && framework.getTraceOptionParam().isTraceJM_PrintedList()) ||
                 (queueid == 3 && framework.getTraceOptionParam().isTraceJM_TrapList()))) {
                     framework.printInfo(strIniSegment);
                 }
            }
            else if (queueid == 0) {
                DeviceProgressPane progressPane = null;
                progressPane = jobManager.jobManagerPane.printQuePane.getProgressPane();
                progressPane.setProgress("");
                progressPane.setAnimatingProgress(false, "", 0);
                progressPane = jobManager.jobManagerPane.printedQuePane.getProgressPane();
                progressPane.setProgress("");
                progressPane.setPrinterStatus(-1, "");
                String strInvalidAction = framework.getResString("Job.que.request.invalid");
                framework.printInfo(strInvalidAction, 2);
            }
        }
        else {   // lRet
            if (queueid == 0) {
                DeviceProgressPane progressPane = null;
                progressPane = jobManager.jobManagerPane.printQuePane.getProgressPane();
                progressPane.setProgress("");
                progressPane.setAnimatingProgress(false, "", 0);
                progressPane = jobManager.jobManagerPane.printedQuePane.getProgressPane();
                progressPane.setProgress("");
                progressPane.setPrinterStatus(-1, "");
                String strInvalidRequest = framework.getResString("Job.que.request.err");
                framework.printInfo(strInvalidRequest, 3);
            }
        }
        return jobs;
    }

    /**
     * Reads the [Device] section into the progress pane of the print queue (type 1) or the printed
     * queue (type 2). Keys that are missing fall back to defaults such as "0", "" or "-1".
     */
    private void doWithDeviceInfo(INIFileAccessor iniFile, int deviceType)
    {
        boolean isSwitchOn;
        DeviceProgressPane progressPane = null;

        if (deviceType == 1) {
            progressPane = jobManager.jobManagerPane.printQuePane.getProgressPane();
        }
        else if (deviceType == 2) {
            progressPane = jobManager.jobManagerPane.printedQuePane.getProgressPane();
        }
        else {
            return;    // ignoring for ripqueue and trap queue
        }

        // Integer.parseInt throws on non-numeric values; run's catch absorbs the exception and the
        // rest of the pass is skipped.
        int nProcessStatus = Integer.parseInt(iniFile.get("Device", "ProcessStatus", "0"));
        isSwitchOn = iniFile.get("Device", "IsSwitchOn", "0").equals("1");
        String processMsg = iniFile.get("Device", "ProcessMsg", "");
        String strPageNumber = iniFile.get("Device", "PageNumber", "");
        iniFile.get("Device", "ExtraMsg", "");
        String progressMsg = iniFile.get("Device", "ProgressMsg", "");
        int progressPersent = Integer.parseInt(iniFile.get("Device", "Progress", "0"));

        progressPane.setIsSwitchOn(isSwitchOn);
        // printer/printed queue table
        if (processMsg.length() > 0) {
            StringBuffer strProgressBuf = new StringBuffer();
            strProgressBuf.append(processMsg).append(" / ").append(strPageNumber);
            progressPane.setProgress(strProgressBuf.toString());
        }
        else {
            progressPane.setProgress("", "");
        }

        // printer queue table progress
        if (deviceType == 1) {
            // Any non-zero ProcessStatus turns the animation on, with Progress as its percentage.
            progressPane.setAnimatingProgress(nProcessStatus != 0, progressMsg, progressPersent);
        }
        // printed queue table status
        else if (deviceType == 2) {
            // StatusID and SubStatusID default to -1 when absent, and that value is passed
            // straight to the framework's lookup.
            int nGroupID = Integer.parseInt(iniFile.get("Device", "StatusID", "-1"));
            int  nItemID =  Integer.parseInt(iniFile.get("Device", "SubStatusID", "-1"));

            StringBuffer strStatus = new StringBuffer();
            String strItem = framework.getDeviceStatusItemString(nGroupID, nItemID);
            if (strItem != null && strItem.length() > 0) {
                strStatus.append(strItem);
                strStatus.append(" / ");
            }

            // "Unknown / " is exactly 10 characters, so delete(0, 10) removes it and only the
            // group text remains.
            if (strStatus.toString().equals("Unknown / ")) {
                strStatus.delete(0, 10);
            }

            strStatus.append(framework.getDeviceStatusGroupString(nGroupID));

            // The icon index comes from the group id alone; the sub-status affects only the text.
            int nStatus = getDeviceStatusIconIndex(nGroupID);

            progressPane.setPrinterStatus(nStatus, strStatus.toString());
        }

    }

    /**
     * Maps a device status group id to an icon index from 0 to 3. Ids that are not listed, for
     * example 46, fall to 0, and 40 maps to 2.
     */
    private int getDeviceStatusIconIndex(int nGroupID)
    {
        int nRet = 0;
        switch (nGroupID) {
            case 32:
                nRet = 0;
                break;
            case 33:
                nRet = 1;
                break;
            case 34:
                nRet = 1;
                break;
            case 35:
                nRet = 1;
                break;
            case 36:
                nRet = 1;
                break;
            case 37:
                nRet = 3;
                break;
            case 38:
                nRet = 3;
                break;
            case 39:
                nRet = 1;
                break;
            case 40:
                nRet = 2;
                break;
            case 41:
                nRet = 2;
                break;
            case 42:
                nRet = 2;
                break;
            case 43:
                nRet = 2;
                break;
            case 44:
                nRet = 2;
                break;
            case 45:
                nRet = 2;
                break;
            case 47:
                nRet = 2;
                break;
            case 75:
                nRet = 3;
                break;
            default:
                nRet = 0;
            break;
        }

        return nRet;
    }

    /**
     * Returns null when IsUpdate is "0", meaning the caller keeps its current queue. A missing key
     * defaults to "1", so the list is rebuilt.
     */
    private BaseSimpleJob[] loadJobQue(INIFileAccessor iniFile)
    {
        if ((iniFile.get("JobList", "IsUpdate", "1")).equals("0")) {
            return null;
        }

        // Each job is read from a key prefix formed as "Number" plus its index. With Number=2 the
        // prefixes are Number0 and Number1, and a missing count gives an empty array rather than
        // null.
        int number = Integer.parseInt(iniFile.get("JobList", "Number", "0"));
        BaseSimpleJob[] jobs = new BaseSimpleJob[number];
        for (int i = 0; i < number; i++) {
            String strNumber = "Number";
            strNumber = new StringBuffer(strNumber).append(String.valueOf(i)).toString();
            jobs[i] = new BaseSimpleJob();
            jobs[i].loadSavedInstance(iniFile, strNumber);
        }

        return jobs;
    }


    /**
     * Waiting on this object releases the monitor, so fauxResume can enter and notify. A notify
     * ends either kind of wait early, and the next pass then starts.
     */
    private void fauxWait()
            throws InterruptedException
    {
        synchronized (this) {
            // wait(0) blocks until notified, so a suspended thread does no polling until
            // fauxResume is called.
            if (isSuspend) {
                wait(0);
            }
            else {
                wait(lWaitTime);
            }
        }
    }

}
