/*
 * Holds one set of calibration and colour-handling settings for a print job as plain fields, and
 * moves them to and from the Calibration section of an INI file. loadSavedInstance reads each
 * setting through INIFileAccessor.get with a per-key default. It turns flags stored as "1"/"0"
 * text into booleans and numeric text into ints. saveCurrentInstance writes every key the loader
 * reads, in the same text form the loader parses. The getters and setters only read or store
 * fields and check no ranges, and clone yields a copy whose settings can be changed without
 * touching the original.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

/**
 * @ClassName: CalibrationParameter
 * @Description: 作业属性数据类，可读写 INI 文件中的 Calibration 段
 */
public class CalibrationParameter implements Serializable,Cloneable 
{
    /**
     * Empty until loaded or set; the loader also falls back to an empty string when
     * LinearizationName is absent, so both cases look the same to callers.
     */
    private String strLinearizationName = "";
    private String strDotGainName = "";
    /**
     * Starts true, and the loader's default for EnableColorAdjust is "1", so a fresh object and
     * one loaded from a file without this key agree; the same holds for EnableICCProfile below.
     */
    private boolean isEnableColorAdjust = true;
    private boolean isEnableICCProfile = true;
    private boolean isEnableDotGain = false;
    private boolean isEnableInkAmount = false;
    private boolean isAbortRGBJob = false;
    /**
     * Package-visible, unlike its neighbours, so classes in this package can read or write it
     * without going through getInkAmount; 400 matches the default the loader uses when InkAmount
     * is missing.
     */
    int nInkAmount = 400;
    private boolean isGrayAsCMYK = true;
    private int iPrintingMode = 0;
    private boolean isColorIntentforCMYKObject = false;
    /**
     * Persisted under the key ColorIntentForRGBObject, whose spelling differs from this field's,
     * so trace it by key when matching load and save.
     */
    private boolean isColorIntentForGRBObject = false;
    /**
     * Starts true, but loadSavedInstance uses "0" when EnableDeviceLinkForCMYK is missing, so a
     * loaded object ends up false for an absent key while a freshly constructed one stays true;
     * the RGB flag below behaves the same way.
     */
    private boolean isEnableDeviceLinkForCMYK = true;
    private boolean isEnableDeviceLinkForRGB = true;
    /**
     * Both CMYK device-link names start with the same file name the loader uses as its default, so
     * an unloaded object and one loaded from a file lacking these keys hold the same value.
     */
    private String strCMYKPhotoDeviceLinkProfile = "Standard_PmP.icc";
    private String strCMYKGraphTxtDeviceLinkProfile = "Standard_PmP.icc";
    private String strRGBPhotoDLProfile = "";
    private String strRGBGraphTxtDLProfile = "";
    private String strCMYKSourceProfile = "";
    private String strRGBSourceProfile = "";
    private String strGraySourceProfile = "";
    private String strCMYKPhotoDestinationProfile = "";
    private String strCMYKGraphTxtDestinationProfile = "";
    private boolean isApplyCMYKEmbeddedProfile = false;
    /**
     * Persisted under the key ApplyRGBEmbeddedProfile, which differs from this field's name.
     */
    private boolean isApplyRGBKEmbeddedProfile = false;
    private boolean isApplyGrayEmbeddedProfile = false;
    private int iPhotoIntent = 0;
    private int iGraphTxtIntent = 0;
    private boolean isPhotoBlackReserved = false;
    private boolean isGraphTxtBlackReserved = false;
    private int iRGBBrightnessContrastType = 0;
    private int iRGBBrightness = 0;
    private int iRGBContrast = 0;
    private int iRGBSharpnessType = 0;
    private int iRGBSharpAmount = 0;
    /**
     * The only RGB adjustment that starts at 1 rather than 0; the loader's default for
     * RGBSharpRadius is also "1", keeping fresh and loaded objects consistent.
     */
    private int iRGBSharpRadius = 1;
    private int iRGBSharpThreshold = 0;

    /**
     * Leaves every field at its initializer; those are the values saveCurrentInstance writes if
     * nothing was loaded or set first.
     */
    public CalibrationParameter() {
    }

    public boolean isabortrgbjob() {
    	return isAbortRGBJob;
    }
    
