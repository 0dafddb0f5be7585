package cn.com.galvovex.utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedList;

//Server page
public final class ServerPageConstants {
	/**
	 * This is the charset name that decodeUrl passes to URLDecoder, so it must stay a name the
	 * runtime recognizes.
	 */
	public static final String URLENCODING = "UTF-8";
	public static final String HTTP = "http://";
	//Magic information 
	public static final String MAGIC_NUMBER = "MagicNumber1234567";
	public static final String MAGIC_DELIMITER = "$$";
	public static final String PARAMETER_DELIMITER = "&";
	public static final String KEYVALUE_DELIMITER = "=";

	//Common parameter
	public static final String STATUS = "status";				//status of web operation
	public static final String ID = "id";						//XML ID
	public static final String ACTION = "action";				//Operation of action
	public static final String NAME = "name";					//XML schema name
	public static final String TYPE = "type";					//XML schemal type
	public static final String VALUE = "value";					//XNL schema value

	//User login

	public static final String LogInPage = "fpsWebServer/login.aspx";			//User login
	public static final String UserName = "username";			//User name
	public static final String Password = "password";			//Password
	public static final String IPAddress = "ipaddress";			//Client IP address

	public static final String LogOutPage = "fpsWebServer/logout.aspx";			//User logout

	public static final String KeepAlivePage = "";				//Kepp alive

	//Server info

	public static final String GetServerInfoPage = "fpsWebServer/getServerInfo.aspx";	//Get version information

	//User management
	public static final String UserViewPage = "fpsWebServer/getUserlist.aspx";			//Get user list
	public static final String UserActionPage = "fpsWebServer/userManage.aspx";			//Action to administrate user

	public static final String AddUser = "adduser";				//Add new user
	public static final String EditUser = "edit_user";			//Edit user
	public static final String DeleteUser = "deleteuser";		//Delete user
	
	public static final String GroupID = "groupid";				//Group id
	public static final String NewName = "newname";				//New user's name
	public static final String NewPassword = "newpassword";		//New user's password
	public static final String NewGroup = "newgroup";			//new group
	
	//USer group
	public static final String ADMINISTRATORS = "Administrators";		//Administrator
	public static final String OPERATORS = "Operators";					//Operators
	public static final String GUESTS = "Guests";						//Guests
	
	/**
	 * These share names with the long user levels in ServerConstants but hold String values. Code
	 * that imports both classes must qualify them.
	 */
	public static final String ADMINISTRATOR = "Administrator";			//Administrator
	public static final String OPERATOR = "Operator";					//Operators
	public static final String GUEST = "Guest";							//Guest
	
	//Device control
	public static final String DeviceViewPage = "fpsWebServer/printerManager.aspx";				//Get printer status
	
	//Action to control printer
	public static final String DeviceCmdPage = "fpsWebServer/printerManager.aspx";				

	/**
	 * Queries and commands both go to printerManager.aspx, since DeviceViewPage and DeviceCmdPage
	 * are the same path. Only the action value tells them apart.
	 */
	public static final String QueryDeviceStatus = "devicestatus";		//Query printer device status
	public static final String QueryDeviceInfo = "deviceinfo";			//Query printer information
	public static final String QueryPaperProfile = "paperprofile";		//Query paper profile
	public static final String ResetPrinterEngine = "resetprinter";		//Reset printing engine
	public static final String PrintPageSample = "testpage";			//Print page sample
	public static final String PrintFontSample = "testfont";			//Print font sample
	public static final String CalibrationEngi = "setenginecalibration";	//Calibration engine
	
	//Inputsource
	public static final String InputViewPage = "fpsWebServer/getInputList.aspx";			//Get input source list
	public static final String InputActionPage = "fpsWebServer/inputManager.aspx";			//Action to manage input source

	public static final String AddInput = "addinput";			//Add input source
	public static final String EditInput = "editinput";			//Modify input source
	public static final String StartInput = "startinput";		//Start input source
	public static final String DeleteInput = "deleteinput";		//Delete input source
	public static final String InputName = "inputname";			//Input name

