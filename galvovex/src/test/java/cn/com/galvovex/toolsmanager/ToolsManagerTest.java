/*
 * Exercises two items of the Tools manager's Action menu against the stub server: saving a PPD
 * file, and paging through the job and system logs. Each item is clicked with invokeLater because
 * it opens dialogs. The test thread then waits for those dialogs and presses their buttons by
 * localized text.
 */
package cn.com.galvovex.toolsmanager;

import static org.junit.Assert.*;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.ResourceManager;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ripstub.ServerState;

public class ToolsManagerTest {
    private static Framework framework;
    private static ToolsManager toolsManager;

    @BeforeClass
    public static void logIn() throws Exception {
        framework = TestClient.login("Administrator", "admin");
        // Fetched once by its tree node name and shared by both tests.
        toolsManager = (ToolsManager) framework.getTreeNodeObject("Tools Manager");
    }

    /** Runs the Action menu's item of the Tools manager as a user picks it. */
    private static void pickMenuItem(int nIndex) {
        // Posted rather than run inline, so the test thread stays free to answer the dialogs the
        // item opens.
        SwingUtilities.invokeLater(() -> toolsManager.getMenuBar().getMenu(0).getItem(nIndex).doClick());
    }

    @Test
    public void ppdFileIsSavedInTheChosenFolder() throws Exception {
        File ppdFile = new File(framework.getInstalledPath(), "Ppd/pmp5100.ppd");
        pickMenuItem(0);
        // the chooser starts in <install>/Ppd
        TestClient.pressButton(ResourceManager.getString("Word.ok"));
        // The predicate ignores its window and only waits for the file to appear.
        TestClient.waitFor(window -> ppdFile.isFile());
        // A PPD file begins with the "*PPD-Adobe" keyword.
        assertTrue(new String(Files.readAllBytes(ppdFile.toPath()), "UTF-8").startsWith("*PPD-Adobe"));
        // Closes the message shown after the save.
        TestClient.pressButton("OK");
    }

    /** The first and last numbers shown by the table */
    private static String[] shownRows(JTable table) throws Exception {
        // Column 0 holds the row numbers as strings. They are read on the event thread, and the
        // last row gives the highest number shown.
        String[] rows = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            rows[0] = (String) table.getValueAt(0, 0);
            rows[1] = (String) table.getValueAt(table.getRowCount() - 1, 0);
        });
        return rows;
    }

    @Test
    public void jobAndSystemLogsPageThroughTheServersLogs() throws Exception {
        ServerState state = TestClient.server().state;
        int[] totals = new int[2];
        synchronized (state) {
            // Adds 60 entries to each log; the third log argument cycles 0 to 3. The totals also
            // count entries already there, so both logs hold more than one page.
            for (int i = 0; i < 60; i++) {
                Map<String, String> job = new LinkedHashMap<>();
                job.put("Name", "job" + i + ".ps");
                job.put("Status", "3");
                state.jobLog.add(job);
                state.log("Test", "entry " + i, i % 4);
            }
            totals[0] = state.jobLog.size();
            totals[1] = state.systemLog.size();
        }
        pickMenuItem(1);
        Window dialog = TestClient.waitFor(window -> TestClient.find(window, JTabbedPane.class::isInstance) != null
                && TestClient.find(window, JTable.class::isInstance) != null);
        JTabbedPane tabs = (JTabbedPane) TestClient.find(dialog, JTabbedPane.class::isInstance);
        // pages of 50 job log rows, 30 system log rows
        int[] pageSizes = {50, 30};
        for (int tab = 0; tab < 2; tab++) {
            int nTab = tab;
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(nTab));
            JTable table = (JTable) TestClient.find(tabs.getComponentAt(tab), JTable.class::isInstance);
            // The first page runs from 1 to the page size, for example 1 to 50 for jobs.
            String[] firstPage = {"1", String.valueOf(pageSizes[tab])};

            // opened on the last page
            assertEquals(String.valueOf(totals[tab]), shownRows(table)[1]);
            TestClient.pressButton(ResourceManager.getString("TM.log.home"));
            assertArrayEquals(firstPage, shownRows(table));
            TestClient.pressButton(ResourceManager.getString("TM.log.next"));
            // Next starts the second page one past the page size: 51 for jobs, 31 for the system
            // log.
            assertEquals(String.valueOf(pageSizes[tab] + 1), shownRows(table)[0]);
            TestClient.pressButton(ResourceManager.getString("TM.log.previous"));
            assertArrayEquals(firstPage, shownRows(table));
        }
        TestClient.pressButton(ResourceManager.getString("Word.ok"));
    }
}
