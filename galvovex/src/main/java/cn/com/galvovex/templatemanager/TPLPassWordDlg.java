/*
 * Dialog for changing a password with three masked fields: old, new and confirm. The caller sets
 * the current password with setPassWord, then calls showDialog; the old field is editable only
 * when a password is already set. OK accepts only if the old entry matches the stored password
 * (null counts as "") and the confirm entry equals the new one. It then stores the new password
 * and returns 0; cancel, Escape or closing the window returns 1. KeyPressedAction makes Enter move
 * through the fields in order, checking each one before moving on.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

public class TPLPassWordDlg extends JPanel {
	JDialog parent;
	
	private String title;
	
	private Icon okIcon;
	
	private Icon cancelIcon;
	
	private JPanel contentPane;
	
	private JLabel oldPassWordLabel;
	private JPasswordField oldPassWordField;
	
	private JLabel newPassWordLabel;
	private JPasswordField newPassWordField;
	
	private JLabel confirmPassWordLabel;
	private JPasswordField confirmPassWordField;
	
	private JButton okBtn;
	private JButton cancelBtn;
	
	/**
	 * Holds the current password before the dialog is shown, and the new one after an accepted OK;
	 * read it back with getPassWord.
	 */
	private String strPassWord;
	
	private Framework framework;
	
	//normal:0, cancel:1
	int nReturnFlag;
	
	public TPLPassWordDlg(Framework framework, String strTitle) {
		this.framework = framework;
		
		title = strTitle;
		nReturnFlag = 1;
	
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must run after jbInit, because it binds keys on contentPane, which jbInit creates.
		registerPrivateKeyboardActions();	
	}
	
	public String getPassWord() {
		return strPassWord;
	}
	
	public void setPassWord(String strPassWord) {
		this.strPassWord = strPassWord;
	}
	
	/**
	 * The dialog is built and centred once and reused. Every call clears all three fields, so
	 * nothing typed earlier survives a reopen.
	 */
	public int showDialog(Component comp) {
		if(parent == null) {
			// On Aqua the dialog comes from JOptionPane.createDialog, and its option-pane content
			// is replaced below by this panel.
			if(framework.isMacOSX_Aqua()) {
				JOptionPane optionPane = new JOptionPane();
				parent = optionPane.createDialog(comp, title);
			}
			else {
				parent = DialogPane.createDialog(comp, title, true);
			}
			parent.setContentPane(this);
			parent.pack();
			
			Dimension dSizeParent = framework.getSize();
			Dimension dSize = parent.getSize();
			Point point = new Point();
			point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
			parent.setLocation(point);
			
			parent.setResizable(false);
			parent.addWindowListener (new WindowAdapter() 
		        {
					public void windowClosing(WindowEvent e) 
					{
						parent.dispose();
						nReturnFlag = 1;
					}
		        }
			);
		}
		
		
		// With no stored password the old field is locked and left empty, and an empty field
		// matches the "" that null is compared as in okBtn_actionPerformed.
		if(strPassWord != null && strPassWord.length() >= 1)
			oldPassWordField.setEditable(true);
		else
			oldPassWordField.setEditable(false);
		oldPassWordField.setText("");
		newPassWordField.setText("");
		confirmPassWordField.setText("");
		parent.getRootPane().setDefaultButton(okBtn);
		parent.show();

		return nReturnFlag;
	}

	public void dispose() {
		if(parent != null)
			parent.dispose();
	}
	
	private void jbInit() throws Exception {
		contentPane = new JPanel();
		
		oldPassWordLabel = new JLabel();
		oldPassWordField = new JPasswordField();
		
		newPassWordLabel = new JLabel();
		newPassWordField = new JPasswordField();
		
		confirmPassWordLabel = new JLabel();
		confirmPassWordField = new JPasswordField();
		
		okBtn = new JButton();
		cancelBtn = new JButton();
		
		okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		
		oldPassWordLabel.setText("Old Password");
		
		okBtn.setText("Ok");
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okBtn_actionPerformed(e);
			}
		});
		
		cancelBtn.setText("Cancel");
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelBtn_actionPerformed(e);
			}
		});
		
		confirmPassWordLabel.setText("Confirm Password");
		newPassWordLabel.setText("New Password");
		
		// Column 0 holds the labels. Column 1 holds the fields, which take all extra width
		// (weightx 1). Row 3 is the button bar spanning both columns, and its weighty of 10
		// absorbs the spare height.
		contentPane.setLayout(new GridBagLayout());
		contentPane.setPreferredSize(new Dimension(340, 164));
		contentPane.add(oldPassWordLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 10, 0, 0), 0, 0));
		contentPane.add(newPassWordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 10, 0, 0), 0, 0));
		contentPane.add(newPassWordField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(14, 6, 0, 12), 0, 0));
		contentPane.add(confirmPassWordField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(14, 6, 0, 12), 0, 0));
		contentPane.add(oldPassWordField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(14, 6, 0, 12), 0, 0));
		contentPane.add(confirmPassWordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 10, 0, 0), 0, 0));
		
		JPanel ctrlPane = new JPanel(new FZFlowLayout(true, 20));
		ctrlPane.add(okBtn);
		ctrlPane.add(cancelBtn);
		contentPane.add(ctrlPane, new GridBagConstraints(
				0, 3, 2, 1, 1.0, 10.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(23, 0, 0, 0), 0, 0));
		
		this.setLayout(new BorderLayout());
		this.add(contentPane, BorderLayout.CENTER);
		setLocalization();
	}
	
	private void setLocalization() {
		okIcon = framework.getResIcon("ok16");
		cancelIcon = framework.getResIcon("cancel16");

		okBtn.setIcon(okIcon);
		cancelBtn.setIcon(cancelIcon);
		
		oldPassWordLabel.setText(framework.getResString("TPL.oldpaswd"));
		newPassWordLabel.setText(framework.getResString("TPL.newpaswd"));
		confirmPassWordLabel.setText(framework.getResString("TPL.newpaswd.confirm"));
		
		okBtn.setText(framework.getResString("Word.ok"));
		cancelBtn.setText(framework.getResString("Word.cancel"));
	}
	
	private void okBtn_actionPerformed(ActionEvent e) {
		// String.valueOf on the char array yields an empty string when the field is blank.
		String strOldPassWord = String.valueOf(oldPassWordField.getPassword());
		// no password set yet counts as an empty one
		if(!strOldPassWord.equals(strPassWord == null ? "" : strPassWord)) {
			DialogPane.showMessageDialog(this, framework.getResString("TPL.paswd.msg1"), framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// An empty new password is accepted when the confirm field is also empty; the stored value
		// then becomes "", and the old field is locked on the next showDialog.
		String strNewPassWord = String.valueOf(newPassWordField.getPassword());
		String strConfirmPassWord = String.valueOf(confirmPassWordField.getPassword());
		if(!strConfirmPassWord.equals(strNewPassWord)) {
			DialogPane.showMessageDialog(this, framework.getResString("TPL.paswd.msg2"), framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The password and the return flag are set only after both checks pass; each failure
		// returns early, leaving the dialog open and the stored password unchanged.
		strPassWord = strNewPassWord;
		nReturnFlag = 0;
		
		dispose();
	}
	
	private void cancelBtn_actionPerformed(ActionEvent e) {
		nReturnFlag = 1;
		dispose();
	}
	
	 /**
	  * WHEN_IN_FOCUSED_WINDOW makes these keys fire wherever focus is inside the dialog window,
	  * not only when contentPane itself has focus.
	  */
	 private void registerPrivateKeyboardActions() {
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		contentPane.registerKeyboardAction(
				new KeyPressedAction(this, KeyEvent.VK_ESCAPE),
				escapeKeyStroke, 
	    		JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		contentPane.registerKeyboardAction(
				new KeyPressedAction(this, KeyEvent.VK_ENTER),
				enterKeyStroke, 
	    		JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

    /** Handles the key pressed actions */
	static class KeyPressedAction extends AbstractAction {
		/**
		 * The dialog whose fields and handlers this action reads and calls; the nested class
		 * reaches its private members directly.
		 */
		final private TPLPassWordDlg dlg;
		int m_iKey;
		
		KeyPressedAction(TPLPassWordDlg dlg, int iKey) {
			this.dlg = dlg;
			m_iKey = iKey;
		}
		
		/**
		 * Enter steps through the fields according to which one has focus. From old, it checks the
		 * old password, then moves to new. From new, it moves to confirm. From confirm, it checks
		 * the match, then runs the OK handler, which checks the old password again. With focus on
		 * Cancel it cancels, and anywhere else it runs OK.
		 */
		public void actionPerformed(ActionEvent e) {
			switch(m_iKey) {
			case KeyEvent.VK_ENTER: {
				if(dlg.oldPassWordField.isFocusOwner()) {
					String strOldPassWord = String.valueOf(dlg.oldPassWordField.getPassword());
					if(!strOldPassWord.equals(dlg.strPassWord == null ? "" : dlg.strPassWord)) {
						// These messages are parented to the framework and shown as warnings;
						// focus is then returned to the field that failed.
						DialogPane.showMessageDialog(dlg.framework, dlg.framework.getResString("TPL.paswd.msg1"), dlg.framework.getResString("Message.Err"), JOptionPane.WARNING_MESSAGE);
						dlg.oldPassWordField.requestFocus();
						return;
					}
					
					dlg.newPassWordField.requestFocus();
				}
				else if(dlg.newPassWordField.isFocusOwner()) {
					dlg.confirmPassWordField.requestFocus();
				}
				else if(dlg.confirmPassWordField.isFocusOwner()) {
					String strNewPassWord = String.valueOf(dlg.newPassWordField.getPassword());
					String strConfirmPassWord = String.valueOf(dlg.confirmPassWordField.getPassword());
					if(!strConfirmPassWord.equals(strNewPassWord)) {
						DialogPane.showMessageDialog(dlg.framework, dlg.framework.getResString("TPL.paswd.msg2"), dlg.framework.getResString("Message.Err"), JOptionPane.WARNING_MESSAGE);
						dlg.confirmPassWordField.requestFocus();
						return;	
					}
					dlg.okBtn_actionPerformed(null);
				}
				else if(dlg.cancelBtn.isFocusOwner())
					dlg.cancelBtn_actionPerformed(null);
				else
					dlg.okBtn_actionPerformed(null);
				break;
			}
			// Escape always cancels, whichever component has focus.
			case KeyEvent.VK_ESCAPE: {
				dlg.cancelBtn_actionPerformed(null);
				break;
			}
			default:
				break;
			}
		}
	}
}
