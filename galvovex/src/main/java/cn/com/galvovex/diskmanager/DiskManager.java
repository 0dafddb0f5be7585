/*
 * Fetches a disk list from the server and shows it as the single tab of this tabbed pane, which
 * also acts as a control node that supplies its own menu bar, toolbar, popup menu and content
 * pane. Those UI pieces are built lazily on the first getter call and reused afterwards.
 * updateData builds a request URL, reads either the server reply or the built-in fakeMethod text,
 * splits it into a status code and an INI segment, and passes the parsed INI to
 * diskManagerPane.fillDiskList. The setup menu item and the toolbar button both forward to
 * diskManagerPane.setupBtn_actionPerformed, so jbInit must have created diskManagerPane before
 * either is used.
 */
package cn.com.galvovex.diskmanager;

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

public class DiskManager extends JTabbedPane implements ControlNodeInterface {

    Framework framework;

    private JPanel contentPane;

    private JMenuBar menuBar;

    private JPopupMenu popupMenu;

    private JToolBar toolBar;

    private Icon collapseIcon;

    private Icon expandIcon;

    private Vector controlNodeInterfaceVector;

    private Icon setupIcon;

    private Icon hddIcon;

    private DiskManagerPane diskManagerPane;

    /**
     * Any exception from jbInit is printed and swallowed, so construction always returns, even if
     * some fields were never assigned.
     */
    public DiskManager(Framework framework) {
        super();
        this.framework = framework;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * initial setting
     *
     * @throws Exception if set exception
     */
    private void jbInit() throws Exception {
        collapseIcon = framework.getResIcon("collapse16");
        expandIcon = framework.getResIcon("expand16");
        setupIcon = framework.getResIcon("setup24");
        hddIcon = framework.getResIcon("hdd24");

        // The pane receives this node, and it must exist before the border and addTab steps below,
        // which use it.
        diskManagerPane = new DiskManagerPane(this);

        // The inner border is a bevel in a single light grey (237) with a 3-pixel rounded line
        // inside. The outer bevel uses darker grey (82) for its shadow sides, which gives the
        // raised frame around the pane.
        CompoundBorder inner = new CompoundBorder(
                new BevelBorder(BevelBorder.RAISED, new Color(237, 237, 237), new Color(237,
                        237, 237), new Color(237, 237, 237), new Color(237, 237,
                        237)), new LineBorder(new Color(237, 237, 237), 3, true));
        CompoundBorder outer = new CompoundBorder(
                new BevelBorder(BevelBorder.RAISED, new Color(237, 237, 237), new Color(237,
                        237, 237), new Color(82, 82, 82), new Color(82, 82, 82)), inner);

        diskManagerPane.setBorder(outer);

        addTab(framework.getResString("DiskManager.pane.title"), hddIcon, diskManagerPane,
                framework.getResString("DiskManager.pane.tip"));

        setFocusable(false);

        setLocalization();
    }

    private void setLocalization() {
    }

    /**
     * convert the node to a string
     *
     * @return the string represents the node
     */
    public String toString() {
        return framework.getResString("DiskManager.nodeName");
    }

    /**
     * The cast throws ClassCastException if the resource icon is not an ImageIcon.
     */
    public ImageIcon getCollapseIcon() {
        return (ImageIcon) collapseIcon;
    }

    public ImageIcon getExpandIcon() {
        return (ImageIcon) expandIcon;
    }

    /**
     * The menu bar is created only on the first call; later calls return the same instance.
     */
    public JMenuBar getMenuBar() {
        if (menuBar == null) {
            createMenuBar();
        }
        return menuBar;
    }

    /**
     * setFloatable(false) runs only when the toolbar is first created, so it applies once to the
     * cached instance.
     */
    public JToolBar getToolBar() {
        if (toolBar == null) {
            createToolBar();
            toolBar.setFloatable(false);
        }
        return toolBar;
    }

    /**
     * createPopupMenu assigns nothing, so this method returns null and tries again on every call.
     */
    public JPopupMenu getPopupMenu() {
        if (popupMenu == null) {
            createPopupMenu();
        }
        return popupMenu;
    }

    public JPanel getContentPane() {
        if (contentPane == null) {
            createContentPane();
        }
        return contentPane;
    }

    public Vector getChildNodesObjectArray() {
        return null;
    }

    public int getControlNodeType() {
        return 0;
    }

    /**
     * Unlike toString, which uses a localized resource string, this returns a fixed English name.
     */
    public String getNodeName() {
        return "Disk Manager";
    }

    /**
     * Only a false argument triggers a fetch; passing true does nothing.
     */
    public void updateData(boolean isUpdateData) {
        if (!isUpdateData) {
            AccessUrl accessUrl = new AccessUrl();
            String strUrl = "";
            LinkedList list = new LinkedList();
            // The server request carries one query pair, id, taken from the framework's combine
            // ID.
            UrlGetKeyPair UrlKeyPar = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
            list.add(UrlKeyPar);
            strUrl = ServerPageConstants
                    .getUrlParam(framework.getServerIPAddress(), "fpsWebServer/GetDiskObjList.aspx", list);

            String strRet = "";
            long lRet = ServerConstants.VALID_REQUEST;

            // In fake mode the canned reply is used and no network access happens, and the request
            // is always treated as valid.
            if (framework.getFakeMode()) {
                strRet = fakeMethod();
                lRet = ServerConstants.VALID_REQUEST;
            } else {
                strRet = accessUrl.ReadUrl(strUrl, true);
                lRet = accessUrl.getAccessResult();
            }
            if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceVM_GetList()) {
                StringBuffer strTraceBuf = new StringBuffer();
                String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
                strTraceBuf.append(framework.getResString("Trace.url")).append("  ")
                        .append(strDecodeUrl);
                framework.printInfo(strTraceBuf.toString());
            }

            // Example: for "status=1&value=[DiskList]..." the text after the first '=' is
            // "1&value=[DiskList]...". The next '=' belongs to "value=", so strIniSegment becomes
            // "[DiskList]..." and strStatus is cut at '&' to "1". With a reply such as "status=5",
            // there is no second '=', strIniSegment stays null and strStatus is "5".
            if (lRet == ServerConstants.VALID_REQUEST) {
                // "status=%lu&value=X"
                String strStatus = strRet.substring(strRet.indexOf("=") + 1);
                String strIniSegment = null;

                int nNextIndex = strStatus.indexOf("=");
                if (nNextIndex != -1) {
                    strIniSegment = strStatus.substring(nNextIndex + 1);
                    strStatus = strStatus.substring(0, strStatus.indexOf("&"));
                }

                // The status is parsed as a decimal number, and text that is not numeric throws
                // NumberFormatException.
                long lStatus = Long.parseLong(strStatus);

                if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceVM_GetList()) {
                    StringBuffer strTraceBuf = new StringBuffer();

                    // The trace shows the status as uppercase hex, for example 255 becomes "FF".
                    String strStatusID = Long.toString(lStatus, 16);
                    strStatusID = strStatusID.toUpperCase();

                    strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ")
                            .append(strStatusID);
                    framework.printInfo(strTraceBuf.toString());
                }

                // The INI segment is parsed only when the server reports SERVER_VALID_ACTION; any
                // other status shows an error dialog. A failed request (lRet not VALID_REQUEST)
                // shows nothing at all.
                if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
                    INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));
                    diskManagerPane.fillDiskList(iniFile);
                    if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceVM_GetList()) {
                        framework.printInfo(strIniSegment);
                    }
                } else {
                    DialogPane.showMessageDialog(framework,
                            framework.getResString("DiskManager.geterr"),
                            framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    private void createMenuBar() {
        menuBar = new JMenuBar();
        JMenu actionMenu = new JMenu(framework.getResString("Action.menu"));
        framework.isMacOSX();

        menuBar.add(actionMenu);

        JMenuItem setupMenuItem = new JMenuItem(framework
                .getResString("DiskManager.menu.setup"));
        // The icon is left off on Mac OS X, and the item shows only text there.
        if (!framework.isMacOSX()) {
            setupMenuItem.setIcon(setupIcon);
        }
        setupMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                setup_actionPerformed(evt);
            }
        });
        actionMenu.add(setupMenuItem);
    }

    private void createToolBar() {
        toolBar = new JToolBar();
        toolBar.putClientProperty("istoolbar", Boolean.FALSE);
        toolBar.putClientProperty("istoolbarpreview", Boolean.TRUE);
        // The isjapan client property is set to match framework.isJapanese().
        if (!framework.isJapanese()) {
            toolBar.putClientProperty("isjapan", Boolean.FALSE);
        } else {
            toolBar.putClientProperty("isjapan", Boolean.TRUE);
        }
        // The same 1024x56 size is used for the minimum, maximum and preferred size, so layouts
        // keep the toolbar at that size.
        toolBar.setMinimumSize(new Dimension(1024,56));
        toolBar.setMaximumSize(new Dimension(1024,56));
        toolBar.setPreferredSize(new Dimension(1024,56));

        JButton setupBtn = new JButton(setupIcon);
        setupBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
        setupBtn.setToolTipText(framework.getResString("DiskManager.menu.setup"));
        setupBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                setup_actionPerformed(evt);
            }
        });
        toolBar.add(setupBtn);
    }

    private void createPopupMenu() {
    }

    private void createContentPane() {

        // The content pane puts this tabbed pane in the centre and a 10x140 titled panel on the
        // east side. Adding this component here moves it out of any container it was in before.
        contentPane = new JPanel(new BorderLayout());

        JPanel rightPaneinnerright = new JPanel();
        rightPaneinnerright.putClientProperty("IsDrawTitled", Boolean.TRUE);
        rightPaneinnerright.setPreferredSize(new Dimension(10, 140));

        contentPane.add(rightPaneinnerright, BorderLayout.EAST);
        contentPane.add(this, BorderLayout.CENTER);
    }

    /**
     * The fake reply uses the same "status=...&value=..." layout that updateData parses. The
     * status is SERVER_VALID_ACTION, and the INI text declares Number=3 with sections Number0 to
     * Number2, one per volume.
     */
    private String fakeMethod() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("status").append('=');
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        strBuf.append('&').append("value").append('=');

        // fake disk
        strBuf.append("[DiskList]\n");
        strBuf.append("Number=3\n");

        strBuf.append("[Number0]\n");
        strBuf.append("Type=0\n");
        strBuf.append("VolumeName=System(c:)\n");
        strBuf.append("FSFormat=NTFS\n");
        strBuf.append("TotalSpace=12340\n");
        strBuf.append("FreeSpace=1234\n");

        strBuf.append("[Number1]\n");
        strBuf.append("Type=1\n");
        strBuf.append("VolumeName=Application(d:)\n");
        strBuf.append("FSFormat=NTFS\n");
        strBuf.append("TotalSpace=12340\n");
        strBuf.append("FreeSpace=2468\n");

        strBuf.append("[Number2]\n");
        strBuf.append("Type=2\n");
        strBuf.append("VolumeName=Data(e:)\n");
        strBuf.append("FSFormat=NTFS\n");
        strBuf.append("TotalSpace=12340\n");
        strBuf.append("FreeSpace=3702\n");
        return strBuf.toString();
    }

    /**
     * The event is ignored, and the pane's handler receives null.
     */
    private void setup_actionPerformed(ActionEvent evt) {
        diskManagerPane.setupBtn_actionPerformed(null);
    }
}
