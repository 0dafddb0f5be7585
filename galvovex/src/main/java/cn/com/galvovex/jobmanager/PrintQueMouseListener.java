/*
 * Drives the mouse interaction of the print queue table: a right-click popup whose entries are
 * switched on per selection, and a double-click shortcut to job details. The constructor builds
 * the popup once. Each popup trigger asks the JobManager for the selected jobs of queue 1 (held in
 * nJobType), then setPopMenuEnable switches items on or off from their states before the menu is
 * shown. Menu actions, and the key handlers that reach this class through deleteByKey, about and
 * config, forward to JobManager device methods with that queue id. Some of them first reset the
 * manager's shared isprintque, isreprintholding and isripque flags.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PrintQueMouseListener extends MouseAdapter {
	private javax.swing.JTable printQue;
	private PrintQueModel printQueModel;
	private JobManager jobManager;
	private Framework framework;
	private javax.swing.JPopupMenu popupMenu;
	private JMenuItem menuItemAbout;
	private JMenuItem menuItemConfig;
	private JMenuItem menuItemMoveFirst;
	private JMenuItem menuItemMoveLast;
	private JMenuItem menuItemHold;
	private JMenuItem menuItemRedo;
	private JMenuItem menuItemDelete;
	private JMenuItem menuItemDeleteAll;
	private JMenuItem menuItemPreview;
	private JMenuItem menuItemReRip;
	private JMenuItem menuItemMerge;
	/**
	 * Queue id passed to the JobManager calls here; the constructor sets it to 1 and nothing here
	 * changes it afterwards.
	 */
	private int nJobType;

	public PrintQueMouseListener(javax.swing.JTable printQue,
			PrintQueModel printQueModel, JobManager jobManager) {
		this.printQue = printQue;
		this.printQueModel = printQueModel;
		this.jobManager = jobManager;
		// The Framework is taken from the JobManager, so it must already be set there;
		// createPopMenu reads icons and strings from it right away.
		this.framework = jobManager.framework;
		nJobType = 1;
		createPopMenu();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Guest sessions get neither the popup nor the double-click action.
		if (framework.isGuest()) {
			return;
		}

		int nClickCount = e.getClickCount();
		boolean isMacOSX = framework.isMacOSX();

		if (nClickCount == 1 || nClickCount == 0)
		{
			// A click count of 0 is only acted on under macOS; elsewhere such a release is ignored
			// before the popup-trigger test.
			if (nClickCount == 0 && !isMacOSX) {
				return;
			}

			// Popup-trigger detection is delegated to Framework; with no selected jobs the menu is
			// not shown at all, which also keeps setPopMenuEnable from reading rows[0] of an empty
			// array.
			if (framework.isPopupTrigger(e))
			{
				Object rows[] = jobManager.getSelectedJobs(nJobType);
				if (rows != null && rows.length > 0) {
					setPopMenuEnable(rows);
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}

			}
		} else if (nClickCount == 2 && !framework.isPopupTrigger(e)) {
			int clickRow = printQue.rowAtPoint(e.getPoint());
			// rowAtPoint returns -1 below the last row; the size check also rejects rows past the
			// model's queue size.
			if (clickRow != -1 && clickRow < printQueModel.getQueueSize()) {
				BaseSimpleJob selectedJob = (BaseSimpleJob) printQueModel
						.getDataAt(clickRow);
				// 双击未暂停的作业时显示作业详细信息
				if (selectedJob != null && selectedJob.ispausedjob() == false) {
					this.jobManager.deviceAbout(nJobType);
				}
			}
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Hides the popup when the pointer leaves the table's visible area, except under the Aqua
		// look, where the check is skipped; e.getPoint() is in the coordinates of the component
		// this listener is attached to.
		if (!framework.isMacOSX_Aqua()
				&& !printQue.getVisibleRect().contains(e.getPoint())
				&& popupMenu.isShowing()) {
			popupMenu.setVisible(false);
		}
	}

	/**
	 * Builds the popup once, and the add order fixes the menu order: About, Config, move first,
	 * move last, Hold, Redo, Delete, Delete all, Preview, ReRip, Merge, with separators after
	 * About, Config, Delete all and Preview. Items are kept in fields so setPopMenuEnable can
	 * toggle them and retitle ReRip.
	 */
	protected void createPopMenu() {
		Icon about = framework.getResIcon("device_information16");
		Icon setup = framework.getResIcon("device_setup16");
		Icon ascend = framework.getResIcon("device_ascend16");
		Icon descend = framework.getResIcon("device_descend16");
		Icon hold = framework.getResIcon("device_hold16");
		Icon redo = framework.getResIcon("device_redo16");
		Icon delete = framework.getResIcon("device_delete16");
		Icon deleteAll = framework.getResIcon("device_deleteall16");
		Icon reRip = framework.getResIcon("device_rerip16");
		Icon preview = framework.getResIcon("device_preview16");

		popupMenu = new JPopupMenu();
		menuItemAbout = new JMenuItem(framework.getResString("Word.aboutjob"));
		menuItemAbout.setIcon(about);
		popupMenu.add(menuItemAbout);
		menuItemAbout.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				about();
			}
		});
		popupMenu.addSeparator();
		// config
		menuItemConfig = new JMenuItem(
				framework.getResString("Job.queue.printsetup"));
		menuItemConfig.setIcon(setup);
		menuItemConfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				config();
			}
		});
		popupMenu.add(menuItemConfig);
		popupMenu.addSeparator();
		// movefirst
		menuItemMoveFirst = new JMenuItem(
				framework.getResString("Job.queue.movefirst"));
		menuItemMoveFirst.setIcon(ascend);
		menuItemMoveFirst.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				moveJobFirst();
			}
		});
		popupMenu.add(menuItemMoveFirst);
		// movelast
		menuItemMoveLast = new JMenuItem(
				framework.getResString("Job.queue.movelast"));
		menuItemMoveLast.setIcon(descend);
		menuItemMoveLast.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				moveJobLast();
			}
		});
		popupMenu.add(menuItemMoveLast);
		// hold
		menuItemHold = new JMenuItem(
				framework.getResString("Job.queue.hold"));
		menuItemHold.setIcon(hold);
		menuItemHold.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hold();
			}
		});
		popupMenu.add(menuItemHold);
		// redo
		menuItemRedo = new JMenuItem(
				framework.getResString("Job.queue.reprint"));
		menuItemRedo.setIcon(redo);
		menuItemRedo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				redo();
			}
		});
		popupMenu.add(menuItemRedo);
		// delete
		menuItemDelete = new JMenuItem(
				framework.getResString("Job.queue.delete"));
		menuItemDelete.setIcon(delete);
		menuItemDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delete();
			}
		});
		popupMenu.add(menuItemDelete);

		// delete all
		menuItemDeleteAll = new JMenuItem(
				framework.getResString("Job.queue.deleteall"));
		menuItemDeleteAll.setIcon(deleteAll);
		menuItemDeleteAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteAll();
			}
		});
		popupMenu.add(menuItemDeleteAll);
		popupMenu.addSeparator();
		// Preview
		menuItemPreview = new JMenuItem(
				framework.getResString("Job.queue.preview"));
		menuItemPreview.setIcon(preview);
		menuItemPreview.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview();
			}
		});
		popupMenu.add(menuItemPreview);
		popupMenu.addSeparator();

		// ReRip
		menuItemReRip = new JMenuItem(
				framework.getResString("Job.queue.rerip"));
		menuItemReRip.setIcon(reRip);
		menuItemReRip.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rerip();
			}
		});
		popupMenu.add(menuItemReRip);

		// Merge
		menuItemMerge = new JMenuItem(framework.getResString("Word.mergeexpress"));
		menuItemMerge.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				merge();
			}
		});
		popupMenu.add(menuItemMerge);
	}

	/**
	 * Computes each item's enabled state from the selected jobs; rows must be non-empty because
	 * rows[0] is read on both branches. A multi-selection starts permissive and the loops only
	 * clear flags, so any one job can disable an action for all of them; a single job starts with
	 * About, Config and Preview on and Merge off.
	 */
	protected void setPopMenuEnable(Object[] rows) {
		BaseSimpleJob currentRow = null;// BaseSimpleJob
		boolean enableAbout = false;
		boolean enableConfig = false;
		boolean enableHold = false;
		boolean enablePreview = false;
		boolean enableReRip = false;
		boolean enableAscend = false;
		boolean enableReDo = false;
		boolean enableDelete = false;
		boolean enableDelAll = false;
		boolean enableMerge = false;
		// Example: two non-paused, non-direct jobs, both status 1 and able to re-rip, keep Move,
		// Redo, Hold, Merge, ReRip, Delete and Delete all on; if the second had status 0 instead,
		// Move goes off because the statuses differ, Hold because it is not 1, and Delete and Redo
		// through the last loop.
		if (rows.length > 1) {
			// The same ReRip item serves both cases, so its text is reset on every call, to the
			// multi-job title here and the normal one below.
			menuItemReRip.setText(framework
					.getResString("Job.queue.reriphold"));
			enableAbout = false;
			enableConfig = false;
			enableAscend = true;
			enableReDo = true;
			enableHold = true;
			enableMerge = true;
			enablePreview = false;
			enableReRip = true;
			enableDelAll = true;
			enableDelete = true;
			// The first job's status is the reference: moving is offered only when every selected
			// job shares it.
			currentRow = (BaseSimpleJob) rows[0];
			int status = currentRow.getJobStatus();
			for (int i = 0; i < rows.length; i++) {
				currentRow = (BaseSimpleJob) rows[i];
				if (currentRow.getJobStatus() != status) {
					enableAscend = false;
				}
				if (currentRow.getJobStatus() != 1) {
					enableHold = false;
				}
				// A paused job turns off every action except Merge.
				if (currentRow.ispausedjob() == true) {
					enableHold = false;
					enableDelAll = false;
					enableDelete = false;
					enableAbout = false;
					enableConfig = false;
					enableAscend = false;
					enableReRip = false;
					enablePreview = false;
					enableReDo = false;
				}
			}
			// These loops stop at the first match because they only ever clear flags.
			for (int i = 0; i < rows.length; i++) {
				currentRow = (BaseSimpleJob) rows[i];
				if (currentRow.isEnableReRip() == false) {
					enableReRip = false;
					break;
				}
			}
			for (int i = 0; i < rows.length; i++) {
				currentRow = (BaseSimpleJob) rows[i];
				if (currentRow.isDirectMode()) {
					enableHold = false;
					enableReRip = false;
					enableReDo = false;
					break;
				}
			}
			for (int i = 0; i < rows.length; i++) {
				currentRow = (BaseSimpleJob) rows[i];
				if (currentRow.getJobStatus() == 0) {
					enableDelete = false;
					enableReDo = false;
					break;
				}
			}
		} else {
			menuItemReRip.setText(framework.getResString("Job.queue.rerip"));
			enableAbout = true;
			enableConfig = true;
			enableMerge = false;
			enableReDo = true;
			enableHold = true;
			enablePreview = true;
			enableReRip = true;
			enableAscend = true;
			enableDelete = true;
			// For a single job, Delete all is decided by its status further down instead of being
			// started true.
			currentRow = (BaseSimpleJob) rows[0];
			if (currentRow.getJobStatus() != 1) {
				enableHold = false;
			}

			// ReRip is overwritten from the job itself, discarding the true set above.
			enableReRip = currentRow.isEnableReRip();
			// Preview needs at least one page.
			if (currentRow.getPageNumber() < 1) {
				enablePreview = false;
			}
			if (currentRow.isDirectMode()) {
				enableConfig = false;
				enablePreview = false;
				enableReDo = false;
				enableHold = false;
				enableReRip = false;
			}

			if (currentRow.getJobStatus() == 0) {
				enableReDo = false;
				enableConfig = false;
				enableHold = false;
				enableDelete = false;
				enableDelAll = false;
			} else {
				enableDelAll = true;
			}

			// Runs after the status checks and turns off every remaining item, since Merge is
			// already off for a single job.
			if (currentRow.ispausedjob() == true) {// 有线程被暂停
				enableHold = false;
				enableDelAll = false;
				enableDelete = false;
				enableAbout = false;
				enableConfig = false;
				enableAscend = false;
				enableReRip = false;
				enablePreview = false;
				enableReDo = false;
			}
			// A rush job with status 1 cannot be held or redone; status 1 alone already blocks
			// Redo just below.
			if (currentRow.isRushjob() && currentRow.getJobStatus() == 1) {
				enableReDo = false;
				enableHold = false;
			}

			if (currentRow.getJobStatus() == 1) {
				enableReDo = false;
			}
		}

		// Merge is capped at four selected jobs: five or more always disable it.
		if (rows.length > 4) {
			enableMerge = false;
		}

		menuItemAbout.setEnabled(enableAbout);
		menuItemConfig.setEnabled(enableConfig);
		menuItemRedo.setEnabled(enableReDo);
		menuItemHold.setEnabled(enableHold);
		menuItemPreview.setEnabled(enablePreview);
		menuItemReRip.setEnabled(enableReRip);
		// Move first and Move last share one flag.
		menuItemMoveFirst.setEnabled(enableAscend);
		menuItemMoveLast.setEnabled(enableAscend);
		menuItemDelete.setEnabled(enableDelete);
		menuItemDeleteAll.setEnabled(enableDelAll);
		menuItemMerge.setEnabled(enableMerge);
	}

	protected void merge() {
		jobManager.merge();
	}

	protected void about() {
		jobManager.deviceAbout(nJobType);
	}

	protected void moveJobFirst() {
		jobManager.deviceMoveFirst(nJobType);
	}

	protected void moveJobLast() {
		jobManager.deviceMoveLast(nJobType);
	}

	protected void hold() {
		jobManager.deviceHold(nJobType);
	}

	/**
	 * All three shared flags are cleared before the redo, so a true isprintque left by config() is
	 * not still set when deviceRedo runs.
	 */
	protected void redo() {
		jobManager.isprintque = false;
		jobManager.isreprintholding = false;
		jobManager.isripque = false;
		jobManager.deviceRedo(nJobType);
	}

	protected void delete() {
		jobManager.deviceRemoveSelection(nJobType);
	}

	/**
	 * Keyboard delete path: it does nothing when nothing is selected, when any selected job is
	 * paused, or when the first selected job has status 0; only the first job's status is checked.
	 */
	protected void deleteByKey() {
		Object rows[] = jobManager.getSelectedJobs(nJobType);
		if (rows == null || rows.length <= 0)
			return;
		BaseSimpleJob currentRow = null;// BaseSimpleJob
		boolean ispausejob = false;
		currentRow = (BaseSimpleJob) rows[0];
		for (int i = 0; i < rows.length; i++) {
			BaseSimpleJob row = (BaseSimpleJob) rows[i];
			if (row.ispausedjob() == true) {
				ispausejob = true;
			}
		}

		if (currentRow.getJobStatus() != 0
				&& ispausejob == false) {
			jobManager.deviceRemoveSelection(nJobType);
		}
	}

	protected void deleteAll() {
		jobManager.deviceRemoveAll(nJobType);
	}

	protected void config() {
		// The flag is set before configuring the template, and the redo afterwards always targets
		// queue 1. The hold flag starts cleared, as in redo(), so only this form's Hold holds.
		jobManager.isprintque = true;
		jobManager.isreprintholding = false;
		jobManager.configTemplateParam(nJobType, true);
		jobManager.deviceRedo(1);
	}

	protected void preview() {
		jobManager.devicePreviewJob(nJobType);
	}

	/**
	 * Only isripque is reset before re-ripping; the other two flags keep their current values.
	 */
	protected void rerip() {
		jobManager.isripque = false;
		jobManager.deviceReRipJob(nJobType);
	}

	private Point getPreferredMenuLocation(javax.swing.JPopupMenu pMenu,
			java.awt.event.MouseEvent evt, java.awt.Component parent) {
		java.awt.Dimension screensize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		Dimension menusize = pMenu.getPreferredSize();
		int posX = evt.getX();
		int posY = evt.getY();

		java.awt.Point p = evt.getPoint();
		java.awt.Point cp;
		java.awt.Component comp = parent;
		while (comp != null) {
			cp = comp.getLocation();
			p.translate(cp.x, cp.y);
			comp = comp.getParent();
		}

		if (p.x + menusize.width > screensize.width) {
			posX -= menusize.width;
		}
		if (p.y + menusize.height > screensize.height) {
			posY -= menusize.height;
		}

		return new java.awt.Point(posX, posY);
	}
}
