/*
 * Shows the server's input list in a table and sends add, edit, delete and enable requests for it.
 * fillInputList rebuilds both the template names and the table rows from an INI reply. The Add,
 * Edit and Delete handlers each show a dialog, send the change through sendAction and change the
 * local list only when the server accepts it. sendAction builds the query for the input-action
 * page and skips the network in fake mode. It can trace the URL and the status, and it turns a
 * refusal into an error message.
 */
package cn.com.galvovex.inputmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.InputObject;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.StatusLabelRenderer;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 * The input list (hot folders and virtual printers) with Add/Edit/Delete buttons. Each action is
 * sent to inputManager.aspx with the input's name; add and edit send the input as its [Input] INI
 * text (InputObject.toString) in "value", and enabling sends "value" 1 or 0.
 */
public class InputManagerPane extends JPanel {
	InputManager inputManager;
	Framework framework;
	private JLabel titleLabel;
	private JScrollPane scrollInputPane;
	private InputTableModel inputTableModel;
	private JTable inputListTable;
	private JPanel actionPane;
	private JButton addBtn;
	private JButton editBtn;
	private JButton deleteBtn;
	private InputPropertyDlg inputPropertyDlg;
	/**
	 * Holds the template names from the last fillInputList. getTemplateList hands out this same
	 * list, so a refill changes what holders of it see.
	 */
	private LinkedList templateList;

