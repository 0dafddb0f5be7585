/*
 * Edits the paper type of the device template through a one-row editor pane: a label and a combo
 * box listing eleven types, whose index is the stored media type value. The constructor builds the
 * pane while isInit is false, so the selection fired by the first addItem is ignored. updateData
 * copies the index to or from the template's device parameters. The item listener writes each user
 * selection to the model at once.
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

public class DTMediaTypeNodeObj implements DTNodeInterface
{
    private Icon typeIcon;
    private JPanel editorPane;
    private Vector childArray;
    private JPanel renderPane;
    private JTree deviceTree;
    private Framework framework;
    private DeviceSetupPane deviceSetupPane;
    private JLabel typeLb;
    private JComboBox typeList;
    /**
     * Guards typeList_itemStateChanged; it becomes true once jbInit returns or throws.
     */
    private boolean isInit;

    public DTMediaTypeNodeObj(DeviceSetupPane deviceSetupPane)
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
        isInit = true;
    }

    public void reset()
    {
        // Does nothing, so the root node's restore button leaves this combo box as it is.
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
        String temp = this.framework.getResString("TPL.dt.papertype");
        return temp;
    }

    public Icon getIcon()
    {
        return this.typeIcon;
    }

    public String getNodeName()
    {
        return "PaperType";
    }

    public boolean updateData(boolean isUpdated)
    {
        TemplateParam templateParam = this.deviceSetupPane.templateParam;
        // True stores the selected index as the media type; false shows the stored type; either
        // way the result is true.
        if (isUpdated)
        {
            int nType = this.typeList.getSelectedIndex();
            templateParam.getDeviceParam().setMediaType(nType);
        }
        else
        {
            int nType = templateParam.getDeviceParam().getMediaType();
            // A stored value above 10 or below -1 makes setSelectedIndex throw
            // IllegalArgumentException. If the selection changes, the listener fires but finds the
            // model already equal and returns.
            this.typeList.setSelectedIndex(nType);
        }
        return true;
    }

    public boolean isEnablePrintSetting()
    {
        return false;
    }

    private void jbInit() throws Exception
    {
        this.typeLb = new JLabel();
        this.typeLb.setText("Media Type");
                this.typeList = new JComboBox();
        // On the Aqua look and feel the combo box keeps its default size; elsewhere it is fixed at
        // 140 by 25 pixels.
        if (!framework.isMacOSX_Aqua())
            this.typeList.setPreferredSize(new Dimension(140, 25));
        this.typeList.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                typeList_itemStateChanged(e);
            }
        });

        this.editorPane = new JPanel();
        this.editorPane.setLayout(new GridBagLayout());
        this.editorPane.add(this.typeLb, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.editorPane.add(this.typeList, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        this.editorPane.setBackground(new Color(237, 237, 237)); 
        // Fills the list while isInit is still false, after the listener is attached.
        setLocalization();
    }

    private void setLocalization()
    {
        this.typeIcon = framework.getResIcon("mediatype16");
        // 设置编辑框
        this.typeLb.setText(framework.getResString("TPL.dt.papertype.type"));
        // The order of these addItem calls defines the stored value: normal is 0, tab is 6 and the
        // four user-defined types are 7 to 10, so reordering them changes what saved templates
        // mean.
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.normal"));
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.recycled"));
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.colored"));
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.highquality"));
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.coated"));
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.colorcopy"));
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.tab")); 
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.userdef1"));
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.userdef2"));
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.userdef3"));
        this.typeList.addItem(framework.getResString("TPL.dt.papertype.userdef4"));
    }

    // 改变纸张类型
    void typeList_itemStateChanged(ItemEvent e)
    {
        TemplateParam templateParam = this.deviceSetupPane.templateParam;
        // Ignores events during construction and the DESELECTED event of the previously selected
        // item.
        if (this.isInit && e.getStateChange() == ItemEvent.SELECTED)
        {
            int nType = this.typeList.getSelectedIndex();
            // No write when the model already holds this type, as happens when updateData(false)
            // sets the list.
            if (templateParam.getDeviceParam().getMediaType() == nType)
                return;
            templateParam.getDeviceParam().setMediaType(nType);
        }
    }
}
