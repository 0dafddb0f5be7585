package cn.com.galvovex.utilities;

import java.io.File;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A Simple StandardMark Data Object with persistent method.
 */

public class StandardMark implements Serializable, Cloneable {
	
	/**
	 * Every field is written by saveCurrentInstance and read by setStandardMarkDescription in
	 * declaration order, so adding or moving a field means changing both methods together.
	 */
	public String strMarkName;						// The Name of Mark
	public int nMarkID;								// The ID
	public int nMarkPos;							// The Position
	public float fMarkLineWidthInMM;				// The Mark's Line Width
	public float fMarkWidthInMM;					// The Mark's Total Width
	public float fMarkHeightInMM;				// The Mark's Total Height
	public float fMarkLeftMarginInMM;			// The Margin for the Left Edge of the Page
	public float fMarkRightMarginInMM;			// The Margin for the Right Edge of the Page
	public float fMarkTopMarginInMM;				// The Margin for the Top of the Page
	public float fMarkBottomMarginInMM;			// The Margin for the Bottom of the Page
	public boolean isEnableCutLine;					// Whether to Print Cut Line in the Mark
	public float fCutlineWidthInMM;				// The Cutline's Width
	public float fCutlineHeightInMM;				// The Cutline's Height
	public String strViewIcon;						// The Icon's Path for displaying
	public String strLeftTopIcon;					// The Icon's Path
	public String strLeftBottomIcon;				// The Icon's Path
	public String strRightTopIcon;					// The Icon's Path
	public String strRightBottomIcon;				// The Icon's Path

	/**
	 * StandardMark Constructor
	 * 
	 */		
	public StandardMark() {
		
		// Defaults leave every string empty rather than null, so saving before any load writes
		// "()" instead of "(null)".
		setDefaultStandardMark();
	}
	
	/**
	 * StandardMark Constructor
	 * 
	 * @param	strDescription String for Standard Mark  
	 */		
	public StandardMark(String strDescription) {
	
		// Defaults are set first, so a description with fewer tokens leaves the missing trailing
		// fields at zero or empty.
		setDefaultStandardMark();
		setStandardMarkDescription(strDescription);
	}

	/**
	 * 
	 * Read all Standard Marks from INI file
	 * 
	 * @param	strMarkFile path of the Standard Mark INI file  
	 * @return   Array of StandardMark object, or null if the file doesn't exist or has no marks
	 */		
	public static StandardMark[] loadStandardMarkFile(String strMarkFile) {
		
		File markFile = new File(strMarkFile);
		if (!markFile.exists())
			return null;
		
		INIFileAccessor markIniFile = new INIFileAccessor(markFile);
		// The count is read from key "Number" in section "StandardMark"; a missing key gives 0,
		// and a non-numeric value throws NumberFormatException.
		int nMarkNumber = Integer.parseInt(markIniFile.get("StandardMark", "Number", "0"));
		StandardMark [] standardMarkList = null;
		// With a count of 0 or less no array is created and null is returned, the same as for a
		// missing file.
		if (nMarkNumber > 0) {
			
			standardMarkList = new StandardMark[nMarkNumber];
		}
		
		for (int i = 0; i < nMarkNumber; i ++)
		{
			// Entries are keyed "Number0" up to "Number" plus count minus one; for Number=2 this
			// reads Number0 and Number1.
			String strMarkNumber = new StringBuffer("Number").append(i).toString();
			strMarkNumber = markIniFile.get("StandardMark", strMarkNumber);
			standardMarkList[i] = new StandardMark(strMarkNumber);
		}
		
		return standardMarkList;
	}
	
	/**
	 * Read StandardMark Object from INI file
	 * 
	 * @param	iniFile the INI file accessor object  
	 * @param	strSection section name  
	 * @param	strKey key name  
	 */		
	public void loadSavedInstance(INIFileAccessor iniFile, String strSection, String strKey) {
		
		// Only the fields present in the stored value are replaced; fields past the last token
		// keep their current values.
		String strValue = iniFile.get(strSection, strKey);
		setStandardMarkDescription(strValue);
	}

	/**
	 * Save StandardMark Object in INI file
	 * 
	 * @param	iniFile the INI file accessor object  
	 * @param	strSection section name  
	 * @param	strKey key name  
	 */		
	public void saveCurrentInstance(INIFileAccessor iniFile, String strSection, String strKey) {
		
		// Token order here is the index order parsed by setStandardMarkDescription. Names and icon
		// paths are wrapped in parentheses, which the parser removes by dropping the first and
		// last character. The cut-line flag is written as 1 or 0.
		String strValue = new StringBuffer("(").append(strMarkName).append(") ")
			.append(nMarkID).append(" ")
			.append(nMarkPos).append(" ")
			.append(fMarkLineWidthInMM).append(" ")
			.append(fMarkWidthInMM).append(" ")
			.append(fMarkHeightInMM).append(" ")
			.append(fMarkLeftMarginInMM).append(" ")
			.append(fMarkRightMarginInMM).append(" ")
			.append(fMarkTopMarginInMM).append(" ")
			.append(fMarkBottomMarginInMM).append(" ")
			.append(isEnableCutLine ? "1 " : "0 ")
			.append(fCutlineWidthInMM).append(" ")
			.append(fCutlineHeightInMM).append(" ")
			.append("(").append(strViewIcon).append(") ")
			.append("(").append(strLeftTopIcon).append(") ")
			.append("(").append(strLeftBottomIcon).append(") ")
			.append("(").append(strRightTopIcon).append(") ")
			.append("(").append(strRightBottomIcon).append(")")
			.toString();
		iniFile.add(strSection, strKey, strValue);		
	}
	