    /**
     * Like the other setters, stores the value as given; nothing here marks the object as changed,
     * so the new value reaches the file only when saveCurrentInstance is called.
     */
    public void setAbortRGBJob(boolean bAbort) {
    	isAbortRGBJob = bAbort;
    }
    
    public void setisGrayAsCMYK(boolean bGrayAsCMYK) {
    	isGrayAsCMYK = bGrayAsCMYK;
    }
    
    public boolean isGrayAsCMYK() {
    	return isGrayAsCMYK;
    }
    
    public int getPrintingMode() {
    	return iPrintingMode;
    }
    
    /**
     * No range is checked, so any int set here is written unchanged to PrintingMode on the next
     * save and read back as the same number.
     */
    public void setPrintingMode(int nPrintingMode) {
    	iPrintingMode = nPrintingMode;
    }
    
    public boolean isColorIntentforCMYKObject() {
    	return this.isColorIntentforCMYKObject;
    }
    
    public void setColorIntentforCMYKObject(boolean bColorIntent) {
    	isColorIntentforCMYKObject = bColorIntent;
    }
    
    public boolean isColorIntentForGRBObject() {
    	return isColorIntentForGRBObject;
    }
    
    public void setColorIntentForGRBObject(boolean bColorIntent) {
    	isColorIntentForGRBObject = bColorIntent;
    }
    
    public boolean isEnableDeviceLinkForCMYK() {
    	return isEnableDeviceLinkForCMYK;
    }

    public void setisEnableDeviceLinkForCMYK(boolean bEnable) {
    	isEnableDeviceLinkForCMYK = bEnable;
    }
    
    public boolean isEnableDeviceLinkForRGB() {
    	return isEnableDeviceLinkForRGB;
    }
    
    public void setisEnableDeviceLinkForRGB(boolean bEnable) {
    	isEnableDeviceLinkForRGB = bEnable;
    }
    
    public String getCMYKPhotoDeviceLinkProfile() {
    	return strCMYKPhotoDeviceLinkProfile;
    }
    
    public void setCMYKPhotoDeviceLinkProfile(String strDLProfile) {
    	strCMYKPhotoDeviceLinkProfile = strDLProfile;
    }
    
    public String getCMYKGraphTxtDeviceLinkProfile() {
    	return strCMYKGraphTxtDeviceLinkProfile;
    }
    
    public void setCMYKGraphTxtDeviceLinkProfile(String strDLProfile) {
    	strCMYKGraphTxtDeviceLinkProfile = strDLProfile;
    }
    
    public String getRGBPhotoDLProfile() {
    	return strRGBPhotoDLProfile;
    }
    
    public void setRGBPhotoDLProfile(String strDLProfile) {
    	strRGBPhotoDLProfile = strDLProfile;
    }
    
    public String getRGBGraphTxtDLProfile() {
    	return strRGBGraphTxtDLProfile;
    }
    
    public void setRGBGraphTxtDLProfile(String strDLProfile) {
    	strRGBGraphTxtDLProfile = strDLProfile;
    }
    
    public String getCMYKSourceProfile() {
    	return strCMYKSourceProfile;
    }
    
    public void setCMYKSourceProfile(String strSourceProfile) {
    	strCMYKSourceProfile = strSourceProfile;
    }
    
    public String getRGBSourceProfile() {
    	return strRGBSourceProfile;
    }
    
    public void  setRGBSourceProfile(String strSourceProfile) {
    	strRGBSourceProfile = strSourceProfile;
    }
    
    public String getGraySourceProfile() {
    	return strGraySourceProfile;
    }
    
    public void setGraySourceProfile(String strSourceProfile) {
    	strGraySourceProfile = strSourceProfile;
    }
    
    public String getCMYKPhotoDestinationProfile() {
    	return strCMYKPhotoDestinationProfile;
    }
    
    public void setCMYKPhotoDestinationProfile(String strDeviceProfile) {
    	strCMYKPhotoDestinationProfile = strDeviceProfile;
    }
    
    public String getCMYKGraphTxtDestinationProfile() {
    	return strCMYKGraphTxtDestinationProfile;
    }
    
    public void setCMYKGraphTxtDestinationProfile(String strDeviceProfile) {
    	strCMYKGraphTxtDestinationProfile = strDeviceProfile;
    }
    
