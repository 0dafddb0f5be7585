/*
 * Holds every parameter of one template and converts it to and from INI text. The flat options are
 * fields of this class; they go to the [Template] section through getFlag, getInt and setFlag. The
 * six part objects read and write their own sections through their loadSavedInstance and
 * saveCurrentInstance. clone copies the options and replaces each part with the part's own clone.
 * loadSavedInstance puts new part objects in place, so a reference taken earlier from a part
 * getter is no longer part of the template.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

/**
 * The whole parameter set of a template: the RIP and PDF options, the job units, the screen
 * settings and the parts (calibration, marks, standard and spot colours, file plug-in and the
 * device settings). A new instance is a complete default template.
 *
 * The INI text form is written by saveCurrentInstance and read back by loadSavedInstance. The
 * options below are kept in the section [Template]; each part writes its own sections.
 */
public class TemplateParam implements Serializable, Cloneable {
	/**
	 * A null string field is saved as an empty value and loads back as "", not null.
	 */
	String strTemplateName = "";

	// RIP options
	boolean isOverrideJobDefinedOverPrint = false;
	// 0 all, 1 black, 2 none
	int nOverPrintType = 0;
	boolean isBlackOverPrint = true;
	boolean isNonzerooverprint = true;
	boolean isOverrideOPM = true;
	boolean isSubstituteAbsentFont = true;
	boolean isIgnoreAbsentFile = false;
	// 0 low, 1 normal, 2 high
	int nImageQualityType = 1;
	boolean isIdiomSubstitution = false;
	boolean isLeve1SpotColor = false;
	boolean isStrokeAjust = true;
	boolean isOverrideJobStrokeAjust = false;
	boolean isTrimBox = false;
	boolean isEanbleSetTrap = false;
	// 0 normal, 1 higher, 2 best
	int nShadingQuality = 0;

	// PDF options: 0 MediaBox, 1 BleedBox, 2 TrimBox, 3 ArtBox, 4 CropBox
	int nPDFBoundingBoxType = 0;
	String strPDFPassWord = "";

	// Other options: units 0 mm, 1 inch, 2 point
	int nTemplateUnits = 0;
	boolean isThumbnailEnable = false;
	boolean isTiffEnable = false;
	/**
	 * Within this class only loadSavedInstance changes this field; it has no setter.
	 */
	String strTiffPath = "";

	// Screen: halftone levels 256..4096 and the dot shape, 1-based (0 means none)
	int nHalftoneLevels = 256;
	int nDotType = 1;

	/**
	 * Each part starts as its own new default object. No TemplateParam built, cloned or loaded
	 * here shares a part with another.
	 */
	CalibrationParameter calibrationParameter = new CalibrationParameter();
	MarkParameter markParam = new MarkParameter();
	SpotColorParameter spotColorParam = new SpotColorParameter();
	StandardColorParameter standardColorParam = new StandardColorParameter();
	FilePluginObject filePluginObject = new FilePluginObject();
	DeviceParameter deviceParam = new DeviceParameter();

	/**
	 * Builds a complete default template: the field initialisers above and the six new parts give
	 * every value.
	 */
	public TemplateParam() {
		super();
	}

