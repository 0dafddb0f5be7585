/*
 * Shows a PageReplaceWizardPane on a single tab inside a modal dialog centered over the framework,
 * and holds the replaced job ID, frame bitmap ID and page index behind public getters and setters.
 * showDialog sets nReturnFlag to 1, zeroes those three values, resets the wizard and then blocks
 * until the dialog closes, returning the flag as it stands then. Escape and Enter are bound for
 * the whole window: Escape disposes the dialog, and Enter triggers the focused wizard button.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public class PageReplaceDlg extends JPanel
{
	private JDialog parent;
	private String strTitle;
	PageReplaceWizardPane wizardPane;
	PreviewFrame previewFrame;
	Framework framework;
	int nReturnFlag;
	
	/**
	 * These are zeroed at the start of every showDialog, so values from an earlier run never reach
	 * the caller.
	 */
	private long lReplacedJobID;
	private long lReplacedJobframebmpID;
	private int nReplacedPageIndex;
	
	

	/**
	 * The key bindings are registered even when jbInit throws, since the exception is only
	 * printed.
	 */
	public PageReplaceDlg(PreviewFrame previewFrame)
	{
		this.previewFrame = previewFrame;
		framework = previewFrame.framework;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		registerPrivateKeyboardActions();
	}
	
	/**
	 * The flag is preset to 1, so a run that never calls setReturnFlag returns 1. The title is
	 * read only when the dialog is first created, so calling setTitle after the first show has no
	 * effect. Both the JOptionPane dialog and the JDialog built with true are modal, so show
	 * blocks here.
	 */
	public int showDialog()
	{
		nReturnFlag = 1;
		
		if (parent == null)
		{
			if (framework.isMacOSX_Aqua())
			{
				JOptionPane optionPane = new JOptionPane();
				parent = optionPane.createDialog(previewFrame, strTitle);
			}
			else
			{
				 parent = new JDialog(previewFrame, strTitle, true);
			}
			parent.setContentPane(this);
			parent.pack();
			Dimension dSizeParent = framework.getSize();
			Dimension dSize = parent.getSize();
			Point point = new Point();
			point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
			parent.setLocation(point);
			parent.setResizable(false);

			parent.addWindowListener( new WindowAdapter()
			{
				public void windowClosing( WindowEvent e)
				{
					dispose();
					nReturnFlag = 1;
				}
			});
		}
		lReplacedJobID = 0;
		nReplacedPageIndex = 0;
		lReplacedJobframebmpID=0;
		wizardPane.reset();
		parent.show();
	
		return nReturnFlag;
	}
	
	/**
	 * Clears the wizard before disposing. This does nothing until showDialog has created the
	 * dialog.
	 */
	public void dispose()
	{
		if (parent != null)
		{
			wizardPane.clear();
			parent.dispose();
		}
	}

	public JDialog getDlgParent()
	{
		return parent;
	}
	
	public void setTitle(String strTitle)
	{
		this.strTitle = strTitle;
	}
	public int getReturnFlag()
	{
		return nReturnFlag;
	}
	public void setReturnFlag(int nReturnFlag)
	{
		this.nReturnFlag = nReturnFlag;
	}
	
	public long getReplacedJobID()
	{
		return lReplacedJobID;
	}
	public long getReplacedJobframebmpID()
	{
		return lReplacedJobframebmpID;
	}

	public void setReplacedJobID(long lReplacedJobID)
	{
		this.lReplacedJobID = lReplacedJobID ;
	}
	public void setReplacedJobframebmpID(long lReplacedJobframebmpID)
	{
		this.lReplacedJobframebmpID = lReplacedJobframebmpID ;
	}
	public int getReplacedPageIndex()
	{
		return nReplacedPageIndex;
	}
	public void setReplacedPageIndex(int nReplacedPageIndex)
	{
		this.nReplacedPageIndex = nReplacedPageIndex ;
	}
	
	
	
	

	private void jbInit() throws Exception
	{
		JTabbedPane wizardTab = new JTabbedPane();
        wizardTab.setFocusable(false);
        
		wizardPane = new PageReplaceWizardPane(this);
		Icon wizardPaneIcon = null;
		wizardPaneIcon = framework.getResIcon("replace24");
		wizardTab.addTab(framework.getResString("JM.page.title"), wizardPaneIcon, wizardPane,
				framework.getResString("JM.page.tip"));
        
        wizardTab.putClientProperty("Isspecial", Boolean.TRUE);
        strTitle = framework.getResString("JM.page.dlg.title");
        
        setLayout(new BorderLayout());
        add(wizardTab, BorderLayout.CENTER);
        
	}
	
	/**
	 * WHEN_IN_FOCUSED_WINDOW lets both keys work no matter which child component holds focus.
	 */
	private void registerPrivateKeyboardActions()
	{
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		registerKeyboardAction( new KeyPressedAction(this,  KeyEvent.VK_ESCAPE), escapeKeyStroke,
		WHEN_IN_FOCUSED_WINDOW);
		
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);	
		registerKeyboardAction( new KeyPressedAction(this, KeyEvent.VK_ENTER), enterKeyStroke,
				WHEN_IN_FOCUSED_WINDOW);
	}
	
	static class KeyPressedAction extends AbstractAction
	{
		int m_iKey;
		final PageReplaceDlg dlg;

		KeyPressedAction(PageReplaceDlg dlg, int iKey)
		{
			this.dlg = dlg;
			this.m_iKey = iKey;
		}

		/**
		 * Enter follows a fixed priority: a focused Cancel button, then a focused Back button,
		 * then Next if it is enabled, and otherwise OK. Each handler is called with a null event.
		 */
		public void actionPerformed( ActionEvent e)
		{
			switch ( m_iKey)
			{
				case KeyEvent.VK_ENTER:
					if (dlg.wizardPane.btnCancel.isFocusOwner())
					{
						dlg.wizardPane.btnCancel_actionPerformed(null);
					}
					else if (dlg.wizardPane.btnBack.isFocusOwner())
					{
						dlg.wizardPane.btnBack_actionPerformed(null);
					}
					else if (dlg.wizardPane.btnNext.isEnabled())
					{
						dlg.wizardPane.btnNext_actionPerformed(null);
					}
					else
					{
						dlg.wizardPane.btnOk_actionPerformed(null);
					}
					 
					break;
				case KeyEvent.VK_ESCAPE:
					dlg.dispose();
					break;
			}
		}
	}
	
}
