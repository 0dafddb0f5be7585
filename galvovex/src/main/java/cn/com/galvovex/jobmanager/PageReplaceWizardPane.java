/*
 * Drives a four-step card wizard that picks another job, and one of its pages, to replace the page
 * now shown in the preview frame. nWizardPaneIndex tracks the visible card (0 start, 1 job list, 2
 * page list, 3 summary). It must move in step with the CardLayout, because Back and Next call
 * previous and next rather than showing cards by name. Moving forward fills the next card from the
 * preview frame's job manager and rejects an empty selection. Ok asks for confirmation, then
 * writes the chosen job ID, frame bitmap ID and page number into the owning dialog and disposes
 * it; Cancel only sets the cancel flag.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PageReplaceWizardPane extends JPanel {
	private JPanel wizardPane;
	private CardLayout cardLayout;
	JButton btnNext;
	JButton btnCancel;
	JButton btnOk;
	JButton btnBack;

	private PageReplaceDlg pageReplaceDlg;
	private JobManager jobManager;
	private Framework framework;
	
	PageReplaceStartPane startWizardPane;
	PageReplaceJobListPane jobListWizardPane;
	PageReplacePageListPane pageListWizardPane;
	PageReplaceEndPane endWizardPane;
	
	/**
	 * Job chosen on the job-list card. It is set only when Next leaves that card with a selection,
	 * and both the summary step and Ok read it.
	 */
	BaseSimpleJob replacedJob = null;
	/**
	 * Index of the visible card, 0 to 3; the button enable rules in reset, Back and Next depend on
	 * it.
	 */
	int nWizardPaneIndex = 0;
	
	public PageReplaceWizardPane(PageReplaceDlg pageReplaceDlg) {
		this.pageReplaceDlg = pageReplaceDlg;
		this.framework = pageReplaceDlg.framework;
		this.jobManager = pageReplaceDlg.previewFrame.jobManager;

		try{
			jbInit();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the wizard to the start card with only Next and Cancel usable and drops any chosen
	 * job; lists filled earlier stay until clear is called.
	 */
	public void reset(){
		nWizardPaneIndex = 0;
		replacedJob = null;
		((CardLayout)wizardPane.getLayout()).first(wizardPane);
		btnNext.setEnabled(true);
		btnCancel.setEnabled(true);
		btnBack.setEnabled(false);
		btnOk.setEnabled(false);
	}

	public void clear(){
		jobListWizardPane.clear();
		pageListWizardPane.clear();
	}
	
	void btnBack_actionPerformed(ActionEvent e) {
		nWizardPaneIndex--;
		// Back is offered only past the start card. Leaving the summary card re-enables Next and
		// withdraws Ok, which only the summary step turns on.
		if (nWizardPaneIndex == 0) btnBack.setEnabled(false);
		btnNext.setEnabled(true);
		btnOk.setEnabled(false);
		((CardLayout)wizardPane.getLayout()).previous(wizardPane);
	}

	/**
	 * The index is raised first so the switch handles the card being entered. When validation
	 * fails, it is lowered again and the method returns before the CardLayout moves, so index and
	 * card stay matched. Example: on the job list (1) with nothing selected, Next raises the index
	 * to 2, warns, and drops it back to 1.
	 */
	void btnNext_actionPerformed(ActionEvent e) {
		nWizardPaneIndex++;
		btnBack.setEnabled(true);
		BaseSimpleJob job = null;
		switch(nWizardPaneIndex){
		case 1:
			fillJobList();
			break;
		case 2:
			job = jobListWizardPane.getSelectedJob();
			if (job == null) {
				nWizardPaneIndex--;
				DialogPane.showMessageDialog(pageReplaceDlg,framework.getResString("JM.page.job.noselect"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
				return;
			}
			fillPageList(job);
			break;
		case 3:
			int nPageSelectNumber = pageListWizardPane.getSelectedPageNumber();
			// A selected page number of 0 counts as no selection.
			if (nPageSelectNumber == 0) {
				nWizardPaneIndex--;
				DialogPane.showMessageDialog(pageReplaceDlg,framework.getResString("JM.page.page.noselect"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
				return;
			}
			// The page being replaced is the one currently shown in the preview frame's job; the
			// replacement is the selected page of replacedJob.
			job = pageReplaceDlg.previewFrame.simpleJob;

			String strOrigJobName = job.getJobName();
			int nOrigPageNumber = pageReplaceDlg.previewFrame.getPageIndex();
			String strDestJobName = replacedJob.getJobName();
			int nDestPageNumber = nPageSelectNumber;
			endWizardPane.setPageJobInfo(strOrigJobName, nOrigPageNumber, strDestJobName, nDestPageNumber);
			
			// The summary card is last, so Next is locked and Ok becomes the only way forward.
			btnNext.setEnabled(false);
			btnOk.setEnabled(true);
			break;
		}
		((CardLayout)wizardPane.getLayout()).next(wizardPane);
	}

	/**
	 * Asks the job manager which jobs may serve as a replacement for the previewed job and hands
	 * them to the job-list card; this runs on every entry to that card.
	 */
	private boolean fillJobList(){
		boolean isRet = false;
		
		Vector jobVector = new Vector();
		jobManager.getReplaceJobList(pageReplaceDlg.previewFrame.simpleJob, jobVector);
		jobListWizardPane.addJobList(jobVector);
		return isRet;
	}

	/**
	 * Remembers the chosen job so later steps and Ok can read its name and IDs, then loads its
	 * pages into the page-list card.
	 */
	private boolean fillPageList(BaseSimpleJob job){
		boolean isRet = false;
		replacedJob = job;
		pageListWizardPane.setPageJob(replacedJob);
		return isRet;
	}
	
	void btnCancel_actionPerformed(ActionEvent e) {
		// CANCEL_OPTION tells the dialog's caller that the wizard was abandoned.
		pageReplaceDlg.setReturnFlag(JFileChooser.CANCEL_OPTION);
		pageReplaceDlg.dispose();
	}

	void btnOk_actionPerformed(ActionEvent evt) {
		String[] objectBtn = new String[2];
		objectBtn[0] = framework.getResString("Word.ok");
		objectBtn[1] = framework.getResString("Word.cancel");
		int nRet = DialogPane.showConfirmDialog(pageReplaceDlg.getDlgParent(),
				framework.getResString("JM.page.confirm"),
				framework.getResString("Message.Warn"),
				JOptionPane.OK_CANCEL_OPTION, objectBtn);
		//等待一下,以便复位各对话框状态
		try {
			Thread.sleep(250);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		// Index 0 is the first button, the localized OK. Any other answer leaves the wizard open
		// on the summary card.
		if (nRet !=0) return;
		
		pageReplaceDlg.setReturnFlag(JFileChooser.APPROVE_OPTION);
		pageReplaceDlg.setReplacedJobID(replacedJob.getJobID());
		pageReplaceDlg.setReplacedJobframebmpID(replacedJob.getJobframebmpID());
		// The page number is read again from the page-list card; it is the same value the summary
		// step checked was nonzero.
		pageReplaceDlg.setReplacedPageIndex(pageListWizardPane.getSelectedPageNumber());
		pageReplaceDlg.dispose();
	}

	/**
	 * Builds the buttons and the four cards. Cards are added in the order start, job list, page
	 * list, summary, which is the order next and previous walk through.
	 */
	private void jbInit() throws Exception {
		wizardPane = new JPanel();
		cardLayout = new CardLayout();
		btnNext = new JButton();
		btnNext.setText("Next");
		btnBack = new JButton();
		btnBack.setText("Previous");
		btnOk = new JButton();
		btnOk.setText("Ok");
		btnCancel = new JButton();
		btnCancel.setText("Cancel");
		
		startWizardPane = new PageReplaceStartPane(pageReplaceDlg);
		jobListWizardPane = new PageReplaceJobListPane(pageReplaceDlg);
		pageListWizardPane = new PageReplacePageListPane(pageReplaceDlg);
		endWizardPane = new PageReplaceEndPane(pageReplaceDlg);
		
		nWizardPaneIndex = 0;
		replacedJob = null;
		
        wizardPane.setLayout(cardLayout);
        
		this.setLayout(new GridBagLayout());
		
		wizardPane.add(startWizardPane,"startWizardPane");
		wizardPane.add(jobListWizardPane,"jobListWizardPane");
		wizardPane.add(pageListWizardPane,"pageListWizardPane");
		wizardPane.add(endWizardPane,"endWizardPane");
		
		JPanel controlPane = new JPanel();
		controlPane.setLayout(new FZFlowLayout(true,20));
		
		controlPane.add(btnBack);
		controlPane.add(btnNext);
		controlPane.add(btnCancel);
		controlPane.add(btnOk);

		this.add(wizardPane,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 0), 0, 0));
		this.add(controlPane,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 0), 0, 0));

		// This initial button state matches reset: on the start card only Next and Cancel are
		// live.
		btnBack.setEnabled(false);
		btnOk.setEnabled(false);

		// Localized labels and icons replace the English texts set above. Listeners are attached
		// last, once every component exists.
		setLocalization();
		addActionAdapter();
	}
	//本地化
	private void setLocalization() {
		btnNext.setText(framework.getResString("Word.next")); //$non-nls-1$
		btnBack.setText(framework.getResString("Word.back")); //$non-nls-1$
		btnOk.setText(framework.getResString("Word.ok")); //$non-nls-1$
		btnCancel.setText(framework.getResString("Word.cancel")); //$non-nls-1$

		btnBack.setIcon(framework.getResIcon("prevstep16")); //$non-nls-1$
		btnNext.setIcon(framework.getResIcon("nextstep16")); //$non-nls-1$
		btnOk.setIcon(framework.getResIcon("ok16")); //$non-nls-1$
		btnCancel.setIcon(framework.getResIcon("cancel16")); //$non-nls-1$
	}

	//增加按钮事件
	private void addActionAdapter() {
		btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnNext_actionPerformed(e);
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOk_actionPerformed(e);
			}
		});
		btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBack_actionPerformed(e);
			}
		});
	}
}
