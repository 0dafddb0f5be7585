package cn.com.galvovex.devicemanager;

import cn.com.galvovex.framework.Framework;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * The basic table of DeviceInfoDlg: one DevcieBasciInfo a row, its name and its value. Heading
 * rows carry an empty value.
 */
class BasicTableModel extends AbstractTableModel {
    private String[] columnNames;

    /**
     * Each element must be a DevcieBasciInfo.
     */
    private LinkedList data;

    private DeviceInfoDlg deviceInfoDlg;

    private Framework framework;

    /**
     * Constructor
     *
     * @param deviceInfoDlg Dialog window
     */
    public BasicTableModel(DeviceInfoDlg deviceInfoDlg) {
        this.deviceInfoDlg = deviceInfoDlg;
        this.framework = deviceInfoDlg.framework;

        String[] columns = {framework.getResString("DM.status.property"),
                framework.getResString("DM.status.value")};
        this.columnNames = columns;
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

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data.size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        if (row >= data.size() || row < 0) {
            return null;
        }
        DevcieBasciInfo basicInfo = (DevcieBasciInfo) data.get(row);
        return col == 0 ? basicInfo.strName : basicInfo.strValue;
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }
}
