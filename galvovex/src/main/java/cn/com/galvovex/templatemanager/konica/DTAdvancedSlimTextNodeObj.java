/*
 * Edits one on/off device setting, slim text, through a Yes/No pair of radio buttons in a grid-bag
 * panel. The constructor builds the panel through jbInit and setLocalization. The shared
 * DeviceSetupPane supplies the framework, the tree and the TemplateParam whose device parameters
 * are read and written. updateData(false) copies the stored flag into the buttons, and
 * updateData(true) copies the buttons back. Each button's action listener also writes the flag as
 * soon as the user clicks it.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;

public class DTAdvancedSlimTextNodeObj implements DTNodeInterface {
    private Icon offsetPrintIcon;
    private JPanel editorPane;
    private Vector childArray;
    private JPanel renderPane;
    private JTree deviceTree;
    private Framework framework;
    private DeviceSetupPane deviceSetupPane;
    private JRadioButton yesBtn;
    private JRadioButton noBtn;
    private boolean isInit;

    /**
     * If jbInit throws, the trace is printed and construction still finishes with isInit true,
     * leaving any component it had not yet created null.
     */
    public DTAdvancedSlimTextNodeObj(DeviceSetupPane deviceSetupPane) {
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
        String temp = framework.getResString("TPL.dt.SlimText");
        return temp;
    }

    public Icon getIcon() {
        return offsetPrintIcon;
    }

    public String getNodeName() {
        return "SlimText";
    }

    /**
     * With isUpdated true the selection is written to the device parameters; otherwise the stored
     * value is shown. It always returns true. JRadioButton.setSelected fires no action event, so
     * loading a value here does not run the button listeners and does not write the value back.
     */
    public boolean updateData(boolean isUpdated) {
        TemplateParam templateParam = deviceSetupPane.templateParam;
        if (isUpdated) {
            //Apply:保存
            boolean isYes = yesBtn.isSelected();
            templateParam.getDeviceParam().setSlimText(isYes);
        } else {
            //初始化数据
            boolean isYes = templateParam.getDeviceParam().isSlimText();
            yesBtn.setSelected(isYes);
            // Inside a ButtonGroup, setSelected(false) on the selected button leaves it selected,
            // so selecting the other button is what moves the choice. For example, a stored false
            // selects No and that clears Yes.
            noBtn.setSelected(!isYes);
        }
        return true;
    }

    public boolean isEnablePrintSetting() {
        return false;
    }

    private void jbInit() throws Exception {
        yesBtn = new JRadioButton();
        yesBtn.setText("Yes");
        // Action events come from clicks, not from setSelected, so this listener and the one for
        // No write the flag immediately, apart from updateData(true).
        yesBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                yesBtn_actionPerformed(e);
            }
        });
        noBtn = new JRadioButton();
        noBtn.setText("No");
        noBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                noBtn_actionPerformed(e);
            }
        });
        // The group keeps at most one of Yes and No selected at a time.
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(yesBtn);
        btnGroup.add(noBtn);
        this.editorPane = new JPanel();
        editorPane.setLayout(new GridBagLayout());
        editorPane.add(yesBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        editorPane.add(noBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        editorPane.setBackground(new Color(237, 237, 237));
        // Replaces the literal Yes/No labels with resource strings and assigns the node icon and
        // the radio-button icons.
        setLocalization();
    }

    private void setLocalization() {
        offsetPrintIcon = framework.getResIcon("slimtext");
        Icon normalIcon = framework.getResIcon("radiobtn");
        Icon pressedIcon = framework.getResIcon("radiobtn_p");
        Icon rolloverIcon = framework.getResIcon("radiobtn_r");
        Icon rolloverSelectedIcon = framework.getResIcon("radiobtn_rs");
        Icon selectedIcon = framework.getResIcon("radiobtn_s");

        // Both buttons get the same five icons for the normal, pressed, rollover,
        // rollover-selected and selected states, so they look alike in every state.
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
     * Writes true only when the click leaves Yes selected; the No handler below mirrors this with
     * false.
     */
    void yesBtn_actionPerformed(ActionEvent e) {
        if (yesBtn.isSelected()) {
            deviceSetupPane.templateParam.getDeviceParam().setSlimText(true);
        }
    }

    void noBtn_actionPerformed(ActionEvent e) {
        if (noBtn.isSelected()) {
            deviceSetupPane.templateParam.getDeviceParam().setSlimText(false);
        }
    }
}
