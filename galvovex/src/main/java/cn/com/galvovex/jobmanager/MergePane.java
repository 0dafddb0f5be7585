/*
 * Builds a panel that lists the jobs currently selected in the job manager, each with an enable
 * checkbox, and lets the user move or remove rows before opening a preview editor frame with Next.
 * The constructor runs jbInit, which lays out the table, buttons and notes and then fills the
 * table model from jobManager.getSelectedJobs(1). showDialog wraps the panel in a dialog that is
 * created once and reused, and shows it non-modally. The up, down and delete handlers edit the
 * model's LinkedList directly and then fire a full data change. Cancel and closing the window set
 * nReturnFlag to 1.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class MergePane extends JPanel {
	/**
	 * Dialog created on the first showDialog call and kept afterwards, so layout, position and the
	 * close listener are set up only once.
	 */
	JDialog parent;
	private String title;
	private JPanel contentPane;
	private JPanel centerPane;
	private JButton upBtn;
	private JButton downBtn;
	private JButton deleteBtn;
	private JLabel noteLb, noteLb1;
	private JScrollPane tablePane;
	private JPanel ctrlPane;
	private JButton nextBtn;
	private JButton cancelBtn;
	private CheckTableModel checkTableModel;
	private JTable checkTable;
	JobManager jobManager;
	Framework framework;
	MergeJobEditorFrame  mergejobeditorFrame;
	/**
	 * Starts at 0 and is only ever set to 1, by Cancel or by closing the window; nothing resets
	 * it.
	 */
	int nReturnFlag;
	
	
	/**
	 * framework is copied from jobManager before jbInit because the layout code, the table model
	 * and the renderer all read pane.framework. An exception from jbInit is only printed, so the
	 * panel may be left partly built.
	 */
	public MergePane(JobManager jobManager,String strTitle) {
		this.jobManager = jobManager;
		this.framework = jobManager.framework;
		this.title = strTitle;
		try{
			jbInit();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Size and location come from the PreviewWin section of the start-up INI file. Width and
	 * height default to "-1", and both must be at least 0 to be used: for example Width=1024 with
	 * no Height gives the 800x600 size plus the maximized state. Location defaults to 0,0.
	 * Integer.parseInt throws NumberFormatException on a non-numeric entry, and nothing here
	 * catches it.
	 */
	private MergeJobEditorFrame createPreviewFrame()
    {
        MergeJobEditorFrame frame = new MergeJobEditorFrame(jobManager,  framework.getResString("Preview.title"));
        
        INIFileAccessor iniFile = framework.getStartParam();
        int width= Integer.parseInt(iniFile.get("PreviewWin", "Width","-1")) ;
		int height=Integer.parseInt( iniFile.get("PreviewWin", "Height","-1")) ;
		if (width>=0 && height>=0)
		{
			frame.setSize(width,height); 
		}else
		{
			frame.setSize(800,600) ; 

			frame.setExtendedState(java.awt.Frame.MAXIMIZED_BOTH);
		}
		int xLoc = Integer.parseInt(iniFile.get("PreviewWin", "XLocation","0")) ;
		int yLoc = Integer.parseInt(iniFile.get("PreviewWin", "YLocation","0")) ;

		frame.setLocation(xLoc , yLoc) ; 
        
        return frame;
    }

	
	/**
	 * Because the dialog is set non-modal, show returns at once, so the value returned is whatever
	 * nReturnFlag already held: 0 on the first call, or 1 if an earlier Cancel or close set it.
	 */
	public int showDialog(Component comp)
	{
		if (parent == null)
		{
			if (framework.isMacOSX_Aqua())
			{
				JOptionPane optionPane = new JOptionPane();
				parent = optionPane.createDialog(comp, title);
			}
			else
			{
				parent = DialogPane.createDialog(comp, title, true);
			}
			

			parent.setContentPane(this);
			
			parent.pack();

			Dimension dSizeParent = framework.getSize();
			Dimension dSize = parent.getSize();

			Point point = new Point();
			// Centers against the framework, offset from its position. Math.abs keeps the offset
			// positive when the dialog is larger, e.g. framework width 800 and dialog width 1000
			// gives |-200/2| = 100.
			point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);

			parent.setLocation(point);
			parent.setResizable(false);
			// Added inside the null check, so each dialog gets exactly one closing listener,
			// however often showDialog runs.
			parent.addWindowListener( new java.awt.event.WindowAdapter()
			{
				public void windowClosing( java.awt.event.WindowEvent e)
				{
					nReturnFlag = 1;
					parent.dispose();
					
				}
			});
		}
		
		// Set on every call so that Enter inside the dialog triggers Next.
		parent.getRootPane().setDefaultButton(nextBtn);
		parent.setModal(false);
		parent.show();
		return nReturnFlag;
	}

	public void dispose()
	{
		if (parent != null)
		{
			parent.dispose();
		}
	}
	
	/**
	 * The table goes in grid column 0 spanning rows 0 to 3, with the three move and delete buttons
	 * in column 1. The two note labels sit in rows 6 and 7 below the table. The Next and Cancel
	 * bar goes under the titled center panel. setLocalization must run last because it fills
	 * checkTableModel, which is created partway through.
	 */
	private void jbInit() throws Exception {

		contentPane = new JPanel(new GridBagLayout());

		centerPane = new JPanel(new GridBagLayout());
		ctrlPane = new JPanel(new FZFlowLayout(true, 20));
		
		
		noteLb = new JLabel();
		noteLb.setText(framework.getResString("Word.note"));
		
		noteLb1 = new JLabel();
		noteLb1.setText(framework.getResString("Word.note1"));
		
		upBtn = new JButton();
		upBtn.setPreferredSize(new Dimension(90, 30));
		upBtn.setText(framework.getResString("Word.up"));
		upBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				upBtn_actionPerformed(e);
			}
		});
		
		
		downBtn = new JButton();
		downBtn.setPreferredSize(new Dimension(90, 30));
		downBtn.setText(framework.getResString("Word.down"));
		downBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				downBtn_actionPerformed(e);
			}
		});
		
		deleteBtn = new JButton();
		deleteBtn.setPreferredSize(new Dimension(90, 30));
		deleteBtn.setText(framework.getResString("Word.delete"));
		deleteBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deleteBtn_actionPerformed(e);
			}
		});
	

		nextBtn = new JButton();
		nextBtn.setText(framework.getResString("Word.next"));
		nextBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextBtn_actionPerformed(e);
			}
		});
		
		cancelBtn = new JButton();
		cancelBtn.setText(framework.getResString("Word.cancel"));
		cancelBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelBtn_actionPerformed(e);
			}
		});

		ctrlPane.add(nextBtn);
		ctrlPane.add(cancelBtn);
				
		contentPane = new JPanel(new GridBagLayout());
		
		
		checkTableModel = new CheckTableModel(this,this);
		checkTable = new JTable(checkTableModel);
		checkTable.getTableHeader().setReorderingAllowed(false);
		checkTable.setRowMargin(4);
		checkTable.setRowHeight(40);
		checkTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The renderer is registered for String, which the model reports only for the name column.
		// The Boolean column keeps JTable's checkbox renderer and editor.
		checkTable.setDefaultRenderer(String.class, new BigRenderer(this));
		
		// Mac-specific tuning: a 12-point Dialog font, header text aligned to the top at a fixed
		// 18-pixel height, and rows 4 pixels taller (40 becomes 44). The Aqua branch also draws
		// light gray horizontal grid lines.
		if (framework.isMacOSX_Aqua())
		{
			checkTable.setFont(new Font("Dialog", Font.PLAIN, 12));
			checkTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));

			TableCellRenderer headerRender = checkTable.getTableHeader().getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
			Dimension dimension = checkTable.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18);
			checkTable.getTableHeader().setPreferredSize(dimension);

			int nRowHeight = checkTable.getRowHeight();
			checkTable.setRowHeight(nRowHeight + 4);
			checkTable.setShowHorizontalLines(true); 
			checkTable.setGridColor(Color.LIGHT_GRAY);
		}
		else if (framework.isMacOSX_JPN_Locale())
		{
			checkTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));

			TableCellRenderer headerRender = checkTable.getTableHeader().getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
			Dimension dimension = checkTable.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18);
			checkTable.getTableHeader().setPreferredSize(dimension);

			int nRowHeight = checkTable.getRowHeight();
			checkTable.setRowHeight(nRowHeight + 4);
		}

		TableColumn column = null;
		column = checkTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(40);
		
		tablePane = new JScrollPane(checkTable);
		tablePane.setPreferredSize(new Dimension(390, 270));
		tablePane.setMinimumSize(new Dimension(390, 270));
		centerPane.setBorder(new TitledBorder(framework
		.getResString("Word.mergeexpress")));
		centerPane.add(tablePane, new GridBagConstraints(0, 0,1,4, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		centerPane.add(upBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,0,10), 0, 0));
		centerPane.add(downBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,0,10), 0, 0));
		centerPane.add(deleteBtn, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,0,10), 0, 0));
		
		centerPane.add(noteLb,new GridBagConstraints(0,6, 1, 1, 0.0, 0.0, 
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
        centerPane.add(noteLb1,new GridBagConstraints(0, 7 , 1, 2, 0.0, 0.0, 
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
        
        
		contentPane.add(centerPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4,
						0, 6), 0, 0));
		contentPane.add(ctrlPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						6, 6, 6, 6), 0, 0));

		setLayout(new BorderLayout());
		add(contentPane, BorderLayout.NORTH);
		
		setLocalization();
	}

	/**
	 * Rebuilds the rows from scratch: one enabled MergeCheckObject per job returned by
	 * getSelectedJobs(1), in that order. Each element is cast to BaseSimpleJob, so any other type
	 * throws ClassCastException.
	 */
	private void setLocalization()
	{
		framework.isMacOSX_Aqua();
		
		checkTableModel.getData().clear();
		Object[] objs = jobManager.getSelectedJobs(1);
		for (int jobnumber = 0; jobnumber < objs.length; jobnumber++)
		{
			BaseSimpleJob job = (BaseSimpleJob) objs[jobnumber];
			MergeCheckObject mergeMark = new MergeCheckObject(job.getJobName(), true);
			checkTableModel.getData().add(mergeMark);
		}
	}

	private  String fakeMethod()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("status").append('=');
		strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));

		strBuf.append('&').append("value").append('=');

		strBuf.append("Times-Bold\n");			
		strBuf.append("Times-BoldItalic\n");
		strBuf.append("Times-PhoneticAlternate\n");
		strBuf.append("Times-PhoneticIPA\n");
		strBuf.append("Times-Roman\n");
		return strBuf.toString();
	}
	/**
	 * Only the first selected index is used, which is enough because the table allows a single
	 * selection. Example: rows [A,B,C] with C selected: C is removed from index 2 and inserted at
	 * 1, giving [A,C,B]. The full data-change event makes JTable clear its selection, so the moved
	 * row has to be selected again before the next move.
	 */
	private void upBtn_actionPerformed(ActionEvent e)
	{
		int[] objs = checkTable.getSelectedRows();

		if (checkTable.getSelectedRowCount() == 0)
		{
			return;
		}
		if(objs[0]==0||checkTable.getRowCount()==1)
		{
			return;
		}else{
			MergeCheckObject job = (MergeCheckObject) checkTableModel.getData().get(objs[0]);
			checkTableModel.getData().remove(objs[0]);
			checkTableModel.getData().add(objs[0]-1, job);
			checkTableModel.fireTableDataChanged();
		}
		
	}
	/**
	 * Mirror of the up move. Example: rows [A,B,C] with A selected: A is removed from index 0 and
	 * reinserted at 1, giving [B,A,C]. Nothing happens when the last row is selected.
	 */
	private void downBtn_actionPerformed(ActionEvent e)
	{
		int[] objs = checkTable.getSelectedRows();
		
		if (checkTable.getSelectedRowCount() == 0)
		{
			return;
		}
		if(objs[0]+1==checkTable.getRowCount()||checkTable.getRowCount()==1)
		{
			return;
		}else{
			MergeCheckObject job = (MergeCheckObject) checkTableModel.getData().get(objs[0]);
			checkTableModel.getData().remove(objs[0]);
			checkTableModel.getData().add(objs[0]+1, job);
			checkTableModel.fireTableDataChanged();
		}
		
	}
	/**
	 * The int argument selects LinkedList.remove(int), which removes by position. With single
	 * selection there is at most one index. With no selection the loop does nothing, but a change
	 * event still fires.
	 */
	private void deleteBtn_actionPerformed(ActionEvent e)
	{
		int[] objs = checkTable.getSelectedRows();
		
		for(int i=0;i<objs.length;i++){
			checkTableModel.getData().remove(objs[i]);
		}
		checkTableModel.fireTableDataChanged();
	}
	/**
	 * Builds a fresh preview frame on every press rather than reusing mergejobeditorFrame. The
	 * frame is then handed to ModalFrameUtil together with this dialog.
	 */
	private void nextBtn_actionPerformed(ActionEvent e)
	{
		mergejobeditorFrame = createPreviewFrame();
		mergejobeditorFrame.setVisible(true);
        ModalFrameUtil.showAsModal(mergejobeditorFrame, parent);
	}
	/**
	 * dispose leaves parent set, so a later showDialog reuses the same dialog instead of building
	 * a new one.
	 */
	private void cancelBtn_actionPerformed(ActionEvent e)
	{
		nReturnFlag = 1;
		dispose();
	}
	
	/**
	 * One table row: the checkbox state shown in column 0 and the job name shown in column 1.
	 */
	class MergeCheckObject
	{
		boolean isEnabled;
		String mergejobName;

		public MergeCheckObject()
		{
			isEnabled = true;
			mergejobName ="";
		}

		public MergeCheckObject(String mergejobName, boolean isEnabled)
		{
			this.isEnabled= isEnabled;
			this.mergejobName=mergejobName;
		}

		public boolean isEnabled()
		{
			return isEnabled;
		}

		public void setEnabled(boolean isEnabled)
		{
			this.isEnabled = isEnabled;
		}

		public String getmergejobName()
		{
			return mergejobName;
		}

		public void setmergejobName(String mergejobName)
		{
			this.mergejobName = mergejobName;
		}
	}

	/**
	 * Backs the table with a LinkedList of MergeCheckObject that MergePane changes directly
	 * through getData. Whoever changes the list must fire a table event afterwards. The framework
	 * is read from the pane before getColumnNames runs, because the header text comes from its
	 * resource strings.
	 */
	static class CheckTableModel extends AbstractTableModel
	{
		private String[] columnNames;
		/**
		 * Holds sample values rather than classes: getColumnClass reports each one's runtime
		 * class, which is Boolean for column 0 and String for column 1.
		 */
		final Object[] columnTypes; 
		private LinkedList data;
		private MergePane mergepane; 
		private Framework framework;
		final MergePane owner;

		public CheckTableModel(MergePane mergePane,MergePane pane) {
			owner = mergePane;
			columnTypes = new Object[] { new Boolean(false), "Name" };
			mergepane = pane;
			framework = pane.framework;
			columnNames = getColumnNames();
			data = new LinkedList();
		}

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
		 * Column 0 returns the enabled flag boxed as a Boolean, and column 1 returns the job name.
		 * Any other column gives null.
		 */
		public Object getValueAt(int row, int col)
		{
			Object obj = null;
			
			MergeCheckObject object = (MergeCheckObject)data.get(row);
			switch (col)
			{
				case 0:
					obj = new Boolean(object.isEnabled());
					break;
				case 1:
					obj = object.getmergejobName();
					break;
			}
			
			return obj;
		}
		
		public Class getColumnClass(int c)
		{
			return columnTypes[c].getClass();
		}

		public boolean isCellEditable(int row, int col)
		{
			boolean bRet = false;
			if(col ==0){
				bRet = true;
			}
						
			return bRet;
		}
		
		/**
		 * Only the checkbox column writes back. The value must be a Boolean, which JTable's
		 * checkbox editor supplies.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			if(col ==0){
				MergeCheckObject object = (MergeCheckObject)data.get(row);
				object.setEnabled(((Boolean)value).booleanValue());
			}
			
		}
		private String[] getColumnNames()
		{
			String[] columns =
					{
					framework.getResString("Word.enable"), 
					framework.getResString("Word.name") 
					};
				return columns;
		}
	}
	
	/**
	 * Shows the name column with an icon, loaded once from the advancedsmooth16 resource, placed
	 * before the left-aligned text.
	 */
	public static class BigRenderer extends DefaultTableCellRenderer
	{
		Icon bang;
		final MergePane owner;

		public BigRenderer(MergePane pane)
		{
			owner = pane;
			bang = pane.framework.getResIcon("advancedsmooth16");
			setHorizontalAlignment(SwingConstants.LEFT);
			setHorizontalTextPosition(SwingConstants.TRAILING);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,		boolean isSelected, boolean hasFocus, int row, int col)
		{
			// The renderer component is shared by every cell, so the icon is cleared explicitly
			// for non-String values to keep it from carrying over to other cells.
			if (value instanceof String)
			{
				setIcon(bang);
			}
			else
			{
				setIcon(null);
			}
			return super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row, col);
		}
	}
}
