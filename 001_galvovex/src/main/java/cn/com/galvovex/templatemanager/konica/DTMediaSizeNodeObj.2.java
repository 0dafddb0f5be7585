package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DimensionF;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.InfoMarkObject;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.RipJobTag;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Device setup node for media size and paper type. Loading fills the size list from
 * DeviceParameter and the paper type profiles from the print server; saving writes the chosen
 * values to the template's device parameters.
 */
public class DTMediaSizeNodeObj implements DTNodeInterface {
	private Framework framework;

	private DeviceSetupPane deviceSetupPane;

	private JComboBox mediaNameList;

	private JLabel mediaXLb;

	private NumberTextField mediaXTF;

	private JLabel mediaYLb;

	private NumberTextField mediaYTF;

	private JCheckBox papertypeCheckbox;

	private JComboBox papertypeprofileCombox;

	private JComboBox papertypeCombox;

	private JComboBox paperweightCombox;

	private JCheckBox paperastrayCheckbox;

	private JCheckBox papercolorCheckbox;

	private JCheckBox paperpunchCheckBox;

	LinkedList listpaper;

	LinkedList listpapertype;

	/**
	 * Indexed by input slot number. Entries 1 and 5 to 9 are read after isHaveLCTSlot() to decide
	 * whether the template's slot is still usable.
	 */
	private boolean[] istrayenabel;

	/**
	 * Raw reply from the last profile request; it is not set in fake mode.
	 */
	String strratyinfo;

	/**
	 * False while updateData runs. It becomes true only when a load or save finishes, and stays
	 * false on every early return.
	 */
	private boolean isupdate;

