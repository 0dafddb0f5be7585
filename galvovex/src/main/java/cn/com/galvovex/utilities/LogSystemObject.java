/*
 * Holds one system log message, with its severity, index, time, module and text, filled from a
 * section of an INI file and read back through getters.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class LogSystemObject implements Serializable, Cloneable {
	//LOG TYPE: 0:NORMAL MESSAGE, 1:WARNING MESSAGE, 2:ERROR MESSAGE, 3:CRITICAL MESSAGE
	public static final int NORMALMSG = 0;
	public static final int WARNINGMSG = 1;
	public static final int ERRORMSG = 2;
	public static final int CRITICALMSG = 3; 

	/**
	 * Meant to hold one of the four constants above; loadSavedInstance stores whatever integer the
	 * Type key gives as is.
	 */
	private int nType = NORMALMSG;
	private int nIndex = 0;
	private int nNumberIndex = 1;
	private String strTime = "";
	private String strModule = "";
	private String strDescription = "";
	
	public int getType(){
		return nType;
	}

	public int getIndex(){
		return nIndex;
	}

	public int getNumberIndex(){
		return nNumberIndex;
	}

	public String getTime(){
		return strTime;
	}

	public String getModule(){
		return strModule;
	}
	
	public String getDescription(){
		return strDescription;
	}
	
	/**Clone Object
	 */
	public Object clone() {
		try {
			// All fields are primitives or immutable Strings, so the shallow copy is already
			// independent.
			LogSystemObject objClone = (LogSystemObject) super.clone();
			objClone.nType = nType;
			objClone.nIndex = nIndex;
			objClone.nNumberIndex = nNumberIndex;
			objClone.strTime = strTime;
			objClone.strModule = strModule;
			objClone.strDescription = strDescription;
			return objClone;
		} catch (CloneNotSupportedException e) {
			//This should never happen
			throw new InternalError();
		}
	}
	
	/**Load Saved Instance
	 * @param iniFile
	 * @param strSection
	 */
	public void loadSavedInstance(INIFileAccessor iniFile, String strSection) {
		//LOG TYPE: 0:NORMAL MESSAGE, 1:WARNING MESSAGE, 2:ERROR MESSAGE, 3:CRITICAL MESSAGE
		nType = Integer.parseInt( iniFile.get( strSection, "Type", "0" ) );
		// Integer.parseInt throws NumberFormatException on a non-integer value, after the fields
		// before it have already been replaced.
		nIndex = Integer.parseInt( iniFile.get( strSection, "Index", "0" ) );
		nNumberIndex = Integer.parseInt( iniFile.get( strSection, "NumberIndex", "1" ) );
		strTime = iniFile.get( strSection, "Time", "Unknown" );
		strModule = iniFile.get( strSection, "Module", "Unknown" );
		// The message text is stored under the key Message, not Description.
		strDescription = iniFile.get( strSection, "Message", "Unknown" );
	}
	
}
