/*
 * Shows a read-only linearization curve for one of four separations: a LinearDrawArea plots the
 * paint curve, a grid of 36 non-editable fields lists the control node values, and selectors for
 * separation and adjust mode sit below. The constructor fills default nodes, builds components
 * through jbInit and leaves isInit false. updateData(false) then takes the dialog's
 * LinearizationParameter, resets defaults, loads the cyan curve and only afterwards sets isInit
 * true. From then on, choosing another separation reloads its nodes and paint values. Mouse moves
 * over the draw area go to LinearDrawArea.mouseMoved, which calls back setMouseLocation to update
 * the X and Y labels.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.LinearizationParameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Linear PropertyPane
 * 
 */
public class LinearCurvePane extends JPanel{
	//Root Panel
	private JPanel rootPane;
	
	//Content Panel
	private JPanel contentPane;
	
	//DrawArea
	LinearDrawArea drawArea;
	
	//Point Label Array
	private JLabel[] pointLabel;
	
	//Point Text Field Array
	private JTextField[] pointField;
	
	//Control Panel
	private JPanel controlPane;
	
	//PointX
	private JLabel pointXLabel;
	
	//PointY
	private JLabel pointYLabel;
	
	//Separation
	private JLabel separationLabel;
	
	//Separation List
	private JComboBox separationList;
	
	//Adjust Mode
	private JLabel adjustModeLabel;
	
	//Adjust Mode List
	private JComboBox adjustModeList;
	
	//Same Value
	private JCheckBox sameValueCheckBox;
	
	//Control Point
	private int[] x;
	/**
	 * Only entries 0 to 35 are ever written, one per node, each paired with the node percentage at
	 * the same index of x.
	 */
	private float[] y;
	
	//Framework
	Framework framework;
	
	//LinearizationParameter
	LinearizationParameter linearizationParameter;
	
	//Parent
	private LinearCurveDlg viewDlg;
	
	//Is Initialized
	private boolean isInit;
	
