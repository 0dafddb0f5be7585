/*
 * Adapts a LinkedList of AboutProperty rows to a two-column Swing table whose headings come from
 * the framework's resource strings. Rows are added by changing the list that getData returns.
 */
package cn.com.galvovex.framework;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * The About box's two-column table (name, value); each row is an AboutProperty of getData.
 */
class PropertyTableModel extends AbstractTableModel
{
  private String[] columnNames;

  private LinkedList data = new LinkedList();

  public PropertyTableModel(Framework framework)
  {
	columnNames = new String[] {framework.getResString("About.info.property"),
								framework.getResString("About.info.value")};
  }

  public LinkedList getData()
  {
	return data;
  }

  public int getColumnCount()
  {
	return columnNames.length;
  }

  public int getRowCount()
  {
	return data.size();
  }

  public String getColumnName(int col)
  {
	return columnNames[col];
  }

  public Object getValueAt(int row, int col)
  {
	// Each element must be an AboutProperty or the cast throws. Column 0 gives its name and any
	// other column its value.
	AboutProperty aboutProperty = (AboutProperty)data.get(row);
	return col == 0 ? aboutProperty.strName : aboutProperty.strValue;
  }
}
