/*
 * Supplies the Screen node of the device setup tree: an editor panel with a halftone level field
 * and a four-entry screen dot shape list, bound to the shared templateParam held by
 * deviceSetupPane. updateData(false) copies the stored level and one-based dot type into the
 * controls, and updateData(true) validates the level and copies both back. The combo box listener
 * also writes the dot type as soon as the user picks one, but only after construction and after a
 * completed updateData, which the isInit and isupdate flags track. Both write paths check
 * conflictsWithCurve, so a dot shape that does not match the linearization curve is not stored.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.CalibrationParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.ListRender;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.RipJobTag;
import cn.com.galvovex.utilities.ScreenDotShape;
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
import javax.swing.SwingConstants;

public class DTGraphicScreenNodeObj implements DTNodeInterface {
	private Icon screenIcon;

	private JPanel editorPane;
	private Vector childArray; // child array node

	private JPanel renderPane;

	private JTree deviceTree;
	private Framework framework;
	private DeviceSetupPane deviceSetupPane;// 传递framework和deviceTree

	private JLabel halftoneLevelLabel;
	private NumberTextField halftoneLevelField;
	private JLabel halftoneTypeLabel;
	private JComboBox halftoneTypeList;
	/**
	 * False while jbInit builds the controls, so item events fired as entries are added to the
	 * combo box are ignored.
	 */
	private boolean isInit;
	/**
	 * Cleared at the start of updateData and set again only when it completes, so selection
	 * changes made by updateData itself, or made after a failed validation, are not written to
	 * templateParam by the item listener.
	 */
	private boolean isupdate = false;

	public DTGraphicScreenNodeObj(DeviceSetupPane deviceSetupPane) {
		this.deviceSetupPane = deviceSetupPane;
		this.framework = deviceSetupPane.framework;
		this.deviceTree = deviceSetupPane.deviceTree;
		isInit = false;
		isupdate = false;
		// Any exception from building the controls is printed and swallowed; isInit still becomes
		// true afterwards, so the node is created even if some controls were not.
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
		String temp = framework.getResString("TPL.dt.screen");
		return temp;
	}

	public Icon getIcon() {
		return screenIcon;
	}

	public String getNodeName() {
		return "Screen";
	}

	public boolean updateData(boolean isUpdated) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		isupdate = false;
		if (isUpdated) {
			int nHalfToneValue = halftoneLevelField.getIntValue();
			// The bounds match the field limits set in jbInit; for example 200 or 5000 shows the
			// warning and returns false before anything is stored, not even the dot type.
			if (nHalfToneValue < 256 || nHalfToneValue > 4096) {
				DialogPane.showMessageDialog(framework, framework
						.getResString("TPL.screen.halftone.err"), framework
						.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
				return false;
			}

			templateParam.setHalftoneLevels(nHalfToneValue);
			int dottype=halftoneTypeList.getSelectedIndex();
			// dottype is one-based: list index 0 is stored as 1 and index 3 as 4. A shape that
			// conflicts with the curve is not stored and templateParam keeps its previous dottype.
			if (!conflictsWithCurve(dottype, templateParam)) {
				templateParam.setdottype(dottype + 1);
			}
		} else {
			halftoneLevelField.setIntValue(templateParam.getHalftoneLevels());
			// Maps the stored one-based dottype back to a list index, so a stored 3 selects index
			// 2.
			halftoneTypeList.setSelectedIndex(templateParam.getdottype() - 1);
		}
		isupdate = true;
		return true;
	}

	/**
	 * Index groups follow the order entries are added in jbInit: indices 0 and 1 need a
	 * linearization name starting with "dot", indices 2 and 3 one starting with "line", compared
	 * in lower case. For example a curve named "DotGain" allows index 1 but rejects index 2; any
	 * other index, such as -1 for no selection, never conflicts.
	 */
	private boolean conflictsWithCurve(int index, TemplateParam templateParam) {
		String curve = templateParam.getCalibrationParameter().getLinearizationName().toLowerCase();
		return ((index == 2 || index == 3) && !curve.startsWith("line"))
				|| ((index == 0 || index == 1) && !curve.startsWith("dot"));
	}

	public boolean isEnablePrintSetting() {
		return true;

	}

	private void jbInit() throws Exception {
		halftoneLevelLabel = new JLabel();
		halftoneLevelLabel.setText("Halftone levels");

		halftoneLevelField = new NumberTextField();
		halftoneLevelField.setDecimalSupport(false);
		halftoneLevelField.setLimitedSupport(true);
		// Same 256 to 4096 range that updateData checks; the field is disabled here, so the user
		// cannot type a level into it.
		halftoneLevelField.setLimitedValues(256.0f, 4096.0f);
		halftoneLevelField.setEnabled(false);
		halftoneLevelField.setPreferredSize(new Dimension(60, 24));
		halftoneLevelField.setMinimumSize(new Dimension(60, 24));

		// screen dot shape
		halftoneTypeLabel = new JLabel("Screen Dot Shape:");
		halftoneTypeList = new JComboBox();
		// The listener is attached before the entries are added; adding the first entry selects it
		// and fires an item event, which halftoneTypeList_itemStateChanged ignores because isInit
		// is still false.
		halftoneTypeList.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				halftoneTypeList_itemStateChanged(e);
			}
		});
		halftoneTypeList.setBackground(Color.white);
		halftoneTypeList.addItem(new ScreenDotShape(framework
				.getResString("TPL.screen.dotshape.round"), RipJobTag.ScreenDotShapeList[0]));
		halftoneTypeList.addItem(new ScreenDotShape(framework
				.getResString("TPL.screen.dotshape.round2"), RipJobTag.ScreenDotShapeList[1]));
		halftoneTypeList.addItem(new ScreenDotShape(framework
				.getResString("TPL.screen.dotshape.liner"), RipJobTag.ScreenDotShapeList[2]));
		halftoneTypeList.addItem(new ScreenDotShape(framework
				.getResString("TPL.screen.dotshape.liner2"), RipJobTag.ScreenDotShapeList[3]));
		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(halftoneLevelLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		editorPane.add(halftoneLevelField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
		editorPane.add(halftoneTypeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		editorPane.add(halftoneTypeList, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));

		editorPane.setBackground(new Color(237, 237, 237));
		// Replaces the placeholder label texts set above with resource strings and chooses the
		// list renderer.
		setLocalization();
	}

	private void setLocalization() {
		screenIcon = framework.getResIcon("scan16");
		halftoneLevelLabel.setText(framework
				.getResString("TPL.screen.halftonelevel"));
		halftoneTypeLabel.setText(framework.getResString("Word.screenshape"));

		// 加入本地适应
		if (!framework.isMacOSX_Aqua()) {
			halftoneTypeList.setRenderer(new ListRender());
		} else {
			// Only on Mac Aqua with a Japanese locale does the renderer get a fixed 120 by 24 size
			// and top-aligned text; every other case uses a plain ListRender.
			if (framework.isMacOSX_JPN_Locale()) {
				ListRender listRender = new ListRender();
				listRender.setPreferredSize(new Dimension(120, 24));
				listRender.setVerticalAlignment(SwingConstants.TOP);// for Mac
																	// Aqua JDK
				listRender.setVerticalTextPosition(SwingConstants.TOP);
				halftoneTypeList.setRenderer(listRender);
			} else {
				halftoneTypeList.setRenderer(new ListRender());
			}
		}
	}

	void halftoneTypeList_itemStateChanged(ItemEvent e) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		CalibrationParameter calibParam = templateParam
				.getCalibrationParameter();
		String curve = calibParam.getLinearizationName();

		// Acts only on user selections: isInit filters events from construction and isupdate
		// filters those caused by updateData setting the selection.
		if (isInit && isupdate) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				// On a conflict the warning is shown and the method returns, so templateParam
				// keeps its previous dottype.
				if (conflictsWithCurve(halftoneTypeList.getSelectedIndex(), templateParam)) {
					DialogPane
							.showMessageDialog(
									framework,
									framework
											.getResString("TPL.screen.conflictwithcurve"),
									framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
					return;
				}
				int dottype=halftoneTypeList.getSelectedIndex();
				templateParam.setdottype(dottype + 1);
			}
		}
	}
}
