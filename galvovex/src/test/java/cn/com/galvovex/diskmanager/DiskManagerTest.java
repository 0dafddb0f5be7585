/*
 * Checks the disk screen of an administrator client: the list of the server's disks, and the warn
 * and critical space policy that Setup edits on the Data disk. The expected rows are computed on
 * the test's own machine from its first file-system root, user.dir and java.io.tmpdir, so the test
 * expects the server to report those same paths. Each test logs in again and refreshes the screen
 * before locating its table. Setup is opened by selecting a row and picking the first Action item;
 * the policy dialog's spinners are then found by title and order.
 */
package cn.com.galvovex.diskmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseJobTag;
import cn.com.galvovex.utilities.StatusLabel;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.FileStore;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import ripstub.ServerState;

public class DiskManagerTest {
    private Framework framework;
    private DiskManager diskManager;
    private JTable diskTable;

    /** Logs in and loads the Disk Manager node as the control tree does. */
    @Before
    public void showDiskManager() throws Exception {
        framework = TestClient.login("Administrator", "admin");
        diskManager = (DiskManager) framework.getTreeNodeObject("Disk Manager");
        // The refresh finishes before the table is looked up, so rows() reads loaded data.
        SwingUtilities.invokeAndWait(() -> diskManager.updateData(false));
        diskTable = (JTable) TestClient.find(diskManager, JTable.class::isInstance);
    }

    /** The rows' volume names, file systems and total sizes, as the table shows them. */
    private String[] rows() throws Exception {
        String[][] rows = new String[1][];
        SwingUtilities.invokeAndWait(() -> {
            rows[0] = new String[diskTable.getRowCount() * 3];
            for (int row = 0; row < diskTable.getRowCount(); row++) {
                rows[0][row * 3] = ((StatusLabel) diskTable.getValueAt(row, 0)).getText();
                rows[0][row * 3 + 1] = (String) diskTable.getValueAt(row, 1);
                rows[0][row * 3 + 2] = (String) diskTable.getValueAt(row, 2);
            }
        });
        return rows[0];
    }

    @Test
    public void listShowsTheServersDisksByType() throws Exception {
        String root = File.listRoots()[0].getPath();
        String temp = System.getProperty("java.io.tmpdir");
        FileStore rootStore = Files.getFileStore(new File(root).toPath());
        FileStore tempStore = Files.getFileStore(new File(temp).toPath());
        String[] rows = rows();
        // 9 strings are three rows of three fields: System, Application and Data, in that order.
        assertEquals(9, rows.length);
        assertEquals("System(" + root + ")", rows[0]);
        assertEquals(rootStore.type(), rows[1]);
        // The total bytes are shifted right by 20 to get whole MiB, and dividing by 1024f gives
        // GiB, rounded to two places. For example, 536870912000 bytes gives 512000 MiB and 500
        // GiB.
        assertEquals(BaseJobTag.getRoundString((rootStore.getTotalSpace() >> 20) / 1024f, 2) + " GB", rows[2]);
        // The type and size of the Application and Data rows are not checked, except the Data
        // disk's type.
        assertEquals("Application(" + System.getProperty("user.dir") + ")", rows[3]);
        assertEquals("Data(" + temp + ")", rows[6]);
        assertEquals(tempStore.type(), rows[7]);
    }

    /** Selects the row and picks Action > Setup, as a user does. */
    private void setup(int row) throws Exception {
        // The selection is made synchronously so that the later menu pick sees it. The pick itself
        // uses invokeLater because Setup opens a modal dialog or message.
        SwingUtilities.invokeAndWait(() -> diskTable.setRowSelectionInterval(row, row));
        SwingUtilities.invokeLater(() -> diskManager.getMenuBar().getMenu(0).getItem(0).doClick());
    }

    /** The warn and critical spinners of the showing policy dialog. */
    private JSpinner[] policySpinners() throws Exception {
        String title = framework.getResString("DM.dlg.title");
        Window dialog = TestClient.waitFor(window -> window instanceof Dialog && title.equals(((Dialog) window).getTitle()));
        JSpinner warn = (JSpinner) TestClient.find(dialog, JSpinner.class::isInstance);
        return new JSpinner[] {warn, (JSpinner) TestClient.find(dialog, comp -> comp instanceof JSpinner && comp != warn)};
    }

    @Test
    public void policySetOnTheDataDiskIsReadBack() throws Exception {
        // Row 2 is the Data disk, which Setup accepts; row 0 is refused in the test below.
        setup(2);
        JSpinner[] spinners = policySpinners();
        SwingUtilities.invokeAndWait(() -> {
            spinners[0].setValue(4500);
            spinners[1].setValue(1500);
        });
        TestClient.pressButton(framework.getResString("Word.ok"));
        ServerState state = TestClient.server().state;
        synchronized (state) {
            // The server state is checked right after OK is pressed, without waiting for it to
            // change.
            assertEquals(4500, state.diskPolicy.warnSpace);
            assertEquals(1500, state.diskPolicy.criticalSpace);
        }

        // Reopening the dialog checks that it shows the values now stored on the server.
        setup(2);
        JSpinner[] shown = policySpinners();
        Object[] values = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            values[0] = shown[0].getValue();
            values[1] = shown[1].getValue();
        });
        assertArrayEquals(new Object[] {4500, 1500}, values);
        TestClient.pressButton(framework.getResString("Word.cancel"));
    }

    @Test
    public void setupRefusesANonDataDisk() throws Exception {
        // Row 0 is the System disk, which gets a refusal message instead of the policy dialog.
        setup(0);
        String message = framework.getResString("DM.setup.nodatadisk");
        TestClient.waitFor(window -> TestClient.find(window,
                comp -> comp instanceof JOptionPane && message.equals(((JOptionPane) comp).getMessage())) != null);
        TestClient.pressButton("OK");
    }
}
