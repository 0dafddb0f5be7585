package cn.com.galvovex.templatemanager.konica;

// *****************************************************************************
// Comments : Class To represent the bin names in bin selection combo box
// *****************************************************************************
class TrayRenderObject implements Comparable {
   
    String strTrayName;
    int nTrayID;
    
    public TrayRenderObject(String strTrayName, int nTrayID) {
        
        this.strTrayName = strTrayName;
        this.nTrayID = nTrayID;
    }
    
    public String getstrTrayName() {
        
        return strTrayName;
    }
    
    public int getnTrayID() {
        
        return nTrayID;
    }
    
    /**
     * Orders by name only, so two trays with the same name and different IDs compare equal. A null
     * name or a non-TrayRenderObject argument throws.
     */
    public int compareTo(Object o) {
        
        int nRet = 0;
        
        // Get destination object
        TrayRenderObject destObj = (TrayRenderObject)o;

        // Compare tray name
        nRet = this.strTrayName.compareTo(destObj.getstrTrayName());
        
        return nRet;
    }
}
