/*
 * Holds one template's device settings as package-private fields with getters and setters, and
 * answers whether a media fits a tray, the duplex unit or a finisher. Each size check goes through
 * isMediaInRange, which finds the media in three parallel tables or takes the custom size passed
 * in and tests it against one of the static range arrays; getCustomPageDimensionRange instead
 * intersects several of those arrays to give the sizes a custom media may take. The instance is
 * seeded by the constructor, filled by loadSavedInstance from an INIFileAccessor, written back key
 * for key by saveCurrentInstance, and copied by clone with its own custom pages, creep presets and
 * spot colour map.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

/**
 * The device (printer) settings of a template, and the device's media rules.
 *
 * An instance holds the settings the device setup tree edits; they are saved in the template's
 * [DeviceParam] section, the spot colour map in the [SpotColorList] and [Number<i>] sections of
 * SpotColorMap's text form. All sizes are in mm.
 *
 * The static part knows the media sizes by their IDs and what the paper trays, the duplex unit
 * and the finishers (FS607, SD501) accept. Each rule is a range of width and height: a standard
 * media is checked with its nominal size, a custom media (IDs 37, 38, 39, 43, 44) with the size
 * passed in. Media 253 is "same as source": its size is not known before the job is ripped, so it
 * can't be folded, stapled or made into a booklet, and passes the other checks.
 */
public class DeviceParameter implements Serializable, Cloneable {
	/**
	 * Not in MEDIA_IDS, so getMediaIndex gives -1 for it and each range check returns its
	 * isUnfixedValid argument, as for any unknown ID.
	 */
	private static final int SAME_AS_SOURCE = 253;

	// The media list: ID, name and nominal width x height in mm
	private static final int[] MEDIA_IDS = {1, 2, 4, 6, 7, 40, 41, 11, 12, 13, 15, 16, 17, 18,
			19, 42, 22, 23, 24, 50, 51, 37, 38, 39, 43, 44, 47};
	/**
	 * MEDIA_IDS, MEDIA_NAMES and MEDIA_SIZES are parallel: index i of each describes the same
	 * media, so an entry added to one must go into all three at the same place; each has 27
	 * entries, e.g. index 26 is ID 47, "Special(330X487mm)", 330 x 487.
	 */
	private static final String[] MEDIA_NAMES = {"A3", "A4", "A5", "B4 (JIS)", "B5 (JIS)", "A6",
			"B6 (JIS)", "Japanese Postcard", "8K (Taiwan)", "16K (Taiwan)", "13 x 19", "12 x 18",
			"11 x 17", "Legal (8.5X14)", "Letter (8.5X11)", "Statement (5.5X8.5R)", "8x13(F4)",
			"Tab 8.5 X 11", "Tab A4", "SRA3", "SRA4", "Custom 1", "Custom 2", "Custom 3",
			"Custom 4", "Custom 5", "Special(330X487mm)"};
	/**
	 * The five custom IDs sit here at 210 x 297; the constructor copies these sizes into
	 * customPageList as the starting custom sizes, and the range checks never read them, since a
	 * custom media is checked by the size passed in.
	 */
	private static final float[][] MEDIA_SIZES = {{297, 420}, {210, 297}, {148, 210},
			{257, 364}, {182, 257}, {105, 148}, {128, 182}, {100, 148}, {270, 390}, {195, 270},
			{330.2f, 482.6f}, {304.8f, 457.2f}, {279.4f, 431.8f}, {215.9f, 355.6f},
			{215.9f, 279.4f}, {139.7f, 215.9f}, {203.2f, 330.2f}, {228.6f, 279.4f}, {223, 297},
			{320, 450}, {225, 320}, {210, 297}, {210, 297}, {210, 297}, {210, 297}, {210, 297},
			{330, 487}};
	/**
	 * This order fixes the key index on file: the constructor adds the custom pages in this order
	 * and loading and saving use list position, so CustomMediaX0 belongs to media 37 and
	 * CustomMediaX4 to 44.
	 */
	private static final int[] CUSTOM_IDS = {37, 38, 39, 43, 44};

	// Accepted sizes {min width, max width, min height, max height}
	// The bypass tray (and auto) takes every size.
	private static final float[] BYPASS = {100, 330.2f, 148, 487};
	// Trays 1-3, 5 and 6, the duplex unit, the FS607 main tray and its face-down output.
	private static final float[] STANDARD = {139.7f, 330.2f, 182, 487};
	/**
	 * The range for input slot 5; A4 (210 x 297) and Letter (215.9 x 279.4) fit, A3 does not, its
	 * 297 width being over 228.6.
	 */
	private static final float[] LCT = {182, 228.6f, 257, 297};
	// The post inserter (insert 1 and 2).
	private static final float[] INSERTER = {148, 297, 210, 432};
	/**
	 * Used by checkStandardSizeWithStaple, isCustomPageFitStaple and the staple option of the
	 * custom range; A3 (297 x 420) fits at the top of the width, SRA3 (320 wide) does not.
	 */
	private static final float[] STAPLE = {182, 297, 182, 432};
	/**
	 * SRA3 fails here, 320 being above 304.8, while 12 x 18 (304.8 x 457.2) sits exactly on both
	 * maxima and passes.
	 */
	private static final float[] OFFSET607 = {182, 304.8f, 257, 457.2f};
	// Fold, fold and stitch, and the booklet.
	private static final float[] FOLD = {210, 320, 279.4f, 457.2f};
	/**
	 * Used in place of FOLD by the SD501 fold check and by getCustomPageDimensionRangesd501.
	 */
	private static final float[] FOLD_SD501 = {182, 330.2f, 257, 487};
	/**
	 * Chosen when nFolder is 3; only widths 210 to 215.9 pass, so among the standard media only A4
	 * and Letter fit.
	 */
	private static final float[] TRIFOLD = {210, 215.9f, 279.4f, 297};

