/*
 * Holds the settings and run state of one print job: identity and queue, page and print range,
 * gray and screening options, device and finishing choices, RIP and print timings, and its warning
 * and error messages. The constructor fills every field with fixed defaults. loadSavedInstance
 * then overwrites them from the About, WarnMsg and ErrorMsg sections of an INIFileAccessor. There
 * are no setters, so after loading the values only change through another load, except the two
 * message lists, which the getters return live. clone makes a copy whose message lists are new
 * lists of cloned entries, so changes to one job's lists do not reach the other.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class SimplePrintJob implements Serializable, Cloneable
{
//  About Section
	private long    nJobID;            //作业ID
	private int    nQueID;            //来自哪一个队列
	private String strJobName;        //作业名称
	private String strTplName;        //模板名字
	private boolean	isDirectMode;         //是否直接打印
	private int    nJobSourceType;	   //作业源类型，为20则是来自清稿
	private int    nJobUnit;          //作业单位
	private float fPageSizeX;         //页大小X
	private float fPageSizeY;         //页大小Y
	private int    nMediaSizeNameID;	//胶卷大小的ID
	private String strResName;        //分辨率名字
	private int    nPrintRangeType;   //打印区域类型
	private int    nFromNumber;       //打印开始编号
	private int    nToNumber;         //打印结束编号
	private String strPrintCustomString; //用户打印区域字符串
	private int    nJobStatus;         //作业状态
	private String strQueTime;        //进作业队列的时间

//GrayComp Billboard
	private int    nSlimText;             //文字细变粗
	private int    nOutlineEnhancement;   //轮廓变细
	private int    nTextSmooth;           //平滑处理
	private int    nReversedEnhancement;  //反像增强

//  Image Section
	private int    nScreenShapeID; 
	private float fScreenFreq;      
	private int    nspecialbooklet;
	private String strScreenAngle;  
	private int    nSpotColorPolicy;
	private int    nRotateType;
	private int    PrintingMode;
	private int nDuplexType;
	//  Device Section
	private int nOutputTrayIndex;
	private int nInputSlotIndex;
	private int nCopies;
	private boolean isMirror;
	private int    nColorMode;
	private int    nPlateMask;

//  Output-Setup Section
	private int    nOutputMode;
	private int    nOutputOrderType;
	private int    nStapleMode;
	private boolean isCollate;
	private boolean isOffsetPrint;
	private int    nBooklet;
	private float fCreepSize;
	private int    nFold;
	private boolean isTrimmer;

	private int    nRotateAngle;
	private String strRipStartTime;
	private String strRipEndTime;
	private int    nRipTime; //单位: 秒
	private String strPrintStartTime;
	private String strPrintEndTime;
	private int    nPrintTime; //单位: 秒
//  Message List
	private LinkedList warningMsgList;
	private LinkedList errorMsgList;

	/**
	 * Both message lists start empty but non-null, which loadSavedInstance relies on when it
	 * clears them and clone relies on when it iterates them.
	 */
	public SimplePrintJob()
	{
		super();
		nJobID           = 0;
		nQueID           = 1;       //默认在Print11
		strJobName       = "";
		strTplName       = "";
		isDirectMode     = false;
		nJobSourceType   = 0;
		nJobUnit         = 0;       //默认卷
		fPageSizeX       = 200;
		fPageSizeY       = 250;
		nMediaSizeNameID = 2;       //默认A4
		strResName       = "600*600";
		nPrintRangeType  = 0;       //All pages
		nFromNumber      = 0;
		nToNumber        = 0;
		strPrintCustomString = "";
		nJobStatus      = 1;        //就绪状态
		strQueTime      = "03/07/21 13:21:32";

//GrayComp Billboard
		nSlimText             = 0; 
		nOutlineEnhancement   = 0; 
		nTextSmooth           = 0; 
		nReversedEnhancement  = 0; 

//  Image Section
		nScreenShapeID  = 1;       
		fScreenFreq     = 175;
		nspecialbooklet = 0;
		strScreenAngle  = "120.0 60.0 30.0 150.0";
		nSpotColorPolicy = 0;//0 process 1 spot
		nRotateType      = 4;
		PrintingMode = 0;
//  Device Section
		nDuplexType = 0;
        nOutputTrayIndex = 0;
		nInputSlotIndex = 0; 
		nCopies = 1;
		  isMirror = false;
		nColorMode = 2;
		// All four low bits set, the same value 15 that loadSavedInstance falls back to when the
		// PlateMask key is missing.
		nPlateMask = 0x0F;

//  Output-Setup Section
		  nOutputMode = 0;     //合版
		nOutputOrderType = 0;//顺排
		nStapleMode = 0;
		  isCollate = false;
		  isOffsetPrint = false;
		  nBooklet = 0;
		  fCreepSize = 0.0f;
		nFold = 0;
		  isTrimmer = false;

		nRotateAngle     = 0;
		strRipStartTime  = "";
		strRipEndTime    = "";
		nRipTime         = 0;
		strPrintStartTime = "";
		strPrintEndTime   = "";
		nPrintTime        = 0;

		warningMsgList = new LinkedList();
		errorMsgList = new LinkedList();
	}

