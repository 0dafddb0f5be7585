/*
 * Provides the tree node where the user picks a folding mode for the device setup, and keeps that
 * choice in step with the template's device parameters. The constructor builds a label and a combo
 * box. Each combo entry pairs a resource string with a numeric folder ID, and the two trim entries
 * are added only when the SD501 finisher is enabled. updateData copies between the combo box and
 * the template in either direction. The item listener checks each new choice against staple,
 * output, media and weight settings before storing it.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;

public class DTAdvancedFolderNodeObj implements DTNodeInterface{
	
	private DeviceSetupPane deviceSetupPane;
	private Framework framework;
	private JTree deviceTree;
	
	/**
	 * Stays false while jbInit fills the combo box, so the selection events that filling raises
	 * are ignored by FolderList_itemStateChanged.
	 */
	private boolean isInit;
	//================ UI ===================
	private JLabel FolderLb;
	/**
	 * Holds FolderRenderObject entries whose list index differs from their folder ID, so
	 * getinputlistindex translates an ID into a position.
	 */
	private JComboBox FolderList;
	
	//================= render ======
	private JPanel  editorPane;
	private Icon FolderIcon;
	
	/**
	 * Copies the shared framework and tree from the setup pane, then builds the UI. A failure in
	 * jbInit is only printed, and isInit becomes true either way.
	 */
	public DTAdvancedFolderNodeObj(DeviceSetupPane deviceSetupPane){
		this.deviceSetupPane=deviceSetupPane;
		this.framework = deviceSetupPane.framework;
		this.deviceTree=deviceSetupPane.deviceTree;
		isInit = false;
		
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		isInit = true;
		
	}
	
	/**
	 * Leaves every field unset; only the other constructor builds the UI that the getters and
	 * updateData rely on.
	 */
	public DTAdvancedFolderNodeObj() {
		super();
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
		String temp = framework.getResString("TPL.dt.Folder");
		return temp;
	}
	
	public Icon getIcon(){
		return FolderIcon;
	}

	public String getNodeName() {
		String temp = framework.getResString("TPL.dt.Folder");
		return temp;
	}

	/**
	 * With true, writes the selected entry's folder ID straight into the device parameters,
	 * without re-running the listener's checks. With false, selects the entry for the stored ID.
	 * Returns true in every case.
	 */
	public boolean updateData(boolean isUpdated) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if(isUpdated){
			//left -> data
			int nFolderType = ((FolderRenderObject)FolderList.getSelectedItem()).getnTrayID();
			templateParam.getDeviceParam().setFolder(nFolderType);
			
		}else {
			//data -> left
			int nMediaWeightID = templateParam.getDeviceParam().getnMediaWeight()-1;
			int nFolderType = templateParam.getDeviceParam().getFolder();
			
			// When SD501 is enabled and the stored fold fails the weight check, the list falls
			// back to index 0, the None entry. Because isInit is true by now, any selection change
			// here fires FolderList_itemStateChanged and its checks.
			if(deviceSetupPane.finisherInfoObj.isSD501Enable())
			{
				boolean bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD501(nFolderType,nMediaWeightID);
				if(!bFitWeight)
				{
					FolderList.setSelectedIndex(0);
					
				}else
				{
					if(!deviceSetupPane.finisherInfoObj.isSD501Enable() && (nFolderType ==4 || nFolderType ==5))
					{
						FolderList.setSelectedIndex(0);
					}else
					{
						FolderList.setSelectedIndex(getinputlistindex(nFolderType));
					}
				}
			}else
			{
				FolderList.setSelectedIndex(getinputlistindex(nFolderType));
			}
		}
		return true;
	}

	/**
	 * Linear search for the first entry whose ID equals trayid; an ID not in the list yields 0,
	 * the None entry. With SD501 enabled the IDs run 0,2,4,1,5,3, so ID 1 maps to index 3. Without
	 * SD501 they run 0,2,1,3, so ID 1 maps to index 2 and ID 4 falls back to 0.
	 */
	public int getinputlistindex(int trayid){
		int count = FolderList.getItemCount();
		int number = 0;
		for(int i=0;i<count;i++){
			if(((FolderRenderObject)FolderList.getItemAt(i)).getnTrayID() == trayid){
				number = i;
				break;
			}
		}
		return number;
	}
	
	public boolean isEnablePrintSetting() {
		return false;
	}
		
	/**
	 * Lays out the label and combo box as one two-column grid row. The listener is attached before
	 * setLocalization adds items, which is why isInit must guard it. The fixed 140 by 25 size is
	 * skipped under the Mac Aqua look.
	 */
	private void jbInit() throws Exception{
		
		FolderLb=new JLabel();
		FolderLb.setText("Folder");
		FolderList=new JComboBox();
		FolderList.setBackground(Color.white);
		if(!framework.isMacOSX_Aqua())
			FolderList.setPreferredSize(new Dimension(140, 25));
		FolderList.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				FolderList_itemStateChanged(e);
			}
		});
		
		editorPane=new JPanel();
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(FolderLb,new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		editorPane.add(FolderList,new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 20, 0));
		editorPane.setBackground(new Color(237,237,237));
		
		setLocalization();
	}
	
	/**
	 * Rebuilds the list in display order from localized strings. IDs 4 and 5 are inserted only
	 * with the SD501 finisher, so the later entries' indexes shift with that setting.
	 */
	private void setLocalization(){
		FolderIcon = framework.getResIcon("advancedfolder16");
		
		FolderLb.setText(framework.getResString("TPL.dt.Folder.type"));
		FolderList.setRenderer(new FolderListRender(this));
		FolderList.removeAllItems();
		FolderRenderObject temp = new FolderRenderObject(framework.getResString("TPL.dt.Folder.none"), 0);
		FolderList.addItem(temp);
		temp = new FolderRenderObject(framework.getResString("TPL.dt.Folder.foldandstitch"), 2);
		FolderList.addItem(temp);
	
		if(deviceSetupPane.finisherInfoObj.isSD501Enable()){
			temp = new FolderRenderObject(framework.getResString("TPL.dt.Folder.FoldAndStitchAndTrim"), 4);
			FolderList.addItem(temp);
		}
		
		temp = new FolderRenderObject(framework.getResString("TPL.dt.Folder.fold"), 1);
		FolderList.addItem(temp);
		
		if(deviceSetupPane.finisherInfoObj.isSD501Enable()){
			temp =new FolderRenderObject(framework.getResString("TPL.dt.Folder.foldandtrim"),5);
			FolderList.addItem(temp);
		}
		temp = new FolderRenderObject(framework.getResString("TPL.dt.Folder.threefold"), 3);
		FolderList.addItem(temp);
	}

	/**
	 * Acts only on SELECTED events after construction, and does nothing while the stored folder
	 * value is 99. A nonzero choice that conflicts with stapling, output mode 1, output order 1
	 * or, with SD501, mixed media is refused by restoring the stored folder's entry. Size or
	 * weight failures reset to None instead. A choice is saved only when it passes every check.
	 */
	void FolderList_itemStateChanged(ItemEvent e) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		
		if(isInit){
			if(e.getStateChange() == ItemEvent.SELECTED){
				int nFolder =((FolderRenderObject)FolderList.getSelectedItem()).getnTrayID();
				
				if(templateParam.getDeviceParam().getFolder()!=99)
				{
					//staple --> folder
					int nStapleMode = templateParam.getDeviceParam().getStapleMode();
					if(nFolder !=0 && nStapleMode !=0)
					{
						DialogPane.showMessageDialog(framework,
								framework.getResString("TPL.dt.folder.conflict.staple"),
								framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
						// Restoring the selection raises a new SELECTED event, so the handler runs
						// again with the stored value.
						FolderList.setSelectedIndex(getinputlistindex(templateParam.getDeviceParam().getFolder()));
						return;
					}
					
					//Mode --> folder 
					int nOutputMode = templateParam.getDeviceParam().getOutputMode();
					if(nFolder !=0 && nOutputMode ==1){
						DialogPane.showMessageDialog(framework,
								framework.getResString("TPL.dt.folder.conflict.divided"),
								framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
						FolderList.setSelectedIndex(getinputlistindex(templateParam.getDeviceParam().getFolder()));
						return;
					}
					
					//FaceUp -> folder
					if(nFolder !=0 && (templateParam.getDeviceParam().getOutputOrder() ==1)){
						DialogPane.showMessageDialog(framework,
								framework.getResString("TPL.dt.folder.conflict.faceup"),
								framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
						FolderList.setSelectedIndex(getinputlistindex(templateParam.getDeviceParam().getFolder()));
						return;
					}
					//MixedMedia ==> folder
					if(nFolder !=0 && deviceSetupPane.finisherInfoObj.isSD501Enable()){
					
					   if(templateParam.getDeviceParam().getEnableMixedMedia()  == 1){
					    	   DialogPane.showMessageDialog(framework,
										framework.getResString("TPL.dt.mixedmedia.conflict.fold"),
										framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
								FolderList.setSelectedIndex(getinputlistindex(templateParam.getDeviceParam().getFolder()));
								return;
							}
				      }

					int  nMediaID  = templateParam.getDeviceParam().getMdeiaNameID();
					DeviceParameter.isCustomPageType(nMediaID);
					templateParam.getDeviceParam();
					DeviceParameter.getMediaSize(nMediaID);
					float fMediaX = templateParam.getDeviceParam().getMediaX();
					float fMediaY = templateParam.getDeviceParam().getMediaY();
					boolean bFit;
			        boolean bFitWeight;
					
					// The stored weight minus one is what both weight checks below receive.
					int  nMediaWeightID  = templateParam.getDeviceParam().getnMediaWeight()-1;
					if(deviceSetupPane.finisherInfoObj.isSD501Enable()){
						
						bFit = DeviceParameter.checkStandardSizeWithFoldSD501(nFolder,nMediaID,fMediaX,fMediaY);
						// Media ID 13 with duplex type 2 and folder ID 3 is accepted whatever the
						// size check says; the same override follows each weight check below.
						if(nMediaID == 13 && templateParam.getDeviceParam().getDuplexType() == 2  && nFolder  == 3){
		            		 bFit = true;
		                }
						if(!bFit){
							DialogPane.showMessageDialog(framework,
									framework.getResString("TPL.dt.folder.conflict.media"),
									framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
							// A size mismatch resets to index 0, None, not to the stored value.
							FolderList.setSelectedIndex(0);
							return;
						}
						
						bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD501(nFolder,nMediaWeightID);
						if(nMediaID == 13 && templateParam.getDeviceParam().getDuplexType() == 2  && nFolder  == 3){
							bFitWeight = true;
			            }
						if(!bFitWeight){
							DialogPane.showMessageDialog(framework,
									framework.getResString("TPL.dt.folder.conflict.paperweight"),
									framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
							FolderList.setSelectedIndex(0);
							return;
						}
						templateParam.getDeviceParam().setFolder(nFolder);
					}else
					{
						// Without SD501, the size check is the general one and the weight check is
						// the SD607 variant.
						bFit = DeviceParameter.checkStandardSizeWithFold(nFolder,nMediaID,fMediaX,fMediaY);
						if(nMediaID == 13 && templateParam.getDeviceParam().getDuplexType() == 2  && nFolder  == 3){
							bFit = true;
			            }
						if(!bFit){
							DialogPane.showMessageDialog(framework,
									framework.getResString("TPL.dt.folder.conflict.media"),
									framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
							FolderList.setSelectedIndex(0);
							return;
						}
						
						bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD607(nFolder,nMediaWeightID);

						if(nMediaID == 13 && templateParam.getDeviceParam().getDuplexType() == 2  && nFolder  == 3){
							bFitWeight = true;
			            }
						if(!bFitWeight){
							DialogPane.showMessageDialog(framework,
									framework.getResString("TPL.dt.folder.conflict.paperweight"),
									framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
							FolderList.setSelectedIndex(0);
							return;
						}
						templateParam.getDeviceParam().setFolder(nFolder);
					}	
			 }
		  }
		
	}
	}
	/**
	 * Pairs a display name with a folder ID. compareTo orders entries by name, though the combo
	 * box keeps the fixed insertion order.
	 */
	class FolderRenderObject implements Comparable{
		String strTrayName;
		int nTrayID;
		public FolderRenderObject(String strTrayName, int nTrayID) {
			this.strTrayName =strTrayName;
			this.nTrayID = nTrayID;
		}
		public String getstrTrayName()
		{
			return strTrayName;
		}
		public int getnTrayID()
		{
			return nTrayID;
		}
		public int compareTo(Object o) {
			int nRet = 0;
			FolderRenderObject destObj = (FolderRenderObject) o;
        	nRet = strTrayName.compareTo(destObj.getstrTrayName());
        	return nRet;
        }	
	}
	
	/**
	 * Draws each entry by its stored name, falling back to toString for other values, and takes
	 * its colors from the list's selection state. One label is reused for every cell, so
	 * setOpaque(true) is needed for its background to show.
	 */
	static class FolderListRender extends JLabel implements ListCellRenderer {
		final DTAdvancedFolderNodeObj owner;
	
		public FolderListRender(DTAdvancedFolderNodeObj owner) {
			this.owner = owner;
			setOpaque(true);
		}
	
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
	
			if (value instanceof FolderRenderObject) {
				FolderRenderObject val = (FolderRenderObject)value;
				setText(val.getstrTrayName());
			}else{
				setText(value.toString());
			}
			
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
	
			return this;
		}
	}

}
