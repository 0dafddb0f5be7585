/*
 * Provides the user-manager node of the framework: a tabbed pane with a single tab that holds the
 * UserManagerPane. The framework reads its menu bar, toolbar, popup menu and content pane through
 * getters that build each object on first request and return the same one afterwards. updateData
 * requests the user list from the server page, or takes a canned reply in fake mode. It splits the
 * status code from the INI body and passes the parsed body to the pane's fillUserList, or shows a
 * localized error dialog. The add, edit and delete menu items and toolbar buttons all forward to
 * the matching UserManagerPane methods.
 */
package cn.com.galvovex.usermanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.ControlNodeInterface;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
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

/**
 *  User Manager
 * 
 */
public class UserManager extends JTabbedPane implements ControlNodeInterface {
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

    private Icon userIcon;

    private UserManagerPane userPane;

    /**
     * Exceptions from jbInit are printed and swallowed, so a failed resource lookup can leave
     * icons or the tab missing.
     */
    public UserManager(Framework framework) {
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
        addIcon = framework.getResIcon("add24");
        editIcon = framework.getResIcon("edit24");
        deleteIcon = framework.getResIcon("delete24");
        userIcon = framework.getResIcon("group24");

        // The icons are loaded first because the menu and toolbar built later read these fields.
        userPane = new UserManagerPane(this);

        // The inner border is a uniform light-grey bevel wrapped in a 3-pixel rounded line. The
        // outer raised bevel adds a dark grey shadow on two sides around it.
        CompoundBorder inner = new CompoundBorder(new BevelBorder(
                BevelBorder.RAISED, new java.awt.Color(237, 237, 237), new java.awt.Color(237, 237, 237), new java.awt.Color(237, 237, 237),
                new java.awt.Color(237, 237, 237)), new LineBorder(new java.awt.Color(237, 237, 237),
                3, true));
        CompoundBorder outer = new CompoundBorder(new BevelBorder(BevelBorder.RAISED,
                new java.awt.Color(237, 237, 237), new java.awt.Color(237, 237, 237),
                new java.awt.Color(82, 82, 82), new java.awt.Color(82, 82, 82)), inner);
        userPane.setBorder(outer);

        this.addTab(framework.getResString("UserManager.pane.title"), userIcon, userPane,
                framework.getResString("UserManager.pane.tip"));
        // Keeps the tab strip itself out of the keyboard focus cycle.
        this.setFocusable(false);

        setLocalization();
    }

    private void setLocalization() {}

    public String toString() {
        return framework.getResString("UserManager.nodeName");
    }

    /**
     * The cast assumes the framework resource is an ImageIcon; any other Icon type throws
     * ClassCastException here and in getExpandIcon.
     */
    public ImageIcon getCollapseIcon() {
        return (ImageIcon) collapseIcon;
    }

    public ImageIcon getExpandIcon() {
        return (ImageIcon) expandIcon;
    }

    /**
     * Built on the first call only; later calls return the same menu bar, so its items and
     * listeners are never duplicated.
     */
    public JMenuBar getMenuBar() {
        if (menuBar == null)
            createMenuBar();

        return menuBar;
    }

    public JToolBar getToolBar() {
        if (toolBar == null) {
            createToolBar();
            toolBar.setFloatable(false);
        }

        return toolBar;
    }

    /**
     * createPopupMenu assigns nothing, so popupMenu stays null and this getter returns null on
     * every call.
     */
    public JPopupMenu getPopupMenu() {
        if (popupMenu == null)
            createPopupMenu();

        return popupMenu;
    }

    /**
     * On the first call createContentPane places this tabbed pane inside the new panel, which
     * reparents it from wherever it was before.
     */
    public JPanel getContentPane() {
        if (contentPane == null)
            createContentPane();

        return contentPane;
    }

    /**
     * This node reports no child nodes and type 0.
     */
    public Vector getChildNodesObjectArray() {
        return null;
    }

    public int getControlNodeType() {
        return 0;
    }

    /**
     * Returns a fixed English name, whereas toString uses the localized resource string.
     */
    public String getNodeName() {
        return "User Manager";
    }

