/*
 * Holds a table cell's text, icon, alignment and rush and paused flags as plain data; the JLabel
 * getters and setters are overridden to read and write these fields only, so setting them stores a
 * value without redrawing anything in this class.
 */
package cn.com.galvovex.utilities;

import javax.swing.Icon;
import javax.swing.JLabel;

public class StatusLabel extends JLabel{

	String text;
	Icon icon;
	boolean rushjob;
	boolean pausedjob;
	int horizontalAlignment;
	
	/**
	 * Defaults to empty text, no icon, RIGHT alignment and both flags off.
	 */
	public StatusLabel() {
		this.icon = null; 
		this.text = "";
		this.horizontalAlignment = RIGHT;
		rushjob = false;
		pausedjob = false;
	}
	 
	public StatusLabel(String text, Icon icon, int horizontalAlignment) {
		this.text = text;
		this.icon = icon;
		this.horizontalAlignment = horizontalAlignment;
		rushjob = false;
		pausedjob = false;
	} 
	
	public Icon getIcon(){
		return icon;
	}
	
	public String getText(){
		return text;

	}
	/**
	 * The renderer checks rush before paused, so rush wins when both are set.
	 */
	public boolean getrush(){
		return rushjob;
	}
	public int getHorizontalAlignment(){
		return horizontalAlignment;
	}
	
	public void setIcon(Icon icon){
		this.icon = icon;
	}
	
	public void setText(String text){
		this.text =text;
	}
	
	public void setrushjob(boolean isrush){
		rushjob = isrush;
	}
	
	public void setpausedjob(boolean ispaused){
		pausedjob = ispaused;
	}
	
	public boolean getpausedjob(){
		return pausedjob;
	}
	public void setHorizontalAlignment(int horizontalAlignment){
		this.horizontalAlignment = horizontalAlignment;
	}
	
	public String toString(){
		return text;
	}
	
	/**
	 * The rush and paused flags are left out of this dump.
	 */
	public String dumpObject() {
		StringBuffer result = new StringBuffer();
		result.append("Icon: ");
		result.append(icon);
		result.append("\nText: ");
		result.append(text);
		result.append("\nhorizontalAlignment:");
		result.append(horizontalAlignment);
		return result.toString();					
	}
	
}
