/*
 * Builds a two-part settings panel: a tree of setting categories on top and, below it, the editor
 * for whichever tree node is selected. Construction first asks the server (or, in fake mode, a
 * built-in reply) which finisher units are mounted, then builds the tree and leaves out the
 * optional nodes the hardware cannot support. Each node's user object implements DTNodeInterface
 * and supplies its own editor pane, title and data transfer. Selection, clicks and collapses all
 * go through updateSetupPane, which swaps the lower pane's contents. updateData walks every leaf
 * to load or save its values.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FinisherInfoObject;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Every tree node gets this pane as its owner, so node objects can reach the framework, the
 * template parameters and the finisher info through it.
 */
public class DeviceSetupPane extends JPanel 
{
	//"Device Manager"窗口中主面板
	private JPanel rootPane;
	//"Device Manager"	|Device List|
	private JScrollPane deviceScrollPane;
	//"Device Manager"	|Setup|
	private JScrollPane setupScrollPane;
	//"Device Manager"	|Setup|内容面板
	private JPanel setupPane;
	//"Device Manager"	|Setup|标题栏
	private JLabel titlelabel;
	//Finisher信息
	protected FinisherInfoObject finisherInfoObj;
	
	/**
	 * Shown instead of a node's editor when the pane is in print-setup mode and that node does not
	 * allow print settings.
	 */
	private JLabel disableLabel;
	
	//"Device Manager"	|Device List|树的类定义
	JTree deviceTree;			
	//树的根结点
	DefaultMutableTreeNode rootNode;
	//树的根结点的节点对象
	DTRootNodeObj rootNodeObj;
	//主框架类
	Framework framework;
	//模板参数类
	TemplateParam templateParam;
	//父对话框类
	DeviceSetupDlg deviceSetupDlg;
	
	/**
	 * Set false by the constructor and setTemplateParam, and true only after updateData(false) has
	 * loaded every leaf.
	 */
	private boolean isInit;
	
	/**
	 * When true, updateSetupPane shows disableLabel for nodes whose isEnablePrintSetting() is
	 * false.
	 */
	private boolean isPrintParamSetup = false;
	
	/**
	 * True only if the device query succeeded and every leaf then loaded its data; stays false if
	 * jbInit throws.
	 */
	private boolean isInitSuccess = false;
	
	/**
	 * framework and templateParam must be copied from the dialog before jbInit, because jbInit
	 * reads resource strings and queries the server through framework.
	 */
	public DeviceSetupPane(DeviceSetupDlg deviceSetupDlg)
	{
		this.deviceSetupDlg = deviceSetupDlg;
		this.framework = deviceSetupDlg.framework;
		this.templateParam = deviceSetupDlg.templateParam;
		isInit = false;
		try 
		{
			jbInit();
		} 
		catch (Exception e) 
		{
			// The exception is only printed, so the pane can be left half built with isInitSuccess
			// false; callers should check isInitSuccess().
			e.printStackTrace();
		}
		
	}
	
	public boolean isInitSuccess()
	{
		return isInitSuccess;
	}
	
	//按名称查找叶子节点对象，找不到时返回最后一个叶子节点对象
	public DTNodeInterface getNodeInterface(String strNodeName)
	{
		DefaultMutableTreeNode leafNode = (DefaultMutableTreeNode)rootNode.getFirstLeaf();
		DTNodeInterface leafUserObj = null;
		while(leafNode != null)
		{
			leafUserObj = (DTNodeInterface)leafNode.getUserObject();
			if(leafUserObj.getNodeName().equals(strNodeName))
			{
				break;
			}
			leafNode = (DefaultMutableTreeNode)leafNode.getNextLeaf();
		}
		return leafUserObj;
	}
	
	//得到模板参数类
	public TemplateParam getTemplateParam()
	{
		return templateParam;
	}
	
