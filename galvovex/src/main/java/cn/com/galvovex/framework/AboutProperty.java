/*
 * Holds one name/value row of the Info tab's property table.
 */
package cn.com.galvovex.framework;

class AboutProperty
{
  String strName;
  String strValue;

  public AboutProperty(String strName, String strValue)
  {
	this.strName  = strName;
	this.strValue = strValue;
  }
}
