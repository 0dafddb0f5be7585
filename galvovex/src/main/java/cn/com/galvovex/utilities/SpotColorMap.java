/*
 * Holds a list of named CMYK spot colours, sorted by name, that is read from and written to
 * INI-style text. setSpotColorDescription parses a [SpotColorList] section with a count and one
 * [NumberN] section per colour into SpotColorMapObject entries and sorts them. toString writes the
 * same layout back, so its output can be passed to the String constructor. clone copies each
 * entry, so the copy can be edited without touching the original.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.io.StringReader;
import java.util.Collections;
import java.util.LinkedList;

public class SpotColorMap implements Serializable, Cloneable
{
	private LinkedList spotColorList;


	public SpotColorMap()
	{
		super();
		setDefaultSpotColor();
	}


    public SpotColorMap(String strDescription)
    {
		super();
		setDefaultSpotColor();
        setSpotColorDescription(strDescription);
    }


	/**
	 * Returns the live list, so the caller's changes alter this map.
	 */
	public LinkedList getData()
	{
		return spotColorList;
	}


	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		int nNumber = spotColorList.size();

		// With two colours this writes Number=2, followed by sections [Number0] and [Number1]
		// holding each entry's lines.
		strBuf.append("[SpotColorList]\n");
		strBuf.append("Number=").append(nNumber).append('\n');
		for (int i = 0; i < nNumber; ++i)
		{
			String strNumber = "Number";
			strNumber = new StringBuffer(strNumber).append(String.valueOf(i)).toString();

			strBuf.append('[').append(strNumber).append("]\n");
			strBuf.append(spotColorList.get(i).toString());
		}

		return strBuf.toString();
	}


	public Object clone()
	{
		try
		{
			SpotColorMap spotColorClone = (SpotColorMap) super.clone();
			// the shallow copy shares the list, so the clone needs its own
			spotColorClone.spotColorList = new LinkedList();

			int nNumber = spotColorList.size();
			for (int i = 0; i < nNumber; ++ i)
			{
				SpotColorMapObject spotColorObject = (SpotColorMapObject)spotColorList.get(i);
				spotColorClone.spotColorList.add(spotColorObject.clone());
			}

			return spotColorClone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}


	private void setDefaultSpotColor()
	{
		spotColorList = new LinkedList();

	}


	public void setSpotColorDescription(String strDescription)
	{
		INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strDescription));

		// Clearing first makes a description replace the current list rather than extend it; a
		// non-numeric Number throws NumberFormatException after the list is already empty.
		spotColorList.clear();
		int nNumber = Integer.parseInt(iniFile.get("SpotColorList", "Number", "0"));
		for (int i = 0; i < nNumber; ++i)
		{
			String strNumber = "Number";
			strNumber = new StringBuffer(strNumber).append(String.valueOf(i)).toString();

			String strName = iniFile.get(strNumber, "Name", "(empty)");
			// Drops the first and last character, the parentheses that SpotColorMapObject.toString
			// puts around the name, so "(Gold)" becomes "Gold".
			strName = strName.substring(1, strName.length() - 1);
			float fCyan = Float.parseFloat(iniFile.get(strNumber, "Cyan", "0"));
			float fMagenta = Float.parseFloat(iniFile.get(strNumber, "Magenta", "0"));
			float fYellow = Float.parseFloat(iniFile.get(strNumber, "Yellow", "0"));
			float fBlack = Float.parseFloat(iniFile.get(strNumber, "Black", "0"));

			SpotColorMapObject spotColorObject =
				new SpotColorMapObject(strName, fCyan, fMagenta, fYellow, fBlack);

			spotColorList.add(spotColorObject);
		}

		if (nNumber > 0)
		{
			// Sorting uses SpotColorMapObject.compareTo, a case-sensitive name order, so the final
			// order does not follow the section numbers.
			Collections.sort(spotColorList);
		}
	}
}
