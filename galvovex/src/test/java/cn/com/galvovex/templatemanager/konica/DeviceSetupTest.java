/*
 * Drives the device setup dialog of a template through Swing against a stub server, whose shared
 * state is always read and written under its own lock. Each test opens the dialog with open(),
 * which completes a future with what the template interface returns. It then finds the
 * DeviceSetupPane with pane() and changes editors reached through select(), always inside
 * invokeAndWait so the edits finish on the event thread before the next button press. Finally it
 * presses OK, Cancel or Print by resource text and checks the TemplateParam or the server. The
 * finisher and paper profile tests put back the server state they change in finally blocks.
 */
package cn.com.galvovex.templatemanager.konica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.jobmanager.JobManager;
import cn.com.galvovex.templatemanager.SpotColorMapDlg;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import ripstub.JobPages;
import ripstub.PrinterPages;
import ripstub.ServerState;

public class DeviceSetupTest {
    /**
     * One login session shared by every test; logIn sets it once before any test runs.
     */
    private static Framework framework;

    @BeforeClass
    public static void logIn() throws Exception {
        framework = TestClient.login("Administrator", "admin");
    }

    /**
     * Every use of the returned state in this class sits inside synchronized (state()), since the
     * stub server holds the same object.
     */
    private static ServerState state() {
        return TestClient.server().state;
    }

