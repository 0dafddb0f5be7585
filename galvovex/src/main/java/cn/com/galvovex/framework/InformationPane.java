/*
 * Shows a read-only, styled message log inside a scroll pane and keeps it within a size cap. add()
 * trims old lines once the text would exceed nBufSize*1024 characters, then appends the message
 * with a colour style; warning, error and critical messages are preceded by a marker string drawn
 * with an icon style. serialize() writes the text, markers included, to a fixed file, and
 * deSerialize() reads it back, turning each marker into its message type again and passing each
 * line to add(). The styles that add() looks up by name are registered in initStylesForTextPane(),
 * which runs only from deSerialize(), so deSerialize() is what sets them up. A right-click popup,
 * built on first use, offers cut, copy, clear and export.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.DialogPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/*
 * nMaxBufSize: kbytes Unit
 */
public class InformationPane extends JPanel {
    public static final int NORMALMSG = 0;
    public static final int WARNINGMSG = 1;
    public static final int ERRORMSG = 2;
    public static final int CRITICALMSG = 3;
    public static final int nMaxBufSize = 128;
    public static final int nMinBufSize = 16;
    /**
     * These markers are stored as real characters in the document, so they reach the saved file
     * and are how loadDocFromFile recovers the message type; strPrefix is only the quick first
     * test before checking the three full markers.
     */
    private final String strPrefix = "<";
    private final String strWarning = "<warns>";
    private final String strError = "<error>";
    private final String strCritical = "<vital>";
    private Icon warningIcon;
    private Icon errorIcon;
    private Icon criticalIcon;
    private Icon cutIcon;
    private Icon copyIcon;
    private Icon clearIcon;
    private Icon exportIcon;
    /**
     * Counted in kilobytes but compared in add() against a character count times 1024, and always
     * within [nMinBufSize, nMaxBufSize] or 64 after setBufSize.
     */
    private int nBufSize;
    private String strSerailizeFileName;
    private Document doc;
    private JTextPane textPane;
    private JScrollPane scrollPane;
    private JFileChooser fileChooser;
    /**
     * Stays null until the first popup trigger on the text pane.
     */
    JPopupMenu popupMenu;
    Framework framework;