    public boolean isApplyCMYKEmbeddedProfile() {
    	return isApplyCMYKEmbeddedProfile;
    }
    
    public  void setApplyCMYKEmbeddedProfile(boolean bUseEmbeddedProfile) {
    	isApplyCMYKEmbeddedProfile = bUseEmbeddedProfile;
    }
    
    public boolean isApplyRGBKEmbeddedProfile() {
    	return isApplyRGBKEmbeddedProfile;
    }
    
    public void setApplyRGBKEmbeddedProfile(boolean bUseEmbeddedProfile) {
    	isApplyRGBKEmbeddedProfile  =bUseEmbeddedProfile;
    }
    
    public boolean isApplyGrayEmbeddedProfile() {
    	return isApplyGrayEmbeddedProfile;
    }
    
    public void setApplyGrayEmbeddedProfile(boolean bUseEmbeddedProfile) {
    	isApplyGrayEmbeddedProfile = bUseEmbeddedProfile;
    }
    
    public int getPhotoIntent() {
    	return iPhotoIntent;
    }
    
    /**
     * Intents are kept as plain ints; whatever number is set here is persisted as text by
     * String.valueOf and parsed back by Integer.parseInt.
     */
    public void setPhotoIntent(int nPhotoIntent) {
    	iPhotoIntent = nPhotoIntent;
    }
    
    public int getGraphTxtIntent() {
    	return iGraphTxtIntent;
    }
    
    public void setGraphTxtIntent (int nGraphTxtIntent) {
    	iGraphTxtIntent = nGraphTxtIntent;
    }
    
    public boolean isPhotoBlackReserved() {
    	return isPhotoBlackReserved;
    }
    
    public void setPhotoBlackReserved(boolean bBalckReserved) {
    	isPhotoBlackReserved = bBalckReserved;
    }
    
    public boolean isGraphTxtBlackReserved() {
    	return isGraphTxtBlackReserved;
    }
    
    public void setGraphTxtBlackReserved(boolean bBalckReserved) {
    	isGraphTxtBlackReserved = bBalckReserved;
    }
    
    public int  getRGBBrightnessContrastType() {
    	return iRGBBrightnessContrastType;
    }
    
    public void setRGBBrightnessContrastType(int nContrastType) {
    	iRGBBrightnessContrastType = nContrastType;
    }
    
    public int getRGBBrightness() {
    	return iRGBBrightness;
    }
    
    public void setRGBBrightness(int nBrightness) {
    	iRGBBrightness = nBrightness;
    }
    
    public int getRGBContrast() {
    	return iRGBContrast;
    }
    
    public void setRGBContrast(int nContrast) {
    	iRGBContrast = nContrast;
    }
    
    public int getRGBSharpnessType() {
    	return iRGBSharpnessType;
    }
    
    public void setRGBSharpnessType(int nSharpnessType) {
    	iRGBSharpnessType = nSharpnessType;
    }
    
    public int getRGBSharpAmount() {
    	return iRGBSharpAmount;
    }
    
    public void setRGBSharpAmount(int nSharpAmount) {
    	iRGBSharpAmount = nSharpAmount;
    }
    
    public int getRGBSharpRadius() {
    	return iRGBSharpRadius;
    }
    
    public void setRGBSharpRadius(int nSharpRadius) {
    	// Accepts any int, including zero or negatives; only the initializer and the loader
    	// default supply 1.
    	iRGBSharpRadius = nSharpRadius;
    }
    
    public int getRGBSharpThreshold() {
    	return iRGBSharpThreshold;
    }
    
    public void setRGBSharpThreshold(int nSharpThreshold) {
    	iRGBSharpThreshold = nSharpThreshold;
    }
    
    public String getLinearizationName() {
    	return strLinearizationName;
    }
    
    /**
     * The name is stored as given and written as-is to LinearizationName by saveCurrentInstance.
     */
    public void  setLinearizationName(String inLinearizationName) {
    	strLinearizationName = inLinearizationName;
    }

    public String getDotGainName() {
    	return strDotGainName;
    }
    
    public void setDotGainName(String inDotGainName) {
    	strDotGainName = inDotGainName;
    }
    
    public boolean isEnableColorAdjust() {
    	return isEnableColorAdjust;
    }
    