	/**
	 * Default Constructor
	 * @param viewDlg
	 */
	public LinearCurvePane(LinearCurveDlg viewDlg)
	{
		this.viewDlg = viewDlg;
		// Has to be set before jbInit, since setLocalization reads every label and list entry from
		// framework.
		this.framework = viewDlg.framework;
		
		// x must hold its defaults before jbInit runs, because createCurveEditorPane labels each
		// of the 36 fields from x[i].
		x = new int[36];
		y = new float[256];
		
		//Set Default Data
		setDefault();
		
		// Stays false while setLocalization fills separationList, whose first addItem selects an
		// item and fires a SELECTED event; the handler then returns before touching
		// linearizationParameter, which is still null.
		isInit = false;
		// Any exception from building the components is printed and swallowed, so the pane can be
		// left only partly built.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Update Data 
	 * @param isUpdated
	 * @return
	 */
	public boolean updateData(boolean isUpdated)
	{
		// Always true; the argument only decides whether data is reloaded.
		boolean isRet = true;		
		// When isUpdated is true, nothing is reloaded and isInit keeps its value, so separation
		// changes still load their curves.
		if(!isUpdated)
		{	
			// Cleared so that the setSelectedIndex(0) inside setSeparationList does not run the
			// item handler; cyan is loaded there directly instead.
			isInit = false;
			//Get Template's LinearCurveParameter
			linearizationParameter = viewDlg.linearizationParameter;
			
			//Set Default Node
			setDefault();
			// Resets the plot first; setSeparationList then overwrites it through setNode with the
			// template's cyan values.
			drawArea.setDefaultNode();
			
			//Load Default Data
			setSeparationList();
			setAdjustModeList();
			isInit = true;	
		}		
		return isRet;
	}
	
	/**
	 * Turns a draw-area pixel into 0 to 100 percent: both axes are clamped to 0..200 and divided
	 * by SCALEFACTOR with integer division, and Y is flipped because pixel rows grow downward.
	 * Example: point (151, 50) shows X: 75 and Y: (200-50)/2 = 75; point (-5, 230) shows X: 0 and
	 * Y: 0, since 200-230 = -30 is clamped.
	 */
	void setMouseLocation(Point pt)
	{
		int nStartX = pt.x;
		if(nStartX>200)
		{
			nStartX = 200;
		}
		if(nStartX<0)
		{
			nStartX = 0;
		}
		String strLocation = "X: ";
		strLocation = strLocation + String.valueOf(nStartX/drawArea.SCALEFACTOR);
		this.pointXLabel.setText(strLocation);
		
		int nStartY = drawArea.BASEHEIGHT*2 - pt.y;
		if(nStartY>200)
		{
			nStartY = 200;
		}
		if(nStartY<0)
		{
			nStartY = 0;
		}
		strLocation = "Y: ";
		strLocation = strLocation + String.valueOf(nStartY/drawArea.SCALEFACTOR);
		this.pointYLabel.setText(strLocation);
	}
	
	/**
	 * Fills 36 identity nodes in percent: 1 to 10 in steps of 1, then 15 to 90 in steps of 5 (i=10
	 * gives 3*5 = 15, i=25 gives 90), then 91 to 100 (i=26 gives 91, i=35 gives 100).
	 */
	private void setDefault()
	{
		for(int i = 0; i<10; i++)
		{
			x[i] = i+1;
			y[i] = i+1;
		}
		for(int i = 10; i<26; i++)
		{
			x[i] = (i-7)*5;
			y[i] = (i-7)*5;
		}
		
		for(int i = 26; i<36; i++)
		{
			x[i] = 90 + (i-25);
			y[i] = 90 + (i-25);
		}
	}
	
	//Separation List
	private void setSeparationList()
	{
		// isInit is false when updateData calls this, so selecting cyan loads nothing by itself
		// and the cyan values are loaded explicitly on the next line.
		separationList.setSelectedIndex(0);		
		loadCalibrationValue(linearizationParameter.getCyanCtrlNodeValue(), linearizationParameter.getCyanPaintValue());
		boolean isSameValue = linearizationParameter.isSameValue();		
		sameValueCheckBox.setSelected(isSameValue);
		// The separation choice is locked whenever the parameter reports isSameValue.
		separationList.setEnabled(!isSameValue);
	}
	
	//Adjust Mode List
	private void setAdjustModeList()
	{
		// getAdjustMode has to return 0, 1 or 2, the positions of the three entries added in
		// setLocalization; JComboBox throws IllegalArgumentException for an index below -1 or past
		// the last item. The list is then disabled, so it only displays the mode.
		adjustModeList.setSelectedIndex(linearizationParameter.getAdjustMode());
		adjustModeList.setEnabled(false);
	}
	
	//Load Calibration Value
	private void loadCalibrationValue(float[] yy, float[] paintValue)
	{
		// yy needs at least 36 entries; paintValue goes on to setNode, which reads its indices 0
		// to 255, so it needs at least 256.
		for(int i = 0; i<36; i++)
		{
			y[i] = yy[i];
			pointField[i].setText(String.valueOf(y[i]));
		}
		
		drawArea.setNode(x, y, paintValue);
	}
	
	//Create CurveEditor Compoment
	private JPanel createCurveEditorPane()
	{
		// Builds one percent label and one field per node, then places the pairs six to a row
		// starting from node 35: index steps by 2, gx = 11 - index%12 gives label columns 11, 9,
		// ... 1 with the field one column to the right, and gy = index/12 gives six rows. Row 0
		// thus holds nodes 30 to 35 left to right and row 5 holds nodes 0 to 5; column 0 stays
		// empty.
		JPanel editorPanel = new JPanel(new GridBagLayout());
		pointLabel = new JLabel[36];
		pointField = new JTextField[36];
		
		for(int i=0;i<36;i++){
			pointLabel[i] = new JLabel(String.valueOf(x[i])+"%");
			pointLabel[i].setHorizontalAlignment(SwingConstants.RIGHT);
			
			pointField[i] = new JTextField();
			pointField[i].setPreferredSize(new Dimension(45,25));
			// Fields are neither focusable nor editable, so their text only changes through
			// loadCalibrationValue; the tooltip shows the node index.
			pointField[i].setFocusable(false);
			pointField[i].setText(String.valueOf(x[i]));
			pointField[i].setEditable(false);
			pointField[i].setToolTipText(String.valueOf(i));
		}
		
		int index = 0;
		for(int i = pointLabel.length-1; i>=0; i--)
		{
			int gx = 11- (index%12);
			int gy = index/12;
			editorPanel.add(pointLabel[i], new GridBagConstraints(gx, gy, 1, 1, 0, 0
					, GridBagConstraints.EAST,  GridBagConstraints.NONE, new Insets(10, 4, 0, 0), 0, 0));
			gx++;
			editorPanel.add(pointField[i], new GridBagConstraints(gx, gy, 1, 1, 0, 0
					, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL, new Insets(10, 4, 0, 0), 0, 0));
			
			index+=2;
		}
		
		return editorPanel;
	}
	
	//Initlization Componment
    private void jbInit() throws Exception
    {
    	contentPane = new JPanel();
    	// The motion listener below forwards to drawArea.mouseMoved, which hands the point back to
    	// setMouseLocation.
    	drawArea = new LinearDrawArea(this);
    	drawArea.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				drawArea_mouseMoved(e);
			}
		});
    	
    	contentPane.setLayout(new GridBagLayout());
    	// Slightly larger than the 200 by 200 grid that LinearDrawArea draws, whose last lines sit
    	// on pixel 200.
    	drawArea.setPreferredSize(new Dimension(210,210));
    	contentPane.add(drawArea, new GridBagConstraints(0, 0, 1, 1, 0.5, 1, 
    			GridBagConstraints.WEST,  GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    	
    	JPanel editorPane = createCurveEditorPane();
    	contentPane.add(editorPane, new GridBagConstraints(1, 0, 1, 1, 0.5, 1, 
    			GridBagConstraints.NORTH,  GridBagConstraints.BOTH, new Insets(0, 16, 0, 0), 0, 0));
    		
    	controlPane = new JPanel();
    	separationLabel = new JLabel();
    	separationLabel.setText("Separation");
    	separationList = new JComboBox<String>();
    	separationList.setBackground(Color.white);
    	separationList.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				separationList_itemStateChanged(e);
			}
		});
    	separationList.setPreferredSize(new Dimension(80, 24));
    	adjustModeLabel = new JLabel();
    	adjustModeLabel.setText("Adjust Mode");
    	adjustModeList = new JComboBox<String>();
    	adjustModeList.setBackground(Color.white);
    	adjustModeList.setPreferredSize(new Dimension(80, 24));
    	pointXLabel = new JLabel();
    	pointYLabel = new JLabel();
    	pointXLabel.setPreferredSize(new Dimension(60, 24));
    	pointYLabel.setPreferredSize(new Dimension(60, 24));
    	
    	pointXLabel.setText("X");
    	pointYLabel.setText("Y");
    	sameValueCheckBox = new JCheckBox();
    	// Disabled: it only reflects the isSameValue flag set in setSeparationList.
    	sameValueCheckBox.setEnabled(false);
    	sameValueCheckBox.setText("Same Value");
    	
    	controlPane.setLayout(new GridBagLayout());
    	controlPane.add(pointXLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0
    			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 50, 0));
    	controlPane.add(pointYLabel, new GridBagConstraints(1, 0, 1, 1, 0, 0
    			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 50, 0));
    	controlPane.add(separationLabel, new GridBagConstraints(2, 0, 1, 1, 1, 0
    			, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    	controlPane.add(separationList, new GridBagConstraints(3, 0, 1, 1, 0.5, 0
    			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
    	controlPane.add(sameValueCheckBox, new GridBagConstraints(1, 1, 1, 1, 0, 0, 
    			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    	controlPane.add(adjustModeLabel, new GridBagConstraints(2, 1, 1, 1, 0, 0
    			, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    	controlPane.add(adjustModeList, new GridBagConstraints(3, 1, 1, 1, 0, 0
    			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));    	
    	
    	rootPane = new JPanel();
    	rootPane.setLayout(new GridBagLayout()); 
    	rootPane.add(contentPane, new GridBagConstraints(0, 0, 1, 1, 1, 1, 
    			GridBagConstraints.WEST,  GridBagConstraints.BOTH, new Insets(10, 8, 0, 8), 0, 0));
    	rootPane.add(controlPane, new GridBagConstraints(0, 1, 1, 1, 1, 0
    			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));    	
    	
    	setLayout(new BorderLayout());
    	add(rootPane, BorderLayout.CENTER);
    	
        //Set Localization
        setLocalization();
    }
    
    //Set Localization
    private void setLocalization()
    {    	
    	// Item order fixes the indices used elsewhere: separations 0 to 3 must match the cyan,
    	// magenta, yellow and black cases in separationList_itemStateChanged, and adjust modes 0
    	// to 2 must match getAdjustMode.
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

    //Separation List Changed
    private void separationList_itemStateChanged(ItemEvent e)
    {
    	// JComboBox fires DESELECTED for the old item and SELECTED for the new one; reacting only
    	// to SELECTED loads each change once, and isInit blocks loading during setup.
    	if(isInit && e.getStateChange()==ItemEvent.SELECTED)
    	{
    		int nIndex = separationList.getSelectedIndex();
    		float[] fCtrlNodeValue = null;
    		float[] fPaintValue = null;

    		switch (nIndex) 
    		{
                case 0:
                	fCtrlNodeValue = linearizationParameter.getCyanCtrlNodeValue();
                	fPaintValue = linearizationParameter.getCyanPaintValue();
                    break;
                case 1:
                	fCtrlNodeValue = linearizationParameter.getMagentaCtrlNodeValue();
                	fPaintValue = linearizationParameter.getMagentaPaintValue();
                    break;
                case 2:
                	fCtrlNodeValue = linearizationParameter.getYellowCtrlNodeValue();
                	fPaintValue = linearizationParameter.getYellowPaintValue();
                    break;
                case 3:
                	fCtrlNodeValue = linearizationParameter.getBlackCtrlNodeValue();
                	fPaintValue = linearizationParameter.getBlackPaintValue();
                    break;
                // Any other index falls back to the cyan values.
                default:
                	fCtrlNodeValue = linearizationParameter.getCyanCtrlNodeValue();
                	fPaintValue = linearizationParameter.getCyanPaintValue();
                    break;
            }
    		
    		loadCalibrationValue(fCtrlNodeValue, fPaintValue);
    	}
    }
    
    //Mouse Move
    private void drawArea_mouseMoved(MouseEvent e)
    {
    	// The draw area only passes the point back to setMouseLocation.
    	drawArea.mouseMoved(e);
    }
    
}
