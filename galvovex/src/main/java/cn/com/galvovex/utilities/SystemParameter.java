/*
 * Holds the client's own settings, loads them from the INI config file when built and writes them
 * back when serialize is called. deSerialize and serialize both get the file from getConfigFile,
 * and strInstalledPath has no setter, so both use the same file. The settings form one [System]
 * section of five keys.
 */
package cn.com.galvovex.utilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The client's own settings, kept as INI text in <install>/Config/system.cfg. The constructor
 * loads the file; a missing file leaves the defaults.
 */
public class SystemParameter
{
	private static final String SECTION = "System";

	private String strInstalledPath;
	private String strCurrentLocale = "English";
	private String strExtendLanguage = "";
	private int nInfoWindowBufSize = 64;		// unit KB, 16..128
	private int nFinishJobPolicy = 0;
	private int nErrorJobPolicy = 0;

	public SystemParameter(String strInstalledPath)
	{
		this.strInstalledPath = strInstalledPath;
		deSerialize();
	}

	public static boolean isMacOS()
	{
		return System.getProperty("os.name").startsWith("Mac");
	}

	private File getConfigFile()
	{
		return new File(new File(strInstalledPath, DNConvention.CONFIGPATH), DNConvention.SYSTEMCONFIG_FILENAME);
	}

	/** Loads the saved settings; what the file doesn't hold keeps its value. */
	public void deSerialize()
	{
		// A missing file gives an empty INIFileAccessor, so each get below falls back to the value
		// the field already holds.
		INIFileAccessor ini = new INIFileAccessor(getConfigFile());
		strCurrentLocale = ini.get(SECTION, "CurrentLocale", strCurrentLocale);
		strExtendLanguage = ini.get(SECTION, "ExtendLanguage", strExtendLanguage);
		// The three numbers are parsed in order. A value that isn't an integer, such as "64K",
		// stops parsing there, so that key and the ones after it keep their earlier values.
		try
		{
			nInfoWindowBufSize = Integer.parseInt(ini.get(SECTION, "InfoWindowBufSize", String.valueOf(nInfoWindowBufSize)));
			nFinishJobPolicy = Integer.parseInt(ini.get(SECTION, "FinishJobPolicy", String.valueOf(nFinishJobPolicy)));
			nErrorJobPolicy = Integer.parseInt(ini.get(SECTION, "ErrorJobPolicy", String.valueOf(nErrorJobPolicy)));
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
	}

	public void serialize()
	{
		// This is a fresh INIFileAccessor, so keys in the old file other than these five are not
		// written back.
		INIFileAccessor ini = new INIFileAccessor();
		ini.add(SECTION, "CurrentLocale", strCurrentLocale);
		ini.add(SECTION, "ExtendLanguage", strExtendLanguage);
		ini.add(SECTION, "InfoWindowBufSize", String.valueOf(nInfoWindowBufSize));
		ini.add(SECTION, "FinishJobPolicy", String.valueOf(nFinishJobPolicy));
		ini.add(SECTION, "ErrorJobPolicy", String.valueOf(nErrorJobPolicy));
		try
		{
			// The Config folder is created first, because FileWriter fails when the parent folder
			// is missing.
			getConfigFile().getParentFile().mkdirs();
			Writer writer = new FileWriter(getConfigFile());
			try
			{
				ini.save(writer);
			}
			finally
			{
				writer.close();
			}
		}
		catch(IOException e)
		{
			// Write errors are printed, not thrown, so the caller gets no sign that the save
			// failed.
			e.printStackTrace();
		}
	}

	public boolean equals(Object obj)
	{
		if(!(obj instanceof SystemParameter))
			return false;
		SystemParameter param = (SystemParameter)obj;
		// Compares the five saved settings; the install path is not part of equality. Neither
		// string is ever null: setCurrentLocale ignores null, and INI values are never null.
		return strCurrentLocale.equals(param.strCurrentLocale) && strExtendLanguage.equals(param.strExtendLanguage)
			&& nInfoWindowBufSize == param.nInfoWindowBufSize && nFinishJobPolicy == param.nFinishJobPolicy
			&& nErrorJobPolicy == param.nErrorJobPolicy;
	}

	public int hashCode()
	{
		// Uses only fields that equals compares, so equal objects hash alike. For example,
		// "English" and 64 give "English".hashCode() + 1984.
		return strCurrentLocale.hashCode() + 31 * nInfoWindowBufSize;
	}

	/** "English" or "Japanese" */
	public String getCurrentLocale()
	{
		return strCurrentLocale;
	}

	public void setCurrentLocale(String strCurrentLocale)
	{
		if(strCurrentLocale != null)
			this.strCurrentLocale = strCurrentLocale;
	}

	public String getExtendLanguage()
	{
		return strExtendLanguage;
	}

	public int getInfoWindowBufSize()
	{
		return nInfoWindowBufSize;
	}

	public void setInfoWindowBufSize(int nInfoWindowBufSize)
	{
		this.nInfoWindowBufSize = nInfoWindowBufSize;
	}

	public int getFinishJobPolicy()
	{
		return nFinishJobPolicy;
	}

	public void setFinishJobPolicy(int nFinishJobPolicy)
	{
		this.nFinishJobPolicy = nFinishJobPolicy;
	}

	public int getErrorJobPolicy()
	{
		return nErrorJobPolicy;
	}

	public void setErrorJobPolicy(int nErrorJobPolicy)
	{
		this.nErrorJobPolicy = nErrorJobPolicy;
	}

	/** The install folder given to the constructor */
	public String getInstalledPath()
	{
		return strInstalledPath;
	}

	/** The client's cache folder, <install>/Temp */
	public String getTempPath()
	{
		return new File(strInstalledPath, DNConvention.TEMPPATH).getPath();
	}
}
