/*
 * Checks the device screen's three Action menu commands (status, information and device commands)
 * against a printer state that the tests set or read on the server. Each command's dialog is found
 * by its resource-keyed title, its tables are told apart by model class, and their columns are
 * copied off the event thread for assertions. The server's state is changed only under its lock,
 * and counters are snapshotted before the commands so that changes can be compared. The static
 * login is shared by all tests, and each test closes its dialog with the button labelled by the
 * "Worddevice.ok" key.
 */
package cn.com.galvovex.devicemanager;

import static org.junit.Assert.assertEquals;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ripstub.JobPages;
import ripstub.PrinterPages;
import ripstub.ServerState;

public class DeviceManagerTest {
    private static Framework framework;
    private static DeviceManager deviceManager;

    @BeforeClass
    public static void logIn() throws Exception {
        framework = TestClient.login("Operator", "operator");
        deviceManager = (DeviceManager) framework.getTreeNodeObject("Device Manager");
    }

    private static PrinterPages.Device device() {
        // Reads the server's device on every call instead of caching it, so a test always sees the
        // current object.
        return TestClient.server().state.device;
    }

    /** Runs the Action menu's item of the Device manager as a user picks it. */
    private static void pickMenuItem(int nIndex) {
        // invokeLater because the item opens a modal dialog that the test must still be able to
        // find and answer.
        SwingUtilities.invokeLater(() -> deviceManager.getMenuBar().getMenu(0).getItem(nIndex).doClick());
    }

    /** The table of the model's class in the showing dialog of this title key. */
    private static JTable table(String titleKey, Class modelClass) throws Exception {
        String title = framework.getResString(titleKey);
        Window dialog = TestClient.waitFor(window -> window instanceof Dialog && title.equals(((Dialog) window).getTitle()));
        return (JTable) TestClient.find(dialog, comp -> comp instanceof JTable && modelClass.isInstance(((JTable) comp).getModel()));
    }

    /**
     * Copies one column on the event thread into an array sized by the row count at that moment;
     * an empty table gives an empty array. The one-slot outer array carries the result out of the
     * lambda.
     */
    private static Object[] column(JTable table, int col) throws Exception {
        Object[][] values = new Object[1][];
        SwingUtilities.invokeAndWait(() -> {
            values[0] = new Object[table.getRowCount()];
            for (int row = 0; row < values[0].length; row++) {
                values[0][row] = table.getValueAt(row, col);
            }
        });
        return values[0];
    }

    @Test
    public void statusShowsTheServersDeviceAndTheJobsItHolds() throws Exception {
        ServerState state = TestClient.server().state;
        synchronized (state) {
            // three held jobs in the print queue, with the printer switched on and nothing to print
            state.jobs.queues.get(1).clear();
            for (int i = 0; i < 3; i++) {
                JobPages.Job job = new JobPages.Job(state.newId(), "held.ps");
                job.status = 2;
                state.jobs.queues.get(1).add(job);
            }
            // With these flags, row 1 is expected to read online and row 3 to read the READY
            // status group.
            state.jobs.isRipOn = false;
            state.jobs.isPrinterOn = true;
            device().extraMsg = "Toner low";
        }
        pickMenuItem(0);
        Object[] values = column(table("DM.status.title", StatusTableModel.class), 1);
        // Six status rows are expected, and row 4 is not checked; row 5 carries the device's extra
        // message.
        assertEquals(6, values.length);
        assertEquals(device().name, ((DevcieStatusProperty) values[0]).strValue);
        assertEquals(framework.getResString("DM.status.online"), ((DevcieStatusProperty) values[1]).strValue);
        assertEquals("3", ((DevcieStatusProperty) values[2]).strValue);
        assertEquals(framework.getDeviceStatusGroupString(PrinterPages.READY), ((DevcieStatusProperty) values[3]).strValue);
        assertEquals("Toner low", ((DevcieStatusProperty) values[5]).strValue);
        TestClient.pressButton(framework.getResString("Worddevice.ok"));
    }

