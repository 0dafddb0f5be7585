/*
 * Keeps working copies of the template's standard and user marks in two Vectors whose order
 * matches the entries of the two combo boxes. A selected index therefore picks the mark that the
 * fields show and edit. updateData(false) clones the template's marks into these copies and
 * reloads the lists and fields. The focus-lost handlers and updateData(true) write field values
 * back into the selected copy, and updateData(true) then puts clones of the copies and both enable
 * flags into the template's MarkParameter. The information mark button opens a dialog that is
 * given the TemplateParam directly.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.MarkParameter;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.StandardMark;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UserMark;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Mark tab of the template editor. The standard and user marks of the template are listed by name;
 * the fields show the selected mark, and leaving a field stores its value in that mark. The pane
 * works on copies of the mark lists, which updateData(true) puts into the template.
 */
public class MarkParamPane extends JPanel {

    private Framework framework;

    private TemplateParam templateParam;

    private EditTemplateParamDlg paramDlg;

    /**
     * Working copy of the template's standard marks, index-aligned with standardMarkList; it is
     * replaced whenever updateData(false) runs.
     */
    private Vector standardMarks = new Vector();

    /**
     * Working copy of the user marks, index-aligned with userMarkList in the same way.
     */
    private Vector userMarks = new Vector();

    private JCheckBox standardMarkCheckBox;
    private JComboBox standardMarkList;
    private JLabel lineWidthLabel;
    private NumberTextField lineWidthField;
    private JLabel markWidthLabel;
    private NumberTextField markWidthField;
    private JLabel markHeightLabel;
    private NumberTextField markHeightField;
    private JLabel leftLabel;
    private NumberTextField leftField;
    private JLabel rightLabel;
    private NumberTextField rightField;
    private JLabel topLabel;
    private NumberTextField topField;
    private JLabel bottomLabel;
    private NumberTextField bottomField;

    private JCheckBox userMarkCheckBox;
    private JComboBox userMarkList;
    private JLabel hLabel;
    private NumberTextField hField;
    private JLabel vLabel;
    private NumberTextField vField;

    private JButton infoMarkBtn;
    /**
     * Built on the first click and reused; each later click hands it the current template.
     */
    private InfoMarkDlg infoMarkDlg;