    public InformationPane(Framework framework, int nBufSize, String serailizeFileName) {
        this.framework = framework;
        // The size is clamped before jbInit builds the components; an exception from jbInit is
        // only printed, so the pane can exist half built.
        setBufSize(nBufSize);
        strSerailizeFileName = serailizeFileName;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(String strContents) {
        add(strContents, NORMALMSG);
    }

    public void add(String strContents, int nMsgStyle) {
        // On Mac OS X each message gets an extra line break, which is why the Mac save and load
        // paths skip blank lines.
        if (framework.isMacOSX()) {
            strContents += "\n";
        }

        int nStrLen = strContents.length();
        int nDocLen = doc.getLength();
        int nLen = nDocLen + nStrLen;

        // When the text would pass the cap, the oldest whole lines in the first half are dropped;
        // e.g. nBufSize 16 gives a cap of 16384, and a 16000-character document plus a
        // 500-character message cuts everything up to the last '\n' in the first 8000 characters.
        if (nLen > nBufSize * 1024) {
            try {
                int half = nDocLen / 2;
                String str = doc.getText(0, half);
                int index = str.lastIndexOf('\n');
                // If the first half holds no line break, nothing is removed and the new text is
                // appended anyway.
                if (index != -1) {
                    doc.remove(0, index + 1);
                }
            } catch (BadLocationException ble) {
                // abnormal case: clear everything
                textPane.selectAll();
                // The pane is made editable just for this because replaceSelection has no effect
                // on a non-editable JTextPane.
                textPane.setEditable(true);
                textPane.replaceSelection("");
                textPane.setEditable(false);
                ble.printStackTrace();
            }
        }

        try {
            String strMsgStyle;

            // The marker inserted before the message carries an icon style, so it is drawn as that
            // icon while the document keeps the marker text.
            switch (nMsgStyle) {
                case NORMALMSG:
                    strMsgStyle = "normalMsg";
                    break;
                case WARNINGMSG:
                    strMsgStyle = "warningMsg";
                    doc.insertString(doc.getLength(), strWarning, textPane.getStyle("warningIcon"));
                    break;
                case ERRORMSG:
                    strMsgStyle = "errorMsg";
                    doc.insertString(doc.getLength(), strError, textPane.getStyle("errorIcon"));
                    break;
                case CRITICALMSG:
                    strMsgStyle = "criticalMsg";
                    doc.insertString(doc.getLength(), strCritical, textPane.getStyle("criticalIcon"));
                    break;
                // Unknown style numbers fall back to a normal message without a marker.
                default:
                    strMsgStyle = "normalMsg";
                    break;
            }

            // Appending at the current length always adds at the end, after any marker just
            // inserted.
            doc.insertString(doc.getLength(), strContents, textPane.getStyle(strMsgStyle));
            // move the caret to the last line
            textPane.setCaretPosition(doc.getLength());
        } catch (BadLocationException ble) {
            framework.printInfo(framework.getResString("Infowindow.loaderr"));
        }
    }

    // Load information contents from file deserialize()
    public void deSerialize() {
        // Loading also registers the text styles that add() needs, so it has to run before styled
        // messages are added.
        loadDocFromFile(strSerailizeFileName);
    }

    // Save information contents into file serialize()
    public void serialize() {
        saveDocToFile(strSerailizeFileName);
    }

    private void saveDocToFile(String strFileName) {
        // An empty file name turns saving off entirely.
        if (strFileName.length() == 0) {
            return;
        }

        // On Mac OS X a non-empty log is copied line by line without blank lines, which undoes the
        // extra line breaks add() inserts on that platform; otherwise the pane's plain text is
        // written as is.
        if (framework.isMacOSX()) {
            int nDocLen = doc.getLength();

            if (nDocLen > 0) {
                try {
                    String strContents = doc.getText(0, nDocLen);

                    try (Writer out = new BufferedWriter(new FileWriter(strFileName))) {
                        BufferedReader inRead = new BufferedReader(new StringReader(strContents));
                        String strIn = "";
                        // readLine strips line ends, so a blank line comes back as an empty string
                        // and is skipped; the loop ends only at null.
                        while (true) {
                            strIn = inRead.readLine();
                            if (strIn != null &&
                                (strIn.length() == 0 || strIn.compareToIgnoreCase("\n") == 0)) {
                                continue;
                            }
                            if (strIn == null) {
                                break;
                            }
                            out.write(strIn + "\n");
                        }
                        inRead.close();
                    } catch (IOException ioe) {
                        System.err.println("Write information pane contents error");
                    }
                } catch (BadLocationException e) {
                }

            } else {
                // An empty document still goes through textPane.write, so the file is recreated
                // empty.
                try (Writer out = new BufferedWriter(new FileWriter(strFileName))) {
                    textPane.write(out);
                } catch (IOException ioe) {
                    System.err.println("Write information pane contents error");
                }
            }
        }
        else {
            try (Writer out = new BufferedWriter(new FileWriter(strFileName))) {
                textPane.write(out);
            } catch (IOException ioe) {
                System.err.println("Write information pane contents error");
            }
        }

    }

    private void loadDocFromFile(String serailizeFileName) {
        // Styles are registered before reading, since each line below goes through add(), which
        // looks them up by name.
        initStylesForTextPane();

        String strLineSepartor = System.getProperty("line.separator");
        File file = new File(serailizeFileName);
        if (file.exists()) {
            try (BufferedReader in = new BufferedReader(new FileReader(serailizeFileName))) {
                String strIn = "";

                while (true) {
                    strIn = in.readLine();
                    // Only on Mac OS X are blank lines dropped; elsewhere they come back as empty
                    // normal messages.
                    if (framework.isMacOSX() &&
                        (strIn != null && (strIn.length() == 0 || strIn.compareToIgnoreCase("\n") == 0))) {
                        continue;
                    }
                    if (strIn == null) {
                        break;
                    }

                    // check that whether it is a message with style
                    int nMsgType = NORMALMSG;

                    // For example "<error>disk full" becomes ERRORMSG with text "disk full\n",
                    // while "<abc>" keeps the whole line as a normal message; each line regains
                    // the break that readLine removed.
                    if (strIn.startsWith(strPrefix)) {
                        if (strIn.startsWith(strWarning)) {
                            nMsgType = WARNINGMSG;
                            strIn = strIn.substring(strWarning.length());
                            strIn += "\n";
                        } else if (strIn.startsWith(strError)) {
                            nMsgType = ERRORMSG;
                            strIn = strIn.substring(strError.length());
                            strIn += "\n";
                        } else if (strIn.startsWith(strCritical)) {
                            nMsgType = CRITICALMSG;
                            strIn = strIn.substring(strCritical.length());
                            strIn += "\n";
                        } else {
                            nMsgType = NORMALMSG;
                            strIn += "\n";
                        }
                    } else {
                        nMsgType = NORMALMSG;
                        strIn += "\n";
                    }

                    // append to the document
                    add(strIn, nMsgType);
                }
            } catch (IOException ioe) {
                System.err.println("Read information pane contents error");
            }
        }
    }

    private void setBufSize(int nBufSize) {
        // Sizes outside [16,128] fall back to 64, e.g. 200 or 8 become 64, while 16 and 128 are
        // kept.
        if (nBufSize > nMaxBufSize || nBufSize < nMinBufSize) {
            // set 64k bufSize
            this.nBufSize = 64;
        } else {
            this.nBufSize = nBufSize;
        }
    }

    private void initStylesForTextPane() {
        // Initialize some styles.
        Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

        Style regular = textPane.addStyle("regularMsg", def);
        StyleConstants.setFontFamily(def, "SansSerif");

        // The four message styles share the regular parent and 12-point size and differ only in
        // colour.
        Style s = textPane.addStyle("normalMsg", regular);
        StyleConstants.setForeground(s, Color.black);
        StyleConstants.setFontSize(s, 12);

        s = textPane.addStyle("warningMsg", regular);
        StyleConstants.setForeground(s, Color.blue);
        StyleConstants.setFontSize(s, 12);

        s = textPane.addStyle("errorMsg", regular);
        StyleConstants.setForeground(s, Color.magenta);
        StyleConstants.setFontSize(s, 12);

        s = textPane.addStyle("criticalMsg", regular);
        StyleConstants.setForeground(s, Color.red);
        StyleConstants.setFontSize(s, 12);

        // The icon styles use icons loaded in jbInit, so jbInit must have run before this method.
        s = textPane.addStyle("warningIcon", regular);
        StyleConstants.setAlignment(s, StyleConstants.ALIGN_LEFT);
        StyleConstants.setIcon(s, warningIcon);

        s = textPane.addStyle("errorIcon", regular);
        StyleConstants.setAlignment(s, StyleConstants.ALIGN_LEFT);
        StyleConstants.setIcon(s, errorIcon);

        s = textPane.addStyle("criticalIcon", regular);
        StyleConstants.setAlignment(s, StyleConstants.ALIGN_LEFT);
        StyleConstants.setIcon(s, criticalIcon);
    }

    private void jbInit() throws Exception {
        // Icons are loaded first because the styles and popup items read these fields later.
        warningIcon = framework.getResIcon("warning24");
        errorIcon = framework.getResIcon("error24");
        criticalIcon = framework.getResIcon("critical24");
        cutIcon = framework.getResIcon("cut24");
        copyIcon = framework.getResIcon("copy24");
        clearIcon = framework.getResIcon("clear24");
        exportIcon = framework.getResIcon("export24");

        textPane = new JTextPane();
        textPane.setBackground(new Color(0xff, 0xff, 0xed));

        // The pane stays read-only; cut, clear and trimming switch editing on only for the
        // duration of their change.
        textPane.setEditable(false);
        scrollPane = new JScrollPane(textPane);
        CompoundBorder temp = new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
                                                 new LineBorder(new Color(102, 102, 102), 1, true));
        scrollPane.setBorder(temp);

        scrollPane.setPreferredSize(new Dimension(350, 400));

        textPane.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                // The popup check runs on mouse release through framework.isPopupTrigger, and the
                // menu is built once and reused.
                if (framework.isPopupTrigger(evt)) {
                    if (popupMenu == null) {
                        createPopupMenu();
                    }

                    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        });

