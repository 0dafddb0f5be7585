/*
 * Shows a modal dialog with one device's status, fetched from the print server as a status code
 * followed by an INI block. showDialog builds and centres the dialog on first use, then calls
 * QueryStatus, which asks the server or, in fake mode, takes the reply from fakeMethod. On a valid
 * reply, fillStatusTable rewrites the table model's list with six labelled rows, and
 * StatusColorRenderer paints column 1 in each property's own colour. The dialog is shown only when
 * the query succeeds. Refresh repeats the query and repaints the table. OK, Escape or closing the
 * window disposes the dialog and sets the flag that showDialog returns.
 */
package cn.com.galvovex.devicemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DeviceStatusObject;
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

public class DeviceStatusDlg extends JPanel {
	private JDialog parent;
	private String strTitle;
	private JPanel contentPane;
	private JPanel titlePane;
	private JLabel titleLb; 
	private JButton refreshBtn;
	//Status
	private JScrollPane scrollPane;
	private StatusTableModel statusTableModel;
	private JTable statusTable;
	
	private JPanel actionPane;
	private JButton okBtn;
	Framework framework;
	//Control Parameter
	int nReturnFlag;
	
	/**
	 * The whole component tree is built here once; an exception during the build is only printed,
	 * leaving whatever was built up to that point.
	 */
	public DeviceStatusDlg(Framework framework)
	{
	    super();
	    this.framework=framework;
		try{
		    jbInit();
		}catch(Exception e)
		{
		    e.printStackTrace();
		}
	}
	
