/*
 * One named spot colour stored as cyan, magenta, yellow and black amounts on a 0 to 100 scale,
 * with a conversion to an RGB Color for display. toString writes the lines that
 * SpotColorMap.setSpotColorDescription reads back, and compareTo gives SpotColorMap its sort order
 * by name.
 */
package cn.com.galvovex.utilities;

import java.awt.Color;
import java.io.Serializable;

public class SpotColorMapObject
		implements Serializable, Cloneable, Comparable
{
	private String strName;

	private float fCyan;

	private float fMagenta;

	private float fYellow;

	private float fBlack;


	public SpotColorMapObject()
	{
		// With all four inks at 100, this default converts to black (0, 0, 0).
		this("empty", 100, 100, 100, 100);
	}

	public SpotColorMapObject(String strName, float fCyan, float fMagenta, float fYellow, float fBlack)
	{
		super();
		this.strName = strName;
		this.fCyan = fCyan;
		this.fMagenta = fMagenta;
		this.fYellow = fYellow;
		this.fBlack = fBlack;
	 }

	public float getCyan()
	{
		return fCyan;
	}

	public void setCyan(float fCyan)
	{
		this.fCyan = fCyan;
	}

	public float getMagenta()
	{
		return fMagenta;
	}

	public void setMagenta(float fMagenta)
	{
		this.fMagenta = fMagenta;
	}

	public float getYellow()
	{
		return fYellow;
	}

	public void setYellow(float fYellow)
	{
		this.fYellow = fYellow;
	}

	public float getBlack()
	{
		return fBlack;
	}


	public void setBlack(float fBlack)
	{
		this.fBlack = fBlack;
	}

	public String getSpotColorName()
	{
		return strName;
	}

   	public void setSpotColorName(String strName)
	{
		this.strName = strName;
	}

	public Color getRGBColor()
	{
		int[] rgb = cmyk2RGB();
		return new Color(rgb[0], rgb[1], rgb[2]);
	}

	public int[] cmyk2RGB()
	{
		int[] rgb = new int[3];

		// Each channel takes the ink plus black, capped at 100, away from full intensity and
		// truncates: cyan 20 with black 10 gives (1 - 0.3) * 255 = 178.5, stored as 178.
		rgb[0] = (int)((1 - Math.min((fCyan + fBlack) / 100, 1)) * 255);
		rgb[1] = (int)((1 - Math.min((fMagenta + fBlack) / 100, 1)) * 255);
		rgb[2] = (int)((1 - Math.min((fYellow + fBlack) / 100, 1)) * 255);

		return rgb;
	}

	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();

		// The parentheses mark the name's bounds and are stripped again by SpotColorMap when
		// parsing.
		strBuf.append("Name=(").append(strName).append(")\n");
		strBuf.append("Cyan=").append(fCyan).append('\n');
		strBuf.append("Magenta=").append(fMagenta).append('\n');
		strBuf.append("Yellow=").append(fYellow).append('\n');
		strBuf.append("Black=").append(fBlack).append('\n');

		return strBuf.toString();
	}


	public Object clone()
	{
		try
		{
			// super.clone already copies every field, so the assignments below leave the same
			// values and the name string is shared.
			SpotColorMapObject objClone = (SpotColorMapObject) super.clone();

			objClone.strName = strName;
			objClone.fCyan = fCyan;
			objClone.fMagenta = fMagenta;
			objClone.fYellow = fYellow;
			objClone.fBlack = fBlack;

			return objClone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}

	public int compareTo(Object obj)
	{
		int nRet = 0;

		// Comparing with anything other than a SpotColorMapObject throws ClassCastException;
		// String order puts uppercase names before lowercase ones.
		SpotColorMapObject destObj = (SpotColorMapObject)obj;
		nRet = strName.compareTo(destObj.strName);

		return nRet;
	}
}
