/*
 * Supplies the print-queue table with job rows. The rows come from a JobList, and the icons and
 * localised words are loaded once in the constructor from framework resources. The table always
 * shows at least nullRowsNumber rows, and cells past the last job are null, so an empty queue
 * still draws as blank rows. Columns 0 and 4 both return the same StatusLabel object, changed on
 * each call, so a caller must use each returned label before asking for the next one. The
 * selection helpers map jobs to row indexes through data.indexOf, and map rows back to jobs
 * through data.get.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.StatusLabel;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JTable;

/**
 * 打印作业的模型类
 */
public class PrintQueModel extends JobQueModel  
{
	//////////////////////////////////////////////////////////////////////////////////////
	//	protected member 
	//////////////////////////////////////////////////////////////////////////////////////
	protected JobList data;			//数据
	protected String[] columnNames;	//栏目名称
	final String columnTypes = "Name"; //栏目类型

	//////////////////////////////////////////////////////////////////////////////////////
	//	private member 
	//////////////////////////////////////////////////////////////////////////////////////
	private int nullRowsNumber; //如果数据表为空显示的空行数标
	private JTable printQue;	//打印作业列表
	private JobManager jobManager;
	private Framework framework;
	
	private Icon waitIcon;		//等待时作业的图标
	private Icon holdIcon;		//暂停时作业的图标
	private Icon processIcon;	//加工时作业的图标
	private Icon errorIcon;		//出错时作业的图标
	private Icon abortIcon;		//中止时作业的图标
	private Icon lockIcon;      //页锁时作业的图标
	private Icon overSizeIcon;  //超页时作业的图标
	private Icon unknowIcon;
	
	private String strMMUnit;
	private String strPointUnit;
	private String strInchUnit;
	
	private String strWait;
	private String strHold;
	private String strProcess;
	private String strAbort;
	private String strError;
	private String strOverSize;
	private String strPageLock;
	private String strNotFound;
	
	/**
	 * A single label shared by every name and status cell. Flags, icon and text set by one
	 * getValueAt call stay on it until a later call overwrites them.
	 */
	protected StatusLabel jobStatus; //放脚状态的一个JLabel

	//------------------------------------------------------------------------------------
	//  构造函数
	//------------------------------------------------------------------------------------
	public PrintQueModel(JobManager jobManager, JTable printQue, String[] columnNames, int nullRowsNumber)
	{
		this.jobManager = jobManager;
		this.framework = jobManager.framework;
		this.printQue = printQue; 
		this.columnNames = columnNames;
		this.nullRowsNumber = nullRowsNumber;
		
		this.waitIcon = framework.getResIcon("wait16");
		this.holdIcon = framework.getResIcon("hold16");
		this.processIcon = framework.getResIcon("process16");
		this.abortIcon = framework.getResIcon("abort16");
		this.errorIcon = framework.getResIcon("error16");
		this.overSizeIcon = framework.getResIcon("oversize16");		
		this.lockIcon = framework.getResIcon("lock16");
		this.unknowIcon = framework.getResIcon("notfound");
		
		this.strMMUnit = framework.getResString("Word.mm");
		this.strPointUnit = framework.getResString("Word.point");
		this.strInchUnit = framework.getResString("Word.inch");
		this.strWait = framework.getResString("Word.jobwait");
		this.strHold = framework.getResString("Word.jobhold");
		this.strProcess = framework.getResString("Word.jobprocess");
		this.strAbort = framework.getResString("Word.jobabort");
		this.strError = framework.getResString("Word.joberror");
		this.strOverSize = framework.getResString("Word.joboversize");
		this.strPageLock = framework.getResString("Word.jobpagelock");
		this.strNotFound = framework.getResString("Word.notfound");
		
		this.jobStatus = new StatusLabel();		
		this.data = new JobList();
	}

	//------------------------------------------------------------------------------------
	//  公有方法定义
	//------------------------------------------------------------------------------------

	/**
	 * 返回实际的列数，用来构造出负责显示的表格
	 */
	public int getColumnCount()
	{
		return columnNames.length;
	}

	/**
	 * 返回实际的行数，用来构造出负责显示的表格
	 */
	public int getRowCount()
	{
		// With nullRowsNumber 20 and 3 jobs, the table has 20 rows and 17 of them are blank; with
		// 25 jobs, it has 25 rows.
		return Math.max(data.size(), nullRowsNumber);
	}	

	/**
	 * 返回制定列的名称，用来构造出负责显示的表格
	 * @param col 列的坐标
	 */
	public String getColumnName(int col) 
	{ 
		StringBuffer buf = new StringBuffer();
		buf.append(columnNames[col]);
		// The first header shows the job count, for example "Name(3)" for three jobs.
		if(col == 0)	//第一列包括作业数
			buf.append('(').append(data.size()).append(')'); 
		return buf.toString();
	}

