/*
 * Sends repeated keep-alive requests to the framework's server on its own thread until a request
 * fails or an abort is requested. Each round reads the server URL, checks the result, sleeps
 * nWaitTime milliseconds and then checks the abort flag.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;

public class KeepAliveThread extends Thread {
    /**
     * Both flags are volatile because other threads read isAlive and set isAborted; isAlive is
     * true only while run() is executing.
     */
    private volatile boolean isAlive;
    private volatile boolean isAborted = false;
    private int nWaitTime;
    private Framework framework;

    public KeepAliveThread(Framework framework, int nWaitTime) {
        isAlive = false;
        this.nWaitTime = nWaitTime;
        this.framework = framework;
    }

    public void setAbort() {
        isAborted = true;
    }

    public boolean isAliveThread() {
        return isAlive;
    }

    /*
     * override the run function
     */
    public void run() {

        isAlive = true;
        while (isAlive) {
            // do keepalive
            AccessUrl accessUrl = new AccessUrl();
            String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), "", null);
            accessUrl.ReadUrl(strUrl, false);
            long lRet = accessUrl.getAccessResult();

            // Any result other than VALID_REQUEST ends the thread; the warning goes to the pane
            // only in keep-alive trace mode but always to stderr.
            if (lRet != ServerConstants.VALID_REQUEST) {
                String strErr = framework.getResString("Msg.keepalive.fail");
                if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceKeepAlive()) {
                    framework.printInfo(strErr, InformationPane.WARNINGMSG);
                }
                System.err.println(strErr);
                break;
            }
            try {
                // wait for the next keepalive.
                sleep(nWaitTime);
            } catch (Exception e) {
                // do nothing
            }

            if (isAborted) {
                break;
            }
        }

        isAlive = false;
    }
}
