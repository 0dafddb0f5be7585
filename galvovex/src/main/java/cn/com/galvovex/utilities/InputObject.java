/*
 * Holds the settings of one input entry: its name, template, direct and hold modes, owner,
 * priority, alias folder and printer, and several numeric type codes plus an overtime value.
 * Instances are built either from defaults or from a constructor that takes every field, and they
 * can be copied in place with copyObject or duplicated with clone. toString renders the entry as
 * an "[Input]" block of Key=value lines, and compareTo orders entries by owner number and then by
 * input name.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class InputObject
	implements Serializable, Cloneable, Comparable
{
    /**
     * The two values the class itself uses for nHoldMode; setHoldMode and the full constructor
     * accept any int without checking.
     */
    public final static int WaitStatus = 0;
    public final static int HoldStatus = 1;
    
    private String strInputName;
    private String strTemplateName;
    private boolean isDirectMode;
    private int nHoldMode;
    private int nOwner;
    private boolean isSharePrinter;
    private boolean isOverrideTPLSet;
    private boolean isHFOverrideTPLSet;
    private boolean isEnable;
    private int nPriority;
    private String strAliasFolder;
    private String strAliasPrinter;
    private int nFileType;
    
    /**
     * These four codes are only stored, copied and printed here; nothing in this class reads their
     * values.
     */
    private int nFinishType;
    private int nErrorType;
    private int nThirdPartyType;
    private int nOvertimeValue;
    
    /**
     * Defaults: names and aliases empty, disabled, held (HoldStatus), template override on, owner
     * 1, priority 3, file type 5, overtime value 60, and the other type codes 0.
     */
    public InputObject()
    {
        this.strInputName = "";
        this.isDirectMode = false;
        this.nHoldMode = HoldStatus;
        this.strTemplateName = "";
        this.isEnable = false;
        this.isSharePrinter = false;
        this.isOverrideTPLSet = true;
        this.isHFOverrideTPLSet = false;
        this.nOwner = 1;
        this.nPriority = 3;
        this.strAliasFolder = "";
        this.strAliasPrinter = "";
        this.nFileType = 5;
        
        this.nFinishType = 0;
        this.nErrorType = 0;
        this.nThirdPartyType = 0;
        this.nOvertimeValue = 60;
    }
    
    //All data initial!
    public InputObject(String inputName, String templateName, boolean directMode, int holdMode,
                        int owner, boolean sharePrinter, boolean isOverrideTPLSet, boolean isHFOverrideTPLSet,
                        boolean enable, int priority, String aliasFolderName, String printName, int filetype, int finishType, 
                        int errorType, int thirdPartytype, int nOverTimeValue)
    {
        // Arguments are stored unchecked and in a different order from the parameter list; note
        // that templateName is the second parameter. A null inputName is accepted here but makes
        // compareTo throw later.
        this.strInputName = inputName;
        this.isDirectMode = directMode;
        this.nHoldMode = holdMode;
        this.strTemplateName = templateName;
        this.isEnable = enable;
        this.isSharePrinter = sharePrinter;
        this.isOverrideTPLSet = isOverrideTPLSet;
        this.isHFOverrideTPLSet = isHFOverrideTPLSet;
        this.nOwner = owner;
        this.nPriority = priority;
        this.strAliasFolder = aliasFolderName;
        this.strAliasPrinter = printName;
        this.nFileType = filetype;
        this.nFinishType = finishType;
        this.nErrorType = errorType;
        this.nThirdPartyType = thirdPartytype;
        this.nOvertimeValue = nOverTimeValue;
    }
    
    public String getInputName()
    {
        return strInputName;
    }

    public void setInputName(String strInputName)
    {
        this.strInputName = strInputName;
    }

    public String getTemplateName()
    {
        return strTemplateName;
    }
    
    public void setTemplateName(String strTemplateName)
    {
        this.strTemplateName = strTemplateName;
    }
    
    public boolean isDirectMode()
    {
        return isDirectMode;
    }
    
    public void setDirectMode(boolean isDirectMode)
    {
        this.isDirectMode = isDirectMode;
    }
    
    public int getHoldMode()
    {
        return nHoldMode;
    }
    
    public void setHoldMode(int nHoldMode)
    {
        this.nHoldMode = nHoldMode;
    }
    
    public int getOwner()
    {
        return nOwner;
    }
    
    public void setOwner(int nOwner)
    {
        this.nOwner = nOwner;
    }
    
    public boolean isSharePrinter()
    {
        return isSharePrinter;
    }
    
    public void setSharePrinter(boolean isSharePrinter)
    {
        this.isSharePrinter = isSharePrinter;
    }
    
    public boolean isOverrideTPLSet()
    {
        return isOverrideTPLSet;
    }
    
    public boolean isHFOverrideTPLSet()
    {
        return isHFOverrideTPLSet;
    }
    
    public void setOverrideTPLSet(boolean isOverrideTPLSet)
    {
        this.isOverrideTPLSet = isOverrideTPLSet;
    }
    
    public void setHFOverrideTPLSet(boolean isHFOverrideTPLSet)
    {
        this.isHFOverrideTPLSet = isHFOverrideTPLSet;
    }
    
    public boolean isEnable()
    {
        return isEnable;
    }
    
    public void setEnable(boolean isEnable)
    {
        this.isEnable = isEnable;
    }
    
    public int getPriority()
    {
        return nPriority;
    }
    
    public void setPriority(int nPriority)
    {
        this.nPriority = nPriority;
    }

    public String getAliasFolder()
    {
        return strAliasFolder;
    }
    
    public void setAliasFolder(String strAliasFolder)
    {
        this.strAliasFolder = strAliasFolder;
    }
    
    public String getAliasPrinter()
    {
        return strAliasPrinter;
    }

    public void setAliasPrinter(String strAliasPrinter)
    {
        this.strAliasPrinter = strAliasPrinter;
    }
    
    public int getFileType()
    {
        return nFileType;
    }
    
    public void setFileType(int nFileType)
    {
        this.nFileType = nFileType;
    }
    
    public int getFinishType()
    {
        return nFinishType;
    }
    
    public void setFinishType(int nFinishType)
    {
        this.nFinishType = nFinishType;
    }
    
    public int getErrorType()
    {
        return nErrorType;
    }
    
    public void setErrorType(int nErrorType)
    {
        this.nErrorType = nErrorType;
    }
    
    public int getThirdPartyType()
    {
        return nThirdPartyType;
    }
    
    public void setThirdPartyType(int nThirdPartyType)
    {
        this.nThirdPartyType = nThirdPartyType;
    }
    
    public int getOverTimeValue()
    {
        return nOvertimeValue;
    }
    
    public void SetOverTimeValue(int nOvertimeValue)
    {
        this.nOvertimeValue = nOvertimeValue;
    }
    
    /**
     * Overwrites all seventeen fields from the argument, so the object keeps its identity while
     * taking on the other's settings; a null argument throws NullPointerException before any field
     * changes.
     */
    public void copyObject( InputObject obj )
    {
        this.strInputName = obj.strInputName;
        this.isDirectMode = obj.isDirectMode;
        this.nHoldMode = obj.nHoldMode;
        this.strTemplateName = obj.strTemplateName;
        this.isEnable = obj.isEnable;
        this.isSharePrinter = obj.isSharePrinter;
        this.isOverrideTPLSet = obj.isOverrideTPLSet;
        this.isHFOverrideTPLSet = obj.isHFOverrideTPLSet;
        this.nOwner = obj.nOwner;
        this.nPriority = obj.nPriority;
        this.strAliasFolder = obj.strAliasFolder;
        this.strAliasPrinter = obj.strAliasPrinter;
        this.nFileType = obj.nFileType;
        this.nFinishType = obj.nFinishType;
        this.nErrorType = obj.nErrorType;
        this.nThirdPartyType = obj.nThirdPartyType;
        this.nOvertimeValue = obj.nOvertimeValue;
    }
    
    /**
     * super.clone already copies each field shallowly, so the explicit assignments repeat it; the
     * String fields are shared, and strings are immutable. The InternalError branch cannot be
     * reached, because the class implements Cloneable.
     */
    public Object clone()
    {
        try
        {
            InputObject inputObjectClone = (InputObject)super.clone();
            inputObjectClone.strInputName = this.strInputName;
            inputObjectClone.isDirectMode = this.isDirectMode;
            inputObjectClone.nHoldMode = this.nHoldMode;
            inputObjectClone.strTemplateName = this.strTemplateName;
            inputObjectClone.isEnable = this.isEnable;
            inputObjectClone.isSharePrinter = this.isSharePrinter;
            inputObjectClone.isOverrideTPLSet = this.isOverrideTPLSet;
            inputObjectClone.isHFOverrideTPLSet = this.isHFOverrideTPLSet;
            inputObjectClone.nOwner = this.nOwner;
            inputObjectClone.nPriority = this.nPriority;
            inputObjectClone.strAliasFolder = this.strAliasFolder;
            inputObjectClone.strAliasPrinter = this.strAliasPrinter;
            inputObjectClone.nFileType = this.nFileType;
            inputObjectClone.nFinishType = this.nFinishType;
            inputObjectClone.nErrorType = this.nErrorType;
            inputObjectClone.nThirdPartyType = this.nThirdPartyType;
            inputObjectClone.nOvertimeValue = this.nOvertimeValue;
            return inputObjectClone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError();
        }
    }
        
    /**
     * Most boolean fields are written as "1" or "0", but Enable is appended as a boolean and
     * appears as "true" or "false"; with default values the output includes, for example,
     * "HoldMode=1", "Enable=false" and "Priority=3".
     */
    public String toString()
    {
        StringBuffer  strBuf = new StringBuffer();
        
        strBuf.append("[Input]\n");
        strBuf.append("Name=").append(strInputName).append('\n');
        strBuf.append("Template=").append(strTemplateName).append('\n');
        strBuf.append("DirectMode=").append(isDirectMode ? "1" : "0").append('\n');
        strBuf.append("HoldMode=").append(nHoldMode).append('\n');
        strBuf.append("Owner=").append(nOwner).append('\n');
        strBuf.append("SharePrinter=").append(isSharePrinter ? "1" : "0").append('\n');
        strBuf.append("OverrideTPLSet=").append(isOverrideTPLSet ? "1" : "0").append('\n');
        strBuf.append("HFOverrideTPLSet=").append(isHFOverrideTPLSet ? "1" : "0").append('\n');
        strBuf.append("Enable=").append(isEnable).append('\n');
        strBuf.append("Priority=").append(nPriority).append('\n');
        strBuf.append("AliasFolder=").append(strAliasFolder).append('\n');
        strBuf.append("AliasPrinter=").append(strAliasPrinter).append('\n');
        strBuf.append("FileType=").append(nFileType).append('\n');
        
        strBuf.append("FinishType=").append(nFinishType).append('\n');
        strBuf.append("ErrorType=").append(nErrorType).append('\n');
        strBuf.append("ThirdPartyType=").append(nThirdPartyType).append('\n');
        strBuf.append("OverTimeValue=").append(nOvertimeValue).append('\n');
        
        return strBuf.toString();
    }
    
    /**
     * Sorts by owner in ascending order first, then by input name; for example, owners 1 and 2
     * give -1, so owner 1 comes first. An argument that is not an InputObject throws
     * ClassCastException.
     */
    public int compareTo(Object o)
    {
        int nRet = 0;
        InputObject destObj = (InputObject)o;
        if(destObj.nOwner != this.nOwner)
            return this.nOwner - destObj.nOwner;
        // When the owners are equal, String.compareTo decides, so the order is case-sensitive and
        // "B" sorts before "a"; a null name on either side throws NullPointerException.
        nRet = this.strInputName.compareTo(destObj.strInputName) ;
        return nRet;
    }
}
