/*
 * Lets the user choose one page of the selected job by number and previews that page's thumbnail
 * before the replacement goes on. setPageJob must be given a job first: it shows the job's page
 * count, bounds the spinner to that count, selects page 1 and loads its image. After that, the
 * Refresh button loads whatever page the spinner shows. The loaded page number is kept in
 * nPageNumber, which is 0 whenever no page image could be loaded, and getSelectedPageNumber hands
 * it to the caller. Images come from the server over HTTP, or from a local path when the framework
 * is in fake mode.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.DialogPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * 作业替换页面列表提示面板。
 * 
 * 
 */
public class PageReplacePageListPane extends JPanel {
	private JLabel logLb;

	private JLabel titleLb;

	private ImageIcon pageIcon;

	/**
	 * Number of the page whose image is shown, from 1 up to the job's page count, or 0 when no
	 * image is loaded.
	 */
	private int nPageNumber;

	private BaseSimpleJob selectedJob;

	private JPanel pagePane;

	private JLabel pageCountLb;

	private JLabel pageIconLb;

	private JLabel pageNumberLb;

	private JSpinner pageSpinner;

	private SpinnerNumberModel pageModel;

	private JButton refreshBtn;

	// 替换窗口
	private PageReplaceDlg pageReplaceDlg;

	// Framework引用
	private Framework framework;