	// Weights 1..8 are 64, 75, 81, 106, 135, 163, 210 and 257 g/m2. The duplex unit takes up to
	// weight 7; tri-fold takes weights up to 81 g/m2, the other folds up to 106 (FS607) or 163
	// (SD501) g/m2.
	private static final int MAX_DUPLEX_WEIGHT = 7;
	/**
	 * Unlike MAX_DUPLEX_WEIGHT, these three are compared with weight - 1: a limit of 2 admits
	 * weights 1 to 3, 3 admits 1 to 4 and 5 admits 1 to 6.
	 */
	private static final int MAX_TRIFOLD_WEIGHT0 = 2;
	private static final int MAX_FOLD_WEIGHT0_SD607 = 3;
	private static final int MAX_FOLD_WEIGHT0_SD501 = 5;

	private static final String SECTION = "DeviceParam";

	String strDeviceName = "Printer";
	String strResName = "600*600";

	// Media
	// 0 auto, 1 bypass, 2-4 tray1-3, 5 LCT, 6 tray5, 7 tray6, 8-9 insert1-2
	int nInputSlot = 0;
	/**
	 * ID 2 is A4 in the media table, matching the 210 x 297 default size below and the A4 paper
	 * size profile.
	 */
	int nMediaNameID = 2;
	float fMediaX = 210;
	float fMediaY = 297;
	boolean isFixedPageSize = true;
	// weight 1..8, type 0..6
	int nMediaWeight = 1;
	int nMediaType = 0;
	boolean isMediaWhite = true;
	boolean isMediaPunched = false;
	boolean isEnablePaperTypeProfile = false;
	String strPaperTypeProfileName = "";
	int nPaperTypeProfileID = 0;
	boolean isPaperTypeAsSelectedTray = false;
	boolean isEnablePaperSizeProfile = false;
	String strPaperSizeProfileName = "A4";
	int nPaperSizeProfile = 2;
	/**
	 * Filled with one CustomPageObject per CUSTOM_IDS entry by the constructor; in this class its
	 * length never changes, only the pages' sizes.
	 */
	Vector customPageList = new Vector();
	int nCopies = 1;
	int nOutputTray = 0;
	int nEnableMixedMedia = 0;
	boolean isMixedMediaNeedDuplex = false;
	int nMixedMediaMaxInputTray = 0;
	String strOtherPagesSetting = "";

	// Graphic
	int nDeviceColorMode = RipJobTag.DeviceColorMode_CMYK;
	int nPlateMask = RipJobTag.PlateMask_CMYK;
	/**
	 * Replaced by a new map on every loadSavedInstance and by a copy in clone, so a reference
	 * taken from getSpotColorMap before a load no longer reflects the instance after it.
	 */
	SpotColorMap spotColorMap = new SpotColorMap();
	boolean isMirror = false;
	float fScaleX = 1;
	float fScaleY = 1;
	boolean isFitPageSize = false;
	int nRotateType = 0;
	// 0 partially, 1 divide, 2 center, 3 reject
	int nOutputMode = 0;
	/**
	 * 25.4 mm is one inch.
	 */
	float fOutputModeOverlapX = 25.4f;
	float fOutputModeOverlapY = 25.4f;

	// Advanced
	int nDuplexType = 0;
	int nStapleMode = 0;
	boolean isEnableStapleRotate = false;
	int nPaperOrientation = 0;
	// 0 auto, 1 face up, 2 face down
	int nOutputOrder = 0;
	boolean isCollate = false;
	boolean isOffsetPrint = false;
	int nFolder = 0;
	// 0 off, 1 left and fit, 2 left, 3 right and fit, 4 right
	int nBooklet = 0;
	boolean isSpecialBooklet = false;
	boolean isBookletCenterPage = false;
	int nBookletFirstPageTray = 0;
	int nBookletLastPageTray = 0;
	int nBookletFirstPagePrint = 0;
	int nBookletLastPagePrint = 0;
	int nCreepSizeID = 0;
	float fCreepSize = 0;
	/**
	 * The three creep presets, indexed by nCreepSizeID 0 to 2; fCreepSize is kept apart from them
	 * and is not derived from them here.
	 */
	float[] fCreepSizes = new float[3];
	boolean isTrimmer = false;
	boolean isSpecialImageProcessing = false;
	boolean isTextSmoothing = false;
	boolean isOutlineEnhancement = false;
	boolean isSlimText = false;
	int nSmoothingType = 0;
	boolean isTandemMode = false;
	boolean isTonerSave = false;

	/**
	 * Each of the five custom IDs gets its own CustomPageObject at the table size, 210 x 297, in
	 * CUSTOM_IDS order.
	 */
	public DeviceParameter() {
		super();

		for (int i = 0; i < CUSTOM_IDS.length; i++) {
			DimensionF mediaF = getMediaSize(CUSTOM_IDS[i]);
			customPageList.add(new CustomPageObject(CUSTOM_IDS[i], mediaF.getWidth(), mediaF.getHeight()));
		}
	}

	/**
	 * A linear scan, so table order does not matter to lookups; -1 for any ID not listed, which
	 * includes 253 and the tray type 1000.
	 */
	private static int getMediaIndex(int nMediaID) {
		for (int i = 0; i < MEDIA_IDS.length; i++) {
			if (MEDIA_IDS[i] == nMediaID) return i;
		}
		return -1;
	}

	/**
	 * The nominal size of a media, a new object on every call; 0 x 0 for an unknown ID and for
	 * same as source.
	 */
	public static DimensionF getMediaSize(int nMediaID) {
		// E.g. ID 47 is at index 26 and gives 330 x 487; ID 1000 gives 0 x 0.
		int nIndex = getMediaIndex(nMediaID);
		return nIndex < 0 ? new DimensionF(0, 0)
				: new DimensionF(MEDIA_SIZES[nIndex][0], MEDIA_SIZES[nIndex][1]);
	}

	public static String getMediaName(int nMediaID) {
		int nIndex = getMediaIndex(nMediaID);
		// E.g. 2 gives "A4"; a listed ID is answered before the two special IDs are tested.
		if (nIndex >= 0) return MEDIA_NAMES[nIndex];
		// A tray with a custom size reports the user defined type 1000.
		if (nMediaID == 1000) return "Custom";
		return nMediaID == SAME_AS_SOURCE ? "Same as source" : "Unknown";
	}

	public static boolean isCustomPageType(int nMediaID) {
		for (int i = 0; i < CUSTOM_IDS.length; i++) {
			if (CUSTOM_IDS[i] == nMediaID) return true;
		}
		return false;
	}

