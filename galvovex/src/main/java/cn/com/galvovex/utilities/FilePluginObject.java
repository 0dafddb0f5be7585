/*
 * Keeps the file conversion resolution as a display name plus separate X and Y values. All three
 * are stored in the "FilePlugIn" section of an INIFileAccessor.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class FilePluginObject implements Serializable, Cloneable {
	/**
	 * The name is never derived from or checked against X and Y, so the two can disagree if set
	 * separately.
	 */
	String strFileConvertRes = "600*600";
	float fFileConvertResX = 600f;
	float fFileConvertResY = 600f;

	public String getResName() {
		return strFileConvertRes;
	}
	
	public void setResName(String strFileConvertRes) {
		this.strFileConvertRes = strFileConvertRes;
	}

	public float getResX() {
		return fFileConvertResX;
	}
	
	public void setResX(float fFileConvertResX) {
		this.fFileConvertResX = fFileConvertResX;
	}

	public float getResY() {
		return fFileConvertResY;
	}
	
	public void setResY(float fFileConvertResY) {
		this.fFileConvertResY = fFileConvertResY;
	}
	
	public Object clone()	{
		
		try {
			FilePluginObject objectClone =
				(FilePluginObject)super.clone();
			
			objectClone.strFileConvertRes = this.strFileConvertRes;
			objectClone.fFileConvertResX = this.fFileConvertResX;
			objectClone.fFileConvertResY = this.fFileConvertResY;
		
			return objectClone;

		} catch(CloneNotSupportedException e) {
			// This should never happen
			throw new InternalError();
		}	
	
	}

	public void loadSavedInstance(INIFileAccessor templateFile) {

		strFileConvertRes = 
			templateFile.get("FilePlugIn", "ResName",
					"600*600");

		// Missing keys give 600, and a non-numeric value throws NumberFormatException.
		// saveCurrentInstance writes 600f as "600.0", which parses back to the same value.
		fFileConvertResX = 
			Float.parseFloat(templateFile.get("FilePlugIn", "ResX",
					"600"));
		fFileConvertResY = 
			Float.parseFloat(templateFile.get("FilePlugIn", "ResY",
					"600"));
	}
	
	public void saveCurrentInstance(INIFileAccessor templateFile) {

		templateFile.add("FilePlugIn", "ResName", strFileConvertRes);		
		templateFile.add("FilePlugIn", "ResX", String.valueOf(fFileConvertResX));
		templateFile.add("FilePlugIn", "ResY", String.valueOf(fFileConvertResY));
	}
	
}