	public PageReplacePageListPane(PageReplaceDlg pageReplaceDlg) {
		this.pageReplaceDlg = pageReplaceDlg;
		this.framework = pageReplaceDlg.framework;

		// All three state fields start empty, matching clear(), so getSelectedPageNumber returns 0
		// until setPageJob loads a page.
		this.pageIcon = null;
		this.nPageNumber = 0;
		this.selectedJob = null;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空页面列表信息。
	 * 
	 */
	public void clear() {
		// Only the stored icon, page number and job are reset; the labels and the spinner keep
		// their contents until the next setPageJob.
		this.pageIcon = null;
		this.nPageNumber = 0;
		this.selectedJob = null;
	}

	/**
	 * 获取选择的作业页面号码。
	 * 
	 * @return 若还没有选择任何页面，则返回0。
	 */
	public int getSelectedPageNumber() {
		return this.nPageNumber;
	}

	/**
	 * 设置页面的作业信息。
	 * 
	 * @param selectedJob
	 *            作业信息
	 */
	public void setPageJob(BaseSimpleJob selectedJob) {
		this.selectedJob = selectedJob;

		// The job must not be null here, since its page count is read at once.
		int nPageCount = this.selectedJob.getPageNumber();
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(framework.getResString("JM.page.page.content")).append("  ").append(nPageCount);
		this.pageCountLb.setText(strBuf.toString());

		// Bounding the spinner by the page count keeps Refresh from asking for a page beyond the
		// job; with 12 pages the spinner runs from 1 to 12.
		pageModel.setMaximum(new Integer(nPageCount));
		pageSpinner.setValue(new Integer(1));
		this.nPageNumber = 1;

		// A failed load resets the number to 0 and warns the user, so getSelectedPageNumber
		// reports no page even though the spinner still shows 1.
		boolean isRet = loadPageIcon(this.nPageNumber);
		if (isRet) {
			// 正常
			strBuf = new StringBuffer();
			strBuf.append(framework.getResString("Word.page")).append(" ").append(this.nPageNumber);
			pageIconLb.setText(strBuf.toString());
		} else {
			// 异常
			this.nPageNumber = 0;
			// The same localized string serves as both the message and the title of the warning.
			DialogPane.showMessageDialog(this.pageReplaceDlg, framework.getResString("JM.page.page.invalid"), framework
					.getResString("JM.page.page.invalid"), JOptionPane.WARNING_MESSAGE);
		}
	}

	private void jbInit() throws Exception {
		logLb = new JLabel();
		titleLb = new JLabel();
		titleLb.setFont(new java.awt.Font("Sanserif", java.awt.Font.PLAIN, 16));
		titleLb.setText("title");

		pagePane = new JPanel();
		pageCountLb = new JLabel();
		pageCountLb.setText("Total number");

		pageIconLb = new JLabel();
		pageIconLb.setBorder(BorderFactory.createEtchedBorder());
		pageIconLb.setText("Page");
		pageIconLb.setVerticalTextPosition(SwingConstants.BOTTOM);
		pageIconLb.setHorizontalTextPosition(SwingConstants.CENTER);
		pageIconLb.setHorizontalAlignment(SwingConstants.CENTER);
		pageIconLb.setVerticalAlignment(SwingConstants.CENTER);

		pageNumberLb = new JLabel();
		pageNumberLb.setText("page number");

		pageModel = new SpinnerNumberModel();
		pageSpinner = new JSpinner(pageModel);
		// Only the minimum and the step are set here; the maximum comes from setPageJob once a
		// job's page count is known.
		pageModel.setMinimum(new Integer(1));
		pageModel.setStepSize(new Integer(1));
		pageSpinner.setPreferredSize(new Dimension(60, 24));
		pageSpinner.setMinimumSize(new Dimension(60, 24));

		refreshBtn = new JButton();
		refreshBtn.setText("Refresh");
		refreshBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PageReplacePageListPane.this.refreshBtn_actionPerformed(e);
			}
		});

		JPanel pageSelectPane = new JPanel();
		pageSelectPane.setLayout(new GridBagLayout());
		pageSelectPane.add(pageNumberLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
				6, 0, 10), 0, 0));
		pageSelectPane.add(pageSpinner, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
				0, 0, 10), 0, 0));
		// The horizontal box takes all spare width, which pushes the Refresh button to the right
		// edge.
		Box box = Box.createHorizontalBox();
		pageSelectPane.add(box, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
				0, 0), 0, 0));
		pageSelectPane.add(refreshBtn, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
				0, 0, 0), 0, 0));

		pagePane.setLayout(new GridBagLayout());
		pagePane.add(pageCountLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6,
				0, 0, 10), 0, 0));
		// The icon label is the only row of pagePane with vertical weight, so the thumbnail area
		// grows with the panel.
		pagePane.add(pageIconLb, new GridBagConstraints(0, 1, 1, 1, 1.0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6, 0, 0,
				10), 0, 0));
		pagePane.add(pageSelectPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 0, 0, 10), 0, 0));

		this.setPreferredSize(new Dimension(500, 280));
		this.setLayout(new GridBagLayout());
		this.add(logLb, new GridBagConstraints(0, 0, 1, 2, 0.0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(10, 0, 0, 10),
				0, 0));
		this.add(titleLb, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 0), 0, 0));
		this.add(pagePane, new GridBagConstraints(1, 1, 1, 1, 1.0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10,
				10), 0, 0));

		setLocalization();
	}

	private void setLocalization() {
		// 标志
		this.logLb.setIcon(framework.getResIcon("pagereplacelog"));

		if (framework.isJapanese()) {
			this.logLb.setIcon(framework.getResIcon("pagereplacelog_jap"));
		}

		// 标题
		this.titleLb.setText(framework.getResString("JM.page.page.title"));

		// 提示
		this.pageNumberLb.setText(framework.getResString("JM.page.page.number"));

		// 按钮
		this.refreshBtn.setIcon(framework.getResIcon("refresh16"));
		this.refreshBtn.setText(framework.getResString("JM.page.page.refresh"));
	}

	// 加载页面的图片
	// 返回值，正常加载时，为true，否则为false.
	private boolean loadPageIcon(int nPageIndex) {
		boolean isRet = true;

		// The preview path is read from the dialog's preview frame on every load.
		String strPreviewMapUrl = pageReplaceDlg.previewFrame.getPreviewMapPath();

		StringBuffer strUrlBuf = new StringBuffer();
		if (!framework.getFakeMode()) {
			// 正式使用时
			strUrlBuf.append("http://").append(this.framework.getServerIPAddress()).append('/');
			strUrlBuf.append(strPreviewMapUrl).append('/').append("FrameBmp");
			strUrlBuf.append('/').append(selectedJob.getJobframebmpID());
			strUrlBuf.toString();
			strUrlBuf.append('/').append(nPageIndex).append('/').append("icon.jpg");
			strUrlBuf.toString();
		} else {
			// 测试用
			strUrlBuf.append(strPreviewMapUrl).append(File.separator).append("1234");
			strUrlBuf.append(File.separator).append("FrameBmp").append(File.separator);
			strUrlBuf.append(nPageIndex).append(File.separator).append("icon.jpg");
		}
		strUrlBuf.toString();

		// 读取图片
		try {
			BufferedImage bi = null;

			if (!framework.getFakeMode()) {
				// 正式使用时
				bi = ImageIO.read(new URL(strUrlBuf.toString()));
			} else {
				// 测试用
				bi = ImageIO.read(new File(strUrlBuf.toString()));
			}

			this.pageIcon = new ImageIcon(bi);

			pageIconLb.setIcon(this.pageIcon);

			isRet = true;
		} catch (MalformedURLException me) {
			this.pageIconLb.setIcon(null);
			me.printStackTrace();
			StringBuffer strErrBuf = new StringBuffer();
			strErrBuf.append(strUrlBuf.toString()).append("\t").append(framework.getResString("PM.image.read.badurl"));
			this.framework.printInfo(strErrBuf.toString(), 1);

			isRet = false;
		} catch (IOException ie) {
			this.pageIconLb.setIcon(null);
			ie.printStackTrace();
			StringBuffer strErrBuf = new StringBuffer();
			strErrBuf.append(strUrlBuf.toString()).append("\t").append(framework.getResString("PM.image.read.badio"));
			this.framework.printInfo(strErrBuf.toString(), 1);

			isRet = false;
		} catch (Exception ex) {
			// Like the two branches above, this one clears the current icon on the label.
			this.pageIconLb.setIcon(null);
			ex.printStackTrace();
			StringBuffer strErrBuf = new StringBuffer();
			strErrBuf.append(strUrlBuf.toString()).append("\t").append(framework.getResString("PM.image.read.unknow"));
			this.framework.printInfo(strErrBuf.toString(), 1);

			isRet = false;
		}

		return isRet;
	}

	void refreshBtn_actionPerformed(ActionEvent e) {
		// 重读页面
		int nNumber = ((Integer) pageSpinner.getValue()).intValue();
		// Pressing Refresh while the spinner is still on the loaded page does nothing, and no
		// image is fetched again.
		if (this.nPageNumber != nNumber) {
			// The number is stored before loading and reset to 0 after a failed load, so the same
			// page can be retried.
			this.nPageNumber = nNumber;

			boolean isRet = loadPageIcon(this.nPageNumber);
			if (isRet) {
				// 正常
				StringBuffer strBuf = new StringBuffer();
				strBuf.append(framework.getResString("Word.page")).append(" ").append(this.nPageNumber);
				// On success, the caption under the thumbnail is updated to the new page number,
				// in the same form that setPageJob uses.
				pageIconLb.setText(strBuf.toString());
			} else {
				// 异常
				this.nPageNumber = 0;
				DialogPane.showMessageDialog(this.pageReplaceDlg, framework.getResString("JM.page.page.invalid"), framework
						.getResString("JM.page.page.invalid"), JOptionPane.WARNING_MESSAGE);
			}
		}
	}
}
