/*
 * Shows the pages of one print job in a Swing window with a page-icon navigation pane, a tabbed
 * area holding a page view and a screen-dot view, a toolbar and a status bar. setSimpleJob must
 * run first: it fixes the job, the image base URL and a local cache directory. loadData then
 * starts PreviewLoadTask for a block of at most ten pages, while a one-second timer polls it and,
 * once it is done, loads the block's first page. Toolbar actions send keyed GET requests to the
 * server's job manager page, cut a status code out of a "status=…&value=…" reply and show an error
 * dialog for other codes; in fake mode the replies come from local methods and images are read as
 * local files. Page images are kept on disk by page number and file name, so a page already
 * fetched is read back from disk.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FileTools;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ListRender;
import cn.com.galvovex.utilities.ListRenderObject;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.SimplePrintJob;
import cn.com.galvovex.utilities.StatusBar;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PreviewFrame extends JFrame{
    /**
     * Delay in milliseconds between timer ticks that poll the load task and update the progress
     * dialog.
     */
    public static final int    ONE_SECOND       = 1000;
    /**
     * Pages loaded per loadData call; a block ends at its start plus PAGE_STEP minus one, clamped
     * to the page count, so start 21 of 23 pages loads pages 21 to 23.
     */
    public static final int    PAGE_STEP        = 10;
    /**
     * Size in page pixels of the area covered by the screen-dot view; the slide box on the page
     * view is this size scaled down to thumbnail pixels, unless the page is smaller.
     */
    public static final int    DOTSCREEN_WIDTH  = 800;
    public static final int    DOTSCREEN_HEIGHT = 600;
    /**
     * Lower bound in thumbnail pixels for the slide box, so a very large page still leaves a box
     * of at least 10 by 10.
     */
    public static final int    DOTSCREEN_MINIWIDTH=10;
    public static final int    DOTSCREEN_MINIHEIGHT=10;
    //the separation type list
    public static final int FULL_INDEX = 0;
    /**
     * Plane indexes: 0 is the composite, and 1 to 4 are cyan, magenta, yellow and black, which are
     * bits 0 to 3 of the job plate mask plus one.
     */
    public static final int CYAN_INDEX = 1;
    public static final int MAGENTA_INDEX = 2;
    public static final int YELLOW_INDEX = 3;
    public static final int BLACK_INDEX = 4;

    /**
     * Directory name used both in the local cache path and in the server paths of page images.
     */
    public static final String FRAMEBMP = "FrameBmp";

    //the separation preview file names
    public static final String FULL_JPG = "full.jpg";
    /**
     * Per-plane image names inside a page directory; getSepName and getSeparation map plane
     * indexes to them, and doReplacePage deletes them when a page is replaced.
     */
    public static final String CYAN_JPG = "PreC.jpg";
    public static final String MAGENTA_JPG = "PreM.jpg";
    public static final String YELLOW_JPG = "PreY.jpg";
    public static final String BLACK_JPG = "PreK.jpg";

    /**
     * Navigation icon image of a page, fetched from the server when a page is replaced.
     */
    public static final String ICON_JPG="icon.jpg";

    /**
     * Appended to the user ID to name the screen-dot image, so user 7 gets "7_screen.jpg".
     */
    public static final String DOTSUFFIX_JPG = "_screen.jpg";

    /**
     * Tab icons for the page view, loaded in setLocalization and put on tab 0 when the separation
     * changes.
     */
    private Icon               colorIcon;
    private Icon               cyanIcon;
    private Icon               magentaIcon;
    private Icon               yellowIcon;
    private Icon               blackIcon;

    /**
     * The preview frame title
     */
    private String             strTitle;

    /**
     * JobManager object
     */
    JobManager                 jobManager;

    /**
     * Framework object
     */
    Framework                  framework;

    /**
     * is ready?
     */
    boolean                      isInit;

    /**
     * Page replace dialog
     */
    PageReplaceDlg             pageReplaceDlg;
    /**
     * The preview progress dialog
     */

    private PreviewLoadDlg   previewProgressDlg;

    /**
     * The preview progress timer
     */
    private Timer            timer;

    /**
     * The preview progress task
     */

    private PreviewLoadTask  task;

    /**
     * The preview rotate angle, unit is degree.
     */
    protected int            nAngle;

    /**
     * The preview separation index
     */
    private int              nSeparationIndex;

    /**
     * the preview directory relative url
     */
    String                   strPreviewMapUrl;

    /**
     * The preview image base url
     */
    String                   strJobUrl;

    /**
     * The preview job
     */
    BaseSimpleJob            simpleJob;

    /**
     * The dot view image name
     */
    String                   strDotViewName;

    /**
     * Local cache directory made of temp path, job ID and FrameBmp; a page image lives below it at
     * the page number, then the file name.
     */
    String                   strCachePath;
    /**
     * The last page index cached
     */
    private int              nCachedPage;

    /**
     * Split pane with the navigation pane on the left and the tabbed views on the right.
     */
    private JSplitPane contentPane;
    /**
     * Toolbar at the top; enableScreenDotMode repaints it after changing its buttons' enabled
     * state.
     */
    private JToolBar ctrlBar;

    private JButton aboutBtn;
    private JButton resetBtn;

    /**
     * Toggle that flips the shown image left to right on each press; while it is selected the move
     * and zoom tools are disabled.
     */
    private JToggleButton mirrorBtn;

    /**
     * Rotation choices; rotateList_itemStateChanged turns indexes 0 to 3 into angles 0, 270, 180
     * and 90.
     */
    public JComboBox rotateList;

    /**
     * Separation choices built from the plate mask; a combo index is turned into a plane index
     * through selectIndexToPlaneIndex.
     */
    private JComboBox separationList;

    private JButton pageReplaceBtn;

    /**
     * Toggle that enters or leaves screen-dot mode; previewTab_stateChanged enables it only while
     * the page view tab is selected.
     */
    private JToggleButton screenDotBtn;
    private JToggleButton handtoolBtn;

    private JToggleButton zoominBtn;
    private JToggleButton zoomoutBtn;

    private JButton closeBtn;

    /**
     * Maps separation combo index to plane index; slot 0 is the composite, so a plate mask of 0x5
     * gives [0, 1, 3] for composite, cyan and yellow.
     */
    private int[] selectIndexToPlaneIndex;

    /**
     * Navigation pane with page icons; it loads icons for a page block and can replace the icon of
     * one page.
     */
    private PreviewNaviPane leftPanel;
    private JPanel rightPane;
    /**
     * Tab 0 holds the page view and tab 1 the screen-dot view; code in this class selects, enables
     * and decorates tabs by these two indexes.
     */
    private JTabbedPane previewTab;
    ThumbViewPane thumbViewPane;
    DotViewPane dotViewPane;
    private StatusBar statusBar;

    //cursor control state
    boolean iszoomin;
    /**
     * Tool state flags with package visibility; this class sets them from the toggles, clears them
     * on resets, and enableScreenDotMode sets them again for toggles that stay selected.
     */
    boolean iszoomout;
    boolean ismagnifer;
    /**
     * True while the hand tool is on; screenDotBtn_actionPerformed reads it to decide whether the
     * page image must be reloaded before screen mode.
     */
    boolean isMove;
    /**
     * Set back to zero on reset, separation change, screen-mode entry and preview reset.
     */
    int zoomclickcount;
    /**
     * Radians of the last relative rotation drawn by rotateList_itemStateChanged, e.g. about
     * 1.5708 for a 90 degree turn.
     */
    double nRadian;
    /**
     * Image last read by getThumbnailImageData or fetched by doReplacePage; getThumbnailImageData
     * clears it first, so a failed read leaves it null.
     */
    BufferedImage bitemp;

    /**
     * Create a new PreviewFrame.
     *
     * @param jobManager
     *                   The job manager.
     * @param strTitle
     *                   The frame title.
     */
    public PreviewFrame(JobManager jobManager,String strTitle)
    {
        super(strTitle);
        this.jobManager=jobManager;
        framework = jobManager.framework;
        this.strTitle = strTitle;
        // isInit stays false until jbInit has built the widgets, so item events fired while the
        // combo boxes are filled are ignored.
        isInit = false;
        nAngle = 0;
        nSeparationIndex = 0;
        nCachedPage = 0;
        simpleJob = null;
        strDotViewName = "";
        iszoomin = false;
        iszoomout = false;
        ismagnifer = true;
        isMove = false;
        zoomclickcount = 0;
        nRadian = 0;

        // The resource icon is cast to ImageIcon; a resource of another Icon type would throw
        // ClassCastException here.
        setIconImage(((ImageIcon) framework.getResIcon("logo32")).getImage());

        //create the preview progress dialog and task
        task = new PreviewLoadTask(this);
        // The timer is created stopped; loadData starts it, and TimerListener stops it once the
        // task ends, fails or is cancelled.
        timer = new Timer(ONE_SECOND, new TimerListener());
        // One progress dialog is created here and reused by each loadData call.
        previewProgressDlg = new PreviewLoadDlg(framework, framework.getResString("Preview.progress.title"));

        // A failure while building widgets is only printed; construction goes on and the frame is
        // still marked ready.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // From here on the rotate and separation listeners act on events; adding the first combo
        // item in setLocalization selects it and fires an item event that must be ignored.
        isInit=true;
    }


    /**
     * Set the status information.
     * @param nStatusIndx The status bar index, the valid value is 0, 1, 2.
     * @param icon The new status icon
     * @param strStatus The new status information
     */
    public void setStatusInfo(int nStatusIndx,Icon icon,String strStatus)
    {
        // Index 0, 1 and 2 choose the left, middle and right fields; any other value changes
        // nothing.
        if (nStatusIndx == 0)
            statusBar.setLeftStatus(icon, strStatus);
        else if (nStatusIndx == 1)
            statusBar.setMiddleStatus(icon, strStatus);
        else if (nStatusIndx == 2)
            statusBar.setRightStatus(icon, strStatus);
    }

    /**
     * Set the status information.
     * @param nStatusIndx The status bar index, the valid value is 0, 1, 2.
     * @param strStatus The new status information
     */
    public void setStatusInfo(int nStatusIndx,String strStatus)
    {
        // Same index rule as above, but only the text setter of the chosen field is called.
        if (nStatusIndx == 0)
            statusBar.setLeftStatusText(strStatus);
        else if (nStatusIndx == 1)
            statusBar.setMiddleStatusText(strStatus);
        else if (nStatusIndx == 2)
            statusBar.setRightStatusText(strStatus);
    }

    /**
     * Set the status information.
     * @param nStatusIndx The status bar index, the valid value is 0, 1, 2.
     * @param icon The new status icon
     */
    public void setStatusInfo(int nStatusIndx,Icon icon)
    {
        // Same index rule as above, but only the icon setter of the chosen field is called.
        if (nStatusIndx == 0)
            statusBar.setLeftStatusIcon(icon);
        else if (nStatusIndx == 1)
            statusBar.setMiddleStatusIcon(icon);
        else if (nStatusIndx == 2)
            statusBar.setRightStatusIcon(icon);


    }

    /**
     * Set the simple job information for the preview function.
     *
     * @param strJobUrl
     *            The job url.
     * @param simpleJob
     *            The job information.
     */
    public void setSimpleJob(String strJobUrl, BaseSimpleJob simpleJob)
    {
        // Keeps the part before the first '/', so "preview/1234" gives "preview"; a URL without
        // '/' makes indexOf return -1 and substring throw.
        strPreviewMapUrl = strJobUrl.substring(0, strJobUrl.indexOf('/'));
        if (framework.getFakeMode())
            this.strJobUrl = strJobUrl;
        else
        {
            //The preview needs the full url path
            StringBuffer strUrlBuf = new StringBuffer();
            strUrlBuf.append("http://").append(framework.getServerIPAddress()).append('/');
            strUrlBuf.append(strJobUrl);
            this.strJobUrl = strUrlBuf.toString();
        }

        this.simpleJob = simpleJob;

        // The job name is appended to the title given at construction, so opening another job does
        // not stack names in the title.
        setTitle(strTitle + "  " + simpleJob.getJobName());

        //in fake mode, fill in test job information
        if (framework.getFakeMode())
        {
            // Fake mode overwrites the job with fixed test values; page size and resolution use
            // the "W*H" form that calSlideBoxPos splits on '*'.
            simpleJob.setJobID(1234L);
            simpleJob.setPageNumber(23);
            simpleJob.setJobPageSize("9921*14031");
            simpleJob.setJobResolution("600*600");
        }

        // Enabled only when isPageReplaceEnable accepts this job's status, fixed page size and
        // queue.
        pageReplaceBtn.setEnabled(isPageReplaceEnable());

        //generate the default dot view image file name,
        strDotViewName = String.valueOf(framework.getUserID());
        strDotViewName += DOTSUFFIX_JPG;

        //generate the image cache path, format is temp path + job id + FrameBmp
        StringBuffer strBuf = new StringBuffer();
        // With temp path "/tmp" and job 1234 this gives "/tmp/1234/FrameBmp", joined with the
        // platform separator.
        strBuf.append(framework.getTempPath()).append( File.separator);
        strBuf.append(simpleJob.getJobID());
        strBuf.append( File.separator).append(FRAMEBMP);
        strCachePath = strBuf.toString();

        //Do some initialization and synchronization here
        removeData(); //remove invalid cache data
        // removeData above has just deleted the job directory, the parent of the cache path, so
        // images left from an earlier preview of this job are dropped before the directory is made
        // again.
        File tempFile = null;
        // mkdirs also creates the missing job ID directory; its result is not checked.
        if (!FileTools.isDirectoryExist(strBuf.toString()))
        {
            //need to create the directory
            tempFile = new File(strBuf.toString());
            tempFile.mkdirs();
        }

        // Rebuilds the separation list from this job's plate mask; until now it held all four
        // plates.
        resetColorListFromPlateMask();

    }

    /**
     * Get the preview job ID.
     * @return The job ID.
     */
    public long getJobID()
    {
        // Needs a job set by setSimpleJob; after resetPreview simpleJob is null and this throws
        // NullPointerException.
        return simpleJob.getJobID();
    }

    public long getJobframeID()
    {
        return simpleJob.getJobframebmpID();
    }



    /**
     * Get the preview map directory relative path.
     * @return The relative path.
     */
    public String getPreviewMapPath()
    {
        return strPreviewMapUrl;
    }

    /**
     * Get the preview job page number.
     * @return The page number.
     */
    public int getPageNumber()
    {
        return simpleJob.getPageNumber();
    }

    /**
     * Get the dot view file name.
     * @return The dot view file name.
     */
    public String getDotViewFileName()
    {
        return strDotViewName;
    }

    /**
     * Get the active page index, from 1 to the page number.
     * @return The page index.
     */
    public int getPageIndex()
    {
        // Reports 0 while the page view holds no image, so requests that send this as the page ID
        // send 0 in that case.
        int nPageIndex = 0;
        if (!thumbViewPane.isEmpty())
        {
            nPageIndex = thumbViewPane.getPageNumber();
        }

        return nPageIndex;
    }
    public long getQueID()
    {
        return simpleJob.getJobQueue();
    }

    /**
     * Expects a selected item; the combo index is mapped to a plane index, e.g. index 1 with mask
     * 0x2 gives plane 2, magenta.
     */
    public int getSepID()
    {
        int nSepID = 0;
        int nIndex = separationList.getSelectedIndex();
        //convert the selected index to the plane index
            nSepID = selectIndexToPlaneIndex[nIndex];
        return nSepID;
    }
    /**
     * Maps the current plane to its image file name; any plane outside 0 to 4 falls back to the
     * composite name.
     */
    public String getSepName()
    {
        String strSepName = "";
        int nIndex =getSepID();
        switch(nIndex)
        {
        case FULL_INDEX:
            strSepName=FULL_JPG;
            break;
        case CYAN_INDEX:
            strSepName=CYAN_JPG;
            break;
        case MAGENTA_INDEX:
            strSepName = MAGENTA_JPG;
            break;
        case YELLOW_INDEX:
            strSepName = YELLOW_JPG;
            break;
        case BLACK_INDEX:
            strSepName = BLACK_JPG;
            break;
        default:
            strSepName = FULL_JPG;
            break;
        }
        return strSepName;
    }

    /**
     * Check whether the job is processing (job status 0).
     * @return true if the job is processing.
     */
    public boolean isProcessing()
    {
        boolean isRet=false;

        if(simpleJob.getJobStatus()==0)
        {
            isRet=true;
        }

        return isRet;
    }

    /**
     * Judge the page replace function is enable or not
     * default as false, set to true only if following conditions is true:
     * 1. job status is 2
     * 2. fixedpagesize
     * 3. job queue is 1
     */
    public boolean isPageReplaceEnable()
    {
        boolean isRet=false;
        // The null check lets setToolBarStatus and enableScreenDotMode call this after
        // resetPreview has cleared the job.
        if ((simpleJob!=null)&&(simpleJob.getJobStatus()==2) && simpleJob.isFixedpagesize() && (simpleJob.getJobQueue()==1))
        {
            isRet=true;
        }

        return isRet;
    }

    public String getCachePath()
    {
        return strCachePath;
    }

    /**
     * true hides the frame so it can be shown again, false disposes it; both send the close
     * request and clear preview data and cache.
     */
    public void closeWindow( boolean isVisible )
    {
        closeBtn_actionPerformed(null, isVisible);
    }

    /**
     * Reset the preview frame, will clear all information.
     */
    public void resetPreview()
    {
        // The views are cleared before setToolBarStatus runs, so it finds an empty page view and
        // disables the image controls.
        statusBar.clearStatus(); // Clear status bar

        leftPanel.clear();
        thumbViewPane.clear();
        dotViewPane.clear();

        resetToolBar4Job();

        setToolBarStatus();

        // From here methods that read simpleJob need setSimpleJob again; strCachePath is kept, so
        // removeData can still find the cache.
        strJobUrl = "";
        simpleJob = null;
        strDotViewName = "";

        nCachedPage = 0;
        nAngle = 0;
        nSeparationIndex = 0;
        zoomclickcount = 0;
    }

    /**
     * Clear memory image data and tool bar info, keeping the current job and job url.
     */
    public void refreshPreview()
    {
        // Same clearing as resetPreview, but the job, its URL, the dot-view name and the zoom
        // count stay, so loadData can run again for the same job.
        statusBar.clearStatus();

        leftPanel.clear();
        thumbViewPane.clear();
        dotViewPane.clear();

        resetToolBar4Job();

        setToolBarStatus();

        nCachedPage = 0;
        nAngle = 0;
        nSeparationIndex = 0;
    }


    /**
     * Erase the Preview product
     */
    public boolean removeData()
    {
        // The job directory, parent of strCachePath, is deleted as a whole; strCachePath must
        // already be set, since new File with a null path throws NullPointerException.
        boolean isRet = true;

        File pathFile = new File(strCachePath);
        pathFile = pathFile.getParentFile();

        // A missing directory counts as success.
        if (pathFile.exists())
        {
            isRet = FileTools.removeFiles(pathFile);
        }

        return isRet;
    }

    /**
     * Load and ready the preview data
     */
    public boolean loadData()
    {
        // Starts with the first block, pages 1 to PAGE_STEP.
        return loadData(1);
    }

    /**
     * Load and ready the preview data
     */
    public boolean loadData(int nStartPageIndex)
    {
        boolean isRet = false;

        // For any block but the first, the job manager is asked for a device preview of the job's
        // queue from that page before the load starts.
        if (nStartPageIndex != 1)//not the first page
        {
            jobManager.devicePreviewJob(simpleJob.getJobQueue(), nStartPageIndex);
        }

        // Recorded before the range check; TimerListener loads this page when the task finishes
        // and then moves the value to the block's last page.
        nCachedPage = nStartPageIndex;
        int nPageNumber = getPageNumber();
        // A start past the last page loads nothing.
        if (nStartPageIndex > nPageNumber) {
            return false;
        }
        // Start 11 with 23 pages ends at 20; start 21 gives 30, clamped to 23.
        int nEndPageIndex = nStartPageIndex + PAGE_STEP - 1;
        if (nEndPageIndex > nPageNumber) {
            nEndPageIndex = nPageNumber;
        }
        // The task is reset before its new range is set and it is started; the timer then polls it
        // once a second.
        task.reset();
        task.setPageRange(nStartPageIndex, nEndPageIndex);

        task.go();
        timer.start();

        // The dialog starts at zero with the task's first message; TimerListener updates both
        // while the task runs.
        previewProgressDlg.setProgress(0);
        previewProgressDlg.setNote(task.getMessage());

        // Once showDialog returns, the frame is shown unless the user cancelled, in which case it
        // is hidden.
        previewProgressDlg.showDialog(this);
        //ok clicked
        if (!previewProgressDlg.isCanceled()) {
            show();
        } else {
            hide();
        }


        return isRet;
    }

    /**
     * Get the resolution,size and thumbnail of the new page
     * Get the thumbnail view of preview
     */
    public boolean getPreviewData(int nPageIndex)
    {
        // A page past the last page is refused; otherwise the icons for that page are loaded
        // first, and only if that works are the page image and toolbar state updated.
        boolean isRet = false;
        //Page count is enough or not, invoked getPageNumber() method
        if (nPageIndex > getPageNumber()) {
            return false;
        }

        isRet = leftPanel.getIconList(nPageIndex);
        if (isRet)
        {
            getThumbViewData(nPageIndex);

            setToolBarStatus();
        }

        return isRet;
    }

    /**
     * Get the thumbnail view of preview
     */
    public boolean getThumbViewData(int nPageIndex)
    {
        // The toolbar is reset before any check, so selections return to their defaults even when
        // the page is not reloaded.
        boolean isRet = false;

        resetToolBar4Page();

        if (nPageIndex > getPageNumber()) {
            return false;
        }

        // The page already shown is not loaded again.
        if (!thumbViewPane.isEmpty() && (nPageIndex == thumbViewPane.getPageNumber())) {
            return false;
        }

        // Shows the composite image of the page, from the cache or from the server.
        getThumbnailImageData(nPageIndex, FULL_JPG);

        return isRet;
    }

    /**
     * Request the screen dot image of the given rectangle from the server and show it
     * in the dot view panel.
     */
    public boolean getScreenViewData(int nPosX, int nPosY, int nWidth, int nHeight)
    {
        // The result is true once an image read was tried without an exception; a server error or
        // a failed connection shows a dialog and gives false.
        boolean isRet = false;
        String strScreenDataUrl = null;
        AccessUrl accessUrl = new AccessUrl();
        LinkedList list = new LinkedList();
        UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "screenpreview");
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("queueid", String.valueOf(simpleJob.getJobQueue()));
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("jobid", String.valueOf(getJobID()));

        list.add(keyPair);
        keyPair = new UrlGetKeyPair("pageid", String.valueOf(getPageIndex()));
        list.add(keyPair);

        keyPair = new UrlGetKeyPair("sepid", String.valueOf(getSepID()));
        list.add(keyPair);

        StringBuffer strRect = new StringBuffer();
        // The rectangle is sent as four space-separated numbers, so (100, 200, 800, 600) becomes
        // "100 200 800 600".
        strRect.append(nPosX).append(' ').append(nPosY).append(' ');
        strRect.append(nWidth).append(' ').append(nHeight);
        keyPair = new UrlGetKeyPair("rect", strRect.toString());
        list.add(keyPair);

        // "id" carries the framework's combined ID, as in every request sent by this class.
        keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
        list.add(keyPair);
        String strUrl;
        // getUrlParam joins the server address, the page path and the key pairs into the request
        // URL.
        strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                                                 "fpsWebServer/jobManager.aspx", list);

        String strRet = "";
        long lRet = ServerConstants.SERVER_VALID_ACTION;
        //for Test mode
        if (framework.getFakeMode()) {
            strRet = fakeScreenViewMethod();
            lRet = ServerConstants.VALID_REQUEST;
        }
        //for Normal mode
        else {
            strRet = accessUrl.ReadUrl(strUrl, true);
            lRet = accessUrl.getAccessResult();
        }
        // With tracing on and screen-view tracing chosen, the decoded request URL is logged.
        if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_ScreenView()) {
            StringBuffer strTraceBuf = new StringBuffer();
            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }

        //check the http link is normal or not
        if (lRet == ServerConstants.VALID_REQUEST) {
            //check the return string
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            // The reply form is "status=<code>&value=<segment>": the text after the first '=' is
            // taken, and if it holds another '=' the segment is what follows it and the status is
            // cut at '&'; "status=12&value=img/7" gives "12" and "img/7".
            String strIniSegment = null;

            int nNextIndex = strStatus.indexOf("=");
            if (nNextIndex != -1) {
                strIniSegment = strStatus.substring(nNextIndex + 1);
                strStatus = strStatus.substring(0, strStatus.indexOf("&"));
            }
            // A status that is not a decimal number throws NumberFormatException, which this
            // method does not catch.
            long lStatus = Long.parseLong(strStatus);

            if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_ScreenView()) {
                StringBuffer strTraceBuf = new StringBuffer();
                // The status is traced in upper-case hexadecimal, so 255 is logged as "FF".
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").
                        append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }

            //Normal Response
            if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
                // In fake mode the segment is a local file path; otherwise the image URL is built
                // from the server address, the segment, the dot-view file name and a timestamp.
                if (framework.getFakeMode())
                {
                    strScreenDataUrl=strIniSegment;
                }
                else
                {
                    StringBuffer strScreenUrlBuf = new StringBuffer();
                    strScreenUrlBuf.append("http://").append(framework.getServerIPAddress()).append('/');
                    strScreenUrlBuf.append(strIniSegment).append('/').append(getDotViewFileName());
                    strScreenUrlBuf.append("?").append(System.currentTimeMillis()); //timestamp avoids a cached image
                    strScreenDataUrl = strScreenUrlBuf.toString();
                }

                if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_ScreenView()) {

                    framework.printInfo(strIniSegment);
                }

                //Select the image from the url
                if ((strScreenDataUrl != null) && (strScreenDataUrl.length() > 1))
                {
                    // The old dot image is cleared before the read, so a failed read leaves the
                    // view empty.
                    dotViewPane.clear();
                    try
                    {
                        BufferedImage bi = null;
                        if (framework.getFakeMode())
                            bi = ImageIO.read(new File(strScreenDataUrl));
                        else
                            bi = ImageIO.read(new URL(strScreenDataUrl));

                        // Only an image with a positive width and height replaces the view and
                        // switches to tab 1.
                        if ((bi != null) && (bi.getWidth() > 0)&& (bi.getHeight() > 0))
                        {
                            dotViewPane.setBufferImage(bi);
                            previewTab.setSelectedIndex(1); //switch to dot view panel
                        }
                        isRet = true;
                    }
                    catch (MalformedURLException me)
                    {
                        // Each read failure is printed, then logged through printInfo with level 1
                        // and a message for its kind, and the method reports false.
                        me.printStackTrace();
                        StringBuffer strErrBuf = new StringBuffer();
                        strErrBuf.append(strScreenDataUrl).append("\t").
                                append(framework.getResString("PM.image.read.badurl"));
                        framework.printInfo(strErrBuf.toString(), 1);
                        isRet = false;
                    }
                    catch (IOException ie)
                    {
                        ie.printStackTrace();
                        StringBuffer strErrBuf = new StringBuffer();
                        strErrBuf.append(strScreenDataUrl).append("\t").
                                append(framework.getResString("PM.image.read.badio"));
                        framework.printInfo(strErrBuf.toString(), 1);
                        isRet = false;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        StringBuffer strErrBuf = new StringBuffer();
                        strErrBuf.append(strScreenDataUrl).append("\t").
                                append(framework.getResString("PM.image.read.unknow"));
                        framework.printInfo(strErrBuf.toString(), 1);
                        isRet = false;
                    }
                }
            }
            //Error Response
            else {
                // A missing job gets its own message; any other error code gets the generic
                // unknown-request message.
                long errCode = Long.parseLong(strStatus);
                if (errCode == ServerConstants.E_JOB_NOTEXIST) {
                    DialogPane.showMessageDialog(framework, framework.getResString("JM.action.job.notexist"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);
                }
                else {
                    DialogPane.showMessageDialog(this, framework.getResString("Word.web.req.unknown"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);
                }

                return false;
            }
        }
        //Web error, link fail.
        else {
            // The server could not be reached or the request failed at the HTTP level.
            DialogPane.showMessageDialog(this, framework.getResString("Word.web.connect.err"),
                                         framework.getResString("Message.Err"),
                                         JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return isRet;
    }

    private void jbInit() throws Exception
    {
        ctrlBar = new JToolBar();
        // Client properties mark the bar as a toolbar, not a preview toolbar, and record whether
        // the language is Japanese; nothing in this class reads them back.
        ctrlBar.putClientProperty("istoolbar",Boolean.TRUE);
        ctrlBar.putClientProperty("istoolbarpreview",Boolean.FALSE);

        if(!framework.isJapanese())
            ctrlBar.putClientProperty("isjapan",Boolean.FALSE);
        else
            ctrlBar.putClientProperty("isjapan",Boolean.TRUE);


        /**
         * create the about button
         */
        aboutBtn = new JButton();
        // Each toolbar button is flagged through a client property and painted without a focus
        // ring; its listener only forwards to the matching handler.
        aboutBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        aboutBtn.setFocusPainted(false);
        aboutBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                aboutBtn_actionPerformed(e);
            }
        });

        /**
         * create the reset button
         */
        resetBtn = new JButton();
        resetBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);

        resetBtn.setFocusPainted(false);
        resetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                resetBtn_actionPerformed(e);
            }
        });

        /**
         * create the mirror button
         */
        mirrorBtn = new JToggleButton();
        mirrorBtn.setBorder(null);
        mirrorBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        mirrorBtn.setFocusPainted(false);
        mirrorBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mirrorBtn_actionPerformed(e);
            }
        });

        /**
         * create the rotate combobox
         */
        rotateList = new JComboBox();
        // The rotate box gets a wider maximum size under the Aqua look.
        if (framework.isMacOSX_Aqua())
            rotateList.setMaximumSize(new Dimension(180, 36));
        else
            rotateList.setMaximumSize(new Dimension(160, 36));
        // A selection change fires one event for the deselected item and one for the selected; the
        // handler ignores the second because the angle no longer differs.
        rotateList.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                rotateList_itemStateChanged(e);
            }
        });

        /**
         * create the separation list
         */
        separationList = new JComboBox();
        if (framework.isMacOSX_Aqua())
            separationList.setMaximumSize(new Dimension(160, 36));
        else
            separationList.setMaximumSize(new Dimension(140, 36));
        // As with rotation, the second event of a change is ignored because the plane index
        // already matches.
        separationList.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                separationList_itemStateChanged(e);
            }
        });


        /**
         * create the page replace button
         */
        pageReplaceBtn = new JButton();
        pageReplaceBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        pageReplaceBtn.setFocusPainted(false);
        pageReplaceBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pageReplaceBtn_actionPerformed(e);
            }
        });

        /**
         * create the screen dot button
         */
        screenDotBtn = new JToggleButton();
        screenDotBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        screenDotBtn.setBorder(null);
        screenDotBtn.setFocusPainted(false);
        screenDotBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                screenDotBtn_actionPerformed(e);
            }
        });

        /**
         * create the hand tool button
         */

        handtoolBtn = new JToggleButton();
        handtoolBtn.setBorder(null);
        handtoolBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        handtoolBtn.setFocusPainted(false);
        handtoolBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handtoolBtn_actionPerformed(e);
            }
        });

        /**
         * create the ZoomIn button
         */
        zoominBtn = new JToggleButton();
        zoominBtn.setBorder(null);
        zoominBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        zoominBtn.setFocusPainted(false);
        zoominBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zoominBtn_actionPerformed(e);
            }
        });

        /**
         * create the ZoomOut button
         */
        zoomoutBtn = new JToggleButton();
        zoomoutBtn.setBorder(null);
        zoomoutBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        zoomoutBtn.setFocusPainted(false);
        zoomoutBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zoomoutBtn_actionPerformed(e);
            }
        });

        /**
         * create the close button
         */

        closeBtn = new JButton();
        closeBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        closeBtn.setFocusPainted(false);
        closeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeBtn_actionPerformed(e);
            }
        });

        /**
         * add wedgit to ctrlBar
         */
        ctrlBar.setOpaque(true);
        // The bar is fixed in place; separators group job buttons, image controls, the hand tool,
        // the zoom tools and close.
        ctrlBar.setFloatable(false);
        ctrlBar.add(aboutBtn, null);
        ctrlBar.add(resetBtn, null);
        ctrlBar.addSeparator();
        ctrlBar.add(mirrorBtn, null);
        ctrlBar.addSeparator();
        ctrlBar.add(rotateList, null);
        ctrlBar.add(separationList, null);
        ctrlBar.add(pageReplaceBtn, null);
        ctrlBar.add(screenDotBtn, null);
        ctrlBar.addSeparator();
        ctrlBar.add(handtoolBtn,null);
        ctrlBar.addSeparator();
        ctrlBar.add(zoominBtn,null);
        ctrlBar.addSeparator();
        ctrlBar.add(zoomoutBtn,null);
        ctrlBar.addSeparator();
        ctrlBar.add(closeBtn, null);

        // Minimum, maximum and preferred size are all 1024 by 56, so the layout keeps the bar at
        // that size.
        ctrlBar.setMinimumSize(new Dimension(1024, 56));
        ctrlBar.setMaximumSize(new Dimension(1024, 56));
        ctrlBar.setPreferredSize(new Dimension(1024, 56));

        // The panes get this frame and can call back into it.
        leftPanel = new PreviewNaviPane(this);
        statusBar = new StatusBar();

        thumbViewPane = new ThumbViewPane(this);
        dotViewPane = new DotViewPane(this);


        previewTab = new JTabbedPane();

        previewTab.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        previewTab.setRequestFocusEnabled(false);

        Icon thumbViewIcon = null;
        Icon dotViewIcon = null;
        thumbViewIcon = framework.getResIcon("color16");
        dotViewIcon = framework.getResIcon("screendot16");

         // Tab order matters: tab 0 is the page view and tab 1 the dot view, the indexes used by
         // setSelectedIndex, setEnabledAt and setIconAt.
         previewTab.addTab(framework.getResString("Preview.thumb.thumbViewPane"), thumbViewIcon, thumbViewPane, framework.getResString("Preview.thumb.tip"));
         previewTab.addTab(framework.getResString("Preview.thumb.dotViewPane"), dotViewIcon, dotViewPane, framework.getResString("Preview.dot.tip"));

        // Switching tabs enables the screen-dot button on the page view and disables it on the dot
        // view.
        previewTab.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                previewTab_stateChanged(e);
            }
        });

        rightPane = new JPanel(new BorderLayout());
        rightPane.add(previewTab, BorderLayout.CENTER);

        /**
         * the center pane
         */
        contentPane = new JSplitPane();

        // The divider is 10 pixels wide at 140 pixels from the left, can be collapsed with one
        // click, and relayout happens only when it is released.
        contentPane.setContinuousLayout(false);
        contentPane.setOneTouchExpandable(true);
        contentPane.setDividerSize(10);
        contentPane.setDividerLocation(140);

        contentPane.add(leftPanel, "left");
        contentPane.add(rightPane, "right");

        // The window's close box does nothing by itself; the listener below routes it to the close
        // handler, which notifies the server, saves size and position and clears the cache.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                frame_windowClosing(e);
            }
        });
        // Toolbar on top, split pane in the centre, status bar at the bottom.
        getContentPane().add(ctrlBar, BorderLayout.NORTH);
        getContentPane().add(contentPane, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        // Must run last: it sets icons on the buttons and on tab 0, which exist only from here.
        setLocalization();
    }


    private void setLocalization()
    {
        // Kept apart from the toolbar icons; separationList_itemStateChanged puts these on tab 0.
        colorIcon = framework.getResIcon("color16");
        cyanIcon = framework.getResIcon("cyan16");
        magentaIcon = framework.getResIcon("magenta16");
        yellowIcon = framework.getResIcon("yellow16");
        blackIcon = framework.getResIcon("black16");


        screenDotBtn.setIcon(framework.getResIcon("screendot24"));
        mirrorBtn.setIcon(framework.getResIcon("mirror24"));
        aboutBtn.setIcon(framework.getResIcon("jobinfo24"));
        resetBtn.setIcon(framework.getResIcon("reset24"));
        closeBtn.setIcon(framework.getResIcon("close24"));

        handtoolBtn.setIcon(framework.getResIcon("handtool"));
        zoominBtn.setIcon(framework.getResIcon("zoomin"));
        zoomoutBtn.setIcon(framework.getResIcon("zoomout"));

        pageReplaceBtn.setIcon(framework.getResIcon("replace24"));

        screenDotBtn.setToolTipText(framework.getResString("Preview.tb.screen"));
        mirrorBtn.setToolTipText(framework.getResString("Preview.tb.mirror"));
        aboutBtn.setToolTipText(framework.getResString("Preview.tb.jobinfo"));
        resetBtn.setToolTipText(framework.getResString("Preview.tb.reset"));
        closeBtn.setToolTipText(framework.getResString("Preview.tb.close"));
        pageReplaceBtn.setToolTipText(framework.getResString("Preview.tb.replace"));

        handtoolBtn.setToolTipText(framework.getResString("Preview.tb.handtool"));
        zoominBtn.setToolTipText(framework.getResString("TPL.dt.zoomin"));
        zoomoutBtn.setToolTipText(framework.getResString("TPL.dt.zoomout"));


        // Item order fixes the index-to-angle mapping in rotateList_itemStateChanged; adding the
        // first item selects it and fires an event, ignored because isInit is still false.
        rotateList.setRenderer(new ListRender());
        rotateList.addItem(new ListRenderObject(framework.getResString("TPL.dt.rotate.none"),
                                                framework.getResIcon("rotate0_24")));

        rotateList.addItem(new ListRenderObject(framework.getResString("TPL.dt.rotate.90"),
                                                framework.getResIcon("rotate90_24")));

        rotateList.addItem(new ListRenderObject(framework.getResString("TPL.dt.rotate.180"),
                                                framework.getResIcon("rotate180_24")));

        rotateList.addItem(new ListRenderObject(framework.getResString("TPL.dt.rotate.270"),
                                                framework.getResIcon("rotate270_24")));


        separationList.setRenderer(new ListRender());
        // No job is set yet, so this fills in all four plates.
        resetColorListFromPlateMask();
    }

    //rebuild the separation list from the job plate mask, all four plates when no job is set.
    private void resetColorListFromPlateMask()
    {
        // Bits 0 to 3 stand for cyan, magenta, yellow and black; with no job all four are assumed.
        int nMask = 0;
        if (simpleJob == null)
            nMask = 0xF;
        else
            nMask = simpleJob.getPlateMask();
        // One slot for the composite plus one per set bit; mask 0xA, magenta and black, gives 3.
        int nCount = 1;
        for (int i = 0; i < 4; i++)
        {
            if ((nMask & (1 << i)) > 0)
            {
                nCount++;
            }
        }
        selectIndexToPlaneIndex = new int[nCount];
        selectIndexToPlaneIndex[0] = 0;
        // The second pass fills from slot 1, storing bit position plus one, so mask 0xA gives [0,
        // 2, 4].
        nCount = 0;
        for (int i = 0; i < 4; i++)
        {
            if ((nMask & (1 << i)) > 0)
            {
                selectIndexToPlaneIndex[nCount++ + 1] = i + 1;
            }
        }

        // Clearing drops the selection to -1, which the separation handler ignores; adding the
        // first item then selects index 0, plane 0.
        separationList.removeAllItems();
        //gray job.
        if(nMask==0)
        {
            // A mask of 0 means a gray job: one item with the black icon, and the array holds just
            // [0].
            separationList.addItem(new ListRenderObject(framework.getResString("Preview.sep.gray"),
                                                        framework.getResIcon("black24")));

        }
        else
        {
            separationList.addItem(new ListRenderObject(framework.getResString("Preview.sep.composite"),
                                                        framework.getResIcon("color24")));

        }

        // Plane items are added in bit order, matching the slots filled above.
        if ((nMask & 0x01) == 0x01)
        {
            separationList.addItem(new ListRenderObject(framework.getResString("Preview.sep.cyan"),
                                                        framework.getResIcon("cyan24")));

        }
        if ((nMask & 0x02) == 0x02)
        {
            separationList.addItem(new ListRenderObject(framework.getResString("Preview.sep.magenta"),
                                                        framework.getResIcon("magenta24")));

        }
        if ((nMask & 0x04) == 0x04)
        {
            separationList.addItem(new ListRenderObject(framework.getResString("Preview.sep.yellow"),
                                                        framework.getResIcon("yellow24")));

        }
        if ((nMask & 0x08) == 0x08)
        {
            separationList.addItem(new ListRenderObject(framework.getResString("Preview.sep.black"),
                                                        framework.getResIcon("black24")));

        }

        // Tab 0 shows the black icon for a gray job and the color icon otherwise.
        if(nMask==0)
            previewTab.setIconAt(0,blackIcon);
        else
            previewTab.setIconAt(0,colorIcon);

    }


    private void setToolBarStatus()
    {
        // Image controls are enabled exactly when the page view holds an image.
        boolean isEnable = !thumbViewPane.isEmpty();
        aboutBtn.setEnabled(isEnable);
        resetBtn.setEnabled(isEnable);
        mirrorBtn.setEnabled(isEnable);
        rotateList.setEnabled(isEnable);
        separationList.setEnabled(isEnable);

        handtoolBtn.setEnabled(isEnable);
        zoominBtn.setEnabled(isEnable);
        zoomoutBtn.setEnabled(isEnable);

       // Page replace also needs the job conditions checked by isPageReplaceEnable.
       if(isPageReplaceEnable())
        pageReplaceBtn.setEnabled(isEnable);
       else
        pageReplaceBtn.setEnabled(false);



        screenDotBtn.setEnabled(isEnable);


        // Zoom flags are cleared while an image is shown and set while the view is empty.
        if(isEnable){
            iszoomin = false;
            iszoomout = false;
        }
        else{
            iszoomin = true;
            iszoomout = true;
        }
        // Tab 0 follows the page view; tab 1 is enabled only when the dot view holds an image.
        previewTab.setEnabledAt(0, isEnable);

        isEnable = !dotViewPane.isEmpty();
        previewTab.setEnabledAt(1, isEnable);
    }

    /**
     * Reset the tool bar status and selected value
     */
    void resetToolBar4Page()
    {
        // Changing the combo selections fires their listeners: a different plane makes
        // separationList_itemStateChanged load the composite, and a non-zero angle makes
        // rotateList_itemStateChanged turn the shown image back. Selecting toggles from code does
        // not run their action listeners, so the flags are cleared here as well.
        separationList.setSelectedIndex(0);
        rotateList.setSelectedIndex(0);
        mirrorBtn.setSelected(false);
        screenDotBtn.setSelected(false);
        handtoolBtn.setSelected(false);
        zoominBtn.setSelected(false);
        zoomoutBtn.setSelected(false);
        iszoomin = false;
        iszoomout = false;

        // Leaves screen-dot mode: tools enabled again, page tab selected, dot image dropped.
        enableScreenDotMode(false);
    }
    //initialize the job level tool bar status.

    void resetToolBar4Job()
    {
        // Same steps as resetToolBar4Page, used when the whole preview is reset or refreshed.
        separationList.setSelectedIndex(0);
        rotateList.setSelectedIndex(0);
        mirrorBtn.setSelected(false);
        screenDotBtn.setSelected(false);
        handtoolBtn.setSelected(false);
        zoominBtn.setSelected(false);
        zoomoutBtn.setSelected(false);
        iszoomin = false;
        iszoomout = false;

        enableScreenDotMode(false);
    }



    /**
     * In screen mode the job and image controls are disabled; leaving the mode enables them again.
     */
    private void enableScreenDotMode(boolean isScreenMode)
    {
        aboutBtn.setEnabled(!isScreenMode);
        resetBtn.setEnabled(!isScreenMode);
        mirrorBtn.setEnabled(!isScreenMode);
        rotateList.setEnabled(!isScreenMode);
        separationList.setEnabled(!isScreenMode);

        handtoolBtn.setEnabled(!isScreenMode);
        // On leaving, a tool toggle that is still selected gets its flag back, so that tool stays
        // active.
        if((handtoolBtn.isEnabled()) && (handtoolBtn.isSelected())){
            isMove = true;
        }

        zoominBtn.setEnabled(!isScreenMode);
        if((zoominBtn.isEnabled()) && (zoominBtn.isSelected())){
            iszoomin = true;
        }

        zoomoutBtn.setEnabled(!isScreenMode);
        if((zoomoutBtn.isEnabled()) && (zoomoutBtn.isSelected())){
            iszoomout = true;
        }

        // Page replace follows the mode only when the job allows it.
        if(isPageReplaceEnable())
            pageReplaceBtn.setEnabled(!isScreenMode);
        else
            pageReplaceBtn.setEnabled(false);


        //repaint the tool bars
        ctrlBar.repaint();
        // The navigation pane's toolbar follows the same state and is repainted.
        leftPanel.enableToolBar(!isScreenMode);
        leftPanel.painttoolbar();

        // Leaving the mode selects the page view; tab 1 is enabled and the slide box shown only
        // while in the mode.
        if(!isScreenMode)
            previewTab.setSelectedIndex(0);
        previewTab.setEnabledAt(1, isScreenMode);
        thumbViewPane.setSlideBoxVisible(isScreenMode);
        // Leaving the mode drops the dot image.
        if (!isScreenMode)
            dotViewPane.setBufferImage(null);
    }

    private void previewTab_stateChanged(ChangeEvent e)
    {
        // Screen-dot mode can only be toggled while the page view is the selected tab.
        if(previewTab.getSelectedComponent() == thumbViewPane)
        {
            screenDotBtn.setEnabled(true);
        }
        else
        {
            screenDotBtn.setEnabled(false);
        }
    }

    //add code region for screen preview.
    /**
    * Used when job is finished and print by fixed page size.
    */


    private void calSlideBoxPos()
    {
        // Needs a shown page image; without one nothing changes.
        BufferedImage bi = thumbViewPane.getBufferImage();
        if (bi == null)
            return;

        int nWidth = bi.getWidth();
        int nHeight = bi.getHeight();

        // The job page size in page pixels, in the form "W*H", e.g. "9921*14031".
        String strPageSize = simpleJob.getJobPageSize();
        int nIndex = strPageSize.indexOf('*');

        //Actual page size
        int nActualWidth = Integer.parseInt(strPageSize.substring(0, nIndex));
        int nActualHeight = Integer.parseInt(strPageSize.substring(nIndex + 1));

        String strRes = simpleJob.getJobResolution();
        nIndex = strRes.indexOf('*');

        Float.parseFloat(strRes.substring(0, nIndex));

        int nSlideWidth = 0;
        int nSlideHeight = 0;

        // Thumbnail pixels per page pixel; a 992 pixel wide thumbnail of a 9921 pixel wide page
        // gives about 0.09999.
        float fScaleFactorX = nWidth * 1f / nActualWidth;
        float fScaleFactorY = nHeight * 1f / nActualHeight;

        // A page narrower than 800 gets a box as wide as the thumbnail; otherwise 0.09999 times
        // 800 truncates to 79, and a result below 10 is raised to 10.
        if (nActualWidth < DOTSCREEN_WIDTH)
            nSlideWidth = nWidth;
        else
        {
            nSlideWidth = (int)(fScaleFactorX * DOTSCREEN_WIDTH);
            if (nSlideWidth < DOTSCREEN_MINIWIDTH)
                nSlideWidth = DOTSCREEN_MINIWIDTH;
        }
        // Height works the same: 1403 thumbnail pixels for 14031 page pixels gives about 0.09999,
        // times 600 truncates to 59.
        if (nActualHeight < DOTSCREEN_HEIGHT)
            nSlideHeight = nHeight;
        else
        {
            nSlideHeight = (int)(fScaleFactorY * DOTSCREEN_HEIGHT);
            if(nSlideHeight < DOTSCREEN_MINIHEIGHT)
                nSlideHeight= DOTSCREEN_MINIHEIGHT;
        }
        // The pane receives the full page size, the box size and both scale factors.
        thumbViewPane.resetSlideBox();
        thumbViewPane.setScreenImageSize(nActualWidth, nActualHeight);
        thumbViewPane.setSlideBoxSize(nSlideWidth, nSlideHeight);
        thumbViewPane.setSlideBoxScaleFactor(fScaleFactorX, fScaleFactorY);

        Dimension d = thumbViewPane.scroller.getViewport().getSize();
        Point p = thumbViewPane.scroller.getViewport().getViewPosition();

        // The box is centred in the visible part of the view: a viewport at x 0 and 600 wide with
        // a 79 wide box gives x 260.
        int nPosX = p.x + (d.width - nSlideWidth) / 2;
        int nPosY = p.y + (d.height - nSlideHeight) / 2;


        thumbViewPane.setSlideBoxLocation(nPosX, nPosY);
        thumbViewPane.setSlideBoxVisible(true);
    }

    /**
     * Used when job is finished and print by varied page size.
     */


    private void calSlideBoxPosofpagesize(int pagex,int pagey)
    {
        // Same sizing as calSlideBoxPos, but the page size comes from the caller, read from the
        // job's about data for the shown page.
        BufferedImage bi = thumbViewPane.getBufferImage();
        if (bi == null)
            return;

        int nWidth = bi.getWidth();
        int nHeight = bi.getHeight();

        //Actual page size
        int nActualWidth = pagex;
        int nActualHeight = pagey;

        int nSlideWidth = 0;
        int nSlideHeight = 0;

        // Scale factors as in calSlideBoxPos, thumbnail pixels over page pixels.
        float fScaleFactorX = nWidth * 1f / nActualWidth;
        float fScaleFactorY = nHeight * 1f / nActualHeight;

        if (nActualWidth < DOTSCREEN_WIDTH)
            nSlideWidth = nWidth;
        else
        {
            nSlideWidth = (int)(fScaleFactorX * DOTSCREEN_WIDTH);
            if (nSlideWidth < DOTSCREEN_MINIWIDTH)
                nSlideWidth = DOTSCREEN_MINIWIDTH;
        }
        if (nActualHeight < DOTSCREEN_HEIGHT)
            nSlideHeight = nHeight;
        else
        {
            nSlideHeight = (int)(fScaleFactorY * DOTSCREEN_HEIGHT);
            if(nSlideHeight < DOTSCREEN_MINIHEIGHT)
                nSlideHeight= DOTSCREEN_MINIHEIGHT;
        }
        thumbViewPane.resetSlideBox();
        thumbViewPane.setScreenImageSize(nActualWidth, nActualHeight);
        thumbViewPane.setSlideBoxSize(nSlideWidth, nSlideHeight);
        thumbViewPane.setSlideBoxScaleFactor(fScaleFactorX, fScaleFactorY);

        Dimension d = thumbViewPane.scroller.getViewport().getSize();
        Point p = thumbViewPane.scroller.getViewport().getViewPosition();

        // Centred in the visible viewport as in the fixed-size case.
        int nPosX = p.x + (d.width - nSlideWidth) / 2;
        int nPosY = p.y + (d.height - nSlideHeight) / 2;


        thumbViewPane.setSlideBoxLocation(nPosX, nPosY);
        thumbViewPane.setSlideBoxVisible(true);
    }

    //User interface event response, file menu

    /**
     * Show the about dialog.
     */
    private void aboutBtn_actionPerformed(ActionEvent e)
    {
        // Asks the server for the job's information as INI text and shows it in the job manager's
        // info dialog.
        AccessUrl       accessUrl=new AccessUrl();

        LinkedList     list = new LinkedList();
        UrlGetKeyPair  keyPair=new UrlGetKeyPair("action","about");
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("queueid", String.valueOf(simpleJob.getJobQueue()));
        list.add(keyPair);
        keyPair=new UrlGetKeyPair("jobid",String.valueOf(getJobID()));
        list.add(keyPair);
        keyPair=new UrlGetKeyPair("id",String.valueOf(framework.getCombineID()));
        list.add(keyPair);
        String strUrl;
        strUrl=ServerPageConstants.getUrlParam(framework.getServerIPAddress(),"fpsWebServer/jobManager.aspx",list);

        String strRet="";
        long lRet=ServerConstants.SERVER_VALID_ACTION;
        //for Test mode
        if(framework.getFakeMode()==true)
        {
            strRet=fakeAboutMethod(simpleJob.getJobQueue());
            lRet=ServerConstants.VALID_REQUEST;
        }
        //for Normal mode
        else
        {
            strRet=accessUrl.ReadUrl(strUrl,true);
            lRet=accessUrl.getAccessResult();
        }
        if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_About()) {
            StringBuffer strTraceBuf = new StringBuffer();
            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }

        //check the http link is normal or not
        if(lRet==ServerConstants.VALID_REQUEST)
        {
            //check the return string
            String strStatus=strRet.substring(strRet.indexOf("=")+1);
            // Same reply parsing as getScreenViewData: status before '&', segment after the second
            // '='.
            String strIniSegment=null;

            int nNextIndex=strStatus.indexOf("=");
            if(nNextIndex!=-1)
            {
                strIniSegment=strStatus.substring(nNextIndex+1);
                strStatus=strStatus.substring(0,strStatus.indexOf("&"));

            }
            // A status that is not a decimal number throws here, uncaught.
            long lStatus=Long.parseLong(strStatus);

            if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_About()) {
                StringBuffer strTraceBuf = new StringBuffer();
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }

            //Normal Response
            if(lStatus==ServerConstants.SERVER_VALID_ACTION)
            {
                // Only queues 1 and 2 open the info dialog; for other queues a valid reply shows
                // nothing.
                int  nQueID=simpleJob.getJobQueue();
                if( (nQueID==1) || (nQueID==2) ) {
                    // The segment is read as INI text into a print job object, which the info
                    // dialog then shows.
                    INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));
                    SimplePrintJob  simplePrintJob = new SimplePrintJob();
                    simplePrintJob.loadSavedInstance(iniFile);
                    jobManager.outputJobInfViewDlg.setSimplePrintJob(simplePrintJob);
                    jobManager.outputJobInfViewDlg.showDialog(this);
                }
                if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_About()) {
                    framework.printInfo(strIniSegment);
                }
            }
            //Error Response
            else
            {
                // A missing job gets its own message; other codes get the generic one.
                long errCode=Long.parseLong(strStatus);
                if(errCode == ServerConstants.E_JOB_NOTEXIST) { // Job not exist.

                    DialogPane.showMessageDialog(framework,
                                                 framework.getResString("JM.action.job.notexist"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);

                }else {
                    DialogPane.showMessageDialog(this,
                                                 framework.getResString("Word.web.req.unknown"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);
                }

            }
        }
        //Web error, link fail.
        else
        {
            DialogPane.showMessageDialog(this,
                                         framework.getResString("Word.web.connect.err"),
                                         framework.getResString("Message.Err"),
                                         JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * If the rotate angle not be zero,try to reset. Reset to the basic status
     */
    private void resetBtn_actionPerformed(ActionEvent e)
    {
        // Restores toolbar defaults and tool state, then reloads the composite of the shown page.
        resetToolBar4Page();

        zoomclickcount = 0;
        int nPageIndex = 0;

        ismagnifer = true;
        isMove=false;

        // Without a page image there is nothing to reload.
        if (thumbViewPane.isEmpty())
            return;

        nPageIndex = thumbViewPane.getPageNumber();
        getThumbnailImageData(nPageIndex,FULL_JPG);
    }

    /**
     * Made left-right-mirror printing re-configurator
     */
    private void mirrorBtn_actionPerformed(ActionEvent e)
    {
        // Relies on setToolBarStatus keeping this button disabled while no image is shown, since a
        // null image would throw.
        BufferedImage bi=thumbViewPane.getBufferImage();

        BufferedImage biMirror=new BufferedImage(bi.getWidth(),bi.getHeight() , BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d=biMirror.createGraphics();
        // The transform maps x to width minus x, so in a 100 pixel wide image column 0 lands at
        // the right edge; pressing again flips it back. The copy is plain RGB without alpha.
        g2d.drawRenderedImage(bi, new AffineTransform( -1, 0, 0, 1, bi.getWidth(), 0));
        g2d.dispose();
        thumbViewPane.setBufferImage(biMirror);
        // Move and zoom tools stay disabled while the mirror toggle is selected.
        if(mirrorBtn.isSelected()){
            handtoolBtn.setEnabled(false);
            zoominBtn.setEnabled(false);
            zoomoutBtn.setEnabled(false);
        }
        else{
            handtoolBtn.setEnabled(true);
            zoominBtn.setEnabled(true);
            zoomoutBtn.setEnabled(true);
        }
        // Requests a garbage collection for the replaced image buffer.
        System.gc();
    }

    private void pageReplaceBtn_actionPerformed(ActionEvent e) {
        // The dialog is created on first use and kept for later replacements.
        if (pageReplaceDlg == null)
            pageReplaceDlg = new PageReplaceDlg(this);

        // The page is reset to its plain composite before the dialog opens.
        resetBtn_actionPerformed(null);

        // A return value of 0 goes on to the replacement; other values do nothing.
        int nRetFlag = pageReplaceDlg.showDialog();
        //give the components time to refresh.
        try {
            // Sleeps 250 ms on the calling thread before the request starts.
            Thread.sleep(250);
        }
        catch (InterruptedException ie) {
            ie.printStackTrace();
        }

        if (nRetFlag == 0)
            doReplacePage();


    }

    private void doReplacePage() {
        boolean isValidRequest = false;

        // The source job, its frame bitmap ID and its page come from the dialog; the page shown
        // now is the one replaced.
        long nReplacedJobID = pageReplaceDlg.getReplacedJobID();
        long nReplacedJobframebmpID = pageReplaceDlg.getReplacedJobframebmpID();
        int nReplacedPageIndex = pageReplaceDlg.getReplacedPageIndex();

        int nOrigPageIndex = getPageIndex();
        long lOrigJobID = getJobID();

        getJobframeID();


        //Http access the request page replace on the server
        AccessUrl       accessUrl=new AccessUrl();
        LinkedList      list = new LinkedList();
        UrlGetKeyPair   keyPair = null;
        // The request carries the queue, the original job and page, and the replacing job and
        // page.
        keyPair=new UrlGetKeyPair("action","replacepageview");
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("queueid", String.valueOf(simpleJob.getJobQueue()));
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("originaljobid", String.valueOf(lOrigJobID));
        list.add(keyPair);
        keyPair=new UrlGetKeyPair("originalpageid",String.valueOf(nOrigPageIndex));
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("replacedjobid", String.valueOf(nReplacedJobID));
        list.add(keyPair);
        keyPair=new UrlGetKeyPair("replacedpageid",String.valueOf(nReplacedPageIndex));
        list.add(keyPair);

        keyPair=new UrlGetKeyPair("id",String.valueOf(framework.getCombineID()));
        list.add(keyPair);

        String strUrl;

        strUrl=ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                                               "fpsWebServer/jobManager.aspx",
                                               list);

        String strRet="";
        long lRet=ServerConstants.SERVER_VALID_ACTION;

        //for Test mode
        if(framework.getFakeMode()==true)
        {
            strRet = fakeReplacePageViewMethod();
            lRet = ServerConstants.VALID_REQUEST;
        }
        //for Normal mode
        else
        {
            strRet=accessUrl.ReadUrl(strUrl,true);
            lRet=accessUrl.getAccessResult();
        }
        if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_PageReplace()) {
            StringBuffer strTraceBuf = new StringBuffer();
            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }

        //check the http link is normal or not
        if(lRet==ServerConstants.VALID_REQUEST)
        {
            //check the return string
            String strStatus=strRet.substring(strRet.indexOf("=")+1);
            // The reply holds only a status; no value segment is read here.
            long lStatus=Long.parseLong(strStatus);

            if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_PageReplace()) {
                StringBuffer strTraceBuf = new StringBuffer();
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }

            //Normal Response
            if(lStatus==ServerConstants.SERVER_VALID_ACTION)
            {
                isValidRequest=true;
            }
            //Error Response
            else
            {
                long errCode=Long.parseLong(strStatus);
                // A page size mismatch between the jobs gets its own message, next to the
                // missing-job case.
                if(errCode==ServerConstants.E_JOB_NOTEXIST) { // Job not exist.

                    DialogPane.showMessageDialog(framework,
                                                 framework.getResString("JM.action.job.notexist"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);
                }else if(errCode==ServerConstants.E_JOB_SIZENOTMATCH) { // JobPageSize not match.

                    DialogPane.showMessageDialog(framework,
                                                 framework.getResString("JM.action.job.sizenotmatch"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);
                }else{
                    DialogPane.showMessageDialog(this,
                                                 framework.getResString("Word.web.req.unknown"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);
                }
                // Any error status ends the replacement before the cache is touched.
                return;

            }
        }
        //Web error, link fail.
        else
        {
            DialogPane.showMessageDialog(this,
                                         framework.getResString("Word.web.connect.err"),
                                         framework.getResString("Message.Err"),
                                         JOptionPane.ERROR_MESSAGE);
            return;
        }


        //If request is valid return, begin to update cache.
        if(isValidRequest)
        {
            StringBuffer strUrlBuf = new StringBuffer();
            if (!framework.getFakeMode()) {
                strUrlBuf.append("http://").append(framework.getServerIPAddress()).append('/');
                strUrlBuf.append(strPreviewMapUrl).append('/').append(FRAMEBMP);
                strUrlBuf.append('/').append(nReplacedJobframebmpID).append('/');
                strUrlBuf.append(nReplacedPageIndex).append('/');
            }
            else {
                strUrlBuf.append(strPreviewMapUrl).append(File.separator).append(lOrigJobID);

                strUrlBuf.append(File.separator).append(FRAMEBMP).append(File.separator);
                strUrlBuf.append(nReplacedPageIndex).append(File.separator);
            }

            // Pass 0 fetches icon.jpg for the navigation icon; pass 1 fetches full.jpg for the
            // page view.
            for (int i = 0; i < 2; i++) {
                String strUrlImage = null;
                String strFileName = null;
                if (i == 0) {
                    strUrlImage = strUrlBuf.toString();
                    strFileName = ICON_JPG;
                    strUrlImage += strFileName;
                }
                else {
                    strUrlImage = strUrlBuf.toString();
                    strFileName = FULL_JPG;
                    strUrlImage += strFileName;
                }

                BufferedImage bi = null;
                try {
                    if (framework.getFakeMode()) {
                        bi = ImageIO.read(new File(strUrlImage));
                    }
                    else {
                        bi = ImageIO.read(new URL(strUrlImage));
                    }
                    if ( (bi != null) && (bi.getWidth() > 0) && (bi.getHeight() > 0)) {
                        // The image is stored under the original page number, so later cache reads
                        // of that page return the replacement.
                        StringBuffer strImagePathBuf = new StringBuffer();
                        strImagePathBuf.append(strCachePath).append(File.separator).append(nOrigPageIndex
                            ).append(File.separator);
                        String strImageFile = strImagePathBuf.toString();
                        strImageFile += strFileName;
                        File iconFile = new File(strImageFile);
                        //If cache data exist erases it
                        if (iconFile.exists()) {
                            iconFile.delete();
                        }
                        //Write cache data to local file
                        if ( (bi != null) && (bi.getWidth() > 0) && (bi.getHeight() > 0)) {
                            ImageIO.write(bi, "jpg", new File(strImageFile));
                        }

                        //Alter the current showing page and thumbnail icon.
                        if (i != 0) {
                            // The new composite is shown at once.
                            bitemp = bi;
                            thumbViewPane.setBufferImage(bi);
                            //Replaced dot view page, remove all cached separation page.
                            for (int nSepIndex = 0; nSepIndex < 4; nSepIndex++) {
                                String strSepFile = strImagePathBuf.toString();
                                if (nSepIndex == CYAN_INDEX) {
                                    strSepFile += CYAN_JPG;
                                }
                                else if (nSepIndex == MAGENTA_INDEX) {
                                    strSepFile += MAGENTA_JPG;
                                }
                                else if (nSepIndex == YELLOW_INDEX) {
                                    strSepFile += YELLOW_JPG;
                                }
                                else {
                                    strSepFile += BLACK_JPG;
                                }
                                File sepFile = new File(strSepFile);
                                if (sepFile.exists()) {
                                    sepFile.delete();
                                }
                            }
                        }
                        else {
                            // Pass 0 replaces the icon of the original page in the navigation
                            // pane.
                            leftPanel.replaceIcon(nOrigPageIndex, bi);
                        }
                    }
                }
                catch (MalformedURLException me) {
                    // Any failure logs and returns, so a failed icon pass also skips the full
                    // image.
                    me.printStackTrace();
                    StringBuffer strErrBuf = new StringBuffer();
                    strErrBuf.append(strUrlImage).append("\t").
                            append(framework.getResString("PM.image.read.badurl"));
                    framework.printInfo(strErrBuf.toString(), 1);
                    return;
                }
                catch (IOException ie) {
                    ie.printStackTrace();
                    StringBuffer strErrBuf = new StringBuffer();
                    strErrBuf.append(strUrlImage).append("\t").
                            append(framework.getResString("PM.image.read.badio"));
                    framework.printInfo(strErrBuf.toString(), 1);
                    return;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    StringBuffer strErrBuf = new StringBuffer();
                    strErrBuf.append(strUrlImage).append("\t").
                            append(framework.getResString("PM.image.read.unknow"));
                    framework.printInfo(strErrBuf.toString(), 1);
                    return;
                }
            }

        }
    }

    /**
     * Made screen dot exhibitor
     */
    private void screenDotBtn_actionPerformed(ActionEvent e)
    {
        // The selected state after the click decides whether the mode is entered or left.
        boolean isScreenDotMode = screenDotBtn.isSelected();
        if (isScreenDotMode)
        {
            // The default cursor is set while entering screen mode.
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            //screen dot mode needs the unmirrored, unrotated image.
            boolean isMirror = mirrorBtn.isSelected();
            // Screen mode needs the page image unmirrored, unrotated and at normal size.
            boolean isRotate = (rotateList.getSelectedIndex() != 0);

            // setSelected on the toggle does not run its action listener, so the mirror is undone
            // by reloading the image below; resetting the rotate index does fire its item
            // listener.
            if (isMirror)
                mirrorBtn.setSelected(false);
            if (isRotate)
                rotateList.setSelectedIndex(0);

            // Any active tool is switched off and the zoom count reset.
            if (isMove || iszoomin || iszoomout)  {
                handtoolBtn.setSelected(false);
                zoominBtn.setSelected(false);
                zoomoutBtn.setSelected(false);
                zoomclickcount = 0;
            }

            if (isMirror || isRotate || isMove || iszoomin || iszoomout)
            {
                isMove = false;
                iszoomin = false;
                iszoomout = false;
                //reload the original image of the current page.
                int nPageIndex = nCachedPage;
                if (!thumbViewPane.isEmpty()) {
                    nPageIndex = thumbViewPane.getPageNumber();
                }
                // The current plane's file, so a separation view stays on that separation.
                String strFileName = getSepName();

                // A failed load stops here, before the mode is enabled.
                boolean isOK = getThumbnailImageData(nPageIndex, strFileName);
                if (!isOK)
                    return;

            }
        }

        // Applied both when entering and when leaving the mode.
        enableScreenDotMode(isScreenDotMode);

        if (isScreenDotMode)
        {
            // Fixed page size takes the slide box from the job page size; varied page size reads
            // the shown page's size from the job's about data.
            if (simpleJob.isFixedpagesize())
                //fixed page size: calculate the slide box position from the job page size.
                calSlideBoxPos();
            else
            {
                //varied page size: call the about function to get the ini segment
                //with the page sizes.
                AccessUrl       accessUrl=new AccessUrl();

                // Same about request as aboutBtn_actionPerformed; fake mode uses the canned reply
                // for queue 1.
                LinkedList      list = new LinkedList();
                UrlGetKeyPair   keyPair=new UrlGetKeyPair("action","about");
                list.add(keyPair);
                keyPair = new UrlGetKeyPair("jobid", String.valueOf(simpleJob.getJobID()));
                list.add(keyPair);
                keyPair = new UrlGetKeyPair("queueid", String.valueOf(simpleJob.getJobQueue()));
                list.add(keyPair);
                keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
                list.add(keyPair);
                String strUrl;


                strUrl=ServerPageConstants.getUrlParam(framework.getServerIPAddress(),"fpsWebServer/jobManager.aspx",list);
                String strRet=null;
                long lRet=ServerConstants.VALID_REQUEST;
                boolean isRet=false;
                if(framework.getFakeMode()==true)
                {
                    strRet=fakeAboutMethod(1);
                    lRet=ServerConstants.VALID_REQUEST;
                }
                else    //for Normal mode
                {
                    strRet=accessUrl.ReadUrl(strUrl,true);
                    lRet=accessUrl.getAccessResult();
                }
                //check the http link is normal or not
                if(lRet==ServerConstants.VALID_REQUEST)
                {
                    //check the return string
                    String strStatus=strRet.substring(strRet.indexOf("=")+1);
                    String strIniSegment=null;
                    int nNextIndex=strStatus.indexOf("=");
                    if(nNextIndex!=-1)
                    {
                        strIniSegment=strStatus.substring(nNextIndex+1);
                        strStatus=strStatus.substring(0,strStatus.indexOf("&"));
                    }
                    long lStatus=Long.parseLong(strStatus);

                    //Normal Response
                    if((lStatus==ServerConstants.SERVER_VALID_ACTION) && (strIniSegment != null))
                    {
                        // The segment is read as INI text; page sections are zero-based, so with
                        // page 3 shown the section "page2" is read.
                        isRet=true;
                        INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));
                        int nPageIndex = 0;
                        if (!thumbViewPane.isEmpty())
                        {
                            nPageIndex = thumbViewPane.getPageNumber()-1;
                        }
                        String pagenumber= new StringBuffer("page").append(nPageIndex).toString();
                        // Missing keys default to "0".
                        int pagex=Integer.parseInt(iniFile.get(pagenumber,"PageSizeX","0"));
                        int pagey=Integer.parseInt(iniFile.get(pagenumber,"PageSizeY","0"));
                        calSlideBoxPosofpagesize(pagex,pagey);

                    }
                    //Error Response
                    else
                    {
                        // A missing job gets its own message; other codes get the generic one.
                        long errCode=Long.parseLong(strStatus);
                        if(errCode==ServerConstants.E_JOB_NOTEXIST) { // Job not exist.

                            DialogPane.showMessageDialog(framework,
                                                         framework.getResString("JM.action.job.notexist"),
                                                         framework.getResString("Message.Err"),
                                                         JOptionPane.ERROR_MESSAGE);
                        }else{
                            DialogPane.showMessageDialog(framework,
                                                         framework.getResString("Word.web.req.unknown"),
                                                         framework.getResString("Message.Err"),
                                                         JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
                //Web error, link fail.
                else
                {
                    DialogPane.showMessageDialog(framework,
                                                 framework.getResString("Word.web.connect.err"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);
                }
            }//end else.
        }//end if.
    }

    /**
     * Ignored until construction has finished and while no image is shown.
     */
    private void rotateList_itemStateChanged(ItemEvent e) {
        if(isInit==false)
            return;

        BufferedImage bi = thumbViewPane.getBufferImage();
        if (bi == null) {
            return;
        }

        //Get rotate angle
        int nIndex = rotateList.getSelectedIndex();
        // Index 1 maps to 270 degrees and index 3 to 90; an index outside 0 to 3 leaves the angle
        // at 0.
        int nNewAngle = 0;
        switch (nIndex) {
        case 0:
            nNewAngle = 0;
            break;
        case 1:
            nNewAngle = 270;
            break;
        case 2:
            nNewAngle = 180;
            break;
        case 3:
            nNewAngle = 90;
            break;
        default:
            break;
        }

        //If the rotate angle not be changed,returns
        if (nNewAngle == nAngle)
        {
            // No change in angle, which includes the second event of a selection change, does
            // nothing.
            return;
        }

        int nWidth = bi.getWidth();
        int nHeight = bi.getHeight();

        // The shown image is already turned by nAngle, so only the difference is drawn: 90 to 270
        // turns 180, 270 to 90 turns 180, and 180 to 90 turns 270.
        int nRotateAngle = 0;
        if (nAngle == 0)
            nRotateAngle = nNewAngle;
        else if (nNewAngle > nAngle)
            nRotateAngle = nNewAngle - nAngle;
        else
            nRotateAngle = 360 - (nAngle - nNewAngle);

        nRadian = Math.toRadians(nRotateAngle);

        AffineTransform transform = null;
        int nNewWidth = nWidth;
        int nNewHeight = nHeight;

        // For 90 and 270 width and height swap, and the translation brings the result back into
        // view: at 90 a point (x, y) lands at (height - y, x), so a 100 by 50 image becomes 50 by
        // 100 with its origin at (50, 0).
        if ( (nRotateAngle == 90) || (nRotateAngle == 270)) {
            nNewWidth = nHeight;
            nNewHeight = nWidth;

            transform = AffineTransform.getRotateInstance(nRadian);
            if (nRotateAngle == 90) {
                transform.translate(0, -nHeight);
            }
            else {
                // At 270 a point (x, y) lands at (y, width - x).
                transform.translate( -nWidth, 0);
            }
        }
        else {
            // A 180 degree turn is made about the centre, keeping the size.
            transform = AffineTransform.getRotateInstance(nRadian, nWidth / 2, nHeight / 2);
        }

       // New RGB image sized for the result, drawn from the current image with the transform.
       BufferedImage biMirror = new BufferedImage(nNewWidth, nNewHeight,
                                                   BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = biMirror.createGraphics();

        g2d.drawRenderedImage(bi,transform);
        g2d.dispose();
        thumbViewPane.setBufferImage(biMirror);
        System.gc();

        // Stored after drawing, so the next change is measured from this angle.
        nAngle = nNewAngle;
    }

   private void separationList_itemStateChanged(ItemEvent e)
    {
        if(isInit==false)
            return;
        // The combo index is checked before it is mapped to a plane.
        int nIndex = separationList.getSelectedIndex();
        // The index is -1 while the list is being rebuilt.
        if (nIndex < 0)
            return;

        // The plane already shown is ignored, which covers the second event of a change and a
        // rebuilt list that reselects the same plane.
        if (selectIndexToPlaneIndex[nIndex] == nSeparationIndex)
        {
            return;
        }

        Icon      icon=null;

        //Convert the selected index to the plane index
        nIndex =selectIndexToPlaneIndex[nIndex];

        // Tab 0 gets the icon of the chosen plane.
        switch (nIndex) {
        case 0:
            icon=colorIcon;
            break;
        case 1:
            icon=cyanIcon;
            break;
        case 2:
            icon=magentaIcon;
            break;
        case 3:
            icon=yellowIcon;
            break;
        case 4:
            icon=blackIcon;
            break;
        default:
            break;
        }
        previewTab.setIconAt(0, icon);

        // Recorded before loading; getSeparation resets rotation, mirror and screen mode and loads
        // the plane image of the shown page.
        nSeparationIndex = nIndex;
        zoomclickcount = 0;
        getSeparation(nIndex);


    }

    /**
     * The hand tool switches off both zoom tools; mirroring is disabled while it is on.
     */
    private void handtoolBtn_actionPerformed(ActionEvent e){
        if(handtoolBtn.isSelected())
        {
            iszoomin = false;
            iszoomout = false;
            zoominBtn.setSelected(false);
            zoomoutBtn.setSelected(false);
            mirrorBtn.setEnabled(false);
            isMove = true;
        }
        else
        {
            mirrorBtn.setEnabled(true);
            isMove = false;
        }
    }

    /**
     * Zoom in switches off the hand tool and zoom out; turning it off enables mirroring again.
     */
    private void zoominBtn_actionPerformed(ActionEvent e){
        if(zoominBtn.isSelected())
        {
            iszoomin = true;
            iszoomout = false;
            isMove = false;
            handtoolBtn.setSelected(false);
            zoomoutBtn.setSelected(false);
            ismagnifer = true;
            mirrorBtn.setEnabled(false);

        }
        else
        {
            mirrorBtn.setEnabled(true);
            iszoomin = false;
            ismagnifer = true;
        }
    }

    /**
     * Zoom out switches off the hand tool and zoom in; turning it off enables mirroring again.
     */
    private void zoomoutBtn_actionPerformed(ActionEvent e){
         if(zoomoutBtn.isSelected())
         {
             iszoomout = true;
             iszoomin = false;
             isMove = false;
             handtoolBtn.setSelected(false);
             zoominBtn.setSelected(false);
             ismagnifer = true;
             mirrorBtn.setEnabled(false);
         }
         else
         {
             mirrorBtn.setEnabled(true);
             iszoomout = false;
             ismagnifer = true;
         }
    }

    //button event response
    private void closeBtn_actionPerformed(ActionEvent e)
    {
    // The toolbar button and the window close box both dispose the frame.
    closeBtn_actionPerformed( e, false) ;
    }

    /**
     * Sends the close request for the job and reports errors, then saves the window size and
     * position, hides or disposes the frame, clears the preview and deletes the cache.
     */
    private void closeBtn_actionPerformed(ActionEvent e , boolean isVisible )
    {

        AccessUrl accessUrl = new AccessUrl();
        LinkedList     list = new LinkedList();
        UrlGetKeyPair  keyPair = new UrlGetKeyPair("action", "closepreview");
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("queueid", String.valueOf(simpleJob.getJobQueue()));
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("jobid", String.valueOf(getJobID()));
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
        list.add(keyPair);
        String strUrl;
        strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                                                 "fpsWebServer/jobManager.aspx", list);

        String strRet = "";
        long lRet = ServerConstants.SERVER_VALID_ACTION;
        //for Test mode
        if (framework.getFakeMode() ==
            true) {
            strRet = fakeMethod();
            lRet = ServerConstants.VALID_REQUEST;
        }
        //for Normal mode
        else {
            strRet = accessUrl.ReadUrl(strUrl, true);
            lRet = accessUrl.getAccessResult();
        }
        if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_Close()) {
            StringBuffer strTraceBuf = new StringBuffer();
            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }
        //check the http link is normal or not
        if (lRet == ServerConstants.VALID_REQUEST) {
            //check the return string
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            // The close reply holds only a status.
            long   lStatus = Long.parseLong(strStatus);

            if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_Close()) {
                StringBuffer strTraceBuf = new StringBuffer();
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }

            //Error Response
            if (lStatus != ServerConstants.SERVER_VALID_ACTION) {
                long errCode = Long.parseLong(strStatus);
                if (errCode == ServerConstants.E_JOB_NOTEXIST) { // Job not exist.

                    DialogPane.showMessageDialog(framework,
                                                 framework.getResString("JM.action.job.notexist"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);

                }
                else {
                    DialogPane.showMessageDialog(this,
                                                 framework.getResString("Word.web.req.unknown"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        //Web error, link fail.
        else {
            DialogPane.showMessageDialog(this,
                                         framework.getResString("Word.web.connect.err"),
                                         framework.getResString("Message.Err"),
                                         JOptionPane.ERROR_MESSAGE);
        }

        // Runs after the server call whatever its outcome, and before the frame is hidden or
        // disposed.
        saveFrameStatus();
        if( isVisible  )
            hide() ;
        else
            this.dispose();
        // resetPreview clears the job but keeps strCachePath, which removeData needs to find the
        // job directory.
        resetPreview();
        removeData();
        System.gc();
    }

    //Window event response
    void frame_windowClosing(WindowEvent e)
    {
        // Closing the window disposes the frame after notifying the server.
        closeBtn_actionPerformed(null);
    }

    /**
     * Save the preview window's status
     */
    private void saveFrameStatus()
    {
        // Writes width, height and location into the framework's start parameters under section
        // PreviewWin.
        INIFileAccessor iniFile = framework.getStartParam();
        iniFile.add("PreviewWin", "Width", String.valueOf(getWidth()));
        iniFile.add("PreviewWin", "Height", String.valueOf(getHeight()));
        iniFile.add("PreviewWin", "XLocation", String.valueOf(getX()));
        iniFile.add("PreviewWin", "YLocation", String.valueOf(getY()));
    }

    //Separation method
    /**
     * Get the separation image from server
     */
    private boolean getSeparation(int nIndex) {
        // Rotation, mirror and screen mode are reset first; resetting rotation fires
        // rotateList_itemStateChanged, which turns the shown image back before it is replaced.
        boolean isRet = true;

        rotateList.setSelectedIndex(0);
        mirrorBtn.setSelected(false);
        screenDotBtn.setSelected(false);

        enableScreenDotMode(false);

        // Without a shown page nothing is loaded and false is returned.
        if (thumbViewPane.isEmpty()) {
            return false;
        }

        int    nPageIndex = thumbViewPane.getPageNumber();
        String strFileName = "";
        // Plane 0 to 4 maps to the composite, cyan, magenta, yellow and black files; other values
        // load the composite.
        switch (nIndex) {
        case 0:
            strFileName = FULL_JPG;
            break;
        case 1:
            strFileName = CYAN_JPG;
            break;
        case 2:
            strFileName = MAGENTA_JPG;
            break;
        case 3:
            strFileName = YELLOW_JPG;
            break;
        case 4:
            strFileName = BLACK_JPG;
            break;
        default:
            strFileName = FULL_JPG;
            break;
        }

        getThumbnailImageData(nPageIndex,strFileName);

        return isRet;
    }


    /**
     * Get thumbnail view data of one page
     */

    private boolean getThumbnailImageData(int nPageIndex,String strFileName)
    {
        // Loads one page image from the cache when present, else from the job URL, and shows it;
        // returns false when no usable image results.
        boolean isRet = true;

        StringBuffer strImagePathBuf = new StringBuffer();
        // Page 3 cyan gives e.g. "/tmp/1234/FrameBmp/3/PreC.jpg".
        strImagePathBuf.append(strCachePath).append( File.separator).append(nPageIndex).append( File.separator).append(strFileName);
        // Cleared so a failed read leaves no earlier image to show.
        bitemp = null;
        boolean isExist=false;
        File cacheFile = new File(strImagePathBuf.toString());
        isExist = cacheFile.exists();

        if (!isExist) {
            boolean isValidUrl=true;
            // The request depends on the selected plane, not on strFileName: for any plane but the
            // composite the server is first asked to produce that page's separation.
            int  nSepIndex=getSepID();

            if(nSepIndex!=0)
            {
                AccessUrl accessUrl = new AccessUrl();
                LinkedList     list = new LinkedList();
                UrlGetKeyPair  keyPair = new UrlGetKeyPair("action", "sepview");
                list.add(keyPair);
                keyPair=new UrlGetKeyPair("queueid",String.valueOf(simpleJob.getJobQueue()));
                list.add(keyPair);
                keyPair=new UrlGetKeyPair("jobid",String.valueOf(getJobID()));
                list.add(keyPair);
                keyPair=new UrlGetKeyPair("pageid",String.valueOf(nPageIndex));
                list.add(keyPair);
                keyPair=new UrlGetKeyPair("sepid",String.valueOf(nSepIndex));
                list.add(keyPair);
                keyPair=new UrlGetKeyPair("id",String.valueOf(framework.getCombineID()));
                list.add(keyPair);
                String strUrl;
                strUrl=ServerPageConstants.getUrlParam(framework.getServerIPAddress(),"fpsWebServer/jobManager.aspx",list);

                String strRet="";
                long lRet=ServerConstants.SERVER_VALID_ACTION;
                //for Test mode
                if(framework.getFakeMode()==true)
                {
                    strRet=fakeMethod();
                    lRet=ServerConstants.VALID_REQUEST;
                }
                //for Normal mode
                else
                {
                    strRet=accessUrl.ReadUrl(strUrl,true);
                    lRet=accessUrl.getAccessResult();
                }
                if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_Thumbnail()) {
                    StringBuffer strTraceBuf = new StringBuffer();
                    String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
                    strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
                    framework.printInfo(strTraceBuf.toString());
                }
                //check the http link is normal or not
                if(lRet==ServerConstants.VALID_REQUEST)
                {
                    //check the return string
                    String strStatus=strRet.substring(strRet.indexOf("=")+1);
                    long lStatus=Long.parseLong(strStatus);

                    if (framework.getTraceMode()&&framework.getTraceOptionParam().isTracePM_Thumbnail()) {
                        StringBuffer strTraceBuf = new StringBuffer();
                        String strStatusID = Long.toString(lStatus, 16);
                        strStatusID = strStatusID.toUpperCase();
                        strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                        framework.printInfo(strTraceBuf.toString());
                    }

                    //Normal Response
                    if(lStatus==ServerConstants.SERVER_VALID_ACTION)
                    {
                        isValidUrl=true;
                    }
                    //Error Response
                    else
                    {
                        long errCode=Long.parseLong(strStatus);
                        if(errCode==ServerConstants.E_JOB_NOTEXIST) { // Job not exist.

                            DialogPane.showMessageDialog(framework,
                                                         framework.getResString("JM.action.job.notexist"),
                                                         framework.getResString("Message.Err"),
                                                         JOptionPane.ERROR_MESSAGE);

                        }else{
                            DialogPane.showMessageDialog(this,
                                                         framework.getResString("Word.web.req.unknown"),
                                                         framework.getResString("Message.Err"),
                                                         JOptionPane.ERROR_MESSAGE);
                        }

                        isValidUrl=false;

                    }
                }
                //Web error, link fail.
                else
                {
                    DialogPane.showMessageDialog(this,
                                                 framework.getResString("Word.web.connect.err"),
                                                 framework.getResString("Message.Err"),
                                                 JOptionPane.ERROR_MESSAGE);
                    isValidUrl=false;
                }
            }//end if..

            // The image is fetched only when no request was needed or the request succeeded.
            if(isValidUrl)
            {

            StringBuffer strUrlBuf = new StringBuffer();
            strUrlBuf.append(strJobUrl).append('/').append(nPageIndex).append('/');
            try
            {
                if (framework.getFakeMode())
                    bitemp = ImageIO.read(new
                                          File(strUrlBuf.toString() + strFileName));
                else
                    bitemp = ImageIO.read(new URL(strUrlBuf.toString() + strFileName));

                // A non-empty image is written to the cache; if that write fails the IOException
                // branch logs it, but bitemp is already set, so the page is still shown below.
                if ((bitemp != null) && (bitemp.getWidth() > 0) && (bitemp.getHeight() > 0))
                {
                    //In order to not cost too many runtime and memory request
                    //write the current thumbnail view to local file
                    ImageIO.write(bitemp, "jpg",
                                  new File(strImagePathBuf.toString()));
                }
            }
            catch (MalformedURLException me)
            {
                me.printStackTrace();
                StringBuffer strErrBuf = new StringBuffer();
                strErrBuf.append(strUrlBuf.toString() + strFileName).append("\t").
                        append(framework.getResString("PM.image.read.badurl"));
                framework.printInfo(strErrBuf.toString(), 1);
                isRet = false;
            }
            catch (IOException ie)
            {
                ie.printStackTrace();
                StringBuffer strErrBuf = new StringBuffer();
                strErrBuf.append(strUrlBuf.toString() + strFileName).append("\t").
                        append(framework.getResString("PM.image.read.badio"));
                framework.printInfo(strErrBuf.toString(), 1);
                isRet = false;
            }
            catch (Exception e) {
                e.printStackTrace();
                StringBuffer strErrBuf = new StringBuffer();
                strErrBuf.append(strUrlBuf.toString() + strFileName).append("\t").
                        append(framework.getResString("PM.image.read.unknow"));
                framework.printInfo(strErrBuf.toString(), 1);
                isRet = false;
            }
           }//end if..

        }
        else {
            try {
                // A cache hit reads the local file.
                bitemp = ImageIO.read(new File(strImagePathBuf.toString()));
            }
            catch (MalformedURLException me) {
                me.printStackTrace();
                StringBuffer strErrBuf = new StringBuffer();
                strErrBuf.append(strImagePathBuf.toString()).append("\t").
                        append(framework.getResString("PM.image.read.badurl"));
                framework.printInfo(strErrBuf.toString(), 1);
                isRet = false;
            }
            catch (IOException ie) {
                ie.printStackTrace();
                StringBuffer strErrBuf = new StringBuffer();
                strErrBuf.append(strImagePathBuf.toString()).append("\t").
                        append(framework.getResString("PM.image.read.badio"));
                framework.printInfo(strErrBuf.toString(), 1);
                isRet = false;
            }
            catch (Exception e) {
                e.printStackTrace();
                StringBuffer strErrBuf = new StringBuffer();
                strErrBuf.append(strImagePathBuf.toString()).append("\t").
                        append(framework.getResString("PM.image.read.unknow"));
                framework.printInfo(strErrBuf.toString(), 1);
                isRet = false;
            }
        }

        if ((bitemp != null) && (bitemp.getWidth() > 0) && (bitemp.getHeight() > 0))
        {
            // The view scrolls back to the top-left, and the page number is set before the image.
            thumbViewPane.scroller.getViewport().setViewPosition(new Point(0, 0));
            thumbViewPane.setPageNumber(nPageIndex);
            thumbViewPane.setBufferImage(bitemp);

            System.gc();

        }
        else
            isRet = false;

        return isRet;
    }


    //when fake mode, returns a sample about response.
    private String fakeAboutMethod(int nQueID)
    {
        // Builds a reply in the "status=…&value=…" form whose value is INI text with an About
        // section and warning and error sections; nQueID goes into the QueID key.
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("status").append("=");
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        strBuf.append('&').append("value").append("=");
        strBuf.append("[About]\n");

        strBuf.append("QueID=").append(nQueID).append('\n');
        strBuf.append("JobName=Job Name\n");
        strBuf.append("TplName=Template Name\n");
        strBuf.append("DirectMode=1\n");
        strBuf.append("JobSourceType=0\n");
        strBuf.append("JobUnit=1\n");
        strBuf.append("PageSizeX=297\n");
        strBuf.append("PageSizeY=210\n");

        strBuf.append("MediaSizeName=A4\n");
        strBuf.append("ResName=600*600\n");
        strBuf.append("PrintRangeType=0\n");
        strBuf.append("FromNumber=0\n");
        strBuf.append("ToNumber=0\n");
        strBuf.append("PrintCustomString=\n");

        strBuf.append("JobStatus=1\n");
        strBuf.append("JobQueTime=03/07/21 13:21:32\n");
        strBuf.append("ScreenShape=0\n");
        strBuf.append("ScreenFreq=150\n");
        strBuf.append("ScreenAngle=30.0 90.0 120.0 150.0\n");

        strBuf.append("SpotColorEnable=0\n");
        strBuf.append("RotateType=4\n");
        strBuf.append("Duplex=0\n");
        strBuf.append("OutputTrayIndex=0\n");
        strBuf.append("InputslotIndex=0\n");
        strBuf.append("Copies=1\n");
        strBuf.append("Mirror=0\n");
        strBuf.append("RotateAngle=90\n");
        strBuf.append("RipStartTime=03/07/21 13:21:32\n");
        strBuf.append("RipEndTime=03/07/21 13:25:30\n");
        strBuf.append("RipTime=90\n");
        strBuf.append("PrintStartTime=03/07/21 13:21:32\n");
        strBuf.append("PrintEndTime=03/07/21 13:22:30\n");
        strBuf.append("PrintTime=90\n");


        strBuf.append("[WarnMsg]\n");
        strBuf.append("Number=3\n");
        strBuf.append("Number0=0 1 1234 Warning Message2\n");
        strBuf.append("Number1=0 1 1235 Warning Message2\n");
        strBuf.append("Number2=0 1 1236 Warning Message3\n");

        strBuf.append("[ErrorMsg]\n");
        strBuf.append("Number=1\n");
        strBuf.append("Number0=0 1 1234 Error Message\n");

        return strBuf.toString();
    }

    //when fake mode, returns a normal status response.
    private String fakeMethod()
    {
        // Status-only reply with no '&', the form the close and separation requests parse.
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("status").append("=");
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        return strBuf.toString();
    }

    //when fake mode, for screen preview access.
    private String fakeScreenViewMethod()
    {
        // The value is a local path under the installed path, which getScreenViewData reads as a
        // file in fake mode.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("status").append("=");
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        strBuf.append('&').append("value").append("=");
        strBuf.append(framework.getInstalledPath()).append("/1234/").append(FRAMEBMP).append('/').
                append("1234_screen.jpg");
        return strBuf.toString();
    }

    //when fake mode, for replace page access.
    private String fakeReplacePageViewMethod()
    {
        // Status-only reply for the page replace request.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("status").append("=");
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        return strBuf.toString();
    }

    //Timer response
    class TimerListener
        implements ActionListener
    {
        /**
         * Runs on each timer tick; cancel is handled before error, and error before done.
         */
        public void actionPerformed(ActionEvent evt)
        {

            if ( (previewProgressDlg.isCanceled())
                || (task.done())
                || (task.isError()))
            {

                if (previewProgressDlg.isCanceled())
                {
                    // Cancel aborts the task; the dialog is not closed here.
                    task.abort();
                }
                else if (task.isError())
                {
                    // An error closes the dialog without loading any page.
                    previewProgressDlg.close();
                }
                else if (task.done())
                {
                    // On success the dialog closes and the block's first page is loaded into the
                    // views.
                    previewProgressDlg.close();
                    getPreviewData(nCachedPage);
                    // nCachedPage moves to the block's last page: start 11 gives 20, clamped to
                    // the page count.
                    nCachedPage = nCachedPage + PAGE_STEP - 1;
                    int nPageNumber = getPageNumber();
                    if (nCachedPage > nPageNumber)
                        nCachedPage = nPageNumber;
                }
                // The timer stops in each of the three end cases.
                timer.stop();


            }
            else
            {
                // While the task runs, the dialog shows its current message and progress.
                previewProgressDlg.setNote(task.getMessage());
                previewProgressDlg.setProgress(task.getCurrent());
            }
        }
    }
}
