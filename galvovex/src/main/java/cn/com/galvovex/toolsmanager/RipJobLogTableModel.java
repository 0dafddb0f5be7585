/*
 * Presents a list of job log entries as a seven-column Swing table: index, name, page size with
 * unit, page number, finish time, copies and status. The constructor loads every header, unit
 * word, status word and status icon from the framework's resources once. getValueAt then converts
 * each LogJobObject in the backing list to display values on demand. Rows come only from whatever
 * callers put into the list returned by getData, and the status column hands back one shared label
 * that is rewritten on each request.
 */
package cn.com.galvovex.toolsmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.LogJobObject;
import cn.com.galvovex.utilities.StatusLabel;

import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

/**
 * Table Model for the RipJobLogTable.
 *  
 */
public class RipJobLogTableModel extends AbstractTableModel
{
    /**
     * Filled by getColumnNames in the constructor; its length fixes the column count at seven.
     */
    private String[]  columnNames;
    /**
     * Only its runtime class is used: getColumnClass reports String for every column, including
     * the status column.
     */
    private String columnTypes =    "JobName";

    /**
     * Raw list of LogJobObject entries; getValueAt casts each element, so any other element type
     * fails with ClassCastException when its row is drawn.
     */
    private LinkedList data;
    
    private Framework framework;
    
    private Icon waitIcon, holdIcon, processIcon;
    private Icon errorIcon, abortIcon, lockIcon,overSizeIcon,finishIcon;
    
    private String strWait,strHold,strProcess;
    private String strAbort,strError,strOverSize,strPageLock, strFinish;
    private String strMMUnit,strPointUnit, strInchUnit, strUnknown;
    
    /**
     * Single label reused for every status cell; each request overwrites its icon and text, so a
     * caller must use the returned label before asking for another status cell.
     */
    protected StatusLabel jobStatus;
    
    public RipJobLogTableModel(Framework framework)
    {
        this.framework = framework;
        
        strMMUnit = framework.getResString("Word.mm");
        strPointUnit = framework.getResString("Word.point");
        strInchUnit = framework.getResString("Word.inch");
        
        waitIcon = framework.getResIcon("wait16");
        holdIcon = framework.getResIcon("hold16");
        processIcon = framework.getResIcon("process16");
        abortIcon = framework.getResIcon("abort16");
        errorIcon = framework.getResIcon("error16");
        overSizeIcon = framework.getResIcon("oversize16");
        lockIcon = framework.getResIcon("lock16");
        finishIcon = framework.getResIcon("finish16");
        
        strWait = framework.getResString("Word.jobwait");
        strHold = framework.getResString("Word.jobhold");
        strProcess = framework.getResString("Word.jobprocess");
        strAbort = framework.getResString("Word.jobabort");
        strError = framework.getResString("Word.joberror");
        strOverSize = framework.getResString("Word.joboversize");
        strPageLock = framework.getResString("Word.jobpagelock");
        strFinish = framework.getResString("Word.jobfinish");
        strUnknown = framework.getResString("Word.dash");
        
        jobStatus = new StatusLabel();
        // Must run after the framework field is set, because getColumnNames reads its header
        // strings through it.
        columnNames = getColumnNames();
        
        data = new LinkedList();
    }
    
