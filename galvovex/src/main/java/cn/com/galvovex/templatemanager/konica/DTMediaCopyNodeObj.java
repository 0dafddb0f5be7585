/*
 * Supplies the Copy node of the device setup tree: an editor panel with one spinner for the number
 * of copies, bound to the copies value of the device parameters in the shared templateParam held
 * by deviceSetupPane. updateData(false) loads the stored count into the spinner and
 * updateData(true) writes the spinner value back. Between those calls the spinner's change
 * listener writes each user change at once, gated by the isupdate flag so that the setValue done
 * by updateData is not echoed back.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class DTMediaCopyNodeObj implements DTNodeInterface {
	private Icon copyIcon;

	private JPanel editorPane;
	private Vector childArray; // child array node

	private JPanel renderPane;

	private JTree deviceTree;
	private Framework framework;
	private DeviceSetupPane deviceSetupPane;// 传递framework和deviceTree

	private JLabel copyLb;
	private JSpinner copySpinner;
	private SpinnerNumberModel copyModel;
	private boolean isInit;
	/**
	 * False during updateData and until the first call completes; spinnerchange writes to
	 * templateParam only while it is true.
	 */
	private boolean isupdate = false;

	public DTMediaCopyNodeObj(DeviceSetupPane deviceSetupPane) {
		this.deviceSetupPane = deviceSetupPane;
		this.framework = deviceSetupPane.framework;
		this.deviceTree = deviceSetupPane.deviceTree;
		isInit = false;
		isupdate = false;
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
		String temp = framework.getResString("TPL.dt.copy");
		return temp;
	}

	public Icon getIcon() {
		return copyIcon;
	}

	public String getNodeName() {
		return "Copy";
	}

	public boolean updateData(boolean isUpdated) {
		isupdate = false;
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if (isUpdated) {
			int nCopies = ((Integer) copySpinner.getValue()).intValue();
			templateParam.getDeviceParam().setCopies(nCopies);
		} else {
			int nCopies = templateParam.getDeviceParam().getCopies();
			// Setting the value fires the change listener, but isupdate is false here, so
			// spinnerchange does not write the value straight back.
			copySpinner.setValue(new Integer(nCopies));
		}
		isupdate = true;
		return true;
	}

	public boolean isEnablePrintSetting() {
		return true;
	}

	private void jbInit() throws Exception {
		copyLb = new JLabel();
		copyLb.setText("Copies");

		copyModel = new SpinnerNumberModel();
		copySpinner = new JSpinner(copyModel);
		ChangeListener listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				spinnerchange();
			}
		};
		// Registered before the bounds are set; any change events the model fires while it is
		// configured arrive with isupdate still false and are ignored.
		copySpinner.addChangeListener(listener);
		// Copies range from 1 to 9999 in steps of 1.
		copyModel.setMaximum(new Integer(9999));
		copyModel.setMinimum(new Integer(1));
		copyModel.setStepSize(new Integer(1));
		// Below, the default formatter of the spinner's text field is set to refuse invalid edits,
		// so typed text that does not form a valid value is rejected as it is typed rather than on
		// commit.
		copySpinner.setPreferredSize(new Dimension(70, 24));
		((DefaultFormatter) ((DefaultFormatterFactory) ((JSpinner.NumberEditor) copySpinner
				.getEditor()).getTextField().getFormatterFactory())
				.getDefaultFormatter()).setAllowsInvalid(false);

		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());

		editorPane.add(copyLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));

		editorPane.add(copySpinner, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 20, 0, 0), 0, 0));

		editorPane.setBackground(new Color(237, 237, 237));
		setLocalization();
	}

	private void spinnerchange() {
		if (isupdate) {
			TemplateParam templateParam = deviceSetupPane.templateParam;
			// The no-argument SpinnerNumberModel starts with an Integer value and its bounds and
			// step are Integers, so the cast to Integer holds.
			int nCopies = ((Integer) copySpinner.getValue()).intValue();
			templateParam.getDeviceParam().setCopies(nCopies);
		}
	}

	private void setLocalization() {
		// Replaces the placeholder label text set in jbInit with the resource string.
		copyIcon = framework.getResIcon("mediacopy16");
		copyLb.setText(framework.getResString("TPL.dt.copy.type"));
	}
}
