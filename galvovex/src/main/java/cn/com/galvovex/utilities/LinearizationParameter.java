/*
 * Holds a linearization setup with four channels named Cyan, Magenta, Yellow and Black. Each
 * channel has 36 control-node values and 256 curve values, and the setup also has an adjust mode
 * and a same-value flag. Every constructor first fills all eight arrays with defaults, and only
 * then may it overwrite them from INI-style text, so the arrays exist before any parsing writes
 * into them. toString writes the same sections and keys that setLinearizationDescription reads, so
 * its output can be parsed back. Setters copy into the arrays this instance owns, while getters
 * hand out those live arrays.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.StringTokenizer;

public class LinearizationParameter implements Serializable, Cloneable { 
	/**
	 * Control-node values per channel, always 36 long; the defaults run from 1 to 100, and parsed
	 * values are rounded to at most two fraction digits.
	 */
	private float[]		fCyanCtrlNodeValue;
	private float[]		fMagentaCtrlNodeValue;
	private float[]		fYellowCtrlNodeValue;
	private float[]		fBlackCtrlNodeValue;
	/**
	 * Curve values per channel, always 256 long; the default is the identity curve, with entry i
	 * holding i.
	 */
	private float[]		fCyanPaintValue;
	private float[]		fMagentaPaintValue;
	private float[]		fYellowPaintValue;
	private float[]		fBlackPaintValue;
	
	/**
	 * Read from and written to the AdjustMode key of the Linearization section; it is 0 by
	 * default.
	 */
	int 				nAdjustMode;
	/**
	 * True only when the EnableSameValue key parses to exactly 1; it is written back as 1 or 0.
	 */
	boolean 			isSameValue;

	/**Constructor
	 * 
	 */
	public LinearizationParameter() {
		// Leaves every channel at its default control nodes and curve.
		setDefaultLinearization();
	}

	/**Constructor
	 * @param strDescription
	 */
	public LinearizationParameter( String strDescription ){
		// Defaults must be in place first because the parsers overwrite only as many entries as
		// the text supplies; an empty value yields no tokens and keeps the defaults.
		setDefaultLinearization();
		setLinearizationDescription(strDescription);
	}
	 
	/**Get Adjust Mode
	 *@return nAdjustMode 
	 */
	public int getAdjustMode() {
		return nAdjustMode;
	}

	/**Set Adjust Mode
	 *@param nAdjustMode
	 */
	public void setAdjustMode(int nAdjustMode) {
		this.nAdjustMode = nAdjustMode;
	}

	/**Test if same value
	 *@return isSameValue
	 */
	public boolean isSameValue() {
		return isSameValue;
	}

	/**Set Same Value
	 *@param isSameValue
	 */
	public void setSameValue(boolean isSameValue) {
		this.isSameValue = isSameValue;
	}

	/**Get Cyan Ctrl Node Value
	 *@return fCyanCtrlNodeValue
	 */
	public float[] getCyanCtrlNodeValue() {
		// Returns the live array, not a copy, so writes through it change this object.
		return fCyanCtrlNodeValue;
	}

	/**Set Cyan Ctrl Node Value
	 *@param fCyanCtrlNodeValue
	 */
	public void setCyanCtrlNodeValue(float[] fCyanCtrlNodeValue) {
		// Copies exactly 36 values into the existing array, so the argument must hold at least 36
		// or System.arraycopy throws IndexOutOfBoundsException; later changes to the argument do
		// not reach this object.
		System.arraycopy(fCyanCtrlNodeValue,0,this.fCyanCtrlNodeValue,0,36);
	}

	/**Get Cyan Paint Value
	 *@return fCyanPaintValue
	 */
	public float[] getCyanPaintValue() {
		return fCyanPaintValue;
	}

	/**Set Cyan Paint Value
	 *@param fCyanPaintValue
	 */
	public void setCyanPaintValue(float[] fCyanPaintValue) {
		// Copies exactly 256 values into the existing array; a shorter argument throws
		// IndexOutOfBoundsException.
		System.arraycopy(fCyanPaintValue,0,this.fCyanPaintValue,0,256);
	}

	/**Get Magenta Ctrl Node Value
	 *@return fMagentaCtrlNodeValue
	 */
	public float[] getMagentaCtrlNodeValue() {
		return fMagentaCtrlNodeValue;
	}

	/**Set Magenta Ctrl Node Value
	 *@param fMagentaCtrlNodeValue
	 */
	public void setMagentaCtrlNodeValue(float[] fMagentaCtrlNodeValue) {
		// Same 36-value copy rule as the cyan setter.
		System.arraycopy(fMagentaCtrlNodeValue,0,this.fMagentaCtrlNodeValue,0,36);
	}

	/**Get Magenta Paint Value
	 *@return fMagentaPaintValue
	 */
	public float[] getMagentaPaintValue() {
		return fMagentaPaintValue;
	}

	/**Set Magenta Paint Value
	 *@param fMagentaPaintValue
	 */
	public void setMagentaPaintValue(float[] fMagentaPaintValue) {
		System.arraycopy(fMagentaPaintValue,0,this.fMagentaPaintValue,0,256);
	}

	/**Get Yellow Ctrl Node Value
	 *@return fYellowCtrlNodeValue
	 */
	public float[] getYellowCtrlNodeValue() {
		return fYellowCtrlNodeValue;
	}

	/**Set Yellow Ctrl Node Value
	 *@param fYellowCtrlNodeValue
	 */
	public void setYellowCtrlNodeValue(float[] fYellowCtrlNodeValue) {
		System.arraycopy(fYellowCtrlNodeValue,0,this.fYellowCtrlNodeValue,0,36);
	}

	/**Get Yellow Paint Value
	 *@return fYellowPaintValue
	 */
	public float[] getYellowPaintValue() {
		return fYellowPaintValue;
	}

	/**Set Yellow Paint Value
	 *@param fYellowPaintValue
	 */
	public void setYellowPaintValue(float[] fYellowPaintValue) {
		System.arraycopy(fYellowPaintValue,0,this.fYellowPaintValue,0,256);
	}

	/**Get Black Ctrl Node Value
	 *@return fBlackCtrlNodeValue
	 */
	public float[] getBlackCtrlNodeValue() {
		return fBlackCtrlNodeValue;
	}

	/**Set Black Ctrl Node Value
	 *@param fBlackCtrlNodeValue
	 */
	public void setBlackCtrlNodeValue(float[] fBlackCtrlNodeValue) {
		System.arraycopy(fBlackCtrlNodeValue,0,this.fBlackCtrlNodeValue,0,36);
	}

	/**Get Black Paint Value
	 *@return fBlackPaintValue
	 */
	public float[] getBlackPaintValue() {
		return fBlackPaintValue;
	}

	/**Set Black Paint Value
	 *@param fBlackPaintValue
	 */
	public void setBlackPaintValue(float[] fBlackPaintValue) {
		System.arraycopy(fBlackPaintValue,0,this.fBlackPaintValue,0,256);
	}

	/**Set Linearization Description 
	 *@param strDescription
	 */
	public void setLinearizationDescription( String strDescription ){
		// Parses the description as INI text held in memory.
		INIFileAccessor iniFile=new INIFileAccessor(new StringReader(strDescription));

	    // Integer.parseInt throws NumberFormatException on a non-integer value, which aborts the
	    // load before any curve is read.
	    nAdjustMode = Integer.parseInt( iniFile.get("Linearization", "AdjustMode", "0") );
	    isSameValue = Integer.parseInt( iniFile.get("Linearization", "EnableSameValue", "0") ) == 1;

        // Each channel's control nodes and curve are parsed in place into its existing arrays; a
        // non-numeric token makes Float.parseFloat throw NumberFormatException partway through.
        String strCtrlNodeValue = iniFile.get("Cyan", "ControlNode", "");
	    parseCtrlNodeValue(strCtrlNodeValue,fCyanCtrlNodeValue);	
        String strPaintValue = iniFile.get("Cyan", "CurveData", "");
	    parsePaintValue(strPaintValue,fCyanPaintValue);	
        strCtrlNodeValue = iniFile.get("Magenta", "ControlNode", "");
	    parseCtrlNodeValue(strCtrlNodeValue,fMagentaCtrlNodeValue);	
        strPaintValue = iniFile.get("Magenta", "CurveData", "");
	    parsePaintValue(strPaintValue,fMagentaPaintValue);	
        strCtrlNodeValue = iniFile.get("Yellow", "ControlNode", "");
	    parseCtrlNodeValue(strCtrlNodeValue,fYellowCtrlNodeValue);	
        strPaintValue = iniFile.get("Yellow", "CurveData", "");
	    parsePaintValue(strPaintValue,fYellowPaintValue);	
        strCtrlNodeValue = iniFile.get("Black", "ControlNode", "");
	    parseCtrlNodeValue(strCtrlNodeValue,fBlackCtrlNodeValue);	
        strPaintValue = iniFile.get("Black", "CurveData", "");
	    parsePaintValue(strPaintValue,fBlackPaintValue);	
	}
	
	/**Get property string
	 *@return strBuf
	 */
	public String toString(){
		// Builds INI text that uses the section and key names setLinearizationDescription reads,
		// with values separated by single spaces and each line ended by a newline.
		StringBuffer	strBuf = new StringBuffer();
		
		strBuf.append( "[Linearization]\n" );
		strBuf.append( "AdjustMode=" ).append(nAdjustMode).append('\n');
		strBuf.append( "EnableSameValue=" ).append( isSameValue?"1":"0" ).append('\n');
		strBuf.append( "[Cyan]\n" );
		strBuf.append( "ControlNode=" );
		// Appends the 36 nodes with a space after each one except the last, which ends the line
		// instead; floats print through Float.toString, such as 15.0, which Float.parseFloat reads
		// back.
		for ( int i=0; i<36; i++) {
			if ( i!=35 )
				strBuf.append(fCyanCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fCyanCtrlNodeValue[i]).append('\n');
		}
		strBuf.append( "CurveData=" );
		// Same pattern over the 256 curve values.
		for ( int i=0; i<256; i++) {
			if ( i!=255 )
				strBuf.append(fCyanPaintValue[i]).append(' ');
			else
				strBuf.append(fCyanPaintValue[i]).append('\n');
		}
		strBuf.append( "[Magenta]\n" );
		strBuf.append( "ControlNode=" );
		for ( int i=0; i<36; i++) {
			if ( i!=35 )
				strBuf.append(fMagentaCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fMagentaCtrlNodeValue[i]).append('\n');
		}
		strBuf.append( "CurveData=" );
		for ( int i=0; i<256; i++) {
			if ( i!=255 )
				strBuf.append(fMagentaPaintValue[i]).append(' ');
			else
				strBuf.append(fMagentaPaintValue[i]).append('\n');
		}
		strBuf.append( "[Yellow]\n" );
		strBuf.append( "ControlNode=" );
		for ( int i=0; i<36; i++) {
			if ( i!=35 )
				strBuf.append(fYellowCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fYellowCtrlNodeValue[i]).append('\n');
		}
		strBuf.append( "CurveData=" );
		for ( int i=0; i<256; i++) {
			if ( i!=255 )
				strBuf.append(fYellowPaintValue[i]).append(' ');
			else
				strBuf.append(fYellowPaintValue[i]).append('\n');
		}
		strBuf.append( "[Black]\n" );
		strBuf.append( "ControlNode=" );
		for ( int i=0; i<36; i++) {
			if ( i!=35 )
				strBuf.append(fBlackCtrlNodeValue[i]).append(' ');
			else
				strBuf.append(fBlackCtrlNodeValue[i]).append('\n');
		}
		strBuf.append( "CurveData=" );
		for ( int i=0; i<256; i++) {
			if ( i!=255 )
				strBuf.append(fBlackPaintValue[i]).append(' ');
			else
				strBuf.append(fBlackPaintValue[i]).append('\n');
		}
		return strBuf.toString();
	}
	
	/**Clone Object 
	 *@return linearizationParameterClone
	 */
	public Object clone() {
		try {
			// super.clone copies field by field, so the clone would still share all eight arrays;
			// each array is replaced below by a fresh one filled from this object.
			LinearizationParameter linearizationParameterClone = 
				(LinearizationParameter) super.clone();

			linearizationParameterClone.nAdjustMode = nAdjustMode;
			linearizationParameterClone.isSameValue = isSameValue;
			linearizationParameterClone.fCyanCtrlNodeValue = new float[36];
			linearizationParameterClone.fCyanPaintValue = new float[256];
			System.arraycopy(fCyanCtrlNodeValue,0,linearizationParameterClone.fCyanCtrlNodeValue,0,36);
			System.arraycopy(fCyanPaintValue,0,linearizationParameterClone.fCyanPaintValue,0,256);			
			linearizationParameterClone.fMagentaCtrlNodeValue = new float[36];
			linearizationParameterClone.fMagentaPaintValue = new float[256];
			System.arraycopy(fMagentaCtrlNodeValue,0,linearizationParameterClone.fMagentaCtrlNodeValue,0,36);
			System.arraycopy(fMagentaPaintValue,0,linearizationParameterClone.fMagentaPaintValue,0,256);			
			linearizationParameterClone.fYellowCtrlNodeValue = new float[36];
			linearizationParameterClone.fYellowPaintValue = new float[256];
			System.arraycopy(fYellowCtrlNodeValue,0,linearizationParameterClone.fYellowCtrlNodeValue,0,36);
			System.arraycopy(fYellowPaintValue,0,linearizationParameterClone.fYellowPaintValue,0,256);			
			linearizationParameterClone.fBlackCtrlNodeValue = new float[36];
			linearizationParameterClone.fBlackPaintValue = new float[256];
			System.arraycopy(fBlackCtrlNodeValue,0,linearizationParameterClone.fBlackCtrlNodeValue,0,36);
			System.arraycopy(fBlackPaintValue,0,linearizationParameterClone.fBlackPaintValue,0,256);			
			return linearizationParameterClone;
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
	
	/**Set Default Linearization 
	 */
	private void setDefaultLinearization(){
		// Resets the mode and flag, then allocates and fills fresh arrays for each channel in
		// turn.
		nAdjustMode = 0;
		isSameValue = false;
		
		//Cyan
		fCyanCtrlNodeValue = new float[36];
		fCyanPaintValue = new float[256];
		setDefaultOneSeparation( fCyanCtrlNodeValue, fCyanPaintValue );
		
		//Magenta
		fMagentaCtrlNodeValue = new float[36];
		fMagentaPaintValue = new float[256];
		setDefaultOneSeparation( fMagentaCtrlNodeValue, fMagentaPaintValue );

		//Yellow
		fYellowCtrlNodeValue = new float[36];
		fYellowPaintValue = new float[256];
		setDefaultOneSeparation( fYellowCtrlNodeValue, fYellowPaintValue );

		//Black
		fBlackCtrlNodeValue = new float[36];
		fBlackPaintValue = new float[256];
		setDefaultOneSeparation( fBlackCtrlNodeValue, fBlackPaintValue );
	}
	
	/**Set Default One Separation
	 * @param fCtrlNodeValue
	 * @param fPaintValue
	 */
	private void setDefaultOneSeparation( float[] fCtrlNodeValue, float[] fPaintValue ){
		//Ctrl Node value
		for ( int i=0; i<10; i++ ) {
			// Control nodes 0 to 9 get the values 1 to 10.
			fCtrlNodeValue[i] = i+1;
		}
		for ( int i=10; i<26; i++ ) {
			// Nodes 10 to 25 step by 5: index 10 gives (10-7)*5 = 15, and index 25 gives 90.
			fCtrlNodeValue[i] = (i-7)*5;
		}
		// Nodes 26 to 35 run from 91 to 100; for example, index 26 gives 90+1 = 91.
		for (int i=26;i<36;i++)
			fCtrlNodeValue[i] = 90+(i-25);
		
		//Paint Value
		for ( int i=0; i<256; i++) {
			// Identity curve: entry i holds the value i, from 0 to 255.
			fPaintValue[i] = i;
		}
	}
	
	/**Parse Ctrl Node Value
	 *@param strParse
	 *@param ctrlNodeValue
	 */
	private void parseCtrlNodeValue( String strParse, float[] ctrlNodeValue ){
		// Splits on spaces only; tokens fill the array from index 0, and entries past the last
		// token keep their previous values.
		StringTokenizer token = new StringTokenizer(strParse, " ");
		String strValue;
		int nIndex = 0;
		// Locale.US fixes the decimal separator to a point, so the formatted text can be parsed
		// again by Float.parseFloat whatever the default locale is.
		DecimalFormat decimalFormat = new DecimalFormat("0.0#", new DecimalFormatSymbols(Locale.US));
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setMinimumFractionDigits(1);

		while(token.hasMoreElements())
	    {
		    strValue = (String) token.nextElement();
		    ctrlNodeValue[nIndex] = Float.parseFloat(strValue);
		    //Control Node only leave two decimal place
		    strValue = decimalFormat.format(ctrlNodeValue[nIndex]);
		    ctrlNodeValue[nIndex] = Float.parseFloat(strValue);

		    nIndex++;
	    }		
	}
	
	private void parsePaintValue( String strParse, float[] paintValue ){
		// Stores each space-separated token exactly as parsed, with no rounding; entries past the
		// last token keep their previous values.
		StringTokenizer token = new StringTokenizer(strParse, " ");
		String strValue;
		int nIndex = 0;
		
		while(token.hasMoreElements())
	    {
		    strValue = (String) token.nextElement();
		    paintValue[nIndex] = Float.parseFloat(strValue);
		    
		    nIndex++;
	    }		
	}
}
