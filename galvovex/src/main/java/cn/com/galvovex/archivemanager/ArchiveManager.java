/*
 * Wraps an ArchiveManagerPane in a single tab and gives the framework this node's menu bar,
 * toolbar, content pane and reload hook. The menu items and toolbar buttons are built on first
 * request, one for each entry of ArchiveManagerPane.ACTIONS. Each one hands its index through
 * ActionAdapter to the pane's doAction, so the icon array in getActionIcon must keep the order of
 * ACTIONS. jbInit loads the icons before it builds the pane, and updateData passes the framework's
 * load request on to the pane.
 */
package cn.com.galvovex.archivemanager;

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

/**
 * Tab pane with one ArchiveManagerPane tab, acting as the control node of the job archive: the
 * printed jobs that can be exported into the server's archive, and the archived jobs that can be
 * imported back into the print queue.
 */
public class ArchiveManager extends JTabbedPane implements ControlNodeInterface {

    /**
     * Package-private because the pane's constructor reads it through its owner.
     */
    Framework framework;

    private JPanel contentPane;

    private JMenuBar menuBar;

    private JPopupMenu popupMenu;

    private JToolBar toolBar;

    private Icon collapseIcon;

    private Icon expandIcon;

    private Icon exportIcon;

    private Icon importIcon;

    private Icon abortIcon;

    private Icon deleteIcon;

    private Icon deleteAllIcon;

    private ArchiveManagerPane archiveManagerPane;

    public ArchiveManager(Framework framework) {
        super();
        // Must be assigned before jbInit, since the pane built there reads this field in its own
        // constructor.
        this.framework = framework;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        collapseIcon = framework.getResIcon("collapse16");
        expandIcon = framework.getResIcon("expand16");
        exportIcon = framework.getResIcon("export24");
        importIcon = framework.getResIcon("import24");
        abortIcon = framework.getResIcon("abort24");
        deleteIcon = framework.getResIcon("delete24");
        deleteAllIcon = framework.getResIcon("deleteall24");

        archiveManagerPane = new ArchiveManagerPane(this);

        // Two nested raised bevels with a rounded three-pixel line inside. Only the outer bevel
        // has darker shadow colours, so the pane shows a single shaded edge.
        CompoundBorder inner = new CompoundBorder(
                new BevelBorder(BevelBorder.RAISED, new Color(237, 237, 237), new Color(237,
                        237, 237), new Color(237, 237, 237), new Color(237, 237,
                        237)), new LineBorder(new Color(237, 237, 237), 3, true));
        CompoundBorder outer = new CompoundBorder(
                new BevelBorder(BevelBorder.RAISED, new Color(237, 237, 237), new Color(237,
                        237, 237), new Color(82, 82, 82), new Color(82, 82, 82)), inner);
        archiveManagerPane.setBorder(outer);

        addTab(framework.getResString("ArchiveManager.pane.title"), framework.getResIcon("archive24"),
                archiveManagerPane, framework.getResString("ArchiveManager.pane.tip"));
        // Keeps the one-tab strip from taking keyboard focus.
        setFocusable(false);
    }

    public String toString() {
        return framework.getResString("ArchiveManager.nodeName");
    }

    public ImageIcon getCollapseIcon() {
        return (ImageIcon) collapseIcon;
    }

    public ImageIcon getExpandIcon() {
        return (ImageIcon) expandIcon;
    }

    public JMenuBar getMenuBar() {
        // Built once and reused on every visit. The framework's showNode adds its preference and
        // help menus to whatever bar it receives, so they are moved back onto this same instance
        // each time.
        if (menuBar == null) {
            menuBar = new JMenuBar();
            JMenu actionMenu = new JMenu(framework.getResString("Action.menu"));
            menuBar.add(actionMenu);
            for (int i = 0; i < ArchiveManagerPane.ACTIONS.length; i++) {
                JMenuItem menuItem = new JMenuItem(framework.getResString(ArchiveManagerPane.ACTIONS[i]));
                // Menu items get no icons on Mac OS X; the toolbar buttons keep theirs.
                if (!framework.isMacOSX())
                    menuItem.setIcon(getActionIcon(i));
                menuItem.addActionListener(new ActionAdapter(i));
                actionMenu.add(menuItem);
            }
        }
        return menuBar;
    }

    public JToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new JToolBar();
            toolBar.putClientProperty("istoolbar", Boolean.FALSE);
            toolBar.putClientProperty("istoolbarpreview", Boolean.TRUE);
            toolBar.putClientProperty("isjapan", Boolean.valueOf(framework.isJapanese()));
            // Minimum, maximum and preferred sizes are all set to the same value, so the layout
            // can neither stretch nor shrink the bar.
            toolBar.setMinimumSize(new Dimension(1024, 56));
            toolBar.setMaximumSize(new Dimension(1024, 56));
            toolBar.setPreferredSize(new Dimension(1024, 56));
            // One icon-only button for each action, with the localized action name as its tooltip.
            for (int i = 0; i < ArchiveManagerPane.ACTIONS.length; i++) {
                JButton button = new JButton(getActionIcon(i));
                button.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
                button.setToolTipText(framework.getResString(ArchiveManagerPane.ACTIONS[i]));
                button.addActionListener(new ActionAdapter(i));
                toolBar.add(button);
            }
            toolBar.setFloatable(false);
        }
        return toolBar;
    }

    private Icon getActionIcon(int nAction) {
        // Position must match the pane's EXPORT..DELETEALL indices. For example, index 2 (ABORT)
        // yields abortIcon. An index of 5 or more throws ArrayIndexOutOfBoundsException.
        Icon[] icons = {exportIcon, importIcon, abortIcon, deleteIcon, deleteAllIcon};
        return icons[nAction];
    }

    /** Runs the pane's action of the given index of ArchiveManagerPane.ACTIONS. */
    private class ActionAdapter implements ActionListener {
        /**
         * Fixed at creation, so each menu item and button always fires the same action.
         */
        private int nAction;

        ActionAdapter(int nAction) {
            this.nAction = nAction;
        }

        public void actionPerformed(ActionEvent evt) {
            archiveManagerPane.doAction(nAction);
        }
    }

    /** The node has no popup menu. */
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    public JPanel getContentPane() {
        // Created once; later calls return the same panel that already holds this tab pane.
        if (contentPane == null) {
            contentPane = new JPanel(new BorderLayout());
            contentPane.add(this, BorderLayout.CENTER);
        }
        return contentPane;
    }

    /**
     * Returns null: the node has no child nodes to show.
     */
    public Vector getChildNodesObjectArray() {
        return null;
    }

    public int getControlNodeType() {
        return 0;
    }

    /**
     * Fixed and unlocalized, unlike toString. The framework's getTreeNodeObject finds nodes by
     * comparing this exact text.
     */
    public String getNodeName() {
        return "Archive Manager";
    }

    /** Loads the archive folder and both lists; passing true does nothing. */
    public void updateData(boolean isUpdateData) {
        // The framework's showNode and logIn both pass false, which is the path that reloads the
        // data.
        if (!isUpdateData)
            archiveManagerPane.updateData();
    }
}
