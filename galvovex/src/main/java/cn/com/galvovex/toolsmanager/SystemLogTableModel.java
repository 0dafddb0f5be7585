/*
 * Read-only Swing table model over a LinkedList of LogSystemObject rows, with five columns: index,
 * type, time, module and message. SystemLogPane changes the list returned by getData directly and
 * then fires the change event itself; the model only reads the list. Column headers, type icons
 * and type labels come from Framework resources and are loaded once in the constructor.
 */
package cn.com.galvovex.toolsmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.LogSystemObject;
import cn.com.galvovex.utilities.StatusLabel;

import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

public class SystemLogTableModel extends AbstractTableModel {
	private String[] columnNames;

	private String columnTypes = "PageNumber";

	private Icon normalIcon;

	private Icon warningIcon;

	private Icon errorIcon;

	private Icon criticalIcon;

	private String strNormal;

	private String strWarning;

	private String strError;

	private String strCritical;

	/**
	 * One label is reused for every type cell and refilled on each getValueAt call, so anything
	 * holding the returned object sees only the most recently requested row.
	 */
	protected StatusLabel jobStatus;

	/**
	 * Rows in display order, shared with SystemLogPane through getData.
	 */
	private LinkedList data;

	private Framework framework;

	public SystemLogTableModel(Framework framework) {
		super();

		this.framework = framework;

		columnNames = getColumnNames();

		normalIcon = framework.getResIcon("normal16");
		warningIcon = framework.getResIcon("warning16");
		errorIcon = framework.getResIcon("error16");
		criticalIcon = framework.getResIcon("critical16");
		strNormal = framework.getResString("Word.normal");
		strWarning = framework.getResString("Word.warning");
		strError = framework.getResString("Word.err");
		strCritical = framework.getResString("Word.critical");
		jobStatus = new StatusLabel();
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
	 * Column 1 yields the shared StatusLabel, with type codes 0 to 3 mapped to normal, warning,
	 * error and critical; any other code displays as normal. Columns outside 0 to 4 yield null.
	 */
	public Object getValueAt(int row, int col) {
		Object obj = null;

		LogSystemObject logSystemObject = (LogSystemObject) data.get(row);
		switch (col) {
		case 0: // Number index
			obj = String.valueOf(logSystemObject.getNumberIndex());
			break;
		case 1: // Type
			int nType = logSystemObject.getType();
			switch (nType) {
			case 0: // Normal
				jobStatus.setIcon(normalIcon);
				jobStatus.setText(strNormal);
				break;
			case 1: // Warning
				jobStatus.setIcon(warningIcon);
				jobStatus.setText(strWarning);
				break;
			case 2: // Error
				jobStatus.setIcon(errorIcon);
				jobStatus.setText(strError);
				break;
			case 3: // Critical
				jobStatus.setIcon(criticalIcon);
				jobStatus.setText(strCritical);
				break;
			default:
				jobStatus.setIcon(normalIcon);
				jobStatus.setText(strNormal);
				break;
			}

			obj = jobStatus;
			break;
		case 2: // Time
			obj = logSystemObject.getTime();
			break;
		case 3: // Module
			obj = logSystemObject.getModule();
			break;
		case 4: // Message
			obj = logSystemObject.getDescription();
			break;
		}

		return obj;
	}

	/**
	 * Returns String.class for every column, including the type column whose value is a
	 * StatusLabel.
	 */
	public Class getColumnClass(int c) {
		return columnTypes.getClass();
	}

	public boolean isCellEditable(int row, int col) {
		boolean bRet = false;

		return bRet;
	}

	public void setValueAt(Object value, int row, int col) {
	}

	/**
	 * Builds a new array of five resource strings on each call; the constructor caches one, and
	 * SystemLogPane uses its length to size the columns.
	 */
	String[] getColumnNames() {
		String[] columns = { framework.getResString("TM.systemlog.table.nameindex"),
				framework.getResString("TM.systemlog.table.type"), framework.getResString("TM.systemlog.table.time"),
				framework.getResString("TM.systemlog.table.module"), framework.getResString("TM.systemlog.table.msg") };

		return columns;
	}

}
