/*
 * Fetches a device's engine and media-tray information from a server and shows it in two read-only
 * tables inside a modal dialog. showDialog builds the dialog on its first call and reuses it
 * afterwards. Each call runs QueryInfo, which sends the request, or builds a canned reply in fake
 * mode, then parses the status and INI payload. fillInfoTable clears the lists returned by the two
 * table models' getData and refills them in place. The dialog is shown only when the query
 * succeeds, and nReturnFlag tells the caller how it was closed: 0 for OK or Escape, 1 otherwise.
 */
package cn.com.galvovex.devicemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DeviceInfoObject;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Used as the content pane of the dialog created in showDialog, and both table models receive this
 * panel in their constructors. Call showDialog to display it; constructing it alone shows nothing.
 */
public class DeviceInfoDlg extends JPanel {
	private JDialog parent;
	private String strTitle;
	
	private JPanel contentPane;
	
	private JPanel titlePane;
	private JLabel titleLb;
	private JLabel unitLb;
	/**
	 * setLocalization fills this in the order millimetres, inch, point, so those are indices 0, 1
	 * and 2. A selection change only re-fires the media table's data-changed event.
	 */
	JComboBox unitList;
	private JButton refreshBtn;
	
	private JScrollPane basicScrollPane;
	private BasicTableModel basicTableModel;
	private JTable basicTable;
	private JScrollPane paperScrollPane;
	private MediaTableModel mediaTableModel;
	private JTable mediaTable;
	
	private JPanel actionPane;
	private JButton okBtn;
	
	Framework framework;
	/**
	 * Stays false while jbInit runs. Adding the first item to an empty JComboBox selects it and
	 * fires an ItemEvent, and this flag stops that event from refreshing the media table before
	 * the models are fully built.
	 */
	private boolean isInit;
	
	/**
	 * 1 means closed without OK and 0 means OK or Escape. showDialog resets it to 1 at the start
	 * of every call.
	 */
	int nReturnFlag;
	
	/**
	 * Any exception from jbInit is printed and swallowed, and isInit becomes true regardless, so a
	 * partly built panel can still reach showDialog.
	 */
	public DeviceInfoDlg(Framework framework) {
		this.framework = framework;
		isInit = false;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		isInit = true;
	}
	
