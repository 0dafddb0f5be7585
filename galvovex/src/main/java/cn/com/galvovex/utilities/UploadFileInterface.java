/*
 * Progress callback whose type argument is ZIPFILE or UPLOADFILE.
 */
package cn.com.galvovex.utilities;

public interface UploadFileInterface
{

	public abstract void setProgress(int nType, int nValue);

	public static final int ZIPFILE = 1;
	public static final int UPLOADFILE = 2;
}