	//设置模板参数类
	public void setTemplateParam(TemplateParam templateParam)
	{
		this.templateParam = templateParam;
		// The order matters: with the root visible as row 0 and Graphic as row 1, collapsing row 1
		// first makes Media row 2 and Advanced row 3, so the next two calls collapse those
		// top-level nodes.
		deviceTree.collapseRow(1);
		deviceTree.collapseRow(2);
		deviceTree.collapseRow(3);
		// Selecting row 0 fires the selection listener, but the title and editor are then set
		// directly below as well.
		deviceTree.setSelectionRow(0);
		titlelabel.setText(new StringBuffer(" ")
										.append(rootNodeObj.toString()).toString());
		setupPane.removeAll();
		setupPane.add(titlelabel, BorderLayout.NORTH);
		setupPane.add(rootNodeObj.getEditorPane(), BorderLayout.CENTER);
		deviceTree.expandRow(0);
		isInit = false;
	}
	
	/**
	 * Modified state is kept only on the root node object; this pane holds no flag of its own.
	 */
	public void setModified(boolean isModified)
	{
		rootNodeObj.setModified(isModified);
	}
	
	public boolean isModified()
	{
		return rootNodeObj.isModified();
	}
	
	public void setIsConfigTemplate(boolean isConfigTemplate)
	{
	}
	
	public void setIsPrintSetup(boolean isPrintSetting)
	{
		isPrintParamSetup = isPrintSetting;
	}
	
	public boolean isPrintSetup()
	{
		return isPrintParamSetup;
	}
	
	/**
	 * Calls updateData(isUpdated) on every leaf in depth-first order and stops at the first leaf
	 * that returns false, so later leaves are then skipped. The true branch and the false branch
	 * differ only in that a full pass with false also sets isInit.
	 */
	boolean updateData(boolean isUpdated)
	{
		boolean bRet = true;
		if(isUpdated)
		{
			DefaultMutableTreeNode leafNode = (DefaultMutableTreeNode)rootNode.getFirstLeaf();
			DTNodeInterface leafUserObj = null;
			while(leafNode != null)
			{
				leafUserObj = (DTNodeInterface)leafNode.getUserObject();
				if(!leafUserObj.updateData(true)) 
					return false;
				leafNode = (DefaultMutableTreeNode)leafNode.getNextLeaf();
			}
			return bRet;
		}
		else
		{
			DefaultMutableTreeNode leafNode = (DefaultMutableTreeNode)rootNode.getFirstLeaf();
			DTNodeInterface leafUserObj = null;
			while(leafNode != null)
			{
				leafUserObj = (DTNodeInterface)leafNode.getUserObject();
				if(!leafUserObj.updateData(false)) 
					return false;
				leafNode = (DefaultMutableTreeNode)leafNode.getNextLeaf();
			}
			// Reached only when every leaf loaded without failure.
			isInit = true;
			return bRet;
		}
		
	}
	
