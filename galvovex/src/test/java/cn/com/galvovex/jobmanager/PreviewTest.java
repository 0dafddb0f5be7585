/*
 * Drives the job manager's page preview through its Swing UI against a server whose state the
 * tests change directly while holding that state's lock. Each test puts jobs into a server queue
 * and waits until the client's queue model lists them. It then opens the preview from the row's
 * popup menu, presses toolbar buttons found by tooltip, and checks the server state and the cache
 * files under the framework's temp path. Login and the Job Manager node are shared by all tests in
 * the class. Before each test the queues are emptied and the RIP and printer switched off; after
 * each test the preview frames and dialogs are disposed.
 */
package cn.com.galvovex.jobmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseSimpleJob;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ripstub.JobPages;
import ripstub.ServerState;

public class PreviewTest {
    /**
     * Shared by every test: set once in logIn and released in logOut.
     */
    private static Framework framework;
    private static JobManager jobManager;

    @BeforeClass
    public static void logIn() throws Exception {
        framework = TestClient.login("Operator", "operator");
        jobManager = (JobManager) framework.getTreeNodeObject("Job Manager");
    }

    @AfterClass
    public static void logOut() throws Exception {
        jobManager.stopRefreshThread();
        // Disposal runs on the event thread, and the class finishes only after that call has
        // returned.
        SwingUtilities.invokeAndWait(framework::dispose);
    }

    private static ServerState state() {
        return TestClient.server().state;
    }

    /** Empties the server's queues and stops its RIP and printer, so no job moves. */
    @Before
    public void clearQueues() {
        // Changes are made while holding the state's monitor, the same lock every helper here
        // takes before touching the state.
        synchronized (state()) {
            for (List<JobPages.Job> queue : state().jobs.queues) {
                queue.clear();
            }
            state().jobs.isRipOn = false;
            state().jobs.isPrinterOn = false;
        }
    }

