/*
 * Holds the screen settings for the process colours, one StandardColorValue per ink, starting with
 * defaults for cyan, magenta, yellow and black. It saves to and loads from the StandardColor
 * section of an INI template as a Number count and keys Number0, Number1 and so on. Each key's
 * value is the space-separated line that StandardColorValue writes and parses.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.util.LinkedList;

public class StandardColorParameter 
		implements Serializable, Cloneable
{
	/**
	 * Package-visible and returned live by getStandardColorList, so other code can change it
	 * directly.
	 */
	LinkedList colorList = new LinkedList();


	public StandardColorParameter()
	{
		super();

		SetDefault();
	}

	public void add(int nIndex, Object obj)
	{
		colorList.add(nIndex, obj);
	}


	public void add(Object obj)
	{
		colorList.add(obj);
	}



	public void clear()
	{
		colorList.clear();
	}


	public Object get(int nIndex)
	{
		return colorList.get(nIndex);
	}


	public int size()
	{
		return colorList.size();
	}


	public LinkedList getStandardColorList()
	{
		return colorList;
	}


	public Object clone()
	{
		try
		{
			StandardColorParameter colorParamClone = (StandardColorParameter) super.clone();

			// Deep copy: every element must be a StandardColorValue, or the cast throws
			// ClassCastException.
			colorParamClone.colorList = new LinkedList();
			for (int i = 0; i < colorList.size(); ++ i)
			{
				StandardColorValue value = (StandardColorValue)colorList.get(i);
				colorParamClone.colorList.add(value.clone());
			}

			return colorParamClone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}


	public void loadSavedInstance(INIFileAccessor templateFile)
	{
		// Loading replaces the defaults rather than adding to them; a template with Number=0
		// leaves the list empty.
		colorList.clear();

		int nNumber = Integer.parseInt(templateFile.get("StandardColor", "Number", "0"));
		for (int i = 0; i < nNumber; ++ i)
		{
			String strKey = "Number";
			strKey = new StringBuffer(strKey).append(String.valueOf(i)).toString();

			StandardColorValue value = new StandardColorValue();
			value.loadSavedInstance(templateFile, "StandardColor", strKey);

			colorList.add(value);
		}
	}


	public void saveCurrentInstance(INIFileAccessor templateFile)
	{
		int nNumber = colorList.size();
		templateFile.add("StandardColor", "Number", String.valueOf(nNumber));

		for (int i = 0; i < nNumber; ++ i)
		{
			String strKey = "Number";
			strKey = new StringBuffer(strKey).append(String.valueOf(i)).toString();

			StandardColorValue value = (StandardColorValue)colorList.get(i);
			value.saveCurrentInstance(templateFile, "StandardColor", strKey);
		}
	}


	private void SetDefault()
	{
		colorList.clear();

		// Each line gives name, dot type, angle, frequency and output flag, here cyan at angle 30,
		// frequency 200, output on.
		StandardColorValue value = new StandardColorValue("Cyan 0 30.0 200.0 1");
		colorList.add(value);

		value = new StandardColorValue("Magenta 0 45.0 200.0 1");
		colorList.add(value);
		
		value = new StandardColorValue("Yellow 0 75.0 200.0 1");
		colorList.add(value);

		value = new StandardColorValue("Black 0 90.0 200.0 1");
		colorList.add(value);
	}
}