	/**
	 * Builds the widgets, then runs getDeviceInfo before createNode, because createNode reads
	 * finisherInfoObj to decide which optional Advanced nodes to add.
	 */
	private void jbInit() throws Exception 
	{
		setupPane = new JPanel();
		setupPane.setBackground(new Color(237, 237, 237));
		setupPane.setLayout(new BorderLayout());
		
		setupScrollPane = new JScrollPane(setupPane);
		
		Dimension sSize = new Dimension(420, 196);
		setupScrollPane.setPreferredSize(sSize);
		setupScrollPane.setMinimumSize(sSize);
		
		titlelabel = new JLabel("");
		// The client properties here and on the tree are hints read by the look and feel; without
		// support for them they have no effect.
		titlelabel.putClientProperty("IsBigTitled", Boolean.TRUE);
		titlelabel.setForeground(Color.WHITE);
		titlelabel.setFont(new Font("Dialog", Font.PLAIN, 15));
		
		rootNode = new DefaultMutableTreeNode();
		deviceTree = new JTree(rootNode);
		deviceTree.setRowHeight(25);
		deviceTree.setEditable(false);
		deviceTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		deviceTree.putClientProperty("JTree.lineStyle", "Angled");
		deviceTree.setShowsRootHandles(true);
		// The renderer is given this pane so it can query pane state while drawing nodes.
		DefaultTreeCellRenderer render = new DTNodeRenderer(this);
		deviceTree.setCellRenderer(render);
		// Listeners are attached before any nodes exist, so the selection made later in createNode
		// already goes through them.
		addTreeListener();
		
		deviceScrollPane = new JScrollPane(deviceTree);
		CompoundBorder temp	= new CompoundBorder(
												new BevelBorder(BevelBorder.LOWERED),
												new LineBorder(new Color(102,102,102),1,true)
												);
		deviceScrollPane.setBorder(temp);
		deviceScrollPane.setBackground(new Color(237, 237, 237));
		
		disableLabel = new JLabel();
		disableLabel.setHorizontalAlignment(JLabel.CENTER);
		disableLabel.setText(
				framework.getResString("DeviceManager.pane.disablelabel"));
		
		Dimension dSize = new Dimension(410, 230);
		deviceScrollPane.setPreferredSize(dSize);
		deviceScrollPane.setMinimumSize(dSize);
		setupScrollPane.setBackground(new Color(237, 237, 237));
		
		rootPane = new JPanel();
		rootPane.setBackground(new Color(237, 237, 237));
		rootPane.setLayout(new GridBagLayout());
		// Both scroll panes have weighty 0.5, so extra vertical space is split evenly between the
		// tree and the setup area; the setup area gets a 12-pixel top gap.
		rootPane.add(deviceScrollPane,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5
						,GridBagConstraints.WEST
						,GridBagConstraints.BOTH
						,new Insets(4, 4,0,4), 0, 0));
		rootPane.add(setupScrollPane,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.5
						,GridBagConstraints.WEST
						,GridBagConstraints.BOTH
						,new Insets(12, 4, 0, 4), 0, 0));
		
		
		setLayout(new BorderLayout());
		add(rootPane, BorderLayout.CENTER);
		// Failure is only logged here; createNode still runs so the pane has a usable tree, but
		// leaf data is not loaded.
		isInitSuccess = getDeviceInfo();
		if (!isInitSuccess)
		{
			System.err.println("DeviceSetupPane.getDeviceInfo failed");
		}
		
		createNode();
		if (isInitSuccess)
		{
			// Loads each leaf's values from the template only when the device query worked; a leaf
			// failure also turns isInitSuccess false.
			isInitSuccess = updateData(false);
			if (! isInitSuccess)
			{
				System.err.println("DeviceSetupPane.updateData fail");
			}
		}
		
	}

	/**
	 * Sends action=deviceinfo with the framework's combine ID to printerManager.aspx on the server
	 * and, on success, loads the finisher settings from the reply. Returns true only when the
	 * transport succeeded and the server status equals SERVER_VALID_ACTION; other outcomes show an
	 * error dialog or, for unlisted status codes, just return false.
	 */
	private boolean getDeviceInfo()
	{
		boolean isRet = false;
		// A failed query leaves every finisher unit unmounted, so the nodes can read it.
		finisherInfoObj = new FinisherInfoObject();
		AccessUrl accessUrl = new AccessUrl();
		
		//send get message,get string result
		LinkedList list = new LinkedList();
		UrlGetKeyPair keyPair = new UrlGetKeyPair(
				"action","deviceinfo");
		list.add(keyPair);
		keyPair = new UrlGetKeyPair(
				"id", String.valueOf(framework.getCombineID()));
		list.add(keyPair);
		String strUrl = ServerPageConstants.getUrlParam(
				framework.getServerIPAddress(),
				"fpsWebServer/printerManager.aspx",list);
		
		String strRet = "";
		long lRet = ServerConstants.VALID_REQUEST;
		// In fake mode no network call is made; the reply comes from fakeMethod and the transport
		// result is forced to VALID_REQUEST.
		if (framework.getFakeMode())
		{
			strRet = fakeMethod();
			lRet = ServerConstants.VALID_REQUEST;
		}
		else
		{
			strRet = accessUrl.ReadUrl(strUrl,true);
			lRet = accessUrl.getAccessResult();
		}
		
		// The URL is decoded for the trace so the log is readable; the trace is printed whether or
		// not the request succeeded.
		if(framework.getTraceMode() &&
		   framework.getTraceOptionParam().isTraceDM_GetInfo())
		{
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url"))
					   .append("  ")
					   .append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}
		
		// The reply has the form status=N&value=INI-text. Example: for
		// "status=N&value=[FinisherInfo]\nFinisherMounted=1", the first substring gives
		// "N&value=[FinisherInfo]...", the next '=' marks the start of the INI segment
		// "[FinisherInfo]\nFinisherMounted=1", and cutting at '&' leaves "N".
		if(lRet == ServerConstants.VALID_REQUEST)
		{
			//从字符串中解析得到和refresh命令相关的数据
			//状态
			String strStatus = strRet.substring(
					strRet.indexOf("=") + 1);
			//文件
			String strIniSegment = null;
			int nNextIndex = strStatus.indexOf("=");
			// If the reply has only a status and no second '=', strStatus is used as is and
			// strIniSegment stays null.
			if(nNextIndex != -1)
			{
				strIniSegment = strStatus.substring(nNextIndex + 1);
				strStatus = strStatus.substring(0,strStatus.indexOf("&"));
			}
			
			// The status must be a plain decimal number; other text makes parseLong throw
			// NumberFormatException out of this method.
			long lStatus = Long.parseLong(strStatus);
			if(framework.getTraceMode() &&
			   framework.getTraceOptionParam().isTraceDM_GetInfo())
			{
				StringBuffer strTraceBuf = new StringBuffer();
				// The trace shows the status in upper-case hex; for example 255 prints as "FF".
				String strStatusID = Long.toString(lStatus, 16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode"))
						   .append("  ")
						   .append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}
			long errCode = lStatus;
			//判断返回的状态码
			if(lStatus == ServerConstants.SERVER_VALID_ACTION)
			{
				//从字符串中加载ini文件
				INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));
				// The INI segment is read through a StringReader, so no file is touched; the
				// finisher flags come only from this text.
				finisherInfoObj.loadSavedInstance(iniFile);
				if(framework.getTraceMode() &&
				   framework.getTraceOptionParam().isTraceDM_GetInfo())
				{
					framework.printInfo(strIniSegment);
				}
				isRet = true;
			}
			else if(errCode == ServerConstants.SERVER_UNKNOWN)
			{
				//未知错误
				DialogPane.showMessageDialog(framework,
						framework.getResString("Word.web.req.unknown"),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
			}
			else if(errCode == ServerConstants.SERVER_SERVICE_STOPPED)
			{
				//连接出错
				DialogPane.showMessageDialog(framework,
						framework.getResString("Word.web.connect.err"),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
		else
		{
			//连接出错
			DialogPane.showMessageDialog(framework,
					framework.getResString("Word.web.connect.err"),
					framework.getResString("Message.Err"),
					JOptionPane.ERROR_MESSAGE);
		}
		// Dialogs above are modal and shown during construction, so the pane is not finished until
		// the user dismisses them.
		return isRet;
	}
	/*
	 * 测试用的函数，它将获取一些设备的数据。
	 */
	private String fakeMethod()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("status").append('=');
		strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
		strBuf.append('&').append("value").append('=');
		strBuf.append("[").append("FinisherInfo").append("]").append('\n');
		strBuf.append("FinisherMounted").append("=1").append('\n');
		strBuf.append("FS_115Mounted").append("=1").append("\n");
		strBuf.append("FS_215Mounted").append("=1").append("\n");
		strBuf.append("OptionUnitMounted").append("=1").append("\n");
		strBuf.append("TU_109Mounted").append("=1").append("\n");
		
		return strBuf.toString();
	}
	
	/*
	 * 初始化树的叶子节点。包括节点对象。
	 * 初始化树编辑器
	 */
	private void createNode()
	{
		//创建根节点
		rootNodeObj = new DTRootNodeObj(this);
		rootNode.setUserObject(rootNodeObj);
		//创建Graphic节点
		DefaultMutableTreeNode graphicNode = new DefaultMutableTreeNode();
		DTGraphicNodeObj graphicNodeObj = new DTGraphicNodeObj(this);
		graphicNode.setUserObject(graphicNodeObj);
		rootNode.add(graphicNode);
		//创建Graphic|Screen Type节点
		DefaultMutableTreeNode graphicScreenNode = new DefaultMutableTreeNode();
		DTGraphicScreenNodeObj graphicScreenNodeObj = new DTGraphicScreenNodeObj(this);
		graphicScreenNode.setUserObject(graphicScreenNodeObj);
		graphicNode.add(graphicScreenNode);
		//创建Graphic|Resolution
		DefaultMutableTreeNode graphicResNode = new DefaultMutableTreeNode();
		DTGraphicResolutionNodeObj graphicResNodeObj = new DTGraphicResolutionNodeObj(this);
		graphicResNode.setUserObject(graphicResNodeObj);
		graphicNode.add(graphicResNode);
		//创建Graphic|Color Mode
		DefaultMutableTreeNode graphicColorModeNode = new DefaultMutableTreeNode();
		DTGraphicColorModeNodeObj graphicColorModeNodeObj = new DTGraphicColorModeNodeObj(this);
		graphicColorModeNode.setUserObject(graphicColorModeNodeObj);
		graphicNode.add(graphicColorModeNode);
		//创建Graphic|Mirror
		DefaultMutableTreeNode graphicMirrorNode = new DefaultMutableTreeNode();
		DTGraphicMirrorNodeObj graphicMirrorNodeObj = new DTGraphicMirrorNodeObj(this);
		graphicMirrorNode.setUserObject(graphicMirrorNodeObj);
		graphicNode.add(graphicMirrorNode);
		//创建Graphic|Scale
		DefaultMutableTreeNode graphicScaleNode = new DefaultMutableTreeNode();
		DTGraphicScaleNodeObj graphicScaleNodeObj = new DTGraphicScaleNodeObj(this);
		graphicScaleNode.setUserObject(graphicScaleNodeObj);
		graphicNode.add(graphicScaleNode);
		//创建Graphic|Rotate
		DefaultMutableTreeNode graphicRotateNode = new DefaultMutableTreeNode();
		DTGraphicRotateNodeObj graphicRotateNodeObj = new DTGraphicRotateNodeObj(this);
		graphicRotateNode.setUserObject(graphicRotateNodeObj);
		graphicNode.add(graphicRotateNode);
		//创建Graphic|output mode
		DefaultMutableTreeNode graphicOutputModeNode = new DefaultMutableTreeNode();
		DTGraphicOutputModeNodeObj graphicOutputModeNodeObj = new DTGraphicOutputModeNodeObj(this);
		graphicOutputModeNode.setUserObject(graphicOutputModeNodeObj);
		graphicNode.add(graphicOutputModeNode);
		//创建Media节点
		DefaultMutableTreeNode mediaNode = new DefaultMutableTreeNode();
		DTMediaNodeObj mediaNodeObj = new DTMediaNodeObj(this);
		mediaNode.setUserObject(mediaNodeObj);
		rootNode.add(mediaNode);
		//创建Media|Size节点
		DefaultMutableTreeNode mediaSizeNode = new DefaultMutableTreeNode();
		DTMediaSizeNodeObj mediaSizeNodeObj = new DTMediaSizeNodeObj(this);
		mediaSizeNode.setUserObject(mediaSizeNodeObj);
		mediaNode.add(mediaSizeNode);
		//Media|Copies
		DefaultMutableTreeNode mediaCopyNode = new DefaultMutableTreeNode();
		DTMediaCopyNodeObj mediaCopyNodeObj = new DTMediaCopyNodeObj(this);
		mediaCopyNode.setUserObject(mediaCopyNodeObj);
		mediaNode.add(mediaCopyNode);
		//创建Media|Input Slot节点
		DefaultMutableTreeNode mediaInputSlotNode = new DefaultMutableTreeNode();
		DTMediaInputSlotNodeObj mediaInputSlotNodeObj = new DTMediaInputSlotNodeObj(this);
		mediaInputSlotNode.setUserObject(mediaInputSlotNodeObj);
		mediaNode.add(mediaInputSlotNode);
		//创建Media|Output Tray节点
		DefaultMutableTreeNode mediaOutputTrayNode = new DefaultMutableTreeNode();
		DTMediaOutputTrayNodeObj mediaOutputTrayNodeObj = new DTMediaOutputTrayNodeObj(this);
		mediaOutputTrayNode.setUserObject(mediaOutputTrayNodeObj);
		mediaNode.add(mediaOutputTrayNode);
		//创建Media|Mixed Media节点
		DefaultMutableTreeNode mediaMixedMediaNode = new DefaultMutableTreeNode();
		DTMediaMixedMediaNodeObj mediaMixedMediaNodeObj = new DTMediaMixedMediaNodeObj(this);
		mediaMixedMediaNode.setUserObject(mediaMixedMediaNodeObj);
		mediaNode.add(mediaMixedMediaNode);
		//创建Advanced节点
		DefaultMutableTreeNode advancedNode = new DefaultMutableTreeNode();
		DTAdvancedNodeObj advancedNodeObj = new DTAdvancedNodeObj(this);
		advancedNode.setUserObject(advancedNodeObj);
		rootNode.add(advancedNode);
		//创建Advanced|Duplex节点
		DefaultMutableTreeNode advancedDuplexNode = new DefaultMutableTreeNode();
		DTAdvancedDuplexNodeObj advancedDuplexNodeObj = new DTAdvancedDuplexNodeObj(this);
		advancedDuplexNode.setUserObject(advancedDuplexNodeObj);
		advancedNode.add(advancedDuplexNode);
		
		// Staple is offered when the finisher is enabled and at least one of FS115, FS215 or FS607
		// is; for example, enabled with only FS215 still adds it.
		boolean isForStaple = false;
		
		if (finisherInfoObj != null)
		{
			if (finisherInfoObj.isEnable() && 
				(finisherInfoObj.isFS115Enable() || 
				 finisherInfoObj.isFS215Enable() || 
				 finisherInfoObj.isFS607Enable()))
			{
				isForStaple = true;
			}
		}
		//创建Advanced|Staple节点
		if (isForStaple)
		{
			DefaultMutableTreeNode advancedStapleModeNode = new DefaultMutableTreeNode();
			DTAdvancedStapleNodeObj advancedStapleModeNodeObj = new DTAdvancedStapleNodeObj(this);
			advancedStapleModeNode.setUserObject(advancedStapleModeNodeObj);
			advancedNode.add(advancedStapleModeNode);
		}
		//创建Advanced|Output Order节点
		DefaultMutableTreeNode advancedOutputOrderNode = new DefaultMutableTreeNode();
		DTAdvancedOutOrderNodeObj advancedOutputOrderNodeObj = new DTAdvancedOutOrderNodeObj(this);
		advancedOutputOrderNode.setUserObject(advancedOutputOrderNodeObj);
		advancedNode.add(advancedOutputOrderNode);
		//Advanced|OffSet
		DefaultMutableTreeNode advancedOffsetNode = new DefaultMutableTreeNode();
		// The node labelled OffSet holds a collate node object.
		DTAdvancedCollateNodeObj advancedCollateNodeObj = new DTAdvancedCollateNodeObj(this);
		advancedOffsetNode.setUserObject(advancedCollateNodeObj);
		advancedNode.add(advancedOffsetNode);
		//创建Advanced|Offset Output节点
		if (finisherInfoObj != null)
		{
			// Offset Output needs the finisher enabled with FS607 specifically.
			if (finisherInfoObj.isEnable() && finisherInfoObj.isFS607Enable())
			{
				DefaultMutableTreeNode advancedOffsetPrintNode = new DefaultMutableTreeNode();
				DTAdvancedOffsetPrintNodeObj advancedOffsetPrintNodeObj = new DTAdvancedOffsetPrintNodeObj(this);
				advancedOffsetPrintNode.setUserObject(advancedOffsetPrintNodeObj);
				advancedNode.add(advancedOffsetPrintNode);
			}
		}
		//创建Advanced|Special Image Processing节点
		DefaultMutableTreeNode advancedSpecialImageProcessingNode = new DefaultMutableTreeNode();
		DTAdvancedReversedTypeEnhancementNodeObj advancedSpecialImageprocessingNodeObj = new DTAdvancedReversedTypeEnhancementNodeObj(this);
		advancedSpecialImageProcessingNode.setUserObject(advancedSpecialImageprocessingNodeObj);
		advancedNode.add(advancedSpecialImageProcessingNode);
		//创建Advanced|Folder节点
		if (finisherInfoObj != null)
		{
			// Folder is added for an enabled finisher with FS607 or SD501.
			if (finisherInfoObj.isEnable() && (finisherInfoObj.isFS607Enable() || finisherInfoObj.isSD501Enable() ))
			{
				DefaultMutableTreeNode advancedFolderNode = new DefaultMutableTreeNode();
				DTAdvancedFolderNodeObj advancedFolderNodeObj = new DTAdvancedFolderNodeObj(this);
				advancedFolderNode.setUserObject(advancedFolderNodeObj);
				advancedNode.add(advancedFolderNode);
			}
		}
		//创建Advanced|Booklet节点
		DefaultMutableTreeNode advancedBookletNode = new DefaultMutableTreeNode();
		DTAdvancedBookletNodeObj advancedBookletNodeObj = new DTAdvancedBookletNodeObj(this);
		advancedBookletNode.setUserObject(advancedBookletNodeObj);
		advancedNode.add(advancedBookletNode);
		//创建Advanced|Trimmer节点
		if (finisherInfoObj != null)
		{
			// Trimmer depends on the option unit, not the finisher flag: it needs the option unit
			// enabled and TU109 mounted.
			if (finisherInfoObj.isOptionUnitEnable() && finisherInfoObj.isTU109Enable())
			{
				DefaultMutableTreeNode advancedTrimmerNode = new DefaultMutableTreeNode();
				DTAdvancedTrimmerNodeObj advancedTrimmerNodeObj = new DTAdvancedTrimmerNodeObj(this);
				advancedTrimmerNode.setUserObject(advancedTrimmerNodeObj);
				advancedNode.add(advancedTrimmerNode);
			}
		}
		
		
		// Starts the view on the root node's editor with the top level expanded, the same state
		// setTemplateParam restores.
		deviceTree.setSelectionRow(0);
		titlelabel.setText(new StringBuffer(" ")
										.append(rootNodeObj.toString()).toString());
		setupPane.removeAll();
		setupPane.add(titlelabel, BorderLayout.NORTH);
		setupPane.add(rootNodeObj.getEditorPane(), BorderLayout.CENTER);
		deviceTree.expandRow(0);
	}

	/*
	 * 
	 * Tree的监听器
	 */
	private void addTreeListener()
	{
		MouseListener mouseListener = new MouseAdapter() 
		{
			public void mousePressed(MouseEvent e) 
			{
			}

			public void mouseReleased(MouseEvent e) 
			{
				// Popup-trigger releases are ignored so a context-menu click does not change the
				// editor.
				if(e.isPopupTrigger()) return;
				//选中行
				int selRow = deviceTree.getRowForLocation
							(e.getX(), e.getY());
				//选中路径
				if(selRow != -1)
				{
					TreePath selPath = deviceTree.getPathForLocation
							(e.getX(), e.getY());
					int nClickCount = e.getClickCount();
					boolean isMacOSX = framework.isMacOSX();
					// A click count of 0 on macOS is treated as one click; any count other than 1,
					// such as a double click, does nothing in this handler.
					if(isMacOSX && nClickCount == 0)
					{
						//在Macintosh上，点击次数为0时按单击处理
						nClickCount = 1;
					}
					if (nClickCount == 1) 
					{
						DefaultMutableTreeNode currentNode =
							(DefaultMutableTreeNode)selPath.getLastPathComponent();
						
						deviceTree.setSelectionPath(selPath);
						DTNodeInterface deviceTreeNodeInterface = (DTNodeInterface)currentNode.getUserObject();
						// isLeaf is passed along, but updateSetupPane does not use it in the shown
						// code.
						boolean isLeaf = currentNode.isLeaf();
						updateSetupPane(deviceTreeNodeInterface,isLeaf);
					}
				}
			}
		};
		deviceTree.addMouseListener(mouseListener);
		
		TreeExpansionListener expansionListener = new TreeExpansionListener()
		{
		
			public void treeCollapsed(TreeExpansionEvent e)
			{
				TreePath selectedPath = deviceTree.getSelectionPath();
				TreePath collapsedPath = e.getPath(); 
				// If the selected node was inside the collapsed branch (or is the collapsed node
				// itself), selection moves to the collapsed node so the editor never shows a node
				// that is now hidden. isDescendant returns false when nothing is selected.
				if (collapsedPath.isDescendant(selectedPath))
				{
					deviceTree.setSelectionPath(collapsedPath);
					DefaultMutableTreeNode currentNode = 
						(DefaultMutableTreeNode)collapsedPath.getLastPathComponent();
					DTNodeInterface deviceTreeNodeInterface = (DTNodeInterface)currentNode.getUserObject();
					// A collapsed node has children, so false is passed as isLeaf.
					updateSetupPane(deviceTreeNodeInterface,false);
				}
			}
		
			public void treeExpanded(TreeExpansionEvent e)
			{
					
			}
		
		};
		deviceTree.addTreeExpansionListener(expansionListener);
		
		deviceTree.addTreeSelectionListener(new TreeSelectionListener(){

			public void valueChanged(TreeSelectionEvent tse)
			{
				TreePath selectedPath = deviceTree.getSelectionPath();
				//选择被清除时不更新面板
				if (selectedPath == null)
				{
					return;
				}
				DefaultMutableTreeNode currentNode = 
					(DefaultMutableTreeNode)selectedPath.getLastPathComponent();
				
				deviceTree.setSelectionPath(selectedPath);
				DTNodeInterface deviceTreeNodeInterface = (DTNodeInterface)currentNode.getUserObject();
				boolean isLeaf = currentNode.isLeaf();
				updateSetupPane(deviceTreeNodeInterface,isLeaf);
			}
		});		
	}
	
	//更新面板
	final void updateSetupPane(DTNodeInterface deviceTreeNodeInterface, boolean isLeaf)
	{
		titlelabel.setText(new StringBuffer(" ")
										.append(deviceTreeNodeInterface.toString()).toString());
		setupPane.removeAll();
		JComponent comp = null;
		// Both conditions must hold for the placeholder: print-setup mode on and the node refusing
		// print settings; otherwise the node's own editor is shown.
		if(isPrintSetup() == true && deviceTreeNodeInterface.isEnablePrintSetting() == false)
		{
			comp = disableLabel;
		}
		else
		{
			comp = deviceTreeNodeInterface.getEditorPane();
		}
		
		setupPane.add(titlelabel, BorderLayout.NORTH);
		setupPane.add(comp, BorderLayout.CENTER);
		//强制更新变动的垂直滚动框
		comp.setVisible(false);
		comp.setVisible(true);
		
		// Both panes are repainted because the area left by a larger previous editor would
		// otherwise not be redrawn.
		setupPane.repaint();
		this.setupScrollPane.repaint();
		
	}
	
}
