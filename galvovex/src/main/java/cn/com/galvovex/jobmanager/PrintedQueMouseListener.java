/*
 * Reacts to mouse actions on the printed-jobs table: a popup-trigger release shows a context menu
 * whose items are enabled from the selected jobs, and a double click on a job row opens the job
 * information view. Each menu action and the key-driven delete forward to JobManager with queue
 * type 2, which JobManager uses to pick this queue's selection. The menu is built once in the
 * constructor, and only its item texts and enabled states change each time it is shown. Guest
 * sessions ignore all mouse releases.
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
 * <p> PrintedQueMouseListener 处理已打印队列(printedQue)对应鼠标动作</p>
 * <p>右键－ 弹出菜单；双击－ 显示信息对话框</p>
 */
public class PrintedQueMouseListener extends MouseAdapter {
    private JTable printedQue;
    private PrintedQueModel printedQueModel;
    private JobManager jobManager;
    private Framework framework;
    private JPopupMenu popupMenu;
    private JMenuItem menuItemAbout,menuItemRedo,menuItemDelete,menuItemDeleteAll;
    private JMenuItem menuItemPreview;
    private JMenuItem menuItemReRip;
    /**
     * Queue type passed to every JobManager call; fixed at 2 in the constructor for this queue.
     */
    private int nJobType;/** 保存Job队列类型－　coming or print or printed*/

    /**
     * 默认构造函数
     * @param printedQue JTable
     * @param printedQueModel PrintedQueModel
     * @param jobManager JobManager
     */
    public PrintedQueMouseListener(JTable printedQue, PrintedQueModel printedQueModel, JobManager jobManager) {
        this.printedQue = printedQue;
        this.printedQueModel = printedQueModel;
        this.jobManager = jobManager;
        this.framework = jobManager.framework;

        nJobType = 2;
        createPopMenu();
    }

    /**
     *鼠标事件事件处理
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e){
    	// Guest users get neither the popup menu nor the double-click action.
    	if(framework.isGuest()){
    		return;
    	}
    	int nClickCount = e.getClickCount();
    	boolean isMacOSX = framework.isMacOSX();
        // A click count of 0 is handled only on Mac OS X and ignored elsewhere; a popup trigger
        // with no selected jobs shows nothing.
        if(nClickCount ==1 || nClickCount ==0){//单击或当离开表格时被触发
        	if(nClickCount ==0 && !isMacOSX){
        		return;
        	}
        	else if(framework.isPopupTrigger(e)){//弹出式菜单
            		Object [] selectedJobs = jobManager.getSelectedJobs(nJobType);
            		if(selectedJobs==null || selectedJobs.length<=0){
            			return;
            		}
                // Enabled states and labels are set from the current selection just before the
                // menu is shown.
                setPopMenuEnable(selectedJobs);
                popupMenu.show(e.getComponent(),e.getX(),e.getY());
            }
        }
        //双击，显示信息对话框
        else if(nClickCount == 2 && !(framework.isPopupTrigger(e))){
	        int clickRow = printedQue.rowAtPoint(e.getPoint());
	        // Clicks on padding rows past the real jobs are ignored; the about action then works
	        // on the selection JobManager holds, not on the clicked job object.
	        if(clickRow!=-1 && clickRow < printedQueModel.getQueueSize()){
	        	BaseSimpleJob selectedJob = (BaseSimpleJob)printedQueModel.getDataAt(clickRow);
	        	if(selectedJob != null){
	        		jobManager.deviceAbout(nJobType);
	        	}
	        }
        }
    }

    /**
     *  Invoked when the mouse exits a component.
     */
    public void mouseExited(MouseEvent e) {
    	// On the Aqua look the popup is left alone; otherwise it is hidden once the pointer leaves
    	// the table's visible area.
    	if(framework.isMacOSX_Aqua()){
    		return;
    	}
    	if(!printedQue.getVisibleRect().contains(e.getPoint())&& popupMenu.isShowing()){
    		popupMenu.setVisible(false);
    	}
    }
    
