/*
 * Holds one print job's settings and state as plain fields with getters and setters, and moves
 * them to and from a named section of an INIFileAccessor through loadSavedInstance and
 * saveCurrentInstance. Those two methods use the same key names and formats, with booleans written
 * as "1" or "0" and numbers as decimal text. equals and hashCode both depend only on the job ID
 * and the name. getDisplayPageSize combines the page size string, the resolution string and the
 * unit code into a readable size.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.text.DecimalFormat;

public class BaseSimpleJob implements Serializable,Cloneable {
   /**
    * These initial values match the fallbacks loadSavedInstance uses when a key is missing, for
    * example status 1 and plate mask 15, so a fresh job and a job loaded from an empty section
    * agree on these fields.
    */
   int nJobSource = 0;
   int nJobQueue = 0;
   int nJobStatus = 1;
   int nUnits = 0;

   boolean isDirectMode = false;
   boolean isFixedPageSize = true;
   boolean isEnableReRip = false;
   /**
    * Has no initializer, so it starts false, which is also the load fallback.
    */
   boolean isEnableRIPSetting;



   long lJobID = 0;
   long lJobframebmpID = 0;
   /**
    * A long despite its prefix; it has a getter but no setter, so only loadSavedInstance and clone
    * give it a value other than 0.
    */
   long nJobSize;


   /**
    * Two numbers separated by '*'. getDisplayPageSize divides each by the matching resolution
    * value, which yields inches, so the halves must be whole numbers.
    */
   String strJobPageSize = "0*0";

   /**
    * Also "X*Y", but getDisplayPageSize parses both halves as floats, so "600.5*600" is accepted
    * here.
    */
   String strJobResolution = "600*600";

   int nPageNumber = 1;


   /**
    * Saved under the key "PageSeparation" rather than a name matching the field.
    */
   int nPlateMask = 15;


   boolean bIsPreSeparate;



	boolean bisrushjob;

    boolean bispausedjob;
   String strJobTime;

   String strJobName;



   /**
    * The name starts as an empty string, so hashCode and equals can call methods on it for a newly
    * built job.
    */
   public BaseSimpleJob(){
       strJobName = "";
       nJobSize = 0;
       strJobTime = "";
       bIsPreSeparate = false;
       bisrushjob=false;
       bispausedjob=false;
   }




   public int getJobSource() { return nJobSource;}
   public void setJobSource(int nJobSource) {this.nJobSource = nJobSource;}
   public int getJobQueue() {return nJobQueue;}
   public void setJobQueue(int nJobQueue) {this.nJobQueue = nJobQueue;}
   public int getJobStatus() {return nJobStatus;}
   public void setJobStatus(int nJobStatus) {this.nJobStatus = nJobStatus;}
   public int getJobUnits() {return nUnits;}
   public void setJobUnits(int nUnits) {this.nUnits = nUnits;}
   public boolean isDirectMode() {return isDirectMode;}
   public boolean isFixedpagesize() {return isFixedPageSize;}
   public boolean isEnableReRip() {return isEnableReRip;}
   public boolean isEnableRIPSetting() {return isEnableRIPSetting;}
   public void setEnableRipSetting(boolean isEnableRipSetting){this.isEnableRIPSetting=isEnableRipSetting;}
   public void setEnableReRip(boolean isEnableReRip){this.isEnableReRip=isEnableReRip;}
   public long getJobID() {return lJobID;}


   public void setJobID(long lJobID) {this.lJobID = lJobID;}


   public long getJobframebmpID() {return lJobframebmpID;}

   public void setJobframebmpID(long lJobframebmpID) {this.lJobframebmpID = lJobframebmpID;}



   public String getJobPageSize() { return strJobPageSize;}
   public void setJobPageSize(String strJobPageSize) { this.strJobPageSize = strJobPageSize;}
   public String getJobResolution() { return strJobResolution; }
   public void setJobResolution(String res) { strJobResolution = res;}
   public int getPageNumber() { return nPageNumber;}
   public void setPageNumber(int nPageNumber) { this.nPageNumber = nPageNumber;}

	public void setPlateMask(int nPlateMask){this.nPlateMask = nPlateMask;}
	public int getPlateMask(){return nPlateMask;}

    public void setIsPreSeparate(boolean bIsPreSeparate){this.bIsPreSeparate = bIsPreSeparate;}
    public boolean isPreSeparate(){ return bIsPreSeparate; }

    public void setIsbispausedjob(boolean bIsPausedjob){this.bispausedjob = bIsPausedjob;}
    public boolean ispausedjob(){ return bispausedjob; }


	public void setIsrushjob(boolean bisrushjob){this.bisrushjob = bisrushjob;}
	public boolean isRushjob(){ return bisrushjob; }

   public String getJobTime() { return strJobTime;}
   public void setJobTime(String strJobTime) { this.strJobTime = strJobTime;}

   public String getJobName() { return strJobName;}

   public void setJobName(String strJobName) { this.strJobName = strJobName;}

   /**
    * Returns only the name, without the ID or any other field.
    */
   public String toString(){
       return strJobName;
   }

   /**
    * Each key falls back to a default when absent. A present but non-numeric value makes parseInt
    * or parseLong throw NumberFormatException midway, leaving the fields assigned before it
    * already changed. A flag is true only for the text "1", so "2" or "-1" reads as false.
    */
   public void loadSavedInstance(INIFileAccessor iniFile, String strSection){

        // A missing name becomes "Unknown", not the empty string the constructor uses.
        strJobName = iniFile.get(strSection,"Name","Unknown");
        nJobSource = Integer.parseInt(iniFile.get(strSection,"Source","0"));
        nJobQueue = Integer.parseInt(iniFile.get(strSection,"Queue","0"));
        nJobStatus = Integer.parseInt(iniFile.get(strSection,"Status","1"));
        nUnits = Integer.parseInt(iniFile.get(strSection,"Units","0"));
        isDirectMode = (Integer.parseInt(iniFile.get(strSection,"EnableDirectMode","0"))==1);
        isEnableReRip = (Integer.parseInt(iniFile.get(strSection,"EnableReRip","0"))==1);
        isEnableRIPSetting = (Integer.parseInt(iniFile.get(strSection,"EnableRIPSetting","0"))==1);
        isFixedPageSize = (Integer.parseInt(iniFile.get(strSection,"FixedPageSize","1"))==1);
        lJobID = Long.parseLong(iniFile.get(strSection,"ID","0"));
        lJobframebmpID = Long.parseLong(iniFile.get(strSection,"FrameBmp","0"));
        strJobPageSize = iniFile.get(strSection,"PageSize","0*0");
        strJobResolution = iniFile.get(strSection,"Resolution","600*600");
        nPageNumber = Integer.parseInt(iniFile.get(strSection,"PageNumber","1"));
        // The radix 10 gives the same result as the one-argument parseInt used for the other keys.
        nPlateMask = Integer.parseInt(iniFile.get(strSection,"PageSeparation","15"),10);
        bIsPreSeparate = (Integer.parseInt(iniFile.get(strSection,"IsPreSeparate","0"))==1);
        bisrushjob = (Integer.parseInt(iniFile.get(strSection,"RushJob","0"))==1);
        bispausedjob = (Integer.parseInt(iniFile.get(strSection,"PausedJob","0"))==1);
        strJobTime = iniFile.get(strSection,"Time","Unknown");
        nJobSize = Long.parseLong(iniFile.get(strSection,"JobSize", "0"));





   }



   /**
    * Writes 20 keys under strSection, the same names loadSavedInstance reads, each converted to
    * the text form that method parses back.
    */
   public void saveCurrentInstance(INIFileAccessor iniFile, String strSection){


        iniFile.add(strSection,"Name",strJobName);
        iniFile.add(strSection,"Source",String.valueOf(nJobSource));
        iniFile.add(strSection,"Queue",String.valueOf(nJobQueue));
        iniFile.add(strSection,"Status",String.valueOf(nJobStatus));
        iniFile.add(strSection,"Units",String.valueOf(nUnits));
        iniFile.add(strSection,"EnableDirectMode",(isDirectMode == true)? "1" : "0");
        iniFile.add(strSection,"EnableReRip",(isEnableReRip == true)? "1" : "0");
        iniFile.add(strSection,"EnableRIPSetting",(isEnableRIPSetting == true)? "1" : "0");
        iniFile.add(strSection,"FixedPageSize",(isFixedPageSize == true)?"1" : "0");
        iniFile.add(strSection,"ID",String.valueOf(lJobID));
        iniFile.add(strSection,"FrameBmp",String.valueOf(lJobframebmpID));
        iniFile.add(strSection,"PageSize",strJobPageSize);
        iniFile.add(strSection,"Resolution",strJobResolution);
        iniFile.add(strSection,"PageNumber",String.valueOf(nPageNumber));
        iniFile.add(strSection,"PageSeparation",String.valueOf(nPlateMask));
        iniFile.add(strSection,"IsPreSeparate",String.valueOf((bIsPreSeparate ? 1 : 0)));
        iniFile.add(strSection,"RushJob",String.valueOf(bisrushjob == true ? 1 : 0));
        iniFile.add(strSection,"PausedJob",String.valueOf(bispausedjob == true ? 1 : 0));
        iniFile.add(strSection,"Time",strJobTime);
        iniFile.add(strSection,"JobSize", String.valueOf(nJobSize));


   }


    protected String dumpObject(){

        String strRet =  "not implement yet";

		return strRet;

    }

    /**
     * super.clone already copies every field, and Strings are immutable, so the clone shares
     * nothing mutable with this job. CloneNotSupportedException cannot occur because the class
     * implements Cloneable, which is why it is turned into an InternalError.
     */
    public Object clone(){
        BaseSimpleJob objClone = null;

        try{
            objClone = (BaseSimpleJob)super.clone();
            objClone.nJobSource = nJobSource;
            objClone.nJobQueue = nJobQueue;
            objClone.nJobStatus = nJobStatus;
            objClone.nUnits = nUnits;
            objClone.isDirectMode = isDirectMode;
            objClone.isEnableReRip = isEnableReRip;
            objClone.isFixedPageSize = isFixedPageSize;
            objClone.lJobID = lJobID;
            objClone.lJobframebmpID = lJobframebmpID;
            objClone.strJobPageSize = strJobPageSize;
            objClone.strJobResolution= strJobResolution;
            objClone.nPageNumber= nPageNumber;
            objClone.nPlateMask = nPlateMask;
            objClone.bIsPreSeparate = bIsPreSeparate;
            objClone.strJobTime = strJobTime;
            objClone.bisrushjob=bisrushjob;
            objClone.bispausedjob=bispausedjob;
            objClone.strJobName = strJobName;
            objClone.nJobSize = nJobSize;
        }
        catch(CloneNotSupportedException e) {
            throw new InternalError();
        }

        return objClone;
    }

	/**
	 * Two jobs are equal when they have the same ID and equal names; status, queue and every other
	 * field are ignored. A null or non-job argument fails the instanceof test and gives false.
	 */
	public boolean equals(Object obj){
        boolean bRet = true;
		if(obj instanceof BaseSimpleJob){
			BaseSimpleJob job = (BaseSimpleJob)obj;

			bRet = bRet && (job.lJobID == this.lJobID);
            bRet = bRet && job.strJobName.equals(this.strJobName);
		}else {
			bRet = false;
		}

		return bRet;
	}

    /**
     * Folds the 64-bit ID into 32 bits by XORing its high and low halves; for example, ID
     * 0x100000002 gives 1 ^ 2 = 3. It then mixes in the name with a factor of 31. Because it uses
     * only the ID and name, it agrees with equals.
     */
    public int hashCode(){
        int result;
        result = (int) (lJobID ^ (lJobID >>> 32));
        result = 31 * result + strJobName.hashCode();
        return result;
    }


   /**
    * Example: page "2400*3600", resolution "600*600", units 0 gives 4 and 6 inches, times 25.4,
    * shown as "101.6 * 152.4". The default "0*0" gives "0.0 * 0.0".
    */
   public String getDisplayPageSize(){
    int pIndex = strJobPageSize.indexOf('*');
    int fIndex = strJobResolution.indexOf('*');
    // If either string has no '*', the raw page size is returned unchanged.
    if(pIndex != -1 && fIndex != -1){
        float fPageX, fPageY, fResX, fResY;
        try{
            String strX = strJobPageSize.substring(0,pIndex).trim();
            // The page halves must be integers, so "210.5*297" throws here; the stack trace is
            // printed and the raw page string is returned.
            fPageX = Integer.parseInt(strX);
            String strY = strJobPageSize.substring(pIndex + 1).trim();
            fPageY = Integer.parseInt(strY);

            strX = strJobResolution.substring(0,fIndex).trim();
            fResX = Float.parseFloat(strX);
            strY = strJobResolution.substring(fIndex + 1).trim();
            fResY = Float.parseFloat(strY);
        }catch(NumberFormatException nfe){
            nfe.printStackTrace();
            return strJobPageSize;
        }

        // A unit code other than 0, 1 or 2 skips conversion and shows the raw page numbers. A zero
        // resolution gives infinite or NaN floats rather than an exception.
        switch(nUnits){
            case 0: // millimetres
                fPageX = (fPageX / fResX) * 25.4f;
                fPageY = (fPageY / fResY) * 25.4f;
                break;
            case 1: // inches
                fPageX = (fPageX / fResX);
                fPageY = (fPageY / fResY);
                break;
            case 2: // points
                fPageX = (fPageX / fResX) * 72;
                fPageY = (fPageY / fResY) * 72;
                break;
        }
        DecimalFormat decimalFormat = new DecimalFormat();
        // Between one and three decimals: 4 prints as "4.0" and one third of an inch as "0.333".
        // Grouping and the decimal symbol follow the default locale.
        decimalFormat.setMaximumFractionDigits(3);
        decimalFormat.setMinimumFractionDigits(1);
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(decimalFormat.format(fPageX)).append(" * ").append(decimalFormat.format(fPageY));
        return strBuf.toString();
    }
    return strJobPageSize;
}
	public long getJobSize() {
		return nJobSize;
	}

}
