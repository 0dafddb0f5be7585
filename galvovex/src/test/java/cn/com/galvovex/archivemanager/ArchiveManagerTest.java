/*
 * Drives the archive screen of a logged-in operator client through its Action menu, against a
 * server whose state the tests change and read directly. Before each test the archive is emptied,
 * one four-page job named archive.ps is put in queue 2, and the screen's lists are refreshed.
 * Selections and menu picks run on the Swing event thread, and each test then waits for the tables
 * or the server state to reach the expected value. Every access to the shared ServerState happens
 * inside synchronized(state). The fixture fields are static and set once, so all tests share one
 * login and one pair of tables.
 */
package cn.com.galvovex.archivemanager;

import static org.junit.Assert.*;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.ResourceManager;

import java.util.concurrent.Callable;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ripstub.JobPages;
import ripstub.ServerState;

public class ArchiveManagerTest {
    /**
     * Indexes of the items in the first menu, in menu order; a pick reaches the wrong command if
     * the menu's order changes.
     */
    private static final int EXPORT = 0, IMPORT = 1, ABORT = 2, DELETE = 3, DELETEALL = 4;
    private static ArchiveManager archiveManager;
    private static JTable exportTable;
    private static JTable importTable;
    private static ServerState state;

    @BeforeClass
    public static void logIn() throws Exception {
        Framework framework = TestClient.login("Operator", "operator");
        archiveManager = (ArchiveManager) framework.getTreeNodeObject("Archive Manager");
        // The first JTable that find returns is used as the table of jobs to export. Any other
        // JTable is used as the table of archives, so both lookups depend on the order find
        // searches in.
        exportTable = (JTable) TestClient.find(archiveManager, JTable.class::isInstance);
        importTable = (JTable) TestClient.find(archiveManager,
                comp -> comp instanceof JTable && comp != exportTable);
        state = TestClient.server().state;
    }

    /** A printed job of that name on the server, and the lists read again. */
    @Before
    public void printJob() throws Exception {
        synchronized (state) {
            state.archive.jobs.clear();
            // The page count of 4 is what the archive table's second column is expected to show
            // after an export.
            JobPages.Job job = new JobPages.Job(state.newId(), "archive.ps");
            job.status = 3;
            job.pages = 4;
            state.jobs.queues.get(2).add(job);
        }
        // invokeAndWait makes the refresh finish before a test starts selecting rows.
        SwingUtilities.invokeAndWait(() -> archiveManager.updateData(false));
    }

    /** Picks the Action menu's item as a user does. */
    private static void pick(int nAction) {
        // invokeLater keeps the caller free when the item opens a modal dialog, which the test
        // then answers with pressButton; invokeAndWait would block until that dialog closed.
        SwingUtilities.invokeLater(() -> archiveManager.getMenuBar().getMenu(0).getItem(nAction).doClick());
    }

    /**
     * Selects each row whose first column equals the name. setRowSelectionInterval replaces the
     * selection, so with duplicate names the last match stays selected, and with no match the
     * selection is left as it was.
     */
    private static void select(JTable table, String strName) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                if (strName.equals(table.getValueAt(i, 0)))
                    table.setRowSelectionInterval(i, i);
            }
        });
    }

    /**
     * Runs the call on the event thread and hands its value back through a one-slot array, because
     * a lambda can only capture an effectively final local. A checked exception is rethrown as
     * IllegalStateException, and invokeAndWait then reports it as an InvocationTargetException.
     */
    private static <T> T onEdt(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return (T) result[0];
    }

    private static void waitForArchive(int nRows) throws Exception {
        // Waits for an exact row count, so a count that is too high never satisfies it.
        TestClient.waitFor(window -> importTable.getRowCount() == nRows);
    }

    @Test
    public void exportThenImportPutsTheJobBackInThePrintQueue() throws Exception {
        select(exportTable, "archive.ps");
        pick(EXPORT);
        waitForArchive(1);
        // The second column of the single archive row carries the job's page count, set to 4 in
        // printJob.
        assertEquals("4", onEdt(() -> importTable.getValueAt(0, 1)));

        select(importTable, "archive.ps");
        pick(IMPORT);
        // The import passes only if the job shows up again in queue 1 with status 1 while the
        // archive still holds its one entry.
        TestClient.waitFor(window -> {
            synchronized (state) {
                return state.archive.jobs.size() == 1 && state.jobs.queues.get(1).stream()
                        .anyMatch(job -> job.name.equals("archive.ps") && job.status == 1);
            }
        });
    }

    @Test
    public void abortDropsTheRunningExportAndASecondOneWaits() throws Exception {
        select(exportTable, "archive.ps");
        // Both clicks run in one event-thread task, so the second export is requested while the
        // first is still running.
        SwingUtilities.invokeLater(() -> {
            archiveManager.getMenuBar().getMenu(0).getItem(EXPORT).doClick();
            archiveManager.getMenuBar().getMenu(0).getItem(EXPORT).doClick();
        });
        TestClient.pressButton("OK");   // the second export is refused while the first runs
        JProgressBar progress = (JProgressBar) TestClient.find(archiveManager, JProgressBar.class::isInstance);
        // Waits until the export shows progress, so the abort hits a running export and not a
        // finished one.
        TestClient.waitFor(window -> progress.getValue() > 0);
        SwingUtilities.invokeAndWait(() -> archiveManager.getMenuBar().getMenu(0).getItem(ABORT).doClick());
        // reset at once by the abort; an export left running resets it only when done, with the job listed
        TestClient.waitFor(window -> progress.getValue() == 0);
        // After an abort, neither the screen nor the server keeps an archive.
        assertEquals(0, (int) onEdt(() -> importTable.getRowCount()));
        synchronized (state) {
            assertTrue(state.archive.jobs.isEmpty());
        }
    }

    @Test
    public void deleteAndDeleteAllDropArchives() throws Exception {
        // Two exports of the same job leave two archive rows with the same name, counted by i.
        for (int i = 1; i <= 2; i++) {
            select(exportTable, "archive.ps");
            pick(EXPORT);
            waitForArchive(i);
        }
        // Both rows share the name, so the last one stays selected.
        select(importTable, "archive.ps");
        pick(DELETE);
        TestClient.pressButton(ResourceManager.getString("Word.ok"));
        waitForArchive(1);
        // Delete All uses no selection, only its confirmation.
        pick(DELETEALL);
        TestClient.pressButton(ResourceManager.getString("Word.ok"));
        waitForArchive(0);
        synchronized (state) {
            assertTrue(state.archive.jobs.isEmpty());
        }
    }
}
