/*
 * Checks INIFileAccessor both ways. One test parses INI text from a reader and looks values up.
 * The other builds sections with add, saves them to a writer and parses that text again.
 */
package cn.com.galvovex.utilities;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class INIFileAccessorTest
{
	@Test
	public void readsValuesAsWrittenWithDefaultsForWhatIsAbsent()
	{
		// The text mixes \r\n and \n line ends, and the Comments value holds '=', ';' and '#'.
		// That value must come back whole.
		INIFileAccessor ini = new INIFileAccessor(new StringReader(
			"[About]\r\nJobName=Job Name\r\nComments=a=b;c #d\r\nEmpty=\n[Other]\nNumber=2\n"));
		assertEquals("Job Name", ini.get("About", "JobName"));
		assertEquals("a=b;c #d", ini.get("About", "Comments", "x"));
		// A key with nothing after '=' yields "", not the default.
		assertEquals("", ini.get("About", "Empty", "x"));
		assertNull(ini.get("About", "Missing"));
		assertEquals("7", ini.get("Missing", "Number", "7"));
		// Section and key names match ignoring case.
		assertEquals("2", ini.get("OTHER", "number", "0"));
	}

	@Test
	public void addReplacesAndSaveReadsBack() throws Exception
	{
		INIFileAccessor ini = new INIFileAccessor();
		ini.add("PreviewWin", "Width", "800");
		ini.add("PreviewWin", "Width", "640");
		ini.add("Dotgain", "GRAYAdjustMode", "1");
		// A null value is saved as an empty one.
		ini.add("Dotgain", "Note", null);
		StringWriter writer = new StringWriter();
		ini.save(writer);
		assertEquals("[PreviewWin]\nWidth=640\n[Dotgain]\nGRAYAdjustMode=1\nNote=\n", writer.toString());

		INIFileAccessor read = new INIFileAccessor(new StringReader(writer.toString()));
		assertEquals("640", read.get("PreviewWin", "Width"));
		assertEquals("1", read.get("Dotgain", "GrayAdjustMode", "0"));
	}
}
