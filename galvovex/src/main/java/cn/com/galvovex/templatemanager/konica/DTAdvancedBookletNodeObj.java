/*
 * Edits a template's booklet settings through a Swing panel that it keeps in step with the
 * DeviceParameter reached through deviceSetupPane.templateParam. Construction builds the widgets
 * and listeners, then asks the server which paper trays the device has and lists only those, after
 * a none entry, as cover and center paper sources. updateData(false) copies the stored settings
 * into the widgets and updateData(true) copies the widgets back, while the listener methods write
 * single user changes straight into the model. The flags isInit and isupdate hold most of those
 * listeners back while the code itself is filling widgets. The booklet type stored in the model is
 * an integer from 0 to 4 derived from three widgets.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DimensionF;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.RipJobTag;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;

/**
 * Acts as one node of the device setup tree; of the node methods only the label, icon and editor
 * pane carry data here, and the others return null or do nothing.
 */
public class DTAdvancedBookletNodeObj implements DTNodeInterface{

	/**
	 * Owner of the shared state; templateParam is read through it on every call instead of being
	 * kept in a field, so each handler sees whatever template the pane holds at that moment.
	 */
	private DeviceSetupPane deviceSetupPane;
	private Framework framework;
	private JTree deviceTree;
	/**
	 * False until the constructor has run jbInit; most handlers return at once while it is false,
	 * so events raised by building and filling the widgets write nothing into the model. It is set
	 * true even when jbInit throws.
	 */
	private boolean isInit;
	/**
	 * Cleared at the start of updateData and set again at its end; the two tray list handlers also
	 * check it, so selecting stored trays while loading does not write those selections back.
	 */
	private boolean isupdate;
	
	private JPanel	editorPane;

	//Booklet
	private JLabel 		bookletTypeLb;
	private JLabel 		mediaTypeLb;
	private JLabel			widthLb;
	private JLabel			heightLb;
	private JComboBox	bookletList;
	private JComboBox	mediaList;
	private NumberTextField		mediaXTF; 
	private NumberTextField		mediaYTF;
	private Icon				bookletIcon;
	private JLabel			unitLb1;
	private JLabel			unitLb2;
	private JLabel			creepSizeLb;
	private JLabel			creepUnitLb;
	private JComboBox	creepList;
	private NumberTextField		creepSizeTf;
	
	private JCheckBox  	centerPageCB;
	private JCheckBox  	bookletEnableCB;
	private JCheckBox  	fitToPageCB;
	private JLabel 		firstpageLb;
	private JLabel 		lastpageLb;
	private JComboBox	firstpageList;
	private JComboBox	lastpageList;
	private JCheckBox	firstpageCB;
	private JCheckBox	lastpageCB;
	private JCheckBox	specialCB;
	
	/**
	 * Working copies of the cover and center paper tray IDs and their printed flags, 1 for printed
	 * and 0 otherwise, mirrored into DeviceParameter by updateData and the tray handlers.
	 */
	int nBookletfirstpagetray;
	int nBookletfirstpageprint;
	int nBookletlastpagetray;
	int nBookletlastpageprint;
	/**
	 * One flag per tray ID 0 to 9, allocated with length 10 in jbInit, set by isHaveLCTSlot from
	 * the device reply and read when the tray lists are built and when stored trays are restored.
	 */
	private boolean[] istrayenabel;

	
	/**
	 * Requires a pane whose framework and templateParam are already set, since jbInit reads both
	 * to fill labels, units and tray lists. Any exception from jbInit is printed and swallowed,
	 * leaving a partly built panel.
	 */
	public DTAdvancedBookletNodeObj(DeviceSetupPane deviceSetupPane){
		this.deviceSetupPane = deviceSetupPane;
		this.framework = deviceSetupPane.framework;	
		this.deviceTree = deviceSetupPane.deviceTree;
		this.isInit = false;
		this.isupdate = false;
				
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		isInit = true;

	}

	/**
	 * Leaves every field at its default, so only methods that touch neither framework nor a
	 * widget, such as getKey or getRenderPane, can run on an instance made this way.
	 */
	public DTAdvancedBookletNodeObj() {
	}

	public void reset() {

	}

