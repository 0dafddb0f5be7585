/*
 * Builds a panel with two tabs, a job log pane and a system log pane, above OK and Cancel buttons,
 * and shows it inside a modal dialog. showDialog creates that dialog on first use, centres it over
 * the framework window, and calls updateData(false) on both panes. It then blocks until the dialog
 * closes. OK sets the result to 0; Cancel, the window close box, Escape and Enter all set it to 1.
 * Every closing path goes through dispose, which calls updateData(true) on both panes before
 * disposing the dialog; the dialog object is kept and reused by later calls.
 */
package cn.com.galvovex.toolsmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.FZFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

/**
 * Dialog showing the server's job log and system log.
 */
public class ServerLogDlg extends JPanel
{
    public static final int     JOBLOG_STEP = 50;
    public static final int     SYSTEMLOG_STEP = 30;
    
    /**
     * Dialog that hosts this panel; created lazily by showDialog and kept after dispose so later
     * calls reuse it.
     */
    private JDialog         parent;
    /**
     * Set by setLocalization during construction and used as the title when the dialog is first
     * created.
     */
    private String          strTitle;

    private Icon            okIcon;
    private Icon            cancelIcon;
    private Icon            jobLogIcon;
    private Icon            systemLogIcon;

    private JPanel          controlPane;
    private JTabbedPane     paramTab;
    private RipJobLogPane   ripJobLogPane;
    private SystemLogPane   systemLogPane;
    
    private JButton         okBtn;
    private JButton         cancelBtn;

    Framework               framework;
    /**
     * Result of the last showing: 0 for OK, 1 for any other way of closing.
     */
    int                     nReturnFlag;

    /**
     * Construct the server log dialog.
     */
    public ServerLogDlg(Framework framework)
    {
        this.framework = framework;

        // Any exception from building the components is only printed; construction goes on and the
        // keyboard actions are still registered.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        registerPrivateKeyboardActions();
    }

    /**
     * Show the server log dialog.
     * Returns 0 when closed with OK, 1 otherwise.
     */
    public int showDialog()
    {
        // Defaults to 1, so a close that bypasses both buttons reports cancel.
        nReturnFlag = 1;
        if (parent == null)
        {
            // On Mac OS X with the Aqua look, the dialog comes from JOptionPane.createDialog,
            // which is modal; elsewhere a modal JDialog is made directly.
            if(framework.isMacOSX_Aqua())
            {
                JOptionPane optionPane = new JOptionPane();
                parent = optionPane.createDialog(framework, strTitle);
            }
            else
            {
                parent = new JDialog(framework, strTitle, true);
            }
            parent.setContentPane(this);
            parent.pack();
            Dimension dSizeParent = framework.getSize();
            Dimension dSize = parent.getSize();
            Point point = new Point();
            // Centres over the framework window. With a frame 800 wide and a dialog 600 wide, x is
            // the frame's x plus 100. Math.abs turns a negative gap positive, so a dialog 1000
            // wide is also placed 100 to the right rather than 100 to the left.
            point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
            point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
            parent.setLocation(point);
            parent.setResizable(false);

            parent.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    // Runs the same teardown as the buttons, then forces the result to 1.
                    dispose();
                    nReturnFlag = 1;
                }
            });
        }
        // Set on every call, not only when the dialog is created.
        parent.getRootPane().setDefaultButton(okBtn);
        ripJobLogPane.updateData(false);
        systemLogPane.updateData(false);

        // Blocks here until the modal dialog is hidden or disposed, so the flag read next reflects
        // the button or key that closed it.
        parent.show();
        return nReturnFlag;
    }

    /**
     * Dispose the server log dialog.
     */
    public void dispose()
    {
        // Does nothing before the first showDialog, since no dialog exists yet.
        if (parent != null)
        {
            ripJobLogPane.updateData(true);
            systemLogPane.updateData(true);
            parent.dispose();
        }
    }

    public int getReturnFlag()
    {
        return nReturnFlag;
    }

    private void jbInit() throws Exception
    {
        jobLogIcon = framework.getResIcon("joblog24");
        systemLogIcon = framework.getResIcon("systemlog24");
        
        this.okBtn = new JButton();
        // Placeholder text; setLocalization replaces it with the resource string at the end of
        // jbInit.
        okBtn.setText("Ok");
        okBtn.putClientProperty("IsRectButton",Boolean.TRUE);
        okBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okBtn_actionPerformed(e);
            }
        });

        cancelBtn = new JButton();
        cancelBtn.putClientProperty("IsRectButton",Boolean.TRUE);
        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelBtn_actionPerformed(e);
            }
        });

        this.controlPane = new JPanel(new FZFlowLayout(true, 5));
        controlPane.add(okBtn);
        controlPane.add(cancelBtn);
                
        paramTab            = new JTabbedPane();
        ripJobLogPane       = new RipJobLogPane(this);
        systemLogPane       = new SystemLogPane(this);
        
        // Keeps both tabs on one row with scroll arrows instead of wrapping them.
        paramTab.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        paramTab.setFocusable(false);
        paramTab.addTab(framework.getResString("TM.log.job.title"),jobLogIcon,ripJobLogPane,framework.getResString("TM.log.job.tip"));
        paramTab.addTab(framework.getResString("TM.log.system.title"),systemLogIcon,systemLogPane,framework.getResString("TM.log.system.tip"));
        
        JPanel paddingPane = new JPanel(new GridBagLayout());
        // Fill NONE keeps the buttons at their natural size, centred, with 5 pixels above and
        // below.
        paddingPane.add(controlPane, new GridBagConstraints(0, 0, 1, 1,
                    0.0, 0.00, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(5,0,5,0), 0, 0));

        setLayout(new BorderLayout());
        add(paramTab, BorderLayout.CENTER);
        add(paddingPane, BorderLayout.SOUTH);

        // Must follow button creation, since it sets icons and text on okBtn and cancelBtn.
        setLocalization();
    }

    private void setLocalization()
    {
        okIcon     = framework.getResIcon("ok16");
        cancelIcon = framework.getResIcon("cancel16");

        okBtn.setIcon(okIcon);
        cancelBtn.setIcon(cancelIcon);

        okBtn.setText(framework.getResString("Word.ok"));
        cancelBtn.setText(framework.getResString("Word.cancel"));

        strTitle = framework.getResString("TM.log.dlg.title");
    }

    private void okBtn_actionPerformed(ActionEvent e)
    {
        nReturnFlag = 0;
        dispose();
    }

    private void cancelBtn_actionPerformed(ActionEvent e)
    {
        nReturnFlag = 1;
        dispose();
    }

    private void registerPrivateKeyboardActions()
    {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Both keys are bound for the whole focused window, so they fire even when a table or tab
        // holds focus.
        registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ESCAPE), escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ENTER),
                            enterKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /** Keystroke handler */
    static class KeyPressedAction extends AbstractAction
    {
        int                 m_iKey;
        final ServerLogDlg dialog;

        KeyPressedAction(ServerLogDlg dlg, int iKey)
        {
            dialog = dlg;
            m_iKey = iKey;
        }

        /**
         * Escape and Enter both take the Cancel path, so closing by either key returns 1; other
         * key codes do nothing.
         */
        public void actionPerformed(ActionEvent e)
        {
            switch(m_iKey)
            {
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_ENTER:
                dialog.cancelBtn_actionPerformed(null);
                break;
            }
        }
    }

}
