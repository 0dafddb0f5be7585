/*
 * Edits a print template's mixed-media rules in a Swing panel: page ranges fed from a chosen input
 * tray with a duplex mode, and insert pages (trays 8 and 9) placed before or after a page number.
 * The table model's row 0 is a base row built from the template's own duplex type and input slot,
 * and user rules follow it. updateData(false) asks the device which trays exist, rebuilds the tray
 * list, and parses the device parameter's semicolon-separated string into the model through
 * loadSetting. Add, Modify, Remove and Remove All edit rows after row 0, and updateConflict writes
 * the duplex need and highest tray back to the device parameter after each edit. OK writes the
 * rows back as text through saveSetting; Cancel, Escape or closing the window reloads the stored
 * text instead.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.MixedMediaObject;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * The panel is its own content pane: showDialog wraps it in a dialog that is built once and kept
 * in parent.
 */
public class MixedMediaDlg extends JPanel{

	/**
	 * Only range rows check this limit, through size() > MAX_DEFINE_SIZE on a list that includes
	 * the base row, so adding stops once 1000 user rows exist (1001 entries).
	 */
	public static final int MAX_DEFINE_SIZE = 1000;
	/**
	 * Created on the first showDialog call and reused afterwards; dispose only disposes this
	 * window.
	 */
	JDialog parent;
	private String title;
	private Icon okIcon, cancelIcon;
	Framework framework;

	// 数据部分
	// 1. 调节部分
	private JPanel adjustPane;
	private JLabel rangeLabel;
	private SpinnerNumberModel startSpinnerModel, endSpinnerModel, insertSpinnerModel;
	private JSpinner startSpinner;
	private JLabel connLabel;
	private JSpinner endSpinner;
	private JLabel inputTrayLabel;
	private JLabel insertLabel;
	private JSpinner insertSpinner;
	private JComboBox inputTrayList;
	private JLabel duplexLabel;
	private JComboBox duplexList;
	private JPanel commandPane;
	private JButton addBtn;
	private JButton modifyBtn;
	private JButton removeBtn;
	private JButton removeAllBtn = null;
	private JRadioButton beforeCheckBox;
	private JRadioButton afterCheckBox;
	
	// 3. 表格
	private JPanel tablePane;
	private JScrollPane scrollPane;
	/**
	 * Shared list behind the table: index 0 is the base row, and every loop that reads or writes
	 * rules starts at index 1.
	 */
	MixedMediaTableModel mixedMediaTableModel;
	JTable mixedMediaTable;

	// 4. 命令部分
	private JPanel ctrlPane;
	private JButton okBtn;
	private JButton cancelBtn;

	/**
	 * Recomputed on each showDialog from the template's media; while true,
	 * duplexList_itemStateChanged forces the duplex choice back to index 0.
	 */
	private boolean duplexConflict;
	private TemplateParam templateParam;
	/**
	 * 0 after OK and 1 after Cancel, Escape or closing the window; showDialog returns this value
	 * once the dialog is no longer shown.
	 */
	int nReturnFlag;
	/**
	 * Stays false until the first updateData(false), so the spinner and combo listeners ignore the
	 * values set during construction and the first load.
	 */
	private boolean isInit;

	/**
	 * Indexed by tray ID 0 to 9; isHaveLCTSlot fills it from the device reply and setLocalization
	 * reads it to decide which trays are offered.
	 */
	private boolean[] istrayenabel;
	
	/**
	 * Failures in jbInit are printed and swallowed, so the object is still built; jbInit ends in
	 * setLocalization, so the device is already queried here.
	 */
	public MixedMediaDlg(Framework framework, String strTitle, TemplateParam templateParam) {
		super();
		this.framework = framework;
		this.title = strTitle;
		this.templateParam = templateParam;
		isInit = false;
		duplexConflict = false;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		nReturnFlag = 1;
		
		registerPrivateKeyboardActions();
	}

