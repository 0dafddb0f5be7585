/*
 * Keeps an engine's type and version, five usage counters and a list of tray records, and moves
 * them to and from an INI file through INIFileAccessor. loadSavedInstance reads the fixed
 * "DeviceInfo" keys, then builds one DeviceTrayInfoObject per numbered section.
 * saveCurrentInstance writes the same keys and sections in the same order. Trays are cloned when
 * they come in through setTrayList and when the whole object is cloned, but getTrayList hands out
 * the live list.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Engine data, counters and trays persisted in section "DeviceInfo". Trays go in sections
 * "Number0", "Number1" and so on, up to the count in "TrayNumber".
 */
public class DeviceInfoObject implements Serializable,Cloneable {
    String strEngineType, strEngineVersion;

	long lTotalCounter, lFullColorCounter,lMonoColorCounter, lBlackWhiteCounter, lPreMaintenanceCounter;

	/**
	 * Raw list whose elements must all be DeviceTrayInfoObject; setTrayList, saveCurrentInstance
	 * and clone cast each element and throw ClassCastException on anything else.
	 */
	LinkedList  trayList;

	public DeviceInfoObject(){
    	strEngineType = "";
 		strEngineVersion = "";
 		lTotalCounter = 0;
 		lFullColorCounter = 0;
 		lMonoColorCounter = 0;
 		lBlackWhiteCounter = 0;
 		lPreMaintenanceCounter = 0;
		trayList = new LinkedList();
    }

	public String getEngineType() {
		return strEngineType;
	}

	public void setEngineType(String strEngineType) {
		this.strEngineType = strEngineType;
	}

	public String getEngineVersion() {
		return strEngineVersion;
	}

	public void setEngineVersion(String strEngineVersion) {
		this.strEngineVersion = strEngineVersion;
	}

	public long getTotalCounter() {
		return lTotalCounter;
	}

	public void setTotalCounter(long lTotalCounter) {
		this.lTotalCounter = lTotalCounter;
	}

	public long getFullColorCounter() {
		return lFullColorCounter;
	}

	public void setFullColorCounter(long lFullColorCounter) {
		this.lFullColorCounter = lFullColorCounter;
	}

	public long getMonoColorCounter() {
		return lMonoColorCounter;
	}

	public void setMonoColorCounter(long lMonoColorCounter) {
		this.lMonoColorCounter = lMonoColorCounter;
	}

	public long getBlackWhiteCounter() {
		return lBlackWhiteCounter;
	}

	public void setBlackWhiteCounter(long lBlackWhiteCounter) {
		this.lBlackWhiteCounter = lBlackWhiteCounter;
	}

	public long getPreMaintenanceCounter() {
		return lPreMaintenanceCounter;
	}

	public void setPreMaintenanceCounter(long lPreMaintenanceCounter) {
		this.lPreMaintenanceCounter = lPreMaintenanceCounter;
	}

	/**
	 * Returns the live list, not a copy, so trays added or removed through it are what
	 * saveCurrentInstance writes.
	 */
	public LinkedList getTrayList() {
		return trayList;
	}

	/**
	 * Stores clones of the given trays, so later edits to the caller's tray objects do not reach
	 * this object. A null argument throws NullPointerException after this object's list has
	 * already been cleared.
	 */
	public void setTrayList(LinkedList trayList) {
		// The list is cleared before copying. If this object's own list is passed in, it ends up
		// empty.
		this.trayList.clear();
        int nSize = trayList.size();
		for(int i = 0; i < nSize; i++)
            this.trayList.add(((DeviceTrayInfoObject)trayList.get(i)).clone());
	}

