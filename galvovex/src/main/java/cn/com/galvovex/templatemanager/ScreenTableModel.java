/*
 * Presents one row per color separation with four columns (separation name, screen dot shape,
 * screen frequency and screen angle), backed by a list of StandardColorValue objects that the
 * owning ScreenParamPane fills through getData. Reads turn each row into display strings, and the
 * dot shape name is looked up by ID in the pane's dot type combo box. Edits to dot shape or
 * frequency are applied to every row at once, and a dot shape edit also reaches the template's
 * standard color parameter. An angle edit changes only its own row, and only while the pane's
 * angle header renderer is enabled.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.ScreenDotShape;
import cn.com.galvovex.utilities.StandardColorParameter;
import cn.com.galvovex.utilities.StandardColorValue;

import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

class ScreenTableModel extends AbstractTableModel {

	/**
	 * Only the class of this string is used: getColumnClass reports String for every column, so
	 * the table uses its String renderer and editor everywhere.
	 */
	final String columnTypes = "Name";
	private String[] columnNames;
	/**
	 * Holds StandardColorValue objects; getValueAt and setValueAt cast each element to that type.
	 */
	private LinkedList data;
	private ScreenParamPane screenPane;
	private cn.com.galvovex.framework.Framework framework;

	/**
	 * public constructor.
	 * 
	 */
	public ScreenTableModel(ScreenParamPane screenPane) {
		this.screenPane = screenPane;
		this.framework = this.screenPane.framework;
		// framework must be assigned before this call, because getColumnNames reads the localized
		// headers from it.
		columnNames = getColumnNames();
		data = new LinkedList();
	}

	public LinkedList getData() {
		return data;
	}

	/** Return the column count */
	public int getColumnCount() {
		int nRet = columnNames.length;
		return nRet;
	}

	/** Return the row count */
	public int getRowCount() {
		return data.size();
	}

	/** Return the specified column name header */
	public String getColumnName(int col) {
		return columnNames[col];
	}

	/** Return the specified cell content */
	public Object getValueAt(int row, int col) {
		// An out-of-range row yields null rather than an exception from the list.
		if (row >= data.size() || row < 0)
			return null;

		Object obj = null;
		StandardColorValue value = (StandardColorValue) data.get(row);
		switch (col) {
		case 0:
			obj = value.getName();
			break;
		case 1:
			// If no combo box entry has the row's dot type ID, the cell shows an empty string.
			String strDotShapeName = "";
			JComboBox dotTypeList = this.screenPane.getScreenDotTypeList();
			for (int i = 0; i < dotTypeList.getItemCount(); i++) {
				ScreenDotShape dotShape = (ScreenDotShape) (dotTypeList
						.getItemAt(i));
				if (dotShape.getDotShapeID() == value.getDotType()) {
					strDotShapeName = dotShape.getDotShapeName();
					break;
				}
			}
			obj = strDotShapeName;
			break;
		case 2:
			obj = String.valueOf(value.getFreq());
			break;
		case 3:
			obj = String.valueOf(value.getAngle());
			break;
		}
		return obj;
	}

	/** Return the specified column class */
	public Class getColumnClass(int c) {
		return columnTypes.getClass();
	}

	/**
	 * Prohibit edit of the first column (separation name); the angle column is
	 * editable only while its header is enabled.
	 */
	public boolean isCellEditable(int row, int col) {
		boolean bRet = true;
		switch (col){
		case 0:
			bRet = false;
			break;
		case 3:
			// The angle column's editability follows the pane's header renderer state, so it can
			// change at runtime.
			bRet = this.screenPane.angleHeaderRenderer.isEnabled();
			break;	
		default:
			bRet = true;
			break;
		}
		return bRet;
	}

	/** Set the specified cell's input value. */
	public void setValueAt(Object value, int row, int col) {
		StandardColorValue colorValue = (StandardColorValue) data.get(row);

		// Column 0 falls through with no effect, matching isCellEditable, which blocks editing it.
		if (col == 1 || col == 2) {
			if (col == 1) {
				// The new shape comes from the combo box's selected item, not from value, and it
				// is then applied to all rows.
				JComboBox dotTypeList = this.screenPane.getScreenDotTypeList();
				ScreenDotShape dotShape = (ScreenDotShape) (dotTypeList
						.getSelectedItem());
				int nDotType = dotShape.getDotShapeID();
				changeAllDotType(nDotType);
			}
			if (col == 2) {
				float fFreq = 0;
				try {
					// Text that is not a number, such as "abc", is ignored and nothing changes;
					// "12.5" sets 12.5 on every row.
					fFreq = Float.parseFloat((String) value);
				} catch (NumberFormatException ne) {
					return;
				}
				changeAllFreq(fFreq);
			}
		} else if (col == 3) {
			float fAngle = 0;
			try {
				fAngle = Float.parseFloat((String) value);
			} catch (NumberFormatException ne) {
				return;
			}
			colorValue.setAngle(fAngle);
			return;
		}

	}

	/**
	 * Changes the table rows and then the template's standard color list, so both hold the same
	 * dot type.
	 */
	void changeAllDotType(int nDotType) {
		StandardColorValue colorValue = null;
		for (int i = 0; i < data.size(); i++) {
			colorValue = (StandardColorValue) data.get(i);
			colorValue.setDotType(nDotType);
		}
		StandardColorParameter standardColorParam = screenPane.templateParam
				.getStandardColorParam();
		for (int i = 0; i < standardColorParam.size(); i++) {
			StandardColorValue valueParam = (StandardColorValue) standardColorParam
					.get(i);
			valueParam.setDotType(nDotType);
		}
		fireTableRowsUpdated(0, data.size() - 1);
	}

	/**
	 * Unlike changeAllDotType, this changes only the rows held in data.
	 */
	void changeAllFreq(float fFreq) {
		StandardColorValue colorValue = null;
		for (int i = 0; i < data.size(); i++) {
			colorValue = (StandardColorValue) data.get(i);
			colorValue.setFreq(fFreq);
		}
		fireTableRowsUpdated(0, data.size() - 1);
	}

	/** Return the data object of the specified row. */
	Object getValueAt(int row) {
		Object obj = null;
		// Returns the whole StandardColorValue for the row, or null when the row is out of range.
		if (row >= 0 && row < data.size())
			obj = data.get(row);
		return obj;
	}

	/** Get the localize Strings for column name. */
	private String[] getColumnNames() {
		String[] columns = {
				this.framework.getResString("Word.separationname"),
				this.framework.getResString("Word.screenshape"),
				this.framework.getResString("Word.screenfreq"),
				this.framework.getResString("Word.screenangle") };
		return columns;
	}

}