	/**
	 * All four bounds are inclusive, and tables and ranges use the same float literals, so a size
	 * equal to a bound, such as Letter's 215.9 width against TRIFOLD's 215.9 maximum, compares
	 * equal and passes.
	 */
	private static boolean isInRange(float[] range, float fX, float fY) {
		return fX >= range[0] && fX <= range[1] && fY >= range[2] && fY <= range[3];
	}

	/**
	 * Whether the media fits the range: a custom media with the given size, a standard one with
	 * its nominal size. Same as source (and an unknown ID) gives isUnfixedValid.
	 */
	private static boolean isMediaInRange(float[] range, int nMediaID, float fX, float fY,
			boolean isUnfixedValid) {
		// The custom test comes first because custom IDs are also in MEDIA_IDS; without it their
		// table size of 210 x 297 would be checked instead of the size passed in.
		if (isCustomPageType(nMediaID)) return isInRange(range, fX, fY);
		int nIndex = getMediaIndex(nMediaID);
		// Staple, fold and booklet pass false here, so same as source fails them; the tray,
		// duplex, offset, main tray and face-down checks pass true, so it passes those.
		if (nIndex < 0) return isUnfixedValid;
		return isInRange(range, MEDIA_SIZES[nIndex][0], MEDIA_SIZES[nIndex][1]);
	}

	/**
	 * Returns the shared static array, not a copy, so a caller must not write into it.
	 */
	private static float[] getInputSlotRange(int nInputSlot) {
		switch (nInputSlot) {
		case 2: case 3: case 4: case 6: case 7:
			return STANDARD;
		case 5:
			return LCT;
		case 8: case 9:
			return INSERTER;
		// Slots 0 (auto), 1 (bypass) and any value not listed all fall to BYPASS, the widest slot
		// range.
		default:
			return BYPASS;
		}
	}

	/**
	 * Whether a custom size fits the stapler.
	 */
	public static boolean isCustomPageFitStaple(float fX, float fY) {
		// E.g. 200 x 300 fits; 330 x 300 does not, its width being over 297.
		return isInRange(STAPLE, fX, fY);
	}

	/**
	 * The sizes a custom media may take from the input slot with the chosen finishing: in each
	 * range the width holds the minimum and the height the maximum.
	 */
	public static void getCustomPageDimensionRange(int nMediaID, int nInputSlot,
			DimensionF rangeX, DimensionF rangeY, boolean isStaple, boolean isFold,
			boolean isBooklet, boolean isDuplex) {
		// Fold and booklet both narrow the range by FOLD; any option left false adds no limit.
		getCustomPageDimensionRange(nInputSlot, rangeX, rangeY, isStaple, isFold || isBooklet,
				isDuplex, FOLD);
	}

	public static void getCustomPageDimensionRange(int nMediaID, int nInputSlot,
			DimensionF rangeX, DimensionF rangeY, boolean isStaple) {
		// Only the slot and, with isStaple, the staple range apply.
		getCustomPageDimensionRange(nInputSlot, rangeX, rangeY, isStaple, false, false, FOLD);
	}

	/**
	 * As getCustomPageDimensionRange, with the SD501 folder's sizes for fold and booklet.
	 */
	public static void getCustomPageDimensionRangesd501(int nMediaID, int nInputSlot,
			DimensionF rangeX, DimensionF rangeY, boolean isStaple, boolean isFold,
			boolean isBooklet, boolean isDuplex) {
		getCustomPageDimensionRange(nInputSlot, rangeX, rangeY, isStaple, isFold || isBooklet,
				isDuplex, FOLD_SD501);
	}

	/**
	 * E.g. slot 5 with staple and fold: LCT {182, 228.6, 257, 297} with STAPLE stays {182, 228.6,
	 * 257, 297}, then with FOLD becomes {210, 228.6, 279.4, 297}, so rangeX is set to 210 x 228.6
	 * and rangeY to 279.4 x 297.
	 */
	private static void getCustomPageDimensionRange(int nInputSlot, DimensionF rangeX,
			DimensionF rangeY, boolean isStaple, boolean isFold, boolean isDuplex, float[] fold) {
		// The slot range is one of the shared static arrays; cloning it keeps the narrowing below
		// from changing it for every later check.
		float[] range = (float[]) getInputSlotRange(nInputSlot).clone();
		// Taking the larger minimum and the smaller maximum does not depend on order, so the order
		// of these options does not change the result.
		float[][] options = {isStaple ? STAPLE : null, isFold ? fold : null, isDuplex ? STANDARD : null};
		for (int i = 0; i < options.length; i++) {
			if (options[i] == null) continue;
			// the intersection: the larger minimum and the smaller maximum
			range[0] = Math.max(range[0], options[i][0]);
			range[1] = Math.min(range[1], options[i][1]);
			range[2] = Math.max(range[2], options[i][2]);
			range[3] = Math.min(range[3], options[i][3]);
		}
		rangeX.setSize(range[0], range[1]);
		rangeY.setSize(range[2], range[3]);
	}

	/**
	 * A custom media is checked by its range for the slot elsewhere, so it passes here.
	 */
	public static boolean checkStandardSizeWithInputSlot(int nInputSlot, int nMediaID) {
		// Standard media are checked at their nominal size; e.g. A3 (297 wide) on slot 5 fails
		// against LCT's 228.6, and same as source passes any slot.
		return isCustomPageType(nMediaID)
				|| isMediaInRange(getInputSlotRange(nInputSlot), nMediaID, 0, 0, true);
	}

	public static boolean checkStandardSizeWithDuplex(int nDuplexType, int nMediaID, float fX, float fY) {
		// Duplex type 0 passes every media; otherwise e.g. A6 (105 wide) fails the 139.7 minimum
		// while SRA3 (320 x 450) passes.
		return nDuplexType == 0 || isMediaInRange(STANDARD, nMediaID, fX, fY, true);
	}

	/**
	 * nWeight is 1-based.
	 */
	public static boolean checkStandardWeightWithduplex(int nDuplexType, int nWeight) {
		// With duplex, weight 7 (210 g/m2) passes and weight 8 (257 g/m2) fails.
		return nDuplexType == 0 || nWeight <= MAX_DUPLEX_WEIGHT;
	}

