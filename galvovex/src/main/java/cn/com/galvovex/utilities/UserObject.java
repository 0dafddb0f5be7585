/*
 * Value object for a user account with a name, password, group id and owner number, which can be
 * sorted and copied. The three-argument constructor sets the owner number to 0 for the names
 * Administrator, Operator and Guest and to 1 otherwise. No setter changes the owner number, so
 * setUserName leaves it as it was.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class UserObject implements Serializable, Cloneable, Comparable
{

	public UserObject()
	{
		strUserName = "Guest";
		strPassword = "";
		lGroupID = 3L;
		nOwner = 1;
	}

	public UserObject(String strUserName, String strPassword, long lGroupID)
	{
		this.strUserName = strUserName;
		this.strPassword = strPassword;
		this.lGroupID = lGroupID;
		if (strUserName.equals("Administrator")
				|| strUserName.equals("Operator")
				|| strUserName.equals("Guest"))
			nOwner = 0;
		else
			nOwner = 1;
	}

	public String getUserName()
	{
		return strUserName;
	}

	public void setUserName(String strUserName)
	{
		this.strUserName = strUserName;
	}

	public String getPassword()
	{
		return strPassword;
	}

	public void setPassword(String strPassword)
	{
		this.strPassword = strPassword;
	}

	public long getGroupID()
	{
		return lGroupID;
	}

	public void setGroupID(long lGroupID)
	{
		this.lGroupID = lGroupID;
	}

	public void copyObject(UserObject obj)
	{
		strUserName = obj.strUserName;
		strPassword = obj.strPassword;
		lGroupID = obj.lGroupID;
		nOwner = obj.nOwner;
	}

	public Object clone()
	{
		try
		{
			UserObject objectClone = (UserObject) super.clone();
			objectClone.strUserName = strUserName;
			objectClone.strPassword = strPassword;
			objectClone.lGroupID = lGroupID;
			objectClone.nOwner = nOwner;
			return objectClone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}

	/**
	 * Orders by owner, then group id, then name, so owner-0 accounts come first. With equal
	 * owners, groups 1 and 3 compare as -2, because the long difference is cast to int.
	 */
	public int compareTo(Object o)
	{
		int nRet = 0;
		UserObject destObj = (UserObject) o;
		if (destObj.nOwner != nOwner)
			return nOwner - destObj.nOwner;
		if (destObj.lGroupID != lGroupID)
			return (int) (lGroupID - destObj.lGroupID);
		nRet = strUserName.compareTo(destObj.strUserName);
		return nRet;
	}

	private String strUserName;
	private String strPassword;
	private long lGroupID;
	/**
	 * Package-private, unlike the other fields, so code in this package can read it directly.
	 */
	int nOwner;
}
