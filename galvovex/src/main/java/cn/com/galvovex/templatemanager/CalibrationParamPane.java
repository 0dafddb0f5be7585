/*
 * Builds the calibration tab from one grid of controls and reads the server's curve and profile
 * names once, at construction. updateData moves the curve choices and the dot gain and ICC
 * switches between the controls and the template's CalibrationParameter. The name list is kept
 * here and shared: ColorProfileDlg fills its profile lists through fillNameList of the pane that
 * opens it. The view buttons fetch one curve's data from the server and show it in a curve dialog.
 * The profile and RGB buttons open dialogs that edit the same TemplateParam. The names must be
 * read before updateData(false) runs, because filling the lists reads them.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.CalibrationParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DotGainParameter;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.LinearizationParameter;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Calibration tab of the template editor: the linearization and dot gain curves, chosen from the
 * server's curve names and viewed through their curve dialogs, the color profiles and the RGB
 * optimisation.
 */
public class CalibrationParamPane extends JPanel {

    /** curvetype of getcurvedata: a linearization curve. */
    static final int LINEARIZATION_CURVE = 0;

    /** curvetype of getcurvedata: a dot gain curve. */
    static final int DOTGAIN_CURVE = 1;

    /**
     * Package-visible so that ColorProfileDlg can take the framework from this pane.
     */
    Framework framework;

    /**
     * The template the controls are loaded from and stored into; the profile and RGB dialogs
     * receive the same reference.
     */
    private TemplateParam templateParam;

    private EditTemplateParamDlg paramDlg;

    /** The server's curve and profile names, one section per kind; empty when they can't be read. */
    private INIFileAccessor nameList;

    private JLabel linearLabel;
    private JComboBox linearList;
    private JButton linearViewBtn;
    private JCheckBox dotGainCheckBox;
    private JComboBox dotGainList;
    private JButton dotGainViewBtn;
    private JCheckBox iccCheckBox;
    private JButton profileBtn;
    private JButton rgbBtn;