    public void setEnableColorAdjust(boolean bEnableColorAdjust) {
    	isEnableColorAdjust = bEnableColorAdjust;
    }
    
    public boolean isEnableICCProfile() {
    	return isEnableICCProfile;
    }
    
    public void  setEnableICCProfile(boolean bEnableICCProfile) {
    	isEnableICCProfile = bEnableICCProfile;
    }

    public boolean isEnableDotGain() {
    	return isEnableDotGain;
    }
    
    public void setEnableDotGain(boolean bEnableDotGain) {
    	isEnableDotGain = bEnableDotGain;
    }
    
    public boolean isEnableInkAmount() {
    	return isEnableInkAmount;
    }
    
    public void setEnableInkAmount(boolean bEnableInkAmount) {
    	isEnableInkAmount = bEnableInkAmount;
    }
    
    public int getInkAmount() {
    	return nInkAmount;
    }
    
    public void setInkAmount(int nInkAmount) {
    	// this. is required because the parameter has the same name as the field; without it the
    	// assignment would set the parameter to itself and the field would keep its old value.
    	this.nInkAmount = nInkAmount;
    }
    
    /**
     * @param iniFile
     * @Description:从 INI 文件加载上次保存的作业属性
     */
    public void loadSavedInstance(INIFileAccessor iniFile) {
        // Each string setting takes exactly what get returns, or the given default when the key is
        // absent.
        strLinearizationName =  iniFile.get("Calibration", "LinearizationName", "");
        strDotGainName = iniFile.get("Calibration", "DotGainName", "");
        // A flag is true only when its text parses to exactly 1: "1" gives true, "0" or "2" give
        // false, and text that is not an integer, such as "yes" or " 1" with a leading space,
        // makes Integer.parseInt throw NumberFormatException. Fields are assigned one at a time,
        // so such an exception leaves the earlier fields already replaced and the later ones
        // unchanged.
        isEnableColorAdjust = Integer.parseInt(iniFile.get("Calibration",
            "EnableColorAdjust", "1")) == 1;
        isEnableICCProfile = Integer.parseInt(iniFile.get("Calibration",
            "EnableICCProfile", "1")) == 1;
        isEnableDotGain = Integer.parseInt(iniFile.get("Calibration",
            "EnableDotGain", "0")) == 1;
        isEnableInkAmount = Integer.parseInt(iniFile.get("Calibration",
            "EnableUseInkAmount", "0")) == 1;
        // Numeric keys go straight into the fields with no range check; "400" becomes 400, while a
        // value outside int range also makes parseInt throw NumberFormatException.
        nInkAmount = Integer.parseInt(iniFile.get("Calibration", "InkAmount", "400"));
        isAbortRGBJob = Integer.parseInt(iniFile.get("Calibration", "AbortRGBJob", "0")) == 1;
        isGrayAsCMYK = Integer.parseInt(iniFile.get("Calibration",  "GrayAsCMYK", "1")) == 1;
        
        iPrintingMode = Integer.parseInt(iniFile.get("Calibration",  "PrintingMode", "0"));
        isColorIntentforCMYKObject = Integer.parseInt(iniFile.get("Calibration", "ColorIntentForCMYKObject", "0")) ==1;
        isColorIntentForGRBObject = Integer.parseInt(iniFile.get("Calibration", "ColorIntentForRGBObject","0")) ==1;
        // Both device-link flags default to "0" here, although the field initializers are true, so
        // a missing key turns them off.
        isEnableDeviceLinkForCMYK  = Integer.parseInt(iniFile.get("Calibration", "EnableDeviceLinkForCMYK", "0")) ==1;
        isEnableDeviceLinkForRGB  = Integer.parseInt(iniFile.get("Calibration",  "EnableDeviceLinkForRGB", "0")) ==1;
        
        // When the key is absent, the default profile name is the same as the field initializer,
        // so the value does not change between a fresh and a loaded object.
        strCMYKPhotoDeviceLinkProfile = iniFile.get("Calibration", "CMYKPhotoDLProfile", "Standard_PmP.icc");
        strCMYKGraphTxtDeviceLinkProfile  = iniFile.get("Calibration", "CMYKGraphTxtDLProfile", "Standard_PmP.icc");
        strRGBPhotoDLProfile  = iniFile.get("Calibration", "RGBPhotoDLProfile", "");
        strRGBGraphTxtDLProfile = iniFile.get("Calibration", "RGBGraphTxtDLProfile","");
        strCMYKSourceProfile = iniFile.get("Calibration", "CMYKSourceProfile","");
        strRGBSourceProfile = iniFile.get("Calibration",  "RGBSourceProfile","");
        strGraySourceProfile = iniFile.get("Calibration", "GraySourceProfile","");
        strCMYKPhotoDestinationProfile = iniFile.get("Calibration",  "CMYKPhotoDestinationProfile", "");
        strCMYKGraphTxtDestinationProfile = iniFile.get("Calibration",  "CMYKGraphTxtDestinationProfile", "");
        
        isApplyCMYKEmbeddedProfile = Integer.parseInt(iniFile.get("Calibration", "ApplyCMYKEmbeddedProfile", "0")) ==1;
        // Reads the key ApplyRGBEmbeddedProfile into isApplyRGBKEmbeddedProfile; any rename must
        // change both this line and the matching line in saveCurrentInstance.
        isApplyRGBKEmbeddedProfile = Integer.parseInt(iniFile.get("Calibration", "ApplyRGBEmbeddedProfile", "0")) ==1;
        isApplyGrayEmbeddedProfile = Integer.parseInt(iniFile.get("Calibration", "ApplyGrayEmbeddedProfile", "0")) ==1;
        iPhotoIntent = Integer.parseInt(iniFile.get("Calibration", "PhotoIntent", "0"));
        iGraphTxtIntent = Integer.parseInt(iniFile.get("Calibration", "GraphTxtIntent", "0"));
        isPhotoBlackReserved = Integer.parseInt(iniFile.get("Calibration", "PhotoBlackReserved", "0")) ==1;
        isGraphTxtBlackReserved = Integer.parseInt(iniFile.get("Calibration", "GraphTxtBlackReserved", "0")) ==1;
        
        iRGBBrightnessContrastType = Integer.parseInt(iniFile.get("Calibration", "RGBBrightnessContrastType", "0"));
        iRGBBrightness = Integer.parseInt(iniFile.get("Calibration",  "RGBBrightness", "0"));
        iRGBContrast  = Integer.parseInt(iniFile.get("Calibration", "RGBContrast","0"));
        iRGBSharpnessType = Integer.parseInt(iniFile.get("Calibration", "RGBSharpnessType","0"));
        iRGBSharpAmount = Integer.parseInt(iniFile.get("Calibration",  "RGBSharpAmount","0"));
        // Radius defaults to "1", unlike the other RGB adjustments, which default to "0".
        iRGBSharpRadius = Integer.parseInt(iniFile.get("Calibration", "RGBSharpRadius","1"));
        iRGBSharpThreshold = Integer.parseInt(iniFile.get("Calibration", "RGBSharpThreshold", "0"));
    }
    
