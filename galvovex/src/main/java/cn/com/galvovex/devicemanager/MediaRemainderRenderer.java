/*
 * Renders a tray's remainder level as a centred percentage, blue at 50% or more and red below, and
 * falls back to default rendering for non-integer values.
 */
package cn.com.galvovex.devicemanager;

import java.awt.Color;

import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

class MediaRemainderRenderer extends DefaultTableCellRenderer {
	Color defaultFGColor;
	int nRemainder;
	public MediaRemainderRenderer() {
		super();
		setHorizontalAlignment(CENTER);
		defaultFGColor=getForeground();
		nRemainder=0;
	}
	// Show the remainder level as a percentage
	public void setValue(Object value) {
		if (value == null) {
			setIcon(null);
			setText(null);
		}
		if (value instanceof Integer) {
			setBorder(new MatteBorder(2,2,2,2,Color.white));
			
			nRemainder=((Integer) value).intValue();
			// Each level step is 25%, e.g. 3 gives "75%" in blue and 1 gives "25%" in red.
			nRemainder=25*nRemainder;
			String strText=String.valueOf(nRemainder);
			strText=new StringBuffer(strText).append('%').toString();
			if(nRemainder>=50)
				this.setForeground(Color.BLUE);
			else if(nRemainder<50)
			    this.setForeground(Color.RED);
			setText(strText);
		}
		else
		{
		   setForeground(defaultFGColor);
		   super.setValue(value); 
		}
	}
}
