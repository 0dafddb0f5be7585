/*
 * Edits one input object's settings in a modal dialog with a setup tab and a policy tab. The code
 * needs this call order: setInputObject, then setEdit, then updateData(false) to copy the object
 * into the widgets, then showDialog. showDialog blocks until OK, cancel or close and returns 0
 * when accepted, 1 otherwise. OK runs updateData(true), which checks the entered names against the
 * input table of InputManagerPane. Only when every check passes does it write the widget values
 * back into the same InputObject. Combo selections are stored as indices, so the item order in
 * jbInit and setLocalization sets the meaning of stored values.
 */
package cn.com.galvovex.inputmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseJobTag;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DisableItemComboBox;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.InputObject;
import cn.com.galvovex.utilities.NumberTextField;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class InputPropertyDlg extends JPanel {
	/**
	 * Dialog that hosts this panel; created on the first showDialog call and reused afterwards,
	 * with only its title and default button refreshed.
	 */
	JDialog parent;

	/**
	 * Applied to the dialog on every showDialog call, so setTitle also takes effect once the
	 * dialog exists.
	 */
	private String strTitle;

	private Framework framework;

	/**
	 * Supplies the template names and the input table whose rows the uniqueness checks scan.
	 */
	private InputManagerPane inputManagerPane;

	// tab
	private JTabbedPane inputSetTab;

	// basic setup pane
	private JPanel setupPane;

	// Input name
	private JLabel nameLb;

	private JTextField nameTF;

	private JLabel tplLb;

	/**
	 * Refilled from the manager's template list on every load, so it reflects templates added
	 * after the dialog was built.
	 */
	private JComboBox tplList;

	// Direct mode
	private JCheckBox directModeCB;

	// Priority
	private JLabel priorityLb;

	/**
	 * Bounds the spinner arrows to whole priorities 1 to 5.
	 */
	private SpinnerNumberModel priorityModel;

	private JSpinner prioritySp;

	// 保持状态
	private JComboBox holdStatusList;

	// Hot folder setting
	private JPanel folderPane;

	private TitledBorder folderBorder;

	// share name
	private JLabel folderLb;

	private JTextField folderTF;

	/**
	 * Hot-folder override flag, stored through setHFOverrideTPLSet and kept apart from the printer
	 * override in overrideTPLSetCB.
	 */
	private JCheckBox folderCB;

	// Printer setting
	private JPanel printerPane;

	private TitledBorder shareBorder;

	private JCheckBox sharePrinterCB;

	/**
	 * Enabled only while sharePrinterCB is selected, both on load and when that checkbox is
	 * toggled.
	 */
	private JCheckBox overrideTPLSetCB;

	private JLabel printerLb;

	private JTextField printerTF;

	// policy pane
	private JPanel policyPane;

	// input type
	private JLabel fileTypeLb;

	private JComboBox fileTypeList;

	private JLabel overTimeLb;

	/**
	 * Integer field limited to 0 to 3600; shown only while the perormlink entry is selected in
	 * thirdpartyList.
	 */
	private NumberTextField overTimeTF;

	// when finish
	private JLabel finishLb;

	private JComboBox finishList;

	// when error
	private JLabel errorLb;

	private JComboBox errorList;

	// third part file
	private JLabel thirdpartyLb;

	/**
	 * Its selection changes drive the visibility of the overtime row.
	 */
	private DisableItemComboBox thirdpartyList;

	// btn pane
	private JPanel actionPane;

	private JButton okBtn;

	private JButton cancelBtn;

	/**
	 * Object being edited; updateData(true) writes into this same reference, so the caller sees
	 * the changes in its own copy of the reference or through getInputObject.
	 */
	private InputObject inputObject;

	/**
	 * Name, folder alias and printer alias as loaded; in edit mode the exist checks accept these
	 * unchanged values, so an input does not clash with its own table row.
	 */
	private String strOrignalInputName;

	private String strOrignalFolderName;

	private String strOrignalPrinterName;

	/**
	 * True when editing an existing input: makes the name read-only and turns on the self-match
	 * exemptions in the exist checks.
	 */
	private boolean isEdit;

	/**
	 * Result returned by showDialog: OK sets JOptionPane.OK_OPTION (0); cancel, Escape and closing
	 * the window set 1.
	 */
	int nReturnFlag;

	/**
	 * Set by setInputObject for the calibration inputs; locks the template choice and skips the
	 * over-8-character warnings.
	 */
	private boolean isSpecialInput;

	/**
	 * Set for the input named Print; locks the template, the printer name and the printer override
	 * on load.
	 */
	private boolean isPrintInput;

	/**
	 * Builds the widgets once. If jbInit throws, the exception is only printed, and the Enter and
	 * Escape bindings are registered anyway. The result flag starts at 1, the not-accepted value.
	 */
	public InputPropertyDlg(InputManagerPane inputManagerPane, String strTitle) {
		this.inputManagerPane = inputManagerPane;
		this.framework = inputManagerPane.framework;
		this.strTitle = strTitle;
		nReturnFlag = 1;
		isEdit = false;
		isSpecialInput = false;
		isPrintInput = false;
		strOrignalInputName = "";
		strOrignalFolderName = "";
		strOrignalPrinterName = "";
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		registerPrivateKeyboardActions();
	}

	public void setTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Creates the dialog on first use, then shows it. Both dialog variants are modal, so show
	 * blocks until OK, cancel or close disposes the window; nReturnFlag then holds the outcome.
	 */
	public int showDialog() {
		if (parent == null) {
			if (framework.isMacOSX_Aqua()) {
				JOptionPane optionPane = new JOptionPane();
				// On Aqua the dialog comes from JOptionPane.createDialog, and its content pane is
				// then replaced by this panel.
				parent = optionPane.createDialog(framework, strTitle);
			} else {
				parent = new JDialog(framework, strTitle, true);
			}
			parent.setContentPane(this);
			// pack must run before the size is read below for centring.
			parent.pack();

			Dimension dSizeParent = new Dimension();
			framework.getSize(dSizeParent);

			Dimension dSize = parent.getSize();

			// Centers within the frame, offset from the frame's position. Math.abs
			// keeps both coordinates non-negative when the dialog is larger than the frame.
			// Example: frame 800x600 and dialog 500x700 give x=150 and y=|(600-700)/2|=50.
			Point point = new Point();
			point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
			parent.setLocation(point);

			parent.setResizable(false);

			// Closing through the title bar counts as cancel.
			parent.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					parent.dispose();
					nReturnFlag = 1;
				}
			});

		}
		parent.setTitle(strTitle);
		// Set on every showing, so Enter also reaches OK through the root pane's default button.
		parent.getRootPane().setDefaultButton(okBtn);
		parent.show();

		return nReturnFlag;
	}

	/**
	 * Hides and releases the dialog, which lets the blocked show call in showDialog return. Does
	 * nothing before the dialog exists.
	 */
	public void dispose() {
		if (parent != null) {
			parent.dispose();
		}
	}

	/**
	 * Must run before updateData, which reads both the object and these flags. Only the exact
	 * names Dot_Calib, Line_Calib and Line2_Calib count as special, and only Print as the print
	 * input; the match is case-sensitive.
	 */
	void setInputObject(InputObject inputObject) {
		this.inputObject = inputObject;

		String inputname = inputObject.getInputName();
		isSpecialInput = false;
		if (inputname.equals("Dot_Calib") || inputname.equals("Line_Calib")
				|| inputname.equals("Line2_Calib")) {
			isSpecialInput = true;
		}

		isPrintInput = false;
		if (inputname.equals("Print")) {
			isPrintInput = true;
		}

	}

	InputObject getInputObject() {
		return inputObject;
	}

	/**
	 * With false, copies the object's values into the widgets and returns true. With true, checks
	 * the widgets and, only if every check passes, writes all values back into the object. A
	 * failed check shows a message and returns false before any setter runs, so a rejected OK
	 * leaves the object unchanged.
	 */
	boolean updateData(boolean isUpdate) {
		boolean isRet = true;

		if (isUpdate == false) {
			// In edit mode the name is read-only.
			nameTF.setEditable(isEdit ? false : true);
			// Owner 0 marks a system-owned input, whose identity fields get disabled; later steps
			// in this branch can re-enable some of them.
			boolean isSystemOwner = inputObject.getOwner() == 0;
			setSystemOwnerStatus(isSystemOwner);

			// template list
			tplList.removeAllItems();
			LinkedList list = inputManagerPane.getTemplateList();
			for (int i = 0; i < list.size(); i++) {
				tplList.addItem(list.get(i));
			}
			// A template name missing from the list leaves the combo on its current selection,
			// which after a refill is the first template added.
			tplList.setSelectedItem(inputObject.getTemplateName());

			// overtime value and input name
			overTimeTF.setIntValue(inputObject.getOverTimeValue());

			String strTemp = inputObject.getInputName();
			nameTF.setText(strTemp);
			// Remembered so isItemExist lets an unchanged name through in edit mode.
			strOrignalInputName = strTemp;

			// direct mode and hold status
			boolean isDirectMode = inputObject.isDirectMode();
			directModeCB.setSelected(isDirectMode);

			prioritySp.setValue(new Integer(inputObject.getPriority()));

			// Index 0 is the wait entry and 1 the hold entry, in the order setLocalization added
			// them; an index outside that range makes setSelectedIndex throw.
			holdStatusList.setSelectedIndex(inputObject.getHoldMode());

			// The hold choice applies only outside direct mode, the same rule the checkbox handler
			// uses.
			holdStatusList.setVisible(!isDirectMode);

			// hot folder setting
			strTemp = inputObject.getAliasFolder();
			folderTF.setText(strTemp);
			strOrignalFolderName = strTemp;

			// printer setting
			boolean isSharePrinter = inputObject.isSharePrinter();
			sharePrinterCB.setSelected(isSharePrinter);
			// Printer name and override follow the share flag, replacing the enabled state
			// setSystemOwnerStatus set above.
			printerTF.setEnabled(isSharePrinter);
			overrideTPLSetCB.setEnabled(isSharePrinter);
			overrideTPLSetCB.setSelected(inputObject.isOverrideTPLSet());
			folderCB.setSelected(inputObject.isHFOverrideTPLSet());

			strTemp = inputObject.getAliasPrinter();
			printerTF.setText(strTemp);
			strOrignalPrinterName = strTemp;

			// file type
			fileTypeList.setSelectedIndex(inputObject.getFileType());

			// finish type
			finishList.setSelectedIndex(inputObject.getFinishType());

			// error type
			errorList.setSelectedIndex(inputObject.getErrorType());

			// third party type
			thirdpartyList.setSelectedIndex(inputObject.getThirdPartyType());

			// special input
			if (isSpecialInput) {
				// Calibration inputs keep direct mode and the hot-folder override enabled even
				// when system-owned, but their template is fixed.
				directModeCB.setEnabled(true);
				folderCB.setEnabled(true);
				tplList.setEnabled(false);
			} else {
				tplList.setEnabled(true);
			}

			// Runs after the special-input branch, so for Print the template stays locked and the
			// printer field and override stay disabled whatever the share flag.
			if (isPrintInput) {
				tplList.setEnabled(false);
				directModeCB.setEnabled(true);
				overrideTPLSetCB.setEnabled(false);
				printerTF.setEnabled(false);
			}

		} else {
			// The checks below run in a fixed order and stop at the first failure, so each OK
			// press shows at most one error.
			String strInputName = nameTF.getText();

			// name is empty
			int nInputNameLen = strInputName.length();
			// Name rules: 1 to 32 characters, accepted by BaseJobTag.isValidNumberString, and
			// unique among the table's names ignoring case. Example: a 33-character name passes
			// the empty check and fails the length check next.
			if (nInputNameLen == 0) {
				StringBuffer strBuf = new StringBuffer();
				strBuf
						.append(framework.getResString("InputDlg.inputname"))
						.append("  ")
						.append(framework.getResString("Word.emptychar"));

				DialogPane.showMessageDialog(framework, strBuf.toString(),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// name is above 32 char
			if (nInputNameLen > 32) {
				StringBuffer strBuf = new StringBuffer();
				strBuf
						.append(framework.getResString("InputDlg.inputname"))
						.append("  ")
						.append(framework.getResString("Word.above32char"));

				DialogPane.showMessageDialog(framework, strBuf.toString(),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// name contains invalid characters
			if (BaseJobTag.isValidNumberString(strInputName) == false) {
				StringBuffer strBuf = new StringBuffer();
				strBuf
						.append(framework.getResString("InputDlg.inputname"))
						.append("  ")
						.append(framework.getResString("Word.validchar"));
				DialogPane.showMessageDialog(framework, strBuf.toString(),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// input name exist
			if (isItemExist(strInputName) == true) {
				// isItemExist exempts the name as loaded when in edit mode.
				DialogPane.showMessageDialog(framework, framework
						.getResString("IM.name.exist.err"), framework
						.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// all is ok, then get data
			String strTplName = (String) tplList.getSelectedItem();
			// Read now, but written only after the folder and printer checks below pass.
			boolean isDirectMode = directModeCB.isSelected();
			int nPriority = ((Integer) prioritySp.getValue()).intValue();
			int nHoldMode = holdStatusList.getSelectedIndex();
			int nOvertimeValue = overTimeTF.getIntValue();

			// hot folder setting
			String strAliasFolder = folderTF.getText();

			// empty
			if (strAliasFolder.length() == 0) {
				// Folder alias rules: non-empty, valid characters, unique with exact case, and
				// confirmed by the user when longer than 8 characters.
				StringBuffer strBuf = new StringBuffer();
				strBuf
						.append(framework.getResString("InputDlg.foldername"))
						.append("  ")
						.append(framework.getResString("Word.emptychar"));

				DialogPane.showMessageDialog(framework, strBuf.toString(),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
				return false;

			}

			// contains invalid characters
			if (BaseJobTag.isValidNumberString(strAliasFolder) == false) {
				StringBuffer strBuf = new StringBuffer();
				strBuf
						.append(framework.getResString("InputDlg.foldername"))
						.append("  ")
						.append(framework.getResString("Word.validchar"));

				DialogPane.showMessageDialog(framework, strBuf.toString(),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// already exist
			if (isFolderNameExist(strAliasFolder) == true) {
				StringBuffer strBuf = new StringBuffer();
				strBuf
						.append(framework.getResString("InputDlg.foldername"))
						.append("  ")
						.append(framework
								.getResString("Word.alreadyexist"));

				DialogPane.showMessageDialog(framework, strBuf.toString(),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// above 8 char
			if (!isSpecialInput && strAliasFolder.length() > 8) {
				// Calibration inputs skip this warning.
				String[] objectBtn = new String[] {
						framework.getResString("Word.yes"),
						framework.getResString("Word.no") };

				StringBuffer strBuf = new StringBuffer();
				strBuf
						.append(framework.getResString("InputDlg.foldername"))
						.append("  ")
						.append(framework
								.getResString("Word.nameAbove8Char"));

				int nRet = DialogPane.showConfirmDialog(framework, strBuf
						.toString(), framework.getResString("Message.Warn"),
						JOptionPane.OK_CANCEL_OPTION, objectBtn);
				// Only the first button, labelled yes, continues; any other return value abandons
				// the save so the user can shorten the name.
				if (nRet != 0) {
					return false;
				}
			}

			// printer setting, share printer
			boolean isSharePrinter = sharePrinterCB.isSelected();
			boolean isOverrideTPLSet = overrideTPLSetCB.isSelected();

			// Stays empty when not sharing, so the printer checks are skipped and an empty alias
			// is stored.
			String strAliasPrinter = "";

			// Printer alias rules mirror the folder ones: non-empty, valid characters and unique
			// with exact case.
			if (isSharePrinter) {
				strAliasPrinter = printerTF.getText();

				// printer is empty
				if (strAliasPrinter.length() == 0) {
					StringBuffer strBuf = new StringBuffer();
					strBuf
							.append(
									framework
											.getResString("InputDlg.printername"))
							.append("  ")
							.append(framework.getResString("Word.emptychar"));

					DialogPane.showMessageDialog(framework, strBuf.toString(),
							framework.getResString("Message.Err"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}

				// printer contains invalid characters
				if (BaseJobTag.isValidNumberString(strAliasPrinter) == false) {
					StringBuffer strBuf = new StringBuffer();
					strBuf
							.append(
									framework
											.getResString("InputDlg.printername"))
							.append("  ")
							.append(framework
									.getResString("Word.validchar"));
					DialogPane.showMessageDialog(framework, strBuf.toString(),
							framework.getResString("Message.Err"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}

				// printer already exist
				if (isPrinterNameExist(strAliasPrinter) == true) {
					StringBuffer strBuf = new StringBuffer();
					strBuf
							.append(
									framework
											.getResString("InputDlg.printername"))
							.append("  ")
							.append(framework
									.getResString("Word.alreadyexist"));

					DialogPane.showMessageDialog(framework, strBuf.toString(),
							framework.getResString("Message.Err"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}

			// above 8 char
			if (!isSpecialInput && strAliasPrinter.length() > 8) {
				// Sits outside the sharing block, but an empty alias never exceeds 8 characters,
				// so only a shared printer can reach this warning.
				String[] objectBtn = new String[] {
						framework.getResString("Word.yes"),
						framework.getResString("Word.no") };

				StringBuffer strBuf = new StringBuffer();
				strBuf
						.append(framework.getResString("InputDlg.printername"))
						.append("  ").append(
								framework.getResString("Word.nameAbove8Char"));

				int nRet = DialogPane.showConfirmDialog(framework, strBuf
						.toString(), framework.getResString("Message.Warn"),
						JOptionPane.OK_CANCEL_OPTION, objectBtn);
				if (nRet != 0) {
					return false;
				}
			}

			// case the same
			if (strAliasPrinter.compareToIgnoreCase(strAliasFolder) == 0) {
				// Folder and printer aliases must differ ignoring case: folder Hot1 with printer
				// HOT1 is rejected. When not sharing, the printer alias is empty while the folder
				// is already known to be non-empty, so this cannot fire.
				DialogPane.showMessageDialog(framework, framework
						.getResString("InputDlg.err.samename"), framework
						.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// policy
			// input type
			int nFileType = fileTypeList.getSelectedIndex();

			// finish type
			int nFinishType = finishList.getSelectedIndex();

			// error type
			int nErrorType = errorList.getSelectedIndex();

			// third part file
			int nThirdPartyType = thirdpartyList.getSelectedIndex();

			// all are set to inputobject
			inputObject.setInputName(strInputName);
			// Combo selections are stored as indices, so reordering items in jbInit or
			// setLocalization changes what saved values mean.
			inputObject.setTemplateName(strTplName);
			inputObject.setDirectMode(isDirectMode);
			inputObject.setPriority(nPriority);
			inputObject.setHoldMode(nHoldMode);
			inputObject.setAliasFolder(strAliasFolder);
			inputObject.setSharePrinter(isSharePrinter);
			inputObject.setOverrideTPLSet(isOverrideTPLSet);
			inputObject.setHFOverrideTPLSet(folderCB.isSelected());
			inputObject.setAliasPrinter(strAliasPrinter);
			inputObject.setFileType(nFileType);
			inputObject.setFinishType(nFinishType);
			inputObject.setErrorType(nErrorType);
			inputObject.setThirdPartyType(nThirdPartyType);
			inputObject.SetOverTimeValue(nOvertimeValue);
		}

		return isRet;
	}

	/**
	 * Scans every table row for an input name equal to the argument ignoring case. In edit mode a
	 * name equal to the loaded one, also ignoring case, returns false at once so the row being
	 * edited does not count. Example: editing Alpha and keeping alpha passes, while renaming it to
	 * Beta fails when a Beta row exists.
	 */
	boolean isItemExist(String strItemName) {
		boolean isRet = false;

		if (isEdit && strOrignalInputName.compareToIgnoreCase(strItemName) == 0) {
			return false;
		}

		LinkedList list = inputManagerPane.getInputTableModel().getData();
		for (int i = 0; i < list.size(); i++) {
			InputObject inputObject = (InputObject) list.get(i);
			if (inputObject.getInputName().compareToIgnoreCase(strItemName) == 0) {
				isRet = true;
				break;
			}
		}

		return isRet;
	}

	/**
	 * Same scan over folder aliases but with exact-case comparison, so Hot and hot count as
	 * different; the edit-mode exemption also needs an exact match with the loaded alias.
	 */
	boolean isFolderNameExist(String strFolderName) {
		boolean isRet = false;

		if (isEdit && strOrignalFolderName.equals(strFolderName)) {
			return false;
		}

		LinkedList list = inputManagerPane.getInputTableModel().getData();
		for (int i = 0; i < list.size(); i++) {
			InputObject inputObject = (InputObject) list.get(i);
			if (inputObject.getAliasFolder().equals(strFolderName)) {
				isRet = true;
				break;
			}
		}

		return isRet;
	}

	/**
	 * Printer-alias counterpart of isFolderNameExist, also exact-case; updateData calls it only
	 * when sharing as a printer.
	 */
	boolean isPrinterNameExist(String strPrinterName) {
		boolean isRet = false;

		if (isEdit && strOrignalPrinterName.equals(strPrinterName)) {
			return false;
		}

		LinkedList list = inputManagerPane.getInputTableModel().getData();
		for (int i = 0; i < list.size(); i++) {
			InputObject inputObject = (InputObject) list.get(i);
			if (inputObject.getAliasPrinter().equals(strPrinterName)) {
				isRet = true;
				break;
			}
		}

		return isRet;
	}

	/**
	 * Builds both tabs and the button row; texts set here are placeholders that setLocalization
	 * replaces at the end. The overtime widgets and the thirdpartyList listener must exist before
	 * setLocalization runs, because adding the first third-party item selects it and fires that
	 * listener.
	 */
	private void jbInit() throws Exception {

		// input name
		nameLb = new JLabel();
		nameLb.setText("Input Name");

		nameTF = new JTextField();
		nameTF.setPreferredSize(new Dimension(180, 24));

		// template name
		tplLb = new JLabel();
		tplLb.setText("Template Name");

		tplList = new JComboBox();

		if (framework.isMacOSX_Aqua()) {
			tplList.setPreferredSize(new Dimension(180, 24));
		} else {
			tplList.setPreferredSize(new Dimension(180, 24));
		}

		// Direct mode
		directModeCB = new JCheckBox();
		directModeCB.setText("Direct Mode");
		directModeCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				directModeCB_actionPerformed(e);
			}
		});

		// Priority
		priorityLb = new JLabel();
		priorityLb.setText("Priority");

		priorityModel = new SpinnerNumberModel();
		// With step 1, the spinner arrows move through 1 to 5 only.
		priorityModel.setMaximum(new Integer(5));
		priorityModel.setMinimum(new Integer(1));
		priorityModel.setStepSize(new Integer(1));

		prioritySp = new JSpinner(priorityModel);
		prioritySp.setPreferredSize(new Dimension(40, 24));

		// 保持状态
		holdStatusList = new JComboBox();
		if (framework.isMacOSX_Aqua()) {
			holdStatusList.setPreferredSize(new Dimension(200, 24));
		} else {
			holdStatusList.setPreferredSize(new Dimension(180, 24));
		}

		// direct pane
		JPanel directPane = new JPanel(new GridBagLayout());

		// directPane row: direct-mode box, priority label, spinner and hold choice; the two
		// right-hand cells take the spare space.
		directPane.add(directModeCB, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(8, 0, 0, 0), 0, 0));

		directPane.add(priorityLb, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 8, 0, 0), 0, 0));

		directPane.add(prioritySp, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8,
						8, 0, 0), 0, 0));

		directPane.add(holdStatusList, new GridBagConstraints(3, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 8, 0, 0), 0, 0));

		// hot folder
		folderLb = new JLabel();
		folderLb.setText("Share Name");

		folderTF = new JTextField();
		folderTF.setPreferredSize(new Dimension(180, 24));

		folderPane = new JPanel(new GridBagLayout());
		folderBorder = new TitledBorder("Hot Folder");
		folderPane.setBorder(folderBorder);

		folderCB = new JCheckBox();
		folderCB.setText("Override Template setting");

		// folder pane
		if (framework.isMacOSX_Aqua()) {
			// When isMacOSX_JPN_Locale is true the label fills its cell vertically; the Aqua
			// branch, checked first, and the default branch keep its natural height.
			folderPane.add(folderLb, new GridBagConstraints(0, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(4, 8, 4, 8), 0, 0));
		} else if (framework.isMacOSX_JPN_Locale()) {
			folderPane.add(folderLb, new GridBagConstraints(0, 0, 1, 1, 0.0,
					1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
					new Insets(4, 8, 4, 8), 0, 0));
		} else {
			folderPane.add(folderLb, new GridBagConstraints(0, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(4, 8, 4, 8), 0, 0));
		}

		folderPane.add(folderTF, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 4, 8), 0, 0));

		folderPane.add(folderCB, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 4, 8), 0, 0));

		// An empty box with horizontal weight in the last column takes the extra width, keeping
		// the label, field and checkbox packed to the left.
		Box box = Box.createHorizontalBox();
		folderPane.add(box, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// printer
		sharePrinterCB = new JCheckBox();
		sharePrinterCB.setText("Share As Printer");
		sharePrinterCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sharePrinterCB_actionPerformed(e);
			}
		});

		// override template setting
		overrideTPLSetCB = new JCheckBox();
		sharePrinterCB.setText("Override Template setting");

		printerLb = new JLabel();
		printerLb.setText("Share Name");

		printerTF = new JTextField();
		printerTF.setPreferredSize(new Dimension(200, 24));

		printerPane = new JPanel(new GridBagLayout());
		shareBorder = new TitledBorder("Virtual Printer");
		printerPane.setBorder(shareBorder);

		// Share checkbox on row 0; override checkbox, label and field on row 1.
		printerPane.add(sharePrinterCB, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 8, 0, 0), 0, 0));

		printerPane.add(overrideTPLSetCB, new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 8, 0, 0), 0, 0));

		if (framework.isMacOSX_Aqua()) {
			printerPane.add(printerLb, new GridBagConstraints(1, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(4, 17, 0, 0), 0, 0));
		} else if (framework.isMacOSX_JPN_Locale()) {
			printerPane.add(printerLb, new GridBagConstraints(1, 1, 1, 1, 0.0,
					1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
					new Insets(4, 17, 0, 0), 0, 0));
		} else {
			printerPane.add(printerLb, new GridBagConstraints(1, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(4, 17, 0, 0), 0, 0));
		}

		printerPane.add(printerTF, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						11, 0, 6), 0, 0));

		// basic setup pane
		setupPane = new JPanel(new BorderLayout());
		// Setup tab rows: 0 name, 1 template, 2 direct-mode row, 3 hot folder, 4 virtual printer;
		// the last two stretch across both columns.
		JPanel gridPane = new JPanel(new GridBagLayout());

		// input name
		gridPane.add(nameLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 0, 0), 0, 0));

		gridPane.add(nameTF, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 0, 0), 0, 0));

		// tpl name
		gridPane.add(tplLb, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 0, 0), 0, 0));

		gridPane.add(tplList, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 0, 0), 0, 0));

		// direct pane
		gridPane.add(directPane, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 0, 0), 0, 0));

		// hot folder setting
		gridPane.add(folderPane, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(8, 8, 0, 6), 0, 0));

		// printer setting
		gridPane.add(printerPane, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(8, 8, 0, 6), 0, 0));

		printerPane.setBackground(new Color(237, 237, 237));
		directPane.setBackground(new Color(237, 237, 237));
		folderPane.setBackground(new Color(237, 237, 237));
		gridPane.setBackground(new Color(237, 237, 237));

		setupPane.setBackground(new Color(237, 237, 237));

		// Placed at NORTH so the grid keeps its preferred height at the top of the tab.
		setupPane.add(gridPane, BorderLayout.NORTH);

		// *******************************************************************//
		// policy pane
		// input type
		fileTypeLb = new JLabel();
		fileTypeLb.setText("File Type List");

		fileTypeList = new JComboBox();
		if (framework.isMacOSX_Aqua()) {
			fileTypeList.setPreferredSize(new Dimension(240, 24));
		} else {
			fileTypeList.setPreferredSize(new Dimension(200, 24));
		}

		// Order fixes the stored file type: index 0 is *.eps up to index 6 for *.*.
		fileTypeList.addItem("*.eps");
		fileTypeList.addItem("*.pdf");
		fileTypeList.addItem("*.tif");
		fileTypeList.addItem("*.vdx");
		fileTypeList.addItem("*.ps;*.prn");
		fileTypeList.addItem("*.ps;*.prn;*.eps;*.pdf;*.tif;*.vdx");
		fileTypeList.addItem("*.*");

		overTimeLb = new JLabel();
		overTimeLb.setText("OverTime Value");

		// Set up for whole numbers between 0 and 3600.
		overTimeTF = new NumberTextField();
		overTimeTF.setDecimalSupport(false);
		overTimeTF.setLimitedSupport(true);
		overTimeTF.setLimitedValues(0.0F, 3600.0F);

		// finish type
		finishLb = new JLabel();
		finishLb.setText("When file is finish");

		finishList = new JComboBox();
		if (framework.isMacOSX_Aqua()) {
			finishList.setPreferredSize(new Dimension(200, 24));
		} else {
			finishList.setPreferredSize(new Dimension(200, 24));
		}

		// error type
		errorLb = new JLabel();
		errorLb.setText("When file is error");

		errorList = new JComboBox();
		if (framework.isMacOSX_Aqua()) {
			errorList.setPreferredSize(new Dimension(200, 24));
		} else {
			errorList.setPreferredSize(new Dimension(200, 24));
		}

		// third party
		thirdpartyLb = new JLabel();
		thirdpartyLb.setText("Third Party File");

		thirdpartyList = new DisableItemComboBox();
		// Registered before setLocalization adds the items, so selecting the first entry, none,
		// already hides the overtime row.
		thirdpartyList.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				thirdpartyList_itemStateChanged(e);
			}
		});
		if (framework.isMacOSX_Aqua()) {
			thirdpartyList.setPreferredSize(new Dimension(240, 24));
		} else {
			thirdpartyList.setPreferredSize(new Dimension(200, 24));
		}

		policyPane = new JPanel(new BorderLayout());
		// Policy grid rows: 0 file type, 1 third party, 2 overtime, whatever order the add calls
		// use.
		JPanel gridPane1 = new JPanel(new GridBagLayout());

		// file type
		gridPane1.add(fileTypeLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 0, 0), 0, 0));

		gridPane1.add(fileTypeList, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 8, 0, 0), 0, 0));

		gridPane1.add(overTimeLb, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 0, 0), 0, 0));
		gridPane1.add(overTimeTF, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,
						8, 0, 0), 0, 0));

		// third party
		if (framework.isMacOSX_Aqua()) {
			gridPane1.add(thirdpartyLb, new GridBagConstraints(0, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(8, 8, 0, 0), 0, 0));
		} else if (framework.isMacOSX_JPN_Locale()) {
			gridPane1.add(thirdpartyLb, new GridBagConstraints(0, 1, 1, 1, 0.0,
					1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
					new Insets(8, 8, 0, 0), 0, 0));
		} else {
			gridPane1.add(thirdpartyLb, new GridBagConstraints(0, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(8, 8, 0, 0), 0, 0));
		}

		gridPane1.add(thirdpartyList, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 8, 0, 0), 0, 0));

		gridPane1.setBackground(new Color(237, 237, 237));

		policyPane.add(gridPane1, BorderLayout.NORTH);

		Icon inputSetIcon = null;
		Icon inputPolicyIcno = null;
		inputSetIcon = framework.getResIcon("inputset24");
		inputPolicyIcno = framework.getResIcon("inputpolicy24");
		// The inner border is a bevel plus a rounded 3-pixel line, all in the background grey; the
		// outer raised bevel adds darker shadow edges around it. Both tabs share the same border
		// instance.
		CompoundBorder inner = new CompoundBorder(new BevelBorder(
				BevelBorder.RAISED, new Color(237, 237, 237), new Color(237,
						237, 237), new Color(237, 237, 237), new Color(237,
						237, 237)), new LineBorder(new Color(237, 237, 237), 3,
				true));

		CompoundBorder outer = new CompoundBorder(new BevelBorder(
				BevelBorder.RAISED, new Color(237, 237, 237), new Color(237,
						237, 237), new Color(82, 82, 82), new Color(82, 82, 82)),
				inner);

		setupPane.setBorder(outer);
		policyPane.setBorder(outer);

		setupPane.setBackground(new Color(237, 237, 237));
		policyPane.setBackground(new Color(237, 237, 237));

		// Tab titles are read from resources here, not in setLocalization.
		inputSetTab = new JTabbedPane(JTabbedPane.TOP);
		inputSetTab.setFocusable(false);
		inputSetTab.addTab(framework.getResString("InputDlg.setup.title"),
				inputSetIcon, setupPane);
		inputSetTab.addTab(framework.getResString("InputDlg.policy.title"),
				inputPolicyIcno, policyPane);

		// button pane
		actionPane = new JPanel(new FZFlowLayout(true, 10));

		okBtn = new JButton();
		okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		okBtn.setText("Ok");
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okBtn_actionPerformed(e);
			}
		});

		cancelBtn = new JButton();
		cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		cancelBtn.setText("Cancel");
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelBtn_actionPerformed(e);
			}
		});

		actionPane.add(okBtn, null);
		actionPane.add(cancelBtn, null);

		if (framework.isJapanese()) {
			actionPane.putClientProperty("isskinjapaninput", Boolean.TRUE);
		} else {
			actionPane.putClientProperty("isskinthird", Boolean.TRUE);
		}

		setLayout(new BorderLayout());
		JPanel jp1 = new JPanel();
		jp1.putClientProperty("Islittleleft", Boolean.TRUE);

		JPanel jp2 = new JPanel();
		jp2.putClientProperty("Islittleright", Boolean.TRUE);

		// Both branches add the same four parts: spacer panels at the sides, tabs in the centre
		// and buttons below.
		if (framework.isMacOSX_Aqua()) {
			this.setLayout(new BorderLayout());
			this.add(jp1, BorderLayout.WEST);
			this.add(jp2, BorderLayout.EAST);
			this.add(inputSetTab, BorderLayout.CENTER);
			this.add(actionPane, BorderLayout.SOUTH);
		} else {
			this.add(jp1, BorderLayout.WEST);
			this.add(jp2, BorderLayout.EAST);
			this.add(inputSetTab, BorderLayout.CENTER);
			this.add(actionPane, BorderLayout.SOUTH);
		}

		setLocalization();
	}

	/**
	 * Acts only on SELECTED events; the deselect event for the previous item is ignored. The
	 * overtime label and field are shown only when the selected entry is the very string object
	 * returned for the perormlink resource key; every other entry hides them.
	 */
	void thirdpartyList_itemStateChanged(ItemEvent e) {

		if (e.getStateChange() == ItemEvent.SELECTED) {
			String strItem = thirdpartyList.getSelectedItem().toString();

			if (strItem == framework
					.getResString("InputDlg.policy.perormlink")) {
				overTimeLb.setVisible(true);
				overTimeTF.setVisible(true);
			} else {
				overTimeLb.setVisible(false);
				overTimeTF.setVisible(false);
			}

		}

	}

	/**
	 * Replaces placeholder texts with resource strings and adds every combo item. jbInit runs it
	 * once per instance, so items are added once. Item order here sets the indices stored in the
	 * input object.
	 */
	private void setLocalization() {
		// basic setup
		nameLb.setText(framework.getResString("InputDlg.inputname"));
		tplLb.setText(framework.getResString("InputDlg.tplname"));

		directModeCB.setText(framework.getResString("InputDlg.directmode"));
		priorityLb.setText(framework.getResString("InputDlg.priority"));
		// Index 0 wait, index 1 hold, matching getHoldMode values.
		holdStatusList.addItem(framework.getResString("InputDlg.waitstatus"));
		holdStatusList.addItem(framework.getResString("InputDlg.holdstatus"));

		// printer
		sharePrinterCB.setText(framework.getResString("InputDlg.shareprinter"));
		overrideTPLSetCB.setText(framework
				.getResString("InputDlg.overridetpl"));
		printerLb.setText(framework.getResString("InputDlg.printername"));

		folderBorder.setTitle(framework.getResString("InputDlg.hotfolder"));
		shareBorder.setTitle(framework.getResString("InputDlg.printer"));

		folderCB.setText(framework.getResString("InputDlg.overridetpl"));

		// set share name
		folderLb.setText(framework.getResString("InputDlg.foldername"));

		// input policy
		// input type
		fileTypeLb.setText(framework.getResString("InputDlg.filetype"));
		// overtime
		overTimeLb.setText(framework.getResString("InputDlg.overtime"));

		// input finish
		finishLb.setText(framework.getResString("InputDlg.policy.finish"));
		// For both the finish and error lists, index 0 is move and 1 is delete.
		finishList.addItem(framework.getResString("InputDlg.policy.move"));
		finishList.addItem(framework.getResString("InputDlg.policy.delete"));

		// input error

		errorLb.setText(framework.getResString("InputDlg.policy.error"));
		errorList.addItem(framework.getResString("InputDlg.policy.move"));
		errorList.addItem(framework.getResString("InputDlg.policy.delete"));

		// thrid part file
		thirdpartyLb.setText(framework
				.getResString("InputDlg.policy.thirdparty"));
		// Third-party indices: 0 none, 1 creo.new (added with a false flag), 2 creo.handshke, 3
		// deltalist, 4 perormlink, 5 tiffit.
		thirdpartyList.addItem(framework
				.getResString("InputDlg.policy.thirdparty.none"));
		thirdpartyList.addItem(
				framework.getResString("InputDlg.policy.creo.new"), false);
		thirdpartyList.addItem(framework
				.getResString("InputDlg.policy.creo.handshke"));
		thirdpartyList.addItem(framework
				.getResString("InputDlg.policy.deltalist"));
		thirdpartyList.addItem(framework
				.getResString("InputDlg.policy.perormlink"));
		thirdpartyList.addItem(framework
				.getResString("InputDlg.policy.tiffit"));

		// btn
		Icon okIcon = framework.getResIcon("ok16");
		Icon cancelIcon = framework.getResIcon("cancel16");
		okBtn.setIcon(okIcon);
		cancelBtn.setIcon(cancelIcon);
		okBtn.setText(framework.getResString("Word.ok"));
		cancelBtn.setText(framework.getResString("Word.cancel"));
	}

	/**
	 * The hold choice is hidden in direct mode, the same rule used on load.
	 */
	void directModeCB_actionPerformed(ActionEvent e) {
		boolean isSelected = directModeCB.isSelected();
		holdStatusList.setVisible(!isSelected);
	}

	/**
	 * Printer field and override follow the share checkbox. Unchecking keeps the typed name, but
	 * updateData then ignores it and stores an empty alias.
	 */
	private void sharePrinterCB_actionPerformed(ActionEvent e) {
		boolean isSelected = sharePrinterCB.isSelected();
		printerTF.setEnabled(isSelected);
		overrideTPLSetCB.setEnabled(isSelected);
	}

	/**
	 * Closes only after updateData(true) succeeds; on failure the dialog stays open with the
	 * entered values.
	 */
	private void okBtn_actionPerformed(ActionEvent e) {
		if (!updateData(true)) {
			return;
		}
		nReturnFlag = JOptionPane.OK_OPTION;
		dispose();
	}

	/**
	 * Leaves the input object unchanged, since updateData(true) never ran.
	 */
	void cancelBtn_actionPerformed(ActionEvent e) {
		nReturnFlag = 1;
		dispose();
	}

	/**
	 * Disables the identity fields for system-owned inputs and enables them otherwise.
	 * updateData(false) calls it first, so its later steps can override single fields.
	 */
	private void setSystemOwnerStatus(boolean isSystemOwner) {
		nameTF.setEnabled(!isSystemOwner);
		directModeCB.setEnabled(!isSystemOwner);
		folderTF.setEnabled(!isSystemOwner);
		sharePrinterCB.setEnabled(!isSystemOwner);
		overrideTPLSetCB.setEnabled(!isSystemOwner);
		printerTF.setEnabled(!isSystemOwner);
		folderCB.setEnabled(!isSystemOwner);
	}

	/** 注册事件 */
	private void registerPrivateKeyboardActions() {
		// create ENTER & Esc keystroke
		KeyStroke escapeKeyStroke = KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		// register ENTER & Esc action with JComponent
		registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ESCAPE),
				escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		// WHEN_IN_FOCUSED_WINDOW lets both keys act from any focused component in the dialog.
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
				false);
		registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ENTER),
				enterKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/** 响应事件 */
	static class KeyPressedAction extends AbstractAction {
		/** 保存按键code */
		int m_iKey;
		/**
		 * Dialog whose button handlers the key actions call.
		 */
		final InputPropertyDlg dlg;

		/**
		 * 构造方法
		 * 
		 * @param iKey
		 *            按键code
		 */
		KeyPressedAction(InputPropertyDlg dlg, int iKey) {
			this.dlg = dlg;
			m_iKey = iKey;
		}

		/** 按键对应的响应 */
		public void actionPerformed(ActionEvent e) {
			// Escape always cancels. Enter cancels when the Cancel button has focus and otherwise
			// takes the OK path, checks included. Other key codes do nothing.
			switch (m_iKey) {
			case KeyEvent.VK_ESCAPE: {
				dlg.cancelBtn_actionPerformed(null);// quit
				break;
			}

			case KeyEvent.VK_ENTER: {
				if (dlg.cancelBtn.isFocusOwner() == true) {
					dlg.cancelBtn_actionPerformed(null);
				} else {
					dlg.okBtn_actionPerformed(null);
				}
				break;
			}

			}
		}
	}
}