	/**
	 * The dialog is modal, so parent.show() blocks until OK, Escape or the window close disposes
	 * it, and the flag read afterwards reflects that choice. If QueryInfo fails, an error has
	 * already been shown, nothing is displayed, and 1 is returned.
	 */
	public int showDialog()
	{
		nReturnFlag = 1;
		if(parent == null)
		{
			// On Aqua the dialog comes from JOptionPane.createDialog, but its content pane is
			// replaced by this panel below, so none of the option pane's own content is shown.
			if(framework.isMacOSX_Aqua())
			{
				JOptionPane optionPane = new JOptionPane();
				parent = optionPane.createDialog(framework, strTitle);
			}
			else
				parent = new JDialog(framework, strTitle, true);
			
			parent.setContentPane(this);
			
			// pack must run before the sizes are read, because the centring below uses the packed
			// dialog size.
			parent.pack();
			
			Dimension dSizeParent = framework.getSize();
			Dimension dSize = parent.getSize();
			
			Point point = new Point();
			// The offset is computed from the two sizes and added to the frame location. abs keeps it
			// non-negative when the dialog is larger than the frame. For a 1000x700 frame at the
			// origin and a 640x430 dialog, the point is (180,135).
			point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
			parent.setLocation(point);
			
			parent.setResizable(false);
			
			// Closing through the window frame counts as a cancel and leaves the flag at 1.
			parent.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e) {
					dispose();
					nReturnFlag = 1;
				}
			});
		}
		
		// The query runs on every call, including reuse of an existing dialog, so each opening
		// shows fresh server data.
		boolean isRet = QueryInfo();
		if(isRet)
		{
			// Makes Enter trigger OK, which sets the flag to 0.
			parent.getRootPane().setDefaultButton(okBtn);
			parent.show();
		}
		
		return nReturnFlag;
	}
	
	/**
	 * Does nothing before showDialog has created the dialog. Disposing ends the modal show call in
	 * showDialog.
	 */
	public void dispose(){
		if(parent != null)
			parent.dispose();
	}
	
	public int getReturnFlag()
	{
		return nReturnFlag;
	}
	
	/**
	 * Builds the layout with a title row (label, unit selector, refresh button) at the top, two
	 * stacked scrolling tables in the centre and an OK button at the bottom. setLocalization runs
	 * last and replaces the placeholder texts.
	 */
	private void jbInit() throws Exception { 
		contentPane = new JPanel(new BorderLayout(5, 5));
		contentPane.setPreferredSize(new Dimension(640, 400));
		
		titlePane = new JPanel();
		titlePane.setLayout(new GridBagLayout());
		titleLb = new JLabel();
		titleLb.setText("Engine Info");
		
		JPanel optionPane = new JPanel(new GridBagLayout());
		unitLb = new JLabel();
		unitLb.setText("Media units");
		unitList = new JComboBox();
		unitList.setPreferredSize(new Dimension(80,25));
		unitList.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				unitList_itemStateChanged(e);
			}
		}); 
		refreshBtn = new JButton();
		refreshBtn.setText("Refresh");
		refreshBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshBtn_actionPerformed(e);
            }
        });
		
		optionPane.add(unitLb, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		optionPane.add(unitList, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
		optionPane.add(refreshBtn, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
		titlePane.add(titleLb, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 0, 8), 0, 0));
		titlePane.add(optionPane, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 8, 0, 8), 0, 0));
		
		JPanel propertyPane = new JPanel(new GridBagLayout());
		basicTableModel = new BasicTableModel(this);
		basicTable = new JTable(basicTableModel);
		basicScrollPane = new JScrollPane(basicTable);
		mediaTableModel = new MediaTableModel(this);
		mediaTable = new JTable(mediaTableModel); 
		paperScrollPane = new JScrollPane(mediaTable);
		// Both scroll panes get equal weights of 0.5, so the basic table and the media table split
		// the vertical space evenly.
		propertyPane.add(basicScrollPane, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 8, 0, 8), 0, 0));
		propertyPane.add(paperScrollPane, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 8, 0, 8), 0, 0));
		
		basicTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		basicTable.setRowHeight(20);
		basicTable.setOpaque(false);
		basicTable.setIntercellSpacing(new Dimension(0,0));
		basicTable.setRowMargin(1);
		basicTable.setShowVerticalLines(false);
		basicTable.setShowHorizontalLines(false);
		basicTable.getTableHeader().setReorderingAllowed(false);
		
		// Three font branches: Aqua and the Japanese-locale check both use Dialog 12 with a
		// top-aligned header fixed at 18 px high, with Aqua also drawing light grey horizontal
		// grid lines. Every other look uses SansSerif 12.
		if(framework.isMacOSX_Aqua())
		{
			basicTable.setFont(new Font("Dialog", Font.PLAIN, 12));
			basicTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
			TableCellRenderer headerRender = basicTable.getTableHeader().getDefaultRenderer();
			// The cast assumes the header's default renderer is a DefaultTableCellRenderer; any
			// other renderer throws ClassCastException here.
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(DefaultTableCellRenderer.TOP);
			Dimension dimension = basicTable.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18.0);
			basicTable.getTableHeader().setPreferredSize(dimension);
			
			basicTable.setShowHorizontalLines(true);
			basicTable.setGridColor(Color.LIGHT_GRAY);
		}
		else if(framework.isMacOSX_JPN_Locale())
		{
			basicTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
			basicTable.setFont(new Font("Dialog", Font.PLAIN, 12));
			TableCellRenderer headerRender = basicTable.getTableHeader().getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(DefaultTableCellRenderer.TOP);
			Dimension dimension = basicTable.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18.0);
			basicTable.getTableHeader().setPreferredSize(dimension);
		}
		else
		{
			basicTable.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, 12));
			basicTable.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		
		mediaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mediaTable.setRowHeight(16);
		mediaTable.setOpaque(false);
		mediaTable.setIntercellSpacing(new Dimension(0,0));
		mediaTable.setRowMargin(1);
		mediaTable.setShowVerticalLines(false);
		mediaTable.setShowHorizontalLines(false);
		mediaTable.getTableHeader().setReorderingAllowed(false);
		
		// Same styling rules as the basic table, applied to the media table, whose rows are 16 px
		// high instead of 20.
		if(framework.isMacOSX_Aqua())
		{
			mediaTable.setFont(new Font("Dialog", Font.PLAIN, 12));
			mediaTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
			TableCellRenderer headerRender = mediaTable.getTableHeader().getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(DefaultTableCellRenderer.TOP);
			Dimension dimension = mediaTable.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18.0);
			mediaTable.getTableHeader().setPreferredSize(dimension);
			
			mediaTable.setShowHorizontalLines(true);
			mediaTable.setGridColor(Color.LIGHT_GRAY);
		}
		else if(framework.isMacOSX_JPN_Locale())
		{
			mediaTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
			mediaTable.setFont(new Font("Dialog", Font.PLAIN, 12));
			TableCellRenderer headerRender = mediaTable.getTableHeader().getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(DefaultTableCellRenderer.TOP);
			Dimension dimension = mediaTable.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18.0);
			mediaTable.getTableHeader().setPreferredSize(dimension);
		}
		else
		{
			mediaTable.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, 12));
			mediaTable.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		
		MediaRemainderRenderer colorRenderer = new MediaRemainderRenderer();
		//把colorRenderer 放到某列
		TableColumn col = mediaTable.getColumnModel().getColumn(1);
		col.setCellRenderer(colorRenderer);
		
		actionPane = new JPanel(new FZFlowLayout(true, 10));
		okBtn = new JButton();
		okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		okBtn.setText("Ok");
		okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBtn_actionPerformed(e);
            }
        });
		actionPane.add(okBtn);
		
		contentPane.add(titlePane, BorderLayout.NORTH);
		contentPane.add(propertyPane, BorderLayout.CENTER);
		contentPane.add(actionPane, BorderLayout.SOUTH);
		
		this.setLayout(new BorderLayout());
		// Placed NORTH so the 640x400 content keeps its preferred height instead of stretching
		// with the panel.
		this.add(contentPane, BorderLayout.NORTH);
		
		addKeyActionCommand();
		
		// Must run after the combo box listener is attached and while isInit is still false. It
		// also sets strTitle, which showDialog needs when it first creates the dialog.
		setLocalization();
	}
	
	private void setLocalization()
	{	
		Icon okIcon = framework.getResIcon("ok16");
		Icon refreshIcon = framework.getResIcon("refresh16");
		
		okBtn.setIcon(okIcon);
		refreshBtn.setIcon(refreshIcon);
		
		// Read only when showDialog first creates the dialog, so a later change here would not
		// retitle an existing dialog.
		strTitle = framework.getResString("DM.info.title");
		okBtn.setText(framework.getResString("Worddevice.ok"));
		titleLb.setText(framework.getResString("DM.engineinfo"));
		unitLb.setText(framework.getResString("DM.info.mediaunit"));
		unitList.addItem(framework.getResString("Word.mm"));
		unitList.addItem(framework.getResString("Word.inch"));
		unitList.addItem(framework.getResString("Word.point"));
		refreshBtn.setText(framework.getResString("DM.refresh"));
		refreshBtn.setToolTipText(framework.getResString("DM.info.refresh.tip"));
	}
	
	/**
	 * Produces eight basic rows: two group headings with empty values (configuration and
	 * counters), each followed by rows indented with four spaces. The counter values are converted
	 * with String.valueOf. Tray entries are copied from the parsed object into the media list in
	 * their original order. It always returns true, and it fires no table events itself.
	 */
	private boolean fillInfoTable(INIFileAccessor iniFile)
	{
		boolean isRet = false;
		
		DeviceInfoObject infoObject = new DeviceInfoObject();
		infoObject.loadSavedInstance(iniFile);
		
		// The model's own list is cleared and refilled, so the table sees the new rows once a
		// data-changed event fires or it is first painted.
		LinkedList list = basicTableModel.getData();
		list.clear();
		String strName = framework.getResString("DM.info.config");
		String strValue = "";
		DevcieBasciInfo property = new DevcieBasciInfo(strName, strValue);
		list.add(property);
		
		strName = "    ";
		strName += framework.getResString("DM.info.enginetype");
		strValue = infoObject.getEngineType();
		property = new DevcieBasciInfo(strName, strValue);
		list.add(property);
		strName = "    ";
		strName += framework.getResString("DM.info.engineversion");
		strValue = infoObject.getEngineVersion();
		property = new DevcieBasciInfo(strName, strValue);
		list.add(property);
		
		strName = framework.getResString("DM.info.counter");
		strValue = "";
		property = new DevcieBasciInfo(strName, strValue);
		list.add(property);
		
		strName = "    ";
		strName += framework.getResString("DM.info.totalcounter");
		strValue = String.valueOf(infoObject.getTotalCounter());
		property = new DevcieBasciInfo(strName, strValue);
		list.add(property);
		strName = "    ";
		strName += framework.getResString("DM.info.FullColorCounter");
		strValue = String.valueOf(infoObject.getFullColorCounter());
		property = new DevcieBasciInfo(strName, strValue);
		list.add(property);
		strName = "    ";
		strName += framework.getResString("DM.info.MonoColorCounter");
		strValue = String.valueOf(infoObject.getMonoColorCounter());
		property = new DevcieBasciInfo(strName, strValue);
		list.add(property);
		strName = "    ";
		strName += framework.getResString("DM.info.BlackWhiteCounter");
		strValue = String.valueOf(infoObject.getBlackWhiteCounter());
		property = new DevcieBasciInfo(strName, strValue);
		list.add(property);

		list = mediaTableModel.getData();
		list.clear();
		// nTrayNumber comes from the list actually parsed, not from any count field in the
		// payload.
		LinkedList trayList = infoObject.getTrayList();
		int nTrayNumber = trayList.size();
		for (int i = 0; i < nTrayNumber; i++) {
			list.add(trayList.get(i));
		}
		
		isRet = true;
		
		return isRet;
	}
	
	/**
	 * Requests printerManager.aspx on the framework's server with action=deviceinfo and id set to
	 * the combine ID. Returns true only when the transport succeeds, the status parses and it
	 * equals SERVER_VALID_ACTION; that case is also the only one that fills the tables.
	 */
	private boolean QueryInfo()
	{
		boolean isRet = false;
		AccessUrl accessUrl = new AccessUrl();
		LinkedList list = new LinkedList();
		UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "deviceinfo");
		list.add(keyPair);
		keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
		list.add(keyPair);
		
		String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), "fpsWebServer/printerManager.aspx", list);
		
		String strRet = "";
		long lRet = ServerConstants.VALID_REQUEST;
		// Fake mode skips the network and always counts as a valid request, so the parsing below
		// runs on the fakeMethod text.
		if(framework.getFakeMode())
		{
			strRet = fakeMethod();
			lRet = ServerConstants.VALID_REQUEST;
		}
		else
		{
			strRet = accessUrl.ReadUrl(strUrl, true);
			lRet = accessUrl.getAccessResult();
		}
		
		// When tracing is enabled, the decoded request URL is logged, whichever path produced the
		// reply.
		if(framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_GetInfo())
		{
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url")).
					append("  ").
					append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}
		
		if(lRet == ServerConstants.VALID_REQUEST)
		{
			// Response format: status=<code>&value=<ini content>
			String strStatus = strRet.substring(strRet.indexOf("=")+1);
			String strIniSegment = null;
			int nNextIndex = strStatus.indexOf("=");
			// With no second '=', strIniSegment stays null and the whole remainder goes to
			// parseLong. A non-numeric status shows an error message and returns false.
			if(nNextIndex != -1)
			{
				strIniSegment = strStatus.substring(nNextIndex+1);
				strStatus = strStatus.substring(0, strStatus.indexOf("&"));
			}
			
			long lStatus;
			try {
				lStatus = Long.parseLong(strStatus);
			} catch (NumberFormatException e) {
				DialogPane.showMessageDialog(framework, framework.getResString("Word.web.req.unknown"), framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			if(framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_GetInfo())
			{
				StringBuffer strTraceBuf = new StringBuffer();
				// The status is logged as uppercase hexadecimal, so 255 is printed as FF.
				String strStatusID = Long.toString(lStatus, 16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode")).
						append("  ").
						append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}
			
			if(lStatus == ServerConstants.SERVER_VALID_ACTION)
			{
				// The INI text is parsed from memory through a StringReader, with no file
				// involved.
				INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));
				fillInfoTable(iniFile);
				
				if(framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_GetInfo())
				{
					framework.printInfo(strIniSegment);
				}
				
				isRet = true;
			}
			else
			{
				long errCode = lStatus;
				// Only SERVER_UNKNOWN shows a message. Any other non-success status returns false
				// silently, so showDialog displays nothing.
				if(errCode == ServerConstants.SERVER_UNKNOWN)
				{
					DialogPane.showMessageDialog(framework, framework.getResString("Word.web.req.unknown"), framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		else
		{
			// A failed transport shows the connection-error message, and the tables keep their
			// previous contents.
			DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"), framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
		}
		
		return isRet;
	}
	//////////////////////////Interface Action ///////////////////
	void unitList_itemStateChanged(ItemEvent e) {
		if(isInit) {
			unitList.getSelectedIndex();
			mediaTableModel.fireTableDataChanged();
		}
	} 
	/**
	 * Both tables are refreshed even when QueryInfo fails. In that case fillInfoTable was not
	 * called, so the previous rows are shown again.
	 */
	private void refreshBtn_actionPerformed(ActionEvent e)
	{
		QueryInfo();
		basicTableModel.fireTableDataChanged();
		mediaTableModel.fireTableDataChanged();
	}
	/**
	 * The flag is set before dispose, so the blocked show call in showDialog returns with 0.
	 */
	final void okBtn_actionPerformed(ActionEvent e) {
		nReturnFlag = 0;
		dispose();
	}
	
	/**
	 * Binds Escape to the same handler as OK.
	 */
	private void addKeyActionCommand() {
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT binds Escape while this panel or any child component
		// holds focus.
		InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap actionMap = getActionMap();

		int noModifyKey = 0;
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, noModifyKey);
		String escCommand = "Escape";
		
		AbstractAction escapeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				// Escape therefore sets the flag to 0, the same as OK, not 1 as closing the window
				// does.
				okBtn_actionPerformed(null);
			}
		};
		
		inputMap.put(escapeKeyStroke, escCommand);
		actionMap.put(escCommand, escapeAction);
	}
	
	/**
	 * Builds a reply in the same status=...&value=... form as the server, using
	 * SERVER_VALID_ACTION as the status. It has one [DeviceInfo] section and five tray sections,
	 * Number0 to Number4, and TrayNumber=5 matches that section count. Some sizes have decimals,
	 * such as 143.5, so those fields are not integer-only.
	 */
	private String fakeMethod()
	{
		StringBuffer strBuf = new StringBuffer();
		
		strBuf.append("status").append('=');
		strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
		strBuf.append('&').
			append("value").append('=');
		
		strBuf.append("[DeviceInfo]\n");
		strBuf.append("EngineType=FakeType\n");
		strBuf.append("EngineVersion=FakeVersion\n");
		strBuf.append("TotalCounter=111\n");
		strBuf.append("FullColorCounter=222\n");
        strBuf.append("MonoColorCounter=333\n");
        strBuf.append("BlackWhiteCounter=444\n");
        strBuf.append("PreMaintenanceCounter=555\n");
        strBuf.append("TrayNumber=5\n");
        
        strBuf.append("[Number0]\n");
        strBuf.append("TrayID=1\n");
        strBuf.append("TrayRemainderID=1\n");
        strBuf.append("MediaSizeID=1\n");
        strBuf.append("mediaSizeX=292\n");
        strBuf.append("mediaSizeY=415\n");
        strBuf.append("MediaTypeID=0\n");
        
        strBuf.append("[Number1]\n");
        strBuf.append("TrayID=2\n");
        strBuf.append("TrayRemainderID=2\n");
        strBuf.append("MediaSizeID=2\n");
        strBuf.append("mediaSizeX=297\n");
        strBuf.append("mediaSizeY=210\n");
        strBuf.append("MediaTypeID=1\n");
        
        strBuf.append("[Number2]\n");
        strBuf.append("TrayID=3\n");
        strBuf.append("TrayRemainderID=3\n");
        strBuf.append("MediaSizeID=3\n");
        strBuf.append("mediaSizeX=210\n");
        strBuf.append("mediaSizeY=297\n");
        strBuf.append("MediaTypeID=2\n");
        
        strBuf.append("[Number3]\n");
        strBuf.append("TrayID=4\n");
        strBuf.append("TrayRemainderID=4\n");
        strBuf.append("MediaSizeID=4\n");
        strBuf.append("mediaSizeX=250\n");
        strBuf.append("mediaSizeY=143.5\n");
        strBuf.append("MediaTypeID=3\n");
        
        strBuf.append("[Number4]\n");
        strBuf.append("TrayID=5\n");
        strBuf.append("TrayRemainderID=0\n");
        strBuf.append("MediaSizeID=5\n");
        strBuf.append("mediaSizeX=148.5\n");
        strBuf.append("mediaSizeY=210\n");
        strBuf.append("MediaTypeID=4\n");
		
		return strBuf.toString();
	}
}
