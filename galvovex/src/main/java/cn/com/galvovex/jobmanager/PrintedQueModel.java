/*
 * Supplies the Swing table model for the printed-jobs queue: it wraps a JobList and turns each
 * BaseSimpleJob into five display columns (name, size with unit word, time, page count, status
 * label). The row count is padded up to a fixed minimum, so rows past the list return null in
 * every column. Resource icons and strings are loaded once in the constructor and reused on each
 * call, and one shared StatusLabel is handed out for every status cell. Selection helpers map
 * between job objects in the list and row selections on the given table, using the list index as
 * the row index.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.StatusLabel;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JTable;

/**
 * <p> Title: PrintedQueModel类 </p>
 * <p> Description: hold the data of queue, refresh the table according to data changed.</p>
 */
public class PrintedQueModel extends JobQueModel {
    /**
     * Jobs shown in the queue, in row order; table row i displays data.get(i).
     */
    protected  JobList data;
    protected  String[] columnNames;
    /**
     * Only its class is used: getColumnClass reports String for every column.
     */
    final String columnTypes = "Name";
    /**
     * Minimum number of rows shown even when fewer jobs exist; the extra padding rows are blank.
     */
    private int nullRowsNumber;

    private JTable printedQue;
    private JobManager jobManager;
    private Framework framework;


    private Icon finishIcon;
    private Icon processIcon;
    private Icon errorIcon;
    private Icon abortIcon;
    private Icon overSizeIcon;
    private Icon unknowIcon;

    private String strMMUnit;
    private String strPointUnit;
    private String strInchUnit;

    private String strFinish;
    private String strProcess;
    private String strAbort;
    private String strError;
    private String strOverSize;
    private String strNotFound;
    /**
     * A single label reused for every row: getValueAt changes it and returns it, so its icon, text
     * and flags reflect only the most recent call.
     */
    protected StatusLabel jobStatus;

    /**
     * default Construction
     * @param jobManager JobManager
     * @param printedQue JTable
     * @param columnNames String[]
     * @param nullRowsNumber int
     */
    public PrintedQueModel(JobManager jobManager, JTable printedQue, String[] columnNames, int nullRowsNumber) {
        this.jobManager = jobManager;
        this.framework = jobManager.framework;
        this.printedQue = printedQue;
        this.columnNames = columnNames;
        this.nullRowsNumber = nullRowsNumber;

        //Status Icon
        finishIcon = framework.getResIcon("finish16");
        processIcon = framework.getResIcon("process16");
        abortIcon = framework.getResIcon("abort16");
        errorIcon = framework.getResIcon("error16");
        overSizeIcon = framework.getResIcon("oversize16");
        unknowIcon = framework.getResIcon("notfound");

        //Unit Text
        strMMUnit = framework.getResString("Word.mm");
        strPointUnit = framework.getResString("Word.point");
        strInchUnit = framework.getResString("Word.inch");

        //Status Text
        strFinish = framework.getResString("Word.jobfinish");
        strProcess = framework.getResString("Word.jobprocess");
        strAbort = framework.getResString("Word.jobabort");
        strError = framework.getResString("Word.joberror");
        strOverSize = framework.getResString("Word.joboversize");
        strNotFound = framework.getResString("Word.notfound");
        jobStatus = new StatusLabel();


        data = new JobList();
    }

    /**
     * get column count
     * @return int
     */
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * get row count
     * @return int
     */
    public int getRowCount() {
        // With 3 jobs and a minimum of 8 this returns 8; with 12 jobs it returns 12.
        return Math.max(data.size(), nullRowsNumber);
    }

    /**
     * get Column Name
     * @param col int
     * @return String
     */
    public String getColumnName(int col) {
        StringBuffer buf = new StringBuffer();
        buf.append(columnNames[col]);
        // Only the first column header carries the job count, e.g. the name text followed by (3)
        // when three jobs are queued; PrintedQuePane copies this into the header when asked.
        if(col == 0)
            buf.append('(').append(data.size()).append(')');

        return buf.toString();
    }

