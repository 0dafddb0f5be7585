/*
 * Stores tone-adjustment data for eight channels (cyan, magenta, yellow, black, red, green, blue
 * and gray), plus three adjust-mode integers and four same-value flags. Each channel has 36
 * control-node values, 36 enable flags and a 256-entry curve. Construction fills every channel
 * with defaults through setDefaultLinearization, and setLinearizationDescription can then
 * overwrite fields from INI-style text with a [Dotgain] section and one section per channel.
 * toString writes the fields out in that same section layout, and clone gives a copy whose arrays
 * are its own. The array setters copy into arrays the object already holds, so those arrays keep
 * their lengths of 36 and 256.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Implements Serializable, so the flags and all the arrays are written with the object. Implements
 * Cloneable, which lets clone call super.clone without a CloneNotSupportedException.
 */
public class DotGainParameter implements Serializable, Cloneable
{
	/**
	 * Per-channel enable flags, one per control node, 36 in each array and all false after
	 * construction.
	 */
	private boolean[] isCyanCtrlNodeEnable;
	private boolean[] isMagentaCtrlNodeEnable;
	private boolean[] isYellowCtrlNodeEnable;
	private boolean[] isBlackCtrlNodeEnable;
	private boolean[] isRedCtrlNodeEnable;
	private boolean[] isGreenCtrlNodeEnable;
	private boolean[] isBlueCtrlNodeEnable;
	private boolean[] isGrayCtrlNodeEnable;

	/**
	 * Per-channel control-node values, 36 in each array. The defaults rise from 1 to 100, and
	 * values read by setLinearizationDescription are rounded to at most two decimals.
	 */
	private float[] fCyanCtrlNodeValue;
	private float[] fMagentaCtrlNodeValue;
	private float[] fYellowCtrlNodeValue;
	private float[] fBlackCtrlNodeValue;
	private float[] fRedCtrlNodeValue;
	private float[] fGreenCtrlNodeValue;
	private float[] fBlueCtrlNodeValue;
	private float[] fGrayCtrlNodeValue;

	/**
	 * Curve data for the four CMYK channels, 256 entries each, an identity ramp 0 to 255 by
	 * default. Values read from text are stored without rounding.
	 */
	private float[] fCyanPaintValue;
	private float[] fMagentaPaintValue;
	private float[] fYellowPaintValue;
	private float[] fBlackPaintValue;

	/**
	 * Curve data for red, green, blue and gray, with the same 256-entry size and identity default
	 * as the CMYK curves.
	 */
	private float[] fRedPaintValue;
	private float[] fGreenPaintValue;
	private float[] fBluePaintValue;
	private float[] fGrayPaintValue;

	/**
	 * These seven fields have package access, so other classes in this package can change them
	 * without going through the accessors. When parsed from text, each flag is true only for the
	 * integer value 1.
	 */
	int		nCMYKAdjustMode;
	int		nRGBAdjustMode;  
	int		nGRAYAdjustMode;
	boolean	isSameValue;
	boolean	isCMYKEnableSameValue;
	boolean	isRGBEnableSameValue;
	boolean	isGrayEnableSameValue;

	/**
	 * Gives the default state only. Every array is allocated in this step, so the array setters
	 * and parsers always have a destination to copy into.
	 */
	public DotGainParameter()
	{
		setDefaultLinearization();
	}


	/**
	 * Defaults are applied before parsing, so any channel key absent from strDescription keeps its
	 * default array rather than a null or a zero-filled one.
	 */
	public DotGainParameter(String strDescription)
	{
		setDefaultLinearization();
		setLinearizationDescription(strDescription);
	}


	/**
	 * The adjust-mode accessors pass the integer through unchecked; no range is enforced in this
	 * class.
	 */
	public int getcmykAdjustMode()
	{
		return nCMYKAdjustMode;
	}
	public void setcmykAdjustMode(int nAdjustMode)
	{
		nCMYKAdjustMode = nAdjustMode;
	}

	public int getrgbAdjustMode()
	{
		return nRGBAdjustMode;
	}
	public void setrgbAdjustMode(int nAdjustMode)
	{
		nRGBAdjustMode = nAdjustMode;
	}

	public int getgrayAdjustMode()
	{
		return nGRAYAdjustMode;
	}
	public void setgrayAdjustMode(int nAdjustMode)
	{
		nGRAYAdjustMode = nAdjustMode;
	}

	/**
	 * The same-value flags are stored as given; nothing in this class reads them to change the
	 * arrays.
	 */
	public boolean isSameValue()
	{
		return isSameValue;
	}
	public void setSameValue(boolean isSameValue)
	{
		this.isSameValue = isSameValue;
	}

	public boolean isCMYKEnableSameValue()
	{
		return isCMYKEnableSameValue;
	}

	public void setisCMYKEnableSameValue(boolean isCMYKEnableSameValue)
	{
		this.isCMYKEnableSameValue = isCMYKEnableSameValue;
	}
	public boolean isRGBEnableSameValue()
	{
		return isRGBEnableSameValue;
	}

	public void setisRGBEnableSameValue(boolean isRGBEnableSameValue)
	{
		this.isRGBEnableSameValue = isRGBEnableSameValue;
	}
	public boolean isGrayEnableSameValue()
	{
		return isGrayEnableSameValue;	
	}
	
	public void setisGrayEnableSameValue(boolean isGrayEnableSameValue)
	{
		this.isGrayEnableSameValue = isGrayEnableSameValue;
	}

	

