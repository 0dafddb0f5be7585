/*
 * Builds a tabbed editor for a TemplateParam and shows it in a dialog that is created on first
 * use, with showDialog returning the user's choice. Seven parameter panes share the same
 * TemplateParam object. setTemplateParam hands a new object to each pane and refreshes them, while
 * Ok runs updateData(true) over every pane in a fixed order and closes only if all of them
 * succeed. nReturnFlag is the state shared by the button handlers, the key actions, the window
 * listener and showDialog, which returns it once the dialog is dismissed. Only five of the seven
 * panes are added as tabs.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves as the content pane of its own dialog; the dialog window itself is held in parent.
 */
public class EditTemplateParamDlg extends JPanel {
    /**
     * Null until the first showDialog call creates it, and reused after that, which is why the
     * handlers check it before calling dispose.
     */
    JDialog parent;
    private String strTitle;
    private Icon okIcon;
    private Icon cancelIcon;
    private Icon screenIcon;
    private Icon calibrationIcon;
    private Icon ripIcon;
    private Icon markIcon;
    private Icon otherIcon;
    private Icon founderIcon;
    private JPanel controlPane;
    JTabbedPane paramTab;

    ScreenParamPane screenPane;
    CalibrationParamPane calibrationPane;
    RipParamPane ripPane;
    TrapParamPane trapPane;
    MarkParamPane markPane;
    ThirdPatryParamPane thirdPatryPane;
    OtherParamPane otherPane;
    private JButton okBtn, cancelBtn;

    /**
     * Held by reference by every pane, which each receive it at construction and again in
     * setTemplateParam.
     */
    private TemplateParam templateParam;

    Framework framework;
    // 0 when confirmed, 1 when cancelled
    int nReturnFlag;

    public EditTemplateParamDlg(Framework framework, String strTitle,
                                TemplateParam templateParam) {

        this.strTitle = strTitle;
        this.framework = framework;
        this.templateParam = templateParam;

        // Defaults to cancelled before any button is pressed.
        nReturnFlag = 1;
        // An exception from jbInit is only printed and construction continues, so the key bindings
        // are still registered.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerPrivateKeyboardActions();
    }

    public TemplateParam getTemplateParam() {
        return templateParam;
    }

    /**
     * Needs the panes that jbInit creates. Each pane gets the new object before updateData(false)
     * runs, so by the time a pane is visited it already holds the new object. Index 0, selected
     * afterwards, is the rip tab given the addTab order in jbInit.
     */
    public void setTemplateParam(TemplateParam templateParam) {
        this.templateParam = templateParam;

        screenPane.setTemplateParam(templateParam);
        calibrationPane.setTemplateParam(templateParam);
        ripPane.setTemplateParam(templateParam);
        trapPane.setTemplateParam(templateParam);
        markPane.setTemplateParam(templateParam);
        thirdPatryPane.setTemplateParam(templateParam);
        otherPane.setTemplateParam(templateParam);

        // 更新数据面板
        updateData(false);

        // 将根显示界面切换到第一个
        paramTab.setSelectedIndex(0);
    }

