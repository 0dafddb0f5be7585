/*
 * Lets the user pick a PPD folder and a PPD type in a modal dialog built around this panel. The
 * constructor builds a folders-only JFileChooser, creating the Ppd, Ppd/Pc and Ppd/Mac folders
 * under the installed path when they are absent, and a row with a type combo box and Ok and Cancel
 * buttons, then loads texts and icons from the framework. showDialog resets the state, creates the
 * dialog on first use and blocks in show. The button handlers and key actions set nReturnFlag,
 * strSelectedPath and nPPDType and then dispose the dialog, after which the caller reads them
 * through the getters.
 */
package cn.com.galvovex.toolsmanager;

import cn.com.galvovex.framework.Framework;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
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

public class PPDFileChooser extends JPanel {

	/**
	 * These values are read as combo box indexes: 0 and 1 match the first two items that
	 * setLocalization adds.
	 */
	public static final int PPDTYPE_PC_LIGHT = 0;
	public static final int PPDTYPE_MAC_LIGHT = 1;
	public static final int PPDTYPE_PC__FULL = 2;
	public static final int PPDTYPE_MAC__FULL = 3;
	
    /**
     * Created on the first showDialog and reused afterwards; dispose only closes it, so a later
     * showDialog shows the same dialog again.
     */
    JDialog parent;
    private String strTitle;
	private Icon okIcon;
	private Icon cancelIcon;
	
    private JPanel contentPane;
    private JFileChooser chooser;
    
    private JPanel actionPane;
    private JLabel ppdTypeLb;
    private JComboBox ppdTypeList;
    private JButton okBtn;
    private JButton cancelBtn;
    
    Framework framework;
    String strSelectedPath;
    private int nPPDType;
    /**
     * 0 after Ok with a folder selected, 1 otherwise: showDialog presets it, and Cancel, Escape
     * and closing the window set it back to 1.
     */
    int nReturnFlag;

