/*
 * Edits the fixed page size flag in the DeviceParam of the setup pane's TemplateParam through a
 * pair of grouped Yes/No radio buttons. getEditorPane and updateData(false) load the flag into the
 * buttons. updateData(true) saves it and, when it is false, also switches off marks in the
 * template's MarkParam. Call order matters for those marks: they are turned off only when a save
 * runs, never by a click alone. All reads and writes go through deviceSetupPane.templateParam, the
 * same object the collate and duplex nodes edit.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.InfoMarkObject;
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
 * Tree node for the fixed page size flag. collateIcon holds the icon loaded as "fixedpage".
 */
public class DTAdvancedFixedPaperNodeObj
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
   * framework is set before jbInit because setLocalization, at the end of jbInit, loads text and
   * icons through it.
   */
  public DTAdvancedFixedPaperNodeObj(DeviceSetupPane deviceSetupPane)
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

  /**
   * Re-reads DeviceParam each time the pane is fetched, so No clicks and other edits show up.
   */
  public JPanel getEditorPane() {
    boolean isfixedpage = this.deviceSetupPane.templateParam.getDeviceParam().isFixedPageSize();
    if (isfixedpage) {
      this.yesBtn.setSelected(true);
      this.noBtn.setSelected(false);
    } else {
      // Selecting No is what clears Yes, because setSelected(false) on the chosen button of a
      // ButtonGroup does not deselect it; each branch relies on its true call.
      this.yesBtn.setSelected(false);
      this.noBtn.setSelected(true);
    }

    // The same panel instance is handed out on every call.
    return this.editorPane;
  }

  /**
   * No render pane, key, value or children; setValue ignores its argument.
   */
  public JPanel getRenderPane()
  {
    return null;
  }
  /**
   * Unlike the collate node, this one reports false.
   */
  public boolean isEnablePrintSetting() { return false; } 
  public String getKey() { return null; } 
  public String getValue() { return null; } 
  public void setValue(String newValue) { } 
  public Vector getChildArray() { return null; }

  /**
   * The tree label comes from TPL.dt.paperfixed, while getNodeName returns a fixed text.
   */
  public String toString() {
    String temp = this.framework.getResString("TPL.dt.paperfixed");
    return temp; } 
  public Icon getIcon() { return this.collateIcon; } 
  public String getNodeName() { return "Fixed Page"; }

  public boolean updateData(boolean isUpdated)
  {
    TemplateParam templateParam = this.deviceSetupPane.templateParam;

    // Fetched up front but used only when No is saved.
    InfoMarkObject infoMarkObject = templateParam.getMarkParam().getInfoMarkObject();
    boolean isYes;
    if (isUpdated) {
      // Only yesBtn is read, so No or no selection both save false and trigger the mark reset
      // below.
      isYes = this.yesBtn.isSelected();
      templateParam.getDeviceParam().setFixedPageSize(isYes);
      // Turning fixed size off also turns off the standard mark and the info mark. This happens
      // only here, not in the No click handler.
      if (!isYes) {
        // Example: a template saved with fixed true and then saved with No ends with
        // isEnableStandardMark false and the info mark disabled. Saving Yes afterwards leaves both
        // off, since the Yes branch never restores them.
        templateParam.getMarkParam().isEnableStandardMark = false;
        infoMarkObject.setEnabled(false);
      }
    }
    else {
      isYes = templateParam.getDeviceParam().isFixedPageSize();

      // Both buttons are set so the shown choice matches the stored flag in either case.
      this.yesBtn.setSelected(isYes);
      this.noBtn.setSelected(!isYes);
    }

    return true;
  }

  private void jbInit() throws Exception {
    this.yesBtn = new JRadioButton();
    this.yesBtn.setText("Yes");
    this.yesBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        DTAdvancedFixedPaperNodeObj.this.yesBtn_actionPerformed(e);
      }
    });
    this.noBtn = new JRadioButton();
    this.noBtn.setText("No");
    this.noBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        DTAdvancedFixedPaperNodeObj.this.noBtn_actionPerformed(e);
      }
    });
    // Grouping makes the buttons mutually exclusive, so yesBtn alone carries the value.
    ButtonGroup btnGroup = new ButtonGroup();
    btnGroup.add(this.yesBtn);
    btnGroup.add(this.noBtn);

    this.editorPane = new JPanel();
    this.editorPane.setLayout(new GridBagLayout());
    this.editorPane.add(this.yesBtn, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

    this.editorPane.add(this.noBtn, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

    this.editorPane.setBackground(new Color(237, 237, 237));

    // Runs last because it replaces the placeholder texts and sets icons on the buttons created
    // above.
    setLocalization();
  }

  private void setLocalization() {
    this.collateIcon = this.framework.getResIcon("fixedpage");

    // These icons are shared by both buttons. No disabled icon is set, as neither button is
    // disabled in this class.
    Icon normalIcon = this.framework.getResIcon("radiobtn");
    Icon pressedIcon = this.framework.getResIcon("radiobtn_p");
    Icon rolloverIcon = this.framework.getResIcon("radiobtn_r");
    Icon rolloverSelectedIcon = this.framework.getResIcon("radiobtn_rs");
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
  }

  void yesBtn_actionPerformed(ActionEvent e)
  {
    if (this.yesBtn.isSelected());
  }

  /**
   * A No click writes at once: fixed size off and output mode 0. The Yes handler stores nothing,
   * so Yes reaches DeviceParam only through updateData(true).
   */
  void noBtn_actionPerformed(ActionEvent e) {
    if (this.noBtn.isSelected()) {
      this.deviceSetupPane.templateParam.getDeviceParam().setFixedPageSize(false);
      TemplateParam templateParam = this.deviceSetupPane.templateParam;
      // Output mode 0 also removes the case the duplex node rejects, where output mode 1 blocks
      // any duplex other than none.
      templateParam.getDeviceParam().setOutputMode(0);
    }
  }
}