	/**
	 * Blocks while the modal dialog is open and returns the flag left by how it was closed, e.g. 0
	 * after OK. The dialog window is created only on the first call and reused afterwards, but the
	 * status is queried again on each call.
	 */
	public int showDialog()
	{
	    nReturnFlag=1;

	    if(parent==null)
	    {
	        if(framework.isMacOSX_Aqua())
	        {
		    	// On Aqua the dialog comes from JOptionPane.createDialog, which yields a modal
		    	// dialog with the given title; its option-pane content is replaced by this panel
		    	// just below.
		    	JOptionPane optionPane=new JOptionPane();
		    	parent=optionPane.createDialog(framework,strTitle);
	        }
	        else
	        {
	    		parent=new JDialog(framework,strTitle,true);
	        }
			// The content pane must be set before pack, so the packed size, and thus the centring
			// below, follow this panel's preferred size.
			parent.setContentPane(this);
			parent.pack();
			//Center the dialog
			Dimension dSizeParent=framework.getSize();
			Dimension dSize=parent.getSize();
			Point point=new Point();
			// Offsets from the frame's location centre the dialog over the frame, e.g. frame
			// 1000x700 and dialog 510x300 give (245,200) from the frame's corner. Math.abs turns a
			// negative offset from a dialog larger than the frame into a positive one.
			point.x=framework.getX()+Math.abs((dSizeParent.width-dSize.width)/2);
			point.y=framework.getY()+Math.abs((dSizeParent.height-dSize.height)/2);
			parent.setLocation(point);
			parent.setResizable(false);
			//Add Event
			//add window listener
			parent.addWindowListener(new WindowAdapter(){
				// Closing from the title bar disposes the dialog through the outer dispose method
				// and reports 1, unlike OK or Escape.
				public void windowClosing(WindowEvent e)
				{
					dispose();
					nReturnFlag=1;
				}
	
			});
	    }
	    // A failed query, either a connection error or a server status other than valid, skips
	    // show, so the call returns 1 at once after any error message.
	    boolean isRet=QueryStatus();
	    if(isRet)
	    {
	        // Makes Enter trigger OK while the dialog has focus.
	        parent.getRootPane().setDefaultButton(okBtn);
	        parent.show();
	    }
	    return nReturnFlag;
	}
	//The following method are called for closing current dialog
	public void dispose()
	{
	    if(parent!=null)
	        parent.dispose();
	}
	public int getReturnFlag()
	{
	    return nReturnFlag;
	}
	private void jbInit() throws Exception 
	{
		contentPane= new JPanel(new BorderLayout(5,5));
		contentPane.setPreferredSize(new Dimension(500,260));
		//Title Panel
		titlePane=new JPanel();
		titlePane.setLayout(new GridBagLayout());
		titleLb=new JLabel();
		titleLb.setText("Engine Status");
		refreshBtn=new JButton();
		refreshBtn.setText("Refresh");
		refreshBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				refreshBtn_actionPerformed(e);
			}
		});
		// Weight 1.0 lets the title label take all spare width, so the Refresh button, with weight
		// 0, keeps its own size at the right edge.
		titlePane.add(titleLb,new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,8,0,8),0,0));
		titlePane.add(refreshBtn,new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,8,0,8),0,0));
		//Status Table
		statusTableModel = new StatusTableModel(this);
		statusTable= new JTable(statusTableModel);
		scrollPane= new JScrollPane(statusTable);
		
		statusTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		statusTable.setRowHeight(20);
		statusTable.setOpaque(false);
		statusTable.setIntercellSpacing(new Dimension(0,0));
		statusTable.setRowMargin(2);
		statusTable.setShowVerticalLines(false);
		statusTable.setShowHorizontalLines(false);
		statusTable.getTableHeader().setReorderingAllowed(false);
		// Aqua gets 12-point fonts, an 18-pixel header with top-aligned text and light grey
		// horizontal lines. The Japanese-locale branch uses the same header with a 14-point body
		// font, and other platforms use 14-point SansSerif throughout.
		if(framework.isMacOSX_Aqua())
		{
			statusTable.setFont(new Font("Dialog",Font.PLAIN,12));			
		    statusTable.getTableHeader().setFont(new Font("Dialog",Font.PLAIN,12));
		    TableCellRenderer headerRender=statusTable.getTableHeader().getDefaultRenderer();
		    DefaultTableCellRenderer defaultHeaderRender=(DefaultTableCellRenderer)headerRender;
		    defaultHeaderRender.setVerticalAlignment(JLabel.TOP);
		    Dimension dimension=statusTable.getTableHeader().getPreferredSize();
		    dimension.setSize(dimension.getWidth(),18);
		    statusTable.getTableHeader().setPreferredSize(dimension);
		    statusTable.setShowHorizontalLines(true);
		    statusTable.setGridColor(Color.LIGHT_GRAY);
		    
		}
		else if(framework.isMacOSX_JPN_Locale())
	    {
		    statusTable.getTableHeader().setFont(new Font("Dialog",Font.PLAIN,12));
		    statusTable.setFont(new Font("Dialog",Font.PLAIN,14));
		    TableCellRenderer headerRender=statusTable.getTableHeader().getDefaultRenderer();
		    DefaultTableCellRenderer defaultHeaderRender=(DefaultTableCellRenderer)headerRender;
		    defaultHeaderRender.setVerticalAlignment(JLabel.TOP);
		    Dimension dimension=statusTable.getTableHeader().getPreferredSize();
		    dimension.setSize(dimension.getWidth(),18);
		    statusTable.getTableHeader().setPreferredSize(dimension);
	    }
		else
		{
			statusTable.getTableHeader().setFont(new Font("SansSerif",Font.PLAIN,14));
			statusTable.setFont(new Font("SansSerif",Font.PLAIN,14));
		}
	    //Set status colour renderer for the value column
		StatusColorRenderer colorRenderer=new StatusColorRenderer();
	    // Only column 1 gets StatusColorRenderer, which uses a property's colour when the model
	    // supplies a DevcieStatusProperty there; other columns keep the default renderer.
	    TableColumn col=statusTable.getColumnModel().getColumn(1);
	    col.setCellRenderer(colorRenderer);
	    //Action Panel
		actionPane= new JPanel(new FZFlowLayout(true,10));
		okBtn=new JButton();
		okBtn.setText("Ok");
		okBtn.putClientProperty("IsRectButton",Boolean.TRUE);
		okBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				okBtn_actionPerformed(e);
			}
		});
		actionPane.add(okBtn);
		//Collect 3 panes Together
		contentPane.add(titlePane,BorderLayout.NORTH);
		contentPane.add(scrollPane,BorderLayout.CENTER);
		contentPane.add(actionPane,BorderLayout.SOUTH);
		
		setLayout(new BorderLayout());
		// Placing the fixed 500x260 content in NORTH keeps it at its preferred height instead of
		// stretching it to the panel.
		add(contentPane,BorderLayout.NORTH);
		//Add default action command
		addKeyActionCommand();
		//Set Language
		setLocalization();
	}
	
	private void setLocalization()
	{
		Icon okIcon=framework.getResIcon("ok16");
		Icon refreshIcon=framework.getResIcon("refresh16");
		okBtn.setIcon(okIcon);
		refreshBtn.setIcon(refreshIcon);
		okBtn.setText(framework.getResString("Worddevice.ok"));
		strTitle=framework.getResString("DM.status.title");
		//set language
		titleLb.setText(framework.getResString("DM.enginestatus"));
		refreshBtn.setText(framework.getResString("DM.refresh"));
		refreshBtn.setToolTipText(framework.getResString("DM.status.refresh.tip"));
	}
	
	/**
	 * Replaces the model's rows with six in fixed order, read from the parsed INI reply: device
	 * name, online state, jobs in queue, status group, status item and extra message. It always
	 * returns true. The list is changed in place, so the view shows new rows only after a
	 * table-changed event, which the Refresh handler fires.
	 */
	private boolean fillStatusTable(INIFileAccessor iniFile)
	{
		boolean isRet=false;
		//Fill Normal
		LinkedList list=statusTableModel.getData();
		// Clearing first keeps repeated queries from piling up duplicate rows.
		list.clear();
		//Device Status
		DeviceStatusObject statusObject=new DeviceStatusObject();
		statusObject.loadSavedInstance(iniFile);
		
		DevcieStatusProperty property=new DevcieStatusProperty(framework.getResString("DM.status.devicename"),statusObject.getDeviceName());
		list.add(property);
		//Online
		boolean isOnline=statusObject.isOnline();
		// Online state is the only row coloured by its value: green when online, red when offline.
		// The three status rows are always blue, and the name and queue rows are built without a
		// colour.
		String strValue=isOnline?framework.getResString("DM.status.online"):framework.getResString("DM.status.offline");
		property=new DevcieStatusProperty(framework.getResString("DM.status.state"),strValue,(isOnline?Color.GREEN:Color.RED));
		list.add(property);
		//Job in Que
		int nJobinque=statusObject.getJobInQue();
		strValue=String.valueOf(nJobinque);
		property=new DevcieStatusProperty(framework.getResString("DM.status.jobinque"),strValue);
		list.add(property);
		//Status Group ID
		long lGroupID=statusObject.getGroupID();
		// The group ID is narrowed to int for the text lookup, and the item text is looked up
		// within that group, so the item string depends on both IDs.
		strValue=framework.getDeviceStatusGroupString((int)lGroupID);
		property=new DevcieStatusProperty(framework.getResString("DM.status.status"),strValue,Color.BLUE);
		list.add(property);
		//Status Item ID
		long lItemID=statusObject.getItemID();
		strValue=framework.getDeviceStatusItemString((int)lGroupID,(int)lItemID);
		property=new DevcieStatusProperty(framework.getResString("DM.status.statussub"),strValue,Color.BLUE);
		list.add(property);
		//Extra Message
		property=new DevcieStatusProperty(framework.getResString("DM.status.extramsg"),statusObject.getExtraMsg(),Color.BLUE);
		list.add(property);
		
		isRet=true;
		return isRet;
	}
	/**
	 * Sends the device-status request for the framework's combined ID, parses the reply and fills
	 * the table; returns true only when the server status equals SERVER_VALID_ACTION. A connection
	 * failure or SERVER_UNKNOWN shows an error box, while any other server status returns false
	 * without a message. In every failing case the table keeps its previous rows.
	 */
	private boolean QueryStatus()
	{
		boolean isRet=false;
		AccessUrl accessUrl=new AccessUrl();
		LinkedList list= new LinkedList();
		UrlGetKeyPair keyPair=new UrlGetKeyPair("action","devicestatus");
		list.add(keyPair);
		keyPair=new UrlGetKeyPair("id",String.valueOf(framework.getCombineID()));
		list.add(keyPair);
		
		// The query carries action=devicestatus and id=<combined ID> for the printer manager page
		// on the configured server address.
		String strUrl=ServerPageConstants.getUrlParam(framework.getServerIPAddress(),"fpsWebServer/printerManager.aspx",list);
		String strRet="";
		long lRet=ServerConstants.VALID_REQUEST;
		// In fake mode no request is made, and the fixed reply from fakeMethod is parsed as if the
		// server had sent it.
		if(framework.getFakeMode())
		{
			strRet=fakeMethod();
			lRet=ServerConstants.VALID_REQUEST;
		}
		else
		{
			strRet=accessUrl.ReadUrl(strUrl,true);
			lRet=accessUrl.getAccessResult();
		}
		//Add Trace Support
		if(framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_GetStatus())
		{
			StringBuffer strTraceBuf=new StringBuffer();
			String strDecodeUrl=ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}
		if(lRet==ServerConstants.VALID_REQUEST)
		{
			// The reply has the form status=<code>&value=<INI text>. For
			// "status=N&value=[DeviceStatus]\n...", this step leaves
			// "N&value=[DeviceStatus]\n...". The next '=' is the one after value, so the INI
			// segment starts at "[DeviceStatus]" and the code is cut at '&' to "N". Only these
			// first two '=' signs split the reply, so any '=' inside the INI text is kept.
			String strStatus=strRet.substring(strRet.indexOf("=")+1);
			String strIniSegment=null;
			int nNextIndex=strStatus.indexOf("=");
			if(nNextIndex!=-1)
			{
				strIniSegment=strStatus.substring(nNextIndex+1);
				strStatus=strStatus.substring(0,strStatus.indexOf("&"));
			}
			// With no second '=' the whole text after the first '=' is parsed as the code, and
			// strIniSegment stays null.
			long lStatus=Long.parseLong(strStatus);
			//Add Trace Support
			if(framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_GetStatus())
			{
				StringBuffer strTraceBuf=new StringBuffer();
				// The trace shows the code in upper-case hex, e.g. 255 becomes FF.
				String strStatusID=Long.toString(lStatus,16);
				strStatusID=strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}
			if(lStatus==ServerConstants.SERVER_VALID_ACTION)
			{
				//Parse IniFile for device Info
				INIFileAccessor iniFile=new INIFileAccessor(new StringReader(strIniSegment));
				fillStatusTable(iniFile);
				//Add Trace Support
				if(framework.getTraceMode() && framework.getTraceOptionParam().isTraceDM_GetStatus())
					framework.printInfo(strIniSegment);
				isRet=true;
			}
			else
			{
				long errCode=lStatus;
				// Only SERVER_UNKNOWN is reported to the user; other error codes end with a false
				// return and no message.
				if(errCode==ServerConstants.SERVER_UNKNOWN)
					DialogPane.showMessageDialog(framework,framework.getResString("Word.web.req.unknown"),framework.getResString("Message.Err"),JOptionPane.ERROR_MESSAGE);
			}
		}
		else
			DialogPane.showMessageDialog(framework,framework.getResString("Word.web.connect.err"),framework.getResString("Message.Err"),JOptionPane.ERROR_MESSAGE);
		
		return isRet;
	}
	private void refreshBtn_actionPerformed(ActionEvent e)
	{
		// The return value is ignored. After a failed query the list is untouched, so firing the
		// change just redraws the previous rows.
		QueryStatus();
		statusTableModel.fireTableDataChanged();
	}
	final void okBtn_actionPerformed(ActionEvent e)
	{
		// 0 tells the caller of showDialog that the dialog was closed with OK.
		nReturnFlag=0;
		dispose();
	}
	/**
	 * Binds Escape on this panel to the OK handler, so Escape closes the dialog and reports 0 like
	 * OK, not the 1 given for closing the window.
	 */
	private void addKeyActionCommand()
	{
	    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT: Escape is handled while this panel or any component inside it holds focus.
	    InputMap inputMap=this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    ActionMap actionMap=getActionMap();
	    int noModifyKey=0;
	    //Escape Key Event
	    KeyStroke escapeKeyStroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,noModifyKey);
	    String escCommand="Escape";
	    AbstractAction escapeAction=new AbstractAction(){
	        public void actionPerformed(ActionEvent evt)
	        {
	            okBtn_actionPerformed(null);
	        }
	    };
	    
	    inputMap.put(escapeKeyStroke,escCommand);
	    actionMap.put(escCommand,escapeAction);
	}
	//Test for FakeObject
	private String fakeMethod()
	{
		StringBuffer strBuf=new StringBuffer();
		strBuf.append("status").append('=');
		strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
		strBuf.append('&').append("value").append('=');
		strBuf.append("[DeviceStatus]\n");
		strBuf.append("DeviceName=FakeOne\n");
		strBuf.append("Online=0\n");
		strBuf.append("JobInQue=0\n");
		strBuf.append("GroupID=44\n");
		strBuf.append("ItemID=1\n");
		strBuf.append("ExtraMsg=\n");
		return strBuf.toString();
	}
}
