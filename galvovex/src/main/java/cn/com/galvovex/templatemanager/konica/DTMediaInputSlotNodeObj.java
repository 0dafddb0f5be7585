/*
 * Edits a template's input tray through a combo box in a device setup tree node. The tray list
 * comes from the device: setLocalization calls isHaveLCTSlot to ask the server which trays exist,
 * fills the istrayenabel flags, and adds an Auto entry plus one entry per reported tray.
 * updateData(false) reloads the list and selects the stored tray, and updateData(true) writes the
 * current selection back. When the user picks a tray, the item listener checks paper weight and
 * size, reverts on a conflict, and otherwise stores the tray and clamps custom page sizes to the
 * new tray's range. The isInit and isupdate flags keep list changes made by the code itself from
 * running those checks.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.CustomPageObject;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DimensionF;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;

public class DTMediaInputSlotNodeObj implements DTNodeInterface
{
	/**
	 * Set in setLocalization from the framework's resources, so it is null only if jbInit failed
	 * before reaching that step.
	 */
	private Icon inputSlotIcon;
	private JPanel editorPane;
	private Vector childArray;
	private JPanel renderPane;
	private JTree deviceTree;
	private Framework framework;
	private DeviceSetupPane deviceSetupPane;
	private JLabel inputSlotLb;
	/**
	 * Each item is a TrayRenderObject; index 0 is always the Auto entry with tray ID 0.
	 */
	public JComboBox inputSlotList;	
	/**
	 * False while the code itself changes the selection, so inputSlotList_itemStateChanged skips
	 * its validation; it is true between updateData calls and outside reverts.
	 */
	private boolean isupdate;
	/**
	 * Stays false until jbInit has finished, so events fired while the list is first filled are
	 * ignored.
	 */
	private boolean isInit;
	/**
	 * Indexed by tray ID 0 to 9; true means the device reported that tray in the last server
	 * query.
	 */
	private boolean []  istrayenabel;
	/**
	 * Holds the input slot that was stored before the last accepted user selection.
	 */
	public int tempinputslot;
	
	public DTMediaInputSlotNodeObj(DeviceSetupPane deviceSetupPane)
	{
		this.deviceSetupPane = deviceSetupPane;
		framework = deviceSetupPane.framework;
		deviceTree = deviceSetupPane.deviceTree;
		
		isInit = false;	
		isupdate=false;
		// A failure here is only printed, and isInit is still set to true, so the node exists with
		// whatever jbInit had built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		isInit = true;
	}

	public void reset()
	{

	}

	/**
	 * Each call refreshes the combo box from the template first, which also queries the device
	 * again through setLocalization.
	 */
	public JPanel getEditorPane()
	{
		updateData(false);
		return editorPane;
	}

	public JPanel getRenderPane()
	{
		return null;
	}

	public String getKey()
	{
		return null;
	}

	public String getValue()
	{
		return null;
	}

	public void setValue(String newValue)
	{

	}

	public Vector getChildArray()
	{
		return null;
	}

	public String toString()
	{
		String temp = framework.getResString("TPL.dt.inputslot");
		return temp;
	}

	public Icon getIcon()
	{
		return inputSlotIcon;
	}

	public String getNodeName()
	{
		return "InputSlot";
	}

	/**
	 * With isUpdated true it stores the selected tray in the template; with false it rebuilds the
	 * list and selects the stored tray. isupdate is cleared for the whole call so the selection
	 * changes it causes skip the listener's checks.
	 */
	public boolean updateData(boolean isUpdated )
	{
		isupdate = false;
		TemplateParam templateParam = deviceSetupPane.templateParam;
		
		if (isUpdated) {
		
			int nInputSlot = ((TrayRenderObject)inputSlotList.getSelectedItem()).getnTrayID();
			templateParam.getDeviceParam().setInputSlot(nInputSlot);
			templateParam.getDeviceParam().getMdeiaNameID();
			// Tray IDs 2, 3, 4 and 6 together with a media weight value of 8 make the stored slot
			// fall back to 0, the Auto tray.
			if (nInputSlot>=2 && nInputSlot <= 6 && nInputSlot !=5 && templateParam.getDeviceParam().getnMediaWeight() == 8){
				templateParam.getDeviceParam().setInputSlot(0);
			} 
			
						
		} else {
			
			int nInputSlot = templateParam.getDeviceParam().getInputSlot();
			
			// Rebuilding the list first means the selection below reflects the trays the device
			// reports now.
			setLocalization();
			
			// Tray IDs 1 and 5 to 9 are selected only when the device reported them; any other ID
			// is looked up directly, and getinputlistindex yields 0 (Auto) when it is not in the
			// list. Example: stored slot 5 with tray 5 reported selects the LCT entry, and without
			// it the Auto entry.
			if((nInputSlot != 1)&(nInputSlot != 5)&(nInputSlot != 6)&(nInputSlot != 7)&(nInputSlot != 8)&(nInputSlot != 9)){   	
				inputSlotList.setSelectedIndex(getinputlistindex(nInputSlot));
			}		
			else
			{  
				if(istrayenabel[1]&&(nInputSlot == 1))
				{
					inputSlotList.setSelectedIndex(getinputlistindex(nInputSlot));
				}
				else if(istrayenabel[5]&&(nInputSlot == 5))
				{
					inputSlotList.setSelectedIndex(getinputlistindex(nInputSlot));
				}
				else
				{
					if(istrayenabel[6]&&(nInputSlot == 6))
					{
						inputSlotList.setSelectedIndex(getinputlistindex(nInputSlot));
					}
					else if(istrayenabel[7]&&(nInputSlot == 7))
					{
						inputSlotList.setSelectedIndex(getinputlistindex(nInputSlot));
					}
					else if(istrayenabel[8]&&(nInputSlot == 8))
					{
						inputSlotList.setSelectedIndex(getinputlistindex(nInputSlot));
					}
					else if(istrayenabel[9]&&(nInputSlot == 9))
					{						
						inputSlotList.setSelectedIndex(getinputlistindex(nInputSlot));
					}
					else{
					inputSlotList.setSelectedIndex(0);
					}
				}
				
			}
		}
		isupdate = true;
		return true;

	}
	/**
	 * Linear search for the first item whose tray ID matches; returns 0, the Auto entry, when none
	 * does. Example: items Auto(0), Bypass(1), Tray1(2) give index 2 for tray 2 and index 0 for
	 * tray 4.
	 */
	public int getinputlistindex(int trayid)
	{
		int count = inputSlotList.getItemCount();
		int number = 0;
		for(int i= 0;i<count;i++)
		{
			if(((TrayRenderObject)inputSlotList.getItemAt(i)).getnTrayID() == trayid)
			{
				number = i;
				break;
			}
		}
		return number;
	}
	public boolean isEnablePrintSetting()
	{
		return false;
	}
	private void jbInit() throws Exception
	{
		// Ten flags, one for each tray ID 0 to 9 that isHaveLCTSlot recognises.
		istrayenabel = new boolean[10];
		inputSlotLb = new JLabel();
		inputSlotLb.setText("Input Slot");
		inputSlotList = new JComboBox();
		inputSlotList.setBackground(Color.white);
		if(!framework.isMacOSX_Aqua())
	        inputSlotList.setPreferredSize(new Dimension(140,25));
		inputSlotList.addItemListener(new ItemListener()
		 {
			 public void itemStateChanged(ItemEvent e) {
				 inputSlotList_itemStateChanged(e);
			 }
		 });		
		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(inputSlotLb,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		editorPane.add(inputSlotList, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
	
		editorPane.setBackground(new Color(237,237,237));
		// Replaces the placeholder label text and fills the tray list while isInit is still false.
		setLocalization();
	}

	/**
	 * Calls isHaveLCTSlot first so the flags are current, then clears the list and adds Auto first
	 * and the enabled trays 1 to 7 in ascending ID order. Flags 0, 8 and 9 add no entry here.
	 */
	private void setLocalization()
	{	
		
		isHaveLCTSlot();
		inputSlotIcon = framework.getResIcon("mediainputslot16");
		inputSlotLb.setText(framework.getResString("TPL.dt.inputslot.type"));
		inputSlotList.setRenderer(new TraytypeListRender(this));
		inputSlotList.removeAllItems();
		TrayRenderObject temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.auto"),0);
		inputSlotList.addItem(temp);
		if(istrayenabel[1]){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.bypass"),1);
			inputSlotList.addItem(temp);
		}
		if(istrayenabel[2]){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray1"),2);
			inputSlotList.addItem(temp);
		}
		if(istrayenabel[3]){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray2"),3);
			inputSlotList.addItem(temp);
		}
		if(istrayenabel[4]){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray3"),4);
			inputSlotList.addItem(temp);
		}
		if(istrayenabel[5]){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.lct"),5);
			inputSlotList.addItem(temp);
		}
		if(istrayenabel[6]){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.Tray5"),6);
			inputSlotList.addItem(temp);
		}
		if(istrayenabel[7]){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.Tray6"),7);
			inputSlotList.addItem(temp);
		}
	}
	
	/**
	 * Clears all flags, sends a deviceinfo request with the framework's combine ID to the server,
	 * and sets the flag for each tray ID 0 to 9 listed in the reply. Returns true when tray 5 is
	 * among them. In fake mode no request is sent, the reply stays empty, and every flag stays
	 * false.
	 */
	private boolean isHaveLCTSlot()
	{
		for(int traynumber = 0;traynumber < istrayenabel.length;traynumber++ )
		{
			istrayenabel[traynumber] = false;
		}
		
		boolean isHave = false;
		boolean isRet = false;
		AccessUrl accessUrl = new AccessUrl();
		LinkedList list = new LinkedList();
		UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "deviceinfo");
		list.add(keyPair);
		keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
		list.add(keyPair);
		String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
					"fpsWebServer/printerManager.aspx", list);
		String strRet = "";
		long lRet = ServerConstants.VALID_REQUEST;

		if (framework.getFakeMode()) {
			lRet = ServerConstants.VALID_REQUEST;
		} else {
			strRet = accessUrl.ReadUrl(strUrl, true);
			lRet = accessUrl.getAccessResult();
		}

		if (framework.getTraceMode() &&
		    framework.getTraceOptionParam().isTraceDM_GetInfo()){
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}

		// A reply shaped like status=<code>&info=<ini text> gives the status from the text after
		// the first '=' up to the first '&', and the INI segment from after the second '='. A
		// non-numeric status makes Long.parseLong throw NumberFormatException, which this method
		// does not catch.
		if (lRet == ServerConstants.VALID_REQUEST && strRet.length() > 0){
			String strStatus = strRet.substring(strRet.indexOf("=") + 1);
			String strIniSegment = null;
			int nNextIndex = strStatus.indexOf("=");
			if (nNextIndex != -1){
				strIniSegment = strStatus.substring(nNextIndex + 1);
				strStatus = strStatus.substring(0, strStatus.indexOf("&"));
			}
			// The status is parsed as decimal, so 4294967294 matches SERVER_VALID_ACTION below.
			// The trace prints it in hex.
			long lStatus = Long.parseLong(strStatus);

			if(framework.getTraceMode() &&
			   framework.getTraceOptionParam().isTraceDM_GetInfo()){
				StringBuffer strTraceBuf = new StringBuffer();
				String strStatusID = Long.toString(lStatus, 16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}	

			if (lStatus == ServerConstants.SERVER_VALID_ACTION){
				INIFileAccessor iniFile =
				new INIFileAccessor(new StringReader(strIniSegment));
				// DeviceInfo/TrayNumber gives the count of sections Number0, Number1 and so on; a
				// missing count means 0 and a missing TrayID means 1. IDs outside 0 to 9 set no
				// flag.
				int nSize = Integer.parseInt(iniFile.get("DeviceInfo", "TrayNumber", "0"));
				for (int i = 0; i < nSize; i++) {
					String strSection = "Number";
					strSection = new StringBuffer(strSection).append(String.
							 valueOf(i)).toString();
					int nTrayID = Integer.parseInt(iniFile.get(strSection,
							"TrayID", "1"));
					
					if(nTrayID == 5)
						isHave = true;
					
					if (nTrayID == 0) {
					  istrayenabel[0] = true;
					}else if (nTrayID == 1) {
						istrayenabel[1] = true;
					}else if (nTrayID == 2) {
						istrayenabel[2] = true;
					}else if (nTrayID == 3) {
						istrayenabel[3] = true;
					}else if (nTrayID == 4) {
						istrayenabel[4] = true;
					}else if (nTrayID == 5) {
						istrayenabel[5] = true;
					}else if (nTrayID == 6) {
						istrayenabel[6] = true;
					}else if (nTrayID == 7) {
						istrayenabel[7] = true;
					}else if (nTrayID == 8) {
						istrayenabel[8] = true;
					}else if (nTrayID == 9) {
						istrayenabel[9] = true;
					}
					
				}

				if (framework.getTraceMode() &&
				    framework.getTraceOptionParam().isTraceDM_GetInfo()) {
					framework.printInfo(strIniSegment);
				}
				isRet = true;
			}
		}
		return isHave;
	}
	/**
	 * Runs only after construction, outside updateData and reverts, and only for SELECTED events.
	 * Each conflict shows a warning and reselects the stored slot with isupdate cleared, so the
	 * revert does not fire these checks again.
	 */
	void inputSlotList_itemStateChanged(ItemEvent e){
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if (isInit && isupdate)
		{
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				int nInputSlot = ((TrayRenderObject)inputSlotList.getSelectedItem()).getnTrayID();
				int nMediaSizeID = templateParam.getDeviceParam().getMdeiaNameID();
				if (deviceSetupPane.finisherInfoObj.isSD501Enable()){
					// Tray IDs 2, 3, 4 and 6 are refused when the media weight value is 8.
					if (nInputSlot>=2 && nInputSlot <= 6 && nInputSlot !=5 && templateParam.getDeviceParam().getnMediaWeight() == 8){
						DialogPane.showMessageDialog(
									framework,
								 	framework.getResString("TPL.dt.inputslot.conflict.paperweight"),
								 	framework.getResString("Message.Warn"),
									JOptionPane.WARNING_MESSAGE);
						
						int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
						isupdate = false;
						inputSlotList.setSelectedIndex(getinputlistindex(nOriginalIndex));
						isupdate = true;
						return;
					}
				} else {
					if (nInputSlot>=2 && nInputSlot <= 6 && nInputSlot !=5 && templateParam.getDeviceParam().getnMediaWeight() == 8)
					{
						DialogPane.showMessageDialog(
									framework,
								 	framework.getResString("TPL.dt.inputslot.conflict.paperweight"),
								 	framework.getResString("Message.Warn"),
									JOptionPane.WARNING_MESSAGE);
						
						int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
						isupdate = false;
						inputSlotList.setSelectedIndex(getinputlistindex(nOriginalIndex));
						isupdate = true;
						return;
					}		
				}
				// The size is checked against the chosen tray, then against the mixed-media
				// maximum input tray; failing only the second check shows the mixed-media message.
				boolean isValid = DeviceParameter.checkStandardSizeWithInputSlot(nInputSlot, nMediaSizeID);
				boolean isMixedMediaConflict = false;
				if ( isValid ) {
					isValid = DeviceParameter.checkStandardSizeWithInputSlot(templateParam.getDeviceParam().getMixedMediaMaxInputTray(), nMediaSizeID);
					isMixedMediaConflict = !isValid;
				}
				if ( isValid == false ){
					if ( isMixedMediaConflict == false ){
						DialogPane.showMessageDialog(
													framework,
												 	framework.getResString("TPL.dt.inputslot.conflict.papersize"),
												 	framework.getResString("Message.Warn"),
													JOptionPane.WARNING_MESSAGE);
					} else {
						DialogPane.showMessageDialog(
												framework,
											 	framework.getResString("TPL.dt.inputslot.conflict.mixedmediapapersize"),
											 	framework.getResString("Message.Warn"),
												JOptionPane.WARNING_MESSAGE);
					}
					
					int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
					isupdate = false;
					inputSlotList.setSelectedIndex(getinputlistindex(nOriginalIndex));
					isupdate = true;
					return ;
				}else{
					 // Stores the new tray in the template before refreshing the PaperSize node,
					 // so that node reads the new slot.
					 int tempinputslot1 = ((TrayRenderObject)inputSlotList.getSelectedItem()).getnTrayID();
                     tempinputslot = templateParam.getDeviceParam().getInputSlot();
					 templateParam.getDeviceParam().setInputSlot(tempinputslot1);
					 inputSlotList.setSelectedIndex(getinputlistindex(tempinputslot1));
					 deviceSetupPane.getNodeInterface("PaperSize").updateData(false);
                     DimensionF meidaXF = new DimensionF(0f, 0f);
                     DimensionF meidaYF = new DimensionF(0f, 0f);
                     int nStapleMode = templateParam.getDeviceParam().getStapleMode();
                     // The custom page range depends on size, tray and whether any staple mode is
                     // set (non-zero means true).
                     DeviceParameter.getCustomPageDimensionRange(nMediaSizeID,nInputSlot,meidaXF,meidaYF,nStapleMode == 0 ? false:true);
                     FixCustomPageSize(nMediaSizeID,meidaXF,meidaYF);
				}
			}
		}
	}
	
	/**
	 * Clamps each custom page so MediaX lies between meidaXF's width (minimum) and height
	 * (maximum), and MediaY likewise with meidaYF. Example: X range 100 to 300 turns MediaX 50
	 * into 100 and 400 into 300. The page whose name ID equals the current media size also has its
	 * clamped values copied into the device parameters.
	 */
	private void FixCustomPageSize(int nMediaSizeID, DimensionF meidaXF,
			DimensionF meidaYF) {
		
		TemplateParam templateParam = deviceSetupPane.templateParam;
			 Vector customPageList = templateParam.getDeviceParam().getCustomPageList();
	         int nCount = customPageList.size(); 
	         for( int i = 0 ; i < nCount ; i++ )
	         {
	        	 CustomPageObject customPageObj = ( CustomPageObject )customPageList.get(i);
	        	 if ( (meidaXF.getWidth() - customPageObj.getMediaX()) > 0 )
			     {
					 customPageObj.setMediaX(meidaXF.getWidth());	
				 }
	 		      
	 		     if ( ( customPageObj.getMediaX() - meidaXF.getHeight() ) > 0 )
			     {
			      	 customPageObj.setMediaX(meidaXF.getHeight());	
				 }
	 		     
	 		    if ( (meidaYF.getWidth() - customPageObj.getMediaY()) > 0 )
			     {
					 customPageObj.setMediaY(meidaYF.getWidth());	
				 }
	 		      
	 		    if ( (customPageObj.getMediaY() - meidaYF.getHeight()) > 0 )
			    {
			      	 customPageObj.setMediaY(meidaYF.getHeight());	
				}
	        	 
	 		   if ( customPageObj.getMdeiaNameID() == nMediaSizeID ) { 
	 	             templateParam.getDeviceParam().setMediaX(customPageObj.getMediaX());
	 		 	     templateParam.getDeviceParam().setMediaY(customPageObj.getMediaY());
	 		   } 
	         }
		
	}
	/**
	 * List item pairing a localized tray name with the tray ID stored in the template.
	 */
	class TrayRenderObject  implements Comparable{
		String strTrayName;
		int nTrayID;
		public TrayRenderObject(String strTrayName, int nTrayID) 
		{
			this.strTrayName = strTrayName;			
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
		
		/**
		 * Orders by tray name, lexicographically; passing any object that is not a
		 * TrayRenderObject throws ClassCastException.
		 */
		public int compareTo(Object o) 
		{
			int nRet = 0;
			TrayRenderObject destObj = (TrayRenderObject)o;
			
		
			nRet = strTrayName.compareTo(destObj.getstrTrayName());
		
			
			return nRet;
		}
		
	}
	/**
	 * Draws each combo box cell as a label showing the tray name, or the value's toString for
	 * other values.
	 */
	static class TraytypeListRender extends JLabel implements ListCellRenderer 
	{
	    final DTMediaInputSlotNodeObj owner;

	    public TraytypeListRender(DTMediaInputSlotNodeObj owner) {
	      this.owner = owner;		
	      setOpaque(true);
	    }

	    public Component getListCellRendererComponent(JList list,
	            Object value, int index, boolean isSelected,
	            boolean cellHasFocus) 
	    {
	    	if(value instanceof TrayRenderObject)
	    	{
	    		TrayRenderObject val = (TrayRenderObject)value;
	   
	    		setText(val.getstrTrayName());
	    	}else{
	    		setText(value.toString());
	    	}
	    	
	       
	        // Takes the selection colors from the list so cells match the combo box's look.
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
