/*
 * Shows a small non-resizable about box for the device setup: an information icon beside a
 * localized about text. The constructor builds the panel through jbInit, which ends in
 * setLocalization, and then binds Escape and Enter to closing. On its first call only, showDialog
 * creates the hosting dialog, using JOptionPane's dialog under Aqua and DialogPane otherwise. It
 * then sizes that dialog to the panel, places it over the framework window and shows it. Later
 * calls show that same dialog again without rebuilding or moving it.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class AboutDeviceDlg extends JPanel
{
  /**
   * Hosting dialog. It stays null until the first showDialog call, then is kept and reused, so its
   * title and position come from that first call.
   */
  JDialog parent;
  private String strTitle;
  private Icon aboutIcon;
  private JPanel contentPane;
  private JLabel nameLb;
  private JLabel valueLb;
  private Framework framework;

  /**
   * Failures in jbInit are only printed, so construction still finishes and the key bindings are
   * still registered.
   */
  public AboutDeviceDlg(DeviceSetupPane deviceSetupPane, String strTitle)
  {
    this.framework = deviceSetupPane.framework;
    this.strTitle = strTitle;
    try
    {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    registerPrivateKeyboardActions();
  }

  public void showDialog(Component comp)
  {
    if (this.parent == null) {
      if (this.framework.isMacOSX_Aqua()) {
        JOptionPane optionPane = new JOptionPane();
        this.parent = optionPane.createDialog(comp, this.strTitle);
      } else {
        this.parent = DialogPane.createDialog(comp, this.strTitle, true);
      }

      this.parent.setContentPane(this);
      // Packing has to come before the size is read below, because the centring uses the packed
      // dialog size.
      this.parent.pack();

      Dimension dSizeParent = this.framework.getSize();
      Dimension dSize = this.parent.getSize();
      Point point = new Point();
      // Centres on the framework; the offset is added to the framework's own position. Math.abs
      // keeps the result non-negative: width 800 and dialog 300 gives x = 250, while dialog 900
      // gives |-50| = 50.
      point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
      point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
      this.parent.setLocation(point);
      this.parent.setResizable(false);

      this.parent.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          AboutDeviceDlg.this.parent.dispose();
        }
      });
    }
    this.parent.show();
  }

  /**
   * Closes the hosting dialog if one was ever created, and does nothing before the first
   * showDialog. Both key actions end here.
   */
  public void dispose() {
    if (this.parent != null)
      this.parent.dispose();
  }

  private void jbInit()
    throws Exception
  {
    this.nameLb = new JLabel();
    this.valueLb = new JLabel();
    // Placeholder text; setLocalization, called at the end of this method, replaces it with the
    // resource text.
    this.valueLb.setText("KVP2");
    this.contentPane = new JPanel();
    this.contentPane.setLayout(new GridBagLayout());
    // Row 0 holds two cells: the icon-only label at column 0 and the text at column 1, both
    // anchored west.
    this.contentPane.add(this.nameLb, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 9, 0), 0, 0));

    this.contentPane.add(this.valueLb, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 21, 9, 9), 0, 0));

    // Under Aqua the outer BorderLayout gets 4-pixel gaps; elsewhere it has none.
    if (this.framework.isMacOSX_Aqua())
      setLayout(new BorderLayout(4, 4));
    else {
      setLayout(new BorderLayout());
    }
    add(this.contentPane, "Center");

    setLocalization();
  }

  private void setLocalization() {
    this.aboutIcon = this.framework.getResIcon("information24");
    this.nameLb.setIcon(this.aboutIcon);
    this.valueLb.setText(this.framework.getResString("TPL.dt.root.about.text"));
  }

  private void registerPrivateKeyboardActions()
  {
    // WHEN_IN_FOCUSED_WINDOW, so the keys work whichever child has focus.
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    registerKeyboardAction(new KeyPressedAction(AboutDeviceDlg.this, KeyEvent.VK_ESCAPE), escapeKeyStroke, WHEN_IN_FOCUSED_WINDOW);

    KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
    registerKeyboardAction(new KeyPressedAction(AboutDeviceDlg.this, KeyEvent.VK_ENTER), enterKeyStroke, WHEN_IN_FOCUSED_WINDOW);
  }

  static class KeyPressedAction extends AbstractAction
  {
    int m_iKey;

    final AboutDeviceDlg dialog;

    KeyPressedAction(AboutDeviceDlg dlg, int iKey)
    {
      this.dialog = dlg;
      this.m_iKey = iKey;
    }

    /**
     * Enter and Escape both dispose the dialog; any other key code stored here does nothing.
     */
    public void actionPerformed(ActionEvent e) {
      switch (this.m_iKey) { case KeyEvent.VK_ENTER:
        this.dialog.dispose();
        break;
      case KeyEvent.VK_ESCAPE:
        this.dialog.dispose();
      }
    }
  }
}
