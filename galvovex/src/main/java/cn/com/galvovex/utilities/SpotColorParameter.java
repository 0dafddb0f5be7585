/*
 * Keeps an ordered list of spot colour names and stores it in the SpotColor section of an INI
 * template as a Number count plus keys Number0, Number1 and so on, each holding one name in
 * parentheses. loadSavedInstance reads the same layout that saveCurrentInstance writes.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.util.LinkedList;

public class SpotColorParameter
		implements Serializable, Cloneable
{
	private LinkedList colorList;


	public SpotColorParameter()
	{
		super();

		colorList = new LinkedList();
	}


	/**
	 * Returns the live list, so the caller's changes alter this object.
	 */
	public LinkedList getSpotColorList()
	{
		return colorList;
	}


	public int size()
	{
		return colorList.size();
	}


	public void add(Object obj)
	{
		colorList.add(obj);
	}


	public void add(int nIndex, Object obj)
	{
		colorList.add(nIndex, obj);
	}


	public Object get(int nIndex)
	{
		return colorList.get(nIndex);
	}


	public void clear()
	{
		colorList.clear();
	}


	public Object clone()
	{
		try
		{
			SpotColorParameter colorParamClone = (SpotColorParameter) super.clone();

			// The clone gets its own list, but its elements are the same objects as in this list.
			colorParamClone.colorList = new LinkedList();
			for (int i = 0; i < colorList.size(); ++ i)
			{
				colorParamClone.colorList.add(colorList.get(i));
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
		// Loading appends without clearing, so loading into an instance that already holds names
		// keeps them and can duplicate them.
		int nNumber = Integer.parseInt(templateFile.get("SpotColor", "Number", "0"));

		for (int i = 0; i < nNumber; ++ i)
		{
			String strKey = "Number";
			strKey = new StringBuffer(strKey).append(String.valueOf(i)).toString();

			String strTemp = templateFile.get("SpotColor", strKey, "");
			// Strips the surrounding parentheses written on save, so "(Gold)" becomes "Gold".
			String strName = strTemp.substring(1, strTemp.length() - 1);

			colorList.add(strName);
		}
	}


	public void saveCurrentInstance(INIFileAccessor templateFile)
	{
		int nNumber = colorList.size();
		templateFile.add("SpotColor", "Number", String.valueOf(nNumber));

		for (int i = 0; i < nNumber; ++ i)
		{
			String strKey = "Number";
			strKey = new StringBuffer(strKey).append(String.valueOf(i)).toString();

			String strName = "(";
			// The cast requires every element to be a String; anything else added through add
			// throws ClassCastException here.
			strName = new StringBuffer(strName).append((String)colorList.get(i)).toString();
			strName = new StringBuffer(strName).append(")").toString();

			templateFile.add("SpotColor", strKey, strName);
		}
	}
}