   /**
    * Missing keys give "" for the strings and 0 for the counters. A non-numeric counter throws
    * NumberFormatException before the tray list is touched, while a non-numeric TrayNumber throws
    * after the list is cleared, leaving it empty.
    */
   public void loadSavedInstance(INIFileAccessor templateFile){
        strEngineType = templateFile.get("DeviceInfo","EngineType","");
        strEngineVersion = templateFile.get("DeviceInfo","EngineVersion","");
        // The counters are long and parsed as long.
        lTotalCounter = Long.parseLong(templateFile.get("DeviceInfo","TotalCounter","0"));
        lFullColorCounter = Long.parseLong(templateFile.get("DeviceInfo","FullColorCounter","0"));
        lMonoColorCounter = Long.parseLong(templateFile.get("DeviceInfo","MonoColorCounter","0"));
        lBlackWhiteCounter = Long.parseLong(templateFile.get("DeviceInfo","BlackWhiteCounter","0"));
        lPreMaintenanceCounter = Long.parseLong(templateFile.get("DeviceInfo","PreMaintenanceCounter","0"));
		trayList.clear();


        // A count of 0 or less loads no trays. Section i must hold the tray at list index i.
        int nSize = Integer.parseInt(templateFile.get("DeviceInfo","TrayNumber","0"));
        for(int i=0;i<nSize;i++){
            String strSection = "Number";
            // For i = 2 this gives "Number2", the same name saveCurrentInstance builds for the
            // tray at index 2.
            strSection = new StringBuffer(strSection).append(String.valueOf(i)).toString();

            DeviceTrayInfoObject trayInfoObj = new DeviceTrayInfoObject();
	        trayInfoObj.loadSavedInstance(templateFile, strSection);

			trayList.add(trayInfoObj);
		}
   }

    /**
     * loadSavedInstance reads back only the sections numbered below TrayNumber, so a section
     * numbered at or above the count written here is not loaded again.
     */
    public void saveCurrentInstance(INIFileAccessor templateFile){
        templateFile.add("DeviceInfo","EngineType",strEngineType);
        templateFile.add("DeviceInfo","EngineVersion",strEngineVersion);
        templateFile.add("DeviceInfo","TotalCounter",String.valueOf(lTotalCounter));
        templateFile.add("DeviceInfo","FullColorCounter",String.valueOf(lFullColorCounter));
        templateFile.add("DeviceInfo","MonoColorCounter",String.valueOf(lMonoColorCounter));
        templateFile.add("DeviceInfo","BlackWhiteCounter",String.valueOf(lBlackWhiteCounter));
        templateFile.add("DeviceInfo","PreMaintenanceCounter",String.valueOf(lPreMaintenanceCounter));


		int nSize = trayList.size();

        // The count is written first, and trays go to "Number0" up to "Number(n-1)". Load reads
        // them back in that order.
        templateFile.add("DeviceInfo","TrayNumber",String.valueOf(nSize));

        for(int i=0;i<nSize;i++){
            String strSection = "Number";
            strSection = new StringBuffer(strSection).append(String.valueOf(i)).toString();

            DeviceTrayInfoObject trayInfoObj= (DeviceTrayInfoObject)trayList.get(i);
            trayInfoObj.saveCurrentInstance(templateFile,strSection);
		}
    }

    public Object clone(){
	    DeviceInfoObject objClone = null;

        try{
			// super.clone copies every field, including the trayList reference, so the list must
			// be replaced below or both objects would share one list.
			objClone = (DeviceInfoObject)super.clone();

			objClone.strEngineType = strEngineType;
			objClone.strEngineVersion = strEngineVersion;
			objClone.lTotalCounter = lTotalCounter;
			objClone.lFullColorCounter = lFullColorCounter;
			objClone.lMonoColorCounter = lMonoColorCounter;
			objClone.lBlackWhiteCounter = lBlackWhiteCounter;
			objClone.lPreMaintenanceCounter = lPreMaintenanceCounter;
			// A fresh list of cloned trays means the clone shares no tray objects with the
			// original.
			objClone.trayList = new LinkedList();

			int nSize = trayList.size();
			for(int i = 0; i < nSize; i++)
				objClone.trayList.add(((DeviceTrayInfoObject)trayList.get(i)).clone());

        }
        catch(CloneNotSupportedException e) {
            // Not reached: the class implements Cloneable, so super.clone() does not throw.
            throw new InternalError();
        }

        return objClone;
    }

}
