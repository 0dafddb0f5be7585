/*
 * A tab pane that holds one TemplateManagerPane tab and serves it to the framework as a control
 * node. It supplies a menu bar, toolbar and content pane on request, builds each only on first
 * call, and reuses it afterwards. Add, edit and delete commands from the menu and toolbar forward
 * to the pane. updateData(false) asks the server for the template list, or builds a sample reply
 * in fake mode. It splits the reply into a status code and INI text and hands the INI text to the
 * pane. The two config methods pass template and print parameter editing straight through to the
 * same pane.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.ControlNodeInterface;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateInterface;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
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

public class TemplateManager extends JTabbedPane implements ControlNodeInterface,
        TemplateInterface {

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
    /**
     * The edit menu item and edit button are kept in package-visible fields, unlike the add and
     * delete controls, so they stay reachable after the menu bar and toolbar are built.
     */
    JMenuItem editMenuItem;
    JButton editBtn;

    private Icon templateIcon;
    private TemplateManagerPane templatePane;

    /**
     * If jbInit throws partway, the exception is only printed and the constructor still returns,
     * leaving any fields not yet assigned as null.
     */
    public TemplateManager(Framework framework) {
        this.framework = framework;

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        // Icons are fetched once here and reused by the tree node getters, the menu items and the
        // toolbar buttons.
        collapseIcon = framework.getResIcon("collapse16");
        expandIcon = framework.getResIcon("expand16");
        addIcon = framework.getResIcon("add24");
        editIcon = framework.getResIcon("edit24");
        deleteIcon = framework.getResIcon("delete24");

        templateIcon = framework.getResIcon("template24");
        // The pane is given this manager, and the add, edit, delete and config calls below are all
        // delegated to it.
        templatePane = new TemplateManagerPane(this);
        // 设置长方形外观
        CompoundBorder inner;
        CompoundBorder outer;
        // The inner border uses the same light gray (237) on every bevel edge inside a 3-pixel
        // rounded line. The outer bevel switches its shadow edges to dark gray (82), so only the
        // outer rim shows a raised edge.
        inner = new CompoundBorder(new BevelBorder(BevelBorder.RAISED,
                new Color(0xed, 0xed, 0xed), new Color(0xed, 0xed, 0xed), new Color(0xed,
                0xed, 0xed), new Color(0xed, 0xed, 0xed)), new LineBorder(new Color(
                0xed, 0xed, 0xed), 3, true));
        outer = new CompoundBorder(new BevelBorder(BevelBorder.RAISED,
                new Color(0xed, 0xed, 0xed), new Color(0xed, 0xed, 0xed), new Color(82,
                82, 82), new Color(82, 82, 82)), inner);
        templatePane.setBorder(outer);
        // Title and tooltip come from the framework's resource strings, so the single tab follows
        // the active language.
        addTab(framework.getResString("TemplateManager.pane.title"), templateIcon,
                templatePane, framework.getResString("TemplateManager.pane.tip"));
        setFocusable(false);
        setLocalization();
    }

    private void setLocalization() {
    }

    /**
     * Editing goes through the pane's configTemplate with two fixed flags (true, false), and
     * isRerip is passed through unchanged.
     */
    public TemplateParam configTemplateParam(TemplateParam templateParam,
            Component comp, boolean isRerip) {
        return this.templatePane.configTemplate(templateParam, comp, true, false,
                isRerip);
    }

    /**
     * Same delegation for print parameters, with a fixed false flag ahead of isRerip.
     */
    public TemplateParam configPrintParam(TemplateParam templateParam,
            Component comp, boolean isRerip) {
        return this.templatePane.configPrintParam(templateParam, comp, false, isRerip);
    }

    public String toString() {
        return framework.getResString("TemplateManager.nodeName");
    }

    /**
     * The cast assumes getResIcon returned an ImageIcon; any other Icon type would raise
     * ClassCastException here and in getExpandIcon.
     */
    public ImageIcon getCollapseIcon() {
        return (ImageIcon) collapseIcon;
    }

    public ImageIcon getExpandIcon() {
        return (ImageIcon) expandIcon;
    }

    /**
     * Lazy creation: the first call builds the menu bar and later calls return the same instance.
     * The same pattern is used by the toolbar, popup and content pane getters.
     */
    public JMenuBar getMenuBar() {
        if (this.menuBar == null) {
            createMenuBar();
        }
        return this.menuBar;
    }

    /**
     * setFloatable(false) runs only when the toolbar is first created.
     */
    public JToolBar getToolBar() {
        if (this.toolBar == null) {
            createToolBar();
            this.toolBar.setFloatable(false);
        }
        return this.toolBar;
    }

    public JPopupMenu getPopupMenu() {
        if (this.popupMenu == null) {
            createPopupMenu();
        }
        return this.popupMenu;
    }

    public JPanel getContentPane() {
        if (this.contentPane == null) {
            createContentPane();
        }
        return this.contentPane;
    }

    /**
     * Always returns null.
     */
    public Vector getChildNodesObjectArray() {
        Vector vec = null;
        return vec;
    }

    public int getControlNodeType() {
        return 0;
    }

    /**
     * Returns a fixed English literal, while toString returns the localized resource name.
     */
    public String getNodeName() {
        return "Template Manager";
    }

    /**
     * Work happens only when isUpdateData is false; a true argument returns without any request.
     */
    public void updateData(boolean isUpdateData) {
        if (!isUpdateData) {

            AccessUrl accessUrl = new AccessUrl();
            LinkedList list = new LinkedList();
            // The single query parameter "id" carries the framework's combine ID as decimal text.
            UrlGetKeyPair keyPair = new UrlGetKeyPair("id", String.valueOf(framework
                    .getCombineID()));
            list.add(keyPair);
            String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                    "fpsWebServer/getTemplateList.aspx", list);
            String strRet = "";
            // The result starts as a valid request so that the fake-mode branch, which never
            // touches the network, goes straight to parsing.
            long lRet = ServerConstants.VALID_REQUEST;
            if (framework.getFakeMode()) {
                strRet = this.fakeMethod();
                lRet = ServerConstants.VALID_REQUEST;
            } else {
                // ReadUrl returns the body text, and getAccessResult reports whether the read
                // succeeded; only ServerConstants.VALID_REQUEST continues to parsing.
                strRet = accessUrl.ReadUrl(strUrl, true);
                lRet = accessUrl.getAccessResult();
            }
            // 输出获取参数过程的输出
            if (framework.getTraceMode()
                    && framework.getTraceOptionParam().isTraceTPLM_GetList()) {
                StringBuffer strTraceBuf = new StringBuffer();
                String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
                strTraceBuf.append(framework.getResString("Trace.url")).append("  ")
                        .append(strDecodeUrl);
                framework.printInfo(strTraceBuf.toString());
            }
            if (lRet == ServerConstants.VALID_REQUEST) {
                // Parsing assumes "status=<n>&value=<ini>". For "status=5&value=[A]\nX=1", the
                // text after the first '=' is "5&value=[A]\nX=1". The next '=' is the one after
                // "value", so the INI segment is "[A]\nX=1" and the status is cut at '&' to "5".
                String strStatus = strRet.substring(strRet.indexOf("=") + 1);
                String strIniSegment = null;
                int nNextIndex = strStatus.indexOf("=");
                // When no second '=' exists, strIniSegment stays null and the whole remainder is
                // parsed as the status.
                if (nNextIndex != -1) {
                    strIniSegment = strStatus.substring(nNextIndex + 1);
                    strStatus = strStatus.substring(0, strStatus.indexOf("&"));
                }
                // A non-numeric status makes Long.parseLong throw NumberFormatException, which
                // this method does not catch.
                long lStatus = Long.parseLong(strStatus);
                // 输出获取参数过程的输出
                if (framework.getTraceMode()
                        && framework.getTraceOptionParam().isTraceTPLM_GetList()) {
                    StringBuffer strTraceBuf = new StringBuffer();
                    // The traced status is shown as uppercase hexadecimal, so 255 prints as "FF".
                    String strStatusID = Long.toString(lStatus, 16);
                    strStatusID = strStatusID.toUpperCase();
                    strTraceBuf.append(framework.getResString("Trace.statuscode"))
                            .append("  ").append(strStatusID);
                    framework.printInfo(strTraceBuf.toString());
                }
                // Only a status equal to SERVER_VALID_ACTION fills the list; any other code shows
                // the get-error dialog and leaves the list untouched.
                if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
                    // The INI text is read from memory through a StringReader, so no file is
                    // involved.
                    INIFileAccessor iniFile = new INIFileAccessor(new StringReader(
                            strIniSegment));
                    templatePane.fillTemplateList(iniFile);
                    // 输出获取参数过程的输出
                    if (framework.getTraceMode()
                            && framework.getTraceOptionParam().isTraceTPLM_GetList()) {
                        framework.printInfo(strIniSegment);
                    }
                } else {
                    DialogPane.showMessageDialog(framework, framework
                            .getResString("TemplateManager.geterr"), framework
                            .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                }
            } else {
                // Reached when the URL read itself failed, as distinct from a server status error.
                DialogPane.showMessageDialog(framework, framework
                        .getResString("Word.web.connect.err"), framework
                        .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * All three menu items call the same handlers as the matching toolbar buttons, so both routes
     * end in the same pane method.
     */
    private void createMenuBar() {
        this.menuBar = new JMenuBar();

        // Action
        JMenu actionMenu = new JMenu(framework.getResString("Action.menu"));
        framework.isMacOSX();
        this.menuBar.add(actionMenu);
        // New Template
        JMenuItem addMenuItem = new JMenuItem(framework
                .getResString("TemplateManager.menu.add"));
        // On macOS the menu items are created without icons; everywhere else they carry the
        // 24-pixel icons.
        if (!framework.isMacOSX()) addMenuItem.setIcon(addIcon);
        addMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                add_actionPerformed(evt);
            }
        });
        actionMenu.add(addMenuItem);
        // Edit Template
        editMenuItem = new JMenuItem(framework.getResString("TemplateManager.menu.edit"));
        if (!framework.isMacOSX()) editMenuItem.setIcon(editIcon);
        editMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                edit_actionPerformed(evt);
            }
        });
        actionMenu.add(editMenuItem);
        // Delete Template
        JMenuItem deleteMenuItem = new JMenuItem(framework
                .getResString("TemplateManager.menu.delete"));
        if (!framework.isMacOSX()) deleteMenuItem.setIcon(deleteIcon);
        deleteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delete_actionPerformed(evt);
            }
        });
        actionMenu.add(deleteMenuItem);

    }

    /**
     * Unlike the menu items, the toolbar buttons always show their icons, with the localized text
     * only as a tooltip.
     */
    private void createToolBar() {
        this.toolBar = new JToolBar();

        // These client properties are stored on the toolbar by key name; this class never reads
        // them back.
        this.toolBar.putClientProperty("istoolbar", Boolean.FALSE);
        this.toolBar.putClientProperty("istoolbarpreview", Boolean.TRUE);

        // The "isjapan" flag mirrors framework.isJapanese() at creation time and is not refreshed
        // if the language changes later.
        if (!framework.isJapanese())
            this.toolBar.putClientProperty("isjapan", Boolean.FALSE);
        else
            this.toolBar.putClientProperty("isjapan", Boolean.TRUE);
        // Minimum, maximum and preferred sizes are all set to 1024×56, so layouts cannot stretch
        // or shrink the toolbar.
        this.toolBar.setMinimumSize(new Dimension(1024, 56));
        this.toolBar.setMaximumSize(new Dimension(1024, 56));
        this.toolBar.setPreferredSize(new Dimension(1024, 56));
        // New Template
        JButton addBtn = new JButton(addIcon);
        addBtn.setToolTipText(framework.getResString("TemplateManager.menu.add"));
        addBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
        addBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                add_actionPerformed(evt);
            }
        });
        this.toolBar.add(addBtn);
        // Edit Template
        editBtn = new JButton(editIcon);
        editBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
        editBtn.setToolTipText(framework.getResString("TemplateManager.menu.edit"));
        editBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                edit_actionPerformed(evt);
            }
        });
        this.toolBar.add(editBtn);
        // Delete Template
        JButton deleteBtn = new JButton(deleteIcon);
        deleteBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
        deleteBtn.setToolTipText(framework
                .getResString("TemplateManager.menu.delete"));
        deleteBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delete_actionPerformed(evt);
            }
        });
        this.toolBar.add(deleteBtn);
    }

    private void createPopupMenu() {
    }

    /**
     * A 10-pixel-wide panel sits on the EAST side with the "IsDrawTitled" client property set, and
     * this tab pane fills the centre.
     */
    private void createContentPane() {
        contentPane = new JPanel(new BorderLayout());

        JPanel rightPaneinnerright = new JPanel();
        rightPaneinnerright.putClientProperty("IsDrawTitled", java.lang.Boolean.TRUE);
        rightPaneinnerright.setPreferredSize(new Dimension(10, 140));
        contentPane.add(rightPaneinnerright, BorderLayout.EAST);
        // A Swing component has only one parent, so adding this pane here removes it from any
        // container it was in before.
        contentPane.add(this, BorderLayout.CENTER);
    }

    /** 假方法 */
    private String fakeMethod() {
        // Builds a reply in the same "status=…&value=…" shape that updateData parses, with a valid
        // status and three template sections under [TemplateList] for use when the framework is in
        // fake mode.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("status").append('=');
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        strBuf.append('&').append("value").append('=');
        strBuf.append("[TemplateList]\n");
        strBuf.append("Number=3\n");
        strBuf.append("[Number0]\n");
        strBuf.append("Name=cde\n");
        strBuf.append("DeviceName=PageMaster Pro 5100\n");
        strBuf.append("Resolution=600*600\n");
        strBuf.append("PaperNameID=1\n");
        strBuf.append("Owner=0\n");
        strBuf.append("Owner=0\n");
        strBuf.append("[Number1]\n");
        strBuf.append("Name=bcd\n");
        strBuf.append("DeviceName=PageMaster Pro 5100\n");
        strBuf.append("Resolution=600*600\n");
        strBuf.append("PaperNameID=2\n");
        strBuf.append("Password=123\n");
        strBuf.append("[Number2]\n");
        strBuf.append("Name=abc\n");
        strBuf.append("DeviceName=PageMaster Pro 5100\n");
        strBuf.append("Resolution=600*600\n");
        strBuf.append("PaperNameID=4\n");
        strBuf.append("Owner=1\n");
        return strBuf.toString();
    }

    /**
     * Each handler passes its event unchanged to the matching TemplateManagerPane method.
     */
    private void add_actionPerformed(ActionEvent evt) {
        templatePane.addTemplate(evt);
    }

    private void edit_actionPerformed(ActionEvent evt) {
        templatePane.editTemplate(evt);
    }

    private void delete_actionPerformed(ActionEvent evt) {
        templatePane.deleteTemplate(evt);
    }

}
