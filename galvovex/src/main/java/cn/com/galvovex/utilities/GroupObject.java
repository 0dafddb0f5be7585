package cn.com.galvovex.utilities;

/**
 * One user group of the user manager: its name, its description and its ID, which is the group
 * level of its users (ServerConstants ADMINISTRATOR, OPERATOR or GUEST).
 */
public class GroupObject
{

	public GroupObject(String strGroupName, String strDescription, long lGroupID)
	{
		this.strGroupName = strGroupName;
		this.strDescription = strDescription;
		this.lGroupID = lGroupID;
	}

	public String getGroupName()
	{
		return strGroupName;
	}

	public String getDescription()
	{
		return strDescription;
	}

	public long getGroupID()
	{
		return lGroupID;
	}

	private String strGroupName;
	private String strDescription;
	private long lGroupID;
}
