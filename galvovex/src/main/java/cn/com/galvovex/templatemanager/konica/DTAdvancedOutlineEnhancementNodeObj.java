/*
 * Edits a yes/no outline-enhancement setting for a device template as a tree node whose editor
 * holds two radio buttons in one ButtonGroup. Each button's action listener writes its choice into
 * the device parameters as soon as it is clicked. updateData copies the state either from the
 * buttons into the parameters or back from the parameters into the buttons.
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

public class DTAdvancedOutlineEnhancementNodeObj implements DTNodeInterface {
	/**
	 * Tree icon for this node, loaded from the "outline" resource in setLocalization.
	 */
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
	
	public DTAdvancedOutlineEnhancementNodeObj(DeviceSetupPane deviceSetupPane) {
		this.deviceSetupPane = deviceSetupPane;
		this.framework = deviceSetupPane.framework;
		this.deviceTree = deviceSetupPane.deviceTree;
		isInit = false;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	isInit = true;	
	}
	
	public void reset() {
	}
	
	public JPanel getEditorPane() {
		return editorPane;
	}
	/**
	 * This node has no render pane, key, value or child nodes, so these accessors return null and
	 * setValue does nothing.
	 */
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
		String temp = framework.getResString("TPL.dt.OutlineEnhancement");
		return temp;
	}
	public Icon getIcon() {
		return offsetPrintIcon;
	}
	public String getNodeName() {
		return "Outline Enhancement";
	}

	/**
	 * When loading, setSelected does not fire action events, so showing the stored value never
	 * writes it back. Within the group, selecting one button deselects the other, so after loading
	 * exactly one of the pair is selected.
	 */
	public boolean updateData(boolean isUpdated) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if (isUpdated) {
			boolean isYes = yesBtn.isSelected();
			templateParam.getDeviceParam().setOutlineEnhancement(isYes);
		} else {
			boolean isYes = templateParam.getDeviceParam().isOutlineEnhancement();
			yesBtn.setSelected(isYes);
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
		yesBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				yesBtn_actionPerformed(e);
			}
		});

		noBtn = new JRadioButton();
		noBtn.setText("No");
		noBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				noBtn_actionPerformed(e);
			}
		});

		// The group makes the two buttons mutually exclusive; without it both could be selected at
		// once.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(yesBtn);
		btnGroup.add(noBtn);

		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(yesBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 0, 0, 0), 0, 0));

		editorPane.add(noBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 0, 0, 0), 0, 0));

		editorPane.setBackground(new Color(237, 237, 237));

		setLocalization();
	}
	/**
	 * Texts set in jbInit are replaced by localized strings. Both buttons share the same five
	 * icons for the normal, pressed, rollover, rollover-selected and selected states.
	 */
	private void setLocalization() {
		offsetPrintIcon = framework.getResIcon("outline");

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
	 * Writes only when the button ends up selected; clicking an already selected radio button
	 * leaves it selected, so the call just stores the same value again.
	 */
	void yesBtn_actionPerformed(ActionEvent e) {
		if (yesBtn.isSelected()) {
			deviceSetupPane.templateParam.getDeviceParam().setOutlineEnhancement(true);
		}
	}

	/**
	 * Mirror of yesBtn_actionPerformed, storing false when the No button is selected.
	 */
	void noBtn_actionPerformed(ActionEvent e) {
		if (noBtn.isSelected()) {
			deviceSetupPane.templateParam.getDeviceParam().setOutlineEnhancement(false);
		}
	}

}