    /**
     * Takes the framework from the owning dialog, so the curve names are read here, once per pane.
     * Any exception from jbInit is printed, and the constructor returns with the pane only as far
     * built as jbInit got.
     */
    public CalibrationParamPane(EditTemplateParamDlg paramDlg, TemplateParam templateParam) {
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
     * Only swaps the reference. The controls keep the previous template's values until
     * updateData(false) runs, and updateData(true) before that writes those values into the new
     * template.
     */
    public void setTemplateParam(TemplateParam templateParam) {
        this.templateParam = templateParam;
    }

    /**
     * true stores the curve choices and switches in the template's calibration parameters, false
     * shows them. Always true.
     */
    boolean updateData(boolean isUpdated) {
        CalibrationParameter calibration = templateParam.getCalibrationParameter();
        if (isUpdated) {
            calibration.setLinearizationName((String) linearList.getSelectedItem());
            calibration.setEnableDotGain(dotGainCheckBox.isSelected());
            calibration.setDotGainName((String) dotGainList.getSelectedItem());
            calibration.setEnableICCProfile(iccCheckBox.isSelected());
        } else {
            fillNameList(linearList, "Linearization", calibration.getLinearizationName());
            fillNameList(dotGainList, "DotGain", calibration.getDotGainName());
            dotGainCheckBox.setSelected(calibration.isEnableDotGain());
            iccCheckBox.setSelected(calibration.isEnableICCProfile());
            // The dot gain and profile controls follow their check boxes only through
            // enableControls, so it must run after the boxes are set.
            enableControls();
        }
        return true;
    }

    /**
     * Fills a list with the names of one section of the name list, "" (none) first, and selects
     * strName, which is added when the server does not list it.
     */
    void fillNameList(JComboBox list, String strSection, String strName) {
        list.removeAllItems();
        list.addItem("");
        // Names sit under the keys Number0, Number1 and so on of the section, counted by its
        // Number key. "0" is the fallback passed for that key, and a value that is not a decimal
        // integer makes parseInt throw NumberFormatException. Example: Number=2, Number0=A and
        // Number1=B give the entries "", "A", "B".
        int nNumber = Integer.parseInt(nameList.get(strSection, "Number", "0"));
        for (int i = 0; i < nNumber; i++) {
            list.addItem(nameList.get(strSection, "Number" + i, ""));
        }
        if (strName == null) {
            strName = "";
        }
        // On a non-editable JComboBox, setSelectedItem ignores a value not in the list, so the
        // selection stays on the first entry "", which addItem selected. Example: the template
        // names C and the list holds "", A, B; the check below finds "" instead of C, appends C
        // and selects it. A name of "" or null matches the first entry and adds nothing.
        list.setSelectedItem(strName);
        if (!strName.equals(list.getSelectedItem())) {
            list.addItem(strName);
            list.setSelectedItem(strName);
        }
    }

    /**
     * Only the dot gain pair and the profile button depend on a check box; the linearization
     * controls and the RGB button stay enabled.
     */
    private void enableControls() {
        dotGainList.setEnabled(dotGainCheckBox.isSelected());
        dotGainViewBtn.setEnabled(dotGainCheckBox.isSelected());
        profileBtn.setEnabled(iccCheckBox.isSelected());
    }

    /**
     * Asks getTemplatePara.aspx for one action and returns the reply's value text, or null after
     * an error message. Fake mode has no curves or profiles: the text is empty.
     */
    private String getTemplatePara(LinkedList list, boolean isTrace) {
        // In fake mode no request is made. The curve names come out empty, and a view button opens
        // its dialog with curve data parsed from "".
        if (framework.getFakeMode()) {
            return "";
        }
        StringBuffer valueBuf = new StringBuffer();
        // request fills valueBuf with the reply text and returns a status; only
        // SERVER_VALID_ACTION counts as success.
        long lStatus = TemplateManagerPane.request(framework, ServerPageConstants.TPLCurveViewPage,
                list, valueBuf, isTrace);
        if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
            return valueBuf.toString();
        }
        // A status of -1 returns null without showing the curve error message here; every other
        // failing status shows the message first.
        if (lStatus != -1) {
            DialogPane.showMessageDialog(framework, framework.getResString("TPL.calib.getcurveerr"),
                    framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }

    /** Reads the server's curve and profile names; they stay empty when that fails. */
    private void getCurveNameList() {
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair("action", ServerPageConstants.GetCurveNameList));
        String strValue = getTemplatePara(list, framework.getTraceOptionParam().isTraceTPLM_CurveName());
        // A null reply is read as empty text, so nameList is never left null, and fillNameList
        // then yields only the "" entry for each list.
        nameList = new INIFileAccessor(new StringReader(strValue == null ? "" : strValue));
    }

    /** Reads one curve of the server, as LinearizationParameter or DotGainParameter reads it. */
    private String getCurveData(int nCurveType, String strCurveName) {
        // The request carries action, curvetype (0 or 1 from the constants above) and curvename,
        // in that order.
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair("action", ServerPageConstants.GetCurveData));
        list.add(new UrlGetKeyPair("curvetype", String.valueOf(nCurveType)));
        list.add(new UrlGetKeyPair("curvename", strCurveName));
        return getTemplatePara(list, framework.getTraceOptionParam().isTraceTPLM_CurveData());
    }

    private void linearViewBtn_actionPerformed(ActionEvent e) {
        // The selected name is sent as it stands, even the empty "" entry, and a null reply opens
        // no dialog. The label text doubles as the dialog title.
        String strCurveData = getCurveData(LINEARIZATION_CURVE, (String) linearList.getSelectedItem());
        if (strCurveData != null) {
            LinearCurveDlg dlg = new LinearCurveDlg(framework, linearLabel.getText());
            dlg.setLinearizationParameter(new LinearizationParameter(strCurveData));
            dlg.showDialog(this);
        }
    }

