/*
 * Draws tree rows with icons taken from each node's user object: an expanded node gets its expand
 * icon and a collapsed node gets its collapse icon. Every render call also sets the tree's row
 * height to 26.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.ControlNodeInterface;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ControlTreeRenderer extends DefaultTreeCellRenderer
{
  private Icon nodeIcon;
  private boolean nodeExpanded;

  /**
   * The super call sets the text, colours and default icon. nodeExpanded must be stored before
   * parseIcon reads it, and setIcon then replaces the default icon.
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value,
												boolean sel, boolean expanded, boolean leaf,
												int row, boolean hasFocus)
  {
	tree.setRowHeight(26);
	super.getTreeCellRendererComponent(tree, value, sel, expanded,
									   leaf, row, hasFocus);
	this.nodeExpanded = expanded;
	parseIcon(value);
	setIcon(nodeIcon);
	return this;
  }

  public void parseIcon(Object value)
  {
	// Requires every node to be a DefaultMutableTreeNode whose user object implements
	// ControlNodeInterface; the casts throw otherwise.
	DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
  	ControlNodeInterface treenode = (ControlNodeInterface) node.getUserObject();
	if (nodeExpanded)
	  nodeIcon = treenode.getExpandIcon();
	else
	  nodeIcon = treenode.getCollapseIcon();
  }

  /**
   * Writes the inherited field directly.
   */
  public void setBackgroundNonSelectionColor(Color newColor)
  {
	backgroundNonSelectionColor = newColor;
  }
}