	/**
	 * Returns the live internal array rather than a copy, so a caller's writes change this object
	 * and its later toString output. Every getter below that returns an array does the same.
	 */
	public float[] getCyanCtrlNodeValue()
	{
		return fCyanCtrlNodeValue;
	}
	/**
	 * Copies exactly 36 values into the existing array. A source shorter than 36 throws
	 * ArrayIndexOutOfBoundsException, a null source throws NullPointerException, and entries past
	 * index 35 are ignored. Every CtrlNodeValue and CtrlNodeEanble setter below follows these
	 * rules.
	 */
	public void setCyanCtrlNodeValue(float[] fCyanCtrlNodeValue)
	{
		System.arraycopy(fCyanCtrlNodeValue,0,this.fCyanCtrlNodeValue,0,36);
	}

	
	
	/**
	 * Returns the live cyan enable array, so toggling an entry here changes the flag that toString
	 * writes.
	 */
	public boolean[] getCyanCtrlNodeEanble()
	{
		return isCyanCtrlNodeEnable;
	}
	/**
	 * Copies 36 flags into the array allocated at construction; the caller's array is not kept, so
	 * changing it afterwards has no effect here.
	 */
	public void setCyanCtrlNodeEanble(boolean[] isCyanCtrlNodeEanble)
	{
		System.arraycopy(isCyanCtrlNodeEanble,0,this.isCyanCtrlNodeEnable,0,36);
	}
	
	/**
	 * Returns the live 256-entry cyan curve.
	 */
	public float[] getCyanPaintValue()
	{
		return fCyanPaintValue;
	}
	/**
	 * Copies exactly 256 curve entries. A shorter source throws ArrayIndexOutOfBoundsException and
	 * a null source throws NullPointerException, and every PaintValue setter below behaves the
	 * same way.
	 */
	public void setCyanPaintValue(float[] fCyanPaintValue)
	{
		System.arraycopy(fCyanPaintValue,0,this.fCyanPaintValue,0,256);
	}

	public float[] getMagentaCtrlNodeValue()
	{
		return fMagentaCtrlNodeValue;
	}
	public void setMagentaCtrlNodeValue(float[] fMagentaCtrlNodeValue)
	{
		System.arraycopy(fMagentaCtrlNodeValue,0,this.fMagentaCtrlNodeValue,0,36);
	}

	
	public boolean[] getMagentaCtrlNodeEanble()
	{
		return isMagentaCtrlNodeEnable;
	}
	public void setMagentaCtrlNodeEanble(boolean[] isMagentaCtrlNodeEanble)
	{
		System.arraycopy(isMagentaCtrlNodeEanble,0,this.isMagentaCtrlNodeEnable,0,36);
	}
	
	public float[] getMagentaPaintValue()
	{
		return fMagentaPaintValue;
	}
	public void setMagentaPaintValue(float[] fMagentaPaintValue)
	{
		System.arraycopy(fMagentaPaintValue,0,this.fMagentaPaintValue,0,256);
	}

	public float[] getYellowCtrlNodeValue()
	{
		return fYellowCtrlNodeValue;
	}
	public void setYellowCtrlNodeValue(float[] fYellowCtrlNodeValue)
	{
		System.arraycopy(fYellowCtrlNodeValue,0,this.fYellowCtrlNodeValue,0,36);
	}

	
	public boolean[] getYellowCtrlNodeEanble()
	{
		return isYellowCtrlNodeEnable;
	}
	public void setYellowCtrlNodeEanble(boolean[] isYellowCtrlNodeEanble)
	{
		System.arraycopy(isYellowCtrlNodeEanble,0,this.isYellowCtrlNodeEnable,0,36);
	}
		
	public float[] getYellowPaintValue()
	{
		return fYellowPaintValue;
	}
	public void setYellowPaintValue(float[] fYellowPaintValue)
	{
		System.arraycopy(fYellowPaintValue,0,this.fYellowPaintValue,0,256);
	}


	public float[] getBlackCtrlNodeValue()
	{
		return fBlackCtrlNodeValue;
	}
	public void setBlackCtrlNodeValue(float[] fBlackCtrlNodeValue)
	{
		System.arraycopy(fBlackCtrlNodeValue,0,this.fBlackCtrlNodeValue,0,36);
	}

	
	public boolean[] getBlackCtrlNodeEanble()
	{
		return isBlackCtrlNodeEnable;
	}
	public void setBlackCtrlNodeEanble(boolean[] isBlackCtrlNodeEanble)
	{
		System.arraycopy(isBlackCtrlNodeEanble,0,this.isBlackCtrlNodeEnable,0,36);
	}
	
	public float[] getBlackPaintValue()
	{
		return fBlackPaintValue;
	}
	public void setBlackPaintValue(float[] fBlackPaintValue)
	{
		System.arraycopy(fBlackPaintValue,0,this.fBlackPaintValue,0,256);
	}


	/**
	 * Red, green, blue and gray use the same 36-node and 256-entry sizes as the CMYK channels, so
	 * one layout and one set of copy rules serve all eight channels.
	 */
	public float[] getRedCtrlNodeValue()
	{
		return fRedCtrlNodeValue;
	}
	public void setRedCtrlNodeValue(float[] fRedCtrlNodeValue)
	{
		System.arraycopy(fRedCtrlNodeValue,0,this.fRedCtrlNodeValue,0,36);
	}

