/*
 * Shows a read-only table of spot colours, with their name, cyan, magenta, yellow and black values
 * and a colour swatch, in a dialog that has a single OK button. SpotColorMapDlg builds the panel
 * and creates a SpotColorMapTableModel that reads the dialog's framework field. setSpotColorMap
 * copies the map's entries into the model's own list, capped at 5000. SpotColorRenderer paints
 * column 5 as a solid block of the entry's RGB colour. The caller constructs the dialog, calls
 * setSpotColorMap, then calls showDialog, which returns 0 after OK and 1 after the window is
 * closed.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.SpotColorMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SpotColorMapDlg extends JPanel {
	
	/**
	 * Created on the first showDialog and reused after that, so it stays null until then.
	 */
	JDialog parent;
	
	private String title;
	
	private JPanel contentPane;
	
	private JScrollPane scrollPane;
	
	private SpotColorMapTableModel spotColorMapTableModel;
	
	private JTable spotColorListTable;
	
	private JPanel actionPane;
	
	private JButton okBtn;
	
	private Icon okIcon;
	
	/**
	 * Holds the source map given to setSpotColorMap; updateData reads its entries, and it must be
	 * set before any refresh.
	 */
	private SpotColorMap spotColorMap;
	
	Framework framework;
	
	//0:ok, 1:cancel
	int nReturnFlag;
	
	/**
	 * The framework is stored before jbInit runs because jbInit and the table model it creates
	 * both read it for fonts and resource strings. If init throws, the error is only printed and
	 * the panel may be left partly built.
	 */
	public SpotColorMapDlg(Framework framework, String strTitle) {
		title = strTitle;
		this.framework = framework;
		nReturnFlag = 1;
		
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds and centres the dialog only on the first call; later calls reuse it and only reset
	 * the default button before showing it again. The value returned is whatever nReturnFlag holds
	 * when show() returns.
	 */
	public int showDialog(Component comp) {
		if(parent == null) {
			if(framework.isMacOSX_Aqua()) {
				parent = DialogPane.createDialog(comp, title, false);
			}
			else {
				parent = DialogPane.createDialog(comp, title, false);
			}
			parent.setContentPane(this);
			parent.pack();
			
			Dimension dSizeParent = framework.getSize();
			Dimension dSize = parent.getSize();
			Point point = new Point();
			// Centres on the framework, offset from its screen position. A 1000-wide frame and a
			// 450-wide dialog give x = 275. Math.abs keeps x non-negative when the dialog is
			// wider: (400 - 450) / 2 = -25 becomes 25.
			point.x = framework.getX() + Math.abs((dSizeParent.width - dSize.width) / 2);
			point.y = framework.getY() + Math.abs((dSizeParent.height - dSize.height) / 2);
			parent.setLocation(point);
			
			parent.setResizable(false);
			// Closing the window through its frame reports cancel (1).
			parent.addWindowListener (new WindowAdapter() 
		        {
					public void windowClosing(WindowEvent e) 
					{
						parent.dispose();
						nReturnFlag = 1;
					}
		        }
			);
		}
		
		// Makes OK the dialog's default button, so pressing Enter in the dialog triggers it.
		parent.getRootPane().setDefaultButton(okBtn);
		
		parent.show();
		return nReturnFlag;
	}

	/**
	 * Does nothing before the first showDialog, because no dialog exists yet.
	 */
	public void dispose() {
		if(parent != null)
			parent.dispose();
	}
	
	/**
	 * Replacing the map immediately rebuilds the table rows from it.
	 */
	public void setSpotColorMap(SpotColorMap spotColorMap) {
		this.spotColorMap = spotColorMap;
		updateData(false);
	}
	
	private void jbInit() throws Exception {
		contentPane = new JPanel( new BorderLayout() );
		contentPane.setPreferredSize(new Dimension(450,250));
		
		// The model is built after the framework is set, because its constructor reads this
		// dialog's framework field to load the column titles.
		spotColorMapTableModel = new SpotColorMapTableModel(this);
		spotColorListTable = new JTable(spotColorMapTableModel);
		scrollPane = new JScrollPane( spotColorListTable );
		spotColorListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		spotColorListTable.setRowHeight(20);
		spotColorListTable.setOpaque(false);
		spotColorListTable.setIntercellSpacing(new Dimension(0,0));
		spotColorListTable.setRowMargin(2);
		spotColorListTable.setShowVerticalLines(false);
		
		spotColorListTable.getTableHeader().setReorderingAllowed(false);
		
		// On Aqua the header is fixed at 18 pixels and rows grow from 20 to 24 pixels, with light
		// grey horizontal grid lines. The Japanese-locale branch applies the same sizing without
		// changing the grid. All other platforms use 14-point SansSerif text at a row height of
		// 20.
		if(framework.isMacOSX_Aqua()) {
			spotColorListTable.setFont( new Font("Dialog", Font.PLAIN, 12 ) );
			spotColorListTable.getTableHeader().setFont( new Font("Dialog", Font.PLAIN, 12 ) );
			
			TableCellRenderer headerRender = spotColorListTable.getTableHeader().getDefaultRenderer();
			// The cast relies on the look and feel's header renderer being a
			// DefaultTableCellRenderer; any other renderer type would throw here.
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
			
			Dimension dimension = spotColorListTable.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18);
			spotColorListTable.getTableHeader().setPreferredSize(dimension);
			
			int nRowHeight = spotColorListTable.getRowHeight();
			spotColorListTable.setRowHeight(nRowHeight + 4);
			
			spotColorListTable.setShowHorizontalLines(true);
			spotColorListTable.setGridColor(Color.LIGHT_GRAY);
		}
		else if(framework.isMacOSX_JPN_Locale()) {
			spotColorListTable.setFont( new Font("Dialog", Font.PLAIN, 12 ) );
			spotColorListTable.getTableHeader().setFont( new Font("Dialog", Font.PLAIN, 12 ) );
			
			TableCellRenderer headerRender = spotColorListTable.getTableHeader().getDefaultRenderer();
			DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer) headerRender;
			defaultHeaderRender.setVerticalAlignment(SwingConstants.TOP);
			
			Dimension dimension = spotColorListTable.getTableHeader().getPreferredSize();
			dimension.setSize(dimension.getWidth(), 18);
			spotColorListTable.getTableHeader().setPreferredSize(dimension);
			
			int nRowHeight = spotColorListTable.getRowHeight();
			spotColorListTable.setRowHeight(nRowHeight + 4);
		}
		else {
			spotColorListTable.getTableHeader().setFont( new Font( "SansSerif", Font.PLAIN, 14 ) );
			spotColorListTable.setFont( new Font( "SansSerif", Font.PLAIN, 14 ) );
		}
		
		// Column 5 is the model's sixth column, whose values are Color objects; this renderer
		// paints that colour in place of text.
		SpotColorRenderer colorRenderer = new SpotColorRenderer();
		TableColumn col = spotColorListTable.getColumnModel().getColumn(5);
		col.setCellRenderer(colorRenderer);
		
		actionPane = new JPanel(new FlowLayout(FlowLayout.CENTER));
		okBtn = new JButton();
		// Client property read by the look and feel; it has no effect in this code.
		okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
		okBtn.setText("Ok");
		actionPane.add(okBtn);
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okBtn_actionPerformed(e);
			}
		});
		okBtn.setFocusCycleRoot(true);
		
		contentPane.add( scrollPane, BorderLayout.CENTER );
		contentPane.add( actionPane, BorderLayout.SOUTH );
		
		this.setLayout(new BorderLayout());
		// The content sits at the north of the panel so it keeps its 450x250 preferred size rather
		// than stretching.
		this.add(contentPane, BorderLayout.NORTH);
		setLocalization();
		// These bindings are WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on this panel, so they fire while
		// the panel or a component inside it has focus. Both only dispose and leave nReturnFlag as
		// it was.
		addKeyActionCommand();
	}
	
	/**
	 * Replaces the "Ok" text set earlier with the localised word and adds the icon, so it must run
	 * after okBtn is created.
	 */
	private void setLocalization() {
		okIcon = framework.getResIcon("ok16");

		okBtn.setIcon(okIcon);
		okBtn.setText(framework.getResString("Word.ok"));
	}
	
	/**
	 * A false argument rebuilds the table from spotColorMap; a true argument changes nothing.
	 * Either way the method returns true.
	 */
	private boolean updateData(boolean isUpdated) {
		boolean isRet = true;

		if(!isUpdated) {
			// The model's list is cleared in place, because the table reads this same live list
			// object.
			spotColorMapTableModel.getData().clear();
			
			LinkedList list = spotColorMap.getData();
			LinkedList listTable = spotColorMapTableModel.getData();
			// Only the first 5000 entries are shown. A map of 6200 entries shows the warning once
			// and then copies entries 0 to 4999. Entries are copied by reference, so the rows
			// share their objects with the map.
			if(list.size() > 5000) {
				JOptionPane.showMessageDialog(contentPane, framework.getResString("TPL.dt.colormode.spotcolor5000"));
				for(int i = 0; i < 5000; i++) {
					listTable.add(list.get(i));
				}
			}
			else {
				for(int i = 0; i < list.size(); i++) {
					listTable.add(list.get(i));
				}
			}
			
			// Tells the JTable that every row may have changed, so it re-queries the row count and
			// every cell.
			spotColorMapTableModel.fireTableDataChanged();
		}
		
		return isRet;
	}	

	/**
	 * Records OK (0) before closing, so showDialog can report it.
	 */
	private void okBtn_actionPerformed(ActionEvent e) {
		nReturnFlag = 0;
		dispose();
	}
	
	private void cancelBtn_actionPerformed(ActionEvent e) {
		nReturnFlag = 1;
		dispose();
	}
	
	
	/**
	 * Binds Enter and Escape on this panel. Both actions only close the dialog and leave
	 * nReturnFlag unchanged.
	 */
	private void addKeyActionCommand() {
		InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap actionMap = getActionMap();

		int noModifyKey = 0;
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, noModifyKey);
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, noModifyKey);

		String okCommand = "Ok";
		String escCommand = "Escape";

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
}
