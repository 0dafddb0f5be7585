/*
 * A tabbed pane holding one DeviceManagerPane tab, which the framework also treats as a control
 * node by asking it for a menu bar, toolbar, popup menu and content panel. Each of these is built
 * on first request and the same instance is returned afterwards. The status, info and command
 * items in the menu bar and toolbar go through private handlers to the pane's matching methods,
 * which open the dialogs. Icons and localized strings all come from the Framework, so the
 * constructor stores it before jbInit runs.
 */
package cn.com.galvovex.devicemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.ControlNodeInterface;
import cn.com.galvovex.utilities.DeviceCtrlInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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

public class DeviceManager extends JTabbedPane
    implements ControlNodeInterface, DeviceCtrlInterface {
    Framework framework;

    //GUI variables
    private JPanel contentPane;
    private JMenuBar menuBar;
    private JPopupMenu popupMenu;
    private JToolBar toolBar;
    private Icon collapseIcon;
    private Icon expandIcon;
    private Vector controlNodeInterfaceVector;
    private Icon deviceStatusIcon;
    private Icon deviceInfoIcon;
    private Icon deviceCmdIcon;
    private Icon deviceIcon;

    private DeviceManagerPane deviceManagerPane;

    /**
     * Any exception thrown while building is only printed, so the object may be left half built
     * with some fields still null.
     */
    public DeviceManager(Framework framework) {
        this.framework = framework;
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Icons are loaded first because the tab added below and the menus and toolbar built later all
     * depend on them.
     */
    private void jbInit() throws Exception {
        collapseIcon = framework.getResIcon("collapse16");
        expandIcon = framework.getResIcon("expand16");
        deviceStatusIcon = framework.getResIcon("device_status24");
        deviceInfoIcon = framework.getResIcon("device_info24");
        deviceCmdIcon = framework.getResIcon("device_cmd24");
        deviceIcon = framework.getResIcon("device_tools24");

        // The pane reads framework through this object, so the framework field must be set before
        // this line.
        deviceManagerPane = new DeviceManagerPane(this);
        // The inner border uses one light gray on all four bevel sides plus a 3-pixel rounded line
        // in the same gray, so it acts as padding rather than a visible edge.
        CompoundBorder innerCmp =
            new CompoundBorder(new BevelBorder(BevelBorder.RAISED,
                                               new Color(237, 237, 237),
                                               new Color(237, 237, 237),
                                               new Color(237, 237, 237),
                                               new Color(237, 237, 237)),
                               new LineBorder(new Color(237, 237, 237), 3,
                                              true));
        // The outer bevel uses light highlights and dark (82, 82, 82) shadows, which gives the
        // visible raised edge around the padded inner border.
        CompoundBorder cmp =
            new CompoundBorder(new BevelBorder(BevelBorder.RAISED,
                                               new Color(237, 237, 237),
                                               new Color(237, 237, 237),
                                               new Color(82, 82, 82),
                                               new Color(82, 82, 82)), innerCmp);
        deviceManagerPane.setBorder(cmp);

        addTab(framework.getResString("DeviceManager.pane.title"), deviceIcon, deviceManagerPane,
               framework.getResString("DeviceManager.pane.tip"));

        setFocusable(false);
        setLocalization();
    }

    private void setLocalization() {

    }

    /**
     * All three handlers pass null because the pane's handler methods never read the event; they
     * only open or reuse a dialog.
     */
    private void status_actionPerformed(ActionEvent evt) {
        deviceManagerPane.statusBtn_actionPerformed(null);
    }

    private void info_actionPerformed(ActionEvent evt) {
        deviceManagerPane.infoBtn_actionPerformed(null);
    }

    private void cmd_actionPerformed(ActionEvent evt) {
        deviceManagerPane.cmdBtn_actionPerformed(null);
    }

    public String toString() {
        return framework.getResString("DeviceManager.nodeName");
    }

    public ImageIcon getCollapseIcon() {
        return (ImageIcon) collapseIcon;
    }

    public ImageIcon getExpandIcon() {
        return (ImageIcon) expandIcon;
    }

    /**
     * The menu bar is built on the first call and the same instance is returned afterwards.
     */
    public JMenuBar getMenuBar() {
        if (menuBar == null)
            createMenuBar();
        return menuBar;
    }

    /**
     * setFloatable(false) runs only when the toolbar is first created, so later calls return it
     * unchanged.
     */
    public JToolBar getToolBar() {
        if (toolBar == null) {
            createToolBar();
            toolBar.setFloatable(false);
        }
        return toolBar;
    }

    public JPopupMenu getPopupMenu() {
        if (popupMenu == null)
            createPopupMenu();
        return popupMenu;
    }

    public JPanel getContentPane() {
        if (contentPane == null)
            createContentPane();
        return contentPane;
    }

    /**
     * Returns null rather than an empty Vector, so callers must check for null before iterating.
     */
    public java.util.Vector getChildNodesObjectArray() {
        return null;
    }

    public int getControlNodeType() {
        return 0;
    }

    public String getNodeName() {
        return "Device Manager";
    }

    public void updateData(boolean isUpdateData) {

    }

    /**
     * The menu has three items: status, info and command. Each item calls the same private handler
     * as its toolbar button, so the two stay in step.
     */
    private void createMenuBar() {
        menuBar = new JMenuBar();
        JMenu actionMenu = new JMenu(framework.getResString("Action.menu"));

        framework.isMacOSX();
        menuBar.add(actionMenu);
        JMenuItem statusMenuItem = new JMenuItem(framework.getResString(
            "DeviceManager.menu.status"));
        // Menu item icons are left off on macOS and set on all other platforms.
        if (!framework.isMacOSX()) {
            statusMenuItem.setIcon(deviceStatusIcon);
        }
        statusMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                status_actionPerformed(evt);
            }
        });
        actionMenu.add(statusMenuItem);
        JMenuItem inofMenuItem = new JMenuItem(framework.getResString(
            "DeviceManager.menu.info"));
        if (!framework.isMacOSX()) {
            inofMenuItem.setIcon(deviceInfoIcon);
        }
        inofMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                info_actionPerformed(evt);
            }
        });
        actionMenu.add(inofMenuItem);

        JMenuItem cmdMenuItem = new JMenuItem(framework.getResString(
            "DeviceManager.menu.cmd"));
        if (!framework.isMacOSX()) {
            cmdMenuItem.setIcon(deviceCmdIcon);
        }
        cmdMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmd_actionPerformed(evt);
            }
        });
        actionMenu.add(cmdMenuItem);
    }

    /**
     * The toolbar has the same three actions as the menu, as icon-only buttons with the menu
     * strings as tooltips.
     */
    private void createToolBar() {
        toolBar = new JToolBar();
        // These client properties are stored on the toolbar for whatever component reads them;
        // isjapan follows framework.isJapanese().
        toolBar.putClientProperty("istoolbar",Boolean.FALSE);
        toolBar.putClientProperty("istoolbarpreview",Boolean.TRUE);
        if(!framework.isJapanese()) {
        toolBar.putClientProperty("isjapan",Boolean.FALSE);
        }
        else{
            toolBar.putClientProperty("isjapan",Boolean.TRUE);
        }
        // Minimum, maximum and preferred are all set to 1024x56, so layouts can neither stretch
        // nor shrink the toolbar.
        toolBar.setMinimumSize(new Dimension(1024, 56));
        toolBar.setMaximumSize(new Dimension(1024, 56));
        toolBar.setPreferredSize(new Dimension(1024, 56));
        JButton statusBtn = new JButton(deviceStatusIcon);
        statusBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        statusBtn.setToolTipText(framework.getResString("DeviceManager.menu.status"));
        statusBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                status_actionPerformed(evt);
            }
        });
        toolBar.add(statusBtn);
        JButton infoBtn = new JButton(deviceInfoIcon);
        infoBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        infoBtn.setToolTipText(framework.getResString("DeviceManager.menu.info"));
        infoBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                info_actionPerformed(evt);
            }
        });
        toolBar.add(infoBtn);

        JButton cmdBtn = new JButton(deviceCmdIcon);
        cmdBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        cmdBtn.setToolTipText(framework.getResString("DeviceManager.menu.cmd"));
        cmdBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmd_actionPerformed(evt);
            }
        });
        toolBar.add(cmdBtn);
    }

    private void createPopupMenu() {

    }

    /**
     * The content panel puts this tabbed pane in the center and a 10-pixel-wide strip on the east
     * side. Because add moves a component from any earlier parent, the tabbed pane then lives only
     * inside this panel.
     */
    private void createContentPane() {
        contentPane = new JPanel(new BorderLayout());
        
        JPanel rightPaneinnerright = new JPanel();
       	rightPaneinnerright.putClientProperty("IsDrawTitled",Boolean.TRUE);
        rightPaneinnerright.setPreferredSize(new Dimension(10, 140));
        contentPane.add(rightPaneinnerright, BorderLayout.EAST);
        contentPane.add(this, BorderLayout.CENTER);
    }

    /**
     * The comp argument is ignored; this opens the same status dialog as the menu item and the
     * toolbar button.
     */
    public void showDeviceStatus(Component comp) {
        status_actionPerformed(null);

    }
}
