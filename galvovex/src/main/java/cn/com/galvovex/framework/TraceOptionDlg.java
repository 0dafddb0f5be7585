/*
 * Hosts ten trace option pages in tabs with OK and Cancel buttons and shows them as a modal dialog
 * over the framework window. Callers set a TraceOptionParameter with setTraceParam, then call
 * showDialog. That call builds the dialog on first use, loads every page through
 * updateData(false), and blocks until the dialog closes. OK writes the pages back through
 * updateData(true) and returns 0; Cancel, Escape or closing the window returns 1 without writing
 * anything. Later calls reuse the same dialog, because dispose keeps the parent reference.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public class TraceOptionDlg extends JPanel
{
    /**
     * Created by the first showDialog call and kept afterwards, so the title, position,
     * resizability and window listener are set only once.
     */
    private JDialog parent;

    private String strTitle;

    private JPanel controlPane; // ok、cancle按钮

    // 按钮
    private Icon okIcon;

    private Icon cancleIcon;

    private JButton okBtn;

    private JButton cancelBtn;

    // TabPane
    private JTabbedPane paramTab;

    private TraceFrameworkPane traceFrameworkPane;

    private TraceJMPane traceJMPane;

    private TracePMPane tracePMPane;

    private TraceTPLMPane traceTPLMPane;

    private TraceDMPane traceDMPane;

    private TraceIMPane traceIMPane;

    private TraceUMPane traceUMPane;

    private TraceVMPane traceVMPane;

    private TraceAMPane traceAMPane;

    private TraceTMPane traceTMPane;

    /**
     * Set to 0 after OK and 1 after Cancel; it is not reset between calls, so showDialog depends
     * on every close path setting it before the modal show returns.
     */
    private int nReturnFlag;

    /**
     * Package-visible so each page can read it directly in its own updateData; it must be set
     * before showDialog loads the pages.
     */
    TraceOptionParameter traceParam;

    /**
     * Package-visible so each page constructor can take it for resource lookups.
     */
    Framework framework;

    /**
     * Assigning framework before jbInit is required, because jbInit constructs the pages and each
     * page reads this field in its constructor.
     */
    public TraceOptionDlg(Framework framework)
    {
        this.framework = framework;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        registerPrivateKeyboardActions();
    }

    // 用于外部调用的接口
    public int showDialog()
    {
        // This initial value is always replaced by nReturnFlag once show returns.
        int iNote = -1;

        // 模式对话框
        if (parent == null)
        {
            strTitle = framework.getResString("Trace.dlg.title");

            // 在Aqua外观下，用JOptionPane作为对话框容器
            if (framework.isMacOSX_Aqua())
            {
                JOptionPane optionPane = new JOptionPane();
                // The option pane's dialog serves only as a window, because its content is
                // replaced by this panel below; JOptionPane.createDialog returns a modal dialog,
                // which matches the explicit modal flag in the other branch.
                parent = optionPane.createDialog(framework, strTitle);
            }
            else
            {
                parent = new JDialog(framework, strTitle, true);
            }

            parent.setContentPane(this);
            parent.pack();

            // 对话框居中显示
            Dimension dSizeParent = framework.getSize();
            Dimension dSize = parent.getSize();
            Point pFrame = framework.getLocation();
            Point point = new Point();
            // Example: a 1000x800 frame and a 520x480 dialog give an offset of (240,160) from the
            // frame's top-left corner. Math.abs keeps the
            // value non-negative when the dialog is larger: (500-600)/2 = -50 becomes 50.
            point.x = pFrame.x + Math.abs((dSizeParent.width - dSize.width) / 2);
            point.y = pFrame.y + Math.abs((dSizeParent.height - dSize.height) / 2);
            parent.setLocation(point);

            // 禁止用户改变此窗口大小
            parent.setResizable(false);
            // The window's close control goes through the Cancel path, so nReturnFlag becomes 1
            // and the dialog is disposed.
            parent.addWindowListener( new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    cancelBtn_actionPerformed( null );
                }
            });
        }

        // Loading before each show makes every reopening start from the current parameter object,
        // which drops edits from an earlier cancelled session, and it resets the selected tab to
        // the first.
        updateData(false);
        // The dialog is modal, so this call blocks until an OK or Cancel path disposes it;
        // nReturnFlag is therefore read only after the user has chosen.
        parent.show();
        iNote = nReturnFlag;

        return iNote;
    }

    // 用于外部调用的接口
    public void dispose()
    {
        // Guards against dispose being called before any dialog exists; the reference is kept, so
        // the next showDialog reuses the window.
        if (parent != null)
        {
            parent.dispose();
        }
    }

    // 用于外部调用的接口
    public TraceOptionParameter getTraceParam()
    {
        return this.traceParam;
    }

    // 用于外部调用的接口
    public void setTraceParam(TraceOptionParameter traceParam)
    {
        this.traceParam = traceParam;
    }

    // 更新显示数据或保存数据
    private boolean updateData(boolean isUpdated)
    {
        // Each page runs only while every earlier page has returned true, so a page that returns
        // false stops the chain, and the later tabs are neither loaded nor saved.
        boolean isRet = false;

        // 更新各个TabPane中的数据
        isRet = traceFrameworkPane.updateData(isUpdated);
        if (isRet == true)
        {
            isRet = traceJMPane.updateData(isUpdated);
        }
        if (isRet == true)
        {
            isRet = tracePMPane.updateData(isUpdated);
        }
        if (isRet == true)
        {
            isRet = traceTPLMPane.updateData(isUpdated);
        }
        if (isRet == true)
        {
            isRet = traceDMPane.updateData(isUpdated);
        }
        if (isRet == true)
        {
            isRet = traceIMPane.updateData(isUpdated);
        }
        if (isRet == true)
        {
            isRet = traceUMPane.updateData(isUpdated);
        }
        if (isRet == true)
        {
            isRet = traceVMPane.updateData(isUpdated);
        }
        if (isRet == true)
        {
            isRet = traceAMPane.updateData(isUpdated);
        }
        if (isRet == true)
        {
            isRet = traceTMPane.updateData(isUpdated);
        }
        
        // 当显示数据时，设置当前tabPane为第一项
        if (isUpdated == false)
        {
            // Runs even when a page returned false, so index 0, the traceFrameworkPane tab, is
            // selected on every load.
            paramTab.setSelectedIndex(0);
        }

        return isRet;
    }

    // 按下“确认”按钮
    private void okBtn_actionPerformed(ActionEvent e)
    {
        // A false result keeps the dialog open with nReturnFlag unchanged.
        if (updateData(true) == false)
            return;

        nReturnFlag = 0;
        dispose();
    }

    // 按下“取消”按钮
    void cancelBtn_actionPerformed(ActionEvent e)
    {
        nReturnFlag = 1;
        dispose();
    }

    private void jbInit() throws Exception
    {
        // ok、cancle按钮
        okBtn = new JButton();
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        // setLocalization at the end of jbInit replaces this text and adds an icon; the mnemonic
        // stays.
        okBtn.setText("Ok");
        okBtn.setMnemonic(KeyEvent.VK_O);
        okBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okBtn_actionPerformed(e);
            }
        });

        cancelBtn = new JButton();
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        cancelBtn.setText("Cancel");
        cancelBtn.setMnemonic(KeyEvent.VK_C);
        cancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelBtn_actionPerformed(e);
            }
        });

        // TabPane
        traceFrameworkPane = new TraceFrameworkPane(this);
        // Each page gets this panel: it reads framework at once in its constructor and traceParam
        // later in updateData.
        traceJMPane = new TraceJMPane(this);
        tracePMPane = new TracePMPane(this);
        traceTPLMPane = new TraceTPLMPane(this);
        traceDMPane = new TraceDMPane(this);
        traceIMPane = new TraceIMPane(this);
        traceUMPane = new TraceUMPane(this);
        traceVMPane = new TraceVMPane(this);
        traceAMPane = new TraceAMPane(this);
        traceTMPane = new TraceTMPane(this);

        paramTab = new JTabbedPane();

        // 只显示一排tab
        paramTab.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Taking the tab strip out of focus traversal leaves keyboard focus on the page controls
        // and the buttons.
        paramTab.setFocusable(false);
        paramTab.setRequestFocusEnabled(false);

        Icon traceIcon = framework.getResIcon("trace24");
        // The order of the addTab calls fixes the tab indexes, and all ten tabs share one icon.
        paramTab.addTab(framework.getResString("Trace.framework"), traceIcon,
                traceFrameworkPane);
        paramTab.addTab(framework.getResString("Trace.JM"), traceIcon,
                traceJMPane);
        paramTab.addTab(framework.getResString("Trace.PM"), traceIcon,
                tracePMPane);
        paramTab.addTab(framework.getResString("Trace.TPLM"), traceIcon,
                traceTPLMPane);
        paramTab.addTab(framework.getResString("Trace.DM"), traceIcon,
                traceDMPane);
        paramTab.addTab(framework.getResString("Trace.IM"), traceIcon,
                traceIMPane);
        paramTab.addTab(framework.getResString("Trace.UM"), traceIcon,
                traceUMPane);
        paramTab.addTab(framework.getResString("Trace.VM"), traceIcon,
                traceVMPane);
        paramTab.addTab(framework.getResString("Trace.AM"), traceIcon,
                traceAMPane);
        paramTab.addTab(framework.getResString("Trace.TM"), traceIcon,
                traceTMPane);

        // 设置大小
        paramTab.setPreferredSize(new Dimension(500,400));

        // 按钮窗口布局
        controlPane = new JPanel();
        controlPane.add(okBtn);
        controlPane.add(cancelBtn);

        // 主窗口布局
        this.setLayout(new BorderLayout());
        this.add(paramTab, BorderLayout.CENTER);
        this.add(controlPane, BorderLayout.SOUTH);
        // 本地化
        setLocalization();
    }

    // 本地化
    private void setLocalization()
    {
        // 按钮

        okIcon = framework.getResIcon("ok16");
        cancleIcon = framework.getResIcon("cancel16");
        okBtn.setIcon(okIcon);
        okBtn.setText(framework.getResString("Word.ok"));
        cancelBtn.setIcon(cancleIcon);
        cancelBtn.setText(framework.getResString("Word.cancel"));
    }

    /**
     * Both keys are bound with WHEN_IN_FOCUSED_WINDOW, so they act wherever focus is inside the
     * dialog, and they fire on key press because the release flag is false.
     */
    private void registerPrivateKeyboardActions()
    {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                0, false);
        registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ESCAPE),
                escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
                false);
        registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ENTER),
                enterKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Holds the dialog explicitly because the class is static; as a nested class it can still call
     * the dialog's private handlers. One instance is created for each bound key.
     */
    static class KeyPressedAction extends AbstractAction
    {

        int m_iKey;

        final TraceOptionDlg dlg;

        KeyPressedAction(TraceOptionDlg dlg, int iKey)
        {
            this.dlg = dlg; // 使内部类和外部类连接起来
            m_iKey = iKey;
        }

        public void actionPerformed(ActionEvent e)
        {
            switch (m_iKey)
            {
            case KeyEvent.VK_ENTER:
                // Enter follows the focused button: with Cancel focused it cancels, and with focus
                // anywhere else, including on a check box, it acts as OK.
                if (dlg.cancelBtn.isFocusOwner())
                {
                    dlg.cancelBtn_actionPerformed(null);
                }
                else
                {
                    // default to ok button
                    dlg.okBtn_actionPerformed(null);
                }
                break;
            case KeyEvent.VK_ESCAPE:
                dlg.cancelBtn_actionPerformed(null);
                break;
            default:
                break;
            }
        }
    }
}