	public String toString() {
		
		// This is not the stored format: it has no cut-line flag and no icon paths, so
		// setStandardMarkDescription would not read it back.
		String strValue = new StringBuffer("(").append(strMarkName).append(") ")
			.append(nMarkID).append(" ")
			.append(nMarkPos).append(" ")
			.append(fMarkLineWidthInMM).append(" ")
			.append(fMarkWidthInMM).append(" ")
			.append(fMarkHeightInMM).append(" ")
			.append(fMarkLeftMarginInMM).append(" ")
			.append(fMarkRightMarginInMM).append(" ")
			.append(fMarkTopMarginInMM).append(" ")
			.append(fMarkBottomMarginInMM).append(" ")
			.append(fCutlineWidthInMM).append(" ")
			.append(fCutlineHeightInMM) 
			.toString();
			
		return strValue;
	}
	
	public Object clone() {
		try {
			// super.clone already copies every field, and the copy shares the same String objects;
			// the assignments below repeat the same values.
			StandardMark standardMarkClone = (StandardMark)super.clone();
			standardMarkClone.strMarkName					= this.strMarkName;
			standardMarkClone.nMarkID			= this.nMarkID;
			standardMarkClone.nMarkPos			= this.nMarkPos;
			standardMarkClone.fMarkLineWidthInMM			= this.fMarkLineWidthInMM;
			standardMarkClone.fMarkWidthInMM			= this.fMarkWidthInMM;
			standardMarkClone.fMarkHeightInMM			= this.fMarkHeightInMM;
			standardMarkClone.fMarkLeftMarginInMM			= this.fMarkLeftMarginInMM;
			standardMarkClone.fMarkRightMarginInMM			= this.fMarkRightMarginInMM;
			standardMarkClone.fMarkTopMarginInMM			= this.fMarkTopMarginInMM;
			standardMarkClone.fMarkBottomMarginInMM			= this.fMarkBottomMarginInMM;
			standardMarkClone.isEnableCutLine	= this.isEnableCutLine;
			standardMarkClone.fCutlineWidthInMM			= this.fCutlineWidthInMM;
			standardMarkClone.fCutlineHeightInMM			= this.fCutlineHeightInMM;
			standardMarkClone.strViewIcon 			= this.strViewIcon;
			standardMarkClone.strLeftTopIcon 			= this.strLeftTopIcon;
			standardMarkClone.strLeftBottomIcon 		= this.strLeftBottomIcon;
			standardMarkClone.strRightTopIcon 			= this.strRightTopIcon;
			standardMarkClone.strRightBottomIcon		= this.strRightBottomIcon;

			return standardMarkClone;
		} catch (CloneNotSupportedException e) {
			// Not reachable while the class implements Cloneable.
			throw new InternalError();
		}
	}