	/**
	 * The accessors store and return values as given, with no range checks, so an overprint type
	 * of 5 is saved and loaded unchanged.
	 */
	public String getTemplateName() { return strTemplateName; }
	public void setTemplateName(String strTemplateName) { this.strTemplateName = strTemplateName; }
	public boolean isOverrideJobDefinedOverPrint() { return isOverrideJobDefinedOverPrint; }
	public void setOverrideJobDefinedOverPrint(boolean isOverride) { this.isOverrideJobDefinedOverPrint = isOverride; }
	public int getOverPrintType() { return nOverPrintType; }
	public void setOverPrintType(int nOverPrintType) { this.nOverPrintType = nOverPrintType; }
	public boolean isBlackOverPrint() { return isBlackOverPrint; }
	public void setBlackOverPrint(boolean isBlackOverPrint) { this.isBlackOverPrint = isBlackOverPrint; }
	public boolean isNonzerooverprint() { return isNonzerooverprint; }
	public void setNonzerooverprint(boolean isNonzerooverprint) { this.isNonzerooverprint = isNonzerooverprint; }
	public boolean isOverrideOPM() { return isOverrideOPM; }
	public void setOverrideOPM(boolean isOverrideOPM) { this.isOverrideOPM = isOverrideOPM; }
	public boolean isSubstituteAbsentFont() { return isSubstituteAbsentFont; }
	public void setSubstituteAbsentFont(boolean isSubstituteAbsentFont) { this.isSubstituteAbsentFont = isSubstituteAbsentFont; }
	public boolean isIgnoreAbsentFile() { return isIgnoreAbsentFile; }
	public void setIgnoreAbsentFile(boolean isIgnoreAbsentFile) { this.isIgnoreAbsentFile = isIgnoreAbsentFile; }
	public int getImageQualityType() { return nImageQualityType; }
	public void setImageQualityType(int nImageQualityType) { this.nImageQualityType = nImageQualityType; }
	public boolean isIdiomSubstitution() { return isIdiomSubstitution; }
	public void setIdiomSubstitution(boolean isIdiomSubstitution) { this.isIdiomSubstitution = isIdiomSubstitution; }
	public boolean isLeve1SpotColor() { return isLeve1SpotColor; }
	public void setLeve1SpotColor(boolean isLeve1SpotColor) { this.isLeve1SpotColor = isLeve1SpotColor; }
	public boolean isStrokeAjust() { return isStrokeAjust; }
	public void setStrokeAjust(boolean isStrokeAjust) { this.isStrokeAjust = isStrokeAjust; }
	public boolean isOverrideJobStrokeAjust() { return isOverrideJobStrokeAjust; }
	public void setOverrideJobStrokeAjust(boolean isOverrideJobStrokeAjust) { this.isOverrideJobStrokeAjust = isOverrideJobStrokeAjust; }
	public boolean isTrimBox() { return isTrimBox; }
	public void setTrimBox(boolean isTrimBox) { this.isTrimBox = isTrimBox; }
	public boolean isEanbleSetTrap() { return isEanbleSetTrap; }
	public void setEanbleSetTrap(boolean isEanbleSetTrap) { this.isEanbleSetTrap = isEanbleSetTrap; }
	public int getShadingQuality() { return nShadingQuality; }
	public void setShadingQuality(int nShadingQuality) { this.nShadingQuality = nShadingQuality; }
	public int getPDFBoundingBoxType() { return nPDFBoundingBoxType; }
	public void setPDFBoundingBoxType(int nPDFBoundingBoxType) { this.nPDFBoundingBoxType = nPDFBoundingBoxType; }
	public String getPDFPassWord() { return strPDFPassWord; }
	public void setPDFPassWord(String strPDFPassWord) { this.strPDFPassWord = strPDFPassWord; }
	public int getTemplateUnits() { return nTemplateUnits; }
	public void setTemplateUnits(int nTemplateUnits) { this.nTemplateUnits = nTemplateUnits; }
	public boolean isThumbnailEnable() { return isThumbnailEnable; }
	public void setThumbnailEnable(boolean isThumbnailEnable) { this.isThumbnailEnable = isThumbnailEnable; }
	public boolean isTiffEnable() { return isTiffEnable; }
	public void setTiffEnable(boolean isTiffEnable) { this.isTiffEnable = isTiffEnable; }
	// The TIFF output path is set by the server only; the client shows it.
	public String getTiffPath() { return strTiffPath; }
	public int getHalftoneLevels() { return nHalftoneLevels; }
	public void setHalftoneLevels(int nHalftoneLevels) { this.nHalftoneLevels = nHalftoneLevels; }
	public int getdottype() { return nDotType; }
	public void setdottype(int nDotType) { this.nDotType = nDotType; }

	// The part getters return the live objects; callers write into them directly.
	public CalibrationParameter getCalibrationParameter() { return calibrationParameter; }
	public MarkParameter getMarkParam() { return markParam; }
	public SpotColorParameter getSpotColorParam() { return spotColorParam; }
	public StandardColorParameter getStandardColorParam() { return standardColorParam; }
	public FilePluginObject getFilePluginObject() { return filePluginObject; }
	public DeviceParameter getDeviceParam() { return deviceParam; }

	/**
	 * A deep copy: editing the clone leaves this template unchanged.
	 */
	public Object clone() {
		try {
			// Object.clone copies every primitive field and shares the String fields, which can't
			// change. It would also share the six part references, so each one is replaced below
			// by its own clone. super.clone throws CloneNotSupportedException only for a class
			// that lacks Cloneable, and this class implements it.
			TemplateParam paramClone = (TemplateParam) super.clone();

			// Each cast relies on the part's clone returning its own type; any other type fails
			// with ClassCastException.
			paramClone.calibrationParameter = (CalibrationParameter) calibrationParameter.clone();
			paramClone.markParam = (MarkParameter) markParam.clone();
			paramClone.spotColorParam = (SpotColorParameter) spotColorParam.clone();
			paramClone.standardColorParam = (StandardColorParameter) standardColorParam.clone();
			paramClone.filePluginObject = (FilePluginObject) filePluginObject.clone();
			paramClone.deviceParam = (DeviceParameter) deviceParam.clone();

			return paramClone;
		} catch (CloneNotSupportedException e) {
			// This should never happen
			throw new InternalError();
		}
	}

