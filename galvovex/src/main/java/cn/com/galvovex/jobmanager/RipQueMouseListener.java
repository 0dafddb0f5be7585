/*
 * Drives the right-click menu and double-click behaviour of the rip queue table. Guest users get
 * neither. On a popup trigger it fetches the selected jobs of queue type nJobType from the job
 * manager. It then enables each menu item from the states of those jobs before showing the menu.
 * Every menu action, and the double-click on a job that is not paused, forwards to a job manager
 * device call with the same nJobType, which acts on the current selection rather than on a clicked
 * row. createPopMenu runs in the constructor, so popupMenu and all menu item fields exist before
 * any event arrives.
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

public class RipQueMouseListener extends MouseAdapter {
	// **************************************************
	// Variables
	// **************************************************
	private JTable ripQue;
	private RipQueModel ripQueModel;
	private JobManager jobManager;
	private Framework framework;
	private JPopupMenu popupMenu;
	private JMenuItem menuItemAbout, menuItemConfig, menuItemMoveFirst, menuItemMoveLast, menuItemHold, 
						menuItemRedo, menuItemDelete, menuItemDeleteAll;
	/**
	 * Queue type passed to every job manager call; it is set to 0 in the constructor and never
	 * changed in this class.
	 */
	private int nJobType;
	
	// **************************************************
	// Constructor methods
	// **************************************************
	public RipQueMouseListener(JTable ripQue, RipQueModel ripQueModel, JobManager jobManager) {
		this.ripQue = ripQue;
		this.ripQueModel = ripQueModel;
		this.jobManager = jobManager;
		this.framework = jobManager.framework;
		nJobType = 0;
		// Must stay in the constructor because mouseReleased, mouseExited and setPopMenuEnable
		// dereference popupMenu and the menu items without null checks.
		createPopMenu();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (framework.isGuest()){
			return;
		}
		int nClickCount = e.getClickCount();
		boolean isMacOSX = framework.isMacOSX();
		
		// A click count of 0 is accepted only on Mac OS X; on other systems it returns here
		// without checking for a popup.
		if ((nClickCount == 1) || (nClickCount == 0)) {
			if ( (nClickCount == 0) && (isMacOSX==false)) return;
			
			if ( framework.isPopupTrigger(e) ) {
				Object[] selectedRows = jobManager.getSelectedJobs(nJobType);
				// The menu is shown only when at least one job is selected, and its items are
				// enabled before showing so they match this selection.
				if ( (selectedRows != null) && (selectedRows.length > 0) ){
					setPopMenuEnable(selectedRows);
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		} else if ((nClickCount == 2) && (!framework.isPopupTrigger(e)) ) {
			int clickRow = ripQue.rowAtPoint(e.getPoint());
			
			// rowAtPoint gives -1 below the last row; rows at or past the model's queue size are
			// also rejected before getDataAt is called.
			if ( (clickRow == -1) || (clickRow >= ripQueModel.getQueueSize()) ) {
				return;
			}
			
			BaseSimpleJob selectedJob = (BaseSimpleJob) ripQueModel.getDataAt(clickRow);
	        // Paused jobs ignore double-clicks; otherwise deviceAbout acts on the selection for
	        // nJobType, not on clickRow directly.
	        if ((selectedJob == null) ||(selectedJob.ispausedjob())) {
				return ; 
			}else{
				jobManager.deviceAbout(nJobType);
			}			
		} 
	}
	
	@Override
	public void mouseExited(MouseEvent e) {
		if (!framework.isMacOSX_Aqua()) {
			// Coordinates are in the table's space because this listener is added to the table;
			// the popup is hidden once the pointer leaves the visible area, except under the Aqua
			// look.
			if (!(ripQue.getVisibleRect().contains(e.getPoint()))) {
				if (popupMenu.isShowing()) {
					popupMenu.setVisible(false);
				}
			}
		}
	}

	
	/**
	 * Builds the menu once, in this order: about, separator, rip setup, separator, move first,
	 * move last, hold, reprocess, delete and delete all, each with a resource icon and a localized
	 * label.
	 */
	protected void createPopMenu(){
		Icon aboutIcon = framework.getResIcon("device_information16");
		Icon configIcon = framework.getResIcon("device_setup16");
		Icon ascendIcon = framework.getResIcon("device_ascend16");
		Icon descendIcon = framework.getResIcon("device_descend16");
		Icon holdIcon = framework.getResIcon("device_hold16");
		Icon redoIcon = framework.getResIcon("device_redo16");
		Icon deleteIcon = framework.getResIcon("device_delete16");
		Icon deleteAllIcon = framework.getResIcon("device_deleteall16");
		
		popupMenu = new JPopupMenu();

		menuItemAbout = new JMenuItem( framework.getResString("Word.aboutjob") );
		menuItemAbout.setIcon(aboutIcon);
		popupMenu.add(menuItemAbout);
		
		menuItemAbout.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				about();
		    }
		});
		
		//MenuItemSeparator
		popupMenu.addSeparator();
		
		
		menuItemConfig = new JMenuItem( framework.getResString("Job.queue.ripsetup") );
		menuItemConfig.setIcon(configIcon);
		menuItemConfig.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
		      config();
		    }
		});
		popupMenu.add( menuItemConfig );

		//MenuItemSeparator
		popupMenu.addSeparator();
		
		menuItemMoveFirst = new JMenuItem( framework.getResString("Job.queue.movefirst") );
		menuItemMoveFirst.setIcon(ascendIcon);
		menuItemMoveFirst.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				moveJobFirst();
			}
		});
		popupMenu.add( menuItemMoveFirst );
		
		
		
		menuItemMoveLast = new JMenuItem( framework.getResString("Job.queue.movelast") );
		menuItemMoveLast.setIcon(descendIcon);
		menuItemMoveLast.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				moveJobLast();
			}
		});
		popupMenu.add( menuItemMoveLast );

		
		
		menuItemHold = new JMenuItem( framework.getResString("Job.queue.hold") );
		menuItemHold.setIcon(holdIcon);
		menuItemHold.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				hold();
			}
		});
		popupMenu.add(menuItemHold);

		
		
		menuItemRedo = new JMenuItem( framework.getResString("Job.queue.reprocess") );
		menuItemRedo.setIcon(redoIcon);
		menuItemRedo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				redo();
			}
		});
		popupMenu.add(menuItemRedo);

		menuItemDelete = new JMenuItem( framework.getResString("Job.queue.delete") );
		menuItemDelete.setIcon(deleteIcon);
		menuItemDelete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				delete();
			}
		});
		popupMenu.add(menuItemDelete);
		
		
		menuItemDeleteAll = new JMenuItem( framework.getResString("Job.queue.deleteall") );
		menuItemDeleteAll.setIcon(deleteAllIcon);
		menuItemDeleteAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				deleteAll();
			}
		});
		popupMenu.add(menuItemDeleteAll );
	}
	
	/**
	 * Computes each item's enabled state from the selected jobs, where status 0 is treated as
	 * processing. Example for a single job with status 1, not direct, not rush, not paused and
	 * with RIP setting allowed: about, config, move, hold, delete and delete all are on, and redo
	 * is off because of the final status-1 rule.
	 */
	protected void setPopMenuEnable( Object[] rows ) {
		BaseSimpleJob job = null;
		boolean aboutEnable = false, redoEnable = false, configEnable = false, canHold = false, canMove = false, 
				deleteAllEnable = false, deleteEnable = false,  isProcessingJob = false;
		// Multi-select starts with about and config off and the rest on, then each job can only
		// switch items off. Example: two jobs both with status 1, not direct, not rush and not
		// paused keep hold, move, redo and both deletes on.
		if ( rows.length > 1 ) {//mutiple select
			aboutEnable = false;
			configEnable = false;
			canHold = true;
			canMove = true;
			redoEnable=true;
			deleteAllEnable=true;
			deleteEnable=true;
			job = (BaseSimpleJob) rows[0];
			int status = job.getJobStatus();
			for(int i=0;i<rows.length;i++ ){
				job = (BaseSimpleJob) rows[i];
				if ( job.getJobStatus() != status ) {
					// Moving is allowed only when every selected job shares the first job's
					// status.
					canMove = false;
				}

				// Hold needs every job at status 1.
				if ( job.getJobStatus() != 1 ) {
					canHold = false;
				}
				if (job.isDirectMode()) {
					canHold = false;
					redoEnable=false;
				}
				
				if (job.getJobStatus() == 0){
					deleteEnable = false;
					deleteAllEnable = false;
					isProcessingJob = true;
				}
				if(job.ispausedjob()){
					canHold = false;
					deleteAllEnable = false;
					deleteEnable = false;
					aboutEnable = false;
					configEnable = false;
					canMove = false;
					redoEnable=false;
					
				}
				if((job.isRushjob())&&(job.getJobStatus() != 1 )){
					canHold = false;
					deleteAllEnable = false;
					deleteEnable = false;
				}else if((job.isRushjob())&&(job.getJobStatus() == 1 )){
					canHold = false;
					redoEnable=false;
				}else if((job.isRushjob())&&(job.isDirectMode())){
					aboutEnable = true;
					canHold = true;
					canMove = true;
					redoEnable=true;
					deleteAllEnable=true;
					deleteEnable=true;
					configEnable = false;
					redoEnable=false;
				}
			}
			
		} else { //single select
			// Single-select defaults: about, redo, config and move start on; hold and delete are
			// set below from the job's status.
			aboutEnable = true;
			redoEnable=true;
			configEnable = true;
			canMove = true;
			job = (BaseSimpleJob) rows[0];
			if ( job.getJobStatus() == 1&&!(job.isDirectMode())) {
				canHold = true;
			}
			if (job.getJobStatus() == 0){
				deleteEnable = false;
				deleteAllEnable = false;
				isProcessingJob = true;
			}else{
				deleteEnable = true;
				deleteAllEnable = true;
			}
			
			if (job.isDirectMode()) {
				configEnable = false;
				redoEnable=false;
			}
			if(job.isEnableRIPSetting()==false){
				configEnable = false;
			}
			if(job.ispausedjob()){
				canHold = false;
				deleteAllEnable = false;
				deleteEnable = false;
				aboutEnable = false;
				redoEnable=false;
				configEnable = false;
				canMove = false;
				
			}
			if((job.isRushjob())&&(job.getJobStatus() != 1 )){
				canHold = false;
				deleteAllEnable = false;
				deleteEnable = false;
				
			}else if((job.isRushjob())&&(job.getJobStatus() == 1 )){
				canHold = false;
				redoEnable=false;
			}else if((job.isRushjob())&&(job.isDirectMode())){
				aboutEnable = true;
				canHold = true;
				canMove = true;
				redoEnable=true;
				deleteAllEnable=true;
				deleteEnable=true;
				configEnable = false;
				redoEnable=false;
			}
			if(job.getJobStatus() == 1){
				redoEnable=false;
			}
		}
		// Any status-0 job switches off everything except about, overriding all earlier rules in
		// both branches.
		if (isProcessingJob){
			configEnable = false;
			redoEnable = false;
			canHold = false;
			canMove = false;
			deleteAllEnable = false;
			deleteEnable = false;
		}

		menuItemAbout.setEnabled(aboutEnable);
		menuItemConfig.setEnabled(configEnable);
		menuItemRedo.setEnabled(redoEnable);
		menuItemHold.setEnabled(canHold);
		menuItemMoveFirst.setEnabled(canMove);
		menuItemMoveLast.setEnabled(canMove);
		menuItemDeleteAll.setEnabled(deleteAllEnable);
		menuItemDelete.setEnabled(deleteEnable);
	}
	
	protected void about() {
		jobManager.deviceAbout(nJobType);
	}
	
	protected void moveJobFirst(){
		jobManager.deviceMoveFirst(nJobType);
	}
	
	protected void moveJobLast(){
		jobManager.deviceMoveLast(nJobType);
	}
	
	protected void hold(){
		jobManager.deviceHold(nJobType);
	}
	
	protected void redo() {
		// Both flags are set on the shared job manager before the redo call.
		jobManager.iswaiting = true;
		jobManager.isripque = true;
		jobManager.deviceRedo(nJobType);		
	}
	
	protected void delete() {
		jobManager.deviceRemoveSelection(nJobType);
	}
	
	/**
	 * Keyboard delete path. It skips removal when the first selected job has status 0 or any
	 * selected job is paused. Unlike the menu, the status of the other jobs is not checked.
	 */
	protected void deleteByKey() {
		BaseSimpleJob job = null;
		Object[] rows = jobManager.getSelectedJobs(nJobType);
		if ( (rows != null) && (rows.length > 0) ) {
			job = (BaseSimpleJob) rows[0];
		} else {
			return;
		}
		boolean ispausejob =false;
		for (int i = 0; i < rows.length; i++) {
			BaseSimpleJob selected = (BaseSimpleJob) rows[i];
			if(selected.ispausedjob()) {
				ispausejob  = true;
			}
		}
		if ((job.getJobStatus() != 0)&&(!ispausejob)) {
			jobManager.deviceRemoveSelection(nJobType);
		}
	}

	
	protected void deleteAll() {
			jobManager.deviceRemoveAll(nJobType);
	}
	
	/**
	 * Sets isripque, opens the template parameters, then calls deviceRedo with a literal 0, which
	 * equals nJobType here.
	 */
	protected void config(){
		jobManager.isripque = true;
		jobManager.configTemplateParam(nJobType,true);
		jobManager.deviceRedo(0);
	}
	
	/**
	 * Adds each ancestor's location to the click point to estimate its screen position, then flips
	 * the menu left or up where it would overflow. Example: a screen 1920 wide, a click at screen
	 * x 1850 and a menu 150 wide give 2000 > 1920, so posX moves left by 150; the result stays
	 * relative to the clicked component.
	 */
	private Point getPreferredMenuLocation(JPopupMenu pMenu, MouseEvent evt, Component parent) {
	    Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension menusize = pMenu.getPreferredSize();
	    int posX = evt.getX(), posY = evt.getY();
	    Point p = evt.getPoint();
	    Component comp = parent;
	    Point cp;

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

	    return new Point(posX, posY);
	  }

}
