package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.ControlNodeInterface;
import cn.com.galvovex.utilities.DNConvention;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FileTools;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.JNIWrapper;
import cn.com.galvovex.utilities.JobManagerInterface;
import cn.com.galvovex.utilities.ResourceManager;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.SplashWindow;
import cn.com.galvovex.utilities.StatusBar;
import cn.com.galvovex.utilities.SystemParameter;
import cn.com.galvovex.utilities.TemplateInterface;
import cn.com.galvovex.utilities.TraceOptionParameter;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The main window: the service tree on the left, the selected node's toolbar and pane on the
 * right, the information pane and the status bar below. It loads the resources, keeps the session
 * of the login and the run-time settings, and the other classes reach all of these through it.
 */
public class Framework extends JFrame {
    /** The splash image in <install>/Bin */
    private static final String SPLASH_FILENAME = "splash.jpg";
    /** The string resources, <install>/Resource/Client[_<locale>].properties */
    private static final String STRINGRES_NAME = "Client";
    /** The trace options (INI) in <install>/Config */
    private static final String TRACE_FILENAME = "trace.cfg";
    /** The window state that the panes keep (INI) in <install>/Config */
    private static final String STARTPARAM_FILENAME = "startparam.cfg";
    /** Milliseconds between two keep-alive requests */
    private static final int KEEPALIVE_TIME = 30000;

    private JNIWrapper jniWrapper;
    private SystemParameter systemParam;
    private boolean isTraceMode;
    private boolean isFakeMode = false;
    private boolean isDebugMode = false;
    private boolean isClientLoad = false;
    private TraceOptionParameter traceParam;
    private INIFileAccessor startParam;

    // the session, from the login reply
    private String strServerIPAddress = "";
    private long lCombineID = 0;
    private long lUserID = 0;
    private long lAccessToken = 0;
    private long lGroupID = 0;

    private DefaultMutableTreeNode root;
    private JTree controlTree;
    private JPanel toolBarPane;
    private JPanel nodePane;
    private ControlNodeInterface currentNode;
    private SplashWindow splashWindow;
    InformationPane informationPane;
    private StatusBar statusBar;
    private LogInDlg logInDlg;
    private LogOutDlg logOutDlg;
    private KeepAliveThread keepAliveThread;
    private PreferenceMenu preferenceMenu;
    private HelpMenu helpMenu;

    /**
     * Loads the strings and icons and shows the splash window; the window itself is built by
     * initialFramework once the service nodes exist. jniWrapper is null on Mac OS X.
     */
    public Framework(JNIWrapper jniWrapper, SystemParameter systemParam, boolean isTraceMode) {
        this.jniWrapper = jniWrapper;
        this.systemParam = systemParam;
        this.isTraceMode = isTraceMode;

        // Startup has set the language in user.language and user.country, also for the languages
        // that it leaves out of the default locale.
        Locale locale = new Locale(System.getProperty("user.language", ""), System.getProperty("user.country", ""));
        File resourcePath = new File(getInstalledPath(), DNConvention.RESOURCEPATH);
        ResourceManager.loadStringRes(new File(resourcePath, STRINGRES_NAME).getPath(), locale);
        File configPath = new File(getInstalledPath(), DNConvention.CONFIGPATH);
        ResourceManager.loadIconRes(new File(configPath, DNConvention.RESOURCES_FILE));

        traceParam = TraceOptionParameter.createInstance(new INIFileAccessor(new File(configPath, TRACE_FILENAME)));
        startParam = new INIFileAccessor(new File(configPath, STARTPARAM_FILENAME));

        if (isMacOSX_JPN_Locale()) {
            DialogPane.setMacOSX_JP_Locale(true);
            DialogPane.setMacOSX_JP_Msg(getResString("Word.ok"), getResString("Word.cancel"));
            DialogPane.setMacOSX_JP_Icon(getResIcon("info24"), getResIcon("warning24"), getResIcon("error24"));
        }

        FileTools.isDirectoryCreated(systemParam.getTempPath());
        splashWindow = new SplashWindow(getInstalledPath(), SPLASH_FILENAME);
        splashWindow.setVisible(true);

        // The information pane is there from the start, so printInfo works at any time; its
        // styles are made by deSerialize, which must come before the first message.
        File infoFile = new File(systemParam.getTempPath(), DNConvention.INFORMATIONFILE);
        informationPane = new InformationPane(this, systemParam.getInfoWindowBufSize(), infoFile.getPath());
        informationPane.deSerialize();
        statusBar = new StatusBar();
        logOutDlg = new LogOutDlg(this);

        setTitle(getResString("About.info.product"));
    }

