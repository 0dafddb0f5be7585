/*
 * Shows a user-management panel with a fixed three-group table above a user table, and sends add,
 * edit and delete requests for users to the server page fpsWebServer/userManage.aspx. fillUserList
 * loads both tables from an INI accessor. The Add, Edit and Delete buttons and double-clicks on
 * table rows then drive addUser, editUser, deleteUser and editGroup. Each user action builds a
 * list of URL key pairs, reads the URL through AccessUrl or, in fake mode, gets a canned success
 * reply, and may trace the request and status. It changes the user table model only when the reply
 * status equals SERVER_VALID_ACTION. The two tables share focus-driven state: focusing one clears
 * the other's selection, and the buttons are enabled only while the user side has focus or after a
 * load.
 */
package cn.com.galvovex.usermanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.GroupObject;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.StatusLabelRenderer;
import cn.com.galvovex.utilities.UrlGetKeyPair;
import cn.com.galvovex.utilities.UserObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Panel owned by a UserManager whose Framework supplies the resource strings, icons, server
 * address, IDs and the fake and trace flags that every request method reads.
 */
public class UserManagerPane extends JPanel
{
    /**
     * Owning manager; the constructor reads its framework field, so it must be non-null and
     * already hold its framework when this pane is built.
     */
    UserManager             userManager;
    Framework               framework;

    /**
     * Button icons, loaded in setLocalization from the framework's resources.
     */
    private Icon            addIcon;
    private Icon            editIcon;
    private Icon            deleteIcon;

    // group list
    private JScrollPane     scrollGroupPane;
    /**
     * Model for the group table; fillUserList rebuilds its data list with three fixed groups on
     * each call.
     */
    private GroupTableModel groupTableModel;
    private JTable          groupListTable;
    /**
     * Member-list dialog, created on first use in editGroup and reused afterwards.
     */
    private GroupListDlg    groupListDlg;

    // user list
    private JPanel          userPane;
    private JScrollPane     scrollUserPane;
    /**
     * Model whose LinkedList of UserObject rows is read and changed in place by fillUserList and
     * the three user actions; view row numbers are used directly as indexes into this list.
     */
    private UserTableModel  userTableModel;
    private JTable          userListTable;
    /**
     * Add/edit dialog shared by addUser and editUser, created lazily by whichever runs first and
     * retitled on each use.
     */
    private UserPropertyDlg userPropertyDlg;

    // buttons
    private JPanel          actionPane;
    /**
     * Action buttons, enabled and disabled together by enableActionButton.
     */
    private JButton         addBtn;
    private JButton         editBtn;
    private JButton         deleteBtn;

    // splitpane
    private JSplitPane      splitPane;

    /**
     * Heading above the split pane; its English text is replaced in setLocalization.
     */
    private JLabel          titleLabel;

