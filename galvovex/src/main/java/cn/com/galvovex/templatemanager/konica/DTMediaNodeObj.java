/*
 * Describes a Media node of the device setup tree whose editor pane shows only a localized,
 * read-only text. It keeps no key, value or children, and updateData has nothing to save, so it
 * always returns true.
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

public class DTMediaNodeObj implements DTNodeInterface{
	private Icon mediaIcon;
	private JPanel editorPane;
	private JTextArea mediaArea;
	private Vector childArray;
	private JPanel renderPane;
	private JTree deviceTree;
	private Framework framework;
	private DeviceSetupPane deviceSetupPane;

	public DTMediaNodeObj(DeviceSetupPane deviceSetupPane){
		this.deviceSetupPane = deviceSetupPane;
		framework = deviceSetupPane.framework;
		deviceTree = deviceSetupPane.deviceTree;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reset(){
	}


	public JPanel getEditorPane(){
		return editorPane;
	}

	public JPanel getRenderPane(){
		return null;
	}

	public String getKey(){
		return null;
	}

	public String getValue(){
		return null;
	}

	public void setValue(String newValue){
	}

	public Vector getChildArray(){
		return null;
	}


	public String toString(){
		String temp =framework.getResString("TPL.dt.media");
		return temp;
	}

	public Icon getIcon(){
		return mediaIcon;
	}

	public String getNodeName(){
		return "Media";
	}

	/**
	 * Nothing on this node is editable, so there is nothing to store and the update always reports
	 * success.
	 */
	public boolean updateData(boolean isUpdated){
		return true;
	}

	public boolean isEnablePrintSetting(){
		return true;
	}

	private void jbInit() throws Exception {
		editorPane = new JPanel();
		mediaArea = new JTextArea();
		mediaArea.setOpaque(false);
		mediaArea.setEditable(false);
		// This placeholder is replaced by the localized text in setLocalization at the end of
		// jbInit.
		mediaArea.setText("Setup Media Property");
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(mediaArea,
		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(24, 26, 0, 0), 0, 0));
		editorPane.setBackground(new Color(237,237,237));
		setLocalization();
	}

	private void setLocalization(){
		mediaArea.setText(framework.getResString("TPL.dt.media.text"));
	}
}
