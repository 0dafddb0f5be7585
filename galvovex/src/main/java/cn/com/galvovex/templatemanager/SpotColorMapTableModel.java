/*
 * Table model behind the spot-colour dialog. Rows come from a LinkedList that the dialog fills
 * through getData; each row is a SpotColorMapObject shown across six read-only columns. Column
 * titles are loaded once from the framework's resource strings when the model is built.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.SpotColorMapObject;

import java.awt.Color;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * Backs the spot-colour JTable: six columns, with one row per list entry.
 */
public class SpotColorMapTableModel extends AbstractTableModel {
	
    private String[] columnNames;
    
    private Object[] columnTypes = {"Name", "Cyan", "Magenta", "Black", Color.black};
    
    private LinkedList data;
    
    private Framework framework;

    protected SpotColorRenderer colorRender;
    
    private SpotColorMapDlg spotColorMapDlg;
    
    /**
     * Reads the framework from the dialog's package-visible field, so the dialog must set it
     * before creating the model.
     */
    public SpotColorMapTableModel(SpotColorMapDlg spotColorMapDlg) {
    	this.spotColorMapDlg = spotColorMapDlg;
    	framework = spotColorMapDlg.framework;
		
		colorRender	= new SpotColorRenderer();
		
     	columnNames = getColumnNames();
     	data = new LinkedList();
    }

    /**
     * Returns the live list, not a copy. Callers that change it must then call
     * fireTableDataChanged.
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

    /**
     * Any column index other than 0 to 5 yields null.
     */
    public Object getValueAt(int row, int col) {
		
		Object obj = null;
		// Walks the linked list to reach the row each time a cell is drawn.
		SpotColorMapObject colorObject = (SpotColorMapObject)data.get(row);
		switch(col)
		{
		case 0:
			obj = colorObject.getSpotColorName();
			break;
		case 1:
			// Casting to int drops any fraction, so 37.8 is shown as "37".
			obj = String.valueOf((int)colorObject.getCyan());
			break;
		case 2:
			obj = String.valueOf((int)colorObject.getMagenta());
			break;
		case 3:
			obj = String.valueOf((int)colorObject.getYellow());
			break;
		case 4:
			obj = String.valueOf((int)colorObject.getBlack());
			break;
		// Returns a Color object, which SpotColorRenderer paints as a background swatch.
		case 5:
			obj = colorObject.getRGBColor();
			break;
		default :
			break;
		}
		return obj;
    }

    public Class getColumnClass(int c) {
    	return columnTypes.getClass();
    }

    public boolean isCellEditable(int row, int col) {
    	boolean bRet = false;
        return bRet;
    }

    // the table is read-only
    public void setValueAt(Object value, int row, int col) {
    }

    /**
     * The order of these titles must match the column cases in getValueAt.
     */
    private String[] getColumnNames() {
    	String []columns = {
    			framework.getResString("Word.name"),
    			framework.getResString("Word.cyan"),
    			framework.getResString("Word.magenta"),
    			framework.getResString("Word.yellow"),
    			framework.getResString("Word.black"),
    			framework.getResString("Word.color")
    			};
    	return columns;
    }
}
