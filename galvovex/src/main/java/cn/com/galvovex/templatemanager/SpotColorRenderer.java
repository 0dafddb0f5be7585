/*
 * Cell renderer that fills a cell with its Color value and a white 2-pixel border; any other value
 * is drawn as plain text.
 */
package cn.com.galvovex.templatemanager;

import java.awt.Color;

import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class SpotColorRenderer extends DefaultTableCellRenderer {
	/**
	 * Saves the starting background so non-colour cells can restore it after a swatch has been
	 * drawn.
	 */
	Color defaultBGColor = getBackground();
	
	public void setValue(Object value) {
		if (value == null) { 
            setIcon(null);
            setText(null);
		}
		if(value instanceof Color) {
			this.setBackground((Color)value);
			this.setBorder(new MatteBorder(2,2,2,2,Color.white));
		} else {
			this.setBackground(defaultBGColor);
			super.setValue(value);
		}
	}
}
