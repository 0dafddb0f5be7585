/*
 * Edits the output tray setting of the device template through a one-row editor pane with a label
 * and a combo box. In the combo box, index 0 is the main tray; index 1 is the sub tray, which is
 * added only when the FS607 finisher is enabled. The constructor reads the framework and tree from
 * the DeviceSetupPane and builds the pane through jbInit and setLocalization. updateData copies
 * the selected index to or from the template's device parameters. The item listener writes each
 * user change straight to the model, after checking paper size, staple mode and offset printing
 * for conflicts.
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

public class DTMediaOutputTrayNodeObj implements DTNodeInterface
{
    private Icon outputTrayIcon;
    private JPanel editorPane;
    private Vector childArray;
    private JPanel renderPane;
    private JTree deviceTree;
    private Framework framework;
    private DeviceSetupPane deviceSetupPane;
    private JLabel outputTrayLb;
    private JComboBox outputTrayList;
    /**
     * False while jbInit fills the combo box, because adding the first item to an empty JComboBox
     * selects it and fires a SELECTED event that the handler must not treat as a user change.
     */
    private boolean isInit;

    public DTMediaOutputTrayNodeObj(DeviceSetupPane deviceSetupPane)
    {
        this.deviceSetupPane = deviceSetupPane;
        this.framework = deviceSetupPane.framework;
        this.deviceTree = deviceSetupPane.deviceTree;
        isInit = false;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Set even when jbInit threw and its stack trace was printed, so later selection events
        // are handled either way.
        isInit = true;
    }

    public void reset()
    {
        // Called for each leaf by the root node's restore button; here it does nothing, so the
        // combo box keeps its current selection.
        ;
    }

    public JPanel getEditorPane()
    {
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
        ;
    }

    public Vector getChildArray()
    {
        return null;
    }

    public String toString()
    {
        String temp = this.framework.getResString("TPL.dt.outputtray");
        return temp;
    }

    public Icon getIcon()
    {
        return this.outputTrayIcon;
    }

    public String getNodeName()
    {
        return "OutputTray";
    }

    // 获取和设置数据
    public boolean updateData(boolean isUpdated)
    {
        TemplateParam templateParam = this.deviceSetupPane.templateParam;
        // True copies the combo box index into the model; false shows the stored tray in the combo
        // box; either way the result is true.
        if (isUpdated)
        {
            int nOutputTray = this.outputTrayList.getSelectedIndex();
            templateParam.getDeviceParam().setOutputTray(nOutputTray);
        }
        else
        {
            // When the selection actually changes, setSelectedIndex fires the item listener, so
            // the conflict checks in outputTrayList_itemStateChanged also run on loaded values. A
            // stored value such as 2, outside the item list, makes setSelectedIndex throw
            // IllegalArgumentException.
            int nOutputTray = templateParam.getDeviceParam().getOutputTray();
            // A stored sub tray is shown as the main tray while SD501 is enabled or the list has no
            // sub tray item. The model value is left as it is until the next save.
            if (nOutputTray == 1 && (this.deviceSetupPane.finisherInfoObj.isSD501Enable() || this.outputTrayList.getItemCount() < 2))
                this.outputTrayList.setSelectedIndex(0);
            else
                this.outputTrayList.setSelectedIndex(nOutputTray);
        }
        return true;
    }

    public boolean isEnablePrintSetting()
    {
        return false;
    }

    private void jbInit() throws Exception
    {
        this.outputTrayLb = new JLabel();
        // Placeholder text; setLocalization replaces it with the resource string.
        this.outputTrayLb.setText("Output Tray");
        this.outputTrayList = new JComboBox();
        this.outputTrayList.setBackground(Color.white);
        // On the Aqua look and feel the combo box keeps its default size; elsewhere it is fixed at
        // 160 by 25 pixels.
        if (!framework.isMacOSX_Aqua())
            this.outputTrayList.setPreferredSize(new Dimension(160, 25));
        this.outputTrayList.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                outputTrayList_itemStateChanged(e);
            }
        });

        this.editorPane = new JPanel();
        this.editorPane.setLayout(new GridBagLayout());
        // Label in column 0 and combo box in column 1, both on row 0 and anchored west; the
        // 20-pixel left inset on the combo box separates them.
        this.editorPane.add(this.outputTrayLb, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.editorPane.add(this.outputTrayList, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        this.editorPane.setBackground(new Color(237, 237, 237)); 
        // Must run after the listener is attached and while isInit is still false, since filling
        // the list fires a selection event.
        setLocalization();
    }

    private void setLocalization()
    {
        this.outputTrayIcon = framework.getResIcon("mediaoutputtray16");
        // 设置编辑框
        this.outputTrayLb.setText(framework.getResString("TPL.dt.outputtray.type"));
        this.outputTrayList.addItem(framework.getResString("TPL.dt.outputtray.main"));
        // The sub tray item exists only if FS607 is enabled when the node is built, which keeps
        // the index meaning fixed: 0 main, 1 sub.
        if (this.deviceSetupPane.finisherInfoObj.isFS607Enable())
            this.outputTrayList.addItem(framework.getResString("TPL.dt.outputtray.sub"));
    }

    // 改变纸盘
    void outputTrayList_itemStateChanged(ItemEvent e)
    {
        TemplateParam templateParam = this.deviceSetupPane.templateParam;
        // Ignores events during construction and DESELECTED events, which a selection change fires
        // for the old item alongside SELECTED for the new one.
        if (this.isInit && e.getStateChange() == ItemEvent.SELECTED)
        {
            int nOutputTray = this.outputTrayList.getSelectedIndex();
            // Returning on an unchanged value also ends the re-entry caused by the
            // setSelectedIndex reverts below. For example, with the model at 0, refusing index 1
            // selects 0 again; that event sees 0 == 0 and returns.
            if (templateParam.getDeviceParam().getOutputTray() == nOutputTray)
                return;
            if (this.deviceSetupPane.finisherInfoObj.isFS607Enable())
            {
                int nID = templateParam.getDeviceParam().getMdeiaNameID();
                float fMediaX = templateParam.getDeviceParam().getMediaX();
                float fMediaY = templateParam.getDeviceParam().getMediaY();
                // Asks DeviceParameter whether the current paper, given by its name ID and X and Y
                // sizes, suits the chosen tray. On a conflict the user is warned and the list is
                // set to index 1 without changing the model.
                boolean tempmaintray = DeviceParameter.checkStandardSizeWithMaintray607(nOutputTray, nID, fMediaX, fMediaY);
                if (!tempmaintray)
                {
                    DialogPane.showMessageDialog(this.framework,
                                                 this.framework.getResString("TPL.dt.outputtray.conflict.papersize"),
                                                 this.framework.getResString("Message.Warn"),
                                                 JOptionPane.WARNING_MESSAGE);
                    this.outputTrayList.setSelectedIndex(1);
                    return;
                }
            }
            int nStaple = templateParam.getDeviceParam().getStapleMode();
            // The sub tray (index 1) is refused while any staple mode is set, and the selection
            // goes back to the main tray.
            if (nOutputTray == 1 && nStaple != 0)
            {
                DialogPane.showMessageDialog(this.framework,
                                             this.framework.getResString("TPL.dt.outputtray.conflict.staple"),
                                             this.framework.getResString("Message.Warn"),
                                             JOptionPane.WARNING_MESSAGE);
                this.outputTrayList.setSelectedIndex(0);
                return;
            }
            // Likewise, the sub tray is refused while offset printing is on.
            if (nOutputTray == 1 && templateParam.getDeviceParam().isOffsetPrint())
            {
                DialogPane.showMessageDialog(this.framework,
                                             this.framework.getResString("TPL.dt.outputtray.conflict.offset"),
                                             this.framework.getResString("Message.Warn"),
                                             JOptionPane.WARNING_MESSAGE);
                this.outputTrayList.setSelectedIndex(0);
                return;
            }
            // Reached only when no check failed, so the model receives only an accepted tray.
            templateParam.getDeviceParam().setOutputTray(nOutputTray);
        }
    }
}
