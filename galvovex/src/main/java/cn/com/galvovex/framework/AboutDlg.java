/*
 * Builds an About panel with two tabs, a logo tab and an info tab, and shows it in a dialog owned
 * by the framework window. The constructor builds the tabs, binds the keys and applies the
 * localized titles and icons. showDialog creates and centres the dialog only on its first call,
 * and later calls show that same dialog again. Enter, Escape and the window close button all
 * dispose the dialog.
 */
package cn.com.galvovex.framework;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public class AboutDlg extends JPanel
{
  /**
   * Dialog that holds this panel. It is null until the first showDialog and stays set after
   * dispose, so a later showDialog skips the setup and shows the same dialog again.
   */
  JDialog	   parent;

  private String strTitle;

  private JTabbedPane
	paramTab;
  private AboutLogoPane
	aboutLogoPane;
  private AboutInfoPane
	aboutInfoPane;

  Framework framework;

  /**
   * The framework is the dialog owner and the source of icons and strings. If jbInit throws, the
   * trace is printed and the panel is left partly built.
   */
  public AboutDlg(Framework framework, String strTitle)
  {
	this.framework = framework;
	this.strTitle  = strTitle;

	try
	{
	  jbInit();
	}
	catch(Exception e)
	{
	  e.printStackTrace();
	}
  }

  public int showDialog()
  {
	if(parent == null)
	{
	  // The Aqua branch takes a modal dialog from JOptionPane.createDialog. Its content is then
	  // replaced by this panel in the same way as the plain modal JDialog.
	  if(framework.isMacOSX_Aqua())
	  {
		JOptionPane optionPane = new JOptionPane();
		parent = optionPane.createDialog(framework, strTitle);
	  }
	  else parent = new JDialog(framework, strTitle, true);
	  // pack must come after setContentPane so that the size read below is this panel's preferred
	  // size, which the centring math uses.
	  parent.setContentPane(this);
	  parent.pack();

	  Dimension dSizeParent = new Dimension();
	  framework.getSize(dSizeParent);
	  Dimension dSize = parent.getSize();

	  Point point = new Point();
	  // The offset from the frame's size is added to the frame's location. abs keeps it
	  // non-negative when the dialog is bigger than the frame: frame 400 wide and dialog 500 gives
	  // (400-500)/2 = -50, so x = 50 past the frame's left edge.
	  point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
	  point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
	  parent.setLocation(point);

	  parent.setResizable(false);
	  parent.addWindowListener(new WindowAdapter()
	  {
		public void windowClosing(WindowEvent e)
		{
		  parent.dispose();
		}
	  });
	}
	parent.show();
	// Returns 0 however the dialog was closed; because the dialog is modal, show blocks until
	// then.
	return 0;
  }

  /**
   * Does nothing before the first showDialog, since no dialog exists yet.
   */
  public void dispose()
  {
	if(parent != null)
	{
	  parent.dispose();
	}
  }

  private void jbInit() throws Exception
  {
	aboutLogoPane = new AboutLogoPane(this);

	aboutInfoPane = new AboutInfoPane(this);
	// The info tab copies the logo tab's preferred size, which depends on the logo image loaded in
	// that pane's constructor, so both tabs and the packed dialog match the logo size.
	aboutInfoPane.setPreferredSize(aboutLogoPane.getPreferredSize());

	paramTab = new JTabbedPane();
	// These titles are placeholders. setLocalization replaces them by index, so the About tab must
	// stay at 0 and Info at 1.
	paramTab.addTab("About",
					null,
					aboutLogoPane,
					"");
	paramTab.addTab("Info",
					null,
					aboutInfoPane,
					"");
	paramTab.setFocusable(false);

	setLayout(new BorderLayout());
	add(paramTab, BorderLayout.CENTER);

	addKeyActionCommand();

	setLocalization();
  }

  /**
   * Sets the icon and title of each tab by position: 0 is About and 1 is Info.
   */
  private void setLocalization()
  {
	Icon aboutIcon = framework.getResIcon("about24");
	Icon infoIcon = framework.getResIcon("info24");
	paramTab.setIconAt(0, aboutIcon);
	paramTab.setIconAt(1, infoIcon);
	paramTab.setTitleAt(0, framework.getResString("About.about"));
	paramTab.setTitleAt(1, framework.getResString("About.info"));
  }

  private void addKeyActionCommand()
  {
	// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT means Enter and Escape fire while this panel or a
	// component inside it has focus.
	InputMap inputMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	ActionMap actionMap = getActionMap();

	int noModifyKey = 0;

	KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, noModifyKey);
	KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, noModifyKey);

	String okCommand = "Ok";
	String escCommand = "Escape";

	// Enter and Escape get separate command names but do the same thing.
	AbstractAction enterAction = new AbstractAction()
	{
	  public void actionPerformed(ActionEvent evt)
	  {
		// AbstractAction has no dispose method, so this call resolves to AboutDlg.dispose and
		// closes the whole dialog.
		dispose();
	  }
	};

	AbstractAction escapeAction = new AbstractAction()
	{
	  public void actionPerformed(ActionEvent evt)
	  {
		dispose();
	  }
	};

	inputMap.put(enterKeyStroke, okCommand);
	actionMap.put(okCommand, enterAction);

	inputMap.put(escapeKeyStroke, escCommand);
	actionMap.put(escCommand, escapeAction);
  }
}
