/*
 * Top-level window that takes its title from the caller and its icon from the framework resource
 * logo32, and prepares a preview-load dialog when constructed. Closing it only disposes the frame.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.Timer;

public class MergeJobEditorFrame extends JFrame
{
	private String strTitle;
	private Icon logoIcon;

	JobManager jobManager;
	Framework framework;

	boolean isInit;

	private PreviewLoadDlg previewProgressDlg;

	BaseSimpleJob simpleJob;

	private Timer timer;
	private PreviewLoadTask task;

	public MergeJobEditorFrame(JobManager jobManager, String strTitle)
	{
		super(strTitle);
		this.jobManager = jobManager;
		framework = jobManager.framework;
		// getResIcon must return an ImageIcon here, otherwise the cast throws.
		setIconImage(((ImageIcon) framework.getResIcon("logo32")).getImage());
		simpleJob = null;
		this.strTitle = strTitle;
		// With the default close action turned off, the listener below is the only path that
		// closes the window.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				frame_windowClosing(e);
			}
		});
		previewProgressDlg = new PreviewLoadDlg(framework, framework.getResString("Preview.progress.title"));
	}

	private void jbInit() throws Exception
	{}

	void frame_windowClosing(WindowEvent e)
	{

		dispose();
	}

}
