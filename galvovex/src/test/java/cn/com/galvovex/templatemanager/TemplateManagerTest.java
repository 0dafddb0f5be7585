/*
 * Exercises the template manager's Swing screens as Administrator against a server whose template
 * map the tests read and write directly under its lock. Each test logs in again, loads the
 * Template Manager node and fetches the templates into its table. It then calls a pane action
 * through later, so the action's modal dialogs open on the event thread while the test thread
 * finds windows, fills fields and presses buttons by their resource text. Results are checked in
 * one of three places: the server's stored INI text parsed back into a TemplateParam, the table's
 * columns, or the value configTemplateParam returns through the CompletableFuture.
 */
package cn.com.galvovex.templatemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.CalibrationParameter;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.StandardMark;
import cn.com.galvovex.utilities.TemplateObject;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UserMark;

import java.awt.Component;
import java.awt.Window;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import ripstub.ServerState;
import ripstub.TemplatePages;

public class TemplateManagerTest {
    /**
     * These fields are set anew before every test by showTemplateManager.
     */
    private Framework framework;
    private TemplateManager manager;
    private TemplateManagerPane pane;
    private JTable table;

    /** Logs in as Administrator and loads the Template Manager node as the control tree does. */
    @Before
    public void showTemplateManager() throws Exception {
        framework = TestClient.login("Administrator", "admin");
        manager = (TemplateManager) framework.getTreeNodeObject("Template Manager");
        // The manager's first component is the pane whose actions the tests call.
        pane = (TemplateManagerPane) manager.getComponentAt(0);
        reload();
        table = (JTable) TestClient.find(pane, JTable.class::isInstance);
    }

    private void reload() throws Exception {
        // Asks the manager to refetch the templates on the event thread and waits for that call to
        // return; tests call it after changing the server so that the table reflects the change.
        SwingUtilities.invokeAndWait(() -> manager.updateData(false));
    }

    private static ServerState state() {
        return TestClient.server().state;
    }

    /** Puts a user template, the server's default one under this name, on the server. */
    private static void addOnServer(String name, String password) {
        synchronized (state()) {
            // The copy differs from Standard only in its TemplateName line, so every other setting
            // keeps the Standard value.
            String ini = state().templates.get("Standard").ini.replace("TemplateName=Standard", "TemplateName=" + name);
            TemplatePages.Template template = new TemplatePages.Template(ini, 1);
            template.password = password;
            state().templates.put(name, template);
        }
    }

    private static TemplatePages.Template onServer(String name) {
        // Returns null when no template has this name, which the delete test relies on.
        synchronized (state()) {
            return state().templates.get(name);
        }
    }

    private static TemplateParam stored(String name) {
        TemplateParam param = new TemplateParam();
        // Parses the stored INI text into a new TemplateParam on each call, so changing the result
        // does not touch the server's text.
        TemplateParam.loadSavedInstance(new INIFileAccessor(new StringReader(onServer(name).ini)), param);
        return param;
    }