    /**
     * Takes the framework from the manager before jbInit, because building the tables and
     * localizing texts already call into the framework. Any exception from jbInit is printed and
     * swallowed, so the pane can come back partly built.
     */
    public UserManagerPane(UserManager manager)
    {
        userManager = manager;
        framework = userManager.framework;
        // Both dialogs start null so that the first action needing one creates it.
        groupListDlg = null;
        userPropertyDlg = null;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Replaces both tables' contents from an INI source. The group table gets the same three
     * groups each time, and the user table gets one row per non-empty entry in the Administraotrs,
     * Operators and Guests sections, tagged with group IDs 1, 2 and 3 to match those groups. Each
     * section holds a count under key Number and entries under Number0 to Number(count-1). A
     * missing count defaults to 0, so that section adds nothing; a count that is not an integer
     * makes Integer.parseInt throw out of this method.
     */
    void fillUserList(INIFileAccessor iniFile)
    {
        // group table
        LinkedList list = groupTableModel.getData();
        // Clearing first makes a reload replace rows rather than append to them.
        list.clear();

        // Group IDs 1, 2 and 3 here are the same values given to users below and compared in
        // editGroup.
        GroupObject groupObject = new GroupObject("Administrators", framework.getResString("UserManager.administrators.descript"), 1);
        list.add(groupObject);

        groupObject = new GroupObject("Operators", framework.getResString("UserManager.operators.descript"), 2);
        list.add(groupObject);

        groupObject = new GroupObject("Guests", framework.getResString("UserManager.guests.descript"), 3);
        list.add(groupObject);

        // user table
        list = userTableModel.getData();
        list.clear();

        // administrator
        int nNumber = Integer.parseInt(iniFile.get("Administraotrs", "Number", "0"));

        // The section name is matched exactly as spelled in the read above.
        for (int i = 0; i < nNumber; ++i)
        {

            String strNumber = "Number";
            // Builds the entry key, e.g. i = 2 gives Number2.
            strNumber = new StringBuffer(strNumber).append(String.valueOf(i)).toString();

            // A missing entry reads as empty and is skipped by the length check below, so it
            // leaves no gap in the table.
            String strValue = iniFile.get("Administraotrs", strNumber, "");

            if (strValue.length() > 0)
            {
                String strName = "";
                String strPassword = "";

                // Splits at the first semicolon: "user1;pw1" gives name user1 and password pw1,
                // "user1;" gives an empty password, and "user1" with no semicolon gives the whole
                // value as the name with an empty password; any later semicolons stay in the
                // password.
                int nIndex = strValue.indexOf(";");

                if (nIndex != -1)
                {
                    strName = strValue.substring(0, nIndex);

                    // Guards the case where the semicolon is the last character, which leaves the
                    // password empty.
                    if (strValue.length() > nIndex + 1)
                    {
                        strPassword = strValue.substring(nIndex + 1);
                    }
                }
                else
                {
                    strName = strValue;
                }

                // Group ID 1 ties these users to the Administrators group row.
                UserObject userObject = new UserObject(strName, strPassword, 1);
                list.add(userObject);
            }

        }

        // operator
        nNumber = Integer.parseInt(iniFile.get("Operators", "Number", "0"));

        // Same count-and-entry parsing as the administrators section, with group ID 2 for each
        // row.
        for (int i = 0; i < nNumber; ++i)
        {

            String strNumber = "Number";
            strNumber = new StringBuffer(strNumber).append(String.valueOf(i)).toString();

            String strValue = iniFile.get("Operators", strNumber, "");

            if (strValue.length() > 0)
            {
                String strName = "";
                String strPassword = "";

                int nIndex = strValue.indexOf(";");

                if (nIndex != -1)
                {
                    strName = strValue.substring(0, nIndex);

                    if (strValue.length() > nIndex + 1)
                    {
                        strPassword = strValue.substring(nIndex + 1);
                    }
                }
                else
                {
                    strName = strValue;
                }

                UserObject userObject = new UserObject(strName, strPassword, 2);
                list.add(userObject);
            }
        }

        // guest
        nNumber = Integer.parseInt(iniFile.get("Guests", "Number", "0"));

        // Same parsing again, with group ID 3 for each row.
        for (int i = 0; i < nNumber; ++i)
        {

            String strNumber = "Number";
            strNumber = new StringBuffer(strNumber).append(String.valueOf(i)).toString();

            String strValue = iniFile.get("Guests", strNumber, "");

            if (strValue.length() > 0)
            {
                String strName = "";
                String strPassword = "";

                int nIndex = strValue.indexOf(";");

                if (nIndex != -1)
                {
                    strName = strValue.substring(0, nIndex);

                    if (strValue.length() > nIndex + 1)
                    {
                        strPassword = strValue.substring(nIndex + 1);
                    }
                }
                else
                {
                    strName = strValue;
                }

                UserObject userObject = new UserObject(strName, strPassword, 3);
                list.add(userObject);
            }
        }

        // Sorts only the user rows, by UserObject's natural ordering; the group rows keep their
        // fixed insertion order.
        Collections.sort(list);
        // Turns the three buttons on after a load, whichever table had focus before.
        enableActionButton(true);

    }

    /**
     * Gives other classes in the package access to the user model.
     */
    UserTableModel getUserTableModel()
    {
        return userTableModel;
    }

    /**
     * Returns true when a user row is selected; otherwise shows a warning and returns false.
     * editUser and deleteUser rely on this to stop before reading the selected row.
     */
    boolean validateAction()
    {
        boolean bRet = true;
        // selected row
        int nRowIndex = userListTable.getSelectedRow();

        if (nRowIndex < 0)
        {
            DialogPane.showMessageDialog(framework, framework.getResString("Table.actionwarn"), framework
                    .getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return bRet;
    }

    /**
     * Shows the names of every user whose group ID equals the selected group's ID. A group row
     * must be selected: with none, getSelectedRow returns -1 and LinkedList.get(-1) throws, which
     * the group double-click handler avoids by checking for -1 before calling. The event argument
     * is not read, so that handler passes null.
     */
    void editGroup(ActionEvent evt)
    {
        if (groupListDlg == null)
        {
            groupListDlg = new GroupListDlg(this, framework.getResString("GroupDlg.title"));
        }

        // group list dialog
        // Get selected group
        int nRowIndex = groupListTable.getSelectedRow();
        // The view row index is used directly as an index into the model's data list.
        GroupObject groupObject = (GroupObject) groupTableModel.getData().get(nRowIndex);
        long lGroupID = groupObject.getGroupID();

        Vector userVector = new Vector();
        LinkedList list = userTableModel.getData();

        // Linear scan in table order; e.g. selecting Operators (ID 2) collects every user loaded
        // or added with group 2.
        for (int i = 0; i < list.size(); ++i)
        {
            UserObject userObject = (UserObject) list.get(i);

            if (userObject.getGroupID() == lGroupID)
            {
                userVector.add(userObject.getUserName());
            }
        }

        // Data is pushed before showing, so a reused dialog lists the current members rather than
        // those from an earlier call.
        groupListDlg.updateData(userVector);
        groupListDlg.showDialog();
    }

    /**
     * Opens the property dialog in add mode on a fresh UserObject with an empty name and, only if
     * showDialog returns 0, asks the server to create that user. The table gains the row only when
     * the server status equals SERVER_VALID_ACTION; other statuses and connection failures show an
     * error dialog and leave the table unchanged.
     */
    void addUser(ActionEvent evt)
    {
        if (userPropertyDlg == null)
        {
            userPropertyDlg = new UserPropertyDlg(this, framework.getResString("UserDlg.title.add"));
        }

        // Title and edit flag are reset on every call because editUser sets them differently on
        // the same shared dialog.
        userPropertyDlg.setTitle(framework.getResString("UserDlg.title.add"));
        userPropertyDlg.setEdit(false);
        UserObject userObject = new UserObject();
        userObject.setUserName("");
        userPropertyDlg.setUserObject(userObject);
        userPropertyDlg.updateData(false);

        int nRet = userPropertyDlg.showDialog();

        if (nRet == 0)
        {

            // Reads the object back from the dialog; what it holds after OK is what gets sent.
            userObject = userPropertyDlg.getUserObject();
            AccessUrl accessUrl = new AccessUrl();
            // Pairs go in a fixed order (action 0, groupid 1, username 2, password 3, id 4); the
            // trace code below depends on the password's position.
            LinkedList list = new LinkedList();

            UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "adduser");
            list.add(keyPair);

            keyPair = new UrlGetKeyPair("groupid", String.valueOf(userObject.getGroupID()));
            list.add(keyPair);
            keyPair = new UrlGetKeyPair("username", userObject.getUserName());
            list.add(keyPair);
            keyPair = new UrlGetKeyPair("password", userObject.getPassword());
            // Taken before the add, so it equals the index the password pair lands at, 3 here; the
            // trace copy replaces that entry.
            int nPasswordIndex = list.size();
            list.add(keyPair);
            keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
            list.add(keyPair);

            String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                    "fpsWebServer/userManage.aspx", list);
            String strRet = "";
            // 0xFFFF0041: url access succeeded
            long lRet = ServerConstants.VALID_REQUEST;

            // Fake mode skips the network and uses fakeMethod's reply, forcing a valid access
            // result so that the success path runs.
            if (framework.getFakeMode() == true)
            {
                strRet = fakeMethod(0);
                lRet = ServerConstants.VALID_REQUEST;
            }
            else
            {
                // The access result read after ReadUrl decides between parsing the reply and
                // showing the connection-error dialog.
                strRet = accessUrl.ReadUrl(strUrl, false);
                lRet = accessUrl.getAccessResult();
            }

            // Tracing runs after the request has been sent and only logs it; it does not change
            // the outcome.
            if (framework.getTraceMode() == true)
            {
                if (framework.getTraceOptionParam().isTraceUM_Add() == true)
                {
                    StringBuffer strTraceBuf = new StringBuffer();
                    // Copies the list so that masking the password for the log leaves the sent
                    // list unchanged; the logged URL shows ******** in place of the password.
                    LinkedList traceList = new LinkedList(list);
                    traceList.set(nPasswordIndex, new UrlGetKeyPair("password", "********"));
                    String strTraceUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                            "fpsWebServer/userManage.aspx", traceList);
                    String strDecodeUrl = ServerPageConstants.decodeUrl(strTraceUrl);
                    strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
                    framework.printInfo(strTraceBuf.toString());
                }
            }

            if (lRet == ServerConstants.VALID_REQUEST)
            {

                // Takes everything after the first "=", e.g. "status=123" gives "123"; with no
                // "=", indexOf returns -1 and the whole reply is parsed. A non-numeric remainder
                // makes Long.parseLong throw out of this method.
                String strStatus = strRet.substring(strRet.indexOf("=") + 1);
                long lStatus = Long.parseLong(strStatus);

                if (framework.getTraceMode() == true)
                {
                    if (framework.getTraceOptionParam().isTraceUM_Add() == true)
                    {
                        StringBuffer strTraceBuf = new StringBuffer();
                        // Logs the status in upper-case hex, e.g. 255 becomes FF.
                        String strStatusID = Long.toString(lStatus, 16);
                        strStatusID = strStatusID.toUpperCase();
                        strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                        framework.printInfo(strTraceBuf.toString());
                    }
                }

                // 0xFFFFFFFE: user operation succeeded
                if (lStatus == ServerConstants.SERVER_VALID_ACTION)
                {
                    // Appends at the old size so the inserted-row event names the new last row;
                    // the list is not re-sorted, so an added user stays at the bottom until the
                    // next fillUserList.
                    int nRowIndex = userTableModel.getData().size();
                    // Stores a clone rather than the dialog's own object, so the table row and the
                    // dialog do not share an instance.
                    userTableModel.getData().add(userObject.clone());
                    userTableModel.fireTableRowsInserted(nRowIndex, nRowIndex);

                }
                else
                {
                    // Each known error constant maps to its own message; any other status gets the
                    // generic unknown-request message.
                    long errCode = lStatus;

                    if (errCode == ServerConstants.ADD_USER_FAILUE)
                    {
                        DialogPane.showMessageDialog(framework, framework.getResString("UM.adduser.err"), framework
                                .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                    }
                    else if (errCode == ServerConstants.USER_NAME_EXIST)
                    {
                        DialogPane.showMessageDialog(framework, framework.getResString("UM.exist.err"), framework
                                .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                    }
                    else if (errCode == ServerConstants.PARA_ERROR)
                    {
                        DialogPane.showMessageDialog(framework, framework.getResString("UM.param.err"), framework
                                .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        DialogPane.showMessageDialog(framework, framework.getResString("Word.web.req.unknown"),
                                framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                    }

                }
            }
            else
            {
                // Reached when the URL access result is not VALID_REQUEST; the reply text is not
                // parsed.
                DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"), framework
                        .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * Edits the selected user. The dialog works on a clone, so Cancel leaves the row untouched;
     * after OK the server is asked to change the user identified by its old name. The row is
     * changed in place only on SERVER_VALID_ACTION; otherwise an error dialog is shown and the row
     * keeps its old values. A double-click in the user table also lands here, passing a null
     * event, which is not read.
     */
    void editUser(ActionEvent evt)
    {
        if (validateAction() == true)
        {
            if (userPropertyDlg == null)
            {
                userPropertyDlg = new UserPropertyDlg(this, framework.getResString("UserDlg.title.edit"));
            }

            userPropertyDlg.setTitle(framework.getResString("UserDlg.title.edit"));
            userPropertyDlg.setEdit(true);
            // The row index is taken before the dialog is shown and reused after it, so the same
            // list entry is updated.
            int nRowIndex = userListTable.getSelectedRow();
            UserObject userObject = (UserObject) userTableModel.getData().get(nRowIndex);
            userPropertyDlg.setUserObject((UserObject) userObject.clone());
            userPropertyDlg.updateData(false);

            int nRet = userPropertyDlg.showDialog();

            if (nRet == 0)
            {
                // The old name is saved before userObject is reassigned to the dialog's copy, so
                // username carries the name as it was and newname the edited one.
                String strUserName = userObject.getUserName();
                userObject.getPassword();
                userObject.getGroupID();
                userObject = userPropertyDlg.getUserObject();
                AccessUrl accessUrl = new AccessUrl();
                LinkedList list = new LinkedList();

                UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "edit_user");
                list.add(keyPair);

                // The groupid pair carries the framework's access token, whereas addUser sends the
                // user's group ID under that key; here the edited group goes under newgroup.
                keyPair = new UrlGetKeyPair("groupid", String.valueOf(framework.getAccessToken()));
                list.add(keyPair);
                keyPair = new UrlGetKeyPair("username", strUserName);
                list.add(keyPair);
                keyPair = new UrlGetKeyPair("newname", userObject.getUserName());
                list.add(keyPair);
                keyPair = new UrlGetKeyPair("newpassword", userObject.getPassword());
                // Index 4 here, after action, groupid, username and newname; the trace copy masks
                // this entry.
                int nPasswordIndex = list.size();
                list.add(keyPair);
                keyPair = new UrlGetKeyPair("newgroup", String.valueOf(userObject.getGroupID()));
                list.add(keyPair);
                keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
                list.add(keyPair);

                String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                        "fpsWebServer/userManage.aspx", list);
                String strRet = "";
                long lRet = ServerConstants.VALID_REQUEST;

                // As in addUser, fake mode substitutes fakeMethod's success reply and a valid
                // access result.
                if (framework.getFakeMode() == true)
                {
                    strRet = fakeMethod(1);
                    lRet = ServerConstants.VALID_REQUEST;
                }
                else
                {
                    strRet = accessUrl.ReadUrl(strUrl, false);
                    lRet = accessUrl.getAccessResult();
                }

                // Logged under the edit trace option, with newpassword masked in a copy of the
                // list.
                if (framework.getTraceMode() == true)
                {
                    if (framework.getTraceOptionParam().isTraceUM_Edit() == true)
                    {
                        StringBuffer strTraceBuf = new StringBuffer();
                        LinkedList traceList = new LinkedList(list);
                        traceList.set(nPasswordIndex, new UrlGetKeyPair("newpassword", "********"));
                        String strTraceUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                                "fpsWebServer/userManage.aspx", traceList);
                        String strDecodeUrl = ServerPageConstants.decodeUrl(strTraceUrl);
                        strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
                        framework.printInfo(strTraceBuf.toString());
                    }
                }

                if (lRet == ServerConstants.VALID_REQUEST)
                {
                    // Same status parsing as addUser: the text after the first "=" must be a
                    // decimal long.
                    String strStatus = strRet.substring(strRet.indexOf("=") + 1);
                    long lStatus = Long.parseLong(strStatus);

                    if (framework.getTraceMode() == true)
                    {
                        if (framework.getTraceOptionParam().isTraceUM_Edit() == true)
                        {
                            StringBuffer strTraceBuf = new StringBuffer();
                            String strStatusID = Long.toString(lStatus, 16);
                            strStatusID = strStatusID.toUpperCase();
                            strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                            framework.printInfo(strTraceBuf.toString());
                        }
                    }

                    if (lStatus == ServerConstants.SERVER_VALID_ACTION)
                    {
                        // Updates the original row object in place, so the table keeps the same
                        // instance and only a row-updated event is needed.
                        UserObject userObjectOld = (UserObject) userTableModel.getData().get(nRowIndex);
                        userObjectOld.copyObject(userObject);
                        userTableModel.fireTableRowsUpdated(nRowIndex, nRowIndex);
                    }
                    else
                    {
                        // Edit adds the not-exist and modify-failure messages to those addUser
                        // uses; unmatched statuses get the generic message.
                        long errCode = lStatus;

                        if (errCode == ServerConstants.USER_NAME_NOTEXIST)
                        {
                            DialogPane.showMessageDialog(framework, framework.getResString("UM.notexist.err"), framework
                                    .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                        }
                        else if (errCode == ServerConstants.USER_NAME_EXIST)
                        {
                            DialogPane.showMessageDialog(framework, framework.getResString("UM.exist.err"), framework
                                    .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                        }
                        else if (errCode == ServerConstants.MODIFY_USER_FAILUE)
                        {
                            DialogPane.showMessageDialog(framework, framework.getResString("UM.modify.err"), framework
                                    .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                        }
                        else if (errCode == ServerConstants.PARA_ERROR)
                        {
                            DialogPane.showMessageDialog(framework, framework.getResString("UM.param.err"), framework
                                    .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                        }
                        else
                        {
                            DialogPane.showMessageDialog(framework, framework.getResString("Word.web.req.unknown"),
                                    framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                        }

                    }
                }
                else
                {
                    // Access failure; the row and the dialog's copy are left as they are.
                    DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"), framework
                            .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }

    }

    // Delete User
    void deleteUser(ActionEvent evt)
    {
        // Needs a selected row; the three built-in accounts are then refused before any
        // confirmation or request is made.
        if (validateAction() == true)
        {
            int nRowIndex = userListTable.getSelectedRow();
            UserObject userObject = (UserObject) userTableModel.getData().get(nRowIndex);

            // Names are compared exactly and case-sensitively, so only these three spellings are
            // protected.
            if (userObject.getUserName().equals("Administrator") || userObject.getUserName().equals("Operator")
                    || userObject.getUserName().equals("Guest"))
            {
                DialogPane.showMessageDialog(framework, framework.getResString("Table.userwarn"), framework
                        .getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                return;
            }

            String strOK = framework.getResString("Word.ok");
            String strCancel = framework.getResString("Word.cancel");
            // Buttons are passed in OK, Cancel order, and only a return of 0 goes on to the
            // request.
            String[] objectBtn = { strOK, strCancel };

            int nRet = DialogPane.showConfirmDialog(framework, framework.getResString("Table.delwarn"), framework
                    .getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE, objectBtn);

            if (nRet != 0)
            {
                return;
            }

            AccessUrl accessUrl = new AccessUrl();
            LinkedList list = new LinkedList();

            UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "deleteuser");
            list.add(keyPair);

            // As in editUser, groupid carries the access token rather than the user's group.
            keyPair = new UrlGetKeyPair("groupid", String.valueOf(framework.getAccessToken()));
            list.add(keyPair);
            keyPair = new UrlGetKeyPair("username", userObject.getUserName());
            list.add(keyPair);

            keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
            list.add(keyPair);

            String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(),
                    "fpsWebServer/userManage.aspx", list);

            String strRet = "";
            long lRet = ServerConstants.VALID_REQUEST;

            if (framework.getFakeMode() == true)
            {
                strRet = fakeMethod(2);
                lRet = ServerConstants.VALID_REQUEST;
            }
            else
            {
                strRet = accessUrl.ReadUrl(strUrl, false);
                lRet = accessUrl.getAccessResult();
            }

            // This request has no password pair, so the trace logs strUrl itself, decoded.
            if (framework.getTraceMode() == true)
            {
                if (framework.getTraceOptionParam().isTraceUM_Del() == true)
                {
                    StringBuffer strTraceBuf = new StringBuffer();
                    String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
                    strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
                    framework.printInfo(strTraceBuf.toString());
                }
            }

            if (lRet == ServerConstants.VALID_REQUEST)
            {
                // Same parsing as the other actions; a reply without a numeric tail after "="
                // throws.
                String strStatus = strRet.substring(strRet.indexOf("=") + 1);
                long lStatus = Long.parseLong(strStatus);

                if (framework.getTraceMode() == true)
                {
                    if (framework.getTraceOptionParam().isTraceUM_Del() == true)
                    {
                        StringBuffer strTraceBuf = new StringBuffer();
                        String strStatusID = Long.toString(lStatus, 16);
                        strStatusID = strStatusID.toUpperCase();
                        strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                        framework.printInfo(strTraceBuf.toString());
                    }
                }

                if (lStatus == ServerConstants.SERVER_VALID_ACTION)
                {
                    // Removes by object rather than index, so the entry read before the confirm
                    // and request is the one dropped; the deleted-row event uses the index
                    // captured at that time.
                    userTableModel.getData().remove(userObject);
                    userTableModel.fireTableRowsDeleted(nRowIndex, nRowIndex);
                }
                else
                {
                    // Only the not-exist and delete-failure statuses have their own messages;
                    // anything else gets the generic one.
                    long errCode = lStatus;

                    if (errCode == ServerConstants.USER_NAME_NOTEXIST)
                    {
                        DialogPane.showMessageDialog(framework, framework.getResString("UM.notexist.err"), framework
                                .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                    }
                    else if (errCode == ServerConstants.DELETE_USER_FAILUE)
                    {
                        DialogPane.showMessageDialog(framework, framework.getResString("UM.delete.err"), framework
                                .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        DialogPane.showMessageDialog(framework, framework.getResString("Word.web.req.unknown"),
                                framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
                    }

                }
            }
            else
            {
                DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"), framework
                        .getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            }

        }

    }

    /**
     * Builds the UI once from the constructor: a group table and a user table with the same
     * styling, each in a scroll pane, a button row under the user table, and both arranged in a
     * vertical split pane under a title label. Platform checks on the framework pick fonts and
     * header heights. setLocalization runs last because it needs the buttons and label already
     * created.
     */
    private void jbInit() throws Exception
    {
        // The model gets this pane and exists before the table that shows it.
        groupTableModel = new GroupTableModel(this);
        groupListTable = new JTable(groupTableModel);
        // Focus on the group table disables the buttons through GroupQueFocusAdapter.
        groupListTable.addFocusListener(new GroupQueFocusAdapter());
        scrollGroupPane = new JScrollPane(groupListTable);
        scrollGroupPane.setPreferredSize(new Dimension(450, 80));
        groupListTable.addMouseListener(new GroupTableMouseAdapter(this));
        // Single selection keeps getSelectedRow meaningful for editGroup.
        groupListTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        groupListTable.setOpaque(false);
        groupListTable.setIntercellSpacing(new Dimension(0, 0));
        groupListTable.setRowHeight(26);
        groupListTable.setRowMargin(2);
        groupListTable.setShowVerticalLines(false);
        groupListTable.getTableHeader().setReorderingAllowed(false);
        // Aqua look: 12-point fonts, an 18-pixel header with top-aligned text, and light gray grid
        // lines in both directions. This branch casts the header's default renderer to
        // DefaultTableCellRenderer.
        if (framework.isMacOSX_Aqua() == true)
        {
            groupListTable.setFont(new Font("Dialog", Font.PLAIN, 12));
            groupListTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
            TableCellRenderer headerRender = groupListTable.getTableHeader().getDefaultRenderer();

            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
            Dimension dimension = groupListTable.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(), 18);
            groupListTable.getTableHeader().setPreferredSize(dimension);

            groupListTable.setShowVerticalLines(true);
            groupListTable.setShowHorizontalLines(true);
            groupListTable.setGridColor(Color.LIGHT_GRAY);
        }
        else if(framework.isMacOSX_JPN_Locale() == true) {
            // Japanese locale on Mac OS X: 14-point fonts and a 20-pixel top-aligned header,
            // keeping the vertical lines hidden as set above.
            groupListTable.setFont(new Font("Dialog", Font.PLAIN, 14));
            groupListTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 14));
            TableCellRenderer headerRender = groupListTable.getTableHeader().getDefaultRenderer();

            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
            Dimension dimension = groupListTable.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(), 20);
            groupListTable.getTableHeader().setPreferredSize(dimension);
        }
        else
        {
            // Other platforms: 14-point fonts and white header text, with the default header
            // height.
            groupListTable.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, 14));
            groupListTable.setFont(new Font("Dialog", Font.PLAIN, 14));
            groupListTable.getTableHeader().setForeground(Color.WHITE);
        }

        // Only column 0 gets StatusLabelRenderer; other columns keep the table's default
        // renderers.
        StatusLabelRenderer statusRenderer = new StatusLabelRenderer();
        TableColumn col = groupListTable.getColumnModel().getColumn(0);
        col.setCellRenderer(statusRenderer);

        userPane = new JPanel(new BorderLayout());
        // The user table is set up like the group table, but with a 200-pixel preferred height
        // against the group list's 80.
        userTableModel = new UserTableModel(this);
        userListTable = new JTable(userTableModel);
        // Focus here clears the group selection and enables the buttons.
        userListTable.addFocusListener(new UserQueFocusAdapter());
        scrollUserPane = new JScrollPane(userListTable);
        scrollUserPane.setPreferredSize(new Dimension(450, 200));
        userListTable.addMouseListener(new UserTableMouseAdapter(this));
        userListTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        userListTable.setOpaque(false);
        userListTable.setIntercellSpacing(new Dimension(0, 0));
        userListTable.setRowHeight(26);
        userListTable.setRowMargin(2);
        userListTable.setShowVerticalLines(false);
        userListTable.getTableHeader().setReorderingAllowed(false);

        if (framework.isMacOSX_Aqua() == true)
        {
            userListTable.setFont(new Font("Dialog", Font.PLAIN, 12));
            userListTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
            TableCellRenderer headerRender = userListTable.getTableHeader().getDefaultRenderer();

            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
            Dimension dimension = userListTable.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(), 18);
            userListTable.getTableHeader().setPreferredSize(dimension);

            userListTable.setShowVerticalLines(true);
            userListTable.setShowHorizontalLines(true);
            userListTable.setGridColor(Color.LIGHT_GRAY);
        }
        else if(framework.isMacOSX_JPN_Locale() == true) {
            userListTable.setFont(new Font("Dialog", Font.PLAIN, 14));
            userListTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 14));
            TableCellRenderer headerRender = userListTable.getTableHeader().getDefaultRenderer();

            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
            Dimension dimension = userListTable.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(), 20);
            userListTable.getTableHeader().setPreferredSize(dimension);
        }
        else
        {
            userListTable.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, 14));
            userListTable.setFont(new Font("Dialog", Font.PLAIN, 14));
            userListTable.getTableHeader().setForeground(Color.WHITE);
        }

        // A separate renderer instance for the user table's first column.
        statusRenderer = new StatusLabelRenderer();
        col = userListTable.getColumnModel().getColumn(0);
        col.setCellRenderer(statusRenderer);

        actionPane = new JPanel(new FZFlowLayout(true, 5));
        addBtn = new JButton();
        addBtn.setText("Add");
        // Each button listener only forwards its event to the matching action method.
        addBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addUser(evt);
            }
        });
        editBtn = new JButton();
        editBtn.setText("Edit");
        editBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                editUser(evt);
            }
        });
        deleteBtn = new JButton();
        deleteBtn.setText("Delete");
        deleteBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                deleteUser(evt);
            }
        });
        actionPane.add(addBtn, null);
        actionPane.add(editBtn, null);
        actionPane.add(deleteBtn, null);
        // Same gray as the title label ends up with.
        actionPane.setBackground(new Color(237, 237, 237));

        // One border instance is set on both scroll panes.
        CompoundBorder temp = new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new LineBorder(
                new Color(102, 102, 102), 1, true));

        scrollUserPane.setBorder(temp);
        userPane.add(scrollUserPane, BorderLayout.CENTER);
        userPane.add(actionPane, BorderLayout.SOUTH);

        splitPane = new JSplitPane();
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setContinuousLayout(false);
        splitPane.setOneTouchExpandable(true);
        scrollGroupPane.setBorder(temp);
        // The "top" and "bottom" constraints place the group list above the user pane in the
        // vertical split.
        splitPane.add(scrollGroupPane, "top");
        splitPane.add(userPane, "bottom");
        // Divider starts 120 pixels from the top of the split pane.
        splitPane.setDividerLocation(120);

        titleLabel = new JLabel();
        titleLabel.setBackground(SystemColor.info);
        titleLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 16));
        titleLabel.setOpaque(true);
        titleLabel.setText("User List");
        // Replaces the SystemColor.info background set above, so the label shows the same gray as
        // the button row.
        titleLabel.setBackground(new Color(237, 237, 237));
        setLayout(new BorderLayout());
        add(titleLabel, BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);

        // Add becomes the default button only if the pane already has a root pane when this runs;
        // otherwise none is set here.
        JRootPane rootPane = this.getRootPane();
        if (rootPane != null)
        {
            rootPane.setDefaultButton(addBtn);
        }
        // Runs after every component exists, replacing the English texts set above.
        setLocalization();
    }

    /**
     * Replaces the English button and title texts from jbInit with resource strings and adds the
     * icons named add24, edit24 and delete24.
     */
    private void setLocalization()
    {
        addIcon = framework.getResIcon("add24");
        editIcon = framework.getResIcon("edit24");
        deleteIcon = framework.getResIcon("delete24");
        addBtn.setIcon(addIcon);
        editBtn.setIcon(editIcon);
        deleteBtn.setIcon(deleteIcon);
        addBtn.setText(framework.getResString("UserManager.user.add"));
        editBtn.setText(framework.getResString("UserManager.user.edit"));
        deleteBtn.setText(framework.getResString("UserManager.user.delete"));
        titleLabel.setText(framework.getResString("UserManager.pane.label"));
    }

    /**
     * The three buttons share one state; fillUserList and the two focus adapters set it.
     */
    private void enableActionButton(boolean isEnabled)
    {
        addBtn.setEnabled(isEnabled);
        editBtn.setEnabled(isEnabled);
        deleteBtn.setEnabled(isEnabled);
    }
    
    // Builds a successful server response for fake mode, whatever the request type
    private String fakeMethod(int nType) {
        // The reply has the form the callers parse: status= followed by the decimal value of
        // SERVER_VALID_ACTION.
        StringBuffer strBuf = new StringBuffer();
        
        strBuf.append("status").append('=');
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        
        return strBuf.toString();
    }

    /**
     * Static nested class that holds the pane explicitly; being nested, it can still read the
     * pane's private groupListTable.
     */
    static class GroupTableMouseAdapter extends MouseAdapter
    {
        final UserManagerPane pane;

        GroupTableMouseAdapter(UserManagerPane pane)
        {
            this.pane = pane;
        }

        /**
         * Acts on the release of a double-click that is not a popup trigger, and only when a group
         * row is selected, so editGroup never gets row -1 from here.
         */
        public void mouseReleased(MouseEvent evt)
        {
            if (!evt.isPopupTrigger())
            {
                if (evt.getClickCount() == 2)
                {
                    int nRowIndex = pane.groupListTable.getSelectedRow();

                    if (nRowIndex != -1)
                    {
                        pane.editGroup(null);
                    }
                }
            }
        }
    }

    /**
     * Same pattern as GroupTableMouseAdapter, but for the user table.
     */
    static class UserTableMouseAdapter extends MouseAdapter
    {
        final UserManagerPane pane;

        UserTableMouseAdapter(UserManagerPane pane)
        {
            this.pane = pane;
        }

        /**
         * A double-click on a selected user row opens editUser, which still runs validateAction
         * itself.
         */
        public void mouseReleased(MouseEvent evt)
        {
            if (!evt.isPopupTrigger())
            {
                if (evt.getClickCount() == 2)
                {
                    int nRowIndex = pane.userListTable.getSelectedRow();

                    if (nRowIndex != -1)
                    {
                        pane.editUser(null);
                    }
                }
            }
        }
    }

    /**
     * Inner class, so it reaches the outer tables and enableActionButton directly; focusing the
     * user table clears any group selection and enables the buttons.
     */
    class UserQueFocusAdapter implements FocusListener
    {

        public void focusGained(FocusEvent e)
        {
            groupListTable.clearSelection();
            enableActionButton(true);
        }

        public void focusLost(FocusEvent e)
        {
        }
    }

    /**
     * Focusing the group table clears the user selection and disables the buttons, which act only
     * on user rows.
     */
    class GroupQueFocusAdapter implements FocusListener
    {

        public void focusGained(FocusEvent e)
        {
            userListTable.clearSelection();
            enableActionButton(false);
        }

        public void focusLost(FocusEvent e)
        {
        }
    }

}
