/*
 * Value object for a named template: device, resolution and paper names, an owner number and a
 * password. The paper name is kept as text looked up from a numeric id through
 * DeviceParameter.getMediaName, so the id itself is never stored. Instances sort by owner and then
 * by template name, and copyObject and clone both copy every field.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class TemplateObject implements Serializable, Cloneable, Comparable
{

	public TemplateObject()
	{
		strTemplateName = "";
		strDeviceName = "";
		strResolution = "";
		strPaperName = "";
		nOwner = 1;
		strPassword = "";
	}

	public TemplateObject(String strTemplateName, String strDeviceName,
			String strResolution, int nPaperNameID, int nOwner,
			String strPassword)
	{
		this.strTemplateName = strTemplateName;
		this.strDeviceName = strDeviceName;
		this.strResolution = strResolution;
		// Only the looked-up name is kept; getPaperName cannot give back nPaperNameID.
		strPaperName = DeviceParameter.getMediaName(nPaperNameID);
		this.nOwner = nOwner;
		this.strPassword = strPassword;
	}

	public String getTemplateName()
	{
		return strTemplateName;
	}

	public void setTemplateName(String strTemplateName)
	{
		this.strTemplateName = strTemplateName;
	}

	public String getDeviceName()
	{
		return strDeviceName;
	}

	public void setDeviceName(String strDeviceName)
	{
		this.strDeviceName = strDeviceName;
	}

	public String getResolutionName()
	{
		return strResolution;
	}

	public void setResolutionName(String strResolution)
	{
		this.strResolution = strResolution;
	}

	public String getPaperName()
	{
		return strPaperName;
	}

	/**
	 * Takes an id but stores the media name it maps to, so this setter and getPaperName work on
	 * different types.
	 */
	public void setPaperName(int nPaperNameID)
	{
		strPaperName = DeviceParameter.getMediaName(nPaperNameID);
	}

	public int getOwner()
	{
		return nOwner;
	}

	public void setOwner(int nOwner)
	{
		this.nOwner = nOwner;
	}

	public String getPassWord()
	{
		return strPassword;
	}

	public void setPassWord(String strPassword)
	{
		this.strPassword = strPassword;
	}

	public void copyObject(TemplateObject obj)
	{
		strTemplateName = obj.strTemplateName;
		strDeviceName = obj.strDeviceName;
		strResolution = obj.strResolution;
		strPaperName = obj.strPaperName;
		nOwner = obj.nOwner;
		strPassword = obj.strPassword;
	}

	public String toString()
	{
		return strTemplateName;
	}

	public Object clone()
	{
		try
		{
			// super.clone already copies every field, so the assignments below set the same
			// values; the strings are shared, not copied.
			TemplateObject templateObjectClone = (TemplateObject) super.clone();
			templateObjectClone.strTemplateName = strTemplateName;
			templateObjectClone.strDeviceName = strDeviceName;
			templateObjectClone.strResolution = strResolution;
			templateObjectClone.strPaperName = strPaperName;
			templateObjectClone.nOwner = nOwner;
			templateObjectClone.strPassword = strPassword;
			return templateObjectClone;
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot be reached while the class implements Cloneable.
			throw new InternalError();
		}
	}

	/**
	 * Orders by owner number first, then by template name, so owner 0 "Z" sorts before owner 1
	 * "A". An argument that is not a TemplateObject throws ClassCastException, and a null template
	 * name throws NullPointerException.
	 */
	public int compareTo(Object o)
	{
		int nRet = 0;
		TemplateObject destObj = (TemplateObject) o;
		if (destObj.nOwner != nOwner)
			return nOwner - destObj.nOwner;
		nRet = strTemplateName.compareTo(destObj.strTemplateName);
		return nRet;
	}

	private String strTemplateName;
	private String strDeviceName;
	private String strResolution;
	private String strPaperName;
	private int nOwner;
	private String strPassword;
}
