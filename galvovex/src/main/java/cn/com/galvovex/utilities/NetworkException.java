/*
 * Checked exception that carries a message and a numeric code; toString gives the message and
 * getCode gives the code.
 */
package cn.com.galvovex.utilities;

public class NetworkException extends Exception
{
	private String strMsg;
	private long lCode;
	
	public NetworkException(String strMsg,long lCode)
	{
		this.strMsg = strMsg;
		this.lCode  = lCode;
	}
	
	public String toString()
	{
		return strMsg;
	}
	
	public long getCode()
	{
		return lCode;
	}
}
