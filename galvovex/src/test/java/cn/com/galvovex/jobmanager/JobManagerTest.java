/*
 * Drives the Job Manager's four queue tables (RIP, print, printed and trap, indexes 0 to 3)
 * against the ripstub job state. One Operator session, logged in once, is shared by every test in
 * the class. Before each test every queue is emptied and the RIP and printer are switched off, so
 * jobs move only when a test turns a device on. Jobs are seeded straight into ServerState.jobs,
 * and the client's view is checked by polling its queue models, for up to ten seconds, until they
 * show the expected list of "name status" strings. Actions go through right-click popups, key
 * events, device buttons and the upload chooser.
 */
package cn.com.galvovex.jobmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.MenuSelectionManager;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ripstub.JobPages;
import ripstub.ServerState;
import ripstub.TemplatePages;

public class JobManagerTest {
    private static Framework framework;
    private static JobManager jobManager;

    @BeforeClass
    public static void logIn() throws Exception {
        framework = TestClient.login("Operator", "operator");
        jobManager = (JobManager) framework.getTreeNodeObject("Job Manager");
    }

    private static ServerState state() {
        return TestClient.server().state;
    }

    /** Empties the server's queues and stops the RIP and the printer, so no job moves unless a test says. */
    @Before
    public void clearQueues() {
        // The queues and device flags are reset while holding the state's lock.
        synchronized (state()) {
            for (List<JobPages.Job> queue : state().jobs.queues) {
                queue.clear();
            }
            state().jobs.isRipOn = false;
            state().jobs.isPrinterOn = false;
        }
    }

    private static void addJob(int queue, String name, int status) {
        synchronized (state()) {
            // Each seeded job gets a fresh id from the server state and the given status, appended
            // at the end of the queue.
            JobPages.Job job = new JobPages.Job(state().newId(), name);
            job.status = status;
            state().jobs.queues.get(queue).add(job);
        }
    }

