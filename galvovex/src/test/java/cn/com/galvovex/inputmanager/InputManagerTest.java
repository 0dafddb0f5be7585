/*
 * Exercises the Input Manager pane as Administrator against the ripstub server. Tests seed inputs
 * straight into ServerState.inputs, reload the pane with updateData, drive its table and
 * InputPropertyDlg form, and then check both the server's record and the pane's table model. The
 * server is searched by name without regard to case, and the table model by exact name. The form's
 * controls are reached by their field names through reflection, after waiting for the dialog to
 * show.
 */
package cn.com.galvovex.inputmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.InputObject;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import ripstub.ServerState;

public class InputManagerTest {
    private Framework framework;
    private InputManager manager;
    private InputManagerPane pane;
    private JTable table;

    /** Logs in as Administrator and loads the Input Manager node as the control tree does. */
    @Before
    public void showInputManager() throws Exception {
        framework = TestClient.login("Administrator", "admin");
        manager = (InputManager) framework.getTreeNodeObject("Input Manager");
        // The pane is the manager's first component; the table is the first JTable found inside
        // it.
        pane = (InputManagerPane) manager.getComponentAt(0);
        table = (JTable) TestClient.find(pane, JTable.class::isInstance);
        // Reloading before each test makes the table reflect the server's current inputs.
        reload();
    }

    private void reload() throws Exception {
        SwingUtilities.invokeAndWait(() -> manager.updateData(false));
    }

    private static ServerState state() {
        return TestClient.server().state;
    }

    /**
     * Seeds a disabled, unshared input owned by user 1 with no template and no alias printer,
     * using the same keys the server's records carry.
     */
    private static void addOnServer(String name, String folder) {
        Map<String, String> input = new LinkedHashMap<>();
        input.put("Name", name);
        input.put("Template", "");
        input.put("Owner", "1");
        input.put("Enable", "0");
        input.put("SharePrinter", "0");
        input.put("AliasFolder", folder);
        input.put("AliasPrinter", "");
        synchronized (state()) {
            state().inputs.add(input);
        }
    }

    private static Map<String, String> findOnServer(String name) {
        synchronized (state()) {
            for (Map<String, String> input : state().inputs) {
                if (input.get("Name").equalsIgnoreCase(name)) {
                    // A copy is returned, so assertions read a snapshot outside the lock; null
                    // means no input of that name exists.
                    return new LinkedHashMap<>(input);
                }
            }
            return null;
        }
    }

    private List<String> inputNames() {
        List<String> names = new ArrayList<>();
        for (Object input : pane.getInputTableModel().getData()) {
            names.add(((InputObject) input).getInputName());
        }
        return names;
    }

    private int select(String name) throws Exception {
        // The row is the input's index in the table model's data, and it is selected on the event
        // thread.
        int row = inputNames().indexOf(name);
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
        return row;
    }

    /** A control of the showing input dialog, by its field name. */
    private static <T> T control(String name) throws Exception {
        // Waits for a JDialog whose content pane is an InputPropertyDlg; the field's value is cast
        // unchecked to whatever type the caller assigns it to.
        Window window = TestClient.waitFor(w -> w instanceof JDialog && ((JDialog) w).getContentPane() instanceof InputPropertyDlg);
        Field field = InputPropertyDlg.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(((JDialog) window).getContentPane());
    }

    /** Presses a button of the newest window and lets the action that it ends finish. */
    private static void press(String text) throws Exception {
        TestClient.pressButton(text);
        // The empty invokeAndWait lets the event the button click queued finish before the caller
        // checks results.
        SwingUtilities.invokeAndWait(() -> { });
    }


    @Test
    public void listShowsTheInputsAndTheServersTemplates() throws Exception {
        // Print is a system input: column 3 shows the system owner word, column 5 shows it as
        // enabled, and its alias printer is Print.
        int row = inputNames().indexOf("Print");
        assertEquals(framework.getResString("Word.system"), table.getValueAt(row, 3));
        assertEquals(Boolean.TRUE, table.getValueAt(row, 5));
        assertEquals("Print", ((InputObject) pane.getInputTableModel().getData().get(row)).getAliasPrinter());
        synchronized (state()) {
            // The pane's template list must equal the server's template names in the server's
            // order.
            assertEquals(new ArrayList<>(state().templates.keySet()), pane.getTemplateList());
        }
    }

