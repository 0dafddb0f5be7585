/*
 * Shows a list of group users in a modal dialog whose only control is an OK button. The caller
 * fills the list through updateData and opens the dialog with showDialog. showDialog builds the
 * JDialog on its first call, makes this panel its content pane, and keeps the same dialog for
 * later calls. The OK button, Enter, Escape and the window close box all dispose the dialog
 * without clearing the parent field.
 */
package cn.com.galvovex.usermanager;

import cn.com.galvovex.framework.Framework;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class GroupListDlg extends JPanel {
    /**
     * Null until the first showDialog call, then kept even after dispose, so later calls reuse
     * this dialog instead of building and placing a new one.
     */
    JDialog parent;

    private String strTitle;

    private Framework framework;

    private UserManagerPane userManagerPane;

    private JLabel userLb;

    private JScrollPane scrollPane;

    private DefaultListModel userListModel;

    private JList userList;

    private JPanel actionPane;

    private JButton okBtn;

    /**
     * Any exception from jbInit is printed and swallowed, so a failure leaves the panel only
     * partly built.
     */
    public GroupListDlg(UserManagerPane userManagerPane, String strTitle) {
        this.userManagerPane = userManagerPane;
        this.framework = userManagerPane.framework;
        this.strTitle = strTitle;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog centered over the framework window.
     *
     * @return always 0
     */
    public int showDialog() {
        // This block runs once per panel; on later calls the same dialog is shown again with its
        // earlier size, position and title.
        if (parent == null) {
            if (framework.isMacOSX_Aqua()) {
                JOptionPane optionPane = new JOptionPane();
                parent = optionPane.createDialog(framework, strTitle);
            } else {
                parent = new JDialog(framework, strTitle, true);
            }

            // Replacing the content pane means the option pane's own message and buttons are
            // discarded, so both branches end up showing only this panel.
            parent.setContentPane(this);
            parent.pack();

            Dimension dSizeParent = new Dimension();
            // getSize fills the passed Dimension in place with the frame's width and height.
            framework.getSize(dSizeParent);
            Dimension dSize = parent.getSize();
            Point point = new Point();
            // The offset is added to the frame's position. For an 800x600 frame at the screen
            // origin and a 259x182 dialog this gives (270, 209).
            // Math.abs keeps a dialog wider than the frame at a positive offset: (200-259)/2 = -29
            // becomes 29.
            Point frameLocation = framework.getLocation();
            point.x = frameLocation.x + Math.abs((dSizeParent.width - dSize.width) / 2);
            point.y = frameLocation.y + Math.abs((dSizeParent.height - dSize.height) / 2);
            parent.setLocation(point);

            parent.setResizable(false);
            parent.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    parent.dispose();
                }
            });
        }

        // Reset on every call so that pressing Enter in the root pane fires the OK button, which
        // disposes the dialog.
        parent.getRootPane().setDefaultButton(okBtn);
        // Both dialogs are modal, so show blocks until the dialog is disposed, and showDialog
        // returns only after the user closes it.
        parent.show();

        return 0;
    }

    /**
     * Does nothing before the first showDialog call; afterwards it hides and releases the dialog,
     * which a later showDialog can show again.
     */
    public void dispose() {
        if (parent != null)
            parent.dispose();
    }

    /**
     * Rebuilds the list in the vector's order, and the list shows each element's toString text; an
     * empty vector leaves the list empty, while a null vector throws NullPointerException at
     * size().
     */
    void updateData(Vector userVector) {
        userListModel.clear();

        for (int i = 0; i < userVector.size(); i++) {
            userListModel.addElement(userVector.get(i));
        }
    }

    private void jbInit() throws Exception {
        userLb = new JLabel();
        userLb.setText("Group user list:");

        scrollPane = new JScrollPane();
        userListModel = new DefaultListModel();
        userList = new JList(userListModel);
        scrollPane.getViewport().add(userList, null);

        actionPane = new JPanel();

        okBtn = new JButton();
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        okBtn.setText("Ok");

        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBtn_actionPerformed(e);
            }
        });

        actionPane.add(okBtn, null);

        // The fixed preferred size sets what pack gives the dialog, and setResizable(false) in
        // showDialog then holds it there.
        setPreferredSize(new Dimension(259, 182));

        setBorder(new EmptyBorder(2, 2, 2, 2));
        setLayout(new BorderLayout(4, 4));

        add(userLb, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        add(actionPane, BorderLayout.SOUTH);

        addKeyActionCommand();

        // Runs last so that the resource strings replace the placeholder texts set above for the
        // label and the button.
        setLocalization();
    }

    private void setLocalization() {
        Icon okIcon = framework.getResIcon("ok16");

        okBtn.setIcon(okIcon);
        okBtn.setText(framework.getResString("Word.ok"));

        userLb.setText(framework.getResString("GroupDlg.lb"));
    }

    //add keystroke action command
    private void addKeyActionCommand() {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT: these keys act while the panel or any component
        // inside it, such as the list or the button, has focus.
        InputMap inputMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap actionMap = getActionMap();

        // A modifier value of 0 binds the bare key, so Shift+Enter or Ctrl+Escape do not trigger
        // these actions.
        int noModifyKey = 0;
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, noModifyKey);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, noModifyKey);

        String okCommand = "Ok";
        String escCommand = "Escape";

        // Both actions do the same thing as the OK button: they call this panel's dispose, which
        // closes the dialog if it exists.
        AbstractAction enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        };
        AbstractAction escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        };

        inputMap.put(enterKeyStroke, okCommand);
        actionMap.put(okCommand, enterAction);

        inputMap.put(escapeKeyStroke, escCommand);
        actionMap.put(escCommand, escapeAction);
    }

    /**
     * The OK button only closes the dialog; it reads no selection from the list and returns
     * nothing to the caller.
     */
    private void okBtn_actionPerformed(ActionEvent e) {
        dispose();
    }

}
