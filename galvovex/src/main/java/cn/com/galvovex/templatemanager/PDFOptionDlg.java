/*
 * Shows a form for PDF input options, a page-box choice and a password, inside a dialog and
 * reports whether the user confirmed. Callers seed values with setBBoxType and setPassWord, call
 * showDialog, and read getBBoxType and getPassWord when it returns 0. The controls are built once
 * in the constructor. The panel wraps itself in a dialog on the first showDialog and reuses that
 * dialog later. OK, Cancel, window closing and the Escape and Enter key actions each set
 * nReturnFlag and dispose the dialog.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class PDFOptionDlg extends JPanel
{
	JDialog  parent ;
	
	private String  title ;
	
	private Icon okIcon ;
	private Icon cancelIcon ;
	private JPanel     	contentPane ;
	private JLabel pdfBBoxLabel ;
	private JComboBox pdfBBoxTypeList ;
	private JLabel passWordLabel ;
	private JPasswordField  passWordField ;
	
	private JPanel     	actionPane ;
	private JButton     okBtn ;
	private JButton 	cancelBtn ;

	/**
	 * This is an index into the page-box list built in jbInit. It changes only through setBBoxType
	 * or on OK, so a cancelled showing leaves the earlier value for the next one.
	 */
	private int    nBBoxType ;
	/**
	 * Null until setPassWord is called or OK is confirmed; OK stores the trimmed field text.
	 */
	private String strPassWord ;
	private Framework framework ;
	
	int nReturnFlag ;  //0 -- OK  1--Cancel 

	public PDFOptionDlg(Framework framework, String strTitle)
	{
		this.title     = strTitle ;
		this.framework = framework ;
		this.nBBoxType = 0 ;
		// Starts as Cancel (1), so the result reads as cancelled until OK is pressed.
		this.nReturnFlag = 1 ;

		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The key bindings attach to contentPane, which exists only after jbInit, so this call
		// must follow it.
		registerPrivateKeyboardActions();
	}
	
	public int showDialog(Component comp)
	{
		// Controls are reloaded from the stored fields on every call, discarding edits left behind
		// by a cancelled showing.
		pdfBBoxTypeList.setSelectedIndex(nBBoxType) ;
		passWordField.setText(strPassWord) ;
		
		// The dialog is built only on the first call, so the comp argument and the centred
		// position apply only to that showing; later calls reuse the same window.
		if(parent == null)
		{
			if(framework.isMacOSX_Aqua())
			{
				JOptionPane optionPane = new JOptionPane();
				// JOptionPane.createDialog returns a modal dialog, so show() below blocks until it
				// is closed.
				parent = optionPane.createDialog(comp, title);
			}
			else
			{
				parent = DialogPane.createDialog(comp, title, true);
			}

			parent.setContentPane(this);
			// pack sizes the dialog to the panel's preferred size, which the centring below then
			// uses.
			parent.pack();
			Dimension dSizeParent = framework.getSize() ;
			Dimension dSize     = parent.getSize();
			Point point         = new Point();
			// Centers on the framework, offset from its position; with a frame 800 wide and a
			// dialog 300 wide, x = 250, and a 900-wide dialog gives abs(-50) = 50.
			point.x             = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y             = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
			parent.setLocation(point);
			parent.setResizable(false);

			parent.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					parent.dispose() ;
					nReturnFlag = 1 ;
				}
			});
		}
		parent.getRootPane().setDefaultButton(okBtn);
		parent.show();
	
		// The flag reflects this showing's choice only if show() blocked until the dialog closed,
		// as it does for a modal dialog.
		return nReturnFlag ;
	}
	
	
	public void dispose()
	{
		// parent is null until the first showDialog, so an earlier call does nothing.
		if(parent != null)
		{
			parent.dispose() ;
		}
	}
	
	public String getPassWord()
	{
		return  strPassWord ;
	}
	
	public void setPassWord(String strPassWord)
	{
		this.strPassWord = strPassWord ;
	}
	
	public int getBBoxType()
	{
		return  nBBoxType ;
	}
	
	public void setBBoxType(int nBBoxType)
	{
		this.nBBoxType = nBBoxType ;
	}
	
	private void jbInit() throws Exception
	{
		contentPane = new JPanel() ;
		
		pdfBBoxLabel = new JLabel() ;
		pdfBBoxLabel.setText("Page Size") ;
		
		pdfBBoxTypeList = new JComboBox() ;
		pdfBBoxTypeList.setBackground( Color.white ) ;
		// Preferred, maximum and minimum sizes are all 140x24, so the GridBag layout keeps the
		// combo at a fixed size.
		pdfBBoxTypeList.setPreferredSize( new Dimension(140,24) ) ;
		pdfBBoxTypeList.setMaximumSize( new Dimension(140,24) ) ;
		pdfBBoxTypeList.setMinimumSize( new Dimension(140,24) ) ;
		
		// Item order defines the stored index: MediaBox 0, BleedBox 1, TrimBox 2, ArtBox 3,
		// CropBox 4. A setBBoxType value outside 0..4 other than -1 makes showDialog throw
		// IllegalArgumentException from setSelectedIndex.
		pdfBBoxTypeList.addItem("MediaBox") ;
		pdfBBoxTypeList.addItem("BleedBox") ;
		pdfBBoxTypeList.addItem("TrimBox") ;
		pdfBBoxTypeList.addItem("ArtBox") ;
		pdfBBoxTypeList.addItem("CropBox") ;
		
		passWordLabel = new JLabel() ;
		passWordLabel.setText("PDF Password") ;
		
		// Input is capped at 128 characters by the document installed in LimitPasswordField.
		passWordField = new LimitPasswordField(this, 128);
		passWordField.setPreferredSize( new Dimension(140,24) ) ;
		
 		actionPane = new JPanel( new FZFlowLayout(true,10) ) ;
 		okBtn = new JButton() ;
 		okBtn.putClientProperty("IsRectButton",Boolean.TRUE);
 		okBtn.setText("Ok") ;
 		okBtn.addActionListener(new ActionListener()
			{
              	public void actionPerformed(ActionEvent e)
              	{
                  	okBtn_actionPerformed(e);
                }
             });
		
 		cancelBtn = new JButton() ;
 		cancelBtn.setText("Cancel") ;
 		cancelBtn.putClientProperty("IsRectButton",Boolean.TRUE);
 		cancelBtn.addActionListener(new ActionListener()
			{
              	public void actionPerformed(ActionEvent e)
              	{
                  	cancelBtn_actionPerformed(e);
                }
             }); 
 		actionPane.add(okBtn) ;
 		actionPane.add(cancelBtn) ;
 		
 		contentPane.setLayout( new GridBagLayout() ) ;
  
  		
 		contentPane.add(pdfBBoxTypeList, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
 				GridBagConstraints.WEST , GridBagConstraints.NONE,  new Insets(16,12,0,0), 0, 0)) ;

 		if ( framework.isMacOSX_Aqua() ) 
		{
 			contentPane.add(pdfBBoxLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
 					GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(16,12,0,0), 0, 0)) ;
 			contentPane.add(passWordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
 					GridBagConstraints.WEST , GridBagConstraints.NONE,  new Insets(12,12,0,0), 0, 0)) ;
		}
 		else
 		{
 			// As in the other branches, the labels go in column 0, but on a non-Aqua Japanese
 			// locale they get weighty 1.0 and VERTICAL fill to stretch to their row heights.
 			if ( framework.isMacOSX_JPN_Locale() ) 
			{
     			contentPane.add(pdfBBoxLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, 
     					GridBagConstraints.WEST, GridBagConstraints.VERTICAL,  new Insets(16,12,0,0), 0, 0)) ;
     			contentPane.add(passWordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
     					GridBagConstraints.WEST, GridBagConstraints.VERTICAL,  new Insets(12,12,0,0), 0, 0)) ;
			}
     		else
    		{
     			contentPane.add(pdfBBoxLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
     					GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(16,12,0,0), 0, 0)) ;
     			contentPane.add(passWordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
     					GridBagConstraints.WEST , GridBagConstraints.NONE,  new Insets(12,12,0,0), 0, 0)) ;
    		}

 		}
 		contentPane.add(passWordField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
 				GridBagConstraints.WEST , GridBagConstraints.NONE,  new Insets(12,12,0,12), 0, 0)) ;
 		// The button row spans both columns with BOTH fill and full weights, so it takes any extra
 		// dialog space below the fields.
 		contentPane.add(actionPane, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,0,8,8), 0, 0)) ;

  		this.setLayout(new BorderLayout());
  		this.add(contentPane,BorderLayout.NORTH);
   		
  		setLocalization() ;
	}
	
    private void setLocalization()
    {
		okIcon = framework.getResIcon("ok16");
		cancelIcon = framework.getResIcon("cancel16") ;
		
		okBtn.setIcon( okIcon );
		cancelBtn.setIcon( cancelIcon );
		
		pdfBBoxLabel.setText( framework.getResString("TPL.rip.pdfbox") ) ;
		passWordLabel.setText( framework.getResString("TPL.rip.pdfpaswd") );
		
		okBtn.setText(framework.getResString("Word.ok") ) ;
		cancelBtn.setText( framework.getResString("Word.cancel") );
    }
  
	private void okBtn_actionPerformed(ActionEvent e)
	{
        nBBoxType    = pdfBBoxTypeList.getSelectedIndex() ;
   		// getPassword returns a char array. trim then drops leading and trailing whitespace, so "
   		// abc " is stored as "abc" and an all-space entry becomes empty.
   		strPassWord = String.valueOf(passWordField.getPassword()).trim() ;
        nReturnFlag = 0 ;
        // This calls PDFOptionDlg's own dispose, which closes the wrapping dialog if one exists.
        this.dispose() ;
	}
	
	private void cancelBtn_actionPerformed(ActionEvent e)
	{
		nReturnFlag = 1 ;
		this.dispose();
	}
    /*
	 * Private KeyBoard Actions.
	 */
	private void registerPrivateKeyboardActions() 
	{
		// Escape
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// WHEN_IN_FOCUSED_WINDOW lets the bindings fire whichever component inside the dialog
		// holds focus.
		contentPane.registerKeyboardAction(new KeyPressedAction(this,KeyEvent.VK_ESCAPE), escapeKeyStroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Enter
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		contentPane.registerKeyboardAction(new KeyPressedAction(this,KeyEvent.VK_ENTER), enterKeyStroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
	
	static class KeyPressedAction extends AbstractAction 
	{
		int m_iKey;
		final PDFOptionDlg dialog;
		KeyPressedAction(PDFOptionDlg dlg,int iKey) 
		{
			dialog = dlg;
			m_iKey = iKey;
		}

		public void actionPerformed(ActionEvent e) 
		{
			switch(m_iKey) 
			{   
				// KeyEvent.VK_ESCAPE  0x1B 27
				// KeyEvent.VK_ENTER   0x0A
				case 0x1B: //ESC
					dialog.cancelBtn_actionPerformed(null);
					break;
				case 0x0A: //ENTER
					// Enter cancels only while the Cancel button owns focus; from any other
					// component, including the password field, it confirms.
					if(dialog.cancelBtn.isFocusOwner())
					{
						dialog.cancelBtn_actionPerformed(null) ;
					}
					else
					{
						dialog.okBtn_actionPerformed(null) ;
					}
					break ;
			
				default:
					break;
			}
		}
	}
	
	static class LimitPasswordField extends JPasswordField
	{
		/**
		 * The constructor replaces this default with len after setDocument. LmtDoc reads
		 * owner.maxlen on each insert, so the new limit still applies before any typing.
		 */
		private int maxlen = 128;
		private LmtDoc dc = null; 
		final PDFOptionDlg dialog ;
		public LimitPasswordField( PDFOptionDlg dlg, int len) 
		{
			super();
			dialog = dlg ;
			// The same field is passed as both owner and field; only owner is read when limiting
			// input.
			dc = new LmtDoc(this, this);
			setDocument(dc);
			maxlen = len;
		}
		static class LmtDoc extends PlainDocument 
		{
			LimitPasswordField numField;
			final LimitPasswordField owner ;
			public LmtDoc( LimitPasswordField owner, LimitPasswordField field) 
			{
				this.owner = owner ;
				numField = field;
			}
			public void insertString(int offset, String str, AttributeSet attr)
					throws BadLocationException 
			{
				boolean isAccept = true;
				int len = getLength();
				StringBuffer buffer = new StringBuffer( getText(0, len));
				buffer.insert(offset,str);
				String tmpStr = buffer.toString();
				// Inserts are clipped rather than rejected. With maxlen 128, a 126-character
				// password and a 4-character paste, only the first 2 characters go in. Once the
				// text is full, any insert beeps and adds nothing.
				if (len < owner.maxlen)
				{
					if (len + str.length() <= owner.maxlen)
					{
						super.insertString(offset, str, attr);
					}
					else
					{
						super.insertString(offset, str.substring(0, owner.maxlen - len), attr);
					}
				}
				else
				{
					Toolkit.getDefaultToolkit().beep();
				}
			}
		}
	}
}
