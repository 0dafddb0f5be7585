/*
 * Builds the rip queue panel: a two-column JTable backed by RipQueModel inside a scroll pane, with
 * header fonts and heights set by platform. The table gets three listeners. The shared
 * RipQueMouseListener handles mouse actions. The key adapter routes Delete and Ctrl shortcuts to
 * that same listener. The focus adapter clears selections in the print, printed and trap queues
 * and marks queue 0 as current. Other code reaches the model and table through the getters, and it
 * can scroll a row into view with setQueViewPort.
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

public class RipQuePane extends JPanel {	
	private JTable ripQue;
	private RipQueModel ripQueModel;
	private JScrollPane scrollPane;
	private RipQueMouseListener ripQueListener;
	private TableColumn jobNameColumn;
	private Framework framework;
	private JobManager jobManager;
	
	public RipQuePane(JobManager jobManager) {
		this.jobManager = jobManager;
		this.framework = jobManager.framework;		
		// Any failure in jbInit is only printed, so the constructor still returns and later calls
		// may meet null fields.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
 
	public void updateJobNumber() {
		// Column 0's header is re-read from the model, and the header is repainted so the new text
		// shows at once.
		jobNameColumn.setHeaderValue( ripQueModel.getColumnName(0) );
		ripQue.getTableHeader().repaint();
	}

	public RipQueModel getRipQueModel(){
		return ripQueModel;
	}
	
	public JTable getRipQueue(){
		return ripQue;
	}
	
	public void setQueViewPort(int row){
		// A row equal to the row count is still accepted and scrolls just past the last row.
		if(row<0||row>ripQue.getRowCount()){
			return ;
		}
		JViewport viewport = scrollPane.getViewport();
		int rowHeight = ripQue.getRowHeight()*row;
		Point point = viewport.getViewPosition();
		
		int height = viewport.getExtentSize().height;
		// Scrolls only when the row's top offset lies outside the visible band. Example: row
		// height 20 and row 10 give 200; with the view at y 0 and 150 high, 0+150 <= 200, so the
		// view moves to y 200.
		if((point.y+height)<=rowHeight||rowHeight<=point.y){
			point.y = rowHeight;
			viewport.setViewPosition(point);
		}
	}

	private void jbInit() throws Exception {
		ripQue = new JTable();
		
		// Aqua and the Japanese Mac locale both use a 12-point header fixed at 18 pixels high with
		// top-aligned labels; only Aqua also sets the cell font and light-grey horizontal lines.
		// Other systems use a 14-point header.
		if(framework.isMacOSX_Aqua()) {
			ripQue.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
			ripQue.getTableHeader().setForeground(Color.WHITE);
			ripQue.getTableHeader().setFont( new java.awt.Font("Dialog", Font.PLAIN, 12));
			TableCellRenderer headerRender = ripQue.getTableHeader().getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment( JLabel.TOP );
			Dimension dimension = ripQue.getTableHeader().getPreferredSize();
			dimension.setSize( dimension.getWidth(), 18);
			ripQue.getTableHeader().setPreferredSize(dimension);
			
			ripQue.setShowHorizontalLines(true);
			ripQue.setGridColor(Color.LIGHT_GRAY);
		} else if(framework.isMacOSX_JPN_Locale()) {
			ripQue.getTableHeader().setFont( new java.awt.Font("Dialog", Font.PLAIN, 12));
			ripQue.getTableHeader().setForeground(Color.WHITE);
			TableCellRenderer headerRender = ripQue.getTableHeader().getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment( JLabel.TOP );
			Dimension dimension = ripQue.getTableHeader().getPreferredSize();
			dimension.setSize( dimension.getWidth(), 18);
			ripQue.getTableHeader().setPreferredSize(dimension);
		} else {
			ripQue.getTableHeader().setFont( new java.awt.Font("Dialog", Font.PLAIN, 14));
			ripQue.getTableHeader().setForeground(Color.WHITE);
		}

		String[] colNames = new String[] { 
				framework.getResString("Job.queue.rip.name"),
				framework.getResString("Job.queue.rip.jobsize") };
		
		// The model is given the job manager, the table itself, the two localized column names and
		// 15.
		ripQueModel = new RipQueModel(jobManager, ripQue, colNames, 15);
		ripQue.setModel( ripQueModel );
		
		StatusLabelRenderer statusRenderer = new StatusLabelRenderer();
		jobNameColumn = ripQue.getColumnModel().getColumn(0);
		jobNameColumn.setCellRenderer( statusRenderer );
		jobNameColumn.setMinWidth(120);
		TableColumn jobNameColumn2 = ripQue.getColumnModel().getColumn(1);
		jobNameColumn2.setMinWidth(30);
		
		// The mouse listener shares this table and model; the key adapter reaches the same
		// listener instance through the pane.
		ripQueListener = new RipQueMouseListener(ripQue, ripQueModel, jobManager);
		ripQue.addMouseListener(ripQueListener);
		ripQue.addKeyListener(new RipQueKeyAdapter(this));
		ripQue.addFocusListener(new RipQueFocusAdapter()); 
		
		ripQue.setShowVerticalLines(true);
		ripQue.setOpaque(false);
		ripQue.setRequestFocusEnabled(true);
		ripQue.getTableHeader().setReorderingAllowed(false);
		
		// On Mac OS X each row is made 4 pixels taller than the default height.
		if (framework.isMacOSX() == true) {
			int nRowHeight = ripQue.getRowHeight();
			ripQue.setRowHeight(nRowHeight + 4);
		}

		setLayout(new BorderLayout());
		scrollPane = new JScrollPane(ripQue);
		add(scrollPane, BorderLayout.CENTER);
		
		// set the localization
		setLocalization();
	}
	
	private void setLocalization() {
		
	}
	
	/**
	 * Ignores guest users. Delete and Ctrl+D both go to deleteByKey. Ctrl+P or Ctrl+Enter opens
	 * about, and Ctrl+E opens config, only when exactly one job of queue 0 is selected.
	 */
	static class RipQueKeyAdapter extends KeyAdapter {
		final RipQuePane ripQuePane;

		RipQueKeyAdapter(RipQuePane adaptee) {
			this.ripQuePane = adaptee;
		}
        
        @Override
        public void keyReleased(KeyEvent e) {
        	if ( ripQuePane.framework.isGuest()) {
         		return;
         	}
			int nKeyCode = e.getKeyCode();
			if (nKeyCode == KeyEvent.VK_DELETE) {
				ripQuePane.ripQueListener.deleteByKey();
			}
			if (e.isControlDown()) {
				Object[] selectedRows = ripQuePane.jobManager.getSelectedJobs(0);
				switch (nKeyCode) {
				case KeyEvent.VK_D:
					ripQuePane.ripQueListener.deleteByKey();
					break;
				case KeyEvent.VK_P:
				case KeyEvent.VK_ENTER:
					if ((selectedRows != null) && (selectedRows.length == 1)) {
						ripQuePane.ripQueListener.about();
					}
					break;
				case KeyEvent.VK_E:
					if ((selectedRows != null) && (selectedRows.length == 1)) {
						ripQuePane.ripQueListener.config();
					}
					break;
				default:
						break;
				}
			}
		}
 	}
	
	/**
	 * Gaining focus clears the selections of the other three queues and sets the current queue ID
	 * to 0, so only this table keeps a selection.
	 */
	class RipQueFocusAdapter implements FocusListener {

		public void focusGained(FocusEvent arg0) {
			jobManager.getPrintQue().clearSelection();
			jobManager.getPrintedQue().clearSelection();
			jobManager.getTrapQue().clearSelection();
			jobManager.setCurrentJobQueID(0);
		}

		public void focusLost(FocusEvent arg0) {		
		}
 	}
}