	public static boolean checkStandardSizeWithStaple(int nStapleMode, int nMediaID, float fX, float fY) {
		// Staple mode 0 passes every media; otherwise same as source and unknown IDs fail, SRA4
		// (225 x 320) passes and SRA3 fails on its 320 width.
		return nStapleMode == 0 || isMediaInRange(STAPLE, nMediaID, fX, fY, false);
	}

	/**
	 * A booklet is folded, so it takes the fold sizes, in portrait (a custom width at most its
	 * height).
	 */
	public static boolean checkStandardSizeWithBooklet(int nBooklet, int nStapleMode, int nMediaID,
			float fX, float fY) {
		// Both parts must hold: the size inside FOLD, then portrait for a custom media; e.g.
		// custom 320 x 300 is inside FOLD but fails because 320 > 300, while a standard media
		// skips the portrait test.
		return nBooklet == 0 || (isMediaInRange(FOLD, nMediaID, fX, fY, false)
				&& (!isCustomPageType(nMediaID) || fX <= fY));
	}

	public static boolean checkStandardSizeWithFold(int nFolder, int nMediaID, float fX, float fY) {
		// nFolder 3 takes TRIFOLD and any other nonzero value FOLD; e.g. A3 passes FOLD but fails
		// TRIFOLD, its 297 width being over 215.9.
		return nFolder == 0 || isMediaInRange(nFolder == 3 ? TRIFOLD : FOLD, nMediaID, fX, fY, false);
	}

	public static boolean checkStandardSizeWithFoldSD501(int nFolder, int nMediaID, float fX, float fY) {
		// E.g. B5 (JIS, 182 x 257) passes the SD501 range here but would fail FOLD's 210 minimum
		// width.
		return nFolder == 0 || isMediaInRange(nFolder == 3 ? TRIFOLD : FOLD_SD501, nMediaID, fX, fY, false);
	}

	/**
	 * nWeight0 is 0-based (weight - 1).
	 */
	public static boolean checkStandardWeightWithFoldSD501(int nFolder, int nWeight0) {
		// E.g. nFolder 1 with weight 6 (163 g/m2) gives nWeight0 5, which is at most 5 and passes;
		// trifold with weight 4 (106 g/m2) gives 3 > 2 and fails.
		return nFolder == 0 || nWeight0 <= (nFolder == 3 ? MAX_TRIFOLD_WEIGHT0 : MAX_FOLD_WEIGHT0_SD501);
	}

	public static boolean checkStandardWeightWithFoldSD607(int nFolder, int nWeight0) {
		// Here a fold other than trifold stops at nWeight0 3; e.g. weight 5 (135 g/m2) gives 4 and
		// fails.
		return nFolder == 0 || nWeight0 <= (nFolder == 3 ? MAX_TRIFOLD_WEIGHT0 : MAX_FOLD_WEIGHT0_SD607);
	}

	public static boolean checkStandardSizeWithOffset607(boolean isOffset, int nMediaID, float fX, float fY) {
		// Offset off passes every media; same as source and unknown IDs pass too, from the true
		// argument.
		return !isOffset || isMediaInRange(OFFSET607, nMediaID, fX, fY, true);
	}

	/**
	 * The sub tray (1) takes every size, the main tray (0) the standard ones.
	 */
	public static boolean checkStandardSizeWithMaintray607(int nOutputTray, int nMediaID, float fX, float fY) {
		// E.g. A6 (105 wide) fails on the main tray and passes on the sub tray.
		return nOutputTray != 0 || isMediaInRange(STANDARD, nMediaID, fX, fY, true);
	}

	/**
	 * Only face-down output (2) is limited; a custom media passes.
	 */
	public static boolean checkStandardSizeWithFacedown607(int nOutputOrder, int nMediaID) {
		// A custom media returns before the range test, so the 0 x 0 passed is never read.
		return nOutputOrder != 2 || isCustomPageType(nMediaID)
				|| isMediaInRange(STANDARD, nMediaID, 0, 0, true);
	}

	/**
	 * No setters: in this class these two change only through loadSavedInstance.
	 */
	public String getDeviceName() { return strDeviceName; }
	public String getResName() { return strResName; }

	public int getInputSlot() { return nInputSlot; }
	public void setInputSlot(int nInputSlot) { this.nInputSlot = nInputSlot; }
	public int getMdeiaNameID() { return nMediaNameID; }
	public void setMdeiaNameID(int nMediaNameID) { this.nMediaNameID = nMediaNameID; }
	public float getMediaX() { return fMediaX; }
	public void setMediaX(float fMediaX) { this.fMediaX = fMediaX; }
	public float getMediaY() { return fMediaY; }
	public void setMediaY(float fMediaY) { this.fMediaY = fMediaY; }
	public boolean isFixedPageSize() { return isFixedPageSize; }
	public void setFixedPageSize(boolean isFixedPageSize) { this.isFixedPageSize = isFixedPageSize; }
	/**
	 * 1-based, as checkStandardWeightWithduplex takes it; the fold weight checks want this value
	 * minus 1.
	 */
	public int getnMediaWeight() { return nMediaWeight; }
	public void setMediaWeight(int nMediaWeight) { this.nMediaWeight = nMediaWeight; }
	public int getMediaType() { return nMediaType; }
	public void setMediaType(int nMediaType) { this.nMediaType = nMediaType; }
	public boolean getMediaIsWhite() { return isMediaWhite; }
	public void setMediaIsWhite(boolean isMediaWhite) { this.isMediaWhite = isMediaWhite; }
	public boolean getMediaIsPunched() { return isMediaPunched; }
	public void setMediaIsPunched(boolean isMediaPunched) { this.isMediaPunched = isMediaPunched; }
	public boolean getEnablePaperTypeProfile() { return isEnablePaperTypeProfile; }
	public void setEnablePaperTypeProfile(boolean isEnable) { this.isEnablePaperTypeProfile = isEnable; }
	public String getPaperTypeProfileName() { return strPaperTypeProfileName; }
	public void setPaperTypeProfileName(String strName) { this.strPaperTypeProfileName = strName; }
	public int getPaperTypeProfileID() { return nPaperTypeProfileID; }
	public void setPaperTypeProfileID(int nProfileID) { this.nPaperTypeProfileID = nProfileID; }
	public boolean getPaperTypeAsSelectedTray() { return isPaperTypeAsSelectedTray; }
	public void setPaperTypeAsSelectedTray(boolean isAsTray) { this.isPaperTypeAsSelectedTray = isAsTray; }
	/**
	 * These three have no getters here; their values leave the object through saveCurrentInstance
	 * and clone.
	 */
	public void setisEnablePaperSizeProfile(boolean isEnable) { this.isEnablePaperSizeProfile = isEnable; }
	public void setPaperSizeProfileName(String strName) { this.strPaperSizeProfileName = strName; }
	public void setPaperSizeProfile(int nMediaID) { this.nPaperSizeProfile = nMediaID; }

