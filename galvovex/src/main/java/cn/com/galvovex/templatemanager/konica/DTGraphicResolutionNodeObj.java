/*
 * Shows the device's resolution as a label and a combo with one entry: the resolution name read
 * from the template's device parameters while the constructor runs. No method here reads that name
 * again, and the combo has no listener, so selecting in it changes nothing. updateData does no
 * work and returns true. isEnablePrintSetting returns false for this node.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.ListRender;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;

public class DTGraphicResolutionNodeObj implements DTNodeInterface
{
	private Icon 			rotateIcon;
	private JPanel 			editorPane;
	private Vector 			childArray;
	private	JPanel			renderPane;	
	private JTree			deviceTree;
	private Framework		framework;	
	private DeviceSetupPane deviceSetupPane;
	
	private JLabel resolutionLb;
	private JComboBox resolutionList;	
	
	private boolean			isInit;
	
	/**
	 * constructor
	 */
	public DTGraphicResolutionNodeObj(DeviceSetupPane deviceSetupPane)
	{
		this.deviceSetupPane = deviceSetupPane;
		framework = deviceSetupPane.framework;	
		deviceTree = deviceSetupPane.deviceTree;
		
		isInit = false;
		
		try 
		{
			// setLocalization inside jbInit reads deviceSetupPane.templateParam, so that parameter
			// object must exist before this node is built.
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
		String temp = framework.getResString("TPL.dt.resolution");
		return temp;
	}
	
	/**
	 * get object's Icon
	 */
	public Icon getIcon()
	{
		// Returns the icon loaded from the "graphiresolution16" resource in setLocalization; it
		// stays null if jbInit failed before reaching it.
		return rotateIcon;
	}
	
	/**
	 * get object's NodeName
	 */
	public String getNodeName()
	{
		return "Resolution";
	}
	
	/**
	 * do refresh data or update data, isUpdated is true for update , false is for refresh.
	 */
	public boolean updateData(boolean isUpdated)
	{
		// The single combo entry has nothing to copy in either direction, so both update and
		// refresh report success without any work.
		return true;
	}
	
	/**
	 * is print setting enabled for this node
	 */
	public boolean isEnablePrintSetting() 
	{
		// Returns false, while the other nodes in this package shown here return true.
		return false;
	}
	
	private void jbInit() throws Exception 
	{			
		resolutionLb = new JLabel();
		resolutionLb.setText("Resolution Type");
		
		resolutionList = new JComboBox();
		resolutionList.setBackground(Color.white);
		// A fixed preferred size is applied only outside the Mac OS X Aqua look.
		if(!framework.isMacOSX_Aqua())
		{
			resolutionList.setPreferredSize(new Dimension(120, 25));
		}

		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(resolutionLb,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(5, 0, 0, 0), 0, 0));
		editorPane.add(resolutionList,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(5, 20, 0, 0), 0, 0));
		
		editorPane.setBackground(new Color(237,237,237));
		setLocalization();
	}
	
	private void setLocalization()
	{			
		rotateIcon = framework.getResIcon("graphiresolution16");
		
		resolutionLb.setText(framework.getResString("TPL.dt.resolution.type"));
		// The ListRender renderer is installed before the item is added, so the entry is drawn
		// with it from the start.
		resolutionList.setRenderer(new ListRender());
		// The resolution name is captured once here; a later change to the device parameters does
		// not update the combo.
		resolutionList.addItem(deviceSetupPane.templateParam.getDeviceParam().getResName());
	}
}
