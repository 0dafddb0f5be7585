/*
 * Hosts a DotgainCurvePane above a single OK button in a dialog. setDotGainParameter stores a
 * parameter and has the pane reload its data. showDialog builds the dialog once, centers it on the
 * framework window and returns 0 after OK or Enter, and 1 after Escape or closing the window.
 * Enter and Escape are bound for the whole window through KeyPressedAction, which calls the
 * private OK and cancel handlers. Neither handler writes data back, and updateData(true) does
 * nothing.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DotGainParameter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class DotgainCurveDlg extends JPanel {
	  JDialog parent;
	  private String title;

	  private DotgainCurvePane dotgainCurvePane;
	  
	  private Icon okIcon;

	  private JButton okBtn;
	  
	  DotGainParameter dotGainParameter;
	  Framework framework;
	  /**
	   * Starts at 1 and is changed only by the handlers and the close listener; showDialog does
	   * not reset it, so a showing ended by dispose() alone returns the previous value.
	   */
	  int nReturnFlag;
	  public  DotgainCurveDlg( Framework framework,String strTitle ) {
	    this.title = strTitle;
	    this.framework = framework;
	    nReturnFlag = 1;
	    try {
	      jbInit();
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	    registerPrivateKeyboardActions();
	  }

	  public int showDialog( Component comp ) {
	    // Built on the first call and reused later; the close listener is added only once.
	    if( parent == null ) {
	    	if( framework.isMacOSX_Aqua() ) {
	    		JOptionPane optionPane = new JOptionPane();
	    		parent = optionPane.createDialog(comp, title);
	    	}
	    	else {
	    		parent = DialogPane.createDialog( comp, title, true );
	    	}
	      parent.setContentPane( this );
	      parent.pack();
	      Dimension dSizeParent = framework.getSize();
	      Dimension dSize       = parent.getSize();
	      Point point        	= new Point();
	      // Math.abs keeps the offset positive when the dialog is larger than the frame, so the
	      // dialog is never placed left of or above the frame.
	      point.x 	= framework.getX() + Math.abs( ( dSizeParent.width - dSize.width ) / 2 );
	      point.y	= framework.getY() + Math.abs( ( dSizeParent.height - dSize.height ) / 2 );
	      parent.setLocation( point );
	      parent.setResizable( false );
	      parent.addWindowListener( new WindowAdapter() {
		      public void windowClosing( WindowEvent e ) {
		        parent.dispose();
		        nReturnFlag = 1;
		      }
		    } );
	    }
	  
	    // Enter reaches OK both through this default button and through the key binding registered
	    // in the constructor.
	    parent.getRootPane().setDefaultButton( okBtn );
	    parent.show();
	    return nReturnFlag;
	  }
	  
	  
	  public void dispose() {
	    if(parent != null) {
	      parent.dispose();
	    }
	  }
	  
	  /**
	   * Stores the parameter, then has the pane reload through updateData(false).
	   */
	  public void setDotGainParameter( DotGainParameter dotGainParameter ) {
		  this.dotGainParameter = dotGainParameter;
		  updateData(false);
	  }
	  
	  private void  jbInit() throws Exception {
		okBtn = new JButton();
	    okBtn.setText( "Ok" );
	    okBtn.putClientProperty( "IsRectButton", Boolean.TRUE );
	    okBtn.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent e ) {
		        okBtn_actionPerformed( e );
		      }
		    } );
	    
		// The pane gets a reference to this dialog; it sits at NORTH, with the button row below it
		// in CENTER.
		dotgainCurvePane = new DotgainCurvePane(this);
		
	    JPanel ctrlPane = new JPanel( new FlowLayout(FlowLayout.CENTER ) );
	    ctrlPane.add( okBtn);
		setLayout(new BorderLayout());
		add( dotgainCurvePane, BorderLayout.NORTH);
		add( ctrlPane, BorderLayout.CENTER);
		setLocalization();
	  }
	  
	  private void setLocalization() {
		    okIcon = framework.getResIcon( "ok16" );

		    okBtn.setIcon( okIcon );

		    okBtn.setText( framework.getResString( "Word.ok" ) );
		    
		  }
	  
	  /**
	   * Only the false direction does anything, by delegating to the pane; true is a no-op, and
	   * the result is true either way.
	   */
	  private boolean updateData( boolean isUpdated ){
		  boolean isRet = true;
		  if( !isUpdated ) {
			  dotgainCurvePane.updateData(false);			  
		  }
		  return isRet;
	  }

	  private void okBtn_actionPerformed( ActionEvent e ) {
		nReturnFlag = 0;
		this.dispose();
	  }

	  /**
	   * No button calls this; Escape reaches it through KeyPressedAction.
	   */
	  private void cancelBtn_actionPerformed( ActionEvent e ) {
		nReturnFlag = 1;
		this.dispose();
	  }

	  /**
	   * WHEN_IN_FOCUSED_WINDOW makes both keys act wherever focus is inside the dialog's window,
	   * not only when this panel has focus.
	   */
	  private void registerPrivateKeyboardActions(){

	    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
	    registerKeyboardAction( new KeyPressedAction( this, KeyEvent.VK_ESCAPE ),
	                            escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW );

	    KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
	    registerKeyboardAction( new KeyPressedAction( this, KeyEvent.VK_ENTER ),
	                            enterKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW );
	  }

	  /**
	   * Maps Enter to OK and Escape to cancel for the dialog.
	   */
	  static class KeyPressedAction extends AbstractAction {

	    int m_iKey ;
	    final DotgainCurveDlg dlg;

	    KeyPressedAction(DotgainCurveDlg dlg, int iKey) {
	    	this.dlg = dlg;
	      m_iKey = iKey;
	    }

	    public void actionPerformed(ActionEvent e) {
	      // Both handlers ignore their event argument, so passing null to them is harmless.
	      switch ( m_iKey ) {
	        case (int)KeyEvent.VK_ENTER:
	        	dlg.okBtn_actionPerformed( null );
	          break;
	        case (int)KeyEvent.VK_ESCAPE:
	        	dlg.cancelBtn_actionPerformed( null );
	          break;
	      }
	    }
	  }
	}