	/**
	 * The live list of the five custom pages (CustomPageObject, one per custom ID).
	 */
	public Vector getCustomPageList() { return customPageList; }

	public int getCopies() { return nCopies; }
	public void setCopies(int nCopies) { this.nCopies = nCopies; }
	public int getOutputTray() { return nOutputTray; }
	public void setOutputTray(int nOutputTray) { this.nOutputTray = nOutputTray; }
	public int getEnableMixedMedia() { return nEnableMixedMedia; }
	public void setEnableMixedMedia(int nEnable) { this.nEnableMixedMedia = nEnable; }
	public boolean isMixedMediaNeedDuplex() { return isMixedMediaNeedDuplex; }
	public void setMixedMediaNeedDuplex(boolean isNeedDuplex) { this.isMixedMediaNeedDuplex = isNeedDuplex; }
	public int getMixedMediaMaxInputTray() { return nMixedMediaMaxInputTray; }
	public void setMixedMediaMaxInputTray(int nInputTray) { this.nMixedMediaMaxInputTray = nInputTray; }
	public String getOtherPagesSetting() { return strOtherPagesSetting; }
	public void setOtherPagesSetting(String strSetting) { this.strOtherPagesSetting = strSetting; }

	public int getDeviceColorMode() { return nDeviceColorMode; }
	public void setDeviceColorMode(int nColorMode) { this.nDeviceColorMode = nColorMode; }
	public int getPlateMask() { return nPlateMask; }
	public void setPlateMask(int nPlateMask) { this.nPlateMask = nPlateMask; }
	public SpotColorMap getSpotColorMap() { return spotColorMap; }
	public boolean isMirror() { return isMirror; }
	public void setMirror(boolean isMirror) { this.isMirror = isMirror; }
	public float getScaleX() { return fScaleX; }
	public void setScaleX(float fScaleX) { this.fScaleX = fScaleX; }
	public float getScaleY() { return fScaleY; }
	public void setScaleY(float fScaleY) { this.fScaleY = fScaleY; }
	public boolean isFitPageSize() { return isFitPageSize; }
	public void setFitPage(boolean isFitPage) { this.isFitPageSize = isFitPage; }
	public int getRotateType() { return nRotateType; }
	public void setRotateType(int nRotateType) { this.nRotateType = nRotateType; }
	public int getOutputMode() { return nOutputMode; }
	public void setOutputMode(int nOutputMode) { this.nOutputMode = nOutputMode; }
	public float getOutputModeOverlapX() { return fOutputModeOverlapX; }
	public void setOutputModeOverlapX(float fOverlapX) { this.fOutputModeOverlapX = fOverlapX; }
	public float getOutputModeOverlapY() { return fOutputModeOverlapY; }
	public void setOutputModeOverlapY(float fOverlapY) { this.fOutputModeOverlapY = fOverlapY; }

	public int getDuplexType() { return nDuplexType; }
	public void setDuplexType(int nDuplexType) { this.nDuplexType = nDuplexType; }
	public int getStapleMode() { return nStapleMode; }
	public void setStapleMode(int nStapleMode) { this.nStapleMode = nStapleMode; }
	public boolean isEnableStapleRotate() { return isEnableStapleRotate; }
	public void setEnableStapleRotate(boolean isRotate) { this.isEnableStapleRotate = isRotate; }
	public int getPaperOrientation() { return nPaperOrientation; }
	public void setPaperOrientation(int nOrientation) { this.nPaperOrientation = nOrientation; }
	public int getOutputOrder() { return nOutputOrder; }
	public void setOutputOrder(int nOutputOrder) { this.nOutputOrder = nOutputOrder; }
	public boolean isCollate() { return isCollate; }
	public void setCollate(boolean isCollate) { this.isCollate = isCollate; }
	public boolean isOffsetPrint() { return isOffsetPrint; }
	public void setOffsetPrint(boolean isOffsetPrint) { this.isOffsetPrint = isOffsetPrint; }
	public int getFolder() { return nFolder; }
	public void setFolder(int nFolder) { this.nFolder = nFolder; }
	public int getBooklet() { return nBooklet; }
	public void setBooklet(int nBooklet) { this.nBooklet = nBooklet; }
	public boolean isSpecialBooklet() { return isSpecialBooklet; }
	public void setisSpecialBooklet(boolean isSpecial) { this.isSpecialBooklet = isSpecial; }
	public boolean getBookletCenterPage() { return isBookletCenterPage; }
	public void setBookletCenterPage(boolean isCenterPage) { this.isBookletCenterPage = isCenterPage; }
	public int getBookletfirstpagetray() { return nBookletFirstPageTray; }
	public void setBookletfirstpagetray(int nTray) { this.nBookletFirstPageTray = nTray; }
	public int getBookletlastpagetray() { return nBookletLastPageTray; }
	public void setBookletlastpagetray(int nTray) { this.nBookletLastPageTray = nTray; }
	public int getBookletfirstpageprint() { return nBookletFirstPagePrint; }
	public void setBookletfirstpageprint(int nPrint) { this.nBookletFirstPagePrint = nPrint; }
	public int getBookletlastpageprint() { return nBookletLastPagePrint; }
	public void setBookletlastpageprint(int nPrint) { this.nBookletLastPagePrint = nPrint; }

	/**
	 * The booklet is output on the template's media.
	 */
	public int getOutputPaperSizeID() { return nMediaNameID; }