    /**
     * @param iniFile
     * @Description:将当前的作业属性保存到 INI 文件
     */
    public void saveCurrentInstance(INIFileAccessor iniFile) {
        // Writes every key that loadSavedInstance reads, with the same key spellings; a key added
        // to one method must be added to the other or it will not survive a save and load.
        iniFile.add("Calibration", "LinearizationName", strLinearizationName);
        iniFile.add("Calibration", "DotGainName", strDotGainName);
        // Booleans are written as "1" or "0", the only two forms the loader maps back to true and
        // false.
        iniFile.add("Calibration", "EnableColorAdjust",
            isEnableColorAdjust ? "1" : "0");
        iniFile.add("Calibration", "EnableICCProfile",
            isEnableICCProfile ? "1" : "0");
        iniFile.add("Calibration", "EnableDotGain",
            isEnableDotGain ? "1" : "0");
        // The write order here differs from the read order in the loader; each value is addressed
        // by section and key, not by position.
        iniFile.add("Calibration",  "GrayAsCMYK", isGrayAsCMYK ? "1" : "0");
        iniFile.add("Calibration", "EnableUseInkAmount", isEnableInkAmount ? "1" : "0");
        // Ints are written with String.valueOf; 400 becomes "400", which Integer.parseInt in the
        // loader reads back as 400, and -5 becomes "-5" and reads back as -5.
        iniFile.add("Calibration",   "InkAmount", String.valueOf(nInkAmount));
        
        iniFile.add("Calibration", "AbortRGBJob", isAbortRGBJob ? "1" : "0");
        iniFile.add("Calibration",  "PrintingMode", String.valueOf(iPrintingMode));
        iniFile.add("Calibration", "ColorIntentForCMYKObject", isColorIntentforCMYKObject ? "1" : "0");
        // Written under ColorIntentForRGBObject, the same key the loader reads into
        // isColorIntentForGRBObject.
        iniFile.add("Calibration", "ColorIntentForRGBObject",  isColorIntentForGRBObject ? "1" : "0");
        iniFile.add("Calibration", "EnableDeviceLinkForCMYK", isEnableDeviceLinkForCMYK ? "1" : "0");
        iniFile.add("Calibration", "EnableDeviceLinkForRGB",  isEnableDeviceLinkForRGB ? "1" : "0");
        
        iniFile.add("Calibration", "CMYKPhotoDLProfile",strCMYKPhotoDeviceLinkProfile);
        iniFile.add("Calibration", "CMYKGraphTxtDLProfile", strCMYKGraphTxtDeviceLinkProfile);
        iniFile.add("Calibration",  "RGBPhotoDLProfile", strRGBPhotoDLProfile);
        iniFile.add("Calibration", "RGBGraphTxtDLProfile", strRGBGraphTxtDLProfile);
        iniFile.add("Calibration", "CMYKSourceProfile", strCMYKSourceProfile);
        iniFile.add("Calibration", "RGBSourceProfile", strRGBSourceProfile);
        iniFile.add("Calibration",  "GraySourceProfile", strGraySourceProfile);
        iniFile.add("Calibration", "CMYKPhotoDestinationProfile", strCMYKPhotoDestinationProfile);
        iniFile.add("Calibration", "CMYKGraphTxtDestinationProfile", strCMYKGraphTxtDestinationProfile);
        
        iniFile.add("Calibration", "ApplyCMYKEmbeddedProfile", isApplyCMYKEmbeddedProfile ? "1" : "0");
        // Written under ApplyRGBEmbeddedProfile, the key the loader reads into
        // isApplyRGBKEmbeddedProfile.
        iniFile.add("Calibration",   "ApplyRGBEmbeddedProfile", isApplyRGBKEmbeddedProfile ? "1" : "0");
        iniFile.add("Calibration", "ApplyGrayEmbeddedProfile",  isApplyGrayEmbeddedProfile ? "1" : "0");
        iniFile.add("Calibration",   "PhotoIntent", String.valueOf(iPhotoIntent));
        iniFile.add("Calibration",   "GraphTxtIntent", String.valueOf(iGraphTxtIntent));
        iniFile.add("Calibration",   "PhotoBlackReserved", isPhotoBlackReserved? "1" : "0");
        iniFile.add("Calibration", "GraphTxtBlackReserved", isGraphTxtBlackReserved ? "1" : "0");
        
        iniFile.add("Calibration", "RGBBrightnessContrastType",  String.valueOf(iRGBBrightnessContrastType));
        iniFile.add("Calibration", "RGBBrightness", String.valueOf(iRGBBrightness));
        iniFile.add("Calibration", "RGBContrast",  String.valueOf(iRGBContrast));
        iniFile.add("Calibration", "RGBSharpnessType", String.valueOf(iRGBSharpnessType));
        iniFile.add("Calibration", "RGBSharpAmount", String.valueOf(iRGBSharpAmount));
        iniFile.add("Calibration",  "RGBSharpRadius",String.valueOf(iRGBSharpRadius));
        iniFile.add("Calibration", "RGBSharpThreshold",  String.valueOf(iRGBSharpThreshold));
    }
    
