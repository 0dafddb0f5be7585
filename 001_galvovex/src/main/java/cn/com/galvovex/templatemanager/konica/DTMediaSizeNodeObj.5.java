package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DimensionF;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.RipJobTag;
import cn.com.galvovex.utilities.TemplateParam;
import java.awt.event.ActionEvent;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

// Holds the paper type and paper size handler, which checks the chosen paper type profile
// against the device settings and updates the media size controls.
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
    private JComboBox papertypeCombox;
    private JComboBox paperweightCombox;
    private JCheckBox paperastrayCheckbox;
    private JCheckBox papercolorCheckbox;
    private JCheckBox paperpunchCheckBox;

    private boolean btpapertypeandsize=false;
    private boolean btconflict;
    private boolean paperprofileconflict;
	
	private void papertypeCheckbox_actionPerformed(ActionEvent e) {
     	  // Cleared on every toggle, so only calls made later in this method can set it before it
     	  // is read below.
     	  btpapertypeandsize=false;
    	  TemplateParam templateParam=deviceSetupPane.templateParam;
		   if (papertypeCheckbox.isSelected()) {
			     //paper profile Enable
			    
			   		 //papertype
			      	  String temppapertype=((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperType();
			      	  // Precondition: a profile item must be selected and its paper type must be a
			      	  // decimal string, since it is used directly as the paper type combo index.
			      	  papertypeCombox.setSelectedIndex(Integer.parseInt(temppapertype));
			      	 
			      	 //paperweight
			      	  String temppaperweight=(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperWeight());
			      	  
			      	  // All weight checks run before the weight combo is set further down, so a
			      	  // rejected weight returns with the combo still showing the earlier weight.
			      	  // Each check shows a warning and refreshes the controls.
			      	  int nDuplexType=templateParam.getDeviceParam().getDuplexType();
			      	  int paperweight=Integer.parseInt(temppaperweight);
			      	  boolean isValid=DeviceParameter.checkStandardWeightWithduplex(nDuplexType, paperweight);
			      	  if (!isValid) {
							DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.duplex.conflict.paperweight"),framework.getResString("Message.Warn"),2);
							int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();	
							templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
							this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
							this.updateData(false);
							return;
			      	  } 
			      	  
			      	  //check the weight including staple 
			      	if(deviceSetupPane.finisherInfoObj.isFS607Enable()&&(paperweight==7||paperweight==8)){
			      		if(templateParam.getDeviceParam().getStapleMode()!=0){
			      			DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.paperweight"),framework.getResString("Message.Warn"),2);
							int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();	
							templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
							this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
							this.updateData(false);
							return;
			      		}
			      	}
			      	  //check the weight including folder
			      	  int nFolder=templateParam.getDeviceParam().getFolder();
			        if(deviceSetupPane.finisherInfoObj.isSD501Enable()){
			      	  // The profile weight is 1-based and the fold table takes the 0-based combo
			      	  // index. For example, profile weight "3" is passed as 2 and later selects
			      	  // combo index 2.
			      	  boolean bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD501(nFolder,paperweight - 1);
			      	 // Exception to the fold table: weight 13 passes whenever duplex type is 2 and
			      	 // fold is 3, whatever the table says.
			      	 if(paperweight==13&&templateParam.getDeviceParam().getDuplexType()==2&&nFolder==3){
			      	  	bFitWeight=true;
			      	 }
			      	if (!bFitWeight) {
						DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"),framework.getResString("Message.Warn"),2);
						int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();	
						templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
						this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
						this.updateData(false);
						return;
					}
					int nInputSlot=templateParam.getDeviceParam().getInputSlot();
			      	  // On SD501, input slots 2, 3, 4 and 6 reject weight 8. Slot 5 is excluded.
			      	  if(nInputSlot>=2&&nInputSlot<=6&&nInputSlot!=5){
			              if(paperweight==8){
			               	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"),framework.getResString("Message.Warn"),2);
			               	updateData(false);
			               	return ;
			              }
			     		}
			        }else{
			        	 boolean bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD607(nFolder,paperweight - 1);
				      	 if(paperweight==13&&templateParam.getDeviceParam().getDuplexType()==2&&nFolder==3){
				      	  	bFitWeight=true;
				      	 }
				      	if (!bFitWeight) {
							DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"),framework.getResString("Message.Warn"),2);
							// On this branch a rejected weight also resets the stored weight:
							// combo index 0 matches media weight 1.
							paperweightCombox.setSelectedIndex(0);
							templateParam.getDeviceParam().setMediaWeight(1);
							if(paperastrayCheckbox.isSelected()){
		                    	  // The input slot is restored from the InputSlot node only when
		                    	  // the astray checkbox is on.
		                    	  templateParam.getDeviceParam().setInputSlot(((DTMediaInputSlotNodeObj)deviceSetupPane.getNodeInterface("InputSlot")).tempinputslot);
		                    	  this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
		                      }
							
							return;
						}
						 int nOutputOrder=templateParam.getDeviceParam().getOutputOrder();
						 // Output order 2 cannot take weight 8. The weight is reset to 1 and the
						 // slot is taken back from the InputSlot node.
						 if(nOutputOrder==2&&paperweight==8){
							DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.outorder"),framework.getResString("Message.Warn"),2);
							paperweightCombox.setSelectedIndex(0);
							templateParam.getDeviceParam().setMediaWeight(1);
							
							 int yy=((DTMediaInputSlotNodeObj)deviceSetupPane.getNodeInterface("InputSlot")).tempinputslot;
						      templateParam.getDeviceParam().setInputSlot(yy);
						      int nOriginalIndex=templateParam.getDeviceParam().getInputSlot();
				              templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
				              this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
				               return;
						 }
						 int nInputSlot=templateParam.getDeviceParam().getInputSlot();
				      	  // Without SD501 only slots 2 to 4 reject weight 8, unlike the SD501 rule
				      	  // above.
				      	  if(nInputSlot>=2&&nInputSlot<5){
				              if(paperweight==8){
				               	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"),framework.getResString("Message.Warn"),2);
				               	int nOriginalIndex=templateParam.getDeviceParam().getInputSlot();
					              templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
					              this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
				               	updateData(false);
				               	return ;
				              }
				     		}
			        }
			      	  paperweightCombox.setSelectedIndex(Integer.parseInt(temppaperweight)-1);
			      	  
			        //color list
			    	  boolean tempcolorcheck=(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperColor());
			    	  // The colour checkbox shows the inverse of the profile colour flag, while
			    	  // the punch checkbox below copies its flag directly. The same holds in the
			    	  // disabled branch.
			    	  papercolorCheckbox.setSelected(!tempcolorcheck);
			        
			        //punch list
			    	  boolean tempcolorpunch=(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperPunched());
			    	  paperpunchCheckBox.setSelected(tempcolorpunch);
			    	  // While the profile is in force, its values drive these controls, so they
			    	  // are locked.
			    	  papertypeCombox.setEnabled(false);
					  paperweightCombox.setEnabled(false);
					  papercolorCheckbox.setEnabled(false);
					  paperpunchCheckBox.setEnabled(false);
					  
					  mediaNameList.setEnabled(false);
			      		
					  //setmedia size
					  	 int nindex=getSelectIndex(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapagesizeID());
						  
						  // "Same as source" is recognised by comparing the displayed name with
						  // the localized resource string. It cannot be combined with any staple
						  // mode, and it is the only case that clears fixed page size.
						  if(((MediaSizeRenderObject)mediaNameList.getSelectedItem()).getMeidaSizeName().equals(framework.getResString("WORD.sameassource"))) {
							  if(templateParam.getDeviceParam().getStapleMode()!=0){
								  	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.sameassource"),framework.getResString("Message.Warn"),2);
									this.updateData(false);
									return;
							  }
							  templateParam.getDeviceParam().setFixedPageSize(false);
						  }else {
							  templateParam.getDeviceParam().setFixedPageSize(true);
						  }
						  
						  int nUnit = templateParam.getTemplateUnits();
						  // Size checks use the page size ID from the profile, not the item
						  // currently selected in the media list.
						  int nID=((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapagesizeID();
					      int nInputSlot=templateParam.getDeviceParam().getInputSlot();
					      
					      boolean isMixedMediaConflict = false; 
					      
							boolean isValid1 = DeviceParameter.checkStandardSizeWithInputSlot(nInputSlot, nID);
							// The mixed media tray is checked only when the main slot already
							// accepts the size. A failure there gets its own message.
							if (isValid1 && templateParam.getDeviceParam().getEnableMixedMedia() != 0) {
								//check the mixed media size 
								isValid1 = DeviceParameter.checkStandardSizeWithInputSlot(templateParam.getDeviceParam().getMixedMediaMaxInputTray(), nID);
								if(!isValid1) {
									isMixedMediaConflict = true;
								}
							}
												
							if (!isValid1) {
								if (!isMixedMediaConflict) {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"),framework.getResString("Message.Warn"),2);
									updateData(false);
									return;
								} else {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.mixedmediainputslot"),framework.getResString("Message.Warn"),2);
									updateData(false);
								}					
							} 
					
							int nDuplexType1 = templateParam.getDeviceParam().getDuplexType();
							isMixedMediaConflict = false;
							
							// When duplex is off but mixed media needs duplex, the size is checked
							// as for duplex type 1. A failure then gets the mixed media message.
							if(nDuplexType1 == 0) {
								if(templateParam.getDeviceParam().isMixedMediaNeedDuplex()) {
									isMixedMediaConflict = true;
									nDuplexType1 = 1;
								}
							}

							float fMediaSizeX = (float)(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapageWidth());
							float fMediaSizeY = (float)(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapageHeight());
							
							if(templateParam.getDeviceParam().getEnablePaperTypeProfile()){
								boolean isCustom = DeviceParameter.isCustomPageType(nID);
								
								if (isCustom) {
									fMediaSizeX = (float)(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapageWidth());
									fMediaSizeY = (float)(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapageHeight());
								} 
								
							}
							
							isValid1 = DeviceParameter.checkStandardSizeWithDuplex(nDuplexType1, nID, fMediaSizeX, fMediaSizeY);
							if (!isValid1) {
								if (!isMixedMediaConflict) {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.duplex"),framework.getResString("Message.Warn"),2);
									updateData(false);
									return;
								} else {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.mixedmediaduplex"),framework.getResString("Message.Warn"),2);
									updateData(false);
									return;
								}							
							}
							
							// On an FS607 offset or main tray conflict, the media list goes back
							// to the entry for the stored media name ID.
							if(deviceSetupPane.finisherInfoObj.isFS607Enable()){
								 boolean isYes=templateParam.getDeviceParam().isOffsetPrint();
								 boolean tempoffset = DeviceParameter.checkStandardSizeWithOffset607(isYes, nID,fMediaSizeX, fMediaSizeY);
			      				 if (!tempoffset) {
										DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.offset.conflict.papersize"),framework.getResString("Message.Warn"),2);
										int nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
										nOriginalIndex = getSelectIndex(nOriginalIndex);
										this.mediaNameList.setSelectedIndex(nOriginalIndex);
										updateData(false);
										return;
								 }
							}
							
							if(deviceSetupPane.finisherInfoObj.isFS607Enable()){
								
								int nOutputTray=templateParam.getDeviceParam().getOutputTray();	
								 boolean tempoffset = DeviceParameter.checkStandardSizeWithMaintray607(nOutputTray, nID, fMediaSizeX, fMediaSizeY);
			      				 if (!tempoffset) {
										DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputtray.conflict.papersize"),framework.getResString("Message.Warn"),2);
										int nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
										nOriginalIndex = getSelectIndex(nOriginalIndex);
										this.mediaNameList.setSelectedIndex(nOriginalIndex);
										updateData(false);
										return;
								 }
							}
							
							//check the size including folder
							int nFoldType=templateParam.getDeviceParam().getFolder();
						  if(deviceSetupPane.finisherInfoObj.isSD501Enable()){
							isValid1=DeviceParameter.checkStandardSizeWithFoldSD501(nFoldType, nID, fMediaSizeX, fMediaSizeY);
							if (!isValid1) {
								DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.fold"),framework.getResString("Message.Warn"),2);
								// After a fold conflict, profile size ID 253 also forces fixed
								// page size and media list index 2.
								if(nID==253){
									templateParam.getDeviceParam().setFixedPageSize(true);
				        			this.mediaNameList.setSelectedIndex(2);
								}
								// Set only on an SD501 fold conflict.
								paperprofileconflict=true;
								updateData(false);
								return ;
							}	
						  }else{
							  //check facedown in the list
						    		  int nOutputOrder=templateParam.getDeviceParam().getOutputOrder();	
						    		  // Without SD501, the face-down output order is checked
						    		  // against the size before the fold check.
						    		  isValid1=DeviceParameter.checkStandardSizeWithFacedown607(nOutputOrder, nID);
						    		  if(!isValid1){
						    			  DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.papertype"),framework.getResString("Message.Warn"),2);
						    			   
						    			    int nOriginalIndex=templateParam.getDeviceParam().getInputSlot();
							                templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
				                            deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
										    updateData(false);
						    			  return ;
						    		  }
						        isValid1 = DeviceParameter.checkStandardSizeWithFold(nFoldType, nID,fMediaSizeX, fMediaSizeY);
				    			if (!isValid1) {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.fold"),framework.getResString("Message.Warn"),2);
									if(nID==253){
										templateParam.getDeviceParam().setFixedPageSize(true);
					        			this.mediaNameList.setSelectedIndex(2);
									}
									
									updateData(false);
									return ;
								}	
						  }
							int nStaple=templateParam.getDeviceParam().getStapleMode();
							isValid1=DeviceParameter.checkStandardSizeWithStaple(nStaple, nID,fMediaSizeX, fMediaSizeY);
							if (!isValid1) {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.staple"),framework.getResString("Message.Warn"),2);
									updateData(false);
									return;
							}	
							int nBooklet=templateParam.getDeviceParam().getBooklet();
							int nStapleMode=templateParam.getDeviceParam().getStapleMode();
							isValid1=DeviceParameter.checkStandardSizeWithBooklet(nBooklet, nStapleMode, nID, fMediaSizeX, fMediaSizeY);
							if (!isValid1) {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.booklet"),framework.getResString("Message.Warn"),2);
									updateData(false);
									return;
							}
							
							//if it is custom media size, modify the property and set tooltip text 
							boolean isCustom = DeviceParameter.isCustomPageType(nID);
					
							
							if (isCustom) {
								float fMiniMediaSizeX = 0.0f;
								float fMaxMediaSizeX = 0.0f;
								float fMiniMediaSizeY = 0.0f;
								float fMaxMediaSizeY = 0.0f;
								int nSlotIndex = templateParam.getDeviceParam().getInputSlot();
								DimensionF meidaXF = new DimensionF(0,0);
								DimensionF meidaYF = new DimensionF(0,0);
								int nDuplex = templateParam.getDeviceParam().getDuplexType();
				                        // Range lookup differs for SD501. Staple, fold, booklet
				                        // and duplex are passed as on or off, meaning non-zero or
				                        // zero.
				                        if(!deviceSetupPane.finisherInfoObj.isSD501Enable()){
				                        	DeviceParameter.getCustomPageDimensionRange(nID, nSlotIndex, meidaXF, meidaYF, nStapleMode!= 0,nFoldType!=0,nBooklet !=0,nDuplex !=0);
				                        }else{
				                        	DeviceParameter.getCustomPageDimensionRangesd501(nID, nSlotIndex, meidaXF, meidaYF, nStapleMode!= 0,nFoldType!=0 ,nBooklet !=0,nDuplex !=0);
				                        }
								// the width holds the minimum and the height the maximum of each range
								fMiniMediaSizeX = (float)RipJobTag.convertFromMM(meidaXF.getWidth(), nUnit);
								fMaxMediaSizeX = (float)RipJobTag.convertFromMM(meidaXF.getHeight(),nUnit);
								fMiniMediaSizeY = (float)RipJobTag.convertFromMM(meidaYF.getWidth(),nUnit);
								fMaxMediaSizeY = (float)RipJobTag.convertFromMM(meidaYF.getHeight(), nUnit);			
								
								StringBuffer strBuf = new StringBuffer();
								strBuf.append(fMiniMediaSizeX).append(" -- ").append(fMaxMediaSizeX);
								this.mediaXLb.setToolTipText(strBuf.toString());
								strBuf = new StringBuffer();
								strBuf.append(fMiniMediaSizeY).append(" -- ").append(fMaxMediaSizeY);
								this.mediaYLb.setToolTipText(strBuf.toString());
								mediaXTF.setLimitedValues(fMiniMediaSizeX, fMaxMediaSizeX);
								mediaYTF.setLimitedValues(fMiniMediaSizeY, fMaxMediaSizeY);
							} else {
								mediaXLb.setToolTipText(null);
								mediaYLb.setToolTipText(null);
								// A standard size limits each field from 0 up to the profile size,
								// converted to template units.
								mediaXTF.setLimitedValues(0, RipJobTag.convertFromMM(fMediaSizeX, nUnit));
								mediaYTF.setLimitedValues(0, RipJobTag.convertFromMM(fMediaSizeY, nUnit));
							}
							
							// Truncated, not rounded, to two decimals. For example, 210.678
							// becomes 21067, then 210.67. Units other than 0 and 1 are then
							// floored to a whole number, so 8.26 becomes 8.0.
							int nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeX, nUnit)*100);
							float fTemp = nTemp/100f;
							if (nUnit == 0 ||nUnit == 1) {
								this.mediaXTF.setText(String.valueOf(fTemp));
							} else {
								float f=fTemp;
							    fTemp = (float)Math.floor(f); 
								this.mediaXTF.setText(String.valueOf(fTemp));
							}
							
							nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeY, nUnit)*100);
							fTemp = nTemp/100f;
							if (nUnit == 0 ||nUnit == 1) {
								this.mediaYTF.setText(String.valueOf(fTemp));
							} else {
								float f=fTemp;
							    fTemp = (float)Math.floor(f); 
								this.mediaYTF.setText(String.valueOf(fTemp));
							}	
							setMediaSizeEnable(isCustom);
							templateParam.getDeviceParam().setMdeiaNameID(nID);
					
							// Stored unconverted, as read from the profile. Only the text fields
							// and limits use template units.
							templateParam.getDeviceParam().setMediaX(fMediaSizeX );
							templateParam.getDeviceParam().setMediaY(fMediaSizeY);
			      
			      if(papertypeCheckbox.isSelected()) {
			    	  this.mediaYTF.setEnabled(false);
			    	  this.mediaXTF.setEnabled(false);
			      }	
			      
			      if(paperastrayCheckbox.isSelected()&&!papertypeCheckbox.isSelected()) {
			    	  paperastrayCheckbox_actionPerformed(null);
			      }
					 this. mediaNameList.setSelectedIndex(nindex);
			   // The astray checkbox is cleared and disabled here. It is re-enabled below when
			   // btpapertypeandsize is set or btconflict is false.
			   paperastrayCheckbox.setEnabled(false);
			   paperastrayCheckbox.setSelected(false);
			   
			  this.mediaXTF.setEnabled(false);
			  this.mediaYTF.setEnabled(false);	
			  
			  if(btpapertypeandsize)
				  paperastrayCheckbox.setEnabled(true);
			  
			  // When there is no conflict, the four paper controls follow the astray checkbox:
			  // locked when it is on, editable when it is off.
			  if(!btconflict){
				  paperastrayCheckbox.setEnabled(true);
				  
				  if(paperastrayCheckbox.isSelected()){    
						  papertypeCombox.setEnabled(false);
						  paperweightCombox.setEnabled(false);
						  papercolorCheckbox.setEnabled(false);
						  paperpunchCheckBox.setEnabled(false);
							
				  }else { 
						  papertypeCombox.setEnabled(true);
						  paperweightCombox.setEnabled(true);
						  papercolorCheckbox.setEnabled(true);
						  paperpunchCheckBox.setEnabled(true);
				  }	 	
			  }	  
			    
			  // Reached only when every check passed, since each rejection returns before this, so
			  // the stored flag never claims a profile that failed.
			  templateParam.getDeviceParam().setEnablePaperTypeProfile(true);
			  this.papertypeprofileCombox.setEnabled(true);
		   }else {  
			    //disable paperprofile
			   	   papertypeprofileCombox.setEnabled(false);
			   	   //enable & set papertype
			   	  papertypeCombox.setEnabled(true);
			   	  
			   	  paperweightCombox.setEnabled(true);
			      
			   	 //enable pageColor
			  	 papercolorCheckbox.setEnabled(true);
			   	 paperpunchCheckBox.setEnabled(true);
			   	 // Even with the profile off, its current values seed the individual controls as
			   	 // starting values.
			   	 templateParam.getDeviceParam().setEnablePaperTypeProfile(false);
			   	 //papertypeCombox,paperweightCombox
			     String temppapertype=((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperType();
			     papertypeCombox.setSelectedIndex(Integer.parseInt(temppapertype));
			     String temppaperweight=((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperWeight();
			    paperweightCombox.setSelectedIndex(Integer.parseInt(temppaperweight)-1);
			    
			  // papercolorCheckbox,paperpunchCheckBox
			   boolean tempcolorcheck=(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperColor());
			   papercolorCheckbox.setSelected(!tempcolorcheck);
			   
			   boolean tempcolorpunch=(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperPunched());
			   paperpunchCheckBox.setSelected(tempcolorpunch);
			   mediaNameList.setEnabled(true);
			  
			  paperastrayCheckbox.setEnabled(true);
			  
					  boolean temp=paperastrayCheckbox.isSelected();
					  if(temp){
						  papertypeCombox.setEnabled(false);
						  paperweightCombox.setEnabled(false);
						  papercolorCheckbox.setEnabled(false);
						  paperpunchCheckBox.setEnabled(false);
						  
					  }else {
						  papertypeCombox.setEnabled(true);
						  paperweightCombox.setEnabled(true);
						  papercolorCheckbox.setEnabled(true);
						  paperpunchCheckBox.setEnabled(true); 
					  }	
			  // Size fields are editable only for a custom page type, taken here from the media
			  // list rather than the profile.
			  MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) this.mediaNameList.getSelectedItem();
			  int nID = mediaNameObject.getMediaNameID();
			  boolean isCustom = DeviceParameter.isCustomPageType(nID);
			  
				if (isCustom) {
						
						mediaXTF.setEnabled(true);
						mediaYTF.setEnabled(true);
				}else {
					 this.mediaXTF.setEnabled(false);
					 this.mediaYTF.setEnabled(false);
				}
				
				// Same astray-dependent locking as above, applied after the size fields are set.
				if(!btconflict){
					  paperastrayCheckbox.setEnabled(true);
					  if(paperastrayCheckbox.isSelected()){    
							  papertypeCombox.setEnabled(false);
							  paperweightCombox.setEnabled(false);
							  papercolorCheckbox.setEnabled(false);
							  paperpunchCheckBox.setEnabled(false);
								
					  }else { 
							  papertypeCombox.setEnabled(true);
							  paperweightCombox.setEnabled(true);
							  papercolorCheckbox.setEnabled(true);
							  paperpunchCheckBox.setEnabled(true);
					  }	 	
				  }
		   }
	}
}
