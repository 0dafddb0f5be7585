/*
 * Shows modal Swing dialogs built on JOptionPane and applies one font to their labels, buttons and
 * text fields by walking the dialog's component tree. When the static locale flag is set, message
 * and confirm dialogs switch to JOptionPane_MacOSX_JPN. They pass it the button texts and icons
 * stored by the setMacOSX_JP_* setters, so those setters must run before such a dialog is shown.
 * Calls that take no font use the shared defaultFont, which setDefaultFont replaces for every
 * later call. createDialog finds the owning Frame or Dialog for a component.
 */
package cn.com.galvovex.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * DialogPane
 * 
 */

public class DialogPane {

    public DialogPane() {
    }

    public static Font defaultFont = new Font("Dialog", Font.PLAIN, 11);

    /**
     * Instance fonts set by setLblFont, setBtnFont and setTextFont. btnFont and txtFont start as
     * the same Font object as lblFont, and none of the static methods here read them.
     */
    Font lblFont = new Font("Dialog", Font.PLAIN, 11);

    Font btnFont = lblFont;

    Font txtFont = lblFont;

    /**
     * Static state shared by every caller. When true, the font-taking showMessageDialog without
     * button text and the font-taking showConfirmDialog build their dialog from the messages and
     * icons below.
     */
    private static boolean isMacOSX_JP_Locale = false;

    private static String strOkMsg = "";

    private static String strCancelMsg = "";

    private static Icon iconNoraml = null;

    private static Icon iconWarn = null;

    private static Icon iconError = null;

    public static void setMacOSX_JP_Locale(boolean isMacOSX_JP) {
        isMacOSX_JP_Locale = isMacOSX_JP;

    }

    public static void setMacOSX_JP_Msg(String strOk, String strCancel) {
        strOkMsg = strOk;
        strCancelMsg = strCancel;
    }

    public static void setMacOSX_JP_Icon(Icon iconNoraml_JPN,
            Icon iconWarn_JPN, Icon iconError_JPN) {
        iconNoraml = iconNoraml_JPN;
        iconWarn = iconWarn_JPN;
        iconError = iconError_JPN;
    }

    /**
     * Blocks until the modal dialog closes, then maps the chosen value to a number. With an
     * options array it returns the index of the first equal option, so "No" in {"Yes", "No"} gives
     * 1. Without options it returns the Integer option constant the pane set. Closing with no
     * choice, or a value matching nothing, gives -1. A null font falls back to defaultFont.
     */
    public static int showOptionDialog(Component parentComponent,
            Object message, String title, int optionType, int messageType,
            Icon icon, Object[] options, Object initialValue, Font ft) {

        JOptionPane pane = new JOptionPane(message, messageType, optionType,
                icon, options, initialValue);

        pane.setInitialValue(initialValue);
        JDialog dialog = pane.createDialog(parentComponent, title);

        pane.selectInitialValue();
        if (ft == null) {
            setDialogFont(dialog, defaultFont);
        } else {
            setDialogFont(dialog, ft);
        }
        dialog.show();
        Object selectedValue = pane.getValue();

        if (selectedValue == null)
            return -1;
        if (options == null) {
            if (selectedValue instanceof Integer)
                return ((Integer) selectedValue).intValue();
            return -1;
        }
        int maxCounter = options.length;
        for (int counter = 0; counter < maxCounter; counter++) {
            if (options[counter].equals(selectedValue))
                return counter;
        }
        return -1;
    }

    /**
     * Shows a message with a single button labelled btnMsg. ft is applied as given, with no null
     * fallback.
     */
    public static void showMessageDialog(Component parent, Object message,
            String title, int msgType, Font ft, String btnMsg) {

        String[] strs = { btnMsg };

        JOptionPane pane = new JOptionPane(message, msgType,
                JOptionPane.DEFAULT_OPTION, null, strs);

        JDialog dlg = pane.createDialog(parent, title);

        setDialogFont(dlg, ft);

        dlg.show();
    }

    public static void showMessageDialog(Component parent, Object message,
            String title, int msgType, Font ft) {

        // The last JOptionPane_MacOSX_JPN constructor argument is true here and false in
        // showConfirmDialog.
        if (isMacOSX_JP_Locale) {
            JOptionPane_MacOSX_JPN pane = new JOptionPane_MacOSX_JPN(message,
                    msgType, strOkMsg, strCancelMsg, iconNoraml, iconWarn,
                    iconError, true);
            JDialog dlg = pane.createMsgDialog(parent, title);

            setDialogFont(dlg, ft);

            dlg.show();
        } else {
            JOptionPane pane = new JOptionPane(message, msgType,
                    JOptionPane.DEFAULT_OPTION);

            JDialog dlg = pane.createDialog(parent, title);

            setDialogFont(dlg, ft);

            dlg.show();
        }

    }