	/**
	 * An exception from jbInit is only printed. registerPrivateKeyboardActions binds keys on
	 * contentPane, so it has to run after jbInit.
	 */
	public PPDFileChooser(Framework framework)
	{
		this.framework = framework;
		try
		{
            jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		registerPrivateKeyboardActions();
	}
	
	
	/**
	 * Returns only once the modal dialog has closed, giving the flag left by the handler that
	 * closed it.
	 */
	public int showDialog()
	{
		// Presetting 1 makes any close that does not pass through a successful Ok report a cancel.
		nReturnFlag = 1;
		nPPDType = PPDTYPE_PC_LIGHT;
		// The previous type choice is not kept: each call starts again at the first combo item.
		ppdTypeList.setSelectedIndex(nPPDType);
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(framework.getInstalledPath()).append(File.separator);
		strBuf.append("Ppd");
		File ppdFile = new File(strBuf.toString());
		// Preselects the Ppd folder, so an installed path of /opt/app selects /opt/app/Ppd.
		chooser.setSelectedFile(ppdFile);
		// The dialog and its window listener are built only once, so repeated calls do not stack
		// listeners.
		if (parent == null)
		{
			if (framework.isMacOSX_Aqua())
			{
				JOptionPane optionPane = new JOptionPane();
			    // Only the dialog window from createDialog is used, because the next step replaces
			    // its content pane with this panel.
			    parent = optionPane.createDialog(framework, strTitle);
			}
			else
			    parent = new JDialog(framework, strTitle, true);

			parent.setContentPane(this);
		    parent.pack();
		    Dimension dSizeParent = framework.getSize();
		    Dimension dSize = parent.getSize();
		    Point point = new Point();
	        // Half the size difference, added to the framework's position: a parent of 800x600
	        // and a dialog of 500x400 give (150,100). Math.abs keeps the offset non-negative when
	        // the dialog is larger.
	        point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
	        point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
	        parent.setLocation(point);
	        parent.setResizable(false);
		    // Closing the window counts as a cancel and clears any path chosen earlier.
		    parent.addWindowListener(new WindowAdapter()
		    {
	            public void windowClosing(WindowEvent e)
	            {
	        		parent.dispose();
					nReturnFlag = 1;
					strSelectedPath = null;
	            }
	        });
		}
		parent.getRootPane().setDefaultButton(okBtn);
		// For a modal dialog, show blocks here until a handler or the window listener disposes it.
		parent.show();
		return nReturnFlag;
	}

	/**
	 * Does nothing before the first showDialog, because the dialog does not exist yet.
	 */
	public void dispose()
	{
		if ( parent != null )
			parent.dispose();
	}
	
	public String getSelectedPath()
	{
		return strSelectedPath;
	}
	
	public int getPPDType()
	{
		return nPPDType;
	}
	
	public int getReturnFlag()
	{
		return nReturnFlag;
	}
	
	public void setCurrentPath(File currentFile)
	{
		chooser.setCurrentDirectory(currentFile);
	}

    /**
     * Lays out the chooser above a single row holding the label, combo box, Ok and Cancel, then
     * fills in the localized content.
     */
    private void jbInit() throws Exception
    {
        contentPane = new JPanel();
        actionPane = new JPanel(new GridBagLayout());
        
        ppdTypeLb = new JLabel();
        ppdTypeLb.setText("PPD Type");
        ppdTypeList = new JComboBox();
        // The fixed 180x24 combo size applies only outside the Aqua look.
        if (!framework.isMacOSX_Aqua())
           	ppdTypeList.setPreferredSize(new Dimension(180, 24));
        okBtn = new JButton();
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        okBtn.setText("Ok");
        okBtn.addActionListener(new ActionListener()
        { 
            public void actionPerformed(ActionEvent e)
            {
                okBtn_actionPerformed(e);
            }
        });
        cancelBtn = new JButton();
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	cancelBtn_actionPerformed(e);
            }
        });
        
        // Only the Japanese-locale branch differs: it gives the label weighty 1 and vertical fill
        // so it stretches to the row height.
        if (framework.isMacOSX_Aqua())
        {
            actionPane.add(ppdTypeLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        }
        else if (framework.isMacOSX_JPN_Locale())
        {
            actionPane.add(ppdTypeLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                    ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 8, 0, 0), 0, 0));
        }
        else
        {
            actionPane.add(ppdTypeLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        }

        // Both buttons take Cancel's preferred width plus 40, so a 70-pixel Cancel makes both 110
        // wide. The size is measured before setLocalization adds the icons and localized text.
        Dimension dimension = cancelBtn.getPreferredSize();
        dimension.setSize(dimension.width+40, dimension.height);
        okBtn.setPreferredSize(dimension);
        cancelBtn.setPreferredSize(dimension);
        
        // Only the combo box has horizontal weight and fill, so it takes all spare width in the
        // row.
        actionPane.add(ppdTypeList, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
        actionPane.add(okBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        actionPane.add(cancelBtn, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        
        chooser = createFileChooser();
        contentPane.setLayout(new GridBagLayout());
        contentPane.add(chooser, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        contentPane.add(actionPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
        
        this.setLayout(new BorderLayout());
        // Placing the content at NORTH keeps it at its preferred height.
        this.add(contentPane, BorderLayout.NORTH);
        // Must run after the components exist. It also sets strTitle, which showDialog uses when
        // it creates the dialog.
        setLocalization();
    }
    
    private void setLocalization()
    {
        okIcon = framework.getResIcon("ok16");
        cancelIcon = framework.getResIcon("cancel16");
        okBtn.setIcon(okIcon);
        cancelBtn.setIcon(cancelIcon);

        strTitle = framework.getResString("TM.ppd.title");
        ppdTypeLb.setText(framework.getResString("TM.ppd.type"));
        // The order of addItem fixes what getPPDType returns: 0 for the PC light item and 1 for
        // the Mac X light item.
        ppdTypeList.addItem(framework.getResString("TM.ppd.pc.light"));
        ppdTypeList.addItem(framework.getResString("TM.ppd.macx.light"));
        
        // This test uses the os.name property rather than the framework's Aqua check. On Mac it
        // adds a third item, at index 2.
        String strOsName = System.getProperty("os.name");
        if (strOsName.startsWith("Mac"))
        {
        	ppdTypeList.addItem(framework.getResString("TM.ppd.mac9.light"));
        }
        
        okBtn.setText(framework.getResString("Word.ok"));
        cancelBtn.setText(framework.getResString("Word.cancel"));
    }
    
    /**
     * Each mkdir creates a single level, so Ppd is created first because Pc and Mac are made
     * inside it.
     */
    private JFileChooser createFileChooser()
    {
    	JFileChooser fc = new JFileChooser();
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(framework.getInstalledPath()).append(File.separator);
		strBuf.append("Ppd");
		File ppdFile = new File(strBuf.toString());
		if (ppdFile.exists() == false)
			ppdFile.mkdir();
		String strPath = new StringBuffer(strBuf.toString()).append(File.separator).toString();
		strPath += "Pc";
		ppdFile = new File(strPath);
		if (ppdFile.exists() == false)
			ppdFile.mkdir();
		strPath = new StringBuffer(strBuf.toString()).append(File.separator).append("Mac").toString();
		ppdFile = new File(strPath);
		if (ppdFile.exists() == false)
			ppdFile.mkdir();
		// The chooser's own approve and cancel buttons are hidden, so selection is confirmed only
		// through this panel's Ok button or the Enter key.
		fc.setControlButtonsAreShown(false);
        fc.setAcceptAllFileFilterUsed(false);
        // Because the accept-all filter is turned off, this folders-only filter is the only one,
        // and files are never listed.
        fc.addChoosableFileFilter(new FileFilter()
        {
        	public boolean accept(File f)
            {
                boolean isRet = false;
                if (f.isDirectory())
                    isRet = true;
                return isRet;
            }
            
            public String getDescription()
            {
                return framework.getResString("TM.ppd.folder");
            }
        });
        
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setMultiSelectionEnabled( false );        
        // The label adjustment runs only for the Japanese locale outside the Aqua look.
        if (!framework.isMacOSX_Aqua() && framework.isMacOSX_JPN_Locale())
        {
        	modifyChooserUI4MacOSX(fc);
        }
        return fc;
    }
    
    /**
     * Starts at the chooser's direct children and lets queryComponent recurse below each one.
     */
    private void modifyChooserUI4MacOSX(JFileChooser fc)
    {
        Component[] componentsList = fc.getComponents();
        int i = 0;
        while (i < componentsList.length)
        {
            if (componentsList[i] instanceof JComponent)
	            queryComponent((JComponent)componentsList[i]);
            i++;
        }
    }

    // Walks the component tree and top-aligns the leaf labels with extra vertical padding
    private void queryComponent(JComponent parentList)
    {
    	Component[] componentsList = parentList.getComponents();
    	// Only leaves, components with no children, are changed, and only when they are JLabels.
    	if (componentsList == null || componentsList.length == 0)
    	{
    		if (parentList instanceof JLabel)
    		{
    			JLabel label = (JLabel)parentList;
    			label.setVerticalAlignment(SwingConstants.TOP);
    			label.setBorder(new EmptyBorder(6, 0, 6, 0));
    		}
    		return;
    	}
    	
    	int i = 0;
        while (i < componentsList.length)
        {
            // Children that are not JComponents are skipped, so nothing below them is visited.
            if (componentsList[i] instanceof JComponent)
            	queryComponent((JComponent)componentsList[i]);
            i++;
        }
    }
        
	/**
	 * The type is read even when no folder is chosen. In that case the method returns, the dialog
	 * stays open and the flag keeps its preset 1.
	 */
	private void okBtn_actionPerformed(ActionEvent e)
	{
		nPPDType = ppdTypeList.getSelectedIndex();
		File selectedFile = chooser.getSelectedFile();
		if ( selectedFile == null )
			return;
		// Stores the absolute form, so a relative selection is resolved against the working
		// directory.
		strSelectedPath = selectedFile.getAbsolutePath();
		nReturnFlag = 0;
		dispose();
	}

	/**
	 * Clears the path so a cancel never leaves a path from an earlier Ok.
	 */
	private void cancelBtn_actionPerformed(ActionEvent e)
	{
		nReturnFlag = 1;
		strSelectedPath = null;
		dispose();
	}
    
    private void registerPrivateKeyboardActions()
    {
        // Escape cancels the dialog, Enter confirms it
        KeyStroke escapeKeyStroke = KeyStroke. getKeyStroke(KeyEvent.VK_ESCAPE,0,false);
        contentPane.registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ESCAPE),escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        KeyStroke enterKeyStroke = KeyStroke. getKeyStroke(KeyEvent.VK_ENTER,0,false);
        contentPane.registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ENTER),enterKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    /**
     * One instance is bound per key. It calls the owner's handlers with a null event, which they
     * never read.
     */
    static class KeyPressedAction extends AbstractAction
    {
    	int m_iKey;
    	final PPDFileChooser owner;
    	
    	KeyPressedAction(PPDFileChooser dlg, int iKey) 
    	{
    		this.owner = dlg;
    		m_iKey = iKey;
    	}
  
    	public void actionPerformed(ActionEvent e) 
    	{
            switch(m_iKey) 
            {
                case KeyEvent.VK_ESCAPE :
                	owner.cancelBtn_actionPerformed(null);
                    break;
                case KeyEvent.VK_ENTER :
                	// Enter while the Cancel button has focus cancels. Otherwise Enter acts as Ok,
                	// which keeps the dialog open if no folder is selected.
                	if ( owner.cancelBtn.isFocusOwner() == true )
                		owner.cancelBtn_actionPerformed(null);
                	else
                		owner.okBtn_actionPerformed(null);
                    break;
            }
        }
    }
}
