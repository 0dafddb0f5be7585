/*
 * Records one device's name, online flag, queued job count, group and item IDs and an extra
 * message. It saves or restores them in the fixed section "DeviceStatus" of an INIFileAccessor,
 * with the flag as "1" or "0" and numbers as decimal text. Every instance uses that same section
 * name, so saving two instances to one accessor writes to the same keys.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;


public class DeviceStatusObject implements Serializable,Cloneable {

    private String strDeviceName;

    private boolean isOnline;

    private int nJobInQue;
	private long lGroupID;
	private long lItemID;

    private String strExtraMsg;

    /**
     * The IDs start at -1, but loadSavedInstance falls back to 0 for a missing GroupID or ItemID,
     * so a loaded status never has -1 unless the file stores it.
     */
    public DeviceStatusObject() {
        strDeviceName = "";
        isOnline = false;
        nJobInQue = 0;
		lGroupID=-1;
		lItemID=-1;
        strExtraMsg = "";
    }

	public String getDeviceName(){
        return strDeviceName;
    }
    public void setDeviceName(String strDeviceName) {
        this.strDeviceName = strDeviceName;
    }

    public boolean isOnline(){
        return isOnline;
    }
    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public  int getJobInQue(){
        return nJobInQue;
    }
    public void setJobInQue(int nJobInQue) {
        this.nJobInQue = nJobInQue;
    }

    public long getGroupID(){
        return lGroupID;
    }
    public void setlGroupID(long lGroupID) {
        this.lGroupID = lGroupID;
    }

    public long getItemID(){
        return lItemID;
    }
    public void setItemID(long lItemID) {
        this.lItemID = lItemID;
    }

    public String getExtraMsg() {
        return strExtraMsg;
    }
    public void setExtraMsg(String strExtraMsg) {
        this.strExtraMsg = strExtraMsg;
    }

    public void loadSavedInstance(INIFileAccessor templateFile) {
        strDeviceName = templateFile.get("DeviceStatus", "DeviceName", "");
        // Only the text "1" reads as online; a non-numeric value throws NumberFormatException, and
        // the fields assigned before it keep their new values.
        isOnline = (Integer.parseInt(templateFile.get("DeviceStatus", "Online", "0")) == 1);
        nJobInQue = Integer.parseInt(templateFile.get("DeviceStatus", "JobInQue", "0"));
        lGroupID = Long.parseLong(templateFile.get("DeviceStatus", "GroupID", "0"));
        lItemID = Long.parseLong(templateFile.get("DeviceStatus", "ItemID", "0"));
        strExtraMsg = templateFile.get("DeviceStatus", "ExtraMsg", "");
    }

    public void saveCurrentInstance(INIFileAccessor templateFile) {
        // String.valueOf turns a null name into the text "null", while ExtraMsg is passed
        // unconverted.
        templateFile.add("DeviceStatus", "DeviceName", String.valueOf(strDeviceName));
        templateFile.add("DeviceStatus", "Online", (isOnline ? "1" : "0"));
        templateFile.add("DeviceStatus", "JobInQue", String.valueOf(nJobInQue));
        templateFile.add("DeviceStatus", "GroupID", String.valueOf(lGroupID));
        templateFile.add("DeviceStatus", "ItemID", String.valueOf(lItemID));
        templateFile.add("DeviceStatus", "ExtraMsg", strExtraMsg);
    }

    /**
     * The fields are primitives and immutable Strings, so the copy made by super.clone shares
     * nothing that can change; the assignments after it repeat that copy.
     */
    public Object clone(){
        DeviceStatusObject objClone = null;

        try{
            objClone = (DeviceStatusObject)super.clone();
            objClone.strDeviceName = strDeviceName;
            objClone.isOnline = this.isOnline;
            objClone.nJobInQue = this.nJobInQue;
            objClone.lGroupID = this.lGroupID;
            objClone.lItemID = this.lItemID;
            objClone.strExtraMsg = this.strExtraMsg;
        }
        catch(CloneNotSupportedException e) {
            throw new InternalError();
        }

        return objClone;
    }
}
