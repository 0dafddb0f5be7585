/*
 * Describes one disk by type code, volume name, file system name, and total and free space.
 * compareTo orders disks by type code alone, so a sort places SYSTEM_DISK first and OTHER_DISK
 * last.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class DiskObject implements Serializable, Cloneable, Comparable {

	public static final int SYSTEM_DISK = 0;
	public static final int APPLICATION_DISK = 1;
	public static final int DATA_DISK = 2;
	public static final int OTHER_DISK = 3;
	
	/**
	 * A default-constructed object is a DATA_DISK with empty names, total space 10 and free space
	 * 1.
	 */
	private int nDiskType = DATA_DISK;
	private String strVolumeName = "";
	private String strFSName = "";
	private int nTotalSpace = 10;
	private int nFreeSpace = 1;
	
	public DiskObject() {}
	
	public DiskObject(int nDiskType, String strVolumeName, String strFSName,
			int nTotalSpace, int nFreeSpace) {

		this.nDiskType = nDiskType;
		this.strVolumeName = strVolumeName;
		this.strFSName = strFSName;
		this.nTotalSpace = nTotalSpace;
		this.nFreeSpace = nFreeSpace;
	}

	public int getDiskType() {
		return nDiskType;
	}
	public void setDiskType(int nDiskType) {
		this.nDiskType = nDiskType;
	}
	
	public String getVolumeName() {
		return strVolumeName;
	}
	public void setVolumeName(String strVolumeName) {
		this.strVolumeName = strVolumeName;
	}
	
	public String getFSName() {
		return strFSName;
	}
	public void setFSName(String strFSName) {
		this.strFSName = strFSName;
	}
	
	public int getTotalSpace() {
		return nTotalSpace;
	}
	public void setTotalSpace(int nTotalSpace) {
		this.nTotalSpace = nTotalSpace;
	}
	
	public int getFreeSpace() {
		return nFreeSpace;
	}
	public void setFreeSpace(int nFreeSpace) {
		this.nFreeSpace = nFreeSpace;
	}
	
	public Object clone() {
		try {
			// The clone refers to the same String objects as this one.
			DiskObject objClone = (DiskObject)super.clone();
			
			objClone.nDiskType = this.nDiskType;
			objClone.strVolumeName = this.strVolumeName;
			objClone.strFSName = this.strFSName;
			objClone.nTotalSpace = this.nTotalSpace;
			objClone.nFreeSpace = this.nFreeSpace;
			
			return objClone;
		} catch(CloneNotSupportedException e) {
			// This should never happen.
			throw new InternalError();
		}
	}
	
	public int compareTo(Object o) {
		
		int nRet = 0;
		
		// NOTE: There is no "instanceof" check here; if o is not a DiskObject,
		//       a ClassCastException is thrown.
		DiskObject destObj = (DiskObject)o;
		// Returns the difference of the type codes; for example SYSTEM_DISK (0) against DATA_DISK
		// (2) gives -2. Disks of equal type compare as 0 whatever their names or sizes, so a sort
		// keeps no order by name.
		nRet = this.nDiskType - destObj.nDiskType; 
			
		return nRet;
	}
}
