/*
 * Presents an output-order choice for a device template as a tree node whose editor is a single
 * combo box. The combo index is the stored value: items are added as auto, face-up and face-down,
 * which gives indices 0, 1 and 2. updateData moves that index between the combo and the template's
 * device parameters in either direction. The item listener checks each new pick against the
 * current staple, fold, duplex, mixed media, booklet, media weight and finisher settings, and
 * writes it immediately when nothing conflicts.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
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

public class DTAdvancedOutOrderNodeObj implements DTNodeInterface {
	private Icon outputOrderIcon;
	private JPanel editorPane;
	private Vector childArray;
	private JPanel renderPane;
	private JTree deviceTree;
	private Framework framework;
	private DeviceSetupPane deviceSetupPane;
	
	private JLabel outputOrderLb;
	private JComboBox outputOrderList;
	/**
	 * False while jbInit builds the combo, so the item listener ignores the selection event raised
	 * when the first item is added to the empty combo box.
	 */
	private boolean isInit;
	
	public DTAdvancedOutOrderNodeObj(DeviceSetupPane deviceSetupPane) {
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
	/**
	 * Label shown for this node in the device tree, read from the localized resource strings.
	 */
	public String toString() {
		String temp = framework.getResString("TPL.dt.outputorder");
		return temp;
	}
	public Icon getIcon() {
		return outputOrderIcon;
	}
	public String getNodeName() {
		return "OutputOrder";
	}
	/**
	 * With isUpdated true, copies the selected combo index into the device parameters; with false,
	 * loads the stored order into the combo. Loading fires the item listener, which returns at
	 * once because the stored value already equals the new index, so no conflict dialog appears.
	 * The stored value must be 0 to 2, since setSelectedIndex throws IllegalArgumentException for
	 * an index outside the three items.
	 */
	public boolean updateData(boolean isUpdated) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if (isUpdated) {
			int nOutputOrder = outputOrderList.getSelectedIndex();
			templateParam.getDeviceParam().setOutputOrder(nOutputOrder);
		} else {
			int nOutputOrder = templateParam.getDeviceParam().getOutputOrder();
			outputOrderList.setSelectedIndex(nOutputOrder);
		}
		return true;
	}
	public boolean isEnablePrintSetting() {
		return false;
	}
	
	private void jbInit() throws Exception {
		outputOrderLb = new JLabel();
		outputOrderLb.setText("Output Order");
		outputOrderList = new JComboBox();
		outputOrderList.setBackground(Color.white);
		
		// The fixed 140 by 25 size applies only outside the Mac OS X Aqua look and feel.
		if (!framework.isMacOSX_Aqua()) {
			outputOrderList.setPreferredSize(new Dimension(140, 25));
		}
		
		outputOrderList.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e) {
			outputOrderList_itemStateChanged(e);}});;
		
		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(outputOrderLb, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		editorPane.add(outputOrderList, 
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
		
		editorPane.setBackground(new Color(237, 237, 237));
		
		setLocalization();
	}
	
	/**
	 * Item order fixes the meaning of each index that updateData and the listener store, and
	 * adding auto first makes index 0 the initial selection.
	 */
	private void setLocalization() {
		outputOrderIcon = framework.getResIcon("advancedoutputorder16");
		outputOrderLb.setText(framework.getResString("TPL.dt.outputorder.type"));
		outputOrderList.addItem(framework.getResString("TPL.dt.outputorder.auto"));
		outputOrderList.addItem(framework.getResString("TPL.dt.outputorder.faceup"));
		outputOrderList.addItem(framework.getResString("TPL.dt.outputorder.facedown"));
	}
	
	/**
	 * Only SELECTED events after construction are handled; the matching DESELECTED event of each
	 * change is skipped.
	 */
	void outputOrderList_itemStateChanged(ItemEvent e) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		/** 
		 * Face-up output (1) conflicts with staple, fold, duplex,
		 * mixed media and booklet; face-down output (2) is checked
		 * against the media weight and, with FS607, the media size.
		 * On conflict the previous output order is restored.
		 */
		if (isInit && e.getStateChange() == ItemEvent.SELECTED) {
			int nOutputOrder = outputOrderList.getSelectedIndex();
			// Returning here also ends the nested event raised when a rejected pick is reverted
			// below, because the revert selects the stored index.
			if(templateParam.getDeviceParam().getOutputOrder() == nOutputOrder) {
				return;
			}
			
			// Checks run in order and the first conflict wins, so only one warning is shown. For
			// example, picking face-up (1) while staple mode is nonzero shows the staple warning
			// and reselects the stored index, leaving the device parameters untouched.
			int nStapleMode =   templateParam.getDeviceParam().getStapleMode();
			if(nOutputOrder == 1 && nStapleMode != 0) {
				DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.staple"),
						framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
				outputOrderList.setSelectedIndex(templateParam.getDeviceParam().getOutputOrder());
				return;
			}
			
			if(nOutputOrder == 1 && templateParam.getDeviceParam().getFolder() != 0) {
				DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.fold"),
						framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
				outputOrderList.setSelectedIndex(templateParam.getDeviceParam().getOutputOrder());
				return;
			}
			
			if(nOutputOrder == 1) {
				if(templateParam.getDeviceParam().getDuplexType() != 0) {
					DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.duplex"),
							framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
					outputOrderList.setSelectedIndex(templateParam.getDeviceParam().getOutputOrder());
					return;
				}
				
				if(templateParam.getDeviceParam().getEnableMixedMedia() != 0) {
					DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.mixedmedia"),
							framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
					outputOrderList.setSelectedIndex(templateParam.getDeviceParam().getOutputOrder());
					return;
				}
			}
			
			if(nOutputOrder == 1 && templateParam.getDeviceParam().getBooklet() != 0) {
				DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.booklet"),
						framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
				outputOrderList.setSelectedIndex(templateParam.getDeviceParam().getOutputOrder());
				return;
			}
			
			// A face-down pick is refused when the media weight value is 8, before the finisher
			// check below runs.
			if(nOutputOrder == 2 && templateParam.getDeviceParam().getnMediaWeight() == 8) {
				DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.papersize"),
						framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
				outputOrderList.setSelectedIndex(templateParam.getDeviceParam().getOutputOrder());
				return;
			}
			
			// The media-size check runs only when the FS607 finisher is enabled; the helper
			// receives the order, which is always 2 here, and the media name ID.
			if(deviceSetupPane.finisherInfoObj.isFS607Enable()) {
				int nMediaSizeID = templateParam.getDeviceParam().getMdeiaNameID();
				if(nOutputOrder == 2)
				{
					boolean temp = DeviceParameter.checkStandardSizeWithFacedown607(nOutputOrder, nMediaSizeID);
					if(!temp) {
						DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.papertype"),
								framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
						outputOrderList.setSelectedIndex(templateParam.getDeviceParam().getOutputOrder());
						return;
					}
				}
			}
				// Reached only when no check rejected the pick, so the stored order changes at
				// once, without waiting for updateData.
				templateParam.getDeviceParam().setOutputOrder(nOutputOrder);
		}
	}
}
