/*
 * Builds a Yes/No radio editor for the collate flag held in the DeviceParam of the setup pane's
 * TemplateParam. The constructor creates the buttons, puts them in one ButtonGroup and loads
 * localized text and icons. getEditorPane then applies the copies-and-finishing lock each time the
 * pane is requested. Nothing is cached locally: every read and write goes through
 * deviceSetupPane.templateParam, so clicks, updateData and the lock rule all act on the same
 * DeviceParam. The other DTNodeInterface members return null or do nothing.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;

/**
 * Tree node for the collate setting. A radio click writes DeviceParam at once, and updateData
 * copies the value in either direction.
 */
public class DTAdvancedCollateNodeObj
  implements DTNodeInterface
{
  private Icon collateIcon;
  private JPanel editorPane;
  private Vector childArray;
  private JPanel renderPane;
  private JTree deviceTree;
  private Framework framework;
  private DeviceSetupPane deviceSetupPane;
  private JRadioButton yesBtn;
  private JRadioButton noBtn;
  private boolean isInit;

  /**
   * framework is copied before jbInit runs because setLocalization, called at the end of jbInit,
   * loads every label and icon through it.
   */
  public DTAdvancedCollateNodeObj(DeviceSetupPane deviceSetupPane)
  {
    this.deviceSetupPane = deviceSetupPane;
    this.framework = deviceSetupPane.framework;
    this.deviceTree = deviceSetupPane.deviceTree;
    this.isInit = false;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.isInit = true;
  }

  public void reset() {
  }

  public JPanel getEditorPane() {
    // templateParam is fetched from the pane on each call rather than kept in a field, so the lock
    // rule reads the template the pane currently holds.
    TemplateParam templateParam = this.deviceSetupPane.templateParam;

    int nCopies = templateParam.getDeviceParam().getCopies();
    int nDuplexMode = templateParam.getDeviceParam().getDuplexType();
    int nEnableMixedMedia = templateParam.getDeviceParam().getEnableMixedMedia();
    int nBooklet = templateParam.getDeviceParam().getBooklet();
    // More than one copy combined with duplex, mixed media or booklet forces Yes and locks No. For
    // example, 2 copies with duplex type 1. setSelected fires no action event, so the forced value
    // reaches DeviceParam only through updateData(true).
    if ((nCopies > 1) && ((nDuplexMode != 0) || (nEnableMixedMedia != 0) || (nBooklet != 0))) {
      this.yesBtn.setSelected(true);
      this.noBtn.setEnabled(false);
    }
    else {
      // Unlocks No but keeps the current selection.
      this.noBtn.setEnabled(true);
    }
    // The same panel instance is returned every time; only the button states change between calls.
    return this.editorPane;
  }

  /**
   * This node offers no render pane, key, value or child list; these return null and setValue
   * ignores its argument.
   */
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

  /**
   * The tree label is looked up under TPL.dt.collate on each call, while getNodeName stays fixed.
   */
  public String toString() {
    String temp = this.framework.getResString("TPL.dt.collate");
    return temp;
  }

  public Icon getIcon() {
    return this.collateIcon;
  }

  /**
   * A fixed, non-localized name, unlike toString.
   */
  public String getNodeName() {
    return "Collate";
  }

  /**
   * true copies the buttons into DeviceParam, and false loads DeviceParam into the buttons. It
   * always returns true.
   */
  public boolean updateData(boolean isUpdated) {
    TemplateParam templateParam = this.deviceSetupPane.templateParam;
    boolean isYes;
    if (isUpdated) {
      // Only yesBtn is read, so No selected and nothing selected both store false.
      isYes = this.yesBtn.isSelected();
      templateParam.getDeviceParam().setCollate(isYes);
    }
    else {
      isYes = templateParam.getDeviceParam().isCollate();
      // No is selected explicitly because calling setSelected(false) on the selected button of a
      // ButtonGroup leaves it selected; selecting No is what clears Yes.
      this.yesBtn.setSelected(isYes);
      this.noBtn.setSelected(!isYes);
    }
    return true;
  }

  /**
   * Reports true, unlike the duplex and fixed page nodes, which return false.
   */
  public boolean isEnablePrintSetting()
  {
    return true;
  }

  private void jbInit() throws Exception {
    this.yesBtn = new JRadioButton();
    // Placeholder text, replaced in setLocalization.
    this.yesBtn.setText("Yes");
    this.yesBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        DTAdvancedCollateNodeObj.this.yesBtn_actionPerformed(e);
      }
    });
    this.noBtn = new JRadioButton();
    this.noBtn.setText("No");
    this.noBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        DTAdvancedCollateNodeObj.this.noBtn_actionPerformed(e);
      }
    });
    // Grouping makes the buttons mutually exclusive, which lets updateData read yesBtn alone.
    ButtonGroup btnGroup = new ButtonGroup();
    btnGroup.add(this.yesBtn);
    btnGroup.add(this.noBtn);

    this.editorPane = new JPanel();
    this.editorPane.setLayout(new GridBagLayout());
    this.editorPane.add(this.yesBtn, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

    this.editorPane.add(this.noBtn, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

    // Same grey as the panes of the other advanced node editors.
    this.editorPane.setBackground(new Color(237, 237, 237));

    setLocalization();
  }

  private void setLocalization() {
    this.collateIcon = this.framework.getResIcon("advancedsmooth16");
    Icon normalIcon = this.framework.getResIcon("radiobtn");
    Icon pressedIcon = this.framework.getResIcon("radiobtn_p");
    Icon rolloverIcon = this.framework.getResIcon("radiobtn_r");
    Icon rolloverSelectedIcon = this.framework.getResIcon("radiobtn_rs");
    // The five icons are loaded once and shared by both buttons.
    Icon selectedIcon = this.framework.getResIcon("radiobtn_s");

    this.yesBtn.setText(this.framework.getResString("Word.yes"));
    this.yesBtn.setIcon(normalIcon);
    this.yesBtn.setPressedIcon(pressedIcon);
    this.yesBtn.setRolloverIcon(rolloverIcon);
    this.yesBtn.setRolloverSelectedIcon(rolloverSelectedIcon);
    this.yesBtn.setSelectedIcon(selectedIcon);

    this.noBtn.setText(this.framework.getResString("Word.no"));
    this.noBtn.setIcon(normalIcon);
    this.noBtn.setPressedIcon(pressedIcon);
    this.noBtn.setRolloverIcon(rolloverIcon);
    this.noBtn.setRolloverSelectedIcon(rolloverSelectedIcon);
    this.noBtn.setSelectedIcon(selectedIcon);

    // A locked No shows the normal unselected icon instead of a look-and-feel greyed image.
    this.noBtn.setDisabledIcon(normalIcon);
  }

  /**
   * Writes only when the button ends up selected.
   */
  void yesBtn_actionPerformed(ActionEvent e) {
    if (this.yesBtn.isSelected())
      this.deviceSetupPane.templateParam.getDeviceParam().setCollate(true);
  }

  /**
   * While getEditorPane has No disabled it fires no action, so this writes false only when the
   * lock rule does not apply.
   */
  void noBtn_actionPerformed(ActionEvent e)
  {
    if (this.noBtn.isSelected())
      this.deviceSetupPane.templateParam.getDeviceParam().setCollate(false);
  }
}