    private void dotGainViewBtn_actionPerformed(ActionEvent e) {
        // Same flow as the linearization view, titled with the check box text. It can run only
        // while the check box is selected, because enableControls disables this button otherwise.
        String strCurveData = getCurveData(DOTGAIN_CURVE, (String) dotGainList.getSelectedItem());
        if (strCurveData != null) {
            DotgainCurveDlg dlg = new DotgainCurveDlg(framework, dotGainCheckBox.getText());
            dlg.setDotGainParameter(new DotGainParameter(strCurveData));
            dlg.showDialog(this);
        }
    }

    private void profileBtn_actionPerformed(ActionEvent e) {
        // A new dialog on each click. It fills its lists through this pane's fillNameList, so it
        // offers the names read at construction, and it writes the template only on OK.
        ColorProfileDlg dlg = new ColorProfileDlg(this, profileBtn.getText(), templateParam);
        dlg.showDialog(this);
    }

    private void rgbBtn_actionPerformed(ActionEvent e) {
        // The RGB optimisation dialog gets the same TemplateParam to edit.
        new RgbOptimizeDlg(framework, rgbBtn.getText(), templateParam).showDialog(this);
    }

    private void jbInit() throws Exception {
        linearLabel = new JLabel(framework.getResString("TPL.calib.linear"));
        linearList = new JComboBox();
        linearViewBtn = new JButton(framework.getResString("TPL.calib.view"));
        dotGainCheckBox = new JCheckBox(framework.getResString("TPL.calib.dotgain"));
        dotGainList = new JComboBox();
        dotGainViewBtn = new JButton(framework.getResString("TPL.calib.view"));
        iccCheckBox = new JCheckBox(framework.getResString("TPL.calib.icc"));
        profileBtn = new JButton(framework.getResString("TPL.calib.profile"));
        rgbBtn = new JButton(framework.getResString("TPL.rgb.title"));
        dotGainCheckBox.setOpaque(false);
        iccCheckBox.setOpaque(false);

        linearViewBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                linearViewBtn_actionPerformed(e);
            }
        });
        dotGainViewBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dotGainViewBtn_actionPerformed(e);
            }
        });
        profileBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                profileBtn_actionPerformed(e);
            }
        });
        rgbBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rgbBtn_actionPerformed(e);
            }
        });
        // One listener serves both boxes; it recomputes every enabled state, not only those of the
        // box clicked.
        ActionListener enableListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableControls();
            }
        };
        dotGainCheckBox.addActionListener(enableListener);
        iccCheckBox.addActionListener(enableListener);

        // No weights are set, so the grid keeps its preferred size, and placed at NORTH it stays
        // at the top of the tab. Column 1 of row 2 is left empty, and the RGB button sits alone in
        // row 3.
        JPanel rootPane = new JPanel(new GridBagLayout());
        rootPane.setOpaque(false);
        setLayout(new BorderLayout());
        add(rootPane, BorderLayout.NORTH);
        rootPane.add(linearLabel, gbc(0, 0, 1));
        rootPane.add(linearList, gbc(1, 0, 1));
        rootPane.add(linearViewBtn, gbc(2, 0, 1));
        rootPane.add(dotGainCheckBox, gbc(0, 1, 1));
        rootPane.add(dotGainList, gbc(1, 1, 1));
        rootPane.add(dotGainViewBtn, gbc(2, 1, 1));
        rootPane.add(iccCheckBox, gbc(0, 2, 1));
        rootPane.add(profileBtn, gbc(2, 2, 1));
        rootPane.add(rgbBtn, gbc(0, 3, 1));

        // The names must be read before updateData(false), which fills the lists from them;
        // otherwise fillNameList would dereference a null nameList.
        getCurveNameList();
        updateData(false);
    }

    /**
     * Constraints for a one-row cell at (x, y) spanning nWidth columns: left-aligned, stretched
     * across its cell, with 8 pixels above and to the left.
     */
    private static GridBagConstraints gbc(int x, int y, int nWidth) {
        return new GridBagConstraints(x, y, nWidth, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 0), 0, 0);
    }
}
