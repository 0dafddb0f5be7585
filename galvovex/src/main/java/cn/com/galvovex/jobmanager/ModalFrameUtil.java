package cn.com.galvovex.jobmanager;

import java.awt.Frame;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Shows a frame as if it were a modal dialog of its owner.
 */
public class ModalFrameUtil
{
	/**
	 * Shows the frame and keeps its owner from taking input until the frame is closed; returns
	 * only then, as a modal dialog does.
	 */
	public static void showAsModal(final Frame frame, final Window owner)
	{
		final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				frame.removeWindowListener(this);
				owner.setEnabled(true);
				owner.toFront();
				loop.exit();
			}
		});
		owner.setEnabled(false);
		frame.setVisible(true);
		loop.enter();
	}
}
