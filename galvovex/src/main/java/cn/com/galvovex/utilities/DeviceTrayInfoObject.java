/*
 * Holds one tray's settings (tray ID, remainder ID, media size ID, media width and height, and
 * media type ID) and moves them to and from one section of an INIFileAccessor. loadSavedInstance
 * and saveCurrentInstance read and write the same key names. The setter and clone give the object
 * its own copy of the DimensionF size, while load updates that size in place.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class DeviceTrayInfoObject implements Serializable, Cloneable {
	private int nTrayID = 1;
	private int nTrayRemainderID = 0;
	//	A media size ID of 0 carries no explicit paper size
	private int nMediaSizeID = 2;
	private DimensionF mediaSizeF = new DimensionF(
        210f, 297f);
	private int nMediaTypeID = 0;

	public int getTrayID() {
		return nTrayID;
	}
	public void setTrayID(int nTrayID) {
		this.nTrayID = nTrayID;
	}

	public int getTrayRemainderID() {
		return nTrayRemainderID;
	}
	public void setTrayRemainderID(int nTrayRemainderID) {
		this.nTrayRemainderID = nTrayRemainderID;
	}

	public int getMediaSizeID() {
		return nMediaSizeID;
	}
	public void setMediaSizeID(int nMediaSizeID) {
		this.nMediaSizeID = nMediaSizeID;
	}

	/**
	 * Returns the held DimensionF itself, not a copy, so later calls to loadSavedInstance are
	 * visible through it.
	 */
	public DimensionF getMediaSizeF() {
		return mediaSizeF;
	}
	public void setMediaSizeF(DimensionF mediaSizeF) {
		this.mediaSizeF = (DimensionF)mediaSizeF.clone();
	}

	public int getMediaTypeID() {
		return nMediaTypeID;
	}
	public void setMediaTypeID(int nMediaTypeID) {
		this.nMediaTypeID = nMediaTypeID;
	}

	public void loadSavedInstance(INIFileAccessor templateFile,
			String strSection) {

		// A missing key falls back to the default string, which matches the field initialisers,
		// and a stored value that is not a number throws NumberFormatException.
		nTrayID = Integer.parseInt(templateFile.get(strSection, "TrayID",
				"1"));

		nTrayRemainderID = Integer.parseInt(templateFile.get(strSection,
				"TrayRemainderID", "0"));

		nMediaSizeID = Integer.parseInt(templateFile.get(strSection,
				"MediaSizeID", "2"));
        // Custom page types are all mapped to the user-defined page type
        if (DeviceParameter.isCustomPageType(nMediaSizeID)) {
            nMediaSizeID = 1000;
        }
        float fMediaSizeX = 210f;
        float fMediaSizeY = 297f;
        // An ID of 0 forces a 0 x 0 size without reading the file. Any other ID, including the
        // mapped 1000, reads mediaSizeX and mediaSizeY, whose defaults end in an f that
        // Float.parseFloat accepts.
        if(nMediaSizeID == 0){
            fMediaSizeX = 0f;
            fMediaSizeY = 0f;
        }
        else {
            fMediaSizeX = Float.parseFloat(templateFile.get(strSection,
                "mediaSizeX", "210.0f"));
            fMediaSizeY = Float.parseFloat(templateFile.get(strSection,
                "mediaSizeY", "297.0f"));
        }
		// Writes into the existing DimensionF rather than replacing it.
		mediaSizeF.setSize(fMediaSizeX, fMediaSizeY);

		nMediaTypeID = Integer 
				.parseInt(templateFile.get(strSection, "MediaTypeID", "0"));
	}

	public void saveCurrentInstance(INIFileAccessor templateFile,
			String strSection) {
		templateFile.add(strSection, "TrayID", String.valueOf(nTrayID));
		templateFile.add(strSection, "TrayRemainderID", String
				.valueOf(nTrayRemainderID));
		templateFile.add(strSection, "MediaSizeID",
                String.valueOf(nMediaSizeID)); 
		// String.valueOf writes a float as text such as "210.0", which loadSavedInstance parses
		// back.
		templateFile
				.add(strSection, "mediaSizeX", String.valueOf(mediaSizeF.getWidth()));
		templateFile.add(strSection, "mediaSizeY", String.valueOf(mediaSizeF.getHeight()));
		templateFile.add(strSection, "MediaTypeID", String
				.valueOf(nMediaTypeID));
	}

	public Object clone() {
		try {
			DeviceTrayInfoObject objClone = (DeviceTrayInfoObject) super.clone();

			objClone.nTrayID = this.nTrayID;
			objClone.nTrayRemainderID = this.nTrayRemainderID;
			objClone.nMediaSizeID = this.nMediaSizeID;
			// super.clone copies fields shallowly, so mediaSizeF is cloned again to keep the copy
			// from sharing the size object.
			objClone.mediaSizeF = (DimensionF)(this.mediaSizeF.clone());
			objClone.nMediaTypeID = this.nMediaTypeID;

			return objClone;

		} catch (CloneNotSupportedException e) {
			// This should never happen
			throw new InternalError();
		}
	}

}