	public InputManagerPane(InputManager manager) {
		inputManager = manager;
		framework = inputManager.framework;
		templateList = new LinkedList();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void fillInputList(INIFileAccessor iniFile) {
		templateList.clear();
		// Template names sit in [TemplateList] as Template0 to Template(n-1), with n in Number. A
		// missing Number means 0, and a non-numeric one makes parseInt throw.
		int nNumber = Integer.parseInt(iniFile.get("TemplateList", "Number", "0"));
		for (int i = 0; i < nNumber; i++) {
			templateList.add(iniFile.get("TemplateList", "Template" + i, ""));
		}

		LinkedList list = inputTableModel.getData();
		// The model's own list is emptied and refilled in place, then one fireTableDataChanged
		// redraws the table.
		list.clear();
		nNumber = Integer.parseInt(iniFile.get("InputList", "Number", "0"));
		for (int i = 0; i < nNumber; i++) {
			// Each input has its own section: Number=2 in [InputList] reads sections Number0 and
			// Number1.
			String strSection = "Number" + i;
			// The last argument of each getInt call is the value used when the key is absent.
			list.add(new InputObject(iniFile.get(strSection, "Name", ""), iniFile.get(strSection, "Template", ""),
					isSet(iniFile, strSection, "DirectMode"), getInt(iniFile, strSection, "HoldMode", InputObject.HoldStatus),
					getInt(iniFile, strSection, "Owner", 1), isSet(iniFile, strSection, "SharePrinter"),
					isSet(iniFile, strSection, "OverrideTPLSet"), isSet(iniFile, strSection, "HFOverrideTPLSet"),
					isSet(iniFile, strSection, "Enable"), getInt(iniFile, strSection, "Priority", 3),
					iniFile.get(strSection, "AliasFolder", ""), iniFile.get(strSection, "AliasPrinter", ""),
					getInt(iniFile, strSection, "FileType", 5), getInt(iniFile, strSection, "FinishType", 0),
					getInt(iniFile, strSection, "ErrorType", 0), getInt(iniFile, strSection, "ThirdPartyType", 0),
					getInt(iniFile, strSection, "OverTimeValue", 60)));
		}
		// Collections.sort uses InputObject's natural ordering, and row indexes from the table are
		// looked up in this sorted list.
		Collections.sort(list);
		inputTableModel.fireTableDataChanged();
	}

	private static boolean isSet(INIFileAccessor iniFile, String strSection, String strKey) {
		// Only the exact text 1 counts as set; a missing key reads as 0 and so as false.
		return iniFile.get(strSection, strKey, "0").equals("1");
	}

	private static int getInt(INIFileAccessor iniFile, String strSection, String strKey, int nDefault) {
		// A missing key yields the default. A present but non-numeric value makes parseInt throw
		// NumberFormatException, which fillInputList does not catch.
		return Integer.parseInt(iniFile.get(strSection, strKey, String.valueOf(nDefault)));
	}

	/**
	 * The template names of the last list, for the template combo of the input dialog.
	 */
	LinkedList getTemplateList() {
		return templateList;
	}

	InputTableModel getInputTableModel() {
		return inputTableModel;
	}

	/**
	 * The selected input, or null after a warning when no row is selected.
	 */
	private InputObject getSelectedInput() {
		int nRowIndex = inputListTable.getSelectedRow();
		if (nRowIndex < 0) {
			DialogPane.showMessageDialog(framework, framework.getResString("Table.actionwarn"),
					framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
			return null;
		}
		// The view row index is used directly as the model index, so it matches only while the
		// table shows rows in model order.
		return (InputObject) inputTableModel.getData().get(nRowIndex);
	}

	/**
	 * Shows the input dialog on inputObject; true when it was closed with OK.
	 */
	private boolean showInputDialog(String strTitleKey, boolean isEdit, InputObject inputObject) {
		// One dialog is kept for all actions. The title given here is used only the first time, so
		// setTitle below sets it on every call.
		if (inputPropertyDlg == null) {
			inputPropertyDlg = new InputPropertyDlg(this, framework.getResString(strTitleKey));
		}
		inputPropertyDlg.setTitle(framework.getResString(strTitleKey));
		inputPropertyDlg.setEdit(isEdit);
		inputPropertyDlg.setInputObject(inputObject);
		inputPropertyDlg.updateData(false);
		// Only a showDialog result of 0 counts as OK.
		return inputPropertyDlg.showDialog() == 0;
	}

	void addInput(ActionEvent evt) {
		InputObject inputObject = new InputObject();
		// Because of the short-circuit &&, the request is sent only after OK, and the row is added
		// only when the server accepts. The list is then re-sorted to keep the order that
		// fillInputList gives.
		if (showInputDialog("InputDlg.title.add", false, inputObject)
				&& sendAction(ServerPageConstants.AddInput, inputObject.getInputName(), inputObject.toString(),
						framework.getTraceOptionParam().isTraceIM_Add())) {
			LinkedList list = inputTableModel.getData();
			list.add(inputObject);
			Collections.sort(list);
			inputTableModel.fireTableDataChanged();
		}
	}

	void editInput(ActionEvent evt) {
		InputObject inputObject = getSelectedInput();
		if (inputObject == null) {
			return;
		}
		// The dialog edits a clone, so Cancel or a refused request leaves the row as it was. The
		// request names the input by its old name and carries the edited text, and only after
		// acceptance is the row overwritten from the clone.
		InputObject editObject = (InputObject) inputObject.clone();
		if (showInputDialog("InputDlg.title.edit", true, editObject)
				&& sendAction(ServerPageConstants.EditInput, inputObject.getInputName(), editObject.toString(),
						framework.getTraceOptionParam().isTraceIM_Edit())) {
			inputObject.copyObject(editObject);
			inputTableModel.fireTableDataChanged();
		}
	}

	void deleteInput(ActionEvent evt) {
		InputObject inputObject = getSelectedInput();
		if (inputObject == null) {
			return;
		}
		// Owner 0 is refused here with a warning, before any confirmation or request.
		if (inputObject.getOwner() == 0) {
			DialogPane.showMessageDialog(framework, framework.getResString("IM.system.warn"),
					framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		String[] objectBtn = { framework.getResString("Word.ok"), framework.getResString("Word.cancel") };
		// Index 0 is the first button, OK. The delete request passes null, so sendAction adds no
		// value parameter.
		if (DialogPane.showConfirmDialog(framework, framework.getResString("Table.delwarn"),
				framework.getResString("Message.Warn"), JOptionPane.OK_CANCEL_OPTION, objectBtn) == 0
				&& sendAction(ServerPageConstants.DeleteInput, inputObject.getInputName(), null,
						framework.getTraceOptionParam().isTraceIM_Del())) {
			inputTableModel.getData().remove(inputObject);
			inputTableModel.fireTableDataChanged();
		}
	}

	/**
	 * Enables or disables the selected input (the row whose Enable box was clicked); true when the
	 * server did it.
	 */
	boolean EnableInput(boolean isEnable) {
		// Unlike getSelectedInput, this shows no warning when no row is selected; it returns
		// false. Either way it leaves the local InputObject untouched.
		int nRowIndex = inputListTable.getSelectedRow();
		if (nRowIndex < 0) {
			return false;
		}
		InputObject inputObject = (InputObject) inputTableModel.getData().get(nRowIndex);
		return sendAction(ServerPageConstants.StartInput, inputObject.getInputName(), isEnable ? "1" : "0",
				framework.getTraceOptionParam().isTraceIM_Switch());
	}

	/**
	 * Sends an action on the input strInputName, with strValue as "value" unless it is null. True on
	 * success; otherwise the error is shown.
	 */
	private boolean sendAction(String strAction, String strInputName, String strValue, boolean isTrace) {
		// Query parameters go in this order: action, input name, the optional value, then the
		// framework's combined id.
		LinkedList list = new LinkedList();
		list.add(new UrlGetKeyPair("action", strAction));
		list.add(new UrlGetKeyPair(ServerPageConstants.InputName, strInputName));
		if (strValue != null) {
			list.add(new UrlGetKeyPair("value", strValue));
		}
		list.add(new UrlGetKeyPair("id", String.valueOf(framework.getCombineID())));
		String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
				ServerPageConstants.InputActionPage, list);

		// Preset so that fake mode counts as success without any network call; the status parsed
		// below is then SERVER_VALID_ACTION.
		String strRet = "status=" + ServerConstants.SERVER_VALID_ACTION;
		long lRet = ServerConstants.VALID_REQUEST;
		if (!framework.getFakeMode()) {
			AccessUrl accessUrl = new AccessUrl();
			strRet = accessUrl.ReadUrl(strUrl, false);
			lRet = accessUrl.getAccessResult();
		}
		// Tracing needs both the per-action flag from the trace options and the framework's trace
		// mode.
		isTrace = isTrace && framework.getTraceMode();
		if (isTrace) {
			framework.printInfo(framework.getResString("Trace.url") + "  " + ServerPageConstants.decodeUrl(strUrl));
		}
		// A failed connection returns before the reply is parsed and shows the generic connection
		// error.
		if (lRet != ServerConstants.VALID_REQUEST) {
			DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"),
					framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// The status is the text after the first =, so status=12 gives 12. Without an =, the whole
		// reply is parsed, and non-numeric text throws NumberFormatException.
		long lStatus = Long.parseLong(strRet.substring(strRet.indexOf("=") + 1));
		if (isTrace) {
			// Traced in upper-case hexadecimal, so a status of 255 prints as FF.
			framework.printInfo(framework.getResString("Trace.statuscode") + "  " + Long.toString(lStatus, 16).toUpperCase());
		}
		if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
			return true;
		}
		// Unlisted statuses keep the generic message. A duplicate printer name and a duplicate
		// share name produce the same text.
		String strMessage = framework.getResString("Word.web.req.unknown");
		if (lStatus == ServerConstants.INPUT_NAME_EXIST) {
			strMessage = framework.getResString("IM.name.exist.err");
		} else if (lStatus == ServerConstants.INPUT_FOLDER_EXIST) {
			strMessage = framework.getResString("InputDlg.foldername") + "  " + framework.getResString("Word.alreadyexist");
		} else if (lStatus == ServerConstants.INPUT_PRINTER_EXIST || lStatus == ServerConstants.INPUT_SHARENAME_EXIST) {
			strMessage = framework.getResString("InputDlg.printername") + "  " + framework.getResString("Word.alreadyexist");
		}
		DialogPane.showMessageDialog(framework, strMessage, framework.getResString("Message.Err"),
				JOptionPane.ERROR_MESSAGE);
		return false;
	}

	private void jbInit() throws Exception {
		inputTableModel = new InputTableModel(this);
		inputListTable = new JTable(inputTableModel);
		inputListTable.addMouseListener(new InputTableMouseAdapter(this));
		// Single selection means getSelectedRow names exactly the row that the actions work on.
		inputListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		inputListTable.setIntercellSpacing(new Dimension(0, 0));
		inputListTable.setRowHeight(26);
		inputListTable.setShowVerticalLines(false);
		inputListTable.getTableHeader().setReorderingAllowed(false);
		inputListTable.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, 14));
		inputListTable.setFont(new Font("Dialog", Font.PLAIN, 14));
		// Column 4 is drawn by StatusLabelRenderer; this index needs InputTableModel to have at
		// least five columns.
		inputListTable.getColumnModel().getColumn(4).setCellRenderer(new StatusLabelRenderer());
		scrollInputPane = new JScrollPane(inputListTable);
		scrollInputPane.setPreferredSize(new Dimension(450, 280));
		scrollInputPane.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
				new LineBorder(new Color(102, 102, 102), 1, true)));

