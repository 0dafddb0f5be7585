/*
 * Presents a list of jobs as table rows with a name column and a size column, backed by a JobList
 * that starts empty and is filled by callers through getData. getValueAt builds each cell from the
 * job at that row: name cells get a status icon picked from the job's status code, and size cells
 * get a megabyte string. Icons are loaded once from the framework's resources in the constructor.
 * The selection helpers map between job objects and rows of the attached JTable, and they rely on
 * table row order being the same as the order of data.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.StatusLabel;

import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JTable;

/**
 * Table model for the rip queue. Rows are padded with blank rows up to nullRowsNumber, and
 * getValueAt returns null for them.
 */
public class RipQueModel
       extends JobQueModel
{
    /**
     * Row i of the table is element i of this list. Selection mapping in both directions depends
     * on that one-to-one order.
     */
    protected JobList data;
    protected String[] columnNames;
    /**
     * Holds no data. It exists only so that getColumnClass can return String's class.
     */
    final String columnTypes = "Name";

    /**
     * Minimum number of rows reported to the table. A value of 0 or less means no padding rows.
     */
    private int nullRowsNumber;
    /**
     * May be null. setSelectedRows returns early and getSelectedRows returns null in that case.
     */
    private JTable ripQue;
    private JobManager jobManager;
    private Framework framework;

    private Icon spoolIcon;
    private Icon waitIcon;
    private Icon holdIcon;
    private Icon errorIcon;
    private Icon abortIcon;
    private Icon overSizeIcon;
    private Icon unknowIcon;

    protected StatusLabel jobStatus;

    public RipQueModel(JobManager jobManager, JTable ripQue, String[] columnNames, int nullRowsNumber)
    {
        this.jobManager = jobManager;
        this.framework = jobManager.framework;
        this.ripQue = ripQue;
        this.columnNames = columnNames;
        this.nullRowsNumber = nullRowsNumber;

        // icons for job status
        spoolIcon = framework.getResIcon("spooling16");
        waitIcon = framework.getResIcon("wait16");
        holdIcon = framework.getResIcon("hold16");
        abortIcon = framework.getResIcon("abort16");
        errorIcon = framework.getResIcon("error16");
        overSizeIcon = framework.getResIcon("oversize16");
        // Shown for any status code other than 0, 1, 2, 5, 6 or 7, for example 3 or 4.
        unknowIcon = framework.getResIcon("notfound");

        jobStatus = new StatusLabel();

        // create model's data object
        data = new JobList();
    }


    public int getColumnCount()
    {
        return columnNames.length;
    }

    /**
     * At least nullRowsNumber rows are reported, so the table shows blank rows when the queue is
     * short.
     */
    public int getRowCount()
    {
        // Example: with 2 jobs and nullRowsNumber 10 the table shows 10 rows, and rows 2 to 9 are
        // blank.
        return Math.max(data.size(), nullRowsNumber);
    }

    /**
     * Column 0's header carries the job count, e.g. "Name(3)" for three jobs. The padding rows are
     * not counted.
     */
    public String getColumnName(int col)    // 在JTable（TableHeader）显示Name项目和个数
    {
        StringBuffer buf = new StringBuffer();
        buf.append(columnNames[col]);
        if (col == 0) {
            buf.append('(').append(data.size()).append(')');
        }
        return buf.toString();
    }

    /**
     * Every cell value is the single shared jobStatus label, reconfigured on each call. A caller
     * must use the returned object before requesting another cell.
     */
    public Object getValueAt(int row, int col)
    {
        StatusLabel obj = null;

        if (row < data.size()) {
            BaseSimpleJob baseSimpleJob = (BaseSimpleJob)data.get(row);


            switch (col) {
                case 0:        // Name
                // The branches below use the same status-to-icon table. They differ only in which
                // rush and paused flags they set on the shared label before the icon is chosen.
                if (baseSimpleJob.isRushjob()) {     // 如果是插队的任务
                    jobStatus.setrushjob(true);
                    switch (baseSimpleJob.getJobStatus()) {
                        case 0:
                            jobStatus.setIcon(spoolIcon);
                            obj = jobStatus;
                            break;
                        case 1:
                            jobStatus.setIcon(waitIcon);
                            obj = jobStatus;
                            break;
                        case 2:
                            jobStatus.setIcon(holdIcon);
                            obj = jobStatus;
                            break;
                        case 5:
                            jobStatus.setIcon(overSizeIcon);
                            obj = jobStatus;
                            break;
                        case 6:
                            jobStatus.setIcon(abortIcon);
                            obj = jobStatus;
                            break;
                        case 7:
                            jobStatus.setIcon(errorIcon);
                            obj = jobStatus;
                            break;
                        default:
                            jobStatus.setIcon(unknowIcon);
                            obj = jobStatus;
                            break;
                    }
                }
                else {      // 如果不是插队的任务
                    jobStatus.setrushjob(false);
                    // The paused flag is read only when the job is not a rush job, so a rush job's
                    // icon ignores it.
                    if (baseSimpleJob.ispausedjob()) {    // 如果是暂停的任务
                        jobStatus.setpausedjob(true);
                        switch (baseSimpleJob.getJobStatus()) {
                            case 0:
                                jobStatus.setIcon(spoolIcon);
                                obj = jobStatus;
                                break;
                            case 1:
                                jobStatus.setIcon(waitIcon);
                                obj = jobStatus;
                                break;
                            case 2:
                                jobStatus.setIcon(holdIcon);
                                obj = jobStatus;
                                break;
                            case 5:
                                jobStatus.setIcon(overSizeIcon);
                                obj = jobStatus;
                                break;
                            case 6:
                                jobStatus.setIcon(abortIcon);
                                obj = jobStatus;
                                break;
                            case 7:
                                jobStatus.setIcon(errorIcon);
                                obj = jobStatus;
                                break;
                            default:
                                jobStatus.setIcon(unknowIcon);
                                obj = jobStatus;
                                break;
                        }
                    }
                    else {   // 如果不是暂停的任务
                        jobStatus.setpausedjob(false);
                        switch (baseSimpleJob.getJobStatus()) {
                            case 0:
                                jobStatus.setIcon(spoolIcon);
                                obj = jobStatus;
                                break;
                            case 1:
                                jobStatus.setIcon(waitIcon);
                                obj = jobStatus;
                                break;
                            case 2:
                                jobStatus.setIcon(holdIcon);
                                obj = jobStatus;
                                break;
                            case 5:
                                jobStatus.setIcon(overSizeIcon);
                                obj = jobStatus;
                                break;
                            case 6:
                                jobStatus.setIcon(abortIcon);
                                obj = jobStatus;
                                break;
                            case 7:
                                jobStatus.setIcon(errorIcon);
                                obj = jobStatus;
                                break;
                            default:
                                jobStatus.setIcon(unknowIcon);
                                obj = jobStatus;
                                break;
                        }

                    }
                }
                    // Every default branch above also assigns obj, so obj is non-null here and the
                    // name text always goes onto the shared label.
                    obj.setText(baseSimpleJob.getJobName());
                    break;
                case 1:     // Size
                    // NumberFormat.getInstance() uses the default locale, so the decimal separator
                    // and grouping follow it.
                    NumberFormat nf = NumberFormat.getInstance();
                    // Limits the result to one decimal place, so a 5.25 MB job displays as "5.2MB"
                    // or "5.3MB" depending on the formatter's rounding.
                    nf.setMaximumFractionDigits(1);

                    long size = baseSimpleJob.getJobSize();
                    // A size of zero gives an empty cell rather than "0MB".
                    if (size == 0) {
                        jobStatus.setText("");
                    }

                    else if (size < 0x19000) {    // below 100KB
                        jobStatus.setText("<0.1MB");
                    }
                    else {
                        // Divides by 1024 twice to get megabytes. Example: 204800 bytes gives
                        // 0.1953125, which formats as "0.2MB".
                        jobStatus.setText(new StringBuffer(nf.format(baseSimpleJob.getJobSize() / 1024f / 1024f)).append("MB").toString());
                    }
                    obj = jobStatus;
                    break;
                // Columns from index 2 onward return null, so any extra column names show blank
                // cells.
                default:
                    break;
            }
        }

        return obj;
    }

    /**
     * Reports String.class for every column, even though getValueAt returns StatusLabel objects.
     */
    public Class getColumnClass(int c)
    {
        // A String literal's getClass() is String.class, so the table picks its renderer for
        // String.
        return columnTypes.getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
        // No cell is editable, and setValueAt below ignores any value it is given.
        return false;
    }

    /**
     * Left empty because the table is read-only. Data changes go through the JobList returned by
     * getData.
     */
    public void setValueAt(Object value, int row, int col)
    {
    }

    /**
     * Bounds-checked, so padding rows and out-of-range indexes give null.
     */
    public Object getDataAt(int index)
    {
        Object obj = null;
        if (index < data.size() && index >= 0) {
            obj = data.get(index);
        }
        return obj;
    }

    public JobList getData()
    {
        return data;
    }

    /**
     * Counts only real jobs. Unlike getRowCount, it leaves out the padding rows.
     */
    public int getQueueSize()
    {
        return data.size();
    }

    /**
     * Each object is added to the existing selection in array order. Earlier selections are not
     * cleared, so a caller who wants an exact selection must clear the table first.
     */
    public void setSelectedRows(Object[] objs)
    {
        if (ripQue == null || objs == null) {
            return;
        }

        for (int i = 0; i < objs.length; i++) {
            setSelectedRow(objs[i]);
        }
    }

    /**
     * Adds to the existing selection rather than replacing it. The job is found by indexOf, and
     * objects not in the list are ignored.
     */
    public void setSelectedRow(Object obj)
    {
        // Matching uses the list's indexOf, so the object must equal an element already in data.
        int index = data.indexOf(obj);
        if (index != -1) {
            ripQue.addRowSelectionInterval(index, index);
        }
    }

    /**
     * Returns null when no table is attached. Otherwise it returns an array of the selected jobs,
     * which is empty when nothing is selected.
     */
    public Object[] getSelectedRows()
    {
        Object[] objs = null;
        if (ripQue != null) {
            ArrayList list = new ArrayList();
            int[] rows = ripQue.getSelectedRows();
            for (int i = 0; i < rows.length; i++) {
                // A selected row index is used directly as a position in data, because rows follow
                // data's order. Any null that comes back is skipped rather than placed in the
                // result.
                Object obj = data.get(rows[i]);
                if (obj != null) {
                    list.add(obj);
                }
            }
            // The selected jobs are returned in the order of the selected row indexes reported by
            // the table.
            objs = list.toArray();
            return (objs);
        }
        else {
            return objs;
        }
    }

}
