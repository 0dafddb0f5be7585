/*
 * Shows a modal dialog with four device-command buttons and an OK button, and sends each command
 * to the server's printerManager.aspx page. The constructor lays out the panel in jbInit. It then
 * calls setLocalization, which replaces the placeholder texts with resource strings, attaches the
 * icons and sets the dialog title. showDialog builds the JDialog on its first call and reuses it
 * afterwards; OK, Escape or the window's close box dispose it, and nReturnFlag carries the outcome
 * back. Each command handler runs the same steps: confirm with the user, build a GET URL from
 * "action" and "id" pairs, read the reply (or a synthesized one in fake mode), trace it if
 * enabled, parse the status after "=", and show a success or error message.
 */
package cn.com.galvovex.devicemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * 设备执行下发DLG
 */
public class DeviceCmdDlg extends JPanel {
	/**
	 * Dialog that hosts this panel. It is null until the first showDialog call, then reused for
	 * every later showing; dispose releases it without setting it back to null.
	 */
	private JDialog parent;
	/**
	 * Dialog title. It is filled from the resource "DM.cmd.title" in setLocalization, which the
	 * constructor runs before showDialog can read it.
	 */
	private String strTitle;
	private JPanel contentPane;
	private JPanel cmdPane;
	private JButton resetBtn;
	private JButton testPageBtn;
	private JButton testFontBtn;
	private JButton caliEngiBtn;

	private JPanel actionPane;
	private JButton okBtn;
	private JButton cancelBtn;
	Framework framework;
	/**
	 * Result of the last showing. showDialog sets it to 1 on every call, OK and Escape set it to
	 * JOptionPane.OK_OPTION (0), and closing the window sets it back to 1.
	 */
	int nReturnFlag;

