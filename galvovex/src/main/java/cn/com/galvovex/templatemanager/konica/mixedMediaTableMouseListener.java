/*
 * Forwards every mouse-button release on the mixed-media table to the owning dialog's
 * onMouseClicked, so the dialog reacts on release rather than on a full click.
 */
package cn.com.galvovex.templatemanager.konica;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// *****************************************************************************
//Comments : Mouse listener
// *****************************************************************************
class mixedMediaTableMouseListener extends MouseAdapter{
	
    private MixedMediaDlg mmDlg;
    
    public mixedMediaTableMouseListener(MixedMediaDlg dlg)
    {
        mmDlg = dlg;
    }
    
    public void mouseReleased(MouseEvent e)
    {
        mmDlg.onMouseClicked();
    }
}