//-----------------------------------------------------------------------------

	public long getJobID()
	{
		return nJobID;
	}

	public int getQueID()
	{
		return nQueID;
	}

	public String getJobName()
	{
		return strJobName;
	}

	public String getTplName()
	{
		return strTplName;
	}

	public boolean isDirectMode()
	{
		return isDirectMode;
	}
		
	public int getJobSourceType()
	{
		return nJobSourceType;
	}

	public int getJobUnit()
	{
		return nJobUnit;
	}

	public float getPageSizeX()
	{
		return fPageSizeX;
	}

	public float getPageSizeY()
	{
		return fPageSizeY;
	}

	public int getMediaSizeNameID()
	{
		return nMediaSizeNameID;
	}

	public String getResName()
	{
		return strResName;
	}

	public int getPrintRangeType()
	{
		return nPrintRangeType;
	}

	public int getPrintFromNumber()
	{
		return nFromNumber;
	}

	public int getPrintToNumber()
	{
		return nToNumber;
	}

	public String getPrintCustomString()
	{
		return strPrintCustomString;
	}
	
	public int getJobStatus()
	{
		return nJobStatus;
	}

	public String getQueTime()
	{
		return strQueTime;
	}

	public int getScreenShapeID()
	{
		String strRet = null;
		return nScreenShapeID;
	}

	public float getScreeFreq()
	{
		return fScreenFreq;
	}

	public String getScreenAngle()
	{
		return strScreenAngle;
	}
	
	public int getSpotColorPolicy()
	{
		return nSpotColorPolicy;
	}

	public int getRotateType()
	{
		return nRotateType;
	}
	/**
	 * Returns PrintingMode, which loadSavedInstance reads from the PrintingMode key.
	 */
	public int getripmode()
	{
		return PrintingMode;
	}
	public int getspecialbooklet()
	{
		return nspecialbooklet;
	}

	public int getslimtext()
	{
		return nSlimText;
	}

	public int getoutlineenhance()
	{
		return nOutlineEnhancement;
	}

	public int gettextsmooth()
	{
		return nTextSmooth;
	}

	public int getreverseenhance()
	{
		return nReversedEnhancement;
	}

	public int getDuplexType()
	{
		return nDuplexType;
	}

	public int getOutputTrayIndex()
	{
		return nOutputTrayIndex;
	}

	public int getInputSlotIndex()
	{
		return nInputSlotIndex;
	}

	public int getCopies()
	{
		return nCopies;
	}

	public boolean isMirror()
	{
		return isMirror;
	}

	public boolean isOffsetPrint()
	{
		return isOffsetPrint;
	}
    	
	public boolean	isCollate()
	{
		return isCollate;
	}
	
	public int getStapleMode()
	{
		return nStapleMode;
	}

	public int getOutputOrder()
	{
		return nOutputOrderType;
	}

	public int getOutputMode()
	{
		return nOutputMode;
	}

	public int getPlateMask()
	{
		return nPlateMask;
	}

	public int getDeviceColorMode()
	{
		return nColorMode;
	}

	public int getRotateAngle()
	{
		return nRotateAngle;
	}

	public String getRipStartTime()
	{
		return strRipStartTime;
	}

	public String getRipEndTime()
	{
		return strRipEndTime;
	}

	public int getRipTime()
	{
		return nRipTime;
	}

	public String getPrintStartTime()
	{
		return strPrintStartTime;
	}

	public String getPrintEndTime()
	{
		return strPrintEndTime;
	}

	public int getPrintTime()
	{
		return nPrintTime;
	}

	public int getBooklet()
	{
		return nBooklet;
	}

	public float getCreepSize()
	{
		return fCreepSize;
	}
	
	public int getFold()
	{
		return nFold;
	}
	
	public boolean isTrimmer()
	{
		return isTrimmer;
	}
	

	/**
	 * Returns the job's own list, not a copy. Adding or removing entries changes this job, and the
	 * next loadSavedInstance clears whatever the caller put there.
	 */
	public LinkedList getWarningMsgList()
	{
		return warningMsgList;
	}

	public LinkedList getErrorMsgList()
	{
		return errorMsgList;
	}
	