	public boolean[] getRedCtrlNodeEanble()
	{
		return isRedCtrlNodeEnable;
	}
	public void setRedCtrlNodeEanble(boolean[] isRedCtrlNodeEanble)
	{
		System.arraycopy(isRedCtrlNodeEanble,0,this.isRedCtrlNodeEnable,0,36);
	}
	
	public float[] getRedPaintValue()
	{
		return fRedPaintValue;
	}
	public void setRedPaintValue(float[] fRedPaintValue)
	{
		System.arraycopy(fRedPaintValue,0,this.fRedPaintValue,0,256);
	}


	public float[] getGreenCtrlNodeValue()
	{
		return fGreenCtrlNodeValue;
	}
	public void setGreenCtrlNodeValue(float[] fGreenCtrlNodeValue)
	{
		System.arraycopy(fGreenCtrlNodeValue,0,this.fGreenCtrlNodeValue,0,36);
	}

	public boolean[] getGreenCtrlNodeEanble()
	{
		return isGreenCtrlNodeEnable;
	}
	public void setGreenCtrlNodeEanble(boolean[] isGreenCtrlNodeEanble)
	{
		System.arraycopy(isGreenCtrlNodeEanble,0,this.isGreenCtrlNodeEnable,0,36);
	}
	
	public float[] getGreenPaintValue()
	{
		return fGreenPaintValue;
	}
	public void setGreenPaintValue(float[] fGreenPaintValue)
	{
		System.arraycopy(fGreenPaintValue,0,this.fGreenPaintValue,0,256);
	}


	public float[] getBlueCtrlNodeValue()
	{
		return fBlueCtrlNodeValue;
	}

	public void setBlueCtrlNodeValue(float[] fBlueCtrlNodeValue)
	{
		System.arraycopy(fBlueCtrlNodeValue,0,this.fBlueCtrlNodeValue,0,36);
	}

	public boolean[] getBlueCtrlNodeEanble()
	{
		return isBlueCtrlNodeEnable;
	}
	
	public void setBlueCtrlNodeEanble(boolean[] isBlueCtrlNodeEanble)
	{
		System.arraycopy(isBlueCtrlNodeEanble,0,this.isBlueCtrlNodeEnable,0,36);
	}
			
	public float[] getBluePaintValue()
	{
		return fBluePaintValue;
	}
			
	public void setBluePaintValue(float[] fBluePaintValue)
	{
		System.arraycopy(fBluePaintValue,0,this.fBluePaintValue,0,256);
	}


	/**
	 * Gray accessors follow the same pattern: getters hand out the live array and setters copy a
	 * fixed count into it.
	 */
	public float[] getGrayCtrlNodeValue()
	{
		return fGrayCtrlNodeValue;
	}
	
	public void setGrayCtrlNodeValue(float[] fGrayCtrlNodeValue)
	{
		System.arraycopy(fGrayCtrlNodeValue,0,this.fGrayCtrlNodeValue,0,36);
	}
	public boolean[] getGrayCtrlNodeEanble()
	{
		return isGrayCtrlNodeEnable;
	}

	public void setGrayCtrlNodeEanble(boolean[] isGrayCtrlNodeEanble)
	{
		System.arraycopy(isGrayCtrlNodeEanble,0,this.isGrayCtrlNodeEnable,0,36);
	}
	
	public float[] getGrayPaintValue()
	{
		return fGrayPaintValue;
	}

	public void setGrayPaintValue(float[] fGrayPaintValue)
	{
		System.arraycopy(fGrayPaintValue,0,this.fGrayPaintValue,0,256);
	}

