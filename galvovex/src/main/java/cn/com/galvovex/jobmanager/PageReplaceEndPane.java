/*
 * Shows the last step of a page replacement: a logo, a localized title and a read-only,
 * word-wrapped text area whose message setPageJobInfo builds from a resource template. The
 * constructor copies the framework reference from the dialog before it builds the components,
 * because the localization step reads icons and strings through that reference.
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
 * 作业替换结束面板。
 * 
 * 
 */
public class PageReplaceEndPane extends JPanel {
	private JLabel logLb;

	private JLabel titleLb;

	private JTextArea contentsTA;
	
	//替换窗口
	private PageReplaceDlg pageReplaceDlg;
	
	//Framework引用
	private Framework framework;

	public PageReplaceEndPane(PageReplaceDlg pageReplaceDlg) {
		this.pageReplaceDlg = pageReplaceDlg;
		this.framework = pageReplaceDlg.framework;
		
		// Any exception thrown while building the components is only printed, so the panel can be
		// left partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置页面的总数信息。
	 * 
	 * @param strOrigJobName
	 *            原始作业编号
	 * @param nOrigPageNumber
	 *            原始作业页数
	 * @param strDestJobName
	 *            处理作业编号
	 * @param nDestPageNumber
	 *            处理作业页数
	 */
	public void setPageJobInfo(String strOrigJobName, int nOrigPageNumber, String strDestJobName, int nDestPageNumber) {
		// Fills the template's placeholders strictly in the order {d}, {s}, {d}, {s} with the
		// original page count, the original job name, the new page count and the new job name. For
		// a template such as "Page {d} of job {s} replaced by page {d} of job {s}" and the
		// arguments ("A", 3, "B", 5), the text becomes "Page 3 of job A replaced by page 5 of job
		// B".
		StringBuffer strBuf = new StringBuffer();
		
		String strContents = framework.getResString("JM.page.end.content");
		
		boolean isFormatted = false;
		int nIndex1 = strContents.indexOf("{d}");
		if (nIndex1 != -1) {
			strBuf.append(strContents.substring(0, nIndex1));
			strBuf.append(nOrigPageNumber);

			int nIndex2 = strContents.indexOf("{s}", nIndex1+3);
			if (nIndex2 != -1) {
				strBuf.append(strContents.substring(nIndex1 + 3, nIndex2));
				strBuf.append(strOrigJobName);

				nIndex1 = nIndex2;
				nIndex2 = strContents.indexOf("{d}", nIndex1+3);
				if (nIndex2 != -1) {
					strBuf.append(strContents.substring(nIndex1 + 3, nIndex2));
					strBuf.append(nDestPageNumber);

					nIndex1 = nIndex2;
					nIndex2 = strContents.indexOf("{s}", nIndex1+3);
					if (nIndex2 != -1) {
						strBuf.append(strContents.substring(nIndex1 + 3, nIndex2));
						strBuf.append(strDestJobName);
						
						if (nIndex2+3 < strContents.length())
						{
							strBuf.append(strContents.substring(nIndex2 + 3));
						}
						
						isFormatted = true;
					}
				}
			}
		}
		
		// If any of the four placeholders is missing or out of order, the partial result is thrown
		// away and the raw template is shown unchanged.
		if (!isFormatted) {
			strBuf = new StringBuffer();
			strBuf.append(strContents);
		}
		
		contentsTA.setText(strBuf.toString());
	}

	private void jbInit() throws Exception {
		logLb = new JLabel();
		titleLb = new JLabel();

		titleLb.setFont(new java.awt.Font("Sanserif", java.awt.Font.PLAIN, 16));
		titleLb.setText("title");

		contentsTA = new JTextArea();
		contentsTA.setEditable(false);
		contentsTA.setFont(new java.awt.Font("Sanserif", java.awt.Font.PLAIN, 12));
		contentsTA.setOpaque(false);
		contentsTA.setWrapStyleWord(true);
		contentsTA.setLineWrap(true);
		contentsTA.setText("contents\nbla\nba");

		this.setLayout(new GridBagLayout());
		// The logo spans both rows of column 0, while the title and the message share column 1,
		// and the message takes the extra height.
		this.add(logLb, new GridBagConstraints(0, 0, 1, 2, 0.0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(10, 0, 0, 10),
				0, 0));
		this.add(titleLb, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 0), 0, 0));
		this.add(contentsTA, new GridBagConstraints(1, 1, 1, 1, 1.0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(16,
				10, 0, 0), 0, 0));

		setLocalization();
	}

	private void setLocalization() {	
		//标志
		this.logLb.setIcon(framework.getResIcon("pagereplacelog"));
		
		if(framework.isJapanese()){
			this.logLb.setIcon(framework.getResIcon("pagereplacelog_jap"));
		}
		
		//标题
		this.titleLb.setText(framework.getResString("JM.page.end.title"));
	}
}
