package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.CustomPageObject;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DimensionF;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.RipJobTag;
import cn.com.galvovex.utilities.TemplateParam;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Device setup node for the media size, with a size list, X and Y size fields and paper type
 * checkboxes. A new size is checked against the device settings before it is stored in the
 * template's device parameters.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class DTMediaSizeNodeObj implements DTNodeInterface {

    private Framework framework;
    private DeviceSetupPane deviceSetupPane;

    private JComboBox mediaNameList;
    private JLabel mediaXLb;
    private NumberTextField mediaXTF;
    private JLabel mediaYLb;
    private NumberTextField mediaYTF;
    private JCheckBox papertypeCheckbox;
    private JComboBox papertypeprofileCombox;
    private JCheckBox paperastrayCheckbox;

    private boolean btconflict;
    private boolean paperprofileconflict;
    private boolean isInit;
    private boolean isupdate;
	

	// Handles a new media size selection. The size is checked against input slot, duplex,
	// finisher, fold, staple and booklet settings, and the first conflict shows a warning and
	// stops. Only a selection that passes every check reaches the writes at the end.
	void mediaNameList_itemStateChanged(ItemEvent e) {
		// Both flags are reset on every event, even ones the guard below ignores.
		// paperprofileconflict is set to true only on a fold conflict.
		paperprofileconflict = false;
		btconflict = true;
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if (!isInit || !isupdate) return;
		// Only SELECTED is handled, so the DESELECTED event for the previous item does nothing.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// check staple mode with same as source
			if (((MediaSizeRenderObject) mediaNameList.getSelectedItem()).getMeidaSizeName().equals(framework.getResString("WORD.sameassource"))) {
				if (templateParam.getDeviceParam().getStapleMode() != 0) { // show warning staple conflict with same as source paper size
					DialogPane.showMessageDialog(framework, 
							framework.getResString("TPL.dt.staple.conflict.sameassource"),
							framework.getResString("Message.Warn"),
							2);
					updateData(false);
					return;
				}
				// The fixed page size flag is written here, before the ID comparison and the
				// capability checks. A later rejection does not reset it.
				templateParam.getDeviceParam().setFixedPageSize(false);
			} else {
				templateParam.getDeviceParam().setFixedPageSize(true);
			}
			
			int nUnit = templateParam.getTemplateUnits();
			MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList.getSelectedItem();
			int nID = mediaNameObject.getMediaNameID();
			// Reselecting the stored size changes nothing. When the combo box is set back to the
			// stored ID below, the event it fires stops here, unless the earlier same-as-source
			// staple check returns first.
			if (nID == templateParam.getDeviceParam().getMdeiaNameID()) return;
			//check device capability with inputslot
			int nInputSlot = templateParam.getDeviceParam().getInputSlot();
			boolean isMixedMediaConflict = false;
			boolean isValid = DeviceParameter.checkStandardSizeWithInputSlot(nInputSlot, nID);
			// With mixed media on, the size must also suit the mixed media maximum tray.
			// isMixedMediaConflict records which check failed so the matching message is shown.
			if(isValid && templateParam.getDeviceParam().getEnableMixedMedia() != 0) {
				isValid = DeviceParameter.checkStandardSizeWithInputSlot(
						templateParam.getDeviceParam().getMixedMediaMaxInputTray(), nID);
				if(!isValid) {
					isMixedMediaConflict = true;
				}
			}	
			boolean isCustom = false;
			if(!isValid ) {
				if(!isMixedMediaConflict) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.papersize.conflict.inputslot"),
							framework.getResString("Message.Warn"),
							2);
					updateData(false);
					return;
				}
				// Only the mixed media conflict sets the combo box back to the stored size. A
				// plain input slot conflict leaves the new item shown.
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.conflict.mixedmediainputslot"),
						framework.getResString("Message.Warn"),
						2);
				updateData(false);
				//set paper size to original
				int nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
			    nOriginalIndex = getSelectIndex(nOriginalIndex);
				mediaNameList.setSelectedIndex(nOriginalIndex);
				return;
			}
			//get duplex type
			int nDuplexType = templateParam.getDeviceParam().getDuplexType();	
			isMixedMediaConflict = false;
			// Mixed media that needs duplex is checked as duplex type 1 even while duplex is off.
			// The flag is reused here to choose the duplex message.
			if(nDuplexType == 0 && templateParam.getDeviceParam().isMixedMediaNeedDuplex()) {
				isMixedMediaConflict = true;
				nDuplexType = 1;
			}
			float fMediaSizeX = mediaNameObject.getMediaSizeX();
			float fMediaSizeY = mediaNameObject.getMediaSizeY();
			// For a custom size with paper type profiles enabled, the size to check comes from the
			// selected profile, not from the list item.
			if(templateParam.getDeviceParam().getEnablePaperTypeProfile()) {
				isCustom = DeviceParameter.isCustomPageType(nID);
				if(isCustom) {
					fMediaSizeX = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageWidth();
					fMediaSizeY = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageHeight();
				}
			}
			//check device capability with duplex
			isValid = DeviceParameter.checkStandardSizeWithDuplex(nDuplexType, nID, fMediaSizeX, fMediaSizeY);
			if(!isValid) {
				if(!isMixedMediaConflict) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.papersize.conflict.duplex"),
							framework.getResString("Message.Warn"),
							2);
					updateData(false);
					return;
				}
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.conflict.mixedmediaduplex"),
						framework.getResString("Message.Warn"),
						2);
				updateData(false);
				return;
			}
			// The offset check and the main tray check below run only with FS607 enabled. Either
			// conflict restores the stored selection.
			if (deviceSetupPane.finisherInfoObj.isFS607Enable()){
				boolean isYes = templateParam.getDeviceParam().isOffsetPrint();
				boolean tempoffset = DeviceParameter.checkStandardSizeWithOffset607(isYes, nID, fMediaSizeX, fMediaSizeY);
			if(!tempoffset) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.offset.conflict.papersize"),
							framework.getResString("Message.Warn"),
							2);
					// set media size to original value
					int nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
					nOriginalIndex = getSelectIndex(nOriginalIndex);
					mediaNameList.setSelectedIndex(nOriginalIndex);
					updateData(false);
					return;
				}
			}	
			if (deviceSetupPane.finisherInfoObj.isFS607Enable()){
				int nOutputTray = templateParam.getDeviceParam().getOutputTray();
				boolean tempoffset = DeviceParameter.checkStandardSizeWithMaintray607(nOutputTray, nID, fMediaSizeX, fMediaSizeY);
				if(!tempoffset) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.outputtray.conflict.papersize"),
							framework.getResString("Message.Warn"),
							2);
					// set media size to original value
					int nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
					nOriginalIndex = getSelectIndex(nOriginalIndex);
					mediaNameList.setSelectedIndex(nOriginalIndex);
					updateData(false);
					return;
				}
			}	
			int nFoldType = templateParam.getDeviceParam().getFolder();
			if(deviceSetupPane.finisherInfoObj.isSD501Enable()) {
				isValid = DeviceParameter.checkStandardSizeWithFoldSD501(nFoldType, nID, fMediaSizeX, fMediaSizeY);
				if(!isValid) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.papersize.conflict.fold"),
							framework.getResString("Message.Warn"),
							2);
					// Only for ID 253 is the fixed page size forced on and the list moved to index
					// 2.
					if(nID == 253) {
						templateParam.getDeviceParam().setFixedPageSize(true);
						mediaNameList.setSelectedIndex(2);
					}
					// Marks that the rejection came from the fold check. This is the only place
					// the flag becomes true.
					paperprofileconflict = true;
					updateData(false);
					return;		
				}
			}
			else {
				// check output order with paper size
				int nOutputOrder = templateParam.getDeviceParam().getOutputOrder();
				// The output order check runs only without SD501. The SD501 branch does its fold
				// check with its own rule set.
				isValid = DeviceParameter.checkStandardSizeWithFacedown607(nOutputOrder, nID);
				if(!isValid) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.outputorder.conflict.papertype"),
							framework.getResString("Message.Warn"),
							2);
					int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
					templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
					deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
					updateData(false);
					return;
				}	
				isValid = DeviceParameter.checkStandardSizeWithFold(nFoldType, nID, fMediaSizeX, fMediaSizeY);
				if(!isValid) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.papersize.conflict.fold"),
							framework.getResString("Message.Warn"),
							2);
					if(nID == 253) {
						templateParam.getDeviceParam().setFixedPageSize(true);
						mediaNameList.setSelectedIndex(2);
					}
					paperprofileconflict = true;
					updateData(false);
					return;	
				}
			}
			
			int nStaple = templateParam.getDeviceParam().getStapleMode();
			isValid = DeviceParameter.checkStandardSizeWithStaple(nStaple, nID, fMediaSizeX, fMediaSizeY);
			if(!isValid) {
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.conflict.staple"),
						framework.getResString("Message.Warn"),
						2);
				updateData(false);
				return;
			}	
			int nBooklet = templateParam.getDeviceParam().getBooklet();
			int nStapleMode = templateParam.getDeviceParam().getStapleMode();
			isValid = DeviceParameter.checkStandardSizeWithBooklet(nBooklet, nStapleMode, nID, fMediaSizeX, fMediaSizeY);
			if(!isValid) {
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.conflict.booklet"),
						framework.getResString("Message.Warn"),
						2);
				updateData(false);
				return;
			}	
			// custom paper size limits
			isCustom = DeviceParameter.isCustomPageType(nID);
			if(isCustom) {
				float fMiniMediaSizeX = 0;
				float fMaxMediaSizeX = 0;
				float fMiniMediaSizeY = 0;
				float fMaxMediaSizeY = 0;
				int nSlotIndex = templateParam.getDeviceParam().getInputSlot();
				DimensionF meidaXF = new DimensionF(0, 0);
				DimensionF meidaYF = new DimensionF(0, 0);
				int nDuplex = templateParam.getDeviceParam().getDuplexType();
				if (!deviceSetupPane.finisherInfoObj.isSD501Enable()) 
					DeviceParameter.getCustomPageDimensionRange(nID,nSlotIndex, meidaXF, meidaYF, (nStapleMode==0?false:true), (nFoldType==0?false:true), (nBooklet==0?false:true), (nDuplex==0?false:true));
				else
					DeviceParameter.getCustomPageDimensionRangesd501(nID,nSlotIndex, meidaXF, meidaYF, (nStapleMode==0?false:true), (nFoldType==0?false:true), (nBooklet==0?false:true), (nDuplex==0?false:true));
				// The range DimensionF holds the minimum in width and the maximum in height, in
				// millimetres. It is converted to template units for display and limits.
				fMiniMediaSizeX = RipJobTag.convertFromMM(meidaXF.getWidth(), nUnit);
				fMaxMediaSizeX = RipJobTag.convertFromMM(meidaXF.getHeight(), nUnit);
				fMiniMediaSizeY = RipJobTag.convertFromMM(meidaYF.getWidth(), nUnit);
				fMaxMediaSizeY = RipJobTag.convertFromMM(meidaYF.getHeight(), nUnit);
				StringBuffer strBuf = new StringBuffer();
				// Tooltip reads "min -- max", for example "100.0 -- 320.0".
				strBuf.append(fMiniMediaSizeX).append(" -- ").append(fMaxMediaSizeX);
				mediaXLb.setToolTipText(strBuf.toString());
				strBuf = new StringBuffer();
				strBuf.append(fMiniMediaSizeY).append(" -- ").append(fMaxMediaSizeY);
				mediaYLb.setToolTipText(strBuf.toString());
				mediaXTF.setLimitedValues(fMiniMediaSizeX, fMaxMediaSizeX);
				mediaYTF.setLimitedValues(fMiniMediaSizeY, fMaxMediaSizeY);	
			} 
			else {
				mediaXLb.setToolTipText(null);
				mediaYLb.setToolTipText(null);
				// A standard size may be entered from 0 up to its own size.
				mediaXTF.setLimitedValues(0, RipJobTag.convertFromMM(fMediaSizeX, nUnit));
				mediaYTF.setLimitedValues(0, RipJobTag.convertFromMM(fMediaSizeY, nUnit));
			}
			// The int cast truncates to two decimals. For example, 210.567 becomes 21056, which
			// shows as 210.56.
			int  nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeX, nUnit)*100);
			float fTemp = (float)nTemp/100;
			// For units other than 0 and 1 the value is floored to a whole number, so 210.56 shows
			// as 210.0.
			if(!(nUnit ==0||nUnit== 1)){
				float fTemp1 = fTemp;
				fTemp=(float)Math.floor(fTemp1);
				mediaXTF.setText(String.valueOf(fTemp));
			}else{
				mediaXTF.setText(String.valueOf(fTemp));		
			}
			nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeY, nUnit)*100);
			fTemp = (float)nTemp/100;
			if(!(nUnit ==0||nUnit== 1)){
				float fTemp1 = fTemp;
				fTemp=(float)Math.floor(fTemp1);
				mediaYTF.setText(String.valueOf(fTemp));
			}else{
				mediaYTF.setText(String.valueOf(fTemp));		
			}
			setMediaSizeEnable(isCustom);
			templateParam.getDeviceParam().setMdeiaNameID(nID);
			templateParam.getDeviceParam().setMediaX(fMediaSizeX);
			templateParam.getDeviceParam().setMediaY(fMediaSizeY);
			// The paper type checkbox keeps both fields disabled, overriding setMediaSizeEnable
			// above.
			if(papertypeCheckbox.isSelected()) {
			   mediaYTF.setEnabled(false);
			   mediaXTF.setEnabled(false);
			}
			// Called with a null event, so that handler must not use its argument.
			if(paperastrayCheckbox.isSelected() && !papertypeCheckbox.isSelected() )
				paperastrayCheckbox_actionPerformed(null);
		}
	}
	
	// Checks a typed custom width against the range for the current slot and finishing options.
	// Standard sizes are ignored. Both bounds are inclusive, and with booklet on the width may not
	// exceed the stored height.
	final void mediaXTF_focusLost(FocusEvent e) {

		MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList.getSelectedItem();
		int nID = mediaNameObject.getMediaNameID();
		boolean isCustom = DeviceParameter.isCustomPageType(nID);
		if(isCustom) {
			TemplateParam templateParam = deviceSetupPane.templateParam;
			int nUnit = templateParam.getTemplateUnits();
			float fMediaSizeX = mediaXTF.getFloatValue();
			fMediaSizeX = RipJobTag.convert2MM(fMediaSizeX, nUnit);
			float fMediaSizeY = templateParam.getDeviceParam().getMediaY();
			int nSlotIndex = templateParam.getDeviceParam().getInputSlot();
			DimensionF meidaXF = new DimensionF(0, 0);
			DimensionF meidaYF = new DimensionF(0, 0);

			int nStapleMode = templateParam.getDeviceParam().getStapleMode();
			int nBookletMode = templateParam.getDeviceParam().getBooklet();
			int nFoldMode = templateParam.getDeviceParam().getFolder();
			int nDuplex = templateParam.getDeviceParam().getDuplexType();
			nDuplex = templateParam.getDeviceParam().getDuplexType();
			boolean isMixedMediaConflict = false;
			// As in the selection handler, mixed media that needs duplex asks for the duplex
			// range.
			if(nDuplex == 0 && templateParam.getDeviceParam().isMixedMediaNeedDuplex()) {
				isMixedMediaConflict = true;
				nDuplex = 1;
			}

			if (!deviceSetupPane.finisherInfoObj.isSD501Enable()) 
			{
				DeviceParameter.getCustomPageDimensionRange(nID,nSlotIndex, meidaXF, meidaYF,(nStapleMode==0?false:true), (nFoldMode==0?false:true), (nBookletMode==0?false:true), (nDuplex==0?false:true));
			}
			else 
			{
				DeviceParameter.getCustomPageDimensionRangesd501(nID,nSlotIndex, meidaXF, meidaYF,(nStapleMode==0?false:true), (nFoldMode==0?false:true), (nBookletMode==0?false:true), (nDuplex==0?false:true));
			}
			
			boolean bIsValid = true;

			// range bounds are inclusive
			if (fMediaSizeX >= meidaXF.getWidth() && fMediaSizeX <= meidaXF.getHeight())
			{

				if (nBookletMode != 0)
				{
					if (fMediaSizeX <= fMediaSizeY)
						bIsValid = true;
					else
						bIsValid = false;
				}
			}
			else
				bIsValid = false;
			if (bIsValid)
			{
				// The list item, the device parameters and the custom page list all get the new
				// width. The item keeps the last valid value for the restore below.
				mediaNameObject.fMediaX = fMediaSizeX;
				templateParam.getDeviceParam().setMediaX(fMediaSizeX);
				setCustomPageSize(nID, mediaNameObject.getMediaSize());
			}
			else 
			{
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.range.warn"),
						framework.getResString("Message.Warn"),
						2);
				// Restores the last accepted width from the list item.
				fMediaSizeX = mediaNameObject.fMediaX;
				// truncate to two decimal places
				int  nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeX, nUnit)*100);
				float fTemp = (float)nTemp/100;
				mediaXTF.setText(String.valueOf(fTemp));
			}	
		}
	}
	
	// Same as the width handler but for height. Only here is a stapled custom size also checked
	// with isCustomPageFitStaple.
	final void mediaYTF_focusLost(FocusEvent e) {

		MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList.getSelectedItem();
		int nID = mediaNameObject.getMediaNameID();
		boolean isCustom = DeviceParameter.isCustomPageType(nID);
		if(isCustom) {
			TemplateParam templateParam = deviceSetupPane.templateParam;
			int nUnit = templateParam.getTemplateUnits();
			float fMediaSizeY = mediaYTF.getFloatValue();
			fMediaSizeY = RipJobTag.convert2MM(fMediaSizeY, nUnit);
			float fMediaSizeX = templateParam.getDeviceParam().getMediaX();
			int nSlotIndex = templateParam.getDeviceParam().getInputSlot();
			DimensionF meidaXF = new DimensionF(0, 0);
			DimensionF meidaYF = new DimensionF(0, 0);
			int nStapleMode = templateParam.getDeviceParam().getStapleMode();
			int nBookletMode = templateParam.getDeviceParam().getBooklet();
			int nFoldMode = templateParam.getDeviceParam().getFolder();
			int nDuplex = templateParam.getDeviceParam().getDuplexType();
			boolean isMixedMediaConflict = false;
			if(nDuplex == 0 && templateParam.getDeviceParam().isMixedMediaNeedDuplex()) {
				isMixedMediaConflict = true;
				nDuplex = 1;
			}
			if (!deviceSetupPane.finisherInfoObj.isSD501Enable()) 
				DeviceParameter.getCustomPageDimensionRange(nID,nSlotIndex, meidaXF, meidaYF, (nStapleMode==0?false:true), (nFoldMode==0?false:true), (nBookletMode==0?false:true), (nDuplex==0?false:true));
			else
				DeviceParameter.getCustomPageDimensionRangesd501(nID,nSlotIndex, meidaXF, meidaYF, (nStapleMode==0?false:true), (nFoldMode==0?false:true), (nBookletMode==0?false:true), (nDuplex==0?false:true));
			
			boolean bIsValid = true;
			// range bounds are inclusive
			if (fMediaSizeY >= meidaYF.getWidth() && fMediaSizeY <= meidaYF.getHeight())
			{
				if (nBookletMode != 0)
				{
					if (fMediaSizeX <= fMediaSizeY)
						bIsValid = true;
					else
						bIsValid = false;
				}
			}
			else
				bIsValid = false;
			if( bIsValid && nStapleMode !=0 ) {
				bIsValid = DeviceParameter.isCustomPageFitStaple(fMediaSizeX, fMediaSizeY);
			}
			if(bIsValid)
			{
				mediaNameObject.fMediaY = fMediaSizeY;
				templateParam.getDeviceParam().setMediaY(fMediaSizeY);
				setCustomPageSize(nID, mediaNameObject.getMediaSize());
			}
			else 
			{
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.range.warn"),
						framework.getResString("Message.Warn"),
						2);
				fMediaSizeY = mediaNameObject.fMediaY;
				// truncate to two decimal places
				int  nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeY, nUnit)*100);
				float fTemp = (float)nTemp/100;
				mediaYTF.setText(String.valueOf(fTemp));
			}	
		}
	}
	
	// Copies the size of the first custom page entry with this ID into mediaF. With no match,
	// mediaF is left unchanged.
	private void getCustomPageSize(int nID, DimensionF mediaF){
		TemplateParam templateParam = deviceSetupPane.templateParam;
		Vector customPageList = templateParam.getDeviceParam().getCustomPageList();
		int nCount = customPageList.size();
		for(int i = 0; i < nCount; i++)
		{
			CustomPageObject customPageObj = (CustomPageObject)customPageList.get(i);
			if (nID == customPageObj.getMdeiaNameID())
			{
				mediaF.setSize(customPageObj.getMeidaSize());
				break;
			}
		}
	}

	// Writes mediaF into the first custom page entry with this ID. With no match, the list is not
	// changed.
	private void setCustomPageSize(int nID, DimensionF mediaF){
		TemplateParam templateParam = deviceSetupPane.templateParam;
		Vector customPageList = templateParam.getDeviceParam().getCustomPageList();
		int nCount = customPageList.size();
		for(int i = 0; i < nCount; i++)
		{
			CustomPageObject customPageObj = (CustomPageObject)customPageList.get(i);
			if (nID == customPageObj.getMdeiaNameID())
			{
				customPageObj.setMeidaSize(mediaF);
				break;
			}
		}
	}
	private void setMediaSizeEnable(boolean isEnable)
	{
		mediaXTF.setEnabled(isEnable);
		mediaYTF.setEnabled(isEnable);
	}
	// Returns the list index of the first item with this ID, or 0 when none matches.
	private int getSelectIndex(int nID)
	{
		int nIndex = 0;
		int nCount = mediaNameList.getItemCount();
		for(int i = 0; i < nCount; i++)
		{
			MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList.getItemAt(i);
			if (mediaNameObject.getMediaNameID() == nID){
				nIndex = i;
				break;		
			}
		}		
		return nIndex;
	}
}