	/**
	 * Reads the text through INIFileAccessor and overwrites fields in place: [Dotgain] first, then
	 * cyan, magenta, yellow, black, red, green, blue and gray. Each lookup passes a fallback, "0"
	 * for the numbers and "" for the arrays. An empty string produces no tokens, so the array
	 * keeps whatever it already held, and a second call on an existing object does not reset
	 * missing channels to defaults. A malformed number throws NumberFormatException and leaves
	 * every field parsed before it already changed.
	 */
	public void setLinearizationDescription(String strDescription)
	{

		// The description text is read from memory through a StringReader, not from a file path.
		INIFileAccessor iniFile=new INIFileAccessor(new StringReader(strDescription));

		//读取Dotgain信息
		nCMYKAdjustMode = Integer.parseInt(iniFile.get("Dotgain","CMYKAdjustMode","0"));
		// Integer.parseInt accepts only whole numbers, so a mode written as 1.0 throws rather than
		// being truncated.
		nRGBAdjustMode = Integer.parseInt(iniFile.get("Dotgain","RGBAdjustMode","0"));
		nGRAYAdjustMode = Integer.parseInt(iniFile.get("Dotgain","GrayAdjustMode","0"));
		// Only the integer 1 makes a flag true. Tokens such as 0, 2 or -1 give false, and a
		// non-integer such as "true" throws NumberFormatException.
		isSameValue = (Integer.parseInt(iniFile.get("Dotgain","EnableSameValue","0")) == 1)?true:false;
		isCMYKEnableSameValue = (Integer.parseInt(iniFile.get("Dotgain","CMYKEnableSameValue","0")) == 1)?true:false;
		isRGBEnableSameValue = (Integer.parseInt(iniFile.get("Dotgain","RGBEnableSameValue","0")) == 1)?true:false;
		isGrayEnableSameValue = (Integer.parseInt(iniFile.get("Dotgain","GrayEnableSameValue","0")) == 1)?true:false;

		/*****************读取青色信息********************/
		//读取控制点信息
		String strCtrlNodeValue = iniFile.get("Cyan","ControlNode","");
		// Control nodes are rounded to two decimals while they are parsed; the curve data below is
		// stored as read.
		parseCtrlNodeValue(strCtrlNodeValue,fCyanCtrlNodeValue);
		//读取控制点是否可用信息
		String strCtrlNodeEnable = iniFile.get("Cyan","CtrlNodeEnable","");
		parseCtrlNodeEnable(strCtrlNodeEnable,isCyanCtrlNodeEnable);
		//读取画线信息
		String strPaintValue = iniFile.get("Cyan","CurveData","");
		// Curve tokens fill fCyanPaintValue from index 0. Fewer than 256 tokens leave the
		// remaining entries unchanged, and a 257th token throws ArrayIndexOutOfBoundsException.
		parsePaintValue(strPaintValue,fCyanPaintValue);

		/*****************读取品红信息********************/
		//读取控制点信息
		strCtrlNodeValue = iniFile.get("Magenta","ControlNode","");
		parseCtrlNodeValue(strCtrlNodeValue,fMagentaCtrlNodeValue);
		//读取控制点是否可用信息
		strCtrlNodeEnable = iniFile.get("Magenta","CtrlNodeEnable","");
		parseCtrlNodeEnable(strCtrlNodeEnable,isMagentaCtrlNodeEnable);
		//读取画线信息
		strPaintValue = iniFile.get("Magenta","CurveData","");
		parsePaintValue(strPaintValue,fMagentaPaintValue);

		/*****************读取黄色信息********************/
		//读取控制点信息
		strCtrlNodeValue = iniFile.get("Yellow","ControlNode","");
		parseCtrlNodeValue(strCtrlNodeValue,fYellowCtrlNodeValue);
		//读取控制点是否可用信息
		strCtrlNodeEnable = iniFile.get("Yellow","CtrlNodeEnable","");
		parseCtrlNodeEnable(strCtrlNodeEnable,isYellowCtrlNodeEnable);
		//读取画线信息
		strPaintValue = iniFile.get("Yellow","CurveData","");
		parsePaintValue(strPaintValue,fYellowPaintValue);

		/***************读取黑色信息******************/
		//读取控制点信息
		strCtrlNodeValue = iniFile.get("Black","ControlNode","");
		parseCtrlNodeValue(strCtrlNodeValue,fBlackCtrlNodeValue);
		//读取控制点是否可用信息
		strCtrlNodeEnable = iniFile.get("Black","CtrlNodeEnable","");
		parseCtrlNodeEnable(strCtrlNodeEnable,isBlackCtrlNodeEnable);
		//读取画线信息
		strPaintValue = iniFile.get("Black","CurveData","");
		parsePaintValue(strPaintValue,fBlackPaintValue);

		/***************读取红色信息******************/
		//读取控制点信息
		strCtrlNodeValue = iniFile.get("Red","ControlNode","");
		parseCtrlNodeValue(strCtrlNodeValue,fRedCtrlNodeValue);
		//读取控制点是否可用信息
		strCtrlNodeEnable = iniFile.get("Red","CtrlNodeEnable","");
		parseCtrlNodeEnable(strCtrlNodeEnable,isRedCtrlNodeEnable);
		//读取画线信息
		strPaintValue = iniFile.get("Red","CurveData","");
		parsePaintValue(strPaintValue,fRedPaintValue);

		/***************读取绿色信息******************/
		//读取控制点信息
		strCtrlNodeValue = iniFile.get("Green","ControlNode","");
		parseCtrlNodeValue(strCtrlNodeValue,fGreenCtrlNodeValue);
		//读取控制点是否可用信息
		strCtrlNodeEnable = iniFile.get("Green","CtrlNodeEnable","");
		parseCtrlNodeEnable(strCtrlNodeEnable,isGreenCtrlNodeEnable);
		//读取画线信息
		strPaintValue = iniFile.get("Green","CurveData","");
		parsePaintValue(strPaintValue,fGreenPaintValue);

		/***************读取蓝色信息******************/
		//读取控制点信息
		strCtrlNodeValue = iniFile.get("Blue","ControlNode","");
		parseCtrlNodeValue(strCtrlNodeValue,fBlueCtrlNodeValue);
		//读取控制点是否可用信息
		strCtrlNodeEnable = iniFile.get("Blue","CtrlNodeEnable","");
		parseCtrlNodeEnable(strCtrlNodeEnable,isBlueCtrlNodeEnable);
		//读取画线信息
		strPaintValue = iniFile.get("Blue","CurveData","");
		parsePaintValue(strPaintValue,fBluePaintValue);

		/***************读取灰色信息******************/
		//读取控制点信息
		strCtrlNodeValue = iniFile.get("Gray","ControlNode","");
		// Gray is parsed last, so an exception in any earlier section leaves the gray arrays
		// untouched.
		parseCtrlNodeValue(strCtrlNodeValue,fGrayCtrlNodeValue);
		//读取控制点是否可用信息
		strCtrlNodeEnable = iniFile.get("Gray","CtrlNodeEnable","");
		parseCtrlNodeEnable(strCtrlNodeEnable,isGrayCtrlNodeEnable);
		//读取画线信息
		strPaintValue = iniFile.get("Gray","CurveData","");
		parsePaintValue(strPaintValue,fGrayPaintValue);
	}

