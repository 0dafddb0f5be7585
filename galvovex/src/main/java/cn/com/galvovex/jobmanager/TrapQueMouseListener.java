/*
 * Mouse listener for the queue table that acts only on button release and does nothing for guest
 * users. A single release that is a popup trigger shows a context menu (about, delete, delete all)
 * for the selected jobs, provided at least one is selected. A double click on a row holding a job
 * opens the about view. Every action goes to JobManager with the fixed job type in nJobType.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * 暂存箱任务队列MouseListener类。
 */
public class TrapQueMouseListener extends MouseAdapter {

	private JTable trapQue;
	private TrapQueModel trapQueModel;

	private JobManager jobManager;
	private Framework framework;

	private JPopupMenu popupMenu;

	private JMenuItem menuItemAbout;
	private JMenuItem menuItemDelete;
	private JMenuItem menuItemDeleteAll;

	private int nJobType;

	public TrapQueMouseListener(JTable trapQue, TrapQueModel trapQueModel, JobManager jobManager) {
		super();

		this.trapQue = trapQue;
		this.trapQueModel = trapQueModel;

		this.jobManager = jobManager;
		this.framework = jobManager.framework;

		// Job type passed to every JobManager call made by this listener.
		this.nJobType = 3;
		createPopMenu();
	}


	
	public void mouseReleased(MouseEvent e) {

		if (framework.isGuest())
			return;

		int nClickCount = e.getClickCount();

		boolean isMacOSX = framework.isMacOSX();

		// A click count of 0 is accepted only on macOS; elsewhere a release with count 0 is
		// ignored.
		if (nClickCount == 1 || nClickCount == 0) { //single click

			if (nClickCount == 0 && !isMacOSX)
				return;

			if (framework.isPopupTrigger(e)) {
				Object[] rows = jobManager.getSelectedJobs(nJobType);

				if (rows != null && rows.length > 0) {
					setPopMenuEnable(rows);

					popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
		
		else if (nClickCount == 2){
			// A double click that is also a popup trigger is ignored.
			if (framework.isPopupTrigger(e))
				return;
				
			//get click row
			int clickRow = trapQue.rowAtPoint(e.getPoint());
			// Ignores clicks outside any row and clicks on padding rows past the last job.
			if (clickRow == -1 || clickRow >= trapQueModel.getQueueSize()) {//not in row
				return;
			}
			//get job request which is clicked
			BaseSimpleJob selectedJob = (BaseSimpleJob) trapQueModel.getDataAt(clickRow);
			if (selectedJob == null)
				return;
				
			// Only the job type is passed, not the clicked job.
			jobManager.deviceAbout(nJobType);
					
		}

	}
	
	/**
	 * 初始化popupMenu
	 */
	protected void createPopMenu() {

		Icon aboutIcon = framework.getResIcon("information16");
		Icon deleteIcon = framework.getResIcon("delete16");
		Icon deleteAllIcon = framework.getResIcon("deleteall16");

		// The menu is built once and reused; setPopMenuEnable adjusts its items before each show.
		popupMenu = new JPopupMenu();

		menuItemAbout = new JMenuItem(framework.getResString("Word.aboutjob"));
		menuItemAbout.setIcon(aboutIcon);
		popupMenu.add(menuItemAbout);
		menuItemAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				about();
			}
		});

		popupMenu.addSeparator();

		menuItemDelete = new JMenuItem(framework.getResString("Job.queue.delete"));
		menuItemDelete.setIcon(deleteIcon);
		menuItemDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delete();
			}
		});
		popupMenu.add(menuItemDelete);

		menuItemDeleteAll = new JMenuItem(framework.getResString("Job.queue.deleteall"));
		menuItemDeleteAll.setIcon(deleteAllIcon);

		menuItemDeleteAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteAll();
			}
		});
		popupMenu.add(menuItemDeleteAll);
	}

	/**
	 * With several jobs selected, about is disabled and delete-all enabled. With one, about is
	 * enabled and delete-all is enabled unless the job's status is 0. The delete item is never
	 * changed here. Callers must pass a non-empty array.
	 */
	protected void setPopMenuEnable(Object[] rows) {

		boolean aboutEnable = false;

		boolean deleteAllEnable = false;

		BaseSimpleJob job = null;

		if (rows.length > 1) {
			aboutEnable = false;

			deleteAllEnable = true;
		} else {
			aboutEnable = true;

			job = (BaseSimpleJob) rows[0];

			if (job.getJobStatus() == 0)
				deleteAllEnable = false;
			else 
				deleteAllEnable = true;
		}

		menuItemAbout.setEnabled(aboutEnable);

		menuItemDeleteAll.setEnabled(deleteAllEnable);

	}

	/**
	 * about动作处理程序
	 */
	protected void about() {
		jobManager.deviceAbout(nJobType);
	}

	/**
	 * 删除动作处理程序
	 */
	protected void delete() {
		jobManager.deviceRemoveSelection(nJobType);
		
	}

	/**
	 * 删除所有动作处理程序
	 */
	protected void deleteAll() {
		jobManager.deviceRemoveAll(nJobType);
	}

	/**
	 * Adds the locations of the parent chain to the event point to estimate its screen position.
	 * Near the right or bottom edge it shifts the point back by the menu size. Example: screen
	 * width 1920, point x 1850 and menu width 150 give posX reduced by 150. The result is still
	 * relative to the event's component.
	 */
	private Point getPreferredMenuLocation(JPopupMenu pMenu, MouseEvent evt, Component parent) {
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension menusize = pMenu.getPreferredSize();

		int posX = evt.getX();
		int posY = evt.getY();
		Point p = evt.getPoint();

		for(Component comp = parent; comp!=null; comp = comp.getParent()){
			Point cp = comp.getLocation();
			p.translate(cp.x, cp.y);
		}

		if (p.x + menusize.width > screensize.width)
			posX -= menusize.width;

		if (p.y + menusize.height > screensize.height)
			posY -= menusize.height;

		return new Point(posX, posY);
}

}
