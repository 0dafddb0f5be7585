/*
 * Provides the tree node that turns offset printing on or off in the template's device parameters
 * through a Yes and No radio pair. updateData copies the choice between the buttons and the
 * template in either direction. Clicking Yes first checks the output tray and, when the FS607
 * finisher is enabled, the paper size, and reverts to No if either fails. Clicking No clears the
 * setting at once.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;

public class DTAdvancedOffsetPrintNodeObj implements DTNodeInterface{
	
	//================ UI ===================
	private Icon offsetPrintIcon;
	private JPanel  editorPane;
	private Vector childArray;
	private JPanel  renderPane;
	
	private JTree deviceTree;
	
	private Framework framework;
	private DeviceSetupPane deviceSetupPane;
	private JRadioButton yesBtn;
	private JRadioButton noBtn;
	
	private boolean isInit;
	
	public DTAdvancedOffsetPrintNodeObj(DeviceSetupPane deviceSetupPane){
		
		this.deviceSetupPane=deviceSetupPane;
		this.framework=deviceSetupPane.framework;
		this.deviceTree=deviceSetupPane.deviceTree;
		isInit = false;
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		isInit = true;
		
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
		String temp = framework.getResString("TPL.dt.offsetprint");
		return temp;
	}
	
	public Icon getIcon(){
		return offsetPrintIcon;
	}

	public String getNodeName() {
		return "OffsetPrint";
	}

	/**
	 * With true, stores whether Yes is chosen; with false, selects the matching pair of buttons.
	 * Programmatic setSelected fires no action event, so loading data here never runs the Yes
	 * checks.
	 */
	public boolean updateData(boolean isUpdated) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if(isUpdated){
			//left -> data
			boolean isYes = yesBtn.isSelected();
			templateParam.getDeviceParam().setOffsetPrint(isYes);
			
		}else{
			//data -> left
			boolean isYes = templateParam.getDeviceParam().isOffsetPrint();
			yesBtn.setSelected(isYes);
			noBtn.setSelected(!isYes);
			
		}
		return true;
	}

	public boolean isEnablePrintSetting() {
		return true;
	}
		
	private void jbInit() throws Exception{
		yesBtn = new JRadioButton();
		yesBtn.setText("Yes");
		yesBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				yesBtn_actionPerformed(e);
			}
		});
		
		noBtn = new JRadioButton();
		noBtn.setText("No");
		noBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				noBtn_actionPerformed(e);
			}
		});
		
		// Grouping the buttons lets at most one of them be selected at a time.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(yesBtn);
		btnGroup.add(noBtn);
		
		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(yesBtn,new GridBagConstraints(0, 0, 1, 1, 0, 0
            				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		editorPane.add(noBtn,new GridBagConstraints(0, 1, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		
		editorPane.setBackground(new Color(237,237,237));
		setLocalization();
	}
	
	/**
	 * Loads the node icon and one set of radio icons that both buttons share, then replaces the
	 * placeholder Yes and No text with localized words.
	 */
	private void setLocalization(){
		offsetPrintIcon=framework.getResIcon("advancedtonesave16");
		Icon normalIcon=framework.getResIcon("radiobtn");
		Icon pressedIcon = framework.getResIcon("radiobtn_p");
		Icon rolloverIcon = framework.getResIcon("radiobtn_r");
		Icon rolloverSelectedIcon = framework.getResIcon("radiobtn_rs");
		Icon selectedIcon = framework.getResIcon("radiobtn_s");
		
		yesBtn.setText(framework.getResString("Word.yes"));
		yesBtn.setIcon(normalIcon);
		yesBtn.setPressedIcon(pressedIcon);
		yesBtn.setRolloverIcon(rolloverIcon);
		yesBtn.setRolloverSelectedIcon(rolloverSelectedIcon);
		yesBtn.setSelectedIcon(selectedIcon);
		
		noBtn.setText(framework.getResString("Word.no"));
		noBtn.setIcon(normalIcon);
		noBtn.setPressedIcon(pressedIcon);
		noBtn.setRolloverIcon(rolloverIcon);
		noBtn.setRolloverSelectedIcon(rolloverSelectedIcon);
		noBtn.setSelectedIcon(selectedIcon);
	}

	/**
	 * Refuses Yes when the output tray is 1, or when FS607 is enabled and the media size fails the
	 * offset check. Each refusal warns and puts the selection back on No. Otherwise true is stored
	 * at once rather than waiting for updateData.
	 */
	void yesBtn_actionPerformed(ActionEvent e) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if(yesBtn.isSelected()){
			if(deviceSetupPane.templateParam.getDeviceParam().getOutputTray()== 1)
			{ 
				DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.offset.conflict.outputtray"),
						framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
				// Both buttons are set so that the group ends with No chosen.
				yesBtn.setSelected(false);
				noBtn.setSelected(true);
				return;
			}

			if(deviceSetupPane.finisherInfoObj.isFS607Enable()){
				int  nID =  templateParam.getDeviceParam().getMdeiaNameID();
				float fMediaX = templateParam.getDeviceParam().getMediaX();
				float fMediaY = templateParam.getDeviceParam().getMediaY();
				boolean temp = DeviceParameter.checkStandardSizeWithOffset607(true, nID, fMediaX, fMediaY);
				if(!temp){
					DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.offset.conflict.papersize"),
							framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
					yesBtn.setSelected(false);
					noBtn.setSelected(true);
					return;
				}				
			}
			deviceSetupPane.templateParam.getDeviceParam().setOffsetPrint(true);
		}
	}

	/**
	 * Acts only when No ends up selected, and stores false without any checks.
	 */
	void noBtn_actionPerformed(ActionEvent e) {
		if(noBtn.isSelected()){
			deviceSetupPane.templateParam.getDeviceParam().setOffsetPrint(false);
		}
	}

}
