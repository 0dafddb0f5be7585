/*
 * Holds the settings for an additional mark: a master on/off switch, a font name, an integer
 * position, on/off flags for which items the mark shows, and free comment text. loadSavedInstance
 * fills the fields from the "AdditionalMark" section of an INIFileAccessor, and
 * saveCurrentInstance writes them back under the same thirteen keys, with each flag stored as "1"
 * or "0" so the two round-trip. clone gives an independent copy, and copyInfoMarkObject overwrites
 * an existing instance in place. toString produces a readable multi-line summary that collapses to
 * one line when the mark is disabled.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class InfoMarkObject implements Serializable, Cloneable
{
    /**
     * Master switch; when false, toString reports no mark at all, whatever the other flags hold.
     */
    private boolean isEnabled;
    private String strFontName;
    /**
     * Position code kept as a plain int and written under the key MarkInfoPos; no setter or loader
     * checks its range.
     */
    private int nMarkPos;
    private boolean isEnableFileInfo;
    private boolean isEnableTime;
    private boolean isEnableColorBar;
    private boolean isEnableComments;
    /**
     * Comment text, shown by toString only when isEnableComments is true, but always saved and
     * loaded.
     */
    private String strComments;
    private boolean isEnableUserName;
    private boolean isEnableDTPName;
    private boolean isEnableDotGainName;
    private boolean isEnableLinearizationName;
    private boolean isEnableProfileName;
    
    /**
     * Starts with the mark and every item off, font "Courier", position 0 and empty comments, the
     * same values loadSavedInstance passes as fallbacks for missing keys.
     */
    public InfoMarkObject()
    {
        isEnabled = false;
        strFontName = "Courier";
        nMarkPos = 0;
        isEnableFileInfo = false;
        isEnableTime = false;
        isEnableColorBar = false;
        isEnableComments = false;
        strComments = "";
        isEnableUserName = false;
        isEnableDTPName = false;
        isEnableDotGainName =false;
        isEnableLinearizationName = false;
        isEnableProfileName = false;
    }
    
    public boolean isEnabled()
    {
        return isEnabled;
    }
    
    public void setEnabled(boolean isEnabled)
    {
        this.isEnabled = isEnabled;
    }
    
    public String getFontName()
    {
        return strFontName;
    }
    
    public void setFontName(String strFontName)
    {
        this.strFontName = strFontName;
    }
    
    public int getMarkPos()
    {
        return nMarkPos;
    }

    public void setMarkPos(int nMarkPos)
    {
        this.nMarkPos = nMarkPos;
    }
    
    public boolean isEnableFileInfo()
    {
        return isEnableFileInfo;
    }
    
    public void setEnableFileInfo(boolean isEnableFileInfo)
    {
        this.isEnableFileInfo = isEnableFileInfo;
    }
    
    public boolean isEnableTime()
    {
        return isEnableTime;
    }
    
    public void setEnableTime(boolean isEnableTime)
    {
        this.isEnableTime = isEnableTime;
    }
    
    public boolean isEnableColorBar()
    {
        return isEnableColorBar;
    }
    
    public void setEnableColorBar(boolean isEnableColorBar)
    {
        this.isEnableColorBar = isEnableColorBar;
    }
    
    public boolean isEnableComments()
    {
        return isEnableComments;
    }
    
    public void setEnableComments(boolean isEnableComments)
    {
        this.isEnableComments = isEnableComments;
    }
    
    public String getComments()
    {
        return strComments;
    }
    
    public void setComments(String strComments)
    {
        this.strComments = strComments;
    }
    
    public boolean isEnableUserName()
    {
        return isEnableUserName;
    }
    
    public void setEnableUserName(boolean isEnableUserName)
    {
        this.isEnableUserName = isEnableUserName;
    }
    
    public boolean isEnableDTPName()
    {
        return isEnableDTPName;
    }
    
    public void setEnableDTPName(boolean isEnableDTPName)
    {
        this.isEnableDTPName = isEnableDTPName;
    }
    
    public boolean isEnableDotGainName()
    {
        return isEnableDotGainName;
    }
    
    public void setEnableDotGainName(boolean isEnableDotGainName)
    {
        this.isEnableDotGainName = isEnableDotGainName;
    }
    
    public boolean isEnableLinearizationName()
    {
        return isEnableLinearizationName;
    }
    
    public void setEnableLinearizationName(boolean isEnableLinearizationName)
    {
        this.isEnableLinearizationName = isEnableLinearizationName;
    }
    
    public boolean isEnableProfileName()
    {
        return isEnableProfileName;
    }
    
    public void setEnableProfileName(boolean isEnableProfileName)
    {
        this.isEnableProfileName = isEnableProfileName;
    }
    
    
    /**
     * Reads each key in field order and assigns it straight away, so a value that Integer.parseInt
     * rejects throws NumberFormatException and leaves the fields read before it already updated.
     */
    public void loadSavedInstance(INIFileAccessor templateFile)
    {
        boolean isTemp;
        
        // A flag is true only when its stored text parses to exactly 1; for example "1" gives
        // true, while "0" or "2" give false.
        isTemp = Integer.parseInt(templateFile.get("AdditionalMark", "Enabled", "0")) == 1;
        isEnabled = isTemp;
        
        // Font name and comments are taken as text without parsing; a missing key falls back to
        // "Courier" or "".
        strFontName = templateFile.get("AdditionalMark", "FontName", "Courier");
        
        // Position is parsed into an int as written, so "3" becomes 3, and no range check is
        // applied.
        nMarkPos = Integer.parseInt(templateFile.get("AdditionalMark", "MarkInfoPos", "0"));
        
        isTemp = Integer.parseInt(templateFile.get("AdditionalMark", "EnableFileInfo", "0")) == 1;
        isEnableFileInfo = isTemp;
        
        isTemp = Integer.parseInt(templateFile.get("AdditionalMark", "EnableTime", "0")) == 1;
        isEnableTime = isTemp;
        
        isTemp = Integer.parseInt(templateFile.get("AdditionalMark", "EnableColorBar", "0")) == 1;
        isEnableColorBar = isTemp;
        
        isTemp = Integer.parseInt(templateFile.get("AdditionalMark", "EnableComments", "0")) == 1;
        isEnableComments = isTemp;
        
        strComments = templateFile.get("AdditionalMark", "Comments", "");
        
        isTemp = Integer.parseInt(templateFile.get("AdditionalMark", "EnableUserName", "0")) == 1;
        isEnableUserName = isTemp;
        
        isTemp = Integer.parseInt(templateFile.get("AdditionalMark", "EnableDTPName", "0")) == 1;
        isEnableDTPName = isTemp;
        
        isTemp = Integer.parseInt(templateFile.get("AdditionalMark", "EnableDotGainName", "0")) == 1;
        isEnableDotGainName = isTemp;
        
        isTemp = Integer.parseInt(templateFile.get("AdditionalMark", "EnableLinearizationName", "0")) == 1;
        isEnableLinearizationName = isTemp;
        
        isTemp = Integer.parseInt(templateFile.get("AdditionalMark", "EnableProfileName", "0")) == 1;
        isEnableProfileName = isTemp;
    }
    
    /**
     * Writes the same thirteen keys that loadSavedInstance reads, each flag as "1" or "0", so
     * loading the saved template restores every field.
     */
    public void saveCurrentInstance(INIFileAccessor templateFile)
    {
        templateFile.add("AdditionalMark", "Enabled", isEnabled ? "1" : "0");
        
        // Font name and comments are passed as they stand; a value set to null through a setter
        // reaches add unchanged.
        templateFile.add("AdditionalMark", "FontName", strFontName);
        
        templateFile.add("AdditionalMark", "MarkInfoPos", String.valueOf(nMarkPos));
        
        templateFile.add("AdditionalMark", "EnableFileInfo", isEnableFileInfo ? "1" : "0");
        
        templateFile.add("AdditionalMark", "EnableTime", isEnableTime ? "1" : "0");
        
        templateFile.add("AdditionalMark", "EnableColorBar", isEnableColorBar ? "1" : "0");
        
        templateFile.add("AdditionalMark", "EnableComments", isEnableComments ? "1" : "0");
        
        templateFile.add("AdditionalMark", "Comments", strComments);
        
        templateFile.add("AdditionalMark", "EnableUserName", isEnableUserName ? "1" : "0");
        templateFile.add("AdditionalMark", "EnableDTPName", isEnableDTPName ? "1" : "0");
        
        templateFile.add("AdditionalMark", "EnableDotGainName", isEnableDotGainName ? "1" : "0");
        
        templateFile.add("AdditionalMark", "EnableLinearizationName", isEnableLinearizationName ? "1" : "0");
        
        templateFile.add("AdditionalMark", "EnableProfileName", isEnableProfileName ? "1" : "0");
    }
    
    /**
     * super.clone already copies every field shallowly, so the assignments below repeat that copy;
     * the String fields are shared, which is harmless because strings are immutable.
     */
    public Object clone()
    {
        try
        {
            InfoMarkObject objectClone = (InfoMarkObject)super.clone();
            objectClone.isEnabled = this.isEnabled;
            objectClone.strFontName = this.strFontName;
            objectClone.nMarkPos = this.nMarkPos;
            objectClone.isEnableFileInfo = this.isEnableFileInfo;
            objectClone.isEnableTime = this.isEnableTime;
            objectClone.isEnableColorBar = this.isEnableColorBar;
            objectClone.isEnableComments = this.isEnableComments;
            objectClone.strComments = this.strComments;
            objectClone.isEnableUserName = this.isEnableUserName;
            objectClone.isEnableDTPName = this.isEnableDTPName;
            objectClone.isEnableDotGainName = this.isEnableDotGainName;
            objectClone.isEnableLinearizationName = this.isEnableLinearizationName;
            objectClone.isEnableProfileName = this.isEnableProfileName;
           
            return objectClone;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot be reached in practice, because the class implements Cloneable and
            // Object.clone therefore does not throw.
            throw new InternalError();
        }
    }
    
    /**
     * Overwrites all thirteen fields of this instance with those of the argument, so every holder
     * of a reference to this object sees the new values; a null argument throws
     * NullPointerException before any field changes.
     */
    public void copyInfoMarkObject( InfoMarkObject object )
    {
        this.isEnabled = object.isEnabled;
        this.strFontName = object.strFontName;
        this.nMarkPos = object.nMarkPos;
        this.isEnableFileInfo = object.isEnableFileInfo;
        this.isEnableTime = object.isEnableTime;
        this.isEnableColorBar = object.isEnableColorBar;
        this.isEnableComments = object.isEnableComments;
        this.strComments = object.strComments;
        this.isEnableUserName = object.isEnableUserName;
        this.isEnableDTPName = object.isEnableDTPName;
        this.isEnableDotGainName = object.isEnableDotGainName;
        this.isEnableLinearizationName = object.isEnableLinearizationName;
        this.isEnableProfileName = object.isEnableProfileName;
    }

	/**
	 * When the mark is enabled, writes one "Label: value" line per setting, eleven lines in all,
	 * or twelve when comments are enabled and their text is added; when it is disabled, writes
	 * only the single "None" line.
	 */
	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		if (isEnabled) {
			strBuf.append("Mark Font: ").append(strFontName).append('\n');
			strBuf.append("Mark Position: ").append(nMarkPos).append('\n');
            strBuf.append("FileInfo Mark: ").append(isEnableFileInfo ? "true\n" : "false\n");
			strBuf.append("Time Mark: ").append(isEnableTime  ? "true\n" : "false\n");
			strBuf.append("ColorBar Mark: ").append(isEnableColorBar ? "true\n" : "false\n");
			strBuf.append("Comments Mark: ").append(isEnableComments ? "true\n" : "false\n");
			if (isEnableComments)
				strBuf.append("Comments contents: ").append(strComments).append('\n');
			strBuf.append("UserName Mark: ").append(isEnableUserName ? "true\n" : "false\n");
			strBuf.append("DTPName Mark: ").append(isEnableDTPName ? "true\n" : "false\n");
			strBuf.append("Dotgain Mark: ").append(isEnableDotGainName ? "true\n" : "false\n");
			strBuf.append("Linearization Mark: ").append(isEnableLinearizationName ? "true\n" : "false\n");
			strBuf.append("Profile Mark: ").append(isEnableProfileName ? "true\n" : "false\n");
		} else {
			strBuf.append("Job Additional Mark: None \n");
		}
		return strBuf.toString();
	}

}