	/**
	 * Builds the text form: a [Dotgain] section with the modes and the four flags written as 1 or
	 * 0, then one section per channel in parse order. Each channel section has a ControlNode, a
	 * CtrlNodeEnable and a CurveData line of space-separated values. Floats are appended with
	 * Float's default formatting, so the default node value 15 appears as 15.0 and curve entry 0
	 * as 0.0.
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[Dotgain]\n");
		strBuf.append("CMYKAdjustMode=").append(nCMYKAdjustMode).append('\n');
		strBuf.append("RGBAdjustMode=").append(nRGBAdjustMode).append('\n');
		strBuf.append("GRAYAdjustMode=").append(nGRAYAdjustMode).append('\n');
		// Flags are written as "1" or "0", the form the parser turns back into true and false.
		strBuf.append("EnableSameValue=").append((isSameValue==true)?"1":"0").append('\n');
		strBuf.append("CMYKEnableSameValue=").append((isCMYKEnableSameValue==true)?"1":"0").append('\n');
		strBuf.append("RGBEnableSameValue=").append((isRGBEnableSameValue==true)?"1":"0").append('\n');
		strBuf.append("GrayEnableSameValue=").append((isGrayEnableSameValue==true)?"1":"0").append('\n');

		//写进文件,青色信息
		strBuf.append("[Cyan]").append('\n');
		strBuf.append("ControlNode=");
		// Each value except the last (index 35) is followed by a space, and the last ends the line
		// with a newline instead, so no line has a trailing space. Every loop in this method uses
		// this pattern, with 35 or 255 as the last index.
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append(fCyanCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fCyanCtrlNodeValue[i]).append('\n');
		}

		strBuf.append("CtrlNodeEnable=");
		for(int i = 0; i < 36; i++)
		{
			// Enable flags become "1" or "0", matching what parseCtrlNodeEnable treats as true and
			// false.
			if (i != 35)
				strBuf.append((isCyanCtrlNodeEnable[i])?"1":"0").append(' ');
			else
				strBuf.append((isCyanCtrlNodeEnable[i])?"1":"0").append('\n');
		}

		// All 256 curve entries go on one line, so each CurveData line holds 256 tokens.
		strBuf.append("CurveData=");
		for(int i = 0; i < 256; i++)
		{
			if (i != 255)
				strBuf.append(fCyanPaintValue[i]).append(' ');
			else
				strBuf.append(fCyanPaintValue[i]).append('\n');
		}

		//写进文件，品红色信息
		strBuf.append("[Magenta]").append('\n');
		strBuf.append("ControlNode=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append(fMagentaCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fMagentaCtrlNodeValue[i]).append('\n');
		}

		strBuf.append("CtrlNodeEnable=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append((isMagentaCtrlNodeEnable[i])?"1":"0").append(' ');
			else
				strBuf.append((isMagentaCtrlNodeEnable[i])?"1":"0").append('\n');
		}

		strBuf.append("CurveData=");
		for(int i = 0; i < 256; i++)
		{
			if (i != 255)
				strBuf.append(fMagentaPaintValue[i]).append(' ');
			else
				strBuf.append(fMagentaPaintValue[i]).append('\n');
		}

		//写进文件，黄色信息
		strBuf.append("[Yellow]").append('\n');
		strBuf.append("ControlNode=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append(fYellowCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fYellowCtrlNodeValue[i]).append('\n');
		}

		strBuf.append("CtrlNodeEnable=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append((isYellowCtrlNodeEnable[i])?"1":"0").append(' ');
			else
				strBuf.append((isYellowCtrlNodeEnable[i])?"1":"0").append('\n');
		}

		strBuf.append("CurveData=");
		for(int i = 0; i < 256; i++)
		{
			if (i != 255)
				strBuf.append(fYellowPaintValue[i]).append(' ');
			else
				strBuf.append(fYellowPaintValue[i]).append('\n');
		}

		//写进文件，黑色信息
		strBuf.append("[Black]").append('\n');
		strBuf.append("ControlNode=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append(fBlackCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fBlackCtrlNodeValue[i]).append('\n');
		}

		strBuf.append("CtrlNodeEnable=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append((isBlackCtrlNodeEnable[i])?"1":"0").append(' ');
			else
				strBuf.append((isBlackCtrlNodeEnable[i])?"1":"0").append('\n');
		}

		strBuf.append("CurveData=");
		for(int i = 0; i < 256; i++)
		{
			if (i != 255)
				strBuf.append(fBlackPaintValue[i]).append(' ');
			else
				strBuf.append(fBlackPaintValue[i]).append('\n');
		}

		//写进文件，红色信息
		strBuf.append("[Red]").append('\n');
		strBuf.append("ControlNode=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append(fRedCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fRedCtrlNodeValue[i]).append('\n');
		}

		strBuf.append("CtrlNodeEnable=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append((isRedCtrlNodeEnable[i])?"1":"0").append(' ');
			else
				strBuf.append((isRedCtrlNodeEnable[i])?"1":"0").append('\n');
		}

		strBuf.append("CurveData=");
		for(int i = 0; i < 256; i++)
		{
			if (i != 255)
				strBuf.append(fRedPaintValue[i]).append(' ');
			else
				strBuf.append(fRedPaintValue[i]).append('\n');
		}

		//写进文件，绿色信息
		strBuf.append("[Green]").append('\n');
		strBuf.append("ControlNode=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append(fGreenCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fGreenCtrlNodeValue[i]).append('\n');
		}

		strBuf.append("CtrlNodeEnable=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append((isGreenCtrlNodeEnable[i])?"1":"0").append(' ');
			else
				strBuf.append((isGreenCtrlNodeEnable[i])?"1":"0").append('\n');
		}

		strBuf.append("CurveData=");
		for(int i = 0; i < 256; i++)
		{
			if (i != 255)
				strBuf.append(fGreenPaintValue[i]).append(' ');
			else
				strBuf.append(fGreenPaintValue[i]).append('\n');
		}

		//写进文件，蓝色信息
		strBuf.append("[Blue]").append('\n');
		strBuf.append("ControlNode=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append(fBlueCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fBlueCtrlNodeValue[i]).append('\n');
		}

		strBuf.append("CtrlNodeEnable=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append((isBlueCtrlNodeEnable[i])?"1":"0").append(' ');
			else
				strBuf.append((isBlueCtrlNodeEnable[i])?"1":"0").append('\n');
		}

		strBuf.append("CurveData=");
		for(int i = 0; i < 256; i++)
		{
			if (i != 255)
				strBuf.append(fBluePaintValue[i]).append(' ');
			else
				strBuf.append(fBluePaintValue[i]).append('\n');
		}

		//写进文件，灰色信息
		strBuf.append("[Gray]").append('\n');
		strBuf.append("ControlNode=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append(fGrayCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fGrayCtrlNodeValue[i]).append('\n');
		}

		strBuf.append("CtrlNodeEnable=");
		for(int i = 0; i < 36; i++)
		{
			if (i != 35)
				strBuf.append((isGrayCtrlNodeEnable[i])?"1":"0").append(' ');
			else
				strBuf.append((isGrayCtrlNodeEnable[i])?"1":"0").append('\n');
		}

		strBuf.append("CurveData=");
		for(int i = 0; i < 256; i++)
		{
			if (i != 255)
				strBuf.append(fGrayPaintValue[i]).append(' ');
			else
				strBuf.append(fGrayPaintValue[i]).append('\n');
		}

		// The text ends with the newline after the gray CurveData values.
		return strBuf.toString();
	}

	/**
	 * Deep copy: super.clone copies the primitive fields and the array references. Each of the 24
	 * arrays (eight channels times three) is then replaced with a new array of the same length,
	 * filled by System.arraycopy. Editing a clone's arrays, including through its getters,
	 * therefore leaves the original untouched.
	 */
	public Object clone()
	{
		try
		{
			// At this point the clone still shares every array with this object; the blocks below
			// break that sharing one channel at a time.
			DotGainParameter dotGainParameterClone = (DotGainParameter)super.clone();

			dotGainParameterClone.nCMYKAdjustMode = nCMYKAdjustMode;
			dotGainParameterClone.nRGBAdjustMode  = nRGBAdjustMode;
			dotGainParameterClone.nGRAYAdjustMode = nGRAYAdjustMode;

			dotGainParameterClone.isSameValue = isSameValue;
			dotGainParameterClone.isCMYKEnableSameValue = isCMYKEnableSameValue;
			dotGainParameterClone.isRGBEnableSameValue = isRGBEnableSameValue;
			dotGainParameterClone.isGrayEnableSameValue = isGrayEnableSameValue;

			// New arrays use the fixed sizes 36 and 256, matching those made in
			// setDefaultLinearization, so the setters' fixed copy counts still fit the clone.
			dotGainParameterClone.fCyanCtrlNodeValue = new float[36];
			dotGainParameterClone.isCyanCtrlNodeEnable = new boolean[36];
			dotGainParameterClone.fCyanPaintValue = new float[256];
			System.arraycopy(fCyanCtrlNodeValue,0,dotGainParameterClone.fCyanCtrlNodeValue,0,36);
			System.arraycopy(isCyanCtrlNodeEnable,0,dotGainParameterClone.isCyanCtrlNodeEnable,0,36);
			System.arraycopy(fCyanPaintValue,0,dotGainParameterClone.fCyanPaintValue,0,256);

			dotGainParameterClone.fMagentaCtrlNodeValue = new float[36];
			dotGainParameterClone.isMagentaCtrlNodeEnable = new boolean[36];
			dotGainParameterClone.fMagentaPaintValue = new float[256];
			System.arraycopy(fMagentaCtrlNodeValue,0,dotGainParameterClone.fMagentaCtrlNodeValue,0,36);
			System.arraycopy(isMagentaCtrlNodeEnable,0,dotGainParameterClone.isMagentaCtrlNodeEnable,0,36);
			System.arraycopy(fMagentaPaintValue,0,dotGainParameterClone.fMagentaPaintValue,0,256);

			dotGainParameterClone.fYellowCtrlNodeValue = new float[36];
			dotGainParameterClone.isYellowCtrlNodeEnable = new boolean[36];
			dotGainParameterClone.fYellowPaintValue = new float[256];
			System.arraycopy(fYellowCtrlNodeValue,0,dotGainParameterClone.fYellowCtrlNodeValue,0,36);
			System.arraycopy(isYellowCtrlNodeEnable,0,dotGainParameterClone.isYellowCtrlNodeEnable,0,36);
			System.arraycopy(fYellowPaintValue,0,dotGainParameterClone.fYellowPaintValue,0,256);

			dotGainParameterClone.fBlackCtrlNodeValue = new float[36];
			dotGainParameterClone.isBlackCtrlNodeEnable = new boolean[36];
			dotGainParameterClone.fBlackPaintValue = new float[256];
			System.arraycopy(fBlackCtrlNodeValue,0,dotGainParameterClone.fBlackCtrlNodeValue,0,36);
			System.arraycopy(isBlackCtrlNodeEnable,0,dotGainParameterClone.isBlackCtrlNodeEnable,0,36);
			System.arraycopy(fBlackPaintValue,0,dotGainParameterClone.fBlackPaintValue,0,256);

			dotGainParameterClone.fRedCtrlNodeValue = new float[36];
			dotGainParameterClone.isRedCtrlNodeEnable = new boolean[36];
			dotGainParameterClone.fRedPaintValue = new float[256];
			System.arraycopy(fRedCtrlNodeValue,0,dotGainParameterClone.fRedCtrlNodeValue,0,36);
			System.arraycopy(isRedCtrlNodeEnable,0,dotGainParameterClone.isRedCtrlNodeEnable,0,36);
			System.arraycopy(fRedPaintValue,0,dotGainParameterClone.fRedPaintValue,0,256);

			dotGainParameterClone.fGreenCtrlNodeValue = new float[36];
			dotGainParameterClone.isGreenCtrlNodeEnable = new boolean[36];
			dotGainParameterClone.fGreenPaintValue = new float[256];
			System.arraycopy(fGreenCtrlNodeValue,0,dotGainParameterClone.fGreenCtrlNodeValue,0,36);
			System.arraycopy(isGreenCtrlNodeEnable,0,dotGainParameterClone.isGreenCtrlNodeEnable,0,36);
			System.arraycopy(fGreenPaintValue,0,dotGainParameterClone.fGreenPaintValue,0,256);

			dotGainParameterClone.fBlueCtrlNodeValue = new float[36];
			dotGainParameterClone.isBlueCtrlNodeEnable = new boolean[36];
			dotGainParameterClone.fBluePaintValue = new float[256];
			System.arraycopy(fBlueCtrlNodeValue,0,dotGainParameterClone.fBlueCtrlNodeValue,0,36);
			System.arraycopy(isBlueCtrlNodeEnable,0,dotGainParameterClone.isBlueCtrlNodeEnable,0,36);
			System.arraycopy(fBluePaintValue,0,dotGainParameterClone.fBluePaintValue,0,256);

			dotGainParameterClone.fGrayCtrlNodeValue = new float[36];
			dotGainParameterClone.isGrayCtrlNodeEnable = new boolean[36];
			dotGainParameterClone.fGrayPaintValue = new float[256];
			System.arraycopy(fGrayCtrlNodeValue,0,dotGainParameterClone.fGrayCtrlNodeValue,0,36);
			System.arraycopy(isGrayCtrlNodeEnable,0,dotGainParameterClone.isGrayCtrlNodeEnable,0,36);
			System.arraycopy(fGrayPaintValue,0,dotGainParameterClone.fGrayPaintValue,0,256);

			return dotGainParameterClone;
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot be reached while the class implements Cloneable. InternalError is unchecked,
			// so clone need not declare CloneNotSupportedException.
			throw new InternalError();
		}
	}

