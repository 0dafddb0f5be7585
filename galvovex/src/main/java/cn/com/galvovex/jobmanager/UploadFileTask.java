/*
 * Sends files to the server's submitJob.aspx page in blocks and tracks the progress for polling.
 * Callers set the files and options with setFiles, and go then starts a SwingWorker whose
 * construct creates ActualTask; that constructor performs the whole upload. uploadFile reads each
 * file in blocks of up to 2,097,152 bytes, and postData sends each block with the job options,
 * adding the template settings to the final block. The volatile fields current, lengthOfTask,
 * statMessage and isAbort are shared with the polling side, which reads getCurrent, done and
 * getMessage and may call abort. getTaskStatus gives the result once done reports true.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.SwingWorker;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedList;


class UploadFileTask
{
    /**
     * Total bytes of the current run. It stays 100 until ActualTask replaces it with the sum of
     * the file lengths.
     */
    private volatile long lengthOfTask;
    /**
     * Bytes the server has confirmed so far. Only postData adds to it, and ActualTask sets it to
     * lengthOfTask when the run ends.
     */
    private volatile long current;
    private volatile String statMessage;
    private volatile boolean isAbort;

    // 0 success, 1 aborted, 2 error, 3 rejected
    private int nUploadSuccess;

    private Framework framework;
    private JobManager jobManager;

    private File[] files;
    private TemplateParam templateParam;
    private boolean isDirectMode;
    private int nHoldMode;
    private int isOverrideTPLSet;

    UploadFileTask(JobManager jobManager)
    {
        current = 0;
        lengthOfTask = 0;
        isAbort = false;

        this.jobManager = jobManager;
        this.framework = jobManager.framework;
        lengthOfTask = 100;
    }

    int getTaskStatus()
    {
        return nUploadSuccess;
    }

    /**
     * Clears the progress and drops the files and template, so setFiles must be called again
     * before go. nUploadSuccess is kept until the next run.
     */
    void reset()
    {
        current = 0;
        lengthOfTask = 100;
        statMessage = "";

        files = null;
        templateParam = null;

        isAbort = false;
    }

    /**
     * nHoldMode and isOverrideTPLSet go to the server as decimal strings, and isDirectMode goes as
     * 1 or 0.
     */
    void setFiles(File[] files, TemplateParam param, boolean isDirectMode,
                  int nHoldMode, int isOverrideTPLSet)
    {
        this.files = files;
        this.templateParam = param;
        this.isDirectMode = isDirectMode;
        this.nHoldMode = nHoldMode;
        this.isOverrideTPLSet = isOverrideTPLSet;
    }

    /**
     * Returns right after starting the worker. The upload result is read later through
     * getTaskStatus, once done reports true.
     */
    void go()
    {
        final SwingWorker worker = new SwingWorker(){
            public Object construct()
            {
                return new ActualTask();
            }

            public void finished()
            {
                super.finished();
            }
        };

        worker.start();
    }

    long getLengthOfTask()
    {
        return lengthOfTask;
    }

    /**
     * Returns a percentage of lengthOfTask; for example, 1,048,576 of 4,194,304 bytes gives 25. A
     * zero total, as when every file is empty, reports 100.
     */
    int getCurrent()
    {
        if(lengthOfTask == 0){
            return 100;
        }
        return (int)(current * 100 / lengthOfTask);
    }

    void abort()
    {
        isAbort = true;
    }

    /**
     * True only once current reaches lengthOfTask. After construction or reset that is 0 against
     * 100, so it is false until a run ends.
     */
    boolean done()
    {
        if(current >= lengthOfTask){
            return true;
        }
        else{
            return false;
        }
    }

    String getMessage()
    {
        return statMessage;
    }

    /**
     * Asks the server to cancel a partly sent file. It returns true only if the page was reached
     * and the returned status equals SERVER_VALID_ACTION.
     */
    private boolean abortUploadFile(File file)
    {
        boolean isRet = false;
        boolean isTraceParam = framework.getTraceMode() &&
            framework.getTraceOptionParam().isTraceJM_Upload();

        long lRet = ServerConstants.SERVER_INVALID_ACTION;
        AccessUrl accessUrl = new AccessUrl();

        LinkedList list = new LinkedList();
        UrlGetKeyPair keyPair = null;

        keyPair = new UrlGetKeyPair("action", "cancle");
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("filename", file.getName());
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("id", String.valueOf(framework.
            getCombineID()));
        list.add(keyPair);

        String strUrl = ServerPageConstants.getUrlParam(
            framework.getServerIPAddress(),
            "fpsWebServer/submitJob.aspx", list);

        String strRet = "";
        lRet = ServerConstants.VALID_REQUEST;

        if(framework.getFakeMode()){
            strRet = "status=4294967294";
            lRet = ServerConstants.VALID_REQUEST;
        }
        else{
            strRet = accessUrl.ReadUrl(strUrl, false);
            lRet = accessUrl.getAccessResult();
        }

        if(isTraceParam){
            StringBuffer strTraceBuf = new StringBuffer();

            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append(
                "  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }

        // 4294901825L: the server page was reached
        if(lRet == ServerConstants.VALID_REQUEST){
            // The status is the text after the first '='. If there is no '=', the whole reply is
            // parsed, and a reply that is not a number makes Long.parseLong throw to the caller.
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            long lStatus = Long.parseLong(strStatus);

            if(isTraceParam){
                StringBuffer strTraceBuf = new StringBuffer();

                String strStatusID = Long.toHexString(lStatus);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).
                    append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }

            // 4294967294L: status ok
            if(lStatus == ServerConstants.SERVER_VALID_ACTION){
                isRet = true;
            }
        }

        return isRet;
    }

    /**
     * Returns the same codes as nUploadSuccess. It gives 2 when the path is not a regular file or
     * when reading or sending throws, otherwise the first non-zero result from postData, 1 if an
     * abort was seen after a block, or 0. An empty file sends no block at all and returns 0.
     */
    int uploadFile(File file)
    {
        int nRet = 0;

        if(file.isFile() == false)
            return 2;

        try(BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))){
            byte[] buf = new byte[2097152];

            int len;
            int type;
            boolean isFirst = true;

            // block type: 0 first, 1 middle, 2 last, 3 only block
            while( (len = in.read(buf)) != -1){
                type = 1;

                if(isFirst){
                    isFirst = false;

                    if(in.available() > 0){
                        type = 0;
                    }
                    else{
                        type = 3;
                    }
                }
                else{
                    if(in.available() > 0){
                        type = 1;
                    }
                    else{
                        type = 2;
                    }
                }

                // Only len bytes are sent, because after a short last read the tail of buf still
                // holds the previous block.
                nRet = postData(file.getName(), buf, len, type);

                if(nRet != 0){
                    break;
                }

                // Abort is checked only after a block has been accepted, so a block already being
                // sent always finishes first.
                if(isAbort){
                    abortUploadFile(file);
                    nRet = 1;
                    break;
                }
            }
        }
        catch(Exception exp){
            nRet = 2;
        }

        return nRet;
    }

    /**
     * Posts one block with the job options as query parameters. It returns 0 when the server
     * accepts the block and 3 when the server answers INFO_JOB_MAXNUMBER. It returns 2 for any
     * other status, when the page is not reached, or when the template cannot be written.
     */
    private int postData(String filename, byte[] buf, int len, int type)
    {
        int nRet = 2;
        boolean isTraceParam = framework.getTraceMode() &&
            framework.getTraceOptionParam().isTraceJM_Upload();

        AccessUrl url = new AccessUrl();

        LinkedList list = new LinkedList();
        UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "save");
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("filename", filename);
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("length", String.valueOf(len));
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("blocktype", String.valueOf(type));
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("erroroption",
                                    String.valueOf(framework.
                                                   getSystemParameter().
                                                   getErrorJobPolicy()));
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("finishoption",
                                    String.valueOf(framework.
                                                   getSystemParameter().
                                                   getFinishJobPolicy()));
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("directmode",
                                    isDirectMode ? "1" : "0");
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("holdmode",
                                    String.valueOf(nHoldMode));
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("OverrideTPLSet",
                                    String.valueOf(isOverrideTPLSet));
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("id", String.valueOf(
            framework.getCombineID()));
        list.add(keyPair);

        // the template settings go with the only or the last block
        if(type == 3 || type == 2){
            INIFileAccessor templateIni = new INIFileAccessor();
            StringWriter stringWriter = new StringWriter(4096);

            // The template is written as INI text into the StringWriter, and that text is sent as
            // the value parameter.
            TemplateParam.saveCurrentInstance(templateIni, templateParam);

            try{
                templateIni.save(stringWriter);
            }
            catch(IOException ie){
                return 2;
            }

            keyPair = new UrlGetKeyPair("value", stringWriter.toString());
            list.add(keyPair);
        }

        String strUrl = ServerPageConstants.getUrlParam(framework
            .getServerIPAddress(),
            "fpsWebServer/submitJob.aspx", list);

        long lRet = ServerConstants.VALID_REQUEST;
        // buf and len are passed to WriteUrl together with the URL. The reply text is parsed only
        // if getAccessResult reports VALID_REQUEST.
        String strRet = url.WriteUrl(strUrl, buf, len, false);
        lRet = url.getAccessResult();

        if(isTraceParam){
            StringBuffer strTraceBuf = new StringBuffer();

            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append(
                "  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }

        if(lRet == ServerConstants.VALID_REQUEST){
            // A reply without a number throws NumberFormatException here, and uploadFile's catch
            // turns it into 2.
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            long lStatus = Long.parseLong(strStatus);

            if(isTraceParam){
                StringBuffer strTraceBuf = new StringBuffer();

                String strStatusID = Long.toHexString(lStatus);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).
                    append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }

            if(lStatus == ServerConstants.SERVER_VALID_ACTION){
                nRet = 0;
                // Progress grows only on accepted blocks, by the bytes actually sent, so
                // getCurrent reflects data the server confirmed.
                current += len;
            }
            else if(lStatus == ServerConstants.INFO_JOB_MAXNUMBER){
                nRet = 3;
            }
            else{
                nRet = 2;
            }
        }


        return nRet;
    }

    /**
     * Its constructor performs the whole run. files must not be null, so setFiles has to come
     * after any reset and before go.
     */
    class ActualTask
    {
        ActualTask()
        {
            current = 0;
            long total = 0;

            nUploadSuccess = 0;

            int i;
            // For example, files of 3,145,728 and 1,048,576 bytes give a lengthOfTask of
            // 4,194,304.
            for(i = 0; i < files.length; i++) {
                total = total + files[i].length();
            }
            lengthOfTask = total;

            for(i = 0; i < files.length; i++) {
                // An abort seen between files sends a cancel for the next file, which has not been
                // started, ignores any failure of that request, and records status 1.
                if(isAbort){
                    try{
                        abortUploadFile(files[i]);
                    }
                    catch(Exception exp){
                    }
                    nUploadSuccess = 1;
                    break;
                }

                statMessage = files[i].getName();

                if(nUploadSuccess == 0){
                    nUploadSuccess = uploadFile(files[i]);
                }

                // A failure or abort inside uploadFile stops the loop and fills the progress so
                // that done turns true.
                if(nUploadSuccess != 0){
                    current = lengthOfTask;
                    break;
                }

                if(current >= lengthOfTask) {
                    current = lengthOfTask;
                    break;
                }

            }

            // Every way out of the loop ends with current equal to lengthOfTask, so done becomes
            // true for pollers. nUploadSuccess then holds the result.
            current = lengthOfTask;
        }
    }
}
