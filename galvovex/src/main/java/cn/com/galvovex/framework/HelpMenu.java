/*
 * Builds the framework window's Help menu. The constructor creates an Online Help item and an
 * About item and adds the About item to the menu. It then sets the texts and icons of the menu and
 * both items from framework resources. Choosing About calls the framework's about handler.
 */
package cn.com.galvovex.framework;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

public class HelpMenu
    extends JMenu {
  private Framework framework;
  private AboutDlg aboutDlg;
  private JMenuItem helpMenuItem;
  private JMenuItem aboutMenuItem;

  public HelpMenu(Framework framework) {
    this.framework = framework;
    initial();
  }

  private void initial() {
    // Placeholder English text, replaced by the resource string in setLocalization.
    setText("Help");
    helpMenuItem = new JMenuItem("Online Help");
    helpMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          helpMenuAction(evt);
        }
      });
    aboutMenuItem = new JMenuItem("About");
    aboutMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          framework.about(evt);
        }
      });
    add(aboutMenuItem);
    setLocalization();
  }

  private void setLocalization() {
    framework.isMacOSX();
    setText(framework.getResString("Help.menu"));
    // Outside macOS each item gets a resource icon; on macOS it gets no icon and instead a top
    // alignment with a 2-pixel empty border.
    if (! framework.isMacOSX())
        helpMenuItem.setIcon(framework.getResIcon("help24"));
    else
    {
        helpMenuItem.setVerticalAlignment(JLabel.TOP);
        helpMenuItem.setBorder(new EmptyBorder(2,2,2,2));
    }
    helpMenuItem.setText(framework.getResString("Help.menu.help"));
    if (! framework.isMacOSX())
    aboutMenuItem.setIcon(framework.getResIcon("jobinfo24"));
    else
    {
        aboutMenuItem.setVerticalAlignment(JLabel.TOP);
        aboutMenuItem.setBorder(new EmptyBorder(2,2,2,2));
    }
    aboutMenuItem.setText(framework.getResString("Help.menu.about"));
  }

  /**
   * Creates the About dialog on first use and reuses it on later calls.
   */
  void aboutMenuAction(ActionEvent evt) {
    if (aboutDlg == null)
      aboutDlg = new AboutDlg(framework, framework.getResString("About.title"));
    aboutDlg.showDialog();
  }

  private void helpMenuAction(ActionEvent evt) {
    Locale.getDefault();
    JOptionPane.showMessageDialog(framework,
				  "Not implement yet");
  }
}
