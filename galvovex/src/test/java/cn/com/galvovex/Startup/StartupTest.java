/*
 * Starts the client through Startup, logs in through the login dialog and checks the service tree
 * and the server's session count. It then closes the main window and waits for the session to end.
 */
package cn.com.galvovex.Startup;

import static org.junit.Assert.*;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;

import java.awt.event.WindowEvent;
import java.security.Permission;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.Test;

import ripstub.ServerState;

/** Runs in a JVM of its own, started from a copy of <install>/Bin, as a user starts the client. */
public class StartupTest {
    /** Keeps the close box's System.exit from ending the test's JVM while the test runs. */
    private static class NoExit extends SecurityManager {
        /**
         * The test thread sets this and the thread calling System.exit reads it, so volatile makes
         * the change visible at once.
         */
        volatile boolean isBlocking = true;

        /**
         * Empty, so every other permission is granted.
         */
        public void checkPermission(Permission perm) {
        }

        public void checkExit(int status) {
            if (isBlocking)
                throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void startsLogsInShowsTheEightServicesAndLogsOutAtTheCloseBox() throws Exception {
        ServerState state = TestClient.server().state;
        new Startup(new String[] {"DEBUG"});
        TestClient.fillLogIn("Administrator", "admin");

        Framework framework = (Framework) TestClient.waitFor(window -> window instanceof Framework);
        JTree tree = (JTree) TestClient.find(framework, JTree.class::isInstance);
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        assertEquals("Job Manager", root.toString());
        // Eight services: Job Manager as the root and seven children, with Tools last at index 6.
        assertEquals(7, root.getChildCount());
        assertEquals("Tools", root.getChildAt(6).toString());
        synchronized (state) {
            assertEquals(1, state.sessions.size());
        }

        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            SwingUtilities.invokeLater(() -> framework.dispatchEvent(new WindowEvent(framework, WindowEvent.WINDOW_CLOSING)));
            // waitFor serves here as a poll of the session list every 100 ms for up to 20 s; the
            // window it passes is ignored.
            TestClient.waitFor(window -> {
                synchronized (state) {
                    return state.sessions.isEmpty();
                }
            });
        } finally {
            // Blocking is turned off first, so an exit call from now on ends the JVM.
            noExit.isBlocking = false;
            System.setSecurityManager(null);
        }
    }
}
