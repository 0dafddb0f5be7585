/*
 * Passes each action event from its source, unchanged, to creepSizeTf_actionPerformed on the
 * DTAdvancedBookletNodeObj given at construction.
 */
package cn.com.galvovex.templatemanager.konica;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DTAdvancedBookletNodeObj_creepSizeTf_actionAdapter
  implements ActionListener
{
  DTAdvancedBookletNodeObj adaptee;

  DTAdvancedBookletNodeObj_creepSizeTf_actionAdapter(DTAdvancedBookletNodeObj adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    this.adaptee.creepSizeTf_actionPerformed(e);
  }
}
