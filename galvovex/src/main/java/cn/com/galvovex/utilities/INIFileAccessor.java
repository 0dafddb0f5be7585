package cn.com.galvovex.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes INI text: "[Section]" lines followed by "Key=Value" lines. Section and key
 * names match without regard to case, as in Windows INI files. A value is the rest of the line
 * after the first '=', so it may hold blanks, ';', '#' or '='. Sections and keys are written back
 * in the order they were first added.
 */
public class INIFileAccessor
{
	/** lower-case section name -> section */
	private LinkedHashMap sections = new LinkedHashMap();

	private static class Section
	{
		String name;
		/** lower-case key -> String[] { key, value } */
		LinkedHashMap entries = new LinkedHashMap();
		Section(String name)
		{
			this.name = name;
		}
	}

	/** An empty document */
	public INIFileAccessor()
	{
	}

	public INIFileAccessor(Reader reader)
	{
		load(reader);
	}

	/** A missing or unreadable file gives an empty document. */
	public INIFileAccessor(File file)
	{
		if(file == null || !file.isFile())
			return;
		try
		{
			FileReader reader = new FileReader(file);
			try
			{
				load(reader);
			}
			finally
			{
				reader.close();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	private void load(Reader reader)
	{
		BufferedReader in = new BufferedReader(reader);
		Section current = null;
		try
		{
			String line;
			while((line = in.readLine()) != null)
			{
				String strTemp = line.trim();
				if(strTemp.startsWith("[") && strTemp.endsWith("]"))
				{
					current = getSection(strTemp.substring(1, strTemp.length() - 1).trim(), true);
					continue;
				}
				int nPos = line.indexOf('=');
				if(current == null || nPos <= 0)
					continue;
				String key = line.substring(0, nPos).trim();
				current.entries.put(key.toLowerCase(), new String[] {key, line.substring(nPos + 1).trim()});
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	private Section getSection(String name, boolean isCreate)
	{
		Section section = (Section)sections.get(name.toLowerCase());
		if(section == null && isCreate)
		{
			section = new Section(name);
			sections.put(name.toLowerCase(), section);
		}
		return section;
	}

	/** The value, or null when the section or key is absent */
	public String get(String section, String key)
	{
		Section sec = getSection(section, false);
		if(sec == null)
			return null;
		String[] entry = (String[])sec.entries.get(key.toLowerCase());
		return entry == null ? null : entry[1];
	}

	/** The value, or strDefault when the section or key is absent */
	public String get(String section, String key, String strDefault)
	{
		String value = get(section, key);
		return value == null ? strDefault : value;
	}

	/** Adds the key, or replaces its value; a null value is written as empty. */
	public void add(String section, String key, String value)
	{
		Section sec = getSection(section, true);
		String[] entry = (String[])sec.entries.get(key.toLowerCase());
		if(entry == null)
			sec.entries.put(key.toLowerCase(), new String[] {key, value == null ? "" : value});
		else
			entry[1] = value == null ? "" : value;
	}

	public void save(Writer writer) throws IOException
	{
		for(Iterator it = sections.values().iterator(); it.hasNext();)
		{
			Section sec = (Section)it.next();
			writer.write("[" + sec.name + "]\n");
			for(Iterator keys = sec.entries.values().iterator(); keys.hasNext();)
			{
				String[] entry = (String[])keys.next();
				writer.write(entry[0] + "=" + entry[1] + "\n");
			}
		}
		writer.flush();
	}
}
