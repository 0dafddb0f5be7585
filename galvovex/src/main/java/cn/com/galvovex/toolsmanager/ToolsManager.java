/*
 * Builds a one-tab Swing tabbed pane that wraps a ToolsManagerPane and supplies the menu bar,
 * toolbar, popup menu and content panel that a ControlNodeInterface node exposes. Icons and
 * localized strings all come from the Framework given to the constructor. The menu bar, toolbar
 * and content pane are each built on their first getter call and then cached in their fields. Both
 * the menu items and the toolbar buttons run through ppd_actionPerformed and log_actionPerformed,
 * which forward to the matching handlers on the wrapped pane.
 */
package cn.com.galvovex.toolsmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.ControlNodeInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class ToolsManager extends JTabbedPane implements ControlNodeInterface
{
	Framework framework;
	private JPanel	contentPane;
	private JMenuBar menuBar;
	private JPopupMenu	popupMenu;
	private JToolBar toolBar;
	private Icon collapseIcon;
	private Icon	expandIcon;
	
	private Vector controlNodeInterfaceVector;
	
	private Icon ppdIcon;
	private Icon serverLogIcon;
	private Icon toolsIcon;

	private ToolsManagerPane toolsManagerPane;

	/**
	 * Any exception from jbInit is printed and not rethrown, so construction finishes even if
	 * initialization stopped partway.
	 */
	public ToolsManager(Framework framework)
	{
		this.framework = framework;
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		collapseIcon = framework.getResIcon("collapse16");
		expandIcon = framework.getResIcon("expand16");
		
		ppdIcon = framework.getResIcon("ppd24");
		serverLogIcon = framework.getResIcon("serverlog24");
		toolsIcon = framework.getResIcon("tools24");
		
		// The pane gets this instance so it can call back into the manager.
		toolsManagerPane = new ToolsManagerPane(this);
		// Inner border: a raised bevel using one light grey on all four sides, inside a 3-pixel
		// rounded line of the same grey.
		CompoundBorder compoundBorder01 = new CompoundBorder(new BevelBorder(BevelBorder.RAISED,
				new Color(237, 237, 237),
				new Color(237, 237, 237),
				new Color(237, 237, 237),
				new Color(237, 237, 237)),new LineBorder(new Color(237,237,237), 3, true));
		// Outer border: a raised bevel with light highlights and dark (82,82,82) shadows wraps the
		// inner border, giving a 3D edge around flat padding.
		CompoundBorder compoundBorder0 = new CompoundBorder(new BevelBorder(BevelBorder.RAISED,
				new Color(237, 237, 237),
				new Color(237, 237, 237),
				new Color(82, 82, 82),
				new Color(82, 82, 82)),compoundBorder01);
		toolsManagerPane.setBorder(compoundBorder0);
		addTab(framework.getResString("ToolsManager.pane.title"),toolsIcon,toolsManagerPane, framework.getResString("ToolsManager.pane.tip"));
		
		// Keeps the tab strip from taking keyboard focus.
		setFocusable(false);
		setLocalization();
	}

	private void setLocalization()
	{}

	public String toString()
	{
		// Returns a localized name, unlike getNodeName, which returns fixed English text.
		return framework.getResString("ToolsManager.nodeName");
	}
	
	public ImageIcon getCollapseIcon()
	{
		// This cast requires the framework to return an ImageIcon for "collapse16"; any other Icon
		// type throws ClassCastException.
		return (ImageIcon) collapseIcon;
	}
	
	public ImageIcon getExpandIcon()
	{
		return (ImageIcon) expandIcon;
	}
	
	public JMenuBar getMenuBar()
	{
		if (menuBar == null)
			createMenuBar();
		return menuBar;
	}
	
	public JToolBar getToolBar()
	{
		if (toolBar == null) {
			createToolBar();
		  // Runs only when the toolbar is first created, so the toolbar stays non-floatable on
		  // every later call.
		  toolBar.setFloatable(false);
		}
		return toolBar;
	}
	
	public JPopupMenu getPopupMenu()
	{
		if (popupMenu == null)
			createPopupMenu();
		return popupMenu;
	}
	
	public JPanel getContentPane()
	{
		if (contentPane == null)
			createContentPane();
		return contentPane;
	}
	
	public Vector getChildNodesObjectArray()
	{
		// No child nodes are provided, so callers receive null rather than an empty Vector.
		return null;
	}
	
	public int getControlNodeType()
	{
		return 0;
	}
	
	public void updateData(boolean isUpdateData)
	{}
	
	public String getNodeName()
	{
		return "Tools Manager";
	}
	
	private void createMenuBar()
	{
		menuBar = new JMenuBar();
		JMenu actionMenu = new JMenu(framework.getResString("Action.menu"));
		// On macOS the menu items show text only; the toolbar buttons keep their icons.
		boolean isMacOSX = framework.isMacOSX();
		menuBar.add(actionMenu);
		JMenuItem ppdMenuItem = new JMenuItem(framework.getResString("ToolsManager.menu.ppd"));
		if (!isMacOSX)
			ppdMenuItem.setIcon(ppdIcon);
		ppdMenuItem.addActionListener(new java.awt.event.ActionListener()
			 {
			 public void actionPerformed(ActionEvent evt)
			 {
				 ppd_actionPerformed(evt);
			 }
			 });
		actionMenu.add(ppdMenuItem);
		JMenuItem logMenuItem = new JMenuItem(framework.getResString("ToolsManager.menu.log"));
		if (!isMacOSX)
			logMenuItem.setIcon(serverLogIcon);
		logMenuItem.addActionListener(new java.awt.event.ActionListener()
			 {
			 public void actionPerformed(ActionEvent evt)
			 {
				 log_actionPerformed(evt);
			 }
			 });
    actionMenu.add(logMenuItem);
	}
	
	private void createToolBar()
	{
		toolBar = new JToolBar();
		// These client properties are flags for the code that renders the toolbar; "isjapan"
		// mirrors framework.isJapanese().
		toolBar.putClientProperty("istoolbar", Boolean.FALSE);
		toolBar.putClientProperty("istoolbarpreview", Boolean.TRUE);
		if (!framework.isJapanese())
			toolBar.putClientProperty("isjapan", Boolean.FALSE);
		else
			toolBar.putClientProperty("isjapan", Boolean.TRUE);
		
		// Setting the minimum, maximum and preferred size to 1024x56 fixes the toolbar size under
		// any layout.
		toolBar.setMinimumSize(new Dimension(1024, 56));
		toolBar.setMaximumSize(new Dimension(1024, 56));
		toolBar.setPreferredSize(new Dimension(1024, 56));

		JButton ppdBtn = new JButton(ppdIcon);
		ppdBtn.setToolTipText(framework.getResString("ToolsManager.menu.ppd"));
		ppdBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
		ppdBtn.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				ppd_actionPerformed(evt);
			}
		});
		toolBar.add(ppdBtn);
		
		JButton logBtn = new JButton(serverLogIcon);
		logBtn.setToolTipText(framework.getResString("ToolsManager.menu.log"));
		logBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
		logBtn.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				log_actionPerformed(evt);
			}
		});
		toolBar.add(logBtn);
	}
	
	/**
	 * popupMenu stays null, so getPopupMenu returns null and calls this method again on every
	 * call.
	 */
	private void createPopupMenu()
	{
		//nothing adding now
	}

	private void createContentPane()
	{
		contentPane = new JPanel(new BorderLayout());

		// Narrow east strip with a preferred width of 10 pixels and a height of 140.
		JPanel rightPaneinnerright= new JPanel();
		rightPaneinnerright.putClientProperty("IsDrawTitled",Boolean.TRUE);
		rightPaneinnerright.setPreferredSize(new Dimension(10,140));
		contentPane.add(rightPaneinnerright, BorderLayout.EAST);
		
		// A Swing component has only one parent, so adding this tabbed pane here moves it into
		// contentPane.
		contentPane.add(this, BorderLayout.CENTER);
	}

	private void ppd_actionPerformed(ActionEvent evt)
	{
		// Passes null rather than evt, so the pane's handler cannot depend on the event object.
		toolsManagerPane.ppdBtn_actionPerformed(null);
	}

	private void log_actionPerformed(ActionEvent evt)
	{
		toolsManagerPane.logBtn_actionPerformed(null);
	}
}
