/*
 * Builds a nine-row grid of profile controls with an OK/Cancel bar and fills it once from the
 * template's CalibrationParameter. showDialog shows it in a window that it creates on first use
 * and keeps. Every profile list is filled through the CalibrationParamPane's fillNameList, so it
 * draws on the name list that pane read from the server, one section per kind: CMYKProfile,
 * RGBProfile, GrayProfile, OutputProfile and DeviceLinkProfile. OK copies all controls into the
 * template and sets nRetruncolorFlag to 0. Cancel and closing the window leave the template
 * untouched and set 1, and showDialog returns the flag.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.CalibrationParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The color profiles of a template: source profiles per color space, destination profiles,
 * rendering intents and black preservation for photos and for graphics and text, and the device
 * link profiles. The profile names come from the server's name list; OK stores the choices in the
 * template's calibration parameters.
 */
public class ColorProfileDlg extends JPanel {

    /**
     * The window holding this panel; it is null until the first showDialog. It is package-visible
     * so that the close listener can dispose it.
     */
    JDialog parent;

    /** 0 after OK, 1 after Cancel or closing the window. */
    int nRetruncolorFlag;

    /**
     * Title of the dialog window, used only when showDialog creates it.
     */
    private String title;

    private Framework framework;

    /**
     * Source of the framework and of fillNameList; its name list must already be read when this
     * dialog is constructed.
     */
    private CalibrationParamPane calibrationPane;

    private TemplateParam templateParam;

    private JComboBox cmykSourceList = new JComboBox();
    private JComboBox rgbSourceList = new JComboBox();
    private JComboBox graySourceList = new JComboBox();
    private JCheckBox cmykEmbeddedCheckBox = new JCheckBox();
    private JCheckBox rgbEmbeddedCheckBox = new JCheckBox();
    private JCheckBox grayEmbeddedCheckBox = new JCheckBox();
    private JComboBox photoDestList = new JComboBox();
    private JComboBox graphTxtDestList = new JComboBox();
    private JComboBox photoIntentList = new JComboBox();
    private JComboBox graphTxtIntentList = new JComboBox();
    private JCheckBox photoBlackCheckBox = new JCheckBox();
    private JCheckBox graphTxtBlackCheckBox = new JCheckBox();
    private JCheckBox cmykLinkCheckBox = new JCheckBox();
    private JComboBox cmykPhotoLinkList = new JComboBox();
    private JComboBox cmykGraphTxtLinkList = new JComboBox();
    private JCheckBox rgbLinkCheckBox = new JCheckBox();
    private JComboBox rgbPhotoLinkList = new JComboBox();
    private JComboBox rgbGraphTxtLinkList = new JComboBox();
    private JButton okBtn;
    private JButton cancelBtn;

