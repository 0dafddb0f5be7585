/*
 * Declares what a tree-style node must provide: its name, collapsed and expanded icons, its own
 * menu bar, toolbar, popup menu and content panel, its child nodes and a node type code.
 */
package cn.com.galvovex.utilities;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public interface ControlNodeInterface {
	public final static int FIXED_NODE = 0;
	public final static int DYNAMIC_NODE = 1;

	public String toString();

	public String getNodeName();

	public ImageIcon getCollapseIcon();

	public ImageIcon getExpandIcon();

	public JMenuBar getMenuBar();

	public JToolBar getToolBar();

	public JPopupMenu getPopupMenu();

	public JPanel getContentPane();

	/**
	 * A raw Vector, so the interface does not fix the element type of the children.
	 */
	public Vector getChildNodesObjectArray();

	public int getControlNodeType();

    public void updateData(boolean isShowError);
}