    /** 
     * @Title： Clone 
     * @see java.lang.Object#clone()
     * @return 返回clone的作业属性对象 
     * @Description：clone 作业属性对象
     */ 
    @Override
    public Object clone() {  
        CalibrationParameter calibrationParamClone;  
        try
        {  
        	// Object.clone already copies each field of this object into the new one, primitives
        	// by value and Strings by reference; the assignments after it set the same values
        	// again.
        	calibrationParamClone = (CalibrationParameter)super.clone();  
            // Sharing String references still leaves the two objects independent, because Strings
            // are immutable and a later setter on either object only replaces its own reference.
            calibrationParamClone.strLinearizationName = strLinearizationName;
            calibrationParamClone.strDotGainName = strDotGainName;
            calibrationParamClone.isEnableColorAdjust = isEnableColorAdjust;
            calibrationParamClone.isEnableICCProfile = isEnableICCProfile;
            calibrationParamClone.isEnableDotGain = isEnableDotGain;
            calibrationParamClone.isEnableInkAmount = isEnableInkAmount;
            calibrationParamClone.nInkAmount = nInkAmount;
            calibrationParamClone.isGrayAsCMYK = isGrayAsCMYK;
            
            calibrationParamClone.isAbortRGBJob = isAbortRGBJob;
            calibrationParamClone.iPrintingMode = iPrintingMode;
            calibrationParamClone.isColorIntentforCMYKObject = isColorIntentforCMYKObject;
            calibrationParamClone.isColorIntentForGRBObject = isColorIntentForGRBObject;
            calibrationParamClone.isEnableDeviceLinkForCMYK = isEnableDeviceLinkForCMYK;
            calibrationParamClone.isEnableDeviceLinkForRGB = isEnableDeviceLinkForRGB;
            
            calibrationParamClone.strCMYKPhotoDeviceLinkProfile =strCMYKPhotoDeviceLinkProfile;
            calibrationParamClone.strCMYKGraphTxtDeviceLinkProfile= strCMYKGraphTxtDeviceLinkProfile;
            calibrationParamClone.strRGBPhotoDLProfile= strRGBPhotoDLProfile;
            calibrationParamClone.strRGBGraphTxtDLProfile= strRGBGraphTxtDLProfile;
            calibrationParamClone.strCMYKSourceProfile=strCMYKSourceProfile ;
            calibrationParamClone.strRGBSourceProfile =strRGBSourceProfile;
            calibrationParamClone.strGraySourceProfile =strGraySourceProfile;
            calibrationParamClone.strCMYKGraphTxtDestinationProfile =strCMYKGraphTxtDestinationProfile;
            
            calibrationParamClone.isApplyCMYKEmbeddedProfile =isApplyCMYKEmbeddedProfile;
            calibrationParamClone.isApplyRGBKEmbeddedProfile =isApplyRGBKEmbeddedProfile;
            calibrationParamClone.isApplyGrayEmbeddedProfile =isApplyGrayEmbeddedProfile;
            calibrationParamClone.iPhotoIntent=iPhotoIntent;
            calibrationParamClone.iGraphTxtIntent=iGraphTxtIntent;
            calibrationParamClone.isPhotoBlackReserved =isPhotoBlackReserved;
            calibrationParamClone.isGraphTxtBlackReserved=isGraphTxtBlackReserved;
            
            calibrationParamClone.iRGBBrightnessContrastType=iRGBBrightnessContrastType;
            calibrationParamClone.iRGBBrightness=iRGBBrightness;
            calibrationParamClone.iRGBContrast=iRGBContrast;
            calibrationParamClone.iRGBSharpnessType=iRGBSharpnessType;
            calibrationParamClone.iRGBSharpAmount=iRGBSharpAmount;
            calibrationParamClone.iRGBSharpRadius=iRGBSharpRadius;
            calibrationParamClone.iRGBSharpThreshold=iRGBSharpThreshold;

        }
        catch(CloneNotSupportedException e)
        {  
            // The class implements Cloneable, so Object.clone does not throw
            // CloneNotSupportedException here; the catch exists because that exception is checked,
            // and InternalError is unchecked, so clone need not declare any exception.
            throw new InternalError();  
        }  
        // Returned as Object to match Object.clone, so callers cast the result to
        // CalibrationParameter.
        return calibrationParamClone;  
    }
    
    /** 
     * @Title：dumpObject 
     * @return 空字符串
     * @Description：作业属性的 dump 暂未实现
     */
    public String dumpObject(){ 
        // Always returns an empty string and reads no field, so callers get no settings text from
        // this method.
        String strRet = "";
        return strRet;
    }
}
