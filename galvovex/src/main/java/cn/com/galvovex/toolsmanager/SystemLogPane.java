/*
 * Shows the server's system log as a table, paged 30 entries at a time, under a header row that
 * holds a total-count field and Home/Previous/Next/End/Refresh buttons. Each button handler clears
 * the row list held by SystemLogTableModel. It then calls getSystemLogData with a start index and
 * direction taken from the first or last row on screen, and fires a table refresh.
 * getSystemLogData sends an HTTP GET to the server, or builds a canned reply in fake mode, and
 * checks both status levels. It passes the INI payload to fillSystemLogTable, which appends one
 * LogSystemObject per section and records the total count that Next uses to stop.
 */
package cn.com.galvovex.toolsmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.LogSystemObject;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.StatusLabelRenderer;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SystemLogPane extends JPanel {
	private JPanel rootPane;
	private JPanel headPane;
	private JTextField jobCountField;

	private JPanel naviPane;
	private JButton homeBtn;
	private JButton previousBtn;
	private JButton nextBtn;
	private JButton endBtn;
	private JButton refreshBtn;

	private JTable systemLogTable;
	private SystemLogTableModel systemLogTableModel;

	/**
	 * Total entry count from the most recent reply's TotalNumber key; Next compares the last row's
	 * NumberIndex against it.
	 */
	private int nJobNumber;
	/**
	 * False while jbInit runs and true afterwards; updateData also sets it after loading.
	 */
	private boolean isInit;
	private Framework framework;

	private ServerLogDlg serverLogDlg;

	/**
	 * Any exception from jbInit is printed and swallowed, so construction still completes even if
	 * some widgets were not built.
	 */
	public SystemLogPane(ServerLogDlg serverLog) {
		super();
		this.serverLogDlg = serverLog;
		this.framework = serverLogDlg.framework;
		isInit = false;

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		isInit = true;
	}

	/**
	 * With isUpdated true this only empties the table. Otherwise it requests start index -1 with a
	 * backward step, as End does, but without clearing first, so new rows are appended to whatever
	 * the list holds. It always fires a data-changed event and returns true.
	 */
	boolean updateData(boolean isUpdated) {
		boolean isRet = true;
		if (isUpdated) {
			systemLogTableModel.getData().clear();
		} else {
			getSystemLogData(-1, false);
			isInit = true;
		}

		systemLogTableModel.fireTableDataChanged();
		return isRet;
	}

	/**
	 * The literal button captions set here are replaced by setLocalization, which runs at the end
	 * of this method.
	 */
	private void jbInit() throws Exception {
		rootPane = new JPanel();
		rootPane.setLayout(new BorderLayout());
		headPane = new JPanel(new GridBagLayout());
		jobCountField = new JTextField();
		jobCountField.setBorder(null);
		jobCountField.setEditable(false);
		jobCountField.setBackground(UIManager.getColor("Panel.background"));
		// Placeholder until fillSystemLogTable writes the resource label followed by the total
		// count.
		jobCountField.setText("Total number");
		naviPane = new JPanel(new FZFlowLayout(true, 5));

		homeBtn = new JButton();
		homeBtn.setText("Home");
		homeBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				homeBtn_actionPerformed(e);
			}
		});

		previousBtn = new JButton();
		previousBtn.setText("Previous");
		previousBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				previousBtn_actionPerformed(e);
			}
		});

		nextBtn = new JButton();
		nextBtn.setText("Next");
		nextBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				nextBtn_actionPerformed(e);
			}
		});

		endBtn = new JButton();
		endBtn.setText("End");
		endBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				endBtn_actionPerformed(e);
			}
		});

		refreshBtn = new JButton();
		refreshBtn.setText("Refresh");
		refreshBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				refreshBtn_actionPerformed(e);
			}
		});

		naviPane.add(homeBtn);
		naviPane.add(previousBtn);
		naviPane.add(nextBtn);
		naviPane.add(endBtn);
		naviPane.add(refreshBtn);

		// The count field takes all the extra horizontal weight, so the navigation buttons in
		// column 1 are pushed to the east edge; the Japanese-locale branch also gives the field
		// vertical weight and fill.
		if (framework.isMacOSX_Aqua()) {
			headPane.add(jobCountField,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(4, 8, 0, 8), 0,
							0));
		} else if (framework.isMacOSX_JPN_Locale()) {
			headPane.add(jobCountField,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
							GridBagConstraints.WEST,
							GridBagConstraints.VERTICAL, new Insets(4, 8, 0, 8), 0,
							0));
		} else {
			headPane.add(jobCountField,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(4, 8, 0, 8), 0,
							0));
		}

		headPane.add(naviPane, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4,
						8, 0, 0), 0, 0));

		// System log table
		systemLogTableModel = new SystemLogTableModel(framework);
		systemLogTable = new JTable(systemLogTableModel);
		systemLogTable.setOpaque(false);
		systemLogTable.setRowMargin(2);

		systemLogTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		systemLogTable.setRowHeight(22);
		systemLogTable.setIntercellSpacing(new Dimension(1, 1));
		systemLogTable.setShowVerticalLines(false);
		systemLogTable.setShowHorizontalLines(true);

		// Disable user interface to change column order
		systemLogTable.getTableHeader().setReorderingAllowed(false);

		// On Aqua the header gets a 12-point font, top alignment and a fixed 18-pixel height, and
		// the grid shows vertical lines in light gray; the Japanese-locale branch makes the same
		// header changes without the grid changes.
		if (framework.isMacOSX_Aqua()) {
			systemLogTable.setFont(new java.awt.Font("Dialog",
					java.awt.Font.PLAIN, 12));
			systemLogTable.getTableHeader().setFont(
					new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			TableCellRenderer headerRender = systemLogTable.getTableHeader()
					.getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);

			Dimension dimension = systemLogTable.getTableHeader()
					.getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18);
			systemLogTable.getTableHeader().setPreferredSize(dimension);

			systemLogTable.setShowVerticalLines(true);
			systemLogTable.setShowHorizontalLines(true);
			systemLogTable.setGridColor(Color.LIGHT_GRAY);
		} else if (framework.isMacOSX_JPN_Locale()) {
			systemLogTable.setFont(new java.awt.Font("Dialog",
					java.awt.Font.PLAIN, 12));
			systemLogTable.getTableHeader().setFont(
					new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			TableCellRenderer headerRender = systemLogTable.getTableHeader()
					.getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);

			Dimension dimension = systemLogTable.getTableHeader()
					.getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18);
			systemLogTable.getTableHeader().setPreferredSize(dimension);
		} else {
			systemLogTable.setFont(new java.awt.Font("Dialog",
					java.awt.Font.PLAIN, 12));
		}

		StatusLabelRenderer statusRenderer = new StatusLabelRenderer();
		// For the type column
		TableColumn jobNameColumn = systemLogTable.getColumnModel().getColumn(
				1);
		// Column 1 receives the StatusLabel that the model returns for the type column; because
		// reordering is disabled, view index 1 always stays the model's type column.
		jobNameColumn.setCellRenderer(statusRenderer);

		JScrollPane tableScrollPane = null;
		tableScrollPane = new JScrollPane(systemLogTable);

		// Because rootPane is added at NORTH of this panel, the panel keeps this preferred height
		// instead of stretching vertically.
		tableScrollPane.setPreferredSize(new Dimension(650, 450));
		initColumnSizes(systemLogTable, systemLogTableModel);

		// Add the master panel
		rootPane.add(headPane, BorderLayout.NORTH);
		rootPane.add(tableScrollPane, BorderLayout.CENTER);

		this.setLayout(new BorderLayout());
		this.add(rootPane, BorderLayout.NORTH);

		// Runs last so that resource texts, tooltips and icons override the literal captions set
		// above.
		setLocalization();
	}

	private void setLocalization() {
		homeBtn.setIcon(framework.getResIcon("first16"));
		previousBtn.setIcon(framework.getResIcon("prev16"));
		nextBtn.setIcon(framework.getResIcon("next16"));
		endBtn.setIcon(framework.getResIcon("last16"));
		refreshBtn.setIcon(framework.getResIcon("refresh16"));

		homeBtn.setText(framework.getResString("TM.log.home"));
		homeBtn.setToolTipText(framework.getResString("TM.log.home.tip"));
		previousBtn.setText(framework.getResString("TM.log.previous"));
		previousBtn.setToolTipText(framework.getResString("TM.log.previous.tip"));
		nextBtn.setText(framework.getResString("TM.log.next"));
		nextBtn.setToolTipText(framework.getResString("TM.log.next.tip"));
		endBtn.setText(framework.getResString("TM.log.end"));
		endBtn.setToolTipText(framework.getResString("TM.log.end.tip"));
		refreshBtn.setText(framework.getResString("TM.log.refresh"));
		refreshBtn.setToolTipText(framework.getResString("TM.log.refresh.tip"));
	}

	/**
	 * Reloads forward from one below the first row's Index. For example, a first row with Index 30
	 * gives logindex 29 and logstep 30. An empty table or a first Index of 0 requests index 0.
	 */
	private void refreshBtn_actionPerformed(ActionEvent e) {
		LogSystemObject logSystem = null;
		int nIndex = 0;

		LinkedList list = systemLogTableModel.getData();
		if (list.size() > 0) {
			logSystem = (LogSystemObject) list.get(0);
		}

		if (logSystem != null) {
			nIndex = logSystem.getIndex();
		}

		if (nIndex >= 1) {
			nIndex--;
		}

		systemLogTableModel.getData().clear();

		getSystemLogData(nIndex, true);
		systemLogTableModel.fireTableDataChanged();
	}

	/**
	 * Requests start index -1 with a backward step, that is logstep -30.
	 */
	private void endBtn_actionPerformed(ActionEvent e) {
		systemLogTableModel.getData().clear();
		getSystemLogData(-1, false);
		systemLogTableModel.fireTableDataChanged();
	}

	/**
	 * Does nothing once the last row's NumberIndex has reached nJobNumber; with the canned reply,
	 * NumberIndex 4 against TotalNumber 4 stops here. Otherwise it requests 30 entries forward
	 * from that row's Index, or from index 0 on an empty table.
	 */
	private void nextBtn_actionPerformed(ActionEvent e) {
		LogSystemObject logSystem = null;
		int nIndex = 0;

		LinkedList list = systemLogTableModel.getData();
		if (list.size() > 0) {
			logSystem = (LogSystemObject) list.getLast();
		}

		if (logSystem != null) {
			nIndex = logSystem.getNumberIndex();
			if (nIndex >= nJobNumber) {
				return;
			}

			nIndex = logSystem.getIndex();
		}

		systemLogTableModel.getData().clear();

		getSystemLogData(nIndex, true);
		systemLogTableModel.fireTableDataChanged();
	}

	/**
	 * Does nothing when the first row's NumberIndex is 1 or less. Otherwise it requests a backward
	 * step of 30 from that row's Index, or from index 0 on an empty table.
	 */
	private void previousBtn_actionPerformed(ActionEvent e) {
		LogSystemObject logSystem = null;
		int nIndex = 0;

		LinkedList list = systemLogTableModel.getData();
		if (list.size() > 0) {
			logSystem = (LogSystemObject) list.getFirst();
		}

		if (logSystem != null) {
			nIndex = logSystem.getNumberIndex();
			if (nIndex <= 1) {
				return;
			}

			nIndex = logSystem.getIndex();
		}

		systemLogTableModel.getData().clear();

		getSystemLogData(nIndex, false);
		systemLogTableModel.fireTableDataChanged();
	}

	/**
	 * Requests 30 entries forward from index 0.
	 */
	private void homeBtn_actionPerformed(ActionEvent e) {
		systemLogTableModel.getData().clear();
		getSystemLogData(0, true);
		systemLogTableModel.fireTableDataChanged();
	}

	/**
	 * Rows are appended to the model list, never replaced, so the navigation handlers clear the
	 * list first. Missing TotalNumber or Number keys default to 0, and a non-numeric value throws
	 * NumberFormatException.
	 */
	private void fillSystemLogTable(INIFileAccessor iniFile) {
		nJobNumber = Integer.parseInt(iniFile.get("SystemLogList",
				"TotalNumber", "0"));

		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(framework.getResString("TM.log.totalnumber")).append(
				": ").append(nJobNumber);
		jobCountField.setText(strBuffer.toString());

		int number = Integer.parseInt(iniFile.get("SystemLogList", "Number",
				"0"));
		// A Number of 0 or less leaves the table empty, but the count field has already been
		// updated.
		if (number > 0) {
		} else {
			return;
		}
		// Sections are named Number0 up to Number(n-1); for example, Number=4 reads Number0 to
		// Number3, each into its own LogSystemObject.
		for (int i = 0; i < number; i++) {
			String strNumber = "Number";
			strNumber = new StringBuffer(strNumber).append(
					String.valueOf(i)).toString();

			LogSystemObject job = new LogSystemObject();
			job.loadSavedInstance(iniFile, strNumber);

			systemLogTableModel.getData().add(job);
		}

	}

	/**
	 * nStartIndex is sent as logindex, isNext chooses a logstep of +30 or -30, and the Framework's
	 * combined ID is sent as id. Rows are loaded only when the transport result is VALID_REQUEST
	 * and the reply's own status equals SERVER_VALID_ACTION. Every other outcome shows an error
	 * dialog and returns false.
	 */
	private boolean getSystemLogData(int nStartIndex, boolean isNext) {
		boolean isRet = false;
		AccessUrl accessUrl = new AccessUrl();
		LinkedList list = new LinkedList();

		UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "getsystemlog");
		list.add(keyPair);

		keyPair = new UrlGetKeyPair("logindex", String.valueOf(nStartIndex));
		list.add(keyPair);

		// Page size; the sign carries the direction.
		int nStep = 30;
		nStep = (isNext ? nStep : -nStep);

		keyPair = new UrlGetKeyPair("logstep", String.valueOf(nStep));
		list.add(keyPair);

		keyPair = new UrlGetKeyPair("id", String.valueOf(framework
				.getCombineID()));
		list.add(keyPair);

		String strUrl = ServerPageConstants.getUrlParam(framework
				.getServerIPAddress(), "fpsWebServer/serverLogManager.aspx", list);

		String strRet = "";
		long lRet = ServerConstants.LOGIN_OK;
		// Fake mode skips the network and reports a valid request carrying the canned reply from
		// fakeGetMethod.
		if (framework.getFakeMode()) {
			strRet = fakeGetMethod();
			lRet = ServerConstants.VALID_REQUEST;
		} else {
			strRet = accessUrl.ReadUrl(strUrl, true);
			lRet = accessUrl.getAccessResult();
		}

		// Trace output goes through framework.printInfo only when trace mode and the system-log
		// trace option are both on.
		if (framework.getTraceMode()
				&& framework.getTraceOptionParam().isTraceTM_SystemLog()) {
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url")).append(
					"  ").append(strDecodeUrl);

			framework.printInfo(strTraceBuf.toString());
		}

		// The reply has the form status=code&value=INI text. The first '=' ends the status key,
		// the next '=' (after value) starts the INI text, and the status is cut off at '&'.
		// Without a second '=', the whole remainder is parsed as the status and strIniSegment
		// stays null.
		if (lRet == ServerConstants.VALID_REQUEST) {
			int nIndex = strRet.indexOf("=");
			String strStatus = strRet.substring(nIndex + 1);

			String strIniSegment = null;

			int nNextIndex = strStatus.indexOf("=");
			if (nNextIndex != -1) {
				strIniSegment = strStatus.substring(nNextIndex + 1);
				strStatus = strStatus.substring(0, strStatus.indexOf("&"));
			}

			// A non-numeric status throws NumberFormatException out of this method.
			long lStatus = Long.parseLong(strStatus);

			if (framework.getTraceMode()
					&& framework.getTraceOptionParam().isTraceTM_SystemLog()) {
				StringBuffer strTraceBuf = new StringBuffer();
				// The status is traced in upper-case hexadecimal; for example, 255 prints as FF.
				String strStatusID = Long.toString(lStatus, 16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode"))
						.append("  ").append(strStatusID);

				framework.printInfo(strTraceBuf.toString());
			}

			if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
				INIFileAccessor iniFile = new INIFileAccessor(
						new java.io.StringReader(strIniSegment));

				fillSystemLogTable(iniFile);

				if (framework.getTraceMode()
						&& framework.getTraceOptionParam()
								.isTraceTM_SystemLog()) {
					framework.printInfo(strIniSegment);
				}

				return isRet;
			} else {
				long errCode = lStatus;
				DialogPane.showMessageDialog(framework, framework
						.getResString("Word.web.req.unknown"), framework
						.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
			}

			return false;
		} else {
			DialogPane.showMessageDialog(framework, framework
					.getResString("Word.web.connect.err"), framework
					.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

	}

	/**
	 * Sets each column's preferred width to its rendered header width plus a fixed margin: none
	 * for the index, 40 for type, 60 for time and module, and 160 for message. For example, a Time
	 * header measuring 50 pixels gets a width of 110.
	 */
	private void initColumnSizes(JTable table, SystemLogTableModel model) {
		TableColumn column = null;
		Component comp = null;
		int headerWidth = 0;
		int cellWidth = 0;
		Object[] longValues = model.getColumnNames();
		for (int i = 0; i < longValues.length; i++) {
			column = table.getColumnModel().getColumn(i);
			TableCellRenderer tableCellRender = column.getHeaderRenderer();

			if (tableCellRender == null) {
				tableCellRender = table.getTableHeader().getDefaultRenderer();
			}

			// The header text is measured with the column's own header renderer, falling back to
			// the table header's default renderer.
			comp = tableCellRender.getTableCellRendererComponent(table, column
					.getHeaderValue(), false, false, 0, 0);
			headerWidth = comp.getPreferredSize().width;

			switch (i) {
			case 0: // Number index
				break;
			case 1: // Type
				headerWidth += 40;
				break;
			case 2: // Time
				headerWidth += 60;
				break;
			case 3: // Module
				headerWidth += 60;
				break;
			case 4: // Message
				headerWidth += 160;
				break;
			}

			column.setPreferredWidth(headerWidth);
		}

	}

	/**
	 * Builds a canned reply in the server's format: status SERVER_VALID_ACTION, then an INI
	 * payload with TotalNumber and Number both 4. Sections Number0 to Number3 carry types 0 to 3,
	 * Index 0 to 3 and NumberIndex 1 to 4, so all four type labels appear and both Next and
	 * Previous stop on this single page.
	 */
	private String fakeGetMethod() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("status").append('=');
		strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
		strBuf.append('&').append("value").append('=');

		strBuf.append("[SystemLogList]\n");
		strBuf.append("TotalNumber=4\n");
		strBuf.append("Number=4\n");
		strBuf.append("[Number0]\n");
		strBuf.append("Type=0\n");
		strBuf.append("Index=0\n");
		strBuf.append("NumberIndex=1\n");
		strBuf.append("Time=03/07/21 13:21:32\n");
		strBuf.append("Module=Login\n");
		strBuf.append("Message=xxx use login \n");

		strBuf.append("[Number1]\n");
		strBuf.append("Type=1\n");
		strBuf.append("Index=1\n");
		strBuf.append("NumberIndex=2\n");
		strBuf.append("Time=03/07/21 13:21:32\n");
		strBuf.append("Module=Login\n");
		strBuf.append("Message=xxx use login \n");

		strBuf.append("[Number2]\n");
		strBuf.append("Type=2\n");
		strBuf.append("Index=2\n");
		strBuf.append("NumberIndex=3\n");
		strBuf.append("Time=03/07/21 13:21:32\n");
		strBuf.append("Module=Login\n");
		strBuf.append("Message=xxx use login \n");

		strBuf.append("[Number3]\n");
		strBuf.append("Type=3\n");
		strBuf.append("Index=3\n");
		strBuf.append("NumberIndex=4\n");
		strBuf.append("Time=03/07/21 13:21:32\n");
		strBuf.append("Module=Login\n");
		strBuf.append("Message=xxx use login \n");

		return strBuf.toString();
	}

}
