/*
 * Boots the desktop client inside the constructor, in an order the fields depend on. It resolves
 * the install directory, then loads configuration from it, then reads the command-line flags, and
 * only then redirects stderr, because debug mode must already be known. Next it sets the look and
 * feel and locale, and builds the Framework with a tree of service managers. Finally it schedules
 * login on the Swing event thread. Closing the window calls shutDown, which starts ExitThread to
 * clear cached temp directories and log out while the logout dialog is shown, and then exits the
 * process.
 */
package cn.com.galvovex.Startup;

import cn.com.galvovex.archivemanager.ArchiveManager;
import cn.com.galvovex.devicemanager.DeviceManager;
import cn.com.galvovex.diskmanager.DiskManager;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.inputmanager.InputManager;
import cn.com.galvovex.jobmanager.JobManager;
import cn.com.galvovex.lafmanager.LAFManager;
import cn.com.galvovex.templatemanager.TemplateManager;
import cn.com.galvovex.toolsmanager.ToolsManager;
import cn.com.galvovex.usermanager.UserManager;
import cn.com.galvovex.utilities.BaseJobTag;
import cn.com.galvovex.utilities.FileTools;
import cn.com.galvovex.utilities.JNIWrapper;
import cn.com.galvovex.utilities.SystemParameter;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;

public class Startup
{

    /** 程序启动参数 */
    private String[] startParams;

    /** 软件安装目录 */
    private String strInstalledPath;

    /** 调试模式标记 */
    private boolean isDebugMode = false;

    /** 设备无效模式标志 */
    private boolean isFakeMode = false;

    /** 跟踪模式标记 */
    private boolean isTraceMode = false;

    /** 配置参数 */
    private SystemParameter systemParam;

    /**
     * Stays null on macOS, because it is only created in the non-macOS branch; it is passed to
     * Framework either way.
     */
    private JNIWrapper jniWrapper;

    /** 服务管理树根节点 */
    private DefaultMutableTreeNode root;

    // 应用框架
    private Framework framework;

    // 各服务
    private JobManager jobManager;

    private InputManager inputManager;
    private TemplateManager templateManager;
    private ToolsManager toolsManager;
    private DeviceManager deviceManager;
    private ArchiveManager archiveManager;
    private DiskManager diskManager;
    private UserManager userManager;
    private LAFManager lafManager;


    /** 异常信息文件 */
    private static final String JAVAEXCEPTIONFILE = "Client.log";

    /**
     * 构造函数，系统启动
     *
     * @param args String[]
     */
    public Startup(String args[])
    {
        // Stays false on macOS, so the load-failure message below is additionally gated on the
        // platform.
        boolean isJNIWrapperReady = false;
    
        startParams = args;
        
        boolean isMacOSX = SystemParameter.isMacOS();
        
        if (!isMacOSX)
        {
	        jniWrapper = new JNIWrapper();
	
	        // jniwrapper
	        isJNIWrapperReady = JNIWrapper.initialize();
	
	        // 取安装路径
	        GetInstalledPath();
        }
        else
        {
        	// On macOS the install path is the parent of the working directory, for example
        	// /opt/app/bin gives /opt/app.
        	strInstalledPath = System.getProperty("user.dir");
	       	File installDir = new File(strInstalledPath);
	        
	    	strInstalledPath = installDir.getParentFile().getAbsolutePath();
        }
        // 取系统配置参数
        systemParam = new SystemParameter(strInstalledPath);

        // 检查命令行参数
        checkCommandLine();
        
        // In debug mode stderr stays on the console; otherwise every later System.err line,
        // including the wrapper and login messages below, goes to Client.log.
        if (!isDebugMode){
        	// 错误输出
            initErrPrintStream();
        }

        // jniwrapper error
        if (!isJNIWrapperReady && !isMacOSX)
        {
            System.err.println("JNIWrapper Load failed");
        }

        // set look and feel
        try
        {
        		// A failure is only reported, so the default look and feel stays in effect.
        		UIManager.setLookAndFeel("cn.com.galvovex.lookfeel.rip4.Rip4LookAndFeel");
        }
        catch (Exception e)
        {
            System.err.println("Set look and feel fail");
        }

        // 设置语言环境
        initEnvironment();

        // 建立框架
        createFramework();

        // Outside macOS the splash is closed and the login runs before the main frame is shown;
        // cancelling the login ends the process with status 0.
        if (!isMacOSX)
        {
            // 隐藏闪屏，显示登陆窗口
            framework.closeSplashWindow();
	        try{
	        	// This blocks the constructing thread for two seconds before the login is queued.
	        	Thread.sleep(2000);
	        }
	        catch (InterruptedException ie){
	        	ie.printStackTrace();
	        }
	
	        // The login work is queued on the event dispatch thread, so the constructor returns
	        // before the login happens.
	        SwingUtilities.invokeLater(
	            new Runnable()
	            {
	                public void run()
	                {
	                    boolean isRet = framework.logIn();
	                    long currenttime = System.currentTimeMillis();
	                    framework.printInfo(framework.getResString("Frame.startTime") +
	                                        BaseJobTag.getInfoFormatTimeStr(currenttime));
	                    framework.setClientLoadMode(true);
	                    framework.setUIActiveEnable(true);
	                    if (!isRet)
	                    {
	                        System.err.println("************* Log In Cancled " +
	                                           new java.util.Date(System.currentTimeMillis()).
	                                           toString() + " *************");
	                        System.exit(0);
	                    }
	                    else
	                    {
	                        System.err.println("************* Log In Successed " +
	                                           new java.util.Date(System.currentTimeMillis()).
	                                           toString() + " *************");
	                        framework.showFramework();
	                    }
	                }
	            });
        }
        else {
        	  // On macOS the frame is shown before the splash closes and before login, and after
        	  // login it is maximized whether or not the login succeeded.
        	  framework.showFramework();
        	  // 隐藏闪屏，显示登陆窗口
              framework.closeSplashWindow();
	          SwingUtilities.invokeLater(
	              new Runnable()
	              {
	                  public void run()
	                  {
	                      long currenttime = System.currentTimeMillis();
	                      framework.printInfo(framework.getResString("Frame.startTime") +
	                                          BaseJobTag.getInfoFormatTimeStr(currenttime));
	                     boolean isRet = framework.logIn();
	                     framework.setMaxiumWindow();
	                      framework.setClientLoadMode(true);
	                      framework.setUIActiveEnable(true);
	                      if (!isRet)
	                      {
	                          System.err.println("************* Log In Cancled " +
	                                             new java.util.Date(System.currentTimeMillis()).
	                                             toString() + " *************");
	                          System.exit(0);
	                      }
	                      else
	                      {
	                          System.err.println("************* Log In Successed " +
	                                             new java.util.Date(System.currentTimeMillis()).
	                                             toString() + " *************");
	                      }
	                  }
	              });
	      
        }
    }

