/*
 * Edits the device's smoothing type with a combo box whose selected index is stored directly as
 * the type number. The constructor builds the panel through jbInit and setLocalization while
 * isInit is false, so item events raised while the list is being filled are ignored. After that,
 * updateData(false) shows the stored type and updateData(true) saves the selection. The item
 * listener also saves each new selection at once and skips writes that would not change the stored
 * value.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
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
import javax.swing.JPanel;
import javax.swing.JTree;

public class DTAdvancedSmoothNodeObj implements DTNodeInterface {
    private Icon smoothIcon;
    private JPanel editorPane;
    private Vector childArray;
    private JPanel renderPane;
    private JTree deviceTree;
    private Framework framework;
    private DeviceSetupPane deviceSetupPane;
    private JLabel smoothLb;
    private JComboBox smoothList;
    private boolean isInit;

    public DTAdvancedSmoothNodeObj(DeviceSetupPane deviceSetupPane) {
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
        String temp = framework.getResString("TPL.dt.smooth");
        return temp;
    }

    public Icon getIcon() {
        return smoothIcon;
    }

    public String getNodeName() {
        return "Smooth";
    }

    /**
     * The stored type and the combo index are the same number, 0 to 3, from the four entries added
     * in setLocalization. A stored value outside that range makes setSelectedIndex throw
     * IllegalArgumentException. Loading here fires the item listener, which finds the value
     * already stored and returns without writing.
     */
    public boolean updateData(boolean isUpdated) {
        TemplateParam templateParam = deviceSetupPane.templateParam;

        if (isUpdated) {
            //Apply
            int nSmoothType = smoothList.getSelectedIndex();
            templateParam.getDeviceParam().setSmoothingType(nSmoothType);
        } else {
            //初始化数据
            smoothList.setSelectedIndex(templateParam.getDeviceParam().getSmoothingType());
        }
        return true;
    }

    public boolean isEnablePrintSetting() {
        return false;
    }

    private void jbInit() throws Exception {
        smoothLb = new JLabel();
        smoothLb.setText("Smooth Type");
        smoothList = new JComboBox();
        // A fixed preferred size is set except when the framework reports the macOS Aqua look.
        if (!framework.isMacOSX_Aqua())
            smoothList.setPreferredSize(new Dimension(140, 25));
        smoothList.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                smoothList_itemStateChanged(e);
            }
        });
        this.editorPane = new JPanel();
        editorPane.setLayout(new GridBagLayout());
        editorPane.add(smoothLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        editorPane.add(smoothList, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        editorPane.setBackground(new Color(237, 237, 237));
        setLocalization();
    }

    private void setLocalization() {
        smoothIcon = framework.getResIcon("advancedsmooth16");
        smoothLb.setText(framework.getResString("TPL.dt.smooth.type"));
        // Item order defines the type numbers: off is index 0, then type1 to type3 are 1 to 3.
        // Adding the first item to an empty JComboBox selects it and fires a SELECTED event, which
        // the listener ignores because isInit is still false.
        smoothList.addItem(framework.getResString("TPL.dt.smooth.off"));
        smoothList.addItem(framework.getResString("TPL.dt.smooth.type1"));
        smoothList.addItem(framework.getResString("TPL.dt.smooth.type2"));
        smoothList.addItem(framework.getResString("TPL.dt.smooth.type3"));
    }

    void smoothList_itemStateChanged(ItemEvent e) {
        TemplateParam templateParam = deviceSetupPane.templateParam;
        // Only SELECTED events after construction count. The DESELECTED event of the old item is
        // skipped, so one change writes once. For example, moving from type1 to type3 writes 3,
        // while reselecting the stored index returns early.
        if (isInit && e.getStateChange() == ItemEvent.SELECTED) {
            int nSmoothType = smoothList.getSelectedIndex();
            if ((templateParam.getDeviceParam().getSmoothingType() == nSmoothType)) {
                return;
            }
            templateParam.getDeviceParam().setSmoothingType(nSmoothType);
        }
    }
}