	/**
	 * Any exception from jbInit is printed and swallowed, so the panel can be left partly built
	 * and strTitle may never be set.
	 */
	public DeviceCmdDlg(Framework framework) {
		this.framework = framework;
		try {
			this.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** * 显示消息对话框
	 * @return int*/
	public int showDialog() {
		// Reset on every call so that an OK from an earlier showing cannot carry over into this
		// one.
		nReturnFlag = 1;
		// The dialog, its position and its window listener are created only once; later calls go
		// straight to show().
		if (this.parent == null) {
			if (framework.isMacOSX_Aqua()) {
				JOptionPane optionPane = new JOptionPane();
				this.parent = optionPane.createDialog(framework, strTitle);
			} else {
				this.parent = new JDialog(framework, this.strTitle, true);
			}
			// The content pane is set before pack(), so pack() sizes the dialog to this panel's
			// preferred size and the centring below uses that real size.
			this.parent.setContentPane(this);
			this.parent.pack();
			Dimension dSizeParent = this.framework.getSize();
			Dimension dSize = this.parent.getSize();
			Point point = new Point();
			// The offset is added to the frame's position, so the dialog is centred over the
			// frame. A frame 800 wide and a dialog 650 wide give x = 75 past the frame's left
			// edge. If the dialog is wider, abs keeps the offset positive: 650 vs 750 gives 50.
			point.x = this.framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			// Same centring rule applied vertically. A frame 600 high and a dialog 200 high give y
			// = 200 below the frame's top edge.
			point.y = this.framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
			this.parent.setLocation(point);
			this.parent.setResizable(false);
			// Added inside the one-time block, so only one listener exists however often
			// showDialog runs. dispose() here resolves to this panel's dispose, which releases the
			// dialog.
			parent.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					dispose();
					nReturnFlag = 1;
				}
			});
		}
		// For a modal dialog show() blocks until the dialog is disposed, so the return below reads
		// whatever OK, Escape or the close box stored. On macOS the JOptionPane.createDialog path
		// also yields a modal dialog.
		this.parent.show();
		return nReturnFlag;
	}

	/**  * 销毁对话框 */
	public void dispose() {
		// Guard so that calling dispose before the first showDialog does nothing.
		if (this.parent != null) {
			this.parent.dispose();
		}
	}

	/**
	 * @return Returns the nReturnFlag.
	 */
	public int getReturnFlag() {
		return nReturnFlag;
	}

	/**
	 * Builds the four command buttons in one GridBag row above an OK-only action row. Texts set
	 * here are English placeholders that setLocalization overwrites at the end of this method.
	 * Each command button gets the same fixed width for its minimum, preferred and maximum sizes,
	 * so layout cannot stretch or shrink it.
	 */
	private void jbInit() throws Exception {
		contentPane = new JPanel(new BorderLayout(10, 10));
		cmdPane = new JPanel(new GridBagLayout());
		cmdPane.setBorder(BorderFactory.createEtchedBorder());
		resetBtn = new JButton();
		// Client property left for the installed look and feel to read; this class does not read
		// it itself.
		resetBtn.putClientProperty("JToolBar.isToolbarButton",
				Boolean.TRUE);
		// On the macOS Aqua look the reset button is 135 wide with a 12-point font; elsewhere it
		// is 155 wide with an 11-point font.
		if (framework.isMacOSX_Aqua()) {
			resetBtn.setFont(new Font("SansSerif", Font.PLAIN, 12));
			resetBtn.setMaximumSize(new Dimension(135, 115));
			resetBtn.setMinimumSize(new Dimension(135, 115));
			resetBtn.setPreferredSize(new Dimension(135, 115));
		} else {
			resetBtn.setFont(new Font("SansSerif", Font.PLAIN, 11));
			resetBtn.setMaximumSize(new Dimension(155, 115));
			resetBtn.setMinimumSize(new Dimension(155, 115));
			resetBtn.setPreferredSize(new Dimension(155, 115));
		}
		resetBtn.setText("Reset Print Engine");
		resetBtn.setFocusPainted(false);
		// Clicking the button does not pull keyboard focus to it, which leaves the focus where it
		// was.
		resetBtn.setRequestFocusEnabled(false);
		// Text goes under the icon, which setLocalization assigns later.
		resetBtn.setVerticalAlignment(SwingConstants.BOTTOM);
		resetBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		resetBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		resetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetBtn_actionPerformed(e);
			}
		});
		
		testPageBtn = new JButton();
		testPageBtn.putClientProperty("JToolBar.isToolbarButton",
				Boolean.TRUE);
		if (framework.isMacOSX_Aqua()) {
			testPageBtn.setFont(new Font("SansSerif", Font.PLAIN, 12));
			testPageBtn.setMaximumSize(new Dimension(135, 115));
			testPageBtn.setMinimumSize(new Dimension(135, 115));
			testPageBtn.setPreferredSize(new Dimension(135, 115));
		} else {
			testPageBtn.setFont(new Font("SansSerif", Font.PLAIN, 11));
			testPageBtn.setMaximumSize(new Dimension(135, 115));
			testPageBtn.setMinimumSize(new Dimension(135, 115));
			testPageBtn.setPreferredSize(new Dimension(135, 115));
		}
		testPageBtn.setText("Print Page Sample");
		testPageBtn.setFocusPainted(false);
		testPageBtn.setRequestFocusEnabled(false);
		testPageBtn.setVerticalAlignment(SwingConstants.BOTTOM);
		testPageBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		testPageBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		testPageBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				testPageBtn_actionPerformed(e);
			}
		});

		testFontBtn = new JButton();
		testFontBtn.putClientProperty("JToolBar.isToolbarButton",
				Boolean.TRUE);
		if (framework.isMacOSX_Aqua()) {
			testFontBtn.setFont(new Font("SansSerif", Font.PLAIN, 12));
			testFontBtn.setMaximumSize(new Dimension(165, 115));
			testFontBtn.setMinimumSize(new Dimension(165, 115));
			testFontBtn.setPreferredSize(new Dimension(165, 115));
		} else {
			testFontBtn.setFont(new Font("SansSerif", Font.PLAIN, 11));
			testFontBtn.setMaximumSize(new Dimension(165, 115));
			testFontBtn.setMinimumSize(new Dimension(165, 115));
			testFontBtn.setPreferredSize(new Dimension(165, 115));
		}
		testFontBtn.setText("Print Font Sample");
		testFontBtn.setFocusPainted(false);
		testFontBtn.setRequestFocusEnabled(false);
		testFontBtn.setVerticalAlignment(SwingConstants.BOTTOM);
		testFontBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		testFontBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		testFontBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				testFontBtn_actionPerformed(e);
			}
		});
		
		caliEngiBtn = new JButton();
		caliEngiBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
		if (framework.isMacOSX_Aqua()) {
			caliEngiBtn.setFont(new Font("SansSerif", Font.PLAIN, 12));
			caliEngiBtn.setMaximumSize(new Dimension(175, 115));
			caliEngiBtn.setMinimumSize(new Dimension(175, 115));
			caliEngiBtn.setPreferredSize(new Dimension(175, 115));
		} else {
			caliEngiBtn.setFont(new Font("SansSerif", Font.PLAIN, 11));
			caliEngiBtn.setMaximumSize(new Dimension(175, 115));
			caliEngiBtn.setMinimumSize(new Dimension(175, 115));
			caliEngiBtn.setPreferredSize(new Dimension(175, 115));
		}
		caliEngiBtn.setText("Set Engine Calibration");
		caliEngiBtn.setFocusPainted(false);
		caliEngiBtn.setRequestFocusEnabled(false);
		caliEngiBtn.setVerticalAlignment(SwingConstants.BOTTOM);
		caliEngiBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		caliEngiBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		caliEngiBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				caliEngiBtn_actionPerformed(e); 
			}
		});
		
		// The row needs 155+135+165+175 = 630 pixels on other looks, or 135+135+165+175 = 610 on
		// Aqua, within this 650-wide panel; the 115-high buttons fit in its 120 height. Every
		// weight is 0.0, so GridBagLayout centres the row and leaves the spare width on both
		// sides.
		cmdPane.setPreferredSize(new Dimension(650, 120));
		cmdPane.setMinimumSize(new Dimension(650, 120));
		cmdPane.add(resetBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		cmdPane.add(testPageBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// Fill BOTH on this cell and the next changes nothing visible, because each column is only
		// as wide as its own button and every button in the row is 115 high.
		cmdPane.add(testFontBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		cmdPane.add(caliEngiBtn, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.BOTH,
				 new Insets(0, 0, 0, 0), 0, 0));
		
		actionPane = new JPanel(new FlowLayout());
		okBtn = new JButton();
		// Another look-and-feel client property; nothing in this class reads it.
		okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		okBtn.setText("Ok");
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okBtn_actionPerformed(e);
			}
		});
		actionPane.add(okBtn);
		
		contentPane.add(cmdPane, BorderLayout.CENTER);
		contentPane.add(actionPane, BorderLayout.SOUTH);
		this.setLayout(new BorderLayout());
		// Placed at NORTH so the content keeps its preferred height when the dialog is packed.
		this.add(contentPane, BorderLayout.NORTH);
		
		// Order matters: setLocalization dereferences every button, so it must run after they are
		// created. It also sets strTitle, which showDialog needs.
		addKeyActionCommand();
		setLocalization();
	}

	/**
	 * Assigns each command button a normal icon plus a "_p" icon that is shown both on rollover
	 * and while the button is pressed, then sets all button texts from resource keys. On Aqua it
	 * also sets the font, a 2/6/6/6 empty border and centred vertical alignment.
	 */
	private void setLocalization() {
		Icon okIcon = framework.getResIcon("ok16");
		okBtn.setIcon(okIcon);
		
		// Must be set before the first showDialog call, because the dialog title is taken from
		// this field only when the dialog is first built.
		strTitle = framework.getResString("DM.cmd.title");
		
		Icon resetIcon =  framework.getResIcon("resetengine64");
		Icon testPageIcon =  framework.getResIcon("testpage64");
		Icon testFontIcon =  framework.getResIcon("testfont64");
		Icon calibIcon = framework.getResIcon("device_cmd");
		
		Icon resetIcon_p =  framework.getResIcon("resetengine64_p");
		Icon testpageIcon_p =  framework.getResIcon("testpage64_p");
		Icon testfontIcon_p =  framework.getResIcon("testfont64_p");
		Icon calibIcon_p = framework.getResIcon("device_cmd_p");

		resetBtn.setIcon(resetIcon);
		resetBtn.setRolloverIcon(resetIcon_p);
		resetBtn.setPressedIcon(resetIcon_p);
		
		testPageBtn.setIcon(testPageIcon);
		testPageBtn.setRolloverIcon(testpageIcon_p);
		testPageBtn.setPressedIcon(testpageIcon_p);
		
		testFontBtn.setIcon(testFontIcon);
		testFontBtn.setRolloverIcon(testfontIcon_p);
		testFontBtn.setPressedIcon(testfontIcon_p);
		
		caliEngiBtn.setIcon(calibIcon);
		caliEngiBtn.setRolloverIcon(calibIcon_p);
		caliEngiBtn.setPressedIcon(calibIcon_p);

		if (framework.isMacOSX_Aqua()) {
			resetBtn.setFont(new Font("SansSerif", Font.PLAIN, 12));
			testPageBtn.setFont(new Font("SansSerif", Font.PLAIN, 12));
			testFontBtn.setFont(new Font("SansSerif", Font.PLAIN, 12));
			caliEngiBtn.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// 设置边界
			resetBtn.setBorder(new EmptyBorder(2, 6, 6, 6));
			testPageBtn.setBorder(new EmptyBorder(2, 6, 6, 6));
			testFontBtn.setBorder(new EmptyBorder(2, 6, 6, 6));
			caliEngiBtn.setBorder(new EmptyBorder(2, 6, 6, 6));
			// On Aqua this overrides the BOTTOM alignment chosen in jbInit.
			resetBtn.setVerticalAlignment(SwingConstants.CENTER);
			testPageBtn.setVerticalAlignment(SwingConstants.CENTER);
			testFontBtn.setVerticalAlignment(SwingConstants.CENTER);
			caliEngiBtn.setVerticalAlignment(SwingConstants.CENTER);
		}
		resetBtn.setText(framework.getResString("DM.cmd.reset"));
		testPageBtn.setText(framework.getResString("DM.cmd.testpage"));
		testFontBtn.setText(framework.getResString("DM.cmd.testfont"));
		caliEngiBtn.setText(framework.getResString("DM.cmd.calibration"));
		okBtn.setText(framework.getResString("Worddevice.ok"));
	}
	

	/**
	 * resetBtn's event handler	
	 * @param e ActionEvent
	 */
	private void resetBtn_actionPerformed(ActionEvent e) {
		// Labels for the two confirm-dialog options, OK first and Cancel second.
		String[] objectBtn = {framework.getResString("Word.ok"),
				framework.getResString("Word.cancel") };
		int nRet = DialogPane.showConfirmDialog(framework,
				framework.getResString("DM.cmd.reset.warn"),
				framework.getResString("Message.Warn"),
				JOptionPane.OK_CANCEL_OPTION, objectBtn);
		// Only a result of 0 goes on to send the reset; any other result ends the handler with no
		// request sent.
		if (nRet != 0) {
			return;
		}

		AccessUrl accessUrl = new AccessUrl();
		LinkedList list = new LinkedList();
		// Pairs are passed to getUrlParam in list order: "action" first, then "id" holding the
		// framework's combine ID.
		UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "resetprinter");
		list.add(keyPair);
		keyPair = new UrlGetKeyPair("id", String.valueOf(framework
				.getCombineID()));
		list.add(keyPair);

		String strUrl = ServerPageConstants.getUrlParam(framework
				.getServerIPAddress(), "fpsWebServer/printerManager.aspx", list);

		String strRet = "";
		long lRet = ServerConstants.VALID_REQUEST;
		// Fake mode skips the network entirely. fakeMethod returns "status=" followed by
		// SERVER_VALID_ACTION, so the success branch is always taken.
		if (framework.getFakeMode()) {
			strRet = fakeMethod();
			lRet = ServerConstants.VALID_REQUEST;
		} else {
			strRet = accessUrl.ReadUrl(strUrl, false);
			// The transfer result is read from the same AccessUrl instance right after ReadUrl, so
			// it describes this request.
			lRet = accessUrl.getAccessResult();
		}
		//添加跟踪信息
		if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_Reset()) {
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url")).append(
					"  ").append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}

		if (lRet == ServerConstants.VALID_REQUEST) {
			// The status is the text after the first "=": "status=5" gives "5", which parses to 5.
			// If no "=" is present, indexOf returns -1 and the whole reply is parsed. Text that is
			// not numeric makes Long.parseLong throw NumberFormatException, which this handler
			// does not catch.
			String strStatus = strRet.substring(strRet.indexOf("=") + 1);
			long lStatus = Long.parseLong(strStatus);
			
			if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_Reset()) {
				StringBuffer strTraceBuf = new StringBuffer();
				// The traced status is printed in upper-case hex, so a status of 255 appears as
				// "FF".
				String strStatusID = Long.toString(lStatus,16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode")).append(
						"  ").append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}
			
			// Only an exact match with SERVER_VALID_ACTION counts as success; every other status
			// shows the reset-error message.
			if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
				DialogPane.showMessageDialog(framework, framework
						.getResString("DM.cmd.reset.msg"),
						framework.getResString("Message.Normal"),
						JOptionPane.WARNING_MESSAGE);
			} else {
				// 显示错误信息
				long errCode = lStatus;
				DialogPane.showMessageDialog(framework, framework
						.getResString("WORD.devicereseterror"),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
			}
		} else {
			// 显示连接错误信息
			DialogPane.showMessageDialog(framework, framework
					.getResString("Word.web.connect.err"),
					framework.getResString("Message.Err"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * testPageBtn's event handler
	 * @param e ActionEvent
	 */
	private void testPageBtn_actionPerformed(ActionEvent e) {
		// Same confirm, request, trace and parse flow as the reset handler, with action "testpage"
		// and tracing controlled by isTraceDM_TestPage.
		String[] objectBtn = { framework.getResString("Word.ok"),
				framework.getResString("Word.cancel") };
		int nRet = DialogPane.showConfirmDialog(framework,
				framework.getResString("DM.cmd.testpage.warn"),
				framework.getResString("Message.Warn"),
				JOptionPane.OK_CANCEL_OPTION, objectBtn);
		// Only a result of 0 continues to the request.
		if (nRet != 0) {
			return;
		}

		AccessUrl accessUrl = new AccessUrl();
		LinkedList list = new LinkedList();
		UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "testpage");
		list.add(keyPair);
		keyPair = new UrlGetKeyPair("id", String.valueOf(framework
				.getCombineID()));
		list.add(keyPair);

		String strUrl = ServerPageConstants.getUrlParam(framework
				.getServerIPAddress(), "fpsWebServer/printerManager.aspx", list);

		String strRet = "";
		long lRet = ServerConstants.VALID_REQUEST;
		if (framework.getFakeMode()) {
			// In fake mode this always leads to the success message.
			strRet = fakeMethod();
			lRet = ServerConstants.VALID_REQUEST;
		} else {
			strRet = accessUrl.ReadUrl(strUrl, false);
			lRet = accessUrl.getAccessResult();
		}
		//添加跟踪信息
		if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_TestPage()) {
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url")).append(
					"  ").append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}

		if (lRet == ServerConstants.VALID_REQUEST) {
			// Same parsing rule as in the reset handler: everything after the first "=" must be a
			// decimal number.
			String strStatus = strRet.substring(strRet.indexOf("=") + 1);
			long lStatus = Long.parseLong(strStatus);
			
			if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_TestPage()) {
				StringBuffer strTraceBuf = new StringBuffer();
				String strStatusID = Long.toString(lStatus,16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode")).append(
						"  ").append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}
			
			// Any status other than SERVER_VALID_ACTION shows the "JM.upload.err.maxjob" resource
			// message.
			if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
				DialogPane.showMessageDialog(framework, framework
						.getResString("DM.cmd.testpage.msg"),
						framework.getResString("DM.cmd.testpage.title"),
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				// 显示错误信息
				long errCode = lStatus;
				DialogPane.showMessageDialog(framework, framework
						.getResString("JM.upload.err.maxjob"),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
			}
		} else {
			// 显示连接错误信息
			DialogPane.showMessageDialog(framework, framework
					.getResString("Word.web.connect.err"),
					framework.getResString("Message.Err"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * testFontBtn's event handler
	 * @param e ActionEvent
	 */
	private void testFontBtn_actionPerformed(ActionEvent e) {
		// Same flow again, with action "testfont" and tracing controlled by isTraceDM_TestFont.
		String[] objectBtn = { framework.getResString("Word.ok"),
				framework.getResString("Word.cancel") };
		int nRet = DialogPane.showConfirmDialog(framework,
				framework.getResString("DM.cmd.testfont.warn"),
				framework.getResString("Message.Warn"),
				JOptionPane.OK_CANCEL_OPTION, objectBtn);
		if (nRet != 0) {
			return;
		}

		AccessUrl accessUrl = new AccessUrl();
		LinkedList list = new LinkedList();
		UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "testfont");
		list.add(keyPair);
		keyPair = new UrlGetKeyPair("id", String.valueOf(framework
				.getCombineID()));
		list.add(keyPair);

		String strUrl = ServerPageConstants.getUrlParam(framework
				.getServerIPAddress(), "fpsWebServer/printerManager.aspx", list);

		String strRet = "";
		long lRet = ServerConstants.VALID_REQUEST;
		if (framework.getFakeMode()) {
			strRet = fakeMethod();
			lRet = ServerConstants.VALID_REQUEST;
		} else {
			strRet = accessUrl.ReadUrl(strUrl, false);
			lRet = accessUrl.getAccessResult();
		}
		//添加跟踪信息
		if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_TestFont()) {
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url")).append(
					"  ").append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}

		if (lRet == ServerConstants.VALID_REQUEST) {
			// Text after the first "=" is parsed as a long; the whole reply is parsed if there is
			// no "=".
			String strStatus = strRet.substring(strRet.indexOf("=") + 1);
			long lStatus = Long.parseLong(strStatus);
			
			if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_TestFont()) {
				StringBuffer strTraceBuf = new StringBuffer();
				String strStatusID = Long.toString(lStatus,16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode")).append(
						"  ").append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}
			
			
			// Success shows the font-sample message under its own title; any other status shows
			// the same "JM.upload.err.maxjob" message as the test-page handler.
			if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
				DialogPane.showMessageDialog(framework, framework
						.getResString("DM.cmd.testfont.msg"),
						framework.getResString("DM.cmd.testfont.title"),
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				// 显示错误信息
				long errCode = lStatus;
				DialogPane.showMessageDialog(framework, framework
						.getResString("JM.upload.err.maxjob"),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
			}
		} else {
			// 显示连接错误信息
			DialogPane.showMessageDialog(framework, framework
					.getResString("Word.web.connect.err"),
					framework.getResString("Message.Err"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * caliEngiBtn's event handler
	 * @param e ActionEvent
	 */
	private void caliEngiBtn_actionPerformed(ActionEvent e) {

		// Same flow, with action "setenginecalibration".
		String[] objectBtn = {framework.getResString("Word.ok"),
				framework.getResString("Word.cancel") };
		
		int nRet = DialogPane.showConfirmDialog(framework,
				framework.getResString("DM.cmd.calibration.warn"),
				framework.getResString("Message.Warn"),
				JOptionPane.OK_CANCEL_OPTION, objectBtn);
		// Only a result of 0 sends the calibration request.
		if (nRet != 0) {
			return;
		}
		
		AccessUrl accessUrl = new AccessUrl();
		LinkedList list = new LinkedList();
		UrlGetKeyPair keyPair = new UrlGetKeyPair("action",
				"setenginecalibration");
		list.add(keyPair);
		keyPair = new UrlGetKeyPair("id", String.valueOf(framework
				.getCombineID()));
		list.add(keyPair);

		String strUrl = ServerPageConstants.getUrlParam(framework
				.getServerIPAddress(), "fpsWebServer/printerManager.aspx", list);

		String strRet = "";
		long lRet = ServerConstants.VALID_REQUEST;
		if (framework.getFakeMode()) {
			strRet = fakeMethod();
			lRet = ServerConstants.VALID_REQUEST;
		} else {
			strRet = accessUrl.ReadUrl(strUrl, false);
			lRet = accessUrl.getAccessResult();
		}
		//添加跟踪信息
		if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_TestFont()) {
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url")).append(
					"  ").append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}

		if (lRet == ServerConstants.VALID_REQUEST) {
			// Same parsing rule as the other handlers: the digits after the first "=".
			String strStatus = strRet.substring(strRet.indexOf("=") + 1);
			long lStatus = Long.parseLong(strStatus);
		
			if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_TestFont()) {
				StringBuffer strTraceBuf = new StringBuffer();
				String strStatusID = Long.toString(lStatus,16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode")).append(
						"  ").append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}
			
			// Any status other than SERVER_VALID_ACTION shows the "JM.upload.err.calibrationerr"
			// message.
			if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
				DialogPane.showMessageDialog(framework, framework
						.getResString("DM.cmd.calibration.msg"),
						framework.getResString("DM.cmd.calibration"),
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				// 显示错误信息
				long errCode = lStatus;

				DialogPane.showMessageDialog(framework, framework
						.getResString("JM.upload.err.calibrationerr"),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
			}
		} else {
			// 显示连接错误信息
			DialogPane.showMessageDialog(framework, framework
					.getResString("Word.web.connect.err"),
					framework.getResString("Message.Err"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Stores OK_OPTION (0) and disposes the dialog. That unblocks the modal show() in showDialog,
	 * which then returns 0. The Escape binding calls this too, with a null event that is never
	 * read.
	 */
	final void okBtn_actionPerformed(ActionEvent e) {
		nReturnFlag = JOptionPane.OK_OPTION;
		dispose();
	}

	/**
	 * Binds Escape to the same path as the OK button, so pressing Escape returns 0 from showDialog
	 * rather than the 1 that the close box gives.
	 */
	private void addKeyActionCommand() {
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT binds Escape while this panel or a child button holds
		// focus.
		InputMap inputMap = this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); // 当这个JComponent有焦点时响应
		ActionMap actionMap = this.getActionMap();

		// A modifier mask of 0 means only a plain Escape press matches, not Escape with Shift,
		// Ctrl or Alt held.
		int noModifyKey = 0;
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, noModifyKey);
		String escCommand = "Escape";
		AbstractAction escapeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				okBtn_actionPerformed(null);
			}
		};
		// The shared string "Escape" links the key stroke in the input map to the action in the
		// action map; both puts are needed for the key to work.
		inputMap.put(escapeKeyStroke, escCommand); // 输入映射
		actionMap.put(escCommand, escapeAction); // 建立KEY到ACTION映射
	}

	/**
	 * Builds a reply in the same "key=value" shape the handlers parse. The handlers take the text
	 * after "=", so the parsed status always equals SERVER_VALID_ACTION.
	 */
	private String fakeMethod() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("status").append('=');
		strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
		return strBuf.toString();
	}
}
