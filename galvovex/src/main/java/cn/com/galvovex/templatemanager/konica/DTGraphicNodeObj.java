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

/**
 * Tree node that only shows a read-only description for the graphics group. It holds no data, so
 * updateData does nothing and returns true.
 */
public class DTGraphicNodeObj implements DTNodeInterface
{
	private Icon 			graphicIcon;
	private JPanel 			editorPane;
	private JTextArea       graphicArea;
	
	private Vector 			childArray;
	private	JPanel			renderPane;	
	private JTree			deviceTree;
	private Framework		framework;	
	private DeviceSetupPane deviceSetupPane;
	
	/**
	 * constructor
	 */
	public DTGraphicNodeObj(DeviceSetupPane deviceSetupPane)
	{
		this.deviceSetupPane = deviceSetupPane;
		framework = deviceSetupPane.framework;	
		deviceTree = deviceSetupPane.deviceTree;
		
		try 
		{
			jbInit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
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
		String temp = framework.getResString("TPL.dt.graphics");
		return temp;
	}
	
	/**
	 * get object's Icon
	 */
	public Icon getIcon()
	{
		return graphicIcon;
	}
	
	/**
	 * get object's NodeName
	 */
	public String getNodeName()
	{
		return "Graphic";
	}
	
	/**
	 * do refresh data or update data, isUpdated is true for update , false is for refresh.
	 */
	public boolean updateData(boolean isUpdated)
	{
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
		editorPane = new JPanel(new GridBagLayout());
		
		graphicArea = new JTextArea();
		// A non-opaque, non-editable text area lets the panel's grey background show through and
		// keeps the text from being edited.
		graphicArea.setOpaque(false);
		graphicArea.setEditable(false);
		graphicArea.setText("Setup Graphics Property");
		
		// Weights of 1.0 with a NORTHWEST anchor pin the text to the top-left corner, offset by
		// the 24/26 insets.
		editorPane.add(graphicArea,        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.NORTHWEST ,GridBagConstraints.NONE , new Insets(24, 26, 0, 0), 0, 0));
		
		editorPane.setBackground(new Color(237,237,237));
		setLocalization();
	}
	
	private void setLocalization()
	{			
		// This replaces the placeholder text set in jbInit.
		graphicArea.setText(framework.getResString("TPL.dt.graphics.text"));
	}
}
