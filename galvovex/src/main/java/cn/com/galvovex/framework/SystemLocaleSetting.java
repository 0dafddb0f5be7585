/*
 * Tab panel that takes the framework and SystemParameter from the configuration dialog. reset only
 * swaps in a new parameter object. updateData succeeds in both directions without touching any
 * setting.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.SystemParameter;

import javax.swing.JPanel;

public class SystemLocaleSetting extends JPanel {

	private SystemParameter systemParam;
	private Framework framework;
	private boolean isInit;

	public SystemLocaleSetting(SystemCfgDlg systemCfgDlg) {

		framework = systemCfgDlg.framework;
		this.systemParam = systemCfgDlg.systemParam;
		isInit = false;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reset(SystemParameter systemParam) {
		this.systemParam = systemParam;
		isInit = false;
	}

	/**
	 * Returns true for load and save alike, so this panel never halts the dialog's panel chain.
	 */
	public boolean updateData(boolean isUpdated) {
		boolean isRet = false;
		if (isUpdated) {
			isRet = true;

		} else {
			isRet = true;
		}
		return isRet;
	}

	private void jbInit() throws Exception {
		setLocalization();

	}

	private void setLocalization() {
	}
}
