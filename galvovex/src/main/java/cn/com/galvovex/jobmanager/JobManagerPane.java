/*
 * Shows the print queue above the printed queue in a vertical split inside a scroll pane, and
 * carries the preferred column widths of both tables to and from the startup parameter file
 * supplied by the framework. The constructor builds the panes first and only then restores widths,
 * since deSerialize reads the tables those panes create. serialize writes the widths back under
 * sections PrintQueue and PrintedQueue, with keys column0, column1 and so on. An exception during
 * construction is printed and swallowed, which can leave the pane incomplete.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.INIFileAccessor;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JobManagerPane extends JScrollPane
{
	PrintQuePane printQuePane;
	PrintedQuePane printedQuePane;
	JSplitPane jSplitPane;
	JobManager jobManager;
	Framework framework;

	public JobManagerPane(JobManager jobManager)
	{
		this.jobManager = jobManager;
		framework = jobManager.framework;
		try
		{
			jbInit();
			deSerialize();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Passes the enabled state on to both queue panes.
	 */
	public void setEnable(boolean isEnable)
	{
		printQuePane.setEnable(isEnable);
		printedQuePane.setEnable(isEnable);
	}

	private void jbInit() throws Exception
	{
		printQuePane = new PrintQuePane(jobManager);
		printedQuePane = new PrintedQuePane(jobManager);
		// Non-continuous layout: the two panes are resized only when the divider is released.
		jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, printQuePane, printedQuePane);
		jSplitPane.setBackground(new Color(237, 237, 237));
		CompoundBorder inner = new CompoundBorder(new BevelBorder(BevelBorder.RAISED, new Color(237, 237, 237), new Color(237, 237, 237), new Color(237, 237, 237), new Color(237, 237, 237)),
			new LineBorder(new Color(237, 237, 237), 3, true));
		// An outer raised bevel with light highlights and dark shadows wraps an all-light bevel
		// and a three-pixel rounded line, so only one raised edge shows.
		CompoundBorder outer = new CompoundBorder(new BevelBorder(BevelBorder.RAISED, new Color(237, 237, 237), new Color(237, 237, 237), new Color(82, 82, 82), new Color(82, 82, 82)),
			inner);
		jSplitPane.setBorder(outer);
		jSplitPane.setOneTouchExpandable(true);
		jSplitPane.setDividerSize(5);
		this.getViewport().add(jSplitPane, null);
	}

	/**
	 * Keys are built from column positions, so a width restored later lands on whatever column
	 * then sits at that index.
	 */
	void serialize()
	{
		INIFileAccessor iniFile = framework.getStartParam();
		TableColumnModel tableColumn = printQuePane.getPrintQueue().getColumnModel();
		int count = tableColumn.getColumnCount();
		for (int i = 0; i < count; i++)
		{
			int wid = tableColumn.getColumn(i).getPreferredWidth();
			iniFile.add("PrintQueue", new StringBuffer("column").append(i).toString(), String.valueOf(wid));
		}

		tableColumn = printedQuePane.getPrintedQueue().getColumnModel();
		count = tableColumn.getColumnCount();
		for (int i = 0; i < count; i++)
		{
			int wid = tableColumn.getColumn(i).getPreferredWidth();
			iniFile.add("PrintedQueue", new StringBuffer("column").append(i).toString(), String.valueOf(wid));
		}
	}

	private void deSerialize()
	{
		INIFileAccessor iniFile = framework.getStartParam();
		TableColumnModel tableColumn = printQuePane.getPrintQueue().getColumnModel();
		int count = tableColumn.getColumnCount();
		for (int i = 0; i < count; i++)
		{
			TableColumn column = tableColumn.getColumn(i);
			String strTemp = iniFile.get("PrintQueue", new StringBuffer("column").append(i).toString());
			// A missing key or a value that is not an integer leaves that column at its default
			// width.
			if (strTemp != null)
			{
				try
				{
					int wid = Integer.parseInt(strTemp);
					column.setPreferredWidth(wid);
				}
				catch (NumberFormatException e)
				{
				}
			}
		}

		tableColumn = printedQuePane.getPrintedQueue().getColumnModel();
		count = tableColumn.getColumnCount();
		for (int i = 0; i < count; i++)
		{
			TableColumn column = tableColumn.getColumn(i);
			String strTemp = iniFile.get("PrintedQueue", new StringBuffer("column").append(i).toString());
			if (strTemp != null)
			{
				try
				{
					int wid = Integer.parseInt(strTemp);
					column.setPreferredWidth(wid);
				}
				catch (NumberFormatException e)
				{
				}
			}
		}
	}
}
