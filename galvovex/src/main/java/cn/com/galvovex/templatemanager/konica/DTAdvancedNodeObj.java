/*
 * Provides a fixed tree node for the advanced settings group whose editor pane only shows a
 * read-only, localized description. It holds no template data: updateData returns true in both
 * directions without doing anything, and the key, value, render pane and child list are all null.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTree;

public class DTAdvancedNodeObj implements DTNodeInterface{
	
	//================ UI ===================
	private Icon  advancedIcon;
	private JPanel  editorPane;
	private JTextArea advancedArea;
	
	//================= render ======
	private Vector childArray;
	private JPanel  renderPane;
	
	private JTree deviceTree;
	
	private Framework framework;
	private DeviceSetupPane deviceSetupPane;
	public DTAdvancedNodeObj(DeviceSetupPane deviceSetupPane){
		this.deviceSetupPane=deviceSetupPane;
		this.framework=deviceSetupPane.framework;
		
		this.deviceTree=deviceSetupPane.deviceTree;
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void reset() {
	}

	public JPanel getEditorPane() {
		return editorPane;
	}

	public JPanel getRenderPane() {
		return null;
	}

	public String getKey() {
		return null;
	}

	public String getValue() {
		return null;
	}

	public void setValue(String newValue) {
	}

	public Vector getChildArray() {
		return null;
	}

	public String toString(){
		String temp = framework.getResString("TPL.dt.advanced");
		return temp;
	}
	
	public Icon getIcon(){
		return advancedIcon;
	}

	/**
	 * Returns a fixed identifier, unlike toString, which gives the localized label.
	 */
	public String getNodeName() {
		return "Advanced";
	}

	public boolean updateData(boolean isUpdated) {
		return true;
	}

	public boolean isEnablePrintSetting() {
		return true;
	}
		
	/**
	 * The placeholder text is replaced at once by setLocalization. Weights of 1.0 with a NORTHWEST
	 * anchor keep the text at the pane's top-left corner.
	 */
	private void jbInit() throws Exception{
		editorPane=new JPanel(new GridBagLayout());
		advancedArea=new JTextArea();
		advancedArea.setOpaque(false);
		advancedArea.setEditable(false);
		advancedArea.setText("Setup Advanced Property");		
		
		editorPane.add(advancedArea,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(24, 26, 0, 0), 0, 0));
		
		editorPane.setBackground(new Color(237,237,237));
		
		setLocalization();
	}
	
	private void setLocalization(){
		advancedArea.setText(framework.getResString("TPL.dt.advanced.text"));
	}

}
