/*
 * Provides the root node of the device setup tree: its label is the device name from the template,
 * and its editor pane holds a restore button and an about button. A modified flag, set through
 * setModified, enables the restore button. Pressing restore walks every leaf of the tree captured
 * from the DeviceSetupPane at construction, calls reset on each leaf's node object and clears the
 * flag. The about button opens an AboutDeviceDlg for the same pane.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class DTRootNodeObj implements DTNodeInterface 
{
    private Icon rootIcon;
    private Icon aboutIcon;
    private Icon restoreIcon;
    private JPanel editorPane;
    private JButton restoreBtn;
    private JButton aboutBtn;
    private Vector childArray;
    private JPanel renderPane;
    private DefaultMutableTreeNode rootNode;
    private DeviceSetupPane deviceSetupPane;
    /**
     * Mirrored by the restore button's enabled state; after construction only setModified changes
     * it.
     */
    private boolean isModified;
    private Framework framework;

    public DTRootNodeObj(DeviceSetupPane deviceSetupPane)
    {
        this.deviceSetupPane = deviceSetupPane;
        this.framework = deviceSetupPane.framework;
        this.rootNode = deviceSetupPane.rootNode;
        isModified = false;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Needs jbInit to have created restoreBtn; the flag and the button's enabled state are updated
     * together.
     */
    public void setModified(boolean isModified)
    {
        this.isModified = isModified;
        this.restoreBtn.setEnabled(isModified);
    }

    public boolean isModified()
    {
        return isModified;
    }

    public void reset()
    {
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
        // root node just displays the device name
        String temp = this.deviceSetupPane.templateParam.getDeviceParam().getDeviceName();
        return temp;
    }

    public Icon getIcon()
    {
        return this.rootIcon;
    }

    public String getNodeName()
    {
        return "root";
    }
    
    public boolean updateData(boolean isUpdated)
    {
        // The root holds no data of its own, so neither direction touches the template.
        return true;
    }

    public boolean isEnablePrintSetting()
    {
        return true;
    }

    private void jbInit() throws Exception
    {
        this.restoreBtn = new JButton();
        this.restoreBtn.setText("Cancel the modification");
        // Starts disabled, because isModified is false at this point.
        this.restoreBtn.setEnabled(isModified);
        this.restoreBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // getFirstLeaf returns the root itself when it has no children, so the loop then
                // resets only this object, whose reset does nothing. Each leaf's user object must
                // implement DTNodeInterface, or the cast throws ClassCastException.
                DefaultMutableTreeNode leafNode = rootNode.getFirstLeaf();
                DTNodeInterface leafUserObj = null;
                while(leafNode != null)
                {
                    leafUserObj = (DTNodeInterface)(leafNode.getUserObject());
                    leafUserObj.reset();
                    // getNextLeaf returns null after the last leaf, which ends the walk.
                    leafNode = leafNode.getNextLeaf();
                }
                // Cleared only after all leaves are reset, which also disables the button again.
                setModified(false);
            }
        });

        this.aboutBtn = new JButton();
        this.aboutBtn.setText("About the device driver");                
        this.aboutBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String strTitle = framework.getResString("TPL.dt.root.about.title");
                // A new dialog is built on each click and shown relative to the editor pane.
                AboutDeviceDlg aboutDlg = new AboutDeviceDlg(deviceSetupPane, strTitle);
                aboutDlg.showDialog(editorPane);
            }
        });

        this.editorPane = new JPanel();
        this.editorPane.setLayout(new GridBagLayout());
        this.editorPane.add(this.restoreBtn, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        this.editorPane.add(this.aboutBtn, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        this.editorPane.setBackground(new Color(237, 237, 237)); 
        setLocalization();
    }

    /**
     * Replaces the placeholder English button texts with resource strings and loads the button
     * icons and the tree icon returned by getIcon.
     */
    private void setLocalization()
    {
        this.restoreIcon = framework.getResIcon("restore16");
        this.aboutIcon = framework.getResIcon("device_information16");
        this.restoreBtn.setIcon(this.restoreIcon);
        this.aboutBtn.setIcon(this.aboutIcon);
        // 设置编辑控件
        this.rootIcon = framework.getResIcon("device_setup16");
        this.restoreBtn.setText(framework.getResString("TPL.dt.root.reset"));
        this.aboutBtn.setText(framework.getResString("TPL.dt.root.about"));
    }
}
