package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DimensionF;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.RipJobTag;
import cn.com.galvovex.utilities.TemplateParam;
import java.awt.event.ItemEvent;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class DTMediaSizeNodeObj implements DTNodeInterface {

    /**
     * Handles a selection in the paper type profile combo. It acts only after init, only while
     * updates are allowed, and only on SELECTED, so the paired DESELECTED event is ignored. Each
     * failed check warns, refreshes with updateData(false) and returns before the size and profile
     * are written to the device parameters.
     */
    private void papertypeprofileComboxChanged(ItemEvent e) {
        if (isInit == false) {
            return;
        }
        if (isupdate == false) {
            return;
        }
        if (e.getStateChange() == ItemEvent.SELECTED) {
            TemplateParam templateParam = deviceSetupPane.templateParam;
            String temppapertype = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediaPaperType();
            // The profile's paper type string is used directly as the combo index. A non-numeric
            // value throws NumberFormatException. This selection happens before any check, so it
            // stays even when a later check rejects the profile.
            papertypeCombox.setSelectedIndex(Integer.parseInt(temppapertype));
            String temppaperweight = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediaPaperWeight();

            //检查纸重与Duplex的冲突
            int nDuplexType = templateParam.getDeviceParam().getDuplexType();
            // The weight is a one-based number. A non-numeric string throws here, before any
            // conflict check runs.
            int paperweight = Integer.parseInt(temppaperweight);
            boolean isValid = DeviceParameter.checkStandardWeightWithduplex(nDuplexType, paperweight);
            if (isValid == false) {
                DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.duplex.conflict.paperweight"), framework.getResString("Message.Warn"), 2);
                int nOriginalIndex = 0;
                nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
                updateData(false);
                return;
            }

            //检查纸重是能G被FS607装钉
            if (deviceSetupPane.finisherInfoObj.isFS607Enable() && ((paperweight == 7) || (paperweight == 8))) {
                if (templateParam.getDeviceParam().getStapleMode() != 0) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.paperweight"), framework.getResString("Message.Warn"), 2);
                    int nOriginalIndex = 0;
                    nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                    templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                    deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
                    
                    updateData(false);
                    return;
                }
            }

            //检查纸重是否能被摺
            int nFolder = templateParam.getDeviceParam().getFolder();
            if (deviceSetupPane.finisherInfoObj.isSD501Enable()) {
                boolean bFitWeight;
                // The fold table is indexed with weight minus one, so weight 13 is looked up at
                // index 12.
                bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD501(nFolder, paperweight - 1);
                //纸重为13、DuplexType为2且Folder为3时，条件满足.
                if ((paperweight == 13) && (templateParam.getDeviceParam().getDuplexType() == 2) && (nFolder == 3)) {
                    bFitWeight = true;
                }
                if (!bFitWeight) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"), framework.getResString("Message.Warn"), 2);
                    this.updateData(false);

                    int nOriginalIndex = 0;
                    nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                    templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                    deviceSetupPane.getNodeInterface("InputSlot").updateData(false);

                    return;
                }
                int nInputSlot = templateParam.getDeviceParam().getInputSlot();
                // With SD501, weight 8 is refused for input slots 2, 3, 4 and 6. Slot 5 is exempt.
                if ((nInputSlot >= 2) && (nInputSlot <= 6) && (nInputSlot != 5)) {
                    if (paperweight == 8) {
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"), framework.getResString("Message.Warn"), 2);
                        this.updateData(false);
                        return;
                    }
                }    
            } else {
                boolean bFitWeight;
                bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD607(nFolder, paperweight - 1);
                //纸重为13、DuplexType为2且Folder为3时，条件满足.
                if ((paperweight == 13) && (templateParam.getDeviceParam().getDuplexType() == 2) && (nFolder == 3)) {
                    bFitWeight = true;
                }
                if (!bFitWeight) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"), framework.getResString("Message.Warn"), 2);
                    // Unlike the SD501 branch, this path also resets the weight combo to its first
                    // entry and the stored weight to 1.
                    paperweightCombox.setSelectedIndex(0);
                    templateParam.getDeviceParam().setMediaWeight(1);
                    if (paperastrayCheckbox.isSelected()) {
                        // The InputSlot node must be a DTMediaInputSlotNodeObj, or this cast
                        // throws ClassCastException.
                        int yy = ((DTMediaInputSlotNodeObj) deviceSetupPane.getNodeInterface("InputSlot")).tempinputslot;
                        templateParam.getDeviceParam().setInputSlot(yy);
                        int nOriginalIndex = 0;
                        nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                        templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                        deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
                    }
                    return;
                }

                //检查输出顺序与纸重的冲突
                int nOutOrder = templateParam.getDeviceParam().getOutputOrder();
                if (nOutOrder == 2) {
                    if (paperweight == 8) {
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.outorder"), framework.getResString("Message.Warn"), 2);
                        paperweightCombox.setSelectedIndex(0);
                        templateParam.getDeviceParam().setMediaWeight(1);
                        int yy = ((DTMediaInputSlotNodeObj) deviceSetupPane.getNodeInterface("InputSlot")).tempinputslot;
                        templateParam.getDeviceParam().setInputSlot(yy);
                        int nOriginalIndex = 0;
                        nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                        templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                        deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
                        return;
                    }
                }

                         
                int nInputSlot = templateParam.getDeviceParam().getInputSlot();
                // Without SD501, weight 8 is refused only for input slots 2 to 4.
                if ((nInputSlot >= 2) && (nInputSlot < 5)) {
                    if (paperweight == 8) {
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"), framework.getResString("Message.Warn"), 2);
                        int nOriginalIndex = 0;
                        nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                        templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                        deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
                        this.updateData(false);
                        return;
                    }
                }
            }


            // The weight combo is zero-based, so weight 8 selects index 7 and weight 1 selects the
            // first entry.
            paperweightCombox.setSelectedIndex((Integer.parseInt(temppaperweight)) - 1);
            // The colour checkbox shows the inverse of the profile flag, and MediaIsWhite stores
            // the inverse of the checkbox. A profile colour flag of true therefore leaves the box
            // unchecked and sets MediaIsWhite to true.
            boolean tempcolorcheck = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediaPaperColor();
            papercolorCheckbox.setSelected(!tempcolorcheck);
            boolean tempcolorpunch = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediaPaperPunched();
            paperpunchCheckBox.setSelected(tempcolorpunch);
            String papertype = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMeidatypeName();
            ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapagesizeID();
            boolean temp1 = paperpunchCheckBox.isSelected();
            templateParam.getDeviceParam().setMediaIsPunched(temp1);
            temp1 = papercolorCheckbox.isSelected();
            templateParam.getDeviceParam().setMediaIsWhite(!temp1);
            int nindex = getSelectIndex(((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapagesizeID());

            // "Same as source" is recognised by comparing the displayed name with the localized
            // resource string. Stapling cannot be combined with it. Any other name fixes the page
            // size.
            if (((MediaSizeRenderObject) mediaNameList.getSelectedItem()).getMeidaSizeName().equals(framework.getResString("WORD.sameassource"))) {
                if (templateParam.getDeviceParam().getStapleMode() != 0) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.sameassource"), framework.getResString("Message.Warn"), 2);
                    updateData(false);
                    return;
                } else {
                    templateParam.getDeviceParam().setFixedPageSize(false);
                }

            } else {
                templateParam.getDeviceParam().setFixedPageSize(true);
            }

            int nUnit = templateParam.getTemplateUnits();
            int nID = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapagesizeID();
            int nInputSlot = 0;
            boolean isValid2;
            nInputSlot = templateParam.getDeviceParam().getInputSlot();
            boolean isMixedMediaConflict = false;
            isValid2 = DeviceParameter.checkStandardSizeWithInputSlot(nInputSlot, nID);
            //打开MixedMedia时，还需检查MixedMedia的最大输入纸盒
            if (isValid2) {
                if (templateParam.getDeviceParam().getEnableMixedMedia() != 0) {
                    isValid2 = DeviceParameter.checkStandardSizeWithInputSlot(templateParam.getDeviceParam().getMixedMediaMaxInputTray(), nID);
                    if (!isValid2) {
                        isMixedMediaConflict = true;
                    }
                }
            }
            // A mixed-media tray conflict warns and refreshes but does not return, so the duplex
            // and later checks still run. A plain input slot conflict stops here.
            if (!isValid2) {
                if (!isMixedMediaConflict) {

                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"), framework.getResString("Message.Warn"), 2);
                    updateData(false);
                    return;
                } else {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.mixedmediainputslot"), framework.getResString("Message.Warn"), 2);
                    updateData(false);
                }
            }
            int nDuplexType1 = templateParam.getDeviceParam().getDuplexType();
            isMixedMediaConflict = false;
            // When mixed media needs duplex but duplex is off, the size is checked against duplex
            // type 1. This is a local value only and is never written back.
            if (nDuplexType1 == 0) {
                if (templateParam.getDeviceParam().isMixedMediaNeedDuplex()) {
                    isMixedMediaConflict = true;
                    nDuplexType1 = 1;
                }
            }
            float fMediaSizeX = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageWidth();
            float fMediaSizeY = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageHeight();
            if (templateParam.getDeviceParam().getEnablePaperTypeProfile()) {
                boolean isCustom = false;
                isCustom = DeviceParameter.isCustomPageType(nID);
                if (isCustom) {
                    fMediaSizeX = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageWidth();
                    fMediaSizeY = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageHeight();
                }

            }

            isValid2 = DeviceParameter.checkStandardSizeWithDuplex(nDuplexType1, nID, fMediaSizeX, fMediaSizeY);
            if (!isValid2) {
                if (!isMixedMediaConflict) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.duplex"), framework.getResString("Message.Warn"), 2);
                    updateData(false);
                    return;
                } else {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.mixedmediaduplex"), framework.getResString("Message.Warn"), 2);
                    updateData(false);
                    return;
                }
            }

            if (deviceSetupPane.finisherInfoObj.isFS607Enable()) {
                boolean isYes = templateParam.getDeviceParam().isOffsetPrint();
                boolean tempoffset = DeviceParameter.checkStandardSizeWithOffset607(isYes, nID, fMediaSizeX, fMediaSizeY);
                if (tempoffset == false) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.offset.conflict.papersize"), framework.getResString("Message.Warn"), 2);
                    int nOriginalIndex = 0;
                    // An offset conflict restores the media name list to the index of the stored
                    // media name ID.
                    nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
                    nOriginalIndex = getSelectIndex(nOriginalIndex);
                    mediaNameList.setSelectedIndex(nOriginalIndex);
                    updateData(false);
                    return;
                }
            }

            //如果模块时FS607则需要专门进行一次设备参数测试
            if (deviceSetupPane.finisherInfoObj.isFS607Enable()) {
                int nOutputTray = templateParam.getDeviceParam().getOutputTray();
                boolean tempoffset = DeviceParameter.checkStandardSizeWithMaintray607(nOutputTray, nID, fMediaSizeX, fMediaSizeY);
                if (tempoffset == false) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputtray.conflict.papersize"), framework.getResString("Message.Warn"), 2);
                    int nOriginalIndex = 0;
                    nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
                    nOriginalIndex = getSelectIndex(nOriginalIndex);
                    mediaNameList.setSelectedIndex(nOriginalIndex);

                    updateData(false);
                    return;

                }
            }

            int nFoldType = templateParam.getDeviceParam().getFolder();
            if (deviceSetupPane.finisherInfoObj.isSD501Enable()) {
                isValid2 = DeviceParameter.checkStandardSizeWithFoldSD501(nFoldType, nID, fMediaSizeX, fMediaSizeY);
                if (!isValid2) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.fold"), framework.getResString("Message.Warn"), 2);
                    // Only for page size ID 253, a fold conflict also forces a fixed page size and
                    // selects list entry 2.
                    if (nID == 253) {
                        templateParam.getDeviceParam().setFixedPageSize(true);
                        mediaNameList.setSelectedIndex(2);
                    }
                    // Only the SD501 fold conflict sets this flag. The non-SD501 fold conflict
                    // below leaves it unchanged.
                    paperprofileconflict = true;
                    updateData(false);
                    return;
                }
            } else {

                int nOutputOrder = templateParam.getDeviceParam().getOutputOrder();
                isValid2 = DeviceParameter.checkStandardSizeWithFacedown607(nOutputOrder, nID);
                if (!isValid2) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.papertype"), framework.getResString("Message.Warn"), 2);

                    int nOriginalIndex = 0;
                    nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                    templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                    deviceSetupPane.getNodeInterface("InputSlot").updateData(false);

                    updateData(false);
                    return;
                }

                isValid2 = DeviceParameter.checkStandardSizeWithFold(nFoldType, nID, fMediaSizeX, fMediaSizeY);
                if (!isValid2) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.fold"), framework.getResString("Message.Warn"), 2);
                    if (nID == 253) {
                        templateParam.getDeviceParam().setFixedPageSize(true);
                        mediaNameList.setSelectedIndex(2);
                    }
                    updateData(false);
                    return;
                }
            }

            int nStaple = templateParam.getDeviceParam().getStapleMode();
            isValid2 = DeviceParameter.checkStandardSizeWithStaple(nStaple, nID, fMediaSizeX, fMediaSizeY);
            if (isValid2 == false) {
                DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.staple"), framework.getResString("Message.Warn"), 2);
                updateData(false);
                return;
            }

            int nBooklet = templateParam.getDeviceParam().getBooklet();
            int nStapleMode = templateParam.getDeviceParam().getStapleMode();

            isValid2 = DeviceParameter.checkStandardSizeWithBooklet(nBooklet, nStapleMode, nID, fMediaSizeX, fMediaSizeY);
            if (isValid2 == false) {
                DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.booklet"), framework.getResString("Message.Warn"), 2);
                updateData(false);
                return;
            }

            boolean isCustom = false;
            isCustom = DeviceParameter.isCustomPageType(nID);
            if (isCustom) {
                float fMiniMediaSizeX = 0.0f;
                float fMaxMediaSizeX = 0.0f;
                float fMiniMediaSizeY = 0.0f;
                float fMaxMediaSizeY = 0;

                int nSlotIndex = templateParam.getDeviceParam().getInputSlot();
                DimensionF meidaXF = new DimensionF(0.0f, 0.0f);
                DimensionF meidaYF = new DimensionF(0.0f, 0.0f);

                //获取Duplex
                int nDuplex = templateParam.getDeviceParam().getDuplexType();
                if (deviceSetupPane.finisherInfoObj.isSD501Enable() == false) {
                    DeviceParameter.getCustomPageDimensionRange(nID, nSlotIndex, meidaXF, meidaYF, (nStapleMode != 0), (nFoldType != 0), (nBooklet != 0), (nDuplex != 0));
                } else {
                    DeviceParameter.getCustomPageDimensionRangesd501(nID, nSlotIndex, meidaXF, meidaYF, (nStapleMode != 0), (nFoldType != 0), (nBooklet != 0), (nDuplex != 0));
                }

                // The range comes back in millimetres. The width of each DimensionF holds the
                // minimum and the height holds the maximum. A range of 100 to 320 mm becomes the
                // tooltip "100.0 -- 320.0" when shown in millimetres.
                fMiniMediaSizeX = RipJobTag.convertFromMM(meidaXF.getWidth(), nUnit);
                fMaxMediaSizeX = RipJobTag.convertFromMM(meidaXF.getHeight(), nUnit);
                fMiniMediaSizeY = RipJobTag.convertFromMM(meidaYF.getWidth(), nUnit);
                fMaxMediaSizeY = RipJobTag.convertFromMM(meidaYF.getHeight(), nUnit);

                StringBuffer strBuf = new StringBuffer();
                strBuf.append(fMiniMediaSizeX).append(" -- ").append(fMaxMediaSizeX);
                mediaXLb.setToolTipText(strBuf.toString());
                strBuf = new StringBuffer();
                strBuf.append(fMiniMediaSizeY).append(" -- ").append(fMaxMediaSizeY);
                mediaYLb.setToolTipText(strBuf.toString());

                mediaXTF.setLimitedValues(fMiniMediaSizeX, fMaxMediaSizeX);
                mediaYTF.setLimitedValues(fMiniMediaSizeY, fMaxMediaSizeY);
            } else {
                mediaXLb.setToolTipText(null);
                mediaYLb.setToolTipText(null);
                // Standard sizes allow anything from 0 up to the profile's own size in the
                // template unit.
                mediaXTF.setLimitedValues(0.0f, RipJobTag.convertFromMM(fMediaSizeX, nUnit));
                mediaYTF.setLimitedValues(0.0f, RipJobTag.convertFromMM(fMediaSizeY, nUnit));
            }

            int nTemp;
            float fTemp;
            // The value is truncated, not rounded, to two decimals. For example, 8.5039 becomes
            // 850 and then 8.5.
            nTemp = (int) (RipJobTag.convertFromMM(fMediaSizeX, nUnit) * 100);
            fTemp = ((float) nTemp) / 100;
            // Units other than 0 and 1 are floored to a whole number, so 612.9 is shown as 612.0.
            if (nUnit != 0 && nUnit != 1) {
                float fTemp1 = fTemp;
                fTemp = (float) Math.floor(fTemp1);
                mediaXTF.setText(String.valueOf(fTemp));
            } else {
                mediaXTF.setText(String.valueOf(fTemp));
            }

            nTemp = (int) (RipJobTag.convertFromMM(fMediaSizeY, nUnit) * 100);
            fTemp = ((float) nTemp) / 100;
            if (nUnit != 0 && nUnit != 1) {
                float fTemp1 = fTemp;
                fTemp = (float) Math.floor(fTemp1);
                mediaYTF.setText(String.valueOf(fTemp));
            } else {
                mediaYTF.setText(String.valueOf(fTemp));
            }

            //调整X值和y值的enable属性
            setMediaSizeEnable(isCustom);

            // The parameters are written only after every check has passed. The stored X and Y
            // stay in millimetres, not in the display unit.
            templateParam.getDeviceParam().setMdeiaNameID(nID);
            templateParam.getDeviceParam().setMediaX(fMediaSizeX);
            templateParam.getDeviceParam().setMediaY(fMediaSizeY);

            // While the papertype checkbox is selected, the size fields stay disabled whatever
            // setMediaSizeEnable decided.
            if (papertypeCheckbox.isSelected()) {
                mediaYTF.setEnabled(false);
                mediaXTF.setEnabled(false);
            }

            // This is invoked with a null event, so that handler must not dereference its
            // argument.
            if (paperastrayCheckbox.isSelected() && (papertypeCheckbox.isSelected() == false)) {
                paperastrayCheckbox_actionPerformed(null);
            }

            // The media name list is synced last. Its index was taken from the profile's page size
            // ID before the checks ran.
            mediaNameList.setSelectedIndex(nindex);
            int papertypeid = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getnMediaNameID();

            // The profile name and ID are stored only when every conflict check has passed.
            templateParam.getDeviceParam().setPaperTypeProfileName(papertype);
            templateParam.getDeviceParam().setPaperTypeProfileID(papertypeid);

        }

    }

    /**
     * Stores the paper type combo's selected index as the media type. Like the profile handler, it
     * does nothing before init, while updates are suppressed, or on DESELECTED.
     */
    private void papertypeComboxChanged(ItemEvent e) {
        if (isInit == false) {
            return;
        }
        if (isupdate == false) {
            return;
        }
        TemplateParam templateParam = deviceSetupPane.templateParam;
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int papertype = this.papertypeCombox.getSelectedIndex();
            templateParam.getDeviceParam().setMediaType(papertype);
        }
    }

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
    /**
     * Set when the SD501 fold check rejects the selected profile's page size.
     */
    private boolean paperprofileconflict;
    /**
     * Until this is true, both combo handlers ignore events.
     */
    private boolean isInit;
    /**
     * While this is false, both combo handlers ignore events. This keeps programmatic refreshes
     * from re-running the checks.
     */
    private boolean isupdate;
}