    /** Waits until the client's queue shows these jobs, "<name> <status>", in this order. */
    private static void waitForQueue(JobManager manager, int queue, String... jobs) throws Exception {
        // Polls every 100 ms until a deadline ten seconds away; shown is a one-slot array because
        // the lambda cannot assign a local variable.
        long end = System.currentTimeMillis() + 10000;
        String[][] shown = new String[1][];
        do {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                // The model is read on the event thread, as each job's name, a space, and its
                // status.
                JobList data = manager.getJobQueModel(queue).getData();
                shown[0] = new String[data.size()];
                for (int i = 0; i < shown[0].length; i++) {
                    BaseSimpleJob job = (BaseSimpleJob) data.get(i);
                    shown[0][i] = job.getJobName() + " " + job.getJobStatus();
                }
            });
        } while (!Arrays.equals(jobs, shown[0]) && System.currentTimeMillis() < end);
        assertEquals(Arrays.asList(jobs), Arrays.asList(shown[0]));
    }

    private static void waitForQueue(int queue, String... jobs) throws Exception {
        waitForQueue(jobManager, queue, jobs);
    }

    private static JTable table(JobManager manager, int queue) {
        // 0 is the RIP queue, 1 the print queue, 2 the printed queue, and any other index the trap
        // queue.
        return queue == 0 ? manager.getRipQue() : queue == 1 ? manager.getPrintQue()
                : queue == 2 ? manager.getPrintedQue() : manager.getTrapQue();
    }

    /**
     * Picks an item of the queue's popup menu on the row, and closes the menu as a user's pick
     * does (a click from code leaves it open); returns once the menu has given the focus back.
     */
    private static void popup(int queue, int row, String itemKey) throws Exception {
        // A single right-button click on column 1 of the row opens the queue's popup menu.
        TestClient.clickRow(table(jobManager, queue), row, 1, MouseEvent.BUTTON3);
        TestClient.pressButton(framework.getResString(itemKey));
        // Clearing the selected path closes the menu; the empty invokeAndWait that follows lets
        // queued events, such as the focus returning, finish.
        SwingUtilities.invokeAndWait(MenuSelectionManager.defaultManager()::clearSelectedPath);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Double-clicks the queue's first row; returns the job information dialog of that title, which shows the text. */
    private static Window about(JTable table, String titleKey, String text) throws Exception {
        // A double left click on the first row opens the information dialog, which is found by its
        // localized title.
        TestClient.clickRow(table, 0, 2, MouseEvent.BUTTON1);
        String title = framework.getResString(titleKey);
        Window dialog = TestClient.waitFor(window -> window instanceof Dialog && title.equals(((Dialog) window).getTitle()));
        assertNotNull(TestClient.find(dialog, comp -> comp instanceof JTextComponent && text.equals(((JTextComponent) comp).getText())));
        return dialog;
    }

    private static void pressKey(JTable table, int row, int keyCode) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            table.setRowSelectionInterval(row, row);
            // The row is selected first, so the key applies to it; a KEY_RELEASED event is
            // dispatched directly to the table.
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode,
                    KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** Clicks a button of the RIP (0) or printer (1) row once the last refresh has enabled it. */
    private static void pressDeviceButton(int device, String textKey) throws Exception {
        // The RIP buttons sit in the progress pane of the print queue pane, and the printer
        // buttons in that of the printed queue pane.
        DeviceProgressPane pane = device == 0 ? jobManager.jobManagerPane.printQuePane.getProgressPane()
                : jobManager.jobManagerPane.printedQuePane.getProgressPane();
        String text = framework.getResString(textKey);
        AbstractButton button = (AbstractButton) TestClient.find(pane,
                comp -> comp instanceof AbstractButton && text.equals(((AbstractButton) comp).getText()));
        long end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds for a refresh to enable the button; after the deadline it is
        // clicked anyway.
        while (!button.isEnabled() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // The click is queued rather than waited on, since abort opens a modal confirmation.
        SwingUtilities.invokeLater(button::doClick);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Sends the file through the Action menu's chooser, with the named template or the one it offers. */
    private static void upload(File file, String template) throws Exception {
        // The first item of the first menu opens the upload chooser.
        SwingUtilities.invokeLater(() -> jobManager.getMenuBar().getMenu(0).getItem(0).doClick());
        Window dialog = TestClient.waitFor(window -> TestClient.find(window, JFileChooser.class::isInstance) != null);
        JFileChooser chooser = (JFileChooser) TestClient.find(dialog, JFileChooser.class::isInstance);
        SwingUtilities.invokeAndWait(() -> chooser.setCurrentDirectory(file.getParentFile()));
        // the folder is listed in the background; a selection made before that is dropped
        TestClient.waitFor(window -> window == dialog && TestClient.find(dialog, comp -> comp instanceof JList
                && ((JList<?>) comp).getModel().getSize() > 0 && file.equals(((JList<?>) comp).getModel().getElementAt(0))) != null);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(new File[] {file});
            TestClient.find(dialog, comp -> {
                // Selects the combo item whose text equals the template; with a null template, no
                // item matches, so the offered template stays. Returning false makes find visit
                // every component.
                for (int i = 0; comp instanceof JComboBox && i < ((JComboBox<?>) comp).getItemCount(); i++) {
                    if (String.valueOf(((JComboBox<?>) comp).getItemAt(i)).equals(template)) {
                        ((JComboBox<?>) comp).setSelectedIndex(i);
                    }
                }
                return false;
            });
        });
        TestClient.pressButton(framework.getResString("Word.ok"));
    }

    @Test
    public void uploadedFileEntersTheRipQueueWithItsSizeAndOptions() throws Exception {
        File dir = Files.createTempDirectory("jobs").toFile();
        File pdf = new File(dir, "two.pdf");
        // A two-page PDF, so the job's page count can be read from its /Count.
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj <</Type /Pages /Kids [2 0 R 3 0 R] /Count 2>> endobj\n"
                + "2 0 obj <</Type /Page /MediaBox [0 0 612 792]>> endobj\n3 0 obj <</Type /Page>> endobj\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        upload(pdf, null);

        waitForQueue(0, "two.pdf 1");
        synchronized (state()) {
            JobPages.Job job = state().jobs.queues.get(0).get(0);
            // The server job must record the file's exact byte length.
            assertEquals(pdf.length(), job.size);
            // the chooser's default: held once ripped
            assertTrue(job.isHold);
            assertTrue(job.template.contains("TemplateName="));
        }
    }

    @Test
    public void devicesStartStopAndAbort() throws Exception {
        // The job is seeded waiting (1); running the RIP moves it to the print queue, still
        // waiting because the printer is off.
        addJob(0, "run.ps", 1);
        // from now on the rows show the devices off
        waitForQueue(0, "run.ps 1");
        pressDeviceButton(0, "Job.queue.run");
        // ripped, then waits for the printer, which is off
        waitForQueue(1, "run.ps 1");
        pressDeviceButton(0, "Job.queue.stop");
        pressDeviceButton(1, "Job.queue.run");
        // With the RIP stopped and the printer run, the job ends in the printed queue with status
        // 3, and the RIP flag is off on the server.
        waitForQueue(2, "run.ps 3");
        assertFalse(state().jobs.isRipOn);

        pressDeviceButton(1, "Job.queue.stop");
        addJob(1, "stuck.ps", 0);
        waitForQueue(1, "stuck.ps 0");
        // A job at status 0 is aborted from the stopped printer, confirmed with OK, and lands in
        // the printed queue with status 6.
        pressDeviceButton(1, "Job.queue.abort");
        TestClient.pressButton(framework.getResString("Word.ok"));
        waitForQueue(2, "run.ps 3", "stuck.ps 6");
        assertFalse(state().jobs.isPrinterOn);
    }

    @Test
    public void aboutShowsTheCopiesDuplexAndPaperOfTheJobsTemplate() throws Exception {
        synchronized (state()) {
            // A Letter template is derived from Standard's ini by text replacement: three copies,
            // duplex type 1, and a different media id.
            String ini = state().templates.get("Standard").ini.replace("TemplateName=Standard", "TemplateName=Letter")
                    .replace("Copies=1", "Copies=3").replace("DuplexType=0", "DuplexType=1").replace("MediaNameID=2", "MediaNameID=19");
            state().templates.put("Letter", new TemplatePages.Template(ini, 1));
            // With the RIP on, the uploaded job is ripped into the print queue and held there
            // (status 2).
            state().jobs.isRipOn = true;
        }
        try {
            File ps = new File(Files.createTempDirectory("jobs").toFile(), "about.ps");
            Files.write(ps.toPath(), "%!PS\n%%Pages: 1\nshowpage\n".getBytes(StandardCharsets.ISO_8859_1));
            upload(ps, "Letter");
            waitForQueue(1, "about.ps 2");
            Window dialog = about(jobManager.getPrintQue(), "Job.print.about.title", "Letter (8.5X11)");
            String text = ((JTextComponent) TestClient.find(dialog, JTextArea.class::isInstance)).getText();
            // (?s) lets .* span lines; each check looks for a tab, the label, one or more tabs,
            // the value and a line break.
            assertTrue(text, text.matches("(?s).*\\t" + framework.getResString("TPL.dt.copy") + "\\t+3\\R.*"));
            assertTrue(text, text.matches("(?s).*\\t" + framework.getResString("TPL.dt.duplex") + "\\t+"
                    + framework.getResString("TPL.dt.duplex.long") + "\\R.*"));
            TestClient.pressButton(framework.getResString("Word.ok"));
        } finally {
            synchronized (state()) {
                // The derived template is removed whatever the outcome, so other tests see only
                // the usual templates.
                state().templates.remove("Letter");
            }
        }
    }

    @Test
    public void aJobTheRipFindsNoPageInWaitsInTheTrapQueue() throws Exception {
        synchronized (state()) {
            JobPages.Job job = new JobPages.Job(state().newId(), "empty.pdf");
            // A job of zero pages, ripped with the RIP on, must end in the trap queue.
            job.pages = 0;
            state().jobs.queues.get(0).add(job);
            state().jobs.isRipOn = true;
        }
        // The manager's tab index is set to 1 for this test and put back to 0 in finally.
        SwingUtilities.invokeAndWait(() -> jobManager.setSelectedIndex(1));
        try {
            waitForQueue(3, "empty.pdf 1");
            about(jobManager.getTrapQue(), "Job.trap.about.title", "empty.pdf");
            TestClient.pressButton(framework.getResString("Word.ok"));
            popup(3, 0, "Job.queue.delete");
            waitForQueue(3);
        } finally {
            SwingUtilities.invokeAndWait(() -> jobManager.setSelectedIndex(0));
        }
    }

    @Test
    public void printQueueColumnWidthIsBackAfterLogOutAndANewStart() throws Exception {
        // A separate session sets the print queue's column 1 to 123 px, logs out and closes; a new
        // start on the same install folder must restore that width.
        Framework first = TestClient.login("Operator", "operator");
        JobManager firstJobs = (JobManager) first.getTreeNodeObject("Job Manager");
        SwingUtilities.invokeAndWait(() -> firstJobs.getPrintQue().getColumnModel().getColumn(1).setPreferredWidth(123));
        first.logOut();
        SwingUtilities.invokeAndWait(first::dispose);

        Framework next = TestClient.start(new File(first.getInstalledPath()), false);
        JobManager nextJobs = (JobManager) next.getTreeNodeObject("Job Manager");
        assertEquals(123, nextJobs.getPrintQue().getColumnModel().getColumn(1).getPreferredWidth());
        SwingUtilities.invokeAndWait(next::dispose);
    }

    @Test
    public void printSetupHoldsTheJobAndACancelledRipSetupChangesNothing() throws Exception {
        // The RIP job is seeded aborted (6), and the print job waiting (1).
        addJob(0, "kept.ps", 6);
        addJob(1, "setup.ps", 1);
        waitForQueue(1, "setup.ps 1");
        popup(1, 0, "Job.queue.printsetup");
        // Suspend in print setup holds the job (status 2), and its template gains a [DeviceParam]
        // section.
        TestClient.pressButton(framework.getResString("Word.Suspend"));
        waitForQueue(1, "setup.ps 2");
        synchronized (state()) {
            assertTrue(state().jobs.queues.get(1).get(0).template.contains("[DeviceParam]"));
        }
        popup(0, 0, "Job.queue.ripsetup");
        TestClient.pressButton(framework.getResString("Word.cancel"));
        SwingUtilities.invokeAndWait(() -> { });
        synchronized (state()) {
            JobPages.Job job = state().jobs.queues.get(0).get(0);
            // A cancelled RIP setup leaves the aborted job's status and empty template untouched.
            assertEquals(6, job.status);
            assertEquals("", job.template);
        }
    }

    @Test
    public void enterInPrintSetupAfterACancelledOneReprintsTheJobWaiting() throws Exception {
        // The job is held (2); a first print setup is cancelled before the second one opens.
        addJob(1, "enter.ps", 2);
        waitForQueue(1, "enter.ps 2");
        popup(1, 0, "Job.queue.printsetup");
        TestClient.pressButton(framework.getResString("Word.cancel"));
        popup(1, 0, "Job.queue.printsetup");
        String print = framework.getResString("Word.print");
        // The form is found by its visible Print button; its root pane takes the Enter key.
        JRootPane form = ((RootPaneContainer) TestClient.waitFor(window -> TestClient.find(window, comp -> comp instanceof AbstractButton
                && comp.isShowing() && print.equals(((AbstractButton) comp).getText())) != null)).getRootPane();
        // the key a user presses in the form, which its window's key bindings take
        SwingUtilities.invokeLater(() -> form.dispatchEvent(new KeyEvent(form, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        // Enter must act like Print and send the job back to waiting (1).
        waitForQueue(1, "enter.ps 1");
    }

    @Test
    public void printQueueMovesFirstAndLast() throws Exception {
        addJob(1, "first.ps", 1);
        addJob(1, "second.ps", 1);
        waitForQueue(1, "first.ps 1", "second.ps 1");
        // Move first on the second row, then move last on the new first row, restore the original
        // order.
        popup(1, 1, "Job.queue.movefirst");
        waitForQueue(1, "second.ps 1", "first.ps 1");
        popup(1, 0, "Job.queue.movelast");
        waitForQueue(1, "first.ps 1", "second.ps 1");
    }

    @Test
    public void holdHoldsAWaitingJob() throws Exception {
        addJob(0, "hold.ps", 1);
        waitForQueue(0, "hold.ps 1");
        popup(0, 0, "Job.queue.hold");
        waitForQueue(0, "hold.ps 2");
    }

    @Test
    public void redoReprocessesAndReprints() throws Exception {
        // Reprocess turns the aborted RIP job back to waiting, and reprint moves the printed job
        // into the print queue at status 1, leaving the printed queue empty.
        addJob(0, "aborted.ps", 6);
        addJob(2, "printed.ps", 3);
        waitForQueue(2, "printed.ps 3");
        popup(0, 0, "Job.queue.reprocess");
        waitForQueue(0, "aborted.ps 1");
        popup(2, 0, "Job.queue.reprint");
        waitForQueue(1, "printed.ps 1");
        waitForQueue(2);
    }

    @Test
    public void deleteAndDeleteAll() throws Exception {
        addJob(0, "gone.ps", 1);
        addJob(2, "one.ps", 3);
        addJob(2, "two.ps", 3);
        waitForQueue(2, "one.ps 3", "two.ps 3");
        // The Delete key on a RIP row removes that job; Delete All from the printed queue's popup
        // empties that queue.
        pressKey(jobManager.getRipQue(), 0, KeyEvent.VK_DELETE);
        waitForQueue(0);
        popup(2, 0, "Job.queue.deleteall");
        waitForQueue(2);
    }

    @Test
    public void reripSendsAPrintedJobBackToTheRip() throws Exception {
        // Re-RIP takes the printed job back to the RIP queue as waiting (1).
        addJob(2, "again.ps", 3);
        waitForQueue(2, "again.ps 3");
        popup(2, 0, "Job.queue.rerip");
        waitForQueue(0, "again.ps 1");
    }

    @Test
    public void mergeListsTheSelectedPrintJobs() throws Exception {
        addJob(1, "a.pdf", 2);
        addJob(1, "b.pdf", 2);
        waitForQueue(1, "a.pdf 2", "b.pdf 2");
        // Both rows are selected before the popup, so the merge dialog lists both jobs; column 1
        // holds the names.
        SwingUtilities.invokeAndWait(() -> jobManager.getPrintQue().setRowSelectionInterval(0, 1));
        popup(1, 0, "Word.mergeexpress");
        String title = framework.getResString("Word.mergeexpress");
        Window dialog = TestClient.waitFor(window -> window instanceof Dialog && title.equals(((Dialog) window).getTitle()));
        JTable jobs = (JTable) TestClient.find(dialog, JTable.class::isInstance);
        assertEquals(2, jobs.getRowCount());
        assertEquals("a.pdf", jobs.getValueAt(0, 1));
        assertEquals("b.pdf", jobs.getValueAt(1, 1));

        // Next opens the editor frame as a modal frame of the dialog
        TestClient.pressButton(framework.getResString("Word.next"));
        Window editor = TestClient.waitFor(MergeJobEditorFrame.class::isInstance);
        // While the editor frame is open, the dialog is disabled; after the editor is disposed and
        // the queue flushed, it must be enabled again.
        assertFalse(dialog.isEnabled());
        SwingUtilities.invokeAndWait(editor::dispose);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(dialog.isEnabled());
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    public void guestGetsNoJobActions() throws Exception {
        // A Guest session tries the Delete key, the third Action item and the upload item,
        // confirming each message with OK; the server's RIP queue must still hold its one job.
        Framework guest = TestClient.login("Guest", "guest");
        JobManager guestJobs = (JobManager) guest.getTreeNodeObject("Job Manager");
        addJob(0, "kept.ps", 1);
        waitForQueue(guestJobs, 0, "kept.ps 1");
        pressKey(guestJobs.getRipQue(), 0, KeyEvent.VK_DELETE);
        SwingUtilities.invokeLater(() -> guestJobs.getMenuBar().getMenu(0).getItem(2).doClick());
        TestClient.pressButton(guest.getResString("Word.ok"));
        SwingUtilities.invokeLater(() -> guestJobs.getMenuBar().getMenu(0).getItem(0).doClick());
        TestClient.pressButton(guest.getResString("Word.ok"));
        synchronized (state()) {
            assertEquals(1, state().jobs.queues.get(0).size());
        }
        // The guest's refresh thread is stopped and its window disposed before the test ends.
        guestJobs.stopRefreshThread();
        SwingUtilities.invokeAndWait(guest::dispose);
    }
}
