/*
 * Paints every cell of a tray list with one reused opaque JLabel: a TrayRenderObject shows its
 * tray name, any other value its toString, in the list's own normal or selection colours.
 */
package cn.com.galvovex.templatemanager.konica;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows the tray name for tray entries and toString for any other value, using the list's
 * selection colours.
 */
class TraytypeListRender extends JLabel implements ListCellRenderer
{
    public TraytypeListRender() {
        // Without opaque the label would not paint the background colours set for each cell.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
        if(value instanceof TrayRenderObject)
        {
            setText(((TrayRenderObject)value).getstrTrayName());
        }else{
            setText(value.toString());
        }

        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        return this;
    }
}
