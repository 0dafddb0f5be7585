package cn.com.galvovex.utilities;

import java.io.Serializable;

/** <p>A class that represents the Message of the Job.<p>
 *
 * This wrapper class wraps the RIP and PRINT Message of a Print job.
 * <p>For the message type:</p>
 * <li>There are there different classes of the message:</li>
 * <li>NORMALMSG</li>
 * <li>WARNMSG</li>
 * <li>ERRORMSG</li>
 */
public class JobMessage
   implements Serializable,Cloneable
{

  /**Description for the normal message*/
  public static final int NORMALMSG = 0;
  /**Description for the warn message*/
  public static final int WARNMSG = 1;
  /**Description for the error message*/
  public static final int ERRORMSG = 2;
  /**Description for the RIP message*/
  public static final int RIPMSG = 0;
  /**Description for the PRINT message*/
  public static final int PRINTMSG = 1;


  /**
   * Holds one of NORMALMSG, WARNMSG or ERRORMSG, while nMsgQue holds RIPMSG or PRINTMSG. The two
   * sets share values, so only the field says which one is meant.
   */
  private int nMsgType;

  private int nMsgQue; //RIP or PRINT
  private long lMsgID;  //the key of the message
  private String strMsg; //Message description

  /**This default constructor to generate an empty instance of the JobMessage*/
  public JobMessage()
  {
      // An empty instance is a normal RIP message with ID 0.
      nMsgType = 0;
      nMsgQue = 0;
      lMsgID = 0;
      strMsg = "";
  }

  /**
   * Throws on a malformed description; see parseJobMsgDescription.
   */
  public JobMessage(String strJobMsgDescription)
  {
     parseJobMsgDescription(strJobMsgDescription);
  }

  public JobMessage(long lMsgID, String strMsg, int nMsgType, int nMsgQue)
  {
      this.lMsgID = lMsgID;
      this.strMsg = strMsg;
      this.nMsgType = nMsgType;
      this.nMsgQue = nMsgQue;
  }


  /**Set the type of the JobMessage object.<p>
    * @param nMsgType The message type.
    * @see #getMsgType
    */
  public void setMsgType(int nMsgType)
  {
    this.nMsgType = nMsgType;
  }

  /**Get the type of the JobMessage object.<p>
    * @return The type of the message.
    * @see #setMsgType
    */
  public int getMsgType()
  {
    return nMsgType;
  }

  /**Set the message queue of the JobMessage object.<p>
    * @param nMsgQue The queue of the message.
    * @see #getMsgQue
    */
  public void setMsgQue(int nMsgQue)
  {
    this.nMsgQue = nMsgQue;
  }

  /**Get the message queue of the JobMessage object.
    * @return The message queue of the message.
    * @see #setMsgQue
    */
  public int getMsgQue()
  {
    return nMsgQue;
  }

  /**Set the message ID of the JobMessage object.<p>
    * @param lMsgID The ID of the message.
    * @see #getMsgID
    */
  public void setMsgID(long lMsgID)
  {
    this.lMsgID = lMsgID;
  }

  /**Get the ID of the JobMessage object.<p>
    * @return The ID of the JobMessage object.
    * @see #setMsgID
    */
  public long getMsgID()
  {
    return lMsgID;
  }

  /**Set the message of the JobMessage object.
    * @param strMsg The message.
    * @see #getMsg
    */
  public void setMsg(String strMsg)
  {
    this.strMsg = strMsg;
  }

  /**Get the message of the JobMessage object.<p>
    * @return The message.
    * @see #setMsg
    */
  public String getMsg()
  {
    return strMsg;
  }

  /**Read the instance from a INI format file.
    * @param iniFile The INIFileAccessor instance.
    * @param strSection The section name.
    * @param strKey The key of the section.
    * @see #saveCurrentInstance
    */
  public void loadSavedInstance(INIFileAccessor iniFile, String strSection, String strKey)
  {
    String strValue = iniFile.get(strSection, strKey);
    parseJobMsgDescription(strValue);
  }

  /**Save the current instance.
    * @param iniFile The INIFileAccessor instance.
    * @param strSection The section name.
    * @param strKey The key of the section.
    * @see #loadSavedInstance
    */
  public void saveCurrentInstance(INIFileAccessor iniFile, String strSection, String strKey)
  {
      //Create the value string
      StringBuffer strBuf = new StringBuffer();
      // Stored as "queue type id message". For example, queue 1, type 2, ID 42 and "Paper jam"
      // give "1 2 42 Paper jam". parseJobMsgDescription reads fields back in this order.
      strBuf.append(nMsgQue).append(' ');
      strBuf.append(nMsgType).append(' ');
      strBuf.append(lMsgID).append(' ').append(strMsg);
      iniFile.add(strSection, strKey, strBuf.toString());
  }

  /**
   * Queue and type must each be followed by a space, or indexOf yields -1 and substring throws.
   * Non-numeric fields throw NumberFormatException. The message is everything after the third
   * space, so it may itself contain spaces.
   */
  private void parseJobMsgDescription(String strJobMsgDescription)
  {
     int nIndexType = strJobMsgDescription.indexOf(' ', 0);
     String strMsgQue = strJobMsgDescription.substring(0, nIndexType);
     nMsgQue = Integer.parseInt(strMsgQue);

     int nOldIndex = nIndexType + 1;
     nIndexType = strJobMsgDescription.indexOf(' ', nOldIndex);
     String strMsgType = strJobMsgDescription.substring(nOldIndex, nIndexType);
     nMsgType = Integer.parseInt(strMsgType);

     int nIndexID  = strJobMsgDescription.indexOf(' ', nIndexType+1);
     String strMsgID;
     // No space after the ID means there is no message text. For example, "0 1 7" gives ID 7 and
     // an empty message.
     if(nIndexID == -1){
        strMsgID = strJobMsgDescription.substring(nIndexType+1);
        strMsg = "";
     }
     else
     {
        strMsgID = strJobMsgDescription.substring(nIndexType+1, nIndexID);
        strMsg = strJobMsgDescription.substring(nIndexID+1);
     }

     lMsgID = Long.parseLong(strMsgID);
   }

   public Object clone(){

     try
     {
        // All fields are primitives or an immutable String, so this shallow copy is a full copy.
        JobMessage jobMsgClone = (JobMessage)super.clone();
        jobMsgClone.nMsgQue = nMsgQue;
        jobMsgClone.nMsgType = nMsgType;
        jobMsgClone.lMsgID = lMsgID;
        jobMsgClone.strMsg = strMsg;
        return jobMsgClone;
     }
     catch(CloneNotSupportedException e)
     {
        // The class implements Cloneable, so this is not reached.
        throw new InternalError();
     }
  }
}
