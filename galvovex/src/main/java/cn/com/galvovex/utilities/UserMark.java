/*
 * Describes a user mark: a name, a source file name, where the PostScript data sits in that file,
 * its placement and size, and a position code. toString writes all eleven fields as one
 * space-separated line with the two names in parentheses, and setUserMarkDescription reads that
 * line back by token position. saveCurrentInstance hands the line to INIFileAccessor.add, and
 * loadSavedInstance parses what INIFileAccessor.get returns. scanUserMarkFile fills the size,
 * origin and PostScript range from an EPS file's %%BoundingBox comment, converting points to
 * millimetres.
 */
package cn.com.galvovex.utilities;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.StringTokenizer;

public class UserMark implements Serializable, Cloneable
{

    public UserMark()
    {
        setDefaultUserMark();
    }

    public UserMark(String strDescription)
    {
        setDefaultUserMark();
        setUserMarkDescription(strDescription);
    }

    public void loadSavedInstance(INIFileAccessor iniFile, String strSection, String strKey)
    {
        // The stored string is parsed as a description, so it must come from saveCurrentInstance
        // or match its format.
        String strValue = iniFile.get(strSection, strKey);
        setUserMarkDescription(strValue);
    }

    public void saveCurrentInstance(INIFileAccessor iniFile, String strSection, String strKey)
    {
        iniFile.add(strSection, strKey, toString());
    }

    public String toString()
    {
        // Defaults with the name "Logo" give "(Logo) () 0 0 0.0 0.0 0.0 0.0 0.0 0.0 0". The
        // parentheses let names that contain spaces survive tokenizing, and the final empty append
        // adds nothing.
        String strValue = (new StringBuffer("(")).append(strMarkName).append(") ").append("(").append(strMarkFileName).append(") ").append(lHeadOffset).append(" ").append(lPSLength).append(" ").append(fMarkX).append(" ").append(fMarkY).append(" ").append(fMarkWidth).append(" ").append(fMarkHeight).append(" ").append(fMarkOffsetX).append(" ").append(fMarkOffsetY).append(" ").append(nMarkPos).append("").toString();
        return strValue;
    }

    public Object clone()
    {
        try
        {
            // super.clone already copies every field, so these assignments set the same values;
            // the strings are shared.
            UserMark userMarkClone = (UserMark)super.clone();
            userMarkClone.strMarkName = strMarkName;
            userMarkClone.strMarkFileName = strMarkFileName;
            userMarkClone.lHeadOffset = lHeadOffset;
            userMarkClone.lPSLength = lPSLength;
            userMarkClone.fMarkX = fMarkX;
            userMarkClone.fMarkY = fMarkY;
            userMarkClone.fMarkWidth = fMarkWidth;
            userMarkClone.fMarkHeight = fMarkHeight;
            userMarkClone.fMarkOffsetX = fMarkOffsetX;
            userMarkClone.fMarkOffsetY = fMarkOffsetY;
            userMarkClone.nMarkPos = nMarkPos;
            return userMarkClone;
        }
        catch(CloneNotSupportedException e)
        {
            throw new InternalError();
        }
    }

