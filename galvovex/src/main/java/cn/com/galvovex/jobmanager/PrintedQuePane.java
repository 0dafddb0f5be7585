/*
 * Builds the printed-jobs panel: a DeviceProgressPane on top and a JTable in a scroll pane below,
 * backed by a PrintedQueModel padded to 8 rows. Construction wires the table to the model, gives
 * column 4 the StatusLabel renderer, and attaches the mouse listener, a key adapter and a focus
 * adapter that all act on queue type 2 through JobManager. After the job list changes, callers use
 * updateJobNumber so the first header shows the new count; setQueViewPort scrolls a given row into
 * view.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * <p> Title: PrintedQuePane 表示已打印队列 </p>
 */
public class PrintedQuePane extends JPanel{
    private DeviceProgressPane progressPane;
    private JTable printedQue;
    private PrintedQueModel printedQueModel;
    private JScrollPane scrollPane;
    private PrintedQueMouseListener printedQueListener;
    /**
     * Holds column 0 after construction, whose header updateJobNumber rewrites; it briefly refers
     * to column 4 while that column's renderer is set.
     */
    private TableColumn jobNameColumn;

    private Framework framework;
    private JobManager jobManager;

    /**
     * Default Construction
     * @param jobManager JobManager
     */
    public PrintedQuePane(JobManager jobManager) {
        this.jobManager = jobManager;
        this.framework = jobManager.framework;
        // An exception from jbInit is printed and not rethrown.
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * update header name
     */
    public void updateJobNumber(){
    	// The header value is a copy of the model's column 0 name, so the new job count appears
    	// only after this call and the header repaint.
    	jobNameColumn.setHeaderValue(printedQueModel.getColumnName(0));
    	printedQue.getTableHeader().repaint();
    }

    /**
     * get printedQueModel
     * @return PrintedQueModel
     */
    public PrintedQueModel getPrintedQueModel(){
    	return printedQueModel;
    }

    /**
     * get printedQueueTable
     * @return JTable
     */
    public JTable getPrintedQueue(){
    	return printedQue;
    }

    /**
     * 设置打印队列的可用属性
     * @param isEnable boolean
     */
    public void setEnable(boolean isEnable){
    	// Enables or disables the progress pane and the table together.
    	progressPane.setEnable(isEnable);
    	printedQue.setEnabled(isEnable);
    }

    /**
     *　get progress panel
     * @return DeviceProgressPane.
     */
    public DeviceProgressPane getProgressPane(){
    	return progressPane;
    }
    /**
     * the way to locate the printedque
     * @param row the row go for
     */
    public void setQueViewPort(int row){
    	// Negative rows and rows above the table's row count are ignored.
    	if(row<0 || row>printedQue.getRowCount()){
    		return;
    	}
    	// The view scrolls only when the row's top edge is at or above the view top, or at or
    	// below the view bottom. For example, with a row height of 16, row 10 sits at 160. A view
    	// at y=0 with a visible height of 128 then moves to y=160.
    	JViewport viewport = scrollPane.getViewport();
        int iRowHeight = printedQue.getRowHeight();
    	int rowPosition = iRowHeight * row ;
    	Point point = viewport.getViewPosition();
    	int iVisibleHeight = viewport.getExtentSize().height;
    	if((iVisibleHeight + point.y) <= rowPosition || (rowPosition <= point.y)){
    		point.y =  rowPosition;
    		viewport.setViewPosition(point);
    	}
    }

    /**
     * 控件初始化
     * @throws Exception
     */
    private void jbInit() throws Exception {
        progressPane = new DeviceProgressPane(jobManager, 1);
        printedQue = new JTable();
        // Styling differs by platform: the Aqua look gets 12-point fonts, white header text,
        // top-aligned header labels, an 18-pixel header and light gray horizontal grid lines; the
        // Japanese Mac locale gets the same header treatment without changing the table font or
        // grid; all others get only a 14-point white header font.
        if(framework.isMacOSX_Aqua()){
        	printedQue.setFont(new Font("Dialog", Font.PLAIN, 12));
        	printedQue.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
            printedQue.getTableHeader().setForeground(Color.WHITE);

            TableCellRenderer headerRender = printedQue.getTableHeader().getDefaultRenderer();
            // The cast expects the header's default renderer to be a DefaultTableCellRenderer.
            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer)headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);

            Dimension dimension = printedQue.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(),18);
            printedQue.getTableHeader().setPreferredSize(dimension);
            printedQue.setShowHorizontalLines(true);
            printedQue.setGridColor(Color.LIGHT_GRAY);
        }
        else if(framework.isMacOSX_JPN_Locale()){
        	printedQue.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
        	
        	TableCellRenderer headerRender = printedQue.getTableHeader().getDefaultRenderer();
            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer)headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);

            Dimension dimension = printedQue.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(),18);
            printedQue.getTableHeader().setPreferredSize(dimension);
            
        	printedQue.getTableHeader().setForeground(Color.WHITE);
        }
        else{
        	printedQue.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 14));
        	printedQue.getTableHeader().setForeground(Color.WHITE);
        }
        String[] colNames = getColumnNames();
        // 8 padding rows keep the table filled when the queue is short; the column names must stay
        // in the order the model's getValueAt switch uses.
        printedQueModel = new PrintedQueModel(jobManager,printedQue,colNames, 8);
        printedQue.setModel(printedQueModel);

        //status column render by StatusLabel renderer
        StatusLabelRenderer statusRenderer = new StatusLabelRenderer();
        // Column 4 is the status column, whose value is the shared StatusLabel.
        jobNameColumn = printedQue.getColumnModel().getColumn(4);
        jobNameColumn.setCellRenderer(statusRenderer);

        // Reassigned to the name column, whose header shows the job count.
        jobNameColumn = printedQue.getColumnModel().getColumn(0);
        
        //mouse&key listener
        printedQueListener = new PrintedQueMouseListener(printedQue, printedQueModel, jobManager);
        printedQue.addMouseListener(printedQueListener);
        printedQue.addKeyListener(new PrintedQueKeyAdapter(this));
        printedQue.addFocusListener(new PrintedQueFocusAdapter());
        printedQue.setShowVerticalLines(false);
        printedQue.setOpaque(false);
        printedQue.setRequestFocusEnabled(true);
        // With column reordering off, view column indexes stay equal to model indexes.
        printedQue.getTableHeader().setReorderingAllowed(false);

        //可使单元格的高度增加4个像素
		if(framework.isMacOSX()){
			// E.g. a default row height of 16 becomes 20 on Mac OS X.
			int nRowHeight=printedQue.getRowHeight();
			printedQue.setRowHeight(nRowHeight  + 4);
		}

        //已打印面板的整体布局
        scrollPane = new JScrollPane(printedQue);
        scrollPane.setForeground(Color.white);
        scrollPane.setForeground(Color.white);
        CompoundBorder temp = new javax.swing.border.CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new LineBorder(new Color(102, 102, 102), 1, true));
        scrollPane.setBorder(temp);
        setForeground(Color.white);
        setPreferredSize(new Dimension(450, 50));
        // BorderLayout places the progress pane on top and lets the scroll pane take the remaining
        // space.
        setLayout(new BorderLayout());
        add(progressPane, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);

        setLocalization();
    }

    private void setLocalization() {
    }

    /**
     * returns the name of column
     * @return String[]   the name array
     */
    private String[] getColumnNames() {
        // The order is name, size, time, page count, status, matching the model's columns 0 to 4.
        String[] columns = {
            framework.getResString("Job.queue.printed.name"),
            framework.getResString("Job.queue.printed.size"),
            framework.getResString("Job.queue.printed.time"),
            framework.getResString("Job.queue.printed.pagenumber"),
            framework.getResString("Job.queue.printed.status")
        };
        return columns;
    }

    /**
     * 已打印队列的键盘动作管理
     */
    static class PrintedQueKeyAdapter extends KeyAdapter {
        final PrintedQuePane printedQuePane;

        /**
         * 默认构造函数
         * @param printedQuePane PrintedQuePane
         */
        PrintedQueKeyAdapter(PrintedQuePane printedQuePane) {
            this.printedQuePane = printedQuePane;
        }
        /**
         * 键盘事件处理
         * @param e KeyEvent
         */
        public void keyReleased(KeyEvent e) {
        	// Guest sessions ignore keys; Delete goes through deleteByKey, which does nothing when
        	// the first selected job has status 0.
        	if(printedQuePane.framework.isGuest()){
        		return;
        	}
            int nKeyCode = e.getKeyCode();
            if(nKeyCode == KeyEvent.VK_DELETE){
                printedQuePane.printedQueListener.deleteByKey();
            }
            // With Ctrl held, P or Enter opens job information only when exactly one job is
            // selected, and D deletes through deleteByKey.
            if (e.isControlDown())  //  shortcut
            {
                Object [] selectedRows = printedQuePane.jobManager.getSelectedJobs(2);
                switch (nKeyCode){
                    case KeyEvent.VK_P :
                    case KeyEvent.VK_ENTER:
                        if(selectedRows!=null&&selectedRows.length==1){
                            printedQuePane.printedQueListener.about();
                        }
                        break;

                    case KeyEvent.VK_D:
                        printedQuePane.printedQueListener.deleteByKey();
                        break;

                    default:
                    	break;
                }
            }
        }

    }
    /**
     * Focus on this table clears the selections in the RIP, print and trap queues and records 2 as
     * JobManager's current queue ID, the same type this pane's listeners pass.
     */
    class PrintedQueFocusAdapter implements FocusListener{
        /**
         * 获得输入焦点时发送
         * @param e FocusEvent.
         */
        public void focusGained(FocusEvent e) {
        	jobManager.getRipQue().clearSelection();
        	jobManager.getPrintQue().clearSelection();
        	jobManager.getTrapQue().clearSelection();
            jobManager.setCurrentJobQueID(2);
        }

        /**
         *失去输入焦点时发送
         * @param e FocusEvent
         */
        public void focusLost(FocusEvent e) {
        }
    }
}
