/*
 * Disabled items live in one set that both the renderer and setSelectedItem check, so greying and
 * blocking always agree; equal items share one disabled state.
 */
package cn.com.galvovex.utilities;

import java.awt.Component;
import java.util.HashSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;

/**
 * A combo box whose items can be added disabled: they are drawn greyed and can't be selected, but
 * keep their index.
 */
public class DisableItemComboBox extends JComboBox
{
	private HashSet disabledItems = new HashSet();

	public DisableItemComboBox()
	{
		setRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus)
			{
				boolean isEnabled = !disabledItems.contains(value);
				// Passing isSelected only for enabled items keeps a disabled row from being drawn
				// highlighted.
				super.getListCellRendererComponent(list, value, index, isSelected && isEnabled, cellHasFocus);
				if(!isEnabled)
					setForeground(UIManager.getColor("Label.disabledForeground"));
				return this;
			}
		});
	}

	public void addItem(Object item, boolean isEnabled)
	{
		addItem(item);
		if(!isEnabled)
		{
			disabledItems.add(item);
			// Adding the first item to an empty default model selects it, so a disabled first item
			// would otherwise start out selected.
			if(getSelectedItem() == item)
				super.setSelectedItem(null);
		}
	}

	public void setSelectedItem(Object item)
	{
		// Choosing a disabled item is silently ignored and the previous selection stays.
		if(!disabledItems.contains(item))
			super.setSelectedItem(item);
	}
}