    /**
     * Returns true and updates userMark only when a bounding box was found and parsed; on any
     * failure userMark is left as it was and the method returns false. strMarkName,
     * strMarkFileName, fMarkOffsetX, fMarkOffsetY and nMarkPos are never touched.
     */
    public static boolean scanUserMarkFile(String strFileName, UserMark userMark)
    {
        boolean bSuccessed = false;
        int MAXREADINGSIZE = 4096;
        int MAXLINELENGTH = 1024;
        try (RandomAccessFile markFile = new RandomAccessFile(strFileName, "r"))
        {
            boolean bRet = true;
            int uRealReadCount = 0;
            int uPSOffset = 0;
            int uPSLength = 0;
            byte pbyEPSHead[] = new byte[30];
            byte pchFileBuffer[] = new byte[MAXREADINGSIZE];
            float fBoundingBox[] = new float[4];
            float fXOffset = 0.0F;
            float fYOffset = 0.0F;
            float fWidth = 0.0F;
            float fHeight = 0.0F;
            // An empty file makes read return -1, which gives false. A file shorter than four
            // bytes leaves the rest of the header zero, so the signature test fails and the file
            // is scanned as plain PostScript.
            uRealReadCount = markFile.read(pbyEPSHead);
            if(uRealReadCount != -1)
            {
                // DOS EPS binary header: PostScript offset and length are little-endian
                if(pbyEPSHead[0] == -59 && pbyEPSHead[1] == -48 && pbyEPSHead[2] == -45 && pbyEPSHead[3] == -58)
                {
                    // Bytes 4 to 7 form the offset with byte 4 lowest, so bytes 0x1E, 0, 0, 0 give
                    // 30. Bytes 8 to 11 give the length the same way.
                    uPSOffset = (pbyEPSHead[7] & 0xff) << 24;
                    uPSOffset |= (pbyEPSHead[6] & 0xff) << 16;
                    uPSOffset |= (pbyEPSHead[5] & 0xff) << 8;
                    uPSOffset |= pbyEPSHead[4] & 0xff;
                    uPSLength = (pbyEPSHead[11] & 0xff) << 24;
                    uPSLength |= (pbyEPSHead[10] & 0xff) << 16;
                    uPSLength |= (pbyEPSHead[9] & 0xff) << 8;
                    uPSLength |= pbyEPSHead[8] & 0xff;
                } else
                {
                    uPSOffset = 0;
                    // Without the binary header, the PostScript is taken to start at 0 and run
                    // through the whole file.
                    uPSLength = (int)markFile.length();
                }
                markFile.seek(uPSOffset);
                // Each pass reads the next chunk of at most min(uPSLength, 4096) bytes, continuing
                // where the last read stopped, until the tag is found or read returns -1.
                do
                {
                    int i = 0;
                    bRet = false;
                    if(uPSLength < MAXREADINGSIZE)
                        uRealReadCount = markFile.read(pchFileBuffer, 0, uPSLength);
                    else
                        uRealReadCount = markFile.read(pchFileBuffer, 0, MAXREADINGSIZE);
                    // continue inside a do-while jumps to the loop condition, so end of file ends
                    // the loop here.
                    if(uRealReadCount == -1)
                        continue;
                    // Zero bytes become spaces so that binary zeros do not end up inside the text
                    // being searched.
                    for(i = 0; i < uRealReadCount; i++)
                        if(pchFileBuffer[i] == 0)
                            pchFileBuffer[i] = 32;
    
                    String strTag = new String(pchFileBuffer);
                    int j;
                    int nTagIndex;
                    if((nTagIndex = strTag.indexOf("%%BoundingBox:")) != -1)
                    {
                        nTagIndex += "%%BoundingBox:".length();
                        bRet = true;
                        // Scans to the end of the tag's line. A line with no CR or LF before the
                        // buffer ends throws StringIndexOutOfBoundsException, which is caught
                        // below as a failure.
                        for(j = 0; strTag.charAt(nTagIndex + j) != '\n' && strTag.charAt(nTagIndex + j) != '\r'; j++);
                        strTag = strTag.substring(nTagIndex, nTagIndex + j);
                        strTag = strTag.trim();
                        // The four values are split one space at a time with trimming in between,
                        // so leading or repeated spaces are tolerated; " 0 0 72 144" gives 0, 0,
                        // 72 and 144. A value with no following space, such as "(atend)", throws,
                        // and the scan fails.
                        nTagIndex = strTag.indexOf(" ");
                        fBoundingBox[0] = Float.parseFloat(strTag.substring(0, nTagIndex));
                        strTag = strTag.substring(nTagIndex);
                        strTag = strTag.trim();
                        nTagIndex = strTag.indexOf(" ");
                        fBoundingBox[1] = Float.parseFloat(strTag.substring(0, nTagIndex));
                        strTag = strTag.substring(nTagIndex);
                        strTag = strTag.trim();
                        nTagIndex = strTag.indexOf(" ");
                        fBoundingBox[2] = Float.parseFloat(strTag.substring(0, nTagIndex));
                        strTag = strTag.substring(nTagIndex);
                        strTag = strTag.trim();
                        fBoundingBox[3] = Float.parseFloat(strTag);
                        break;
                    }
                } while(uRealReadCount != -1);
                if(bRet)
                {
                    fXOffset = fBoundingBox[0];
                    fYOffset = fBoundingBox[1];
                    // The box holds the lower-left corner and then the upper-right corner, so "10
                    // 20 82 164" gives an origin of 10,20 and a size of 72 by 144 points.
                    fWidth = fBoundingBox[2] - fBoundingBox[0];
                    fHeight = fBoundingBox[3] - fBoundingBox[1];
                }
            } else
            {
                bRet = false;
            }
            // At 25.4/72 mm per point, a 72 by 144 point box becomes 25.4 by 50.8 mm.
            if(bRet)
            {
                // points to millimetres
                userMark.fMarkWidth = fWidth * 0.35277778F;
                userMark.fMarkHeight = fHeight * 0.35277778F;
                userMark.fMarkX = fXOffset * 0.35277778F;
                userMark.fMarkY = fYOffset * 0.35277778F;
                // The offset and length come from the binary header, or are 0 and the file length
                // when there is no header.
                userMark.lPSLength = uPSLength;
                userMark.lHeadOffset = uPSOffset;
            }
            bSuccessed = bRet;
            return bSuccessed;
        }
        catch(FileNotFoundException fe)
        {
            return false;
        }
        catch(Exception ee)
        {
            // Parse and index errors from a malformed bounding box also end here and give false.
            return false;
        }
    }