    @After
    public void closePreview() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Disposes every preview frame and every dialog, including any that a failed test left
            // open, so the next test's waitFor cannot match a window from an earlier test.
            for (Window window : Window.getWindows()) {
                if (window instanceof PreviewFrame || window instanceof Dialog) {
                    window.dispose();
                }
            }
        });
    }

    /** An A4 job at 600 dpi on the server. */
    private static JobPages.Job addJob(int queue, String name, int status, int pages) throws Exception {
        synchronized (state()) {
            // The job id later names the job's cache directory and is the value waitForJobs
            // compares.
            JobPages.Job job = new JobPages.Job(state().newId(), name);
            job.status = status;
            job.pages = pages;
            // A4 at 600 dpi: 210 mm / 25.4 * 600 = 4960.6, giving 4960 pixels wide, and 297 mm /
            // 25.4 * 600 = 7015.7, giving 7016 pixels high.
            job.width = 4960;
            job.height = 7016;
            state().jobs.queues.get(queue).add(job);
            return job;
        }
    }

    private static JTable table(int queue) {
        // Queue 1 is the print queue; any other index, which is 2 in these tests, gives the
        // printed queue.
        return queue == 1 ? jobManager.getPrintQue() : jobManager.getPrintedQue();
    }

    /** Waits until the client's queue shows these jobs. */
    private static void waitForJobs(int queue, JobPages.Job... jobs) throws Exception {
        // The id lists are compared as strings, so order matters: jobs 5 and 6 expect "[5, 6]",
        // and a queue showing 6 before 5 never matches.
        String expected = Arrays.toString(Arrays.stream(jobs).mapToLong(job -> job.id).toArray());
        // A one-element array lets the event-thread lambda hand its result back, since a lambda
        // can only capture effectively final locals.
        String[] shown = new String[1];
        long end = System.currentTimeMillis() + 10000;
        // Polls every 100 ms for up to 10 s, reading the model on the event thread; after a
        // timeout the assertion reports the last list that was shown.
        do {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> shown[0] = Arrays.toString(jobManager.getJobQueModel(queue).getData()
                    .stream().mapToLong(job -> ((BaseSimpleJob) job).getJobID()).toArray()));
        } while (!shown[0].equals(expected) && System.currentTimeMillis() < end);
        assertEquals(expected, shown[0]);
    }

    /** Opens the preview of the queue's first job from its popup menu, as a user does. */
    private static PreviewFrame openPreview(int queue) throws Exception {
        // A right click on the queue table raises the job's popup menu, and the preview item is
        // then pressed by its resource text.
        TestClient.clickRow(table(queue), 0, 1, MouseEvent.BUTTON3);
        TestClient.pressButton(framework.getResString("Job.queue.preview"));
        // The frame counts as open only once it holds a label that starts with the page-total
        // text.
        return (PreviewFrame) TestClient.waitFor(window -> window instanceof PreviewFrame
                && TestClient.find(window, comp -> comp instanceof JLabel && String.valueOf(((JLabel) comp).getText())
                        .startsWith(framework.getResString("Preview.page.total"))) != null);
    }

    private static void pressTool(PreviewFrame frame, String tipKey) {
        String tip = framework.getResString(tipKey);
        // Buttons are matched on their tooltip resource text, so a changed tooltip resource makes
        // this lookup fail.
        Component button = TestClient.find(frame, comp -> comp instanceof AbstractButton
                && tip.equals(((AbstractButton) comp).getToolTipText()));
        // The click is queued with invokeLater, not invokeAndWait, so a modal dialog it opens does
        // not block the test thread; callers that need the action finished flush the event queue
        // themselves.
        SwingUtilities.invokeLater(((AbstractButton) button)::doClick);
    }

    private static File cache(JobPages.Job job) {
        // A job's preview cache is a directory under the framework's temp path, named by the job
        // id.
        return new File(framework.getTempPath(), String.valueOf(job.id));
    }

    @Test
    public void previewLoadsTheFirstPagesIntoTheCache() throws Exception {
        // The job has 12 pages while only pages 1 to 10 are expected in the cache, so the test
        // shows where the first load stops.
        JobPages.Job job = addJob(2, "twelve.pdf", 3, 12);
        waitForJobs(2, job);
        PreviewFrame frame = openPreview(2);

        // The label reads the page-total text, the count and the pages word, separated by single
        // spaces.
        String count = framework.getResString("Preview.page.total") + " 12 " + framework.getResString("Word.pages");
        assertNotNull(TestClient.find(frame, comp -> comp instanceof JLabel && count.equals(((JLabel) comp).getText())));
        // Each of the first ten pages needs an icon.jpg under FrameBmp/<page>; page 11 must have
        // no directory at all, and only page 1 is checked for a full.jpg.
        for (int page = 1; page <= 10; page++) {
            assertTrue(new File(cache(job), "FrameBmp/" + page + "/icon.jpg").isFile());
        }
        assertFalse(new File(cache(job), "FrameBmp/11").exists());
        assertTrue(new File(cache(job), "FrameBmp/1/full.jpg").isFile());
        // Opening the preview must have recorded the job id among the server's open previews.
        synchronized (state()) {
            assertTrue(state().previews.open.contains(job.id));
        }
    }

    @Test
    public void closeTellsTheServerAndRemovesTheCache() throws Exception {
        JobPages.Job job = addJob(2, "close.pdf", 3, 2);
        waitForJobs(2, job);
        PreviewFrame frame = openPreview(2);
        assertTrue(cache(job).exists());

        pressTool(frame, "Preview.tb.close");
        // An empty invokeAndWait returns only after the click queued by pressTool has run.
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(frame.isShowing());
        assertFalse(cache(job).exists());
        synchronized (state()) {
            assertFalse(state().previews.open.contains(job.id));
        }
    }

    @Test
    public void pageReplaceTakesThePageOfTheOtherJob() throws Exception {
        // Both jobs go into the print queue so the replace wizard can list the other one; the
        // shown job comes first, so the preview opens on it.
        JobPages.Job shown = addJob(1, "shown.pdf", 2, 3);
        JobPages.Job other = addJob(1, "other.pdf", 2, 3);
        waitForJobs(1, shown, other);
        PreviewFrame frame = openPreview(1);

        pressTool(frame, "Preview.tb.replace");
        String title = framework.getResString("JM.page.dlg.title");
        // The wizard is then walked through with Next: first the source job is picked by file
        // name, then page 2 of that job.
        Window wizard = TestClient.waitFor(window -> window instanceof Dialog && title.equals(((Dialog) window).getTitle()));
        TestClient.pressButton(framework.getResString("Word.next"));
        JTable jobs = (JTable) TestClient.find(wizard, comp -> comp instanceof JTable && comp.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            // Selects the row whose first column reads other.pdf.
            for (int row = 0; row < jobs.getRowCount(); row++) {
                if ("other.pdf".equals(String.valueOf(jobs.getValueAt(row, 0)))) {
                    jobs.setRowSelectionInterval(row, row);
                }
            }
        });
        TestClient.pressButton(framework.getResString("Word.next"));
        JSpinner page = (JSpinner) TestClient.find(wizard, JSpinner.class::isInstance);
        SwingUtilities.invokeAndWait(() -> page.setValue(2));
        TestClient.pressButton(framework.getResString("JM.page.page.refresh"));
        TestClient.pressButton(framework.getResString("Word.next"));
        TestClient.pressButton(framework.getResString("Word.ok"));
        TestClient.pressButton(framework.getResString("Word.ok"));

        // The replacement is polled for up to 10 s, keyed "<job id>/<page>": page 1 of the shown
        // job must map to page 2 of the other job, for example "7/1" to "8/2".
        long end = System.currentTimeMillis() + 10000;
        String source;
        do {
            Thread.sleep(100);
            synchronized (state()) {
                source = state().previews.replaced.get(shown.id + "/1");
            }
        } while (source == null && System.currentTimeMillis() < end);
        assertEquals(other.id + "/2", source);
    }

    @Test
    public void screenDotBoxMovesOnPressAndShowsTheDotView() throws Exception {
        // A one-page job in the printed queue.
        waitForJobs(2, addJob(2, "dots.pdf", 3, 1));
        PreviewFrame frame = openPreview(2);
        // The screen tool adds the magnifier box to the page, and the flush makes sure the box is
        // there before the lookup.
        pressTool(frame, "Preview.tb.screen");
        SwingUtilities.invokeAndWait(() -> { });
        Component box = TestClient.find(frame, PreviewMagnifier.class::isInstance);
        Component page = box.getParent();
        Point start = box.getLocation();

        // The press is dispatched at the page's origin; the test requires only that the box leaves
        // its start point.
        SwingUtilities.invokeAndWait(() -> page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 0, 0, 1, false, MouseEvent.BUTTON1)));
        Point moved = box.getLocation();
        assertFalse(start.equals(moved));
        // A double click one pixel inside the moved box's top-left corner, in page coordinates,
        // must fill the dot view.
        SwingUtilities.invokeAndWait(() -> page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, moved.x + 1, moved.y + 1, 2, false, MouseEvent.BUTTON1)));
        DotViewPane dots = (DotViewPane) TestClient.find(frame, DotViewPane.class::isInstance);
        assertFalse(dots.isEmpty());
    }
}
