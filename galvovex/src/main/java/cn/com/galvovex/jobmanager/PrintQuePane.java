/*
 * Assembles the print queue view: a DeviceProgressPane on top and a scrollable JTable backed by
 * PrintQueModel below, styled per platform. jbInit wires the table to PrintQueMouseListener for
 * popup and double-click actions, and to a key adapter that routes Delete and Ctrl shortcuts back
 * into that listener. It also adds a focus adapter that makes queue 1 the JobManager's current
 * queue. Other code reaches the table, model and progress pane through getters, and can scroll the
 * view to a row or refresh the first column's header.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.StatusLabelRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class PrintQuePane extends JPanel
{
	private DeviceProgressPane progressPane;
	private javax.swing.JTable printQue;
	private PrintQueModel printQueModel;
	private javax.swing.JScrollPane scrollPane;
	private PrintQueMouseListener printQueListener;
	private javax.swing.table.TableColumn jobNameColumn;
	private Framework framework;
	private JobManager jobManager;

	public PrintQuePane(JobManager jobManager)
	{
		this.jobManager = jobManager;
		// framework is needed inside jbInit, so it is taken from the JobManager first.
		this.framework = jobManager.framework;
		try
		{
			// If jbInit throws, the trace is printed and the pane is still built, with any field
			// not yet reached left null.
			jbInit();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void updateJobNumber()
	{
		// jobNameColumn refers to column 0 after jbInit, so the header text is re-read from the
		// model's first column name, and the header is repainted so the new text shows at once.
		jobNameColumn.setHeaderValue(printQueModel.getColumnName(0));
		printQue.getTableHeader().repaint();
	}

	public PrintQueModel getPrintQueModel()
	{
		return printQueModel;
	}

	public javax.swing.JTable getPrintQueue()
	{
		return printQue;
	}

	public void setEnable(boolean isEnable)
	{
		// Enables or disables the progress pane and the table together.
		progressPane.setEnable(isEnable);
		printQue.setEnabled(isEnable);
	}

	public DeviceProgressPane getProgressPane()
	{
		return progressPane;
	}

	public void setQueViewPort(int row)
	{
		// Scrolls so the row sits at the top only when its pixel offset lies outside the visible
		// band; row may equal the row count. Example: row height 16 and row 10 give offset 160;
		// with the view at y 0 and 100 pixels tall, 100 <= 160, so the view moves to y 160, while
		// row 3 (offset 48) leaves the view as is.
		if (0 <= row && row <= printQue.getRowCount())
		{
			JViewport viewport = scrollPane.getViewport();
			int rowHeight = printQue.getRowHeight() * row;

			Point point = viewport.getViewPosition();
			int portHeight = (int) viewport.getExtentSize().height;

			if (portHeight + point.y <= rowHeight || rowHeight <= point.y)
			{
				point.y = rowHeight;
				viewport.setViewPosition(point);
			}
		}
	}


	private void jbInit() throws Exception
	{
		progressPane = new DeviceProgressPane(jobManager, 0);

		printQue = new javax.swing.JTable();

		// Aqua and the Japanese-locale macOS case both get 12 point white header text, top-aligned
		// header labels and an 18 pixel header; only Aqua also sets the table font and light gray
		// horizontal lines, and other platforms get a 14 point white header.
		if (this.framework.isMacOSX_Aqua())
		{
			printQue.setFont(new Font("Dialog", Font.PLAIN, 12));
			printQue.getTableHeader().setForeground(Color.WHITE);
			printQue.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));

			TableCellRenderer headerRender = printQue.getTableHeader().getDefaultRenderer();
			// The cast assumes the header's default renderer is a DefaultTableCellRenderer;
			// otherwise the ClassCastException ends jbInit and is caught in the constructor.
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer)headerRender;
			defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);

			Dimension dimension = printQue.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18);
			printQue.getTableHeader().setPreferredSize(dimension);

			printQue.setShowHorizontalLines(true);
			printQue.setGridColor(Color.LIGHT_GRAY);
		}
		else if(this.framework.isMacOSX_JPN_Locale()){
		printQue.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
		printQue.getTableHeader().setForeground(Color.WHITE);
		
		TableCellRenderer headerRender = printQue.getTableHeader().getDefaultRenderer();
		DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer)headerRender;
		defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
		
		Dimension dimension = printQue.getTableHeader().getPreferredSize();
		dimension.setSize(dimension.getWidth(), 18);
		printQue.getTableHeader().setPreferredSize(dimension);
		}
		else
		{
			printQue.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 14));
			printQue.getTableHeader().setForeground(Color.WHITE);
		}

		String[] colNames = getColumnNames();
		printQueModel = new PrintQueModel(jobManager, printQue, colNames,
				8);
		// The model must be installed before the column model is read below, because JTable builds
		// its columns from the model when it is set.
		printQue.setModel(printQueModel);

		StatusLabelRenderer statusRenderer = new StatusLabelRenderer();
		// Column 4, the last of the five names, gets the status renderer; the variable is then
		// reused to keep column 0 for updateJobNumber.
		jobNameColumn = printQue.getColumnModel().getColumn(4);
		jobNameColumn.setCellRenderer(statusRenderer);

		jobNameColumn = printQue.getColumnModel().getColumn(0);

		// The mouse listener is kept in a field because the key adapter calls into it.
		printQueListener = new PrintQueMouseListener(printQue,
				printQueModel, jobManager);
		printQue.addMouseListener(printQueListener);
		printQue.addKeyListener(new PrintQueKeyAdapter(this));

		printQue.addFocusListener(new PrintQueFocusAdapter());

		printQue.setPreferredScrollableViewportSize(new Dimension(500,70));
		printQue.setShowVerticalLines(false);
		printQue.setOpaque(false);
		printQue.setRequestFocusEnabled(true);
		printQue.getTableHeader().setReorderingAllowed(false);

		// On macOS the rows are 4 pixels taller than the look-and-feel default.
		if (framework.isMacOSX())
		{
			int nRowHeight = printQue.getRowHeight();
			printQue.setRowHeight(nRowHeight + 4);
		}

		scrollPane = new javax.swing.JScrollPane(printQue);

		scrollPane.setForeground(Color.white);
		CompoundBorder compoundBorder = 
        new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
			new LineBorder(new Color(102, 102, 102), 1,true));
		 
		 scrollPane.setBorder(compoundBorder);
		
		setForeground(Color.white);
		setPreferredSize(new Dimension(600, 220));
		this.setLayout(new BorderLayout());

		add(progressPane, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);

		setLocalization();
	}

	private void setLocalization()
	{
	}

	private String[] getColumnNames()
	{
		String[] columns =
		{ framework.getResString("Job.queue.print.name"),
				framework.getResString("Job.queue.print.size"),
				framework.getResString("Job.queue.print.time"),
				framework.getResString("Job.queue.print.pagenumber"),
				framework.getResString("Job.queue.print.status") };
		return columns;
	}

	static class PrintQueKeyAdapter extends java.awt.event.KeyAdapter
	{
		final PrintQuePane printQuePane;

		PrintQueKeyAdapter(PrintQuePane printQuePane)
		{
			this.printQuePane = printQuePane;
		}

		@Override
		public void keyReleased(java.awt.event.KeyEvent e)
		{
			// Guests get no keyboard delete and no shortcuts.
			if (printQuePane.framework.isGuest()) {
				return;
			}

			int nKeyCode = e.getKeyCode();

			// Delete and Ctrl+D both go through deleteByKey, which applies its own paused and
			// status checks.
			if (nKeyCode == java.awt.event.KeyEvent.VK_DELETE) {
				printQuePane.printQueListener.deleteByKey();
			}

			if (e.isControlDown())
			{
				// The queue 1 selection is read only to limit the shortcuts below to a single job.
				Object[] selectedRows = printQuePane.jobManager
						.getSelectedJobs(1);

				switch (nKeyCode)
				{
				case java.awt.event.KeyEvent.VK_P:
				case java.awt.event.KeyEvent.VK_ENTER:
					// Ctrl+P and Ctrl+Enter open job details only when exactly one job is
					// selected.
					if (selectedRows != null && selectedRows.length == 1)
					{
						printQuePane.printQueListener.about();
					}
					break;
				case java.awt.event.KeyEvent.VK_D:
					printQuePane.printQueListener.deleteByKey();
					break;
				case java.awt.event.KeyEvent.VK_E:
					// only a single selected job can be edited
					if (selectedRows != null && selectedRows.length == 1)
					{
						printQuePane.printQueListener.config();
					}
					break;
				default:
					break;
				}
			}
		}
	}

	class PrintQueFocusAdapter implements FocusListener
	{

		/**
		 * Focusing this table clears the selections of the getRipQue, getPrintedQue and getTrapQue
		 * tables and makes queue 1 current, so only this table keeps selected jobs.
		 */
		public void focusGained(FocusEvent e)
		{
			jobManager.getRipQue().clearSelection();
			jobManager.getPrintedQue().clearSelection();
			jobManager.getTrapQue().clearSelection();
			jobManager.setCurrentJobQueID(1);
		}

		public void focusLost(FocusEvent e)
		{
		}

	}
}
