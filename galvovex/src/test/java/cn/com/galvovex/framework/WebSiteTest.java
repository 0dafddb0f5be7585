/*
 * Checks that the About box's Web Site button opens the site through the native library. A shell
 * script written at the $BROWSER path records its first argument in browser.url, and the test
 * waits for that file to fill, then compares its text with the About.about.urlweb resource.
 */
package cn.com.galvovex.framework;

import static org.junit.Assert.*;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.utilities.JNIWrapper;
import cn.com.galvovex.utilities.ResourceManager;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class WebSiteTest {
    /** The About box's Web Site button hands the site's URL to the desktop's handler (xdg-open, then $BROWSER). */
    @Test
    public void webSiteButtonOpensTheSiteThroughTheNativeLibrary() throws Exception {
        assertTrue(JNIWrapper.initialize());
        File browser = new File(System.getenv("BROWSER"));
        File opened = new File(browser.getParentFile(), "browser.url");
        opened.delete();
        // browser.url is deleted and the script rewritten first, so an address left from an
        // earlier run cannot end the wait.
        Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > '" + opened + "'\n").getBytes());
        browser.setExecutable(true);

        Framework framework = TestClient.login("Operator", "operator");
        SwingUtilities.invokeLater(() -> framework.about(null));
        Window about = TestClient.pressButton(ResourceManager.getString("About.about.url"));
        TestClient.waitFor(window -> opened.length() > 0);
        assertEquals(ResourceManager.getString("About.about.urlweb"), new String(Files.readAllBytes(opened.toPath())).trim());
        SwingUtilities.invokeAndWait(about::dispose);
    }
}
