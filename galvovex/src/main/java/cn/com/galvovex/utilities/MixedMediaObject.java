/*
 * Describes one page range of a print job with its duplex setting, input tray and a
 * before-illustration flag. Instances can be copied into one another, cloned, and sorted by start
 * page and then end page; only the page range takes part in ordering.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class MixedMediaObject implements Serializable, Cloneable, Comparable
{
	// 起始页面
	private int sp;
	// 终止页面
	private int ep;
	// 双面印刷  1单面2双面
	private int duplex;
	// 进纸抽屉号
	private int inputTray;
	// 插图前页标志 true是插图前页，false不是插图前页
	private boolean isbefore;
	
	public MixedMediaObject()
	{
		sp = 0;
		ep = 0;
		duplex = 0;
		inputTray = 0;
		isbefore=false;
	}
	public MixedMediaObject(int sp,int ep,int duplex,int inputTray,boolean isbefore)
	{
		this.sp = sp;
		this.ep = ep;
		this.duplex = duplex;
		this.inputTray = inputTray;
		this.isbefore = isbefore;
	}
	public int getSp() 
	{
    	return sp;
    }
	public void setSp(int sp) 
	{
    	this.sp = sp;
    }
	public int getEp() 
	{
    	return ep;
    }
	public void setEp(int ep) 
	{
    	this.ep = ep;
    }
	public int getDuplex() 
	{
    	return duplex;
    }
	public void setDuplex(int duplex) 
	{
    	this.duplex = duplex;
    }
	public int getInputTray()
	{
    	return inputTray;
    }
	public void setInputTray(int inputTray)
	{
    	this.inputTray = inputTray;
    }
	public void setIsbefore(boolean isbefore) 
	{
    	this.isbefore = isbefore;
    }
	public boolean getIsbefore()
	{
    	return isbefore;
    }
	/**
	 * Overwrites every field of this object with those of obj, which must not be null; unlike
	 * clone it keeps this instance.
	 */
	public void copyObject(MixedMediaObject obj)
	{
		this.sp = obj.sp;
		this.ep  = obj.ep;	
		this.duplex = obj.duplex;
		this.inputTray = obj.inputTray;
		this.isbefore=obj.isbefore;
		
	}
   	/**
   	 * Returns fixed text, not the field values.
   	 */
   	public String toString()
	{
    	return "mixedMediaObject";
    } 
	/**
	 * over write clone method . 重新定义clone方法
	 */
	public Object clone()
	{
		try
		{
			// super.clone already copies all five primitive fields, so the assignments below
			// repeat that copy.
			MixedMediaObject templateObjectClone = (MixedMediaObject)super.clone();
			templateObjectClone.sp = this.sp;
			templateObjectClone.ep = this.ep;	
			templateObjectClone.duplex = this.duplex;
			templateObjectClone.inputTray = this.inputTray;
			templateObjectClone.isbefore=this.isbefore;
			return templateObjectClone;
		}
		catch(CloneNotSupportedException e)
		{
		    // Not expected to run, since the class implements Cloneable.
		    throw new InternalError();
		}
	}
	

	
	/**
	 * override Comparable interface
	 */
	public int compareTo(Object o)
	{
		int nRet = 0;
		// Throws ClassCastException when o is not a MixedMediaObject.
		MixedMediaObject destObj = (MixedMediaObject) o;

		// Example: (sp 3, ep 5) against (sp 3, ep 8) gives 5 - 8 = -3. Duplex, tray and flag are
		// ignored, so objects that differ only there return 0.
		if(destObj.sp != sp)
		{
			nRet = sp - destObj.sp;
		}
		else if(destObj.ep != ep)
		{
			nRet = ep - destObj.ep;
		}
		
		return nRet;
	}


}