    public static void showMessageDialog(Component parent, Object message,
            String title, int msgType) {

        showMessageDialog(parent, message, title, msgType, defaultFont);
    }

    /**
     * On the default path the result is the index of the pressed button in btnMsg, or -1 if the
     * dialog is closed. btnMsg needs at least one entry there, because btnMsg[0] becomes the
     * initial selection. On the locale path the result is whatever getReturnFlag reports once the
     * dialog closes.
     */
    public static int showConfirmDialog(Component parent, Object message,
            String title, int msgType, Font ft, String[] btnMsg) {

        if (isMacOSX_JP_Locale) {
            JOptionPane_MacOSX_JPN pane = new JOptionPane_MacOSX_JPN(message,
                    msgType, strOkMsg, strCancelMsg, iconNoraml, iconWarn,
                    iconError, false);
            JDialog dlg = pane.createConfirmgDialog(parent, title);

            setDialogFont(dlg, ft);

            dlg.show();

            return pane.getReturnFlag();
        } else {
            return showOptionDialog(parent, message, title,
                    JOptionPane.OK_CANCEL_OPTION, msgType, null, btnMsg,
                    btnMsg[0], ft);
        }
    }

    public static int showConfirmDialog(Component parent, Object message,
            String title, int msgType, String[] btnMsg) {

        return showConfirmDialog(parent, message, title, msgType, defaultFont,
                btnMsg);
    }

    /**
     * With no selectionValues the pane shows a text field; otherwise it offers those values. The
     * result is null when the dialog closes with no input set, and otherwise the entered or chosen
     * value.
     */
    public static Object showInputDialog(Component parentComponent,
            Object message, String title, int messageType, Icon icon,
            Object[] selectionValues, Object initialSelectionValue, Font ft) {

        JOptionPane pane = new JOptionPane(message, messageType,
                JOptionPane.OK_CANCEL_OPTION, icon, null, null);

        pane.setWantsInput(true);
        pane.setSelectionValues(selectionValues);
        pane.setInitialSelectionValue(initialSelectionValue);

        JDialog dialog = pane.createDialog(parentComponent, title);
        if (ft == null) {
            setDialogFont(dialog, defaultFont);
        } else {
            setDialogFont(dialog, ft);
        }
        pane.selectInitialValue();
        dialog.show();
        Object value = pane.getInputValue();

        if (value == JOptionPane.UNINITIALIZED_VALUE) {
            return null;
        }
        return value;
    }

    /**
     * The String cast relies on there being no selection values, so the input comes from the
     * pane's text field.
     */
    public static String showInputDialog(Component parentComponent,
            Object message, String title, int messageType) {
        return (String) showInputDialog(parentComponent, message, title,
                messageType, null, null, null, defaultFont);
    }

    /**
     * Recurses from comp through Container nodes only, setting ft on each JLabel. Every Swing
     * JComponent is a Container, so Swing labels at any depth are reached.
     */
    public static void setLabelFont(Component comp, Font ft) {
        if (comp instanceof Container) {
            Container cont = (Container) comp;
            int count = cont.getComponentCount();

            if (cont instanceof JLabel) {
                cont.setFont(ft);
            }
            for (int i = 0; i < count; i++) {
                setLabelFont(cont.getComponent(i), ft);
            }
        }
    }

    public static void setButtonFont(Component comp, Font ft) {
        if (comp instanceof Container) {
            Container cont = (Container) comp;
            int count = cont.getComponentCount();

            if (cont instanceof JButton) {
                cont.setFont(ft);
            }
            for (int i = 0; i < count; i++) {
                setButtonFont(cont.getComponent(i), ft);
            }
        }
    }

    public static void setTextFont(Component comp, Font ft) {
        if (comp instanceof Container) {
            Container cont = (Container) comp;

            int count = cont.getComponentCount();
            if (cont instanceof JTextComponent) {
                cont.setFont(ft);
            }
            for (int i = 0; i < count; i++) {
                setTextFont(cont.getComponent(i), ft);
            }
        }
    }