        setLayout(new BorderLayout());

        add(scrollPane);
        // Every later read, insert and remove goes through this cached document.
        doc = textPane.getDocument();
    }

    private void copyBtn_actionPerformed(ActionEvent e) {
        int nStartIndex = textPane.getSelectionStart();
        int nEndIndex = textPane.getSelectionEnd();
        // Copying happens only when the selection is non-empty.
        if (nStartIndex != nEndIndex) {
            textPane.copy();
        }
    }

    private void cutBtn_actionPerformed(ActionEvent e) {
        int nStartIndex = textPane.getSelectionStart();
        int nEndIndex = textPane.getSelectionEnd();
        if (nStartIndex != nEndIndex) {
            // cut() removes nothing from a non-editable pane, so editing is switched on around it.
            textPane.setEditable(true);
            textPane.cut();
            textPane.setEditable(false);
        }
    }

    private void clearBtn_actionPerformed(ActionEvent e) {
        int nDocLen = doc.getLength();
        // Clearing an empty log is skipped.
        if (nDocLen > 0) {
            textPane.setEditable(true);
            textPane.selectAll();
            textPane.replaceSelection("");
            textPane.setEditable(false);
        }
    }

    private void exportBtn_actionPerformed(ActionEvent e) {
        // The chooser is built once, starting at "inf.dat" in the temp path, and reused so later
        // exports keep the last choice.
        if (fileChooser == null) {
            String strPath = framework.getSystemParameter().getTempPath();
            File file = new File(strPath, "inf.dat");

            fileChooser = new JFileChooser();
            fileChooser.setFileSelectionMode(
                    JFileChooser.FILES_ONLY);
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setDialogTitle(framework.getResString("Word.save"));
            fileChooser.setSelectedFile(file);

            // The label tweak applies only to a non-Aqua look on a Japanese locale.
            if (!framework.isMacOSX_Aqua() && framework.isMacOSX_JPN_Locale()) {
                modifyChooserUI4MacOSX(fileChooser);
            }
        }

        int val = fileChooser.showSaveDialog(framework);
        if (val == JFileChooser.APPROVE_OPTION) {
            File fl = fileChooser.getSelectedFile();
            // An existing file is overwritten only after the user confirms; Cancel writes nothing.
            if (fl.exists() == true) {
                String title = framework.getResString("Message.Warn");
                StringBuffer warnStr = new StringBuffer();
                warnStr.append(framework.getResString("Message.existfile"));
                warnStr.append(", ");
                warnStr.append(framework.getResString("Message.overwritefile"));
                String[] btnMsgs = {
                    framework.getResString("Word.ok"),
                    framework.getResString("Word.cancel")
                                   };
                int option = DialogPane.showConfirmDialog(framework, warnStr.toString(), title,
                        JOptionPane.OK_CANCEL_OPTION, btnMsgs);
                if (option == JOptionPane.OK_OPTION) {
                    saveDocToFile(fl.getAbsolutePath());
                }
            } else {
                saveDocToFile(fl.getAbsolutePath());
            }
        }
    }

    private void modifyChooserUI4MacOSX(JFileChooser fc) {
        Component[] componentsList = fc.getComponents();
        // Only Swing components among the chooser's direct children are walked; other AWT
        // components are skipped.
        for (int i = 0; i < componentsList.length; i++) {
            if (componentsList[i] instanceof JComponent) {
                queryComponent(((JComponent) componentsList[i]));
            }
        }
    }

    /**
     * Recurses down to leaf components; a leaf JLabel is aligned to the top and given 6 pixels of
     * space above and below, and other leaves are left alone.
     */
    private void queryComponent(JComponent parentList) {
        Component[] componentsList = parentList.getComponents();
        if (componentsList == null || componentsList.length == 0) {
            // modify components
            if (parentList instanceof JLabel) {
                JLabel label = (JLabel) parentList;
                label.setVerticalAlignment(SwingConstants.TOP);
                label.setBorder(new EmptyBorder(6, 0, 6, 0));
            }
        } else {
            for (int i = 0; i < componentsList.length; i++) {
                if (componentsList[i] instanceof JComponent) {
                    queryComponent(((JComponent) componentsList[i]));
                }
            }
        }
    }

    /**
     * Called from the mouse listener the first time a popup is requested; each item forwards to
     * the matching private handler.
     */
    final void createPopupMenu() {
        popupMenu = new JPopupMenu();

        JMenuItem cutItem = new JMenuItem(framework.getResString("Infowindow.cut"));
        cutItem.setIcon(cutIcon);
        cutItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cutBtn_actionPerformed(e);
            }
        });

        JMenuItem copyItem = new JMenuItem(framework.getResString("Infowindow.copy"));
        copyItem.setIcon(copyIcon);
        copyItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyBtn_actionPerformed(e);
            }
        });

        JMenuItem clearItem = new JMenuItem(framework.getResString("Infowindow.clear"));
        clearItem.setIcon(clearIcon);
        clearItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearBtn_actionPerformed(e);
            }
        });

        JMenuItem exportItem = new JMenuItem(framework.getResString("Infowindow.export"));
        exportItem.setIcon(exportIcon);
        exportItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The handler does not read its event, so null is passed.
                exportBtn_actionPerformed(null);
            }
        });

        popupMenu.add(cutItem);
        popupMenu.add(copyItem);
        popupMenu.add(clearItem);
        // the export item is not offered on Mac OS X
        if (!framework.isMacOSX()) {
            popupMenu.add(exportItem);
        }
    }
}
