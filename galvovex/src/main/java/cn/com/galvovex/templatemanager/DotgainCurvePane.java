/*
 * Shows the dot gain curves held in a DotGainParameter for viewing only: a DotgainDrawArea plot, a
 * grid of 36 fixed input percentages with their output values, and controls to pick the color mode
 * (CMYK, RGB or Gray) and a separation within it. updateData(false) must run first. It takes the
 * parameter from the dialog, resets the plot and loads the Cyan curve under CMYK. After that,
 * radio button actions and separation selections look up the matching node and paint arrays and
 * pass them to loadCalibrationValue, which fills the text fields and hands the arrays to the draw
 * area. The isInit flag keeps the separation listener quiet while the list is being built, both
 * during construction and inside updateData.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DotGainParameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DotgainCurvePane extends JPanel {
    
    private JPanel rootPane;
    private JPanel contentPane;
    DotgainDrawArea drawArea;
    /**
     * One label and one field per node, index-aligned with x and y. The label shows the input
     * percentage and the field shows the loaded output value.
     */
    private JLabel[] pointLabel;
    private JTextField[] pointField;
    
    private JPanel controlPane;
    
    private JLabel pointXLabel;
    private JLabel pointYLabel;
    
    private JLabel separationLabel;
    private JComboBox separationList;
    
    private JLabel adjustModeLabel;
    private JComboBox adjustModeList;
    
    private JCheckBox sameValueCheckBox;
    
    private JRadioButton cmykBtn;
    private JRadioButton rgbBtn;
    private JRadioButton grayBtn;
    
    /**
     * x holds the 36 fixed input percentages from setDefault and y holds their output values. Only
     * the first 36 of y's 256 slots are written or read in this class.
     */
    private int[] x;
    private float[] y; 

    Framework framework;
    /**
     * Null until updateData(false) copies it from the dialog, so every handler that reads it
     * depends on that call having run.
     */
    DotGainParameter dotGainParameter;
    
    private DotgainCurveDlg viewDlg;
    /**
     * False while the separation list is built or rebuilt, so separationList_itemStateChanged
     * ignores the selection events raised by addItem and setSelectedIndex.
     */
    private boolean isInit;
    
    /**
     * x and y get their defaults before jbInit because createCurveEditorPane builds each label
     * from x. If jbInit fails, the stack trace is printed and the pane stays partly built.
     */
    public DotgainCurvePane(DotgainCurveDlg viewDlg) {
        this.viewDlg = viewDlg;
        framework = viewDlg.framework;
        x = new int[36];
        y = new float[256];
        setDefault();
        
        isInit = false;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads everything from the dialog's parameter unless isUpdated is true. In that case isInit
     * keeps its value, so separation changes still load their curves. Always returns true.
     */
    public boolean updateData(boolean isUpdated) {
        boolean isRet=true;
        
        if(!isUpdated){
           // Cleared first so that rebuilding the separation list below cannot load curves through
           // the listener before the CMYK state is set.
           isInit=false;
           dotGainParameter = viewDlg.dotGainParameter;
           setDefault();
           // The plot goes back to the diagonal until setSeparationList loads the Cyan curve on
           // the next line.
           drawArea.setDefaultNode();
           setSeparationList();
           // setSelected does not fire action listeners, so cmykBtn_actionPerformed does not run
           // here; setSeparationList has already filled the CMYK list and loaded Cyan.
           cmykBtn.setSelected(true);
           rgbBtn.setSelected(false);
           grayBtn.setSelected(false);
           // Runs after the CMYK button is selected, so in this call it always takes the CMYK
           // branch.
           setAdjustModeList();
           isInit=true;
        }
        return isRet;
    }

    /**
     * Converts a pixel position in the draw area to curve percentages: each coordinate is clamped
     * to the 0 to 200 pixel plot, then halved by integer division. Example: a pointer at (137, 50)
     * shows X: 68 and Y: 75, because Y is counted up from the bottom edge (200 - 50 = 150, and 150
     * / 2 = 75).
     */
    void setMouseLocation(Point pt) {
        String strLocation;
        int nStartX = pt.x;

        // The bound is the 200-pixel plot width; the literal 2 matches SCALEFACTOR.
        if (nStartX > (2 * drawArea.BASEWIDTH)) {
            nStartX = (2 * drawArea.BASEWIDTH);
        }

        if (nStartX < 0) {
            nStartX = 0;
        }

        strLocation = "X: ";
        strLocation = new StringBuffer(strLocation).append(String.valueOf(nStartX / drawArea.SCALEFACTOR)).toString();
        pointXLabel.setText(strLocation);

        // Screen y grows downward, so it is flipped. A pointer 10 pixels above the top edge gives
        // 210, which is clamped to 200 and shows Y: 100.
        int nStartY = (2 * drawArea.BASEHEIGHT) - pt.y;

        if (nStartY > (2 * drawArea.BASEHEIGHT)) {
            nStartY = (2 * drawArea.BASEHEIGHT);
        }

        if (nStartY < 0) {
            nStartY = 0;
        }

        strLocation = "Y: ";
        strLocation = new StringBuffer(strLocation).append(String.valueOf(nStartY / drawArea.SCALEFACTOR)).toString();
        pointYLabel.setText(strLocation);

    }

    /**
     * Sets the 36 input percentages: 1 to 10 in steps of 1, then 15 to 90 in steps of 5 (i = 10
     * gives (10-7)*5 = 15), then 91 to 100. This samples the curve more densely at both ends. y
     * gets the same values, which makes a straight identity curve.
     */
    private void setDefault() {
        for (int i = 0; i < 10; i ++) {
            x[i] = i+1;
            y[i] = i+1;
        }

        for (int i = 10; i < 26; i ++) {
            x[i] = (i-7)*5;
            y[i] = (i-7)*5;
        }

        for (int i = 26; i < 36; i ++) {
            x[i] = 90+(i-25);
            y[i] = 90+(i-25);
        }
    }

    /**
     * setSelectedIndex(0) needs a non-empty list, which setLocalization provides; the localized
     * names it added are then replaced by four fixed names. This runs while isInit is false, so
     * the Cyan curve is loaded directly rather than through the listener. When the CMYK Same Value
     * flag is set, the separation choice is disabled.
     */
    private void setSeparationList() {
        separationList.setSelectedIndex(0);
        separationList.removeAllItems();
        separationList.addItem("Cyan");        
        separationList.addItem("Magenta");
        separationList.addItem("Yellow");
        separationList.addItem("Black");

        loadCalibrationValue(dotGainParameter.getCyanCtrlNodeValue(), dotGainParameter.getCyanCtrlNodeEanble(), dotGainParameter.getCyanPaintValue());
        boolean isSameValue = dotGainParameter.isCMYKEnableSameValue();
        sameValueCheckBox.setSelected(isSameValue);
        separationList.setEnabled(!isSameValue);             
    }
    
    /**
     * Mode indexes from the parameter must lie from -1 to 2 to match the three items added in
     * setLocalization; any other value makes setSelectedIndex throw IllegalArgumentException. The
     * list is then disabled, so it only displays the mode.
     */
    private void setAdjustModeList(){
        if(cmykBtn.isSelected()){
            adjustModeList.setSelectedIndex(dotGainParameter.getcmykAdjustMode());
        }else if(rgbBtn.isSelected()){
            adjustModeList.setSelectedIndex(dotGainParameter.getrgbAdjustMode());
        }else{
            adjustModeList.setSelectedIndex(dotGainParameter.getgrayAdjustMode());
        }
        adjustModeList.setEnabled(false);
    }

    /**
     * yy must hold at least 36 values, one per node. paintValue must hold at least 256, because
     * the draw area reads it at indexes 0 to 255. The first 36 y slots and every text field are
     * overwritten, while x keeps the fixed percentages, so only the output values change.
     */
    private void loadCalibrationValue(float[] yy, boolean[] ctrlNodeEnable,float[] paintValue) {
        for (int i = 0; i < 36; i ++) {
            y[i] = yy[i];
            pointField[i].setText(String.valueOf(y[i]));
        }

        drawArea.setNode(x, y, paintValue);
    }
    
    /**
     * Each field starts by showing its x value and is neither focusable nor editable, so it only
     * displays values. Its tooltip carries the node index, 0 to 35.
     */
    private JPanel createCurveEditorPane() {
        JPanel editorPanel = new JPanel(new GridBagLayout());
        pointLabel = new JLabel[36];
        pointField = new JTextField[36];

        for (int i = 0; i < 36; i ++) {
            pointLabel[i] = new JLabel(new StringBuffer(String.valueOf(x[i])).append("%").toString());
            pointField[i] = new JTextField();
            pointField[i].setPreferredSize(new Dimension(45, 25));
            pointField[i].setFocusable(false);
            pointField[i].setText(String.valueOf(x[i]));
            pointField[i].setEditable(false);
            pointField[i].setToolTipText(String.valueOf(i));
        }

        int index = 0;

        // label/field pairs, six per row, filled from the right
        for (int i = pointLabel.length - 1; i >= 0; i--) {
            // Pairs step two columns at a time. Index 0 (node 35, 100%) puts its label in column
            // 11 and its field in column 12, index 10 (node 30, 95%) lands in column 1, and index
            // 12 (node 29) starts row 1 at column 11. The result is six rows with the highest
            // percentages on top, rising left to right within each row.
            int gx = 11 - (index) % 12;
            int gy = (index) / 12;
            editorPanel.add(pointLabel[i], new GridBagConstraints(gx, gy, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 0), 0, 0));
            gx++;
            editorPanel.add(pointField[i], new GridBagConstraints(gx, gy, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 4, 0, 0), 0, 0));
            index += 2;
        }

        return editorPanel;
    }

    /**
     * The separation listener is attached before setLocalization adds items. The SELECTED event
     * from the first addItem therefore arrives while isInit is false and is ignored.
     */
    private void jbInit() throws Exception {

       contentPane = new JPanel();
        drawArea = new DotgainDrawArea(this);
        // Forwards pointer moves to the draw area, which calls back setMouseLocation to update the
        // X and Y labels.
        drawArea.addMouseMotionListener(new MouseMotionAdapter()
        {
            public void mouseMoved(MouseEvent e) {
                drawArea.mouseMoved(e);
            }
        });

        contentPane.setLayout(new GridBagLayout());
        drawArea.setPreferredSize(new Dimension(210, 210));
        contentPane.add(drawArea, new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        JPanel editorPane = createCurveEditorPane();
        contentPane.add(editorPane, new GridBagConstraints(1, 0, 1, 1, 0.5, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 16, 0, 0), 0, 0));

        controlPane = new JPanel();
        cmykBtn = new JRadioButton("CMYK");
        cmykBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmykBtn_actionPerformed(e);
            }
        });
        rgbBtn = new JRadioButton("RGB");
        rgbBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rgbBtn_actionPerformed(e);
            }
        });
        grayBtn = new JRadioButton("Gray");
        grayBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                grayBtn_actionPerformed(e);
            }
        });
        // The group keeps at most one color mode selected. None is selected until updateData picks
        // CMYK.
        ButtonGroup modeTypeGroup = new ButtonGroup();
        modeTypeGroup.add(cmykBtn);
        modeTypeGroup.add(rgbBtn);
        modeTypeGroup.add(grayBtn);
        
        separationLabel = new JLabel();
        separationLabel.setText("Separation");
        
        separationList = new JComboBox();
        separationList.setBackground(Color.white);
        separationList.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                separationList_itemStateChanged(e);
            }
        });
        separationList.setPreferredSize(new Dimension(80, 24));
        
        adjustModeLabel = new JLabel();
        adjustModeLabel.setText("Adjust Mode");
        adjustModeList = new JComboBox();
        adjustModeList.setBackground(Color.white);
        adjustModeList.setPreferredSize(new Dimension(80, 24));

        pointXLabel = new JLabel();
        pointYLabel = new JLabel();

        pointXLabel.setPreferredSize(new Dimension(60, 24));
        pointYLabel.setPreferredSize(new Dimension(60, 24));

        pointXLabel.setText("X");
        pointYLabel.setText("Y");
        
        sameValueCheckBox = new JCheckBox();
        // Disabled, so Same Value is only shown; the mode handlers set its state from the
        // parameter.
        sameValueCheckBox.setEnabled(false);
        sameValueCheckBox.setText("Same Value");

        controlPane.setLayout(new GridBagLayout());
        controlPane.add(pointXLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 50, 0));
        controlPane.add(pointYLabel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 50, 0));
        
        controlPane.add(cmykBtn, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        controlPane.add(rgbBtn, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        controlPane.add(grayBtn, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        // This column's weight takes most of the spare width, and the label is anchored east, so
        // both labels sit right beside their combo boxes.
        controlPane.add(separationLabel, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        controlPane.add(separationList, new GridBagConstraints(6, 0, 1, 1, 0.5, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
        controlPane.add(sameValueCheckBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        controlPane.add(adjustModeLabel, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        controlPane.add(adjustModeList, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(10, 8, 0, 0), 0, 0));
        
        rootPane = new JPanel();
        rootPane.setLayout(new GridBagLayout());
        rootPane.add(contentPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 8, 0, 8), 0, 0));
        rootPane.add(controlPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));

        this.setLayout(new BorderLayout());
        this.add(rootPane, BorderLayout.CENTER);
        
        setLocalization();
        
    }
    
    /**
     * framework must be non-null here. The item order in adjustModeList fixes the index mapping
     * that setAdjustModeList relies on: 0 Bezier, 1 Spline, 2 Straight.
     */
    private void setLocalization(){
        separationLabel.setText(framework.getResString("Word.separationname"));
        sameValueCheckBox.setText(framework.getResString("TPL.calib.linear.samedata"));

        separationList.addItem(framework.getResString("Word.cyan"));
        separationList.addItem(framework.getResString("Word.magenta"));
        separationList.addItem(framework.getResString("Word.yellow"));
        separationList.addItem(framework.getResString("Word.black"));
        
        adjustModeLabel.setText(framework.getResString("TPL.calib.linear.adjustmode"));
        adjustModeList.addItem(framework.getResString("TPL.calib.linear.Bezier"));
        adjustModeList.addItem(framework.getResString("TPL.calib.linear.Spline"));
        adjustModeList.addItem(framework.getResString("TPL.calib.linear.Straight"));
         
    }
    
    /**
     * Only SELECTED events count, so each change of selection loads one curve. The arrays are
     * chosen by color mode and list index: in RGB mode, index 2 loads Blue, and Gray ignores the
     * index. An index outside the mode's range falls back to the first separation.
     */
    private void separationList_itemStateChanged(ItemEvent e) {
        if ((isInit) && (e.getStateChange() == ItemEvent.SELECTED)) {
            int nIndex = separationList.getSelectedIndex();
            float[] fCtrlNodeValue = null;
            boolean[] isCtrlNodeEnable = null;
            float[] fPaintValue=null;
            if(cmykBtn.isSelected()){
                switch (nIndex) {
                case 0:
                    fCtrlNodeValue = dotGainParameter.getCyanCtrlNodeValue();
                    isCtrlNodeEnable = dotGainParameter.getCyanCtrlNodeEanble();
                    fPaintValue = dotGainParameter.getCyanPaintValue();
                    break;
                case 1:
                    fCtrlNodeValue = dotGainParameter.getMagentaCtrlNodeValue();
                    isCtrlNodeEnable = dotGainParameter.getMagentaCtrlNodeEanble();
                    fPaintValue = dotGainParameter.getMagentaPaintValue();
                    break;
                case 2:
                    fCtrlNodeValue = dotGainParameter.getYellowCtrlNodeValue();
                    isCtrlNodeEnable = dotGainParameter.getYellowCtrlNodeEanble();
                    fPaintValue = dotGainParameter.getYellowPaintValue();
                    break;
                case 3:
                    fCtrlNodeValue = dotGainParameter.getBlackCtrlNodeValue();
                    isCtrlNodeEnable = dotGainParameter.getBlackCtrlNodeEanble();
                    fPaintValue = dotGainParameter.getBlackPaintValue();
                    break;
                default:
                    fCtrlNodeValue = dotGainParameter.getCyanCtrlNodeValue();
                    isCtrlNodeEnable = dotGainParameter.getCyanCtrlNodeEanble();
                    fPaintValue = dotGainParameter.getCyanPaintValue();
                    break;
                }
            }
            if(rgbBtn.isSelected()){
                switch (nIndex) {
                case 0:
                    fCtrlNodeValue = dotGainParameter.getRedCtrlNodeValue();
                    isCtrlNodeEnable = dotGainParameter.getRedCtrlNodeEanble();
                    fPaintValue = dotGainParameter.getRedPaintValue();
                    break;
                case 1:
                    fCtrlNodeValue = dotGainParameter.getGreenCtrlNodeValue();
                    isCtrlNodeEnable = dotGainParameter.getGreenCtrlNodeEanble();
                    fPaintValue = dotGainParameter.getGreenPaintValue();
                    break;
                case 2:
                    fCtrlNodeValue = dotGainParameter.getBlueCtrlNodeValue();
                    isCtrlNodeEnable = dotGainParameter.getBlueCtrlNodeEanble();
                    fPaintValue = dotGainParameter.getBluePaintValue();
                    break;
                default:
                    fCtrlNodeValue = dotGainParameter.getRedCtrlNodeValue();
                    isCtrlNodeEnable = dotGainParameter.getRedCtrlNodeEanble();
                    fPaintValue = dotGainParameter.getRedPaintValue();
                    break;
                }
            }
            if(grayBtn.isSelected()){
                fCtrlNodeValue = dotGainParameter.getGrayCtrlNodeValue();
                isCtrlNodeEnable = dotGainParameter.getGrayCtrlNodeEanble();
                fPaintValue = dotGainParameter.getGrayPaintValue();
            }
            loadCalibrationValue(fCtrlNodeValue, isCtrlNodeEnable,fPaintValue);
        }
    }
    
    /**
     * Rebuilds the list with the four CMYK separations and selects the CMYK adjust mode. It then
     * loads Cyan explicitly, so the plot is right whether or not the list change reached the
     * listener.
     */
    private void cmykBtn_actionPerformed(ActionEvent e) {
        if(cmykBtn.isSelected()){
            separationList.removeAllItems();
            separationList.addItem("Cyan");
            separationList.addItem("Magenta");
            separationList.addItem("Yellow");
            separationList.addItem("Black");
            adjustModeList.setSelectedIndex(dotGainParameter.getcmykAdjustMode());
        }
        separationList.setSelectedIndex(0);
        loadCalibrationValue(dotGainParameter.getCyanCtrlNodeValue(), dotGainParameter.getCyanCtrlNodeEanble(), dotGainParameter.getCyanPaintValue());
        // Same Value is a per-mode flag. When it is set, the separation choice stays on the first
        // entry.
        boolean isSameValue = dotGainParameter.isCMYKEnableSameValue();
        sameValueCheckBox.setSelected(isSameValue);
        separationList.setEnabled(!isSameValue);             
    }

    /**
     * Follows the same steps as the CMYK handler, with three separations (Red first) and the RGB
     * adjust mode and Same Value flag.
     */
    private void rgbBtn_actionPerformed(ActionEvent e) {
        if(rgbBtn.isSelected()){
            separationList.removeAllItems();
            separationList.addItem("Red");
            separationList.addItem("Green");
            separationList.addItem("Blue");
            adjustModeList.setSelectedIndex(dotGainParameter.getrgbAdjustMode());
        }
        separationList.setSelectedIndex(0);
        loadCalibrationValue(dotGainParameter.getRedCtrlNodeValue(), dotGainParameter.getRedCtrlNodeEanble(), dotGainParameter.getRedPaintValue());
        boolean isSameValue = dotGainParameter.isRGBEnableSameValue();
        sameValueCheckBox.setSelected(isSameValue);
        separationList.setEnabled(!isSameValue);             
    }

    /**
     * Gray has a single separation, so the list holds one entry and Gray's curve is loaded
     * whatever the index.
     */
    private void grayBtn_actionPerformed(ActionEvent e) {
        if(grayBtn.isSelected()){
            separationList.removeAllItems();
            separationList.addItem("Gray");
            adjustModeList.setSelectedIndex(dotGainParameter.getgrayAdjustMode());
        }
        separationList.setSelectedIndex(0);
        loadCalibrationValue(dotGainParameter.getGrayCtrlNodeValue(), dotGainParameter.getGrayCtrlNodeEanble(), dotGainParameter.getGrayPaintValue());
        boolean isSameValue = dotGainParameter.isGrayEnableSameValue();
        sameValueCheckBox.setSelected(isSameValue);
        separationList.setEnabled(!isSameValue);             
    }
    
}