	// The creep: preset 0..2, the presets' sizes and the size in use
	public int getCreepSizeID() { return nCreepSizeID; }
	public void setCreepSizeID(int nCreepSizeID) { this.nCreepSizeID = nCreepSizeID; }
	public float getCreepSizeID0() { return fCreepSizes[0]; }
	public float getCreepSizeID1() { return fCreepSizes[1]; }
	public float getCreepSizeID2() { return fCreepSizes[2]; }
	/**
	 * nCreepSizeID must be 0 to 2, the length of fCreepSizes; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public float getCreepSizeIDi(int nCreepSizeID) { return fCreepSizes[nCreepSizeID]; }
	public void setCreepSizeIDi(int nCreepSizeID, float fSize) { fCreepSizes[nCreepSizeID] = fSize; }
	/**
	 * The size in use, saved as CreepSize apart from the presets CreepSize0 to CreepSize2.
	 */
	public void setCreepSize(float fCreepSize) { this.fCreepSize = fCreepSize; }

	public boolean isTrimmer() { return isTrimmer; }
	public void setTrimmer(boolean isTrimmer) { this.isTrimmer = isTrimmer; }
	public boolean isSpecialImageProcessing() { return isSpecialImageProcessing; }
	public void setSpecialImageProcessing(boolean isSet) { this.isSpecialImageProcessing = isSet; }
	public boolean isTextSmoothing() { return isTextSmoothing; }
	public void setTextSmoothing(boolean isSet) { this.isTextSmoothing = isSet; }
	public boolean isOutlineEnhancement() { return isOutlineEnhancement; }
	public void setOutlineEnhancement(boolean isSet) { this.isOutlineEnhancement = isSet; }
	public boolean isSlimText() { return isSlimText; }
	public void setSlimText(boolean isSet) { this.isSlimText = isSet; }
	public int getSmoothingType() { return nSmoothingType; }
	public void setSmoothingType(int nSmoothingType) { this.nSmoothingType = nSmoothingType; }
	public boolean isTandemMode() { return isTandemMode; }
	public void setTandemMode(boolean isTandemMode) { this.isTandemMode = isTandemMode; }
	public boolean isTonerSave() { return isTonerSave; }
	public void setTonerSave(boolean isTonerSave) { this.isTonerSave = isTonerSave; }

	/**
	 * A deep copy: the custom pages, creep presets and spot colour map are copied too.
	 */
	public Object clone() {
		try {
			// super.clone copies every field as it is, which serves for primitives and strings;
			// the three mutable members are then replaced so edits to the copy's custom pages,
			// creep presets or spot colours do not reach the original.
			DeviceParameter paramClone = (DeviceParameter) super.clone();

			paramClone.customPageList = new Vector();
			for (int i = 0; i < customPageList.size(); i++) {
				paramClone.customPageList.add(((CustomPageObject) customPageList.get(i)).clone());
			}
			paramClone.fCreepSizes = (float[]) fCreepSizes.clone();
			paramClone.spotColorMap = (SpotColorMap) spotColorMap.clone();

			return paramClone;
		} catch (CloneNotSupportedException e) {
			// This should never happen
			throw new InternalError();
		}
	}

