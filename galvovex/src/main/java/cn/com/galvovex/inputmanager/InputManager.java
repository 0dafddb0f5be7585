/*
 * Shows the input list as a single tab and supplies the menu bar, toolbar and content panel that
 * host it. Each of those is built lazily on first request and then reused. updateData(false)
 * fetches the list, from the server or from a built-in sample when fake mode is on. It splits the
 * reply into a status code and an INI body, and hands the body to the pane. Add, edit and delete
 * actions from both the menu and the toolbar forward to the same three methods on the pane.
 */
package cn.com.galvovex.inputmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.ControlNodeInterface;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class InputManager extends JTabbedPane implements ControlNodeInterface {
	Framework framework;
	private JPanel contentPane;
	private JMenuBar menuBar;
	private JPopupMenu popupMenu;
	private JToolBar toolBar;
	private Icon collapseIcon;
	private Icon expandIcon;	
	private Vector controlNodeInterfaceVector;
	private Icon addIcon;
	private Icon editIcon;
	private Icon deleteIcon;
	private Icon inputIcon;
	/**
	 * Built once in jbInit and used by the lazy builders and updateData, so jbInit must succeed
	 * before either is used.
	 */
	private InputManagerPane inputPane;
	
	public InputManager(Framework framework) {
		this.framework = framework;
		
		// Any exception from setup is printed and swallowed, so construction always returns, even
		// if icons or the pane were never assigned.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		collapseIcon = framework.getResIcon("collapse16");
		expandIcon = framework.getResIcon("expand16");
		addIcon = framework.getResIcon("add24");
		editIcon = framework.getResIcon("edit24");
		deleteIcon = framework.getResIcon("delete24");
		inputIcon = framework.getResIcon("input24");		
		// The pane receives this object, and the table model later reads the framework through it,
		// so the framework field is set before this line runs.
		inputPane =  new InputManagerPane(this);
		
		// Inner border: a raised bevel with the same colour on all four sides, wrapped around a
		// 3-pixel rounded line.
		CompoundBorder cb1 = new CompoundBorder(new BevelBorder(BevelBorder.RAISED,new Color(237,237,237),new Color(237,237,237),new Color(237,237,237),new Color(237,237,237)), new LineBorder(new Color(237,237,237), 3, true));
		// The outer bevel uses two darker shadow colours and wraps the inner border, giving a
		// raised frame around the list.
		CompoundBorder cb2 = new CompoundBorder(new BevelBorder(BevelBorder.RAISED,new Color(237,237,237),new Color(237,237,237),new Color(82,82,82),new Color(82,82,82)), cb1);
		inputPane.setBorder(cb2);		
		addTab(framework.getResString("InputManager.pane.title"), inputIcon, inputPane, framework.getResString("InputManager.pane.tip"));
		
		setFocusable(false);
		
		setLocalization();
	}
	
	private void setLocalization() {
	}
	public String toString() {
		return framework.getResString("InputManager.nodeName");
	}
	
	/**
	 * The cast throws ClassCastException if the resource icon is not an ImageIcon; getExpandIcon
	 * has the same rule.
	 */
	public ImageIcon getCollapseIcon() {
		return (ImageIcon)collapseIcon;
	}
	
	public ImageIcon getExpandIcon() {
		return (ImageIcon)expandIcon;
	}
	
	/**
	 * Lazy getter: the bar is built on the first call and the same instance is returned after
	 * that; the popup and content getters follow this pattern.
	 */
	public JMenuBar getMenuBar() {
		if( menuBar == null )
			createMenuBar();
		return menuBar;
	}
	
	public JToolBar getToolBar() {
		if( toolBar == null ) {
			// Floatable is switched off only here, on the first call, because later calls return
			// the cached bar.
			createToolBar();
			toolBar.setFloatable(false);
		}
		return toolBar;
	}

	public JPopupMenu getPopupMenu() {
		if( popupMenu == null )
			createPopupMenu();
		return popupMenu;
	}

	public JPanel getContentPane() {
		if( contentPane == null )
			createContentPane();
		return contentPane;
	}
	
	public java.util.Vector getChildNodesObjectArray() {
		return null;
	}
	
	public int getControlNodeType() {
		return 0;
	}
	public String getNodeName() {
		return "Input Manager";
	}
	
	/**
	 * Fetches only when the flag is false; with true the call does nothing.
	 */
	public void updateData(boolean isUpdateData) {
		if (!isUpdateData) {
			// The request carries one query pair, id set to the framework's combine ID, appended
			// to the list page address on the server.
			AccessUrl accessUrl = new AccessUrl();
			LinkedList list = new LinkedList();
			UrlGetKeyPair keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
			list.add(keyPair);
			
			String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), "fpsWebServer/getInputList.aspx", list);
		    String strRet = "";
		    long lRet = ServerConstants.VALID_REQUEST;
		    // Fake mode skips the network and treats the built-in sample reply as a successful
		    // access.
		    if (framework.getFakeMode()) {
		    	strRet = fakeMethod();
		    	lRet = ServerConstants.VALID_REQUEST;
		    } else {
		    	strRet = accessUrl.ReadUrl(strUrl, true);
		    	lRet = accessUrl.getAccessResult();
		    }
		    // The URL is traced only when trace mode and input-manager get tracing are both on.
		    if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceIM_Get()) {
		    	StringBuffer strTraceBuf = new StringBuffer();
		    	strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(ServerPageConstants.decodeUrl(strUrl));
		    	framework.printInfo(strTraceBuf.toString());
		    }
		    // 4294901825 is the access result of a successful request
		    if (lRet == ServerConstants.VALID_REQUEST) {
			    // Worked example with the sample reply "status=S&value=[InputList]...": the text
			    // after the first '=' is "S&value=[InputList]...". The next '=' is the one after
			    // "value", so the INI body is "[InputList]\n...". Cutting at '&' leaves "S".
			    String strStatus = strRet.substring(strRet.indexOf("=") + 1);
			    String strIniSegment = null;
			    int nNextIndex = strStatus.indexOf("=");			    
			    // Without a second '=', the status keeps the whole remainder and the INI body
			    // stays null.
			    if (nNextIndex != -1) {
				    strIniSegment = strStatus.substring(nNextIndex + 1);
				    strStatus = strStatus.substring(0, strStatus.indexOf("&"));
			    }
			    
			    // parseLong throws NumberFormatException if the status text is not a plain decimal
			    // number.
			    long lStatus = Long.parseLong(strStatus);
			    if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceIM_Get()) {
			    	StringBuffer strTraceBuf = new StringBuffer();
			    	// The traced status code is shown in uppercase hexadecimal.
			    	String strStatusID = Long.toString(lStatus, 16);
			    	strStatusID = strStatusID.toUpperCase();
			    	strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
			    	framework.printInfo(strTraceBuf.toString());
			    }
			    if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
			    	// The INI body is parsed from memory, and the pane refills its list from it.
			    	INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));
			    	inputPane.fillInputList(iniFile);
			    	if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceIM_Get()) {
				    	framework.printInfo(strIniSegment);
			    	}			   
			    } else {
			    	long errCode = lStatus;
			    	// Of the failure statuses, only the unknown-request code shows a dialog; other
			    	// codes are dropped silently.
			    	if (errCode == ServerConstants.SERVER_UNKNOWN) {
				    	DialogPane.showMessageDialog(framework, framework.getResString("Word.web.req.unknown"), framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);				    		
			    	}
			    }
		    } else {
		    	// Reached when the access itself fails, as opposed to the server answering with a
		    	// failure status.
		    	DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"), framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
		    }		    
		}
	}
	
	private void createMenuBar() {
		menuBar = new JMenuBar();
		
		JMenu actionMenu = new JMenu(framework.getResString("Action.menu"));
		framework.isMacOSX();
		menuBar.add(actionMenu);
		
		JMenuItem addMenuItem = new JMenuItem(framework.getResString("InputManager.menu.add"));
		// Menu item icons are set only when not running on macOS; the same check applies to all
		// three items.
		if( !framework.isMacOSX() ) {
			addMenuItem.setIcon(addIcon);
		}
		addMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				add_actionPerformed(evt);
			}
		});
		actionMenu.add(addMenuItem);
		
		JMenuItem editMenuItem = new JMenuItem(framework.getResString("InputManager.menu.edit"));
		if( !framework.isMacOSX() ) {
			editMenuItem.setIcon(editIcon);
		}
		editMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				edit_actionPerformed(evt);
			}
		});
		actionMenu.add(editMenuItem);
		
		JMenuItem deleteMenuItem = new JMenuItem(framework.getResString("InputManager.menu.delete"));
		if( !framework.isMacOSX() ) {
			deleteMenuItem.setIcon(deleteIcon);
		}
		deleteMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				delete_actionPerformed(evt);
			}
		});		
		actionMenu.add(deleteMenuItem);
	}
	
	private void createToolBar() {		
		toolBar = new JToolBar();
		// Client properties are flags read by the look and feel; the Japanese flag follows the
		// framework's locale check.
		toolBar.putClientProperty("istoolbar", Boolean.FALSE);
		toolBar.putClientProperty("istoolbarpreview", Boolean.TRUE);
		if (!framework.isJapanese()) {
			toolBar.putClientProperty("isjapan", Boolean.FALSE);
		} else {
			toolBar.putClientProperty("isjapan", Boolean.TRUE);
		}
		// Setting minimum, maximum and preferred size to the same value fixes the toolbar at
		// 1024×56 under any layout.
		toolBar.setMinimumSize(new Dimension(1024,56));
		toolBar.setMaximumSize(new Dimension(1024,56));
		toolBar.setPreferredSize(new Dimension(1024,56));
		
		JButton addBtn = new JButton(addIcon);
		addBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
		addBtn.setToolTipText(framework.getResString("InputManager.menu.add"));
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				add_actionPerformed(evt);
			}
		});
		toolBar.add(addBtn);
		
		JButton editBtn = new JButton(editIcon);
		editBtn.setToolTipText(framework.getResString("InputManager.menu.edit"));
		editBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
		editBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				edit_actionPerformed(evt);
			}
		});
		toolBar.add(editBtn);
				
		JButton deleteBtn = new JButton(deleteIcon);
		deleteBtn.setToolTipText(framework.getResString("InputManager.menu.delete"));
		deleteBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
		deleteBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				delete_actionPerformed(evt);
			}
		});
		toolBar.add(deleteBtn);
	}
	
	private void createPopupMenu() {
	}
	
	/**
	 * The east panel reserves a 10-pixel-wide titled strip beside the tabbed pane.
	 */
	private void createContentPane() {
		contentPane = new JPanel(new BorderLayout());
		
		JPanel rightPaneinnerright = new JPanel();
		rightPaneinnerright.putClientProperty("IsDrawTitled", Boolean.TRUE);
		rightPaneinnerright.setPreferredSize(new Dimension(10, 140));
		contentPane.add(rightPaneinnerright, BorderLayout.EAST);
		
		// Swing allows a component only one parent, so adding this tabbed pane here moves it into
		// the content panel.
		contentPane.add(this, BorderLayout.CENTER);				
	}
	/**
	 * Builds a sample server response for fake mode.
	 */
	private String fakeMethod() {
		StringBuffer strBuf = new StringBuffer();
		// The format is "status=<code>&value=<INI text>", the shape updateData parses. InputList
		// and TemplateList sections come first, then one [NumberN] section per input.
		strBuf.append("status").append('=');
		strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
		strBuf.append('&').append("value").append('=');
		strBuf.append("[InputList]\n");
		strBuf.append("Number=3\n");
		strBuf.append("[TemplateList]\n");
		strBuf.append("Number=3\n");
		strBuf.append("Template0=TestTPL\n");
		strBuf.append("Template1=TestTPL1\n");
		strBuf.append("Template2=TestTPL2\n");
		strBuf.append("[Number0]\n");
		strBuf.append("Name=abc\n");
		strBuf.append("DirectMode=1\n");
		strBuf.append("HoldMode=1\n");
		strBuf.append("Template=TestTPL\n");		
		strBuf.append("Enable=0\n");
		strBuf.append("SharePrinter=0\n");
		strBuf.append("OverrideTPLSet=0\n");
		strBuf.append("Owner=0\n");
		strBuf.append("Priority=3\n");
		strBuf.append("AliasFolder=FolderAlias\n");
		strBuf.append("AliasPrinter=PrinterAlias\n");
		strBuf.append("FileType=0\n");
		strBuf.append("FinishType=0\n");
		strBuf.append("ErrorType=0\n");
		strBuf.append("ThirdPartyType=0\n");
		strBuf.append("[Number1]\n");
		strBuf.append("Name=bcd\n");
		strBuf.append("DirectMode=0\n");
		strBuf.append("HoldMode=1\n");
		strBuf.append("Template=TestTPL1\n");
		strBuf.append("Enable=1\n");
		strBuf.append("SharePrinter=1\n");
		strBuf.append("OverrideTPLSet=1\n");
		strBuf.append("Owner=1\n");
		strBuf.append("Priority=4\n");
		strBuf.append("AliasFolder=FolderAlias1\n");
		strBuf.append("AliasPrinter=PrinterAlias1\n");
		strBuf.append("FileType=3\n");
		strBuf.append("FinishType=1\n");
		strBuf.append("ErrorType=0\n");
		strBuf.append("ThirdPartyType=1\n");
		strBuf.append("[Number2]\n");
		strBuf.append("Name=cde\n");
		strBuf.append("DirectMode=1\n");
		strBuf.append("HoldMode=0\n");
		strBuf.append("Template=TestTPL2\n");
		strBuf.append("Enable=1\n");
		strBuf.append("SharePrinter=1\n");
		strBuf.append("OverrideTPLSet=1\n");
		strBuf.append("Owner=0\n");
		strBuf.append("Priority=1\n");
		strBuf.append("AliasFolder=FolderAlias2\n");
		strBuf.append("AliasPrinter=PrinterAlias2\n");
		strBuf.append("FileType=5\n");
		strBuf.append("FinishType=1\n");
		strBuf.append("ErrorType=0\n");
		strBuf.append("ThirdPartyType=3\n");
		return strBuf.toString();
	}
	
	/**
	 * Each handler passes the event straight to the pane, so menu items and toolbar buttons behave
	 * the same way.
	 */
	private void add_actionPerformed(ActionEvent evt) {
		inputPane.addInput(evt);
	}
	
	private void edit_actionPerformed(ActionEvent evt) {
		inputPane.editInput(evt);
	}
	
	private void delete_actionPerformed(ActionEvent evt) {
		inputPane.deleteInput(evt);
	}
	
}
