/*
 * A panel with a title label above a left-aligned row of three large icon buttons: status, info
 * and command. Each button opens its own dialog. jbInit builds and sizes the widgets with
 * placeholder English text, then setLocalization replaces the text with resource strings and sets
 * the icons. Each dialog is created on its first request and kept in a field, so every later click
 * reuses that instance. DeviceManager calls the same handler methods with a null event, which is
 * fine because the handlers never read it.
 */
package cn.com.galvovex.devicemanager;

import cn.com.galvovex.framework.Framework;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class DeviceManagerPane extends JPanel {
    DeviceManager deviceManager;
    Framework framework;
    private Icon status_Icon;
    private Icon status_p_Icon;
    private Icon info_Icon;
    private Icon info_p_Icon;
    private Icon cmd_Icon;
    private Icon cmd_p_Icon;

    private JLabel titleLabel;
    private JPanel actionPane;
    private JButton statusBtn;
    private JButton infoBtn;
    private JButton cmdBtn;

    /**
     * These stay null until their button is first clicked, then hold the one dialog that every
     * later request reuses.
     */
    private DeviceStatusDlg statusDlg;
    private DeviceInfoDlg infoDlg;
    private DeviceCmdDlg cmdDlg;

    /**
     * The framework comes from the owning DeviceManager, which must already have it set.
     * DeviceManager's jbInit does this before creating the pane.
     */
    public DeviceManagerPane(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
        framework = deviceManager.framework;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three buttons are set up the same way; only their text, handler and later icons differ.
     */
    private void jbInit() throws Exception {
        titleLabel = new JLabel();
        titleLabel.setBackground(new Color(237, 237, 237));
        titleLabel.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 16));
        titleLabel.setOpaque(true);
        titleLabel.setText("Device List");
        actionPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        statusBtn = new JButton();
        statusBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        // Under Aqua the buttons are 135x115 with a 12-point font; elsewhere they are 115x115 with
        // a 14-point font. Minimum, maximum and preferred sizes are equal, so the layout keeps
        // that fixed size.
        if (framework.isMacOSX_Aqua()) {
            statusBtn.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
            statusBtn.setMaximumSize(new Dimension(135, 115));
            statusBtn.setMinimumSize(new Dimension(135, 115));
            statusBtn.setPreferredSize(new Dimension(135, 115));
        }
        else {
            statusBtn.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 14));
            statusBtn.setMaximumSize(new Dimension(115, 115));
            statusBtn.setMinimumSize(new Dimension(115, 115));
            statusBtn.setPreferredSize(new Dimension(115, 115));
        }
        statusBtn.setText("Device Status");
        // Removing the border leaves only the icon and text visible. setRequestFocusEnabled(false)
        // keeps a mouse click from moving focus to the button.
        statusBtn.setBorder(null);
        statusBtn.setFocusPainted(false);
        statusBtn.setRequestFocusEnabled(false);
        statusBtn.setRolloverEnabled(true);
        // The icon-and-text block is centered vertically under Aqua and placed at the bottom
        // elsewhere. The text always sits below the icon and is centered horizontally.
        if (framework.isMacOSX_Aqua())
            statusBtn.setVerticalAlignment(SwingConstants.CENTER);
        else
            statusBtn.setVerticalAlignment(SwingConstants.BOTTOM);
        statusBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        statusBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        statusBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                statusBtn_actionPerformed(e);
            }
        });

        infoBtn = new JButton();
        infoBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        if (framework.isMacOSX_Aqua()) {
            infoBtn.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
            infoBtn.setMaximumSize(new Dimension(135, 115));
            infoBtn.setMinimumSize(new Dimension(135, 115));
            infoBtn.setPreferredSize(new Dimension(135, 115));
        }
        else {
            infoBtn.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 14));
            infoBtn.setMaximumSize(new Dimension(115, 115));
            infoBtn.setMinimumSize(new Dimension(115, 115));
            infoBtn.setPreferredSize(new Dimension(115, 115));
        }
        infoBtn.setText("Device Info");
        infoBtn.setBorder(null);
        infoBtn.setFocusPainted(false);
        infoBtn.setRequestFocusEnabled(false);
        infoBtn.setRolloverEnabled(true);
        if (framework.isMacOSX_Aqua())
            infoBtn.setVerticalAlignment(SwingConstants.CENTER);
        else
            infoBtn.setVerticalAlignment(SwingConstants.BOTTOM);
        infoBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        infoBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        infoBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                infoBtn_actionPerformed(e);
            }
        });
        cmdBtn = new JButton();
        cmdBtn.putClientProperty("JToolBar.isToolbarButton",Boolean.TRUE);
        if (framework.isMacOSX_Aqua()) {
            cmdBtn.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
            cmdBtn.setMaximumSize(new Dimension(135, 115));
            cmdBtn.setMinimumSize(new Dimension(135, 115));
            cmdBtn.setPreferredSize(new Dimension(135, 115));
        }
        else {
            cmdBtn.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 14));
            cmdBtn.setMaximumSize(new Dimension(115, 115));
            cmdBtn.setMinimumSize(new Dimension(115, 115));
            cmdBtn.setPreferredSize(new Dimension(115, 115));
        }
        cmdBtn.setText("Device Command");
        cmdBtn.setBorder(null);
        cmdBtn.setFocusPainted(false);
        cmdBtn.setRequestFocusEnabled(false);
        cmdBtn.setRolloverEnabled(true);
        if (framework.isMacOSX_Aqua())
            cmdBtn.setVerticalAlignment(SwingConstants.CENTER);
        else
            cmdBtn.setVerticalAlignment(SwingConstants.BOTTOM);
        cmdBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmdBtn_actionPerformed(e);
            }
        });
        // FlowLayout.LEFT keeps the buttons in this order, starting from the left edge.
        actionPane.add(statusBtn, null);
        actionPane.add(infoBtn, null);
        actionPane.add(cmdBtn, null);
        titleLabel.setBackground(new Color(237, 237, 237));
        actionPane.setBackground(new Color(237, 237, 237));

        // The lowered bevel plus a 1-pixel dark rounded line frames the button row as a sunken
        // area.
        CompoundBorder temp = new CompoundBorder(new BevelBorder(BevelBorder.
            LOWERED), new LineBorder(new Color(102, 102, 102), 1, true));
        actionPane.setBorder(temp);
        // The 5-pixel gaps separate the title label from the button row.
        this.setLayout(new BorderLayout(5, 5));
        this.add(titleLabel, BorderLayout.NORTH);
        this.add(actionPane, BorderLayout.CENTER);
        this.setBackground(new Color(237, 237, 237));
        // This must run after all the buttons exist, because setLocalization sets their text and
        // icons directly.
        setLocalization();
    }

    /**
     * Each button uses its base icon normally and its "_p" icon when pressed, disabled or hovered.
     */
    private void setLocalization() {
        status_Icon = framework.getResIcon("device_status");
        status_p_Icon = framework.getResIcon("device_status_p");
        info_Icon = framework.getResIcon("device_info");
        info_p_Icon = framework.getResIcon("device_info_p");
        cmd_Icon = framework.getResIcon("device_cmd");
        cmd_p_Icon = framework.getResIcon("device_cmd_p");

        statusBtn.setText(framework.getResString("DeviceManager.status"));
        statusBtn.setToolTipText(framework.getResString(
            "DeviceManager.status.tip"));
        statusBtn.setIcon(status_Icon);
        statusBtn.setPressedIcon(status_p_Icon);
        statusBtn.setDisabledIcon(status_p_Icon);
        statusBtn.setRolloverIcon(status_p_Icon);
        infoBtn.setText(framework.getResString("DeviceManager.info"));
        infoBtn.setToolTipText(framework.getResString("DeviceManager.info.tip"));
        infoBtn.setIcon(info_Icon);
        infoBtn.setPressedIcon(info_p_Icon);
        infoBtn.setDisabledIcon(info_p_Icon);
        infoBtn.setRolloverIcon(info_p_Icon);
        cmdBtn.setText(framework.getResString("DeviceManager.cmd"));
        cmdBtn.setToolTipText(framework.getResString("DeviceManager.cmd.tip"));
        cmdBtn.setIcon(cmd_Icon);
        cmdBtn.setPressedIcon(cmd_p_Icon);
        cmdBtn.setDisabledIcon(cmd_p_Icon);
        cmdBtn.setRolloverIcon(cmd_p_Icon);
        // This replaces the "Device List" placeholder set in jbInit with the resource string.
        titleLabel.setText(framework.getResString("DeviceManager.pane.label"));
    }

    /**
     * The event is never read, so passing null, as DeviceManager does, is allowed. The dialog is
     * created only on the first call; later calls just show it again.
     */
    void statusBtn_actionPerformed(ActionEvent e) {
        if (statusDlg == null)
            statusDlg = new DeviceStatusDlg(framework);
        statusDlg.showDialog();
    }

    /**
     * This works the same way as the status handler, using the info dialog instance.
     */
    void infoBtn_actionPerformed(ActionEvent e) {
        if (infoDlg == null)
            infoDlg = new DeviceInfoDlg(framework);
        infoDlg.showDialog();
    }

    /**
     * This works the same way as the status handler, using the command dialog instance.
     */
    void cmdBtn_actionPerformed(ActionEvent e) {
        if (cmdDlg == null)
            cmdDlg = new DeviceCmdDlg(framework);
        cmdDlg.showDialog();
    }
}
