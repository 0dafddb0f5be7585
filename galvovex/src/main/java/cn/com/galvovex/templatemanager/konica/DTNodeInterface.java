/*
 * Defines the contract for the user objects of the device setup tree: each node supplies its
 * label, icon and editor pane, loads or saves its data through updateData, and can be reset.
 */
package cn.com.galvovex.templatemanager.konica;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

public interface DTNodeInterface
{
    void reset();
    JPanel getEditorPane();
    JPanel getRenderPane();
    String getKey();
    String getValue();
    void setValue(String newValue);
    Vector getChildArray();
    String toString();
    Icon getIcon();
    String getNodeName();
    boolean updateData(boolean isUpdated);
    boolean isEnablePrintSetting();
}
