package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DimensionF;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class DTMediaSizeNodeObj implements
		DTNodeInterface
{
	private Framework framework;
	private DeviceSetupPane deviceSetupPane;

	private  JCheckBox papercolorCheckbox;
	private  JCheckBox paperpunchCheckBox;

	private boolean[] istrayenabel;
	private boolean isInit;
	private boolean isupdate;

	/*
	 * Reads the device info from the server, marks each reported tray as
	 * enabled and returns whether tray 5 is present.
	 */
	private boolean isHaveLCTSlot()
	{
		// Every flag is cleared first, so a tray missing from this reply is reported as disabled
		// even if an earlier call enabled it.
		for(int traynumber=0;traynumber<istrayenabel.length;traynumber++) {
			istrayenabel[traynumber]=false;
		}
		boolean isHave=false;
		
		boolean isRet = false;
		AccessUrl accessUrl = new AccessUrl();

		LinkedList list = new LinkedList();
		UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "deviceinfo");
		list.add(keyPair);
		keyPair = new UrlGetKeyPair("id", String
				.valueOf(framework.getCombineID()));
		list.add(keyPair);

		String strUrl = ServerPageConstants.getUrlParam(framework
				.getServerIPAddress(), "fpsWebServer/printerManager.aspx",
				list);

		String strRet = "";
		long lRet = 0xFFFF0041L;
		if (framework.getFakeMode())
		{
			lRet = 0xFFFF0041L;
		}
		else
		{
			strRet = accessUrl.ReadUrl(strUrl, true);
			lRet = accessUrl.getAccessResult();
		}

		//trace記録
		if (framework.getTraceMode()
				&& framework.getTraceOptionParam().isTraceDM_GetInfo())
		{
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url"))
					.append("  ").append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}
		// Any access result other than 0xFFFF0041L ends the read with no tray enabled.
		if (lRet != 0xFFFF0041L)
		{
			return isHave;
		}

		// The reply is read as "key=<status>&key=<ini text>". For "r=4294967294&d=[DeviceInfo]..."
		// the status becomes "4294967294" and the INI segment becomes "[DeviceInfo]...". If there
		// is no second '=', the INI segment stays null and everything after the first '=' is taken
		// as the status.
		String strStatus = strRet.substring(strRet.indexOf("=") + 1);

		
		String strIniSegment = null;
		int nNextIndex = strStatus.indexOf("=");

		if (nNextIndex != -1)
		{
			strIniSegment = strStatus.substring(nNextIndex + 1);
			strStatus = strStatus.substring(0, strStatus.indexOf("&"));
		}

		// The status must be a decimal number. 0xFFFFFFFEL arrives as "4294967294".
		long lStatus = Long.parseLong(strStatus);
		//trace記録
		if (framework.getTraceMode()
				&& framework.getTraceOptionParam().isTraceDM_GetInfo())
		{
			StringBuffer strTraceBuf = new StringBuffer();

			// The trace shows the status in upper-case hex, so 4294967294 prints as "FFFFFFFE".
			String strStatusID = Long.toString(lStatus, 16);
			strStatusID = strStatusID.toUpperCase();

			strTraceBuf.append(framework.getResString("Trace.statuscode"))
					.append("  ").append(strStatusID);
			framework.printInfo(strTraceBuf.toString());
		}

		//0xFFFFFFFE
		if (lStatus == 0xFFFFFFFEL)
		{
			INIFileAccessor iniFile = new INIFileAccessor(new StringReader(
					strIniSegment));
			String strSection;

			// A missing TrayNumber means zero trays. Sections are read as "Number0" up to
			// "Number<TrayNumber-1>".
			int nSize = Integer.parseInt(iniFile.get("DeviceInfo",
					"TrayNumber", "0"));
			int nTrayID;
			for (int i = 0; i < nSize; i++)
			{
				strSection = "Number";
				strSection = new StringBuffer(strSection).append(
						String.valueOf(i)).toString();
				// A section without TrayID counts as tray 1.
				nTrayID = Integer.parseInt(iniFile.get(strSection, "TrayID",
						"1"));
				if(nTrayID==5){
					isHave=true;
				}
				// Only IDs 0 to 9 mark a tray, so istrayenabel needs at least ten elements. Other
				// IDs are ignored.
				if(nTrayID==0){
					istrayenabel[0]=true;
				}else if(nTrayID==1)
				{
					istrayenabel[1]=true;
				}else if(nTrayID==2)
				{
					istrayenabel[2]=true;
				}else if(nTrayID==3)
				{
					istrayenabel[3]=true;
				}else if(nTrayID==4)
				{
					istrayenabel[4]=true;
				}else if(nTrayID==5)
				{
					istrayenabel[5]=true;
				}else if(nTrayID==6)
				{
					istrayenabel[6]=true;
				}else if(nTrayID==7)
				{
					istrayenabel[7]=true;
				}else if(nTrayID==8)
				{
					istrayenabel[8]=true;
				}else if(nTrayID==9)
				{
					istrayenabel[9]=true;
				}
				
			}
			//trace記録
			if (framework.getTraceMode()
					&& framework.getTraceOptionParam().isTraceDM_GetInfo())
			{
				framework.printInfo(strIniSegment);
			}
			isRet = true;
			return isHave;
			
		}
		return isHave;
		}
	
	/**
	 * Changes are written to the device parameters only after initialisation and while isupdate is
	 * set.
	 */
	private void papercolorCheckbox_actionPerformed(ActionEvent e)
	{
		if (this.isInit)
		{
			//Mediatype有変更
			if (isupdate)
			{
				TemplateParam templateParam = deviceSetupPane.templateParam;
				boolean temp1=papercolorCheckbox.isSelected();
				// The checkbox is inverted: checked means the media is not white.
				templateParam.getDeviceParam().setMediaIsWhite(!temp1);
				
			}
		}
	}
	/**
	 * Uses the same guards as the colour checkbox. Here the checked state is stored unchanged.
	 */
	private void paperpunchCheckBox_actionPerformed(ActionEvent e)
	{
		if (this.isInit)
		{
			//Mediatype有変更
			if (isupdate)
			{
				TemplateParam templateParam = deviceSetupPane.templateParam;
				boolean temp1=paperpunchCheckBox.isSelected();		
				templateParam.getDeviceParam().setMediaIsPunched(temp1);
			}
		}
	}

	
	/**
	 * One label is reused for every cell. It is opaque so the selection background colours are
	 * painted.
	 */
	static class MediaSizeListRender extends JLabel implements ListCellRenderer
	{
		final DTMediaSizeNodeObj owner;
		public MediaSizeListRender(DTMediaSizeNodeObj owner)
		{
			this.owner = owner;
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus)
		{
			if (value instanceof MediaSizeRenderObject)
			{
				MediaSizeRenderObject val = (MediaSizeRenderObject) value;
				setIcon(val.getMeidaSizeIcon());
				setText(val.getMeidaSizeName());
			}
			else
			{
				// Any value that is not a MediaSizeRenderObject is shown by its text only.
				setText(value.toString());
			}
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			return this;
		}
	}

	class MediaSizeRenderObject implements Comparable
	{
		String strMediaName;
		float fMediaX;
		float fMediaY;
		int nMediaNameID;
		Icon typeIcon;

		public MediaSizeRenderObject(String strMediaName, DimensionF mediaDF,
				int nMediaNameID, Icon typeIcon)
		{
			this.strMediaName = strMediaName;
			// Width and height are copied into floats here. getMediaSize builds a new DimensionF
			// on each call.
			this.fMediaX = mediaDF.getWidth();
			this.fMediaY = mediaDF.getHeight();
			this.nMediaNameID = nMediaNameID;
			this.typeIcon = typeIcon;
		}

		public Icon getMeidaSizeIcon()
		{
			return this.typeIcon;
		}

		public String getMeidaSizeName()
		{
			return this.strMediaName;
		}

		public float getMediaSizeX()
		{
			return this.fMediaX;
		}

		public float getMediaSizeY()
		{
			return this.fMediaY;
		}

		public DimensionF getMediaSize()
		{
			return new DimensionF(this.fMediaX, this.fMediaY);
		}

		public int getMediaNameID()
		{
			return this.nMediaNameID;
		}

		/**
		 * Ordering uses the name alone and is case-sensitive. Comparing with any other type throws
		 * ClassCastException.
		 */
		public int compareTo(Object o)
		{
			int nRet = 0;

			MediaSizeRenderObject destObj = (MediaSizeRenderObject) o;
			nRet = strMediaName.compareTo(destObj.getMeidaSizeName());

			return nRet;
		}

	}
	
	class MediatypeRenderObject implements Comparable
	{
		String strMediatypeName;
		String PaperType;
		String PaperWeight;
		boolean PaperColor;
		boolean PaperPunched;
		int nMediaNameID;
		Icon typeIcon;
		int nPaperSize;
		int nPaperHeight;
		int nPaperWidth;
		public MediatypeRenderObject(String strMediatypeName, String PaperType,
				String PaperWeight,boolean PaperColor,boolean PaperPunched,
				int nMediaNameID, int papersize, int paperheight, int paperwidth,Icon typeIcon)
		{
			this.strMediatypeName = strMediatypeName;
			this.PaperType=PaperType;
			this.PaperWeight=PaperWeight;
			this.PaperColor=PaperColor;
			this.PaperPunched=PaperPunched;
			this.nMediaNameID = nMediaNameID;
			this.nPaperSize=papersize;
			this.nPaperHeight = paperheight;
			this.nPaperWidth= paperwidth;
			this.typeIcon = typeIcon;
		}
		
		public Icon getMeidatypeIcon()
		{
			return this.typeIcon;
		}

		public String getMeidatypeName()
		{
			return this.strMediatypeName;
		}
		public String getMediaPaperType()
		{
			return this.PaperType;
		}
		public String getMediaPaperWeight()
		{
			return this.PaperWeight;
		}
		public boolean getMediaPaperColor()
		{
			return this.PaperColor;
		}
		public boolean getMediaPaperPunched()
		{
			return this.PaperPunched;
		}

		
		public int getnMediaNameID()
		{
			return this.nMediaNameID;
		}

		public int getMediapagesizeID()
		{
			return this.nPaperSize;
		}
		
		public int getMediapageHeight()
		{
			return this.nPaperHeight;
		}
		public int getMediapageWidth()
		{
			return this.nPaperWidth;
		}


		/**
		 * Ordering uses the media type name alone. The size, weight and flags play no part in it.
		 */
		public int compareTo(Object o)
		{
			int nRet = 0;

			MediatypeRenderObject destObj = (MediatypeRenderObject) o;
			nRet = strMediatypeName.compareTo(destObj.getMeidatypeName());

			return nRet;
		}

	}
	
	
	/**
	 * Works like MediaSizeListRender, but for MediatypeRenderObject values.
	 */
	static class MediatypeListRender extends JLabel implements ListCellRenderer
	{
		final DTMediaSizeNodeObj owner;
		public MediatypeListRender(DTMediaSizeNodeObj owner)
		{
			this.owner = owner;
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus)
		{
			if (value instanceof MediatypeRenderObject)
			{
				MediatypeRenderObject val = (MediatypeRenderObject) value;
				setIcon(val.getMeidatypeIcon());
				setText(val.getMeidatypeName());
			}
			else
			{
				setText(value.toString());
			}
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			return this;
		}
	}

}
