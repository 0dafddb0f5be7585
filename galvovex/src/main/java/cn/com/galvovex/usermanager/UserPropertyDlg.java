/*
 * Presents a modal form for a user's name, password and group, copying a UserObject into the
 * fields and validating edits back into it. updateData(false) fills the fields from the object set
 * with setUserObject. showDialog then blocks until OK, Cancel, Escape, Enter or the window's close
 * button disposes the dialog, and returns nReturnFlag, which is 0 for accepted and 1 for
 * cancelled. OK runs updateData(true), which writes to the UserObject only after every check
 * passes, including a duplicate-name scan of the UserManagerPane's table data. The combo box order
 * ties indexes 0, 1 and 2 to group IDs 1, 2 and 3.
 */
package cn.com.galvovex.usermanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseJobTag;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.UserObject;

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
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class UserPropertyDlg extends JPanel 
{
    /**
     * Created on the first showDialog call and reused by later calls; dispose() hides it, and a
     * later showDialog shows it again.
     */
    JDialog parent;
    private String strTitle;
    
    private Framework framework;
    private UserManagerPane userManagerPane;
    
    private JPanel contentPane;
    
    private JLabel userLb;
    private JTextField userTF;
    
    private JLabel passwrdLb;
    private JPasswordField passwrdTF;

    private JLabel groupLb;
    private JComboBox groupList;
    
    private JPanel actionPane;
    private JButton okBtn;
    private JButton cancelBtn;

    private UserObject userObject;
    
    /**
     * Name loaded by updateData(false); in edit mode isItemExist lets the user keep this name
     * without it counting as a duplicate.
     */
    private String strOrignalName;
    /**
     * When false, every name already in the table is a duplicate, including the one loaded into
     * the form.
     */
    private boolean isEdit;
    int nReturnFlag; //0 ok;1 cancel
    
    //========================= constructor =========================
    public UserPropertyDlg(UserManagerPane userManagerPane, String strTitle)
    {
        this.userManagerPane = userManagerPane;
        this.framework = userManagerPane.framework;
        this.strTitle = strTitle;

        // Starts at 1 so that closing the dialog without a successful OK reports cancel.
        nReturnFlag = 1;
        userObject = new UserObject();
        isEdit = false;
        strOrignalName = "";
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        //quit & enter key eventProperty
        registerPrivateKeyboardActions();
    }

    public void setTitle(String strTitle)
    {
        this.strTitle = strTitle;
    }
    
    public void setEdit(boolean isEdit)
    {
        this.isEdit = isEdit;
    }
    
    /**
     * Builds and centers the dialog only once, then refreshes the title and default button on
     * every call.
     */
    public int showDialog(){
      if(parent == null)
      {
          // On the Aqua look and feel, JOptionPane.createDialog supplies a modal dialog, whose
          // content is replaced by this panel just below.
          if(framework.isMacOSX_Aqua()){
              JOptionPane optionPane = new JOptionPane();
              parent = optionPane.createDialog(framework,strTitle);
          }else{
              parent = new JDialog(framework,strTitle,true);
          }
          parent.setContentPane(this);
          parent.pack();
           
          //center the dialog on the framework's size
          Dimension dSizeParent = new Dimension();
          framework.getSize(dSizeParent);
          Dimension dSize = parent.getSize();
          
          Point point = new Point();
          // Halved sizes offset the frame's position; Math.abs keeps both coordinates non-negative when
          // the dialog is larger. Example: a 800x600 frame and a 300x200 dialog give (250,200); an
          // 900-wide dialog in that frame gives |(-100)/2| = 50.
          point.x = framework.getX() + Math.abs((dSizeParent.width-dSize.width)/2);
          point.y = framework.getY() + Math.abs((dSizeParent.height-dSize.height)/2);
          parent.setLocation(point);
          parent.setResizable(false);
          // The window's close button counts as a cancel.
          parent.addWindowListener(new WindowAdapter(){
                public void windowClosing(WindowEvent e)
                {
                    parent.dispose();
                    nReturnFlag = 1;
                }
            });
      } 
      parent.setTitle(strTitle);
      // Makes Enter press OK through the root pane when no key binding of this panel consumes it
      // first.
      parent.getRootPane().setDefaultButton(okBtn);
      // show() on a modal dialog blocks until dispose() is called, so nReturnFlag is read only
      // after OK or cancel has set it.
      parent.show();
      
      return nReturnFlag;
    }

    /**
     * Ending the modal dialog lets the blocked showDialog call return.
     */
    public void dispose()
    {
        if(parent != null)
		parent.dispose();
	}
	
	void setUserObject(UserObject userObject)
	{
	    this.userObject = userObject;
	}
	
	UserObject getUserObject()
	{
	    return userObject;
	}
	
	/**
	 * With false, copies the UserObject into the widgets and always returns true; with true,
	 * validates the widgets and copies them back.
	 */
	boolean updateData(boolean isUpdate)
	{
	    boolean isRet = true;
	    if(!isUpdate)
	    {
	        String strUserName = userObject.getUserName();
	        strOrignalName = strUserName;
  	        //TextField
		    userTF.setText(strUserName);
	        //PasswordField
		    passwrdTF.setText(userObject.getPassword());
		    //ComboBox
		    long lGroupID = userObject.getGroupID();
		    // Group ID 1 selects index 0 and 2 selects index 1; any other ID, such as 3 or 0,
		    // selects index 2.
		    int nIndex = 2;
		    if(lGroupID == 1)
		        nIndex = 0;
		    else if(lGroupID == 2)
		        nIndex = 1;
		    else
		        nIndex = 2;
		    groupList.setSelectedIndex(nIndex);
		    // The three built-in accounts may change only their password; the name and group
		    // fields are disabled for them.
		    if(strUserName.equals("Administrator") || strUserName.equals("Operator") || strUserName.equals("Guest"))
		    {
		        userTF.setEnabled(false);
            	groupList.setEnabled(false);
		    }
		    else
		    {
		        userTF.setEnabled(true);
            	groupList.setEnabled(true);
		    }
	    }
	    else
	    {
	        String strUserName = userTF.getText();
	        String strPasswrd = new String(passwrdTF.getPassword());
		    int nIndex = groupList.getSelectedIndex();
		    
		    // The checks run in order, and the first failure shows one error message and returns
		    // false, leaving the UserObject unchanged.
		    if(strUserName.length() == 0)
		    {
		        StringBuffer strBuf = new StringBuffer();
		        strBuf.append(framework.getResString("UserDlg.username"))
		                   .append("  ")
		                   .append(framework.getResString("Word.emptychar"));
		        DialogPane.showMessageDialog(framework,
		                                      strBuf.toString(),
		                                      framework.getResString("Message.Err"),
		                                      JOptionPane.OK_OPTION);
		        return false;
		    }
		    // Lengths of 20 or more are rejected, so a name may have at most 19 characters; a
		    // 20-character name fails here.
		    if(strUserName.length() >= 20)
		    {
		        StringBuffer strBuf = new StringBuffer();
		        strBuf.append(framework.getResString("UserDlg.username"))
		                   .append("  ")
		                   .append(framework.getResString("Word.above20char"));
		        DialogPane.showMessageDialog(framework,
		                                      strBuf.toString(),
		                                      framework.getResString("Message.Err"),
		                                      JOptionPane.OK_OPTION);
		        return false;
		    }
		    if(strPasswrd.length() >= 20)
		    {
		        StringBuffer strBuf = new StringBuffer();
		        strBuf.append(framework.getResString("UserDlg.passwrd"))
		                   .append("  ")
		                   .append(framework.getResString("Word.above20char"));
		        DialogPane.showMessageDialog(framework,
		                                      strBuf.toString(),
		                                      framework.getResString("Message.Err"),
		                                      JOptionPane.OK_OPTION);
		        return false;
		    }

		    // The name is rejected whenever BaseJobTag.isValidNumberString returns false for it;
		    // the password gets the same check below.
		    if(!BaseJobTag.isValidNumberString(strUserName))
		    {
		        StringBuffer strBuf = new StringBuffer();
		        strBuf.append(framework.getResString("UserDlg.username"))
		                   .append("  ")
		                   .append(framework.getResString("Word.validchar"));
		        DialogPane.showMessageDialog(framework,
		                                      strBuf.toString(),
		                                      framework.getResString("Message.Err"),
		                                      JOptionPane.OK_OPTION);
		        return false;
		    }
		    
		    if(!BaseJobTag.isValidNumberString(strPasswrd))
		    {
		        StringBuffer strBuf = new StringBuffer();
		        strBuf.append(framework.getResString("UserDlg.passwrd"))
		                   .append("  ")
		                   .append(framework.getResString("Word.validchar"));
		        
		        DialogPane.showMessageDialog(framework,
		                                      strBuf.toString(),
		                                      framework.getResString("Message.Err"),
		                                      JOptionPane.OK_OPTION);
		        return false;
		    }
		    
		    // Checked last, after the format checks have passed.
		    if(isItemExist(strUserName))
		    {
		        DialogPane.showMessageDialog(framework,
                                             framework.getResString("Table.nameExist"),
                                             framework.getResString("Message.Err"),
                                             JOptionPane.OK_OPTION);
	            return false;
		    }
			
		    // Reached only when all checks pass, so the UserObject is never left partly updated.
		    userObject.setUserName(strUserName);
		    userObject.setPassword(strPasswrd);
		    
		    // The inverse of the mapping used on load: index 1 stores group ID 2. An index of -1
		    // (no selection) leaves the group ID as it was.
		    switch(nIndex)
		    {
		    case 0:
		        userObject.setGroupID(1);
		        break;
		    case 1:
		        userObject.setGroupID(2);
		        break;
		    case 2:
		        userObject.setGroupID(3);
		        break;
		    default:
		        break;
		    }
	    }
	    return isRet;
	}
	
	/**
	 * Returns true when any row already uses this exact, case-sensitive name. For example, editing
	 * "bob" and keeping "bob" returns false early, while adding "bob" when "bob" is listed returns
	 * true.
	 */
	boolean isItemExist(String strItemName)
	{
	    boolean isRet = false;
	    if(isEdit && strOrignalName.equals(strItemName))
	        return false;
	    // The table model's own list, so the check sees the rows currently shown.
	    LinkedList list = userManagerPane.getUserTableModel().getData();
		for(int i = 0; i < list.size(); i++)
		{
			UserObject userObject = (UserObject)list.get(i);
			if( userObject.getUserName().equals(strItemName) )
			{
				isRet = true;
				break;
			}
		}
		return isRet;
	}
	
    //========================= jbInit =========================
    private void jbInit() throws Exception
    {  
		//Set components 
		contentPane = new JPanel(new GridBagLayout());
		// The fixed label and button texts here are replaced by resource strings in
		// setLocalization.
		userLb = new JLabel();
		userLb.setText("UserName");
		userTF = new JTextField();
		userTF.setText("");
		userTF.setPreferredSize(new Dimension(200,24));
		
		passwrdLb = new JLabel();
		passwrdLb.setText("Password");
		passwrdTF = new JPasswordField();
		passwrdTF.setText("");
		passwrdTF.setPreferredSize(new Dimension(200,24));
		
		groupLb = new JLabel();
		groupLb.setText("Group");
		groupList = new JComboBox();
		groupList.setPreferredSize(new Dimension(200,24));
		// This item order must match the index-to-group mapping in updateData.
		groupList.addItem("Administrators");
        groupList.addItem("Operators");
        groupList.addItem("Guests");
        
        contentPane.add(userLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(8,8,0,8), 0, 0));
		contentPane.add(userTF, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(8,8,0,8), 0, 0));
		contentPane.add(passwrdLb, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(8,8,0,8), 0, 0));
		contentPane.add(passwrdTF, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(8,8,0,8), 0, 0));
		
		contentPane.add(groupLb, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(8,8,10,8), 0, 0));
		contentPane.add(groupList, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
            new Insets(8,8,10,8), 0, 0));
		
		actionPane = new JPanel(new FZFlowLayout(true,10));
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
        actionPane.add(okBtn,null);
        actionPane.add(cancelBtn,null);
		
		//Set layout for panel 
		this.setLayout(new GridBagLayout());
		this.add(contentPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(6,8,0,0), 0, 0));
		this.add(actionPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
            ,new Insets(0,8,8,0), 0, 0));  
		// Runs last because it sets icons and text on components created above.
		setLocalization();  
    }

    private void setLocalization()
    {
        Icon okIcon = framework.getResIcon("ok16");
        Icon cancelIcon = framework.getResIcon("cancel16");
        okBtn.setIcon(okIcon);
        cancelBtn.setIcon(cancelIcon);
        
        okBtn.setText(framework.getResString("Word.ok"));
        cancelBtn.setText(framework.getResString("Word.cancel"));
        userLb.setText(framework.getResString("UserDlg.username"));
        passwrdLb.setText(framework.getResString("UserDlg.passwrd"));
		groupLb.setText(framework.getResString("UserDlg.groupname"));
    }
    
    private void okBtn_actionPerformed(ActionEvent e)
    {
        // Invalid input leaves the dialog open so the user can correct it.
        if(!updateData(true))
	    {
            return;
	    }
	    
		// Set before dispose so that the unblocked showDialog returns 0.
		nReturnFlag = 0;
        dispose();
    }
    
    //========================= cancelBtn_actionPerformed() =========================
    /*
      Close this dialog
     */
    void cancelBtn_actionPerformed(ActionEvent e)
    {
        // Also reached from the Escape key binding and, when Cancel has focus, from Enter.
        nReturnFlag = 1;
        dispose();
    }


    
    private void registerPrivateKeyboardActions()
    {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes both keys work while focus is on any field or
        // button inside this panel.
        this.registerKeyboardAction(new UserPropertyDlg.KeyPressedAction(this,KeyEvent.VK_ESCAPE), escapeKeyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        this.registerKeyboardAction(new UserPropertyDlg.KeyPressedAction(this,KeyEvent.VK_ENTER), enterKeyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    }

    /**
     * Maps one registered key to the dialog's cancel or OK handler; each instance holds a single
     * key code.
     */
    static class KeyPressedAction extends AbstractAction 
    {
        int key;
        final UserPropertyDlg dlg;

        KeyPressedAction(UserPropertyDlg dlg, int iKey) 
        {
            this.dlg = dlg;
            key = iKey;
        }
        
        public void actionPerformed(ActionEvent e) 
        {
            switch(key)
            {
            case KeyEvent.VK_ESCAPE:
                dlg.cancelBtn_actionPerformed(null);
                break;
            case KeyEvent.VK_ENTER:
                // Enter on a focused Cancel button cancels instead of submitting.
                if(dlg.cancelBtn.isFocusOwner())
                    dlg.cancelBtn_actionPerformed(null);
                else
                    dlg.okBtn_actionPerformed(null);
                break;
            }
        }
    }
}
