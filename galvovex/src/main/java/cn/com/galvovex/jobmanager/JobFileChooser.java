/*
 * Builds a modal job-opening dialog that pairs a multi-select file chooser for print files (eps,
 * pdf, vdx, ps/prn) with a list of templates fetched from a web server, plus direct-mode,
 * wait/hold, override and rush options. showDialog refills the template list, reselects the last
 * chosen template, opens the chooser in the last used folder and blocks on the modal dialog until
 * Ok, Cancel, Escape/Enter or the window close button ends it. The Ok and Cancel handlers set
 * nReturnFlag (0 for Ok, 1 otherwise), record the chosen template and folder, and dispose the
 * dialog. Callers then read the selected files, the template and the option getters. A template's
 * parameters come from tempDataMap when Config has edited them, otherwise from a server request;
 * fake mode builds the server replies locally instead.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateObject;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

public class JobFileChooser extends JPanel {
  /**
   * Modal dialog built lazily by the first showDialog that reaches it; dispose hides it but keeps
   * the reference, so later calls reuse the same window and content.
   */
  JDialog parent;
  private String strTitle;
  private Icon cfgIcon;
  private Icon okIcon;
  private Icon cancelIcon;
  private JPanel contentPane;
  private JFileChooser chooser;
  private JPanel actionPane;
  private JLabel templateLb;
  private JComboBox templateList;
  private JCheckBox directModeCheck;
  private JComboBox holdModeList;
  private JButton cfgBtn;
  private JButton okBtn;
  private JButton cancelBtn;
  /**
   * Template name to TemplateParam edited through Config; okBtn and cfgBtn consult it before
   * asking the server, and dispose empties it after each close.
   */
  private HashMap tempDataMap;

  /**
   * Template chosen by the last Ok; it is null until then and can also be null after Ok when the
   * server fetch failed.
   */
  private TemplateParam templateParam;
  
  /**
   * Parent folder of the first file picked by the last Ok; null means the dialog has never been
   * accepted, so showDialog falls back to the installed path.
   */
  private String strDirectory;

  private Framework framework;

  /**
   * Result of the last dialog: 0 after Ok, 1 after Cancel, Escape, the close button, or when
   * showDialog could not show the dialog.
   */
  int nReturnFlag;
  private JCheckBox overrideTPLSetCB;
  private JCheckBox rushjob;
  /**
   * Whether the last template-list request succeeded; set both during construction and at the
   * start of each showDialog.
   */
  protected boolean fillret;

  /**
   * Builds all components (which already requests the template list once through setLocalization)
   * and then binds Escape and Enter; an exception from jbInit is only printed, leaving a partially
   * built panel.
   */
  public JobFileChooser(Framework framework) {
    this.framework = framework;
    strDirectory = null;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    registerPrivateKeyboardActions();
  }

  public int showDialog() {
    // Preset to 1 so that a failed or empty template list returns "cancelled" without the dialog
    // ever appearing.
    nReturnFlag = 1;
    fillret = fillTPLList();
    int count = templateList.getItemCount();
    // The dialog is shown only when the server answered and returned at least one template;
    // otherwise this method returns 1 at once.
    if (fillret && count > 0) {
      int index = 0;
      if (templateParam != null) {
      	String str;
        // Matches each entry's string form against the previously chosen template's name; when
        // nothing matches, index 0 (the first template) is selected.
        for (int i = 0; i < count; i++) {
          str = templateList.getItemAt(i).toString();
          if (str.equals(templateParam.getTemplateName())) {
          	index = i;
          	break;
          }          	
        }
        templateList.setSelectedIndex(index);
      }
      // Before the first Ok, non-Mac platforms start in the installed path while macOS keeps the
      // chooser's own default folder; after an Ok the chooser reopens in that file's folder.
      if (strDirectory == null) {
	      if (!framework.isMacOSX()) {
	        chooser.setCurrentDirectory(new File(framework.getInstalledPath()));
	      }	      	
      } else {
        chooser.setCurrentDirectory(new File(strDirectory));	      	
      }
      // Builds the dialog only once; an Aqua look and feel gets a JOptionPane-created dialog,
      // others a plain modal JDialog owned by the frame.
      if (parent == null) {
        if (framework.isMacOSX_Aqua()) {
          JOptionPane optionPane = new JOptionPane();
          parent = optionPane.createDialog(framework, strTitle);
        }
        else {
          parent = new JDialog(framework, strTitle, true);
        }
        parent.setContentPane(this);
        parent.pack();
        Dimension dSizeParent = framework.getSize();
        Dimension dSize = parent.getSize();
        Point point = new Point();
        // This centres the dialog over the frame using its location and size. Because the dialog
        // is top level, the point is in screen coordinates. Example: frame 800x600 and dialog
        // 500x400 give an offset of (150,100) from the frame's corner. Math.abs keeps the offset
        // positive when the dialog is the larger one.
        Point framePoint = framework.getLocation();
        point.x = framePoint.x + Math.abs((dSizeParent.width - dSize.width) / 2);
        point.y = framePoint.y + Math.abs((dSizeParent.height - dSize.height) / 2);
        parent.setLocation(point);
        parent.setResizable(false);
        // Closing the window counts as cancel; the flag is set to 1 explicitly because Ok may have
        // set it to 0 on an earlier showing.
        parent.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            parent.dispose();
            nReturnFlag = 1;
          }
        });
      }
      // Refreshes the listing so files created since the previous showing appear, and the rush
      // option is cleared on every showing.
      chooser.rescanCurrentDirectory();
      rushjob.setSelected(false);
      parent.getRootPane().setDefaultButton(okBtn);
      // Blocks here while the modal dialog is visible; the button handlers set nReturnFlag before
      // disposing, so the value returned below reflects the user's choice.
      parent.show();
    }
    return nReturnFlag;
  }

  /**
   * Hides the dialog but keeps it for reuse, and discards the Config edits; okBtn has already
   * copied the chosen template into templateParam before calling this.
   */
  public void dispose() {
    if (parent != null) {
      parent.dispose();
    }
    tempDataMap.clear();
  }

  public File[] getSelectedFiles() {
    return chooser.getSelectedFiles();
  }
  
  public TemplateParam getSelectedTemplate() {
    return templateParam;
  }

  public int getReturnFlag() {
    return nReturnFlag;
  }

  public void setCurrentPath(File currentFile) {
    chooser.setCurrentDirectory(currentFile);
  }

  public boolean isDirectMode() {
    return directModeCheck.isSelected();
  }

  /**
   * Index 0 is the wait entry and 1 the hold entry, in the order setLocalization adds them; hold
   * is preselected.
   */
  public int getHoldMode() {
    return holdModeList.getSelectedIndex();
  }

  /**
   * Encodes the two check boxes as override + 2 * rush: neither gives 0, override only 1, rush
   * only 2, both 3.
   */
  public int isOverrideTPLSet() {
  	int tt = 0;
  	if (!overrideTPLSetCB.isSelected() && !rushjob.isSelected()) {
  		tt = 0;
  	}
  	else if (overrideTPLSetCB.isSelected() && !rushjob.isSelected()) {
  		tt = 1;
  	}
  	else if (!overrideTPLSetCB.isSelected() && rushjob.isSelected()) {
  		tt = 2;
  	}
  	else {
  		tt = 3; 		
  	}
  	return tt;
  }

  /**
   * Creates the controls and lays them out in GridBagLayout panels: row 0 holds the override box,
   * row 1 the template label, combo and Config button, and row 2 a nested panel with direct mode,
   * hold list, rush box, a stretching spacer and the Ok/Cancel buttons. The chooser sits above all
   * of them.
   */
  private void jbInit() throws Exception {
    tempDataMap = new HashMap();
    contentPane = new JPanel();
    actionPane = new JPanel(new GridBagLayout());
    templateLb = new JLabel();
    templateLb.setText("Template:");
    templateList = new JComboBox();
    if (!framework.isMacOSX_Aqua()) {
      templateList.setPreferredSize(new Dimension(180,24));      	
    }
    directModeCheck = new JCheckBox();
    directModeCheck.setText("Direct Mode");
    // Toggling direct mode shows or hides the wait/hold list and resets the rush option.
    directModeCheck.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        directModeCheck_actionPerformed(e);
      }
    });
    overrideTPLSetCB = new JCheckBox();
    overrideTPLSetCB.setText("Override Template setting");

    rushjob = new JCheckBox();
    rushjob.setSelected(false);
    rushjob.setText("RushJob");
    
    if (!framework.isMacOSX_Aqua() && framework.isMacOSX_JPN_Locale()) {
    	directModeCheck.setFocusPainted(false);
    }

    holdModeList = new JComboBox();
    if (!framework.isMacOSX_Aqua()) {
      holdModeList.setPreferredSize(new Dimension(160,24));      	
    }
    // Registered before setLocalization fills the list, so the initial selection of the hold entry
    // already runs holdModeListChanged and leaves the rush box disabled.
    holdModeList.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        holdModeListChanged(e);
      }
    });

    okBtn = new JButton();
    okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
    okBtn.setText("Ok");
    okBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okBtn_actionPerformed(e);
      }
    });

    cfgBtn = new JButton();
    cfgBtn.setText("Config");
    cfgBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cfgBtn_actionPerformed(e);
      }
    });

    cancelBtn = new JButton();
    cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
    cancelBtn.setText("Cancel");
    cancelBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelBtn_actionPerformed(e);
      }
    });

    // Override box spans only column 0 of row 0 and is stretched horizontally with a 9-pixel left
    // inset.
    actionPane.add(overrideTPLSetCB,
          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                 , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 9, 0, 4), 0, 0));
        
    // Insets differ by look and feel; the negative left insets pull the template combo left into
    // the space of the label's column.
    if (framework.isMacOSX_Aqua()) {
    	actionPane.add(templateLb,
              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                     , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));
      actionPane.add(templateList,
              new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, -91, 0, 20), 0, 0));
    } else if (framework.isMacOSX_JPN_Locale()) {
    	actionPane.add(templateLb,
              new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                                     , GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 12, 0, 0), 0, 0));
      actionPane.add(templateList,
              new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, -91, 0, 20), 0, 0));    	
    } else {
    	actionPane.add(templateLb,
              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                     , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 15, 0, 0), 0, 0));
      actionPane.add(templateList,
              new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, -81, 0, 20), 0, 0));
    	
    }
    Dimension btnDimen = cfgBtn.getPreferredSize();
    if (framework.isMacOSX_Aqua()) {
    	btnDimen.setSize(btnDimen.width + 10, btnDimen.height);
      cfgBtn.setMinimumSize(new Dimension(140, 35));
    	actionPane.add(cfgBtn,
                   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, -10, 0, 4), 0, 0));
    }  else {
    	btnDimen.setSize(btnDimen.width, btnDimen.height);
      cfgBtn.setMinimumSize(new Dimension(140, 35));
      actionPane.add(cfgBtn,
                   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, -10, 0, 4), 0, 0));
    }
    // Row 2 panel: column 0 direct mode, 1 hold list, 2 rush box, 3 a box with weight 1.0 that
    // absorbs spare width and pushes Ok and Cancel to the right edge.
    JPanel actionPane1 = new JPanel(new GridBagLayout());
    if (framework.isMacOSX_Aqua()) {
    	actionPane1.add(directModeCheck,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                     , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 0, 0), 0, 0));
    } else if (framework.isMacOSX_JPN_Locale()) {
    	actionPane1.add(directModeCheck,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                                     , GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(6, 8, 6, 0), 0, 0));
    } else {
      actionPane1.add(directModeCheck,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                     , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 9, 0, 10), 0, 0));    	
    }

    if (framework.isMacOSX_Aqua()) {
    	actionPane1.add(holdModeList,
              new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                     , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));      

      Box box = Box.createHorizontalBox();
      actionPane1.add(box, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 0, 0), 0, 0));
      
      btnDimen.setSize(btnDimen.width - 10, btnDimen.height);     
    	btnDimen.setSize(btnDimen.width + 20, btnDimen.height);
    	// Both buttons get a fixed 130x35 minimum size on either branch.
    	okBtn.setMinimumSize(new Dimension(130, 35));
    	cancelBtn.setMinimumSize(new Dimension(130, 35));
      actionPane1.add(okBtn,
              new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                                     , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, -10, 0, 10), 0, 0));
      actionPane1.add(cancelBtn,
              new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                                     , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, -10, 0, 0), 0, 0));
      actionPane.add(actionPane1,
                     new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
                                            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));      
    } else {
    	btnDimen.setSize(btnDimen.width, btnDimen.height);
    	okBtn.setMinimumSize(btnDimen);      
    	btnDimen.setSize(btnDimen.width, btnDimen.height);
    	cancelBtn.setMinimumSize(btnDimen);
      actionPane1.add(holdModeList,
              new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                     , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));      
      Box box = Box.createHorizontalBox();
      actionPane1.add(box, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 0, 0), 0, 0));
      
  		Dimension dimension = okBtn.getPreferredSize();
  		dimension.setSize(dimension.width*2, dimension.height);
    	okBtn.setMinimumSize(new Dimension(130, 35));
      cancelBtn.setMinimumSize(new Dimension(130, 35));
      actionPane1.add(okBtn,
              new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                                     , GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(6, 0, 0, 0), 0, 0));
      actionPane1.add(cancelBtn,
              new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                                     , GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(6, 10, 0, 4), 0, 0));
      actionPane.add(actionPane1,
                     new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
                                            , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }
    // The rush box goes into column 2 on every look and feel, between the hold list and the
    // spacer.
    actionPane1.add(rushjob,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 0, 0), 0, 0));
    
    chooser = createFileChooser();
    // The chooser's own approve and cancel buttons are hidden because the Ok and Cancel buttons
    // below drive approveSelection and cancelSelection.
    chooser.setControlButtonsAreShown(false);

    contentPane.setLayout(new GridBagLayout());
    contentPane.add(chooser,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    contentPane.add(actionPane,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 8, 8), 0, 0));
    setLayout(new BorderLayout());
    // NORTH keeps the content at its preferred height, so the packed dialog does not stretch it
    // vertically.
    add(contentPane, BorderLayout.NORTH);

    setLocalization();
  }

  /**
   * Replaces the placeholder texts from jbInit with resource strings and icons, fills the
   * wait/hold list and makes a first template-list request. Because it runs inside the
   * constructor, a server failure shows an error dialog while the chooser is being built.
   */
  private void setLocalization() {
    cfgIcon = framework.getResIcon("setup16");
    okIcon = framework.getResIcon("ok16");
    cancelIcon = framework.getResIcon("cancel16");
    cfgBtn.setIcon(cfgIcon);
    okBtn.setIcon(okIcon);
    cancelBtn.setIcon(cancelIcon);
    strTitle = framework.getResString("JobManager.open.title");
    templateLb.setText(framework.getResString("JobManager.open.template"));
    directModeCheck.setText(framework.getResString("JobManager.open.directmode"));
    holdModeList.addItem(framework.getResString("JobManager.open.wait"));
    holdModeList.addItem(framework.getResString("JobManager.open.hold"));
    // Adding the first item already selects wait; selecting index 1 here fires the item listener
    // again and disables rush.
    holdModeList.setSelectedIndex(1);
    cfgBtn.setText(framework.getResString("JobManager.menu.config"));
    okBtn.setText(framework.getResString("Word.ok"));
    cancelBtn.setText(framework.getResString("Word.cancel"));
    overrideTPLSetCB.setText(framework.getResString("InputDlg.overridetpl"));
    rushjob.setText(framework.getResString("InputDlg.rushjob"));
    fillret = fillTPLList();
  }

  /**
   * Creates the chooser, ensures the Ppd folder and its Pc and Mac subfolders exist under the
   * installed path, and installs the job-file filters. Ppd is made first because mkdir creates
   * only one level.
   */
  private JFileChooser createFileChooser() {
    // with several files selected, do not scroll to the selection
    JFileChooser fc = new JFileChooser() {
      public void ensureFileIsVisible(File f) {
      	// A null file or a single selection still scrolls as usual.
      	if (f != null && getSelectedFiles().length > 1)
          return;
        super.ensureFileIsVisible(f);
      }      
    };
    StringBuffer strBuf = new StringBuffer();
    strBuf.append(framework.getInstalledPath()).append(File.separator);
    strBuf.append("Ppd");
    File ppdFile = new File(strBuf.toString());
    if (ppdFile.exists() == false) {
      ppdFile.mkdir();
    }
    String strPath = strBuf.toString();
    strPath += File.separator;
    strPath += "Pc";
    ppdFile = new File(strPath);
    if (ppdFile.exists() == false) {
      ppdFile.mkdir();
    }
    strPath = strBuf.toString();
    strPath += File.separator;
    strPath += "Mac";
    ppdFile = new File(strPath);
    if (ppdFile.exists() == false) {
      ppdFile.mkdir();    	
    }
    fc.setControlButtonsAreShown(false);

    // Swing's addChoosableFileFilter also makes each added filter the current one, so the combined
    // filter added last is the one active when the dialog opens.
    String[] suffixes = new String[] {"eps"};
    JobFileFileter fileter = new JobFileFileter(suffixes, "*.eps");
    fc.addChoosableFileFilter(fileter);
    suffixes = new String[] {"pdf"};
    fileter = new JobFileFileter(suffixes, "*.pdf");
    fc.addChoosableFileFilter(fileter);
    suffixes = new String[] {"vdx"};
    fileter = new JobFileFileter(suffixes, "*.vdx");
    fc.addChoosableFileFilter(fileter);
    suffixes = new String[] {"ps", "prn"};
    fileter = new JobFileFileter(suffixes, "*.ps; *.prn");
    fc.addChoosableFileFilter(fileter);
    suffixes = new String[] {"ps", "prn", "eps", "pdf", "vdx"};
    fileter = new JobFileFileter(suffixes, "*.ps; *.prn; *.eps; *.pdf; *.vdx");
    fc.addChoosableFileFilter(fileter);
    // Only files can be selected, but several at once; directories stay visible through the
    // filters so the user can navigate.
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fc.setMultiSelectionEnabled(true);

    // modify Mac JPN locale JFileChooser UI prompt
    if (!framework.isMacOSX_Aqua() && framework.isMacOSX_JPN_Locale()) {
	    modifyChooserUI4MacOSX(fc);
	  } 
    
    return fc;
  }

  /**
   * Walks every child of the chooser and hands JComponent children to queryComponent, which
   * adjusts the leaf labels.
   */
  private void modifyChooserUI4MacOSX(JFileChooser fc) {
  	Component[] componentsList = fc.getComponents();
  	for (int i = 0; i < componentsList.length; i++) {
  		if(componentsList[i] instanceof JComponent) {
  			queryComponent((JComponent)componentsList[i]);
  		}
  	}  	
  }

  /**
   * Recursive descent: a component with no children that is a JLabel gets top vertical alignment
   * and 6 pixels of padding above and below; containers are walked further, and a JLabel that has
   * children is left unchanged.
   */
  private void queryComponent(JComponent parentList) {
  	Component[] componentsList = parentList.getComponents();
  	if (componentsList == null || componentsList.length == 0) {
  	  if (parentList instanceof JLabel) {
  	  	JLabel label = (JLabel) parentList;
  	  	label.setVerticalAlignment(SwingConstants.TOP);
        label.setBorder(new EmptyBorder(6,0,6,0));  	  	
  	  }
  	}
  	else {
	  	for (int i = 0; i < componentsList.length; i++) {
	  		if(componentsList[i] instanceof JComponent) {
	  			queryComponent((JComponent)componentsList[i]);
	  		}
	  	}
	  }
  }

  /**
   * Only the SELECTED half of a selection change acts. Hold (index 1) disables and clears rush,
   * and wait (index 0) enables it unselected.
   */
  private void holdModeListChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) {
      if (holdModeList.getSelectedIndex() == 1) {
      	rushjob.setEnabled(false);
      	rushjob.setSelected(false);
      }
      else {
      	rushjob.setEnabled(true);
      	rushjob.setSelected(false);      	
      }
    }
  }

  /**
   * Resolves the chosen template (Config edit first, else a server fetch) and validates the file
   * selection; on an empty or invalid selection it returns with the dialog still open. The
   * template is resolved before that check, so a rejected click still replaces templateParam.
   */
  private void okBtn_actionPerformed(ActionEvent e) {
    // The cast assumes a TemplateObject is selected; showDialog only opens the dialog when the
    // list is non-empty.
    TemplateObject obj = (TemplateObject)templateList.getSelectedItem();
    String name = obj.getTemplateName();
    templateParam = (TemplateParam)tempDataMap.get(name);
    if (templateParam == null) {
      templateParam = getTemplateByName(name);
    }
    File selectedFile = null;
    // With Aqua every selected entry must be a plain file, and any directory in the selection
    // keeps the dialog open; other looks only require a primary selected file.
    if (framework.isMacOSX_Aqua() == true) {
    	File[] selectedFiles = chooser.getSelectedFiles();
    	if (selectedFiles == null || selectedFiles.length == 0)
    		return;
    	for (int i = 0; i < selectedFiles.length; i++) {
        if (selectedFiles[i].isDirectory()) {
          return;
        }    		
    	}
      selectedFile = selectedFiles[0];
    } else {
      selectedFile = chooser.getSelectedFile();
      if (selectedFile == null) {
        return;
      }      	
    }
    // Remembered so the next showDialog opens in this file's folder, for example /jobs for
    // /jobs/a.pdf.
    strDirectory = selectedFile.getParent();
    nReturnFlag = 0;
    chooser.approveSelection();
    dispose();
  }

  /**
   * Direct mode hides the wait/hold list and always enables rush. Leaving direct mode restores the
   * list and enables rush only for wait (index 0), matching holdModeListChanged. Rush is cleared
   * in every case.
   */
  void directModeCheck_actionPerformed(ActionEvent e) {
    boolean isSelected = directModeCheck.isSelected();
    holdModeList.setVisible(!isSelected);
    rushjob.setEnabled(isSelected);

    if (!isSelected) {
        if (holdModeList.getSelectedIndex() == 1) {
        	rushjob.setEnabled(false);
        	rushjob.setSelected(false);
        } else {
        	rushjob.setEnabled(true);
        	rushjob.setSelected(false);      	
        }  	
    }
    else {
    	rushjob.setEnabled(true);
    	rushjob.setSelected(false);      	
    }
  }

  /**
   * Also reached from Escape and from Enter while Cancel has focus, both of which pass a null
   * event.
   */
  private void cancelBtn_actionPerformed(ActionEvent e) {
    nReturnFlag = 1;
    chooser.cancelSelection();
    dispose();
  }

  /**
   * Lets the user edit a copy of the selected template; the clone keeps the cached or fetched
   * instance untouched if the edit is abandoned.
   */
  private void cfgBtn_actionPerformed(ActionEvent e) {
    TemplateObject obj = (TemplateObject)templateList.getSelectedItem();
    String name = obj.getTemplateName();
    TemplateParam param = (TemplateParam)tempDataMap.get(name);
    if (param == null) {
      param = getTemplateByName(name);
    }
    // Nothing to edit when the server fetch failed; getTemplateByName has already shown the error.
    if (param == null) {
      return;
    }
    TemplateParam tmp = (TemplateParam)param.clone();
    tmp = framework.getTemplateInterface().configTemplateParam(tmp, this, false);
    // A null result leaves the cache as it was. A result is stored under the name the edited
    // parameter reports, while lookups use the list entry's name.
    if (tmp != null) {
      tempDataMap.put(tmp.getTemplateName(), tmp);
    }
  }

  /**
   * Requests one template from templateManager.aspx with action=gettpl, the template name and the
   * combined id. The reply has the form status=N&value=INI, and its INI part is loaded into a new
   * TemplateParam. On a failed connection or a non-success status it shows an error dialog and
   * returns null.
   */
  private TemplateParam getTemplateByName(String tplName) {
    TemplateParam param = null;
    AccessUrl accessUrl = new AccessUrl();
    LinkedList list = new LinkedList();
    UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "gettpl");
    list.add(keyPair);
    keyPair = new UrlGetKeyPair("tplname", tplName);
    list.add(keyPair);
    keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
    list.add(keyPair);
    String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress()
      , "fpsWebServer/templateManager.aspx", list);
    String strRet = "";
    long lRet = ServerConstants.VALID_REQUEST;
    if (framework.getFakeMode()) {
      strRet = fakeGetTemplate();
      lRet = ServerConstants.VALID_REQUEST;
    }
    else {
      strRet = accessUrl.ReadUrl(strUrl, true);
      lRet = accessUrl.getAccessResult();
    }
    if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Upload()) {
      StringBuffer strTraceBuf = new StringBuffer();
      String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
      strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
      framework.printInfo(strTraceBuf.toString());
    }
    if (lRet == ServerConstants.VALID_REQUEST) {
      // Takes everything after the first '='. For "status=N&value=A=1" this gives "N&value=A=1";
      // the next '=' marks the INI text "A=1", and the status is cut at the '&' to give "N".
      String strStatus = strRet.substring(strRet.indexOf("=") + 1);
      String strIniSegment = null;
      int nNextIndex = strStatus.indexOf("=");
      if (nNextIndex != -1) {
        strIniSegment = strStatus.substring(nNextIndex + 1);
        strStatus = strStatus.substring(0, strStatus.indexOf("&"));
      }
      // Without a second '=' the whole remainder is parsed as the status; text that is not a
      // number throws NumberFormatException, which is not caught here.
      long lStatus = Long.parseLong(strStatus);
      if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Upload()) {
        StringBuffer strTraceBuf = new StringBuffer();
        // The trace shows the status in upper-case hexadecimal, for example 255 as "FF".
        String strStatusID = Long.toString(lStatus, 16);
        strStatusID = strStatusID.toUpperCase();
        strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
        framework.printInfo(strTraceBuf.toString());
      }
      if (lStatus == ServerConstants.SERVER_VALID_ACTION) {
        param = new TemplateParam();
        INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));
        TemplateParam.loadSavedInstance(iniFile, param);
        if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Upload()) {
          framework.printInfo(strIniSegment);
        }
      }
      else {
        long errCode = lStatus;
        DialogPane.showMessageDialog(framework,
          framework.getResString("TPL.geterr"),
          framework.getResString("Message.Err"),
          JOptionPane.ERROR_MESSAGE);
      }
    }
    else {
      DialogPane.showMessageDialog(framework,
        framework.getResString("Word.web.connect.err"),
        framework.getResString("Message.Err"),
        JOptionPane.ERROR_MESSAGE);
    }
    return param;
  }

  /**
   * Clears the template combo and refills it from getTemplateList.aspx, or from the local file in
   * fake mode. It returns true only when the connection succeeded, the status is the success code
   * and an INI segment is present; every other outcome shows an error dialog and returns false
   * with the combo left empty.
   */
  private boolean fillTPLList() {
    boolean isRet = false;
    templateList.removeAllItems();
    AccessUrl accessUrl = new AccessUrl();
    LinkedList list = new LinkedList();
    UrlGetKeyPair keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
    list.add(keyPair);
    String strUrl = ServerPageConstants.getUrlParam(framework.getServerIPAddress()
      , "fpsWebServer/getTemplateList.aspx", list);
    String strRet = "";
    long lRet = ServerConstants.VALID_REQUEST;
    if (framework.getFakeMode()) {
      strRet = fakeGetTemplateList();
      lRet = ServerConstants.VALID_REQUEST;
    }
    else {
      strRet = accessUrl.ReadUrl(strUrl, true);
      lRet = accessUrl.getAccessResult();
    }
    if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Upload()) {
      StringBuffer strTraceBuf = new StringBuffer();
      String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
      strTraceBuf.append(framework.getResString("Trace.url")).append("  ").append(strDecodeUrl);
      framework.printInfo(strTraceBuf.toString());
    }
    if (lRet == ServerConstants.VALID_REQUEST) {
      // Same status=N&value=INI split as in getTemplateByName.
      String strStatus = strRet.substring(strRet.indexOf("=") + 1);
      String strIniSegment = null;
      int nNextIndex = strStatus.indexOf("=");
      if (nNextIndex != -1) {
        strIniSegment = strStatus.substring(nNextIndex + 1);
        strStatus = strStatus.substring(0, strStatus.indexOf("&"));
      }
      long lStatus = Long.parseLong(strStatus);
      if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Upload()) {
        StringBuffer strTraceBuf = new StringBuffer();
        String strStatusID = Long.toString(lStatus, 16);
        strStatusID = strStatusID.toUpperCase();
        strTraceBuf.append(framework.getResString("Trace.statuscode")).append("  ").append(strStatusID);
        framework.printInfo(strTraceBuf.toString());
      }
      if (lStatus == ServerConstants.SERVER_VALID_ACTION && strIniSegment != null) {
        isRet = true;
        INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));
        // The TemplateList section gives the count, and each template lives in a section named
        // Number0, Number1 and so on. A count of 2 reads sections Number0 and Number1, and a
        // missing count reads none, so the list stays empty.
        int nNumber = Integer.parseInt(iniFile.get("TemplateList", "Number", "0"));
        for (int i = 0; i < nNumber; i++) {
          String strNumber = "Number";
          strNumber += String.valueOf(i);
          String strTemplateName = iniFile.get(strNumber, "Name", "");
          String strDeviceName = iniFile.get(strNumber, "DeviceName", "");
          String strResolution = iniFile.get(strNumber, "Resolution", "");
          // Missing PaperNameID defaults to 2 and missing Owner to 0; a non-numeric value throws
          // NumberFormatException.
          int strPaperNameID = Integer.parseInt(iniFile.get(strNumber, "PaperNameID", "2"));
          int nOwner = Integer.parseInt(iniFile.get(strNumber, "Owner", "0"));
          String strPassWord = iniFile.get(strNumber, "Password", "");
          TemplateObject templateObject = new TemplateObject(strTemplateName, strDeviceName,
            strResolution, strPaperNameID, nOwner, strPassWord);
          templateList.addItem(templateObject);
        }
        if (framework.getTraceMode() && framework.getTraceOptionParam().isTraceJM_Upload()) {
          framework.printInfo(strIniSegment);
        }
        return isRet;
      }
      else {
      	isRet = false;
        DialogPane.showMessageDialog(framework,
          framework.getResString("TemplateManager.geterr"),
          framework.getResString("Message.Err"),
          JOptionPane.ERROR_MESSAGE);
      }
    }
    else {
    	isRet = false;
      DialogPane.showMessageDialog(framework,
        framework.getResString("Word.web.connect.err"),
        framework.getResString("Message.Err"),
        JOptionPane.ERROR_MESSAGE);
    }
    return isRet;
  }

  private String fakeGetTemplateList() {
    StringBuffer strBuf = new StringBuffer();
    strBuf.append("status").append('=');
    strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
    strBuf.append('&').append("value").append('=');
    File fl = new File(framework.getInstalledPath(), "Temp");
    INIFileAccessor iniFile = new INIFileAccessor(new File(fl, "template.dat"));
    try {
      StringWriter writer = new StringWriter();
      iniFile.save(writer);
      strBuf.append(writer.toString());
    }
    catch (Exception e) {
    }
    return strBuf.toString();
  }

  private String fakeGetTemplate() {
    StringBuffer strBuf = null;
    try {
      strBuf = new StringBuffer();
      strBuf.append("status").append('=');
      strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));
      strBuf.append('&').append("value").append('=');
      INIFileAccessor templateIni = new INIFileAccessor();
      StringWriter stringWriter = new StringWriter(4096);
      TemplateParam.saveCurrentInstance(templateIni, new TemplateParam());
      templateIni.save(stringWriter);
      strBuf.append(stringWriter.toString());
    }
    catch(IOException ie) {
      strBuf = new StringBuffer();
      strBuf.append("status").append('=');
      strBuf.append(String.valueOf(ServerConstants.SERVER_INVALID_ACTION));
      strBuf.append('&').append("value").append("=no meaning here");
      System.err.println("ini file writer failed");
    }
    return strBuf.toString();
  }

  /**
   * Binds Escape and Enter on the content pane for as long as its window has focus, so the keys
   * work whichever control holds focus.
   */
  private void registerPrivateKeyboardActions() {
    int condition = JComponent.WHEN_IN_FOCUSED_WINDOW;
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    contentPane.registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ESCAPE), escapeKeyStroke, condition);
    KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
    contentPane.registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ENTER), enterKeyStroke, condition);
  }

  /**
   * Keyboard action that routes Escape to cancel and Enter to Ok or Cancel, depending on focus.
   */
  static class KeyPressedAction extends AbstractAction {
    int m_iKey;
    final JobFileChooser owner;

    KeyPressedAction(JobFileChooser chooser, int iKey) {
      owner = chooser;
      m_iKey = iKey;
    }

    public void actionPerformed(ActionEvent e) {
      switch(m_iKey) {
        case KeyEvent.VK_ESCAPE:
          owner.cancelBtn_actionPerformed(null);
          break;
        case KeyEvent.VK_ENTER:
          // Enter on a focused Cancel button cancels; everywhere else it behaves like Ok,
          // including its validation of the selection.
          if (owner.cancelBtn.isFocusOwner()) {
          	owner.cancelBtn_actionPerformed(null);
          }
          else {
            owner.okBtn_actionPerformed(null);
          }
          break;
      }
    }
  }

  /**
   * File filter matching a lower-case extension list; directories always pass so the chooser can
   * still navigate into folders.
   */
  public static class JobFileFileter extends FileFilter {
    private String strDescription;
    private String[] extensionArray;
    public JobFileFileter(String[] types, String description) {
      extensionArray = types;
      strDescription = description;
    }

    public boolean accept(File f) {
    	boolean isRet = false;
      if (f.isDirectory()) {
      	isRet = true;
      	return isRet;
      }
      String strExt = getExtension(f);
      // The extension from getExtension is already lower case, so entries must be given in lower
      // case to match. A null extension matches nothing.
      for (int i = 0; i < extensionArray.length; i++) {
        if (extensionArray[i].equals(strExt)) {
          isRet = true;
        	return isRet;
        }
      }
      return isRet;
    }

    public String getDescription() {
      return strDescription;
    }

    /**
     * Returns the lower-cased text after the last dot, for example "pdf" for "Job.PDF". It returns
     * null when there is no dot, when the dot is the first character (".eps") or when it is the
     * last ("job.").
     */
    public static String getExtension(File f) {
      String ext = null;
      String s = f.getName();
      int i = s.lastIndexOf('.');
      if (i > 0 && i < s.length() - 1) {
        ext = s.substring(i + 1).toLowerCase();
      }
      return ext;
    }
  }
}