    /**
     * Same walk as setLabelFont, but sets ft on any JTextComponent, JButton or JLabel in one pass.
     * Every dialog shown by this class goes through here.
     */
    public static void setDialogFont(Component comp, Font ft) {
        if (comp instanceof Container) {
            Container cont = (Container) comp;

            int count = cont.getComponentCount();
            if (cont instanceof JTextComponent || cont instanceof JButton
                    || cont instanceof JLabel) {
                cont.setFont(ft);
            }
            for (int i = 0; i < count; i++) {
                setDialogFont(cont.getComponent(i), ft);
            }
        }
    }

    /**
     * Class.isInstance also matches subclasses of compType. The array overload below sets the font
     * when any listed type matches.
     */
    public static void setComponentFont(Component comp, Class compType, Font ft) {
        if (comp instanceof Container) {
            Container cont = (Container) comp;

            int count = cont.getComponentCount();
            if (compType.isInstance(cont)) {
                cont.setFont(ft);
            }
            for (int i = 0; i < count; i++) {
                setComponentFont(cont.getComponent(i), compType, ft);
            }
        }
    }
    public static void setComponentFont(Component comp, Class[] clsTypes, Font ft) {
        if (comp instanceof Container) {
            Container cont = (Container) comp;

            int count = cont.getComponentCount();
            if (isInstance(cont, clsTypes)) {
                cont.setFont(ft);
            }
            for (int i = 0; i < count; i++) {
                setComponentFont(cont.getComponent(i), clsTypes, ft);
            }
        }
    }

    /**
     * Builds an empty JDialog owned by the nearest Frame or Dialog above comp, with model passed
     * as the modality flag. The Dialog cast holds because getWindowForComponent only returns a
     * Frame or a Dialog.
     */
    public static JDialog createDialog(Component comp, String title,
            boolean model) {

        Window window = getWindowForComponent(comp);
        JDialog dialog;

        if (window instanceof Frame) {
            dialog = new JDialog((Frame) window, title, model);
        } else {
            dialog = new JDialog((Dialog) window, title, model);
        }

        return dialog;
    }

    /**
     * Climbs getParent until it meets a Frame or Dialog. A null component, or a chain that ends
     * without one, yields the JOptionPane root frame.
     */
    private static Window getWindowForComponent(Component parentComponent)
            throws HeadlessException {
        if (parentComponent == null)
            return JOptionPane.getRootFrame();
        if (parentComponent instanceof Frame || parentComponent instanceof Dialog)
            return (Window) parentComponent;
        return getWindowForComponent(parentComponent.getParent());
    }
    private static boolean isInstance(Object obj, Class[] clsTypes) {
        for (int i = 0; i < clsTypes.length; i++) {
            if (clsTypes[i].isInstance(obj))
                return true;
        }
        return false;
    }

    public static void setDefaultFont(Font ft) {
        defaultFont = ft;
    }

    public void setLblFont(Font ft) {
        lblFont = ft;
    }

    public void setBtnFont(Font ft) {
        btnFont = ft;
    }

    public void setTextFont(Font ft) {
        txtFont = ft;
    }

    /**
     * Shows a message, a confirm and an input dialog in turn with fixed texts and the default
     * font. It prints the confirm result index and the input string, which is null if there is no
     * input.
     */
    static public void main(String[] args) {

        new DialogPane();
        
        showMessageDialog(null,
                "\u00a5\u222b\u03c0\u00c8\u00d4\u02dc\u00a1\u00cd\u00a0\u02dc  \u00bb\u00c0\u00bf\u0153\u03a9\u00ae\u00f8\u00b5\u2265\u00ab",
                "\u00c3\u00b7\u00a0\u00e6", 1);

        String[] strAction = { "\u00bb\u2211\u2202\u00ae1", "\u00bb\u00b0\u0153\u02da1" };

        int nMsg = showConfirmDialog(null,
                "\u00a0\u2018\u00b5\u00bb\u0152\ufb01\u201c\u201a\u00c0\u00ba  \u00c3\u00a7\u2014\u00a9\u221a\u00aa\u2013\u0192\u00ab\u00c8",
                "\u00e6\u00d8\u220f\u00ca", 2,
                strAction);

        System.out.println(nMsg);

        String strMsg = showInputDialog(null,
                "\u00b1\u0153\u00e6\u03c0\u2264\u00aa\u2265\u2026\u221a\ufb02  \u201c\u00aa\u201c\u03c0\u2265\u00a7\u00bb\u00c1\u00c0\u00cd",
                "\u00ab\u00ce\u0152\u00a0", 0);

        System.out.println(strMsg);
    }
}
