/*
 * Provides the text smoothing node of the device setup tree: a Yes/No radio button pair in a
 * panel, bound to the text smoothing flag of the owning pane's device parameters. The constructor
 * borrows the framework and tree from the DeviceSetupPane, then jbInit creates the buttons, lays
 * them out and localizes them. updateData moves the flag one way or the other between buttons and
 * parameters, while the button listeners store it immediately on each click. The key, value, child
 * and render accessors return null or do nothing, so the setting exists only in the buttons and
 * the shared TemplateParam.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;

public class DTAdvancedTextSmoothingNodeObj implements DTNodeInterface
{
    private Icon offsetPrintIcon;

    private JPanel editorPane;
    private Vector childArray;
    private JPanel renderPane;
    private JTree deviceTree;
    private Framework framework;

    /**
     * Source of the framework, the tree and the templateParam; the latter is looked up on every
     * read and write, so whichever templateParam the pane holds at that moment is the one changed.
     */
    private DeviceSetupPane deviceSetupPane;

    private JRadioButton yesBtn;
    private JRadioButton noBtn;

    private boolean isInit;

    public DTAdvancedTextSmoothingNodeObj(DeviceSetupPane deviceSetupPane)
    {
        this.deviceSetupPane = deviceSetupPane;

        framework = deviceSetupPane.framework;
        deviceTree = deviceSetupPane.deviceTree;

        isInit = false;

        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        isInit = true;
    }

    public void reset()
    {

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
        // No string value is kept; the node's state is the button selection mirrored into the
        // device parameters.
        return null;
    }

    public void setValue(String newValue)
    {

    }

    public Vector getChildArray()
    {
        return null;
    }

    public String toString()
    {
        // The tree label comes from the framework's resource strings under this key, not from
        // getNodeName.
        String temp = framework.getResString("TPL.dt.TextSmoothing");
        return temp;
    }

    public Icon getIcon()
    {
        return offsetPrintIcon;
    }

    public String getNodeName()
    {
        return "TextSmoothing";
    }

    // store the buttons into deviceSetupPane.templateParam, or load the buttons from it
    public boolean updateData(boolean isUpdated)
    {
        boolean isYes;
        // Fetched on each call instead of cached, so a templateParam swapped into the pane is
        // picked up.
        TemplateParam templateParam = deviceSetupPane.templateParam;

        if (isUpdated)
        {
            isYes = yesBtn.isSelected();
            templateParam.getDeviceParam().setTextSmoothing(isYes);
        } else
        {
            isYes = templateParam.getDeviceParam().isTextSmoothing();
            // Setting both is required: a grouped radio button ignores setSelected(false), so the
            // No button's setSelected(true) is what clears Yes when the flag is false.
            yesBtn.setSelected(isYes);
            noBtn.setSelected(!isYes);
        }

        return true;
    }

    public boolean isEnablePrintSetting()
    {
        // Answers false for this node, whereas the tandem and tone save nodes answer true.
        return false;
    }

    private void jbInit() throws Exception
    {
        // Placeholder caption; setLocalization overwrites it with the resource string at the end
        // of jbInit.
        yesBtn = new JRadioButton();
        yesBtn.setText("Yes");
        yesBtn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                yesBtn_actionPerformed(e);
            }
        });

        noBtn = new JRadioButton();
        noBtn.setText("No");
        noBtn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                noBtn_actionPerformed(e);
            }
        });

        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(yesBtn);
        btnGroup.add(noBtn);

        editorPane = new JPanel();
        editorPane.setLayout(new GridBagLayout());

        // Two rows in a single column, anchored west with no fill and a 10-pixel top inset, so the
        // options line up left-aligned one above the other.
        editorPane.add(yesBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new java.awt.Insets(10, 0, 0, 0), 0, 0));

        editorPane.add(noBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new java.awt.Insets(10, 0, 0, 0), 0, 0));

        editorPane.setBackground(new Color(237, 237, 237));

        setLocalization();
    }

    private void setLocalization()
    {
        // Kept under this field name, yet it holds the text smoothing icon that getIcon returns.
        offsetPrintIcon = framework.getResIcon("textsmooth");

        Icon normalIcon = framework.getResIcon("radiobtn");
        Icon pressedIcon = framework.getResIcon("radiobtn_p");
        Icon rolloverIcon = framework.getResIcon("radiobtn_r");
        Icon rolloverSelectedIcon = framework.getResIcon("radiobtn_rs");
        Icon selectedIcon = framework.getResIcon("radiobtn_s");

        yesBtn.setText(framework.getResString("Word.yes"));

        yesBtn.setIcon(normalIcon);
        yesBtn.setPressedIcon(pressedIcon);
        yesBtn.setRolloverIcon(rolloverIcon);
        yesBtn.setRolloverSelectedIcon(rolloverSelectedIcon);
        yesBtn.setSelectedIcon(selectedIcon);

        noBtn.setText(framework.getResString("Word.no"));

        noBtn.setIcon(normalIcon);
        noBtn.setPressedIcon(pressedIcon);
        noBtn.setRolloverIcon(rolloverIcon);
        noBtn.setRolloverSelectedIcon(rolloverSelectedIcon);
        noBtn.setSelectedIcon(selectedIcon);
    }

    /**
     * Stores true as soon as the user clicks Yes; a programmatic setSelected in updateData fires
     * no ActionEvent and so does not reach this handler.
     */
    void yesBtn_actionPerformed(ActionEvent e)
    {
        if (yesBtn.isSelected())
        {
            deviceSetupPane.templateParam.getDeviceParam().setTextSmoothing(true);
        }
    }

    void noBtn_actionPerformed(ActionEvent e)
    {
        if (noBtn.isSelected())
        {
            deviceSetupPane.templateParam.getDeviceParam().setTextSmoothing(false);
        }
    }
}
