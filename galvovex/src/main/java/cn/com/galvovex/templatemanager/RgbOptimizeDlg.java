/*
 * Shows a small dialog with two check boxes and two "..." buttons that switch brightness/contrast
 * and sharpening of a template on or off through the two types in its CalibrationParameter.
 * updateData copies both types into the boxes and enables each button only while its box is
 * ticked. Each action method writes its type and then calls updateData, so after every action the
 * boxes show what the template holds. The isInit flag is false until the end of jbInit and during
 * each updateData, and the check box listeners do nothing while it is false. The sharpness path
 * learns of a cancel through the package field ilast2, which its sub-dialog sets, while the
 * brightness path uses the return value of showDialog.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * RGB optimisation of a template: brightness/contrast and sharpening, each switched on by its
 * check box (type 1) and set in its own dialog. Ticking a box opens that dialog; cancelling it
 * takes the tick back. Every change goes straight into the template's calibration parameters.
 */
public class RgbOptimizeDlg extends JPanel {

    /**
     * Created on the first showDialog and reused after that, so its position and window listener
     * are set only once; the OK button disposes it.
     */
    JDialog parent;

    /** Set to 2 by the sharpness dialog when it is cancelled or closed. */
    int ilast2;

    private String title;

    private Framework framework;

    private TemplateParam templateParam;

    private JCheckBox brightContrastCheckBox;

    private JButton brightContrastBtn;

    private JCheckBox sharpnessCheckBox;

    private JButton sharpnessBtn;

    private JButton okBtn;

    /**
     * The check box listeners act only while this is true; it is false until jbInit finishes and
     * during each updateData.
     */
    private boolean isInit;

    public RgbOptimizeDlg(Framework framework, String strTitle, TemplateParam templateParam) {
        this.framework = framework;
        this.title = strTitle;
        this.templateParam = templateParam;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the window on the first call: an option-pane dialog under Mac Aqua, otherwise a
     * DialogPane dialog, then centres it on the framework window. Example: a 1000x700 frame at
     * (100, 50) and a 300x200 dialog give (450, 300). When the dialog is larger than the frame,
     * Math.abs turns the negative offset into a positive one.
     */
    public void showDialog(Component comp) {
        if (parent == null) {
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
            point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
            point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
            parent.setLocation(point);
            parent.setResizable(false);
            parent.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    parent.dispose();
                }
            });
        }
        // Set on every call, so Enter presses OK each time the dialog is shown again.
        parent.getRootPane().setDefaultButton(okBtn);
        parent.show();
    }

    /** Loads the check boxes from the template. */
    private void updateData() {
        // Cleared while the boxes are set from the template, and set again at the end.
        isInit = false;
        CalibrationParameter calibration = templateParam.getCalibrationParameter();
        brightContrastCheckBox.setSelected(calibration.getRGBBrightnessContrastType() == 1);
        sharpnessCheckBox.setSelected(calibration.getRGBSharpnessType() == 1);
        // A settings button works only while its box is ticked, because the button path always
        // passes true.
        brightContrastBtn.setEnabled(brightContrastCheckBox.isSelected());
        sharpnessBtn.setEnabled(sharpnessCheckBox.isSelected());
        isInit = true;
    }

    private void jbInit() throws Exception {
        brightContrastCheckBox = new JCheckBox(framework.getResString("TPL.rgb.brightcontrast"));
        brightContrastBtn = new JButton("...");
        sharpnessCheckBox = new JCheckBox(framework.getResString("TPL.rgb.sharpness"));
        sharpnessBtn = new JButton("...");
        okBtn = new JButton(framework.getResString("Word.ok"), framework.getResIcon("ok16"));
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);

        // Passes the new tick state: ticking opens the settings dialog, and unticking writes type
        // 0 at once.
        brightContrastCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isInit) {
                    brightContrast_actionPerformed(brightContrastCheckBox.isSelected());
                }
            }
        });
        // Opens the settings dialog with the type treated as on; a cancel keeps the stored type,
        // which is 1 because the button is only enabled while the box is ticked.
        brightContrastBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                brightContrast_actionPerformed(true);
            }
        });
        sharpnessCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isInit) {
                    sharpness_actionPerformed(sharpnessCheckBox.isSelected());
                }
            }
        });
        sharpnessBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sharpness_actionPerformed(true);
            }
        });
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parent.dispose();
            }
        });

        JPanel rootPane = new JPanel(new GridBagLayout());
        rootPane.add(brightContrastCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        rootPane.add(brightContrastBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
        rootPane.add(sharpnessCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        rootPane.add(sharpnessBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
        JPanel ctrlPane = new JPanel(new FZFlowLayout(true, 10));
        ctrlPane.add(okBtn);

        setLayout(new BorderLayout());
        add(rootPane, BorderLayout.CENTER);
        add(ctrlPane, BorderLayout.SOUTH);
        // Loads the boxes last, after all listeners exist; this also sets isInit to true for the
        // first time.
        updateData();
    }

    /**
     * Switching on, or the settings button, opens the brightness/contrast dialog; its cancel
     * leaves the previous state.
     */
    private void brightContrast_actionPerformed(boolean isEnabled) {
        // Trace: the box is ticked with type 0 and the dialog is cancelled, so showDialog is not 0
        // and the type is still 0; isEnabled becomes false, 0 is written and updateData unticks
        // the box. With OK instead, 1 is written.
        CalibrationParameter calibration = templateParam.getCalibrationParameter();
        if (isEnabled) {
            BrightContrastDlg dlg = new BrightContrastDlg(this, framework,
                    framework.getResString("TPL.rgb.brightcontrast"), templateParam);
            dlg.updateData(false);
            isEnabled = dlg.showDialog(this) == 0
                    || calibration.getRGBBrightnessContrastType() == 1;
        }
        calibration.setRGBBrightnessContrastType(isEnabled ? 1 : 0);
        updateData();
    }

    private void sharpness_actionPerformed(boolean isEnabled) {
        CalibrationParameter calibration = templateParam.getCalibrationParameter();
        if (isEnabled) {
            sharpnessDlg dlg = new sharpnessDlg(this, framework,
                    framework.getResString("TPL.rgb.sharpness"), templateParam);
            dlg.updateData(false);
            // Reset before the dialog is shown, so a 2 left by an earlier cancel is not taken for
            // this one.
            ilast2 = 0;
            dlg.showDialog(this);
            // ilast2 is 2 only after a cancel or close; the type then stays 1 only if it was
            // already 1 when read after the dialog returned.
            isEnabled = ilast2 != 2 || calibration.getRGBSharpnessType() == 1;
        }
        // Unticking arrives here with false and writes 0 without opening a dialog.
        calibration.setRGBSharpnessType(isEnabled ? 1 : 0);
        updateData();
    }
}
