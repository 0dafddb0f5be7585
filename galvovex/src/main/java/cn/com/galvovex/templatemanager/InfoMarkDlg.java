/*
 * Lets the user edit the information-mark settings held in a TemplateParam's mark parameters: an
 * enable flag, a font, a position, eight per-item check rows and an optional comment. Construction
 * builds the widgets and fills the font list from a server request, or from a built-in reply in
 * fake mode. It then adds the position choices and check rows and loads the current values through
 * updateData(false). showDialog places the panel in a dialog that is created once and centred on
 * the framework, and returns 0 after an accepted OK or 1 after Cancel, Escape or closing the
 * window. OK writes the widgets back through updateData(true), while isInit keeps the item
 * listeners from reacting to programmatic loads.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.InfoMarkObject;
import cn.com.galvovex.utilities.LimitTextField;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class InfoMarkDlg extends JPanel
{


    /**
     * One row of the check table: a display label and the flag shown as a checkbox in column 0.
     * Rows are matched to InfoMarkObject fields by their position in the list, not by the label.
     */
    class InfoMarkCheckObject
    {
        boolean isEnabled;
        String strInfoMarkName;
        public InfoMarkCheckObject()
        {
            isEnabled = false;
            strInfoMarkName = "";
        }
        public InfoMarkCheckObject(String strInfoMarkName, boolean isEnabled)
        {
            this.isEnabled = isEnabled;
            this.strInfoMarkName = strInfoMarkName;
        }
        public boolean isEnabled()
        {
            return isEnabled;
        }
        public void setEnabled(boolean isEnabled)
        {
            this.isEnabled = isEnabled;
        }
        public String getInfoMarkName()
        {
            return strInfoMarkName;
        }
        public void setInfoMarkName(String strInfoMarkName)
        {
            this.strInfoMarkName = strInfoMarkName;
        }
    }


    /**
     * Dialog that hosts this panel; it is null until the first showDialog call and is then reused
     * for every later call.
     */
    JDialog parent;
    private String title;
    private Icon okIcon;
    private Icon cancelIcon;
    private JPanel contentPane;
    private JPanel infoMarkPane;
    private JPanel ctrlPane;
    private JButton okBtn;
    private JButton cancelBtn;
    private JCheckBox infoMarkCheckBox;
    private JLabel fontNameLabel;
    private JComboBox fontList;
    private JLabel infoPosLabel;
    private JComboBox infoMarkPosList;
    private JCheckBox commentCheckBox;
    private JTextField commentField;
    private JScrollPane scrollPane;

    private CheckTableModel checkTableModel;
    private JTable checkTable;

    /**
     * Minimum and preferred heights, in pixels, shared by the two combo boxes and the comment
     * field.
     */
    private final int min_h = 16;
    private final int prf_h = 24;
    /**
     * Largest trimmed comment length that OK accepts; the check is made in updateData(true), not
     * while typing.
     */
    private final int CommentsLen = 128;

    TemplateParam templateParam;
    Framework framework;
    /**
     * Result returned by showDialog: 0 once OK has stored the values, 1 for Cancel, Escape,
     * closing the window, or a dialog that was never confirmed.
     */
    int nReturnFlag;
    /**
     * While false, the two item listeners ignore checkbox changes, so values loaded by code do not
     * trigger enable or editable changes. updateData(false) sets it back to true once a load is
     * complete.
     */
    boolean isInit;

    /**
     * The framework must be assigned before jbInit because CheckTableModel reads it for its column
     * names, and getFontList and setLocalization use it for resources and the server request.
     */
    public InfoMarkDlg(Framework framework, String strTitle, TemplateParam templateParam)
    {
        super();
        this.title = strTitle;
        this.framework = framework;
        this.templateParam = templateParam;
        // Defaults to the cancel result, so a dialog closed without OK reports 1.
        this.nReturnFlag = 1;
        this.isInit = false;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Key bindings go on contentPane, which exists only after jbInit has run, so this call
        // must come after it.
        registerPrivateKeyboardActions();
        isInit = true;
    }

    /**
     * Returns the result after show() returns. A JOptionPane dialog is modal, so on that path the
     * call blocks until the dialog closes.
     */
    public int showDialog(Component comp)
    {
        // Sizing, position and the close listener are set only on the first call, so a later call
        // shows the same dialog at its first location.
        if (parent == null)
        {
            // On the Aqua look a JOptionPane supplies the dialog; on every other platform
            // DialogPane builds it with the modal flag set.
            if (framework.isMacOSX_Aqua())
            {
                JOptionPane optionPane = new JOptionPane();
                parent = optionPane.createDialog(comp, title);
            }
            else
                parent = DialogPane.createDialog(comp,title,true);
            parent.setContentPane(this);
            parent.pack();
            Dimension dSizeParent = framework.getSize();
            Dimension dSize = parent.getSize();
            Point point = new Point();
            // The dialog is centered against the framework's bounds. A 1000x700 framework and a
            // 520x300 dialog give (240, 200). Math.abs keeps offsets non-negative when the dialog
            // is larger, so a width of 1200 gives 100.
            point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
            point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
            parent.setLocation(point);
            parent.setResizable(false);
            // Closing the window reports the cancel result, the same as the Cancel button.
            parent.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    nReturnFlag = 1;
                    parent.dispose();
                }
            });
        }
        // The default button is set again on each show, so Enter can trigger OK through the root
        // pane as well as through KeyPressedAction.
        parent.getRootPane().setDefaultButton(okBtn);
        parent.show();
        return nReturnFlag;
    }

    /**
     * Closes the hosting dialog if one has been created; this also ends a blocking showDialog
     * call. The panel itself keeps its state.
     */
    public void dispose()
    {
        if (parent != null)
            parent.dispose();
    }

    /**
     * Clears isInit before the load so the setSelected calls in updateData do not run the item
     * listeners; updateData(false) sets it back when it finishes.
     */
    public void setTemplateParam(TemplateParam templateParam)
    {
        this.templateParam = templateParam;
        isInit = false;
        updateData(false);
    }

    /**
     * Copies values between the widgets and the template's InfoMarkObject. With true it stores the
     * widgets and returns false only when the comment is too long. With false it loads the widgets
     * and always returns true.
     */
    private boolean updateData(boolean isUpdated)
    {
        boolean isRet = true;
        boolean isCommentsEnable;
        String  strComments;
        InfoMarkObject infoMarkObject = templateParam.getMarkParam().getInfoMarkObject();
        // The check rows are read by index 0 to 7 in the order setLocalization added them: file
        // info, time, user name, DTP name, profile name, dot gain name, linearization name and
        // color bar. Reordering either list pairs each flag with the wrong field.
        if (isUpdated)
        {
            strComments = commentField.getText().trim();
            // Only trimmed text over 128 characters is rejected, so exactly 128 passes. The check
            // comes first, so a rejected comment leaves the template unchanged and the dialog
            // open.
            if (strComments.length() > CommentsLen)
            {
                DialogPane.showMessageDialog(framework, framework.getResString("TPL.mark.comment.length.err"),framework.getResString("Message.Err"),JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // Even when the checkbox is ticked, the mark is stored as disabled unless the device
            // uses a fixed page size.
            boolean isfixedpage = templateParam.getDeviceParam().isFixedPageSize();
            // The position is stored as the combo index 0 to 4, matching the order of the items
            // added in setLocalization, with 0 meaning the default position.
            infoMarkObject.setEnabled(infoMarkCheckBox.isSelected());
            infoMarkObject.setFontName((String)fontList.getSelectedItem());
            infoMarkObject.setMarkPos(infoMarkPosList.getSelectedIndex());
            if (!isfixedpage)
                infoMarkObject.setEnabled(false);
            //checkobject
            LinkedList list = checkTableModel.getData();
            int i = 0;
            InfoMarkCheckObject infoMark = (InfoMarkCheckObject)list.get(i);
            infoMarkObject.setEnableFileInfo(infoMark.isEnabled());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMarkObject.setEnableTime(infoMark.isEnabled());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMarkObject.setEnableUserName(infoMark.isEnabled());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMarkObject.setEnableDTPName(infoMark.isEnabled());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMarkObject.setEnableProfileName(infoMark.isEnabled());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMarkObject.setEnableDotGainName(infoMark.isEnabled());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMarkObject.setEnableLinearizationName(infoMark.isEnabled());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMarkObject.setEnableColorBar(infoMark.isEnabled());
            i++;
            isCommentsEnable = commentCheckBox.isSelected();
            infoMarkObject.setEnableComments(isCommentsEnable);
            // A comment is kept only if comments are enabled and the trimmed text is non-empty; in
            // every other case an empty string is stored, so a disabled comment never keeps old
            // text.
            if (isCommentsEnable && strComments.length() > 0)
            {
                infoMarkObject.setComments(strComments);
            }
            else
            {
                infoMarkObject.setComments("");
            }
        }
        else
        {
            boolean isInfoMarkSelected = infoMarkObject.isEnabled();
            infoMarkCheckBox.setSelected(isInfoMarkSelected);
            // Called directly because setSelected above either fires no event, when the state is
            // unchanged, or fires one that the isInit gate ignores. When the value is false this
            // also clears the comment checkbox and every row flag, and the lines below then reload
            // them from the object.
            enableAppendInfo(isInfoMarkSelected);
            // If the stored font name is not in the non-editable list, JComboBox keeps its current
            // selection.
            fontList.setSelectedItem(infoMarkObject.getFontName());
            // The stored position must be in the range 0 to 4; setSelectedIndex throws
            // IllegalArgumentException for a value outside it.
            infoMarkPosList.setSelectedIndex(infoMarkObject.getMarkPos());
            //checkobject
            LinkedList list =  checkTableModel.getData();
            int i = 0;
            InfoMarkCheckObject infoMark = (InfoMarkCheckObject)list.get(i);
            infoMark.setEnabled(infoMarkObject.isEnableFileInfo());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMark.setEnabled(infoMarkObject.isEnableTime());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMark.setEnabled(infoMarkObject.isEnableUserName());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMark.setEnabled(infoMarkObject.isEnableDTPName());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMark.setEnabled(infoMarkObject.isEnableProfileName());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMark.setEnabled(infoMarkObject.isEnableDotGainName());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMark.setEnabled(infoMarkObject.isEnableLinearizationName());
            infoMark = (InfoMarkCheckObject)list.get(++i);
            infoMark.setEnabled(infoMarkObject.isEnableColorBar());
            i++;
            // The editable state is set here instead of by comment_itemStateChanged, because that
            // listener ignores events while isInit is false.
            isCommentsEnable = infoMarkObject.isEnableComments();
            commentCheckBox.setSelected(isCommentsEnable);
            strComments = infoMarkObject.getComments().trim();
            if (isCommentsEnable)
            {
                if (strComments.length() > 0)
                    commentField.setText(strComments);
                else
                    commentField.setText("");
                commentField.setEditable(true);
            }
            else
            {
                commentField.setText("");
                commentField.setEditable(false);
            }
            isInit = true;
        }
        return isRet;
    }

    /**
     * Builds and lays out every widget and then fills and loads them. The font and position combos
     * and the comment checkbox start disabled until updateData(false) runs enableAppendInfo with
     * the template's enable flag.
     */
    private void jbInit() throws Exception
    {
        contentPane = new JPanel(new GridBagLayout());
        ctrlPane = new JPanel(new FZFlowLayout(true, 20));
        okBtn = new JButton();
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        okBtn.setText("Ok");
        okBtn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okBtn_actionPerformed(e);
            }
        });
        cancelBtn = new JButton();
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelBtn_actionPerformed(e);
            }
        });
        ctrlPane.add(okBtn);
        ctrlPane.add(cancelBtn);
        infoMarkPane = new JPanel(new GridBagLayout());
        infoMarkCheckBox = new JCheckBox();
        infoMarkCheckBox.setText("Enable");
        infoMarkCheckBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                infoMark_itemStateChanged(e);
            }
        });
        fontNameLabel = new JLabel();
        fontNameLabel.setText("Font");
        fontList = new JComboBox();
        fontList.setBackground(Color.white);
        fontList.setEnabled(false);
        fontList.setPreferredSize(new Dimension(100, prf_h));
        fontList.setMinimumSize(new Dimension(40, min_h));
        infoPosLabel = new JLabel();
        infoPosLabel.setText("Position");
        infoMarkPosList = new JComboBox();
        infoMarkPosList.setBackground(Color.white);
        infoMarkPosList.setEnabled(false);
        infoMarkPosList.setPreferredSize(new Dimension(40, prf_h));
        infoMarkPosList.setMinimumSize(new Dimension(40, min_h));
        commentCheckBox = new JCheckBox();
        commentCheckBox.setText("Comment");
        commentCheckBox.setEnabled(false);
        commentCheckBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                comment_itemStateChanged(e);
            }
        });
        // The 128-character limit is enforced separately when OK is pressed.
        commentField = new LimitTextField(255);
        commentField.setPreferredSize(new Dimension(140, prf_h));
        commentField.setEditable(false);
        // Both arguments are this panel. The model reads framework from it, and its row list is
        // filled later in setLocalization.
        checkTableModel = new CheckTableModel(this,this);
        checkTable = new JTable(checkTableModel);
        scrollPane = new JScrollPane(checkTable);
        scrollPane.setPreferredSize(new Dimension(480, 120));
        scrollPane.setMinimumSize(new Dimension(480, 120));
        checkTable.getTableHeader().setReorderingAllowed(false);
        checkTable.setRowMargin(6);
        checkTable.setRowHeight(22);
        checkTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // On the Aqua look the table gets 12-point Dialog fonts, an 18-pixel header with
        // top-aligned labels, rows 4 pixels taller (26 instead of 22) and light gray horizontal
        // grid lines. The Japanese-locale macOS branch applies the same header and row changes
        // without the table font or grid.
        if (framework.isMacOSX_Aqua())
        {
            checkTable.setFont(new Font("Dialog", Font.PLAIN, 12));
            checkTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
            TableCellRenderer headerRender = checkTable.getTableHeader().getDefaultRenderer();
            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
            Dimension dimension = checkTable.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(), 18);
            checkTable.getTableHeader().setPreferredSize(dimension);
            int nRowHeight = checkTable.getRowHeight();
            checkTable.setRowHeight(nRowHeight + 4);
            checkTable.setShowHorizontalLines(true);
            checkTable.setGridColor(Color.LIGHT_GRAY);
        }
        else if (framework.isMacOSX_JPN_Locale())
        {
            checkTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
            TableCellRenderer headerRender = checkTable.getTableHeader().getDefaultRenderer();
            DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
            defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
            Dimension dimension = checkTable.getTableHeader().getPreferredSize();
            dimension.setSize(dimension.getWidth(), 18);
            checkTable.getTableHeader().setPreferredSize(dimension);
            int nRowHeight = checkTable.getRowHeight();
            checkTable.setRowHeight(nRowHeight + 4);
        }
        // Column 0 holds the Boolean flag, which JTable draws as a checkbox, so a narrow preferred
        // width is enough.
        TableColumn column = checkTable.getColumnModel().getColumn(0);
        column.setPreferredWidth(40);
        JPanel fontPane = new JPanel(new GridBagLayout());
        fontPane.add(fontNameLabel,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 6, 0, 6), 0, 0));
        fontPane.add(fontList,
                     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 0), 0, 0));

        JPanel posPane = new JPanel(new GridBagLayout());
        posPane.add(infoPosLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
        posPane.add(infoMarkPosList,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 0), 0, 0));

        infoMarkPane.add(infoMarkCheckBox,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        infoMarkPane.add(posPane,
                         new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL, new Insets(0, 16, 0, 0), 0, 0));
        // The font row spans both columns under the enable checkbox and position row, while the
        // table and comment row below span three columns and take the remaining space.
        infoMarkPane.add(fontPane,
                         new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
        infoMarkPane.add(scrollPane,
                         new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                GridBagConstraints.BOTH, new Insets(6, 0, 0, 0), 0, 0));
        JPanel commentsPane = new JPanel(new GridBagLayout());
        commentsPane.add(commentCheckBox,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        commentsPane.add(commentField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 0), 0, 0));
        infoMarkPane.add(commentsPane,
                         new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
        contentPane.add(infoMarkPane,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 6), 0, 0));
        contentPane.add(ctrlPane,
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 6, 6, 6), 0, 0));
        super.setLayout(new BorderLayout());
        super.add(contentPane, BorderLayout.NORTH);
        setLocalization();
        // The load has to run after setLocalization, because it indexes the check rows and selects
        // a position index that only exist once those lists are filled.
        updateData(false);
    }

    /**
     * Sets localized texts and icons, fills the font list and the five position choices, and
     * appends the eight check rows in the fixed order that updateData depends on. It must run only
     * once, because each call adds those items again.
     */
    private void setLocalization()
    {
        okIcon = framework.getResIcon("ok16");
        cancelIcon = framework.getResIcon("cancel16");
        okBtn.setIcon(okIcon);
        cancelBtn.setIcon(cancelIcon);
        okBtn.setText(framework.getResString("Word.ok"));
        cancelBtn.setText(framework.getResString("Word.cancel"));
        infoMarkCheckBox.setText(framework.getResString("TPL.mark.enable"));
        fontNameLabel.setText(framework.getResString("Word.font"));
        infoPosLabel.setText(framework.getResString("TPL.mark.infoPosition"));
        getFontList();
        infoMarkPosList.addItem(framework.getResString("Word.default"));
        infoMarkPosList.addItem(framework.getResString("Word.top"));
        infoMarkPosList.addItem(framework.getResString("Word.bottom"));
        infoMarkPosList.addItem(framework.getResString("Word.left"));
        infoMarkPosList.addItem(framework.getResString("Word.right"));
        InfoMarkCheckObject infoMark = new InfoMarkCheckObject(framework.getResString(
                "TPL.mark.fileInfo"), false);
        checkTableModel.getData().add(infoMark);
        infoMark = new InfoMarkCheckObject(framework.getResString("TPL.mark.currentTime"), false);
        checkTableModel.getData().add(infoMark);
        infoMark = new InfoMarkCheckObject(framework.getResString("TPL.mark.username"), false);
        checkTableModel.getData().add(infoMark);
        infoMark = new InfoMarkCheckObject(framework.getResString("TPL.mark.dtpname"), false);
        checkTableModel.getData().add(infoMark);
        infoMark = new InfoMarkCheckObject(framework.getResString("TPL.mark.profilename"), false);
        checkTableModel.getData().add(infoMark);
        infoMark = new InfoMarkCheckObject(framework.getResString("TPL.mark.dotgainname"), false);
        checkTableModel.getData().add(infoMark);
        infoMark = new InfoMarkCheckObject(framework.getResString("TPL.mark.linearname"), false);
        checkTableModel.getData().add(infoMark);
        infoMark = new InfoMarkCheckObject(framework.getResString("TPL.mark.grads"), false);
        checkTableModel.getData().add(infoMark);
        commentCheckBox.setText(framework.getResString("TPL.mark.comment"));
    }

    /**
     * Builds a reply in the same status=<code>&value=<lines> form the server uses, carrying the
     * valid-action status and five font names. getFontList parses it instead of a server reply
     * when fake mode is on.
     */
    private String fakeMethod()
    {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("status").append('=');
        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
        strBuf.append('&').append("value").append('=');
        strBuf.append("Times-Bold\n");
        strBuf.append("Times-BoldItalic\n");
        strBuf.append("Times-PhoneticAlternate\n");
        strBuf.append("Times-PhoneticIPA\n");
        strBuf.append("Times-Roman\n");
        return strBuf.toString();
    }

    /**
     * Ticking or clearing the enable box turns the dependent widgets on or off. Clearing it also
     * wipes the comment and all row flags through enableAppendInfo.
     */
    private void infoMark_itemStateChanged(ItemEvent e)
    {
        if (isInit)
        {
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                enableAppendInfo(true);
            }
            else
            {
                enableAppendInfo(false);
            }
        }
    }

    /**
     * Only the editable state changes; the text stays until OK stores an empty comment or
     * enableAppendInfo clears it.
     */
    private void comment_itemStateChanged(ItemEvent e)
    {
        if (isInit)
        {
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                commentField.setEditable(true);
            }
            else
            {
                commentField.setEditable(false);
            }
        }
    }

    /**
     * Enables or disables every widget that depends on the mark. Disabling is destructive: it
     * clears the comment checkbox and text and unticks all rows, so re-enabling in the same
     * session does not bring back earlier choices. After init, unticking the comment box here also
     * makes the field read-only through its listener.
     */
    private void enableAppendInfo(boolean isEanble)
    {
        fontList.setEnabled(isEanble);
        infoMarkPosList.setEnabled(isEanble);
        checkTable.setEnabled(isEanble);
        commentCheckBox.setEnabled(isEanble);
        commentField.setEnabled(isEanble);
        if (!isEanble)
        {
            commentCheckBox.setSelected(false);
            commentField.setText("");
            LinkedList list = checkTableModel.getData();
            for (int i = 0; i < list.size(); i++)
            {
                InfoMarkCheckObject infoMark = (InfoMarkCheckObject)list.get(i);
                infoMark.setEnabled(false);
            }
        }
    }

    /**
     * If the comment is rejected, the dialog stays open and the result flag is unchanged.
     * Otherwise the result becomes 0 and the dialog closes, so showDialog returns 0.
     */
    private void okBtn_actionPerformed(ActionEvent e)
    {
        if (!updateData(true))
            return;
        nReturnFlag = 0;
        dispose();
    }

    private void cancelBtn_actionPerformed(ActionEvent e)
    {
        nReturnFlag = 1;
        dispose();
    }

    /**
     * Fills the font combo from the server's getfontlist reply, or from fakeMethod in fake mode.
     * On a bad status or a failed connection it shows an error message and leaves the list
     * unchanged.
     */
    private void getFontList()
    {
        // With more than one item already present, only Courier is appended and no request is
        // made. During construction the list is still empty, so the request path runs.
        if(fontList.getItemCount() > 1)
        {
            fontList.addItem("Courier");//add default
            return;
        }
        AccessUrl accessUrl = new AccessUrl();
        LinkedList<UrlGetKeyPair> list = new LinkedList<UrlGetKeyPair>();
        UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "getfontlist");
        list.add(keyPair);
        keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
        list.add(keyPair);
        // The query carries action=getfontlist and the framework's combine ID.
        String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress(), "fpsWebServer/getTemplatePara.aspx", list);
        String strRet = "";
        long lRet = ServerConstants.VALID_REQUEST;
        if (framework.getFakeMode())
        {
            strRet = fakeMethod();
            lRet = ServerConstants.VALID_REQUEST;
        }
        else
        {
            strRet = accessUrl.ReadUrl(strUrl,true);
            lRet = accessUrl.getAccessResult();
        }
        if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceTPLM_Font())
        {
            StringBuffer strTraceBuf = new StringBuffer();
            String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
            strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
            framework.printInfo(strTraceBuf.toString());
        }
        // Worked trace: "status=<code>&value=A\nB\n" gives strStatus "<code>&value=A\nB\n" after
        // the first '='. The second '=' then yields the segment "A\nB\n", and cutting at '&'
        // leaves "<code>". If there is no second '=', strIniSegment stays null.
        if (lRet == ServerConstants.VALID_REQUEST)
        {
            // reply has the form status=<code>&value=<one font name per line>
            String strStatus = strRet.substring(strRet.indexOf("=") + 1);
            String strIniSegment = null;
            int nNextIndex = strStatus.indexOf("=");
            if (nNextIndex != -1)
            {
                strIniSegment = strStatus.substring(nNextIndex + 1);
                strStatus = strStatus.substring(0, strStatus.indexOf("&"));
            }

            long lStatus = Long.parseLong(strStatus);
            if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceTPLM_Font())
            {
                StringBuffer strTraceBuf = new StringBuffer();
                // The status is traced in upper-case hexadecimal, so a status of 255 prints as FF.
                String strStatusID = Long.toString(lStatus, 16);
                strStatusID = strStatusID.toUpperCase();
                strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
                framework.printInfo(strTraceBuf.toString());
            }
            if (lStatus == ServerConstants.SERVER_VALID_ACTION)
            {
                try
                {
                    BufferedReader reader = new BufferedReader(new StringReader(strIniSegment));
                    String strLine;
                    // Each line becomes one combo item. A trailing newline adds no empty entry, so
                    // "A\nB\n" gives exactly two items.
                    while ((strLine = reader.readLine()) != null)
                    {
                        fontList.addItem(strLine);
                    }
                    reader.close();
                    if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceTPLM_Font())
                    {
                        framework.printInfo(strIniSegment);
                    }
                    return;
                }
                catch (Throwable t)
                {
                    // Reached when reading the segment fails, including when strIniSegment is null
                    // because the reply had no second '='. The list then holds a single Courier
                    // entry.
                    fontList.addItem("Courier");
                }
            }
            else
            {
                // A status other than the valid action leaves the font list empty, so no font can
                // be selected and OK stores a null font name.
                long errCode = lStatus;
                DialogPane.showMessageDialog(framework, framework.getResString("TPL.mark.getfonterr"),framework.getResString("Message.Err"),JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            DialogPane.showMessageDialog(framework, framework.getResString("Word.web.connect.err"),framework.getResString("Message.Err"),JOptionPane.ERROR_MESSAGE);
        }
    }



    /**
     * Table model over a list of InfoMarkCheckObject rows that the dialog fills and reads directly
     * through getData. Column 0 is the editable enable flag and column 1 is the read-only name.
     */
    static class CheckTableModel extends AbstractTableModel
    {
        private String[] columnNames;
        /**
         * getColumnClass returns the class of each sample value, Boolean and String, so JTable
         * uses its checkbox renderer and editor for column 0.
         */
        final Object[] columnTypes = new Object[]
        { new Boolean(false), "Name" };
        private LinkedList data;
        private InfoMarkDlg infoMarkDlg;
        private Framework framework;

        final InfoMarkDlg dialog;

        /**
         * The model keeps the same panel in two fields and reads framework from it, so that field
         * must already be set when this constructor runs.
         */
        public CheckTableModel(InfoMarkDlg infoMarkDlg1, InfoMarkDlg infoMarkDlg)
        {
            super();
            dialog = infoMarkDlg1;
            this.infoMarkDlg = infoMarkDlg;
            this.framework = infoMarkDlg.framework;
            columnNames = getColumnNames();
            data = new LinkedList();
        }

        public LinkedList getData()
        {
            return data;
        }

        public int getColumnCount()
        {
            return columnNames.length;
        }

        public int getRowCount()
        {
            return data.size();
        }

        public String getColumnName(int col)
        {
            return columnNames[col];
        }

        /**
         * Any column other than 0 or 1 yields null.
         */
        public Object getValueAt(int row, int col)
        {
            Object obj = null;
            InfoMarkCheckObject object = (InfoMarkCheckObject) data.get(row);
            switch (col)
            {
                case 0:
                    obj = new Boolean(object.isEnabled());
                    break;
                case 1:
                    obj = object.getInfoMarkName();
                    break;
            }
            return obj;
        }

        public Class getColumnClass(int c)
        {
            return columnTypes[c].getClass();
        }

        public boolean isCellEditable(int row, int col)
        {
            boolean bRet = false;
            if (col == 0)
                bRet = true;
            return bRet;
        }

        /**
         * An edit changes the row object itself, so the dialog's list sees it at once and
         * updateData(true) picks it up.
         */
        public void setValueAt(Object value, int row, int col)
        {
            if (col == 0)
            {
                InfoMarkCheckObject object = (InfoMarkCheckObject) data.get(row);
                object.setEnabled(((Boolean) value).booleanValue());
            }
        }

        private String[] getColumnNames()
        {
            String[] columns =
                    {
                    framework.getResString("Word.enable"),
                    framework.getResString("Word.name")
            };
            return columns;
        }

    }

    /**
     * Handles the Escape and Enter bindings made in registerPrivateKeyboardActions by calling the
     * button handlers with a null event, which those handlers never read.
     */
    static class KeyPressedAction extends AbstractAction
    {
        int m_iKey;

        final InfoMarkDlg dialog;

        KeyPressedAction(InfoMarkDlg infoMarkDlg, int iKey)
        {
            dialog = infoMarkDlg;
            m_iKey = iKey;
        }

        public void actionPerformed(ActionEvent e)
        {
            switch (m_iKey)
            {
                // Enter on the focused Cancel button cancels. Enter in the comment field does
                // nothing here, and Enter anywhere else runs OK, including its comment-length
                // check.
                case KeyEvent.VK_ENTER:
                    if (dialog.cancelBtn.isFocusOwner())
                        dialog.cancelBtn_actionPerformed(null);
                    else if (!dialog.commentField.isFocusOwner())
                        dialog.okBtn_actionPerformed(null);
                    break;
                case KeyEvent.VK_ESCAPE:
                    dialog.cancelBtn_actionPerformed(null);
                    break;
            }
        }
    }

    /**
     * Escape is bound for the whole focused window, while Enter works only when focus is inside
     * contentPane; each key triggers its own KeyPressedAction.
     */
    private void registerPrivateKeyboardActions()
    {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        contentPane.registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ESCAPE), escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        contentPane.registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ENTER), enterKeyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
}
