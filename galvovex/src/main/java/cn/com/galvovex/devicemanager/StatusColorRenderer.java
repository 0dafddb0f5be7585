/*
 * Paints a status-table cell holding a DevcieStatusProperty with that property's text and colour,
 * using the initial foreground when the property has none.
 */
package cn.com.galvovex.devicemanager;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

class StatusColorRenderer extends DefaultTableCellRenderer {
	Color defaultFGColor;
	public StatusColorRenderer() {
		super();
		defaultFGColor=getForeground();
	}
	// Show the property value in its own colour
	public void setValue(Object value) {
		if (value == null) {
			setIcon(null);
			setText(null);
		}
		if (value instanceof DevcieStatusProperty) {
			DevcieStatusProperty property=(DevcieStatusProperty)value;
			if(property.FGColor!=null)
				setForeground(((DevcieStatusProperty)value).FGColor);
			else
				setForeground(defaultFGColor);
			setText(((DevcieStatusProperty)value).strValue);
		}
		else
		{
		   // Other values, including null, get the default colour and standard text.
		   setForeground(defaultFGColor);
		   super.setValue(value); 
		}
	}
}