	/**
	 * Sets the modes to 0 and the flags to false, allocates new arrays for all eight channels and
	 * fills each with setDefaultOneSeparation. Only the two constructors call it, so no array
	 * handed out by a getter is ever replaced.
	 */
	private void setDefaultLinearization()
	{
		nCMYKAdjustMode = 0;
		nRGBAdjustMode  = 0;
		nGRAYAdjustMode = 0;

		isSameValue = false;
		isCMYKEnableSameValue = false;
		isRGBEnableSameValue = false;
		isGrayEnableSameValue = false;

		//设置默认值-- 屏幕上check box不再选中
		//*************青色信息**************************************************  
		isCyanCtrlNodeEnable = new boolean[36];
		fCyanCtrlNodeValue = new float[36];
		fCyanPaintValue = new float[256];
		setDefaultOneSeparation(isCyanCtrlNodeEnable,fCyanCtrlNodeValue,fCyanPaintValue);
		//*************品红信息**************************************************
		isMagentaCtrlNodeEnable = new boolean[36];
		fMagentaCtrlNodeValue = new float[36];
		fMagentaPaintValue = new float[256];
		setDefaultOneSeparation(isMagentaCtrlNodeEnable,fMagentaCtrlNodeValue,fMagentaPaintValue);
		//*************黄色信息**************************************************
		isYellowCtrlNodeEnable = new boolean[36];
		fYellowCtrlNodeValue = new float[36];
		fYellowPaintValue = new float[256];
		setDefaultOneSeparation(isYellowCtrlNodeEnable,fYellowCtrlNodeValue,fYellowPaintValue);
		//*************黑色信息**************************************************
		isBlackCtrlNodeEnable = new boolean[36];
		fBlackCtrlNodeValue = new float[36];
		fBlackPaintValue = new float[256];
		setDefaultOneSeparation(isBlackCtrlNodeEnable,fBlackCtrlNodeValue,fBlackPaintValue);
		//*************红色信息**************************************************
		isRedCtrlNodeEnable = new boolean[36];
		fRedCtrlNodeValue = new float[36];
		fRedPaintValue = new float[256];
		setDefaultOneSeparation(isRedCtrlNodeEnable,fRedCtrlNodeValue,fRedPaintValue);
		//*************绿色信息**************************************************
		isGreenCtrlNodeEnable = new boolean[36];
		fGreenCtrlNodeValue = new float[36];
		fGreenPaintValue = new float[256];
		setDefaultOneSeparation(isGreenCtrlNodeEnable,fGreenCtrlNodeValue,fGreenPaintValue);
		//*************蓝色信息**************************************************
		isBlueCtrlNodeEnable = new boolean[36];
		fBlueCtrlNodeValue = new float[36];
		fBluePaintValue = new float[256];
		setDefaultOneSeparation(isBlueCtrlNodeEnable,fBlueCtrlNodeValue,fBluePaintValue);
		//*************灰色信息**************************************************
		isGrayCtrlNodeEnable = new boolean[36];
		fGrayCtrlNodeValue = new float[36];
		fGrayPaintValue = new float[256];
		setDefaultOneSeparation(isGrayCtrlNodeEnable,fGrayCtrlNodeValue,fGrayPaintValue);
	}