	/**
	 * 返回指定行列的数据，用来构造出负责显示的表格
	 * @param row 行的坐标
	 * @param col 列的坐标
	 */
	public Object getValueAt(int row, int col) 
	{
		Object obj = null;
		// Placeholder rows at or beyond the job count return null and render as empty.
		if( row < data.size() )
		{
			BaseSimpleJob baseSimpleJob = (BaseSimpleJob)data.get(row);

			switch (col)
			{
				// For a rush job the rush flag is set and the paused flag is left as it was.
				// Otherwise rush is cleared and paused follows the job. The icon is not set here.
				case 0:
				{	
					//加急作业设置加急标志，否则设置暂停标志
					if(baseSimpleJob.isRushjob())
						jobStatus.setrushjob(true);
					else
					{
						jobStatus.setrushjob(false);
						if(baseSimpleJob.ispausedjob())
							jobStatus.setpausedjob(true);
						else
							jobStatus.setpausedjob(false);
					}
					jobStatus.setText(baseSimpleJob.getJobName());
					obj = jobStatus;
					break;
				}
				case 1:
				{
					// A unit code of 0 appends millimetres, 1 appends inches and any other value
					// appends points, giving "<size> mm", for example.
					int nUnits = baseSimpleJob.getJobUnits();	
					StringBuffer strBuf = new StringBuffer(baseSimpleJob.getDisplayPageSize());
					if(nUnits == 0)
						strBuf.append(' ').append(strMMUnit);
					else if(nUnits == 1)
						strBuf.append(' ').append(strInchUnit);
					else
						strBuf.append(' ').append(strPointUnit);
					obj = strBuf.toString();
					break;
				}
				case 2:
					obj = baseSimpleJob.getJobTime();
					break;
				case 3:
					obj = String.valueOf(baseSimpleJob.getPageNumber());
					break;
				case 4:
				{	
					// Codes 0, 1, 2, 4, 5, 6 and 7 map to process, wait, hold, page lock,
					// oversize, abort and error. Any other code, 3 included, shows the not-found
					// icon and text.
					switch(baseSimpleJob.getJobStatus())
					{
						case 0:	//加工
						{
							jobStatus.setIcon(processIcon);
							jobStatus.setText(strProcess);
							obj = jobStatus;
							break;
						}
						case 1:	//等待
						{
							jobStatus.setIcon(waitIcon);
							jobStatus.setText(strWait);
							obj = jobStatus;
							break;
						}
						case 2:	//暂停
						{
							jobStatus.setIcon(holdIcon);
							jobStatus.setText(strHold);
							obj = jobStatus;
							break;
						}
						case 4:	//页锁
						{
							jobStatus.setIcon(lockIcon);
							jobStatus.setText(strPageLock);
							obj = jobStatus;
							break;
						}
						case 5:	//超页
						{
							jobStatus.setIcon(overSizeIcon);
							jobStatus.setText(strOverSize);
							obj = jobStatus;
							break;
						}
						case 6:	//中止
						{
							jobStatus.setIcon(abortIcon);
							jobStatus.setText(strAbort);
							obj = jobStatus;
							break;
						}
						case 7:	//出错
						{
							jobStatus.setIcon(errorIcon);
							jobStatus.setText(strError);
							obj = jobStatus;
							break;
						}
						default:
						{
							jobStatus.setIcon(unknowIcon);
							jobStatus.setText(strNotFound);
							obj = jobStatus;
							break;
						}
					}
					break;
				}
			}
		}
		return obj;
	}
	
	/**
	 * 返回指定列的类型，用来构造出负责显示的表格
	 * @param c 列的索引
	 */	
	public Class getColumnClass(int c) 
	{
		return (String.class);
	}

	/**
	 * 判断制定的列是否可以编辑
	 * @param row 行的坐标
	 * @param col 列的坐标
	 */
	public boolean isCellEditable(int row, int col) 
	{
		// The queue cannot be changed through the table, so setValueAt below does nothing.
		return false;
	}

	/**
	 * 在指定的行列处设置数据，此模型不支持修改
	 * @param value 制定数据
	 * @param row 行的坐标
	 * @param col 列的坐标
	 */
	public void setValueAt(Object value, int row, int col) 
	{
	}
	
	/**
	 * 获取指定索引处的job
	 * @param index 作业在表格中的索引
	 * @return 指定索引的作业
	 */
	public Object getDataAt(int index)
	{
		Object obj = null;
		// Negative indexes and placeholder rows give null instead of an exception.
		if(index < data.size() && index >= 0)
			obj = data.get(index);

		return obj;
	}
	
	/**
	 * 获取模型实际数据
	 * @return 模型数据
	 */
	public JobList getData()
	{
		return this.data;
	}
	
	/**
	 * 获取队列中作业数目
	 * @return 队列中作业数目
	 */
	public int getQueueSize()
	{
		return data.size();
	}
	
	/**
	 * 指定数组中的项目被选中
	 * @param objs 要选中的作业
	 */
	public void setSelectedRows(Object[] objs)
	{
		if(printQue == null || objs == null)
			return;
		
		// Each job found is added to the current selection, and rows already selected stay
		// selected.
		for(int i = 0; i < objs.length; i++)
			setSelectedRow(objs[i]);
		return;
	}
	
	/**
	 * 指定的项目被选中
	 * @param obj 要选中的作业
	 */
	public void setSelectedRow(Object obj)
	{
		// A job not in the queue gives -1 and leaves the selection unchanged.
		int index = data.indexOf(obj);
		if(index != -1)
			printQue.addRowSelectionInterval(index, index);		
	}

	/**
	 * 选中的项目
	 * @return 选中作业的数组
	 */
	public Object[] getSelectedRows()
	{
		Object[] objs = null;
		// Without a table the result is null. Otherwise it is an array of the selected jobs in the
		// table's row order, empty when nothing is selected.
		if(printQue == null)
			return objs;
		else
		{
			ArrayList list = new ArrayList();
			int[] rows = printQue.getSelectedRows();
			for(int i = 0; i < rows.length; i++)
			{
				Object obj = data.get(rows[i]);
				// Null entries are skipped, so the array holds only jobs.
				if(obj != null)
					list.add(obj);
			}
			objs = list.toArray();
			return objs;
		}
	}	
}