	// Without isUpdated: loads the media size and paper type choices from the
	// device into the UI. With isUpdated: writes the chosen settings back to
	// the template.
	public boolean updateData(boolean isUpdated) {
		TemplateParam templateParam = deviceSetupPane.templateParam;
		int nUnit = templateParam.getTemplateUnits();
		isupdate = false;
		// In print setup nothing is loaded or saved, and the call still reports success.
		if (deviceSetupPane.isPrintSetup()) {
			return true;
		}

		if (!isUpdated) {

			// Both lists are rebuilt on every load, so repeated loads do not duplicate entries.
			listpapertype.clear();
			listpaper.clear();

			Icon mediaIcon, customIcon;
			mediaIcon = framework.getResIcon("mediapaper16");
			customIcon = framework.getResIcon("mediacustom16");

			// The order of adds is the order shown in mediaNameList. "Same as source" must stay at
			// index 0. Loading selects index 0 when the template has no fixed page size, and
			// saving recognises that entry by comparing its name with the same resource string.
			MediaSizeRenderObject sizeObject = new MediaSizeRenderObject(
					framework.getResString("WORD.sameassource"), DeviceParameter
							.getMediaSize(0), 253, mediaIcon);
			listpaper.add(sizeObject);

			sizeObject = new MediaSizeRenderObject("A3", DeviceParameter
					.getMediaSize(1), 1, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("A4", DeviceParameter
					.getMediaSize(2), 2, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("A5", DeviceParameter
					.getMediaSize(4), 4, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("B4 (JIS)", DeviceParameter
					.getMediaSize(6), 6, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("B5 (JIS)", DeviceParameter
					.getMediaSize(7), 7, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("A6", DeviceParameter
					.getMediaSize(40), 40, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("B6 (JIS)", DeviceParameter
					.getMediaSize(41), 41, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Japanese Postcard",
					DeviceParameter.getMediaSize(11), 11, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("8K (Taiwan)",
					DeviceParameter.getMediaSize(12), 12, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("16K (Taiwan)",
					DeviceParameter.getMediaSize(13), 13, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("13 x 19", DeviceParameter
					.getMediaSize(15), 15, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("12 x 18", DeviceParameter
					.getMediaSize(16), 16, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("11 x 17", DeviceParameter
					.getMediaSize(17), 17, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Legal (8.5X14)",
					DeviceParameter.getMediaSize(18), 18, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Letter (8.5X11)",
					DeviceParameter.getMediaSize(19), 19, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Statement (5.5X8.5R)",
					DeviceParameter.getMediaSize(42), 42, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("8x13(F4)", DeviceParameter
					.getMediaSize(22), 22, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Tab 8.5 X 11",
					DeviceParameter.getMediaSize(23), 23, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Tab A4", DeviceParameter
					.getMediaSize(24), 24, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("SRA3", DeviceParameter
					.getMediaSize(50), 50, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("SRA4", DeviceParameter
					.getMediaSize(51), 51, mediaIcon);
			listpaper.add(sizeObject);
			// Custom entries get their own icon, and their sizes are replaced by the current
			// custom sizes further down.
			sizeObject = new MediaSizeRenderObject("Custom 1", DeviceParameter
					.getMediaSize(37), 37, customIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Custom 2", DeviceParameter
					.getMediaSize(38), 38, customIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Custom 3", DeviceParameter
					.getMediaSize(39), 39, customIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Custom 4", DeviceParameter
					.getMediaSize(43), 43, customIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Custom 5", DeviceParameter
					.getMediaSize(44), 44, customIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Special(330X487mm)",
					DeviceParameter.getMediaSize(47), 47, mediaIcon);
			listpaper.add(sizeObject);

			AccessUrl accessUrl = new AccessUrl();
			LinkedList list = new LinkedList();

			// The request sends action=paperprofile and the combine ID to printerManager.aspx on
			// the framework's server.
			UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "paperprofile");
			list.add(keyPair);
			keyPair = new UrlGetKeyPair("id", String.valueOf(framework
					.getCombineID()));
			list.add(keyPair);

			String strUrl = ServerPageConstants.getUrlParam(framework
					.getServerIPAddress(),
					"fpsWebServer/printerManager.aspx", list);
			String strRet = "";
			// Only 0xFFFF0001 from the URL read lets loading go on. In fake mode no request is
			// sent and lRet keeps the value the check below accepts.
			long lRet = 0xFFFF0001L;
			if (framework.getFakeMode()) {
				lRet = 0xFFFF0001L;
			} else {
				strRet = accessUrl.ReadUrl(strUrl, true);
				strratyinfo = strRet;
				lRet = accessUrl.getAccessResult();
			}

			// DM模块输出URL以方便跟踪
			if (framework.getTraceMode()
					&& framework.getTraceOptionParam().isTraceDM_GetInfo()) {
				StringBuffer strTraceBuf = new StringBuffer();
				String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
				strTraceBuf.append(framework.getResString("Trace.url"))
						.append("  ").append(strDecodeUrl);
				framework.printInfo(strTraceBuf.toString());
			}

			// 任务无效返回
			if (lRet != 0xFFFF0001L) {
				DialogPane.showMessageDialog(framework,
						framework.getResString("Word.web.connect.err"),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// The reply is split by position, not by key name. For a reply shaped like
			// "r=4294967294&d=[PaperProfile]...", the text after the first "=" is
			// "4294967294&d=[PaperProfile]...". Everything after the next "=" becomes the ini
			// text, and the status is cut at the first "&", giving "4294967294". The ini text may
			// contain its own "=" signs because only the first one after the status is used as the
			// split point. If there is no second "=", strIniSegment stays null.
			String strStatus = strRet.substring(strRet.indexOf("=") + 1);
			String strIniSegment = null;
			int nNextIndex = strStatus.indexOf("=");
			// 返回正确的信息
			if (nNextIndex != -1) {
				// 记录ini内容
				strIniSegment = strStatus.substring(nNextIndex + 1);

				strStatus = strStatus.substring(0, strStatus.indexOf("&"));
			}
			// The status must be decimal digits. The hex constants below are the same numbers
			// written in hex, for example 4294967294 is 0xFFFFFFFE. The trace prints the value
			// back in uppercase hex.
			long lStatus = Long.parseLong(strStatus);

			if (framework.getTraceMode()
					&& framework.getTraceOptionParam().isTraceDM_GetInfo()) {
				StringBuffer strTraceBuf = new StringBuffer();
				String strStatusID = Long.toString(lStatus, 16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode"))
						.append("  ").append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}
			// Only 0xFFFFFFFE lets loading continue. 0xFFFFFFFF and 0xFFFFFFFC show their own
			// messages, and any other status returns false with no message.
			if (lStatus != 0xFFFFFFFEL) {
				if (lStatus == 0xFFFFFFFFL) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("Word.web.req.unknown"),
							framework.getResString("Message.Err"),
							JOptionPane.ERROR_MESSAGE);
				} else if (lStatus == 0xFFFFFFFCL) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("Word.web.connect.err"),
							framework.getResString("Message.Err"),
							JOptionPane.ERROR_MESSAGE);
				}
				return false;
			}

			// 获取Profile
			INIFileAccessor iniFile = new INIFileAccessor(new StringReader(
					strIniSegment));
			// A missing Numbers key reads as 0 and takes the no-profile branch. The count is
			// clamped to 60, so sections PaperProfile0 to PaperProfile59 at most are read.
			int nNumbertype = Integer.parseInt(iniFile.get("PaperProfile",
					"Numbers", "0"));

            if(nNumbertype > 60){
                nNumbertype = 60;
            }
			
			String strsize, strName;
			int paperheight, paperwidth, papersizeID, strID;
			boolean isPapercolor, isPaperPunched;
			String strpapertype, strPaperWeight;
			if (nNumbertype > 0) {
				for (int i = 0; i < nNumbertype; i++) {
					strsize = "PaperProfile";
					strsize = strsize + String.valueOf(i);

					// Every PaperProfile<i> section needs numeric ID, PaperSize, PaperHeight,
					// PaperWidth, PaperColor and PaperPunched values. A missing key comes back as
					// "", and Integer.parseInt then throws NumberFormatException, which this
					// method does not catch. Only the value 1 counts as true for colour and
					// punched.
					strID = Integer.parseInt(iniFile.get(strsize, "ID", ""));
					papersizeID = Integer.parseInt(iniFile.get(strsize,
							"PaperSize", ""));
					paperheight = Integer.parseInt(iniFile.get(strsize,
							"PaperHeight", ""));
					paperwidth = Integer.parseInt(iniFile.get(strsize,
							"PaperWidth", ""));
					strName = iniFile.get(strsize, "Name", "");
					strpapertype = iniFile.get(strsize, "PaperType", "");
					isPapercolor = (Integer.parseInt(iniFile.get(strsize,
							"PaperColor", "")) == 1) ? true : false;
					isPaperPunched = (Integer.parseInt(iniFile.get(strsize,
							"PaperPunched", "")) == 1) ? true : false;
					strPaperWeight = iniFile.get(strsize, "PaperWeight", "");

					MediatypeRenderObject sizeObject1 = new MediatypeRenderObject(
							strName, strpapertype, strPaperWeight,
							isPapercolor, isPaperPunched, strID, papersizeID,
							paperheight, paperwidth, mediaIcon);
					listpapertype.add(sizeObject1);

				}
				// 如果有profile则打开单选按钮允许修改
				papertypeCheckbox.setEnabled(true);

			} else {
				// With no profiles, one blank entry with ID 0 is added so the profile combo box
				// always has an item at index 0. The selection code below relies on that, and ID 0
				// is the value later treated as "no profile".
				MediatypeRenderObject sizeObject1 = new MediatypeRenderObject(
						"", "", "", false, false, 0, 0, 0, 0, mediaIcon);
				listpapertype.add(sizeObject1);
				// 如果没有profile则禁用单选按钮不允许修改
				papertypeprofileCombox.setEnabled(false);
				papertypeCheckbox.setEnabled(false);
				papertypeCheckbox.setSelected(false);

			}

			if (framework.getTraceMode()
					&& framework.getTraceOptionParam().isTraceDM_GetInfo()) {
				framework.printInfo(strIniSegment);
			}
			// The combo boxes are emptied before refilling, so they mirror the two lists exactly.
			int nCount1 = listpaper.size();
			mediaNameList.removeAllItems();
			papertypeprofileCombox.removeAllItems();

			for (int i = 0; i < nCount1; i++) {
				mediaNameList.addItem(listpaper.get(i));

			}
			int nCounttype = listpapertype.size();

			for (int i = 0; i < nCounttype; i++) {
				papertypeprofileCombox.addItem(listpapertype.get(i));

			}

			int nID = 0;
			nID = templateParam.getDeviceParam().getMdeiaNameID();

			boolean isCustom = DeviceParameter.isCustomPageType(nID);
			int nIndex = getSelectIndex(nID);

			mediaNameList.setSelectedIndex(nIndex);
			DimensionF df = DeviceParameter.getMediaSize(nID);
			// The table sizes are in millimetres, as the later convertFromMM calls show. For
			// custom types, the template's stored MediaX and MediaY are used instead and converted
			// the same way.
			float fMediaSizeX = df.getWidth();
			float fMediaSizeY = df.getHeight();

			// A custom page type takes its size from the template instead of the table.
			if (isCustom) {
				fMediaSizeX = templateParam.getDeviceParam().getMediaX();
				fMediaSizeY = templateParam.getDeviceParam().getMediaY();
			}
			if (isCustom) {
				float fMiniMediaSizeX = 0;
				float fMaxMediaSizeX = 0;
				float fMiniMediaSizeY = 0;
				float fMaxMediaSizeY = 0;
				final int nSlotIndex = templateParam.getDeviceParam()
						.getInputSlot();
				DimensionF meidaXF = new DimensionF(0, 0);
				DimensionF meidaYF = new DimensionF(0, 0);

				int nStapleMode = templateParam.getDeviceParam()
						.getStapleMode();

				int nFoldMode = templateParam.getDeviceParam().getFolder();
				int nBookletMode = templateParam.getDeviceParam().getBooklet();
				int nDuplex = templateParam.getDeviceParam().getDuplexType();

				boolean isMixedMediaConflict = false;

				// When duplex is off but mixed media needs duplex, the allowed range is computed
				// as if duplex were on. nDuplex is local, so the template's duplex setting is not
				// changed.
				if (nDuplex == 0
						&& templateParam.getDeviceParam()
								.isMixedMediaNeedDuplex()) {
					isMixedMediaConflict = true;
					nDuplex = 1;
				}
				// With the SD501 finisher enabled, the range comes from a separate table.
				if (!deviceSetupPane.finisherInfoObj.isSD501Enable()) {
					DeviceParameter.getCustomPageDimensionRange(nID,
							nSlotIndex, meidaXF, meidaYF, nStapleMode != 0,
							nFoldMode != 0, nBookletMode != 0, nDuplex != 0);
				} else {
					DeviceParameter.getCustomPageDimensionRangesd501(nID,
							nSlotIndex, meidaXF, meidaYF, nStapleMode != 0,
							nFoldMode != 0, nBookletMode != 0, nDuplex != 0);
				}

				// Each range object holds the minimum in its width and the maximum in its height.
				// The values are in millimetres and are converted to the template unit. The
				// tooltip shows them as "min -- max", for example "100.0 -- 330.0".
				fMiniMediaSizeX = RipJobTag.convertFromMM(meidaXF.getWidth(),
						nUnit);
				fMaxMediaSizeX = RipJobTag
						.convertFromMM(meidaXF.getHeight(), nUnit);
				fMiniMediaSizeY = RipJobTag.convertFromMM(meidaYF.getWidth(),
						nUnit);
				fMaxMediaSizeY = RipJobTag
						.convertFromMM(meidaYF.getHeight(), nUnit);

				StringBuffer strBuf = new StringBuffer();
				strBuf.append(fMiniMediaSizeX).append(" -- ").append(
						fMaxMediaSizeX);
				mediaXLb.setToolTipText(strBuf.toString());

				strBuf = new StringBuffer();
				strBuf.append(fMiniMediaSizeY).append(" -- ").append(
						fMaxMediaSizeY);
				mediaYLb.setToolTipText(strBuf.toString());

				mediaXTF.setLimitedValues(fMiniMediaSizeX, fMaxMediaSizeX);
				mediaYTF.setLimitedValues(fMiniMediaSizeY, fMaxMediaSizeY);

			}
			else {
				mediaXLb.setToolTipText(null);
				mediaYLb.setToolTipText(null);
				// For fixed sizes the fields accept anything from 0 up to the size itself.
				mediaXTF.setLimitedValues(0, RipJobTag.convertFromMM(
						fMediaSizeX, nUnit));
				mediaYTF.setLimitedValues(0, RipJobTag.convertFromMM(
						fMediaSizeY, nUnit));
			}
			// The size is truncated, not rounded, to two decimals. For example, 210.567 gives
			// 21056, then 210.56. Units 0 and 1 keep the decimals; other units are floored
			// further, so 210.56 shows as 210.0.
			int nTemp = (int) (100 * (RipJobTag.convertFromMM(fMediaSizeX,
					nUnit)));
			float fTemp = nTemp / 100f;
			if (nUnit == 0 || nUnit == 1) {
				mediaXTF.setText(String.valueOf(fTemp));
			} else {
				fTemp = (float) Math.floor(fTemp);
				mediaXTF.setText(String.valueOf(fTemp));
			}

			nTemp = (int) (100 * (RipJobTag.convertFromMM(fMediaSizeY, nUnit)));
			fTemp = (nTemp / 100f);
			if (nUnit == 0 || nUnit == 1) {
				mediaYTF.setText(String.valueOf(fTemp));
			} else {
				fTemp = (float) Math.floor(fTemp);
				mediaYTF.setText(String.valueOf(fTemp));
			}
			setMediaSizeEnable(isCustom);

			// Custom entries in the list are refreshed with the current custom sizes. 297 x 210 is
			// only the starting value passed in.
			int nCount = mediaNameList.getItemCount();
			for (int i = 0; i < nCount; ++i) {
				MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList
						.getItemAt(i);
				int nCustomID = mediaNameObject.getMediaNameID();
				boolean isCustomID = DeviceParameter
						.isCustomPageType(nCustomID);
				if (isCustomID) {
					DimensionF mediaF = new DimensionF(297, 210);
					getCustomPageSize(nCustomID, mediaF);
					mediaNameObject.fMediaX = mediaF.getWidth();
					mediaNameObject.fMediaY = mediaF.getHeight();
				}
			}

			// 获取模板中保存的纸张Profile状态
			boolean papercheck = templateParam.getDeviceParam()
					.getEnablePaperTypeProfile();
			// -100 marks "no saved profile ID matched". The fallback index 0 always exists because
			// the list holds either the server profiles or the single blank entry.
			int current = -100;
			papertypeprofileCombox.getItemCount();
			for (int index = 0; index < papertypeprofileCombox.getItemCount(); index++) {
				templateParam.getDeviceParam().getPaperTypeProfileName();
				if (templateParam.getDeviceParam().getPaperTypeProfileID() == ((MediatypeRenderObject) papertypeprofileCombox
						.getItemAt(index)).getnMediaNameID()) {
					current = index;
					break;
				}
			}
			if (current == -100)
				current = 0;

			papertypeprofileCombox.setSelectedIndex(current);
			papertypeCheckbox.setSelected(papercheck);
			int nProfileID = ((MediatypeRenderObject) papertypeprofileCombox
					.getItemAt(current)).getnMediaNameID();
			// Profile mode is used only when the template had it switched on and the matched
			// profile has a nonzero ID. Size, type, weight, colour and punch then come from the
			// profile, and their controls are locked.
			if (papercheck && (nProfileID != 0)) {

				int nIDcheck = 0;
				nIDcheck = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMediapagesizeID();

				boolean isCustomcheck = DeviceParameter
						.isCustomPageType(nIDcheck);

				int nIndexcheck = getSelectIndex(nIDcheck);

				mediaNameList.setSelectedIndex(nIndexcheck);

				nIDcheck = ((MediaSizeRenderObject) mediaNameList
						.getSelectedItem()).getMediaNameID();
				DimensionF dfcheck = DeviceParameter.getMediaSize(nIDcheck);
				float fMediaSizeXcheck = dfcheck.getWidth();
				float fMediaSizeYcheck = dfcheck.getHeight();
				if (isCustomcheck) {
					fMediaSizeXcheck = ((MediatypeRenderObject) papertypeprofileCombox
							.getSelectedItem()).getMediapageWidth();
					fMediaSizeYcheck = ((MediatypeRenderObject) papertypeprofileCombox
							.getSelectedItem()).getMediapageHeight();
				}
				if (isCustomcheck) {
					float fMiniMediaSizeX = 0;
					float fMaxMediaSizeX = 0;
					float fMiniMediaSizeY = 0;
					float fMaxMediaSizeY = 0;
					final int nSlotIndex = templateParam.getDeviceParam()
							.getInputSlot();
					DimensionF meidaXF = new DimensionF(0, 0);
					DimensionF meidaYF = new DimensionF(0, 0);

					int nStapleMode = templateParam.getDeviceParam()
							.getStapleMode();

					int nFoldMode = templateParam.getDeviceParam().getFolder();
					int nBookletMode = templateParam.getDeviceParam()
							.getBooklet();
					int nDuplex = templateParam.getDeviceParam().getDuplexType();

					boolean isMixedMediaConflict = false;

					if (nDuplex == 0
							&& templateParam.getDeviceParam()
									.isMixedMediaNeedDuplex()) {
						isMixedMediaConflict = true;
						nDuplex = 1;
					}
					if (!deviceSetupPane.finisherInfoObj.isSD501Enable()) {
						DeviceParameter.getCustomPageDimensionRange(nIDcheck,
								nSlotIndex, meidaXF, meidaYF,
								nStapleMode != 0, nFoldMode != 0,
								nBookletMode != 0, nDuplex != 0);
					} else {
						DeviceParameter.getCustomPageDimensionRangesd501(nIDcheck,
								nSlotIndex, meidaXF, meidaYF,
								nStapleMode != 0, nFoldMode != 0,
								nBookletMode != 0, nDuplex != 0);
					}

					fMiniMediaSizeX = RipJobTag.convertFromMM(meidaXF
							.getWidth(), nUnit);
					fMaxMediaSizeX = RipJobTag.convertFromMM(meidaXF
							.getHeight(), nUnit);
					fMiniMediaSizeY = RipJobTag.convertFromMM(meidaYF
							.getWidth(), nUnit);
					fMaxMediaSizeY = RipJobTag.convertFromMM(meidaYF
							.getHeight(), nUnit);

					StringBuffer strBuf = new StringBuffer();
					strBuf.append(fMiniMediaSizeX).append(" -- ").append(
							fMaxMediaSizeX);
					mediaXLb.setToolTipText(strBuf.toString());

					strBuf = new StringBuffer();
					strBuf.append(fMiniMediaSizeY).append(" -- ").append(
							fMaxMediaSizeY);
					mediaYLb.setToolTipText(strBuf.toString());

					mediaXTF.setLimitedValues(fMiniMediaSizeX, fMaxMediaSizeX);
					mediaYTF.setLimitedValues(fMiniMediaSizeY, fMaxMediaSizeY);
				} else {
					mediaXLb.setToolTipText(null);
					mediaYLb.setToolTipText(null);
					mediaXTF.setLimitedValues(0, RipJobTag.convertFromMM(
							fMediaSizeXcheck, nUnit));
					mediaYTF.setLimitedValues(0, RipJobTag.convertFromMM(
							fMediaSizeYcheck, nUnit));
				}
				int nTempcheck = (int) (100 * (RipJobTag.convertFromMM(
						fMediaSizeXcheck, nUnit)));
				float fTempcheck = nTempcheck / 100f;
				if (nUnit == 0 || nUnit == 1) {
					mediaXTF.setText(String.valueOf(fTempcheck));
				} else {
					fTempcheck = (float) Math.floor(fTempcheck);
					mediaXTF.setText(String.valueOf(fTempcheck));
				}

				nTempcheck = (int) (100 * (RipJobTag.convertFromMM(
						fMediaSizeYcheck, nUnit)));
				fTempcheck = (nTempcheck / 100f);
				if (nUnit == 0 || nUnit == 1) {
					mediaYTF.setText(String.valueOf(fTempcheck));
				} else {
					fTempcheck = (float) Math.floor(fTempcheck);
					mediaYTF.setText(String.valueOf(fTempcheck));
				}
				setMediaSizeEnable(isCustomcheck);

				int nCountcheck = mediaNameList.getItemCount();
				for (int i = 0; i < nCountcheck; ++i) {
					MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList
							.getItemAt(i);
					int nCustomID = mediaNameObject.getMediaNameID();
					boolean isCustomID = DeviceParameter
							.isCustomPageType(nCustomID);
					if (isCustomID) {
						DimensionF mediaF = new DimensionF(297, 210);
						getCustomPageSize(nCustomID, mediaF);
						mediaNameObject.fMediaX = mediaF.getWidth();
						mediaNameObject.fMediaY = mediaF.getHeight();
					}
				}

				String temppapertype = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMediaPaperType();
				// The profile's PaperType string is used directly as the combo index. PaperWeight
				// is 1-based, hence the -1. Saving adds 1 back.
				papertypeCombox.setSelectedIndex(Integer
						.parseInt(temppapertype));

				String temppaperweight = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMediaPaperWeight();
				paperweightCombox.setSelectedIndex(Integer
						.parseInt(temppaperweight) - 1);

				boolean tempcolorcheck = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMediaPaperColor();
				// The colour checkbox is inverted: checked means the paper is not white. This
				// matches setMediaIsWhite(!selected) when saving.
				papercolorCheckbox.setSelected(!tempcolorcheck);

				boolean tempcolorpunch = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMediaPaperPunched();
				paperpunchCheckBox.setSelected(tempcolorpunch);

				papertypeprofileCombox.setEnabled(true);
				papertypeCombox.setEnabled(false);
				paperweightCombox.setEnabled(false);
				papercolorCheckbox.setEnabled(false);
				paperpunchCheckBox.setEnabled(false);
				mediaNameList.setEnabled(false);
				boolean paperastray = templateParam.getDeviceParam()
						.getPaperTypeAsSelectedTray();
				paperastrayCheckbox.setSelected(paperastray);
				paperastrayCheckbox.setEnabled(false);
				mediaXTF.setEnabled(false);
				mediaYTF.setEnabled(false);

			} else {

				// Manual mode: type, weight, punch and colour come from the template's stored
				// media values.
				papertypeprofileCombox.setEnabled(false);
				papertypeCheckbox.setSelected(false);

				papertypeCombox.setEnabled(true);
				paperweightCombox.setEnabled(true);
				papercolorCheckbox.setEnabled(true);
				paperpunchCheckBox.setEnabled(true);

				int paperweight = templateParam.getDeviceParam()
						.getnMediaWeight();
				paperweightCombox.setSelectedIndex(paperweight - 1);
				int papertype = templateParam.getDeviceParam().getMediaType();
				papertypeCombox.setSelectedIndex(papertype);

				papercheck = templateParam.getDeviceParam()
						.getMediaIsPunched();
				paperpunchCheckBox.setSelected(papercheck);

				papercheck = templateParam.getDeviceParam().getMediaIsWhite();
				// Same inversion as in profile mode: the box is checked when the stored media is
				// not white.
				papercolorCheckbox.setSelected(!papercheck);

				mediaNameList.setEnabled(true);
				boolean paperastray = templateParam.getDeviceParam()
						.getPaperTypeAsSelectedTray();
				paperastrayCheckbox.setSelected(paperastray);
				paperastrayCheckbox.setEnabled(true);
				// "Paper as selected tray" makes type, weight, colour and punch follow the paper
				// loaded in the template's input slot. They are read from the same server reply as
				// the profiles.
				if (paperastray) {

					papertypeCombox.setEnabled(false);
					paperweightCombox.setEnabled(false);
					papercolorCheckbox.setEnabled(false);
					paperpunchCheckBox.setEnabled(false);
					// Same split as for the profiles, applied to strRet again, so it yields the
					// same ini text.
					String strStatus1 = strRet.substring(strRet.indexOf("=") + 1);
					String strIniSegment1 = null;
					int nNextIndex1 = strStatus1.indexOf("=");
					// 返回正确的信息
					if (nNextIndex1 != -1) {
						// 记录ini内容
						strIniSegment1 = strStatus1
								.substring(nNextIndex1 + 1);
						strStatus1 = strStatus1.substring(0, strStatus1
								.indexOf("&"));
					}

					// 获取纸盒、Profile
					INIFileAccessor iniFile1 = new INIFileAccessor(
							new StringReader(strIniSegment1));
					String strsize1, strsize2, strsize3, strsize4, strsize5, strsize6;
					int nOriginalIndex = templateParam.getDeviceParam()
							.getInputSlot();
					isHaveLCTSlot();
					// Slots 1 and 5 to 9 fall back to 0, automatic selection, when istrayenabel
					// marks them unavailable. Other slots are kept as stored.
					if ((nOriginalIndex == 1) || (nOriginalIndex == 5)
							|| (nOriginalIndex == 6) || (nOriginalIndex == 7)
							|| (nOriginalIndex == 8) || (nOriginalIndex == 9)) {
						if (!(((nOriginalIndex == 1) && (istrayenabel[1])) || ((nOriginalIndex == 5) && (istrayenabel[5]))
								|| ((nOriginalIndex == 6) && (istrayenabel[6]))
								|| ((nOriginalIndex == 7) && (istrayenabel[7]))
								|| ((nOriginalIndex == 8) && (istrayenabel[8])) || ((nOriginalIndex == 9) && (istrayenabel[9])))) {
							nOriginalIndex = 0;
						}
					}
					// A missing TrayNumber key reads as 100, so only an explicit 0 means "no
					// trays". In that case the tray option is switched off and the manual controls
					// are enabled.
					int traynumber = Integer.parseInt(iniFile1.get(
							"TrayNumber", "Numbers", "100"));
					if (traynumber == 0) {
						paperastrayCheckbox.setEnabled(false);
						paperastrayCheckbox.setSelected(false);
						papertypeCombox.setEnabled(true);
						paperweightCombox.setEnabled(true);
						papercolorCheckbox.setEnabled(true);
						paperpunchCheckBox.setEnabled(true);
						papercolorCheckbox.setSelected(false);
						paperpunchCheckBox.setSelected(false);

					} else {

						// Automatic slot. Trays are ranked by their TrayPriority value, and ranks
						// 1 to 7 are resolved to section names. The first ranked tray whose
						// PaperSize equals the selected media ID supplies the settings. If none
						// matches, the controls are reset to index 0 or unchecked and locked.
						if (nOriginalIndex == 0) {
							MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList
									.getSelectedItem();
							int nIDauto = mediaNameObject.getMediaNameID();
							String strPriority = "TrayPriority";
							strsize = "";
							strsize1 = "";
							strsize2 = "";
							strsize3 = "";
							strsize4 = "";
							strsize5 = "";
							strsize6 = "";
							// A missing priority reads as 10, which matches none of ranks 1 to 7.
							// If two trays share a rank, the earlier one in the order Bypass,
							// Tray1, Tray2, Tray3, LCT, Tray5, Tray6 wins.
							int strID0, strID1, strID2, strID3, strID4, strID5, strID6;
							strID0 = Integer.parseInt(iniFile1.get(strPriority,
									"Bypass", "10"));
							strID1 = Integer.parseInt(iniFile1.get(strPriority,
									"Tray1", "10"));
							strID2 = Integer.parseInt(iniFile1.get(strPriority,
									"Tray2", "10"));
							strID3 = Integer.parseInt(iniFile1.get(strPriority,
									"Tray3", "10"));
							strID4 = Integer.parseInt(iniFile1.get(strPriority,
									"LCT", "10"));
							strID5 = Integer.parseInt(iniFile1.get(strPriority,
									"Tray5", "10"));
							strID6 = Integer.parseInt(iniFile1.get(strPriority,
									"Tray6", "10"));
							if (strID0 == 1) {
								strsize = "Bypass";
							} else if (strID1 == 1) {
								strsize = "Tray1";
							} else if (strID2 == 1) {
								strsize = "Tray2";
							} else if (strID3 == 1) {
								strsize = "Tray3";
							} else if (strID4 == 1) {
								strsize = "LCT";
							} else if (strID5 == 1) {
								strsize = "Tray5";
							} else if (strID6 == 1) {
								strsize = "Tray6";
							}
							// 第二个
							if (strID0 == 2) {
								strsize1 = "Bypass";
							} else if (strID1 == 2) {
								strsize1 = "Tray1";
							} else if (strID2 == 2) {
								strsize1 = "Tray2";
							} else if (strID3 == 2) {
								strsize1 = "Tray3";
							} else if (strID4 == 2) {
								strsize1 = "LCT";
							} else if (strID5 == 2) {
								strsize1 = "Tray5";
							} else if (strID6 == 2) {
								strsize1 = "Tray6";
							}

							if (strID0 == 3) {
								strsize2 = "Bypass";
							} else if (strID1 == 3) {
								strsize2 = "Tray1";
							} else if (strID2 == 3) {
								strsize2 = "Tray2";
							} else if (strID3 == 3) {
								strsize2 = "Tray3";
							} else if (strID4 == 3) {
								strsize2 = "LCT";
							} else if (strID5 == 3) {
								strsize2 = "Tray5";
							} else if (strID6 == 3) {
								strsize2 = "Tray6";
							}

							if (strID0 == 4) {
								strsize3 = "Bypass";
							} else if (strID1 == 4) {
								strsize3 = "Tray1";
							} else if (strID2 == 4) {
								strsize3 = "Tray2";
							} else if (strID3 == 4) {
								strsize3 = "Tray3";
							} else if (strID4 == 4) {
								strsize3 = "LCT";
							} else if (strID5 == 4) {
								strsize3 = "Tray5";
							} else if (strID6 == 4) {
								strsize3 = "Tray6";
							}

							if (strID0 == 5) {
								strsize4 = "Bypass";
							} else if (strID1 == 5) {
								strsize4 = "Tray1";
							} else if (strID2 == 5) {
								strsize4 = "Tray2";
							} else if (strID3 == 5) {
								strsize4 = "Tray3";
							} else if (strID4 == 5) {
								strsize4 = "LCT";
							} else if (strID5 == 5) {
								strsize4 = "Tray5";
							} else if (strID6 == 5) {
								strsize4 = "Tray6";
							}

							if (strID0 == 6) {
								strsize5 = "Bypass";
							} else if (strID1 == 6) {
								strsize5 = "Tray1";
							} else if (strID2 == 6) {
								strsize5 = "Tray2";
							} else if (strID3 == 6) {
								strsize5 = "Tray3";
							} else if (strID4 == 6) {
								strsize5 = "LCT";
							} else if (strID5 == 6) {
								strsize5 = "Tray5";
							} else if (strID6 == 6) {
								strsize5 = "Tray6";
							}

							if (strID0 == 7) {
								strsize6 = "Bypass";
							} else if (strID1 == 7) {
								strsize6 = "Tray1";
							} else if (strID2 == 7) {
								strsize6 = "Tray2";
							} else if (strID3 == 7) {
								strsize6 = "Tray3";
							} else if (strID4 == 7) {
								strsize6 = "LCT";
							} else if (strID5 == 7) {
								strsize6 = "Tray5";
							} else if (strID6 == 7) {
								strsize6 = "Tray6";
							}

							// A rank with no tray keeps this initial string. A ranked tray section
							// must have a numeric PaperSize, because every ID is parsed in the
							// comparisons below.
							String strPaperID = "66";
							String strPaperID1 = "66";
							String strPaperID2 = "66";
							String strPaperID3 = "66";
							String strPaperID4 = "66";
							String strPaperID5 = "66";
							String strPaperID6 = "66";

							if (!strsize.equals("")) {
								strPaperID = iniFile1.get(strsize, "PaperSize",
										"");
							}
							if (!strsize1.equals("")) {
								strPaperID1 = iniFile1.get(strsize1,
										"PaperSize", "");
							}
							if (!strsize2.equals("")) {
								strPaperID2 = iniFile1.get(strsize2,
										"PaperSize", "");
							}
							if (!strsize3.equals("")) {
								strPaperID3 = iniFile1.get(strsize3,
										"PaperSize", "");
							}
							if (!strsize4.equals("")) {
								strPaperID4 = iniFile1.get(strsize4,
										"PaperSize", "");
							}
							if (!strsize5.equals("")) {
								strPaperID5 = iniFile1.get(strsize5,
										"PaperSize", "");
							}
							if (!strsize6.equals("")) {
								strPaperID6 = iniFile1.get(strsize6,
										"PaperSize", "");
							}

							// 获取当前选择的纸
							if (nIDauto == Integer.parseInt(strPaperID)) {
								strpapertype = iniFile1.get(strsize,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID1)) {
								strpapertype = iniFile1.get(strsize1,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize1, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize1, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize1,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID2)) {
								strpapertype = iniFile1.get(strsize2,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize2, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize2, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize2,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID3)) {
								strpapertype = iniFile1.get(strsize3,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize3, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize3, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize3,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID4)) {
								strpapertype = iniFile1.get(strsize4,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize4, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize4, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize4,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID5)) {
								strpapertype = iniFile1.get(strsize5,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize5, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize5, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize5,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID6)) {
								strpapertype = iniFile1.get(strsize6,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize6, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize6, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize6,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else {
								papertypeCombox.setEnabled(false);
								paperweightCombox.setEnabled(false);
								papercolorCheckbox.setEnabled(false);
								paperpunchCheckBox.setEnabled(false);
								papertypeCombox.setSelectedIndex(0);
								paperweightCombox.setSelectedIndex(0);
								papercolorCheckbox.setSelected(false);
								paperpunchCheckBox.setSelected(false);
							}

						} else {
							// Explicit slots map to sections as follows: 1 Bypass, 2 Tray1, 3
							// Tray2, 4 Tray3, 5 LCT, 6 Tray5, 7 Tray6. Slots 8 and 9 match no
							// branch, so the controls stay locked with their earlier values.
							if (nOriginalIndex == 1) {
								strsize = "Bypass";
								strpapertype = iniFile1
										.get(strsize, "PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));

							} else {
								if (nOriginalIndex == 2) {
									String strsizeTray1 = "Tray1";
									strpapertype = iniFile1.get(strsizeTray1,
											"PaperType", "");
									isPapercolor = (Integer.parseInt(iniFile1
											.get(strsizeTray1, "PaperColor", "")) == 1) ? true
											: false;
									isPaperPunched = (Integer
											.parseInt(iniFile1.get(strsizeTray1,
													"PaperPunched", "")) == 1) ? true
											: false;
									strPaperWeight = iniFile1.get(strsizeTray1,
											"PaperWeight", "");
									papertypeCombox.setSelectedIndex(Integer
											.parseInt(strpapertype));
									paperweightCombox
											.setSelectedIndex(Integer
													.parseInt(strPaperWeight) - 1);
									papercolorCheckbox
											.setSelected((isPapercolor));
									paperpunchCheckBox
											.setSelected((isPaperPunched));

								} else {
									if (nOriginalIndex == 3) {
										String strsizeTray2 = "Tray2";
										strpapertype = iniFile1.get(
												strsizeTray2, "PaperType", "");
										isPapercolor = (Integer
												.parseInt(iniFile1.get(
														strsizeTray2,
														"PaperColor", "")) == 1) ? true
												: false;
										isPaperPunched = (Integer
												.parseInt(iniFile1.get(
														strsizeTray2,
														"PaperPunched", "")) == 1) ? true
												: false;
										strPaperWeight = iniFile1.get(
												strsizeTray2, "PaperWeight", "");
										papertypeCombox
												.setSelectedIndex(Integer
														.parseInt(strpapertype));
										paperweightCombox
												.setSelectedIndex(Integer
														.parseInt(strPaperWeight) - 1);
										papercolorCheckbox
												.setSelected((isPapercolor));
										paperpunchCheckBox
												.setSelected((isPaperPunched));

									} else {
										if (nOriginalIndex == 4) {
											String strsizeTray3 = "Tray3";
											strpapertype = iniFile1.get(
													strsizeTray3, "PaperType",
													"");
											isPapercolor = (Integer
													.parseInt(iniFile1.get(
															strsizeTray3,
															"PaperColor", "")) == 1) ? true
													: false;
											isPaperPunched = (Integer
													.parseInt(iniFile1.get(
															strsizeTray3,
															"PaperPunched", "")) == 1) ? true
													: false;
											strPaperWeight = iniFile1.get(
													strsizeTray3, "PaperWeight",
													"");
											papertypeCombox
													.setSelectedIndex(Integer
															.parseInt(strpapertype));
											paperweightCombox
													.setSelectedIndex(Integer
															.parseInt(strPaperWeight) - 1);
											papercolorCheckbox
													.setSelected((isPapercolor));
											paperpunchCheckBox
													.setSelected((isPaperPunched));

										} else {
											if (nOriginalIndex == 5) {
												String strsizeLCT = "LCT";
												strpapertype = iniFile1.get(
														strsizeLCT, "PaperType",
														"");
												isPapercolor = (Integer
														.parseInt(iniFile1.get(
																strsizeLCT,
																"PaperColor", "")) == 1) ? true
														: false;
												isPaperPunched = (Integer
														.parseInt(iniFile1.get(
																strsizeLCT,
																"PaperPunched",
																"")) == 1) ? true
														: false;
												strPaperWeight = iniFile1.get(
														strsizeLCT,
														"PaperWeight", "");
												papertypeCombox
														.setSelectedIndex(Integer
																.parseInt(strpapertype));
												paperweightCombox
														.setSelectedIndex(Integer
																.parseInt(strPaperWeight) - 1);
												papercolorCheckbox
														.setSelected((isPapercolor));
												paperpunchCheckBox
														.setSelected((isPaperPunched));

											} else {
												if (nOriginalIndex == 6) {
													String strsizeLCT = "Tray5";
													strpapertype = iniFile1
															.get(
																	strsizeLCT,
																	"PaperType",
																	"");
													isPapercolor = (Integer
															.parseInt(iniFile1
																	.get(
																			strsizeLCT,
																			"PaperColor",
																			"")) == 1) ? true
															: false;
													isPaperPunched = (Integer
															.parseInt(iniFile1
																	.get(
																			strsizeLCT,
																			"PaperPunched",
																			"")) == 1) ? true
															: false;
													strPaperWeight = iniFile1
															.get(strsizeLCT,
																	"PaperWeight",
																	"");
													papertypeCombox
															.setSelectedIndex(Integer
																	.parseInt(strpapertype));
													paperweightCombox
															.setSelectedIndex(Integer
																	.parseInt(strPaperWeight) - 1);
													papercolorCheckbox
															.setSelected((isPapercolor));
													paperpunchCheckBox
															.setSelected((isPaperPunched));

												} else {
													if (nOriginalIndex == 7) {
														String strsizeLCT = "Tray6";
														strpapertype = iniFile1
																.get(strsizeLCT,
																		"PaperType",
																		"");
														isPapercolor = (Integer
																.parseInt(iniFile1
																		.get(
																				strsizeLCT,
																				"PaperColor",
																				"")) == 1) ? true
																: false;
														isPaperPunched = (Integer
																.parseInt(iniFile1
																		.get(
																				strsizeLCT,
																				"PaperPunched",
																				"")) == 1) ? true
																: false;
														strPaperWeight = iniFile1
																.get(
																		strsizeLCT,
																		"PaperWeight",
																		"");
														papertypeCombox
																.setSelectedIndex(Integer
																		.parseInt(strpapertype));
														paperweightCombox
																.setSelectedIndex(Integer
																		.parseInt(strPaperWeight) - 1);
														papercolorCheckbox
																.setSelected((isPapercolor));
														paperpunchCheckBox
																.setSelected((isPaperPunched));

													}
												}
											}
										}
									}
								}
							}
						}

					}
				} else {
					papertypeCombox.setEnabled(true);
					paperweightCombox.setEnabled(true);
					papercolorCheckbox.setEnabled(true);
					paperpunchCheckBox.setEnabled(true);
				}
			}
			
			setMediaSize4Units();
			boolean isfixedpagesize = templateParam.getDeviceParam()
					.isFixedPageSize();
			// This runs after the profile and tray code. A template without a fixed page size
			// therefore always ends on the "same as source" entry, even if a profile chose another
			// size.
			if (isfixedpagesize == false) {
				mediaNameList.setSelectedIndex(0);
			}

			String strStatus1 = strRet.substring(strRet.indexOf("=") + 1);
			String strIniSegment1 = null;
			int nNextIndex1 = strStatus1.indexOf("=");
			// 返回正确的信息
			if (nNextIndex1 != -1) {
				// 记录ini内容
				strIniSegment1 = strStatus1.substring(nNextIndex1 + 1);
				strStatus1 = strStatus1.substring(0, strStatus1.indexOf("&"));
			}

			// 获取纸盒
			INIFileAccessor iniFile1 = new INIFileAccessor(new StringReader(
					strIniSegment1));
			templateParam.getDeviceParam().getInputSlot();
			// This applies in every mode. With no trays, the tray option is cleared and disabled
			// and the manual controls are enabled.
			int traynumber = Integer.parseInt(iniFile1.get("TrayNumber",
					"Numbers", "100"));
			if (traynumber == 0) {
				paperastrayCheckbox.setEnabled(false);
				paperastrayCheckbox.setSelected(false);
				papertypeCombox.setEnabled(true);
				paperweightCombox.setEnabled(true);
				papercolorCheckbox.setEnabled(true);
				paperpunchCheckBox.setEnabled(true);
			}
		}

		else {
			// 保存数据
			boolean temp = papertypeCheckbox.isSelected();

			// Both branches save the selected profile's name and ID plus the manual fields; only
			// the enable flag differs. This relies on the profile combo box having a selected
			// item, which a completed load guarantees.
			if (temp) {
				templateParam.getDeviceParam().setEnablePaperTypeProfile(true);
				String papertype = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMeidatypeName();
				int papertypeid = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getnMediaNameID();

				templateParam.getDeviceParam()
						.setPaperTypeProfileName(papertype);
				templateParam.getDeviceParam().setPaperTypeProfileID(
						papertypeid);

				boolean temp1 = paperpunchCheckBox.isSelected();
				templateParam.getDeviceParam().setMediaIsPunched(temp1);

				temp1 = papercolorCheckbox.isSelected();
				templateParam.getDeviceParam().setMediaIsWhite(!temp1);

				// The weight combo index is 0-based while the stored weight is 1-based.
				int paperweight = paperweightCombox.getSelectedIndex() + 1;
				templateParam.getDeviceParam().setMediaWeight(paperweight);

				int papertype3 = papertypeCombox.getSelectedIndex();
				templateParam.getDeviceParam().setMediaType(papertype3);

			} else {
				templateParam.getDeviceParam().setEnablePaperTypeProfile(false);
				String papertype = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMeidatypeName();
				int papertypeid = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getnMediaNameID();

				templateParam.getDeviceParam()
						.setPaperTypeProfileName(papertype);
				templateParam.getDeviceParam().setPaperTypeProfileID(
						papertypeid);

				boolean temp1 = paperpunchCheckBox.isSelected();
				templateParam.getDeviceParam().setMediaIsPunched(temp1);

				temp1 = papercolorCheckbox.isSelected();
				templateParam.getDeviceParam().setMediaIsWhite(!temp1);

				int paperweight = paperweightCombox.getSelectedIndex() + 1;
				templateParam.getDeviceParam().setMediaWeight(paperweight);

				int papertype5 = papertypeCombox.getSelectedIndex();
				templateParam.getDeviceParam().setMediaType(papertype5);

			}

			String papersize = ((MediaSizeRenderObject) mediaNameList
					.getSelectedItem()).getMeidaSizeName();
			int paperid = ((MediaSizeRenderObject) mediaNameList
					.getSelectedItem()).getMediaNameID();
			// The paper size profile flag is always stored as false. The media ID is written both
			// as the media name ID and as the paper size profile.
			templateParam.getDeviceParam().setisEnablePaperSizeProfile(false);
			templateParam.getDeviceParam().setPaperSizeProfileName(papersize);

			templateParam.getDeviceParam().setMdeiaNameID(paperid);
			templateParam.getDeviceParam().setPaperSizeProfile(paperid);
			InfoMarkObject infoMarkObject = templateParam.getMarkParam()
					.getInfoMarkObject();
			// "Same as source" is recognised by its display name. Choosing it also clears the
			// fixed page size, switches off standard marks and disables the info mark.
			if (((MediaSizeRenderObject) mediaNameList.getSelectedItem())
					.getMeidaSizeName().equals(
							framework.getResString("WORD.sameassource"))) {
				templateParam.getDeviceParam().setFixedPageSize(false);
				templateParam.getMarkParam().isEnableStandardMark = false;
				infoMarkObject.setEnabled(false);
			} else {
				templateParam.getDeviceParam().setFixedPageSize(true);
			}
			templateParam.getDeviceParam().setPaperTypeAsSelectedTray(
					paperastrayCheckbox.isSelected());
		}
		// Reached only after a full load or save.
		isupdate = true;
		return isupdate;
	}

}
