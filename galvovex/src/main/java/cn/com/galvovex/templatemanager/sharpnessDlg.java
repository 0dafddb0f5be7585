/*
 * Builds a Swing panel with three linked slider-and-number-field pairs for the amount, radius and
 * threshold of an RGB sharpening step, and shows it in a dialog that is created on first use.
 * Moving a slider writes its value into the matching field. Typing a digit into a field pushes the
 * parsed value into the slider, which clamps it, and the field is then rewritten with the clamped
 * value. updateData(false) copies the stored calibration values into the controls, and
 * updateData(true) copies the field values back. OK saves through updateData(true), while Cancel
 * or closing the window sets ilast2 on the owning RgbOptimizeDlg to 2 without saving.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.CalibrationParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.NumberTextField;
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
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds no sharpening values of its own beyond the controls; the values live in the
 * CalibrationParameter reached through templateParam, which is fetched again on each updateData
 * call.
 */
public class sharpnessDlg extends JPanel
{
    /**
     * Window that hosts this panel; null until the first showDialog call, then reused for every
     * later call because dispose does not clear it.
     */
    JDialog parent;
    private Framework     framework;
    private TemplateParam  templateParam;
    private String        title;
    private JPanel        rootPanel;
    private JLabel BrightAmountLbl;
    private JLabel BrightRadiusLbl;
    private JLabel BrightThresholdLbl;
    private JSlider BrightAmountSlider;
    private JSlider BrightRadiusSlider;
    private JSlider BrightThresholdSlider;
    private NumberTextField BrightAmountField;
    private NumberTextField BrightRadiusField;
    private NumberTextField BrightThresholdField;

    private JLabel BrightpercentLbl;
    private JLabel BrightpixelLbl;
    private JLabel BrightlevelLbl;

    private JButton       okBtn;
    private JButton       cancelBtn;

    /**
     * Owning dialog whose ilast2 field is set to 2 when this dialog is cancelled or closed from
     * the window frame; the OK path leaves it unchanged.
     */
    private RgbOptimizeDlg rgboptimizedlg;

    private Icon          okIcon;
    private Icon          cancelIcon;