	//Template
	public static final String TPLViewPage = "fpsWebServer/getTemplateList.aspx";			//Get templete
	public static final String TPLActionPage = "fpsWebServer/templateManager.aspx";			//Action to manage templete
	/**
	 * The font, curve name and curve data views share getTemplatePara.aspx. GetFontList,
	 * GetCurveNameList or GetCurveData selects which one is returned.
	 */
	public static final String TPLFontViewPage = "fpsWebServer/getTemplatePara.aspx";
	public static final String TPLCurveNameViewPage = "fpsWebServer/getTemplatePara.aspx";
	public static final String TPLCurveViewPage = "fpsWebServer/getTemplatePara.aspx";
	
	public static final String GetTPL = "gettpl";				//Get template
	public static final String AddTPL = "addtpl";				//Add template
	public static final String EditTPL = "edittpl";				//Modify template
	public static final String DeleteTPL = "deletetpl";			//Delete template
	public static final String TPLName = "tplname";				//Template name

	
	public static final String GetFontList = "getfontlist";			//Get font information list 
	public static final String GetCurveNameList = "getcurvenamelist";	//Get curve name list 
	public static final String GetCurveData = "getcurvedata";		//Get curve data
	
	//Job
	public static final String GetJobListViewPage = "fpsWebServer/getJobList.aspx";				//Get job list
	public static final String JobActionPage = "fpsWebServer/jobManager.aspx";				//Job operate action
	public static final String DeviceActionPage = "fpsWebServer/jobDeviceManager.aspx";			//Job device manager action
	public static final String JobUploadPage = "fpsWebServer/submitJob.aspx";						//Upload job
	public static final String SubmitErrorOption = "erroroption";			//Error option
	public static final String SubmitFinishOption = "finishoption";			//Finish option
	public static final String SubmitDirectMode = "directmode";				//Direct mode
	public static final String SubmitHoldMode = "holdmode";					//Hold mode
	public static final String SubmitOverrideTPL = "OverrideTPLSet";		//Use overrid template
	public static final String AboutJob = "about";							//Get about information
	public static final String DeleteJob = "delete";						//Delete job
	public static final String DeleteAllJobs = "deleteall";
	public static final String RedoJop = "redo";							//Redo job
	public static final String ReripJob = "rerip";
	public static final String MoveFirstJob = "movefirst";
	public static final String MoveLastJob = "movelast";
	public static final String HoldingJob = "hold";
	public static final String PreviewJob = "preview";
	public static final String GetRipParam = "getripparam";                 //get rip param;
	public static final String GetPrintParam = "getprintparam";             //get print param;
	public static final String SetRipParam = "setripparam";                 //set rip param;
	public static final String SetPrintParam = "setprintparam";             //set print param;
	public static final String GetJobList = "getjoblist";
	public static final String UploadTPL = "uploadtpl";						//Upload template
	public static final String UploadFile = "uploadfile";
	public static final String SaveAction = "save";			
	public static final String CancelAction = "cancle";
	public static final String FileName = "filename";						//File name
	public static final String Length = "length";							//Upload file size
	public static final String BlockType = "blocktype";						//Upload block type
	
	/**
	 * Block type numbers run from 0 to 3 for the upload block type, and the four values must stay
	 * distinct.
	 */
	public static final int FirstBlock = 0;
	public static final int MidBlock = 1;
	public static final int LastBlock = 2;
	public static final int OnePieceBlock = 3;
	
	public static final String SaveLocalAction = "savelocal";
	public static final String FileNameList = "filenamelist";
	
	//preview
	public static final String ClosePreview = "closepreview";				//Close
	public static final String RefreshPreview = "refreshpreview";			//Refresh preview
	public static final String ScreenPreview = "screenpreview";				//Screen preview
	public static final String SepPreview = "sepview";				    	//Separate preview
	public static final String ReplacePageView = "replacepageview";			//Get raplace page view list

	
	public static final String OpenDevice = "open";
	public static final String CloseDevice = "close";
	public static final String AbortDevice = "abort";
	public static final String JobID = "jobid";								//ID for job
	public static final String StartPage = "startpage";						//Start page num
	public static final String QueID = "queueid";								//ID for queue
	public static final String PageID = "pageid";								//ID for page
	public static final String SepID = "sepid";								//ID for sperator page
	public static final String RectRange = "rect";
	public static final String OriginalJobID = "originaljobid";				//ID for original job
	public static final String OriginalPageID = "originalpageid";			//ID for original page
	public static final String ReplacedJobID = "replacedjobid";				//ID for replaced job
	public static final String ReplacedPageID = "replacedpageid";			//ID for replaced page
	
	
	//Disk manage
	public static final String GetDiskListViewPage = "fpsWebServer/GetDiskObjList.aspx";			//Get disk list
	public static final String GetDiskActionPage = "fpsWebServer/diskManager.aspx";               //Get disk action page
	public static final String GetDiskPolicy = "getdiskpolicy";        //Get disk policy
	public static final String SetDiskPolicy = "setdiskpolicy";        //Set disk policy
	
