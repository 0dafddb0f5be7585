/*
 * Captures the JVM name, vendor and version, and the OS name, version and architecture, from
 * system properties once at construction.
 */
package cn.com.galvovex.framework;

/**
 * 系统信息
 * 功能：(1)保存系统信息
 */
class SystemInfo
{
	// Java 虚拟机信息
	public String strVMName;
	public String strVMVender;
	public String strVMVersion;

	// OS 信息
	public String strOsVersion;
	public String strOsName;
	public String strOsArch;

	public SystemInfo()
	{
		// System.getProperty returns null for an absent key, so any of these fields may be null.
		strVMName = System.getProperty("java.vm.name");
		strVMVender = System.getProperty("java.vm.vendor");
		strVMVersion = System.getProperty("java.vm.version");
		strOsName = System.getProperty("os.name");
		strOsVersion = System.getProperty("os.version");
		strOsArch = System.getProperty("os.arch");
	}
}