	/**
	 * 功能：设置单个的OneSeparationParameter
	 */
	private void setDefaultOneSeparation(boolean[] CtrlNodeEnable,
										 float[] fCtrlNodeValue,
										 float[] fPaintValue)
	{
		//默认控制点不可用，默认值
		for(int i=0; i<36; i++)
		{
			// Every node starts disabled. New boolean arrays are already false, so this loop
			// changes something only for an array that was used before.
			CtrlNodeEnable[i] = false;
		}

		// Nodes 0 to 9 get the values 1 to 10 in steps of 1.
		for(int i=0; i<10; i++)
		{
			fCtrlNodeValue[i] = i+1;
		}

		// Nodes 10 to 25 get (i-7)*5: i=10 gives 15 and i=25 gives 90, in steps of 5.
		for(int i=10; i<26; i++)
		{
			fCtrlNodeValue[i] = (i-7)*5;
		}

		// Nodes 26 to 35 get 90+(i-25): i=26 gives 91 and i=35 gives 100. The full default set
		// therefore rises from 1 to 100, spaced by 1 at both ends and by 5 in the middle.
		for(int i=26; i<36; i++)
		{
			fCtrlNodeValue[i] = 90 + (i - 25);
		}

		// The curve defaults to the identity: entry i holds i, from 0 through 255.
		for(int i=0; i<256; i++)
		{
			fPaintValue[i] = i;
		}
	}

