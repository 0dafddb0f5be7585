/*
 * Table model that shows the UserObject list held in data as three read-only columns: an icon
 * label with the user name, the group name, and whether the account is one of the three built-in
 * ones. getData returns the list itself, which UserPropertyDlg scans for duplicate names. Column
 * headers come from resource strings fetched once, in the constructor.
 */
package cn.com.galvovex.usermanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.StatusLabel;
import cn.com.galvovex.utilities.UserObject;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

class UserTableModel extends AbstractTableModel 
{
    private String[] columnNames;
    final String columnTypes = "Name";
	private LinkedList data;         
	/**
	 * A single label reused for every column-0 cell; each getValueAt call for column 0 overwrites
	 * its text and icon.
	 */
	protected StatusLabel userNameStatus;
	private UserManagerPane userManagerPane;
	private Framework framework;
	
	//========================= constructor =========================
    public UserTableModel(UserManagerPane userManagerPane) 
    {
        this.userManagerPane = userManagerPane;
        framework = userManagerPane.framework;
	    userNameStatus = new StatusLabel();
	    // Must come after framework is assigned, because getColumnNames reads resource strings
	    // through it.
	    columnNames = getColumnNames();
		data = new LinkedList();
    }
    
	//========================= getData() =========================
	public LinkedList getData()
	{
		return data;
	}
	
    //========================= getColumnCount() =========================
    public int getColumnCount() 
    {
        return columnNames.length;
    }
    
    //========================= getRowCount() =========================
    public int getRowCount() 
    {
        return data.size();
    }

    //========================= getColumnName() =========================
    public String getColumnName(int col) 
    {
        return columnNames[col];
    }

    //========================= getValueAt() =========================
    public Object getValueAt(int row, int col) 
    {
        Object obj = null;
        // Rows map by position into the list, so row 0 is the first UserObject.
        UserObject userObject = (UserObject)data.get(row);
	    switch(col)
	    {
		    case 0:
                userNameStatus.setText(userObject.getUserName());
                long lIDtemp = userObject.getGroupID();
                // Group 1 gets the "admin" icon, 2 gets "oprator", and any other ID gets "guest".
                if(lIDtemp == 1)
                    userNameStatus.setIcon(framework.getResIcon("admin"));
                else if(lIDtemp == 2)
                    userNameStatus.setIcon(framework.getResIcon("oprator"));
                else
                    userNameStatus.setIcon(framework.getResIcon("guest"));
                obj = userNameStatus;
		        break;
		    // Uses fixed English group names rather than resource strings; IDs other than 1 and 2
		    // show as "Guests".
		    case 1:
		        long lID = userObject.getGroupID();
		        if(lID == 1)
		            obj = "Administrators";
		        else if(lID == 2)
		            obj = "Operators";
		        else
		            obj = "Guests";
                break;
	        // Marks the three built-in account names as system accounts and every other name as a
	        // user account; other column numbers return null.
	        case 2:
	            String strName = userObject.getUserName();
	            if(strName.equals("Administrator") || strName.equals("Operator") || strName.equals("Guest"))
	                obj = framework.getResString("Word.system");
	            else
	                obj = framework.getResString("Word.user");
	    }
        return obj;
    }

    //========================= getColumnClass() =========================
    public Class getColumnClass(int c) 
    {
        // Reports String.class for every column, because columnTypes is a String, even though
        // column 0 returns a StatusLabel.
        return columnTypes.getClass();
	}
    
    //========================= isCellEditable() =========================
    public boolean isCellEditable(int row, int col) 
    {
	    // No cell can be edited; users are changed through UserPropertyDlg instead.
	    return false;
    }

    //========================= setValueAt() =========================
    public void setValueAt(Object value, int row, int col) 
    {
	    ;
    }

    //========================= getColumnNames() =========================
    private String[] getColumnNames()
    {
        String[] columns = new String[]{framework.getResString("Word.name"), 
                                        framework.getResString("Word.group"), 
                                        framework.getResString("Word.owner")};
        return columns;
    }

}
