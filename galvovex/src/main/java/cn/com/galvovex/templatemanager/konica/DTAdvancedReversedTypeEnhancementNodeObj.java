/*
 * Edits four image-processing flags for a device template as a tree node whose editor is a grid of
 * checkboxes: reversed type enhancement, text smoothing, outline enhancement and slim text. Each
 * checkbox listener writes its own flag into the device parameters at once, and updateData copies
 * all four between the boxes and the parameters. Text smoothing is kept exclusive of slim text and
 * reversed type enhancement. The listeners clear the opposing boxes, and loading hides stored text
 * smoothing when either of the others is set. The grid layout differs when the framework reports
 * Japanese.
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

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;

public class DTAdvancedReversedTypeEnhancementNodeObj implements DTNodeInterface {
	/**
	 * Tree icon for this node, loaded from the "specialimage" resource.
	 */
	private Icon offsetPrintIcon;
	private JPanel editorPane;
	private Vector childArray;
	private JPanel renderPane;
	private JTree deviceTree;
	private Framework framework;
	private DeviceSetupPane deviceSetupPane;
	
	private JCheckBox  TypeEnhancementcheckbox;
	private JCheckBox  textsmoothcheckbox;
	private JCheckBox OutlineEnhancementcheckbox;
	private JCheckBox SlimTextcheckbox;
	private JLabel     linelabel;
	private boolean isInit;
	private Icon lineIcon;
	
	public DTAdvancedReversedTypeEnhancementNodeObj(DeviceSetupPane deviceSetupPane) {
		this.deviceSetupPane = deviceSetupPane;
		this.framework = deviceSetupPane.framework;
		this.deviceTree = deviceSetupPane.deviceTree;
		isInit = false;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	isInit = true;
		
	}
	
	public void reset() {
	}
	
	public JPanel getEditorPane() {
		return editorPane;
	}
	/**
	 * This node has no render pane, key, value or child nodes, so these accessors return null and
	 * setValue does nothing.
	 */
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
	public String toString() {
		
		String temp = framework.getResString("TPL.dt.reversetype");
		return temp;
	}
	public Icon getIcon() {
		return offsetPrintIcon;
	}
	public String getNodeName() {
		
		return "Special Image Processing";
	}

	public boolean updateData(boolean isUpdated) {
		
		TemplateParam templateParam = deviceSetupPane.templateParam;
		// Saving copies all four boxes, including any that a listener cleared. setSelected does
		// not fire action events, so a box cleared that way keeps its old flag in the parameters
		// until this runs.
		if (isUpdated) {
			
			boolean isYes = TypeEnhancementcheckbox.isSelected();
			
			templateParam.getDeviceParam().setSpecialImageProcessing(isYes);
			
			isYes = textsmoothcheckbox.isSelected();

			templateParam.getDeviceParam().setTextSmoothing(isYes);
			
			isYes = OutlineEnhancementcheckbox.isSelected();

			templateParam.getDeviceParam().setOutlineEnhancement(isYes);
			
			isYes = SlimTextcheckbox.isSelected();

			templateParam.getDeviceParam().setSlimText(isYes);
		} else {
			boolean isYes = templateParam.getDeviceParam().isSpecialImageProcessing();
			
			TypeEnhancementcheckbox.setSelected(isYes);
			isYes = templateParam.getDeviceParam().isOutlineEnhancement();
			OutlineEnhancementcheckbox.setSelected(isYes);;
			isYes = templateParam.getDeviceParam().isSlimText();
			SlimTextcheckbox.setSelected(isYes);
			// Stored text smoothing is shown only when neither special image processing nor slim
			// text is set. For example, stored values true, false and true for special processing,
			// slim text and smoothing load as a ticked type enhancement box and an empty smoothing
			// box.
			if (templateParam.getDeviceParam().isSpecialImageProcessing()||templateParam.getDeviceParam().isSlimText()) 
			{
				textsmoothcheckbox.setSelected(false);
			}else{
				isYes = templateParam.getDeviceParam().isTextSmoothing();
				textsmoothcheckbox.setSelected(isYes);
			}
			
			
		}
		return true;
	}
	
	public boolean isEnablePrintSetting() {
		return false;
	}
	private void jbInit() throws Exception {
		// Constructor texts are placeholders that setLocalization replaces with localized strings.
		TypeEnhancementcheckbox = new JCheckBox("Reversed Type Enhancement");
		
		textsmoothcheckbox = new JCheckBox("Text Smoothing");
		
		OutlineEnhancementcheckbox = new JCheckBox("Outline Enhancement");
		
		SlimTextcheckbox = new JCheckBox("Slim Text");
		linelabel = new JLabel();
		TypeEnhancementcheckbox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e){
				TypeEnhancement_actionPerformed(e);
			}
		});
		
	
		
		textsmoothcheckbox.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			textsmooth_actionPerformed(e);
		}});
		
		OutlineEnhancementcheckbox.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			OutlineEnhancement_actionPerformed(e);
		}});
		
		SlimTextcheckbox.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			SlimText_actionPerformed(e);
		}});
		
		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		// The Japanese layout puts outline enhancement and slim text side by side in row 0 and
		// lets the line label span two columns. The other layout has outline enhancement span two
		// columns, slim text pushed right by an 85-pixel left inset, and the label spanning three.
		if(framework.isJapanese())
		{
			
			editorPane.add(OutlineEnhancementcheckbox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
			editorPane.add(SlimTextcheckbox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
			editorPane.add(TypeEnhancementcheckbox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
			editorPane.add(linelabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		
		}
		else
		{
			editorPane.add(OutlineEnhancementcheckbox, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
			editorPane.add(SlimTextcheckbox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 85, 0, 0), 0, 0));
			editorPane.add(TypeEnhancementcheckbox, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
			editorPane.add(TypeEnhancementcheckbox, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
			editorPane.add(linelabel, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
			
		}
		
		// Text smoothing sits in row 3, below the line label, in both layouts.
		editorPane.add(textsmoothcheckbox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		
		editorPane.setBackground(new Color(237, 237, 237));

		setLocalization();
	}
	
	private void setLocalization() {
		offsetPrintIcon = framework.getResIcon("specialimage");
		
		// The line label shows only an icon, and its resource differs by language to match the
		// layout chosen in jbInit.
		if(framework.isJapanese())
			lineIcon = framework.getResIcon("line");
		else
			lineIcon = framework.getResIcon("line1");
		linelabel.setIcon(lineIcon);
		TypeEnhancementcheckbox.setText(framework.getResString("TPL.dt.TypeEnhancement"));
		textsmoothcheckbox.setText(framework.getResString("TPL.dt.TextSmoothing"));
		OutlineEnhancementcheckbox.setText(framework.getResString("TPL.dt.OutlineEnhancement"));
		SlimTextcheckbox.setText(framework.getResString("TPL.dt.SlimText"));
	}
	
	/**
	 * Ticking clears the text smoothing box in the view only. The stored smoothing flag changes
	 * when updateData(true) runs or when the smoothing box itself is clicked.
	 */
	void TypeEnhancement_actionPerformed(ActionEvent e) {
		if (TypeEnhancementcheckbox.isSelected()) {
			textsmoothcheckbox.setSelected(false);
			deviceSetupPane.templateParam.getDeviceParam().setSpecialImageProcessing(true);
		}
		else  {
			deviceSetupPane.templateParam.getDeviceParam().setSpecialImageProcessing(false);
			
		}
	}

	

	void textsmooth_actionPerformed(ActionEvent e)
	{
		if(textsmoothcheckbox.isSelected())
		{
			// text smoothing excludes slim text and reversed type enhancement
			SlimTextcheckbox.setSelected(false);
			TypeEnhancementcheckbox.setSelected(false);
			// The flags of the boxes cleared above are not changed here; updateData(true) stores
			// them.
			deviceSetupPane.templateParam.getDeviceParam().setTextSmoothing(true);
		}
		else
		{
			deviceSetupPane.templateParam.getDeviceParam().setTextSmoothing(false);
		}
		
	}
	
	/**
	 * Outline enhancement has no exclusions and simply mirrors its box into the parameters.
	 */
	void OutlineEnhancement_actionPerformed(ActionEvent e) {
		if (OutlineEnhancementcheckbox.isSelected()) {
			deviceSetupPane.templateParam.getDeviceParam().setOutlineEnhancement(true);
		} 
		else
		{
			deviceSetupPane.templateParam.getDeviceParam().setOutlineEnhancement(false);
		}
		
	}
	
	/**
	 * As in the type enhancement handler, ticking slim text clears text smoothing in the view
	 * only.
	 */
	void SlimText_actionPerformed(ActionEvent e) {
		if (SlimTextcheckbox.isSelected()) {
			
			textsmoothcheckbox.setSelected(false);
			deviceSetupPane.templateParam.getDeviceParam().setSlimText(true);
		} 
		else
		{
			deviceSetupPane.templateParam.getDeviceParam().setSlimText(false);
		}
		
	}
	
}
