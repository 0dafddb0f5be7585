/*
 * Builds the scrollable table for the trap job queue and wires up its input. The constructor runs
 * jbInit, which creates a TrapQueModel bound to the table and styles the table for the platform.
 * It also puts a status renderer on the third column and attaches mouse, key and focus listeners.
 * Mouse actions go to TrapQueMouseListener, and the key adapter reuses that listener's delete and
 * about. When the table gains focus it becomes the job manager's current queue; other code reaches
 * the model and table through the getters and can refresh the first header or scroll to a row.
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;


public class TrapQuePane
    extends JPanel
{
    /**
     * On focus it clears the selections of the rip, print and printed queues and marks queue 3 as
     * current. focusLost does nothing, so those selections stay cleared until the user selects in
     * them again.
     */
    class TrapQueFocusAdapter implements FocusListener
    {
        public void focusGained(FocusEvent e)
        {
            jobManager.getRipQue().clearSelection();
            jobManager.getPrintQue().clearSelection();
            jobManager.getPrintedQue().clearSelection();

            // 3 identifies the trap queue
            jobManager.setCurrentJobQueID(3);
        }

        public void focusLost(FocusEvent e)
        {
        }
    }

    private JTable trapQue;
    private TrapQueModel trapQueModel;
    private JScrollPane scrollPane;
    private TrapQueMouseListener trapQueListener;

    /**
     * After jbInit this holds column 0. Column 2 sits here only briefly, while its renderer is
     * set.
     */
    private TableColumn jobNameColumn;

    private Framework framework;
    private JobManager jobManager;

    /**
     * The job manager must already carry its framework, because jbInit reads resource strings and
     * platform flags from it. Any exception from jbInit is printed and swallowed, which can leave
     * the pane without its table or scroll pane.
     */
    public TrapQuePane(JobManager jobManager)
    {
        this.jobManager = jobManager;
        this.framework = jobManager.framework;

        try{
            jbInit();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * TableColumn keeps its own copy of the header value. When the model's first column name
     * changes, it has to be copied here and the header repainted before the new text shows.
     */
    public void updateJobNumber()
    {
        jobNameColumn.setHeaderValue(trapQueModel.getColumnName(0));

        trapQue.getTableHeader().repaint();
    }

    public TrapQueModel getTrapQueModel()
    {
        return trapQueModel;
    }

    public JTable getTrapQueue()
    {
        return trapQue;
    }

    /**
     * Scrolls so the row's top edge sits at the top of the viewport, unless the row already starts
     * inside the visible band. Example: row height 16 and row 10 give y 160; with the view at y
     * 100 and a visible height of 200, 100 < 160 < 300, so nothing moves.
     */
    public void setQueViewPort(int row)
    {
        if(row < 0 || row > trapQue.getRowCount())
            return;

        JViewport viewport = scrollPane.getViewport();

        // Despite its name, this is the y offset of the row's top edge. That holds only while
        // every row has the table's uniform row height.
        int rowHeight = trapQue.getRowHeight() * row;

        Point point = viewport.getViewPosition();
        int portHeight = viewport.getExtentSize().height;

        if( (portHeight + point.y) > rowHeight && rowHeight > point.y){
            return;
        }
        else{
            // Only y changes, so the current horizontal scroll position is kept.
            point.y = rowHeight;
            viewport.setViewPosition(point);
        }
    }

    private void jbInit()
        throws Exception
    {
        trapQue = new JTable();

        String[] colNames = getColumnNames();
        // The model gets the table itself and the three localized names. The order returned by
        // getColumnNames fixes the indexes 0 and 2 used further down.
        trapQueModel = new TrapQueModel(jobManager, trapQue, colNames, 15);

        this.trapQue.setModel(trapQueModel);

        // Aqua gets 12-point cells and header, a top-aligned header 18 px tall, and light grey
        // horizontal grid lines. A Japanese-locale Mac gets the same header but no cell font or
        // grid change. Every other platform only gets a 14-point header.
        if(framework.isMacOSX_Aqua()){
            this.trapQue.setFont(new Font("Dialog", Font.PLAIN, 12));

            this.trapQue.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));

            TableCellRenderer headerRender = this.trapQue.getTableHeader().getDefaultRenderer();
            // This cast requires the look and feel's default header renderer to be a
            // DefaultTableCellRenderer. If it is not, a ClassCastException ends jbInit early, and
            // the constructor only prints it.
            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer)headerRender;
            defaultHeaderRender.setVerticalAlignment(JLabel.TOP);

            Dimension dimension = this.trapQue.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(),18);
            this.trapQue.getTableHeader().setPreferredSize(dimension);

            this.trapQue.setShowHorizontalLines(true);
            this.trapQue.setGridColor(Color.LIGHT_GRAY);
        }
        else if(framework.isMacOSX_JPN_Locale()){
            this.trapQue.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));

            TableCellRenderer headerRender = this.trapQue.getTableHeader().getDefaultRenderer();
            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer)headerRender;
            defaultHeaderRender.setVerticalAlignment(JLabel.TOP);

            Dimension dimension = this.trapQue.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(),18);
            this.trapQue.getTableHeader().setPreferredSize(dimension);
        }
        else{
            this.trapQue.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
        }

        StatusLabelRenderer statusRenderer = new StatusLabelRenderer();
        // Column 2 holds the status, which StatusLabelRenderer draws. The field is then reused for
        // column 0 so that updateJobNumber refreshes the name header.
        jobNameColumn = trapQue.getColumnModel().getColumn(2);
        jobNameColumn.setCellRenderer(statusRenderer);

        jobNameColumn = trapQue.getColumnModel().getColumn(0);

        trapQueListener = new TrapQueMouseListener(trapQue, trapQueModel, jobManager);

        this.trapQue.addMouseListener(trapQueListener);
        this.trapQue.addKeyListener(new TrapQueKeyAdapter(this));
        this.trapQue.addFocusListener(new TrapQueFocusAdapter());

        // On any Mac the row height grows by 4 px, for example from 16 to 20. This also changes
        // the step that setQueViewPort multiplies by.
        if(framework.isMacOSX()){
            int nRowHeight = trapQue.getRowHeight();
            trapQue.setRowHeight(nRowHeight + 4);
        }

        this.setLayout(new BorderLayout());
        scrollPane = new JScrollPane(this.trapQue);
        this.add(scrollPane, BorderLayout.CENTER);

        setLocalization();
    }

    private void setLocalization()
    {
    }

    private String[] getColumnNames()
    {
        String[] columns = {framework.getResString("Job.queue.trap.name"),
                            framework.getResString("Job.queue.trap.time"),
                            framework.getResString("Job.queue.trap.status")
        };

        return columns;
    }

    /**
     * Being static, it reaches the pane's private fields through the reference it is given. It
     * acts on key release, and only for users who are not guests.
     */
    static class TrapQueKeyAdapter
        extends KeyAdapter
    {

        final TrapQuePane trapQuePane;

        TrapQueKeyAdapter(TrapQuePane trapQuePane)
        {
            this.trapQuePane = trapQuePane;
        }

        public void keyReleased(KeyEvent e)
        {
            if(trapQuePane.framework.isGuest()){
                return;
            }

            int nKeyCode = e.getKeyCode();
            // Delete removes jobs with or without Ctrl held. Inside the Ctrl block only D deletes,
            // so Ctrl+Delete still calls delete just once.
            if(nKeyCode == KeyEvent.VK_DELETE){
                trapQuePane.trapQueListener.delete();
            }

            if(e.isControlDown()){
                // Queue id 3 selects the trap queue, the same id the focus adapter sets.
                Object[] selectedRows = trapQuePane.jobManager.getSelectedJobs(3);

                switch(nKeyCode){
                case KeyEvent.VK_ENTER:
                case KeyEvent.VK_P:
                    // Details open only when exactly one job is selected. A null result or several
                    // selected jobs do nothing.
                    if(selectedRows != null && selectedRows.length == 1){
                        trapQuePane.trapQueListener.about();
                    }

                    break;
                case KeyEvent.VK_D:
                    trapQuePane.trapQueListener.delete();

                    break;
                }
            }
        }
    }
}
