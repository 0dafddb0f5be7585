/*
 * Holds the settings of one RIP job (identity, queue, size, source, print range and screening)
 * plus its warning and error messages. It follows the same pattern as SimplePrintJob with fewer
 * fields. The constructor sets defaults, and loadSavedInstance overwrites each field from the
 * About, WarnMsg and ErrorMsg sections of an INIFileAccessor. clone returns a copy with rebuilt
 * message lists, while the list getters hand out the live lists.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class SimpleRipJob implements Serializable, Cloneable
{
//  About Section
	private long    nJobID;            //作业ID
	private int    nQueID;            //来自哪一个队列
	private String strJobName;        //作业名称
	private String strTplName;        //模板名字
	private boolean	isDirectMode;         //是否直接打印
	private int    nJobUnit;          //作业单位
	private int    nMediaSizeNameID;	//胶卷大小的ID

	private int    nJobSize;       //作业大小
	private int    nJobSourceType;	   //作业源类型，为20则是来自清稿

	
	private String strResName;        //分辨率名字
	private int    nPrintRangeType;   //打印区域类型
	private int    nFromNumber;       //打印开始编号
	private int    nToNumber;         //打印结束编号
	private String strPrintCustomString; //用户打印区域字符串
	private int    nJobStatus;         //作业状态
	private String strQueTime;        //进作业队列的时间

//  Image Section
	private int    nScreenShapeID; 
	private float fScreenFreq;      
	private String strScreenAngle;  
	private int    nSpotColorPolicy;
	private int    nRotateType;

//  Message List
	private LinkedList warningMsgList;
	private LinkedList errorMsgList;

	public SimpleRipJob()
	{
		super();
		nJobID           = 0;
		nQueID           = 0;       //默认在RIP
		strJobName       = "";
		strTplName       = "";
		isDirectMode     = false;
		nJobUnit         = 0;       //默认卷
		nMediaSizeNameID = 2;       //默认A4
		
		// A constructed job reports 1024, but loadSavedInstance uses 0 when the JobSize key is
		// missing.
		nJobSize         = 1024;
		nJobSourceType = 0;
		
		strResName       = "600*600";
		nPrintRangeType  = 0;       //All pages
		nFromNumber      = 0;
		nToNumber        = 0;
		strPrintCustomString = "";
		nJobStatus      = 1;        //就绪状态
		strQueTime      = "03/07/21 13:21:32";

//  Image Section
		nScreenShapeID  = 1;       
		fScreenFreq     = 175;
		strScreenAngle  = "120.0 60.0 30.0 150.0";
		nSpotColorPolicy = 0;//0 process 1 spot
		nRotateType = 4;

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

	public int getJobUnit()
	{
		return nJobUnit;
	}

	public int getMediaSizeNameID()
	{
		return nMediaSizeNameID;
	}

	public int getJobSize()
	{
		return nJobSize;
	}

	public int getJobSourceType()
	{
		return nJobSourceType;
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
	 * Returns the job's own list, not a copy. Changes made through it persist until the next
	 * loadSavedInstance clears the list.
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

	public void loadSavedInstance( INIFileAccessor templateFile )
	{
		// Overwrites every field from the file. A value that does not parse as a number throws
		// NumberFormatException, and the fields already assigned keep their new values. JobID is
		// parsed as a long, matching the field.
		int i = 0;

		nJobID =  Long.parseLong( templateFile.get("About", "JobID", "0"));
		// QueID falls back to 0 here, matching this class's constructor, while SimplePrintJob
		// falls back to 1.
		nQueID = Integer.parseInt( templateFile.get("About", "QueID", "0"));
		strJobName = templateFile.get("About", "JobName", "");
		strTplName = templateFile.get("About", "TplName", "");
		
		// Only the exact value 1 turns direct mode on; any other integer leaves it off.
		isDirectMode = ( Integer.parseInt( templateFile.get("About", "DirectMode", "0")) == 1);
		
		nJobUnit = Integer.parseInt(templateFile.get("About", "JobUnit", "0"));
		nMediaSizeNameID = Integer.parseInt(templateFile.get("About", "MediaSizeNameID", "2"));
		nJobSize = Integer.parseInt(templateFile.get("About", "JobSize", "0"));
		nJobSourceType = Integer.parseInt(templateFile.get("About", "JobSourceType", "0"));
		strResName = templateFile.get("About", "ResName", "600*600");
		nPrintRangeType = Integer.parseInt(templateFile.get("About", "PrintRangeType", "0"));
		nFromNumber = Integer.parseInt(templateFile.get("About", "FromNumber", "0"));
		nToNumber = Integer.parseInt(templateFile.get("About", "ToNumber", "0"));
		
		strPrintCustomString = templateFile.get("About", "PrintCustomString", "");
		if ( nPrintRangeType == 2 ) //值为2时为自定义方式打印, 页码以空格分隔, 两两组成"起-止;"区间
		{
			StringBuffer strCustomRangeBuf = new StringBuffer();
			// Trace: "3 7 9" becomes "3-7;9;". An unpaired last page gets no dash, repeated spaces
			// act as one separator, and an empty string gives an empty result.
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

			// For range type 2 the stored text is replaced by the paired form; other range types
			// keep the text as read.
			strPrintCustomString = strCustomRangeBuf.toString();
		}

		nJobStatus = Integer.parseInt(templateFile.get("About", "JobStatus", "1"));
		strQueTime = templateFile.get("About", "JobQueTime", "");
		// ScreenShape falls back to 0 when missing, although the constructor starts at 1.
		nScreenShapeID = Integer.parseInt(templateFile.get("About", "ScreenShape", "0"));
		fScreenFreq = Float.parseFloat(templateFile.get("About", "ScreenFreq", "175"));
		strScreenAngle = templateFile.get("About", "ScreenAngle", "120.0 60.0 30.0 150.0");
		nSpotColorPolicy = Integer.parseInt(templateFile.get("About", "SpotColorSetting", "0"));
		nRotateType	= Integer.parseInt(templateFile.get("About", "RotateType", "4"));

		// Cleared first so a repeated load replaces old messages. Entries are read from Number0 up
		// to Number(count-1) in order. A missing, zero or negative count leaves the list empty.
		warningMsgList.clear();
		int nNumber = Integer.parseInt(templateFile.get("WarnMsg", "Number", "0"));
		for (i = 0; i < nNumber; i ++)
		{
			String strKey = "Number";
			strKey = new StringBuffer(strKey).append(String.valueOf(i)).toString();
			String strValue = templateFile.get("WarnMsg", strKey);
			JobMessage jobMsg = new JobMessage(strValue);
			warningMsgList.add(jobMsg);
		}

		// Same scheme as the warnings, read from the ErrorMsg section.
		errorMsgList.clear();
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
	 * Copies every scalar and String field and gives the copy new message lists filled with each
	 * entry's clone, so the two jobs never share a list. An element that is not a JobMessage
	 * throws ClassCastException at the cast.
	 */
	public Object clone()
	{
		try 
		{
			// The class implements Cloneable, so super.clone does not throw
			// CloneNotSupportedException and the catch below is not reached.
			SimpleRipJob objectClone = (SimpleRipJob)super.clone();
//  Property section
			objectClone.nJobID           = nJobID;
			objectClone.nQueID           = nQueID;
			objectClone.strJobName       = strJobName;
			objectClone.strTplName       = strTplName;
			objectClone.isDirectMode     = isDirectMode;
			objectClone.nJobUnit         = nJobUnit;
			objectClone.nMediaSizeNameID = nMediaSizeNameID;
			objectClone.nJobSize       = nJobSize;
			objectClone.nJobSourceType    = nJobSourceType;
			
			objectClone.strResName       = strResName;
			objectClone.nPrintRangeType  = nPrintRangeType;
			objectClone.nFromNumber      = nFromNumber;
			objectClone.nToNumber        = nToNumber;
			objectClone.strPrintCustomString = strPrintCustomString;
			objectClone.nJobStatus	    = nJobStatus;
			objectClone.strQueTime       = strQueTime;

//  Image Section
			objectClone.nScreenShapeID  = nScreenShapeID;
			objectClone.fScreenFreq     = fScreenFreq;
			objectClone.strScreenAngle  = strScreenAngle;
			objectClone.nSpotColorPolicy = nSpotColorPolicy;
			objectClone.nRotateType = nRotateType;

//  Message
			objectClone.warningMsgList = new LinkedList();

			for (int i = 0; i < warningMsgList.size(); i ++)
			{
				JobMessage jobMsg = (JobMessage)warningMsgList.get(i);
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