    /**
     * Stores the references and builds the controls at once; an exception while building is only
     * printed, so the panel may be left partly built. The window itself is not created until
     * showDialog.
     */
    public sharpnessDlg(RgbOptimizeDlg rgboptimizedlg, Framework framework, String strTitle, TemplateParam templateParam)
    {
        this.framework = framework;
        this.title = strTitle;
        this.templateParam = templateParam;
        this.rgboptimizedlg = rgboptimizedlg;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Creates every control with English default text, which setLocalization then replaces from
     * the framework's resources. Slider ranges are 1 to 500 for amount, 1 to 50 for radius and 0
     * to 255 for threshold, and each label table steps by that slider's major tick spacing.
     */
    private void jbInit() throws Exception
    {
        rootPanel = new JPanel(new GridBagLayout());

        BrightAmountLbl = new JLabel("Amount");
        BrightRadiusLbl = new JLabel("Radius");
        BrightThresholdLbl = new JLabel("Threshold");
        BrightAmountSlider = new  JSlider(JSlider.HORIZONTAL, 1, 500, 1);
        BrightAmountSlider.setPreferredSize(new Dimension(180, 50) );
        BrightAmountSlider.setMinimumSize(new Dimension(180, 50) );
        BrightAmountSlider.setMinorTickSpacing(20);
        BrightAmountSlider.setMajorTickSpacing(100);
        BrightAmountSlider.setLabelTable(BrightAmountSlider.createStandardLabels(100));
        // Fires on every slider change, whether from dragging or from setValue in code, and copies
        // the new value into the amount field.
        BrightAmountSlider.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e) {
                BrightAmountSlider_actionPerformed(e);
            }
        });
         BrightRadiusSlider = new  JSlider(JSlider.HORIZONTAL, 1, 50, 1);
        BrightRadiusSlider.setPreferredSize(new Dimension(180, 50) );
        BrightRadiusSlider.setMinimumSize(new Dimension(180, 50) );
        BrightRadiusSlider.setMinorTickSpacing(2);
        BrightRadiusSlider.setMajorTickSpacing(10);
        BrightRadiusSlider.setLabelTable(BrightRadiusSlider.createStandardLabels(10));
        BrightRadiusSlider.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e) {
                BrightRadiusSlider_actionPerformed(e);
            }
        });
        BrightThresholdSlider = new  JSlider(JSlider.HORIZONTAL, 0, 255, 0);
        BrightThresholdSlider.setPreferredSize(new Dimension(180, 50) );
        BrightThresholdSlider.setMinimumSize(new Dimension(180, 50) );
        BrightThresholdSlider.setMinorTickSpacing(10);
        BrightThresholdSlider.setMajorTickSpacing(50);
        BrightThresholdSlider.setLabelTable(BrightThresholdSlider.createStandardLabels(50));
        BrightThresholdSlider.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e) {
                BrightThresholdSlider_actionPerformed(e);
            }
        });


        BrightAmountField = new NumberTextField(0);
        BrightAmountField.setDecimalSupport(false);
        BrightAmountField.setSignedSupport(false);
        BrightAmountField.setLimitedSupport(true);
        // The field accepts 0 to 500 while the slider's minimum is 1, so typing 0 leaves the
        // slider at 1 and the field is rewritten to show 1.
        BrightAmountField.setLimitedValues(0.0F, 500.0F);
        BrightAmountField.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e) {}
            public void keyPressed(KeyEvent e) {}
            // Only releases of the top-row or keypad digit keys resync the slider; other keys such
            // as Backspace change the text without touching the slider until the next digit is
            // typed.
            public void keyReleased(KeyEvent e)
            {
                if ((e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9) || (e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9)) {
                     BrightAmountFieldchange();
                }
                else    return;
            }
        });
        BrightAmountField.setPreferredSize(new Dimension(30, 25));
        BrightAmountField.setMinimumSize(new Dimension(30, 25));
        BrightAmountField.setBorder(BorderFactory.createLineBorder(Color.black));
        BrightAmountField.setHorizontalAlignment(JTextField.CENTER);

        BrightRadiusField = new NumberTextField(0);
        BrightRadiusField.setDecimalSupport(false);
        BrightRadiusField.setSignedSupport(false);
        BrightRadiusField.setLimitedSupport(true);
        // The field limit of 250 is wider than the slider's 50, so typing 120 makes the slider
        // clamp to 50 and the field then shows 50.
        BrightRadiusField.setLimitedValues(0.0F, 250.0F);
        BrightRadiusField.setPreferredSize(new Dimension(30, 25));
        BrightRadiusField.setMinimumSize(new Dimension(30, 25));
        BrightRadiusField.setBorder(BorderFactory.createLineBorder(Color.black));
        BrightRadiusField.setHorizontalAlignment(JTextField.CENTER);
        BrightRadiusField.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e) {}
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e)
            {
                if ((e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9) || (e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9)) {
                     BrightRadiusFieldchange();
                }
                else    return;
            }
        });

        BrightThresholdField = new NumberTextField(0);
        BrightThresholdField.setDecimalSupport(false);
        BrightThresholdField.setSignedSupport(false);
        BrightThresholdField.setLimitedSupport(true);
        BrightThresholdField.setLimitedValues(0.0F, 255.0F);
        BrightThresholdField.setPreferredSize(new Dimension(30, 25));
        BrightThresholdField.setMinimumSize(new Dimension(30, 25));
        BrightThresholdField.setBorder(BorderFactory.createLineBorder(Color.black));
        BrightThresholdField.setHorizontalAlignment(JTextField.CENTER);
        BrightThresholdField.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e) {}
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e)
            {
                if ((e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9) || (e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9)) {
                     BrightThresholdFieldchange();
                }
                else    return;
            }
        });

        BrightpercentLbl = new JLabel("%");
        BrightpixelLbl = new JLabel("pixel");
        BrightlevelLbl = new JLabel("level");

        okBtn = new JButton("OK");
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        okBtn.setPreferredSize(new Dimension(110, 35));
        okBtn.setMinimumSize(new Dimension(110, 35));
        okBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                okBtn_actionPerformed(e);
            }
        });

        cancelBtn = new JButton("Cancel");
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        cancelBtn.setPreferredSize(new Dimension(110, 35));
        cancelBtn.setMinimumSize(new Dimension(110, 35));
        cancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                cancelBtn_actionPerformed(e);
            }
        });

        // Three rows of label, slider, field and unit label across five grid columns; each slider
        // spans columns 1 and 2 so that OK and Cancel in row 3 sit beneath it.
        rootPanel.add(BrightAmountLbl,    new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,4,4,4),0,0));
        rootPanel.add(BrightAmountSlider, new GridBagConstraints(1,0,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3,8,4,4),0,0));
        rootPanel.add(BrightAmountField, new GridBagConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,4,4,4),0,0));
        rootPanel.add(BrightpercentLbl,   new GridBagConstraints(4,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,4,4),0,0));
        rootPanel.add(BrightRadiusLbl,    new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4,4,4,4),0,0));
        rootPanel.add(BrightRadiusSlider, new GridBagConstraints(1,1,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4,8,4,4),0,0));
        rootPanel.add(BrightRadiusField, new GridBagConstraints(3,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4,4,4,4),0,0));
        rootPanel.add(BrightpixelLbl,     new GridBagConstraints(4,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4,0,4,4),0,0));
        rootPanel.add(BrightThresholdLbl, new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4,4,4,4),0,0));
        rootPanel.add(BrightThresholdSlider, new GridBagConstraints(1,2,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(6,8,4,4),0,0));
        rootPanel.add(BrightThresholdField, new GridBagConstraints(3,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4,4,4,4),0,0));
        rootPanel.add(BrightlevelLbl,     new GridBagConstraints(4,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4,0,4,4),0,0));
        rootPanel.add(okBtn,              new GridBagConstraints(1,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4,4,4,4),0,0));
        rootPanel.add(cancelBtn,          new GridBagConstraints(2,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4,0,4,4),0,0));


        this.setPreferredSize(new Dimension(400, 280));
        this.setLayout(new BorderLayout());
        this.add(rootPanel, BorderLayout.CENTER);

        // Runs last because it sets text and icons on controls that must already exist.
        setLocalization();

    }

    /**
     * Replaces the default button and label texts with resource strings and loads the button icons
     * from the framework.
     */
    private void setLocalization()
    {
        okIcon = framework.getResIcon("ok16");
        cancelIcon = framework.getResIcon("cancel16");

        okBtn.setIcon(okIcon);
        cancelBtn.setIcon(cancelIcon);

        okBtn.setText(framework.getResString("Word.ok"));
        cancelBtn.setText(framework.getResString("Word.cancel"));

        BrightAmountLbl.setText(framework.getResString("TPL.rgb.amount"));
        BrightRadiusLbl.setText(framework.getResString("TPL.rgb.radius"));
        BrightThresholdLbl.setText(framework.getResString("TPL.rgb.threshold"));
        BrightpercentLbl.setText(framework.getResString("TPL.rgb.percent"));
        BrightpixelLbl.setText(framework.getResString("TPL.rgb.pixel"));
        BrightlevelLbl.setText(framework.getResString("TPL.rgb.levels"));
    }

    /**
     * Builds the window on the first call only: a JOptionPane-made dialog under Mac OS X Aqua,
     * otherwise one from DialogPane, with this panel as content, packed, placed over the framework
     * and not resizable. Later calls go straight to setting the default button and showing the
     * same window.
     */
    public void showDialog(Component comp)
    {
        if (this.parent == null)
        {
            if (framework.isMacOSX_Aqua())
            {
                JOptionPane optionPane = new JOptionPane();
                this.parent = optionPane.createDialog(comp, title);
            }
            else
            {
                this.parent = DialogPane.createDialog(comp, title, true);
            }
            this.parent.setContentPane(this);
            // Packing before the size is read makes the placement below use the laid-out size
            // rather than zero.
            this.parent.pack();

            // Offsets are added to the frame's corner. For example, an 800x600 framework and a 400x280
            // dialog give (200, 160). abs() keeps the offset non-negative when the dialog is
            // larger than the framework.
            Dimension dSizeParent = framework.getSize();
            Dimension dSize = this.parent.getSize();
            Point point = new Point();
            point.x = framework.getX() + java.lang.Math.abs((dSizeParent.width - dSize.width) / 2);
            point.y = framework.getY() + java.lang.Math.abs((dSizeParent.height - dSize.height) / 2);
            this.parent.setLocation(point);

            this.parent.setResizable(false);
            // Registered once together with the window, so repeated show and close cycles never
            // stack listeners.
            this.parent.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    rgboptimizedlg.ilast2=2;
                    parent.dispose();
                }
            });
        }

        // Makes Enter in the dialog trigger OK, which runs the same save as clicking the button.
        this.parent.getRootPane().setDefaultButton(okBtn);
        this.parent.show();
    }

    /**
     * Only swaps the object that updateData reads and writes; the controls keep showing the old
     * values until updateData(false) runs.
     */
    public void setTemplateParam(TemplateParam templateParam)
    {
        this.templateParam = templateParam;
    }

    /**
     * Discards edits: nothing is written to the calibration parameters.
     */
    private void cancelBtn_actionPerformed(ActionEvent e)
    {
        rgboptimizedlg.ilast2=2;
        dispose();
    }

    /**
     * Hides and releases the window but keeps the reference, so a later showDialog reuses it.
     */
    public void dispose()
    {
        if (parent != null)
            parent.dispose();
    }

    /**
     * Field text follows the slider; because setValue in the field handlers also fires this
     * listener, the field ends up holding the slider's clamped value.
     */
    private void BrightAmountSlider_actionPerformed(ChangeEvent e)
    {
        JSlider source = (JSlider)e.getSource();
        int fps = source.getValue();
        BrightAmountField.setText(String.valueOf(fps));
    }
     private void BrightRadiusSlider_actionPerformed(ChangeEvent e)
    {
        JSlider source = (JSlider)e.getSource();
        int fps = (int)source.getValue();
        BrightRadiusField.setText(String.valueOf(fps));
    }
    private void BrightThresholdSlider_actionPerformed(ChangeEvent e)
    {
        JSlider source = (JSlider)e.getSource();
        int fps = (int)source.getValue();
        BrightThresholdField.setText(String.valueOf(fps));
    }
    /**
     * Trims the text, hands it to the slider, then reads the slider back so the field shows the
     * value after clamping; for example, 650 becomes 500.
     */
    private void BrightAmountFieldchange()
    {
        String temp = BrightAmountField.getText().trim();
        BrightAmountSlider.setValue(Integer.parseInt(temp));
        BrightAmountField.setText(String.valueOf(BrightAmountSlider.getValue()));
    }
    /**
     * Same round trip for radius, where any typed value above 50 is pulled back to 50.
     */
    private void BrightRadiusFieldchange()
    {
        String temp = BrightRadiusField.getText().trim();
        BrightRadiusSlider.setValue(Integer.parseInt(temp));
        BrightRadiusField.setText(String.valueOf(BrightRadiusSlider.getValue()));
    }
    /**
     * Same round trip for threshold, where the slider and field limits agree at 0 to 255.
     */
    private void BrightThresholdFieldchange()
    {
        String temp = BrightThresholdField.getText().trim();
        BrightThresholdSlider.setValue(Integer.parseInt(temp));
        BrightThresholdField.setText(String.valueOf(BrightThresholdSlider.getValue()));
    }
    /**
     * The dialog stays open when updateData reports failure. The shown updateData returns false
     * only when a field text cannot be read as a number.
     */
    private void okBtn_actionPerformed(ActionEvent e)
    {
        if(!updateData(true))
            return;
        dispose();
    }

    /**
     * With isUpdated true, reads the three field texts into the template's CalibrationParameter
     * and reports whether they parsed; with false, copies the stored values into the fields and
     * sliders and returns true.
     */
    public boolean updateData(boolean isUpdated)
    {
        boolean bRet = false;
        CalibrationParameter calibrationtemp = templateParam.getCalibrationParameter();

        if (isUpdated)
        {
            try
            {
                // All three texts are parsed before any setter runs, so if one fails, for example
                // an empty radius field, none of the values is stored and false is returned.
                // Unlike the key handlers, this does not trim the text.
                int amount = Integer.parseInt(BrightAmountField.getText());
                int radius = Integer.parseInt(BrightRadiusField.getText());
                int threshold = Integer.parseInt(BrightThresholdField.getText());
                calibrationtemp.setRGBSharpAmount(amount);
                calibrationtemp.setRGBSharpRadius(radius);
                calibrationtemp.setRGBSharpThreshold(threshold);
                bRet = true;
            }
            catch (NumberFormatException ex)
            {
                bRet = false;
            }
        }
        else
        {
            // Fields are set before sliders; when a slider's value actually changes, its listener
            // rewrites the field with the clamped value, so a stored threshold of 300 shows as 255
            // once the slider moves there.
            BrightAmountField.setText(String.valueOf(calibrationtemp.getRGBSharpAmount()));
            BrightRadiusField.setText(String.valueOf(calibrationtemp.getRGBSharpRadius()));
            BrightThresholdField.setText(String.valueOf(calibrationtemp.getRGBSharpThreshold()));
            BrightAmountSlider.setValue(calibrationtemp.getRGBSharpAmount());
            BrightRadiusSlider.setValue(calibrationtemp.getRGBSharpRadius());
            BrightThresholdSlider.setValue(calibrationtemp.getRGBSharpThreshold());
            bRet = true;
        }
        return bRet;
    }
}