    private List<Object> column(int col) {
        List<Object> values = new ArrayList<>();
        // Values are collected in view row order; column 0 holds the names, so indexOf on it gives
        // a template's row.
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, col));
        }
        return values;
    }

    private void select(String name) throws Exception {
        // A name that is not listed gives row -1, and setRowSelectionInterval then throws
        // IllegalArgumentException.
        int row = column(0).indexOf(name);
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
    }

    /** Runs an action that opens modal dialogs later on the event thread. */
    private static <T> CompletableFuture<T> later(java.util.function.Supplier<T> action) {
        // The action runs later on the event thread, so it can block in modal dialogs without
        // blocking the test thread. Its return value completes the future, which tests read with a
        // timeout; if the action throws, the future never completes and that read times out.
        CompletableFuture<T> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> result.complete(action.get()));
        return result;
    }

    private static Window window(Predicate<Component> content) throws Exception {
        // Returns the first window whose component tree holds a match.
        return TestClient.waitFor(w -> TestClient.find(w, content) != null);
    }

    private static Component in(Window window, Predicate<Component> match) {
        return TestClient.find(window, match);
    }

    private static Predicate<Component> text(String text) {
        // Matches buttons by their exact text, not by tooltip.
        return c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText());
    }

    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Presses a button of the newest window with one and lets the action that it ends finish. */
    private static void press(String text) throws Exception {
        TestClient.pressButton(text);
        // The empty task returns only after events queued before it, including the pressed
        // button's action, have run.
        SwingUtilities.invokeAndWait(() -> { });
    }


    /** Types into the showing password dialog: its fields from the top. */
    private static void typePasswords(String... passwords) throws Exception {
        // Waits for a window that holds a password field.
        Window dialog = window(JPasswordField.class::isInstance);
        onEdt(() -> {
            List<JPasswordField> fields = new ArrayList<>();
            // find is used here only to walk the tree: the predicate adds each password field and
            // then returns false, so the walk never stops early and collects all of them.
            TestClient.find(dialog, c -> c instanceof JPasswordField && fields.add((JPasswordField) c) && false);
            // Sorted from top to bottom by y, so passwords[0] goes into the topmost field; in the
            // change dialog that gives the old password first, then the new one twice.
            fields.sort((a, b) -> a.getY() - b.getY());
            // Fewer passwords than fields leave the lower fields unchanged, while more passwords
            // than fields make fields.get throw.
            for (int i = 0; i < passwords.length; i++) {
                fields.get(i).setText(passwords[i]);
            }
        });
    }

    /** The showing template editor, on the tab of this index. */
    private Window editor(int tab) throws Exception {
        Window dialog = window(EditTemplateParamDlg.class::isInstance);
        EditTemplateParamDlg dlg = (EditTemplateParamDlg) in(dialog, EditTemplateParamDlg.class::isInstance);
        // The tab is switched on the event thread; tests use tab 0 for the TrimBox, 1 for
        // calibration and 3 for marks.
        onEdt(() -> dlg.paramTab.setSelectedIndex(tab));
        return dialog;
    }

    private void tickTrimBox() throws Exception {
        Window dialog = editor(0);
        // doClick toggles the check box, so calling this twice would untick it again.
        onEdt(() -> ((AbstractButton) in(dialog, text(framework.getResString("TPL.rip.trimbox")))).doClick());
    }

    @Test
    public void listShowsTheServersTemplates() throws Exception {
        // Columns 0 to 4 hold name, device, resolution, media and owner; since the added template
        // is a copy of Standard, it must show Standard's values and the user owner.
        addOnServer("g_list", "");
        reload();
        List<Object> names = column(0);
        int row = names.indexOf("g_list");
        // system templates come first
        assertTrue(names.indexOf("Standard") >= 0 && row > names.indexOf("Standard"));
        assertEquals("Printer", table.getValueAt(row, 1));
        assertEquals("600*600", table.getValueAt(row, 2));
        assertEquals(DeviceParameter.getMediaName(2), table.getValueAt(row, 3));
        assertEquals(framework.getResString("Word.user"), table.getValueAt(row, 4));
        assertEquals(framework.getResString("Word.system"), table.getValueAt(names.indexOf("Standard"), 4));
    }

    /** New template: the name, then the editor, where the TrimBox is ticked. */
    private void addAs(String name) throws Exception {
        // addTemplate opens a name prompt, so it runs through later.
        later(() -> { pane.addTemplate(null); return null; });
        Window input = window(JTextField.class::isInstance);
        // The spaces around the name check that it is trimmed, since the stored name is compared
        // without them.
        onEdt(() -> ((JTextField) in(input, JTextField.class::isInstance)).setText(" " + name + " "));
        press(framework.getResString("Word.ok"));
        tickTrimBox();
        press(framework.getResString("Word.ok"));
    }

    @Test
    public void newTemplateIsAddedOnTheServerAndATakenNameIsRefused() throws Exception {
        // A taken name is refused only at the editor's OK, after the TrimBox was ticked, and the
        // stored Standard must stay unticked.
        addAs("Standard");
        assertTrue(TestClient.shownMessage().endsWith(framework.getResString("Word.alreadyexist")));
        // The message box is closed by its literal OK button.
        press("OK");
        assertFalse(stored("Standard").isTrimBox());
        addAs("g_new");
        TemplateParam added = stored("g_new");
        assertEquals("g_new", added.getTemplateName());
        assertTrue(added.isTrimBox());
        assertEquals(1, onServer("g_new").owner);
        assertTrue(column(0).contains("g_new"));
    }

    @Test
    public void editChangesTheStoredTemplateAfterItsPassword() throws Exception {
        addOnServer("g_edit", "pw");
        reload();
        select("g_edit");
        // A wrong password shows msg3 and the prompt appears again, so the right password can
        // still be typed.
        later(() -> { pane.editTemplate(null); return null; });
        typePasswords("wrong");
        press(framework.getResString("Word.ok"));
        assertEquals(framework.getResString("TPL.paswd.msg3"), TestClient.shownMessage());
        press("OK");
        typePasswords("pw");
        press(framework.getResString("Word.ok"));
        tickTrimBox();
        press(framework.getResString("Word.ok"));
        assertTrue(stored("g_edit").isTrimBox());
        // Editing keeps the template's password unchanged.
        assertEquals("pw", onServer("g_edit").password);
    }

    @Test
    public void passwordChangeIsStoredOnTheServer() throws Exception {
        addOnServer("g_pw", "old");
        reload();
        select("g_pw");
        later(() -> { pane.changePassWord(null); return null; });
        // A wrong old password with matching new ones is refused; the second attempt then stores
        // new1.
        typePasswords("bad", "new1", "new1");
        press(framework.getResString("Word.ok"));
        assertEquals(framework.getResString("TPL.paswd.msg1"), TestClient.shownMessage());
        press("OK");
        typePasswords("old", "new1", "new1");
        press(framework.getResString("Word.ok"));
        assertEquals("new1", onServer("g_pw").password);
        reload();
        select("g_pw");
        // The view row index is used as the model index, which holds only while the table is
        // unsorted; after the reload the row object carries the new password.
        TemplateObject row = (TemplateObject) ((TemplateTableModel) table.getModel()).getData()
                .get(column(0).indexOf("g_pw"));
        assertEquals("new1", row.getPassWord());
    }

    @Test
    public void deviceSettingsOfATemplateAreStoredOnTheServer() throws Exception {
        addOnServer("g_dev", "");
        reload();
        select("g_dev");
        synchronized (state()) {
            // Copies is changed on the server after the reload; the test then expects the value to
            // survive the device dialog's OK.
            onServer("g_dev").ini = onServer("g_dev").ini.replace("Copies=1", "Copies=3");
        }
        later(() -> { pane.editDeviceParam(null); return null; });
        window(cn.com.galvovex.templatemanager.konica.DeviceSetupDlg.class::isInstance);
        press(framework.getResString("Word.ok"));
        // the template went through the device dialog and back: its device settings are kept
        assertTrue(onServer("g_dev").ini.contains("Copies=3"));
        // The newest system log entry must name the changed template.
        assertTrue(state().systemLog.get(state().systemLog.size() - 1).message.endsWith("changed template g_dev"));
    }

    @Test
    public void deleteRemovesItAndATemplateInUseIsRefused() throws Exception {
        addOnServer("g_del", "");
        reload();
        select("g_del");
        // Deletion asks for confirmation, and its OK removes the template from the server and from
        // the table.
        later(() -> { pane.deleteTemplate(null); return null; });
        press(framework.getResString("Word.ok"));
        assertNull(onServer("g_del"));
        assertFalse(column(0).contains("g_del"));
        // the server's virtual printer "Print" uses Standard
        select("Standard");
        later(() -> { pane.deleteTemplate(null); return null; });
        press(framework.getResString("Word.ok"));
        assertEquals(framework.getResString("TPL.del.onusing"), TestClient.shownMessage());
        press("OK");
        // The refusal must leave Standard both on the server and in the list.
        assertTrue(onServer("Standard") != null && column(0).contains("Standard"));
    }

    @Test
    public void configTemplateParamReturnsTheEditedCopyAndLeavesTheOriginal() throws Exception {
        TemplateParam original = stored("Standard");
        // configTemplateParam edits the object it is given, so a clone is passed and the original
        // shows that no edit leaked into it.
        TemplateParam copy = (TemplateParam) original.clone();
        CompletableFuture<TemplateParam> result = later(() ->
                framework.getTemplateInterface().configTemplateParam(copy, framework, false));
        tickTrimBox();
        press(framework.getResString("Word.ok"));
        // OK hands back the very object it was given, now with the TrimBox ticked.
        assertSame(copy, result.get(20, TimeUnit.SECONDS));
        assertTrue(copy.isTrimBox());
        assertFalse(original.isTrimBox());

        // Cancel makes the call return null; the copy passed here is the one already ticked.
        CompletableFuture<TemplateParam> cancelled = later(() ->
                framework.getTemplateInterface().configTemplateParam(copy, framework, false));
        editor(0);
        press(framework.getResString("Word.cancel"));
        assertNull(cancelled.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void calibrationTakesTheServersCurvesProfilesAndRgbSettings() throws Exception {
        TemplateParam param = stored("Standard");
        // Here the manager's own configTemplateParam is called, rather than the framework's
        // template interface used in the previous test.
        CompletableFuture<TemplateParam> result = later(() -> manager.configTemplateParam(param, framework, false));
        Window dialog = editor(1);
        // The curve list is found as the combo box whose selected item is dot_standard, the curve
        // Standard starts with.
        JComboBox linearList = (JComboBox) in(dialog, c -> c instanceof JComboBox
                && ((JComboBox) c).getSelectedItem() != null && ((JComboBox) c).getSelectedItem().equals("dot_standard"));
        onEdt(() -> linearList.setSelectedItem("dot_light"));
        // the curve view shows the server's control points: out = in^1.3, in % (the first point is at 1 %)
        press(framework.getResString("TPL.calib.view"));
        Window curve = window(LinearCurveDlg.class::isInstance);
        // The field with tooltip "0" holds the first control point's output: at input 1 % it is
        // 100 * 0.01^1.3 ≈ 0.251, checked to within 0.01.
        float first = Float.parseFloat(((JTextField) in(curve, c -> c instanceof JTextField
                && "0".equals(((JTextField) c).getToolTipText()))).getText());
        assertEquals(100 * Math.pow(0.01, 1.3), first, 0.01);
        press(framework.getResString("Word.ok"));

        press(framework.getResString("TPL.calib.profile"));
        Window profiles = window(ColorProfileDlg.class::isInstance);
        // The profile list is the combo box offering sRGB.icc, and AdobeRGB1998.icc is picked from
        // it.
        onEdt(() -> ((JComboBox) in(profiles, c -> c instanceof JComboBox && hasItem((JComboBox) c, "sRGB.icc")))
                .setSelectedItem("AdobeRGB1998.icc"));
        press(framework.getResString("Word.ok"));

        // brightness and contrast are switched on only by the OK of their dialog
        press(framework.getResString("TPL.rgb.title"));
        window(RgbOptimizeDlg.class::isInstance);
        press(framework.getResString("TPL.rgb.brightcontrast"));
        Window bright = window(BrightContrastDlg.class::isInstance);
        // The slider sets brightness to 40; the first text field found is taken as brightness, and
        // the other text field receives the contrast.
        onEdt(() -> ((javax.swing.JSlider) in(bright, javax.swing.JSlider.class::isInstance)).setValue(40));
        // a contrast pasted into its field, no key typed, is the one stored
        JTextField brightness = (JTextField) in(bright, JTextField.class::isInstance);
        onEdt(() -> ((JTextField) in(bright, c -> c instanceof JTextField && c != brightness)).setText("25"));
        press(framework.getResString("Word.ok"));
        // a sharpness dialog closed by its window box switches nothing on
        press(framework.getResString("TPL.rgb.sharpness"));
        Window sharp = window(sharpnessDlg.class::isInstance);
        onEdt(() -> sharp.dispatchEvent(new java.awt.event.WindowEvent(sharp, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        // These two OKs close the RGB dialog and then the editor, which completes the future.
        press(framework.getResString("Word.ok"));
        press(framework.getResString("Word.ok"));

        assertSame(param, result.get(20, TimeUnit.SECONDS));
        CalibrationParameter calibration = param.getCalibrationParameter();
        assertEquals("dot_light", calibration.getLinearizationName());
        assertEquals("AdobeRGB1998.icc", calibration.getRGBSourceProfile());
        // The type is 1 after the brightness dialog's OK, and 0 for sharpness, whose dialog was
        // closed by its window box.
        assertEquals(1, calibration.getRGBBrightnessContrastType());
        assertEquals(40, calibration.getRGBBrightness());
        assertEquals(25, calibration.getRGBContrast());
        assertEquals(0, calibration.getRGBSharpnessType());
    }

    private static boolean hasItem(JComboBox list, Object item) {
        // Scans every entry, because getSelectedItem alone would miss a list that currently shows
        // another entry.
        for (int i = 0; i < list.getItemCount(); i++) {
            if (item.equals(list.getItemAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void marksAreEditedAndTheInformationMarkTakesTheServersFonts() throws Exception {
        TemplateParam param = stored("Standard");
        CompletableFuture<TemplateParam> result = later(() -> manager.configTemplateParam(param, framework, false));
        Window dialog = editor(3);
        // The user and standard mark lists are told apart by an entry each holds: Logo and
        // CropMark.
        JComboBox userMarks = (JComboBox) in(dialog, c -> c instanceof JComboBox && hasItem((JComboBox) c, "Logo"));
        JComboBox standardMarks = (JComboBox) in(dialog, c -> c instanceof JComboBox && hasItem((JComboBox) c, "CropMark"));
        onEdt(() -> standardMarks.setSelectedItem("RegisterMark"));
        MarkParamPane markPane = (MarkParamPane) in(dialog, MarkParamPane.class::isInstance);
        // The first text field of the mark pane is the line width, 0.25 for RegisterMark in
        // Standard.
        JTextField lineWidth = (JTextField) TestClient.find(markPane, JTextField.class::isInstance);
        assertEquals("0.25", lineWidth.getText());
        onEdt(() -> lineWidth.setText("0.5"));

        press(framework.getResString("TPL.mark.infomark"));
        Window info = window(InfoMarkDlg.class::isInstance);
        JComboBox fonts = (JComboBox) in(info, c -> c instanceof JComboBox && hasItem((JComboBox) c, "Courier"));
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < fonts.getItemCount(); i++) {
            items.add(fonts.getItemAt(i));
        }
        // The font list must equal the server's font list, in the same order.
        assertEquals(Arrays.asList(TemplatePages.FONTS), items);
        String font = param.getMarkParam().getInfoMarkObject().getFontName();
        // Picks a font other than the current one, so a font still unchanged afterwards shows that
        // Cancel discarded the change.
        onEdt(() -> fonts.setSelectedItem(TemplatePages.FONTS[0].equals(font) ? TemplatePages.FONTS[1] : TemplatePages.FONTS[0]));
        JTextField comment = (JTextField) in(info, JTextField.class::isInstance);
        // A 129-character comment is rejected: OK shows the length error and leaves the dialog
        // open, which is why Cancel is pressed after it.
        onEdt(() -> comment.setText("c".repeat(129)));
        press(framework.getResString("Word.ok"));
        assertEquals(framework.getResString("TPL.mark.comment.length.err"), TestClient.shownMessage());
        press("OK");
        press(framework.getResString("Word.cancel"));
        assertEquals(font, param.getMarkParam().getInfoMarkObject().getFontName());
        // The editor's OK completes the future.
        press(framework.getResString("Word.ok"));

        assertSame(param, result.get(20, TimeUnit.SECONDS));
        // Index 1 of the standard marks is taken as the RegisterMark selected above, and its width
        // must now be 0.5 rather than 0.25.
        StandardMark registerMark = (StandardMark) param.getMarkParam().getStandardMarkVector().get(1);
        assertEquals(0.5f, registerMark.fMarkLineWidthInMM, 0.0001f);
        // The user mark list still holds only Logo.
        assertEquals(1, userMarks.getItemCount());
        assertEquals("Logo", ((UserMark) param.getMarkParam().getUserMarkVector().get(0)).strMarkName);
    }
}