    /**
     * Returns the live backing list, not a copy, so adding or removing entries changes the rows
     * directly; nothing in this model fires a table change event for such edits.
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

    /**
     * Returns null for a column outside 0 to 6. A row outside the list makes LinkedList.get throw
     * IndexOutOfBoundsException.
     */
    public Object getValueAt(int row, int col)
    {
        Object obj = null;
        
        LogJobObject logJob = (LogJobObject)data.get(row);
        
        switch(col)
        {
        case 0:
            obj = String.valueOf(logJob.getNumberIndex());
            break;
        case 1:
            obj = logJob.getJobName();
            break;
        case 2:
            {
                String strSize = logJob.getDisplayPageSize();
                // A size string of "-1" means no size is known and shows the dash word; the break
                // leaves the outer switch with that value already set.
                if(strSize.equals("-1"))
                {
                    obj = strUnknown;
                    break;
                }
                // Unit code 0 appends the mm word, 1 the inch word, and any other value the point
                // word. For example, a size text of 210x297 with code 0 shows as 210x297 followed
                // by a space and the mm word.
                int nUnits = logJob.getUnits();
                StringBuffer strBuf = new StringBuffer(logJob.getDisplayPageSize());
                if(nUnits==0)
                {
                    strBuf.append(' ').append(strMMUnit);
                }
                else if(nUnits==1)
                {
                    strBuf.append(' ').append(strInchUnit);
                }
                else
                {
                    strBuf.append(' ').append(strPointUnit);
                }
                
                obj = strBuf.toString();
            }
            break;
        case 3:
            {
                int nPageNumber = logJob.getPageNumber();
                // A page number of -1 shows the dash word instead of the number.
                if(nPageNumber==-1)
                {
                    obj = strUnknown;
                    break;
                }
                obj = String.valueOf(nPageNumber);
            }
            break;
        case 4:
            obj = logJob.getFinishTime();
            break;
        case 5:
            obj = String.valueOf(logJob.getCopies());
            break;
        case 6:
            {
                switch(logJob.getStatus())
                {
                case 0: // processing
                    jobStatus.setIcon(processIcon);
                    jobStatus.setText(strProcess);
                    obj = jobStatus;
                    break;
                case 1: // waiting
                    jobStatus.setIcon(waitIcon);
                    jobStatus.setText(strWait);
                    obj = jobStatus;
                    break;
                case 2: // held
                    jobStatus.setIcon(holdIcon);
                    jobStatus.setText(strHold);
                    obj = jobStatus;
                    break;
                case 3: // finished
                    jobStatus.setIcon(finishIcon);
                    jobStatus.setText(strFinish);
                    obj = jobStatus;
                    break;
                case 4: // page locked
                    jobStatus.setIcon(lockIcon);
                    jobStatus.setText(strPageLock);
                    obj = jobStatus;
                    break;
                case 5: // oversize
                    jobStatus.setIcon(overSizeIcon);
                    jobStatus.setText(strOverSize);
                    obj = jobStatus;
                    break;
                case 6: // aborted
                    jobStatus.setIcon(abortIcon);
                    jobStatus.setText(strAbort);
                    obj = jobStatus;
                    break;
                case 7: // error
                    jobStatus.setIcon(errorIcon);
                    jobStatus.setText(strError);
                    obj = jobStatus;
                    break;
                // Any status code outside 0 to 7 is shown as finished, the same as code 3.
                default:
                    jobStatus.setIcon(finishIcon);
                    jobStatus.setText(strFinish);
                    obj = jobStatus;
                    break;
                }
            }
            break;
        default:
            break;
        }
        return obj;
    }
    
    /**
     * Ignores the column index and always returns String.class.
     */
    public Class getColumnClass(int c)
    {
        return columnTypes.getClass();
    }
    
    /**
     * Only column 0, the index column, reports as editable.
     */
    public boolean isCellEditable(int row,int col)
    {
        boolean bRet = false;
        if(col == 0) bRet = true;

        return bRet;
    }
    
    public void setValueAt(Object value, int row, int col)
    {
    }
    
    /**
     * Header order here must match the column cases in getValueAt, which address cells by position
     * 0 to 6.
     */
    String[] getColumnNames()
    {
        String[] columns =
        {
            framework.getResString("TM.joblog.table.nameindex"),
            framework.getResString("TM.joblog.table.jobname"),
            framework.getResString("TM.joblog.table.pagesize"),
            framework.getResString("TM.joblog.table.pagenumber"),
            framework.getResString("TM.joblog.table.finishtime"),
            framework.getResString("TM.joblog.table.copies"),
            framework.getResString("TM.joblog.table.status")
        };
        return columns;
    }
}
