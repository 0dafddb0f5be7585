/*
 * Table model that shows a list of input objects in six columns: name, template, direct mode,
 * owner, shared printer and enabled. Only the enabled column can be edited. A change there goes
 * through the pane's EnableInput, and the row object is updated only if that call returns true.
 * The pane fills or edits rows through the list returned by getData.
 */
package cn.com.galvovex.inputmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.InputObject;
import cn.com.galvovex.utilities.StatusLabel;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

class InputTableModel extends AbstractTableModel { 
	private String[] columnNames;
	/**
	 * getColumnClass takes each entry's runtime class, so columns 0–4 report String and column 5
	 * reports Boolean, which JTable renders as a check box.
	 */
	final Object[] columnTypes = {"Name","Template","Mode","Owner","SharePrinter",new Boolean(false)};
	private LinkedList data;
	/**
	 * Two shared labels, one per share state, are returned as cell values instead of a new label
	 * per row.
	 */
	protected StatusLabel sharePrinterOn;
	protected StatusLabel sharePrinterOff;
	
	private InputManagerPane inputManagerPane;
	private Framework framework;
	
	public InputTableModel(InputManagerPane inputManagerPane) {
		this.inputManagerPane = inputManagerPane;
		framework = inputManagerPane.framework;
		
		sharePrinterOn = new StatusLabel();
		sharePrinterOn.setIcon(framework.getResIcon("printeron16"));
		sharePrinterOff = new StatusLabel();
		sharePrinterOff.setIcon(framework.getResIcon("printeroff16"));
		
		columnNames = getColumnNames();
		data = new LinkedList();
	}
	
	/**
	 * Returns the model's own list rather than a copy, so callers that change it change the
	 * table's rows.
	 */
	public LinkedList getData() {
		return data;
	}
	
	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		Object obj = null;
		
		// The row indexes the LinkedList directly, so each lookup walks the list and an index
		// outside 0..size-1 throws.
		InputObject inputObject = (InputObject)data.get(row);
		switch(col) {
		case 0:	
			obj =  inputObject.getInputName();
			break;
		case 1:	
			obj =  inputObject.getTemplateName();
			break;
		case 2:
			obj = inputObject.isDirectMode() ? framework.getResString("Word.yes") : framework.getResString("Word.no");
			break;
		case 3:
			// An owner of 0 shows as system; any other value shows as user.
			obj =  inputObject.getOwner() == 0 ? framework.getResString("Word.system") : framework.getResString("Word.user");
			break;
		case 4:
			obj = inputObject.isSharePrinter() ? sharePrinterOn : sharePrinterOff;
			break;
		case 5:
			// The enabled flag is wrapped as a Boolean to match the Boolean class reported for
			// column 5.
			obj = new Boolean(inputObject.isEnable());
			break;
		default:
			break;
		}
		
		return obj;
	}

	public Class getColumnClass(int c) {
		return columnTypes[c].getClass();
	}

	public boolean isCellEditable(int row, int col) {	
		boolean bRet = false;
		switch(col) {		
		case 0:
			bRet = false;
			break;
		case 1:
			bRet = false;
			break;	
		case 2:
			bRet = false;
			break;
		case 3:
			bRet =  false;
			break;
		case 4:
			bRet = false;
			break;
		case 5:
			bRet = true;
			break;
		default:
			bRet = false;
		}
		
		return bRet;
	}

	/**
	 * Writes to any column other than 5 are ignored.
	 */
	public void setValueAt(Object value, int row, int col) {		
		InputObject inputObject = (InputObject)data.get(row);		
		if (col == 5) {
			// Enable property
			boolean isEnable = ((Boolean)value).booleanValue();
			// An unchanged value returns early, so EnableInput runs only for a real toggle.
			if (inputObject.isEnable() == isEnable)
				return;
			// If the pane refuses the change, the row keeps its old value.
			if (inputManagerPane.EnableInput(isEnable)) {
				inputObject.setEnable(isEnable);
			} 
		}			
	}
	/**
	 * Localized column titles shown in the table header.
	 */
	private String[] getColumnNames() {
		String[] columns = {
				framework.getResString("Word.name"),
				framework.getResString("Word.tpl"),
				framework.getResString("Word.directmode"),
				framework.getResString("Word.owner"),
				framework.getResString("Word.shareprinter"),
				framework.getResString("Word.enable")
				};
		return columns;
	}
}
