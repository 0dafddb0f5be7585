/*
 * Builds a Yes/No radio-button editor for the mirror flag kept in the device parameters of
 * deviceSetupPane.templateParam. The constructor takes framework and deviceTree from the shared
 * DeviceSetupPane, then jbInit creates and localizes the two buttons. A choice reaches the device
 * parameter in two ways. Each button's action handler writes it at once when that button becomes
 * selected, and updateData(true) copies the whole choice. updateData(false) pushes the stored flag
 * back into the buttons. The tree shows the node through toString's resource string and getIcon.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;

public class DTGraphicMirrorNodeObj implements DTNodeInterface
{
	private Icon 			mirrorIcon;
	private JPanel 			editorPane;
	private Vector 			childArray;
	private	JPanel			renderPane;	
	private JTree			deviceTree;
	private Framework		framework;	
	private DeviceSetupPane deviceSetupPane;
	
	private JRadioButton yesBtn;
	private JRadioButton noBtn;
	
	private boolean			isInit;
	
	/**
	 * constructor
	 */
	public DTGraphicMirrorNodeObj(DeviceSetupPane deviceSetupPane)
	{
		// The pane's framework must already be set, because jbInit reaches it through
		// setLocalization; a null framework would throw a NullPointerException there, caught
		// below.
		this.deviceSetupPane = deviceSetupPane;
		framework = deviceSetupPane.framework;	
		deviceTree = deviceSetupPane.deviceTree;
		
		isInit = false;
		
		// A failure while building the widgets is only printed, and construction still finishes,
		// so editorPane or the buttons can stay null for later callers.
		try 
		{
			jbInit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		isInit = true;
	}
	
	public void reset()
	{
	}
	
	/**
	 * get object's editor panel
	 */
	public JPanel getEditorPane()
	{
		return editorPane;	
	}
	
	/**
	 * get object's render panel
	 */
	public JPanel getRenderPane()
	{
		return null;
	}
	
	/**
	 * get object's key
	 */
	public String getKey()
	{	
		return null;
	}
	
	/**
	 * get object's value
	 */
	public String getValue()
	{
		return null;
	}
	
	/**
	 * set new value
	 * @param   newValue:new value
	 */
	public void setValue(String newValue)
	{		
	}
	
	/**
	 * get child array
	 */
	public Vector getChildArray() 
	{
		return null;
	}
	
	/**
	 * get object's string format
	 */
	public String toString()
	{
		// The tree label is looked up in the framework resources on every call rather than cached.
		String temp = framework.getResString("TPL.dt.mirror");
		return temp;
	}
	
	/**
	 * get object's Icon
	 */
	public Icon getIcon()
	{
		return mirrorIcon;
	}
	
	/**
	 * get object's NodeName
	 */
	public String getNodeName()
	{
		return "Mirror";
	}
	
	/**
	 * do refresh data or update data, isUpdated is true for update , false is for refresh.
	 */
	public boolean updateData(boolean isUpdated)
	{
		// templateParam is read from the pane at call time, so each call works on whatever
		// parameter object the pane holds then.
		TemplateParam templateParam = deviceSetupPane.templateParam;
		
		// true copies the radio choice into the device parameter; false refreshes the buttons from
		// it, e.g. a stored mirror of false clears yesBtn and selects noBtn.
		if(isUpdated)
		{
			boolean isYes = yesBtn.isSelected();
			templateParam.getDeviceParam().setMirror(isYes);					
		}
		else 
		{
			boolean isYes = templateParam.getDeviceParam().isMirror();
			// setSelected does not fire actionPerformed, so this refresh does not run the button
			// handlers and write the value back.
			yesBtn.setSelected(isYes);
			noBtn.setSelected(!isYes);
		}
		
		return true;
	}
	
	/**
	 * is print setting enabled for this node
	 */
	public boolean isEnablePrintSetting() 
	{
		return true;
	}
	
	private void jbInit() throws Exception 
	{			
		// The plain "Yes"/"No" texts are replaced by localized strings in setLocalization.
		yesBtn = new JRadioButton();
		yesBtn.setText("Yes");
		yesBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					yesBtn_actionPerformed(e);
				}
			});
		
		noBtn = new JRadioButton();
		noBtn.setText("No");
		noBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					noBtn_actionPerformed(e);
				}
			});
		
		// The group keeps at most one button selected, so yesBtn.isSelected alone decides the
		// flag; before any refresh neither is selected, and updateData(true) would then store
		// false.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(yesBtn);
		btnGroup.add(noBtn);

		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(yesBtn, 		  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE , new Insets(10, 0, 0, 0), 0, 0));
		editorPane.add(noBtn, 		  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE , new Insets(10, 0, 0, 0), 0, 0));
		
		editorPane.setBackground(new Color(237,237,237));
		setLocalization();
	}
	
	private void setLocalization()
	{
		// One set of five radio icons is loaded and shared by both buttons, so they look alike in
		// every state.
		mirrorIcon = framework.getResIcon("graphicmirror16");
		
		Icon normalIcon  	= framework.getResIcon("radiobtn");
		Icon pressedIcon 	= framework.getResIcon("radiobtn_p");
		Icon rolloverIcon    = framework.getResIcon("radiobtn_r");
		Icon rolloverSelectedIcon = framework.getResIcon("radiobtn_rs");
		Icon selectedIcon 	= framework.getResIcon("radiobtn_s");
		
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
	 * Runs on a click, writing true straight to the device parameter without waiting for
	 * updateData(true); the isSelected guard limits the write to the case where yesBtn ends up
	 * selected.
	 */
	void yesBtn_actionPerformed(ActionEvent e) 
	{
		if(yesBtn.isSelected())
		{
			deviceSetupPane.templateParam.getDeviceParam().setMirror(true);
		}
	}
	
	/**
	 * Mirror of the Yes handler: writes false only when noBtn ends up selected.
	 */
	void noBtn_actionPerformed(ActionEvent e) 
	{
		if(noBtn.isSelected())
		{
			deviceSetupPane.templateParam.getDeviceParam().setMirror(false);
		}
	}
}
