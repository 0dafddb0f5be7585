package cn.com.galvovex.utilities;

import java.io.File;
import java.io.FileFilter;

/**
 * Folder helpers for the client's cache folders.
 */
public class FileTools
{
	public static boolean isDirectoryExist(String strPath)
	{
		return new File(strPath).isDirectory();
	}

	/** True when the folder exists or could be made. */
	public static boolean isDirectoryCreated(String strPath)
	{
		File dir = new File(strPath);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** The folders directly in dir, or null when dir can't be listed */
	public static File[] getSubDirectory(File dir)
	{
		return dir.listFiles(new FileFilter()
		{
			public boolean accept(File file)
			{
				return file.isDirectory();
			}
		});
	}

	/** Deletes the file, or the folder with all it holds. */
	public static boolean removeFiles(File file)
	{
		File[] files = file.listFiles();
		if(files != null)
		{
			for(int i = 0; i < files.length; i++)
				removeFiles(files[i]);
		}
		return file.delete();
	}
}
