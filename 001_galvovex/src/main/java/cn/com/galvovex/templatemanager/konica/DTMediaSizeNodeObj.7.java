package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.TemplateParam;
import java.awt.event.ItemEvent;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class DTMediaSizeNodeObj implements DTNodeInterface {

    /*
     * Reacts to a change of the paper weight selection and checks it against the duplex,
     * staple, folder, output order and input slot settings.
     */
    private void paperweightComboxChanged(java.awt.event.ItemEvent evt) {
        // Events arriving while isInit is false are ignored, so filling the combo during setup
        // neither runs the checks nor writes a weight.
        if(isInit){
            TemplateParam templateParam = deviceSetupPane.templateParam;
            // Only SELECTED is handled, so the DESELECTED event for the previous item does not run
            // the checks a second time.
            if(evt.getStateChange() == ItemEvent.SELECTED){
                int nDuplexType = ((TemplateParam)templateParam).getDeviceParam().getDuplexType();
                // The stored weight is one-based: combo index 0 gives weight 1, and index 7 gives
                // weight 8, the value several checks below single out.
                int paperweight = paperweightCombox.getSelectedIndex() + 1;
                boolean isValid = DeviceParameter.checkStandardWeightWithduplex(nDuplexType, paperweight);
                if(!isValid){
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.duplex.conflict.paperweight"),
                            framework.getResString("Message.Warn"), 2);
                    int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                    ((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                    ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
                    ((TemplateParam)templateParam).getDeviceParam().setDuplexType(0);
                    ((TemplateParam)templateParam).getDeviceParam().setBooklet(0);
                    // A duplex conflict resets the duplex type and booklet to 0 and returns before
                    // setMediaWeight, so the rejected weight is never stored.
                    updateData(false);
                    return;
                }

                // The staple check runs only when FS607 is enabled and only for weights 7 and 8. A
                // conflict clears the staple mode rather than the weight.
                if(((DeviceSetupPane)deviceSetupPane).finisherInfoObj.isFS607Enable()){
                    int paperweight66 = paperweightCombox.getSelectedIndex() + 1;
                    if(paperweight66 == 7 || paperweight66 == 8){
                        if(((TemplateParam)templateParam).getDeviceParam().getStapleMode() != 0){
                            DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.paperweight"),
                                     framework.getResString("Message.Warn"), 2);
                            int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                            ((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                            ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
                            ((TemplateParam)templateParam).getDeviceParam().setStapleMode(0);
                            updateData(false);
                            return;
                        }
                    }
                }

                int nFolder = ((TemplateParam)templateParam).getDeviceParam().getFolder();
                if(((DeviceSetupPane)deviceSetupPane).finisherInfoObj.isSD501Enable()){
                    // The SD501 table takes the zero-based index (paperweight - 1), not the stored
                    // weight. For example, weight 8 is passed as 7.
                    boolean bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD501(nFolder,(paperweight-1));
                    // Weight 13 with duplex type 2 and folder 3 is accepted even when the table
                    // rejects it. The other branch applies the same override.
                    if(paperweight==13&&((TemplateParam)templateParam).getDeviceParam().getDuplexType()== 2&&nFolder==3){
                        bFitWeight = true;
                    }

                    if(!bFitWeight){
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"),
                                framework.getResString("Message.Warn"), 2);
                        int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                        ((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                        ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
                        updateData(false);
                        return;
                    }
                    
                    int nInputSlot = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                    // With SD501, weight 8 is refused from slots 2, 3, 4 and 6. Slot 5 is exempt.
                    if(nInputSlot>=2&&nInputSlot<=6&&nInputSlot!=5&&paperweight==8){
                    	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"),
	                            framework.getResString("Message.Warn"), 2);
                    	updateData(false);
	                    return;
                    }
                }else{
                    boolean bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD607(nFolder,(paperweight-1));
                    if(paperweight==13&&((TemplateParam)templateParam).getDeviceParam().getDuplexType()== 2&&nFolder==3){
                        bFitWeight = true;
                    }
                    if(!bFitWeight){
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"),
                                framework.getResString("Message.Warn"), 2);
                        // Unlike the SD501 branch, a folder conflict here also resets the combo to
                        // index 0 and stores weight 1.
                        paperweightCombox.setSelectedIndex(0);
                        ((TemplateParam)templateParam).getDeviceParam().setMediaWeight(1);
                        if(paperastrayCheckbox.isSelected()){
                        	// tempinputslot of the InputSlot node is copied back only when the
                        	// paper-as-tray box is ticked. The output order conflict below copies
                        	// it back unconditionally.
                        	int yy = ((DTMediaInputSlotNodeObj)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).tempinputslot;
            				((TemplateParam)templateParam).getDeviceParam().setInputSlot(yy);
            				int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
            				((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                            ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
        				}
                        return;
                    }
                    
                    // Output order 2 refuses weight 8, and the weight is reset to 1 as in the
                    // folder conflict above.
                    if(((TemplateParam)templateParam).getDeviceParam().getOutputOrder()==2&&paperweight==8){
                    	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.outorder"),
	                            framework.getResString("Message.Warn"), 2);
                    	paperweightCombox.setSelectedIndex(0);
                        ((TemplateParam)templateParam).getDeviceParam().setMediaWeight(1);
    	            	int yy = ((DTMediaInputSlotNodeObj)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).tempinputslot;
                        ((TemplateParam)templateParam).getDeviceParam().setInputSlot(yy);
                        int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                        ((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                        ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
    					return;
                    }
                    
                    int nInputSlot = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                    // Without SD501, weight 8 is refused only from slots 2 to 4. Slots 5 and 6 are
                    // allowed, unlike the SD501 rule.
                    if(nInputSlot >= 2 && nInputSlot < 5 && paperweight == 8){
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"),
                                framework.getResString("Message.Warn"), 2);
                        int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                        ((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                        ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
                        updateData(false);
                        return;
                    }
                }

                ((TemplateParam)templateParam).getDeviceParam().setMediaWeight(paperweight);
            }
        }
    }

    private boolean isInit;
    private Framework framework;
    private DeviceSetupPane deviceSetupPane;
    private JComboBox paperweightCombox;    //纸张重量
    private JCheckBox paperastrayCheckbox;
}
