/*
 * Drives the Framework window end to end against the ripstub RipServer: each test logs in, or
 * starts a client on an install folder, then works its Swing controls on the event thread and
 * checks the server's ServerState, the client's state or the files it saved. In this class every
 * read or write of server.state holds that object's lock. Dialogs are opened with invokeLater and
 * then found with TestClient.waitFor, because a modal dialog opened inside invokeAndWait would
 * block the test thread until someone closed it.
 */
package cn.com.galvovex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.utilities.ControlNodeInterface;
import cn.com.galvovex.utilities.StatusBar;
import cn.com.galvovex.utilities.SystemParameter;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import ripstub.RipServer;
import ripstub.ServerState;

public class FrameworkTest {

    @Test
    public void logInKeepsTheSessionOfTheReply() throws Exception {
        // The log-in reply's session id is the key the server keeps sessions under, so the
        // client's combine ID must find the Operator session, and the user id must match it.
        Framework framework = TestClient.login("Operator", "operator");
        RipServer server = TestClient.server();
        synchronized (server.state) {
            ServerState.User user = server.state.sessions.get(framework.getCombineID());
            assertEquals("Operator", user.name);
            assertEquals(user.id, framework.getUserID());
        }
        // The access token must be the server's operator constant; an Operator log-in is not a
        // guest and leaves the main window showing.
        assertEquals(ServerState.OPERATOR, framework.getAccessToken());
        assertFalse(framework.isGuest());
        assertTrue(framework.isShowing());
    }

    @Test
    public void wrongPasswordIsRefusedAndCancelEndsTheLogIn() throws Exception {
        // The log-in runs asynchronously, so the future completes only when the log-in dialog
        // ends, either by success or by cancel.
        Framework framework = TestClient.start(TestClient.install(), false);
        CompletableFuture<Boolean> loggedIn = TestClient.startLogIn(framework);
        TestClient.fillLogIn("Operator", "wrong");
        assertEquals(framework.getResString("Login.invalidpassword"), TestClient.shownMessage());
        TestClient.pressButton("OK");
        // After the refusal message is dismissed, the log-in dialog stays open for another try, so
        // the future is still pending.
        assertFalse(loggedIn.isDone());

        TestClient.pressButton(framework.getResString("Word.cancel"));
        // Cancel completes the future with false, and no session id is kept, so the combine ID
        // stays 0.
        assertFalse(loggedIn.get(10, TimeUnit.SECONDS));
        assertEquals(0, framework.getCombineID());
    }

