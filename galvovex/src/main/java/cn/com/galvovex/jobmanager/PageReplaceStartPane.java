/*
 * Shows the opening step of a page replacement: a logo beside a localized title and a read-only,
 * word-wrapped introduction text, all set once during construction.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * 作业替换开始面板
 * 
 * 
 */
public class PageReplaceStartPane extends JPanel {
	private JLabel logLb;

	private JLabel titleLb;

	private JTextArea contentsTA;

	// 替换窗口
	private PageReplaceDlg pageReplaceDlg;

	// Framework引用
	private Framework framework;

	public PageReplaceStartPane(PageReplaceDlg pageReplaceDlg) {
		this.pageReplaceDlg = pageReplaceDlg;
		// The framework must be taken from the dialog before jbInit, because setLocalization reads
		// icons and strings through it.
		this.framework = pageReplaceDlg.framework;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		logLb = new JLabel();
		titleLb = new JLabel();
		titleLb.setFont(new java.awt.Font("Sanserif", java.awt.Font.PLAIN, 16));
		titleLb.setText("title");

		contentsTA = new JTextArea();
		contentsTA.setEditable(false);
		contentsTA.setFont(new java.awt.Font("Sanserif", java.awt.Font.PLAIN, 16));
		contentsTA.setOpaque(false);
		contentsTA.setWrapStyleWord(true);
		contentsTA.setLineWrap(true);
		// This initial text is overwritten by the localized introduction in setLocalization, which
		// jbInit calls last.
		contentsTA.setText("contents");

		this.setLayout(new GridBagLayout());
		this.add(logLb, new GridBagConstraints(0, 0, 1, 2, 0.0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(10, 0, 0, 10),
				0, 0));
		this.add(titleLb, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 0), 0, 0));
		// Unlike the end panel, the text area has no vertical weight, so it keeps its preferred
		// height at the top instead of filling the panel.
		this.add(contentsTA, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,
				10, 10, 10), 0, 0));

		setLocalization();
	}

	private void setLocalization() {
		// 标志
		this.logLb.setIcon(framework.getResIcon("pagereplacelog"));

		// The Japanese icon replaces the default one set just above.
		if (framework.isJapanese()) {
			this.logLb.setIcon(framework.getResIcon("pagereplacelog_jap"));
		}

		// 标题
		this.titleLb.setText(framework.getResString("JM.page.start.title"));

		// 内容
		this.contentsTA.setText(framework.getResString("JM.page.start.content"));
	}
}