    /** 
     * 构建弹出菜单
     */
    protected void createPopMenu(){
        // Builds the menu in the order about, separator, reprint, delete, delete all, separator,
        // preview, separator, re-RIP; each item calls the matching protected method below.
        Icon aboutIcon = framework.getResIcon("device_information16");
		Icon redoIcon = framework.getResIcon("device_redo16");
		Icon deleteIcon = framework.getResIcon("device_delete16");
		Icon deleteAllIcon = framework.getResIcon("device_deleteall16");
		Icon previewIcon = framework.getResIcon("device_preview16");
		Icon reRipIcon = framework.getResIcon("device_rerip16");
		
        popupMenu = new JPopupMenu();
        menuItemAbout = new JMenuItem(framework.getResString("Word.aboutjob"));
        menuItemAbout.setIcon(aboutIcon);
        popupMenu.add(menuItemAbout);
        menuItemAbout.addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e){
        			about();
        		}
        });
        popupMenu.addSeparator();
        
        menuItemRedo = new JMenuItem(framework.getResString("Job.queue.reprint"));
        menuItemRedo.setIcon(redoIcon);
        menuItemRedo.addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e){
        			redo();
        		}
        });
        popupMenu.add(menuItemRedo);
        
        menuItemDelete = new JMenuItem(framework.getResString("Job.queue.delete"));
        menuItemDelete.setIcon(deleteIcon);
        menuItemDelete.addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e){
        			delete();
        		}
        });
        popupMenu.add(menuItemDelete);
        
        menuItemDeleteAll = new JMenuItem(framework.getResString("Job.queue.deleteall"));
        menuItemDeleteAll.setIcon(deleteAllIcon);
        menuItemDeleteAll.addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e){
        			deleteAll();
        		}
        });
        popupMenu.add(menuItemDeleteAll);
        popupMenu.addSeparator();
        
        menuItemPreview= new JMenuItem(framework.getResString("Job.queue.preview"));
        menuItemPreview.setIcon(previewIcon);
        menuItemPreview.addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e){
        			preview();
        		}
        });
        popupMenu.add(menuItemPreview);
        popupMenu.addSeparator();
        
       
        menuItemReRip= new JMenuItem(framework.getResString("Job.queue.rerip"));
        menuItemReRip.setIcon(reRipIcon);
        menuItemReRip.addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e){
        			rerip();
        		}
        });
        popupMenu.add(menuItemReRip);
        
    }
    
    /**
     * set pop menu items enables.
     */
    protected void setPopMenuEnable(Object[] rows){
    	// Every flag starts false and all six are written to the items at the end, so each branch
    	// decides every item.
    	boolean aboutEnable =false;
    	boolean previewEnable=false;
    	boolean redoEnable=false;
    	boolean ripEnable=false;
    	boolean removeEnable=false;
    	boolean deleteAllEnable=false;
    	
    	BaseSimpleJob job = null;
    	
    	// Several jobs: about and preview stay off, and reprint and re-RIP switch to their
    	// multi-job labels. Re-RIP needs every job to allow it; any job with status 0 turns off
    	// reprint and delete but not delete all; any direct-mode job turns off reprint and re-RIP.
    	// E.g. two jobs with status 3, one of them in direct mode, leave only delete and delete
    	// all enabled.
    	if(rows.length>1){ // several jobs selected
			    menuItemRedo.setText(framework.getResString("Job.queue.reprinthold"));
			    menuItemReRip.setText(framework.getResString("Job.queue.reriphold"));
			    aboutEnable =false;
			    previewEnable=false;
			    redoEnable=true;
			    ripEnable=true;
			    removeEnable=true;
			    deleteAllEnable=true;
			    for(int i=0; i<rows.length;i++){
			    	job = (BaseSimpleJob)rows[i];
			    	if(!job.isEnableReRip()){
			    		ripEnable=false;
			    		break;	
			    	}
			    }
			    for(int i=0; i<rows.length;i++){
			    	job = (BaseSimpleJob)rows[i];
			    	if(job.getJobStatus()==0){
			    		redoEnable=false;
			    		removeEnable=false;
			    		break;	
			    	}
	
			    }
			    for(int i=0; i<rows.length;i++){
			    	job = (BaseSimpleJob)rows[i];
			    	if(job.isDirectMode()){
			       		redoEnable = false;
			    		ripEnable = false;
			    		break;
			    	}
			    }
    			}
    	else{
    		// One job: the labels revert to their single-job texts. E.g. a job with status 3 and 4
    		// pages, not in direct mode and allowing re-RIP, enables every item.
    		menuItemRedo.setText(framework.getResString("Job.queue.reprint"));
    		menuItemReRip.setText(framework.getResString("Job.queue.rerip"));
    		aboutEnable =true;
		    previewEnable=true;
		    redoEnable=true;
		    ripEnable=true;
		    removeEnable=true;
		    
			job = (BaseSimpleJob)rows[0];
			ripEnable=job.isEnableReRip();
			// Status 0 disables reprint, delete and delete all.
			if(job.getJobStatus()==0){
				redoEnable=false;
				removeEnable=false;
				deleteAllEnable=false;
			}
			else{
				deleteAllEnable=true;
			}
			// Preview needs at least one page; a direct-mode job also loses re-RIP and reprint,
			// and status 1 disables reprint.
			if(job.getPageNumber() < 1){
				previewEnable=false;
			}
	    	if(job.isDirectMode()){//DIRECT job
				ripEnable=false;
				redoEnable = false;
				previewEnable=false;
			}
    		if (job.getJobStatus() == 1) {
				redoEnable = false;
			} 
	    }
    	menuItemAbout.setEnabled(aboutEnable);
        menuItemRedo.setEnabled(redoEnable);
        menuItemPreview.setEnabled(previewEnable);
        menuItemReRip.setEnabled(ripEnable);
        menuItemDelete.setEnabled(removeEnable);
        menuItemDeleteAll.setEnabled(deleteAllEnable);
    }

    /**
     *查看打印任务
     */
    protected void about() {
    	jobManager.deviceAbout(nJobType);
    }
    /**
     *重复打印选中的任务
     */
    protected void redo() {
    	jobManager.deviceRedo(nJobType);
    }

    /**
     *删除选中的（一个或多个）打印任务
     */
    protected void delete(){
    	jobManager.deviceRemoveSelection(nJobType);
    }

    /**
     * 按键删除选中的打印任务，首个选中任务正在处理时不删除
     */
    protected void deleteByKey(){
    	// Only the first selected job's status is checked: if it is 0 nothing is deleted,
    	// otherwise the whole selection is removed.
    	Object [] selectedJobs = jobManager.getSelectedJobs(nJobType);
    	if(selectedJobs==null || selectedJobs.length<=0)
    		return;
    	BaseSimpleJob job = (BaseSimpleJob)selectedJobs[0];
    	if(job.getJobStatus() != 0){
    		jobManager.deviceRemoveSelection(nJobType);
    	}
    }

    /**
     *删除所有已经结束的打印任务
     */
    protected void deleteAll(){
    	jobManager.deviceRemoveAll(nJobType);
    }

    /**
     *预览选中的打印任务
     */
    protected void preview(){
    	jobManager.devicePreviewJob(nJobType);
    }

    /**
     * 读取原始文件并生成位图文件
     */
    protected void rerip(){
    	// Clears JobManager's isripque flag before requesting the re-RIP.
    	jobManager.isripque = false;
    	jobManager.deviceReRipJob(nJobType);
    }
    
    /**
     * Adds up the locations of parent and its ancestors to estimate the click's screen position,
     * then shifts the menu left or up by its own size when it would run past the screen edge. E.g.
     * a 200-wide menu at screen x 1800 on a 1920-wide screen has posX reduced by 200.
     */
    private Point getPreferredMenuLocation(JPopupMenu pMenu, MouseEvent evt, Component parent) {
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension menusize = pMenu.getPreferredSize();
		int posX = evt.getX();
		int posY = evt.getY();
		Point p = evt.getPoint();
		for (Component comp = parent; comp != null; comp = comp.getParent()) {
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
