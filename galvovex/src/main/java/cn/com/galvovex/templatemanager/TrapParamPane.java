/*
 * A panel that the template parameter dialog embeds as one of its pages. It keeps the
 * TemplateParam passed in and returns it unchanged from getTemplateParam. The panel shows one
 * fixed-text label at its top left. isInit is false while jbInit builds the panel, becomes true
 * afterwards, and goes back to false whenever setTemplateParam stores a new parameter.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TrapParamPane extends JPanel {

	private JPanel rootPane;

	private JLabel unitsLabel;

	private boolean isInit;

	private Framework framework;

	private TemplateParam templateParam;

	private EditTemplateParamDlg paramDlg;

	public TrapParamPane(EditTemplateParamDlg paramDlg,
			TemplateParam templateParam) {
		this.paramDlg = paramDlg;
		this.framework = paramDlg.framework;
		this.templateParam = templateParam;
		isInit = false;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		isInit = true;
	}

	public TemplateParam getTemplateParam() {
		return this.templateParam;
	}

	public void setTemplateParam(TemplateParam templateParam) {
		this.templateParam = templateParam;
		isInit = false;
	}

	/**
	 * Always returns true; with a false argument it only marks isInit and does not touch
	 * templateParam.
	 */
	boolean updateData(boolean isUpdated) {
		boolean isRet = true;
		if (!isUpdated) {
			isInit = true;
		}
		return isRet;
	}

	private void jbInit() throws Exception {

		rootPane = new JPanel();
		rootPane.setLayout(new GridBagLayout());

		unitsLabel = new JLabel();
		unitsLabel.setText("To be implements");
		// The label occupies grid cell (0,0) anchored WEST with 6-pixel top and left insets, and
		// the grid panel is placed NORTH so it stays at the top.
		rootPane.add(unitsLabel, new GridBagConstraints(/* gridx */0,
				/* gridy */0, /* gridwidth */1, /* gridheight */1,
				/* weightx */0.0, /* weighty */0.0, /* anchor */
				GridBagConstraints.WEST, /* fill */
				GridBagConstraints.NONE, /* insets */new Insets(6, 6, 0, 0),
				/* ipadx */0, /* ipady */0));

		setLayout(new BorderLayout());
		add(rootPane, BorderLayout.NORTH);

		setLocalization();
		// Calling updateData(false) here sets isInit to true before the constructor sets it to
		// true again.
		updateData(false);
	}

	private void setLocalization() {

	}
}
