package cn.com.galvovex.templatemanager.konica;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws each device-tree node with its own label and icon, in place of the default leaf and
 * folder icons. The branch nodes have no icon.
 */
class DTNodeRenderer extends DefaultTreeCellRenderer
{
    DTNodeRenderer(DeviceSetupPane deviceSetupPane)
    {
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel, boolean expanded, boolean leaf,
                                                  int row, boolean hasFocus)
    {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // The root's user object is set only once createNode runs.
        Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
        if (userObject instanceof DTNodeInterface)
        {
            setIcon(((DTNodeInterface) userObject).getIcon());
        }
        return this;
    }
}