		addBtn = new JButton(framework.getResString("InputManager.menu.add"), framework.getResIcon("add24"));
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addInput(evt);
			}
		});
		editBtn = new JButton(framework.getResString("InputManager.menu.edit"), framework.getResIcon("edit24"));
		editBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				editInput(evt);
			}
		});
		deleteBtn = new JButton(framework.getResString("InputManager.menu.delete"), framework.getResIcon("delete24"));
		deleteBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				deleteInput(evt);
			}
		});
		actionPane = new JPanel(new FZFlowLayout(true, 5));
		actionPane.add(addBtn, null);
		actionPane.add(editBtn, null);
		actionPane.add(deleteBtn, null);
		actionPane.setBackground(new Color(237, 237, 237));

		titleLabel = new JLabel(framework.getResString("InputManager.pane.label"));
		titleLabel.setFont(new Font("SansSerif", Font.PLAIN, 16));
		titleLabel.setOpaque(true);
		titleLabel.setBackground(new Color(237, 237, 237));
		setLayout(new BorderLayout());
		add(titleLabel, BorderLayout.NORTH);
		add(scrollInputPane, BorderLayout.CENTER);
		add(actionPane, BorderLayout.SOUTH);
	}

	/**
	 * A double-click on a row edits that input.
	 */
	static class InputTableMouseAdapter extends MouseAdapter {
		final InputManagerPane pane;

		InputTableMouseAdapter(InputManagerPane pane) {
			this.pane = pane;
		}

		public void mouseReleased(MouseEvent evt) {
			// Popup triggers are ignored. editInput is passed null because it does not read its
			// event.
			if (!evt.isPopupTrigger() && evt.getClickCount() == 2 && pane.inputListTable.getSelectedRow() != -1) {
				pane.editInput(null);
			}
		}
	}
}
