package cn.com.galvovex.utilities;

import java.io.File;

public class JNIWrapper 
{
	/**
	 * Returns false instead of throwing when the library cannot be loaded. Each wrapper below then
	 * catches UnsatisfiedLinkError and uses its fallback value.
	 */
	public static boolean initialize()
	{
		try
		{
			System.loadLibrary("JNIWrapper");
			return true;			
		}
		catch (UnsatisfiedLinkError ue)
		{
			return false;
		}
	}
	
	//	Get installed path
	public String getInstalledPath()
	{
		String strInstalledPath = null;
		try
		{
			strInstalledPath = nativeGetInstalledPath();
		}
		catch (UnsatisfiedLinkError x)
		{
		    System.err.println("can't resolve nativeGetInstalledPath");
		}
		
		// When the native path is missing or empty, the parent of the working directory is used.
		// If the working directory is a filesystem root, it has no parent and the working
		// directory itself is used.
		if (strInstalledPath == null || strInstalledPath.length() == 0)
		{
			// Get  installed path  failed, use user path instead
			strInstalledPath = System.getProperty("user.dir");
			File fl = new File(strInstalledPath);
			strInstalledPath = fl.getParentFile() != null ? fl.getParentFile().getAbsolutePath() : fl.getAbsolutePath();
		}
		
		return strInstalledPath;
	}
	
	private native String nativeGetInstalledPath();	

	//	Open Url
	public boolean openUrl(String strUrl)
	{
		// This stays false when the native call cannot be resolved.
		boolean isRet = false;
		try
		{
			isRet = nativeOpenUrl(strUrl);
		}
		catch (UnsatisfiedLinkError x)
		{
		    System.err.println("can't resolve nativeOpenUrl");
		}
		
		return isRet;
	}
	
	private native boolean nativeOpenUrl(String strUrl);	
	
	//	Is on remote disk
	public boolean isOnRemoteDisk(String strLogicDriver)
	{
		// This starts as true, so when the native call cannot be resolved the drive is treated as
		// remote.
		boolean isRet = true;
		try
		{
			isRet = nativeIsOnRemoteDisk(strLogicDriver);
		}
		catch (UnsatisfiedLinkError x)
		{
		    System.err.println("can't resolve nativeIsOnRemoteDisk");
		}
		
		return isRet;
	}
	
	private native boolean nativeIsOnRemoteDisk(String strLogicDriver);	
}
