/*
 * Window listener that showDialog registers once on the color profile window; on closing, it
 * disposes that window and leaves flag 1.
 */
package cn.com.galvovex.templatemanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ColorProfileDlgCloseListener extends WindowAdapter {

	final ColorProfileDlg dlg;
	
	ColorProfileDlgCloseListener(ColorProfileDlg dlg) {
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