	/**
	 * Reads the [DeviceParam] section; absent keys keep their current values.
	 */
	public void loadSavedInstance(INIFileAccessor templateFile) {
		// Each read passes the current value as its default, so on a new instance a missing key
		// leaves the constructor default, and on a used one the earlier value.
		INIFileAccessor f = templateFile;
		String s = SECTION;

		strDeviceName = f.get(s, "DeviceName", strDeviceName);
		strResName = f.get(s, "ResName", strResName);
		nInputSlot = TemplateParam.getInt(f, s, "InputSlot", nInputSlot);
		nMediaNameID = TemplateParam.getInt(f, s, "MediaNameID", nMediaNameID);
		fMediaX = TemplateParam.getFloat(f, s, "MediaX", fMediaX);
		fMediaY = TemplateParam.getFloat(f, s, "MediaY", fMediaY);
		isFixedPageSize = TemplateParam.getFlag(f, s, "FixedPageSize", isFixedPageSize);
		nMediaWeight = TemplateParam.getInt(f, s, "MediaWeight", nMediaWeight);
		nMediaType = TemplateParam.getInt(f, s, "MediaType", nMediaType);
		isMediaWhite = TemplateParam.getFlag(f, s, "MediaIsWhite", isMediaWhite);
		isMediaPunched = TemplateParam.getFlag(f, s, "MediaIsPunched", isMediaPunched);
		isEnablePaperTypeProfile = TemplateParam.getFlag(f, s, "EnablePaperTypeProfile", isEnablePaperTypeProfile);
		strPaperTypeProfileName = f.get(s, "PaperTypeProfileName", strPaperTypeProfileName);
		nPaperTypeProfileID = TemplateParam.getInt(f, s, "PaperTypeProfileID", nPaperTypeProfileID);
		isPaperTypeAsSelectedTray = TemplateParam.getFlag(f, s, "PaperTypeAsSelectedTray", isPaperTypeAsSelectedTray);
		isEnablePaperSizeProfile = TemplateParam.getFlag(f, s, "EnablePaperSizeProfile", isEnablePaperSizeProfile);
		strPaperSizeProfileName = f.get(s, "PaperSizeProfileName", strPaperSizeProfileName);
		nPaperSizeProfile = TemplateParam.getInt(f, s, "PaperSizeProfile", nPaperSizeProfile);
		// CustomMediaX<i> and CustomMediaY<i> follow list position, so CustomMediaX0 is media 37;
		// the number of custom pages, five, is not read from the file.
		for (int i = 0; i < customPageList.size(); i++) {
			CustomPageObject customPageObj = (CustomPageObject) customPageList.get(i);
			customPageObj.setMediaX(TemplateParam.getFloat(f, s, "CustomMediaX" + i, customPageObj.getMediaX()));
			customPageObj.setMediaY(TemplateParam.getFloat(f, s, "CustomMediaY" + i, customPageObj.getMediaY()));
		}
		nCopies = TemplateParam.getInt(f, s, "Copies", nCopies);
		nOutputTray = TemplateParam.getInt(f, s, "OutputTray", nOutputTray);
		nEnableMixedMedia = TemplateParam.getInt(f, s, "EnableMixedMedia", nEnableMixedMedia);
		isMixedMediaNeedDuplex = TemplateParam.getFlag(f, s, "MixedMediaNeedDuplex", isMixedMediaNeedDuplex);
		nMixedMediaMaxInputTray = TemplateParam.getInt(f, s, "MixedMediaMaxInputTray", nMixedMediaMaxInputTray);
		strOtherPagesSetting = f.get(s, "OtherPagesSetting", strOtherPagesSetting);

		nDeviceColorMode = TemplateParam.getInt(f, s, "DeviceColorMode", nDeviceColorMode);
		nPlateMask = TemplateParam.getInt(f, s, "PlateMask", nPlateMask);
		isMirror = TemplateParam.getFlag(f, s, "Mirror", isMirror);
		fScaleX = TemplateParam.getFloat(f, s, "ScaleX", fScaleX);
		fScaleY = TemplateParam.getFloat(f, s, "ScaleY", fScaleY);
		isFitPageSize = TemplateParam.getFlag(f, s, "FitPageSize", isFitPageSize);
		nRotateType = TemplateParam.getInt(f, s, "RotateType", nRotateType);
		nOutputMode = TemplateParam.getInt(f, s, "OutputMode", nOutputMode);
		fOutputModeOverlapX = TemplateParam.getFloat(f, s, "OutputModeOverlapX", fOutputModeOverlapX);
		fOutputModeOverlapY = TemplateParam.getFloat(f, s, "OutputModeOverlapY", fOutputModeOverlapY);

		nDuplexType = TemplateParam.getInt(f, s, "DuplexType", nDuplexType);
		nStapleMode = TemplateParam.getInt(f, s, "StapleMode", nStapleMode);
		isEnableStapleRotate = TemplateParam.getFlag(f, s, "EnableStapleRotate", isEnableStapleRotate);
		nPaperOrientation = TemplateParam.getInt(f, s, "PaperOrientation", nPaperOrientation);
		nOutputOrder = TemplateParam.getInt(f, s, "OutputOrder", nOutputOrder);
		isCollate = TemplateParam.getFlag(f, s, "Collate", isCollate);
		isOffsetPrint = TemplateParam.getFlag(f, s, "OffsetPrint", isOffsetPrint);
		nFolder = TemplateParam.getInt(f, s, "Folder", nFolder);
		nBooklet = TemplateParam.getInt(f, s, "Booklet", nBooklet);
		isSpecialBooklet = TemplateParam.getFlag(f, s, "SpecialBooklet", isSpecialBooklet);
		isBookletCenterPage = TemplateParam.getFlag(f, s, "BookletCenterPage", isBookletCenterPage);
		nBookletFirstPageTray = TemplateParam.getInt(f, s, "BookletFirstPageTray", nBookletFirstPageTray);
		nBookletLastPageTray = TemplateParam.getInt(f, s, "BookletLastPageTray", nBookletLastPageTray);
		nBookletFirstPagePrint = TemplateParam.getInt(f, s, "BookletFirstPagePrint", nBookletFirstPagePrint);
		nBookletLastPagePrint = TemplateParam.getInt(f, s, "BookletLastPagePrint", nBookletLastPagePrint);
		nCreepSizeID = TemplateParam.getInt(f, s, "CreepSizeID", nCreepSizeID);
		// CreepSize without a digit is the size in use; CreepSize0 to CreepSize2 are the presets,
		// read in the loop below.
		fCreepSize = TemplateParam.getFloat(f, s, "CreepSize", fCreepSize);
		for (int i = 0; i < fCreepSizes.length; i++) {
			fCreepSizes[i] = TemplateParam.getFloat(f, s, "CreepSize" + i, fCreepSizes[i]);
		}
		isTrimmer = TemplateParam.getFlag(f, s, "Trimmer", isTrimmer);
		isSpecialImageProcessing = TemplateParam.getFlag(f, s, "SpecialImageProcessing", isSpecialImageProcessing);
		isTextSmoothing = TemplateParam.getFlag(f, s, "TextSmoothing", isTextSmoothing);
		isOutlineEnhancement = TemplateParam.getFlag(f, s, "OutlineEnhancement", isOutlineEnhancement);
		isSlimText = TemplateParam.getFlag(f, s, "SlimText", isSlimText);
		nSmoothingType = TemplateParam.getInt(f, s, "SmoothingType", nSmoothingType);
		isTandemMode = TemplateParam.getFlag(f, s, "TandemMode", isTandemMode);
		isTonerSave = TemplateParam.getFlag(f, s, "TonerSave", isTonerSave);

		// the spot colour map, in SpotColorMap's layout
		spotColorMap = new SpotColorMap();
		int nNumber = TemplateParam.getInt(f, "SpotColorList", "Number", 0);
		for (int i = 0; i < nNumber; i++) {
			String strNumber = "Number" + i;
			// Names are stored in parentheses and the first and last characters are cut off, e.g.
			// "(Red)" gives "Red"; a missing Name defaults to "()", an empty name, and missing
			// colour values to 0.
			String strName = f.get(strNumber, "Name", "()");
			spotColorMap.getData().add(new SpotColorMapObject(strName.substring(1, strName.length() - 1),
					TemplateParam.getFloat(f, strNumber, "Cyan", 0),
					TemplateParam.getFloat(f, strNumber, "Magenta", 0),
					TemplateParam.getFloat(f, strNumber, "Yellow", 0),
					TemplateParam.getFloat(f, strNumber, "Black", 0)));
		}
		// Sorting uses SpotColorMapObject's natural order, so after a load the list is in that
		// order whatever order the file held.
		Collections.sort(spotColorMap.getData());
	}

