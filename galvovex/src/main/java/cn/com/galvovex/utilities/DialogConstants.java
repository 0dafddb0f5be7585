package cn.com.galvovex.utilities;

/**
 * Dialog constant class.
 * 
 */
public class DialogConstants {
	/**
	 * OK
	 */
	public static final int DIALOG_OK = 0;
	/**
	 * Cancel
	 */
	public static final int DIALOG_CANCLE = 1;
	/** 
	 * Yes
	 */
	public static final int DIALOG_YES = 2;
	/**
	 * No
	 */
	public static final int DIALOG_NO = 3;
	/**
	 * Success.
	 */
	public static final int DIALOG_SUCCESS = 4;
	/**
	 * Fail.
	 */
	public static final int DIALOG_FAIL = 5;
	/**
	 * Time out.
	 */
	public static final int DIALOG_TIMEOUT = 6;	
}
