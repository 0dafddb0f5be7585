/*
 * Modal system-settings dialog with OK and Cancel buttons below the basic settings panel. The
 * constructor builds the three setting panels, loads the SystemParameter into them and binds
 * Escape and Enter. showDialog creates the JDialog once, blocks while it is shown, and returns 0
 * after OK or 1 after Cancel, Escape or closing the window. OK writes the controls back into the
 * parameter object and keeps the dialog open if a panel or the temp-path check fails.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.FileTools;
import cn.com.galvovex.utilities.SystemParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public class SystemCfgDlg extends JPanel {
	private JDialog parent;
	private String strTitle;

	private JPanel controlPane;
	private javax.swing.Icon sysPathIcon;
	private javax.swing.Icon languageIcon;
	private javax.swing.Icon jobSetIcon;
	private javax.swing.Icon portIcon;
	private javax.swing.Icon helpIcon;
	private javax.swing.Icon okIcon;
	private javax.swing.Icon cancleIcon;

	private JButton okBtn;
	private JButton cancelBtn;

	private JTabbedPane paramTab;
	private SystemBasicSetting systemBasicSetting;
	private SystemLocaleSetting systemLocaleSetting;
	private SystemAdvancedSetting systemAdvancedSetting;

	/**
	 * Set to 0 by a successful OK and to 1 by cancel; it keeps its last value between showings.
	 */
	private int nReturnFlag;

	/**
	 * Package-visible, like framework, so the setting panels can read both in their constructors.
	 */
	SystemParameter systemParam;
	Framework framework;

	public SystemCfgDlg(Framework framework, String strTitle,
			SystemParameter systemParam) {
		this.framework = framework;
		this.strTitle = strTitle;
		this.systemParam = systemParam;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		registerPrivateKeyboardActions();
	}

	public int showDialog() {
		if (parent == null) {
			// JOptionPane.createDialog yields a modal dialog; elsewhere the third constructor
			// argument makes it modal. Either way, show blocks until the dialog is disposed.
			if (framework.isMacOSX_Aqua()) {
				JOptionPane optionPane = new JOptionPane();
				parent = optionPane.createDialog(framework, strTitle);
			} else {
				parent = new JDialog(framework, strTitle, true);
			}

			// Replacing the content pane leaves only this panel. pack then sizes the dialog to it
			// before centering.
			parent.setContentPane(this);
			parent.pack();

			Dimension dSizeParent = framework.getSize();
			Dimension dSize = parent.getSize();
			Point point = new Point();
			// Offsets from the frame's position by half the size difference. Frame 800x600 with
			// dialog 300x200 gives (250, 200); abs keeps a larger dialog at positive coordinates.
			point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
			parent.setLocation(point);

			parent.setResizable(false);
			// Closing the window goes through the cancel path, so showDialog returns 1.
			parent.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					cancelBtn_actionPerformed(null);
				}
			});
		}
		parent.getRootPane().setDefaultButton(okBtn);
		// Blocks until OK or Cancel disposes the dialog. Later calls reuse the same dialog.
		parent.show();

		return nReturnFlag;
	}

	public void dispose() {
		if (parent != null) {
			parent.dispose();
		}
	}

	/**
	 * Retargets every panel to the new parameter object and reloads the controls from it.
	 */
	public void reset(SystemParameter systemParam) {
		this.systemParam = systemParam;
		systemBasicSetting.reset(systemParam);
		systemLocaleSetting.reset(systemParam);
		systemAdvancedSetting.reset(systemParam);

		updateData(false);
	}

	private void okBtn_actionPerformed(ActionEvent e) {
		// On failure the dialog stays open, and values copied before the failing step remain in
		// systemParam.
		if (!updateData(true)) {
			return;
		}

		nReturnFlag = 0;
		dispose();
	}

	void cancelBtn_actionPerformed(ActionEvent e) {
		nReturnFlag = 1;
		dispose();
	}

	/**
	 * Resets every panel to the current systemParam first, so they all read and write the same
	 * object.
	 */
	private boolean updateData(boolean isUpdated) {
		boolean isRet = false;
		systemBasicSetting.reset(systemParam);
		systemLocaleSetting.reset(systemParam);
		systemAdvancedSetting.reset(systemParam);

		if (isUpdated) {
			// Panels run in the order basic, locale, advanced, and a false result skips the
			// remaining ones.
			isRet = systemBasicSetting.updateData(isUpdated);
			if (isRet) {
				isRet = systemLocaleSetting.updateData(isUpdated);
			}
			if (isRet) {
				isRet = systemAdvancedSetting.updateData(isUpdated);
			}

			// Checked only when saving, and after the panels have written their values. A rejected
			// temp path fails the whole save even when every panel succeeded.
			String strTemp = systemParam.getTempPath();
			if (!FileTools.isDirectoryCreated(strTemp)) {
				return false;
			}

		} else {
			isRet = systemBasicSetting.updateData(isUpdated);
			if (isRet) {
				isRet = systemLocaleSetting.updateData(isUpdated);
			}
			if (isRet) {
				isRet = systemAdvancedSetting.updateData(isUpdated);
			}
		}

		return isRet;
	}

	private void jbInit() throws Exception {
		okBtn = new JButton();
		okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		okBtn.setText("Ok");

		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okBtn_actionPerformed(e);
			}
		});

		cancelBtn = new JButton();
		cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		cancelBtn.setText("Cancel");
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelBtn_actionPerformed(e);
			}
		});

		// Created after the constructor has set framework and systemParam, which each panel reads
		// from this dialog.
		systemBasicSetting = new SystemBasicSetting(this);
		systemLocaleSetting = new SystemLocaleSetting(this);
		systemAdvancedSetting = new SystemAdvancedSetting(this);

		// Only the basic panel is placed in the layout; off Aqua it gets a fixed 470x145 preferred
		// size.
		if (!framework.isMacOSX_Aqua()) {
			systemBasicSetting.setPreferredSize(new Dimension(470, 145));
		}

		controlPane = new JPanel();

		controlPane.add(okBtn);
		controlPane.add(cancelBtn);

		setLayout(new BorderLayout());
		add(systemBasicSetting, BorderLayout.CENTER);
		add(controlPane, BorderLayout.SOUTH);

		// Loads the stored values into the new controls before the dialog is first shown.
		updateData(false);
		setLocalization();
	}

	private void setLocalization() {
		// Replaces the literal Ok and Cancel captions with resource strings and adds icons.
		okIcon = framework.getResIcon("ok16");
		cancleIcon = framework.getResIcon("cancel16");

		okBtn.setIcon(okIcon);
		cancelBtn.setIcon(cancleIcon);

		okBtn.setText(framework.getResString("Word.ok"));
		cancelBtn.setText(framework.getResString("Word.cancel"));
	}

	private void registerPrivateKeyboardActions() {
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
				0, false);
		// WHEN_IN_FOCUSED_WINDOW makes both keys work whichever component in the dialog has focus.
		this.registerKeyboardAction(new KeyPressedAction(this,
				KeyEvent.VK_ESCAPE), escapeKeyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
				false);
		this.registerKeyboardAction(
				new KeyPressedAction(this, KeyEvent.VK_ENTER), enterKeyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Static, so it reaches the dialog's private handlers through the explicit reference it holds.
	 */
	static class KeyPressedAction extends AbstractAction {
		int m_iKey;
		final SystemCfgDlg dialog;

		KeyPressedAction(SystemCfgDlg dlg, int iKey) {
			dialog = dlg;
			m_iKey = iKey;
		}

		public void actionPerformed(ActionEvent e) {
			switch (m_iKey) {
			case KeyEvent.VK_ESCAPE:
				dialog.cancelBtn_actionPerformed(null);
				break;
			case KeyEvent.VK_ENTER:
				// Enter on a focused Cancel button cancels; anywhere else it acts as OK.
				if (dialog.cancelBtn.isFocusOwner())
					dialog.cancelBtn_actionPerformed(null);
				else
					dialog.okBtn_actionPerformed(null);
				break;
			}
		}
	}
}