	/**
	 * Writes every value loadSavedInstance reads, flags as 1 or 0.
	 */
	public void saveCurrentInstance(INIFileAccessor templateFile) {
		// Floats are written with String.valueOf, so a width of 210 appears as 210.0 in the file.
		INIFileAccessor f = templateFile;
		String s = SECTION;

		f.add(s, "DeviceName", strDeviceName);
		f.add(s, "ResName", strResName);
		f.add(s, "InputSlot", String.valueOf(nInputSlot));
		f.add(s, "MediaNameID", String.valueOf(nMediaNameID));
		f.add(s, "MediaX", String.valueOf(fMediaX));
		f.add(s, "MediaY", String.valueOf(fMediaY));
		TemplateParam.setFlag(f, s, "FixedPageSize", isFixedPageSize);
		f.add(s, "MediaWeight", String.valueOf(nMediaWeight));
		f.add(s, "MediaType", String.valueOf(nMediaType));
		TemplateParam.setFlag(f, s, "MediaIsWhite", isMediaWhite);
		TemplateParam.setFlag(f, s, "MediaIsPunched", isMediaPunched);
		TemplateParam.setFlag(f, s, "EnablePaperTypeProfile", isEnablePaperTypeProfile);
		f.add(s, "PaperTypeProfileName", strPaperTypeProfileName);
		f.add(s, "PaperTypeProfileID", String.valueOf(nPaperTypeProfileID));
		TemplateParam.setFlag(f, s, "PaperTypeAsSelectedTray", isPaperTypeAsSelectedTray);
		TemplateParam.setFlag(f, s, "EnablePaperSizeProfile", isEnablePaperSizeProfile);
		f.add(s, "PaperSizeProfileName", strPaperSizeProfileName);
		f.add(s, "PaperSizeProfile", String.valueOf(nPaperSizeProfile));
		// Keys follow list position, as in loadSavedInstance, so CustomMediaX0 holds the page for
		// media 37.
		for (int i = 0; i < customPageList.size(); i++) {
			CustomPageObject customPageObj = (CustomPageObject) customPageList.get(i);
			f.add(s, "CustomMediaX" + i, String.valueOf(customPageObj.getMediaX()));
			f.add(s, "CustomMediaY" + i, String.valueOf(customPageObj.getMediaY()));
		}
		f.add(s, "Copies", String.valueOf(nCopies));
		f.add(s, "OutputTray", String.valueOf(nOutputTray));
		f.add(s, "EnableMixedMedia", String.valueOf(nEnableMixedMedia));
		TemplateParam.setFlag(f, s, "MixedMediaNeedDuplex", isMixedMediaNeedDuplex);
		f.add(s, "MixedMediaMaxInputTray", String.valueOf(nMixedMediaMaxInputTray));
		f.add(s, "OtherPagesSetting", strOtherPagesSetting);

		f.add(s, "DeviceColorMode", String.valueOf(nDeviceColorMode));
		f.add(s, "PlateMask", String.valueOf(nPlateMask));
		TemplateParam.setFlag(f, s, "Mirror", isMirror);
		f.add(s, "ScaleX", String.valueOf(fScaleX));
		f.add(s, "ScaleY", String.valueOf(fScaleY));
		TemplateParam.setFlag(f, s, "FitPageSize", isFitPageSize);
		f.add(s, "RotateType", String.valueOf(nRotateType));
		f.add(s, "OutputMode", String.valueOf(nOutputMode));
		f.add(s, "OutputModeOverlapX", String.valueOf(fOutputModeOverlapX));
		f.add(s, "OutputModeOverlapY", String.valueOf(fOutputModeOverlapY));

		f.add(s, "DuplexType", String.valueOf(nDuplexType));
		f.add(s, "StapleMode", String.valueOf(nStapleMode));
		TemplateParam.setFlag(f, s, "EnableStapleRotate", isEnableStapleRotate);
		f.add(s, "PaperOrientation", String.valueOf(nPaperOrientation));
		f.add(s, "OutputOrder", String.valueOf(nOutputOrder));
		TemplateParam.setFlag(f, s, "Collate", isCollate);
		TemplateParam.setFlag(f, s, "OffsetPrint", isOffsetPrint);
		f.add(s, "Folder", String.valueOf(nFolder));
		f.add(s, "Booklet", String.valueOf(nBooklet));
		TemplateParam.setFlag(f, s, "SpecialBooklet", isSpecialBooklet);
		TemplateParam.setFlag(f, s, "BookletCenterPage", isBookletCenterPage);
		f.add(s, "BookletFirstPageTray", String.valueOf(nBookletFirstPageTray));
		f.add(s, "BookletLastPageTray", String.valueOf(nBookletLastPageTray));
		f.add(s, "BookletFirstPagePrint", String.valueOf(nBookletFirstPagePrint));
		f.add(s, "BookletLastPagePrint", String.valueOf(nBookletLastPagePrint));
		f.add(s, "CreepSizeID", String.valueOf(nCreepSizeID));
		f.add(s, "CreepSize", String.valueOf(fCreepSize));
		for (int i = 0; i < fCreepSizes.length; i++) {
			f.add(s, "CreepSize" + i, String.valueOf(fCreepSizes[i]));
		}
		TemplateParam.setFlag(f, s, "Trimmer", isTrimmer);
		TemplateParam.setFlag(f, s, "SpecialImageProcessing", isSpecialImageProcessing);
		TemplateParam.setFlag(f, s, "TextSmoothing", isTextSmoothing);
		TemplateParam.setFlag(f, s, "OutlineEnhancement", isOutlineEnhancement);
		TemplateParam.setFlag(f, s, "SlimText", isSlimText);
		f.add(s, "SmoothingType", String.valueOf(nSmoothingType));
		TemplateParam.setFlag(f, s, "TandemMode", isTandemMode);
		TemplateParam.setFlag(f, s, "TonerSave", isTonerSave);

		// Number goes in [SpotColorList] and each entry in its own [Number<i>] section, i from 0
		// to Number - 1, the layout loadSavedInstance reads back.
		int nNumber = spotColorMap.getData().size();
		f.add("SpotColorList", "Number", String.valueOf(nNumber));
		for (int i = 0; i < nNumber; i++) {
			SpotColorMapObject spotColorObject = (SpotColorMapObject) spotColorMap.getData().get(i);
			String strNumber = "Number" + i;
			// These parentheses are the ones loadSavedInstance cuts off.
			f.add(strNumber, "Name", "(" + spotColorObject.getSpotColorName() + ")");
			f.add(strNumber, "Cyan", String.valueOf(spotColorObject.getCyan()));
			f.add(strNumber, "Magenta", String.valueOf(spotColorObject.getMagenta()));
			f.add(strNumber, "Yellow", String.valueOf(spotColorObject.getYellow()));
			f.add(strNumber, "Black", String.valueOf(spotColorObject.getBlack()));
		}
	}
}
