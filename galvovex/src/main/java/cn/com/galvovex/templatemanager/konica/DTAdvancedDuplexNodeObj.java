/*
 * Tree node that edits the duplex setting of the template's device parameters through a combo box
 * whose indices 0, 1 and 2 hold the none, long and short entries. updateData copies between the
 * combo index and the stored duplex type, in whichever direction its flag selects. The item
 * listener checks a newly picked non-zero type against output mode, booklet, media size, media
 * weight and output order, and stores it only if none of them conflicts. Every conflict shows a
 * warning and puts the combo back to index 0. getEditorPane disables the combo whenever booklet is
 * non-zero.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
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

public class DTAdvancedDuplexNodeObj
  implements DTNodeInterface
{
  private Icon duplexIcon;
  private JPanel editorPane;
  private Vector childArray;
  private JPanel renderPane;
  private JTree deviceTree;
  private Framework framework;
  private DeviceSetupPane deviceSetupPane;
  private JLabel duplexLb;
  private JComboBox duplexList;
  /**
   * False while jbInit runs, so the item event fired when the first entry is added to the empty
   * combo is ignored rather than written to the template.
   */
  private boolean isInit;

  public DTAdvancedDuplexNodeObj(DeviceSetupPane deviceSetupPane)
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
   * Re-evaluated on every request, so the enabled state follows the current booklet value: only a
   * booklet value of 0 leaves the combo editable.
   */
  public JPanel getEditorPane() {
    if (this.deviceSetupPane.templateParam.getDeviceParam().getBooklet() == 0)
      this.duplexList.setEnabled(true);
    else {
      this.duplexList.setEnabled(false);
    }
    return this.editorPane;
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
    String temp = this.framework.getResString("TPL.dt.duplex");
    return temp;
  }

  public Icon getIcon() {
    return this.duplexIcon;
  }

  public String getNodeName() {
    return "Duplex";
  }

  /**
   * With isUpdated true, the combo index is written to the template; otherwise the stored type is
   * loaded into the combo. Loading fires the item listener, which returns early because the stored
   * type then equals the selection. A stored value the combo does not hold, such as 3, makes
   * setSelectedIndex throw IllegalArgumentException.
   */
  public boolean updateData(boolean isUpdated) {
    TemplateParam templateParam = this.deviceSetupPane.templateParam;

    if (isUpdated) {
      int nDuplexMode = this.duplexList.getSelectedIndex();
      templateParam.getDeviceParam().setDuplexType(nDuplexMode);
    }
    else {
      int nDuplexMode = templateParam.getDeviceParam().getDuplexType();
      this.duplexList.setSelectedIndex(nDuplexMode);
    }
    return true;
  }

  public boolean isEnablePrintSetting()
  {
    return false;
  }

  private void jbInit() throws Exception {
    this.duplexLb = new JLabel();
    this.duplexLb.setText("Duplex Type");
    this.duplexList = new JComboBox();
    this.duplexList.setBackground(Color.white);
    if (!this.framework.isMacOSX_Aqua()) {
      this.duplexList.setPreferredSize(new Dimension(140, 25));
    }
    this.duplexList.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e) {
        DTAdvancedDuplexNodeObj.this.duplexList_itemStateChanged(e);
      }

    });
    this.editorPane = new JPanel();
    this.editorPane.setLayout(new GridBagLayout());
    this.editorPane.add(this.duplexLb, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    this.editorPane.add(this.duplexList, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));

    this.editorPane.setBackground(new Color(237, 237, 237));

    setLocalization();
  }

  private void setLocalization() {
    this.duplexIcon = this.framework.getResIcon("advanceduplex16");
    this.duplexLb.setText(this.framework.getResString("TPL.dt.duplex.type"));

    // The insertion order fixes the indices that are stored as the duplex type: none 0, long 1,
    // short 2.
    this.duplexList.addItem(this.framework.getResString("TPL.dt.duplex.none"));
    this.duplexList.addItem(this.framework.getResString("TPL.dt.duplex.long"));
    this.duplexList.addItem(this.framework.getResString("TPL.dt.duplex.short"));
  }

  void duplexList_itemStateChanged(ItemEvent e) {
    TemplateParam templateParam = this.deviceSetupPane.templateParam;
    // Only SELECTED events (state 1) after construction count, so the DESELECTED event of the old
    // entry is skipped.
    if ((this.isInit) && (e.getStateChange() == 1)) {
      int nDuplexType = this.duplexList.getSelectedIndex();
      // Equal values mean nothing changed. This also happens when updateData loads the combo, or
      // when a reset to 0 below lands on a stored 0.
      if (templateParam.getDeviceParam().getDuplexType() == nDuplexType) {
        return;
      }
      if (nDuplexType != 0)
      {
        int nOutputMode = templateParam.getDeviceParam().getOutputMode();
        if (nOutputMode == 1) {
          DialogPane.showMessageDialog(this.framework, this.framework.getResString("TPL.dt.duplex.conflict.outputmode"), this.framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);

          // Resetting fires this listener again with index 0. If the stored type is 0, it returns
          // at the equality check; otherwise 0 is stored. For example: stored 2, the user picks 1,
          // output mode is 1, so a warning appears and then type 0 is stored.
          this.duplexList.setSelectedIndex(0);
          return;
        }
        int nBooklet = templateParam.getDeviceParam().getBooklet();
        if (nBooklet != 0) {
          DialogPane.showMessageDialog(this.framework, this.framework.getResString("TPL.dt.duplex.conflict.booklet"), this.framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);

          this.duplexList.setSelectedIndex(0);
          return;
        }
        // DeviceParameter checks the media size ID together with the X and Y dimensions against
        // the chosen duplex type.
        int nMediaSizeID = templateParam.getDeviceParam().getMdeiaNameID();
        boolean isValid = DeviceParameter.checkStandardSizeWithDuplex(nDuplexType, nMediaSizeID, templateParam.getDeviceParam().getMediaX(), templateParam.getDeviceParam().getMediaY());

        if (!isValid) {
          DialogPane.showMessageDialog(this.framework, this.framework.getResString("TPL.dt.duplex.conflict.papersize"), this.framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);

          this.duplexList.setSelectedIndex(0);
          return;
        }
        int nMediaWeightID = templateParam.getDeviceParam().getnMediaWeight();
        isValid = DeviceParameter.checkStandardWeightWithduplex(nDuplexType, nMediaWeightID);
        if (!isValid) {
          DialogPane.showMessageDialog(this.framework, this.framework.getResString("TPL.dt.duplex.conflict.paperweight"), this.framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);

          this.duplexList.setSelectedIndex(0);
          return;
        }
        int nOutputOrder = templateParam.getDeviceParam().getOutputOrder();
        if (nOutputOrder == 1) {
          DialogPane.showMessageDialog(this.framework, this.framework.getResString("TPL.dt.duplex.conflict.outputorder"), this.framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);

          this.duplexList.setSelectedIndex(0);
          return;
        }
        // Reached only after all five checks pass.
        templateParam.getDeviceParam().setDuplexType(nDuplexType);
      } else {
        // Switching duplex off needs no checks and is stored as soon as it is picked.
        templateParam.getDeviceParam().setDuplexType(nDuplexType);
      }
    }
  }
}
