/*
 * Holds a name and a value string, both set by the constructor.
 */
package cn.com.galvovex.devicemanager;

 class DevcieBasciInfo
{
    String strName;
    String strValue;

    public DevcieBasciInfo(String strName,String strValue)
    {
        this.strName = strName;
        this.strValue = strValue;
    }
}
