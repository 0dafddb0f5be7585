package cn.com.galvovex.utilities;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * General Status Bar Bean with left, middle and right panes
 *
 * 
 */	
public class StatusBar extends JPanel {

	/**
	 * Pane indices, numbered in left-to-right order.
	 */
	public static final int LEFT_SATUTS_PANE	= 0;
	public static final int MIDDLE_SATUTS_PANE  = 1;
	public static final int RIGHT_SATUTS_PANE	= 2;
	
	private JLabel leftStatus;
	private JLabel middleStatus;
	private JLabel rightStatus;
	
	/**
	 * Constructs the Status bar 
	 * 
	 */	
	public StatusBar() {
		
		// A failure in jbInit is printed and not rethrown.
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clear  the Status bar display
	 * 
	 */	
	public void clearStatus() {
		
		// A single space rather than an empty string keeps the labels at text height after
		// clearing.
		leftStatus.setText(" ");
		middleStatus.setText(" ");
		rightStatus.setText(" ");
		
		leftStatus.setIcon(null);
		middleStatus.setIcon(null);
		rightStatus.setIcon(null);
	}
	
	/**
	 * Set the left status bar pane's text 
	 * 
	 * @param	strText The text on the pane 
	 */	
	public void setLeftStatusText(String strText) {
		
		leftStatus.setText(strText);
	}
	
	/**
	 * Set the left status bar pane's icon
	 * 
	 * @param	icon The Icon of the pane.
	 */	
	public void setLeftStatusIcon(Icon icon) {
		
		leftStatus.setIcon(icon);
	}
	
	/**
	 * Set the left status bar pane's icon and text
	 * 
	 * @param	icon The Icon of the pane.
	 * @param	strText The text on the pane 
	 */	
	public void setLeftStatus(Icon icon, String strText) {
		
		leftStatus.setIcon(icon);
		leftStatus.setText(strText);
	}
		
	/**
	 * Set the middle status bar pane's text 
	 * 
	 * @param	strText The text on the pane 
	 */	
	public void setMiddleStatusText(String strText) {
		
		middleStatus.setText(strText);
	}
	
	/**
	 * Set the middle status bar pane's icon
	 * 
	 * @param	icon The Icon of the pane.
	 */	
	public void setMiddleStatusIcon(Icon icon) {
		
		middleStatus.setIcon(icon);
	}
	
	/**
	 * Set the middle status bar pane's icon and text
	 * 
	 * @param	icon The Icon of the pane.
	 * @param	strText The text on the pane 
	 */	
	public void setMiddleStatus(Icon icon, String strText) {
		
		middleStatus.setIcon(icon);
		middleStatus.setText(strText);
	}
		
	/**
	 * Set the right status bar pane's text 
	 * 
	 * @param	strText The text on the pane 
	 */	
	public void setRightStatusText(String strText) {
		
		rightStatus.setText(strText);
	}
	
	/**
	 * Set the right status bar pane's icon
	 * 
	 * @param	icon The Icon of the pane.
	 */	
	public void setRightStatusIcon(Icon icon) {
		
		rightStatus.setIcon(icon);
	}
	
	/**
	 * Set the right status bar pane's icon and text
	 * 
	 * @param	icon The Icon of the pane.
	 * @param	strText The text on the pane 
	 */	
	public void setRightStatus(Icon icon, String strText) {
		
		rightStatus.setIcon(icon);
		rightStatus.setText(strText);
	}
		
	/**
	 * Get the left status bar pane object
	 * 
	 * @return	the JLabel object
	 */	
	public JLabel getLeftPane() {
		
		return leftStatus;
	}
	
	/**
	 * Get the middle status bar pane object
	 * 
	 * @return	the JLabel object
	 */	
	public JLabel getMiddlePane() {
		
		return middleStatus;
	}
	
	
	/**
	 * Get the right status bar pane object
	 * 
	 * @return	the JLabel object
	 */	
	public JLabel getRightPane() {
		
		return rightStatus;
	}
			
	private void jbInit() throws Exception {
		
		// The labels start with a space for the same reason as in clearStatus, because an empty
		// JLabel collapses in height.
		leftStatus = new JLabel(" ");
		middleStatus = new JLabel(" ");
		rightStatus = new JLabel(" ");
		
		leftStatus.setBorder( BorderFactory.createLineBorder(new Color( 198, 198, 198))) ;
		middleStatus.setBorder( BorderFactory.createLineBorder(new Color( 198, 198, 198))) ;
		rightStatus.setBorder( BorderFactory.createLineBorder(new Color( 198, 198, 198))) ;
		
 		// The grid has one row: left spans columns 0 to 2, middle sits in column 3, and right
 		// spans columns 4 to 6.
 		GridBagLayout gridbag = new GridBagLayout();
 		this.setLayout(gridbag);
 		// One constraints object is reused for all three labels; setConstraints keeps its own
 		// copy, so later changes to c do not move labels already placed.
 		GridBagConstraints c = new GridBagConstraints();
 		c.fill = GridBagConstraints.HORIZONTAL;
 		// All three labels have the same weightx, so none of them takes a larger share of extra
 		// width, and HORIZONTAL fill stretches each one across its cells.
 		c.weightx = 0.2;
 		c.gridx = 0;
 		c.gridy = 0;
 		c.gridwidth = 3;
 		gridbag.setConstraints(leftStatus, c);
 		this.add(leftStatus);
 		
 		c.gridx = 3;
 		c.gridy = 0;
 		c.gridwidth = 1;
 		gridbag.setConstraints(middleStatus, c);
 		this.add(middleStatus);

 		c.gridx = 4;
 		c.gridy = 0;
 		c.gridwidth = 3;
 		gridbag.setConstraints(rightStatus, c);
 		this.add(rightStatus);
	}

}