//  Public Functions

	public void loadSavedInstance( INIFileAccessor templateFile)
	{
		// Reads every field from the About section, using the third argument of get as the value
		// when a key is absent. Those fallbacks do not always match the constructor defaults:
		// RotateAngle falls back to 90 against 0, ScreenShape to 0 against 1, and JobQueTime to an
		// empty string. A numeric value that does not parse throws NumberFormatException. Fields
		// assigned before that point keep their new values, and the rest keep the old ones.
		int i = 0;

		// JobID is parsed as a long, matching the field.
		nJobID =  Long.parseLong( templateFile.get("About", "JobID", "0"));
		nQueID = Integer.parseInt( templateFile.get("About", "QueID", "1"));
		strJobName = templateFile.get("About", "JobName", "");
		strTplName = templateFile.get("About", "TplName", "");
		
		// True only for the exact value 1, so 0, 2 or any other integer gives false. Mirror,
		// OffsetPrint, Collate and Trimmer follow the same rule below.
		isDirectMode = ( Integer.parseInt( templateFile.get("About", "DirectMode", "0")) == 1);
		
		nJobSourceType = Integer.parseInt(templateFile.get("About", "JobSourceType", "0"));
		nJobUnit = Integer.parseInt(templateFile.get("About", "JobUnit", "0"));
		// With no PageSizeX or PageSizeY key the page becomes 297 by 210, not the constructor's
		// 200 by 250.
		fPageSizeX = Float.parseFloat(templateFile.get("About", "PageSizeX", "297"));
		fPageSizeY = Float.parseFloat(templateFile.get("About", "PageSizeY", "210"));
		nMediaSizeNameID = Integer.parseInt(templateFile.get("About", "MediaSizeNameID", "2"));
		strResName = templateFile.get("About", "ResName", "600*600");
		nPrintRangeType = Integer.parseInt(templateFile.get("About", "PrintRangeType", "0"));
		nFromNumber = Integer.parseInt(templateFile.get("About", "FromNumber", "0"));
		nToNumber = Integer.parseInt(templateFile.get("About", "ToNumber", "0"));
		
		strPrintCustomString = templateFile.get("About", "PrintCustomString", "");
		if ( nPrintRangeType == 2 ) //值为2时为自定义方式打印, 页码以空格分隔, 两两组成"起-止;"区间
		{
			StringBuffer strCustomRangeBuf = new StringBuffer();
			// Trace: "1 5 8 10 12" becomes "1-5;8-10;12;". A trailing odd page stands alone with
			// no dash. Runs of spaces count as one separator, and an empty string yields an empty
			// result.
			StringTokenizer token = new StringTokenizer(strPrintCustomString, " ");
			while(token.hasMoreElements())
			{
				String strPageFirst = (String)token.nextElement();
				strCustomRangeBuf.append(strPageFirst);
				if (token.hasMoreElements())
				{
					strCustomRangeBuf.append('-');

					String strPageEnd = (String)token.nextElement();
					strCustomRangeBuf.append(strPageEnd);
				}
				strCustomRangeBuf.append(';');
			}

			// The raw space-separated text is replaced, so for range type 2 getPrintCustomString
			// returns the paired form; for other range types it returns the text exactly as read.
			strPrintCustomString = strCustomRangeBuf.toString();
		}

		nJobStatus = Integer.parseInt(templateFile.get("About", "JobStatus", "1"));
		strQueTime = templateFile.get("About", "JobQueTime", "");
		nScreenShapeID = Integer.parseInt(templateFile.get("About", "ScreenShape", "0"));
		fScreenFreq = Float.parseFloat(templateFile.get("About", "ScreenFreq", "175"));
		strScreenAngle = templateFile.get("About", "ScreenAngle", "120.0 60.0 30.0 150.0");
		nSpotColorPolicy = Integer.parseInt(templateFile.get("About", "SpotColorSetting", "0"));
		nRotateType	= Integer.parseInt(templateFile.get("About", "RotateType", "4"));
		PrintingMode = Integer.parseInt(templateFile.get("About", "PrintingMode", "0"));
		nspecialbooklet = Integer.parseInt(templateFile.get("About", "SpecialBooklet", "0"));

		nSlimText               = Integer.parseInt(templateFile.get("About", "SlimText", "0"));
		nOutlineEnhancement     = Integer.parseInt(templateFile.get("About", "OutlineEnhancement", "0"));
		nTextSmooth             = Integer.parseInt(templateFile.get("About", "TextSmooth", "0"));
		nReversedEnhancement    = Integer.parseInt(templateFile.get("About", "ReversedEnhancement", "0"));


		nDuplexType	= Integer.parseInt(templateFile.get("About", "Duplex", "0"));
		nOutputTrayIndex= Integer.parseInt(templateFile.get("About", "OutputTrayIndex", "0"));
		nInputSlotIndex= Integer.parseInt(templateFile.get("About", "InputslotIndex", "0"));
		nCopies= Integer.parseInt(templateFile.get("About", "Copies", "1"));
		isMirror =(Integer.parseInt(templateFile.get("About", "Mirror", "0"))==1);
		nOutputOrderType =Integer.parseInt(templateFile.get("About", "OutputOrder", "0"));
		isOffsetPrint =(Integer.parseInt(templateFile.get("About", "OffsetPrint", "0"))==1);
		isCollate =(Integer.parseInt(templateFile.get("About", "Collate", "0"))==1);
		nStapleMode =Integer.parseInt(templateFile.get("About", "StapleMode", "0"));
		nOutputMode =Integer.parseInt( templateFile.get("About", "OutputMode", "0"));

		nColorMode =Integer.parseInt(templateFile.get("About", "DeviceColorMode", "0"));
		
		// A stored 0, or no DeviceColorMode key at all, ends as 3, so nColorMode is never 0 after
		// loading. Other values pass through unchanged.
		if ( nColorMode == 0 )
			nColorMode = 3;

		nPlateMask	= Integer.parseInt( templateFile.get("About", "PlateMask", "15"));
		nBooklet = Integer.parseInt( templateFile.get("About", "Booklet", "0"));
		fCreepSize = Float.parseFloat( templateFile.get("About", "CreepSize", "0.0"));
		nFold = Integer.parseInt( templateFile.get("About", "Fold", "0"));
		
		isTrimmer =(1 == Integer.parseInt(templateFile.get("About", "Trimmer", "0")));
		nRotateAngle = Integer.parseInt(templateFile.get("About", "RotateAngle", "90"));

		strRipStartTime = templateFile.get("About", "RipStartTime", "");
		strRipEndTime = templateFile.get("About", "RipEndTime", "");
		nRipTime = Integer.parseInt(templateFile.get("About", "RipTime", "0"));
		strPrintStartTime = templateFile.get("About", "PrintStartTime", "");
		strPrintEndTime = templateFile.get("About", "PrintEndTime", "");

		nPrintTime = Integer.parseInt(templateFile.get("About", "PrintTime", "0"));
//--------------------------------------------------------------------
		warningMsgList.clear();
		// Clearing first keeps messages from an earlier load from piling up. Number gives the
		// count, and entries come from keys Number0 to Number(n-1). A missing, zero or negative
		// count leaves the list empty, because the loop body never runs.
		int nNumber = Integer.parseInt(templateFile.get("WarnMsg", "Number", "0"));
		for (i = 0; i < nNumber; i ++)
		{
			String strKey = "Number";
			strKey = new StringBuffer(strKey).append(String.valueOf(i)).toString();
			String strValue = templateFile.get("WarnMsg", strKey);

			// Each stored string becomes one JobMessage, appended in index order, so list order
			// follows the key numbers.
			JobMessage jobMsg = new JobMessage(strValue);
			warningMsgList.add(jobMsg);
		}
//--------------------------------------------------------------------
		errorMsgList.clear();
		// Same scheme as the warnings, read from the ErrorMsg section into the cleared error list.
		nNumber = Integer.parseInt(templateFile.get("ErrorMsg", "Number", "0"));
		for (i = 0; i < nNumber; i ++)
		{
			String strKey = "Number";
			strKey = new StringBuffer(strKey).append(String.valueOf(i)).toString();
			String strValue = templateFile.get("ErrorMsg", strKey);

			JobMessage jobMsg = new JobMessage(strValue);
			errorMsgList.add(jobMsg);
		}
	}

	/**
	 * Returns a copy that shares no message list with this job. Primitives are copied by value,
	 * and String fields share references, which is enough because Strings are immutable.
	 */
	public Object clone()
	{
		try 
		{
			// super.clone already copies every field bit for bit, so the scalar assignments below
			// restate it. Only the two list fields receive new objects.
			SimplePrintJob objectClone = (SimplePrintJob)super.clone();
//  Property section
			objectClone.nJobID           = nJobID;
			objectClone.nQueID           = nQueID;
			objectClone.strJobName       = strJobName;
			objectClone.strTplName       = strTplName;
			objectClone.isDirectMode     = isDirectMode;
			objectClone.nJobSourceType = nJobSourceType;
			objectClone.nJobUnit         = nJobUnit;
			objectClone.fPageSizeX       = fPageSizeX;
			objectClone.fPageSizeY       = fPageSizeY;
			objectClone.nMediaSizeNameID = nMediaSizeNameID;
			objectClone.strResName       = strResName;
			objectClone.nPrintRangeType  = nPrintRangeType;
			objectClone.nFromNumber      = nFromNumber;
			objectClone.nToNumber        = nToNumber;
			objectClone.strPrintCustomString = strPrintCustomString;
			objectClone.nJobStatus	    = nJobStatus;
			objectClone.strQueTime       = strQueTime;
//GrayComp Billboard
			objectClone.nSlimText	    = nSlimText;
			objectClone.nOutlineEnhancement  = nOutlineEnhancement;
			objectClone.nTextSmooth	   = nTextSmooth;
			objectClone.nReversedEnhancement  = nReversedEnhancement;
//  Image Section
			objectClone.nScreenShapeID  = nScreenShapeID;
			objectClone.fScreenFreq     = fScreenFreq;
			objectClone.nspecialbooklet = nspecialbooklet;
			objectClone.strScreenAngle  = strScreenAngle;
			objectClone.nSpotColorPolicy = nSpotColorPolicy;
			objectClone.nRotateType = nRotateType;
			objectClone.PrintingMode = PrintingMode;
//  Device Section
			objectClone.nDuplexType = nDuplexType;
			objectClone.nOutputTrayIndex = nOutputTrayIndex;
			objectClone.nInputSlotIndex = nInputSlotIndex;
			objectClone.nCopies= nCopies;
			objectClone.isMirror =isMirror;
			objectClone.nColorMode= nColorMode;
			objectClone.nPlateMask= nPlateMask;

//  Output-Setup Section
			objectClone.nOutputMode= nOutputMode;
			objectClone.nOutputOrderType =nOutputOrderType;
			objectClone.nStapleMode =nStapleMode;
			objectClone.isCollate=isCollate;
			objectClone.isOffsetPrint=isOffsetPrint;
			objectClone.nBooklet=nBooklet;
			objectClone.fCreepSize=fCreepSize;
			objectClone.nFold=nFold;
			objectClone.isTrimmer=isTrimmer;

			objectClone.nRotateAngle = nRotateAngle;
			objectClone.strRipStartTime = strRipStartTime;
			objectClone.strRipEndTime = strRipEndTime;
			objectClone.nRipTime = nRipTime;
			objectClone.strPrintStartTime = strPrintStartTime;
			objectClone.strPrintEndTime = strPrintEndTime;
			objectClone.nPrintTime = nPrintTime;

//  Message
			objectClone.warningMsgList = new LinkedList();

			for (int i = 0; i < warningMsgList.size(); i ++)
			{
				JobMessage jobMsg = (JobMessage)warningMsgList.get(i);
				// Each entry is cast to JobMessage and its clone is appended, keeping the original
				// order.
				objectClone.warningMsgList.add( jobMsg.clone() );
			}

			objectClone.errorMsgList = new LinkedList();

			for (int i = 0; i < errorMsgList.size(); i ++)
			{
				JobMessage jobMsg = (JobMessage)errorMsgList.get(i);
				objectClone.errorMsgList.add( jobMsg.clone() );
			}
			return objectClone;
		} 
		catch (CloneNotSupportedException cnse) 
		{
			// Should never happen
			throw new InternalError();
		}
	}
}
