/*
 * A panel that edits a list of spot color names and is shown inside a modal dialog by showDialog.
 * The constructor copies the template's spot color parameter, and jbInit builds a table whose rows
 * are the names in the SpotcolorTableModel list. updateData copies names between that parameter
 * and the table model. With false it loads the table from the parameter, and with true it writes
 * the table back into the parameter. Add and Delete change only the table model; OK writes it back
 * and sets nReturnFlag to 0, while Cancel, Escape or closing the window leave the parameter
 * unchanged and set it to 1. Callers read the result through getSpotColorParam.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.LimitTextField;
import cn.com.galvovex.utilities.SpotColorParameter;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** The dialog for editing the spot color list */
public class SpotColorDlg extends JPanel {

	JDialog parent;
	private String title;
	private Icon okIcon;
	private Icon cancelIcon;

	private JPanel contentPane;
	private JScrollPane scrollPane;
	SpotcolorTableModel spotcolorTableModel;
	JTable spotColorTable;

	private JPanel ctrlPane;
	private JTextField nameField;
	private JLabel nameLabel;

	private JButton addBtn;
	private JButton delBtn;
	private JButton okBtn;
	private JButton cancelBtn;

	private SpotColorParameter spotColorParam;
	Framework framework;

	/**
	 * The policy decides whether the list starts empty or as a copy of the template's spot colors;
	 * 2 means copy from the template.
	 */
	private int nSpotColorPolicy = 2; // template param

	/**
	 * showDialog returns this value once the modal dialog closes.
	 */
	int nReturnFlag; // 0:Ok,1:Cancel

	/**
	 * Constructor,initialize variables about spot color dialog.
	 * 
	 * @param framework
	 *            current instance of current framework
	 * @param strTitle
	 *            title string
	 */
	public SpotColorDlg(Framework framework, String strTitle,
			TemplateParam templateParam) {
		this.framework = framework;
		title = strTitle;
		// The policy is set to 2 right here, so the branch below clones the template's spot color
		// parameter.
		nSpotColorPolicy = 2;
		if (nSpotColorPolicy != 2) {
			spotColorParam = new SpotColorParameter();
		} else {
			spotColorParam = (SpotColorParameter) (templateParam
					.getSpotColorParam().clone());
		}

		// Starts as Cancel, so the dialog reports 1 unless OK is pressed.
		nReturnFlag = 1;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must run after jbInit, because it registers the keys on contentPane, which jbInit
		// creates.
		registerPrivateKeyboardActions();
	}

