/*
 * Provides the preferences menu with items for client settings and trace settings. The trace item
 * is added only when trace mode is on at construction, and each time the menu opens it is hidden
 * for guest users. systemConfig edits the saved settings file and warns that a restart is needed
 * when they differ from the running settings; traceConfig edits trace options and applies them to
 * the framework right away when confirmed.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.SystemParameter;
import cn.com.galvovex.utilities.TraceOptionParameter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class PreferenceMenu extends JMenu {

    private Framework framework;
    private SystemCfgDlg systemCfgDlg;
    private TraceOptionDlg traceCfgDlg;

    private JMenuItem systemCfgMenuItem;
    private JMenuItem traceCfgMenuItem;

    public PreferenceMenu(Framework framework) {
        super();
        this.framework = framework;
        initial();
    }

    private void initial() {
        setText("System Preference");

        // Item visibility is recomputed on every menu opening, so a change of guest status shows
        // up the next time the menu is opened.
        addMenuListener(new MenuListener() {

            public void menuCanceled(MenuEvent e) {
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuSelected(MenuEvent e) {
                CheckMenuItemEnabled();
            }
        });

        systemCfgMenuItem = new JMenuItem("Configure Client");
        systemCfgMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // This item calls the framework's systemConfig, not the method of the same name in
                // this class.
                framework.systemConfig(evt);
            }
        });
        add(systemCfgMenuItem);

        traceCfgMenuItem = new JMenuItem("Configure Trace");
        traceCfgMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                traceConfig(evt);
            }
        });
        // Without trace mode at construction the trace item is never added, so showing it later in
        // CheckMenuItemEnabled has no visible effect.
        if (framework.getTraceMode()) {
            add(traceCfgMenuItem);
        }

        setLocalization();
    }

    private void setLocalization() {
        setText(framework.getResString("Preference.menu"));

        if (framework.isMacOSX()) {

        }

        systemCfgMenuItem.setText(framework.getResString("Preference.menu.client"));
        Icon clientCfgIcon = framework.getResIcon("clientcfg24");
        // Icons are left off the menu items on Mac OS X.
        if (!framework.isMacOSX()) {
            systemCfgMenuItem.setIcon(clientCfgIcon);
        }

        traceCfgMenuItem.setText(framework.getResString("Preference.menu.trace"));
        Icon traceCfgIcon = framework.getResIcon("template24");
        if (!framework.isMacOSX()) {
            traceCfgMenuItem.setIcon(traceCfgIcon);
        }

    }

    void systemConfig(ActionEvent evt) {
        SystemParameter systemParam = null;
        int nRet;
        SystemParameter systemParamOrign = framework.getSystemParameter();
        // The dialog edits the settings stored under the install path, not the running ones, so
        // changes take effect only after a restart.
        SystemParameter savedSystemParam = new SystemParameter(framework.getInstalledPath());
        savedSystemParam.deSerialize();

        if (systemCfgDlg == null) {
            systemCfgDlg = new SystemCfgDlg(framework,
                                            framework.getResString("System.dlg.title"),
                                            savedSystemParam);
        } else {
            // The dialog is built once and later reset with freshly loaded settings.
            systemCfgDlg.reset(savedSystemParam);
        }

        nRet = systemCfgDlg.showDialog();

        if (nRet == JOptionPane.OK_OPTION) {
            // if parameter changed, we show warning
            savedSystemParam.serialize();
            // The saved file is written on OK before comparing; a difference from the running
            // settings raises a restart warning and keeps it in status slot 0, while no difference
            // clears that slot.
            if (!systemParamOrign.equals(savedSystemParam)) {
                String strRestart = framework.getResString("Preference.client.restart");
                DialogPane.showMessageDialog(framework, strRestart,
                                             framework.getResString("Message.Warn"),
                                             JOptionPane.WARNING_MESSAGE);
                framework.setStatusInfo(0, strRestart);
            } else {
                framework.setStatusInfo(0, "");
            }
        }
    }

    private void traceConfig(ActionEvent evt) {
        if (traceCfgDlg == null) {
            traceCfgDlg = new TraceOptionDlg(framework);
        }
        TraceOptionParameter traceParam = framework.getTraceOptionParam();
        // The dialog works on clone() of the current options, and the framework receives the
        // dialog's result only when OK is returned.
        traceCfgDlg.setTraceParam((TraceOptionParameter) traceParam.clone());
        int nRetFlag = traceCfgDlg.showDialog();
        if (nRetFlag == JOptionPane.OK_OPTION) {
            traceParam = traceCfgDlg.getTraceParam();
            framework.setTraceOptionParam(traceParam);
        }
    }

    private void CheckMenuItemEnabled() {

        // Guests never see the trace item, whatever the trace mode.
        if (framework.isGuest()) {
            traceCfgMenuItem.setVisible(false);
        } else {
            traceCfgMenuItem.setVisible(true);
        }
    }
}
