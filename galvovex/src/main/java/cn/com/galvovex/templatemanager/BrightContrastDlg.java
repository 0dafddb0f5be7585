/*
 * Builds a panel for editing two integer settings, brightness and contrast, each from -100 to 100,
 * and hosts it in a dialog. Each setting has a slider paired with a numeric text field. Moving a
 * slider rewrites its field, and key releases in a field parse its text back into the slider,
 * whose range clamps the value. updateData(false) loads both pairs from the template's
 * CalibrationParameter, and updateData(true) writes the slider values back to it. showDialog
 * builds the dialog on first use; OK stores the values and leaves 0 in the return flag, while
 * Cancel or closing the window leaves 1.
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

public class BrightContrastDlg extends JPanel {
  /**
   * Dialog hosting this panel; null until the first showDialog call builds it, then reused so
   * later calls only show it again.
   */
  JDialog parent;
  private String title;
  private Icon okIcon;
  private Icon cancelIcon;
  private Framework framework;
  /**
   * Supplies the CalibrationParameter that updateData reads and writes, so it must be non-null
   * before updateData runs.
   */
  private TemplateParam templateParam;

  private JPanel rootPanel;
  private JLabel BrightnessLbl;
  private JLabel ContrastLbl;
  private JSlider BrightnessSlider;
  private JSlider ContrastSlider;

  private NumberTextField BrightnessField;
  private NumberTextField ContrastField;
  private JButton okBtn;
  private JButton cancelBtn;
  private RgbOptimizeDlg rgboptimizedlg;
  
  /**
   * Value returned by showDialog: 0 after OK has stored the values, 1 after Cancel or closing the
   * window.
   */
  int nRetrunrgbFlag;

  public BrightContrastDlg(RgbOptimizeDlg rgboptimizedlg, Framework framework, String strTitle, TemplateParam templateParam) {
    this.framework = framework;
    this.title = strTitle;
    this.templateParam = templateParam;
    this.rgboptimizedlg = rgboptimizedlg;

    // An exception while building the controls is only printed, so construction still finishes
    // with a partly built panel.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    rootPanel = new JPanel(new GridBagLayout());

    BrightnessLbl = new JLabel("Brightness");
    ContrastLbl = new JLabel("Contrast");

    // The range -100..100 starting at 0 matches the limits set on the text field below; labels
    // every 40 give marks at -100, -60, -20, 20, 60 and 100.
    BrightnessSlider = new JSlider(JSlider.HORIZONTAL, -100, 100, 0);
    BrightnessSlider.setPreferredSize(new Dimension(180, 50));
    BrightnessSlider.setMinimumSize(new Dimension(180, 50));
    BrightnessSlider.setLabelTable(BrightnessSlider.createStandardLabels(40));
    // Every change, whether from dragging or from setValue, rewrites the field text; this is how
    // each field follows its slider.
    BrightnessSlider.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
    	  BrightnessSlider_actionPerformed(e);
      }
    });

    ContrastSlider = new JSlider(JSlider.HORIZONTAL, -100, 100, 0);
    ContrastSlider.setPreferredSize(new Dimension(180, 50));
    ContrastSlider.setMinimumSize(new Dimension(180, 50));
    ContrastSlider.setLabelTable(BrightnessSlider.createStandardLabels(40));
    ContrastSlider.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        ContrastSlider_actionPerformed(e);
      }
    });

    BrightnessField = new NumberTextField(0);
    BrightnessField.setDecimalSupport(false);
    BrightnessField.setSignedSupport(true);
    BrightnessField.setLimitedSupport(true);
    BrightnessField.setLimitedValues(-100f, 100f);
    BrightnessField.setPreferredSize(new Dimension(60, 25));
    BrightnessField.setMinimumSize(new Dimension(60, 25));
    BrightnessField.setBorder(BorderFactory.createLineBorder(Color.black));
    BrightnessField.setHorizontalAlignment(JTextField.CENTER);
    BrightnessField.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent keyevent) {
        
      }

      // Sync the slider after a digit key (main row or numpad), Backspace, Delete or paste is released
      public void keyReleased(KeyEvent keyevent) {
    	  // keyReleased is used because by then the field's text already includes the key's
    	  // effect; keys outside this list, such as the minus sign, leave the slider alone until a
    	  // digit follows.
    	  if ((keyevent.getKeyCode() >= KeyEvent.VK_0 && keyevent.getKeyCode() <= KeyEvent.VK_9) ||
    		      (keyevent.getKeyCode() >= KeyEvent.VK_NUMPAD0
    		          && keyevent.getKeyCode() <= KeyEvent.VK_NUMPAD9) ||
    		      keyevent.getKeyCode() == KeyEvent.VK_BACK_SPACE ||
    		      keyevent.getKeyCode() == KeyEvent.VK_DELETE ||
    		      keyevent.getKeyCode() == KeyEvent.VK_V) {
    		    	BrightnessFieldchange();
    		    }
      }

      public void keyTyped(KeyEvent keyevent) {
        
      }
    });

    ContrastField = new NumberTextField(0);
    ContrastField.setDecimalSupport(false);
    ContrastField.setSignedSupport(true);
    ContrastField.setLimitedSupport(true);
    ContrastField.setLimitedValues(-100f, 100f);
    ContrastField.setPreferredSize(new Dimension(60, 25));
    ContrastField.setMinimumSize(new Dimension(60, 25));
    ContrastField.setBorder(BorderFactory.createLineBorder(Color.black));
    ContrastField.setHorizontalAlignment(JTextField.CENTER);
    ContrastField.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent keyevent) {
        
      }

      // As with brightness, digit keys, Backspace, Delete and paste sync the slider. Text that is
      // not a number (empty or a lone '-') leaves the slider where it is.
      public void keyReleased(KeyEvent keyevent) {
    	  if ((keyevent.getKeyCode() >= KeyEvent.VK_0 && keyevent.getKeyCode() <= KeyEvent.VK_9) ||
    		      (keyevent.getKeyCode() >= KeyEvent.VK_NUMPAD0
    		          && keyevent.getKeyCode() <= KeyEvent.VK_NUMPAD9) ||
    		      keyevent.getKeyCode() == KeyEvent.VK_BACK_SPACE ||
    		      keyevent.getKeyCode() == KeyEvent.VK_DELETE ||
    		      keyevent.getKeyCode() == KeyEvent.VK_V) {
    		    	ContrastFieldchange();
    		    }
      }

      public void keyTyped(KeyEvent keyevent) {
        
      }
    });

    okBtn = new JButton("OK");
    okBtn.putClientProperty( "IsRectButton", Boolean.TRUE );
    okBtn.setPreferredSize(new Dimension(110, 35));
    okBtn.setMinimumSize(new Dimension(110, 35));
    okBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okBtn_actionPerformed(e);
      }
    });

    cancelBtn = new JButton("Cancel");
    cancelBtn.putClientProperty( "IsRectButton", Boolean.TRUE );
    cancelBtn.setPreferredSize(new Dimension(110, 25));
    cancelBtn.setMinimumSize(new Dimension(110, 35));
    cancelBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelBtn_actionPerformed(e);
      }
    });

    // Row 0 holds brightness and row 1 contrast, each as label, slider and field in columns 0 to
    // 2; row 3 holds the buttons under the slider and field columns.
    rootPanel.add(BrightnessLbl, new GridBagConstraints(0, 0, 1, 1, 0, 0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    rootPanel.add(BrightnessSlider, new GridBagConstraints(1, 0, 1, 1, 0, 0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

    rootPanel.add(BrightnessField, new GridBagConstraints(2, 0, 1, 1, 0, 0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    
    rootPanel.add(ContrastLbl, new GridBagConstraints(0, 1, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 4, 4, 4), 0, 0));
    rootPanel.add(ContrastSlider, new GridBagConstraints(1, 1, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 4, 4, 4), 0, 0));

    rootPanel.add(ContrastField, new GridBagConstraints(2, 1, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    rootPanel.add(okBtn, new GridBagConstraints(1, 3, 1, 1, 0, 0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 4, 4), 0, 0));
    rootPanel.add(cancelBtn, new GridBagConstraints(2, 3, 1, 1, 0, 0
        , GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(10, -60, 4, 4), 0, 0));

    setPreferredSize(new Dimension(400, 280));
    setLayout(new BorderLayout());
    add(rootPanel, BorderLayout.CENTER);
    // Runs last because it sets texts and icons on the labels and buttons created above.
    setLocalization();
  }

  /**
   * Replaces the fixed English texts with resource strings and adds icons, all looked up through
   * the framework.
   */
  private void setLocalization() {
    okIcon = framework.getResIcon( "ok16" );
    cancelIcon = framework.getResIcon( "cancel16" );

    okBtn.setIcon( okIcon );
    cancelBtn.setIcon( cancelIcon );

    okBtn.setText( framework.getResString( "Word.ok" ) );
    cancelBtn.setText( framework.getResString( "Word.cancel" ) );
    BrightnessLbl.setText( framework.getResString( "TPL.rgb.brightness" ));
    ContrastLbl.setText( framework.getResString( "TPL.rgb.contrast" ));
  }

  /**
   * Only swaps the reference; the controls keep showing the old values until updateData(false) is
   * called.
   */
  public void setTemplateParam(TemplateParam templateParam) {
    this.templateParam = templateParam;
  }

  public int showDialog(Component comp) {
	// Reset on each call so an OK from an earlier showing does not carry over.
	nRetrunrgbFlag = 1;
    // The content pane, size, position and close listener are set only here, on the first call.
    if (parent == null) {
      if (framework.isMacOSX_Aqua()) {
        JOptionPane optionPane = new JOptionPane();
        parent = optionPane.createDialog(comp, title);
      }
      else {
        parent = DialogPane.createDialog(comp, title, true);
      }
      parent.setContentPane(this);
      parent.pack();
      Dimension dSizeParent = framework.getSize();
      Dimension dSize = parent.getSize();
      Point point = new Point();
      // Centers the dialog on the framework window; Math.abs turns a negative offset positive,
      // e.g. frame width 300 and dialog width 410 give |(300-410)/2| = 55, so the dialog sits 55
      // pixels right of the frame's left edge.
      point.x = framework.getX() + Math.abs( (dSizeParent.width - dSize.width) / 2);
      point.y = framework.getY() + Math.abs( (dSizeParent.height - dSize.height) / 2);
      parent.setLocation(point);
      parent.setResizable(false);
      parent.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            parent.dispose();
            nRetrunrgbFlag = 1;
          }
        });
    }
    // Set on every showing so Enter triggers OK, which stores the values.
    parent.getRootPane().setDefaultButton(okBtn);
    parent.show();
    // For a modal dialog, such as the one JOptionPane.createDialog returns, show returns only
    // after the dialog is disposed, so the flag then reflects how it was closed.
    return nRetrunrgbFlag;
  }

  private void cancelBtn_actionPerformed(ActionEvent e) {
	nRetrunrgbFlag = 1;
    dispose();
  }

  private void okBtn_actionPerformed(ActionEvent e) {
    // updateData returns true in both branches, so OK goes on to store the values and close.
    if (!updateData( true )){
      return;
    }
    nRetrunrgbFlag = 0;
    dispose();
  }
  
  /**
   * Pushes the field's integer into the slider; setValue clamps it to -100..100 and fires the
   * slider listener, which rewrites the field when the value changed.
   */
  private void BrightnessFieldchange() {
	  String temp = BrightnessField.getText().trim();
	  int value;
	  try {
		  value = Integer.parseInt(temp);
	  } catch (NumberFormatException ex) {
		  // Returns before touching the slider, so the user's partial text stays in the field
		  // while they keep typing.
		  return;
	  }
	  BrightnessSlider.setValue(value);
	  // Needed when setValue fires no change event: typing 200 while the slider is already at 100
	  // changes nothing in the slider, and only this line turns 200 back into 100.
	  BrightnessField.setText(String.valueOf(BrightnessSlider.getValue()));
  }
  
  /**
   * Same parse, clamp and rewrite as BrightnessFieldchange, for the contrast pair.
   */
  private void ContrastFieldchange() {
	  String temp = ContrastField.getText().trim();
	  int value;
	  try {
		  value = Integer.parseInt(temp);
	  } catch (NumberFormatException ex) {
		  return;
	  }
	  ContrastSlider.setValue(value);
	  ContrastField.setText(String.valueOf(ContrastSlider.getValue()));
  }
  
  /**
   * Does nothing before showDialog has built the dialog; a disposed dialog is shown again by the
   * next showDialog call.
   */
  public void dispose() {
    if (parent != null) {
      parent.dispose();
    }
  }
  
  /**
   * Only BrightnessSlider registers this listener, so the source is that slider; the value is an
   * int already.
   */
  private void BrightnessSlider_actionPerformed(ChangeEvent e) {
	  JSlider source = (JSlider)e.getSource();
	  int fps = (int)source.getValue();
	  BrightnessField.setText(String.valueOf(fps));
  }
  
  private void ContrastSlider_actionPerformed(ChangeEvent e) {
	  JSlider source = (JSlider)e.getSource();
	  int fps = (int)source.getValue();
	  ContrastField.setText(String.valueOf(fps));
  }

  /**
   * With isUpdated true, copies the sliders into the template's CalibrationParameter; with false,
   * loads both pairs from it. Returns true in both cases.
   */
  public boolean updateData( boolean isUpdated ) {
	  boolean bRet = false;
	  int tt;
		  CalibrationParameter calibrationtemp = templateParam.getCalibrationParameter();
		  if(isUpdated) {
			  // Pushes any field text not yet synced into the sliders, so the stored values come
			  // from what the fields show.
			  BrightnessFieldchange();
			  ContrastFieldchange();
			  tt = BrightnessSlider.getValue();
			  calibrationtemp.setRGBBrightness(tt);
              
              tt = ContrastSlider.getValue();
              calibrationtemp.setRGBContrast(tt);
		  }
		  else {
			  // Fields are set directly as well as through the sliders, so their text is right
			  // even when a slider already holds the stored value and fires no change event.
			  tt = calibrationtemp.getRGBBrightness();
			  BrightnessField.setText(String.valueOf(tt));
              
              tt = calibrationtemp.getRGBContrast();
              ContrastField.setText(String.valueOf(tt));
		  
			  tt = calibrationtemp.getRGBBrightness();
			  // setValue clamps stored values outside -100..100, and when the value changes the
			  // slider listener rewrites the field to match.
			  BrightnessSlider.setValue(tt);
		  
			  tt = calibrationtemp.getRGBContrast();
			  ContrastSlider.setValue(tt);
		  }
		  bRet = true;
      return bRet;
  }
}