    @Test
    public void infoShowsCountersAndTraysInTheChosenUnit() throws Exception {
        PrinterPages.Device device = device();
        pickMenuItem(1);
        JTable basicTable = table("DM.info.title", BasicTableModel.class);
        JTable mediaTable = table("DM.info.title", MediaTableModel.class);
        Object[] names = column(basicTable, 0);
        Object[] values = column(basicTable, 1);
        // Row 0 is a header with an empty value, and its entries below are indented by four
        // spaces. The counter header is at row 3, so the total counter value is on row 4.
        assertEquals(framework.getResString("DM.info.config"), names[0]);
        assertEquals("", values[0]);
        assertEquals("    " + framework.getResString("DM.info.enginetype"), names[1]);
        assertEquals(device.engineType, values[1]);
        assertEquals(framework.getResString("DM.info.counter"), names[3]);
        assertEquals(String.valueOf(device.totalCounter), values[4]);

        // the stand-in's first tray is Tray1 (TrayID 2) with A4 paper
        Object[] slots = column(mediaTable, 0);
        // One media row for each of the device's trays.
        assertEquals(device.trays.size(), slots.length);
        assertEquals(framework.getResString("DM.info.inputslot.tray1"), slots[0]);
        assertEquals("210.0*297.0" + framework.getResString("Word.mm"), column(mediaTable, 3)[0]);
        DeviceInfoDlg dlg = (DeviceInfoDlg) SwingUtilities.getAncestorOfClass(DeviceInfoDlg.class, mediaTable);
        // unitList is reached directly from this package. Index 1 switches the size to inches:
        // 210/25.4 = 8.267 gives 8.27, and 297/25.4 = 11.693 gives 11.69.
        SwingUtilities.invokeAndWait(() -> dlg.unitList.setSelectedIndex(1));
        assertEquals("8.27*11.69" + framework.getResString("Word.inch"), column(mediaTable, 3)[0]);
        TestClient.pressButton(framework.getResString("Worddevice.ok"));
    }

    /** Presses a command button, answers its confirmation and closes the message it ends with. */
    private static void runCommand(String buttonKey, String answerKey, String messageKey) throws Exception {
        TestClient.pressButton(framework.getResString(buttonKey));
        TestClient.pressButton(framework.getResString(answerKey));
        if (messageKey != null) {
            String message = framework.getResString(messageKey);
            TestClient.waitFor(window -> TestClient.find(window,
                    comp -> comp instanceof JOptionPane && message.equals(((JOptionPane) comp).getMessage())) != null);
            TestClient.pressButton("OK");
        }
    }

    @Test
    public void commandsAreConfirmedSentAndAnswered() throws Exception {
        ServerState state = TestClient.server().state;
        int nTotal, nColor, nBlackWhite;
        synchronized (state) {
            // The printer is taken offline and its three counters are snapshotted in one locked
            // step, so the later comparisons start from consistent values.
            device().online = false;
            nTotal = device().totalCounter;
            nColor = device().fullColorCounter;
            nBlackWhite = device().blackWhiteCounter;
        }
        // The command dialog stays open across all the runCommand calls below.
        pickMenuItem(2);
        // an offline printer prints no test page; a reset brings it back
        runCommand("DM.cmd.testpage", "Word.ok", "JM.upload.err.maxjob");
        runCommand("DM.cmd.reset", "Word.ok", "DM.cmd.reset.msg");
        runCommand("DM.cmd.testpage", "Word.ok", "DM.cmd.testpage.msg");
        runCommand("DM.cmd.testfont", "Word.ok", "DM.cmd.testfont.msg");
        runCommand("DM.cmd.calibration", "Word.ok", "DM.cmd.calibration.msg");
        // A cancelled test page must send nothing, so it adds to no counter.
        runCommand("DM.cmd.testpage", "Word.cancel", null);
        synchronized (state) {
            assertEquals(true, device().online);
            // Only the three commands confirmed after the reset count: total rises by 3, split as
            // 2 full-colour and 1 black-and-white. The refused offline test page and the cancelled
            // one add nothing.
            assertEquals(nTotal + 3, device().totalCounter);
            assertEquals(nColor + 2, device().fullColorCounter);
            assertEquals(nBlackWhite + 1, device().blackWhiteCounter);
        }
        TestClient.pressButton(framework.getResString("Worddevice.ok"));
    }
}