    /**
     * The flag is inverted relative to its name: true returns at once, and the server is contacted
     * only when it is false.
     */
    public void updateData(boolean isUpdateData) {
        if (isUpdateData)
            return;

        AccessUrl accessUrl = new AccessUrl();

        LinkedList list = new LinkedList();
        // The request carries one query pair, id, set to the framework's combine ID, and it goes
        // to getUserlist.aspx on the configured server address.
        UrlGetKeyPair keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
        list.add(keyPair);
        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), "fpsWebServer/getUserlist.aspx", list);

        String strRet = "";
        long lRet = ServerConstants.VALID_REQUEST;

        // Fake mode skips the network entirely and always counts as a valid request, so only the
        // canned text below is parsed.
        if (framework.getFakeMode()) {
            strRet = fakeMethod();
            lRet = ServerConstants.VALID_REQUEST;
        } else {
            strRet = accessUrl.ReadUrl(strUrl, true);
            lRet = accessUrl.getAccessResult();
        }

        //trace
        if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceUM_Get()) {
            StringBuffer strTraceBuf = new StringBuffer();
            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(
                    strDecodeUrl);

            framework.printInfo(strTraceBuf.toString());
        }

        // Any other access result counts as a connection failure and goes straight to the error
        // dialog at the end.
        if (lRet == ServerConstants.VALID_REQUEST) {
            // Expected reply form is status=N&value=INI. For example, with "status=5&value=[G]"
            // the text after the first '=' is "5&value=[G]". The next '=' yields the segment
            // "[G]", and cutting at '&' leaves "5". If the reply has no '=' at all, indexOf gives
            // -1, so the whole reply is kept.
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            String strIniSegment = null;
            int nNextIndex = strStatus.indexOf("=");

            if (nNextIndex != -1) {
                strIniSegment = strStatus.substring(nNextIndex + 1);
                strStatus = strStatus.substring(0, strStatus.indexOf("&"));
            }

            // A status that is not a decimal number throws NumberFormatException, which nothing in
            // this method catches.
            long lStatus = Long.parseLong(strStatus);

            //trace
            if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceUM_Get()) {
                StringBuffer strTraceBuf = new StringBuffer();
                // The trace prints the status in upper-case hexadecimal, so 255 appears as FF.
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(
                        strStatusID);

                framework.printInfo(strTraceBuf.toString());
            }

            //parse string
            if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
                // Relies on strIniSegment being non-null, which holds only when the reply had a
                // second '=' after the status.
                INIFileAccessor iniFile;
                iniFile = new INIFileAccessor(new StringReader(strIniSegment));

                userPane.fillUserList(iniFile);

                //trace
                if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceUM_Get()) {
                    framework.printInfo(strIniSegment);
                }
            } else {
                //display error message
                long errCode = lStatus;

                // The two known failure codes get specific messages, and every other status that
                // is not the valid action code gets the generic unknown-request message.
                if (errCode == ServerConstants.GET_USERCOUNT_FAILUE) {
                    DialogPane.showMessageDialog(framework, framework
                            .getResString("UM.getcount.err"), framework.getResString("Message.Err"),
                            JOptionPane.ERROR_MESSAGE);
                } else if (errCode == ServerConstants.GET_USERITEM_FAILUE) {
                    DialogPane.showMessageDialog(framework, framework
                            .getResString("UM.getlist.err"), framework.getResString("Message.Err"),
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    DialogPane.showMessageDialog(framework, framework
                            .getResString("Word.web.req.unknown"), framework.getResString("Message.Err"),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            DialogPane.showMessageDialog(framework, framework
                    .getResString("Word.web.connect.err"), framework.getResString("Message.Err"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds a single Action menu holding add, edit and delete items. Their icons are left off on
     * Mac OS X, and each item routes to the same handlers as the toolbar buttons.
     */
    private void createMenuBar() {
        menuBar = new JMenuBar();

        JMenu actionMenu = new JMenu(framework.getResString("Action.menu"));

        framework.isMacOSX();

        menuBar.add(actionMenu);

        //add menu
        JMenuItem addMenuItem = new JMenuItem(framework.getResString("UserManager.menu.add"));

        if (!framework.isMacOSX())
            addMenuItem.setIcon(addIcon);

        addMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                add_actionPerformed(evt);
            }
        });

        actionMenu.add(addMenuItem);

        //edit menu
        JMenuItem editMenuItem = new JMenuItem(framework.getResString("UserManager.menu.edit"));

        if (!framework.isMacOSX())
            editMenuItem.setIcon(editIcon);

        editMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                edit_actionPerformed(evt);
            }
        });

        actionMenu.add(editMenuItem);

        //delete menu
        JMenuItem deleteMenuItem = new JMenuItem(framework.getResString("UserManager.menu.delete"));

        if (!framework.isMacOSX())
            deleteMenuItem.setIcon(deleteIcon);

        deleteMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                delete_actionPerformed(evt);
            }
        });

        actionMenu.add(deleteMenuItem);
    }

    private void createToolBar() {
        toolBar = new JToolBar();
        toolBar.putClientProperty("istoolbar", Boolean.FALSE);
        toolBar.putClientProperty("istoolbarpreview", Boolean.TRUE);

        // The flag follows the framework's language check, so it is TRUE only when isJapanese
        // returns true.
        if (!framework.isJapanese()) {
            toolBar.putClientProperty("isjapan", Boolean.FALSE);
        } else {
            toolBar.putClientProperty("isjapan", Boolean.TRUE);
        }

        // Setting the minimum, maximum and preferred sizes to the same 1024x56 stops layouts from
        // stretching or shrinking the toolbar.
        toolBar.setMinimumSize(new Dimension(1024, 56));
        toolBar.setMaximumSize(new Dimension(1024, 56));
        toolBar.setPreferredSize(new Dimension(1024, 56));

        //add user button
        JButton addBtn = new JButton(addIcon);

        // Each toolbar button shows only its icon and uses the matching menu item's resource
        // string as its tooltip.
        addBtn.setToolTipText(framework.getResString("UserManager.menu.add"));
        addBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);

        addBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                add_actionPerformed(evt);
            }
        });

        toolBar.add(addBtn);

        //edit user button
        JButton editBtn = new JButton(editIcon);

        editBtn.setToolTipText(framework.getResString("UserManager.menu.edit"));
        editBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);

        editBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                edit_actionPerformed(evt);
            }
        });

        toolBar.add(editBtn);

        //delete user button
        JButton deleteBtn = new JButton(deleteIcon);

        deleteBtn.setToolTipText(framework.getResString("UserManager.menu.delete"));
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
     * The content pane puts this tabbed pane in the centre and a 10-pixel-wide empty panel on the
     * east side.
     */
    private void createContentPane() {
        contentPane = new JPanel(new BorderLayout());

        //fill RightPaneinnerright component
        JPanel rightPaneinnerright = new JPanel();
        rightPaneinnerright.putClientProperty("IsDrawTitled", Boolean.TRUE);

        rightPaneinnerright.setPreferredSize(new Dimension(10, 140));
        contentPane.add(rightPaneinnerright, BorderLayout.EAST);

        contentPane.add(this, BorderLayout.CENTER);
    }

    // Canned server reply used in fake mode
    private String fakeMethod() {
        // The reply follows the same status=...&value= layout that updateData parses, with the
        // valid-action code as its status. The body has three INI sections, and each section's
        // Number key gives its entry count: 3, 3 and 2.
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("status").append('=');
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        strBuf.append('&').append("value").append('=');

        strBuf.append("[Administraotrs]\n");
        strBuf.append("Number=3\n");
        strBuf.append("Number0=Administrator;\n");
        strBuf.append("Number1=abc_admini;123\n");
        strBuf.append("Number2=bcd_admini\n");
        strBuf.append("[Operators]\n");
        strBuf.append("Number=3\n");
        strBuf.append("Number0=Operator;123\n");
        strBuf.append("Number1=cde_operator;\n");
        strBuf.append("Number2=abc2_operator\n");
        strBuf.append("[Guests]\n");
        strBuf.append("Number=2\n");
        strBuf.append("Number0=Guest\n");
        strBuf.append("Number1=abc1_guest;123\n");

        return strBuf.toString();
    }

    /**
     * All three handlers pass the event straight to the user pane, which performs the actual add,
     * edit or delete.
     */
    private void add_actionPerformed(ActionEvent evt) {
        userPane.addUser(evt);
    }

    private void edit_actionPerformed(ActionEvent evt) {
        userPane.editUser(evt);
    }

    private void delete_actionPerformed(ActionEvent evt) {
        userPane.deleteUser(evt);
    }

}
