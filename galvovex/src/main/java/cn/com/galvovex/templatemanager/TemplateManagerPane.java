/*
 * Holds the template list table and runs each template action against the server. Editing and
 * device setup follow one path: getSelectedTemplate picks the row and, when asked, gets its
 * password, getTemplate downloads the template as INI text, a dialog edits that object, and
 * sendTemplate uploads it and asks templateManager to reload the list. Every server call goes
 * through the static request, which adds the session id, reads the reply (a built-in one in fake
 * mode) and splits it into a status and value text. The two password dialogs are created on first
 * use and reused.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.templatemanager.konica.DeviceSetupDlg;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateObject;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 * The template list of the Template Manager and its actions: new, edit, delete, device settings
 * and password of a template, each sent to templateManager.aspx. A template with a password is
 * opened only after the password is given.
 */
public class TemplateManagerPane extends JPanel {

    /**
     * Owner of this pane; its updateData(false) reloads the list after each successful send.
     */
    TemplateManager templateManager;

    Framework framework;

    private TemplateTableModel templateTableModel;

    private JTable templateListTable;

    private JButton deviceBtn;

    private JButton passWordBtn;

    /**
     * Asks for a template's password before the template is opened; created on first use.
     */
    private GetTPLPassWordDlg getPassWordDlg;

    /**
     * Dialog for setting a new password; created on first use.
     */
    private TPLPassWordDlg passWordDlg;