    @Test
    public void addSendsTheNewInput() throws Exception {
        // addInput opens a modal dialog, so it is started later and its controls are fetched once
        // the dialog shows.
        SwingUtilities.invokeLater(() -> pane.addInput(null));
        JTextField name = control("nameTF");
        JTextField folder = control("folderTF");
        JSpinner priority = control("prioritySp");
        SwingUtilities.invokeAndWait(() -> {
            name.setText("kl_add");
            folder.setText("kladd");
            priority.setValue(5);
        });
        press(framework.getResString("Word.ok"));
        // No template was picked, so the new input must carry the first template in the pane's
        // list, and owner 1.
        Map<String, String> input = findOnServer("kl_add");
        assertEquals("1", input.get("Owner"));
        assertEquals("kladd", input.get("AliasFolder"));
        assertEquals("5", input.get("Priority"));
        assertEquals(pane.getTemplateList().getFirst(), input.get("Template"));
        assertTrue(inputNames().contains("kl_add"));
    }

    @Test
    public void editChangesTheInputOnTheServer() throws Exception {
        addOnServer("kl_edit", "kledit");
        reload();
        select("kl_edit");
        SwingUtilities.invokeLater(() -> pane.editInput(null));
        JTextField name = control("nameTF");
        JTextField folder = control("folderTF");
        // When editing, the name field is read-only; only the folder is changed, and both the
        // server and the table model must show the new value.
        assertFalse(name.isEditable());
        SwingUtilities.invokeAndWait(() -> folder.setText("kledit2"));
        press(framework.getResString("Word.ok"));
        assertEquals("kledit2", findOnServer("kl_edit").get("AliasFolder"));
        assertEquals("kledit2", ((InputObject) pane.getInputTableModel().getData().get(inputNames().indexOf("kl_edit"))).getAliasFolder());
    }

    @Test
    public void deleteRemovesAUserInputButNotASystemOne() throws Exception {
        // Deleting the system input Print only shows the system warning, and the server keeps it.
        select("Print");
        SwingUtilities.invokeLater(() -> pane.deleteInput(null));
        assertEquals(framework.getResString("IM.system.warn"), TestClient.shownMessage());
        press("OK");
        assertNotNull(findOnServer("Print"));

        addOnServer("kl_delete", "kldelete");
        reload();
        select("kl_delete");
        SwingUtilities.invokeLater(() -> pane.deleteInput(null));
        // A user input first asks for confirmation; after OK, it is gone from the server and from
        // the list.
        assertEquals(framework.getResString("Table.delwarn"), TestClient.shownMessage());
        press(framework.getResString("Word.ok"));
        assertNull(findOnServer("kl_delete"));
        assertFalse(inputNames().contains("kl_delete"));
    }

    @Test
    public void enableBoxSwitchesTheInputOnTheServer() throws Exception {
        addOnServer("kl_switch", "klswitch");
        reload();
        int row = select("kl_switch");
        // Two clicks on the row's check box editor switch Enable from 0 to 1 and back; after each
        // click, both the server and the cell must already show the new state.
        for (String expected : new String[] {"1", "0"}) {
            SwingUtilities.invokeAndWait(() -> {
                table.editCellAt(row, 5);
                ((JCheckBox) table.getEditorComponent()).doClick();
            });
            assertEquals(expected, findOnServer("kl_switch").get("Enable"));
            assertEquals(expected.equals("1"), table.getValueAt(row, 5));
        }
    }

    @Test
    public void nameTakenOnTheServerIsRefused() throws Exception {
        // The name is seeded with different case and with no reload, so the client's list does not
        // know it; the add is refused with the name-exists message.
        addOnServer("KL_Taken", "kltaken");
        SwingUtilities.invokeLater(() -> pane.addInput(null));
        JTextField name = control("nameTF");
        JTextField folder = control("folderTF");
        SwingUtilities.invokeAndWait(() -> {
            name.setText("kl_taken");
            folder.setText("kltaken2");
        });
        press(framework.getResString("Word.ok"));
        assertEquals(framework.getResString("IM.name.exist.err"), TestClient.shownMessage());
        press("OK");
        // The seeded record keeps its folder, and the refused name does not enter the list.
        assertEquals("kltaken", findOnServer("kl_taken").get("AliasFolder"));
        assertFalse(inputNames().contains("kl_taken"));
    }
}
