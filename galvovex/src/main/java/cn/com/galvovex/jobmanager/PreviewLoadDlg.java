/*
 * Shows a modal progress dialog while preview images load, with a status note, a 0 to 100 progress
 * bar and a Cancel button. showDialog builds the dialog once, reuses it on later calls, and blocks
 * in show until the dialog is disposed; it then returns nReturnFlag. The flag is APPROVE_OPTION
 * when the dialog is ended through close, and CANCEL_OPTION when the user presses Cancel;
 * isCanceled reads the same flag afterwards. setProgress and setNote update the widgets while the
 * dialog is showing.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public class PreviewLoadDlg extends JPanel {
	private JDialog parent; //对话框容器
	private String title; //对话框标题
	private Icon cancelIcon; //图标

	private JPanel contentPane;
	private JLabel iconLb; //图标
	private JLabel txtLb; //提示信息
	private JLabel noteLb; //注释信息
	private JProgressBar progressBar; //处理进度
	private JButton cancelBtn; //取消按钮

	private Framework framework;
	/**
	 * Stays APPROVE_OPTION unless Cancel was pressed during the current showing; showDialog
	 * returns it.
	 */
	int nReturnFlag;  //退出时的标志
	
	//构造函数
	public PreviewLoadDlg(Framework framework, String strTitle) {
		this.title = strTitle;
		this.framework = framework;

		nReturnFlag = JFileChooser.APPROVE_OPTION;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//显示窗口,并返回结果,如果再次调用则重复使用
	public int showDialog(JFrame frame) {
		//如果容器不存在则创建
		if (parent == null) {
			//如果是MACOSX则采用JOptionPane的对话框,否则采用JDialog
			if (framework.isMacOSX_Aqua()) {
				JOptionPane optionPane = new JOptionPane();
				parent = optionPane.createDialog(frame, title);
			} else {
				parent = new JDialog(frame, title, true);
			}
			parent.setContentPane(this);
			parent.pack();

			Dimension dSizeParent = framework.getSize();
			Dimension dSize = parent.getSize();
			Point point = new Point();
			// Centers the dialog over the framework's bounds. For example, an 800-wide frame and a
			// 300-wide dialog give x = frame x + 250. When the dialog is the larger one, Math.abs
			// keeps the offset positive, so the dialog is shifted right or down rather than left
			// or up.
			point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
			parent.setLocation(point);
			//不允许改变大小和关闭
			parent.setResizable(false);
			// With closing disabled and resizing off, the dialog ends only through Cancel, close
			// or dispose, so nReturnFlag always records how it ended.
			parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		}
		// Reset on every showing so that a Cancel from an earlier use is not returned again.
		nReturnFlag = JFileChooser.APPROVE_OPTION;
		// Enter triggers Cancel, the dialog's only button.
		parent.getRootPane().setDefaultButton(cancelBtn);
		// The modal show blocks here until dispose hides the dialog, so the flag returned below
		// reflects how it ended.
		parent.show();
		return nReturnFlag;
	}

	//关闭对话框
	public void close() {
		// Ends the dialog as completed rather than cancelled.
		nReturnFlag = JFileChooser.APPROVE_OPTION;
		dispose();
	}

	//关闭和释放对话框的资源
	public void dispose() {
		// parent exists only after showDialog, so calling this earlier does nothing.
		if (parent != null)
			parent.dispose();
	}

	//是否按"取消"结束
	public boolean isCanceled() {
		if (nReturnFlag == JFileChooser.CANCEL_OPTION)
			return true;
		return false;
	}

	//设置进度,参数表示百分比(0-100)
	public void setProgress(int nProgress) {
		// Expects a percentage; jbInit fixes the bar's range at 0 to 100.
		progressBar.setValue(nProgress);
	}

	//设置进度注释文本
	public void setNote(String strNote) {
		noteLb.setText(strNote);
	}

	//初始化
	private void jbInit() throws Exception {
		contentPane = new JPanel();
		iconLb = new JLabel();
		txtLb = new JLabel(); //新建标签
		noteLb = new JLabel(); //新建标签
		if (framework.isMacOSX_Aqua()) {
			noteLb.setPreferredSize(new Dimension(220, 22));
		} else {
			noteLb.setPreferredSize(new Dimension(200, 22));
		}
		noteLb.setMinimumSize(new Dimension(200, 22));
		progressBar = new JProgressBar(); //新建进度条
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setStringPainted(true); //显示进度百分比
		progressBar.setPreferredSize(new Dimension(200, 22));
		progressBar.setMinimumSize(new Dimension(200, 22));
		//新建按钮
		cancelBtn = new JButton();
		cancelBtn.setText("Cancel");
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelBtn_actionPerformed(e);
			}
		});
		cancelBtn.setFocusable(false);

		//放入主面板
		contentPane.setLayout(new GridBagLayout());
		// The icon spans the first two rows on the left; title, note and progress bar stack in
		// column 1, and Cancel spans both columns below them.
		contentPane.add(iconLb, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
		contentPane.add(txtLb, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
		contentPane.add(noteLb, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
		contentPane.add(progressBar, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
		contentPane.add(cancelBtn, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
		this.setLayout(new BorderLayout());
		// Placed at NORTH so the grid keeps its preferred height instead of stretching.
		this.add(contentPane, BorderLayout.NORTH);
		
		setLocalization();
	}

	//本地化
	private void setLocalization() {
		cancelIcon = framework.getResIcon("cancel16"); //$non-nls-1$
		cancelBtn.setIcon(cancelIcon);
		iconLb.setIcon(framework.getResIcon("download32")); //$non-nls-1$
		txtLb.setText(framework.getResString("Preview.load"));
		noteLb.setText("");
		cancelBtn.setText(framework.getResString("Word.cancel")); //$non-nls-1$
	}

	//处理"取消"事件
	private void cancelBtn_actionPerformed(ActionEvent e) {
		// The flag is set before dispose so the showDialog call blocked in show returns
		// CANCEL_OPTION.
		nReturnFlag = JFileChooser.CANCEL_OPTION;
		dispose(); 
	}

}
