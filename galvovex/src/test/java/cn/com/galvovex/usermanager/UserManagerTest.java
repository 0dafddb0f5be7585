/*
 * Tests the User Manager pane against users held in the stub server's state. Before each test it
 * logs in again, takes the manager node, reloads its data on the event thread and finds the group
 * and user tables. Helpers add and look up users directly in the server state under its lock.
 * Tests can therefore set up data that reload brings into the UI, and check what the UI wrote
 * back. Pane actions that open dialogs are posted with invokeLater, and fillUserDialog and press
 * then drive those dialogs from the test thread.
 */
package cn.com.galvovex.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.StatusLabel;
import cn.com.galvovex.utilities.UserObject;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import ripstub.ServerState;

public class UserManagerTest {
    private Framework framework;
    private UserManager manager;
    private UserManagerPane pane;
    private JTable groupTable;
    private JTable userTable;

    /** Logs in as Administrator and loads the User Manager node as the control tree does. */
    @Before
    public void showUserManager() throws Exception {
        // A fresh login before every test, so each test starts from the server's current users.
        framework = TestClient.login("Administrator", "admin");
        manager = (UserManager) framework.getTreeNodeObject("User Manager");
        pane = (UserManagerPane) manager.getComponentAt(0);
        // The data is loaded before the tables are looked up.
        reload();
        groupTable = (JTable) TestClient.find(pane, JTable.class::isInstance);
        // The first JTable found is taken as the group table, and any other as the user table.
        userTable = (JTable) TestClient.find(pane, c -> c instanceof JTable && c != groupTable);
    }

    private void reload() throws Exception {
        SwingUtilities.invokeAndWait(() -> manager.updateData(false));
    }

    private static ServerState state() {
        return TestClient.server().state;
    }

    /**
     * The user goes only into the server state. The pane shows it after the next reload.
     */
    private static void addOnServer(String name, String password, int group) {
        synchronized (state()) {
            state().users.add(new ServerState.User(state().newId(), name, password, group));
        }
    }

    /**
     * Tests expect null for a name the server does not hold.
     */
    private static ServerState.User findOnServer(String name) {
        synchronized (state()) {
            return state().findUser(name);
        }
    }

    private List<String> userNames() {
        List<String> names = new ArrayList<>();
        for (Object user : pane.getUserTableModel().getData()) {
            names.add(((UserObject) user).getUserName());
        }
        return names;
    }

    private void select(String name) throws Exception {
        // The row index comes from the model's order, which the tests take to be the table's row
        // order.
        int row = userNames().indexOf(name);
        SwingUtilities.invokeAndWait(() -> userTable.setRowSelectionInterval(row, row));
    }

    /** Waits for the user dialog and fills it; null leaves a field as it is. */
    private static void fillUserDialog(String name, String password, Integer groupIndex) throws Exception {
        // The user dialog is recognised by its password field.
        Window dialog = TestClient.waitFor(w -> TestClient.find(w, JPasswordField.class::isInstance) != null);
        SwingUtilities.invokeAndWait(() -> {
            if (name != null) {
                ((JTextField) TestClient.find(dialog, c -> c instanceof JTextField && !(c instanceof JPasswordField))).setText(name);
            }
            if (password != null) {
                ((JPasswordField) TestClient.find(dialog, JPasswordField.class::isInstance)).setText(password);
            }
            if (groupIndex != null) {
                ((JComboBox) TestClient.find(dialog, JComboBox.class::isInstance)).setSelectedIndex(groupIndex);
            }
        });
    }

    /** Presses a button of the newest window and lets the action that it ends finish. */
    private static void press(String text) throws Exception {
        TestClient.pressButton(text);
        // The empty task runs only after events already queued, including the pressed button's
        // action, so its work has finished on return.
        SwingUtilities.invokeAndWait(() -> { });
    }


    @Test
    public void listShowsTheGroupsAndTheServersUsers() throws Exception {
        addOnServer("kl_list", "pw", ServerState.GUEST);
        reload();
        // Three groups, with Operators in row 1 together with its resource description.
        assertEquals(3, groupTable.getRowCount());
        assertEquals("Operators", ((StatusLabel) groupTable.getValueAt(1, 0)).getText());
        assertEquals(framework.getResString("UserManager.operators.descript"), groupTable.getValueAt(1, 1));
        List<String> names = userNames();
        assertEquals("Administrator", names.get(0));
        assertTrue(names.containsAll(List.of("Operator", "Guest", "kl_list")));
        UserObject user = (UserObject) pane.getUserTableModel().getData().get(names.indexOf("kl_list"));
        // The pane shows the server's group and password for the added user.
        assertEquals(ServerState.GUEST, user.getGroupID());
        assertEquals("pw", user.getPassword());
    }