	/** Show the dialog as modal. */
	public int showDialog(Component comp) {
		// Resets the flag on each call, so an OK from an earlier showing does not carry over.
		nReturnFlag = 1;

		// The dialog window is built once, on first use, and reused by later calls; only the
		// default button is set again on every call.
		if (parent == null) {
			if (framework.isMacOSX_Aqua()) {
				JOptionPane optionPane = new JOptionPane();
				parent = optionPane.createDialog(comp, title);
			} else {
				parent = DialogPane.createDialog(comp, title, true);
			}

			parent.setContentPane(this);
			parent.pack();

			Dimension dSizeParent = framework.getSize();
			Point pParent = framework.getLocation();
			Dimension dSize = parent.getSize();
			Point point = new Point();

			// Centers on the framework's bounds. abs keeps the offset positive when the dialog is
			// larger: for a frame 800 wide and a dialog 1000 wide, (800 - 1000) / 2 = -100 becomes
			// 100.
			point.x = pParent.x + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y = pParent.y + Math.abs((dSizeParent.height - dSize.height) / 2);
			parent.setLocation(point);
			parent.setResizable(false);

			// Closing the window counts as Cancel.
			parent.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					parent.dispose();
					nReturnFlag = 1;
				}
			});
		}

		parent.getRootPane().setDefaultButton(this.okBtn);

		// For the modal dialog this call blocks until it is disposed by OK, Cancel, a key action
		// or closing, so the return below sees the final flag.
		parent.show();

		return nReturnFlag;
	}

	/**
	 * Dispose the dialog and release its resource
	 */
	public void dispose() {
		if (parent != null) {
			parent.dispose();
		}
	}

	/**
	 * Set the template param,update dialog value
	 */
	public void setTemplateParam(TemplateParam templateParam) {

		// Reloads from the given template under policy 2, then refreshes the table through
		// updateData(false).
		if (nSpotColorPolicy != 2) {
			spotColorParam.clear();
		} else {
			spotColorParam = (SpotColorParameter) (templateParam
					.getSpotColorParam().clone());
		}

		updateData(false);
	}

	/**
	 * Return the user spot color policy
	 * 
	 * @return integer for the policy
	 */
	public int getUserSpotColorPolicy() {
		return this.nSpotColorPolicy;
	}

	/**
	 * Return the spot color param list instance
	 * 
	 * @return instance
	 */
	public SpotColorParameter getSpotColorParam() {
		return spotColorParam;
	}

	/** Create the dialog's components. */
	private void jbInit() throws Exception {

		contentPane = new JPanel(new GridBagLayout());

		JPanel radioBtnPane = new JPanel(new GridLayout(0, 1));

		JPanel spotListPane = new JPanel(new GridBagLayout());
		// The model must exist before updateData runs at the end of this method, since updateData
		// reads its list.
		spotcolorTableModel = new SpotcolorTableModel(this);
		spotColorTable = new JTable(spotcolorTableModel);
		spotColorTable.setFont(new Font("Dialog", Font.PLAIN, 12));
		spotColorTable.setRowMargin(2);
		spotColorTable.setShowVerticalLines(false);
		spotColorTable.getTableHeader().setReorderingAllowed(false);
		spotColorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// process JTable in Mac OS X Aqua style.
		if (framework.isMacOSX_Aqua()) {
			spotColorTable.setFont(new Font("Dialog", Font.PLAIN, 12));
			spotColorTable.getTableHeader().setFont(
					new Font("Dialog", Font.PLAIN, 12));
			TableCellRenderer headerRender = spotColorTable.getTableHeader()
					.getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender
					.setVerticalAlignment(javax.swing.SwingConstants.TOP);
			Dimension dimension = spotColorTable.getTableHeader()
					.getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18);
			spotColorTable.getTableHeader().setPreferredSize(dimension);

			int nRowHeight = spotColorTable.getRowHeight();
			spotColorTable.setRowHeight(nRowHeight + 4);
			spotColorTable.setShowHorizontalLines(true);
			spotColorTable.setGridColor(Color.LIGHT_GRAY);
		} else if (framework.isMacOSX_JPN_Locale()) {
			// process JTable in Japanese locale on Mac OS X

			spotColorTable.getTableHeader().setFont(
					new Font("Dialog", Font.PLAIN, 12));
			TableCellRenderer headerRender = spotColorTable.getTableHeader()
					.getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender
					.setVerticalAlignment(javax.swing.SwingConstants.TOP);
			Dimension dimension = spotColorTable.getTableHeader()
					.getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18);
			spotColorTable.getTableHeader().setPreferredSize(dimension);

			int nRowHeight = spotColorTable.getRowHeight();
			spotColorTable.setRowHeight(nRowHeight + 4);
		}

		scrollPane = new JScrollPane(spotColorTable);
		scrollPane.setPreferredSize(new Dimension(350, 180));

		/*
		 * Row with the name field and the add/delete buttons.
		 */
		JPanel spotActionPane = new JPanel(new GridBagLayout());

		// The name field accepts up to 64 characters.
		nameField = new LimitTextField(64);
		nameLabel = new JLabel();
		nameLabel.setText("Name");

		addBtn = new JButton();
		addBtn.setPreferredSize(new Dimension(80, 25));
		addBtn.setMinimumSize(new Dimension(80, 25));
		addBtn.setMaximumSize(new Dimension(80, 25));
		addBtn.setText("Add");
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addBtn_actionPerformed(e);
			}
		});

		delBtn = new JButton();
		delBtn.setText("Del");
		delBtn.setPreferredSize(new Dimension(80, 25));
		delBtn.setMinimumSize(new Dimension(80, 25));
		delBtn.setMaximumSize(new Dimension(80, 25));
		delBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delBtn_actionPerformed(e);
			}
		});

		spotActionPane.add(nameLabel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 4, 4, 4), 0, 0));
		spotActionPane.add(nameField,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4), 0, 0));

		spotActionPane.add(addBtn,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 4, 4, 4), 0, 0));
		spotActionPane.add(delBtn,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 4, 4, 4), 0, 0));

		/*
		 * The spot color table above the name/button row.
		 */
		spotListPane.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, 4, 4, 4), 0, 0));
		spotListPane.add(spotActionPane, new GridBagConstraints(0, 1, 1, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

		contentPane.add(spotListPane, new GridBagConstraints(0, 1, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(4, 4, 4, 4), 0, 0));

		ctrlPane = new JPanel(new FZFlowLayout(true, 10));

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
		cancelBtn.setText("Cancle");
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelBtn_actionPerformed(e);
			}
		});

		ctrlPane.add(okBtn);
		ctrlPane.add(cancelBtn);

		this.setLayout(new GridBagLayout());
		// The table area sits in row 0 and the OK/Cancel row in row 1, with an 8-pixel bottom
		// inset.
		this.add(contentPane,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		this.add(ctrlPane,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 8, 0), 0, 0));

		// Replaces the placeholder button and label texts set above with localized strings and
		// icons, before the list is loaded from spotColorParam.
		setLocalization();

		// Load the spot color list into the table.

		updateData(false);
	}

	/** Get the specified localize String images. */
	private void setLocalization() {
		okIcon = framework.getResIcon("ok16");
		cancelIcon = framework.getResIcon("cancel16");

		okBtn.setIcon(okIcon);
		cancelBtn.setIcon(cancelIcon);

		okBtn.setText(framework.getResString("Word.ok"));
		cancelBtn.setText(framework.getResString("Word.cancel"));

		nameLabel.setText(framework.getResString("Word.name"));

		addBtn.setText(framework.getResString("Word.add"));
		delBtn.setText(framework.getResString("Word.del"));

	}

	private void getSpotColorPolicy() {
	}

	/** Control the actual status of spot color list to be display */
	private void setSpotColorListStatus() {
		// Clears any half-typed name each time the list is reloaded.
		nameField.setText("");

		boolean isEnabled = false;
		if (nSpotColorPolicy == 0) {
			isEnabled = false;
		} else if (nSpotColorPolicy == 1) {
			isEnabled = false;
		} else {
			isEnabled = true;
		}

		// The name field and both buttons are enabled here whatever the policy value.
		nameField.setEnabled(true);
		addBtn.setEnabled(true);
		delBtn.setEnabled(true);
	}

	/**
	 * Get the data from UI or the data to UI
	 * 
	 * @param isUpdated
	 *            when copy from data to UI or from UI to data
	 * @return successfully return true,return false otherwise
	 */
	public boolean updateData(boolean isUpdated) {
		boolean bRet = false;
		// spotList belongs to spotColorParam and list belongs to the table model; the copy moves
		// element references between them in order.
		LinkedList spotList = spotColorParam.getSpotColorList();
		LinkedList list = spotcolorTableModel.getData();
		// true means table to parameter: the parameter's list is cleared and refilled from the
		// table rows, and the table is not refreshed.
		if (isUpdated) {
			spotList.clear();
			for (int i = 0; i < list.size(); i++) {
				spotList.add(list.get(i));
			}

			bRet = true;
			return bRet;
		}

		// false means parameter to table: the table model's list is replaced, then the whole table
		// is redrawn.
		list.clear();
		for (int i = 0; i < spotList.size(); i++) {
			list.add(spotList.get(i));
		}

		spotcolorTableModel.fireTableDataChanged();

		// Loading also resets the name field and the enabled state of the controls.
		setSpotColorListStatus();

		bRet = true;
		return bRet;
	}

	private void radioBtnActionPerformed(ActionEvent e) {
		// Reapplies the policy and refreshes the controls.
		getSpotColorPolicy();
		setSpotColorListStatus();
	}

	private void addBtn_actionPerformed(ActionEvent e) {
		String strName = nameField.getText();
		strName = strName.trim();
		// The name is trimmed first, so input of only spaces counts as empty.
		if (strName.length() == 0) {
			DialogPane.showMessageDialog(framework, framework
					.getResString("TPL.spot.msg1"), framework
					.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// to avoid separations input including Cyan,Magenta,Yellow,Black.
		if (isSpotColorNameExist(strName)) {
			DialogPane.showMessageDialog(framework, framework
					.getResString("TPL.spot.msg2"), framework
					.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// These exact strings are rejected; the check is case-sensitive, so "all" passes.
		if (strName.equals("ALL") || strName.equals("NONE")) {
			DialogPane.showMessageDialog(framework, framework
					.getResString("TPL.spot.msg3"), framework
					.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		LinkedList list = spotcolorTableModel.getData();
		int nSize = list.size();
		// The check happens before adding, so a list of 250 can still grow to 251, and only then
		// are further adds refused.
		if (nSize > 250) {
			DialogPane.showMessageDialog(framework, framework
					.getResString("TPL.spot.msg4"), framework
					.getResString("Message.Err"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The row is appended at index nSize, which is why the insert event names that single row.
		list.add(strName);
		spotcolorTableModel.fireTableRowsInserted(nSize, nSize);
		nameField.setText("");
	}

	private void delBtn_actionPerformed(ActionEvent e) {
		LinkedList list = spotcolorTableModel.getData();
		int nRow = spotColorTable.getSelectedRow();
		// -1 means no row is selected, so a notice is shown and nothing is removed.
		if (nRow == -1) {
			DialogPane.showMessageDialog(framework, framework
					.getResString("Table.actionwarn"), framework
					.getResString("Message.Warn"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		list.remove(nRow);
		spotcolorTableModel.fireTableRowsDeleted(nRow, nRow);
	}

	private void okBtn_actionPerformed(ActionEvent e) {
		// The table contents are written into spotColorParam before the flag is set and the dialog
		// closes.
		if (updateData(true) == false) {
			return;
		}
		nReturnFlag = 0;
		this.dispose();
	}

	private void cancelBtn_actionPerformed(ActionEvent e) {
		// Leaves spotColorParam as it was, since updateData(true) is not called.
		nReturnFlag = 1;
		this.dispose();
	}

	// separation name can not be Cyan,Magenta,Yellow,Black
	private boolean isSpotColorNameExist(String strNewName) {
		boolean bRet = false;
		// These four process color names are always refused, as is any name already in the table,
		// compared case-sensitively.
		if (strNewName.equals("Cyan") || strNewName.equals("Magenta")
				|| strNewName.equals("Yellow") || strNewName.equals("Black")) {
			return true;
		}
		LinkedList list = spotcolorTableModel.getData();
		// The table model's list holds plain String names, as added by addBtn_actionPerformed.
		for (int i = 0, nCounter = list.size(); i < nCounter; i++) {
			String temp = (String) list.get(i);
			if (strNewName.equals(temp)) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	/** Register the shortcut keys for Escape and Enter */
	private void registerPrivateKeyboardActions() {
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
				0, false);
		// WHEN_IN_FOCUSED_WINDOW makes the key work wherever focus is inside the dialog, not only
		// on contentPane.
		this.contentPane
				.registerKeyboardAction(new KeyPressedAction(this,
						KeyEvent.VK_ESCAPE), escapeKeyStroke,
						JComponent.WHEN_IN_FOCUSED_WINDOW);

		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
				false);
		this.contentPane.registerKeyboardAction(new KeyPressedAction(this,
				KeyEvent.VK_ENTER), enterKeyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * KeyPressedAction class is used to control the key response in this dialog.
	 */
	static class KeyPressedAction extends AbstractAction {
		int m_iKey;
		final SpotColorDlg dlg;

		KeyPressedAction(SpotColorDlg dlg, int iKey) {
			
			this.dlg = dlg;
			m_iKey = iKey;
		}

		public void actionPerformed(ActionEvent e) {
			// Escape always cancels; Enter cancels when the Cancel button has focus and otherwise
			// acts as OK.
			switch (m_iKey) {
			case KeyEvent.VK_ESCAPE:
				dlg.cancelBtn_actionPerformed(null);
				break;
			case KeyEvent.VK_ENTER:
				if (dlg.cancelBtn.isFocusOwner()) {
					dlg.cancelBtn_actionPerformed(null);
				} else {
					dlg.okBtn_actionPerformed(null);
				}
			}
		}
	}
}
