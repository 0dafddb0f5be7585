package cn.com.galvovex.templatemanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ColorProfileDlg$16 extends WindowAdapter {

	final ColorProfileDlg dlg;
	
	ColorProfileDlg$16(ColorProfileDlg dlg) {
		this.dlg = dlg;
	}
	/**
	 * Closing the window reports the cancel result, flag 1.
	 */
	public void windowClosing(WindowEvent e) {
	      dlg.parent.dispose();
	      dlg.nRetruncolorFlag = 1;
	    }
	  }
