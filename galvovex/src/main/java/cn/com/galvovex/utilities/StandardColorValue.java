/*
 * Screen settings for one colour: name, dot type, angle, frequency and an output flag, kept as one
 * space-separated line such as "Cyan 0 30.0 200.0 1". parseIiniDescription fills the fields by
 * token position, and saveCurrentInstance writes them back in the same order with the flag as 1 or
 * 0. The constructors apply setDefault before parsing, so fields missing from a short line keep
 * their defaults.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.util.StringTokenizer;

public class StandardColorValue
		implements Serializable, Cloneable
{
	private String strName;

	private int  nScreenDotType;

	private float fScreenAngle;

	private float fScreenFreq;

	private boolean isOutput;


	public StandardColorValue()
	{
		super();
       
		setDefault();
	}

    public StandardColorValue(String strDescription)
    {
		super();

		setDefault();
        // For example "Spot 2" yields name Spot, dot type 2, angle 150, frequency 175 and output
        // on.
        parseIiniDescription(strDescription);
    }


	public String getName()
	{
		return strName;
	}


	public void setName(String strName)
	{
		this.strName = strName;
	}


	public int getDotType()
	{
		return nScreenDotType;
	}


	public void setDotType(int nScreenDotType)
	{
		this.nScreenDotType = nScreenDotType;
	}


	public float getAngle()
	{
		return fScreenAngle;
	}

	public void setAngle(float fScreenAngle)
	{
		this.fScreenAngle = fScreenAngle;
	}


	public float getFreq()
	{
		return fScreenFreq;
	}


	public void setFreq(float fScreenFreq)
	{
		this.fScreenFreq = fScreenFreq;
	}


	public boolean isOutput()
	{
		return isOutput;
	}


	public void setIsOutput(boolean isOutput)
	{
		this.isOutput = isOutput;
	}


	public void loadSavedInstance(INIFileAccessor iniFile, String strSection, String strKey)
	{
		// No defaults are reapplied here, so fields absent from the stored line keep this object's
		// current values.
		String strValue = iniFile.get(strSection, strKey);
		parseIiniDescription(strValue);
	}


	public void saveCurrentInstance(INIFileAccessor iniFile, String strSection, String strKey)
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(strName).append(' ').append(nScreenDotType).append(' ');
		// Floats come out like 30.0, which Float.parseFloat reads back, so a saved line parses
		// into the same values.
		strBuf.append(fScreenAngle).append(' ').append(fScreenFreq).append(isOutput ? " 1" : " 0");

		iniFile.add(strSection, strKey, strBuf.toString());
	}


	public Object clone()
	{
		try
		{
			StandardColorValue valueClone = (StandardColorValue) super.clone();

			valueClone.strName = strName;
			valueClone.nScreenDotType = nScreenDotType;
			valueClone.fScreenFreq = fScreenFreq;
			valueClone.fScreenAngle = fScreenAngle;
			valueClone.isOutput = isOutput;

			return valueClone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}


	public static StandardColorValue getStandardColorValue(String strDescription)
	{
		StandardColorValue value = new StandardColorValue(strDescription);
		return value;
	}


	private void parseIiniDescription(String strDescription)
	{
		// Splits on spaces only, so a name containing a space shifts the later fields: "Spot Blue
		// 0 ..." tries to read "Blue" as the dot type and throws NumberFormatException.
		StringTokenizer token = new StringTokenizer(strDescription, " ");
		int nIndex = 0;
		while (token.hasMoreElements())
		{
			// The token's position picks the field; each case consumes exactly one token, so the
			// loop advances.
			switch (nIndex)
			{
				case 0:     strName = (String)token.nextElement(); break;
				case 1:
				{
					nScreenDotType = Integer.parseInt((String)token.nextElement());
					break;
				}

				case 2:
					{
						String strAngle = (String)token.nextElement();	
						fScreenAngle = Float.parseFloat(strAngle);
						break;
					}
				case 3:
					{
						
							String strFreq = (String)token.nextElement();	
							fScreenFreq = Float.parseFloat(strFreq);
							break;	
					}
						
				// Only exactly 1 turns output on; 0 or any other integer turns it off.
				case 4: isOutput = Integer.parseInt((String)token.nextElement()) == 1; break;

				// Tokens after the fifth are consumed and ignored; without this the loop would
				// never end.
				default:    token.nextElement(); break;
			}

			++ nIndex;
		}
	}


	private void setDefault()
	{
		strName = "";
		nScreenDotType = 0;
		// These angle and frequency values remain when the line has fewer than three or four
		// tokens.
		fScreenAngle = (float)150.0;
		fScreenFreq = (float)175.0;
		isOutput = true;
	}	
}
