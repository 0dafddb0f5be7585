/*
 * Shows an undecorated window holding an image loaded from the Bin folder under the install path,
 * centred on the screen, with a transparent status label laid over the image. The constructor
 * builds everything once through jbInit, and setStatusText and setSplashFont then change that
 * overlay label, so they depend on jbInit having created it.
 */
package cn.com.galvovex.utilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashWindow extends JWindow
{
    private JLabel splashLabel;

    private JLabel statusLabel;

	private String strInstalledPath;
	private String jpgname;

	public SplashWindow(String InstalledPath,String jpgname)
	{
		super();
		strInstalledPath = InstalledPath;
		this.jpgname=jpgname;
		try {
			// Any exception is only printed and not rethrown, so the constructor always returns a
			// window.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}


	public void setStatusText(String status) {
		statusLabel.setText(status);
	}


    public void setSplashFont(Font font)
    {
        statusLabel.setFont(font);
    }


	private void jbInit() throws Exception
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(strInstalledPath).append(File.separator);
		strBuf.append("Bin").append(File.separator).append(jpgname);
		Icon splashIcon = new ImageIcon(strBuf.toString());

		splashLabel = new JLabel(splashIcon);
		statusLabel = new JLabel();

		statusLabel.setOpaque(false);

		Dimension labelSize = new Dimension(200,20);
		statusLabel.setSize(labelSize);
		// The status label is a child of the image label and gets no layout of its own, so it
		// needs the explicit 200 by 20 size set above and the location set at the end.
		splashLabel.add(statusLabel);

		getContentPane().add(splashLabel);

		pack();

		Dimension windowSize = getSize();
		Dimension screenSize = getToolkit().getScreenSize();

		Point point = new Point();
		// Centring example: a 1920-pixel-wide screen and a 600-pixel-wide window give x = 660.
		point.x = Math.abs((screenSize.width - windowSize.width) / 2);
		point.y = Math.abs((screenSize.height - windowSize.height) / 2);

		setLocation(point);

		point.x = 20;
		// Puts the status text 20 pixels from the left and 75 pixels above the window's bottom,
		// e.g. y = 325 for a 400-pixel-high image.
		point.y = windowSize.height - 75;
		statusLabel.setLocation(point);
	}
}
