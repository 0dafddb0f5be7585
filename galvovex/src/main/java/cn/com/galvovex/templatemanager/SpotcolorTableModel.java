package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model of the spot color dialog: one column, one spot color name (a String) per row.
 */
class SpotcolorTableModel extends AbstractTableModel {

	private String[] columnNames;

	private LinkedList data;

	private Framework framework;

	public SpotcolorTableModel(SpotColorDlg spotColorDlg) {
		framework = spotColorDlg.framework;
		columnNames = new String[] { framework.getResString("Word.name") };
		data = new LinkedList();
	}

	/**
	 * Returns the live list. Callers that change it fire the table event themselves.
	 */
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

	public Object getValueAt(int row, int col) {
		return data.get(row);
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