    /**
     * When the dialog is modal, as the JOptionPane one is, show() blocks until the dialog is
     * disposed and the flag is then returned: 0 after a successful Ok, and 1 after Cancel, Escape
     * or the window close box.
     */
    public int showDialog(Component comp) {

        // Creation, packing, placement and the close listener run on the first call only, so a
        // second call keeps the size and position from the first.
        if (parent == null) {
            if (framework.isMacOSX_Aqua()) {
                JOptionPane optionPane = new JOptionPane();
                parent = optionPane.createDialog(comp, strTitle);
            } else {
                parent = DialogPane.createDialog(comp, strTitle, true);
            }
            // pack sizes the window from this panel's preferred size, and resizing is then turned
            // off so the tab layout keeps that size.
            parent.setContentPane(this);
            parent.pack();

            parent.setResizable(false);

            // Centers against the framework, offset from its screen position. Example: a 1000x800
            // framework and a 400x300 dialog give (300, 250). Math.abs keeps coordinates
            // non-negative when the dialog is larger: a width of 1200 against 1000 gives x = 100.
            Dimension dSizeParent = framework.getSize();
            Dimension dSize = parent.getSize();
            Point point = new Point();
            point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
            point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
            parent.setLocation(point);
            parent.setResizable(false);
            // Closing the window with its close box counts as a cancel.
            parent.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    parent.dispose();
                    nReturnFlag = 1;
                }
            });
        }
        parent.getRootPane().setDefaultButton(okBtn);
        parent.show();

        // Read once show() returns, after a handler has set it and disposed the window.
        return nReturnFlag;
    }

    /**
     * Creates the buttons, all seven panes, the tab strip and the surrounding layout.
     * setLocalization runs last, so the resource texts and icons replace the placeholder captions
     * "Ok" and "Cancel".
     */
    private void jbInit() throws Exception {
        screenIcon = framework.getResIcon("5002a");
        calibrationIcon = framework.getResIcon("calibration24");
        ripIcon = framework.getResIcon("rip24");
        markIcon = framework.getResIcon("mark24");
        otherIcon = framework.getResIcon("other24");

        okBtn = new JButton();
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        okBtn.setText("Ok");
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBtn_actionPerformed(e);
            }
        });

        cancelBtn = new JButton();
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelBtn_actionPerformed(e);
            }
        });
        controlPane = new JPanel(new FZFlowLayout(true, 5));
        controlPane.add(okBtn);
        controlPane.add(cancelBtn);

        paramTab = new JTabbedPane();
        paramTab.putClientProperty("Isspecial",Boolean.TRUE);

        // Every pane gets this dialog and the same TemplateParam. trapPane and thirdPatryPane are
        // built here but never added to paramTab, so they take part only in updateData and
        // setTemplateParam.
        screenPane = new ScreenParamPane(this, templateParam);
        calibrationPane = new CalibrationParamPane(this, templateParam);
        ripPane = new RipParamPane(this, templateParam);
        trapPane = new TrapParamPane(this, templateParam);
        markPane = new MarkParamPane(this, templateParam);
        thirdPatryPane = new ThirdPatryParamPane(this, templateParam);
        otherPane = new OtherParamPane(this, templateParam);

        CompoundBorder inner = new CompoundBorder(new BevelBorder(BevelBorder.
                RAISED,
                new Color(237, 237, 237), new Color(237, 237, 237),
                new Color(237, 237, 237), new Color(237, 237, 237)),
                                                  new LineBorder(
                                                          new Color(237, 237, 237), 3, true));
        // outer wraps inner: a raised bevel with darker shadow sides, around a flat bevel in the
        // same grey and a 3-pixel rounded line. The one Border object is set on five panes.
        CompoundBorder outer = new CompoundBorder(new BevelBorder(BevelBorder.
                RAISED,
                new Color(237, 237, 237), new Color(237, 237, 237),
                new Color(82, 82, 82), new Color(82, 82, 82)),inner);

        // Only the five tabbed panes get the 237 grey background and the border; the button row
        // uses a darker 202 grey.
        screenPane.setBackground(new Color(237, 237, 237));
        calibrationPane.setBackground(new Color(237, 237, 237));
        ripPane.setBackground(new Color(237, 237, 237));
        markPane.setBackground(new Color(237, 237, 237));
        otherPane.setBackground(new Color(237, 237, 237));
        controlPane.setBackground(new Color(202,202,202));
        screenPane.setBorder(outer);
        calibrationPane.setBorder(outer);
        ripPane.setBorder(outer);
        markPane.setBorder(outer);
        otherPane.setBorder(outer);

        paramTab.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
                                  paramTab.setFocusable(false);

        // Tabs are added in this order, so index 0 is rip, 1 calibration, 2 screen, 3 mark and 4
        // other. The change listener below and setTemplateParam depend on these indexes.
        paramTab.addTab(framework.getResString("TPL.rip.title"), ripIcon, ripPane,
                        framework.getResString("TPL.rip.tip"));
        paramTab.addTab(framework.getResString("TPL.calib.title"), calibrationIcon,
                        calibrationPane,
                        framework.getResString("TPL.calib.tip"));
        paramTab.addTab(framework.getResString("TPL.spot.spotsetting"), screenIcon, screenPane,
                        framework.getResString("TPL.screen.tip"));
        paramTab.addTab(framework.getResString("TPL.mark.title"), markIcon, markPane,
                        framework.getResString("TPL.mark.tip"));

        paramTab.addTab(framework.getResString("TPL.other.title"), otherIcon, otherPane,
                        framework.getResString("TPL.other.tip"));

        // The listener reads templateParam through this reference when the event fires, so it sees
        // whatever object setTemplateParam stored last.
        final EditTemplateParamDlg paramDlg = this;

        paramTab.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                // Index 1 is the calibration tab, and reordering the addTab calls would change
                // which tab triggers this. The getter's return value is not used.
                if (1 == paramTab.getSelectedIndex()) {
                    paramDlg.templateParam.getCalibrationParameter();
                }
            }
        });

        // A GridBag cell with no fill and no weight keeps the button row at its preferred size,
        // centred, with 5 pixels above and below.
        JPanel paddingPane = new JPanel(new GridBagLayout());
        paddingPane.add(controlPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.CENTER, GridBagConstraints.NONE,
                               new Insets(5, 0, 5, 0), 0, 0));

        if(framework.isJapanese()){
            paddingPane.putClientProperty("isskinjapan",Boolean.TRUE);
        } else {
            paddingPane.putClientProperty("IsDrawsecond",Boolean.TRUE);
        }

        // Narrow side panels at WEST and EAST frame the tabs, and the buttons sit at SOUTH.
        this.setLayout(new BorderLayout());
        JPanel jp1 = new JPanel();
        jp1.putClientProperty("Islittleleft",Boolean.TRUE);
        JPanel jp2 = new JPanel();
        jp2.putClientProperty("Islittleright",Boolean.TRUE);
        add(jp1,BorderLayout.WEST);
        add(jp2,BorderLayout.EAST);

        add(paramTab, BorderLayout.CENTER);
        add(paddingPane, BorderLayout.SOUTH);


        setLocalization();
    }

    private void setLocalization() {
        okIcon = framework.getResIcon("ok16");
        cancelIcon = framework.getResIcon("cancel16");

        okBtn.setIcon(okIcon);
        cancelBtn.setIcon(cancelIcon);

        okBtn.setText(framework.getResString("Word.ok"));
        cancelBtn.setText(framework.getResString("Word.cancel"));
    }

    /**
     * Visits the panes in the order screen, calibration, mark, rip, trap, third-party, other,
     * which differs from the tab order, and stops at the first pane that returns false. Example:
     * if markPane returns false, the rip, trap, third-party and other panes are not called and the
     * result is false. Only all seven returning true gives true.
     */
    private boolean updateData(boolean isUpdated) {
        boolean bRet = false;

        bRet = screenPane.updateData(isUpdated);
        if (bRet)
            bRet = calibrationPane.updateData(isUpdated);
        if (bRet)
            bRet = markPane.updateData(isUpdated);
        if (bRet)
            bRet = ripPane.updateData(isUpdated);
        if (bRet)
            bRet = trapPane.updateData(isUpdated);
        if (bRet)
            bRet = thirdPatryPane.updateData(isUpdated);
        if (bRet)
            bRet = otherPane.updateData(isUpdated);

        return bRet;
    }

    /**
     * A false from any pane leaves the dialog open and nReturnFlag unchanged. Only full success
     * sets 0 and closes.
     */
    private void okBtn_actionPerformed(ActionEvent e) {
        if (!updateData(true))
            return;

        nReturnFlag = 0;
        if (parent != null) {
            parent.dispose();
        }
    }

    private void cancelBtn_actionPerformed(ActionEvent e) {
        nReturnFlag = 1;
        if (parent != null) {
            parent.dispose();
        }
    }

    /**
     * Both keys are bound for the whole focused window and fire on key press (the false argument),
     * so they work whichever child has focus.
     */
    private void registerPrivateKeyboardActions() {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                0, false);

        registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ESCAPE),
                               escapeKeyStroke, JComponent.
                               WHEN_IN_FOCUSED_WINDOW);

        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
                false);

        registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ENTER),
                               enterKeyStroke, JComponent.
                               WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Maps one key code to a dialog handler. The handlers are called with a null event, which they
     * do not read.
     */
    static class KeyPressedAction extends AbstractAction {
        int m_iKey;
        final EditTemplateParamDlg dialog;

        KeyPressedAction(EditTemplateParamDlg dlg, int iKey) {
            dialog = dlg;
            m_iKey = iKey;
        }

        public void actionPerformed(ActionEvent e) {

            switch (m_iKey) {
            case KeyEvent.VK_ENTER:
                // Enter on a focused Cancel button cancels instead of confirming. Anywhere else it
                // acts as Ok, including the pane validation in okBtn_actionPerformed.
                if (dialog.cancelBtn.isFocusOwner())
                    dialog.cancelBtn_actionPerformed(null);
                else
                    dialog.okBtn_actionPerformed(null);
                break;
            case KeyEvent.VK_ESCAPE:
                dialog.cancelBtn_actionPerformed(null);
                break;
            // Only the two registered keys reach this action, so the default branch does nothing.
            default:
                ;
            }
        }
    }
}