    /** Opens the device settings of a template as the template manager does; completes with its result. */
    private static CompletableFuture<TemplateParam> open(TemplateParam templateParam) {
        // configPrintParam does not return while the dialog is open, as the first test's isDone
        // check shows. It is therefore posted with invokeLater, and the future lets the test
        // thread go on to drive the dialog and wait on the result later.
        CompletableFuture<TemplateParam> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> result.complete(
                framework.getTemplateInterface().configPrintParam(templateParam, framework, false)));
        return result;
    }

    private static DeviceSetupPane pane() throws Exception {
        // waitFor hands back only the window, so the pane is looked up in it a second time.
        Window window = TestClient.waitFor(w -> TestClient.find(w, DeviceSetupPane.class::isInstance) != null);
        return (DeviceSetupPane) TestClient.find(window, DeviceSetupPane.class::isInstance);
    }

    /** Selects the tree node of that name, as a click does, and returns the editor it shows. Runs on the event thread. */
    private static JPanel select(DeviceSetupPane pane, String nodeName) {
        // The walk is preorder, so the first node with that name wins. Call it on the event
        // thread, because it touches the tree and the editor.
        Enumeration nodes = pane.rootNode.preorderEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            DTNodeInterface nodeObj = (DTNodeInterface) node.getUserObject();
            if (nodeObj.getNodeName().equals(nodeName)) {
                pane.deviceTree.setSelectionPath(new TreePath(node.getPath()));
                // The editor comes from the node object itself, not from what the pane shows after
                // the selection.
                return nodeObj.getEditorPane();
            }
        }
        // Fails the test outright when no node has that name.
        throw new AssertionError("no node " + nodeName);
    }

    /**
     * Buttons are matched on their localized text, so the lookup follows the resource strings
     * rather than fixed words.
     */
    private static Predicate<Component> text(String key) {
        String text = framework.getResString(key);
        return comp -> comp instanceof AbstractButton && text.equals(((AbstractButton) comp).getText());
    }

    private static AbstractButton button(Container container, String key) {
        return (AbstractButton) TestClient.find(container, text(key));
    }

    /**
     * Takes the first combo whose first item is of the given type. Empty combos are skipped, since
     * they have no first item to test.
     */
    private static JComboBox comboOf(Container container, Class<?> itemType) {
        return (JComboBox) TestClient.find(container, comp -> comp instanceof JComboBox
                && ((JComboBox) comp).getItemCount() > 0 && itemType.isInstance(((JComboBox) comp).getItemAt(0)));
    }

    @Test
    public void okStoresEachNodeAndAnInvalidValueKeepsTheDialogOpen() throws Exception {
        // With 100 halftone levels, below the Screen node's floor of 256, the first OK must be
        // refused.
        TemplateParam templateParam = new TemplateParam();
        templateParam.setHalftoneLevels(100);
        // A map with a single colour, so the spot colour table below is expected to hold exactly
        // one row.
        templateParam.getDeviceParam().getSpotColorMap().setSpotColorDescription(
                "[SpotColorList]\nNumber=1\n[Number0]\nName=(Gold)\nCyan=0\nMagenta=20\nYellow=80\nBlack=10\n");
        CompletableFuture<TemplateParam> result = open(templateParam);
        DeviceSetupPane pane = pane();
        SwingUtilities.invokeAndWait(() -> {
            button(select(pane, "Mirror"), "Word.yes").setSelected(true);
            JPanel colorMode = select(pane, "ColorMode");
            // doClick, unlike setSelected, also fires the radio button's action, and the two-spot
            // mode's map button is reached through it.
            button(colorMode, "TPL.dt.colormode.2spot").doClick();
            button(colorMode, "Word.cyan").setSelected(false);
        });
        // the two-spot mode shows the template's spot colour map
        TestClient.pressButton(framework.getResString("TPL.dt.colormode.spotcolormap"));
        Window map = TestClient.waitFor(w -> TestClient.find(w, SpotColorMapDlg.class::isInstance) != null);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(1, ((JTable) TestClient.find(map, JTable.class::isInstance)).getRowCount());
            map.dispose();
        });
        // This OK brings up the Screen node's message. The next press answers it with the
        // look-and-feel's own OK text, because the message box is built by JOptionPane rather than
        // from the resource strings.
        TestClient.pressButton(framework.getResString("Word.ok"));
        // the Screen node refuses halftone levels below 256
        TestClient.pressButton(UIManager.getString("OptionPane.okButtonText"));
        // The dialog stays open and the future unfinished, and Mirror is still false, so nothing
        // is stored on a refused OK.
        assertFalse(result.isDone());
        assertFalse(templateParam.getDeviceParam().isMirror());

        SwingUtilities.invokeAndWait(() -> ((NumberTextField) TestClient.find(select(pane, "Screen"),
                NumberTextField.class::isInstance)).setIntValue(600));
        TestClient.pressButton(framework.getResString("Word.ok"));
        // The same TemplateParam object comes back, filled in place rather than copied.
        assertSame(templateParam, result.get(20, TimeUnit.SECONDS));
        DeviceParameter deviceParam = templateParam.getDeviceParam();
        assertEquals(600, templateParam.getHalftoneLevels());
        assertTrue(deviceParam.isMirror());
        // The two-spot colour mode is stored as 5.
        assertEquals(5, deviceParam.getDeviceColorMode());
        // 2 | 4 | 8 is 14. Bit 1 is clear after the cyan box was turned off.
        assertEquals(2 | 4 | 8, deviceParam.getPlateMask());
    }

    @Test
    public void theFinisherUnitsTheDeviceReportsGiveTheirNodes() throws Exception {
        synchronized (state()) {
            // With tu109 false on the stub device, the tree is expected to hold the staple, offset
            // and folder nodes but no trimmer node.
            state().device.tu109 = false;
        }
        try {
            CompletableFuture<TemplateParam> result = open(new TemplateParam());
            DeviceSetupPane pane = pane();
            List<Class<?>> nodes = new ArrayList<>();
            SwingUtilities.invokeAndWait(() -> {
                Enumeration all = pane.rootNode.preorderEnumeration();
                while (all.hasMoreElements()) {
                    nodes.add(((DefaultMutableTreeNode) all.nextElement()).getUserObject().getClass());
                }
            });
            assertTrue(nodes.containsAll(List.of(DTAdvancedStapleNodeObj.class, DTAdvancedOffsetPrintNodeObj.class,
                    DTAdvancedFolderNodeObj.class)));
            assertFalse(nodes.contains(DTAdvancedTrimmerNodeObj.class));
            TestClient.pressButton(framework.getResString("Word.cancel"));
            // Cancel completes the future with null.
            assertNull(result.get(20, TimeUnit.SECONDS));
        } finally {
            synchronized (state()) {
                // Restored even if an assertion fails, so later tests see the unit again.
                state().device.tu109 = true;
            }
        }
    }

    @Test
    public void paperSizeAndPaperProfilesLoadFromTheServer() throws Exception {
        // Profile 7 wraps a paper whose first, fourth and fifth values (1, 4, 5) are checked below
        // as the media name ID, media type and weight stored with it.
        PrinterPages.Profile profile = new PrinterPages.Profile(7, "Glossy A3", new PrinterPages.Paper(1, 297, 420, 4, 5));
        synchronized (state()) {
            state().device.profiles.add(profile);
        }
        try {
            TemplateParam templateParam = new TemplateParam();
            CompletableFuture<TemplateParam> result = open(templateParam);
            DeviceSetupPane pane = pane();
            SwingUtilities.invokeAndWait(() -> {
                JPanel editor = select(pane, "PaperSize");
                JComboBox sizes = comboOf(editor, DTMediaSizeNodeObj.MediaSizeRenderObject.class);
                // 28 standard sizes, with media name ID 2 selected on a fresh template.
                assertEquals(28, sizes.getItemCount());
                assertEquals(2, ((DTMediaSizeNodeObj.MediaSizeRenderObject) sizes.getSelectedItem()).getMediaNameID());
                JComboBox profiles = comboOf(editor, DTMediaSizeNodeObj.MediatypeRenderObject.class);
                List<String> names = new ArrayList<>();
                for (int i = 0; i < profiles.getItemCount(); i++) {
                    names.add(((DTMediaSizeNodeObj.MediatypeRenderObject) profiles.getItemAt(i)).getMeidatypeName());
                }
                // The stub's two profiles come first, in server order, followed by the one added
                // above.
                assertEquals(List.of("Coated A4", "Heavy A3", "Glossy A3"), names);
                // The profile option is switched on before Glossy A3 is picked at index 2.
                button(editor, "TPL.dt.papersize.paperprofile").doClick();
                profiles.setSelectedIndex(2);
            });
            TestClient.pressButton(framework.getResString("Word.ok"));
            assertSame(templateParam, result.get(20, TimeUnit.SECONDS));
            DeviceParameter deviceParam = templateParam.getDeviceParam();
            // Choosing the profile stores its ID and copies its paper's name ID, type and weight
            // into the device parameter.
            assertTrue(deviceParam.getEnablePaperTypeProfile());
            assertEquals(7, deviceParam.getPaperTypeProfileID());
            assertEquals(1, deviceParam.getMdeiaNameID());
            assertEquals(4, deviceParam.getMediaType());
            assertEquals(5, deviceParam.getnMediaWeight());
        } finally {
            synchronized (state()) {
                // Removes the same object added above, so the stub's list returns to its two
                // profiles.
                state().device.profiles.remove(profile);
            }
        }
    }

    @Test
    public void mixedMediaRowsAreStored() throws Exception {
        TemplateParam templateParam = new TemplateParam();
        CompletableFuture<TemplateParam> result = open(templateParam);
        DeviceSetupPane pane = pane();
        // Turning MixedMedia on is what the Defined mixed media button needs to open
        // MixedMediaDlg.
        SwingUtilities.invokeAndWait(() -> button(select(pane, "MixedMedia"), "Word.yes").doClick());
        TestClient.pressButton(framework.getResString("Word.definedmixedmedia"));
        Window window = TestClient.waitFor(w -> TestClient.find(w, MixedMediaDlg.class::isInstance) != null);
        MixedMediaDlg dlg = (MixedMediaDlg) TestClient.find(window, MixedMediaDlg.class::isInstance);
        SwingUtilities.invokeAndWait(() -> {
            // The first spinner found is taken as the start page, and any other as the end page.
            JSpinner start = (JSpinner) TestClient.find(dlg, JSpinner.class::isInstance);
            JSpinner end = (JSpinner) TestClient.find(dlg, comp -> comp instanceof JSpinner && comp != start);
            start.setValue(2);
            end.setValue(4);
            JComboBox trays = comboOf(dlg, MixedMediaDlg.TrayRenderObject.class);
            for (int i = 0; i < trays.getItemCount(); i++) {
                // Picks the tray whose ID is 3. The loop keeps the last match if there are
                // several.
                if (((MixedMediaDlg.TrayRenderObject) trays.getItemAt(i)).getnTrayID() == 3) {
                    trays.setSelectedIndex(i);
                }
            }
        });
        TestClient.pressButton(framework.getResString("Word.add"));
        // The model holds two rows after this one Add.
        assertEquals(2, dlg.mixedMediaTableModel.getData().size());

        // closing the "remove all" confirmation keeps the rows
        TestClient.pressButton(framework.getResString("Word.delall"));
        // The confirmation is the window with a Cancel button that is neither the mixed media
        // window nor one holding that dialog.
        Window confirm = TestClient.waitFor(w -> TestClient.find(w, text("Word.cancel")) != null && w != window
                && TestClient.find(w, MixedMediaDlg.class::isInstance) == null);
        // Closing it from the title bar goes through WINDOW_CLOSING. The empty invokeAndWait after
        // it waits until that event's handling has run, so the row count below reflects the
        // result.
        SwingUtilities.invokeAndWait(() -> confirm.dispatchEvent(new WindowEvent(confirm, WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, dlg.mixedMediaTableModel.getData().size());

        TestClient.pressButton("OK");
        // The single row stores as "2,4,0,3;", holding its start page 2, end page 4 and tray 3.
        assertEquals("2,4,0,3;", templateParam.getDeviceParam().getOtherPagesSetting());

        // a row added and then cancelled leaves the highest tray the stored rows use
        TestClient.pressButton(framework.getResString("Word.definedmixedmedia"));
        // The same window is shown again, so the dialog object and its table model outlive the
        // first OK.
        TestClient.waitFor(w -> w == window && w.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            JComboBox trays = comboOf(dlg, MixedMediaDlg.TrayRenderObject.class);
            for (int i = 0; i < trays.getItemCount(); i++) {
                if (((MixedMediaDlg.TrayRenderObject) trays.getItemAt(i)).getnTrayID() == 5) {
                    trays.setSelectedIndex(i);
                }
            }
        });
        TestClient.pressButton(framework.getResString("Word.add"));
        // An Add raises the highest input tray to 5 at once. Cancel then puts it back to 3, the
        // highest tray among the stored rows.
        assertEquals(5, templateParam.getDeviceParam().getMixedMediaMaxInputTray());
        TestClient.pressButton(framework.getResString("Word.cancel"));
        assertEquals(3, templateParam.getDeviceParam().getMixedMediaMaxInputTray());
        TestClient.pressButton(framework.getResString("Word.ok"));
        assertSame(templateParam, result.get(20, TimeUnit.SECONDS));
        assertEquals(1, templateParam.getDeviceParam().getEnableMixedMedia());
    }

    @Test
    public void printSetupPrintPutsTheHeldJobBackWaiting() throws Exception {
        JobPages.Job job;
        synchronized (state()) {
            // With both the RIP and the printer off, the job stays held at status 2 in queue 1
            // with nothing else queued.
            state().jobs.isRipOn = false;
            state().jobs.isPrinterOn = false;
            for (List<JobPages.Job> queue : state().jobs.queues) {
                queue.clear();
            }
            job = new JobPages.Job(state().newId(), "reprint.ps");
            job.status = 2;
            state().jobs.queues.get(1).add(job);
        }
        JobManager jobManager = (JobManager) framework.getTreeNodeObject("Job Manager");
        JTable printQue = jobManager.getPrintQue();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds until the job manager's queue 1 model shows the one job.
        while (jobManager.getJobQueModel(1).getData().size() != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // A right click on row 0, column 1 opens the menu that holds Print setup.
        TestClient.clickRow(printQue, 0, 1, MouseEvent.BUTTON3);
        TestClient.pressButton(framework.getResString("Job.queue.printsetup"));
        // Only waits for the device setup pane to show before Print is pressed.
        pane();
        TestClient.pressButton(framework.getResString("Word.print"));
        end = System.currentTimeMillis() + 10000;
        // Polls the job under the lock for up to 10 seconds until its status turns 1.
        while (System.currentTimeMillis() < end) {
            synchronized (state()) {
                if (job.status == 1) {
                    break;
                }
            }
            Thread.sleep(100);
        }
        synchronized (state()) {
            // After Print the job is back at status 1, is still found under its own ID in queue 1,
            // and carries a template with a [DeviceParam] section.
            assertEquals(1, job.status);
            assertSame(job, state().jobs.find(1, job.id));
            assertTrue(job.template.contains("[DeviceParam]"));
        }
    }
}