    @Test
    public void addedUserCanLogIn() throws Exception {
        SwingUtilities.invokeLater(() -> pane.addUser(null));
        // Group index 1 is expected to map to OPERATOR.
        fillUserDialog("kl_added", "secret", 1);
        press(framework.getResString("Word.ok"));
        assertTrue(userNames().contains("kl_added"));
        assertEquals(ServerState.OPERATOR, findOnServer("kl_added").group);
        Framework added = TestClient.login("kl_added", "secret");
        // The new account can log in, and its access token equals its group.
        assertEquals(ServerState.OPERATOR, added.getAccessToken());
    }

    @Test
    public void editChangesTheUserOnTheServer() throws Exception {
        addOnServer("kl_edit", "old", ServerState.GUEST);
        reload();
        select("kl_edit");
        SwingUtilities.invokeLater(() -> pane.editUser(null));
        // Index 0 maps to ADMINISTRATOR. Renaming replaces the old name on the server instead of
        // adding a second user.
        fillUserDialog("kl_edited", "new", 0);
        press(framework.getResString("Word.ok"));
        assertNull(findOnServer("kl_edit"));
        ServerState.User user = findOnServer("kl_edited");
        assertEquals("new", user.password);
        assertEquals(ServerState.ADMINISTRATOR, user.group);
        assertTrue(userNames().contains("kl_edited"));
    }

    @Test
    public void deleteRemovesTheUserButNotABuiltInOne() throws Exception {
        select("Guest");
        SwingUtilities.invokeLater(() -> pane.deleteUser(null));
        // A built-in user gets only the Table.userwarn message and stays on the server.
        assertEquals(framework.getResString("Table.userwarn"), TestClient.shownMessage());
        press("OK");
        assertNotNull(findOnServer("Guest"));

        addOnServer("kl_delete", "", ServerState.GUEST);
        reload();
        select("kl_delete");
        SwingUtilities.invokeLater(() -> pane.deleteUser(null));
        // An ordinary user gets the Table.delwarn confirmation first, and Word.ok deletes it from
        // both the server and the list.
        assertEquals(framework.getResString("Table.delwarn"), TestClient.shownMessage());
        press(framework.getResString("Word.ok"));
        assertNull(findOnServer("kl_delete"));
        assertFalse(userNames().contains("kl_delete"));
    }

    @Test
    public void groupListsItsMembers() throws Exception {
        addOnServer("kl_member", "", ServerState.OPERATOR);
        reload();
        // Row 1 is Operators. Its member list must hold Operator and the added member, but not
        // Guest.
        SwingUtilities.invokeAndWait(() -> groupTable.setRowSelectionInterval(1, 1));
        SwingUtilities.invokeLater(() -> pane.editGroup(null));
        Window dialog = TestClient.waitFor(w -> TestClient.find(w, JList.class::isInstance) != null);
        JList list = (JList) TestClient.find(dialog, JList.class::isInstance);
        List<Object> members = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            members.add(list.getModel().getElementAt(i));
        }
        assertTrue(members.containsAll(List.of("Operator", "kl_member")));
        assertFalse(members.contains("Guest"));
        press(framework.getResString("Word.ok"));
    }

    @Test
    public void nameTakenOnTheServerIsRefused() throws Exception {
        // The name exists only on the server, since no reload follows. The pane's list lacks it
        // and the server refuses it with UM.exist.err.
        addOnServer("kl_taken", "first", ServerState.GUEST);
        SwingUtilities.invokeLater(() -> pane.addUser(null));
        fillUserDialog("kl_taken", "second", 2);
        press(framework.getResString("Word.ok"));
        assertEquals(framework.getResString("UM.exist.err"), TestClient.shownMessage());
        press("OK");
        // The refused add changes neither the stored password nor the pane's list.
        assertEquals("first", findOnServer("kl_taken").password);
        assertFalse(userNames().contains("kl_taken"));
    }
}
