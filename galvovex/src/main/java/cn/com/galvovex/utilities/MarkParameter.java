package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.util.Vector;

/**
 * Mark settings for a job: enable flags, lists of standard and user marks, and the information
 * mark.
 */
public class MarkParameter  implements Serializable, Cloneable {
	// Job Standard Mark
	public boolean isEnableStandardMark = false;

	// Job User Mark
	public boolean isEnableUserMark = false;

	// Job Information Mark
	InfoMarkObject infoMarkObject = new InfoMarkObject();

	// standard mark
	Vector standardMarkVector = new Vector();

	// user defined mark
	Vector userMarkVector = new Vector();

	
	public MarkParameter() {
		super();
	}

	/**Get Info Mark Object
	 * @return infoMarkObject
	 */
	public InfoMarkObject getInfoMarkObject() {
		// Getters return the live objects, and setters store the given reference without copying
		// it.
		return infoMarkObject;
	}

	/**Set Info Mark Object
	 * @param infoMarkObject
	 */
	public void setInfoMarkObject(InfoMarkObject infoMarkObject) {
		this.infoMarkObject = infoMarkObject;
	}
	
	/**Get Standard Mark Vector
	 * @return standardMarkVector
	 */
	public Vector getStandardMarkVector() {
		return standardMarkVector;
	}

	/**Set Standard Mark Vector
	 * @param standardMarkVector
	 */
	public void setStandardMarkVector(Vector standardMarkVector) {
		this.standardMarkVector = standardMarkVector;
	}
	
	/**Get User Mark Vector
	 * @return userMarkVector
	 */
	public Vector getUserMarkVector() {
		return userMarkVector;
	}

	/**Set User Mark Vector
	 * @param userMarkVector
	 */
	public void setUserMarkVector(Vector userMarkVector) {
		this.userMarkVector = userMarkVector;
	}
	
	
	/**Load Saved Instance
	 * @param templateFile
	 */
	public void loadSavedInstance(INIFileAccessor templateFile) {
		//load Job Standard Mark
		isEnableStandardMark = 
			Integer.parseInt( templateFile.get( "StandardMark", "Enabled", "0" ) ) == 1;

		//Standard Mark List
		int nStandardMarkNumber = 
			Integer.parseInt( templateFile.get( "StandardMark", "Number", "0" ) );
		
		// Loading appends to the existing vectors without clearing them, so loading twice
		// duplicates the marks. The key "Number" holds the count, and the keys
		// Number0..Number(n-1) hold the entries.
		String strMark;
		for( int i=0; i<nStandardMarkNumber; i++ ){
			strMark = "Number";
			strMark = strMark + String.valueOf(i);
			StandardMark standardMark = new StandardMark( templateFile.get("StandardMark", strMark) );
			standardMarkVector.add( standardMark );
		}
		
		//load Job User Mark
		isEnableUserMark = 
			Integer.parseInt( templateFile.get( "UserMark", "Enabled", "0" ) ) == 1;
		
		//User Mark List
		int nUserMarkNumber = 
			Integer.parseInt( templateFile.get( "UserMark", "Number", "0" ) );
		for( int i=0; i<nUserMarkNumber; i++ ){
			strMark = "Number";
			strMark = strMark + String.valueOf(i);
			UserMark userMark = new UserMark( templateFile.get("UserMark", strMark) );
			userMarkVector.add( userMark );
		}
		
		//Load Job Information Mark
		infoMarkObject.loadSavedInstance(templateFile);
	}
	
	/**Save Current Instance
	 * @param templateFile
	 */
	public void saveCurrentInstance(INIFileAccessor templateFile){
		//saving into templateFile
		//save mark
		templateFile.add( "StandardMark", "Enabled", isEnableStandardMark?"1":"0" );
		
		//save standard mark
		int nStandardMarkNumber = standardMarkVector.size();
		// The count is written before the entries, and the entries use keys Number0 upward, which
		// matches the order loadSavedInstance reads them in.
		templateFile.add( "StandardMark", "Number", String.valueOf(nStandardMarkNumber) );
		String strMark;
		for( int i=0; i<nStandardMarkNumber; i++ ) {
			strMark = "Number";
			strMark = strMark + String.valueOf(i);
			// Every element must be a StandardMark, or the cast throws ClassCastException.
			StandardMark standardMark = (StandardMark)standardMarkVector.get(i);
			standardMark.saveCurrentInstance(templateFile, "StandardMark", strMark);
		}
		
		//save mark
		templateFile.add( "UserMark", "Enabled", isEnableUserMark?"1":"0" );

		//save user mark
		int nUserMarkNumber = userMarkVector.size();
		templateFile.add( "UserMark", "Number", String.valueOf(nUserMarkNumber) );
		for( int i=0; i<nUserMarkNumber; i++ ) {
			strMark = "Number";
			strMark = strMark + String.valueOf(i);
			// Every element must be a UserMark, or the cast throws ClassCastException.
			UserMark userMark = (UserMark)userMarkVector.get(i);
			userMark.saveCurrentInstance(templateFile, "UserMark", strMark);
		}
		
		//save job information mark
		infoMarkObject.saveCurrentInstance(templateFile);
	}
	
	/**Get property string
	 * @return strRet
	 */
	public String toString(){
		// A disabled list and an empty list both print "None".
		String strRet = "";
		//standard mark
		if( isEnableStandardMark && standardMarkVector.size()>0 )
		{
			for (int i=0;i<standardMarkVector.size();i++) {
				strRet=strRet+"Job Standard Mark: "+standardMarkVector.get(i).toString()+"\n";
			}
		}else{
			strRet=strRet+"Job Standard Mark: None "+"\n";
		}
		//user mark
		if( isEnableUserMark && userMarkVector.size()>0 )
		{
			for (int i=0;i<userMarkVector.size();i++) {
				strRet=strRet+"Job User Mark: "+userMarkVector.get(i).toString()+"\n";
			}
		}else{
			strRet=strRet+"Job User Mark: None "+"\n";
		}
		
		strRet=strRet+infoMarkObject.toString();

		return strRet;
	}
	
	/**Clone Object
	 */
	public Object clone() {
		try {
			MarkParameter markParameterClone = (MarkParameter) super.clone();
			//standard mark
            markParameterClone.isEnableStandardMark = isEnableStandardMark; 
            markParameterClone.isEnableUserMark = isEnableUserMark;
            // Vector.clone is shallow, so the copy is cleared and refilled with cloned marks. This
            // keeps the clone's marks independent of the original's.
            markParameterClone.standardMarkVector = (Vector)(standardMarkVector.clone());
            markParameterClone.standardMarkVector.clear();
            for( int i=0; i<standardMarkVector.size(); i++ ){
            	markParameterClone.standardMarkVector.add(
            			((StandardMark)standardMarkVector.get(i)).clone());
            }
			//user mark
            markParameterClone.userMarkVector = (Vector)(userMarkVector.clone());
            markParameterClone.userMarkVector.clear();
            for( int i=0; i<userMarkVector.size(); i++ ){
            	markParameterClone.userMarkVector.add(((UserMark)userMarkVector.get(i)).clone());
            }
			//information mark
			markParameterClone.infoMarkObject = (InfoMarkObject)(infoMarkObject.clone());

			return markParameterClone;
			
		} catch (CloneNotSupportedException e) {
			//This should never happen
			throw new InternalError();
		}
	}
}