    /**
     * The flag starts at 1, so a result read before any button is pressed counts as cancel. jbInit
     * fills every control from the template here; an exception from it is printed, and the panel
     * is left as far as it got.
     */
    public ColorProfileDlg(CalibrationParamPane calibrationPane, String strTitle,
            TemplateParam templateParam) {
        this.calibrationPane = calibrationPane;
        this.framework = calibrationPane.framework;
        this.title = strTitle;
        this.templateParam = templateParam;
        nRetruncolorFlag = 1;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int showDialog(Component comp) {
        // Reset on every call, so an earlier OK does not carry over into this showing.
        nRetruncolorFlag = 1;
        // The window is built once and then reused, so the close listener below is added only
        // once.
        if (parent == null) {
            // On Aqua the window comes from JOptionPane.createDialog; the option pane it holds is
            // replaced by this panel just below.
            if (framework.isMacOSX_Aqua()) {
                JOptionPane optionPane = new JOptionPane();
                parent = optionPane.createDialog(comp, title);
            } else {
                parent = DialogPane.createDialog(comp, title, true);
            }
            parent.setContentPane(this);
            parent.pack();
            Dimension dSizeParent = framework.getSize();
            Dimension dSize = parent.getSize();
            Point point = new Point();
            // Centres the window on the framework. Math.abs keeps each offset positive. Example: a
            // framework 1000 wide and a dialog 600 wide give x + 200, while a dialog 1200 wide
            // gives x + 100 rather than x - 100.
            point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
            point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
            parent.setLocation(point);
            parent.setResizable(false);
            parent.addWindowListener(new ColorProfileDlgCloseListener(this));
        }
        // Set on each call so that Enter presses OK.
        parent.getRootPane().setDefaultButton(okBtn);
        // For a modal window, show() returns only after the window is disposed. The flag returned
        // is then the one set by OK, Cancel or the close listener.
        parent.show();
        return nRetruncolorFlag;
    }

    /** true stores the choices in the template, false shows the template's profiles. */
    private void updateData(boolean isUpdated) {
        // Names are stored as the selected list text. The intents are stored as list indexes 0 to
        // 3, in the order of the intents array in jbInit.
        CalibrationParameter calib = templateParam.getCalibrationParameter();
        if (isUpdated) {
            calib.setCMYKSourceProfile((String) cmykSourceList.getSelectedItem());
            calib.setRGBSourceProfile((String) rgbSourceList.getSelectedItem());
            calib.setGraySourceProfile((String) graySourceList.getSelectedItem());
            calib.setApplyCMYKEmbeddedProfile(cmykEmbeddedCheckBox.isSelected());
            calib.setApplyRGBKEmbeddedProfile(rgbEmbeddedCheckBox.isSelected());
            calib.setApplyGrayEmbeddedProfile(grayEmbeddedCheckBox.isSelected());
            calib.setCMYKPhotoDestinationProfile((String) photoDestList.getSelectedItem());
            calib.setCMYKGraphTxtDestinationProfile((String) graphTxtDestList.getSelectedItem());
            calib.setPhotoIntent(photoIntentList.getSelectedIndex());
            calib.setGraphTxtIntent(graphTxtIntentList.getSelectedIndex());
            calib.setPhotoBlackReserved(photoBlackCheckBox.isSelected());
            calib.setGraphTxtBlackReserved(graphTxtBlackCheckBox.isSelected());
            calib.setisEnableDeviceLinkForCMYK(cmykLinkCheckBox.isSelected());
            calib.setCMYKPhotoDeviceLinkProfile((String) cmykPhotoLinkList.getSelectedItem());
            calib.setCMYKGraphTxtDeviceLinkProfile((String) cmykGraphTxtLinkList.getSelectedItem());
            calib.setisEnableDeviceLinkForRGB(rgbLinkCheckBox.isSelected());
            calib.setRGBPhotoDLProfile((String) rgbPhotoLinkList.getSelectedItem());
            calib.setRGBGraphTxtDLProfile((String) rgbGraphTxtLinkList.getSelectedItem());
        } else {
            calibrationPane.fillNameList(cmykSourceList, "CMYKProfile", calib.getCMYKSourceProfile());
            calibrationPane.fillNameList(rgbSourceList, "RGBProfile", calib.getRGBSourceProfile());
            calibrationPane.fillNameList(graySourceList, "GrayProfile", calib.getGraySourceProfile());
            cmykEmbeddedCheckBox.setSelected(calib.isApplyCMYKEmbeddedProfile());
            rgbEmbeddedCheckBox.setSelected(calib.isApplyRGBKEmbeddedProfile());
            grayEmbeddedCheckBox.setSelected(calib.isApplyGrayEmbeddedProfile());
            // Both destination lists read OutputProfile, and all four link lists read
            // DeviceLinkProfile, so each pair offers the same names.
            calibrationPane.fillNameList(photoDestList, "OutputProfile",
                    calib.getCMYKPhotoDestinationProfile());
            calibrationPane.fillNameList(graphTxtDestList, "OutputProfile",
                    calib.getCMYKGraphTxtDestinationProfile());
            // JComboBox.setSelectedIndex accepts -1 to 3 here. -1 clears the selection, and any
            // other value outside that range throws IllegalArgumentException.
            photoIntentList.setSelectedIndex(calib.getPhotoIntent());
            graphTxtIntentList.setSelectedIndex(calib.getGraphTxtIntent());
            photoBlackCheckBox.setSelected(calib.isPhotoBlackReserved());
            graphTxtBlackCheckBox.setSelected(calib.isGraphTxtBlackReserved());
            cmykLinkCheckBox.setSelected(calib.isEnableDeviceLinkForCMYK());
            calibrationPane.fillNameList(cmykPhotoLinkList, "DeviceLinkProfile",
                    calib.getCMYKPhotoDeviceLinkProfile());
            calibrationPane.fillNameList(cmykGraphTxtLinkList, "DeviceLinkProfile",
                    calib.getCMYKGraphTxtDeviceLinkProfile());
            rgbLinkCheckBox.setSelected(calib.isEnableDeviceLinkForRGB());
            calibrationPane.fillNameList(rgbPhotoLinkList, "DeviceLinkProfile",
                    calib.getRGBPhotoDLProfile());
            calibrationPane.fillNameList(rgbGraphTxtLinkList, "DeviceLinkProfile",
                    calib.getRGBGraphTxtDLProfile());
            // Enabled states follow the link switches just loaded.
            enableLinkLists();
        }
    }

    /**
     * Each link box enables both of its lists; the source and destination lists stay enabled.
     */
    private void enableLinkLists() {
        cmykPhotoLinkList.setEnabled(cmykLinkCheckBox.isSelected());
        cmykGraphTxtLinkList.setEnabled(cmykLinkCheckBox.isSelected());
        rgbPhotoLinkList.setEnabled(rgbLinkCheckBox.isSelected());
        rgbGraphTxtLinkList.setEnabled(rgbLinkCheckBox.isSelected());
    }

    /**
     * One row: the label or check box, then the photo and the graphics column; with no graphics
     * control the photo control spans both, and extra follows them.
     */
    private void addRow(JPanel pane, int y, JComponent first, JComponent photo,
            JComponent graphTxt, JComponent extra) {
        // The array index is the grid column, so a null leaves its column empty instead of
        // shifting later controls to the left.
        JComponent[] comps = { first, photo, graphTxt, extra };
        for (int x = 0; x < comps.length; x++) {
            if (comps[x] != null) {
                // Example: the CMYK source row puts its label in column 0, the list across columns
                // 1 and 2, and the embedded-profile box in column 3. The destination row puts its
                // two lists in columns 1 and 2.
                int nWidth = x == 1 && graphTxt == null ? 2 : 1;
                pane.add(comps[x], new GridBagConstraints(x, y, nWidth, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(6, 8, 0, 8), 0, 0));
            }
        }
    }

    private void jbInit() throws Exception {
        // The order of this array fixes the stored intent numbers: 0 perceptual, 1 relative, 2
        // saturation, 3 absolute. Both intent lists get the same four entries.
        String[] intents = { framework.getResString("TPL.calib.intent.perceptual"),
                framework.getResString("TPL.calib.intent.relative"),
                framework.getResString("TPL.calib.intent.saturation"),
                framework.getResString("TPL.calib.intent.absolute") };
        for (int i = 0; i < intents.length; i++) {
            photoIntentList.addItem(intents[i]);
            graphTxtIntentList.addItem(intents[i]);
        }
        // The three embedded-profile boxes share one label; the row they sit in tells them apart.
        String strEmbedded = framework.getResString("TPL.calib.embedded");
        cmykEmbeddedCheckBox.setText(strEmbedded);
        rgbEmbeddedCheckBox.setText(strEmbedded);
        grayEmbeddedCheckBox.setText(strEmbedded);
        cmykLinkCheckBox.setText(framework.getResString("TPL.calib.devicelink.cmyk"));
        rgbLinkCheckBox.setText(framework.getResString("TPL.calib.devicelink.rgb"));
        // One listener serves both link boxes and recomputes the state of all four lists.
        ActionListener linkListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableLinkLists();
            }
        };
        cmykLinkCheckBox.addActionListener(linkListener);
        rgbLinkCheckBox.addActionListener(linkListener);

