package cn.com.galvovex.utilities;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class is a resource manager， of course more is a container class，
 * in order to manage the resources, such as text, pictures, etc.
 */

public final class ResourceManager implements Serializable
{
	/**
	 * Icons are keyed by file name without directory or extension. A later load with the same name
	 * replaces the earlier icon.
	 */
	private final static HashMap iconMap = new HashMap(300);

	/**
	 * Stays empty until loadStringRes adds properties to it.
	 */
	private final static ResourceBundleEx resources = new ResourceBundleEx();

	private ResourceManager()
	{
	}
	
	/**
	 * Load image icon resource with the specified resources file.
	 * 
	 * @param file the jar file which contains more than one icon resources 
	 */
	public static void loadIconRes(File file)
	{
		try (ZipFile zipFile = new ZipFile(file)) {
			Enumeration entries = zipFile.entries();
			
			while(entries.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry)entries.nextElement();
				
				if (!entry.isDirectory())
				{
					// Names are lowercased, so keys from the jar are lowercase and getIcon must
					// ask for them in lowercase.
					String name = entry.getName().toLowerCase();
					if (!name.endsWith(".gif") && !name.endsWith(".jpg") && !name.endsWith(".png"))
					{
						continue;
					}
					
					BufferedInputStream dataIn = new BufferedInputStream(zipFile.getInputStream(entry));
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[2048];
					
					int len;
					while ((len = dataIn.read(buf)) != -1)
					{
						out.write(buf, 0, len);
					}

					// ImageIcon is built from the whole entry read into memory.
					buf = out.toByteArray();
					dataIn.close();
					out.close();

					// Example: "icons/open.gif" gives the key "open". With no '/', begin is -1 and
					// the key starts at index 0.
					int begin = name.lastIndexOf('/');
					int end   = name.lastIndexOf('.');
					
					Icon icon = new ImageIcon(buf);
					iconMap.put(name.subSequence(begin + 1,end), icon);
				}
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Load icons with the specified directory. 
	 * Each icon is a separate link file, and under the specified directory.
	 * 
	 * @param dir the directory which contains lots of icon resource data 
	 */
	public static void loadIconResByDir(File dir)
	{
	    // listFiles returns null when dir is not a directory or cannot be read, and fls.length
	    // then throws NullPointerException. Every file is loaded and names keep their case; a name
	    // without '.' makes subSequence throw.
	    File[] fls = dir.listFiles();
	    
        for(int i=0; i < fls.length; i++)
        {
            String path = fls[i].getAbsolutePath();
            String name = fls[i].getName();
            
            ImageIcon icon = new ImageIcon(path);
            
            int begin = name.lastIndexOf('/');
            int end   = name.lastIndexOf('.');
            
            iconMap.put(name.subSequence(begin + 1,end), icon);
        }
	}
	
	/**
	 * Load string resource with the specified resources file and a locale .
	 * 
	 * @param path the absolute path of resources file.
	 * @param l the specified locale
	 */
	public static void loadStringRes(String path, Locale l)
	{
		resources.loadResource(path,l);
	}
	
	/**
	 * Get icon with key. If this icon is not exist, returns the default icon.
	 * 
	 * @param key the icon object
	 */
	public static Icon getIcon(String key)
	{
		Icon icon = (Icon)iconMap.get(key);

		if (icon == null)
		{
		    System.err.println(new StringBuffer("Icon can not find: ").append(key).toString());
			// Falls back to the icon keyed "notfound", or null if that icon was never loaded.
			icon = (Icon)iconMap.get("notfound");
		}

		return icon;
	}
	
	/**
	 * Get string resource data with the specified key from the loaded resources.
	 * 
	 * @param key the string object
	 */
	public static String getString(String key)
	{
		return resources.getString(key);
	}
	
	public static void main(String[] args)
	{
	    loadIconRes(new File("E:/KVPDebug/Config/resources.jar"));
	}
}
