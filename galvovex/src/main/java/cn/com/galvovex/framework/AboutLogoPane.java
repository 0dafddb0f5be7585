package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.DialogPane;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AboutLogoPane extends JPanel
{
  private Icon aboutIcon;
  private Icon webSiteIcon;

  private JLabel  aboutLabel;
  private JButton hyperLinkBtn;
  private JLabel  statusLabel;
  private Framework framework;
  private AboutDlg aboutDlg;

  public AboutLogoPane(AboutDlg aboutDlg)
  {
	this.aboutDlg = aboutDlg;
	framework = aboutDlg.framework;
	try
	{
	  jbInit();
	}
	catch(Exception e)
	{
	  e.printStackTrace();
	}
  }

  private void jbInit() throws Exception
  {
	aboutLabel = new JLabel();

	JPanel statusLabelPanel = new JPanel();
	statusLabel = new JLabel();
	// Placeholder text; setLocalization replaces it with a resource string.
	statusLabel.setText("Copyright (c) 2003 Example Corp. All Reserved");
	statusLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
	statusLabel.setHorizontalAlignment(JLabel.CENTER);

	hyperLinkBtn = new JButton();
	hyperLinkBtn.setText("Web Site");
	// Clicking the button does not move focus to it, and no focus ring is painted.
	hyperLinkBtn.setRequestFocusEnabled(false);
	hyperLinkBtn.setFocusPainted(false);
	hyperLinkBtn.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent e)
	  {
		hyperLinkBtn_actionPerformed(e);
	  }
	});

	statusLabelPanel.setLayout(new BorderLayout());
  	if(!framework.isMacOSX_Aqua()) statusLabelPanel.add(hyperLinkBtn, BorderLayout.WEST);
	statusLabelPanel.add(statusLabel, BorderLayout.CENTER);

	setLayout(new GridBagLayout());
	// Only the logo's left inset varies: 16 for a Japanese locale outside macOS, 10 for other
	// locales outside macOS, and 8 on macOS.
	if(!framework.isMacOSX())
	{
	  if(framework.getSystemParameter().getCurrentLocale().equalsIgnoreCase("Japanese"))
	  {
		add(aboutLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 16, 0, 6),
											   0, 0));
	  }
	  else
	  {
		add(aboutLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 0, 6),
			0, 0));
	  }

	}
	else
	{
	  add(aboutLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 8, 0, 6),
											 0, 0));
	}
	add(statusLabelPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
		  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 6),
											   0, 0));
	setLocalization();
  }

  private void setLocalization()
  {
	StringBuffer strBuf = new StringBuffer();
	// Builds the path installed path + separator + Bin + separator + about_jp.jpg when Japanese,
	// or about.jpg otherwise.
	strBuf.append(framework.getInstalledPath()).append(File.separator);
	if(framework.isJapanese()) strBuf.append("Bin").append(File.separator)
		.append("about_jp.jpg");
	else strBuf.append("Bin").append(File.separator)
	  .append("about.jpg");
	aboutIcon = new ImageIcon(strBuf.toString());
	aboutLabel.setIcon(aboutIcon);

	statusLabel.setText(framework.getResString("About.about.copyright"));
	hyperLinkBtn.setText(framework.getResString("About.about.url"));
	webSiteIcon = framework.getResIcon("website16");
	hyperLinkBtn.setIcon(webSiteIcon);
	hyperLinkBtn.setToolTipText(framework.getResString("About.about.urltip"));
  }

  private void hyperLinkBtn_actionPerformed(ActionEvent e)
  {
	String strUrl = "";
	// The target address comes from a different resource key for Japanese.
	if(framework.isJapanese())
	{
	  strUrl = framework.getResString("About.about.urlweb_jp");
	}
	else
	{
	  strUrl = framework.getResString("About.about.urlweb");
	}
	// The native wrapper reports failure by returning false, which triggers the error dialog
	// parented to the About dialog.
	boolean isRet = framework.getJNIWrapper().openUrl(strUrl);
	if(!isRet)
	  DialogPane.showMessageDialog(aboutDlg,
								   framework.getResString("About.about.url.err"),
								   framework.getResString("Message.Err"),
								   JOptionPane.ERROR_MESSAGE);
  }
}