    /**
     * 程序入口函数
     *
     * @param args 程序启动参数
     */
    public static void main(String[] args)
    {
        // All startup work happens in the constructor, and no reference to the instance is kept
        // here.
        new Startup(args);
    }

    /**
     * 检查命令行参数
     */
    private void checkCommandLine()
    {
        boolean bRet = false;

        // With no arguments, all three mode flags keep their false defaults.
        if (startParams.length <= 0)
        {
            return;
        }

        for (int i=0; i<startParams.length; i++)
        {
            // The match ignores case, so "debug", "Debug" and "DEBUG" all set debug mode; unknown
            // arguments are ignored and repeated ones are harmless.
            if(startParams[i].toUpperCase().equals("DEBUG"))
            {
                isDebugMode = true;
            }
            else if (startParams[i].toUpperCase().equals("FAKE"))
            {
                isFakeMode = true;
            }
            else if (startParams[i].toUpperCase().equals("TRACE"))
            {
                isTraceMode = true;
            }
        }
    }

    /**
     * 获取安装路径
     */
    private void GetInstalledPath()
    {
        // Only called outside macOS, after jniWrapper has been created.
        strInstalledPath = jniWrapper.getInstalledPath();
    }

    /**
     * 异常输出流
     */
    private void initErrPrintStream()
    {
        try
        {
            // The log file sits in the install directory, so strInstalledPath must already be set.
            File errFile = new File(strInstalledPath, JAVAEXCEPTIONFILE);
            boolean isAppend = false;
            long length = errFile.length();
            // The log is appended to while it is at most 262,144 bytes (256 KiB) and truncated
            // once it is larger; for example, a 300,000-byte log is overwritten. A missing file
            // has length 0, so it is created in append mode.
            isAppend = length <= ((long)1024*256);
            PrintStream err = new PrintStream(new FileOutputStream(errFile, isAppend));
            // The banner separates each run's output inside an appended log.
            err.println("************* Start Time " + new java.util.Date(System.currentTimeMillis()).toString() + " *************");
            System.setErr(err);
        }
        catch (IOException e)
        {
            // On failure stderr is not replaced and keeps writing to the console.
            e.printStackTrace();
        }
    }

