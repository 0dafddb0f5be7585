/*
 * Polls an upload task on each tick of jobManager.timer and copies its message and progress into
 * the upload dialog. When the dialog is canceled it aborts the task; when the task reports done it
 * closes the dialog; in both cases it stops the timer. Cancel is checked first, so it wins if both
 * are true.
 */
package cn.com.galvovex.jobmanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer listener that updates the upload progress dialog.
 */

class TimerListener implements ActionListener {

	private UploadFileDlg uploadFileDlg;
	private UploadFileTask task;
	private JobManager jobManager;

	
	TimerListener(UploadFileDlg uploadFileDlg, UploadFileTask task, JobManager jobManager) {
		
		this.uploadFileDlg = uploadFileDlg;
		this.task = task;
		this.jobManager = jobManager;
		
	}

	public void actionPerformed(ActionEvent evt) {
		
		if (uploadFileDlg.isCanceled() || task.done()){
			if (uploadFileDlg.isCanceled()){
				task.abort();			
			}else if (task.done()){
				uploadFileDlg.close();	
			}
			jobManager.timer.stop();
			return;				
		}
		
		uploadFileDlg.setNote(task.getMessage());
		uploadFileDlg.setProgress(task.getCurrent());		

	}

}