	/**
	 *功能：解析控制点值
	 */
	private void parseCtrlNodeValue(String strParse,float[] ctrlNodeValue)
	{
		// StringTokenizer treats a run of spaces as one delimiter and yields no tokens for an
		// empty string, which is how an absent key leaves the array unchanged.
		StringTokenizer token = new StringTokenizer(strParse," ");
		// nIndex has no upper check, so a 37th token throws ArrayIndexOutOfBoundsException after
		// the first 36 entries are already written.
		int nIndex = 0;

		DecimalFormat decimalFormat = new DecimalFormat();
		// US symbols make the formatter write '.' as the decimal separator, which Float.parseFloat
		// needs, whatever the default locale.
		decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
		// Output has one or two fraction digits: 7.126 is formatted as 7.13 and 3 as 3.0.
		// DecimalFormat rounds HALF_EVEN unless told otherwise.
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setMinimumFractionDigits(1);

		while (token.hasMoreElements())
		{
			String strValue = (String)(token.nextElement());
			// Parse, format, then parse again. Each stored node is thus the float nearest to a
			// value with at most two decimals, so the token 7.126 ends up stored as 7.13.
			ctrlNodeValue[nIndex] = Float.parseFloat(strValue);

			strValue = decimalFormat.format(ctrlNodeValue[nIndex]);
			ctrlNodeValue[nIndex] = Float.parseFloat(strValue);

			nIndex++;
		}
	}

	/**
	 *功能：解析控制点是否可用
	 */
	private void parseCtrlNodeEnable(String strParse,boolean[] ctrlNodeEanble)
	{
		// Tokens fill the flag array from index 0; fewer than 36 tokens leave the later flags
		// unchanged.
		StringTokenizer token = new StringTokenizer(strParse," ");
		int nIndex = 0;

		while (token.hasMoreElements())
		{
			String strValue = (String)(token.nextElement());
			// Only a token whose integer value is 1 becomes true, so "1" and "01" give true while
			// "0", "2" and "-1" give false. A non-integer throws NumberFormatException, and a 37th
			// token throws ArrayIndexOutOfBoundsException.
			ctrlNodeEanble[nIndex] = (Integer.parseInt(strValue) == 1)?true:false;
			nIndex++;
		}
	}

	/**
	 *功能：解析画线数据
	 */
	private void parsePaintValue(String strParse,float[] paintValue)
	{
		// Uses the same space splitting as the other two parsers, so an empty CurveData value
		// leaves the curve as it was.
		StringTokenizer token = new StringTokenizer(strParse," ");
		int nIndex = 0;

		while (token.hasMoreElements())
		{
			String strValue = (String)(token.nextElement());
			// Curve tokens are stored exactly as parsed, with no rounding, unlike control nodes. A
			// short list changes only the leading entries.
			paintValue[nIndex] = Float.parseFloat(strValue);
			nIndex++;
		}
	}

}