	/**
	 * Set StandardMark Object according to the String
	 * 
	 * @param	strDescription space separated mark description, names and icon paths in parentheses  
	 */		
	protected void setStandardMarkDescription(String strDescription) {
		
		// Splits on spaces; a parenthesized name or icon path that spans several tokens is joined
		// back with single spaces, so runs of spaces inside it collapse to one.
		StringTokenizer token = new StringTokenizer(strDescription, " ");
		int nIndex = 0;
		while (token.hasMoreElements()) {
			switch (nIndex) {
			case 0: 
				strMarkName = readBracketed(token);
				// Drops the first and last character, so "(Corner)" becomes "Corner" and "()"
				// becomes ""; a one-character token throws StringIndexOutOfBoundsException.
				strMarkName = strMarkName.substring(1, strMarkName.length() - 1);
				break;
			case 1: 
				// Non-numeric text here or in any later numeric field throws
				// NumberFormatException, leaving the earlier fields already set.
				nMarkID = Integer.parseInt((String)token.nextElement());
				break;
			case 2: 
				nMarkPos = Integer.parseInt((String)token.nextElement());
				break;
			case 3:
				fMarkLineWidthInMM = Float.parseFloat((String) token.nextElement());
				break;
			case 4: 
				fMarkWidthInMM = Float.parseFloat((String)token.nextElement());
				break;
			case 5:
				fMarkHeightInMM = Float.parseFloat((String) token.nextElement());
				break;
			case 6: 
				fMarkLeftMarginInMM = Float.parseFloat((String)token.nextElement());
				break;
			case 7:
				fMarkRightMarginInMM = Float.parseFloat((String) token.nextElement());
				break;
			case 8: 
				fMarkTopMarginInMM = Float.parseFloat((String)token.nextElement());
				break;
			case 9:
				fMarkBottomMarginInMM = Float.parseFloat((String) token.nextElement());
				break;
			case 10:
				// Only 1 enables the cut line; any other integer disables it.
				this.isEnableCutLine = (Integer.parseInt((String) token.nextElement()) == 1);
				break;
			case 11:
				fCutlineWidthInMM = Float.parseFloat((String) token.nextElement());
				break;
			case 12:
				fCutlineHeightInMM = Float.parseFloat((String) token.nextElement());
				break;
			case 13: 
				strViewIcon = readBracketed(token);
				strViewIcon = strViewIcon.substring(1, strViewIcon.length() - 1);
				break;
			case 14: 
				strLeftTopIcon = readBracketed(token);
				strLeftTopIcon = strLeftTopIcon.substring(1, strLeftTopIcon.length() - 1);
				break;
			case 15:
				strLeftBottomIcon = readBracketed(token);
				strLeftBottomIcon = strLeftBottomIcon.substring(1, strLeftBottomIcon.length() - 1);
				break;
			case 16: 
				strRightTopIcon = readBracketed(token);
				strRightTopIcon = strRightTopIcon.substring(1, strRightTopIcon.length() - 1);
				break;
			case 17:
				strRightBottomIcon = readBracketed(token);
				strRightBottomIcon = strRightBottomIcon.substring(1, strRightBottomIcon.length() - 1);
				break;
			// Tokens after the eighteenth are ignored.
			default: break;	
			}; 
			
			nIndex ++;
		}
	}
	
	static String readBracketed(StringTokenizer token) {
		StringBuffer value = new StringBuffer((String) token.nextElement());
		while (value.length() > 0 && value.charAt(0) == '('
				&& !(value.length() > 1 && value.charAt(value.length() - 1) == ')')
				&& token.hasMoreElements()) {
			value.append(' ').append((String) token.nextElement());
		}
		return value.toString();
	}

	/**
	 * Initial StandardMark Object Data Members
	 * 
	 */		
	private void setDefaultStandardMark() {
		
		strMarkName = "";
		nMarkID			= 0;
		nMarkPos			= 0;
		fMarkLineWidthInMM			= 0;
		fMarkWidthInMM			= 0;
		fMarkHeightInMM			= 0;
		fMarkLeftMarginInMM			= 0;
		fMarkRightMarginInMM			= 0;
		fMarkTopMarginInMM			= 0;
		fMarkBottomMarginInMM			= 0;
		isEnableCutLine	= false;
		fCutlineWidthInMM			= 0;
		fCutlineHeightInMM			= 0;
		strViewIcon 			= "";
		strLeftTopIcon 			= "";
		strLeftBottomIcon 		= "";
		strRightTopIcon 			= "";
		strRightBottomIcon		= "";
	}
	
	/**
	 * The Debug Method dumpObject()
	 * 
	 * @return   String of dumps
	 */		
	protected String dumpObject() {
		
		// Same format as saveCurrentInstance, so the output can be compared directly with the INI
		// value.
		String strValue = new StringBuffer("(").append(strMarkName).append(") ")
			.append(nMarkID).append(" ")
			.append(nMarkPos).append(" ")
			.append(fMarkLineWidthInMM).append(" ")
			.append(fMarkWidthInMM).append(" ")
			.append(fMarkHeightInMM).append(" ")
			.append(fMarkLeftMarginInMM).append(" ")
			.append(fMarkRightMarginInMM).append(" ")
			.append(fMarkTopMarginInMM).append(" ")
			.append(fMarkBottomMarginInMM).append(" ")
			.append(isEnableCutLine ? "1 " : "0 ")
			.append(fCutlineWidthInMM).append(" ")
			.append(fCutlineHeightInMM).append(" ")
			.append("(").append(strViewIcon).append(") ")
			.append("(").append(strLeftTopIcon).append(") ")
			.append("(").append(strLeftBottomIcon).append(") ")
			.append("(").append(strRightTopIcon).append(") ")
			.append("(").append(strRightBottomIcon).append(")")
			.toString();		
		return strValue;
	}

	/**
	 * Debug entry point that loads a fixed file path and prints every mark through dumpObject.
	 */
	public static void main(String[] args) {
		
		String strFileName = "c:\\out\\mark.ini";
		StandardMark[] standardMarkList = StandardMark.loadStandardMarkFile(strFileName);
		if ((standardMarkList == null) || (standardMarkList.length == 0))
		{
			System.out.println("Can't parse the mark ini file correctly");
			return;
		}
		
		for (int i = 0; i < standardMarkList.length; ++ i)
		{
			System.out.println(standardMarkList[i].dumpObject());
		}
	}

}