    public TemplateManagerPane(TemplateManager manager) {
        templateManager = manager;
        framework = templateManager.framework;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the rows with the templates of a [TemplateList] reply, sorted by owner, then name.
     */
    void fillTemplateList(INIFileAccessor iniFile) {
        LinkedList list = templateTableModel.getData();
        list.clear();
        // Sections run from Number0 to Number<n-1>: with Number=2 the rows come from Number0 and
        // Number1. A missing count gives no rows, and a non-numeric count or numeric field makes
        // parseInt throw.
        int nNumber = Integer.parseInt(iniFile.get("TemplateList", "Number", "0"));
        for (int i = 0; i < nNumber; i++) {
            String strSection = "Number" + i;
            // Missing fields take the defaults shown: empty texts, PaperNameID 2 and Owner 0.
            list.add(new TemplateObject(iniFile.get(strSection, "Name", ""),
                    iniFile.get(strSection, "DeviceName", ""),
                    iniFile.get(strSection, "Resolution", ""),
                    Integer.parseInt(iniFile.get(strSection, "PaperNameID", "2")),
                    Integer.parseInt(iniFile.get(strSection, "Owner", "0")),
                    iniFile.get(strSection, "Password", "")));
        }
        Collections.sort(list);
        templateTableModel.fireTableDataChanged();
    }

    /**
     * Asks for a name, edits a new template and adds it on the server.
     */
    void addTemplate(ActionEvent evt) {
        String strTitle = framework.getResString("TemplateManager.menu.add");
        String strName = DialogPane.showInputDialog(framework, framework.getResString("Word.tplname"),
                strTitle, JOptionPane.QUESTION_MESSAGE);
        // null means the input dialog was cancelled, and nothing else is shown.
        if (strName == null) {
            return;
        }
        // Surrounding spaces are dropped, so a name made only of spaces counts as empty.
        strName = strName.trim();
        if (strName.length() == 0) {
            showError(new StringBuffer(framework.getResString("Word.tplname")).append("  ")
                    .append(framework.getResString("Word.emptychar")).toString());
            return;
        }
        // A fresh TemplateParam with its default values; the server call is made only if the
        // editor returns it.
        TemplateParam templateParam = new TemplateParam();
        templateParam.setTemplateName(strName);
        if (editTemplate(templateParam, this, strTitle) != null) {
            // A new template is sent with an empty password.
            sendTemplate(ServerPageConstants.AddTPL, strName, templateParam, "");
        }
    }

    /**
     * Edits the selected template, after its password when it has one, and stores it on the
     * server.
     */
    void editTemplate(ActionEvent evt) {
        // Also reached by a double-click on a row, with a null event.
        TemplateObject templateObject = getSelectedTemplate(true);
        if (templateObject == null) {
            return;
        }
        TemplateParam templateParam = getTemplate(templateObject.getTemplateName());
        if (templateParam != null && editTemplate(templateParam, this,
                framework.getResString("TemplateManager.menu.edit")) != null) {
            // The stored password is sent again, so saving the template keeps it.
            sendTemplate(ServerPageConstants.EditTPL, templateObject.getTemplateName(),
                    templateParam, templateObject.getPassWord());
        }
    }

    /**
     * Deletes the selected template after a confirmation.
     */
    void deleteTemplate(ActionEvent evt) {
        TemplateObject templateObject = getSelectedTemplate(true);
        if (templateObject == null) {
            return;
        }
        String[] objectBtn = { framework.getResString("Word.ok"), framework.getResString("Word.cancel") };
        // Button 0 is OK; cancelling or closing the dialog ends the action here.
        if (DialogPane.showConfirmDialog(framework, framework.getResString("Table.delwarn"),
                framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE, objectBtn) != 0) {
            return;
        }
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair("action", ServerPageConstants.DeleteTPL));
        list.add(new UrlGetKeyPair(ServerPageConstants.TPLName, templateObject.getTemplateName()));
        long lStatus = request(framework, ServerPageConstants.TPLActionPage, list, null,
                framework.getTraceOptionParam().isTraceTPLM_Del());
        if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
            // On success the row is removed locally instead of reloading the whole list.
            int nRowIndex = templateTableModel.getData().indexOf(templateObject);
            templateTableModel.getData().remove(nRowIndex);
            templateTableModel.fireTableRowsDeleted(nRowIndex, nRowIndex);
        } else if (lStatus == ServerConstants.STATUS_REMOVETPL_ONUSING) {
            showError(framework.getResString("TPL.del.onusing"));
        } else if (lStatus == ServerConstants.STATUS_REMOVETPL_WRONG_NAME) {
            showError(new StringBuffer(framework.getResString("Word.tplname")).append("  ")
                    .append(framework.getResString("Word.notfound")).toString());
        } else if (lStatus != -1) {
            // request has already shown the connection message for -1, so only other unexpected
            // statuses reach this line.
            showError(framework.getResString("Word.web.req.unknown"));
        }
    }

    /**
     * Edits the device settings of the selected template and stores it on the server.
     */
    void editDeviceParam(ActionEvent evt) {
        TemplateObject templateObject = getSelectedTemplate(true);
        if (templateObject == null) {
            return;
        }
        TemplateParam templateParam = getTemplate(templateObject.getTemplateName());
        // false, false: neither a print setting nor a re-RIP, so the device dialog gets mode 0.
        if (templateParam != null && configPrintParam(templateParam, this, false, false) != null) {
            sendTemplate(ServerPageConstants.EditTPL, templateObject.getTemplateName(),
                    templateParam, templateObject.getPassWord());
        }
    }

    /**
     * Changes the password of the selected template on the server; the template itself stays.
     */
    void changePassWord(ActionEvent evt) {
        // No password prompt here; the dialog below is given the stored password.
        TemplateObject templateObject = getSelectedTemplate(false);
        if (templateObject == null) {
            return;
        }
        if (passWordDlg == null) {
            passWordDlg = new TPLPassWordDlg(framework, framework.getResString("TPL.paswd"));
        }
        passWordDlg.setPassWord(templateObject.getPassWord());
        if (passWordDlg.showDialog(this) == 0) {
            // With templateParam null, only the name and the new password are sent, with no value.
            sendTemplate(ServerPageConstants.EditTPL, templateObject.getTemplateName(), null,
                    passWordDlg.getPassWord());
        }
    }

    /**
     * Edits a job's template in the template dialog. Returns the same object, edited, or null when
     * cancelled.
     */
    TemplateParam configTemplate(TemplateParam templateParam, Component comp,
            boolean isRipSetting, boolean isPrintSetting, boolean isRerip) {
        // Uses the same editor as the list, under the RIP title.
        return editTemplate(templateParam, comp, framework.getResString("TPL.rip.title"));
    }

    /**
     * Edits the device settings of a template; a re-RIP shows the Print/Suspend/Cancel buttons.
     * Returns the same object, edited, or null when cancelled.
     */
    TemplateParam configPrintParam(TemplateParam templateParam, Component comp,
            boolean isPrintSetting, boolean isRerip) {
        // isRerip is passed to the dialog as 1 or 0.
        DeviceSetupDlg deviceSetupDlg = new DeviceSetupDlg(framework,
                framework.getResString("TPL.devicedlg.device"), templateParam, isPrintSetting,
                isRerip ? 1 : 0);
        // Result 0 returns the object that was passed in; any other result returns null.
        return deviceSetupDlg.showDialog(comp, isPrintSetting) == 0 ? templateParam : null;
    }

    /**
     * A new editor each time, so that it belongs to the window that asks for it (the list, the job
     * upload dialog or a queue).
     */
    private TemplateParam editTemplate(TemplateParam templateParam, Component comp, String strTitle) {
        EditTemplateParamDlg editTemplateParamDlg = new EditTemplateParamDlg(framework, strTitle,
                templateParam);
        // On result 0 the caller gets back the same instance the dialog was given, and sends that.
        return editTemplateParamDlg.showDialog(comp) == 0 ? templateParam : null;
    }

    /**
     * The selected row, once its password, if any, is given when isCheckPassWord; null with a
     * warning when no row is selected.
     */
    private TemplateObject getSelectedTemplate(boolean isCheckPassWord) {
        int nRowIndex = templateListTable.getSelectedRow();
        if (nRowIndex < 0) {
            DialogPane.showMessageDialog(framework, framework.getResString("Table.actionwarn"),
                    framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
            return null;
        }
        TemplateObject templateObject = (TemplateObject) templateTableModel.getData().get(nRowIndex);
        // A template with an empty password opens without asking.
        if (isCheckPassWord && templateObject.getPassWord().length() > 0) {
            if (getPassWordDlg == null) {
                getPassWordDlg = new GetTPLPassWordDlg(framework, framework.getResString("TPL.paswd"));
            }
            getPassWordDlg.setPassWord(templateObject.getPassWord());
            // Any result other than 0 cancels the action.
            if (getPassWordDlg.showDialog(this) != 0) {
                return null;
            }
        }
        return templateObject;
    }

    /** Reads one template from the server, or null after an error message. */
    private TemplateParam getTemplate(String strName) {
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair("action", ServerPageConstants.GetTPL));
        list.add(new UrlGetKeyPair(ServerPageConstants.TPLName, strName));
        StringBuffer valueBuf = new StringBuffer();
        // valueBuf collects the reply's value text, which holds the template in INI form.
        long lStatus = request(framework, ServerPageConstants.TPLActionPage, list, valueBuf,
                framework.getTraceOptionParam().isTraceTPLM_Get());
        if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
            TemplateParam templateParam = new TemplateParam();
            // The text is read as an INI file into a new TemplateParam.
            TemplateParam.loadSavedInstance(new INIFileAccessor(new StringReader(valueBuf
                    .toString())), templateParam);
            return templateParam;
        }
        // request has already reported a status of -1.
        if (lStatus != -1) {
            showError(framework.getResString("TPL.geterr"));
        }
        return null;
    }

    /**
     * Sends addtpl or edittpl with the template's INI text (none when templateParam is null: the
     * server keeps the stored one) and its password, then reloads the list.
     */
    private void sendTemplate(String strAction, String strName, TemplateParam templateParam,
            String strPassWord) {
        LinkedList list = new LinkedList();
        list.add(new UrlGetKeyPair("action", strAction));
        list.add(new UrlGetKeyPair(ServerPageConstants.TPLName, strName));
        // The password goes with every add or edit, even when it is empty.
        list.add(new UrlGetKeyPair("password", strPassWord));
        if (templateParam != null) {
            // The INI text is sent only when a template is given.
            list.add(new UrlGetKeyPair("value", toIniText(templateParam)));
        }
        long lStatus = request(framework, ServerPageConstants.TPLActionPage, list, null,
                framework.getTraceOptionParam().isTraceTPLM_Set());
        if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
            // Reloads the list so that the stored names and passwords are shown.
            templateManager.updateData(false);
        } else if (lStatus == ServerConstants.STATUS_ADDTPL_WRONG_NAME) {
            showError(new StringBuffer(framework.getResString("Word.tplname")).append("  ")
                    .append(framework.getResString("Word.alreadyexist")).toString());
        } else if (lStatus == ServerConstants.STATUS_MODIFYTPL_WRONG_NAME) {
            showError(new StringBuffer(framework.getResString("Word.tplname")).append("  ")
                    .append(framework.getResString("Word.notfound")).toString());
        } else if (lStatus != -1) {
            showError(framework.getResString("Word.web.req.unknown"));
        }
    }

    /**
     * Calls a template page with the given parameters and the session id. Returns the reply
     * status, with its value text appended to valueBuf, or -1 after the connection error message.
     * A password is traced as asterisks. In fake mode every call succeeds with a default template.
     */
    static long request(Framework framework, String strPage, LinkedList list,
            StringBuffer valueBuf, boolean isTrace) {
        // Adds the id to the caller's own list, so the traced parameters include it too.
        list.add(new UrlGetKeyPair("id", String.valueOf(framework.getCombineID())));
        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), strPage, list);
        String strRet;
        long lRet;
        // Fake mode skips the network and takes the built-in reply as a valid request.
        if (framework.getFakeMode()) {
            strRet = fakeMethod();
            lRet = ServerConstants.VALID_REQUEST;
        } else {
            AccessUrl accessUrl = new AccessUrl();
            strRet = accessUrl.ReadUrl(strUrl, true);
            lRet = accessUrl.getAccessResult();
        }
        // Tracing needs both the caller's flag and the framework's trace mode.
        isTrace = isTrace && framework.getTraceMode();
        if (isTrace) {
            LinkedList traceList = new LinkedList();
            for (int i = 0; i < list.size(); i++) {
                UrlGetKeyPair keyPair = (UrlGetKeyPair) list.get(i);
                // Password values are masked only in the traced copy; the URL actually requested
                // keeps them.
                traceList.add(keyPair.getKey().equals("password") ? new UrlGetKeyPair("password",
                        "********") : keyPair);
            }
            framework.printInfo(new StringBuffer(framework.getResString("Trace.url")).append("  ")
                    .append(ServerPageConstants.decodeUrl(ServerPageConstants.getUrlParam(
                            framework.getServerIPAddress(), strPage, traceList))).toString());
        }
        // A failed connection shows its message here, so callers treat -1 as already reported.
        if (lRet != ServerConstants.VALID_REQUEST) {
            DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"),
                    framework.getResString("Message.Err"), JOptionPane.ERROR_MESSAGE);
            return -1;
        }
        // The reply has the form "status=<n>" or "status=<n>&value=<text>".
        String strStatus = strRet.substring(strRet.indexOf("=") + 1);
        // Example: "status=0&value=[A]\nK=1" leaves "0&value=[A]\nK=1" after the first '='. The
        // next '=' is the one after value, so valueBuf gets "[A]\nK=1" whole, inner '=' included,
        // and the status is cut at '&' to "0".
        int nNextIndex = strStatus.indexOf("=");
        if (nNextIndex != -1) {
            if (valueBuf != null) {
                valueBuf.append(strStatus.substring(nNextIndex + 1));
            }
            strStatus = strStatus.substring(0, strStatus.indexOf("&"));
        }
        // The status is read as a decimal number and traced in upper-case hex: 26 prints as 1A.
        long lStatus = Long.parseLong(strStatus.trim());
        if (isTrace) {
            framework.printInfo(new StringBuffer(framework.getResString("Trace.statuscode"))
                    .append("  ").append(Long.toString(lStatus, 16).toUpperCase()).toString());
        }
        return lStatus;
    }

    /** In fake mode every action succeeds, and a template read gives a default template. */
    private static String fakeMethod() {
        // SERVER_VALID_ACTION as the status passes the success check of every caller; the value is
        // the INI text of a default template.
        return new StringBuffer("status=").append(ServerConstants.SERVER_VALID_ACTION).append("&value=")
                .append(toIniText(new TemplateParam())).toString();
    }

    /** The template's INI text, as the server keeps it. */
    private static String toIniText(TemplateParam templateParam) {
        INIFileAccessor iniFile = new INIFileAccessor();
        // The template is written into an empty INI store, and the store is then saved as text.
        TemplateParam.saveCurrentInstance(iniFile, templateParam);
        StringWriter writer = new StringWriter();
        try {
            iniFile.save(writer);
        } catch (IOException e) {
            // On a write error the text written so far is returned.
            e.printStackTrace();
        }
        return writer.toString();
    }

    private void showError(String strMessage) {
        DialogPane.showMessageDialog(framework, strMessage, framework.getResString("Message.Err"),
                JOptionPane.ERROR_MESSAGE);
    }

    private void jbInit() throws Exception {
        templateTableModel = new TemplateTableModel(this);
        templateListTable = new JTable(templateTableModel);
        templateListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        templateListTable.setOpaque(false);
        templateListTable.setIntercellSpacing(new Dimension(0, 0));
        templateListTable.setRowHeight(26);
        templateListTable.setShowVerticalLines(false);
        templateListTable.getTableHeader().setReorderingAllowed(false);
        // Font size 12 under Mac Aqua, 14 elsewhere.
        templateListTable.setFont(new Font("Dialog", Font.PLAIN, framework.isMacOSX_Aqua() ? 12 : 14));
        templateListTable.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                // A double-click on a selected row opens the editor; releases that are popup
                // triggers are ignored.
                if (!evt.isPopupTrigger() && evt.getClickCount() == 2
                        && templateListTable.getSelectedRow() != -1) {
                    editTemplate((ActionEvent) null);
                }
            }
        });
        JScrollPane scrollPane = new JScrollPane(templateListTable);
        scrollPane.setPreferredSize(new Dimension(450, 280));
        scrollPane.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
                new LineBorder(new Color(102, 102, 102), 1, true)));

        deviceBtn = new JButton(framework.getResString("TPL.devicedlg.device"),
                framework.getResIcon("device24"));
        deviceBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editDeviceParam(evt);
            }
        });
        passWordBtn = new JButton(framework.getResString("TPL.paswd"));
        passWordBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changePassWord(evt);
            }
        });
        JPanel actionPane = new JPanel(new FZFlowLayout(true, 5));
        actionPane.add(deviceBtn);
        actionPane.add(passWordBtn);
        actionPane.setBackground(new Color(237, 237, 237));

        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
        add(actionPane, BorderLayout.SOUTH);
    }
}
