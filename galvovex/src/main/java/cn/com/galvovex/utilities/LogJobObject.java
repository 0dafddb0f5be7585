/*
 * Holds one job entry of a log, read from a section of an INI file by loadSavedInstance and
 * exposed through getters. Page size and resolution are kept as width*height strings.
 * getDisplayPageSize turns the page size from millimetres into the entry's display unit through
 * RipJobTag.convertFromMM. clone yields a copy that shares only immutable Strings.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.text.DecimalFormat;

public class LogJobObject  implements Serializable, Cloneable {

	private String strJobName = "";
	private int nIndex = 0;
	private int nNumberIndex = 1;

	private int nUnits = 0;  //display unit of the page size
	String strJobPageSize = "0*0";		//milimeters by default
											//such as 594*841
	String strJobResolution = "600*600";
	int nPageNumber = 1;
	String strFinishTime = "";
	int nCopies = 1;
	int nJobStatus = 3;
	
	//get job name
	public String getJobName(){
		return strJobName;
	}
	
	//get job index
	public int getIndex(){
		return nIndex;
	}

	//get job label
	public int getNumberIndex(){
		return nNumberIndex;
	}
	
	//get job display unit
	public int getUnits(){
		return nUnits;
	}
	
	public String getJobPageSize(){
		return strJobPageSize;
	}
	
	public String getJobResolution(){
		return strJobResolution;
	}
	
	public int getPageNumber(){
		return nPageNumber;
	}
	
	//get the finish time of ripping/printing, 
	public String getFinishTime(){
		return strFinishTime;
	}

	//get the copies number
	public int getCopies(){
		return nCopies;
	}

	//get the job status
	public int getStatus(){
		return nJobStatus;
	}

	/**Clone Object
	 */
	public Object clone() {
		try {
			// Every field is a primitive or an immutable String, so the field-by-field copy made
			// by super.clone already makes the clone independent.
			LogJobObject objClone = (LogJobObject) super.clone();
			objClone.strJobName = strJobName;
			objClone.nIndex = nIndex;
			objClone.nNumberIndex = nNumberIndex;
			objClone.nUnits = nUnits;
			objClone.strJobPageSize = strJobPageSize;
			objClone.strJobResolution = strJobResolution;
			objClone.nPageNumber = nPageNumber;
			objClone.strFinishTime = strFinishTime;
			objClone.nCopies = nCopies;
			objClone.nJobStatus = nJobStatus;
			return objClone;
		} catch (CloneNotSupportedException e) {
			//This should never happen
			throw new InternalError();
		}
	}
	
	/**Get String of JobPageSize
	 * @return
	 */
	public String getDisplayPageSize() {
		// Both strings need a '*' separator; if either lacks one, the page size is returned as
		// stored, such as the "-1" default that loadSavedInstance passes for PageSize.
		int pIndex = strJobPageSize.indexOf('*');
		int fIndex = strJobResolution.indexOf('*');
		if(pIndex==-1 || fIndex==-1){
			return strJobPageSize;
		}
		float fPageX;
		float fPageY;
		//get page size
		try{
			String strX = (strJobPageSize.substring(0,pIndex)).trim();
			fPageX = Float.parseFloat(strX);
			String strY = (strJobPageSize.substring(pIndex+1)).trim();
			fPageY = Float.parseFloat(strY);
			//get resolution
			strX = (strJobResolution.substring(0,fIndex)).trim();
			Float.parseFloat(strX);
			strY = (strJobResolution.substring(fIndex+1)).trim();
			Float.parseFloat(strY);
		}catch(java.lang.NumberFormatException nfe){
			nfe.printStackTrace();
			return strJobPageSize;
		}
		//convert unit
		fPageX = RipJobTag.convertFromMM(fPageX,nUnits);
		fPageY = RipJobTag.convertFromMM(fPageY,nUnits);

		//set the string
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(3);
		decimalFormat.setMinimumFractionDigits(1);
		StringBuffer strBuf = new StringBuffer();
		strBuf.append( decimalFormat.format(fPageX) ).append(" * ");
		strBuf.append( decimalFormat.format(fPageY) );

		return strBuf.toString();
	}
	
	/**Load Saved Instance
	 * @param iniFile
	 * @param strSection
	 */
	public void loadSavedInstance(INIFileAccessor iniFile, String strSection) {
		// The defaults here differ from the field initialisers: Copies falls back to "0",
		// PageNumber to "-1" and PageSize to "-1", rather than 1, 1 and "0*0".
		strJobName = iniFile.get( strSection, "Name", "Unknown" );
		// Integer.parseInt throws NumberFormatException on a non-integer value, after the fields
		// before it have already been replaced.
		nIndex = Integer.parseInt( iniFile.get(strSection, "Index", "0") );
		nNumberIndex = Integer.parseInt( iniFile.get(strSection, "NumberIndex", "1") );
		nUnits = Integer.parseInt( iniFile.get(strSection, "Units", "0") );
		strJobPageSize = iniFile.get(strSection, "PageSize", "-1");
		strJobResolution = iniFile.get(strSection, "Resolution", "600*600");
		nPageNumber = Integer.parseInt( iniFile.get(strSection, "PageNumber", "-1") );
		strFinishTime = iniFile.get(strSection, "FinishTime", "Unknown");
		nCopies = Integer.parseInt( iniFile.get(strSection, "Copies", "0") );
		nJobStatus = Integer.parseInt( iniFile.get(strSection, "Status", "3") );
	}
	
}
