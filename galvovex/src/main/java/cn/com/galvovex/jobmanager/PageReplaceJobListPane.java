/*
 * Presents the jobs a page replacement can draw from in a single-selection table backed by a
 * JobTableModel, with a logo and a localized title beside it. addJobList replaces the model's list
 * and fires a change event, clear empties the list, and getSelectedJob maps the selected row back
 * to the job object in that list. Table fonts and header height are adjusted for each platform
 * when the components are built.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * 作业替换作业列表提示面板。
 * 
 * 
 */
public class PageReplaceJobListPane extends JPanel {
	private JLabel logLb;

	private JLabel titleLb;

	private JScrollPane scrollPane;

	private JobTableModel jobTableModel;

	private JTable jobTable;

	// 替换窗口
	private PageReplaceDlg pageReplaceDlg;

	// Framework引用
	private Framework framework;

	public PageReplaceJobListPane(PageReplaceDlg pageReplaceDlg) {
		this.pageReplaceDlg = pageReplaceDlg;
		this.framework = pageReplaceDlg.framework;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空作业列表信息。
	 * 
	 */
	public void clear() {
		// The backing list is emptied and a change event is fired, so the table drops the old rows.
		jobTableModel.getData().clear();
		jobTableModel.fireTableDataChanged();
	}

	/**
	 * 获取选择的作业信息。
	 * 
	 * @return 若还没有选择作业，则返回null。
	 */
	public BaseSimpleJob getSelectedJob() {
		BaseSimpleJob job = null;
		// An empty list returns null before the selection is read, which is the same result as
		// when no row is selected.
		if (jobTableModel.getData().size() == 0) {
			return null;
		}

		int nRowIndex = jobTable.getSelectedRow();
		if (nRowIndex != -1) {
			// The view row is used directly as the list index; no row sorter is set on the table,
			// so view rows and model rows line up.
			job = (BaseSimpleJob) jobTableModel.getData().get(nRowIndex);
		}

		return job;
	}

	/**
	 * 添加作业列表信息。
	 * 
	 * @param jobVector
	 *            作业信息列表
	 */
	public void addJobList(Vector jobVector) {
		int nNumber = jobVector.size();
		// An empty vector leaves the current rows in place; otherwise the list is cleared and
		// refilled in the vector's order, and then one change event is fired.
		if (nNumber > 0) {
			LinkedList list = jobTableModel.getData();
			list.clear();
			
			for (int i = 0; i < nNumber; i++) {
				list.add(jobVector.get(i));
			}

			jobTableModel.fireTableDataChanged();
		}
	}

	private void jbInit() throws Exception {
		logLb = new JLabel();
		titleLb = new JLabel();
		titleLb.setFont(new java.awt.Font("Sanserif", java.awt.Font.PLAIN, 16));
		titleLb.setText("title");

		// The model is built with the framework reference, which the constructor sets before it
		// calls jbInit.
		jobTableModel = new JobTableModel(framework);
		jobTable = new JTable(jobTableModel);
		scrollPane = new JScrollPane(jobTable);

		jobTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jobTable.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, 14));
		jobTable.setFont(new Font("SansSerif", Font.PLAIN, 14));
		jobTable.setRowHeight(22);
		jobTable.setOpaque(false);
		jobTable.setIntercellSpacing(new Dimension(0, 0));
		jobTable.setRowMargin(2);
		
		jobTable.setShowVerticalLines(false);
		jobTable.getTableHeader().setReorderingAllowed(false);
		// On the Aqua look, the table and header use 12-point Dialog, the header text is
		// top-aligned with an 18-pixel header height, and horizontal grid lines are drawn in light
		// gray. The Japanese-locale branch uses 14-point Dialog with a 20-pixel header.
		if (framework.isMacOSX_Aqua()) {
			jobTable.setFont(new Font("Dialog", Font.PLAIN, 12));
			jobTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
			
			TableCellRenderer headerRender = jobTable.getTableHeader().getDefaultRenderer();
			// The cast assumes the header's default renderer is a DefaultTableCellRenderer, so
			// that its vertical alignment can be changed.
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(JLabel.TOP);
			
			Dimension dimension = jobTable.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18);
			jobTable.getTableHeader().setPreferredSize(dimension);
			
			jobTable.setShowHorizontalLines(true);
			jobTable.setGridColor(Color.LIGHT_GRAY);
		} else if (framework.isMacOSX_JPN_Locale()) {
			jobTable.setFont(new Font("Dialog", Font.PLAIN, 14));
			jobTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 14));
			
			TableCellRenderer headerRender = jobTable.getTableHeader().getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(JLabel.TOP);
			
			Dimension dimension = jobTable.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 20);
			jobTable.getTableHeader().setPreferredSize(dimension);
		} else {
			jobTable.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, 14));
			jobTable.setFont(new Font("SansSerif", Font.PLAIN, 14));
		}
		
		this.setPreferredSize(new Dimension(500, 280));
		this.setLayout(new GridBagLayout());
		this.add(logLb, new GridBagConstraints(0, 0, 1, 2, 0.0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(10, 0, 0, 10),
				0, 0));
		this.add(titleLb, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 0), 0, 0));
		this.add(scrollPane, new GridBagConstraints(1, 1, 1, 1, 1.0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10,
				10, 10), 0, 0));

		setLocalization();
	}

	private void setLocalization() {	
		//标志
		this.logLb.setIcon(framework.getResIcon("pagereplacelog"));
		
		// The Japanese icon is loaded after the default one and replaces it.
		if(framework.isJapanese()){
			this.logLb.setIcon(framework.getResIcon("pagereplacelog_jap"));
		}
		
		//标题
		this.titleLb.setText(framework.getResString("JM.page.job.title"));
	}
}
