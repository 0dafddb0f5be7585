/*
 * Holds job constants and static helpers that turn them into display text. The integer groups
 * reuse the same small values, such as 0 for LowestPriority, FromFile and Processing, so a number
 * only has meaning together with the method it is passed to. Each xxxToString method maps one
 * group and falls back to a default name. Dates are printed through static SimpleDateFormat
 * fields. Both number helpers share floatFormatter and reset its fraction digits on every call.
 */
package cn.com.galvovex.utilities;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaseJobTag
{
	//Setup ini file name
	public static final String INI_FILENAME = "_fzrip_setup.ini";
	
	//Preview file names
	public static final String FULL_FILENAME = "full.jpg";
	public static final String ICON_FILENAME = "icon.jpg";
	public static final String RGB_FILENAME = "icon_rgb.jpg";
	public static final String MONO_FILENAME = "mono.tif";

	/**
	 * Priorities rise from 0 to 4; jobPriorityToString names any other value NormalPriority.
	 */
	public static final int LowestPriority = 0;
	public static final int LowerPriority = 1;
	public static final int NormalPriority = 2;
	public static final int HigherPriority = 3;
	public static final int HighestPriority = 4;
	public static final int Hotfolder_Delete=0;
	public static final int Hotfolder_Move=1;
	public static final int EPS_TYPE = 0;
	public static final int PDF_TYPE = 1;
	public static final int TIFF_TYPE = 2;
	public static final int PS_TYPE = 3;
	public static final int LEGALS2_TYPE = 4;
	public static final int ALL_TYPE = 5;

	public static final int ThirdParty_None=0;
	public static final int ThirdParty_CreoNew=1;
	public static final int ThirdParty_CreoHandShake=2;
	public static final int ThirdParty_Deltalist=3;
	public static final int ThirdParty_Performlink=4;
	public static final int ThirdParty_TiffIT=5;
	public static final int OverTimeValue_Performlink=60;
	public static final int MIN_OverTimeValue=0;
	public static final int MAX_OverTimeValue=3600;
	// Job source constants
	public static final int FromFile = 0;
	public static final int FromHotFolder = 1;
	public static final int FromPrinter = 2;

	/**
	 * Queue codes reuse 0 to 3 from the source codes; jobQueueToString prints FromSpoolQueue as
	 * "FromRipQueue".
	 */
	public static final int FromSpoolQueue = 0;
	public static final int FromPrintQueue = 1;
	public static final int FromPrintedQueue = 2;
	public static final int FromTrapQueue = 3;

	//status of Spool Job
	public static final int Processing = 0;
	public static final int Waiting = 1;
	public static final int Holding = 2;
	public static final int Finish = 3;
	public static final int Lock = 4;
	public static final int OverSize = 5;
	public static final int Abort = 6;
	public static final int Error = 7;
	public static final int Rush = 8;
	public static final int Paused = 9;

	public static final int Mm_Unit = 0;
	public static final int Inch_Unit = 1;
	public static final int Point_Unit = 2;
	/**
	 * These equal the fraction digits getFormatFloatStr uses for Mm_Unit, Inch_Unit and
	 * Point_Unit.
	 */
	public static final int Mm_Precision = 1;
	public static final int Inch_Precision = 2;
	public static final int Pound_Precision = 1;

	public static final float MinPageInMM=5.0f;

	// Others Constants
	public static final String strJobCaller = "Rip3.0";
	public static final String strJobTicketDelimiter = ";";
	public static final String DEFAULT_SEP = "Word.defaultsep";
	public static final String CYAN_NAME = "Cyan";
	public static final String MAGENTA_NAME = "Magenta";
	public static final String YELLOW_NAME = "Yellow";
	public static final String BLACK_NAME = "Black";
	public static final float MINI_VALUE = 0.0001f;
	//simple date format
	public static SimpleDateFormat timeFormatter=new SimpleDateFormat("HH:mm:ss");
	/**
	 * Two-digit year for getFormatTimeStr; infoWindowFormatter prints four digits for
	 * getInfoFormatTimeStr.
	 */
	public static SimpleDateFormat dayFormatter=
		new SimpleDateFormat("yy/MM/dd HH:mm:ss");
	public static SimpleDateFormat infoWindowFormatter=
		new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	public static SimpleDateFormat logFileFormatter=
		new SimpleDateFormat("yyyy_MM_dd");
	/**
	 * Its pattern has no required integer digit, so values below 1 print without a leading zero,
	 * such as 0.46 as ".46".
	 */
	static DecimalFormat floatFormatter=new DecimalFormat("######.####");

   public static final int MAC_OSX_TABLE_HEIGHT_INCREMENT = 4;
   public static final int MAC_OSX_QUE_TABLE_HEADER_HEIGHT= 18;
   public static final int MAC_OSX_QUE_TABLE_FONT_HEIGHT= 12;   //Set font size to 12 size

	/** *********************
	 FUNCTION: Get current time
	 ********************** */
	 public static long getCurrentTime()
	 {
		Date currentTime=new Date();
		return currentTime.getTime();
	 }

	/** *********************
	 FUNCTION: Get time string
	 ********************** */
	 public static String getFormatTimeStr(long lDate)
	 {
		Date currentTime=new Date(lDate);
		return dayFormatter.format(currentTime);
	 }

	/** *********************
	 FUNCTION: Get time string
	 param:lIntverval use milliseconds
	 ********************** */
	 public static String getFormatTimeIntervalStr(long lIntverval)
	 {
	 	// Starts from a base time of 00:00:00.000, adds the interval and prints only HH:mm:ss. So
	 	// 3,723,000 ms gives 01:02:03. Intervals of 24 hours or more wrap: 25h1m1s gives 01:01:01.
	 	// Milliseconds are cleared on their own line because set with six arguments leaves them
	 	// untouched.
	 	Calendar calendar=Calendar.getInstance();
	 	calendar.set(0,0,0,0,0,0);
	 	calendar.set(Calendar.MILLISECOND,0);
		long lDate=calendar.getTimeInMillis();
		lDate+=lIntverval;
		calendar.setTimeInMillis(lDate);
		return timeFormatter.format(calendar.getTime());
	 }

	 public static String getInfoFormatTimeStr(long lDate)
	 {
		Date currentTime=new Date(lDate);
		return infoWindowFormatter.format(currentTime);
	 }

	/** *******************************
	 FUNCTION: format a float to string
	 param:fNumber--float number
	 param:units --Mm_Unit,Inch_Unit,Point_Unit
	 ********************************* */
	 public static String getFormatFloatStr(float fNumber, int units)
	 {
		// Input is taken as millimetres: Inch_Unit multiplies by 1/25.4 and Point_Unit by 72/25.4.
		// For 10, Mm_Unit gives "10.0", Inch_Unit rounds 0.3937 to "0.39" and Point_Unit rounds
		// 28.35 to "28.3". An unknown unit keeps the one-digit millimetre format.
		int nMaxFractionDigits=1;
		int nMinFractionDigits=1;
		switch(units)
		{
			case Mm_Unit:
			nMaxFractionDigits=1;
			nMinFractionDigits=1;
			break;
			case Inch_Unit:
			nMaxFractionDigits=2;
			nMinFractionDigits=2;
			fNumber*=0.03937007874f;
			break;
			case Point_Unit:
			//pound
			nMaxFractionDigits=1;
			nMinFractionDigits=1;
			fNumber*=2.8346457f;
			break;
		}
		floatFormatter.setMaximumFractionDigits(nMaxFractionDigits);
		floatFormatter.setMinimumFractionDigits(nMinFractionDigits);
		return floatFormatter.format(fNumber);
	 }

   /** *******************************
   FUNCTION: is Standard Process Color Name, Cyan,Magenta,Yellow,K
   ********************************* */
   public static boolean isStandardSeparation(String  strSeparation)
   {
      boolean isStandard=false;

      // Exact, case-sensitive match, so "cyan" returns false; a null argument throws
      // NullPointerException.
      if (strSeparation.equals(CYAN_NAME))
      {
         isStandard=true;
      }
      else if (strSeparation.equals(MAGENTA_NAME))
      {
         isStandard=true;
      }
      else if (strSeparation.equals(YELLOW_NAME))
      {
         isStandard=true;
      }
      else if (strSeparation.equals(BLACK_NAME))
      {
         isStandard=true;
      }

      return isStandard;
   }

	/** *********************
	 FUNCTION: Job Priority to String
	 ********************** */
	 public static String jobPriorityToString(int nPriority)
	 {
		 String strRet="NormalPriority";
		 switch (nPriority)
		 {
		 	 case LowestPriority:
		 		strRet="LowestPriority";
			 break;
		 	case LowerPriority:
		 		strRet="LowerPriority";
			 break;
		 	case NormalPriority:
		 		strRet="NormalPriority";
			 break;
		 	case HigherPriority:
		 		strRet="HigherPriority";
			 break;
		 	case HighestPriority:
		 		strRet="HighestPriority";
				 break;
		 }
		 return strRet;
	 }

	/** *********************
	 FUNCTION: Job Source to String
	 ********************** */
	 public static String jobSourceToString(int nJobSource)
	 {
		String strRet="Unknown";
		// Values other than FromFile, FromHotFolder and FromPrinter return "Unknown".
		switch (nJobSource)
		{
		 case FromFile:
			strRet="FromFile";
			break;
		case FromHotFolder:
			strRet="FromHotFolder";
			break;
		case FromPrinter:
			strRet="FromPrinter";
			break;
		}
	  return strRet;
	 }

	/** *********************
	 FUNCTION: Job Queue to String
	 ********************** */
	 public static String jobQueueToString(int nJobQueue)
	 {
		String strRet="Unknown";
		switch (nJobQueue)
		{
		 case FromSpoolQueue:
			strRet="FromRipQueue";
			break;
		 case FromPrintQueue:
			strRet="FromPrintQueue";
			break;
		 case FromPrintedQueue:
			strRet="FromPrintedQueue";
			break;
		 case FromTrapQueue:
			strRet="FromTrapQueue";
			break;
		}
		return strRet;
	 }

	/** *********************
	 FUNCTION: Job Status to String
	 ********************** */
	 public static String jobStatusToString(int nJobStatus)
	 {
		String strRet="Unknown";
		// Only four statuses have names here; Holding, Lock, Paused and the rest return "Unknown".
		switch (nJobStatus)
		{
		 case Processing:
			strRet="Processing";
			break;
		 case Waiting:
			strRet="Waiting";
			break;
		 case Finish:
			strRet="Finish";
			break;
		 case Error:
			strRet="Error";
			break;
		}
		return strRet;
	 }

	
	/**
	 * Rounds to at most scale fraction digits and drops trailing zeros: 3.14159 with scale 2 gives
	 * "3.14", and 2.0 gives "2".
	 */
	public static String getRoundString(double val, int scale) {
 	
		floatFormatter.setMaximumFractionDigits(scale);
		floatFormatter.setMinimumFractionDigits(0);
 
		return floatFormatter.format(val);
	}

	/** *********************
	 FUNCTION: is this string have only number or alpha or '_'
	 ********************** */
	public static boolean isValidNumberString(String strValue)
	{
		// Accepts only ASCII digits, letters and '_'. An empty string returns true, "job_1" passes
		// and "job-1" stops at the hyphen.
		boolean isRet=true;

		for(int i=0;i<strValue.length();i++)
		{
			char aChar=strValue.charAt(i);
			if((aChar<'0') ||(aChar>'9'))
			{
				if(!(((aChar>='A') && (aChar<='Z'))
				||((aChar>='a') && (aChar<='z')) ||(aChar=='_') ))
				{
					isRet=false;
					break;
				}
			}
		}
		return isRet;
	}



/** *********************
	 FUNCTION: Job Units to String
	 ********************** */
	 public static String jobUnitsToString(int nJobUnits)
	 {
		 String strRet="Unknown";
		 // Same unit codes as getFormatFloatStr; other values return "Unknown".
		 switch(nJobUnits )
		 {
		 	case Mm_Unit:
		 		strRet="Mm_Unit";
			 break;
		 	case Inch_Unit:
		 		strRet="Inch_Unit";
			 break;
		 	case Point_Unit:
		 		strRet="Point_Unit";
			 break;
		 }
		 return strRet;
	 }


}