    @Test
    public void pickingANodeInTheTreeShowsItsBarsAndPaneAndLoadsItsData() throws Exception {
        Framework framework = TestClient.login("Administrator", "admin");
        JTree tree = (JTree) TestClient.find(framework.getContentPane(), JTree.class::isInstance);
        // Each pair is a control tree label and a value that the node's table must show in column
        // 0 once its data has loaded.
        String[][] nodes = {{"Template Manager", "Standard"}, {"Input Manager", "Print"}};
        for (String[] node : nodes) {
            ControlNodeInterface manager = (ControlNodeInterface) framework.getTreeNodeObject(node[0]);
            // Rows are matched by the identity of their user object to the node's manager object,
            // and the selection is made on the event thread; selecting the node is what the
            // assertions below expect to swap in its bars and pane.
            SwingUtilities.invokeAndWait(() -> {
                for (int row = 0; row < tree.getRowCount(); row++) {
                    TreePath path = tree.getPathForRow(row);
                    if (((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() == manager) {
                        tree.setSelectionPath(path);
                    }
                }
            });
            // assertSame checks that the frame now holds the manager's own menu bar object, not an
            // equal copy.
            assertSame(manager.getMenuBar(), framework.getJMenuBar());
            assertTrue(manager.getToolBar().isShowing());
            assertTrue(manager.getContentPane().isShowing());
            JTable table = (JTable) TestClient.find(manager.getContentPane(), JTable.class::isInstance);
            boolean isListed = false;
            for (int row = 0; row < table.getRowCount(); row++) {
                // The |= keeps isListed true once any row's first column equals the expected name.
                isListed |= node[1].equals(table.getValueAt(row, 0));
            }
            assertTrue(node[0], isListed);
        }
    }

    @Test
    public void keepAlivePollsTheServerAfterLogIn() throws Exception {
        // a stand-in of its own: every client logged in to the shared one polls it
        RipServer server = RipServer.start(0);
        Framework framework = TestClient.start(TestClient.install(), false);
        CompletableFuture<Boolean> loggedIn = TestClient.startLogIn(framework);
        TestClient.fillLogIn("localhost:" + server.getPort(), "Operator", "operator");
        assertTrue(loggedIn.get(10, TimeUnit.SECONDS));
        // Polls until the server has counted at least one keep-alive from this session.
        TestClient.waitFor(window -> {
            synchronized (server.state) {
                return server.state.keepAlives > 0;
            }
        });
        // The client logs out before the server stops, so the session ends while the server can
        // still answer.
        framework.logOut();
        server.stop();
    }

    @Test
    public void exportWritesTheInformationLines() throws Exception {
        Framework framework = TestClient.start(TestClient.install(), false);
        File file = new File(TestClient.install(), "export.txt");
        // One line is plain and one is a warning; the export must prefix the warning line with
        // "<warns>".
        framework.printInfo("first line");
        framework.printInfo("second line", InformationPane.WARNINGMSG);
        SwingUtilities.invokeAndWait(() -> {
            // The popup menu is built before it is searched; its Export item is clicked later
            // because the click opens a modal file chooser.
            framework.informationPane.createPopupMenu();
            AbstractButton export = (AbstractButton) TestClient.find(framework.informationPane.popupMenu,
                    c -> c instanceof JMenuItem && framework.getResString("Infowindow.export").equals(((JMenuItem) c).getText()));
            SwingUtilities.invokeLater(export::doClick);
        });
        Window dialog = TestClient.waitFor(w -> TestClient.find(w, JFileChooser.class::isInstance) != null);
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = (JFileChooser) TestClient.find(dialog, JFileChooser.class::isInstance);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // An empty invokeAndWait returns only after the events queued ahead of it have run, so the
        // export has finished writing before the file is read.
        SwingUtilities.invokeAndWait(() -> { });
        String text = new String(Files.readAllBytes(file.toPath()));
        assertTrue(text, text.contains("first line\n"));
        assertTrue(text, text.contains("<warns>second line\n"));
    }

    @Test
    public void clientConfigurationIsSavedWithARestartNotice() throws Exception {
        File install = TestClient.install();
        Framework framework = TestClient.start(install, false);
        // The configuration dialog is modal, so it is opened later and recognised by the spinner
        // it contains.
        SwingUtilities.invokeLater(() -> framework.systemConfig(null));
        Window dialog = TestClient.waitFor(w -> TestClient.find(w, JSpinner.class::isInstance) != null);
        String move = framework.getResString("InputDlg.policy.move");
        SwingUtilities.invokeAndWait(() -> {
            ((JSpinner) TestClient.find(dialog, JSpinner.class::isInstance)).setValue(32);
            // the finish job policy, the first of the two lists that offer delete and move
            ((JComboBox<?>) TestClient.find(dialog, c -> c instanceof JComboBox
                    && move.equals(((JComboBox<?>) c).getItemAt(1)))).setSelectedIndex(1);
        });
        // OK saves the settings and then shows a restart notice, whose own OK button is pressed
        // next.
        TestClient.pressButton(framework.getResString("Word.ok"));
        TestClient.waitFor(w -> TestClient.find(w, JOptionPane.class::isInstance) != null);
        TestClient.pressButton("OK");

        // A new SystemParameter reads the saved values back from the install folder: the buffer
        // size is 32, the finish policy is index 1 (move), and the error policy stays at 0 because
        // only the first list was changed.
        SystemParameter saved = new SystemParameter(install.getPath());
        assertEquals(32, saved.getInfoWindowBufSize());
        assertEquals(1, saved.getFinishJobPolicy());
        assertEquals(0, saved.getErrorJobPolicy());
        StatusBar statusBar = (StatusBar) TestClient.find(framework.getContentPane(), StatusBar.class::isInstance);
        assertEquals(framework.getResString("Preference.client.restart"), statusBar.getLeftPane().getText());
    }

    @Test
    public void traceOptionsAreKeptForTheNextStart() throws Exception {
        File install = TestClient.install();
        // The trace item is found by its text inside the PreferenceMenu of the menu bar and
        // clicked later, since it opens a modal dialog.
        Framework framework = TestClient.start(install, true);
        SwingUtilities.invokeAndWait(() -> {
            for (Component menu : framework.getJMenuBar().getComponents()) {
                if (menu instanceof PreferenceMenu) {
                    for (Component comp : ((PreferenceMenu) menu).getMenuComponents()) {
                        if (framework.getResString("Preference.menu.trace").equals(((JMenuItem) comp).getText())) {
                            SwingUtilities.invokeLater(((JMenuItem) comp)::doClick);
                        }
                    }
                }
            }
        });
        Window dialog = TestClient.waitFor(w -> TestClient.find(w, TraceOptionDlg.class::isInstance) != null);
        SwingUtilities.invokeAndWait(() -> ((JCheckBox) TestClient.find(dialog, c -> c instanceof JCheckBox
                && framework.getResString("Trace.framework.login").equals(((JCheckBox) c).getText()))).setSelected(true));
        TestClient.pressButton(framework.getResString("Word.ok"));
        // After OK, the option is set in the running client; the second start on the same install
        // folder must read it back.
        assertTrue(framework.getTraceOptionParam().isTraceLogIn());
        framework.logOut();

        Framework next = TestClient.start(install, true);
        assertTrue(next.getTraceOptionParam().isTraceLogIn());
        // Log-out tracing stays off, which shows that only the checked box was saved.
        assertFalse(next.getTraceOptionParam().isTraceLogOut());
    }

    @Test
    public void aboutShowsTheServerVersion() throws Exception {
        Framework framework = TestClient.login("Administrator", "admin");
        RipServer server = TestClient.server();
        synchronized (server.state) {
            // The server reports version 7.5 for this test only; the finally block puts back 1.0
            // whether or not the checks pass, since the server is shared with other tests.
            server.state.serverInfo.put("Version", "7.5");
        }
        try {
            SwingUtilities.invokeLater(() -> framework.about(null));
            Window dialog = TestClient.waitFor(w -> TestClient.find(w, AboutDlg.class::isInstance) != null);
            JTable table = (JTable) TestClient.find(dialog, JTable.class::isInstance);
            // Rows of the About table are labelled with four leading spaces, so the label is built
            // the same way to match column 0.
            String label = "    " + framework.getResString("About.info.server.version");
            String version = null;
            for (int row = 0; row < table.getRowCount(); row++) {
                if (label.equals(table.getValueAt(row, 0))) {
                    version = (String) table.getValueAt(row, 1);
                }
            }
            // The dialog is disposed before the assertion, so a failed check does not leave it
            // open.
            SwingUtilities.invokeAndWait(dialog::dispose);
            assertEquals("7.5", version);
        } finally {
            synchronized (server.state) {
                server.state.serverInfo.put("Version", "1.0");
            }
        }
    }
}
