/*
 * Checks that ResourceBundleEx reads the properties file its locale picks, decoding each file in
 * the charset it was written in. It falls back from country to language to the plain file.
 */
package cn.com.galvovex.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;

public class ResourceBundleExTest
{
	private static void write(File file, String text, String charset) throws Exception
	{
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes(charset));
		out.close();
	}

	@Test
	public void loadsTheLocaleFileInItsEncodingThenFallsBack() throws Exception
	{
		File dir = Files.createTempDirectory("res").toFile();
		String base = new File(dir, "Client").getPath();
		write(new File(base + ".properties"), "Word.ok=OK\n", "UTF-8");
		// The file is written in Shift-JIS, so the expected text matches only if the file is
		// decoded in that encoding.
		write(new File(base + "_ja_JP.properties"), "Word.ok=\u4e86\u89e3\n", "SJIS");

		assertEquals("\u4e86\u89e3", new ResourceBundleEx(base, Locale.JAPAN).getString("Word.ok"));
		// no file for the country or the language: the plain file
		assertEquals("OK", new ResourceBundleEx(base, Locale.US).getString("Word.ok"));

		// Once an _en file exists, Locale.US picks it over the plain file.
		write(new File(base + "_en.properties"), "Word.ok=Okay\n", "UTF-8");
		assertEquals("Okay", new ResourceBundleEx(base, Locale.US).getString("Word.ok"));
	}
}