    protected String dumpObject()
    {
        String strRet = "";
        strRet = new StringBuffer(strRet).append("Mark Name: ").append(strMarkName).append("\n").append("Mark File Name: ").append(strMarkFileName).append("\n").append("PS Head Offset: ").append(lHeadOffset).append("\n").append("PS Stream Length: ").append(lPSLength).append("\n").append("Mark X: ").append(fMarkX).append("\n").append("Mark Y: ").append(fMarkY).append("\n").append("Mark Width: ").append(fMarkWidth).append("\n").append("Mark Height: ").append(fMarkHeight).append("\n").append("Mark OffsetX: ").append(fMarkOffsetX).append("\n").append("Mark OffsetY: ").append(fMarkOffsetY).append("\n").append("Mark Pos: ").append(nMarkPos).append("\n").toString();
        return strRet;
    }

    private void setDefaultUserMark()
    {
        strMarkName = "";
        strMarkFileName = "";
        lHeadOffset = 0L;
        lPSLength = 0L;
        fMarkX = 0.0F;
        fMarkY = 0.0F;
        fMarkWidth = 0.0F;
        fMarkHeight = 0.0F;
        fMarkOffsetX = 0.0F;
        fMarkOffsetY = 0.0F;
        nMarkPos = 0;
    }

    /**
     * Fields are assigned by token position; a parenthesized name or file name that spans several
     * tokens is joined back with single spaces. Fields without a token keep their current values.
     * A non-numeric token throws NumberFormatException.
     */
    private void setUserMarkDescription(String strDescription)
    {
        // StringTokenizer treats repeated spaces as one delimiter, so they do not shift the field
        // indices.
        StringTokenizer token = new StringTokenizer(strDescription, " ");
        int nIndex = 0;
        while(token.hasMoreElements()) 
        {
            switch(nIndex)
            {
            case 0:
                strMarkName = StandardMark.readBracketed(token);
                // Drops the parentheses that toString writes around the name.
                strMarkName = strMarkName.substring(1, strMarkName.length() - 1);
                break;

            case 1:
                strMarkFileName = StandardMark.readBracketed(token);
                // As with the name, the surrounding parentheses are removed, so "()" yields an
                // empty file name.
                strMarkFileName = strMarkFileName.substring(1, strMarkFileName.length() - 1);
                break;

            case 2:
                lHeadOffset = Long.parseLong((String)token.nextElement());
                break;

            case 3:
                lPSLength = Long.parseLong((String)token.nextElement());
                break;

            case 4:
                fMarkX = Float.parseFloat((String)token.nextElement());
                break;

            case 5:
                fMarkY = Float.parseFloat((String)token.nextElement());
                break;

            case 6:
                fMarkWidth = Float.parseFloat((String)token.nextElement());
                break;

            case 7:
                fMarkHeight = Float.parseFloat((String)token.nextElement());
                break;

            case 8:
                fMarkOffsetX = Float.parseFloat((String)token.nextElement());
                break;

            case 9:
                fMarkOffsetY = Float.parseFloat((String)token.nextElement());
                break;

            case 10:
                nMarkPos = Integer.parseInt((String)token.nextElement());
                break;
            }
            // nIndex counts fields, not raw tokens, because readBracketed may consume several
            // tokens for one field.
            nIndex++;
        }

    }

    /**
     * Scans a fixed EPS path and prints the field dump when the scan succeeds.
     */
    public static void main(String args[])
    {
        String strFileName = "c:\\out\\mark1.eps";
        UserMark userMark = new UserMark();
        boolean bRet = scanUserMarkFile(strFileName, userMark);
        if(bRet)
            System.out.println(userMark.dumpObject());
    }

    public String strMarkName;
    public String strMarkFileName;
    /**
     * Byte offset and length of the PostScript data within the mark file, as set by
     * scanUserMarkFile.
     */
    public long lHeadOffset;
    public long lPSLength;
    /**
     * Origin (lower-left corner) and size, in millimetres when set by scanUserMarkFile.
     */
    public float fMarkX;
    public float fMarkY;
    public float fMarkWidth;
    public float fMarkHeight;
    public float fMarkOffsetX;
    public float fMarkOffsetY;
    public int nMarkPos;
}
