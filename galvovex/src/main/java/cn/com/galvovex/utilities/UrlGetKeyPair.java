/*
 * Pairs a key, kept as given, with a value URL-encoded as UTF-8 at construction; for example "a
 * b&c" becomes "a+b%26c".
 */
package cn.com.galvovex.utilities;

import java.net.URLEncoder;

public class UrlGetKeyPair
{
	private String strKey;
	private String strValue;

	public UrlGetKeyPair(String key, String value)
	{
		strKey = key;
		try
		{
			// If encoding throws, as it does for a null value, only a message is printed and
			// getValue returns null.
			strValue = URLEncoder.encode(value, "UTF-8");
		}
		catch (Exception uee)
		{
			System.err.println((new StringBuffer("Encoding url value: "))
					.append(value).append(" failed").toString());
		}
	}

	public String getKey()
	{
		return strKey;
	}

	public String getValue()
	{
		return strValue;
	}
}
