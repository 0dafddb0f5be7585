/*
 * Holds disk space thresholds in MB and an automatic check schedule in hours, with MINISIZE and
 * MAXSIZE constants giving each setting's range. Only the warning and critical space values travel
 * through the INIFileAccessor, in the fixed "DiskPolicy" section. The auto-check flag and the
 * three times stay in memory and are copied by clone.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class DiskPolicyObject implements Serializable, Cloneable {

	/**
	 * No setter in this class compares a value with these bounds; values are stored exactly as
	 * given.
	 */
	public final static int WARNDISK_MINISIZE = 3000;	// unit MB
	public final static int WARNDISK_MAXSIZE = 6000;		// unit MB
	public final static int CRITICALDISK_MINISIZE = 1000;	// unit MB
	public final static int CRITICALDISK_MAXSIZE = 2000;		// unit MB
	public final static int STARTTIME_MINISIZE = 0;		// unit Hour(24 H version)
	public final static int STARTTIME_MAXSIZE = 23;		// unit Hour(24 H version)
	public static final int LIVETIME_MINISIZE = 24;		// unit Hour
	public static final int LIVETIME_MAXSIZE = 96;		// unit Hour
	public static final int INTERVALTIME_MINISIZE = 2;	// unit Hour
	public static final int INTERVALTIME_MAXSIZE = 24;	// unit Hour
	
	/**
	 * Defaults sit at the lower bounds: 3000 equals WARNDISK_MINISIZE and 1000 equals
	 * CRITICALDISK_MINISIZE.
	 */
	private int nWarnSpace = 3000;			// unit MB
	private int nCriticalSpace = 1000;		// unit MB
	
	private boolean isAutoCheck = true;		// Auto check enabled
	/**
	 * Defaults lie inside their ranges: start hour 5 of 0 to 23, live time 72 of 24 to 96, and
	 * interval 6 of 2 to 24.
	 */
	private int nStartTime = 5;				// unit Hour(24 H version)
	private int nLiveTime = 72;				// unit Hour
	private int nIntervalTime = 6;			// unit Hour
	
	public int getWarnSpace() {
		return nWarnSpace;
	}
	
	public void setWarnSpace(int nWarnSpace) {
		this.nWarnSpace = nWarnSpace;
	}

	public int getCriticalSpace() {
		return nCriticalSpace;
	}

	public void setCriticalSpace(int nCriticalSpace) {
		this.nCriticalSpace = nCriticalSpace;
	}
	
	public boolean isAutoCheck() {
		return isAutoCheck;
	}
	
	public void setAutoCheck(boolean isAutoCheck) {
		this.isAutoCheck = isAutoCheck;
	}

	public int getStartTime() {
		return nStartTime;
	}
	
	public void setStartTime(int nStartTime) {
		this.nStartTime = nStartTime;
	}

	public int getLiveTime() {
		return nLiveTime;
	}
	
	public void setLiveTime(int nLiveTime) {
		this.nLiveTime = nLiveTime;
	}

	public int getIntervalTime() {
		return nIntervalTime;
	}
	
	public void setIntervalTime(int nIntervalTime) {
		this.nIntervalTime = nIntervalTime;
	}

	/**
	 * Missing keys fall back to 3000 and 1000, and a non-numeric value throws
	 * NumberFormatException. The auto-check flag and the three time fields keep their current
	 * values.
	 */
	public void loadSavedInstance(INIFileAccessor templateFile) {
		
		nWarnSpace = 
			Integer.parseInt(templateFile.get("DiskPolicy", "WarnSpace",
					"3000"));

		nCriticalSpace = 
			Integer.parseInt(templateFile.get("DiskPolicy", "CriticalSpace",
					"1000"));
	}
	
	public void saveCurrentInstance(INIFileAccessor templateFile) {
		templateFile.add("DiskPolicy", "WarnSpace", String.valueOf(nWarnSpace));
		templateFile.add("DiskPolicy", "CriticalSpace", String.valueOf(nCriticalSpace));
	}
	
	public Object clone()	{
		
		try {
			DiskPolicyObject objClone = (DiskPolicyObject)super.clone();
			
			objClone.nWarnSpace = this.nWarnSpace;
			objClone.nCriticalSpace = this.nCriticalSpace;
			objClone.isAutoCheck = this.isAutoCheck;
			objClone.nStartTime = this.nStartTime;
			objClone.nLiveTime = this.nLiveTime;
			objClone.nIntervalTime = this.nIntervalTime;
			
			return objClone;

		} catch (CloneNotSupportedException e) {
			// This should never happen
			throw new InternalError();
		}	
	
	}
}