        JPanel rootPane = new JPanel(new GridBagLayout());
        // Row 0 holds the column headings, with an empty label filling column 0.
        addRow(rootPane, 0, new JLabel(), new JLabel(framework.getResString("TPL.calib.photo")),
                new JLabel(framework.getResString("TPL.calib.graphtxt")), null);
        addRow(rootPane, 1, new JLabel(framework.getResString("TPL.calib.source.cmyk")),
                cmykSourceList, null, cmykEmbeddedCheckBox);
        addRow(rootPane, 2, new JLabel(framework.getResString("TPL.calib.source.rgb")),
                rgbSourceList, null, rgbEmbeddedCheckBox);
        addRow(rootPane, 3, new JLabel(framework.getResString("TPL.calib.source.gray")),
                graySourceList, null, grayEmbeddedCheckBox);
        addRow(rootPane, 4, new JLabel(framework.getResString("TPL.calib.destination")),
                photoDestList, graphTxtDestList, null);
        addRow(rootPane, 5, new JLabel(framework.getResString("TPL.calib.intent")),
                photoIntentList, graphTxtIntentList, null);
        addRow(rootPane, 6, new JLabel(framework.getResString("TPL.calib.blackpreserve")),
                photoBlackCheckBox, graphTxtBlackCheckBox, null);
        addRow(rootPane, 7, cmykLinkCheckBox, cmykPhotoLinkList, cmykGraphTxtLinkList, null);
        addRow(rootPane, 8, rgbLinkCheckBox, rgbPhotoLinkList, rgbGraphTxtLinkList, null);

        // OK writes the template before disposing the window, so the caller finds the template
        // updated when showDialog returns 0.
        okBtn = new JButton(framework.getResString("Word.ok"), framework.getResIcon("ok16"));
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateData(true);
                nRetruncolorFlag = 0;
                parent.dispose();
            }
        });
        cancelBtn = new JButton(framework.getResString("Word.cancel"), framework.getResIcon("cancel16"));
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        // Cancel only sets the flag, and the controls keep the user's edits. updateData(false)
        // runs only in jbInit, so a later showDialog on this instance would show those edits
        // again.
        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nRetruncolorFlag = 1;
                parent.dispose();
            }
        });
        JPanel ctrlPane = new JPanel(new FZFlowLayout(true, 10));
        ctrlPane.add(okBtn);
        ctrlPane.add(cancelBtn);

        setLayout(new BorderLayout());
        add(rootPane, BorderLayout.CENTER);
        add(ctrlPane, BorderLayout.SOUTH);
        // The controls are filled once, here at the end of construction, after every list and box
        // exists.
        updateData(false);
    }
}