	//PPD file
	public static final String GetPPDFileActionPage = "fpsWebServer/PPDManager.aspx";	
	
	//Log
	public static final String GetLogActionPage = "fpsWebServer/serverLogManager.aspx";
	public static final String PPDType = "ppdtype";												//ppd type
	public static final String LogIndex = "logindex";
	public static final String LogStep = "logstep";
	public static final String GetJobLog = "getjoblog";
	public static final String GetSystemLog = "getsystemlog";
	
	//Archive
	public static final String GetArchiveJobViewPage = "fpsWebServer/archiveManager.aspx";
	public static final String GetArchiveJobActionPage = "fpsWebServer/archiveManager.aspx";
	public static final String GetArchiveServerPath = "getjobpath";
	public static final String GetImportJobList = "getimportjoblist";
	public static final String Import = "import";
	public static final String AbortImport = "abortimport";
	public static final String GetImportProgress = "getimportprogress";
	public static final String GetExportJobList = "getexportjoblist";
	public static final String Export = "export";
	public static final String AbortExport = "abortexport";
	public static final String GetExportProgress = "getexportprogress";
	/**
	 * "delete" and "deleteall" are the same strings as DeleteJob and DeleteAllJobs. Only the page
	 * they are sent to tells them apart.
	 */
	public static final String DeleteArchive = "delete";
	public static final String DeleteAllArchive = "deleteall";
	
	//private constractor
	private ServerPageConstants() {

	}

	//Get url according to parameter
	public static String getUrlParam(String strServerIPAddress, String strUrl,LinkedList paramList){
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(HTTP).append(strServerIPAddress).append('/').append(strUrl);
		
		// A null or empty list adds no '?' at all, giving the same result as the two-argument
		// overload.
		if (paramList != null && paramList.size() > 0) {
			//Get url
			strBuf.append('?');
			int nSize = paramList.size();
			
			for(int i = 0; i < nSize; ++i) {
				// Every element must be a UrlGetKeyPair, or the cast throws ClassCastException.
				// get(i) on a LinkedList walks from one end, so this loop's cost grows
				// quadratically with the list size.
				UrlGetKeyPair keyPair = (UrlGetKeyPair)paramList.get(i);
				// Keys and values are appended without URL encoding, so the caller must encode any
				// value holding '&', '=', '#' or a space. The literal '=' and '&' are used here,
				// not KEYVALUE_DELIMITER and PARAMETER_DELIMITER, so editing those constants does
				// not change these URLs.
				strBuf.append(keyPair.getKey()).append('=').append(keyPair.getValue());
				// No '&' follows the last pair, so the URL never ends with a separator.
				if(i != nSize-1){
					strBuf.append('&');
				}
			}
		}
		
		return strBuf.toString();
	}

	public static String getUrlParam(String strServerIPAddress, String strUrl) {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(HTTP).append(strServerIPAddress).append('/').append(strUrl);
		
		return strBuf.toString();
	}
	
	//Decode url
	public static String decodeUrl(String strUrl) {
		//decode the input value
		String strDecodeUrl = null;
        try {
			// UTF-8 is supported by every Java runtime, so the fallback to the undecoded input
			// should not be reached. Only that exception is caught: a malformed escape such as a
			// trailing '%' still throws IllegalArgumentException to the caller. A '+' decodes to a
			// space.
			strDecodeUrl = URLDecoder.decode(strUrl, URLENCODING);
        } catch (UnsupportedEncodingException uex) {
        	strDecodeUrl = strUrl;
		}
        return strDecodeUrl;
	}
}
