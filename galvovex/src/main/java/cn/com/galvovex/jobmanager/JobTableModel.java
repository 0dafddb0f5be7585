/*
 * Read-only two-column table model that lists jobs by name and page count, with header text looked
 * up in the framework's resource strings when the model is built.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

class JobTableModel extends AbstractTableModel
{
	private String[] columnNames;
	private Object[] columnTypes =
		{"JobName", "PageNumber" };
	private LinkedList data;
	private Framework framework;

	public JobTableModel(Framework framework)
	{
		this.framework = framework;
		columnNames = getColumnNames();
		data = new LinkedList();
	}

	/**
	 * Returns the live row list. Callers that change it must fire the table-change events
	 * themselves, since nothing here does.
	 */
	public LinkedList getData()
	{
		return data;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return data.size();
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public Object getValueAt(int row, int col)
	{
		Object obj = null;
		// Rows must be BaseSimpleJob instances; a column other than 0 or 1 gives null.
		BaseSimpleJob job = (BaseSimpleJob) data.get(row);
		switch (col)
		{
		case 0:
			obj = job.getJobName();
			break;
		case 1:
			obj = String.valueOf(job.getPageNumber());
			break;
		};
		return obj;
	}

	/**
	 * Both columnTypes entries are strings, so every column reports String.class.
	 */
	public Class getColumnClass(int c)
	{
		return columnTypes[c].getClass();
	}

	public boolean isCellEditable(int row, int col)
	{
		boolean bRet = false;
		return bRet;
	}

	public void setValueAt(Object value, int row, int col)
	{
	}

	private String[] getColumnNames()
	{

		String[] columns =
			{ framework.getResString("JM.page.table.jobname"), framework.getResString("JM.page.table.pagenumber")};
		return columns;
	}
}
