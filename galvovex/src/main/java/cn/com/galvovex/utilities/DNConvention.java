/*
 * Directory names and file names kept as public string constants; the class has no other fields
 * and no methods.
 */
package cn.com.galvovex.utilities;

public class DNConvention {
	public final static String BINPATH = "Bin";
	public final static String CONFIGPATH = "Config";
	public final static String JREPATH = "jre";
	public final static String JARPATH = "Java";
	public final static String HELP_PATH = "help";
	public final static String PLUGINPATH = "Plugins";
	public final static String PPDPATH = "Ppd";
	public final static String PcPATH = "Pc";
	public final static String MacPATH = "Mac";
	public final static String RESOURCEPATH = "Resource";
	public final static String SYSDATAPATH = "SysData";
	public final static String TEMPPATH = "Temp";
	/**
	 * From here on the constants are file names rather than directory names.
	 */
	public final static String SYSTEMCONFIG_FILENAME = "system.cfg";
	public final static String RESOURCES_FILE = "resources.jar";
	public final static String RESOURCES_FILE1 = "resources1.jar";
	public final static String RESOURCES_FILE2 = "resources2.jar";
	public final static String JAVAEXCEPTIONFILE = "Client.log";
	public final static String INFORMATIONFILE = "infwin.dat";
	public final static String PPD_FILENAME = "pmp5100.ppd";
}