	/**
	 * WHEN_IN_FOCUSED_WINDOW makes both keys work from any control in the dialog, not only from
	 * this panel.
	 */
	private void registerPrivateKeyboardActions() {
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ESCAPE), escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ENTER), enterKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Enter runs Cancel only when the Cancel button owns focus; with focus on the table, a spinner
	 * or any other control it commits through OK.
	 */
	static class KeyPressedAction extends AbstractAction {
		int m_iKey;
		final MixedMediaDlg dialog;

		KeyPressedAction(MixedMediaDlg dlg, int iKey) {
			dialog = dlg;
			m_iKey = iKey;
		}

		public void actionPerformed(ActionEvent e) {
			switch (m_iKey) {
			case KeyEvent.VK_ESCAPE:
				dialog.cancelBtn_actionPerformed(null);
				break;
			case KeyEvent.VK_ENTER:
				if (dialog.cancelBtn.isFocusOwner()) {
					dialog.cancelBtn_actionPerformed(null);
				} else {
					dialog.okBtn_actionPerformed(null);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Disposes the parent dialog if one was created.
	 */
	public void dispose(){
		if (parent != null) {
			parent.dispose();
		}
	}
	
	/**
	 * Clears every tray flag, requests device information for the framework's combine ID, and sets
	 * the flag for each tray ID in the reply. Returns true only if tray ID 5 was listed;
	 * setLocalization ignores the result and reads the flags instead. In fake mode no reply is
	 * parsed, so every flag stays false.
	 */
	private boolean isHaveLCTSlot() {
		for (int traynumber = 0; traynumber < istrayenabel.length; traynumber++) {
			istrayenabel[traynumber] = false;
		}
		
		boolean isHave = false;
		boolean isRet = false;
		AccessUrl accessUrl = new AccessUrl();
		LinkedList list = new LinkedList();
		UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "deviceinfo");
		list.add(keyPair);
		keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
		list.add(keyPair);
		// The request carries two query pairs, action=deviceinfo and id=<combine ID>, sent to the
		// printer manager page on the framework's server address.
		String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), "fpsWebServer/printerManager.aspx", list);
		String strRet = "";
		// In fake mode no request is sent and no reply is parsed, so only Auto is offered.
		long lRet = ServerConstants.VALID_REQUEST;
		if(framework.getFakeMode()){
			lRet = ServerConstants.VALID_REQUEST;
		} else {
			strRet = accessUrl.ReadUrl(strUrl, true);
			lRet = accessUrl.getAccessResult();
		}

		//add trace information
		if(framework.getTraceMode()
				&& framework.getTraceOptionParam().isTraceDM_GetInfo()){
			//Trace information
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url"))
					   .append("  ").append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}
		// Only a successful real request reaches the parser; a failed request leaves every flag
		// false, so only Auto is offered.
		if(lRet == ServerConstants.VALID_REQUEST && !framework.getFakeMode()){
			// The status follows the first '='. If a second '=' appears, the text after it is INI
			// data and the status ends at the first '&', so "s=12&d=[DeviceInfo]..." gives status
			// "12" and INI text "[DeviceInfo]...".
			String strStatus = strRet.substring(strRet.indexOf("=") +1);
			//有可能在string后面还带有其它内容
			String strIniSegment = null;
			int nNextIndex = strStatus.indexOf("=");
			if(nNextIndex != -1){
				strIniSegment = strStatus.substring(nNextIndex +1);
				nNextIndex = strStatus.indexOf("&");
				strStatus = strStatus.substring(0, nNextIndex);
			}
			// Without a second '=' the whole remainder must parse as a number, and strIniSegment
			// stays null.
			long lStatus = Long.parseLong(strStatus);
			//add trace information
			if(framework.getTraceMode()
					&& framework.getTraceOptionParam().isTraceDM_GetInfo()){
				//Trace information
				StringBuffer strTraceBuf = new StringBuffer();
				// The status is traced in upper-case hexadecimal.
				String strStatusID = Long.toString(lStatus, 16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode"))
						   .append("  ").append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}

			// Any other status leaves every tray flag false.
			if(lStatus == ServerConstants.SERVER_VALID_ACTION){
				INIFileAccessor iniFile =
					new INIFileAccessor(new StringReader(strIniSegment));
				// A missing TrayNumber key counts as zero trays; each tray is read from a section
				// named Number0, Number1 and so on.
				int nSize = Integer.parseInt(iniFile.get("DeviceInfo", "TrayNumber", "0"));
				//循环读取出纸盒ID，记录可用的纸盒
				for (int i = 0; i < nSize; i++) {
					String strSection = "Number";
					strSection = new StringBuffer(strSection)
						.append(String.valueOf(i)).toString();
					// A section without a TrayID is read as tray 1, and IDs outside 0 to 9 mark no
					// flag.
					int nTrayID = Integer.parseInt(iniFile.get(strSection, "TrayID", "1"));
					if (nTrayID == 5) {
						isHave = true;
					}
					if (nTrayID == 0) {
						istrayenabel[0] = true;
					}
					else if (nTrayID == 1) {
						istrayenabel[1] = true;
					}
					else if (nTrayID == 2) {
						istrayenabel[2] = true;
					}
					else if (nTrayID == 3) {
						istrayenabel[3] = true;
					}
					else if (nTrayID == 4) {
						istrayenabel[4] = true;
					}
					else if (nTrayID == 5) {
						istrayenabel[5] = true;
					}
					else if (nTrayID == 6) {
						istrayenabel[6] = true;
					}
					else if (nTrayID == 7) {
						istrayenabel[7] = true;
					}
					else if (nTrayID == 8) {
						istrayenabel[8] = true;
					}
					else if (nTrayID == 9) {
						istrayenabel[9] = true;
					}
				}
				//Deviceinfo
				if(framework.getTraceMode()
						&& framework.getTraceOptionParam().isTraceDM_GetInfo()){
					framework.printInfo(strIniSegment);
				}
				isRet = true;
			}
		}
		return isHave;
	}

    private void jbInit() throws Exception {
    	// Sized for tray IDs 0 to 9, matching the flag checks in isHaveLCTSlot and
    	// setLocalization.
    	istrayenabel = new boolean[10];
		adjustPane = new JPanel(new GridBagLayout());
		adjustPane.setPreferredSize(new Dimension(450, 130));
		adjustPane.setBorder(new TitledBorder(framework.getResString("Word.definedmixedmedia"))); 
		rangeLabel = new JLabel("Page Range:"); 
		// All three spinners accept whole numbers from 1 to 99999 in steps of 1.
		startSpinnerModel = new SpinnerNumberModel();
		startSpinnerModel.setMaximum(new Integer(99999));
		startSpinnerModel.setMinimum(new Integer(1));
		startSpinnerModel.setStepSize(new Integer(1));
		startSpinner = new JSpinner(startSpinnerModel);
		((DefaultFormatter)((DefaultFormatterFactory)((JSpinner.NumberEditor)startSpinner.getEditor())
			.getTextField().getFormatterFactory()).getDefaultFormatter())
			.setAllowsInvalid(false);

		// The two range listeners keep end >= start; the insert spinner has no listener.
		startSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				startSpinner_StateChanged(e);
			}
		});
		
		endSpinnerModel = new SpinnerNumberModel();
		endSpinnerModel.setMaximum(new Integer(99999));
		endSpinnerModel.setMinimum(new Integer(1));
		endSpinnerModel.setStepSize(new Integer(1));
		endSpinner = new JSpinner(endSpinnerModel);
		((DefaultFormatter)((DefaultFormatterFactory)((JSpinner.NumberEditor)endSpinner.getEditor()).getTextField().getFormatterFactory()).getDefaultFormatter()).setAllowsInvalid(false);
		endSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				endSpinner_StateChanged(e);
			}
		});
		
		insertSpinnerModel = new SpinnerNumberModel();
		insertSpinnerModel.setMaximum(new Integer(99999));
		insertSpinnerModel.setMinimum(new Integer(1));
		insertSpinnerModel.setStepSize(new Integer(1));
		insertSpinner = new JSpinner(insertSpinnerModel);
		((DefaultFormatter)((DefaultFormatterFactory)
			((JSpinner.NumberEditor)insertSpinner.getEditor()).getTextField().getFormatterFactory())
			.getDefaultFormatter()).setAllowsInvalid(false);
		
		connLabel = new JLabel("-"); 
		inputTrayLabel = new JLabel("Input Tray:"); 
		inputTrayList = new JComboBox();
		inputTrayList.setBackground(Color.white);
		inputTrayList.setPreferredSize(new Dimension(150, 25));
		inputTrayList.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				inputTrayList_itemStateChanged(e);
			}
		});
		
		duplexLabel = new JLabel("Duplex:");
		duplexList = new JComboBox();
		duplexList.setPreferredSize(new Dimension(150, 25));
		duplexList.setBackground(Color.white);
		duplexList.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				duplexList_itemStateChanged(e);
			}
		});

		insertLabel = new JLabel("Page Number");
		
		// The group keeps Before and After exclusive; getCurInsertOperationObj reads only Before's
		// state, so After means "not Before".
		ButtonGroup modeTypeGroup = new ButtonGroup();
		beforeCheckBox = new JRadioButton("Before");
		afterCheckBox = new JRadioButton("After");
		modeTypeGroup.add(beforeCheckBox);
		modeTypeGroup.add(afterCheckBox);
		beforeCheckBox.setSelected(true);
		afterCheckBox.setSelected(false);

		adjustPane.add(rangeLabel, 
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
						GridBagConstraints.EAST, GridBagConstraints.NONE, 
						new Insets(0, 0, 0, 0), 10, 0));
		adjustPane.add(startSpinner, 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(0, 0, 0, 0), 0, 0));
		
		// The negative left insets pull the dash and the end spinner back beside the start
		// spinner, across the space the weighted columns would leave.
		adjustPane.add(connLabel, 
				new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, 
						GridBagConstraints.CENTER, GridBagConstraints.NONE, 
						new Insets(0, -205, 0, 0), 0, 0));

		adjustPane.add(endSpinner, 
				new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(0, -128, 0, 0), 0, 0));
		
		adjustPane.add(inputTrayLabel, 
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
						GridBagConstraints.EAST, GridBagConstraints.NONE, 
						new Insets(0, 0, 0, 0), 10, 0));
		adjustPane.add(inputTrayList, 
				new GridBagConstraints(1, 1, 3, 1, 1.0, 1.0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(0, 0, 0, 0), 0, 0));
		
		// Row 2 holds two sets of controls, the page number with Before and After and the duplex
		// label and list; updateData and inputTrayList_itemStateChanged show only one set, chosen
		// by tray.
		adjustPane.add(insertLabel, 
                new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(0, 33, 0, 0), 0, 0));
		adjustPane.add(insertSpinner, 
                new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(0, 0, 0, 0), 0, 0));
		adjustPane.add(beforeCheckBox, 
                new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(0, -70, 0, 0), 0, 0));
		adjustPane.add(afterCheckBox, 
                new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(0, -80, 0, 0), 0, 0));
		
		// Same grid row as the insert controls; only the visibility toggles keep the two sets from
		// overlapping.
		adjustPane.add(duplexLabel, 
				new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 
                        GridBagConstraints.EAST, GridBagConstraints.NONE, 
                        new Insets(0, 0, 0, 0), 10, 0));
		adjustPane.add(duplexList, 
				new GridBagConstraints(1, 2, 3, 1, 1.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(0, 0, 0, 0), 0, 0));
		

		commandPane = new JPanel(new FZFlowLayout(false, 5));
		commandPane.setPreferredSize(new Dimension(450, 30));
		commandPane.setMinimumSize(new Dimension(450, 30));
		
		addBtn = new JButton();
		addBtn.setText("Add");
		addBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				addBtn_actionPerformed(e);
				
			}});
		modifyBtn = new JButton();
		modifyBtn.setText("Modify");
		modifyBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				modifyBtn_actionPerformed(e);
				
			}});
		
		removeBtn = new JButton();
		removeBtn.setText("Remove");
		removeBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				removeBtn_actionPerformed(e);
				
			}});		
		// Its text is set later in setLocalization from the resource strings.
		removeAllBtn = new JButton();
		removeAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAllBtn_actionPerformed(e);
				
			}});
		
		commandPane.add(addBtn,"Center");
		commandPane.add(modifyBtn,"Center");
		commandPane.add(removeBtn,"Center");
		commandPane.add(removeAllBtn,"Center");
		
		tablePane = new JPanel(new BorderLayout());
		tablePane.setPreferredSize(new Dimension(450, 250));
		
		mixedMediaTableModel = new MixedMediaTableModel(this);
		mixedMediaTable = new JTable(mixedMediaTableModel);
		mixedMediaTable.setFont(new Font("Dialog", Font.PLAIN, 12));
		mixedMediaTable.getTableHeader().setForeground(Color.WHITE);
		mixedMediaTable.setRowMargin(2);
		mixedMediaTable.setShowVerticalLines(false);
		mixedMediaTable.getTableHeader().setReorderingAllowed(false);
		mixedMediaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mixedMediaTable.addMouseListener(new mixedMediaTableMouseListener(this));
		
		scrollPane = new JScrollPane(mixedMediaTable);
		scrollPane.setPreferredSize(new Dimension(350, 180));
		tablePane.add(scrollPane, BorderLayout.CENTER);
		
		ctrlPane = new JPanel(new FZFlowLayout(true,10));
		okBtn = new JButton();
		okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		okBtn.setText("OK");
		okBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				okBtn_actionPerformed(e);
			}});
		okBtn.setFocusCycleRoot(true);
		
		cancelBtn = new JButton();
		cancelBtn.setText("Cancel");
		cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		cancelBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancelBtn_actionPerformed(e);
			}});
		
		ctrlPane.add(okBtn);
		ctrlPane.add(cancelBtn);
		
		// Modify and Remove start disabled; onMouseClicked enables them once a row other than the
		// base row is selected.
		if(mixedMediaTable.getRowCount()==0){
			modifyBtn.setEnabled(false);
			removeBtn.setEnabled(false);
		}
		
        this.setLayout(new GridBagLayout());
        this.add(adjustPane, 
        		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(commandPane, 
        		new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(tablePane, 
        		new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(ctrlPane, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, 
		        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0), 0, 0));
        
        adjustPane.setFocusable(true);
        commandPane.setFocusable(true);
        tablePane.setFocusable(true);
        ctrlPane.setFocusable(true);
        this.setFocusable(true);
        // Runs at construction and again on every updateData(false), so each reload queries the
        // device afresh.
        setLocalization();
    }

    
    /**
     * Rebuilds the tray list after a fresh device query: Auto (ID 0) is always added first, then
     * each reported tray in ascending ID order. Because Auto sits at index 0, resetting the combo
     * to index 0 elsewhere selects Auto. It also fills the duplex list, resets the spinners to 1
     * and applies the localized texts.
     */
    private void setLocalization() {
    	isHaveLCTSlot();
		inputTrayList.setRenderer(new TraytypeListRender(this));
		inputTrayList.removeAllItems();
		TrayRenderObject temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.auto"), 0);
		inputTrayList.addItem(temp);
        if (istrayenabel[1])
        {
		    temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.bypass"), 1);
		    inputTrayList.addItem(temp);
        }
        if (istrayenabel[2])
        {
		    temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray1"), 2);
		    inputTrayList.addItem(temp);
        }
        if (istrayenabel[3])
        {
		    temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray2"), 3);
		    inputTrayList.addItem(temp);
        }
        if (istrayenabel[4])
        {
		    temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.tray3"), 4);
		    inputTrayList.addItem(temp);
        }
        if (istrayenabel[5])
        {
		    temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.lct"), 5);
		    inputTrayList.addItem(temp);
        }    
        if (istrayenabel[6])
        {
        	temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.Tray5"), 6);
        	inputTrayList.addItem(temp);	
        }     
        if (istrayenabel[7])
        {
        	temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.Tray6"), 7);
        	inputTrayList.addItem(temp);	
        } 
        if (istrayenabel[8])
        {
        	temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.insert1"), 8);
        	inputTrayList.addItem(temp);
        }      
        if (istrayenabel[9])
        {
        	temp = new TrayRenderObject(framework.getResString("TPL.dt.inputslot.insert2"), 9);
        	inputTrayList.addItem(temp);
        }

		// The selected index is stored directly as the duplex code, so this order must match the
		// stored codes; updateConflict treats any index but 0 as needing duplex.
		duplexList.removeAllItems();
		duplexList.addItem(framework.getResString("TPL.dt.duplex.none"));
		duplexList.addItem(framework.getResString("TPL.dt.duplex.long"));
		duplexList.addItem(framework.getResString("TPL.dt.duplex.short"));
		
		okIcon = framework.getResIcon("ok16");
		cancelIcon = framework.getResIcon("cancel16");
		okBtn.setIcon(okIcon);
		cancelBtn.setIcon(cancelIcon);
		cancelBtn.setText(framework.getResString("Word.cancel"));
		startSpinner.setValue(new Integer(1));
		endSpinner.setValue(new Integer(1));
		insertSpinner.setValue(new Integer(1));

		addBtn.setText(framework.getResString("Word.add"));
		modifyBtn.setText(framework.getResString("Word.modify"));
		removeBtn.setText(framework.getResString("Word.del"));
		removeAllBtn.setText(framework.getResString("Word.delall"));
        rangeLabel.setText(framework.getResString("Word.pagerange"));		
        inputTrayLabel.setText(framework.getResString("TPL.dt.mixedmedia.inputtray"));		
        duplexLabel.setText(framework.getResString("TPL.dt.duplex"));		
        
        insertLabel.setText(framework.getResString("TPL.dt.pagenumber"));    
        beforeCheckBox.setText(framework.getResString("TPL.dt.before"));
        afterCheckBox.setText(framework.getResString("TPL.dt.after"));
    }

    
	/**
	 * With true, only writes the table back into the device parameter. With false, queries the
	 * device again, rebuilds the lists and the table from the stored text, and shows the control
	 * set for the selected tray. Both paths end by setting the button states, and the result is
	 * always true.
	 */
	public boolean updateData(boolean isUpdated) {
		boolean bRet = true;
		if(isUpdated) {
			saveSetting();
		}else {
			setLocalization();
			loadSetting();
			
			// Trays 8 and 9 are insert trays: they hide duplex, show the page number and Before
			// and After, and disable the range spinners.
			int nInputSlot = ((TrayRenderObject)inputTrayList.getSelectedItem()).getnTrayID();
			if (nInputSlot == 8 || nInputSlot == 9)
			 {
					duplexLabel.setVisible(false);
	                duplexList.setEnabled(false);
	                duplexList.setVisible(false);
	                insertLabel.setVisible(true);
	                insertSpinner.setVisible(true);
	                beforeCheckBox.setVisible(true);
	                afterCheckBox.setVisible(true);
                    startSpinner.setEnabled(false);
                    endSpinner.setEnabled(false);			 	 
			 }
			 else 
			 {
					duplexLabel.setVisible(true);
	                duplexList.setEnabled(true);
	                duplexList.setVisible(true);
	                insertLabel.setVisible(false);
	                insertSpinner.setVisible(false);
	                beforeCheckBox.setVisible(false);
	                afterCheckBox.setVisible(false);
                    startSpinner.setEnabled(true);
                    endSpinner.setEnabled(true);					 								
			 }
			
			// Marks the session as loaded, so from here on the listeners validate changes the user
			// makes.
			mixedMediaTableModel.fireTableDataChanged();
			isInit = true;
		}
		
		// With 0 or 1 rows nothing can be modified or removed, because row 0 is the base row; with
		// more rows Modify and Remove wait for onMouseClicked.
		if(mixedMediaTable.getRowCount()==0){
			modifyBtn.setEnabled(false);
			removeBtn.setEnabled(false);
		}
		if(mixedMediaTable.getRowCount()==1){
			modifyBtn.setEnabled(false);
			removeBtn.setEnabled(false);
		}		
		// Remove All needs at least one user row, so more than one row in all.
		if(mixedMediaTable.getRowCount()>1){
			removeAllBtn.setEnabled(true);
		}else{
			removeAllBtn.setEnabled(false);
		}
		
		return bRet;
	}

	/**
	 * On the first call builds the dialog around this panel, centres it on the framework window
	 * and maps closing the window to Cancel. Each call resets the entry controls and rechecks
	 * whether the template's media allows duplex before showing the dialog. Returns 0 for OK and 1
	 * otherwise.
	 */
	public int showDialog(Component comp) {
		nReturnFlag = 1;

		if (parent == null) {
			if (framework.isMacOSX_Aqua()) {
				JOptionPane optionPane = new JOptionPane();
				parent = optionPane.createDialog(comp, title);
			} else {
				parent = DialogPane.createDialog(comp, title, true);
			}
			parent.setContentPane(this);
			parent.pack();
			Dimension dSizeParent =  framework.getSize();
			Dimension dSize = parent.getSize();
			
			Point point = new Point();
			// Math.abs places a dialog larger than the framework window right and down by half the
			// difference: framework width 800 and dialog width 1000 give x = frameworkX + 100.
			point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y = framework.getY() + Math.abs((dSizeParent.height-dSize.height) / 2);
			parent.setLocation(point);		

			parent.setResizable(false);
			parent.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					cancelBtn_actionPerformed(null);
				}
			});
		}
		// Enter also maps to OK through KeyPressedAction, except when Cancel owns focus.
		parent.getRootPane().setDefaultButton(okBtn);
		startSpinner.setValue(new Integer(1));
    endSpinner.setValue(new Integer(1));
    inputTrayList.setSelectedIndex(0);
		duplexList.setSelectedIndex(0);
		
		DeviceParameter dp = templateParam.getDeviceParam();

		// Passes a literal 1 together with the template's media name ID and size; a false answer
		// sets duplexConflict, which blocks any duplex choice but index 0.
		duplexConflict = !DeviceParameter.checkStandardSizeWithDuplex(
				1, dp.getMdeiaNameID(), dp.getMediaX(), dp.getMediaY());
		
		parent.show();
		// Runs once the dialog is no longer shown, so the Remove All state follows whatever rows
		// the session left.
		if(mixedMediaTable.getRowCount()>1){
			removeAllBtn.setEnabled(true);
		}else{
			removeAllBtn.setEnabled(false);
		}
		return nReturnFlag;
	}
	
	public void setTemplateParam(TemplateParam templateParam) {
		this.templateParam = templateParam;
	}

    /**
     * Builds a range row from the controls: start, end, duplex index and tray ID, with isbefore
     * false; a start of at least 1 keeps it apart from insert rows.
     */
    private MixedMediaObject getCurOperationObj() {
    	return new MixedMediaObject(((Integer)startSpinner.getValue()).intValue(), 
    			((Integer)(endSpinner.getValue())).intValue(),
    			duplexList.getSelectedIndex(), ((TrayRenderObject)inputTrayList.getSelectedItem()).getnTrayID(),false);
    }
    
    /**
     * Builds an insert row: sp 0 marks the row as an insert, ep holds the page number and duplex
     * is forced to 0, so insert rows never make updateConflict require duplex.
     */
    private MixedMediaObject getCurInsertOperationObj() {
        return new MixedMediaObject(0, ((Integer)(insertSpinner.getValue())).intValue(),
                0, ((TrayRenderObject)inputTrayList.getSelectedItem()).getnTrayID(),beforeCheckBox.isSelected());
    }
    
    /**
     * sp 0 is the insert marker, so such rows refill the page number and Before and After, and
     * other rows refill the range spinners and duplex; both map the tray ID back to a list index.
     */
    private void setCurOperationObj(MixedMediaObject obj) {
    	if(obj.getSp()==0){
    		 inputTrayList.setSelectedIndex(getinputlistindex(obj.getInputTray()));
    		 insertSpinner.setValue(new Integer(obj.getEp()));
    		 beforeCheckBox.setSelected(obj.getIsbefore());
    		 afterCheckBox.setSelected(!obj.getIsbefore());
    	}else{
    		startSpinner.setValue(new Integer(obj.getSp()));
        endSpinner.setValue(new Integer(obj.getEp()));
    	  duplexList.setSelectedIndex(obj.getDuplex());
    	  inputTrayList.setSelectedIndex(getinputlistindex(obj.getInputTray()));
    	}
    }
    
    /**
     * Counts user rows on tray 8 or 9; add and modify use this count for the 15-insert limit.
     */
    private int containPIRowCount(){
        int count=0;
        Iterator iter=mixedMediaTableModel.getData().iterator();
        // Row 0 is the base row and is not counted.
        if (iter.hasNext()) iter.next();
        for(;iter.hasNext();)
        {
            int  inputTrayID = ((MixedMediaObject)(iter.next())).getInputTray();
            if (inputTrayID == 8 || inputTrayID == 9)
            {
                count++;
            }
        }
        
        return count;
    }
    
    /**
     * Linear search by tray ID that returns 0 when nothing matches, so a stored tray the device no
     * longer reports shows as Auto.
     */
    public int getinputlistindex(int trayid){
    	int count=inputTrayList.getItemCount();
    	int number=0;
    	for(int i=0;i<count;i++){
    		if(((TrayRenderObject)inputTrayList.getItemAt(i)).getnTrayID()==trayid){
    			number=i;
    			break;
    		}
    	}
    	return number;
    }
   
	/**
	 * Writes the table into the template's device parameter before the flag is set to 0 and the
	 * window closes.
	 */
	private void okBtn_actionPerformed(ActionEvent e) {
    	updateData(true);
    	nReturnFlag = 0;
    	dispose();
    }

	/**
	 * Reloading from the stored text drops unsaved edits. The extra updateConflict covers
	 * loadSetting's early return for text under 7 characters, which would otherwise leave values
	 * from discarded edits in the device parameter.
	 */
	private void cancelBtn_actionPerformed(ActionEvent e) {
		nReturnFlag = 1;
		loadSetting();
		updateConflict();
    	dispose();
	}

	/**
	 * Insert trays are capped at 15 insert rows, and because the check is >= 15 the 16th is
	 * refused; range rows are capped by MAX_DEFINE_SIZE instead. insertNewRow reports whether the
	 * model accepted the row, and updateConflict runs only when it did.
	 */
	private void addBtn_actionPerformed(ActionEvent e) {
    	int nInputSlot = ((TrayRenderObject)inputTrayList.getSelectedItem()).getnTrayID();
    	if (nInputSlot == 8 || nInputSlot == 9)
    	{
    	    if (containPIRowCount() >= 15)
    	    {
    	        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.mixedmedia.exceed15"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
    	        return;
    	    }
    	    if (mixedMediaTableModel.insertNewRow(getCurInsertOperationObj()))
    	    {
                updateConflict();
    	    }
    	}
    	else
    	{
        	if(mixedMediaTableModel.getData().size()>MAX_DEFINE_SIZE){
        		DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.mixedmedia.error.max"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
        		return;
        	}
            if (mixedMediaTableModel.insertNewRow(getCurOperationObj()))
            {
                updateConflict();
            }
    	}
       	// The second test is implied by the first, so Remove All is enabled for more than one row.
       	if(mixedMediaTable.getRowCount()>1&&mixedMediaTable.getRowCount()!=0){
       		removeAllBtn.setEnabled(true);
       	}else{
       		removeAllBtn.setEnabled(false);
       	}
	}
	
	/**
	 * Replacing an insert row with another insert row keeps the count unchanged, so the 15 limit
	 * applies only when the selected row is not already on tray 8 or 9. After checkOperationData
	 * accepts the new values with the selected index, they are copied into the existing object,
	 * which keeps its place in the list, and only that row is repainted.
	 */
	private void modifyBtn_actionPerformed(ActionEvent e) {
    	if(mixedMediaTable.getSelectedRowCount() == 0)return;
    	int isel = mixedMediaTable.getSelectedRow();

    	MixedMediaObject curobj;
    	int nInputSlot = ((TrayRenderObject)inputTrayList.getSelectedItem()).getnTrayID();
    	if (nInputSlot == 8 || nInputSlot == 9)
    	{
    	    int nSelTray = ((MixedMediaObject)mixedMediaTableModel.getData().get(isel)).getInputTray();
    	    if (containPIRowCount() >= 15 && nSelTray != 8 && nSelTray != 9)
    	    {
    	        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.mixedmedia.exceed15"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
    	        return;
    	    }
    	    MixedMediaObject temp = getCurInsertOperationObj();
    	    curobj = temp;
    	}
    	else
    	{
        	if(mixedMediaTableModel.getData().size()>MAX_DEFINE_SIZE){
                DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.mixedmedia.error.max"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
        		return;
        	}    
            curobj = getCurOperationObj();
    	}
    	
    	if (!mixedMediaTableModel.checkOperationData(curobj, isel))
    		return;
    	MixedMediaObject obj = (MixedMediaObject)mixedMediaTableModel.getData().get(mixedMediaTable.getSelectedRow());
    	obj.copyObject(curobj);
		mixedMediaTableModel.fireTableRowsUpdated(isel, isel);
		updateConflict();
    }
	
	/**
	 * Removes straight from the model's list and then fires a full data change. Row 0 cannot be
	 * removed this way, since onMouseClicked disables Remove while it is selected.
	 */
	private void removeBtn_actionPerformed(ActionEvent e) {
    	if(mixedMediaTable.getSelectedRowCount() == 0)return;
    	mixedMediaTableModel.getData().remove(mixedMediaTable.getSelectedRow());

		if(mixedMediaTable.getRowCount()==1){
			modifyBtn.setEnabled(false);
			removeBtn.setEnabled(false);
		}
		updateConflict();
		mixedMediaTableModel.fireTableDataChanged();
		
		if(mixedMediaTable.getRowCount()>1){
			removeAllBtn.setEnabled(true);
        }else{
        	removeAllBtn.setEnabled(false);
        }
	}
	/**
	 * Keeps only the base row. Any answer but 0 (Ok), that is Cancel or closing the confirmation,
	 * leaves the table unchanged.
	 */
	private void removeAllBtn_actionPerformed(ActionEvent e)
	{
		int confirm = DialogPane.showConfirmDialog(
				framework,
				framework.getResString("TPL.dt.mixedmedia.deleteall.confirm"),
				framework.getResString("Message.Warn"), 
				JOptionPane.WARNING_MESSAGE,
				new String[]{framework.getResString("Word.ok"),
							 framework.getResString("Word.cancel")});
		if(confirm != 0) {
			return;
		}
		// Removing index 1 repeatedly keeps the base row at index 0; the loop ends only because
		// the table's row count follows the list size.
		while(mixedMediaTable.getRowCount()>1){
			mixedMediaTableModel.getData().remove(1);
		}
			modifyBtn.setEnabled(false);
			removeBtn.setEnabled(false);
			removeAllBtn.setEnabled(false);
			updateConflict();
			mixedMediaTableModel.fireTableDataChanged();
	}
	/**
	 * Raising start above end pulls end up to match: start 5 with end 3 sets end to 5.
	 */
	void startSpinner_StateChanged(ChangeEvent e) {
    	if(!isInit)return;
    	Integer sp = (Integer)startSpinner.getValue();
    	Integer ep = (Integer)endSpinner.getValue();
    	if(ep.intValue()<sp.intValue()){
    		endSpinner.setValue(sp);
    	}
	}

	/**
	 * Lowering end below start snaps it back to start; the setValue call fires this listener
	 * again, which then finds equal values and stops.
	 */
	void endSpinner_StateChanged(ChangeEvent e) {
    	if(!isInit)return;
    	Integer sp = (Integer)startSpinner.getValue();
    	Integer ep = (Integer)endSpinner.getValue();
    	if(ep.intValue()<sp.intValue()){
    		endSpinner.setValue(sp);
    	}
	}
	
    /**
     * Row 0 is the base row taken from the template itself: selecting it disables Modify and
     * Remove and leaves the controls unchanged.
     */
    public void onMouseClicked(){
    	if(mixedMediaTable.getSelectedRowCount() == 0)return;
    	boolean b = mixedMediaTable.getSelectedRow() !=0;
    	modifyBtn.setEnabled(b);
    	removeBtn.setEnabled(b);
    	if(!b)return;
    	
    	MixedMediaObject obj = (MixedMediaObject)mixedMediaTableModel.getData().get(mixedMediaTable.getSelectedRow());
    	setCurOperationObj(obj);
    }
	/**
	 * Rebuilds the list from text of the form "sp,ep,duplex,tray;" behind a base row from the
	 * template's duplex type and input slot. Entries under 7 characters are skipped, and text
	 * under 7 characters leaves only the base row. For example "3,7,1,2;0,51,0,8" gives pages 3 to
	 * 7 with duplex 1 on tray 2, then an insert before page 5 on tray 8.
	 */
	private void loadSetting(){
		startSpinner.setValue(new Integer(1));
        endSpinner.setValue(new Integer(1));
        inputTrayList.setSelectedIndex(0);
		duplexList.setSelectedIndex(0);
        
		String  setting = templateParam.getDeviceParam().getOtherPagesSetting();
		mixedMediaTableModel.getData().clear();
		// The base row also has sp 0, but saveSetting starts at index 1, so it is never written
		// out.
		MixedMediaObject obj = new MixedMediaObject(0, 0, templateParam.getDeviceParam().getDuplexType(), templateParam.getDeviceParam().getInputSlot(),false);
		mixedMediaTableModel.insertNewRow(obj);
		
		if(setting.length() < 7)return;
			
		String[] strArray = setting.split(";");
		templateParam.getDeviceParam().setMixedMediaNeedDuplex(false);
		for(int i = 0; i < strArray.length;i ++){
			String objSetting = strArray[i];	
            if (objSetting.length() < 7)
                continue;
            String[] strArray2 = objSetting.split(",");
            // For insert rows the last digit of ep is the placement flag: "1" means before and any
            // other digit means after, so "51" gives page 5, before.
            if (Integer.parseInt(strArray2[0])==0)
            {
            	int ntemp=strArray2[1].length();
            	String temp=strArray2[1].substring(0,ntemp-1);
            	boolean btemp;
            	if(strArray2[1].endsWith("1"))
            	   btemp=true;
                else 
                   btemp=false;
                obj = new MixedMediaObject(Integer.parseInt(strArray2[0]), Integer.parseInt(temp), Integer.parseInt(strArray2[2]), Integer.parseInt(strArray2[3]),btemp);
            }
            else
            {
                obj = new MixedMediaObject(Integer.parseInt(strArray2[0]), Integer.parseInt(strArray2[1]), Integer.parseInt(strArray2[2]), Integer.parseInt(strArray2[3]),false);
            }
            
     	   mixedMediaTableModel.insertNewRow(obj);
		}
        // Recomputes the duplex need and highest tray from the rows just loaded, replacing the
        // false set before the loop.
        updateConflict();
	}
	/**
	 * Writes rows from index 1 on as "sp,ep,duplex,tray;" and writes an empty string when only the
	 * base row exists. Insert rows get 1 (before) or 2 (after) appended to ep, so page 12 after on
	 * tray 9 is written as "0,122,0,9;". Each entry has at least 7 characters, so loadSetting
	 * reads every entry back.
	 */
	private void saveSetting() {
		String buf = new String();		
		LinkedList data = mixedMediaTableModel.getData();
  	        
		for(int i = 1; i < data.size(); i ++){
			MixedMediaObject obj = (MixedMediaObject)data.get(i);
			buf += obj.getSp();
			buf += ",";
			if(obj.getSp()==0){
				if(obj.getIsbefore()){
					buf +=obj.getEp()+ "1";
				}else{
					buf +=obj.getEp()+ "2";
				}
			}else{
				buf += obj.getEp() ;
			}
			buf += ",";
			buf += obj.getDuplex();
			buf += ",";
			buf += obj.getInputTray();
			buf += ";";
		}
		
		templateParam.getDeviceParam().setOtherPagesSetting(buf);
	}
	
	/**
	 * While duplexConflict is set, any choice other than index 0 warns and reverts; the revert
	 * fires a new event for index 0, which returns without a message.
	 */
	void duplexList_itemStateChanged(ItemEvent e) {
		if(!isInit)return;
    	if(e.getStateChange() == ItemEvent.SELECTED && duplexConflict){
    		if(duplexList.getSelectedIndex() != 0){
    			DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.duplex"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
    			duplexList.setSelectedIndex(0);
    		}
    		return;
    	}
		
	}
	
	int preSelIndex = 0;//记录选择前item的index
    /**
     * Checks the new tray against the template's media; a mismatch warns and reverts to index 0
     * (Auto), whose own event then runs the check again. A valid choice shows either the insert
     * controls (trays 8 and 9) or the range and duplex controls.
     */
    void inputTrayList_itemStateChanged(ItemEvent e) {
		if(!isInit)return;
    	if(e.getStateChange() == ItemEvent.SELECTED)
      {
            int nInputSlot = ((TrayRenderObject)inputTrayList.getSelectedItem()).getnTrayID();
            boolean isValid = DeviceParameter.checkStandardSizeWithInputSlot(nInputSlot,
                    templateParam.getDeviceParam().getMdeiaNameID());
            if(!isValid)
            {
            	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.inputslot.conflict.papersize"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
            	inputTrayList.setSelectedIndex(0);
            	return;
            }
			if (nInputSlot == 8 || nInputSlot == 9)
			 {	
				    //如果是pi，则单面模式不管应该无所谓
					duplexLabel.setVisible(false);
	                duplexList.setEnabled(false);
	                duplexList.setVisible(false);
	                insertLabel.setVisible(true);
	                insertSpinner.setVisible(true);
	                beforeCheckBox.setVisible(true);
	                afterCheckBox.setVisible(true);
                    startSpinner.setEnabled(false);
                    endSpinner.setEnabled(false);
			 }
			 else 
			 {
					duplexLabel.setVisible(true);
	                duplexList.setEnabled(true);
	                duplexList.setVisible(true);
	                insertLabel.setVisible(false);
	                insertSpinner.setVisible(false);
	                beforeCheckBox.setVisible(false);
	                afterCheckBox.setVisible(false);
                    startSpinner.setEnabled(true);
                    endSpinner.setEnabled(true);					 								
			 }
			 preSelIndex = inputTrayList.getSelectedIndex();
		}
	}
    

	/**
	 * Scans the user rows: duplex is needed if any row has a non-zero duplex, and the highest tray
	 * ID is kept. Rows on trays 2 and 9 that both have duplex 0 give false and 9; with only the
	 * base row the result is false and 0.
	 */
	void updateConflict() {
    	LinkedList data = mixedMediaTableModel.getData();
    	boolean b = false;
    	int mixedMediaMaxInputTray = 0;
    	for(int i = 1; i < data.size(); i ++){
    		MixedMediaObject obj = (MixedMediaObject)data.get(i);
    		if(obj.getDuplex() != 0){
    			b = true;
    		}
    		if (obj.getInputTray() > mixedMediaMaxInputTray) {
    			mixedMediaMaxInputTray = obj.getInputTray();
    		}
    	}
    	
    	templateParam.getDeviceParam().setMixedMediaNeedDuplex(b);
    	templateParam.getDeviceParam().setMixedMediaMaxInputTray(mixedMediaMaxInputTray);
	}
	
	//inner class TraytypeListRender
	static class TraytypeListRender extends JLabel implements ListCellRenderer {
		
		final MixedMediaDlg dialog;
		
		public TraytypeListRender(MixedMediaDlg dlg){
			super();
			dialog = dlg;
			setOpaque(true);
		}
        /*
         * Shows the tray name of the value as the label text,
         * using the list's selection colours when selected.
         */
		public Component getListCellRendererComponent(JList list, 
				Object value,
				int index, 
				boolean isSelected, 
				boolean cellHasFocus) {
			
			if(value instanceof TrayRenderObject){
				TrayRenderObject val = (TrayRenderObject)value;
				setText(val.getstrTrayName());
			} else {
				setText(value.toString());
			}

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			return this;
		}
	}

	/**
	 * Pairs a display name with a tray ID: the combo shows the name while the code reads the ID.
	 * compareTo orders by name alone, so two trays with the same name compare equal.
	 */
	class TrayRenderObject implements Comparable {

		String strTrayName;
		int	nTrayID;
		
		public TrayRenderObject(String strTrayName,int nTrayID){
			this.strTrayName =strTrayName;
			this.nTrayID = nTrayID;
		}
		
		public String getstrTrayName(){
			return this.strTrayName;
		}
		
		public int getnTrayID(){
			return this.nTrayID;
		}
		
		public int compareTo(Object o) {
			int nRet = 0;
			TrayRenderObject destObj = (TrayRenderObject)o;
			
			nRet = this.strTrayName.compareTo(destObj.getstrTrayName());
			
			return nRet;
		}		
		
	}
	
}
