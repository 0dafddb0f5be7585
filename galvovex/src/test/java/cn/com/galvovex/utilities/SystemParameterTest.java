/*
 * Checks that a SystemParameter built on an install folder starts from its defaults. Values set
 * and then serialized must be read back by a new instance on the same folder.
 */
package cn.com.galvovex.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SystemParameterTest
{
	@Test
	public void savedSettingsAreLoadedByTheConstructor() throws Exception
	{
		String install = Files.createTempDirectory("install").toString();
		SystemParameter param = new SystemParameter(install);
		assertEquals("English", param.getCurrentLocale());
		assertEquals(64, param.getInfoWindowBufSize());
		assertEquals(new File(install, "Temp").getPath(), param.getTempPath());

		param.setCurrentLocale("Japanese");
		param.setInfoWindowBufSize(32);
		param.setFinishJobPolicy(1);
		// The changed values make it differ from a fresh instance, so equals compares the
		// settings, and nothing is stored before serialize.
		assertFalse(param.equals(new SystemParameter(install)));
		param.serialize();

		SystemParameter loaded = new SystemParameter(install);
		assertEquals("Japanese", loaded.getCurrentLocale());
		assertEquals(32, loaded.getInfoWindowBufSize());
		assertEquals(1, loaded.getFinishJobPolicy());
		assertTrue(param.equals(loaded));
	}
}