    /**
     * The framework comes from the owning dialog. jbInit builds the controls and loads the
     * template's marks, and an exception from it is printed rather than thrown.
     */
    public MarkParamPane(EditTemplateParamDlg paramDlg, TemplateParam templateParam) {
        this.paramDlg = paramDlg;
        this.framework = paramDlg.framework;
        this.templateParam = templateParam;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the reference changes. The working copies stay those loaded from the previous template
     * until updateData(false), and updateData(true) before that would store them into this one.
     */
    public void setTemplateParam(TemplateParam templateParam) {
        this.templateParam = templateParam;
    }

    /**
     * true puts the edited mark lists and enable flags into the template, false reloads them from
     * it. Always true.
     */
    boolean updateData(boolean isUpdated) {
        MarkParameter markParam = templateParam.getMarkParam();
        if (isUpdated) {
            // The selected marks are stored first. Values typed into a field that has not yet lost
            // focus then reach the working copies before they are cloned into the template.
            storeStandardMark();
            storeUserMark();
            markParam.isEnableStandardMark = standardMarkCheckBox.isSelected();
            markParam.isEnableUserMark = userMarkCheckBox.isSelected();
            // The template receives new Vectors filled by copyMarks, not the pane's own Vectors.
            markParam.setStandardMarkVector(copyMarks(standardMarks));
            markParam.setUserMarkVector(copyMarks(userMarks));
        } else {
            standardMarks = copyMarks(markParam.getStandardMarkVector());
            userMarks = copyMarks(markParam.getUserMarkVector());
            standardMarkCheckBox.setSelected(markParam.isEnableStandardMark);
            userMarkCheckBox.setSelected(markParam.isEnableUserMark);
            // Adding the first name to an empty combo box selects it, which fires the item
            // listener and loads that mark. The explicit loads below still run: they cover an
            // empty list, where no selection event comes and the fields must be disabled.
            fillMarkList(standardMarkList, standardMarks, true);
            fillMarkList(userMarkList, userMarks, false);
            loadStandardMark();
            loadUserMark();
        }
        return true;
    }

    /**
     * Keeps the order of the source, which the index alignment with the combo boxes depends on.
     * Each element is cloned as a StandardMark, or else cast to UserMark, so an element of any
     * other type throws ClassCastException. An empty Vector gives an empty copy.
     */
    private Vector copyMarks(Vector marks) {
        Vector copy = new Vector();
        for (int i = 0; i < marks.size(); i++) {
            Object mark = marks.get(i);
            copy.add(mark instanceof StandardMark ? ((StandardMark) mark).clone()
                    : ((UserMark) mark).clone());
        }
        return copy;
    }

    /**
     * Adds names in Vector order, so entry i names marks.get(i). isStandard chooses the cast, and
     * names may repeat.
     */
    private void fillMarkList(JComboBox list, Vector marks, boolean isStandard) {
        list.removeAllItems();
        for (int i = 0; i < marks.size(); i++) {
            list.addItem(isStandard ? ((StandardMark) marks.get(i)).strMarkName
                    : ((UserMark) marks.get(i)).strMarkName);
        }
    }

    private StandardMark getStandardMark() {
        // JComboBox reports the index of the first entry equal to the selected name, so when two
        // marks share a name, both resolve to the first. With no entries the index is -1 and the
        // result is null.
        int nIndex = standardMarkList.getSelectedIndex();
        return nIndex < 0 ? null : (StandardMark) standardMarks.get(nIndex);
    }

    private UserMark getUserMark() {
        int nIndex = userMarkList.getSelectedIndex();
        return nIndex < 0 ? null : (UserMark) userMarks.get(nIndex);
    }

    /** Shows the selected standard mark; the fields are disabled when there is none. */
    private void loadStandardMark() {
        StandardMark mark = getStandardMark();
        NumberTextField[] fields = { lineWidthField, markWidthField, markHeightField,
                leftField, rightField, topField, bottomField };
        for (int i = 0; i < fields.length; i++) {
            fields[i].setEnabled(mark != null);
        }
        // With no mark selected, the fields are only disabled, not cleared, so they still show the
        // last mark's values.
        if (mark == null) {
            return;
        }
        lineWidthField.setFloatValue(mark.fMarkLineWidthInMM);
        markWidthField.setFloatValue(mark.fMarkWidthInMM);
        markHeightField.setFloatValue(mark.fMarkHeightInMM);
        leftField.setFloatValue(mark.fMarkLeftMarginInMM);
        rightField.setFloatValue(mark.fMarkRightMarginInMM);
        topField.setFloatValue(mark.fMarkTopMarginInMM);
        bottomField.setFloatValue(mark.fMarkBottomMarginInMM);
    }

    private void loadUserMark() {
        // Same rule as for standard marks: with no selection, both offset fields are disabled and
        // keep their old values.
        UserMark mark = getUserMark();
        hField.setEnabled(mark != null);
        vField.setEnabled(mark != null);
        if (mark != null) {
            hField.setFloatValue(mark.fMarkOffsetX);
            vField.setFloatValue(mark.fMarkOffsetY);
        }
    }

    /** Stores the fields in the selected standard mark. */
    private void storeStandardMark() {
        StandardMark mark = getStandardMark();
        if (mark == null) {
            return;
        }
        // All seven fields are written, not just the one that lost focus, so any caller saves the
        // whole mark.
        mark.fMarkLineWidthInMM = lineWidthField.getFloatValue();
        mark.fMarkWidthInMM = markWidthField.getFloatValue();
        mark.fMarkHeightInMM = markHeightField.getFloatValue();
        mark.fMarkLeftMarginInMM = leftField.getFloatValue();
        mark.fMarkRightMarginInMM = rightField.getFloatValue();
        mark.fMarkTopMarginInMM = topField.getFloatValue();
        mark.fMarkBottomMarginInMM = bottomField.getFloatValue();
    }

    private void storeUserMark() {
        UserMark mark = getUserMark();
        if (mark != null) {
            mark.fMarkOffsetX = hField.getFloatValue();
            mark.fMarkOffsetY = vField.getFloatValue();
        }
    }

    void bottomField_focusGained(FocusEvent e) {
    }

    /**
     * Leaving any standard mark field saves all seven values into the selected mark; the other
     * standard focus-lost handlers below do the same.
     */
    void bottomField_focusLost(FocusEvent e) {
        storeStandardMark();
    }

    void topField_focusGained(FocusEvent e) {
    }

    void topField_focusLost(FocusEvent e) {
        storeStandardMark();
    }

    void leftField_focusGained(FocusEvent e) {
    }

    void leftField_focusLost(FocusEvent e) {
        storeStandardMark();
    }

    void rightField_focusGained(FocusEvent e) {
    }

    void rightField_focusLost(FocusEvent e) {
        storeStandardMark();
    }

    void lineWidthField_focusGained(FocusEvent e) {
    }

    void lineWidthField_focusLost(FocusEvent e) {
        storeStandardMark();
    }

    void markWidthField_focusGained(FocusEvent e) {
    }

    void markWidthField_focusLost(FocusEvent e) {
        storeStandardMark();
    }

    void markHeightField_focusGained(FocusEvent e) {
    }

    void markHeightField_focusLost(FocusEvent e) {
        storeStandardMark();
    }

    void hField_focusGained(FocusEvent e) {
    }

    /**
     * Leaving either offset field stores both offsets into the selected user mark.
     */
    void hField_focusLost(FocusEvent e) {
        storeUserMark();
    }

    void vField_focusGained(FocusEvent e) {
    }

    void vField_focusLost(FocusEvent e) {
        storeUserMark();
    }

    /** A millimetre field, 0 to 1000, or -1000 to 1000 for the signed offsets. */
    private NumberTextField createField(boolean isSigned) {
        NumberTextField field = new NumberTextField(6);
        field.setDecimalSupport(true);
        field.setSignedSupport(isSigned);
        field.setLimitedValues(isSigned ? -1000 : 0, 1000, 0);
        field.setLimitedSupport(true);
        return field;
    }

    private void addRow(JPanel pane, int nRow, JLabel[] labels, NumberTextField[] fields) {
        // Label i goes to column 2*i and its field to column 2*i+1. The four margin pairs of row 2
        // fill columns 0 to 7, and the three size pairs of row 1 fill columns 0 to 5. fields needs
        // at least as many entries as labels, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < labels.length; i++) {
            pane.add(labels[i], new GridBagConstraints(i * 2, nRow, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 18, 0, 0), 0, 0));
            pane.add(fields[i], new GridBagConstraints(i * 2 + 1, nRow, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
        }
    }

    private void jbInit() throws Exception {
        standardMarkCheckBox = new JCheckBox();
        standardMarkList = new JComboBox();
        lineWidthLabel = new JLabel();
        lineWidthField = createField(false);
        lineWidthField.addFocusListener(new LineWidthFieldFocusAdapter(this));
        markWidthLabel = new JLabel();
        markWidthField = createField(false);
        markWidthField.addFocusListener(new MarkWidthFieldFocusAdapter(this));
        markHeightLabel = new JLabel();
        markHeightField = createField(false);
        markHeightField.addFocusListener(new MarkHeightFieldFocusAdapter(this));
        leftLabel = new JLabel();
        leftField = createField(false);
        leftField.addFocusListener(new LeftFieldFocusAdapter(this));
        rightLabel = new JLabel();
        rightField = createField(false);
        rightField.addFocusListener(new RightFieldFocusAdapter(this));
        topLabel = new JLabel();
        topField = createField(false);
        topField.addFocusListener(new TopFieldFocusAdapter(this));
        bottomLabel = new JLabel();
        bottomField = createField(false);
        bottomField.addFocusListener(new BottomFieldFocusAdapter(this));

        userMarkCheckBox = new JCheckBox();
        userMarkList = new JComboBox();
        hLabel = new JLabel();
        hField = createField(true);
        hField.addFocusListener(new HFieldFocusAdapter(this));
        vLabel = new JLabel();
        vField = createField(true);
        vField.addFocusListener(new VFieldFocusAdapter(this));

        // The list is changed by updateData too; the fields then follow the new selection.
        standardMarkList.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // The fields are reloaded without storing them first, so values not yet written
                // back by storeStandardMark are replaced by the new mark's.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    loadStandardMark();
                }
            }
        });
        userMarkList.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    loadUserMark();
                }
            }
        });

        infoMarkBtn = new JButton();
        infoMarkBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                infoMarkBtn_actionPerformed(e);
            }
        });

        JPanel rootPane = new JPanel(new GridBagLayout());
        rootPane.setOpaque(false);
        // The check box spans columns 0 and 1 and the list spans columns 2 to 5, so the list lines
        // up over the label/field pairs of row 1.
        rootPane.add(standardMarkCheckBox, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
        rootPane.add(standardMarkList, new GridBagConstraints(2, 0, 4, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 0), 0, 0));
        addRow(rootPane, 1, new JLabel[] { lineWidthLabel, markWidthLabel, markHeightLabel },
                new NumberTextField[] { lineWidthField, markWidthField, markHeightField });
        addRow(rootPane, 2, new JLabel[] { leftLabel, rightLabel, topLabel, bottomLabel },
                new NumberTextField[] { leftField, rightField, topField, bottomField });
        // A top inset of 12 instead of 6 sets the user mark section, and the information mark
        // button below it, apart from the rows above.
        rootPane.add(userMarkCheckBox, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 0), 0, 0));
        rootPane.add(userMarkList, new GridBagConstraints(2, 3, 4, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 6, 0, 0), 0, 0));
        addRow(rootPane, 4, new JLabel[] { hLabel, vLabel }, new NumberTextField[] { hField, vField });
        rootPane.add(infoMarkBtn, new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 6, 0), 0, 0));

        setLayout(new BorderLayout());
        add(rootPane, BorderLayout.NORTH);

        // Labels get their text before updateData(false) loads the first marks. The item listeners
        // are already attached, so the selection made while the lists are filled loads the fields.
        setLocalization();
        updateData(false);
    }

    private void setLocalization() {
        // The suffix is " (", the mm word and ")"; it is added to the size and offset labels,
        // while the four margin labels get no unit.
        String strMM = new StringBuffer(" (").append(framework.getResString("Word.mm")).append(")").toString();
        standardMarkCheckBox.setText(framework.getResString("TPL.mark.standardmark"));
        userMarkCheckBox.setText(framework.getResString("TPL.mark.usermark"));
        lineWidthLabel.setText(framework.getResString("TPL.mark.linewidth") + strMM);
        markWidthLabel.setText(framework.getResString("Word.width") + strMM);
        markHeightLabel.setText(framework.getResString("Word.height") + strMM);
        leftLabel.setText(framework.getResString("Word.left"));
        rightLabel.setText(framework.getResString("Word.right"));
        topLabel.setText(framework.getResString("Word.top"));
        bottomLabel.setText(framework.getResString("Word.bottom"));
        hLabel.setText(framework.getResString("Word.horiz") + strMM);
        vLabel.setText(framework.getResString("Word.vetical") + strMM);
        infoMarkBtn.setText(framework.getResString("TPL.mark.infomark"));
    }

    /**
     * The information mark dialog writes into the template itself when OK is pressed.
     */
    private void infoMarkBtn_actionPerformed(ActionEvent e) {
        // The dialog keeps the template it was built with until setTemplateParam is called, so on
        // each reuse the pane passes its current one.
        if (infoMarkDlg == null) {
            infoMarkDlg = new InfoMarkDlg(framework, framework.getResString("TPL.mark.infomark"),
                    templateParam);
        } else {
            infoMarkDlg.setTemplateParam(templateParam);
        }
        infoMarkDlg.showDialog(this);
    }
}
