/*
 * A read-only table model that shows one TemplateObject per row in five columns: name, device,
 * resolution, paper name and owner. Column headers are localized once, in the constructor. Rows
 * live in a LinkedList that getData returns directly, so callers fill or change rows through that
 * list. This class fires no change events itself.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.TemplateObject;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

class TemplateTableModel extends AbstractTableModel {
    private String[] columnNames;

    /**
     * A String instance used only for its class, so getColumnClass reports String for every
     * column.
     */
    final String columnTypes = "Name";

    private LinkedList data;

    private TemplateManagerPane templateManagerPane;

    private Framework framework;

    public TemplateTableModel(TemplateManagerPane templateManagerPane) {
        this.templateManagerPane = templateManagerPane;
        // The framework must be taken from the pane before getColumnNames runs, because that
        // method reads resource strings through it.
        framework = templateManagerPane.framework;
        columnNames = getColumnNames();
        data = new LinkedList();
    }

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
     * LinkedList.get walks the list, so each cell lookup costs time proportional to the row index.
     * Owner 0 shows the "Word.system" text and any other value shows "Word.user"; a column above 4
     * yields null.
     */
    public Object getValueAt(int row, int col) {
        Object obj = null;
        TemplateObject templateObject = (TemplateObject) data.get(row);
        switch (col) {
        case 0:
            obj = templateObject.getTemplateName();
            break;
        case 1:
            obj = templateObject.getDeviceName();
            break;
        case 2:
            obj = templateObject.getResolutionName();
            break;
        case 3:
            obj = templateObject.getPaperName();
            break;
        case 4:
            obj = templateObject.getOwner() == 0 ? framework
                    .getResString("Word.system") : framework
                    .getResString("Word.user");
            break;
        default:
            break;
        }
        return obj;
    }

    public Class getColumnClass(int c) {
        return columnTypes.getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Edits are ignored; together with isCellEditable returning false, table cells never change
     * through the model.
     */
    public void setValueAt(Object value, int row, int col) {
    }

    private String[] getColumnNames() {
        String[] columns = { framework.getResString("Word.name"),
                framework.getResString("Word.device"),
                framework.getResString("Word.resolution"),
                framework.getResString("Word.papername"),
                framework.getResString("Word.owner") };
        return columns;
    }

}
