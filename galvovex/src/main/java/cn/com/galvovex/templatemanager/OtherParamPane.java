/*
 * Builds the "other parameters" tab of the template editor and copies values between its controls
 * and a TemplateParam. The constructor takes the framework from the owning EditTemplateParamDlg.
 * jbInit then lays out three stacked GridBag sections: units with a hidden thumbnail box,
 * file-conversion resolution, and TIFF output. It localizes the labels and calls updateData(false)
 * to load the current parameters into the controls. Callers later use updateData(true) to write
 * choices back, but only the units index, thumbnail flag and TIFF flag travel that way, while the
 * resolution list and TIFF path are display-only.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.FilePluginObject;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OtherParamPane extends JPanel
{
	private JPanel rootPane;
	private JLabel unitsLabel;
	private JComboBox unitsList;
	private JCheckBox thumbnailCheckBox ;
	
	private JPanel convertPane;
	private JLabel resLabel;
	private JComboBox resList ;
	
	private JPanel  tiffPane;
	private JCheckBox tiffCheckBox ;
	private JLabel tiffPathLabel ;
	private JTextField tiffFileTF ;
	
	/**
	 * Cleared while the controls may not match templateParam, during construction and after
	 * setTemplateParam, and set again once updateData(false) has loaded them.
	 */
	private boolean isInit;
	
	private Framework framework;

	private TemplateParam templateParam;
	
	private EditTemplateParamDlg paramDlg ;
	
	private JLabel titlelabel ;
	private JLabel titlelabeltiff ;

	public OtherParamPane( EditTemplateParamDlg paramDlg,TemplateParam templateParam )
	{
		this.paramDlg  = paramDlg  ;
		// jbInit needs framework for resource strings and platform checks, so it must be assigned
		// before jbInit runs.
		this.framework = paramDlg.framework ;
		this.templateParam = templateParam;
		isInit = false ;
		
		try
		{
			// Any exception from jbInit is printed and swallowed, so construction still completes
			// and marks the pane initialised; controls not yet created at the failing step stay
			// null.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		isInit = true ;
	}
	
	public TemplateParam getTemplateParam()
	{
		return templateParam ;
	}
	
	public void setTemplateParam( TemplateParam templateParam )
	{
		// The controls are left untouched here, so they keep the previous object's values until
		// updateData(false) runs; calling updateData(true) first would copy those old values into
		// the new object.
		this.templateParam = templateParam ;
		isInit = false;
	}
	
	/**
	 * 更新数据显示  或从数据显示更新数据佰
	 * @param isUpdated  true 需要更新数据佰  false 需要更新数据显示
	 */
	boolean updateData(boolean isUpdated)
	{
		// No branch changes isRet, so every call returns true.
		boolean isRet = true ;
		// This is fetched in both directions but read only when refreshing the display; a null
		// templateParam fails here before either branch runs.
		FilePluginObject filePluginObj = templateParam.getFilePluginObject() ;
		if(isUpdated)
		{
			// The stored units value is the combo index in the order jbInit adds items: 0 mm, 1
			// inch, 2 point, so choosing inch stores 1.
			int nUnitsType = unitsList.getSelectedIndex() ;
			templateParam.setTemplateUnits(nUnitsType) ;
			templateParam.setThumbnailEnable(thumbnailCheckBox.isSelected()) ;
			
			templateParam.setTiffEnable( tiffCheckBox.isSelected() ) ;
			
		}		
		else
		{
			int nUnitsType = templateParam.getTemplateUnits() ;
			// A stored value outside 0..2 other than -1 makes JComboBox throw
			// IllegalArgumentException; -1 clears the selection.
			unitsList.setSelectedIndex(nUnitsType) ;
			thumbnailCheckBox.setSelected( templateParam.isThumbnailEnable() ) ;
			
			// The list is rebuilt to hold exactly one entry, the file plugin's resolution name, so
			// it displays the value without offering a choice, and the true branch never reads it.
			resList.removeAllItems() ;
			resList.addItem(filePluginObj.getResName()) ;
			
			tiffCheckBox.setSelected( templateParam.isTiffEnable() ) ;
			// The text field is non-editable, so the path shown changes only when templateParam
			// does and this branch runs again.
			tiffFileTF.setText( templateParam.getTiffPath() ) ;
			isInit = true ;
		}
		
		return isRet;
	}

	private void jbInit() throws Exception
	{
		rootPane = new JPanel();
		rootPane.setLayout(new GridBagLayout());
		
		unitsLabel = new JLabel() ;
		// The English texts set in jbInit are placeholders that setLocalization replaces with
		// resource strings at the end of jbInit.
		unitsLabel.setText("Job Units");
		
		unitsList = new JComboBox() ;
		unitsList.setBackground( Color.white );
		unitsList.addItem(framework.getResString("Word.mm")) ;
		unitsList.addItem(framework.getResString("Word.inch")) ;
		unitsList.addItem(framework.getResString("Word.point")) ;
		unitsList.setPreferredSize( new Dimension(120,24) ) ;
		
		thumbnailCheckBox = new JCheckBox() ;
		thumbnailCheckBox.setText("Preview Thumbnail");
		// Though hidden, the box is still laid out and synchronized by updateData, so the stored
		// thumbnail flag round-trips unchanged.
		thumbnailCheckBox.setVisible(false);
		
		//File Convert组件
		//分辨率选择组件
		resLabel = new JLabel() ;
		resLabel.setText("Resolution");
		
		resList = new JComboBox() ;
		resList.setBackground( Color.white );
		resList.setPreferredSize( new Dimension(120,24) ) ;
		
		//生成tiff组件
		tiffCheckBox = new JCheckBox() ;
		tiffCheckBox.setText("Generate tiff");
		
		tiffPathLabel = new JLabel() ;
		tiffPathLabel.setText("Tiff Path");
		
		tiffFileTF = new JTextField() ;
		tiffFileTF.setEditable(false) ;
		tiffFileTF.setPreferredSize(new Dimension(240,24));
		
		//--fileconvert convertPane
		convertPane = new JPanel(new GridBagLayout()) ;
		titlelabel = new JLabel(" File Convert");
        titlelabel.putClientProperty("IsBigTitled",Boolean.TRUE);
        titlelabel.setForeground(Color.WHITE);
        titlelabel.setFont(new Font("Dialog", Font.PLAIN, 15));
		
		convertPane.add(titlelabel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL,  new Insets(2,6,0,0), 0, 0));
		convertPane.add(resLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST , GridBagConstraints.NONE,  new Insets(6,6,0,0), 0, 0));
		convertPane.add(resList, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 , 
				GridBagConstraints.WEST  , GridBagConstraints.NONE , new Insets(6,6,0,0), 0, 0));
		
		Box hBox1 = Box.createHorizontalBox() ;
		// This empty box in column 2 has weightx 1.0 and takes all the spare width, keeping the
		// label and combo pinned to the left.
		convertPane.add(hBox1, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
				0, 0, 0, 0), 0, 0));
		
		//--tiff tiffPane
		tiffPane = new JPanel(new GridBagLayout()) ;
		titlelabeltiff = new JLabel(" True Color TIFF");
		titlelabeltiff.putClientProperty("IsBigTitled",Boolean.TRUE);
		titlelabeltiff.setForeground(Color.WHITE);
		titlelabeltiff.setFont(new Font("Dialog", Font.PLAIN, 15));
		
		tiffPane.add(titlelabeltiff, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL,  new Insets(6,6,0,0), 0, 0));
		tiffPane.add(tiffCheckBox, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(6,6,0,0), 0, 0));
		
 		// Only the non-Aqua Japanese-locale case differs: there the label gets weighty 1.0 and
 		// VERTICAL fill so it stretches to the row height, while the other two branches add it
 		// identically.
 		if ( framework.isMacOSX_Aqua() )
 		{
 			tiffPane.add(tiffPathLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
 					GridBagConstraints.WEST , GridBagConstraints.NONE,  new Insets(6,6,0,0), 0, 0));
		}
 		else
 		{
     		if ( framework.isMacOSX_JPN_Locale() ) 
    		{
    			tiffPane.add(tiffPathLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
    					GridBagConstraints.WEST , GridBagConstraints.VERTICAL,  new Insets(6,6,0,0), 0, 0));
    		}
    		else
    		{
     			tiffPane.add(tiffPathLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
     					GridBagConstraints.WEST , GridBagConstraints.NONE,  new Insets(6,6,0,0), 0, 0));
    		}
 		}
		
		tiffPane.add(tiffFileTF, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(6,6,0,0), 0, 0));
		
		Box hBox2 = Box.createHorizontalBox() ;
		// hBox2 spans rows 1 and 2 in column 2 with weightx 1.0, absorbing extra width so the
		// checkbox and path field stay left-aligned.
		tiffPane.add(hBox2, new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
				0, 0, 0, 0), 0, 0));
 		
  		
		//--rootPane
		rootPane.add(unitsLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 , GridBagConstraints.WEST ,
				GridBagConstraints.NONE ,  new Insets(6,6,0,0), 0, 0));
		
		rootPane.add(unitsList, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 , GridBagConstraints.WEST ,
				GridBagConstraints.HORIZONTAL ,  new Insets(3,18,0,0), 0, 0));
 		// weightx 1.0 on the hidden checkbox lets it take the top row's spare width, keeping the
 		// units label and combo at the left.
 		rootPane.add(thumbnailCheckBox, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0 , GridBagConstraints.WEST ,
 				GridBagConstraints.HORIZONTAL ,  new Insets(6,18,0,0), 0, 0));
		
		// Both sections span all three columns and fill horizontally, so their own filler boxes
		// decide where their controls sit.
		rootPane.add(convertPane, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0 , GridBagConstraints.WEST ,
				GridBagConstraints.HORIZONTAL ,  new Insets(6,0,0,0), 0, 0));
		rootPane.add(tiffPane, new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0 , GridBagConstraints.WEST ,
				GridBagConstraints.HORIZONTAL ,  new Insets(6,0,0,0), 0, 0));
		
		unitsLabel.setBackground(new Color(237, 237, 237));
		convertPane.setBackground(new Color(237, 237, 237));
		tiffPane.setBackground(new Color(237, 237, 237));
		rootPane.setBackground(new Color(237, 237, 237));
		this.setLayout(new BorderLayout());
		// BorderLayout.NORTH keeps the content at its preferred height at the top instead of
		// stretching it over the whole tab.
		this.add(rootPane,BorderLayout.NORTH);
		
		
		setLocalization() ;
		// updateData reads every control created above, so it must stay the last step of jbInit.
		updateData(false) ;

	}
	
	private void setLocalization()
	{
		unitsLabel.setText(framework.getResString("Word.jobunits"));
		thumbnailCheckBox.setText( framework.getResString("TPL.other.thumbnail") ) ;
		resLabel.setText(framework.getResString("TPL.other.convert.res"));
		tiffCheckBox.setText(framework.getResString("TPL.other.tiff.output")) ;
		tiffPathLabel.setText(framework.getResString("TPL.other.tiff.path") ) ;
		// The leading space matches the padding in the initial title texts set earlier in jbInit.
		titlelabel.setText( new StringBuffer(" ").append(framework.getResString("TPL.other.fileconvert")).toString() ) ;
		titlelabeltiff.setText( new StringBuffer(" ").append(framework.getResString("TPL.other.truetiff")).toString()) ;
	}

}