	/**
	 * Fills templateParam from the INI text. The mark and spot colour parts append what they
	 * read, so every part is loaded into a new object; keys that are absent keep their defaults.
	 */
	public static void loadSavedInstance(INIFileAccessor templateFile,
			TemplateParam templateParam) {
		// p is only a short alias. The object passed in is changed in place, and nothing is
		// returned.
		TemplateParam p = templateParam;

		// Each key is read with the field's current value as its default. A key the file lacks
		// therefore keeps whatever templateParam held before, which may differ from the class
		// default. A key that is present but empty, such as "TemplateName=", gives "".
		p.strTemplateName = templateFile.get("Template", "TemplateName", p.strTemplateName);
		// getFlag maps the stored integer to a boolean: "1" gives true, while "0" or "2" give
		// false. Text such as "true" throws NumberFormatException out of this method; the fields
		// set above keep their new values and the parts stay unchanged.
		p.isOverrideJobDefinedOverPrint = getFlag(templateFile, "Template", "OverrideJobDefinedOverPrint", p.isOverrideJobDefinedOverPrint);
		p.nOverPrintType = getInt(templateFile, "Template", "OverPrintType", p.nOverPrintType);
		p.isBlackOverPrint = getFlag(templateFile, "Template", "BlackOverPrint", p.isBlackOverPrint);
		p.isNonzerooverprint = getFlag(templateFile, "Template", "NonZeroOverPrint", p.isNonzerooverprint);
		p.isOverrideOPM = getFlag(templateFile, "Template", "OverrideOPM", p.isOverrideOPM);
		p.isSubstituteAbsentFont = getFlag(templateFile, "Template", "SubstituteAbsentFont", p.isSubstituteAbsentFont);
		p.isIgnoreAbsentFile = getFlag(templateFile, "Template", "IgnoreAbsentFile", p.isIgnoreAbsentFile);
		p.nImageQualityType = getInt(templateFile, "Template", "ImageQualityType", p.nImageQualityType);
		p.isIdiomSubstitution = getFlag(templateFile, "Template", "IdiomSubstitution", p.isIdiomSubstitution);
		p.isLeve1SpotColor = getFlag(templateFile, "Template", "Level1SpotColor", p.isLeve1SpotColor);
		p.isStrokeAjust = getFlag(templateFile, "Template", "StrokeAdjust", p.isStrokeAjust);
		p.isOverrideJobStrokeAjust = getFlag(templateFile, "Template", "OverrideJobStrokeAdjust", p.isOverrideJobStrokeAjust);
		p.isTrimBox = getFlag(templateFile, "Template", "TrimBox", p.isTrimBox);
		p.isEanbleSetTrap = getFlag(templateFile, "Template", "EnableSetTrap", p.isEanbleSetTrap);
		p.nShadingQuality = getInt(templateFile, "Template", "ShadingQuality", p.nShadingQuality);
		p.nPDFBoundingBoxType = getInt(templateFile, "Template", "PDFBoundingBoxType", p.nPDFBoundingBoxType);
		p.strPDFPassWord = templateFile.get("Template", "PDFPassWord", p.strPDFPassWord);
		p.nTemplateUnits = getInt(templateFile, "Template", "TemplateUnits", p.nTemplateUnits);
		p.isThumbnailEnable = getFlag(templateFile, "Template", "ThumbnailEnable", p.isThumbnailEnable);
		p.isTiffEnable = getFlag(templateFile, "Template", "TiffEnable", p.isTiffEnable);
		p.strTiffPath = templateFile.get("Template", "TiffPath", p.strTiffPath);
		p.nHalftoneLevels = getInt(templateFile, "Template", "HalftoneLevels", p.nHalftoneLevels);
		p.nDotType = getInt(templateFile, "Template", "DotType", p.nDotType);

		// After this line, a part object that a caller fetched earlier through a getter no longer
		// belongs to this template; it must be fetched again.
		p.calibrationParameter = new CalibrationParameter();
		p.calibrationParameter.loadSavedInstance(templateFile);
		p.markParam = new MarkParameter();
		p.markParam.loadSavedInstance(templateFile);
		p.spotColorParam = new SpotColorParameter();
		p.spotColorParam.loadSavedInstance(templateFile);
		p.standardColorParam = new StandardColorParameter();
		p.standardColorParam.loadSavedInstance(templateFile);
		p.filePluginObject = new FilePluginObject();
		p.filePluginObject.loadSavedInstance(templateFile);
		p.deviceParam = new DeviceParameter();
		p.deviceParam.loadSavedInstance(templateFile);
	}

