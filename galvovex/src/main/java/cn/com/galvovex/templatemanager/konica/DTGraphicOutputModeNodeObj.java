/*
 * Edits the output mode of the template's device parameters through a combo of four localized
 * modes and a width/height overlap pair that is shown only for index 1. The overlap is stored in
 * millimetres, while the fields use the template unit, with RipJobTag and BaseJobTag converting
 * between them. Each time the editor is fetched, getEditorPane disables the combo and forces mode
 * 0 when fit-page size, booklet or non-fixed page size applies. The item listener checks a new
 * choice against booklet, duplex, staple, folder and mixed-media settings, and writes an accepted
 * mode at once. updateData copies values between widgets and parameters in either direction.
 * isInit keeps the listener quiet while the constructor fills the combo.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseJobTag;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.RipJobTag;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;

public class DTGraphicOutputModeNodeObj implements DTNodeInterface
{
	private Icon 			outputModeIcon;
	private JPanel 			editorPane;
	private Vector 			childArray;
	private	JPanel			renderPane;	
	private JTree			deviceTree;
	private Framework		framework;	
	private DeviceSetupPane deviceSetupPane;
	
	private JLabel                 outputModeLb;
	private JComboBox              outputModeList;
	private JLabel                 unitLb1;
	private JLabel                 unitLb2;
	private JLabel                 overLapXLb;
	private NumberTextField        overLapXTF;
	private JLabel                 overLapYLb;
	private NumberTextField        overLapYTF;
	
	/**
	 * Stays false while jbInit adds combo items, because those additions fire item events the
	 * listener must ignore.
	 */
	private boolean			isInit;
	
	/**
	 * constructor
	 */
	public DTGraphicOutputModeNodeObj(DeviceSetupPane deviceSetupPane)
	{
		this.deviceSetupPane = deviceSetupPane;
		framework = deviceSetupPane.framework;	
		deviceTree = deviceSetupPane.deviceTree;
		
		isInit = false;
		
		try 
		{
			// jbInit reads templateParam for units and limits, so the pane's templateParam must
			// already be set at construction.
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
		// Re-evaluated on every fetch, so a booklet or page-size change made in another node takes
		// effect the next time this editor is shown.
		TemplateParam templateParam = deviceSetupPane.templateParam;
		boolean isFitPageSize = templateParam.getDeviceParam().isFitPageSize();
		boolean isBooklet = (templateParam.getDeviceParam().getBooklet()!=0);
		boolean isfixedpage = templateParam.getDeviceParam().isFixedPageSize();
		
		// Example: with booklet 2, the combo is disabled, mode 0 is stored, the overlap fields are
		// hidden and index 0 is selected.
		outputModeList.setEnabled(!isFitPageSize && !isBooklet && isfixedpage);
		if(isFitPageSize || isBooklet || !isfixedpage)
		{
			// Storing mode 0 before selecting index 0 makes the listener's equality test return
			// early, so the reset shows no conflict dialogs.
			templateParam.getDeviceParam().setOutputMode(0);
			setOverLapVisible(false);
			
			outputModeList.setSelectedIndex(0);	
		}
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
		String temp = framework.getResString("TPL.dt.outputmode");
		return temp;
	}
	
	/**
	 * get object's Icon
	 */
	public Icon getIcon()
	{
		return outputModeIcon;
	}
	
	/**
	 * get object's NodeName
	 */
	public String getNodeName()
	{
		return "OutputMode";
	}
	
	/**
	 * do refresh data or update data, isUpdated is true for update , false is for refresh.
	 */
	public boolean updateData(boolean isUpdated)
	{
		TemplateParam templateParam = deviceSetupPane.templateParam;
		// The template unit decides how the overlap text fields are converted to and from
		// millimetres.
		int nUnit = templateParam.getTemplateUnits();
		
		if(isUpdated)
		{
			int nOutputMode = outputModeList.getSelectedIndex();
			templateParam.getDeviceParam().setOutputMode(nOutputMode);
			
			boolean isDivideMode = (nOutputMode==1);
			// Modes other than divide store 25.4 for both axes; only divide mode reads the fields,
			// converting their template-unit values to millimetres.
			float fOverLapX = 25.4f;
			float fOverLapY = 25.4f;
			if(isDivideMode)
			{
				fOverLapX = RipJobTag.convert2MM(overLapXTF.getValue(),nUnit);
				fOverLapY = RipJobTag.convert2MM(overLapYTF.getValue(),nUnit);
			}
			
			templateParam.getDeviceParam().setOutputModeOverlapX(fOverLapX);
			templateParam.getDeviceParam().setOutputModeOverlapY(fOverLapY);			
		}
		else 
		{
			// Limits and tooltips are recomputed first, because the template unit may have changed
			// since construction.
			setOverLap4Value();
			
			int nOutputMode = templateParam.getDeviceParam().getOutputMode();
			// Selecting the stored index fires the listener, but the listener finds the index
			// equal to the stored mode and returns, so a refresh never triggers conflict checks.
			outputModeList.setSelectedIndex(nOutputMode);
			
			boolean isDivideMode = (nOutputMode==1);
			float fOverLapX = 0f;
			float fOverLapY = 0f;
			if(isDivideMode)
			{
				fOverLapX = templateParam.getDeviceParam().getOutputModeOverlapX();
				fOverLapY = templateParam.getDeviceParam().getOutputModeOverlapY();
			}
			else
			{
				// Outside divide mode the hidden fields are filled with 25.4 anyway, so they hold
				// that value if divide is chosen later.
				fOverLapX = 25.4f;
				fOverLapY = 25.4f;
			}
			
			overLapXTF.setText(BaseJobTag.getFormatFloatStr(fOverLapX, nUnit));
			overLapYTF.setText(BaseJobTag.getFormatFloatStr(fOverLapY, nUnit));
			
			// The fields' visibility and unit labels follow the refreshed mode and the current
			// template unit.
			setOverLapVisible(isDivideMode);
			setOverLap4Units();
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
		outputModeLb = new JLabel();
		outputModeLb.setText("Output Mode");
		
		outputModeList = new JComboBox();
		outputModeList.setBackground(Color.white);
		// A fixed preferred size is applied only outside the Mac OS X Aqua look, leaving Aqua's
		// own sizing alone.
		if(!framework.isMacOSX_Aqua())
		{
			outputModeList.setPreferredSize(new Dimension(140, 25));
		}
		// The listener is attached before setLocalization adds items, so the first addItem already
		// fires a selection event; isInit filters it out.
		outputModeList.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e) 
				{
					outputModeList_itemStateChanged(e);
				}
			});
		
		JPanel outputModePane = new JPanel();
		outputModePane.setLayout(new GridBagLayout());
		outputModePane.add(outputModeLb,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE,	new Insets(0, 0, 0, 0), 0, 0));
		outputModePane.add(outputModeList, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE,	new Insets(0, 5, 0, 0), 0, 0));
		
		overLapXLb = new JLabel();
		overLapXLb.setText("Width");
		
		overLapXTF = new NumberTextField();
		// Decimal input with range limiting; the actual bounds come from setOverLap4Value.
		overLapXTF.setDecimalSupport(true);
		overLapXTF.setLimitedSupport(true);
		
		overLapYLb = new JLabel();
		overLapYLb.setText("Height");
		
		overLapYTF = new NumberTextField();
		overLapYTF.setDecimalSupport(true);
		overLapYTF.setLimitedSupport(true);
		
		unitLb1 = new JLabel();	 unitLb1.setText("mm");
		unitLb2 = new JLabel();	 unitLb2.setText("mm");
		
		JPanel overLapSizePane = new JPanel();
		overLapSizePane.setLayout(new GridBagLayout());
		overLapSizePane.add(overLapXLb,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE,       new Insets(0, 5, 0, 0), 0, 0));
		overLapSizePane.add(overLapXTF,  new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		overLapSizePane.add(unitLb1,     new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE,       new Insets(0, 5, 0, 0), 0, 0));
		overLapSizePane.add(overLapYLb,  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE,       new Insets(0,15, 0, 0), 0, 0));
		overLapSizePane.add(overLapYTF,  new GridBagConstraints(4, 0, 1, 1, 0.5, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		overLapSizePane.add(unitLb2,     new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE,       new Insets(0, 5, 0, 0), 0, 0));
		overLapSizePane.setPreferredSize(new Dimension(240, 80));
		
		outputModePane.setBackground(new Color(237,237,237));
		overLapSizePane.setBackground(new Color(237,237,237));
		
		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(outputModePane,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER  ,GridBagConstraints.NONE , new Insets(5, 0, 0, 0), 0, 0));
		editorPane.add(overLapSizePane,       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.CENTER  ,GridBagConstraints.NONE , new Insets(10, 0, 0, 0), 0, 0));		
		editorPane.setBackground(new Color(237,237,237));

		// The unit labels and limits are initialised from the template here and set again on every
		// refresh by updateData(false).
		setOverLap4Units();
		setOverLap4Value();
		
		setLocalization();
	}
	
	private void setLocalization()
	{
		outputModeIcon = framework.getResIcon("graphicoutputmode16");
		
		outputModeLb.setText(framework.getResString("TPL.dt.outputmode.type"));

		// The order of addItem calls fixes the indices used as stored modes: 0 partially, 1
		// divide, 2 center, 3 reject; the code tests 0 and 1 directly.
		outputModeList.addItem(framework.getResString("TPL.dt.outputmode.partially"));
		outputModeList.addItem(framework.getResString("TPL.dt.outputmode.divide"));
		outputModeList.addItem(framework.getResString("TPL.dt.outputmode.center"));
		outputModeList.addItem(framework.getResString("TPL.dt.outputmode.reject"));
		
		overLapXLb.setText(framework.getResString("Word.width"));		
		overLapYLb.setText(framework.getResString("Word.height"));
	}
	
	private void setOverLap4Value()
	{
		StringBuffer strBuf = null;
		int nUnit = deviceSetupPane.templateParam.getTemplateUnits();
		
		float fMinOverLap = 0f;
		// The allowed overlap is 0 to 90 mm, converted into the template unit so that the field
		// limits and tooltips match the numbers shown.
		float fMaxOverLap = 90f;
		fMinOverLap = RipJobTag.convertFromMM(fMinOverLap, nUnit);
		fMaxOverLap = RipJobTag.convertFromMM(fMaxOverLap, nUnit);
		
		strBuf = new StringBuffer();
		strBuf.append(fMinOverLap).append(" -- ").append(fMaxOverLap);		
		overLapXLb.setToolTipText(strBuf.toString());
		overLapYLb.setToolTipText(strBuf.toString());
		
		overLapXTF.setLimitedValues(fMinOverLap,fMaxOverLap);
		overLapYTF.setLimitedValues(fMinOverLap,fMaxOverLap);
	}
	
	private void setOverLap4Units()
	{
		int nUnit = deviceSetupPane.templateParam.getTemplateUnits();
		// Unit code 0 shows mm, 1 shows inch, and any other value falls through to point.
		if(nUnit==0)
		{
			unitLb1.setText(framework.getResString("Word.mm"));
			unitLb2.setText(framework.getResString("Word.mm"));
		}
		else if(nUnit==1)
		{
			unitLb1.setText(framework.getResString("Word.inch"));
			unitLb2.setText(framework.getResString("Word.inch"));
		}
		else
		{
			unitLb1.setText(framework.getResString("Word.point"));
			unitLb2.setText(framework.getResString("Word.point"));
		}	
	}
	
	void outputModeList_itemStateChanged(ItemEvent e) 
	{
		TemplateParam templateParam = deviceSetupPane.templateParam;
		// Only SELECTED events are handled, so the paired DESELECTED event of the same change is
		// ignored, and events during construction are skipped.
		if(isInit && e.getStateChange() == ItemEvent.SELECTED)
		{
			int nOutputMode = outputModeList.getSelectedIndex();
			
			// An unchanged mode needs no checks; programmatic selections in getEditorPane and
			// updateData rely on this early return.
			if(templateParam.getDeviceParam().getOutputMode() == nOutputMode)
			{
				return;
			}
			
			boolean isDivideMode = (nOutputMode==1);
			
			int nBooklet = templateParam.getDeviceParam().getBooklet();
			// A booklet conflicts with every mode but 0. Reverting to index 0 fires this listener
			// again, and index 0 passes every check: it either stops at the equality test or
			// stores mode 0 and hides the overlap fields.
			if((nBooklet!=0)&&(nOutputMode!=0))
			{
				DialogPane.showMessageDialog(framework,  framework.getResString("TPL.dt.outputmode.conflict.booklet"), 
						                     framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
				outputModeList.setSelectedIndex(0);
				return;
			}
			
			// Divide mode also needs duplex, staple and folder at 0 and mixed media not 1; the
			// first failing check warns and reverts to index 0, so later checks are skipped.
			if(isDivideMode)
			{
				int nDuplexType = templateParam.getDeviceParam().getDuplexType();
				if(nDuplexType!=0)
				{
					DialogPane.showMessageDialog(framework,  framework.getResString("TPL.dt.outputmode.conflict.duplex"), 
		                                         framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
					outputModeList.setSelectedIndex(0);	
					return;
				}
				
				int nStapleMode = templateParam.getDeviceParam().getStapleMode();
				if(nStapleMode!=0)
				{
					DialogPane.showMessageDialog(framework,  framework.getResString("TPL.dt.outputmode.conflict.staple"), 
		                                         framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
					outputModeList.setSelectedIndex(0);	
					return;
				}
				
				int nFoldMode = templateParam.getDeviceParam().getFolder();
				if(nFoldMode!=0)
				{
					DialogPane.showMessageDialog(framework,  framework.getResString("TPL.dt.outputmode.conflict.fold"), 
		                                         framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
					outputModeList.setSelectedIndex(0);	
					return;
				}
				
				if(templateParam.getDeviceParam().getEnableMixedMedia()==1)
				{
					DialogPane.showMessageDialog(framework,  framework.getResString("TPL.dt.outputmode.conflict.mixedmedia"), 
		                                         framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
					outputModeList.setSelectedIndex(0);	
					return;
				}
				
				// set divide mode
				templateParam.getDeviceParam().setOutputMode(nOutputMode);
				// The overlap fields appear with whatever text the last refresh set; their values
				// reach the parameters only through updateData(true).
				setOverLapVisible(isDivideMode);				
			}
			else
			{
				// set partially,center,reject
				templateParam.getDeviceParam().setOutputMode(nOutputMode);
				// Partially, center and reject are stored without further checks, and the overlap
				// fields are hidden.
				setOverLapVisible(isDivideMode);				
			}
		}
	}
	
	/**
	 * All six overlap widgets are toggled together, so a label, its field and its unit are always
	 * shown or hidden as a set.
	 */
	private void setOverLapVisible(boolean isVisible)
	{
		overLapXLb.setVisible(isVisible);
		overLapXTF.setVisible(isVisible);
		unitLb1.setVisible(isVisible);
		
		overLapYLb.setVisible(isVisible);
		overLapYTF.setVisible(isVisible);
		unitLb2.setVisible(isVisible);
	}
}
