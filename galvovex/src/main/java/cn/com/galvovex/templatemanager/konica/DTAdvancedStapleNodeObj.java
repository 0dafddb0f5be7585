/*
 * Edits the device's staple mode, staple rotation and paper orientation with two combo boxes and a
 * checkbox laid out in three grid-bag rows. Choosing a non-zero staple mode runs a chain of
 * conflict checks against other device settings. The first conflict shows a warning and resets the
 * list to index 0, which the same listener then handles as turning stapling off. Mode 0 forces
 * rotation off and orientation to index 0 and disables both controls. updateData loads or saves
 * all three values; the two lists also save on change, but the checkbox state is stored only by
 * updateData(true).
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;

public class DTAdvancedStapleNodeObj implements DTNodeInterface {
    private Icon duplexIcon;
    private JPanel editorPane;
    private Vector childArray;
    private JPanel renderPane;
    private JTree deviceTree;
    private Framework framework;
    private DeviceSetupPane deviceSetupPane;
    private JLabel stapleLb;
    private JComboBox stapleList;
    private JCheckBox stapleRotate;
    private JLabel paperOrientLb;
    private JComboBox paperOrientList;

    private boolean isInit;

    /**
     * isInit stays false while jbInit fills the lists, so both listeners ignore the SELECTED
     * events fired when each list receives its first item.
     */
    public DTAdvancedStapleNodeObj(DeviceSetupPane deviceSetupPane) {
        this.deviceSetupPane = deviceSetupPane;
        this.framework = deviceSetupPane.framework;
        this.deviceTree = deviceSetupPane.deviceTree;
        this.isInit = false;
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        this.isInit = true;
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

    public String toString() {
        String temp = framework.getResString("TPL.dt.staple");
        return temp;
    }

    public Icon getIcon() {
        return duplexIcon;
    }

    public String getNodeName() {
        return "Staple";
    }

    /**
     * With isUpdated true the three controls are saved; otherwise the stored values are shown. It
     * always returns true.
     */
    public boolean updateData(boolean isUpdated) {
        TemplateParam templateParam = deviceSetupPane.templateParam;
        if (isUpdated) {
            //Apply
            int nStapleMode = stapleList.getSelectedIndex();
            templateParam.getDeviceParam().setStapleMode(nStapleMode);

            // With mode 0 the rotate flag and orientation are stored as false and 0 whatever the
            // controls show. This matches the disabled state that the mode-0 branch of the
            // listener leaves them in.
            if (nStapleMode == 0) {
                templateParam.getDeviceParam().setEnableStapleRotate(false);
                templateParam.getDeviceParam().setPaperOrientation(0);
            } else {
                boolean isRotate = stapleRotate.isSelected();
                templateParam.getDeviceParam().setEnableStapleRotate(isRotate);

                int nOrientationIndex = paperOrientList.getSelectedIndex();
                templateParam.getDeviceParam().setPaperOrientation(nOrientationIndex);
            }
        } else {
            //初始化数据
            int nStapleMode = templateParam.getDeviceParam().getStapleMode();
            // This fires stapleList_itemStateChanged, but the stored mode already equals the
            // index. The listener therefore returns before the conflict checks and before it
            // touches the other controls, which is why the enabled states are set here as well.
            stapleList.setSelectedIndex(nStapleMode);

            if (nStapleMode == 0) {
                //关闭staple属性 初始化为不旋转 orientation 初始化为portrait
                stapleRotate.setSelected(false);
                stapleRotate.setEnabled(false);

                paperOrientList.setSelectedIndex(0);
                paperOrientList.setEnabled(false);
            } else {
                //打开staple相关属性
                stapleRotate.setEnabled(true);
                paperOrientList.setEnabled(true);

                boolean isSelected = templateParam.getDeviceParam().isEnableStapleRotate();
                int nOrientationIndex = templateParam.getDeviceParam().getPaperOrientation();

                stapleRotate.setSelected(isSelected);
                // A stored orientation must be 0 or 1, the two entries from setLocalization, or
                // setSelectedIndex throws IllegalArgumentException. The event this fires finds the
                // value already stored and writes nothing.
                paperOrientList.setSelectedIndex(nOrientationIndex);
            }
        }
        return true;
    }

    public boolean isEnablePrintSetting() {
        return false;
    }

    private void jbInit() throws Exception {
        stapleLb = new JLabel();
        stapleLb.setText("Staple Mode");
        stapleList = new JComboBox();
        stapleList.setBackground(Color.white);
        if (!framework.isMacOSX_Aqua())
            stapleList.setPreferredSize(new Dimension(140, 25));
        stapleList.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                stapleList_itemStateChanged(e);
            }
        });

        // The checkbox has no listener, so its state reaches the device parameters only through
        // updateData(true).
        stapleRotate = new JCheckBox();
        stapleRotate.setText("Staple Rotate");

        paperOrientLb = new JLabel();
        paperOrientLb.setText("Paper Orientation");
        paperOrientList = new JComboBox();
        paperOrientList.setBackground(Color.white);
        if (!framework.isMacOSX_Aqua())
            paperOrientList.setPreferredSize(new Dimension(140, 25));
        paperOrientList.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                paperOrientList_itemStateChanged(e);
            }
        });

        this.editorPane = new JPanel();
        editorPane.setLayout(new GridBagLayout());
        editorPane.add(stapleLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        editorPane.add(stapleList, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        // The rotate checkbox spans both columns of the middle row, below the mode label and list
        // of the first row.
        editorPane.add(stapleRotate, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        editorPane.add(paperOrientLb, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        editorPane.add(paperOrientList, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));

        editorPane.setBackground(new Color(237, 237, 237));
        setLocalization();
    }

    private void setLocalization() {
        duplexIcon = framework.getResIcon("advancedsmooth16_bak");
        stapleLb.setText(framework.getResString("TPL.dt.staple.type"));
        // Item order defines the stored mode numbers 0 to 5. Index 0 is the one the code handles
        // as stapling off.
        stapleList.addItem(framework.getResString("TPL.dt.staple.type1"));
        stapleList.addItem(framework.getResString("TPL.dt.staple.type2"));
        stapleList.addItem(framework.getResString("TPL.dt.staple.type3"));
        stapleList.addItem(framework.getResString("TPL.dt.staple.type4"));
        stapleList.addItem(framework.getResString("TPL.dt.staple.type5"));
        stapleList.addItem(framework.getResString("TPL.dt.staple.type6"));

        stapleRotate.setText(framework.getResString("TPL.dt.stapleRotate"));
        paperOrientLb.setText(framework.getResString("TPL.dt.paperorient"));
        // Portrait is index 0, the orientation forced whenever stapling is off.
        paperOrientList.addItem(framework.getResString("TPL.dt.paperorient.portrait"));
        paperOrientList.addItem(framework.getResString("TPL.dt.paperorient.landscape"));
    }

    /**
     * Handles only SELECTED events after construction and ignores a reselection of the stored
     * mode. A non-zero mode is accepted only if every check below passes, in this order. Each
     * failure warns, calls setSelectedIndex(0) and returns without storing the chosen mode.
     */
    void stapleList_itemStateChanged(ItemEvent e) {
        TemplateParam templateParam = deviceSetupPane.templateParam;
        if (isInit && e.getStateChange() == ItemEvent.SELECTED) {
            int nStapleMode = stapleList.getSelectedIndex();
            if ((templateParam.getDeviceParam().getStapleMode() == nStapleMode)) {
                return;
            }
            if (nStapleMode != 0) {
                if (!templateParam.getDeviceParam().isFixedPageSize()) {
                    //对于fixed size = false时，不支持装订
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.sameassource"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    // Resetting to index 0 fires this listener again with mode 0. If the stored
                    // mode was non-zero, that nested call stores 0 and disables the rotate and
                    // orientation controls; if it was already 0, it returns early. For example, a
                    // stored mode 2 and a conflicting choice of 3 leave the model at 0.
                    stapleList.setSelectedIndex(0);
                    return;
                }
                // A non-zero booklet setting blocks stapling.
                if (templateParam.getDeviceParam().getBooklet() != 0) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.booklet"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    stapleList.setSelectedIndex(0);
                    return;
                }
                // Rotate types 4 and 5 are the values that block stapling here.
                int nRotateType = templateParam.getDeviceParam().getRotateType();
                if (nRotateType == 4 || nRotateType == 5) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.rotate"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    stapleList.setSelectedIndex(0);
                    return;
                }

                int nMediaType = templateParam.getDeviceParam().getMdeiaNameID();
                float x = templateParam.getDeviceParam().getMediaX();
                float y = templateParam.getDeviceParam().getMediaY();
                // Custom media must first pass isCustomPageFitStaple on the stored width and
                // height. Every media type, custom or not, then goes through
                // checkStandardSizeWithStaple with the chosen mode.
                if (DeviceParameter.isCustomPageType(nMediaType)) {
                    if (!DeviceParameter.isCustomPageFitStaple(x, y)) {
                        //如果是自定义尺寸的话,检查约束
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.custommedia"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                        stapleList.setSelectedIndex(0);
                        return;
                    }
                }
                if (!DeviceParameter.checkStandardSizeWithStaple(nStapleMode, nMediaType, x, y)) {
                    //检查标准尺寸约束
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.media"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    stapleList.setSelectedIndex(0);
                    return;
                }

                int nDeviceMode = templateParam.getDeviceParam().getOutputMode();
                if (nDeviceMode == 1) {
                    //divide模式下不支持装订
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.divide"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    stapleList.setSelectedIndex(0);
                    return;
                }

                // An output order of 1 or an output tray of 1 each block stapling.
                int outPutOrder = templateParam.getDeviceParam().getOutputOrder();
                if (outPutOrder == 1) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.outputorder"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    stapleList.setSelectedIndex(0);
                    return;
                }
                int nOutputTray = templateParam.getDeviceParam().getOutputTray();
                if (nOutputTray == 1) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.outputtray"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    stapleList.setSelectedIndex(0);
                    return;
                }
                // The media weight check applies only when the finisher object reports FS607
                // enabled; weights 7 and 8 then block stapling.
                if (deviceSetupPane.finisherInfoObj.isFS607Enable()) {
                    int paperweight = templateParam.getDeviceParam().getnMediaWeight();
                    if ((paperweight == 7) || (paperweight == 8)) {
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.paperweight"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                        stapleList.setSelectedIndex(0);
                        return;

                    }
                }
                // Any non-zero folder setting blocks stapling. This is the last check before the
                // mode is stored.
                int nFold = templateParam.getDeviceParam().getFolder();
                if (nFold != 0) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.folder"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    stapleList.setSelectedIndex(0);
                    return;
                }
            }

            // Reached for mode 0, or for a non-zero mode that passed every check.
            templateParam.getDeviceParam().setStapleMode(nStapleMode);
            if (nStapleMode == 0) {
                //关闭staple属性 初始化为不旋转 orientation 初始化为portrait
                stapleRotate.setSelected(false);
                stapleRotate.setEnabled(false);

                // This fires paperOrientList_itemStateChanged, which stores orientation 0 if the
                // stored value differs. The cleared rotate flag has no listener and is not stored
                // until updateData(true).
                paperOrientList.setSelectedIndex(0);
                paperOrientList.setEnabled(false);
            } else {
                //打开staple相关属性
                stapleRotate.setEnabled(true);
                paperOrientList.setEnabled(true);

            }
        }
    }

    /**
     * Stores each newly selected orientation index after construction and skips the write when it
     * already matches the stored value.
     */
    void paperOrientList_itemStateChanged(ItemEvent e) {
        TemplateParam templateParam = deviceSetupPane.templateParam;
        if (isInit && e.getStateChange() == ItemEvent.SELECTED) {
            int nOrientationIndex = paperOrientList.getSelectedIndex();
            if ((templateParam.getDeviceParam().getPaperOrientation() == nOrientationIndex)) {
                return;
            }
            templateParam.getDeviceParam().setPaperOrientation(nOrientationIndex);
        }
    }
}