    /**
     * 设置语言环境
     */
    private void initEnvironment()
    {
        // The main locale "Japanese" takes priority; otherwise the default locale becomes US and
        // the extended language only chooses encoding, language and country properties.
        String currentLocale = systemParam.getCurrentLocale();

        if (currentLocale.equalsIgnoreCase("Japanese"))
        {
            Locale.setDefault(Locale.JAPAN);
            System.setProperty("file.encoding", "SJIS");
            System.setProperty("user.language", "ja");
            System.setProperty("user.country", "JP");
        }
        else
        {
            Locale.setDefault(Locale.US);

            String extendLocale = systemParam.getExtendLanguage();
            // An extended language that matches none of these names leaves those system properties
            // unchanged.
            if (extendLocale.equalsIgnoreCase("Simplified_Chinese"))
            {
                System.setProperty("file.encoding", "GBK");
                System.setProperty("user.language", "zh");
                System.setProperty("user.country", "CN");
            }
            else if (extendLocale.equalsIgnoreCase("Traditional_Chinese"))
            {
                System.setProperty("file.encoding", "BIG5");
                System.setProperty("user.language", "zh");
                System.setProperty("user.country", "TW");
            }
            else if (extendLocale.equalsIgnoreCase("Korean"))
            {
                System.setProperty("file.encoding", "KSC5601");
                System.setProperty("user.language", "ko");
                System.setProperty("user.country", "KR");
            }
            else if (extendLocale.equalsIgnoreCase("Japanese"))
            {
                System.setProperty("file.encoding", "SJIS");
                System.setProperty("user.language", "ja");
                System.setProperty("user.country", "JP");
            }
        }
    }

    /**
     * 建立框架
     */
    private void createFramework()
    {
        // The trace flag is given at construction, while the debug and fake flags are applied by
        // the setters just below.
        framework = new Framework(jniWrapper, systemParam, isTraceMode);
        // Closing is routed through the listener to shutDown instead of letting Swing close the
        // frame.
        framework.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        framework.addWindowListener(
            new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    shutDown();
                }
            }
            );
        framework.setDebugMode(isDebugMode);
        framework.setFakeMode(isFakeMode);
        framework.setSplashWindowText(framework.getResString("Splash.load.frame"));

        // 以下定义控制服务列表的各节点，包括子节点

        // 根节点
	    jobManager = new JobManager(framework);
	    
        framework.setSplashWindowText(framework.getResString("Splash.load.node"));
        // JobManager is the root; the other managers become its children in the order they are
        // added below.
        root = new DefaultMutableTreeNode(jobManager);
        framework.setControlTreeRoot(root);

        templateManager = new TemplateManager(framework);
        root.add(new DefaultMutableTreeNode(templateManager));

        deviceManager = new DeviceManager(framework);
        root.add(new DefaultMutableTreeNode(deviceManager));

        inputManager = new InputManager(framework);
        root.add(new DefaultMutableTreeNode(inputManager));

        userManager = new UserManager(framework);
        root.add(new DefaultMutableTreeNode(userManager));

        diskManager = new DiskManager(framework);
        root.add(new DefaultMutableTreeNode(diskManager));

        archiveManager = new ArchiveManager(framework);
        root.add(new DefaultMutableTreeNode(archiveManager));

        toolsManager = new ToolsManager(framework);
        root.add(new DefaultMutableTreeNode(toolsManager));
        
        framework.setSplashWindowText(framework.getResString("Splash.load.finish"));

        // Called only after the whole control tree is built and attached.
        framework.initialFramework();

        framework.setSplashWindowText(framework.getResString("Splash.load.login"));
    }

    /**
       * shutDown system
       */
    final void shutDown()
    {
        // The UI is disabled first, so no new actions start during shutdown.
        framework.setUIActiveEnable(false);
        // The thread is started before the dialog is shown, and it closes that dialog itself once
        // cleanup and logout finish.
        ExitThread exitThread = new ExitThread(this,this);
        exitThread.start();
        framework.showLogOutDlg();
        // Exit happens right after showLogOutDlg returns.
        System.exit(0);
    }


    /**
     * The worker waits one second and then removes the cached directories. A failure there is
     * caught on its own, so logout still runs. The logout dialog is closed after both steps, even
     * if they fail.
     */
    static class ExitThread extends Thread
    {
        private Startup startup;

        /**
         * Only the second argument is stored.
         */
        public ExitThread(Startup owner,Startup startup)
        {
        	this.startup = startup;
        }

        public void run()
        {
            try
            {
                Thread.sleep(1000);
                try
                {
                    startup.removeCachedDirectory();
                }
                catch(Throwable t)
                {
                    t.printStackTrace();
                }
                // Reads Startup's private framework field, which a nested class is allowed to
                // access.
                startup.framework.logOut();
            }
            catch(Throwable t)
            {
                // Any Throwable from logout is printed with its stack trace.
                System.err.println("Serialize error");
                t.printStackTrace();
            }
            // Placed outside the try block, so the dialog is closed after both a successful and a
            // failed logout.
            startup.framework.closeLogOutDlg();
        }
    }

    void removeCachedDirectory()
    {
        // Deletes each entry that FileTools.getSubDirectory returns under the configured temp
        // path, passing each one to FileTools.removeFiles.
        final String strTempPath = systemParam.getTempPath();
        File[] dirFiles = FileTools.getSubDirectory(new File(strTempPath));
        // A null listing means nothing is removed.
        if(dirFiles!=null)
        {
            for(int i=0; i<dirFiles.length; i++)
            {
                FileTools.removeFiles(dirFiles[i]);
            }
        }
        else
            return;
    }
}
