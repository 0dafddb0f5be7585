/*
 * Provides the device-tree node that edits the rotation setting in the current template's device
 * parameters through one combo box. The constructor builds the panel and six entries, and each
 * entry's list index is stored directly as the rotate type. getEditorPane and updateData read the
 * fixed-page-size and special-booklet flags to lock the choice to index 4. updateData(true) saves
 * the selection and updateData(false) loads it. Picking an entry also writes the rotate type at
 * once through the item listener, which turns back the two auto entries while a staple mode is
 * set.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.ListRender;
import cn.com.galvovex.utilities.ListRenderObject;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;

public class DTGraphicRotateNodeObj implements DTNodeInterface {
  private Icon rotateIcon;
  private JPanel editorPane; // 默认编辑器
  private Vector childArray; // 子节点
  private JPanel renderPane; // 默认渲染器
  private JTree deviceTree;

  private Framework framework;
  private DeviceSetupPane deviceSetupPane;
  private JLabel rotateLb;
  private JComboBox rotateList;
  /**
   * False while jbInit runs. Adding the first entry makes the combo box select it and fire an
   * ItemEvent, and the listener must ignore that event so the stored rotate type is not
   * overwritten during construction.
   */
  private boolean isInit;

  public DTGraphicRotateNodeObj(DeviceSetupPane deviceSetupPane) {
    this.deviceSetupPane = deviceSetupPane;
    this.framework = deviceSetupPane.framework;
    deviceTree = deviceSetupPane.deviceTree;
    isInit = false;
    // A failure while building the controls is only printed, and the node still ends with isInit
    // set to true.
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
    TemplateParam templateParam = deviceSetupPane.templateParam;
    boolean isfixedpage = templateParam.getDeviceParam().isFixedPageSize();
    boolean issepcialbook = templateParam.getDeviceParam().isSpecialBooklet();
    // The choice stays editable only with a fixed page size outside special-booklet mode; every
    // other case pins it to index 4 and locks it.
    if (isfixedpage && !issepcialbook) {
      rotateList.setEnabled(true);
    }
    else {
      // Index 4 is the auto-90 entry in the order setLocalization adds them. Because isInit is
      // true, this selection runs rotateList_itemStateChanged, which stores 4 unless the type
      // already is 4 or a staple mode sends it back to 0.
      rotateList.setSelectedIndex(4); //默认为90度自动
      rotateList.setEnabled(false);
    }
    return editorPane;
  }

  public JPanel getRenderPane() {
    return null;
  }

  /**
   * The node has no key, value or children of its own: these getters return null and setValue
   * ignores its argument.
   */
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
    String temp = framework.getResString("TPL.dt.rotate");
    return temp;
  }

  public Icon getIcon() {
    return rotateIcon;
  }

  public String getNodeName() {
    return "Rotate";
  }

  public boolean updateData(boolean isUpdated) {

    TemplateParam templateParam = deviceSetupPane.templateParam;

    if (isUpdated) { /* Save Node Data */
      boolean isfixedpage = templateParam.getDeviceParam().isFixedPageSize();
      // Without a fixed page size the saved type is always forced to the auto-90 entry, whatever
      // was shown.
      if (!isfixedpage) {
        rotateList.setSelectedIndex(4); //默认为90度自动
      }

      //设置旋转选项
      int nRotateType = rotateList.getSelectedIndex();
      // The list index is saved unchanged, so the saved value lies in 0 to 5.
      templateParam.getDeviceParam().setRotateType(nRotateType);

    }
    else { /* Update Node's Data */
      int nRotateType = templateParam.getDeviceParam().getRotateType();
      // The stored type is used as a list index, so it must lie in 0 to 5;
      // JComboBox.setSelectedIndex throws IllegalArgumentException otherwise. The listener finds
      // the type equal to the index and returns at once.
      rotateList.setSelectedIndex(nRotateType);
      // Only disables here; whether the box is enabled again is decided by getEditorPane.
      if (deviceSetupPane.templateParam.getDeviceParam().isSpecialBooklet()) {
        rotateList.setEnabled(false);
      }
    }
    return true;
  }

  public boolean isEnablePrintSetting() {
    return false;
  }

  ////////////////////////////////////////////////////////////////////////////

  private void jbInit() throws Exception {
    rotateLb = new JLabel();
    rotateLb.setText("Rotate Type");

    rotateList = new JComboBox();
    rotateList.setBackground(Color.white);
    // The fixed 140x25 size is applied only outside the Aqua look.
    if (!framework.isMacOSX_Aqua()) {
      rotateList.setPreferredSize(new Dimension(140, 25));
    }
    rotateList.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        rotateList_itemStateChanged(e);
      }
    });

    editorPane = new JPanel();
    editorPane.setLayout(new GridBagLayout());
    editorPane.add(rotateLb, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(5, 0, 0, 0), 0,
                                                    0));
    editorPane.add(rotateList, new GridBagConstraints(1, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 20, 0, 0), 0, 0));

    editorPane.setBackground(new Color(237, 237, 237));
    setLocalization();
  }

  private void setLocalization() {

    rotateIcon = framework.getResIcon("graphicrotate16");
    rotateLb.setText(framework.getResString("TPL.dt.rotate.type"));
    if (!framework.isMacOSX_Aqua()) {
      rotateList.setRenderer(new ListRender());
    }
    else {
      // On Aqua with a Japanese locale the renderer gets a 120x24 size and top-aligned text; every
      // other case uses a plain ListRender.
      if (framework.isMacOSX_JPN_Locale()) {
        ListRender listRender = new ListRender();
        listRender.setPreferredSize(new Dimension(120, 24));
        listRender.setVerticalAlignment(SwingConstants.TOP);
        listRender.setVerticalTextPosition(SwingConstants.TOP);
        rotateList.setRenderer(listRender);
      }
      else {
        rotateList.setRenderer(new ListRender());
      }
    }

    Icon rotate0Icon = framework.getResIcon("rotate0_16");
    Icon rotate90Icon = framework.getResIcon("rotate90_16");
    Icon rotate180Icon = framework.getResIcon("rotate180_16");
    Icon rotate270Icon = framework.getResIcon("rotate270_16");

    // Add order fixes the index mapping: 0 none, 1 90, 2 180, 3 270, 4 auto90, 5 auto270. The auto
    // entries reuse the 90 and 270 icons.
    rotateList.addItem(new ListRenderObject(framework.
                                            getResString("TPL.dt.rotate.none"),
                                            rotate0Icon));
    rotateList.addItem(new ListRenderObject(framework.
                                            getResString("TPL.dt.rotate.90"),
                                            rotate90Icon));
    rotateList.addItem(new ListRenderObject(framework.
                                            getResString("TPL.dt.rotate.180"),
                                            rotate180Icon));
    rotateList.addItem(new ListRenderObject(framework.
                                            getResString("TPL.dt.rotate.270"),
                                            rotate270Icon));
    rotateList.addItem(new ListRenderObject(framework.
                                            getResString("TPL.dt.rotate.auto90"),
                                            rotate90Icon));
    rotateList.addItem(new ListRenderObject(framework.
                                            getResString("TPL.dt.rotate.auto270"),
                                            rotate270Icon));
  }

  ////////////////////////////////////////////////////////////////////////////

  void rotateList_itemStateChanged(ItemEvent e) {
    TemplateParam templateParam = deviceSetupPane.templateParam;
    // A selection change also fires DESELECTED for the old entry, so only SELECTED is handled.
    if (isInit && e.getStateChange() == ItemEvent.SELECTED) {

      int nRotateType = rotateList.getSelectedIndex();
      // An unchanged value returns early, so loading through updateData(false) never repeats the
      // staple check.
      if (templateParam.getDeviceParam().getRotateType() == nRotateType) {
        return;
      }
      // With staple mode 2, picking index 5 shows the warning and resets the selection to 0. That
      // nested event stores type 0 unless the type already was 0, and this call then returns
      // without storing 5.
      if (nRotateType == 4 || nRotateType == 5) {
        int nStapleMode = templateParam.getDeviceParam().getStapleMode();
        if (nStapleMode != 0) {
          DialogPane.showMessageDialog(framework,
                                                 framework.getResString(
              "TPL.dt.rotate.conflict.staple"),
                                                 framework.getResString(
              "Message.Warn"),
                                                 JOptionPane.WARNING_MESSAGE);
          rotateList.setSelectedIndex(0);
          return;
        }

      }
      //设置旋转选项
      templateParam.getDeviceParam().setRotateType(nRotateType);
    }
  }

}
