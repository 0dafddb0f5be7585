package cn.com.galvovex.utilities;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws a list item as its icon and description when it is a ListRenderObject, otherwise as its
 * text.
 */
public class ListRender extends JLabel implements ListCellRenderer
{
	public ListRender()
	{
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		if(value instanceof ListRenderObject)
		{
			setIcon(((ListRenderObject)value).getIcon());
			setText(((ListRenderObject)value).getDes());
		}
		else
		{
			setIcon(null);
			setText(value == null ? "" : value.toString());
		}
		setFont(list.getFont());
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		return this;
	}
}