    /**
     * Builds the window once every node is in the tree, and shows the root node.
     */
    public void initialFramework() {
        preferenceMenu = new PreferenceMenu(this);
        helpMenu = new HelpMenu(this);

        controlTree = new JTree(new DefaultTreeModel(root));
        controlTree.setCellRenderer(new ControlTreeRenderer());
        controlTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        controlTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
                showNode((ControlNodeInterface) node.getUserObject(), isClientLoad);
            }
        });
        controlTree.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                TreePath path = controlTree.getPathForLocation(evt.getX(), evt.getY());
                if (path == null || !isPopupTrigger(evt)) {
                    return;
                }
                controlTree.setSelectionPath(path);
                JPopupMenu popupMenu = currentNode.getPopupMenu();
                if (popupMenu != null) {
                    popupMenu.show(controlTree, evt.getX(), evt.getY());
                }
            }
        });

        toolBarPane = new JPanel(new BorderLayout());
        nodePane = new JPanel(new BorderLayout());
        JPanel rightPane = new JPanel(new BorderLayout());
        rightPane.add(toolBarPane, BorderLayout.NORTH);
        rightPane.add(nodePane, BorderLayout.CENTER);

        JSplitPane nodeSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(controlTree), rightPane);
        nodeSplitPane.setDividerLocation(180);
        JSplitPane mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, nodeSplitPane, informationPane);
        mainSplitPane.setResizeWeight(1.0);
        informationPane.setMinimumSize(new Dimension(100, 120));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainSplitPane, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        controlTree.setSelectionRow(0);
    }

    /**
     * Shows the node's menus, toolbar and pane. Leaving the Job Manager suspends its refresh,
     * coming back resumes it.
     */
    private void showNode(ControlNodeInterface node, boolean isLoadData) {
        if (node == currentNode) {
            return;
        }
        JobManagerInterface jobManager = getJobManager();
        if (isClientLoad && jobManager != null && currentNode == jobManager) {
            jobManager.suspendRefreshThread();
        }
        currentNode = node;

        JMenuBar menuBar = node.getMenuBar();
        if (menuBar == null) {
            menuBar = new JMenuBar();
        }
        // The two menus move from the last node's bar to this one.
        menuBar.add(preferenceMenu);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        toolBarPane.removeAll();
        JToolBar toolBar = node.getToolBar();
        if (toolBar != null) {
            toolBarPane.add(toolBar, BorderLayout.CENTER);
        }
        nodePane.removeAll();
        nodePane.add(node.getContentPane(), BorderLayout.CENTER);
        getRootPane().revalidate();
        getRootPane().repaint();

        if (isLoadData) {
            node.updateData(false);
            if (jobManager != null && node == jobManager) {
                jobManager.resumeRefreshThread();
            }
        }
    }

    private JobManagerInterface getJobManager() {
        Object obj = getTreeNodeObject("Job Manager");
        return obj instanceof JobManagerInterface ? (JobManagerInterface) obj : null;
    }

    /**
     * Asks for the server, the user and the password until the server accepts them. After the
     * login the keep-alive (not in fake mode) and the Job Manager refresh run, and the shown node
     * loads its data.
     *
     * @return false when the user cancels
     */
    public boolean logIn() {
        if (logInDlg == null) {
            logInDlg = new LogInDlg(this);
        }
        logInDlg.setServer(startParam.get("LogIn", "Server", "localhost"), startParam.get("LogIn", "UserName", ""));
        if (logInDlg.showDialog() != 0) {
            return false;
        }
        startParam.add("LogIn", "Server", strServerIPAddress);
        startParam.add("LogIn", "UserName", logInDlg.getUserName());

        if (!isFakeMode) {
            keepAliveThread = new KeepAliveThread(this, KEEPALIVE_TIME);
            keepAliveThread.start();
        }
        JobManagerInterface jobManager = getJobManager();
        if (jobManager != null) {
            jobManager.startRefreshThread();
        }
        if (currentNode != null) {
            currentNode.updateData(false);
        }
        return true;
    }

    /**
     * Sends login.aspx and, when the server accepts, keeps the session values of its reply
     * ([Login] CombineID, UserID, AccessToken, GroupID).
     *
     * @return the server's status, or INVALID_SERVER when the server can't be reached
     */
    long sendLogIn(String strServer, String strUserName, String strPassword) {
        if (isFakeMode) {
            strServerIPAddress = strServer;
            lGroupID = ServerConstants.ADMINISTRATOR;
            return ServerConstants.LOGIN_OK;
        }
        String strIPAddress = "";
        try {
            strIPAddress = InetAddress.getLocalHost().getHostAddress();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair(ServerPageConstants.UserName, strUserName));
        list.add(new UrlGetKeyPair(ServerPageConstants.Password, strPassword));
        list.add(new UrlGetKeyPair(ServerPageConstants.IPAddress, strIPAddress));
        String strUrl = ServerPageConstants.getUrlParam(strServer, ServerPageConstants.LogInPage, list);
        AccessUrl accessUrl = new AccessUrl();
        String strRet = accessUrl.ReadUrl(strUrl, true);
        boolean isTrace = isTraceMode && traceParam.isTraceLogIn();

        if (isTrace) {
            list.set(1, new UrlGetKeyPair(ServerPageConstants.Password, "********"));
            String strTraceUrl = ServerPageConstants.getUrlParam(strServer, ServerPageConstants.LogInPage, list);
            printInfo(getResString("Trace.url") + "  " + ServerPageConstants.decodeUrl(strTraceUrl));
        }
        if (accessUrl.getAccessResult() != ServerConstants.VALID_REQUEST) {
            return ServerConstants.INVALID_SERVER;
        }

        // "status=<n>&value=<ini>"
        String strStatus = strRet.substring(strRet.indexOf("=") + 1);
        String strIniSegment = "";
        int nNextIndex = strStatus.indexOf("=");
        if (nNextIndex != -1) {
            strIniSegment = strStatus.substring(nNextIndex + 1);
            strStatus = strStatus.substring(0, strStatus.indexOf("&"));
        }
        long lStatus;
        try {
            lStatus = Long.parseLong(strStatus.trim());
        } catch (NumberFormatException e) {
            return ServerConstants.SERVER_UNKNOWN;
        }
        if (isTrace) {
            printInfo(getResString("Trace.statuscode") + "  " + Long.toString(lStatus, 16).toUpperCase());
        }

        if (lStatus == ServerConstants.LOGIN_OK) {
            INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));
            strServerIPAddress = strServer;
            lCombineID = Long.parseLong(iniFile.get("Login", "CombineID", "0"));
            lUserID = Long.parseLong(iniFile.get("Login", "UserID", "0"));
            lAccessToken = Long.parseLong(iniFile.get("Login", "AccessToken", "0"));
            lGroupID = Long.parseLong(iniFile.get("Login", "GroupID", "0"));
        }
        return lStatus;
    }

    /**
     * Called at exit, off the event thread: stops the keep-alive and the Job Manager refresh (which
     * puts its column widths in the start parameters), sends logout.aspx, then saves the information pane, the trace options and the window state.
     */
    public void logOut() {
        if (keepAliveThread != null) {
            keepAliveThread.setAbort();
        }
        JobManagerInterface jobManager = getJobManager();
        if (jobManager != null) {
            jobManager.stopRefreshThread();
        }
        logOutDlg.sendLogOut();

        // after the messages that are still queued for the pane
        Runnable serialize = new Runnable() {
            public void run() {
                informationPane.serialize();
            }
        };
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                serialize.run();
            } else {
                SwingUtilities.invokeAndWait(serialize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        File configPath = new File(getInstalledPath(), DNConvention.CONFIGPATH);
        INIFileAccessor traceFile = new INIFileAccessor();
        traceParam.saveCurrentInstance(traceFile);
        saveINIFile(traceFile, new File(configPath, TRACE_FILENAME));
        saveINIFile(startParam, new File(configPath, STARTPARAM_FILENAME));
    }

    private void saveINIFile(INIFileAccessor iniFile, File file) {
        try {
            Writer writer = new FileWriter(file);
            try {
                iniFile.save(writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void showLogOutDlg() {
        logOutDlg.showDialog();
    }

    public void closeLogOutDlg() {
        logOutDlg.dispose();
    }

    public void showFramework() {
        setSize(1000, 720);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public void setMaxiumWindow() {
        setExtendedState(MAXIMIZED_BOTH);
    }

    public void setSplashWindowText(String strText) {
        splashWindow.setStatusText(strText);
    }

    public void closeSplashWindow() {
        splashWindow.dispose();
    }

    public void setControlTreeRoot(DefaultMutableTreeNode root) {
        this.root = root;
    }

    /**
     * The user object of the tree node whose getNodeName is nodeName, or null.
     */
    public Object getTreeNodeObject(String nodeName) {
        if (root == null) {
            return null;
        }
        Enumeration nodes = root.preorderEnumeration();
        while (nodes.hasMoreElements()) {
            Object obj = ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
            if (obj instanceof ControlNodeInterface && ((ControlNodeInterface) obj).getNodeName().equals(nodeName)) {
                return obj;
            }
        }
        return null;
    }

    public TemplateInterface getTemplateInterface() {
        return (TemplateInterface) getTreeNodeObject("Template Manager");
    }

    /**
     * Enables or disables the tree and the menus; the nodes keep their own buttons' state.
     */
    public void setUIActiveEnable(boolean isEnable) {
        if (controlTree != null) {
            controlTree.setEnabled(isEnable);
        }
        if (getJMenuBar() != null) {
            for (Component comp : getJMenuBar().getComponents()) {
                comp.setEnabled(isEnable);
            }
        }
    }

    public void setClientLoadMode(boolean isClientLoad) {
        this.isClientLoad = isClientLoad;
    }

    public void about(ActionEvent evt) {
        helpMenu.aboutMenuAction(evt);
    }

    public void systemConfig(ActionEvent evt) {
        preferenceMenu.systemConfig(evt);
    }

    public void setStatusInfo(int nPane, String strText) {
        switch (nPane) {
            case StatusBar.LEFT_SATUTS_PANE:
                statusBar.setLeftStatusText(strText);
                break;
            case StatusBar.MIDDLE_SATUTS_PANE:
                statusBar.setMiddleStatusText(strText);
                break;
            case StatusBar.RIGHT_SATUTS_PANE:
                statusBar.setRightStatusText(strText);
                break;
            default:
                break;
        }
    }

    public void printInfo(String strMsg) {
        printInfo(strMsg, InformationPane.NORMALMSG);
    }

    /**
     * Adds a line to the information pane, from any thread.
     */
    public void printInfo(String strMsg, final int nMsgType) {
        final String strLine = strMsg + "\n";
        if (SwingUtilities.isEventDispatchThread()) {
            informationPane.add(strLine, nMsgType);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    informationPane.add(strLine, nMsgType);
                }
            });
        }
    }

    public String getResString(String key) {
        return ResourceManager.getString(key);
    }

    public Icon getResIcon(String name) {
        return ResourceManager.getIcon(name);
    }

    /**
     * The localized text of a job message, resource "JobMsg.<id in hex>", or the server's text
     * when there is none.
     */
    public String getJobMsg(int nMsgQue, long lMsgID, String strMsg, int nMsgType) {
        String str = getResString("JobMsg." + Long.toHexString(lMsgID).toUpperCase());
        return str != null ? str : strMsg;
    }

    /**
     * The text of a printer status group, resource "DeviceStatus.<group>", else "Unknown".
     */
    public String getDeviceStatusGroupString(int nGroupID) {
        String str = getResString("DeviceStatus." + nGroupID);
        return str != null ? str : "Unknown";
    }

    /**
     * The text of a printer sub-status, resource "DeviceStatus.<group>.<item>", else "Unknown".
     */
    public String getDeviceStatusItemString(int nGroupID, int nItemID) {
        String str = getResString("DeviceStatus." + nGroupID + "." + nItemID);
        return str != null ? str : "Unknown";
    }

    public boolean isPopupTrigger(MouseEvent evt) {
        return evt.isPopupTrigger() || SwingUtilities.isRightMouseButton(evt) || (isMacOSX() && evt.isControlDown());
    }

    public boolean isMacOSX() {
        return SystemParameter.isMacOS();
    }

    public boolean isMacOSX_Aqua() {
        return isMacOSX() && "Aqua".equals(UIManager.getLookAndFeel().getID());
    }

    public boolean isMacOSX_JPN_Locale() {
        return isMacOSX() && isJapanese();
    }

    public boolean isJapanese() {
        return systemParam.getCurrentLocale().equalsIgnoreCase("Japanese");
    }

    /** Guests may look but not act on jobs. */
    public boolean isGuest() {
        return lGroupID == ServerConstants.GUEST;
    }

    public String getServerIPAddress() {
        return strServerIPAddress;
    }

    public long getCombineID() {
        return lCombineID;
    }

    public long getUserID() {
        return lUserID;
    }

    public long getAccessToken() {
        return lAccessToken;
    }

    public boolean getTraceMode() {
        return isTraceMode;
    }

    public TraceOptionParameter getTraceOptionParam() {
        return traceParam;
    }

    public void setTraceOptionParam(TraceOptionParameter traceParam) {
        this.traceParam = traceParam;
    }

    public boolean getFakeMode() {
        return isFakeMode;
    }

    public void setFakeMode(boolean isFakeMode) {
        this.isFakeMode = isFakeMode;
    }

    public void setDebugMode(boolean isDebugMode) {
        this.isDebugMode = isDebugMode;
    }

    public INIFileAccessor getStartParam() {
        return startParam;
    }

    public SystemParameter getSystemParameter() {
        return systemParam;
    }

    public String getInstalledPath() {
        return systemParam.getInstalledPath();
    }

    public String getTempPath() {
        return systemParam.getTempPath();
    }

    public JNIWrapper getJNIWrapper() {
        return jniWrapper;
    }
}
