package cn.com.galvovex.utilities;

/**
 * These codes are unsigned 32-bit values held in a long so they stay positive. 0xffffffffL is
 * 4294967295. The same bits read into an int are -1, which widens to -1L and never equals
 * SERVER_UNKNOWN.
 */
public class ServerConstants {
	public static final int SYSTEM_OWNER = 0;
	public static final int USER_OWNER = 1;

	/**
	 * Priorities run from 1 to 5 and rise with the number. No value outside that range is defined.
	 */
	public static final int LowestPriority = 1;
	public static final int LowerPriority = 2;
	public static final int NormalPriority = 3;
	public static final int HigherPriority = 4;
	public static final int HighestPriority = 5;
	
	public static final int WaringCharLength = 8;
	
	//Server code
	public static final long SERVER_UNKNOWN =			0xfffffffFL; //Unknown error
	public static final long SERVER_VALID_ACTION =		0xfffffffeL; //Valid action
	public static final long SERVER_INVALID_ACTION =	0xfffffffdL; //Invalid action
	public static final long SERVER_SERVICE_STOPPED =	0xfffffffcL; //Service Stopped
	/**
	 * Client codes differ from the server codes above only in the low byte, which counts down from
	 * 0x7F instead of 0xFF.
	 */
	public static final long CLIENT_UNKNOWN =			0xfffffF7FL;	//Unknown error
	public static final long CLIENT_VALID_ACTION =		0xfffffF7eL;	//Valid action
	public static final long CLIENT_INVALID_ACTION =	0xfffffF7dL;	//Invalid action

	//Server user level
	public static final long ADMINISTRATOR =			0x1L;		//Administrator
	public static final long OPERATOR =					0x2L;		//Operator
	public static final long GUEST =					0x3L;		//Guest


	//BackWeb error code
	public static final long LOGIN_OK =					0xffff0001L;	//Log in successed
	public static final long INVALID_USER =				0xffff0002L;	//User error
	public static final long INVALID_PASSWRD =			0xffff0003L;	//password error
	public static final long ALREADY_EXIST =			0xffff0004L;	//Already exist
	public static final long INVALID_URL_PARAM =		0xffff0011L;	//Invalid input parameter
	public static final long VALID_REQUEST =			0xffff0041L;	//Valid request
	public static final long INVALID_SERVER =			0xffff0042L;	//Server unavailable
	public static final long INVALID_URL =				0xffff00043L;	//Invalid url
	public static final long INVALID_URL_READWRITE =	0xffff00044L;	//Can not read or write for input URL
	public static final long CONNECTION_REFUSED =		0xffff00045L;	//Can not connect to url
    /**
     * These are plain HTTP status numbers, not 0xffff codes, so an HTTP status can be matched
     * against them directly without overlapping any code above.
     */
    public static final long HTTP_NOT_FOUND =			0x194L;			//Httpcode = 404,page not found
    public static final long HTTP_SERVER_ERROR =		0x1f4L;			//Httpcode = 500, internal server error
    public static final long HTTP_PROXY_AUTH =			0x197L;			//Httpcode = 407, proxy need authentication


	//User manage error code
	public static final long GET_USERCOUNT_FAILUE =		0xffff0081L;	//Get user count failure
	public static final long GET_USERITEM_FAILUE =		0xffff0082L;	//get user information failure
	public static final long USER_NAME_EXIST =			0xffff0083L;	//User already exist
	public static final long ADD_USER_FAILUE =			0xffff0084L;	//Add user failure
	public static final long USER_NAME_NOTEXIST =		0xffff0085L;	//User is not available 
	public static final long MODIFY_USER_FAILUE =		0xffff0086L;	//Modify user information failure
	public static final long DELETE_USER_FAILUE =		0xffff0087L;	//Delete user failure
	public static final long PARA_ERROR =				0xffff0088L;	//Input parameter error

	public static final long INPUT_NAME_EXIST =			0xffff0101L;	//Input name already exist
	public static final long INPUT_FOLDER_EXIST =		0xffff0102L;	//Folder already exist
	public static final long INPUT_PRINTER_EXIST =		0xffff0103L;	//Printer already exist
	public static final long INPUT_SHARENAME_EXIST =	0xffff0104L;	//Share name already exist
	public static final long CREATE_FOLDER_FAILURE =	0xffff0105L;	 //Create folder failure
	public static final long SETUP_SHARE_FAILURE =		0xffff0106L;	 //Create share folder failure 
	public static final long DELETE_HOTFOLDER_FAILURE =	0xffff0107L;	 //Delete hotfolder failure
	public static final long PRINTER_PORT_FAILURE =		0xffff0108L;	 //Add Printer port failure
	public static final long PRINTER_DRIVER_FAILURE =	0xffff0109L;	 //Add Printer driver failure
	public static final long PRINTER_ADD_FAILURE =		0xffff010AL;	 //Add Printer failure
	public static final long PRINTER_DELETE_FAILURE =	0xffff010BL;	 //Delete Printer failure
	public static final long ADD_UNIT_FALIURE =			0xffff010CL;	 //Add input unit failure
	public static final long REMOVE_UNIT_FALIURE =		0xffff010DL;	 //Remove input unit failure
	public static final long MODIFY_UNIT_FALIURE =		0xffff010EL;	 //Modify input unit failure
    public static final long MAXINPUT_REACHED =         0xffff010FL;    //Maximum Hotfolder reached.

	public static final long E_JOB_NOTEXIST =			0xffff0131L;	//E_JOB_NOTEXIST
	public static final long E_JOB_SIZENOTMATCH =		0xffff0132L;	//E_JOB_SIZENOTMATCH
	public static final long E_JOB_PRINTCANCEL =		0xffff0133L;	//E_JOB_PRINTCANCEL
	public static final long INFO_JOB_MAXNUMBER =		0xffff013BL;	//INFO_JOB_MAXNUMBER

	public static final long STATUS_ADDTPL_WRONG_NAME =	0xffff0181L;	//STATUS_ADDTPL_WRONG_NAME
	public static final long STATUS_REMOVETPL_WRONG_NAME =	0xffff0182L;	//STATUS_REMOVETPL_WRONG_NAME
	public static final long STATUS_MODIFYTPL_WRONG_NAME =	0xffff0183L;	//STATUS_MODIFYTPL_WRONG_NAME
	public static final long STATUS_REMOVETPL_ONUSING = 	0xffff0185L;	//STATUS_REMOVETPL_ONUSING
		
	/**
	 * This code falls in the job block, between E_JOB_PRINTCANCEL (0x0133) and INFO_JOB_MAXNUMBER
	 * (0x013B), not in the template block above it.
	 */
	public static final long E_ARC_QUEUEFULL =  0xffff0134L; // E_ARC_QUEUEFULL
	
}