	/**
	 * Reloads the widgets from the model every time the panel is shown, so edits made elsewhere in
	 * the template appear here, then applies the fixed page size rule once more before handing the
	 * panel out.
	 */
	public JPanel getEditorPane() {
		updateData(false);

		boolean isfixedpage = deviceSetupPane.templateParam.getDeviceParam().isFixedPageSize();
		setuibyifxedpage(isfixedpage);
		
		// When the page size is not fixed, setuibyifxedpage unchecks bookletEnableCB, whose
		// handler clears specialCB if it was checked; storing the checkbox state here then records
		// that cleared value.
		boolean temp = specialCB.isSelected();
   		deviceSetupPane.templateParam.getDeviceParam().setisSpecialBooklet(temp);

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

	/**
	 * Gives the tree the same localized label that getNodeName returns.
	 */
	public String toString() {
		String temp = framework.getResString("TPL.dt.Booklet");
		return temp;
	}

	/**
	 * Null until setLocalization has loaded the icon, which the constructor does at the end of
	 * jbInit.
	 */
	public Icon getIcon() {
		return bookletIcon;
	}

	public String getNodeName() {
		String temp = framework.getResString("TPL.dt.Booklet");
		return temp;
	}

	/**
	 * The argument picks the direction: true copies widget state into the DeviceParameter, false
	 * copies the stored values into the widgets. Both paths end by enabling or disabling the
	 * dependent widgets from the booklet type now stored, and the method always returns true.
	 */
	public boolean updateData(boolean isUpdated) {
		isupdate = false;
		TemplateParam templateParam = deviceSetupPane.templateParam;
		//set value scope
		int nUnit=deviceSetupPane.templateParam.getTemplateUnits();
		if(nUnit==0)
			creepSizeTf.setLimitedValues(0,5);
		else if(nUnit==1)
			creepSizeTf.setLimitedValues(0,(float)0.19);
		else
			creepSizeTf.setLimitedValues(0,14);

		boolean isfixedpagesize = templateParam.getDeviceParam().isFixedPageSize();
		// Unchecking the enable box before the type is read makes getBookletType return 0, and the
		// box's own handler also stores type 0 and clears fit, center and special, so a page size
		// that is not fixed never keeps a booklet.
		if(isUpdated){
			if(!isfixedpagesize){
				bookletEnableCB.setSelected(false);
			}
		
			int nBookletType=getBookletType();
			templateParam.getDeviceParam().setBooklet(nBookletType);
			
			templateParam.getDeviceParam().setBookletCenterPage(centerPageCB.isSelected());
			
			// The cast works because setLocalization always puts the ID 0 entry first and a
			// JComboBox selects the first item added to it, so each list has a selected
			// TrayRenderObject.
			nBookletfirstpagetray= ((TrayRenderObject) firstpageList.getSelectedItem()).getnTrayID();
			nBookletlastpagetray= ((TrayRenderObject) lastpageList.getSelectedItem()).getnTrayID();
			// Printed flags are stored as the integers 1 and 0 rather than as booleans.
			nBookletfirstpageprint=firstpageCB.isSelected()?1:0;
			nBookletlastpageprint=lastpageCB.isSelected()?1:0;
			templateParam.getDeviceParam().setBookletfirstpagetray(nBookletfirstpagetray);
			templateParam.getDeviceParam().setBookletlastpagetray(nBookletlastpagetray);
			templateParam.getDeviceParam().setBookletfirstpageprint(nBookletfirstpageprint);
			templateParam.getDeviceParam().setBookletlastpageprint(nBookletlastpageprint);

			templateParam.getDeviceParam().setisSpecialBooklet(specialCB.isSelected());
			
		}
		else{
			// Re-queries the device and rebuilds both tray lists before a stored tray is looked up
			// in them, so a tray removed from the device since the last load falls back to the
			// first entry. It also puts the creep size for ID 0 in the field, which the code
			// further down replaces with the size for the stored creep ID.
			setLocalization();
			templateParam.getDeviceParam().getOutputPaperSizeID();
			
			int nBookletType=templateParam.getDeviceParam().getBooklet();
			// Sets the enable, binding and fit widgets from the stored type; their item listeners
			// run during this call because isInit is already true.
			setBookletType(nBookletType);
			setMediaSize4Units();
			DeviceParameter dev = templateParam.getDeviceParam();
			// Selecting the stored creep ID fires creepList_itemStateChanged, which finds that
			// index already stored and returns without touching the model.
			creepList.setSelectedIndex(dev.getCreepSizeID());
			nBookletfirstpagetray= dev.getBookletfirstpagetray();
			nBookletfirstpageprint = dev.getBookletfirstpageprint();
			nBookletlastpagetray= dev.getBookletlastpagetray();
			nBookletlastpageprint = dev.getBookletlastpageprint();
			// trays that may be missing on the device are only selected when installed
			isHaveLCTSlot();
			// For IDs 1 and 5 to 9 a false istrayenabel flag sends the list to index 0; for
			// example a stored ID 6 with tray 6 absent selects the ID 0 entry. IDs 0, 2, 3 and 4
			// go straight to getfrontlistindex, which also gives 0 when the ID is not listed.
			if(nBookletfirstpagetray ==1||nBookletfirstpagetray==5||nBookletfirstpagetray==6||nBookletfirstpagetray==7
					||nBookletfirstpagetray==8||nBookletfirstpagetray==9)	
			{
				if(istrayenabel[1]&&nBookletfirstpagetray ==1){
					firstpageList.setSelectedIndex(getfrontlistindex(nBookletfirstpagetray));
				}
				else if(istrayenabel[5]&&nBookletfirstpagetray ==5){
				firstpageList.setSelectedIndex(getfrontlistindex(nBookletfirstpagetray));
				}
				else if(istrayenabel[6]&&nBookletfirstpagetray ==6){
					firstpageList.setSelectedIndex(getfrontlistindex(nBookletfirstpagetray));
				}
				else if(istrayenabel[7]&&nBookletfirstpagetray ==7){
					firstpageList.setSelectedIndex(getfrontlistindex(nBookletfirstpagetray));
				}
				else if(istrayenabel[8]&&nBookletfirstpagetray ==8){
					firstpageList.setSelectedIndex(getfrontlistindex(nBookletfirstpagetray));
				}
				else if(istrayenabel[9]&&nBookletfirstpagetray ==9){
					firstpageList.setSelectedIndex(getfrontlistindex(nBookletfirstpagetray));
				}
				else{
					 firstpageList.setSelectedIndex(0); 
				}
			}
			else{
			firstpageList.setSelectedIndex(getfrontlistindex(nBookletfirstpagetray));
			}
					// setSelected raises no action event, so restoring the printed box writes
					// nothing back; the tray selection above did fire the list handler, but that
					// returned because isupdate is still false.
					firstpageCB.setSelected(nBookletfirstpageprint!=0);
			// Same rule as for the cover paper tray, applied to the center paper list through
			// getlastlistindex.
			if(nBookletlastpagetray ==1||nBookletlastpagetray==5||nBookletlastpagetray==6||nBookletlastpagetray==7
					||nBookletlastpagetray==8||nBookletlastpagetray==9)	
			{	
				if(istrayenabel[1]&&nBookletlastpagetray ==1){
					lastpageList.setSelectedIndex(getlastlistindex(nBookletlastpagetray));
				}
				else if(istrayenabel[5]&&nBookletlastpagetray ==5){
				lastpageList.setSelectedIndex(getlastlistindex(nBookletlastpagetray));
				}
				else if(istrayenabel[6]&&nBookletlastpagetray ==6){
					lastpageList.setSelectedIndex(getlastlistindex(nBookletlastpagetray));
				}
				else if(istrayenabel[7]&&nBookletlastpagetray ==7){
					lastpageList.setSelectedIndex(getlastlistindex(nBookletlastpagetray));
				}
				else if(istrayenabel[8]&&nBookletlastpagetray ==8){
					lastpageList.setSelectedIndex(getlastlistindex(nBookletlastpagetray));
				}
				else if(istrayenabel[9]&&nBookletlastpagetray ==9){
					lastpageList.setSelectedIndex(getlastlistindex(nBookletlastpagetray));
				}
				else{
					lastpageList.setSelectedIndex(0); 
				}
			}
			else{
			 lastpageList.setSelectedIndex(getlastlistindex(nBookletlastpagetray));
			}
			lastpageCB.setSelected(nBookletlastpageprint!=0);
			
			 // The stored creep size for the selected creep ID is converted from mm to the
			 // template unit, multiplied by 100 and cast to int, which truncates to two decimals:
			 // a converted 1.9685 becomes 196 and then 1.96. For units other than 0 and 1 the
			 // value is then rounded to a whole number by adding 0.5 and flooring, so 14.17 shows
			 // as 14.
			 int nTemp = (int) (RipJobTag.convertFromMM(dev.getCreepSizeIDi(dev.getCreepSizeID()), nUnit) * 100.0f);
			 float fTemp = nTemp / 100.0f;
			if ( nUnit == 0 || nUnit == 1 ) {
			 creepSizeTf.setValue(fTemp);
			} else {
			 fTemp = (float) Math.floor(fTemp + 0.5);
			 creepSizeTf.setValue(fTemp);
			}

			centerPageCB.setSelected(dev.getBookletCenterPage());
			centerPageCB.setEnabled(dev.getBooklet()!=0);
			boolean temp = deviceSetupPane.templateParam.getDeviceParam().isSpecialBooklet();
			specialCB.setSelected(temp);
			// Reapplies the fixed page size rule after loading, so when the page size is not fixed
			// the stored booklet values just shown are replaced by the cleared defaults.
			boolean isfixedpage = deviceSetupPane.templateParam.getDeviceParam().isFixedPageSize();
			setuibyifxedpage(isfixedpage);
		}

		// Read back from the model instead of from the widgets because listeners fired during
		// loading, such as the enable checkbox handler storing type 0, may have changed it.
		int nBookletType=templateParam.getDeviceParam().getBooklet();
		boolean isBooClet=nBookletType!=0;
		enableBookletSetting(isBooClet);
		// From here on the tray list handlers write user selections into the model.
		isupdate = true;
		return true;
	}
	/**
	 * Scans firstpageList for the entry with the given tray ID and returns the first match; when
	 * none matches it returns 0, the slot setLocalization fills with the ID 0 entry. For example,
	 * with entries for IDs 0, 1 and 5, ID 5 gives 2 and ID 3 gives 0.
	 */
	public int getfrontlistindex (int trayid){
		int count = firstpageList.getItemCount();
		int number = 0;
		for (int i=0;i<count;i++){
			if ((((TrayRenderObject)firstpageList.getItemAt(i)).getnTrayID())==trayid){
				number = i;
				break;
			}
		}
		return number;
		
	}
	/**
	 * Same search as getfrontlistindex, over lastpageList.
	 */
	public int getlastlistindex (int trayid){
		int count = lastpageList.getItemCount();
		int number = 0;
		for (int i=0;i<count;i++){
			if ((((TrayRenderObject)lastpageList.getItemAt(i)).getnTrayID())==trayid){
				number = i;
				break;
			}
		}
		return number;
		
	}
	
	/**
	 * With true it only enables the booklet checkbox; with false it disables that checkbox and
	 * resets every booklet widget to its first entry or to unchecked. Each reset can fire the
	 * widget's listener, so unchecking bookletEnableCB here also stores booklet type 0 in the
	 * model.
	 */
	public void setuibyifxedpage(boolean enable){
		bookletEnableCB.setEnabled(true);
		if(!enable){
			bookletEnableCB.setEnabled(false);
			bookletList.setSelectedIndex(0);
			creepList.setSelectedIndex(0);
			centerPageCB.setSelected(false);
			bookletEnableCB.setSelected(false);
			fitToPageCB.setSelected(false);
			firstpageList.setSelectedIndex(0);
			lastpageList.setSelectedIndex(0);
			firstpageCB.setSelected(false);
			lastpageCB.setSelected(false);
		}
	}
	
	private int getSelectIndex(int nID){
		int nIndex = 0;
		int nCount = mediaList.getItemCount();
		for(int i=0;i<nCount;i++){
			MediaSizeRenderObject mediaNameObject= (MediaSizeRenderObject)mediaList.getItemAt(i);
			int nNameID=mediaNameObject.getMediaNameID();
			if(nNameID==nID){
				nIndex = i;
				break;
			}
		}
		return nIndex;
	}
	
	// queries the device for its installed trays and records them in istrayenabel
private boolean isHaveLCTSlot(){  
		// All flags are cleared first, so a tray missing from this reply is not left enabled from
		// an earlier query, and a failed or empty reply leaves the tray lists with only their ID 0
		// entry.
		for (int traynumber=0;traynumber<istrayenabel.length;traynumber++ ){
			istrayenabel[traynumber] =false;
		}
		boolean isHave = false;
		boolean isRet = false;
		AccessUrl accessUrl = new AccessUrl();
	 LinkedList list = new LinkedList();
        // Builds a GET request with action=deviceinfo and the framework's combine ID as id,
        // addressed to printerManager.aspx on the framework's server.
        UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "deviceinfo");
        list.add( keyPair);
        keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
        list.add( keyPair);
        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), "fpsWebServer/printerManager.aspx", list);
        String strRet = "";
        long lRet = ServerConstants.VALID_REQUEST;
        // In fake mode no request is sent; strRet stays empty, so the parsing below is skipped and
        // every flag stays false.
        if(framework.getFakeMode())
            lRet = ServerConstants.VALID_REQUEST;
        else
        {
            strRet = accessUrl.ReadUrl(strUrl, true);
            lRet = accessUrl.getAccessResult();
        }
        // With device info tracing on, the decoded request URL is printed.
        if(framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_GetInfo())
        {
            StringBuffer strTraceBuf = new StringBuffer();
            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }
        // Expects a reply of the form key=status&key=ini-text. Everything after the first '='
        // holds the status; if another '=' follows, the text after it is the INI segment and the
        // status is cut at the first '&'. For example "s=128&d=[DeviceInfo]..." gives status "128"
        // and INI text "[DeviceInfo]...".
        if(lRet == ServerConstants.VALID_REQUEST && strRet.length() > 0)
        {
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            String strIniSegment = null;
            int nNextIndex = strStatus.indexOf("=");
            if(nNextIndex != -1)
            {
                strIniSegment = strStatus.substring(nNextIndex + 1);
                strStatus = strStatus.substring(0, strStatus.indexOf("&"));
            }
            // Long.parseLong throws NumberFormatException when the status is not a decimal number,
            // and that exception leaves this method.
            long lStatus = Long.parseLong(strStatus);
            if(framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_GetInfo())
            {
                StringBuffer strTraceBuf = new StringBuffer();
                // The trace shows the status in upper-case hexadecimal, so 255 appears as FF.
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }
            // The INI text is read only when the server reports a valid action; any other status
            // leaves all flags false.
            if(lStatus == ServerConstants.SERVER_VALID_ACTION)
            {		
            	int nTrayID;    
                INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment)); 
                // TrayNumber gives how many sections Number0, Number1 and so on are read; a
                // missing key means 0 and no trays, and a section without TrayID counts as ID 1.
                // For example TrayNumber=2 with TrayID 5 in Number0 and 2 in Number1 sets flags 5
                // and 2 and returns true.
                int nSize = Integer.parseInt(iniFile.get("DeviceInfo", "TrayNumber", "0"));  
                for(int i = 0; i < nSize; i++)
                {		
                           	
                	String strSection = "Number";
                    strSection = new StringBuffer(strSection).append(String.valueOf(i)).toString();
                    nTrayID = Integer.parseInt(iniFile.get(strSection, "TrayID", "1"));
                    // The return value is true only when tray ID 5 was reported; both callers in
                    // this class discard it and use istrayenabel instead.
                    if(nTrayID == 5){
                    	isHave = true;
                    }
                
					// The chain maps each ID from 0 to 9 to its own slot and passes over any other
					// ID, so the ten element array is never indexed out of range.
					if(nTrayID==0)
					{
						(istrayenabel)[0] = true;
						
					}
					else if(nTrayID==1)
					{
						(istrayenabel)[1]= true;
					}
					else if(nTrayID==2){
						(istrayenabel)[2] = true;
					}
					else if(nTrayID==3){
						(istrayenabel)[3] = true;
					}
					else if(nTrayID==4){
						(istrayenabel)[4] = true;
					}
					else if(nTrayID==5){
						(istrayenabel)[5] = true;
						
					}
					else if(nTrayID==6){
						(istrayenabel)[6] = true;
					}
					else if(nTrayID==7){
						(istrayenabel)[7] = true;
					}
					else if(nTrayID==8){
						(istrayenabel)[8] = true;
					}
					else if(nTrayID==9){
						(istrayenabel)[9] = true;
					}
                    
                }                   
                // With tracing on, the raw INI text from the reply is printed as well.
                if(framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_GetInfo())
                    framework.printInfo(strIniSegment);
                isRet = true;
                return isHave;
            }
            long l = lStatus;
        } 
	return isHave;			
	}
	
	private void setMediaSizeEnable(boolean isEnable){
		mediaXTF.setEnabled(isEnable);
		mediaYTF.setEnabled(isEnable);
	}

	/**
	 * Always false for this node.
	 */
	public boolean isEnablePrintSetting() {
		return false;
	}
	
	/**
	 * Builds widgets, listeners and layout, then labels and tray lists. istrayenabel must be
	 * allocated first because setLocalization at the end calls isHaveLCTSlot. Listeners are
	 * attached while isInit is still false, so events from this setup reach guarded handlers that
	 * return early.
	 */
	private void jbInit() throws Exception
	{
		istrayenabel = new boolean[10];
//		添加一个checkbox用来指定是否使用小册子功能
		bookletEnableCB = new JCheckBox();
		// Placeholder text; setLocalization replaces it with the localized string.
		bookletEnableCB.setText("Booklet Layout"); //$NON-NLS-1$
		bookletEnableCB.addItemListener(new java.awt.event.ItemListener()
		   {
			   public void itemStateChanged(ItemEvent e)
			   {
				   bookletEnableCB_itemStateChanged(e);
			   }
		   }
		 );


		bookletTypeLb = new JLabel();
		bookletTypeLb.setText("Binding");
		bookletList = new JComboBox();
		bookletList .setBackground(Color.white);
		bookletList.removeAllItems();
		// Index 0 and index 1 of this list feed getBookletType, which turns them into types 1 or 2
		// and 3 or 4.
		bookletList.addItem(framework.getResString("TPL.dt.Booklet.LeftBinding"));
		bookletList.addItem(framework.getResString("TPL.dt.Booklet.RightBinding"));
		if(!framework.isMacOSX_Aqua())
			bookletList.setPreferredSize(new Dimension(120, 25));
		bookletList.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{ 
				BookletList_itemStateChanged(e);
			}
		}
		);

		creepSizeLb = new JLabel();
		creepSizeLb.setText("CreepSize:");
		creepList = new JComboBox();
		creepList .setBackground(Color.white);

		// The index of each entry is the creep size ID stored in DeviceParameter, so entry order
		// must match IDs 0, 1 and 2.
		creepList.addItem(framework.getResString("TPL.dt.Booklet.CreepSizeID0"));
		creepList.addItem(framework.getResString("TPL.dt.Booklet.CreepSizeID1"));
		creepList.addItem(framework.getResString("TPL.dt.Booklet.CreepSizeID2"));
		if(!framework.isMacOSX_Aqua())
			creepList.setPreferredSize(new Dimension(120, 25));
		creepList.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{ 
				creepList_itemStateChanged(e);
			}
		}
		);
		
				// Both tray lists start empty; setLocalization fills them from istrayenabel.
				firstpageLb = new JLabel();
				firstpageLb.setText("Cover Paper:");
				lastpageLb = new JLabel();
				lastpageLb.setText("Center Paper:");
				firstpageList = new JComboBox();
				firstpageList .setBackground(Color.white);
				if(!framework.isMacOSX_Aqua())
					firstpageList.setPreferredSize(new Dimension(120, 25));
				firstpageList.addItemListener(new java.awt.event.ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{ 
						firstpageList_itemStateChanged(e);
					}
				}
				);

				lastpageList = new JComboBox();
				lastpageList .setBackground(Color.white);
				if(!framework.isMacOSX_Aqua())
					lastpageList.setPreferredSize(new Dimension(120, 25));
				lastpageList.addItemListener(new java.awt.event.ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{ 
						lastpageList_itemStateChanged(e);
					}
				}
				);
				
				firstpageCB = new JCheckBox();
				firstpageCB.setText("Printed");
				// Printed flags are stored only from ActionListener calls, which fire on user
				// clicks but not on setSelected, so restoring or clearing these boxes in code does
				// not touch the model.
				firstpageCB.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						firstpageCB_actionPerformed(e);

					}
				}
				);

				lastpageCB = new JCheckBox();
				lastpageCB.setText("Printed");
				lastpageCB.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						lastpageCB_actionPerformed(e);

					}
				}
				);
		// Creep edits are stored when the field loses focus; the range set here is replaced by a
		// unit-specific one in updateData, creepList_itemStateChanged and creepSizeTf_foucsost.
		creepSizeTf = new NumberTextField();
		creepSizeTf.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e) {
				creepSizeTf_foucsost(e);
			}
		})	;
		creepSizeTf.setDecimalSupport(true);
		creepSizeTf.setLimitedSupport(true);	
		creepSizeTf.setLimitedValues(0, 14);
		creepSizeTf.setFloatPrecision(2);
		creepSizeTf.addActionListener(new DTAdvancedBookletNodeObj_creepSizeTf_actionAdapter(this));
		creepSizeTf.setPreferredSize(new Dimension(50, 25));
		creepUnitLb= new JLabel();
		creepUnitLb.setText("mm");
		
		fitToPageCB = new JCheckBox();
		fitToPageCB.setText("Fit to page");   //$NON-NLS-1$
		fitToPageCB.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e){
			  fitToPageCB_itemStateChanged(e);	
			}
		});
		
		// Unlike the printed boxes, these three use ItemListeners, which also fire when code calls
		// setSelected, and their handlers write to the model without checking isInit.
		specialCB = new JCheckBox("special output");
		specialCB.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e){
			  specialCB_actionPerformed(e);	
			}
		});
		centerPageCB = new JCheckBox();
		centerPageCB.setText("Locate center of each page");   //$NON-NLS-1$
			centerPageCB.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e){
				centerPageCB_actionPerformed(e);
			}
		});

		// All three layouts put the same widgets in the same grid cells, rows 0 to 5: enable and
		// binding, fit and center, creep, cover paper, center paper, then special. They differ
		// only in left insets, whose negative values pull a widget left over its cell: one set for
		// Japanese on macOS, one for Japanese elsewhere and one for other languages.
		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		// Disabling a JPanel does not disable its children in Swing; each widget's enabled state
		// is set on its own by enableBookletSetting and setuibyifxedpage.
		editorPane.setEnabled(false);
			if(framework.isJapanese()){
				if(framework.isMacOSX()){
					
				editorPane.add(bookletEnableCB, new GridBagConstraints(0, 0, 1, 
						1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				editorPane.add(bookletTypeLb, new GridBagConstraints(1, 0, 1, 
					1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -10, 0,0), 0, 0));
				editorPane.add(bookletList, new GridBagConstraints(2, 0, 1,1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -120, 0, 0), 0, 0));			
				editorPane.add(fitToPageCB, new GridBagConstraints(0, 1, 1, 
						1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,0), 0, 0));
				editorPane.add(centerPageCB, new GridBagConstraints(1, 1, 1, 
						1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,0), 0, 0));
				editorPane.add(creepSizeLb, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,0), 0, 0));
				editorPane.add(creepList, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -40, 0,0), 0, 0));
				editorPane.add(creepSizeTf, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -90, 0,0), 0, 0));
				editorPane.add(creepUnitLb, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -30, 0,0), 0, 0));
				editorPane.add(firstpageLb, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,0), 0, 0));
				editorPane.add(firstpageList, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -40, 0,0), 0, 0));
				editorPane.add(firstpageCB, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -90, 0,0), 0, 0));
				editorPane.add(lastpageLb, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,0), 0, 0));
				editorPane.add(lastpageList, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -40, 0,0), 0, 0));
				editorPane.add(lastpageCB, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -90, 0,0), 0, 0));
				editorPane.add(specialCB, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,0), 0, 0));
				}else{
					editorPane.add(bookletEnableCB, new GridBagConstraints(0, 0, 1, 
							1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					editorPane.add(bookletTypeLb, new GridBagConstraints(1, 0, 1, 
						1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -10, 0,0), 0, 0));
					editorPane.add(bookletList, new GridBagConstraints(2, 0, 1,1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -120, 0, 0), 0, 0));			
					editorPane.add(fitToPageCB, new GridBagConstraints(0, 1, 1, 
							1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,0), 0, 0));
					editorPane.add(centerPageCB, new GridBagConstraints(1, 1, 1, 
							1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,0), 0, 0));
					editorPane.add(creepSizeLb, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,0), 0, 0));
					editorPane.add(creepList, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -40, 0,0), 0, 0));
					editorPane.add(creepSizeTf, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -80, 0,0), 0, 0));
					editorPane.add(creepUnitLb, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -30, 0,0), 0, 0));
					editorPane.add(firstpageLb, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,0), 0, 0));
					editorPane.add(firstpageList, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -40, 0,0), 0, 0));
					editorPane.add(firstpageCB, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -85, 0,0), 0, 0));
					editorPane.add(lastpageLb, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,0), 0, 0));
					editorPane.add(lastpageList, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -40, 0,0), 0, 0));
					editorPane.add(lastpageCB, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -85, 0,0), 0, 0));
					editorPane.add(specialCB, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,0), 0, 0));
				}	
			}else{
				editorPane.add(bookletEnableCB, new GridBagConstraints(0, 0, 1, 
					1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			editorPane.add(bookletTypeLb, new GridBagConstraints(1, 0, 1, 
					1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0,0), 0, 0));
			editorPane.add(bookletList, new GridBagConstraints(2, 0, 1,1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -110, 0, 0), 0, 0));			
			editorPane.add(fitToPageCB, new GridBagConstraints(0, 1, 1, 
				1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,0), 0, 0));
			editorPane.add(centerPageCB, new GridBagConstraints(1, 1, 1, 
				1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0,0), 0, 0));
			editorPane.add(creepSizeLb, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,0), 0, 0));
			editorPane.add(creepList, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0,0), 0, 0));
			editorPane.add(creepSizeTf, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -40, 0,0), 0, 0));
			editorPane.add(creepUnitLb, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,0), 0, 0));
			editorPane.add(firstpageLb, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,0), 0, 0));
			editorPane.add(firstpageList, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0,0), 0, 0));
			editorPane.add(firstpageCB, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -45, 0,0), 0, 0));
			editorPane.add(lastpageLb, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,0), 0, 0));
			editorPane.add(lastpageList, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0,0), 0, 0));
			editorPane.add(lastpageCB, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -45, 0,0), 0, 0));
			editorPane.add(specialCB, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,0), 0, 0));
	}
			
			editorPane.setBackground(new Color(237,237,237));

		// These calls read templateParam and query the device for trays, so building this node
		// depends on the pane's template and on the server reply.
		setMediaSize4Units();
		setLocalization();
	}

	/**
	 * Only the creep unit label depends on units here: 0 shows mm, 1 inch and any other value
	 * points, the same split of unit values that updateData uses for ranges and rounding.
	 */
	private void setMediaSize4Units(){
		StringBuffer strBuf = null;
		int nUnit = deviceSetupPane.templateParam.getTemplateUnits();
		if(nUnit==0)
			creepUnitLb.setText(framework.getResString("Word.mm"));
		else if(nUnit==1)
			creepUnitLb.setText(framework.getResString("Word.inch"));
		else
			creepUnitLb.setText(framework.getResString("Word.point"));		   
		
	}
	/**
	 * Stores the chosen cover paper tray and the current printed flag. Trays with ID 0, 8 or 9
	 * cannot be marked printed, so the checkbox is disabled and unchecked for them.
	 */
	void firstpageList_itemStateChanged(ItemEvent e){
		if(!isInit || !isupdate)
			return;
		 TemplateParam templateParam = deviceSetupPane.templateParam;
		 // A combo box change fires a DESELECTED event for the old item and a SELECTED one for the
		 // new item; only the latter is handled.
		 if(e.getStateChange()==e.SELECTED){
			 nBookletfirstpagetray=((TrayRenderObject) firstpageList.getSelectedItem()).getnTrayID();
			 nBookletfirstpageprint=firstpageCB.isSelected()?1:0;
			 templateParam.getDeviceParam().setBookletfirstpagetray(nBookletfirstpagetray);
			 templateParam.getDeviceParam().setBookletfirstpageprint(nBookletfirstpageprint);
			 if(nBookletfirstpagetray != 0 && nBookletfirstpagetray !=8 && nBookletfirstpagetray !=9)
					 firstpageCB.setEnabled(true);
			 else{
				 firstpageCB.setEnabled(false);
				 firstpageCB.setSelected(false);
			 }
		 }		
	}
	
	/**
	 * Same rules as firstpageList_itemStateChanged, for the center paper tray and its printed box.
	 */
	void lastpageList_itemStateChanged(ItemEvent e){
		if(!isInit || !isupdate)
			return;
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if(e.getStateChange()==e.SELECTED){
			nBookletlastpagetray=((TrayRenderObject) lastpageList.getSelectedItem()).getnTrayID();
			 nBookletlastpageprint=lastpageCB.isSelected()?1:0;
			templateParam.getDeviceParam().setBookletlastpagetray(nBookletlastpagetray);
			templateParam.getDeviceParam().setBookletlastpageprint(nBookletlastpageprint);
			if(nBookletlastpagetray != 0 && nBookletlastpagetray !=8 && nBookletlastpagetray !=9)
				lastpageCB.setEnabled(true);
			 else{
				 lastpageCB.setEnabled(false);
				 lastpageCB.setSelected(false);
				 
			 }
		 }
	}
	

	
	/**
	 * Besides setting localized texts, it queries the device and rebuilds both tray lists: the ID
	 * 0 entry first, then one entry for each installed tray in ID order 1 to 9. For example, trays
	 * 2 and 5 installed give entries for IDs 0, 2 and 5. Flag 0 adds nothing, since the ID 0 entry
	 * is always present.
	 */
	private void setLocalization(){
		 isHaveLCTSlot();
		bookletIcon = framework.getResIcon("advancedbooklet16");
		bookletEnableCB.setText(framework.getResString("TPL.dt.Booklet.type"));
		bookletTypeLb.setText(framework.getResString("TPL.dt.Booklet.binding"));
		fitToPageCB.setText(framework.getResString("TPL.dt.Booklet.fitToPage"));
		centerPageCB.setText(framework.getResString("TPL.dt.Booklet.CenterPage"));
		creepSizeLb.setText(framework.getResString("TPL.dt.Booklet.CreepSize.type"));
		
		specialCB.setText(framework.getResString("TPL.dt.Booklet.special"));
		firstpageList.setRenderer(new TraytypeListRender());
		
		// Removing and adding items fires the list handlers; both callers run this while isInit or
		// isupdate is false, so those handlers return without writing.
		firstpageList.removeAllItems();
		TrayRenderObject temp = new TrayRenderObject(framework.getResString("Word.none"),0);
		firstpageList.addItem(temp);
		
		if((istrayenabel)[1] == true){		
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.bypass"),1);
			firstpageList.addItem(temp);
		}
		if((istrayenabel)[2] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray1"),2);
			firstpageList.addItem(temp);
		}
		if((istrayenabel)[3] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray2"),3);
			firstpageList.addItem(temp);
		}
		if((istrayenabel)[4] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray3"),4);
			firstpageList.addItem(temp);
		}	
		if((istrayenabel)[5] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.lct"),5);
			firstpageList.addItem(temp);	
		}
		if((istrayenabel)[6] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.Tray5"),6);
			firstpageList.addItem(temp);
		}
		if((istrayenabel)[7] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.Tray6"),7);
			firstpageList.addItem(temp);
		}	
		if((istrayenabel)[8] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.insert1"),8);
			firstpageList.addItem(temp);
		}
		if((istrayenabel)[9] == true){		
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.insert2"),9);
			firstpageList.addItem(temp);
		}
	

		
		
		
		// Built the same way as the cover paper list, so both lists always hold the same tray IDs
		// in the same order.
		lastpageList.setRenderer(new TraytypeListRender());
		lastpageList.removeAllItems();
		temp = new TrayRenderObject(framework.getResString("Word.none"),0);
		lastpageList.addItem(temp);
		
		if((istrayenabel)[1] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.bypass"),1);
			lastpageList.addItem(temp);
		}
		if((istrayenabel)[2] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray1"),2);
			lastpageList.addItem(temp);
		}
		
		if((istrayenabel)[3] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray2"),3);
			lastpageList.addItem(temp);
		}
		if((istrayenabel)[4] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray3"),4);
			lastpageList.addItem(temp);
		}	
		if((istrayenabel)[5] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.lct"),5);
			lastpageList.addItem(temp);
		}
		if((istrayenabel)[6] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.Tray5"),6);
			lastpageList.addItem(temp);
		}
		if((istrayenabel)[7] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.Tray6"),7);
			lastpageList.addItem(temp);
		}
		if((istrayenabel)[8] == true){
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.insert1"),8);
			lastpageList.addItem(temp);
		}
		if((istrayenabel)[9] == true){		
			temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.insert2"),9);
			lastpageList.addItem(temp);
		}
		
			firstpageLb.setText(framework.getResString("TPL.dt.Booklet.firstpage"));
			lastpageLb.setText(framework.getResString("TPL.dt.Booklet.lastpage"));
			firstpageCB.setText(framework.getResString("TPL.dt.frontpageprint"));
			lastpageCB.setText(framework.getResString("TPL.dt.lastpageprint"));
		
		 DeviceParameter dev = deviceSetupPane.templateParam.getDeviceParam();
		 
		
		 
		 int nUnit=deviceSetupPane.templateParam.getTemplateUnits();
		 // Always shows the size for creep ID 0, converted, truncated and rounded as in
		 // updateData; updateData then shows the size for the stored creep ID instead.
		 int nTemp = (int) (RipJobTag.convertFromMM(dev.getCreepSizeID0(), nUnit) * 100.0f);
		 float fTemp = nTemp / 100.0f;
		if ( nUnit == 0 || nUnit == 1 ) {
		 creepSizeTf.setValue(fTemp);
		} else {
		 fTemp = (float) Math.floor(fTemp + 0.5);
		 creepSizeTf.setValue(fTemp);
		}
		
		
	}
	/**
	 * Stores the type computed from the current widgets only when it differs from the stored one.
	 * It checks isInit but not isupdate, so selections made by setBookletType during loading also
	 * reach this handler.
	 */
	void BookletList_itemStateChanged(ItemEvent e) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
 		if (!isInit) 
		   return;
 		if (e.getStateChange() != ItemEvent.SELECTED) 
 			return; 		
		int nBooklet=getBookletType();
		if(templateParam.getDeviceParam().getBooklet()==nBooklet){
			return;
		}
		templateParam.getDeviceParam().setBooklet(nBooklet);

	}
	
	private void setMediaSizeVisibel(int nBookletType){
		
	}
	
	/**
	 * Unchecking clears fit, center and special and stores type 0. Checking runs conflict checks
	 * for staple mode, output mode, output order 1, media size and mixed media; each hit
	 * overwrites warnStr, so the dialog shows only the last conflict found, e.g. the mixed media
	 * warning when a staple mode is also set. On a conflict the box is unchecked again, which
	 * re-enters this handler on the unchecking path and disables the dependent widgets.
	 */
	void bookletEnableCB_itemStateChanged(ItemEvent e)
	{
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if (!isInit ) 
			return;		
		String warnStr = "";
		boolean enableBooklet = bookletEnableCB.isSelected();			
		if(!enableBooklet){
			fitToPageCB.setSelected(false);			
			centerPageCB.setSelected(false);
			specialCB.setSelected(false);
		}
		int nBooklet = templateParam.getDeviceParam().getBooklet();
		if(!enableBooklet)		
			templateParam.getDeviceParam().setBooklet(0);	
		else{
			nBooklet=getBookletType();
			int nStapleMode = templateParam.getDeviceParam().getStapleMode();
			if(nStapleMode!=0){
				warnStr = framework.getResString("TPL.dt.booklet.conflict.staple");
			}	
			
			int nOutputMode = templateParam.getDeviceParam().getOutputMode();
			if(nOutputMode!=0){
				warnStr = framework.getResString("TPL.dt.booklet.conflict.outputmode");
			}
			
			if(templateParam.getDeviceParam().getOutputOrder()==1){
				warnStr = framework.getResString("TPL.dt.booklet.conflict.faceup");
			}
			
			int nID = templateParam.getDeviceParam().getMdeiaNameID();	
			float fMediaX = templateParam.getDeviceParam().getMediaX();
			float fMediaY = templateParam.getDeviceParam().getMediaY();
			// The media check gets the new type together with the staple mode, media name ID and
			// media width and height read from the model.
			if(!templateParam.getDeviceParam().checkStandardSizeWithBooklet( nBooklet, nStapleMode,nID, fMediaX,  fMediaY)){
				warnStr = framework.getResString("TPL.dt.booklet.conflict.mediasize");			
			}
			if(templateParam.getDeviceParam().getEnableMixedMedia()==1){
				warnStr = framework.getResString("TPL.dt.booklet.conflict.mixedmedia");
			}
			if(warnStr!=""){
				DialogPane.showMessageDialog(framework,warnStr, framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
				bookletEnableCB.setSelected(false);
				return;
			}
			templateParam.getDeviceParam().setBooklet(nBooklet);
		}
		// Reached only when unchecking or when no conflict was found, so the dependent widgets
		// follow the checkbox.
		enableBookletSetting(enableBooklet);
		
	}
	/**
	 * Stores 1 or 0 as the cover paper printed flag on each user click.
	 */
	void firstpageCB_actionPerformed(ActionEvent e){
		if (!isInit) 
			return;
		TemplateParam templateParam = deviceSetupPane.templateParam;
			if(firstpageCB.isSelected())
				templateParam.getDeviceParam().setBookletfirstpageprint(1);
			else
				templateParam.getDeviceParam().setBookletfirstpageprint(0);
	}
	/**
	 * Stores 1 or 0 as the center paper printed flag on each user click.
	 */
	void lastpageCB_actionPerformed(ActionEvent e){
		if (!isInit) 
		   return;
		TemplateParam templateParam = deviceSetupPane.templateParam;
		
		if(lastpageCB.isSelected())
			templateParam.getDeviceParam().setBookletlastpageprint(1);
		else
			templateParam.getDeviceParam().setBookletlastpageprint(0);
	}

	/**
	 * Checking or unchecking fit switches the type between 1 and 2 for binding index 0, or between
	 * 3 and 4 for index 1, so the type is recomputed and stored along with the fit flag.
	 */
	void fitToPageCB_itemStateChanged(ItemEvent e){
		// fit to page and special output are mutually exclusive
		deviceSetupPane.templateParam.getDeviceParam().setBooklet(getBookletType());
		deviceSetupPane.templateParam.getDeviceParam().setFitPage(fitToPageCB.isSelected());
		if(fitToPageCB.isSelected()){
			specialCB.setEnabled(false);
			specialCB.setSelected(false);
		}else{
			specialCB.setEnabled(true);
		}
	}
	
	/**
	 * Stores the special flag; while it is checked, fit to page is unchecked and disabled, and
	 * that uncheck fires fitToPageCB_itemStateChanged, which stores the changed type.
	 */
	void specialCB_actionPerformed(ItemEvent e){
		deviceSetupPane.templateParam.getDeviceParam().setisSpecialBooklet(specialCB.isSelected());
		if(specialCB.isSelected()){
			fitToPageCB.setEnabled(false);
			fitToPageCB.setSelected(false);
		}else{
			fitToPageCB.setEnabled(true);
		}
	}
	/**
	 * Stores the type again together with the center flag; the type does not depend on this
	 * checkbox, so that write repeats the current widget state.
	 */
	void centerPageCB_actionPerformed(ItemEvent e){
		deviceSetupPane.templateParam.getDeviceParam().setBooklet(getBookletType());
		deviceSetupPane.templateParam.getDeviceParam().setBookletCenterPage(centerPageCB.isSelected());
	}
	
	/**
	 * Selecting another creep ID stores it, shows that ID's stored size in the template unit with
	 * the same truncation and rounding as updateData, resets the field range, and stores the shown
	 * value converted back to mm as the current creep size. Because of the truncation the current
	 * size can differ slightly from the per-ID size: a converted 0.1968 inch shows as 0.19, and
	 * 0.19 is what gets stored back.
	 */
	void creepList_itemStateChanged(ItemEvent e) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		DeviceParameter dev = templateParam.getDeviceParam();
		
 		if (!isInit) 
		   return;
 		if (e.getStateChange() != ItemEvent.SELECTED) 
 			return; 

		int nUnit=deviceSetupPane.templateParam.getTemplateUnits();			
		int nCreepSizeID = creepList.getSelectedIndex();
		// Reselecting the stored ID changes nothing, which lets updateData set the list without a
		// write back.
		if(nCreepSizeID==dev.getCreepSizeID())
			return;
		dev.setCreepSizeID(nCreepSizeID);
		
			// The three cases differ only in which stored per-ID size they read: ID 0, 1 or 2.
			switch (nCreepSizeID) {
			case 0: {
				 int nTemp0 = (int) (RipJobTag.convertFromMM(dev.getCreepSizeID0(), nUnit) * 100.0f);
				 float fTemp0 = nTemp0 / 100.0f;
				if ( nUnit == 0 || nUnit == 1 ) {
				creepSizeTf.setValue(fTemp0);
				} else {
				fTemp0 = (float) Math.floor(fTemp0 + 0.5);
				creepSizeTf.setValue(fTemp0);
				}
			if(nUnit==0)
				creepSizeTf.setLimitedValues(0,5);
			else if(nUnit==1)
				creepSizeTf.setLimitedValues(0,(float)0.19);
			else
				creepSizeTf.setLimitedValues(0,14);
			dev.setCreepSize(RipJobTag.convert2MM(fTemp0, nUnit));
		}
		break;
		
		case 1: {
			 int nTemp1 = (int) (RipJobTag.convertFromMM(dev.getCreepSizeID1(), nUnit) * 100.0f);
			 float fTemp1 = nTemp1 / 100.0f;
			if ( nUnit == 0 || nUnit == 1 ) {
			 creepSizeTf.setValue(fTemp1);
			} else {
			fTemp1 = (float) Math.floor(fTemp1 + 0.5);
			 creepSizeTf.setValue(fTemp1);
			}
			if(nUnit==0)
				creepSizeTf.setLimitedValues(0,5);
			else if(nUnit==1)
				creepSizeTf.setLimitedValues(0,(float)0.19);
			else
				creepSizeTf.setLimitedValues(0,14);
			dev.setCreepSize(RipJobTag.convert2MM(fTemp1, nUnit));
		}
		break;
		case 2: {
			int nTemp2 = (int) (RipJobTag.convertFromMM(dev.getCreepSizeID2(), nUnit) * 100.0f);
			 float fTemp2 = nTemp2 / 100.0f;
			if ( nUnit == 0 || nUnit == 1 ) {
			creepSizeTf.setValue(fTemp2);
			} else {
			fTemp2 = (float) Math.floor(fTemp2 + 0.5);
			creepSizeTf.setValue(fTemp2);
			}
			if(nUnit==0)
				creepSizeTf.setLimitedValues(0,5);
			else if(nUnit==1)
				creepSizeTf.setLimitedValues(0,(float)0.19);
			else
				creepSizeTf.setLimitedValues(0,14);
			dev.setCreepSize(RipJobTag.convert2MM(fTemp2, nUnit));
		}
		break;
		default:
		break;
		}
		
		return;
	}
	void creepSizeTf_actionPerformed(ActionEvent e){ 
	}
	
	/**
	 * The range is reset for the current unit before the isInit check, so it applies even during
	 * construction. The field value is converted to mm and stored both as the current creep size
	 * and as the size for the selected creep ID, so choosing that ID again later shows this edit.
	 */
	void creepSizeTf_foucsost(FocusEvent e){
		
		int nUnit=deviceSetupPane.templateParam.getTemplateUnits();
		if(nUnit==0)
			creepSizeTf.setLimitedValues(0,5);
		else if(nUnit==1)
			creepSizeTf.setLimitedValues(0,(float)0.19);
		else
			creepSizeTf.setLimitedValues(0,14);
		
		if (!isInit)
			return;
		DeviceParameter dev = deviceSetupPane.templateParam.getDeviceParam();
		float fTemp = RipJobTag.convert2MM(creepSizeTf.getFloatValue(),nUnit);
		dev.setCreepSize(fTemp);

		int nCreepSizeID = creepList.getSelectedIndex();
		dev.setCreepSizeIDi(nCreepSizeID, fTemp);

	}
	

	

	/**
	 * Draws a media entry as its icon and name and any other value by toString, using the list's
	 * selection colors for the selected row; the same label is returned for every cell.
	 */
	static class MediaSizeListRender extends JLabel implements ListCellRenderer
	{
		/**
		 * Only makes the label opaque, which is needed for the background colors set per cell to
		 * be painted.
		 */
		public MediaSizeListRender(DTAdvancedBookletNodeObj obj)
		{
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
		{
			if (value instanceof MediaSizeRenderObject) 
			{
				MediaSizeRenderObject val = (MediaSizeRenderObject) value;
				setIcon(val.getMeidaSizeIcon());
				setText(val.getMeidaSizeName());
			} else
			{
				setText(value.toString());
			}

			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			return this;
		}
	}

	/**
	 * Holds one media size entry: a name, width, height, name ID and icon. The size is copied out
	 * of the DimensionF at construction and getMediaSize builds a new DimensionF on each call, so
	 * callers cannot change the stored values through it.
	 */
	class MediaSizeRenderObject implements Comparable
	{
		String strMediaName;
		float fMediaX;
		float fMediaY;
		int nMediaNameID;
		Icon typeIcon;

		public MediaSizeRenderObject(String strMediaName, DimensionF mediaDF, int nMediaNameID, Icon typeIcon)
		{
			this.strMediaName = strMediaName;
			this.fMediaX = mediaDF.getWidth();
			this.fMediaY = mediaDF.getHeight();
			this.nMediaNameID = nMediaNameID;
			this.typeIcon = typeIcon;
		}

		public Icon getMeidaSizeIcon()
		{
			return typeIcon;
		}

		public String getMeidaSizeName()
		{

			return strMediaName;
		}

		public float getMediaSizeX()
		{
			return fMediaX;
		}

		public float getMediaSizeY()
		{
			return fMediaY;
		}

		public DimensionF getMediaSize()
		{
			return new DimensionF(fMediaX, fMediaY);
		}
		public int getMediaNameID()
		{
			return nMediaNameID;
		}
		/**
		 * Orders entries by name with String.compareTo, which is case-sensitive; passing an object
		 * of any other type raises ClassCastException.
		 */
		public int compareTo(Object o)
		{
			int nRet = 0;

			MediaSizeRenderObject destObj = (MediaSizeRenderObject)o;
			nRet = strMediaName.compareTo(destObj.getMeidaSizeName());
			return nRet;
		}
	}
	/**
	 * Enables or disables every dependent widget together, then applies narrower rules: a checked
	 * fit box disables and clears special; when enabling, each printed box is available only for
	 * tray IDs other than 0, 8 and 9; a checked special box clears and disables fit. For example,
	 * enabling with cover tray ID 8 leaves the cover printed box disabled.
	 */
	private void enableBookletSetting(boolean b){
		bookletList.setEnabled(b);
		firstpageCB.setEnabled(b);
		lastpageCB.setEnabled(b);
		creepSizeTf.setEnabled(b);
		firstpageList.setEnabled(b);
		lastpageList.setEnabled(b);
		fitToPageCB.setEnabled(b);
		centerPageCB.setEnabled(b);
		creepList.setEnabled(b);
		specialCB.setEnabled(b);

		// Clearing special here fires specialCB_actionPerformed when the box was checked, which
		// stores false as the special flag.
		if(fitToPageCB.isEnabled() && (fitToPageCB.isSelected() ==true)){
			specialCB.setEnabled(false);
			specialCB.setSelected(false);
		}

		if(b){
			if(((TrayRenderObject) firstpageList.getSelectedItem()).getnTrayID() != 0 && ((TrayRenderObject) firstpageList.getSelectedItem()).getnTrayID() !=8 && ((TrayRenderObject) firstpageList.getSelectedItem()).getnTrayID() !=9 )
				firstpageCB.setEnabled(true);
			else
				firstpageCB.setEnabled(false);
				
			if(((TrayRenderObject) lastpageList.getSelectedItem()).getnTrayID() != 0 && ((TrayRenderObject) lastpageList.getSelectedItem()).getnTrayID() !=8 && ((TrayRenderObject) lastpageList.getSelectedItem()).getnTrayID() !=9)
				lastpageCB.setEnabled(true);
			else
				lastpageCB.setEnabled(false);
		}
			// Runs whether b is true or false, so a checked special box always leaves fit to page
			// off.
			if(specialCB.isSelected()){
				fitToPageCB.setSelected(false);
				fitToPageCB.setEnabled(false);
			}
	}
	
	/**
	 * Encodes the widgets into the stored booklet type: 0 when the enable box is unchecked,
	 * otherwise 1 for fit with binding index 0, 3 for fit with index 1, 2 without fit at index 0
	 * and 4 without fit at index 1.
	 */
	private int getBookletType(){
		if((!bookletEnableCB.isSelected())) return 0;
		else if(fitToPageCB.isSelected()){
			if(bookletList.getSelectedIndex()==0)
				return 1;
			else 
				return 3;
		}
		else {
			if(bookletList.getSelectedIndex()==0)
				return 2;
			else 
				return 4;
		}
			
	}
	
	/**
	 * Inverse of getBookletType; a value outside 0 to 4 changes nothing, and types 1 and 3 also
	 * disable and clear special. In types 1 to 4 the enable box is checked last, so its handler
	 * computes the type from the binding and fit values already set.
	 */
	private void setBookletType(int nBooklet){
		switch(nBooklet){
			case 0:
				bookletEnableCB.setSelected(false);
				bookletList.setSelectedIndex(0);
				fitToPageCB.setSelected(false);
				break;
			case 1:
				bookletList.setSelectedIndex(0);
				fitToPageCB.setSelected(true);
				specialCB.setEnabled(false);
				specialCB.setSelected(false);
				bookletEnableCB.setSelected(true);
				break;
			case 2:
				bookletList.setSelectedIndex(0);
				fitToPageCB.setSelected(false);
				bookletEnableCB.setSelected(true);
				break;
			case 3:
				bookletList.setSelectedIndex(1);
				fitToPageCB.setSelected(true);
				specialCB.setEnabled(false);
				specialCB.setSelected(false);
				bookletEnableCB.setSelected(true);
				break;
			case 4:
				bookletList.setSelectedIndex(1);
				fitToPageCB.setSelected(false);
				bookletEnableCB.setSelected(true);
			break;
			default:
				break;
		}
	}
}
