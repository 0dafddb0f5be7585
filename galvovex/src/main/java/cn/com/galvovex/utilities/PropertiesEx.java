package cn.com.galvovex.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties read in a given character encoding instead of ISO 8859-1.
 */
public class PropertiesEx extends Properties
{
	/** Adds the keys of the stream to those already loaded. */
	public synchronized void load(InputStream in, String charsetName) throws IOException
	{
		try
		{
			load(new InputStreamReader(in, charsetName));
		}
		finally
		{
			in.close();
		}
	}

	/** Drops the keys loaded so far, then loads the stream. */
	public synchronized void reload(InputStream in, String charsetName) throws IOException
	{
		clear();
		load(in, charsetName);
	}

	public String dumpObject()
	{
		return toString();
	}
}
