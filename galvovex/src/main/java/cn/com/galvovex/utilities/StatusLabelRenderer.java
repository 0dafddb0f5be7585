/*
 * Copies a StatusLabel's icon and text into each table cell and colours the text: blue for rush,
 * otherwise green for paused, otherwise black; empty text is always black.
 */
package cn.com.galvovex.utilities;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

public class StatusLabelRenderer extends DefaultTableCellRenderer {  
	  
	 public void setValue(Object value) {  
	  // After clearing, a null value also reaches super.setValue, since null is not a StatusLabel.
	  if(value == null) {  
	   setIcon(null);  
	   setText(null);
	  }  
	  if(value instanceof StatusLabel) {  
		  StatusLabel c = (StatusLabel)value;

	   setIcon(c.getIcon());  
	   setText(c.getText());  
	   if (c.getrush() && !c.getText().equals("")){
		   setForeground(Color.BLUE);
	   }else if (c.getpausedjob() && !c.getText().equals("")){
		   setForeground(Color.GREEN);
	   } else {
		   setForeground(Color.BLACK);
	   }
	   // The stored alignment places the text relative to the icon, not within the cell.
	   setHorizontalTextPosition(c.getHorizontalAlignment());
	  } else  
	   super.setValue(value);  
	 }
}