	/**
	 * Writes templateParam into the INI, flags as 1 or 0, so that loadSavedInstance gives back
	 * equal values.
	 */
	public static void saveCurrentInstance(INIFileAccessor templateFile,
			TemplateParam templateParam) {
		TemplateParam p = templateParam;

		// add replaces keys already present and appends new ones. Saving into a file that already
		// has a [Template] section keeps its key order and puts the keys it lacked at the end;
		// keys this method doesn't write stay as they are.
		templateFile.add("Template", "TemplateName", p.strTemplateName);
		setFlag(templateFile, "Template", "OverrideJobDefinedOverPrint", p.isOverrideJobDefinedOverPrint);
		// Integers are written with String.valueOf, the form getInt parses back; for example, 256
		// halftone levels become "256".
		templateFile.add("Template", "OverPrintType", String.valueOf(p.nOverPrintType));
		setFlag(templateFile, "Template", "BlackOverPrint", p.isBlackOverPrint);
		setFlag(templateFile, "Template", "NonZeroOverPrint", p.isNonzerooverprint);
		setFlag(templateFile, "Template", "OverrideOPM", p.isOverrideOPM);
		setFlag(templateFile, "Template", "SubstituteAbsentFont", p.isSubstituteAbsentFont);
		setFlag(templateFile, "Template", "IgnoreAbsentFile", p.isIgnoreAbsentFile);
		templateFile.add("Template", "ImageQualityType", String.valueOf(p.nImageQualityType));
		setFlag(templateFile, "Template", "IdiomSubstitution", p.isIdiomSubstitution);
		setFlag(templateFile, "Template", "Level1SpotColor", p.isLeve1SpotColor);
		setFlag(templateFile, "Template", "StrokeAdjust", p.isStrokeAjust);
		setFlag(templateFile, "Template", "OverrideJobStrokeAdjust", p.isOverrideJobStrokeAjust);
		setFlag(templateFile, "Template", "TrimBox", p.isTrimBox);
		setFlag(templateFile, "Template", "EnableSetTrap", p.isEanbleSetTrap);
		templateFile.add("Template", "ShadingQuality", String.valueOf(p.nShadingQuality));
		templateFile.add("Template", "PDFBoundingBoxType", String.valueOf(p.nPDFBoundingBoxType));
		templateFile.add("Template", "PDFPassWord", p.strPDFPassWord);
		templateFile.add("Template", "TemplateUnits", String.valueOf(p.nTemplateUnits));
		setFlag(templateFile, "Template", "ThumbnailEnable", p.isThumbnailEnable);
		setFlag(templateFile, "Template", "TiffEnable", p.isTiffEnable);
		templateFile.add("Template", "TiffPath", p.strTiffPath);
		templateFile.add("Template", "HalftoneLevels", String.valueOf(p.nHalftoneLevels));
		// DotType is saved as the raw index, so 0, meaning no dot shape, round-trips as "0".
		templateFile.add("Template", "DotType", String.valueOf(p.nDotType));

		// The parts are saved after the [Template] keys, so their sections follow it when they are
		// new to the file.
		p.calibrationParameter.saveCurrentInstance(templateFile);
		p.markParam.saveCurrentInstance(templateFile);
		p.spotColorParam.saveCurrentInstance(templateFile);
		p.standardColorParam.saveCurrentInstance(templateFile);
		p.filePluginObject.saveCurrentInstance(templateFile);
		p.deviceParam.saveCurrentInstance(templateFile);
	}

	// Reading and writing one value; flags are stored as 1 or 0.
	static boolean getFlag(INIFileAccessor templateFile, String strSection, String strKey, boolean isDefault) {
		// The default is first turned into "1" or "0", so a missing key and a stored flag go
		// through the same parse. Only the integer 1 reads as true.
		return Integer.parseInt(templateFile.get(strSection, strKey, isDefault ? "1" : "0")) == 1;
	}

	static int getInt(INIFileAccessor templateFile, String strSection, String strKey, int nDefault) {
		// INIFileAccessor trims values, so "ShadingQuality= 2 " parses as 2. An empty or
		// non-numeric value throws NumberFormatException.
		return Integer.parseInt(templateFile.get(strSection, strKey, String.valueOf(nDefault)));
	}

	static float getFloat(INIFileAccessor templateFile, String strSection, String strKey, float fDefault) {
		// Float.parseFloat also accepts forms such as "1e2" and "NaN". The default goes through
		// String.valueOf, so 0.5f is passed as "0.5" and read back unchanged.
		return Float.parseFloat(templateFile.get(strSection, strKey, String.valueOf(fDefault)));
	}

	static void setFlag(INIFileAccessor templateFile, String strSection, String strKey, boolean isSet) {
		// Writes only "1" or "0", which getFlag reads back as true and false.
		templateFile.add(strSection, strKey, isSet ? "1" : "0");
	}
}
