/*
 * Provides the device-tree node that edits horizontal and vertical scale percentages and a
 * fit-to-page flag in the current template's device parameters. Two spinners limited to 10 to 1000
 * are linked, so after construction a change to either is copied to the other. getEditorPane and
 * updateData(false) decide which controls are enabled from the booklet code, the fixed-page-size
 * flag and the stored fit flag. updateData(true) turns the percentages into float scale factors
 * and saves them. The fit check box writes its flag and an output mode as soon as it is clicked,
 * and setScaleEnable puts both spinners back to 100 whenever it disables them.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DTGraphicScaleNodeObj implements DTNodeInterface {
  private Icon scaleIcon;
  private JPanel editorPane; // 默认编辑器
  private Vector childArray; // 子节点
  private JPanel renderPane; // 默认渲染器
  private JTree deviceTree;

  private Framework framework;
  private DeviceSetupPane deviceSetupPane;
  private JLabel scaleXLabel;
  private JSpinner scaleXSpinner;
  private SpinnerNumberModel scaleXModel;
  private JLabel scaleYLabel;
  private JSpinner scaleYSpinner;
  private SpinnerNumberModel scaleYModel;
  private JCheckBox fitSizeCheckBox;
  /**
   * While false, the spinner listeners do nothing, so building the spinners in jbInit does not
   * copy values between them.
   */
  private boolean isInit;

  public DTGraphicScaleNodeObj(DeviceSetupPane deviceSetupPane) {
    this.deviceSetupPane = deviceSetupPane;
    this.framework = deviceSetupPane.framework;
    this.deviceTree = deviceSetupPane.deviceTree;
    isInit = false;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    isInit = true;
  }

  public void reset() {
  }

  ////////////////////////////////////////////////////////////////////////////

  public JPanel getEditorPane() {
    // isBooklet is true when the booklet code is 0, so the first branch below handles every
    // non-zero code.
    boolean isBooklet = deviceSetupPane.templateParam.getDeviceParam().
                        getBooklet() == 0 ? true : false;
    boolean isfixedpage = deviceSetupPane.templateParam.getDeviceParam().
                          isFixedPageSize();
    // For a non-zero code the box is cleared and disabled with the spinners free. A stored fit
    // flag instead shows a checked, disabled box and spinners reset to 100 and locked.
    if (!isBooklet) {
      fitSizeCheckBox.setEnabled(false);
      fitSizeCheckBox.setSelected(false);
      scaleXSpinner.setEnabled(true);
      scaleYSpinner.setEnabled(true);

      if (deviceSetupPane.templateParam.getDeviceParam().isFitPageSize()) {
        setScaleEnable(false);
        fitSizeCheckBox.setEnabled(false);
        fitSizeCheckBox.setSelected(true);
        scaleXSpinner.setEnabled(false);
        scaleYSpinner.setEnabled(false);
      }
    }
    else {
      // For code 0 the box is enabled and mirrors the stored flag, and the spinners take the
      // opposite state; their values are not reset here.
      if (deviceSetupPane.templateParam.getDeviceParam().isFitPageSize()) {
        fitSizeCheckBox.setEnabled(true);
        fitSizeCheckBox.setSelected(true);
        scaleXSpinner.setEnabled(false);
        scaleYSpinner.setEnabled(false);
      }
      else {
        fitSizeCheckBox.setEnabled(true);
        fitSizeCheckBox.setSelected(false);
        scaleXSpinner.setEnabled(true);
        scaleYSpinner.setEnabled(true);
      }
    }
    // Without a fixed page size this overrides both branches: the box is cleared and disabled, and
    // both spinners are set to 100 and locked.
    if (!isfixedpage) {
      fitSizeCheckBox.setEnabled(false);
      fitSizeCheckBox.setSelected(false);
      setScaleEnable(false);
    }
    return editorPane;
  }

  public JPanel getRenderPane() {
    return null;
  }

  public String getKey() {
    return null;
  }

  public String getValue() {
    return null;
  }

  public void setValue(String newValue) {
  }

  public Vector getChildArray() {
    return null;
  }

  public String toString() {
    String temp = framework.getResString("TPL.dt.scale");
    return temp;
  }

  public Icon getIcon() {
    return scaleIcon;
  }

  public String getNodeName() {
    return "Scale";
  }

  public boolean updateData(boolean isUpdated) {

    TemplateParam templateParam = deviceSetupPane.templateParam;
    // Here isBooklet means booklet code 1 or 3, unlike the code-0 test in getEditorPane.
    boolean isBooklet = 1 == deviceSetupPane.templateParam.getDeviceParam().
                        getBooklet() || 3 == deviceSetupPane.templateParam.
                        getDeviceParam().getBooklet() ? true : false;
    boolean isfixedpagesize = templateParam.getDeviceParam().isFixedPageSize();

    if (isUpdated) { /* Save Node Data */
      // Saving without a fixed page size turns fit off and stores factors of 1.0, returning before
      // the spinners are read.
      if (!isfixedpagesize) {
        templateParam.getDeviceParam().setFitPage(false);
        fitSizeCheckBox.setSelected(false);
        templateParam.getDeviceParam().setScaleX((float) 1.0);
        templateParam.getDeviceParam().setScaleY((float) 1.0);
        return true;
      }
      // A disabled box counts as unchecked when saving.
      if (!fitSizeCheckBox.isEnabled()) {
        fitSizeCheckBox.setSelected(false);
      }
      // The assignment repeats the code 1 or 3 test, and a match forces fit on even when the box
      // was disabled.
      if (isBooklet = 1 ==
          deviceSetupPane.templateParam.getDeviceParam().getBooklet() ||
          3 == deviceSetupPane.templateParam.getDeviceParam().getBooklet()) {
        fitSizeCheckBox.setSelected(true);
      }
      boolean isFitSize = fitSizeCheckBox.isSelected();
      templateParam.getDeviceParam().setFitPage(isFitSize);
      if (isFitSize) {
        templateParam.getDeviceParam().setScaleX((float) 1.0);
        templateParam.getDeviceParam().setScaleY((float) 1.0);
      }
      else {
        int nScaleX = ( (Integer) scaleXSpinner.getValue()).intValue();
        int nScaleY = ( (Integer) scaleYSpinner.getValue()).intValue();
        // Spinner values are whole percentages, so 150 saves as 1.5f and 10 as 0.1f.
        float fScaleX = (float) nScaleX / 100;
        float fScaleY = (float) nScaleY / 100;
        templateParam.getDeviceParam().setScaleX(fScaleX);
        templateParam.getDeviceParam().setScaleY(fScaleY);
      }
    }
    else { /* Update Node's Data */
      // For booklet code 1 or 3, or no fixed page size, the box is disabled and the method returns
      // before stored values reach the controls.
      if (isBooklet || !isfixedpagesize) {
        fitSizeCheckBox.setEnabled(false);
        return true;
      }
      else {
        fitSizeCheckBox.setEnabled(true);

      }
      boolean isFitSize = templateParam.getDeviceParam().isFitPageSize();
      fitSizeCheckBox.setSelected(isFitSize);
      if (isBooklet) {
        fitSizeCheckBox.setSelected(true);
      }
      if (!isFitSize) {
        // The cast truncates: a stored 1.257 gives 125.7 and shows as 125.
        int nScaleX = (int) (100 * templateParam.getDeviceParam().getScaleX());
        int nScaleY = (int) (100 * templateParam.getDeviceParam().getScaleY());
        // Through the link, setting X copies it to Y and setting Y then copies back to X, so both
        // end at nScaleY. For example, stored 1.2 and 1.5 both show 150.
        scaleXSpinner.setValue(new Integer(nScaleX));
        scaleYSpinner.setValue(new Integer(nScaleY));
        // SpinnerNumberModel.setValue does not enforce its bounds, so values outside 10 to 1000
        // fall back to 100 here. A stored 0.05 gives 5 and becomes 100, and the link copies it to
        // the other spinner.
        if (nScaleX > 1000 || nScaleX < 10) {
          scaleXSpinner.setValue(new Integer(100));
        }
        if (nScaleY > 1000 || nScaleY < 10) {
          scaleYSpinner.setValue(new Integer(100));
        }
        setScaleEnable(true);
      }
      else {
        setScaleEnable(false);
      }

      // At this point the booklet code is not 1 or 3 and the page size is fixed. A code other than
      // 0 disables the box, checking it only when fit is stored. Code 0 enables the box and both
      // spinners, even when fit is stored.
      boolean isBooklet1 = deviceSetupPane.templateParam.getDeviceParam().
                           getBooklet() == 0 ? true : false;
      boolean isfixedpage = deviceSetupPane.templateParam.getDeviceParam().
                            isFixedPageSize();
      if (!isBooklet1) {
        fitSizeCheckBox.setEnabled(false);
        fitSizeCheckBox.setSelected(false);
        scaleXSpinner.setEnabled(true);
        scaleYSpinner.setEnabled(true);

        if (deviceSetupPane.templateParam.getDeviceParam().isFitPageSize()) {
          fitSizeCheckBox.setEnabled(false);
          fitSizeCheckBox.setSelected(true);
          scaleXSpinner.setEnabled(false);
          scaleYSpinner.setEnabled(false);
        }
      }
      else {

        fitSizeCheckBox.setEnabled(true);
        scaleXSpinner.setEnabled(true);
        scaleYSpinner.setEnabled(true);
      }
      if (!isfixedpage) {
        fitSizeCheckBox.setEnabled(false);
        fitSizeCheckBox.setSelected(false);
        setScaleEnable(false);
      }
    }
    return true;
  }

  public boolean isEnablePrintSetting() {
    return false;
  }

  /**
   * Has no effect; enabling is handled by setScaleEnable.
   */
  public void setScaleNodeEnable(boolean isEnable) {

  }

  ////////////////////////////////////////////////////////////////////////////

  private void jbInit() throws Exception {

    scaleXLabel = new JLabel();
    scaleXLabel.setText("X");
    // The model holds Integer values, which updateData casts back to Integer. The step is one
    // percent within 10 to 1000.
    scaleXModel = new SpinnerNumberModel();
    scaleXModel.setMaximum(new Integer(1000));
    scaleXModel.setMinimum(new Integer(10));
    scaleXModel.setStepSize(new Integer(1));
    scaleXSpinner = new JSpinner(scaleXModel);
    
    // Each spinner copies its value to the other. SpinnerNumberModel fires only when the value
    // changes, so the echo stops after one round trip.
    scaleXSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        scaleXSpinner_StateChanged(e);
      }
    });
    scaleXSpinner.setPreferredSize(new Dimension(70, 25));

    scaleYLabel = new JLabel();
    scaleYLabel.setText("Y");
    scaleYModel = new SpinnerNumberModel();
    scaleYSpinner = new JSpinner(scaleYModel);
    scaleYSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        scaleYSpinner_StateChanged(e);
      }
    });

    scaleYModel.setMaximum(new Integer(1000));
    scaleYModel.setMinimum(new Integer(10));
    scaleYModel.setStepSize(new Integer(1));
    scaleYSpinner.setPreferredSize(new Dimension(70, 25));

    fitSizeCheckBox = new JCheckBox();
    fitSizeCheckBox.setText("Fit Page Size");
    // An ActionEvent comes from clicks, not from setSelected, so the programmatic updates in
    // getEditorPane and updateData do not write parameters through this listener.
    fitSizeCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fitSize_actionPerformed(e);
      }
    });
    JPanel scalePane = new JPanel();
    scalePane.setLayout(new GridBagLayout());
    scalePane.add(scaleXLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(6, 6, 6, 10),
                                                      0, 0));
    scalePane.add(scaleXSpinner, new GridBagConstraints(1, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(6, 6, 6, 0), 0, 0));
    scalePane.add(scaleYLabel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(6, 32, 6, 10),
                                                      0, 0));
    scalePane.add(scaleYSpinner, new GridBagConstraints(3, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(6, 6, 6, 0), 0, 0));
    scalePane.add(fitSizeCheckBox, new GridBagConstraints(0, 1, 4, 1, 1, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(6, 6, 0, 0), 0, 0));
    scalePane.setBackground(new Color(237, 237, 237));

    editorPane = new JPanel();
    editorPane.setLayout(new GridBagLayout());
    editorPane.add(scalePane, new GridBagConstraints(0, 0, 1, 1, 1, 0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(6, 6, 0, 0), 0,
                                                     0));
    editorPane.setBackground(new Color(237, 237, 237));
    setLocalization();
  }

  private void setLocalization() {
    scaleIcon = framework.getResIcon("graphicscale16");
    // The tooltips show the same 10 to 1000 range the spinner models use.
    scaleXLabel.setToolTipText("10 -- 1000");
    scaleXLabel.setText(framework.getResString("Word.horiz"));
    scaleYLabel.setToolTipText("10 -- 1000");
    scaleYLabel.setText(framework.getResString("Word.vetical"));
    fitSizeCheckBox.setText(framework.getResString("TPL.dt.scale.fitsize"));
  }

  ////////////////////////////////////////////////////////////////////////////

  void scaleXSpinner_StateChanged(ChangeEvent e) {
    if (isInit) {
      scaleYSpinner.setValue(scaleXSpinner.getValue());
    }
  }

  void scaleYSpinner_StateChanged(ChangeEvent e) {
    if (isInit) {
      scaleXSpinner.setValue(scaleYSpinner.getValue());
    }
  }

  void fitSize_actionPerformed(ActionEvent e) {
    // A click writes the fit flag to the parameters at once rather than waiting for
    // updateData(true).
    boolean isFitSize = fitSizeCheckBox.isSelected();
    setScaleEnable(!isFitSize);
    TemplateParam templateParam = deviceSetupPane.templateParam;
    templateParam.getDeviceParam().setFitPage(isFitSize);
    // Turning fit on also sets the output mode to 0; turning it off leaves the output mode
    // unchanged.
    if (isFitSize) {
      templateParam.getDeviceParam().setOutputMode(0);
    }
  }

  /**
   * Disabling resets both spinners to 100, which saves as a factor of 1.0. Those setValue calls
   * also pass through the linking listeners with equal values.
   */
  private void setScaleEnable(boolean isEnable) {
    if (!isEnable) {
      scaleXSpinner.setValue(new Integer(100));
      scaleYSpinner.setValue(new Integer(100));
    }
    scaleXSpinner.setEnabled(isEnable);
    scaleYSpinner.setEnabled(isEnable);
  }

}