    /**
     * get the value at  given row and col
     * @param row int
     * @param col int
     * @return Object the value to display
     */
    public Object getValueAt(int row, int col) {
        Object obj = null;
        // Padding rows beyond the list skip the switch and yield null for every column.
        if (row < data.size()) {
            BaseSimpleJob baseSimpleJob = (BaseSimpleJob) (data.get(row));
            switch (col) {
            case 0: // job name
            	// The shared label's rush and paused flags are set while the name is read; the
            	// paused flag is updated only for jobs that are not rush jobs.
            	if(baseSimpleJob.isRushjob()){
            		jobStatus.setrushjob(true);
            	}else{
            		jobStatus.setrushjob(false);
            		if(baseSimpleJob.ispausedjob()){
                		jobStatus.setpausedjob(true);
                	}else{
                		jobStatus.setpausedjob(false);
                	}
            	}
                obj = baseSimpleJob.getJobName();
                break;
            case 1: // job size
                int nUnits = baseSimpleJob.getJobUnits();
                StringBuffer strBuf = new StringBuffer(baseSimpleJob.getDisplayPageSize());
                // Unit code 0 appends the millimetre word, 1 the inch word, and any other value
                // the point word, each after a space.
                if (nUnits == 0) {
                    strBuf.append(' ').append(strMMUnit);
                } else if (nUnits == 1) {
                    strBuf.append(' ').append(strInchUnit);
                } else {
                    strBuf.append(' ').append(strPointUnit);
                }
                obj = strBuf.toString();
                break;
            case 2: // job time
                obj = baseSimpleJob.getJobTime();
                break;
            // Status codes map to icon and text pairs: 0 process, 3 finish, 5 oversize, 6 abort, 7
            // error; any other code shows the not-found icon and text.
            case 4: // job status
                switch (baseSimpleJob.getJobStatus()) {
                case 0:
                	jobStatus.setIcon(processIcon);
                	jobStatus.setText(strProcess);
                    obj = jobStatus;
                    break;
                case 3:
                	jobStatus.setIcon(finishIcon);
                	jobStatus.setText(strFinish);
                    obj = jobStatus;
                    break;
                case 6:
                	jobStatus.setIcon(abortIcon);
                	jobStatus.setText(strAbort);
                    obj = jobStatus;
                    break;
                case 7:
                	jobStatus.setIcon(errorIcon);
                	jobStatus.setText(strError);
                    obj = jobStatus;
                    break;
                case 5:
                	jobStatus.setIcon(overSizeIcon);
                	jobStatus.setText(strOverSize);
                    obj = jobStatus;
                    break;
                default:
                	jobStatus.setIcon(unknowIcon);
                	jobStatus.setText(strNotFound);
                    obj = jobStatus;
                    break;
                }
                break;
            case 3:
                // The page count is returned as text, e.g. 12 becomes "12".
                obj = String.valueOf(baseSimpleJob.getPageNumber());

                break;
            default:
                break;
            }
        }

        return obj;
    }

    /**
     * get column class type
     * @param c int
     * @return Class
     */
    public Class getColumnClass(int c) {
        // String.class for every column; the status column still draws through the renderer
        // PrintedQuePane sets on it.
        return columnTypes.getClass();
    }

    /**
     * set the cell can't be edited
     * @param row int
     * @param col int
     * @return boolean
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * set value at given row and col
     * @param value Object
     * @param row int
     * @param col int
     */
    public void setValueAt(Object value, int row, int col) {
    		
    }
    /**
     * get the job at given index, or null if the index is out of range
     * @param index int
     * @return Object
     */
    public Object getDataAt(int index){
    	Object obj = null;
    	// Indices below zero or at or past the list size give null instead of an exception, which
    	// also covers padding rows.
    	if(index < data.size() && index >= 0){
    		obj = data.get(index) ;
    	}
    	return obj;
    }
    
    
    public JobList getData(){
    	return data;
    }
    
    public int getQueueSize(){
    	return data.size();
    }
    
    /**
     * Adds each job's row to the current selection without clearing it; a null table or a null
     * array does nothing.
     */
    public void setSelectedRows(Object []objs){
    	if(printedQue==null || objs==null)
    		return;
    	for(int i=0;i<objs.length;i++)
    		setSelectedRow(objs[i]);
    	return;
    }
    
    public void setSelectedRow(Object obj){
    	// Jobs not found in the list (index -1) are skipped; otherwise the row equal to the list
    	// index is added.
    	int index = data.indexOf(obj);
		if(index != -1){
			printedQue.addRowSelectionInterval(index, index);
		}		
    }
    
    
    public Object[] getSelectedRows(){
       Object [] objs = null;
    	if(printedQue == null)
    		return objs;
    	// Each selected table row is read as a list index, and null entries are left out; a null
    	// table gives null rather than an empty array.
    	ArrayList list = new ArrayList();
    	int[] rows = printedQue.getSelectedRows();
    	for(int i = 0 ; i < rows.length ; i++){
    		Object obj = data.get(rows[i]);
    		if(obj != null){
	    		list.add(obj);
    		}
    	}
    	objs =list.toArray();
    	return objs;
    }   

}
