/*
 * Holds a name, a value and a foreground colour; the two-argument constructor leaves FGColor null,
 * while the three-argument one stores the given colour.
 */
package cn.com.galvovex.devicemanager;

import java.awt.Color;

class DevcieStatusProperty
{
    String strName;
    String strValue;
    Color FGColor;

    public DevcieStatusProperty( String strName, String strValue )
    {
        this.strName = strName;
        this.strValue = strValue;
        this.FGColor = null;
    }

    public DevcieStatusProperty( String strName, String strValue, Color FGColor )
    {
        this.strName = strName;
        this.strValue = strValue;
        this.FGColor = FGColor;
    }
}
