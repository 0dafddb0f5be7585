package cn.com.galvovex.devicemanager;

import cn.com.galvovex.framework.Framework;

import java.awt.Color;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

class StatusTableModel extends AbstractTableModel {
    private String[] columnNames;

    /**
     * Used only by getColumnClass: column 0 reports String and column 1 reports
     * DevcieStatusProperty, so the table can pick a renderer for the property object.
     */
    final Object[] columnTypes = {"Name", new DevcieStatusProperty("", "", Color.WHITE)};

    /**
     * Each element must be a DevcieStatusProperty; getValueAt casts every row, so any other type
     * added through getData throws ClassCastException.
     */
    private LinkedList data;

    private DeviceStatusDlg deviceStatusDlg;

    private Framework framework;

    /**
     * Constructor
     *
     * @param deviceStatusDlg Dialog window
     */
    public StatusTableModel(DeviceStatusDlg deviceStatusDlg) {
        this.deviceStatusDlg = deviceStatusDlg;
        this.framework = deviceStatusDlg.framework;

        // Must run after framework is assigned, because getColumnNames reads the localized header
        // text from it.
        this.columnNames = this.getColumnNames();
        this.data = new LinkedList();
    }

    /**
     * Get a list of data model
     *
     * @return LinkedList data list
     */
    public LinkedList getData() {
        return this.data;
    }

    /**
     * Override super method to get number of columns in the data model.
     *
     * @return int number of columns
     */
    public int getColumnCount() {
        int nRet = columnNames.length;

        return nRet;
    }

    /**
     * Override super method to get number of rows in the data model
     *
     * @return int number of rows
     */
    public int getRowCount() {
        return data.size();
    }

    /**
     * Override super method to get name of a specified column
     *
     * @param col column number, start at 0
     * @return String name of the column
     */
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * Override super method to get value at a specified position
     *
     * @param row row number, start at 0
     * @param col column number, start at 0.
     * @return Object object that stands for the value, typically String
     */
    public Object getValueAt(int row, int col) {
        // A row outside 0..size-1 yields null rather than an exception.
        if (row >= data.size() || row < 0) {
            return null;
        }
        Object obj = null;
        DevcieStatusProperty statusProperty = (DevcieStatusProperty) data.get(row);
        switch (col) {
        case 0:
            obj = statusProperty.strName;
            break;
        case 1:
            // Column 1 hands back the whole property object, not a string, to match
            // columnTypes[1].
            obj = statusProperty;
            break;
        default:
            break;
        }
        return obj;
    }

    /**
     * Override super method to get the object class of specified column
     *
     * @param c column number, begin with 0
     * @return Class object class
     */
    public Class getColumnClass(int c) {
        // c must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
        return columnTypes[c].getClass();
    }

    /**
     * Override super method to indicate whether a cell in the table is editable or not.
     * Always return false in the inherited class.
     *
     * @param row not used
     * @param col not used
     * @return boolean if editable
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Override super method to set value, do nothing in this class.
     *
     * @param value not used
     * @param row   not used
     * @param col   not used
     */
    public void setValueAt(Object value, int row, int col) {
    }

    /**
     * Get column names array
     *
     * @return String[] column names array
     */
    private String[] getColumnNames() {
        String[] columns = {framework.getResString("DM.status.property"),
                framework.getResString("DM.status.value")};
        return columns;
    }
}
