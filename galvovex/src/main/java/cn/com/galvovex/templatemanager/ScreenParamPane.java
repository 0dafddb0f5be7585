/*
 * Builds the screen tab: a table backed by ScreenTableModel, whose column 1 is edited with a combo
 * box of four dot shapes and whose column 3 header uses angleHeaderRenderer, plus a button that
 * opens the spot color dialog. The table rows are clones of the template's StandardColorValue
 * entries. Edits therefore stay in the table until updateData(true) clears the template's list and
 * refills it with fresh clones; updateData(false) copies the other way. setTemplateParam only
 * swaps the reference. The spot color dialog is created once and is pointed at the current
 * template each time it is used again.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.RipJobTag;
import cn.com.galvovex.utilities.ScreenDotShape;
import cn.com.galvovex.utilities.SpotColorParameter;
import cn.com.galvovex.utilities.StandardColorParameter;
import cn.com.galvovex.utilities.StandardColorValue;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Screen tab of the template editor: shape, frequency and angle per process separation, and the
 * spot color list. The table rows are copies of the template's standard colors; updateData(true)
 * writes them back.
 */
public class ScreenParamPane extends JPanel {

    Framework framework;

    /**
     * Replaced by setTemplateParam without reloading the table; the next updateData call decides
     * which way the data flows.
     */
    TemplateParam templateParam;

    /** Header renderer of the angle column; angles are editable while it is enabled. */
    DefaultTableCellRenderer angleHeaderRenderer;

    private EditTemplateParamDlg paramDlg;

    private JComboBox screenDotTypeList;

    private ScreenTableModel screenTableModel;

    private JTable screenTable;

    private JButton spotColorBtn;

    /**
     * Kept between clicks; null until the spot color button is first pressed.
     */
    private SpotColorDlg spotColorDlg;

    public ScreenParamPane(EditTemplateParamDlg paramDlg, TemplateParam templateParam) {
        this.paramDlg = paramDlg;
        this.framework = paramDlg.framework;
        this.templateParam = templateParam;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTemplateParam(TemplateParam templateParam) {
        this.templateParam = templateParam;
    }

    /** The shape editor of the table; its items are ScreenDotShape. */
    JComboBox getScreenDotTypeList() {
        return screenDotTypeList;
    }

    /**
     * true copies the table rows into the template's standard colors, false reloads the rows
     * from it. Always true.
     */
    boolean updateData(boolean isUpdated) {
        // Ends a cell edit in progress first, so the value being typed is already in its row
        // before the copy runs in either direction.
        if (screenTable.isEditing()) {
            screenTable.getCellEditor().stopCellEditing();
        }
        StandardColorParameter standardColorParam = templateParam.getStandardColorParam();
        LinkedList list = screenTableModel.getData();
        if (isUpdated) {
            // The list is cleared before rows are added, so an empty table leaves the template
            // with no standard colors.
            standardColorParam.clear();
            for (int i = 0; i < list.size(); i++) {
                standardColorParam.add(((StandardColorValue) list.get(i)).clone());
            }
        } else {
            list.clear();
            for (int i = 0; i < standardColorParam.size(); i++) {
                // Clones, so editing a row does not change the template's object before the next
                // updateData(true).
                list.add(((StandardColorValue) standardColorParam.get(i)).clone());
            }
            // The list was changed directly, so the table must be told to redraw every row.
            screenTableModel.fireTableDataChanged();
        }
        return true;
    }

    private void jbInit() throws Exception {
        screenDotTypeList = new JComboBox();
        // Each item pairs a display text with the shape value at the same index of
        // RipJobTag.ScreenDotShapeList, indexes 0 to 3 in order.
        screenDotTypeList.addItem(new ScreenDotShape(framework
                .getResString("TPL.screen.dotshape.round"), RipJobTag.ScreenDotShapeList[0]));
        screenDotTypeList.addItem(new ScreenDotShape(framework
                .getResString("TPL.screen.dotshape.round2"), RipJobTag.ScreenDotShapeList[1]));
        screenDotTypeList.addItem(new ScreenDotShape(framework
                .getResString("TPL.screen.dotshape.liner"), RipJobTag.ScreenDotShapeList[2]));
        screenDotTypeList.addItem(new ScreenDotShape(framework
                .getResString("TPL.screen.dotshape.liner2"), RipJobTag.ScreenDotShapeList[3]));

        angleHeaderRenderer = new DefaultTableCellRenderer();

        screenTableModel = new ScreenTableModel(this);
        screenTable = new JTable(screenTableModel);
        screenTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        screenTable.getTableHeader().setReorderingAllowed(false);
        screenTable.setRowHeight(24);
        // The combo box is the editor of the shape column; getScreenDotTypeList returns this same
        // instance.
        screenTable.getColumnModel().getColumn(1).setCellEditor(
                new DefaultCellEditor(screenDotTypeList));
        // A custom header renderer replaces the default one, so the model's column 3 name and the
        // centred alignment must be set on it by hand.
        angleHeaderRenderer.setText(screenTableModel.getColumnName(3));
        angleHeaderRenderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        screenTable.getColumnModel().getColumn(3).setHeaderRenderer(angleHeaderRenderer);
        JScrollPane scrollPane = new JScrollPane(screenTable);
        scrollPane.setPreferredSize(new Dimension(460, 140));

        spotColorBtn = new JButton(framework.getResString("Word.spotcolorset"));
        spotColorBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                spotColorBtn_actionPerformed(e);
            }
        });
        JPanel btnPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btnPane.setOpaque(false);
        btnPane.add(spotColorBtn);

        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
        add(btnPane, BorderLayout.SOUTH);

        // Fills the rows once at construction, so templateParam must already be set here.
        updateData(false);
    }

    /**
     * Edits the spot color list of the template; OK replaces the template's list.
     */
    private void spotColorBtn_actionPerformed(ActionEvent e) {
        if (spotColorDlg == null) {
            spotColorDlg = new SpotColorDlg(framework,
                    framework.getResString("TPL.spot.spotsetting"), templateParam);
        } else {
            // Points the reused dialog at the template now held, which setTemplateParam may have
            // changed.
            spotColorDlg.setTemplateParam(templateParam);
        }
        // Only result 0 changes the template; any other result leaves its spot colors as they
        // were.
        if (spotColorDlg.showDialog(this) == 0) {
            SpotColorParameter spotColorParam = templateParam.getSpotColorParam();
            spotColorParam.clear();
            LinkedList list = spotColorDlg.getSpotColorParam().getSpotColorList();
            for (int i = 0; i < list.size(); i++) {
                // Adds the dialog's own entries, not copies.
                spotColorParam.add(list.get(i));
            }
        }
    }
}
