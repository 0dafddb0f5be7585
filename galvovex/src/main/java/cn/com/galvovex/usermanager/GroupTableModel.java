/*
 * Backs a read-only table of user groups, with one row per GroupObject in a linked list that
 * callers reach through getData and fill themselves. Nothing here fires table-change events, so
 * whoever changes the list has to notify the table. There are two columns, whose headers are read
 * from resource strings once, at construction.
 */
package cn.com.galvovex.usermanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.GroupObject;
import cn.com.galvovex.utilities.StatusLabel;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 *  A TableModel holding the user groups.
 */

class GroupTableModel extends AbstractTableModel {
    private String[] columnNames;

    final String columnTypes = "Name";

    private LinkedList data;

    /**
     * A single label is reused for every name cell: each getValueAt call for column 0 overwrites
     * its text and icon, so the returned object reflects only the row asked for most recently.
     */
    protected StatusLabel groupNameStatus;

    private UserManagerPane userManagerPane;

    private Framework framework;

    public GroupTableModel(UserManagerPane userManagerPane) {
        this.userManagerPane = userManagerPane;
        this.framework = userManagerPane.framework;
        groupNameStatus = new StatusLabel();

        columnNames = getColumnNames();
        data = new LinkedList();
    }

    public LinkedList getData() {
        return data;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data.size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * data.get(row) walks the linked list, so lookup cost grows with the row index. Column 0 gives
     * the shared label, column 1 the description string, and any other column null.
     */
    public Object getValueAt(int row, int col) {
        Object obj = null;
        GroupObject groupObject = (GroupObject) data.get(row);

        switch (col) {
        case 0:
            groupNameStatus.setText(groupObject.getGroupName());

            // Only IDs 1, 2 and 3 set an icon. Any other ID clears the icon on the shared label.
            if (groupObject.getGroupID() == 1)
                groupNameStatus.setIcon(framework.getResIcon("admin"));
            else if (groupObject.getGroupID() == 2)
                groupNameStatus.setIcon(framework.getResIcon("oprator"));
            else if (groupObject.getGroupID() == 3)
                groupNameStatus.setIcon(framework.getResIcon("guest"));
            else
                groupNameStatus.setIcon(null);

            obj = groupNameStatus;

            break;

        case 1:
            obj = groupObject.getDescription();

            break;

        default:
            break;
        }

        return obj;
    }

    /**
     * Returns String.class for every column index, because columnTypes is a String.
     */
    public Class getColumnClass(int c) {
        return columnTypes.getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public void setValueAt(Object value, int row, int col) {}

    /**
     * Resolved only once from the constructor, so the headers keep the resource strings that were
     * current then.
     */
    private String[] getColumnNames() {
        String[] columns = {
                framework.getResString("Word.name"),
                framework.getResString("Word.descript") };

        return columns;
    }
}
