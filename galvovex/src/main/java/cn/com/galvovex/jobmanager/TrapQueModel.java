/*
 * Table model for a job queue, backed by a JobList. It reports at least nullRowsNumber rows, so
 * the table shows blank padding rows below the jobs, and cells in those rows are null. Column 0 is
 * the job name, 1 the job time and 2 a status label. The selection helpers map between table row
 * indices and job objects by their position in data.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.StatusLabel;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JTable;

/**
 * 暂存箱Table模型类
 */
public class TrapQueModel extends JobQueModel {

	protected JobList data;
	protected String[] columnNames;
	final String columnTypes = "Name";

	private int nullRowsNumber;

	private JTable trapQue;
	private JobManager jobManager;
	private Framework framework;

	private Icon waitIcon;

	private String strWait;

	protected StatusLabel jobStatus;

	public TrapQueModel(JobManager jobManager, JTable trapQue, String[] columnNames, int nullRowsNumber) {
		super();

		this.jobManager = jobManager;
		this.framework = jobManager.framework;
		this.trapQue = trapQue;
		this.columnNames = columnNames;
		this.nullRowsNumber = nullRowsNumber;

		waitIcon = framework.getResIcon("wait16");
		strWait = framework.getResString("Word.jobwait");

		jobStatus = new StatusLabel();

		data = new JobList();
	}

	public int getColumnCount() {

		return columnNames.length;
	           
	}


	public int getRowCount() {
		
		// Example: 3 jobs with nullRowsNumber 10 gives 10 rows, and rows 3 to 9 are blank.
		return Math.max(data.size(), nullRowsNumber);

	}


	public String getColumnName(int col) {

		StringBuffer buf = new StringBuffer();
		buf.append(columnNames[col]);
		
		// The first header shows the job count, e.g. "Name(3)" for three jobs.
		if (col == 0)
			buf.append('(').append(data.size()).append(')');

		return buf.toString();
	}


	public Object getValueAt(int row, int col) {

		Object obj = null;
		if (row < data.size()) {

			BaseSimpleJob baseSimpleJob = (BaseSimpleJob) data.get(row);
			switch (col) {
				case 0 :
					obj = baseSimpleJob.getJobName();
					break;
				case 1 :
					obj = baseSimpleJob.getJobTime();
					break;
				case 2 : //status
					// Only status 1 yields a value, and every waiting row gets the same
					// StatusLabel instance with its icon and text set again on each call. Other
					// statuses give null.
					switch (baseSimpleJob.getJobStatus()) {

						case 1 : //waiting
							jobStatus.setIcon(waitIcon);
							jobStatus.setText(strWait);
							obj = jobStatus;
							break;
					}
					break;
			}
		}

		return obj;
	}

	/**
	 * JTable uses this method to determine the default renderer/editor
	 * for each cell.
	 */
	public Class getColumnClass(int c) {
		// columnTypes is a String, so every column reports String.class.
		return columnTypes.getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}
		

	public void setValueAt(Object value, int row, int col) {
	}

	/**
	 * 内部维护的数据对象，根据当前行选取对应行的数据。
	 */
	public Object getDataAt(int index) {
		Object obj = null;
		// Returns null for padding rows and negative indices.
		if ((index < data.size()) && (index >= 0)) {
			obj = data.get(index);
		}
		return obj;
	}

	public JobList getData() {
		return data;
	}

	public int getQueueSize() {
		return data.size();
	}
	public void setSelectedRows(Object[] objs) {

		if (trapQue == null || objs == null)
			return;

		// Adds to the current selection without clearing it.
		for (int i = 0; i < objs.length; i++)
			setSelectedRow(objs[i]);

		return;		
	}

	public void setSelectedRow(Object obj) {
		
		int index = data.indexOf(obj);
		
		// Objects not found in data are skipped.
		if (index != -1)
			trapQue.addRowSelectionInterval(index,index);
		
		return;
	}

	/**
	 * Returns null when there is no table; otherwise it returns the selected rows' jobs in
	 * selection order, with nulls left out.
	 */
	public Object[] getSelectedRows() {

		Object[] objs = null;
		if (trapQue != null) {
			ArrayList list = new ArrayList();
			Object obj;
			int[] rows = trapQue.getSelectedRows();
			for (int i=0; i<rows.length; i++) {
				obj = data.get(rows[i]);
				if (obj != null)
					list.add(obj);
			}
			objs = list.toArray();
			return objs;
		}
		return objs;
	}

}
