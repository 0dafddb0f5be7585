/*
 * Implements the paper size node of a device setup tree as a Swing editor. In it the user picks a
 * page size and, optionally, a server paper profile, a paper type, weight, colour and punch flags,
 * or has those taken from the feeding tray. updateData(false) rebuilds the size list, asks the
 * print server for paper profiles and tray data, and loads the template's device parameters into
 * the controls; updateData(true) writes the controls back into the template. Change handlers check
 * each new choice against the duplex, staple, fold, booklet, offset, output tray, output order and
 * input slot settings, and mostly undo a conflict by reloading the view from the template. The
 * combo, tray, colour and punch handlers return early unless isInit and isupdate are both true, so
 * selections made while controls are built or refilled change nothing, and the raw server reply
 * kept in strratyinfo is parsed again whenever the tray option is applied.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.CustomPageObject;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.DimensionF;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.InfoMarkObject;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.RipJobTag;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.TemplateParam;
import cn.com.galvovex.utilities.UrlGetKeyPair;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;

/**
 * Node object for the paper size settings. One instance owns its editor panel and reads and writes
 * the device parameters held in deviceSetupPane.templateParam. It shares that template with the
 * pane's other nodes and asks the node named InputSlot to reload after some conflicts.
 */
public class DTMediaSizeNodeObj implements DTNodeInterface
{
    private Framework framework;
    /**
     * True only after a full updateData pass. updateData clears it on entry and sets it again at
     * its end, so handlers that test it ignore events fired while the combos are refilled. An
     * early return, for a failed request or print setup mode, leaves it false, and those handlers
     * stay silent until a later pass completes.
     */
    private boolean isupdate;
    private DeviceSetupPane deviceSetupPane;
    private JPanel editorPane;
    private Icon sizeIcon;
    private JTree deviceTree;
    private Vector childArray;
    /**
     * False while the constructor runs jbInit, so the handlers attached there ignore the items and
     * selections made while the combos are filled. The constructor sets it true afterwards even if
     * jbInit threw.
     */
    private boolean isInit;
    private JPanel renderPane;
    private JLabel mediaXLb;
    private NumberTextField mediaXTF;
    private JLabel mediaYLb;
    private NumberTextField mediaYTF;
    private JLabel mediaNameLb;
    /**
     * Holds MediaSizeRenderObject entries in listpaper order. Index 0 is the same-as-source entry
     * and index 2 the A4 entry, and some handlers select these by number.
     */
    private JComboBox mediaNameList;
    private JLabel unitLb1;
    private JLabel unitLb2;
    private JCheckBox papertypeCheckbox;
    /**
     * Holds one MediatypeRenderObject per server paper profile. When the server reports none it
     * holds a single blank placeholder with profile ID 0, so the casts of getSelectedItem in the
     * handlers find an entry after a load.
     */
    private JComboBox papertypeprofileCombox;
    private JLabel papertypeLbl;
    private JLabel paperweightLbl;
    /**
     * The selected index, 0 to 6, is the paper type value itself: setMediaType stores the index,
     * and profile or tray PaperType strings are parsed straight into an index.
     */
    private JComboBox papertypeCombox;
    /**
     * Eight entries. The weight written to the template is the selected index plus one, so index 0
     * is weight 1 and index 7 is weight 8.
     */
    private JComboBox paperweightCombox;
    private JCheckBox paperastrayCheckbox;
    private JCheckBox papercolorCheckbox;
    private JCheckBox paperpunchCheckBox;
    /**
     * Cleared in jbInit and at the start of the profile checkbox handler. When true, that handler
     * makes the tray checkbox selectable again after profile mode has disabled it.
     */
    private boolean btpapertypeandsize;
    /**
     * Size entries in display order, rebuilt on each load and copied one by one into
     * mediaNameList.
     */
    LinkedList listpaper;
    /**
     * Profile entries built from the server's PaperProfile sections on each load and copied into
     * papertypeprofileCombox.
     */
    LinkedList listpapertype;
    /**
     * One flag per tray ID from 0 to 9. isHaveLCTSlot sets the flag of each tray that the device
     * info reports. updateData uses flags 1 and 5 to 9 to decide whether the template's input slot
     * is still usable or should fall back to priority lookup.
     */
    private boolean[] istrayenabel;
    /**
     * Set true in jbInit and at the start of each size list event. While it is false, both
     * branches of the profile checkbox handler make the tray checkbox selectable and set the
     * manual fields' lock from its state.
     */
    private boolean btconflict;
    /**
     * Cleared at the start of each size list event and set when a size or profile fails a fold
     * check under SD501, or the generic fold check reached from the size list.
     */
    private boolean paperprofileconflict;
    /**
     * Raw reply of the last paperprofile request made outside fake mode. The tray handler cuts the
     * INI text out of it again to read the tray and priority sections, so a load must have run
     * before the tray option is used.
     */
    String strratyinfo;
    
    /**
     * Copies the framework and tree from the owning pane before jbInit runs, because jbInit reads
     * framework resources and the template's units through these fields. Any exception from
     * building the controls is only printed, and the node is still marked initialised.
     */
    public DTMediaSizeNodeObj(final DeviceSetupPane deviceSetupPane) {
        this.deviceSetupPane = deviceSetupPane;
        this.framework = deviceSetupPane.framework;
        this.deviceTree = deviceSetupPane.deviceTree;
        this.isInit = false;
        this.isupdate = false;
        try {
            this.jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.isInit = true;
    }
    
    public void reset() {
    }
    
    /**
     * Before handing out the panel, the fixed-page-size flag is set to match the size currently
     * selected in the list. Then the controls are saved into the template and loaded back, which
     * also asks the server for profiles and trays again.
     */
    public JPanel getEditorPane() {
        final TemplateParam templateParam = this.deviceSetupPane.templateParam;
        final String paperSize = ((MediaSizeRenderObject) this.mediaNameList.getSelectedItem()).getMeidaSizeName();

        // The "same as source" entry means the page size follows the source document
        if (paperSize.equals(framework.getResString("WORD.sameassource")))
            templateParam.getDeviceParam().setFixedPageSize(false);
        else
            templateParam.getDeviceParam().setFixedPageSize(true);

        // Saving before loading keeps the edits made in the panel, since the load sets every
        // control from the template and the server reply.
        updateData(true);
        updateData(false);
        return this.editorPane;
    }
    
    public JPanel getRenderPane() {
        return null;
    }
    
    public String getKey() {
        return null;
    }
    
    public String getValue() {
        return null;
    }
    
    public void setValue(final String newValue) {
    }
    
    public Vector getChildArray() {
        return null;
    }
    
    /**
     * The tree shows this node under the localized paper size label.
     */
    public String toString() {
        final String temp = this.framework.getResString("TPL.dt.papersize");
        return temp;
    }
    
    public Icon getIcon() {
        return this.sizeIcon;
    }
    
    public String getNodeName() {
        return "PaperSize";
    }

    public boolean isEnablePrintSetting(){
       return false;
    }

    /**
     * Draws size entries with their icon and name. One JLabel is reused for every cell, so each
     * call must set text, icon and colours afresh.
     */
    static class MediaSizeListRender extends JLabel implements ListCellRenderer
	{
		final DTMediaSizeNodeObj outer;

		public MediaSizeListRender(DTMediaSizeNodeObj owner){
			this.outer = owner;
			// A JLabel is transparent by default; it is made opaque so that the background colours
			// set for selected and plain rows are actually painted.
			setOpaque(true);

		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){

			// Values that are not size entries are shown by their toString text.
			if(value instanceof MediaSizeRenderObject)
			{
				MediaSizeRenderObject val = (MediaSizeRenderObject)value;

				setIcon( val.getMeidaSizeIcon() );
				setText(val.getMeidaSizeName() );
			}
            else
            {
              setText( value.toString() );
            }
			// Selected rows take the list's own selection colours, and other rows the list's
			// normal colours.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}


			return this;
		}

	}

	/**
	 * Same drawing for the profile combo, using each profile's name and icon.
	 */
	static class MediatypeListRender extends JLabel implements ListCellRenderer
	{
		final DTMediaSizeNodeObj outer;

		public MediatypeListRender(DTMediaSizeNodeObj owner){
			this.outer = owner;
			setOpaque(true);

		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){

			if(value instanceof MediatypeRenderObject)
			{
				MediatypeRenderObject val = (MediatypeRenderObject)value;

				setIcon( val.getMeidatypeIcon() );
				setText(val.getMeidatypeName() );
			}
            else
            {
              setText( value.toString() );
            }
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}


			return this;
		}

	}

	/**
	 * Builds every control, attaches its handler and lays the controls out on a grid. It runs
	 * while isInit is false, so the handlers ignore the items and selections made here. The
	 * English texts set here are placeholders that setLocalization replaces at the end.
	 */
	private void jbInit() throws Exception
	{
			// Both conflict flags start in their initial state, and istrayenabel gets one flag for
			// each tray ID from 0 to 9.
			paperprofileconflict=false;
            btconflict = true;
            istrayenabel = new boolean[10];

		btpapertypeandsize = false;

        listpaper = new LinkedList();
        listpapertype = new LinkedList();


        mediaNameLb = new JLabel() ;
        mediaNameLb.setText("Paper Size") ;

        mediaNameList = new JComboBox();
        mediaNameList.setBackground(Color.white);
        // A fixed 180 by 25 size is used except under the Mac Aqua look, which keeps its own combo
        // metrics.
        if(!framework.isMacOSX_Aqua())
        {
         mediaNameList.setPreferredSize(new Dimension(180, 25));
         mediaNameList.setMaximumSize(new Dimension(180, 25));
         mediaNameList.setMinimumSize(new Dimension(180, 25));
        }

        // A size choice runs the device checks in mediaNameList_itemStateChanged.
        mediaNameList.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
                mediaNameList_itemStateChanged(e) ;
            }
        });

		
		papertypeCheckbox = new JCheckBox();
		papertypeCheckbox.setText("Paper Profile");
		// Checking or clearing the profile option switches the type, weight, colour, punch and
		// size controls between profile values and manual values.
		papertypeCheckbox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
                papertypeCheckbox_actionPerformed(e);
            }
        });

		papertypeprofileCombox = new JComboBox();
        papertypeprofileCombox.setPreferredSize(new Dimension(180, 25));
        papertypeprofileCombox.setMaximumSize(new Dimension(180, 25));
        papertypeprofileCombox.setMinimumSize(new Dimension(180, 25));
		papertypeprofileCombox.setBackground(Color.white);

		// Choosing another profile applies its type, weight, flags and page size after the same
		// checks the profile checkbox runs.
		papertypeprofileCombox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
                papertypeprofileComboxChanged(e);
            }
        });

		papertypeLbl = new JLabel("Type:");
		paperweightLbl = new JLabel("Weight:");
		paperweightLbl.setPreferredSize(new Dimension(80, 20));
		paperweightLbl.setMinimumSize(new Dimension(80, 20));
		// The seven types are added in a fixed order because the position, not the text, is stored
		// as the paper type.
		papertypeCombox = new JComboBox();
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.plain")); //000
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.colorcopy")); //001
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.highquility")); //002
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.coatedgolssy")); //003
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.coatedmatte")); //004
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.coatedglooffset")); //005
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.coatedmatoffset")); //006

		papertypeCombox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				papertypeComboxChanged(e);
			}
		});
        // Japanese texts get a narrower type combo, 110 pixels instead of 170.
        if(framework.isJapanese())papertypeCombox.setPreferredSize(new Dimension(110, 25));
        else papertypeCombox.setPreferredSize(new Dimension(170, 25));
		papertypeCombox.setBackground(Color.white);

		// The order of the weights matters: the weight stored is the entry's index plus one.
		paperweightCombox = new JComboBox();
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.64")); //000
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.75")); //001
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.81")); //002
   		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.106")); //003
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.135")); //004
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.163")); //005
        paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.210")); //006
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.257")); //007


		paperweightCombox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				paperweightComboxChanged(e);
			}
		});
		paperweightCombox.setBackground(Color.white);
		paperweightCombox.setPreferredSize(new Dimension(105, 25));


		// When checked, type, weight, colour and punch come from the tray sections of the server
		// reply instead of the manual fields.
		paperastrayCheckbox = new JCheckBox("Paper Type as Tray");
		paperastrayCheckbox.setPreferredSize(new Dimension(140, 25));
		paperastrayCheckbox.setMinimumSize(new Dimension(140, 25));
		paperastrayCheckbox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				paperastrayCheckbox_actionPerformed(e);
			}
		});

		 papercolorCheckbox = new JCheckBox("Colored Paper");
		 papercolorCheckbox.addActionListener(new java.awt.event.ActionListener()
		 {
			 public void actionPerformed(ActionEvent e)
			 {
				 papercolorCheckbox_actionPerformed(e);
			 }
		 });

		 paperpunchCheckBox = new JCheckBox("Paper Punched");
		 paperpunchCheckBox.addActionListener(new java.awt.event.ActionListener()
		 {
			 public void actionPerformed(ActionEvent e)
			 {
				 paperpunchCheckBox_actionPerformed(e);
			 }
		 });

        mediaXLb = new JLabel() ;
        mediaXLb.setText("Width:") ;

        // The width field accepts decimals and is bounded by limits that the load and the size
        // handlers set with setLimitedValues.
        mediaXTF = new NumberTextField() ;
        mediaXTF.addFocusListener(new MediaXFocusLostListener(this));

		mediaXTF.setDecimalSupport(true);
        mediaXTF.setLimitedSupport(true) ;
        mediaXTF.setPreferredSize(new Dimension(50, 25));

        

        mediaYLb = new JLabel() ;
        mediaYLb.setText("Height:") ;

        // The height field is built the same way, with its own focus handler object.
        mediaYTF = new NumberTextField() ;
        mediaYTF.addFocusListener(new MediaYFocusLostListener(this));
		mediaYTF.setDecimalSupport(true);
        mediaYTF.setLimitedSupport(true) ;
        mediaYTF.setPreferredSize(new Dimension(50, 25));


        //unit.
        unitLb1 = new JLabel() ;
        // Placeholder unit text; setMediaSize4Units replaces both labels with the template's unit
        // name.
        unitLb1.setText("mm") ;
        unitLb2 = new JLabel() ;
        unitLb2.setText("mm") ;

        JPanel mediaNamePane = new JPanel() ;
        mediaNamePane.setLayout(new GridBagLayout());

		// Both layouts put the same controls in the same grid cells and differ only in their
		// insets. Rows run as: profile option, size list, width and height with units, tray
		// option, type and weight, colour and punch.
		if(framework.isJapanese())
		{
			// Negative left insets pull a control back into the column on its left; unitLb1 and
			// mediaYLb share cell (2,2) and are kept apart only by their insets.
			mediaNamePane.add(papertypeCheckbox,
				new GridBagConstraints( 0,0, 2,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(0,5,0,0), 0,0));
			mediaNamePane.add(papertypeprofileCombox,
				new GridBagConstraints( 1,0, 6,1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(0,5,0,0), 0,0));

			mediaNamePane.add(mediaNameLb,
				new GridBagConstraints( 0,1, 1,1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(1,5,0,0), 0,0));
			mediaNamePane.add(mediaNameList,
				new GridBagConstraints( 1,1, 6,1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(6,5,0,0), 0,0));

			mediaNamePane.add(mediaXLb,
				new GridBagConstraints( 0,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,5,0,0), 0,0));
			mediaNamePane.add(mediaXTF,
				new GridBagConstraints( 1,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,-85,0,0), 0,0));
			mediaNamePane.add(unitLb1,
				new GridBagConstraints( 2,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,-45,0,2), 0,0));
			mediaNamePane.add(mediaYLb,
				new GridBagConstraints( 2,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,0,0,0), 0,0));
			mediaNamePane.add(mediaYTF,
				new GridBagConstraints( 3,2, 1,1, 0.5, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,-35,0,2), 0,0));
			mediaNamePane.add(unitLb2,
				new GridBagConstraints( 4,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,-5,0,0), 0,0));

			mediaNamePane.add(paperastrayCheckbox,
				new GridBagConstraints( 0,3, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,new Insets(0,5,0,0), 0,0));

			mediaNamePane.add(papertypeLbl,
				new GridBagConstraints( 0,4, 1,1, 0.5, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(0,5,0,0), 0,0));
			mediaNamePane.add(papertypeCombox,
				new GridBagConstraints( 1,4, 1,1, 0.5, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(0,-65,0,0), 0,0));

			mediaNamePane.add(paperweightLbl,
				new GridBagConstraints( 2,4, 1,1, 0.5, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE,new Insets(0,10,0,0), 0,0));
			mediaNamePane.add(paperweightCombox,
				new GridBagConstraints( 3,4, 2,1, 0.5, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE,new Insets(0,-30,0,0), 0,0));

			mediaNamePane.add(papercolorCheckbox,
				new GridBagConstraints( 0,5, 2,1, 0.5, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(0,5,0,0), 0,0));

			mediaNamePane.add(paperpunchCheckBox,
				new GridBagConstraints( 2, 5, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		}
		else
		{
			mediaNamePane.add(papertypeCheckbox,
				new GridBagConstraints( 0,0, 2,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(0,5,0,0), 0,0));
			mediaNamePane.add(papertypeprofileCombox,
				new GridBagConstraints( 1,0, 6,1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(0,5,0,0), 0,0));



			mediaNamePane.add(mediaNameLb,
				new GridBagConstraints( 0,1, 1,1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(1,5,0,0), 0,0));
			mediaNamePane.add(mediaNameList,
				new GridBagConstraints( 1,1, 6,1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(6,5,0,0), 0,0));

			mediaNamePane.add(mediaXLb,
				new GridBagConstraints( 0,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,5,0,0), 0,0));
			mediaNamePane.add(mediaXTF,
				new GridBagConstraints( 1,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,-85,0,0), 0,0));
			mediaNamePane.add(unitLb1,
				new GridBagConstraints( 2,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,-105,0,2), 0,0));
			mediaNamePane.add(mediaYLb,
				new GridBagConstraints( 2,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,-30,0,0), 0,0));
			mediaNamePane.add(mediaYTF,
				new GridBagConstraints( 3,2, 1,1, 0.5, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,-85,0,2), 0,0));
			mediaNamePane.add(unitLb2,
				new GridBagConstraints( 4,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,-55,0,0), 0,0));

			mediaNamePane.add(paperastrayCheckbox,
				new GridBagConstraints( 0,3, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,new Insets(0,5,0,0), 0,0));

			mediaNamePane.add(papertypeLbl,
				new GridBagConstraints( 0,4, 1,1, 0.5, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(0,5,0,0), 0,0));
			mediaNamePane.add(papertypeCombox,
				new GridBagConstraints( 1,4, 1,1, 0.5, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(0,-95,0,0), 0,0));

			mediaNamePane.add(paperweightLbl,
				new GridBagConstraints( 2,4, 1,1, 0.5, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE,new Insets(0,-30,0,0), 0,0));
			mediaNamePane.add(paperweightCombox,
				new GridBagConstraints( 3,4, 2,1, 0.5, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE,new Insets(0,-60,0,0), 0,0));

			mediaNamePane.add(papercolorCheckbox,
				new GridBagConstraints( 0,5, 2,1, 0.5, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(0,5,0,0), 0,0));

			mediaNamePane.add(paperpunchCheckBox,
				new GridBagConstraints( 2, 5, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		}
		// Both panels use the same light grey, so the inner panel blends into the editor panel.
		mediaNamePane.setBackground(new Color(237, 237, 237));

        editorPane = new JPanel() ;

        editorPane.setLayout(new GridBagLayout());
        editorPane.add( mediaNamePane,
           new GridBagConstraints( 0,0, 1,1, 0.0, 0.0, GridBagConstraints.CENTER,
             GridBagConstraints.NONE,new Insets(0,0,0,0), 0,0));
		editorPane.setBackground(new Color(237, 237, 237));

        // Reads the template's units through deviceSetupPane, which the constructor stored before
        // calling jbInit.
        setMediaSize4Units() ;

        setLocalization();
    }

	/**
	 * Loads the node icon, sets every label and checkbox text from resources, and installs the
	 * renderers that draw size and profile entries with icons.
	 */
	private void setLocalization()
	{
		sizeIcon        = framework.getResIcon("mediasize16");
		mediaNameLb.setText(framework.getResString("TPL.dt.papersize.type" ));
		mediaNameList.setRenderer( new MediaSizeListRender(this) ) ;
		papertypeprofileCombox.setRenderer( new MediatypeListRender(this) ) ;
		mediaXLb.setText(framework.getResString("Word.width"));
		mediaYLb.setText(framework.getResString("Word.height"));
		papertypeCheckbox.setText(framework.getResString("TPL.dt.papersize.paperprofile"));
		paperastrayCheckbox.setText(framework.getResString("TPL.dt.papersize.paperastray"));
		papertypeLbl.setText(framework.getResString("TPL.dt.papersize.papertype"));
		paperweightLbl.setText(framework.getResString("TPL.dt.papersize.paperweight"));
		papercolorCheckbox.setText(framework.getResString("TPL.dt.papersize.papercolor"));
		paperpunchCheckBox.setText(framework.getResString("TPL.dt.papersize.paperpunch"));
	}

	/**
	 * Labels both unit fields from the template's unit code: 0 gives millimetres, 1 inches and any
	 * other value points. The size fields use the same split to show two decimals for 0 and 1 and
	 * whole numbers otherwise.
	 */
	private void setMediaSize4Units()
    {
      StringBuffer strBuf = null ;
	  int nUnit = this.deviceSetupPane.templateParam.getTemplateUnits();
      if( nUnit == 0 )
      {
        unitLb1.setText( framework.getResString("Word.mm") ) ;
        unitLb2.setText( framework.getResString("Word.mm") ) ;
      }
      else  if(nUnit == 1)
      {
        unitLb1.setText( framework.getResString("Word.inch") ) ;
        unitLb2.setText( framework.getResString("Word.inch") ) ;
      }
	else
	{
		unitLb1.setText( framework.getResString("Word.point") ) ;
        unitLb2.setText( framework.getResString("Word.point") ) ;
	}

    }

	// Without isUpdated: loads the media size and paper type choices from the
	// device into the UI. With isUpdated: writes the chosen settings back to
	// the template.
	public boolean updateData(boolean isUpdated) {
		// Returns true without touching controls or template while the pane is in print setup.
		// Returns false after a dialog when the request or its status fails, and true after a
		// complete load or save.
		TemplateParam templateParam = deviceSetupPane.templateParam;
		int nUnit = templateParam.getTemplateUnits();
		// Cleared first so that item events from the removeAllItems, addItem and setSelectedIndex
		// calls below are ignored by the handlers; set again only at the end.
		isupdate = false;
		if (deviceSetupPane.isPrintSetup()) {
			return true;
		}

		if (!isUpdated) {

			// Both lists are rebuilt from scratch on every load, so repeated loads do not add
			// duplicate entries.
			listpapertype.clear();
			listpaper.clear();

			Icon mediaIcon, customIcon;
			mediaIcon = framework.getResIcon("mediapaper16");
			customIcon = framework.getResIcon("mediacustom16");

			// Each entry pairs a display name with the device's nominal size for its media ID. The
			// same-as-source entry gets ID 253 and the size of ID 0. The add order here is the
			// list order, which places same-as-source at index 0 and A4 at index 2.
			MediaSizeRenderObject sizeObject = new MediaSizeRenderObject(
					framework.getResString("WORD.sameassource"), DeviceParameter
							.getMediaSize(0), 253, mediaIcon);
			listpaper.add(sizeObject);

			sizeObject = new MediaSizeRenderObject("A3", DeviceParameter
					.getMediaSize(1), 1, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("A4", DeviceParameter
					.getMediaSize(2), 2, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("A5", DeviceParameter
					.getMediaSize(4), 4, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("B4 (JIS)", DeviceParameter
					.getMediaSize(6), 6, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("B5 (JIS)", DeviceParameter
					.getMediaSize(7), 7, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("A6", DeviceParameter
					.getMediaSize(40), 40, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("B6 (JIS)", DeviceParameter
					.getMediaSize(41), 41, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Japanese Postcard",
					DeviceParameter.getMediaSize(11), 11, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("8K (Taiwan)",
					DeviceParameter.getMediaSize(12), 12, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("16K (Taiwan)",
					DeviceParameter.getMediaSize(13), 13, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("13 x 19", DeviceParameter
					.getMediaSize(15), 15, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("12 x 18", DeviceParameter
					.getMediaSize(16), 16, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("11 x 17", DeviceParameter
					.getMediaSize(17), 17, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Legal (8.5X14)",
					DeviceParameter.getMediaSize(18), 18, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Letter (8.5X11)",
					DeviceParameter.getMediaSize(19), 19, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Statement (5.5X8.5R)",
					DeviceParameter.getMediaSize(42), 42, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("8x13(F4)", DeviceParameter
					.getMediaSize(22), 22, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Tab 8.5 X 11",
					DeviceParameter.getMediaSize(23), 23, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Tab A4", DeviceParameter
					.getMediaSize(24), 24, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("SRA3", DeviceParameter
					.getMediaSize(50), 50, mediaIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("SRA4", DeviceParameter
					.getMediaSize(51), 51, mediaIcon);
			listpaper.add(sizeObject);
			// The five custom entries use the custom icon; the loop further down replaces their
			// nominal sizes with those in the template's custom page list.
			sizeObject = new MediaSizeRenderObject("Custom 1", DeviceParameter
					.getMediaSize(37), 37, customIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Custom 2", DeviceParameter
					.getMediaSize(38), 38, customIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Custom 3", DeviceParameter
					.getMediaSize(39), 39, customIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Custom 4", DeviceParameter
					.getMediaSize(43), 43, customIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Custom 5", DeviceParameter
					.getMediaSize(44), 44, customIcon);
			listpaper.add(sizeObject);
			sizeObject = new MediaSizeRenderObject("Special(330X487mm)",
					DeviceParameter.getMediaSize(47), 47, mediaIcon);
			listpaper.add(sizeObject);

			// Builds the profile request: action=paperprofile plus the framework's combined ID as
			// key pairs for printerManager.aspx on the configured server address.
			AccessUrl accessUrl = new AccessUrl();
			LinkedList list = new LinkedList();

			UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "paperprofile");
			list.add(keyPair);
			keyPair = new UrlGetKeyPair("id", String.valueOf(framework
					.getCombineID()));
			list.add(keyPair);

			String strUrl = ServerPageConstants.getUrlParam(framework
					.getServerIPAddress(),
					"fpsWebServer/printerManager.aspx", list);
			String strRet = "";
			// Only 0xFFFF0041 (a valid request) from the URL read lets loading go on. In fake mode no
			// request is sent, lRet keeps the value the check below accepts and the reply holds no
			// paper profile.
			long lRet = ServerConstants.VALID_REQUEST;
			if (framework.getFakeMode()) {
				strRet = "status=4294967294&value=";
				lRet = ServerConstants.VALID_REQUEST;
			} else {
				// The raw reply is kept in strratyinfo so the tray handler can parse its INI part
				// again without a new request.
				strRet = accessUrl.ReadUrl(strUrl, true);
				strratyinfo = strRet;
				lRet = accessUrl.getAccessResult();
			}

			// DM模块输出URL以方便跟踪
			if (framework.getTraceMode()
					&& framework.getTraceOptionParam().isTraceDM_GetInfo()) {
				// The URL is decoded before tracing so the trace shows readable parameter values.
				StringBuffer strTraceBuf = new StringBuffer();
				String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
				strTraceBuf.append(framework.getResString("Trace.url"))
						.append("  ").append(strDecodeUrl);
				framework.printInfo(strTraceBuf.toString());
			}

			// 任务无效返回
			if (lRet != ServerConstants.VALID_REQUEST) {
				// A failed request shows the connection error and ends the load with false. The
				// combos keep their previous entries, and isupdate stays false.
				DialogPane.showMessageDialog(framework,
						framework.getResString("Word.web.connect.err"),
						framework.getResString("Message.Err"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// The reply has the form status=N&value=TEXT. Cutting after the first '=' leaves
			// N&value=TEXT; the next '=' marks where TEXT begins, and the status is cut back to
			// what precedes '&'. For the fake reply, TEXT is empty and the status is 4294967294.
			String strStatus = strRet.substring(strRet.indexOf("=") + 1);
			String strIniSegment = null;
			int nNextIndex = strStatus.indexOf("=");
			// 返回正确的信息
			if (nNextIndex != -1) {
				// 记录ini内容
				strIniSegment = strStatus.substring(nNextIndex + 1);

				strStatus = strStatus.substring(0, strStatus.indexOf("&"));
			}
			// The status must be decimal digits. The constants below hold the same numbers, for
			// example 4294967294 is SERVER_VALID_ACTION, 0xFFFFFFFE. The trace prints the value
			// back in uppercase hex.
			long lStatus = Long.parseLong(strStatus);

			if (framework.getTraceMode()
					&& framework.getTraceOptionParam().isTraceDM_GetInfo()) {
				StringBuffer strTraceBuf = new StringBuffer();
				String strStatusID = Long.toString(lStatus, 16);
				strStatusID = strStatusID.toUpperCase();
				strTraceBuf.append(framework.getResString("Trace.statuscode"))
						.append("  ").append(strStatusID);
				framework.printInfo(strTraceBuf.toString());
			}
			// Any status other than SERVER_VALID_ACTION ends the load with false. Only
			// SERVER_UNKNOWN and SERVER_SERVICE_STOPPED show a dialog; other codes end without
			// one.
			if (lStatus != ServerConstants.SERVER_VALID_ACTION) {
				if (lStatus == ServerConstants.SERVER_UNKNOWN) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("Word.web.req.unknown"),
							framework.getResString("Message.Err"),
							JOptionPane.ERROR_MESSAGE);
				} else if (lStatus == ServerConstants.SERVER_SERVICE_STOPPED) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("Word.web.connect.err"),
							framework.getResString("Message.Err"),
							JOptionPane.ERROR_MESSAGE);
				}
				return false;
			}

			// 获取Profile
			INIFileAccessor iniFile = new INIFileAccessor(new StringReader(
					strIniSegment));
			// The profile count is the Numbers key of section PaperProfile, with 0 when absent;
			// the profiles themselves sit in sections PaperProfile0, PaperProfile1 and so on.
			int nNumbertype = Integer.parseInt(iniFile.get("PaperProfile",
					"Numbers", "0"));

            // At most 60 profiles are read: a reported count of 75 loads PaperProfile0 to
            // PaperProfile59 and ignores the rest.
            if(nNumbertype > 60){
                nNumbertype = 60;
            }
			
			String strsize, strName;
			int paperheight, paperwidth, papersizeID, strID;
			boolean isPapercolor, isPaperPunched;
			String strpapertype, strPaperWeight;
			if (nNumbertype > 0) {
				for (int i = 0; i < nNumbertype; i++) {
					strsize = "PaperProfile";
					strsize = strsize + String.valueOf(i);

					// ID, PaperSize, PaperHeight, PaperWidth, PaperColor and PaperPunched are
					// parsed with Integer.parseInt, so each must hold a decimal integer. PaperType
					// and PaperWeight stay strings until a profile is applied to the combos.
					strID = Integer.parseInt(iniFile.get(strsize, "ID", ""));
					papersizeID = Integer.parseInt(iniFile.get(strsize,
							"PaperSize", ""));
					paperheight = Integer.parseInt(iniFile.get(strsize,
							"PaperHeight", ""));
					paperwidth = Integer.parseInt(iniFile.get(strsize,
							"PaperWidth", ""));
					strName = iniFile.get(strsize, "Name", "");
					strpapertype = iniFile.get(strsize, "PaperType", "");
					// A flag counts as set only when its value is exactly 1; 0, 2 or any other
					// integer clears it.
					isPapercolor = (Integer.parseInt(iniFile.get(strsize,
							"PaperColor", "")) == 1) ? true : false;
					isPaperPunched = (Integer.parseInt(iniFile.get(strsize,
							"PaperPunched", "")) == 1) ? true : false;
					strPaperWeight = iniFile.get(strsize, "PaperWeight", "");

					// The profile keeps its own page size ID and dimensions, so applying it later
					// can also change the selected size and the custom width and height.
					MediatypeRenderObject sizeObject1 = new MediatypeRenderObject(
							strName, strpapertype, strPaperWeight,
							isPapercolor, isPaperPunched, strID, papersizeID,
							paperheight, paperwidth, mediaIcon);
					listpapertype.add(sizeObject1);

				}
				// 如果有profile则打开单选按钮允许修改
				papertypeCheckbox.setEnabled(true);

			} else {
				// With no profiles, a blank entry with profile ID 0 keeps the profile combo
				// non-empty for the casts further down. The profile option is unchecked and
				// disabled, so profile mode cannot be turned on.
				MediatypeRenderObject sizeObject1 = new MediatypeRenderObject(
						"", "", "", false, false, 0, 0, 0, 0, mediaIcon);
				listpapertype.add(sizeObject1);
				// 如果没有profile则禁用单选按钮不允许修改
				papertypeprofileCombox.setEnabled(false);
				papertypeCheckbox.setEnabled(false);
				papertypeCheckbox.setSelected(false);

			}

			if (framework.getTraceMode()
					&& framework.getTraceOptionParam().isTraceDM_GetInfo()) {
				framework.printInfo(strIniSegment);
			}
			// The combos are emptied and refilled while isupdate is false, so their item events do
			// not reach the handlers.
			int nCount1 = listpaper.size();
			mediaNameList.removeAllItems();
			papertypeprofileCombox.removeAllItems();

			for (int i = 0; i < nCount1; i++) {
				mediaNameList.addItem(listpaper.get(i));

			}
			int nCounttype = listpapertype.size();

			for (int i = 0; i < nCounttype; i++) {
				papertypeprofileCombox.addItem(listpapertype.get(i));

			}

			// Selects the template's media ID; getSelectIndex returns 0, the same-as-source entry,
			// when the ID is not in the list.
			int nID = 0;
			nID = templateParam.getDeviceParam().getMdeiaNameID();

			boolean isCustom = DeviceParameter.isCustomPageType(nID);
			int nIndex = getSelectIndex(nID);

			mediaNameList.setSelectedIndex(nIndex);
			DimensionF df = DeviceParameter.getMediaSize(nID);
			float fMediaSizeX = df.getWidth();
			float fMediaSizeY = df.getHeight();

			// For a custom size the template's stored width and height replace the device's
			// nominal size.
			if (isCustom) {
				fMediaSizeX = templateParam.getDeviceParam().getMediaX();
				fMediaSizeY = templateParam.getDeviceParam().getMediaY();
			}
			// Custom sizes get an allowed range from the device for the current input slot and for
			// whether staple, fold, booklet and duplex are on. The range is shown as field
			// tooltips and enforced as field limits.
			if (isCustom) {
				float fMiniMediaSizeX = 0;
				float fMaxMediaSizeX = 0;
				float fMiniMediaSizeY = 0;
				float fMaxMediaSizeY = 0;
				final int nSlotIndex = templateParam.getDeviceParam()
						.getInputSlot();
				DimensionF meidaXF = new DimensionF(0, 0);
				DimensionF meidaYF = new DimensionF(0, 0);

				int nStapleMode = templateParam.getDeviceParam()
						.getStapleMode();

				int nFoldMode = templateParam.getDeviceParam().getFolder();
				int nBookletMode = templateParam.getDeviceParam().getBooklet();
				int nDuplex = templateParam.getDeviceParam().getDuplexType();

				boolean isMixedMediaConflict = false;

				// When duplex is off but mixed media needs it, the range is taken as if duplex
				// were on.
				if (nDuplex == 0
						&& templateParam.getDeviceParam()
								.isMixedMediaNeedDuplex()) {
					isMixedMediaConflict = true;
					nDuplex = 1;
				}
				// When the finisher reports SD501, the SD501 variant of the range lookup is used
				// instead.
				if (!deviceSetupPane.finisherInfoObj.isSD501Enable()) {
					DeviceParameter.getCustomPageDimensionRange(nID,
							nSlotIndex, meidaXF, meidaYF, nStapleMode != 0,
							nFoldMode != 0, nBookletMode != 0, nDuplex != 0);
				} else {
					DeviceParameter.getCustomPageDimensionRangesd501(nID,
							nSlotIndex, meidaXF, meidaYF, nStapleMode != 0,
							nFoldMode != 0, nBookletMode != 0, nDuplex != 0);
				}

				// The range lookup fills both DimensionF objects in millimetres; each end is
				// converted to the template unit before it is shown or used as a limit.
				fMiniMediaSizeX = RipJobTag.convertFromMM(meidaXF.getWidth(),
						nUnit);
				fMaxMediaSizeX = RipJobTag
						.convertFromMM(meidaXF.getHeight(), nUnit);
				fMiniMediaSizeY = RipJobTag.convertFromMM(meidaYF.getWidth(),
						nUnit);
				fMaxMediaSizeY = RipJobTag
						.convertFromMM(meidaYF.getHeight(), nUnit);

				StringBuffer strBuf = new StringBuffer();
				// Tooltips read as the two converted bounds joined by " -- ", for example 100.0 --
				// 320.0.
				strBuf.append(fMiniMediaSizeX).append(" -- ").append(
						fMaxMediaSizeX);
				mediaXLb.setToolTipText(strBuf.toString());

				strBuf = new StringBuffer();
				strBuf.append(fMiniMediaSizeY).append(" -- ").append(
						fMaxMediaSizeY);
				mediaYLb.setToolTipText(strBuf.toString());

				mediaXTF.setLimitedValues(fMiniMediaSizeX, fMaxMediaSizeX);
				mediaYTF.setLimitedValues(fMiniMediaSizeY, fMaxMediaSizeY);

			}
			else {
				// Standard sizes get no tooltip and a limit from zero up to their nominal size in
				// the template unit.
				mediaXLb.setToolTipText(null);
				mediaYLb.setToolTipText(null);
				mediaXTF.setLimitedValues(0, RipJobTag.convertFromMM(
						fMediaSizeX, nUnit));
				mediaYTF.setLimitedValues(0, RipJobTag.convertFromMM(
						fMediaSizeY, nUnit));
			}
			// Values are cut, not rounded, to two decimals: a converted width of 8.267 becomes 826
			// after the int cast and shows as 8.26. For units other than 0 and 1 the result is
			// then floored, so 595.27 shows as 595.0.
			int nTemp = (int) (100 * (RipJobTag.convertFromMM(fMediaSizeX,
					nUnit)));
			float fTemp = nTemp / 100f;
			if (nUnit == 0 || nUnit == 1) {
				mediaXTF.setText(String.valueOf(fTemp));
			} else {
				fTemp = (float) Math.floor(fTemp);
				mediaXTF.setText(String.valueOf(fTemp));
			}

			nTemp = (int) (100 * (RipJobTag.convertFromMM(fMediaSizeY, nUnit)));
			fTemp = (nTemp / 100f);
			if (nUnit == 0 || nUnit == 1) {
				mediaYTF.setText(String.valueOf(fTemp));
			} else {
				fTemp = (float) Math.floor(fTemp);
				mediaYTF.setText(String.valueOf(fTemp));
			}
			// Only custom sizes can be typed into.
			setMediaSizeEnable(isCustom);

			// Custom entries take their current size from the template's custom page list. An ID
			// with no entry there keeps the 297 by 210 default passed in.
			int nCount = mediaNameList.getItemCount();
			for (int i = 0; i < nCount; ++i) {
				MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList
						.getItemAt(i);
				int nCustomID = mediaNameObject.getMediaNameID();
				boolean isCustomID = DeviceParameter
						.isCustomPageType(nCustomID);
				if (isCustomID) {
					DimensionF mediaF = new DimensionF(297, 210);
					getCustomPageSize(nCustomID, mediaF);
					mediaNameObject.fMediaX = mediaF.getWidth();
					mediaNameObject.fMediaY = mediaF.getHeight();
				}
			}

			// 获取模板中保存的纸张Profile状态
			boolean papercheck = templateParam.getDeviceParam()
					.getEnablePaperTypeProfile();
			// -100 marks that no profile matched. If no entry's profile ID equals the template's
			// profile ID, the first entry is selected instead.
			int current = -100;
			papertypeprofileCombox.getItemCount();
			for (int index = 0; index < papertypeprofileCombox.getItemCount(); index++) {
				templateParam.getDeviceParam().getPaperTypeProfileName();
				if (templateParam.getDeviceParam().getPaperTypeProfileID() == ((MediatypeRenderObject) papertypeprofileCombox
						.getItemAt(index)).getnMediaNameID()) {
					current = index;
					break;
				}
			}
			if (current == -100)
				current = 0;

			papertypeprofileCombox.setSelectedIndex(current);
			papertypeCheckbox.setSelected(papercheck);
			int nProfileID = ((MediatypeRenderObject) papertypeprofileCombox
					.getItemAt(current)).getnMediaNameID();
			// Profile mode is restored only when the saved state is on and the selected entry is a
			// real profile, not the placeholder with ID 0.
			if (papercheck && (nProfileID != 0)) {

				int nIDcheck = 0;
				// The profile's own page size ID now drives the size list, replacing the selection
				// made from the template's media ID above.
				nIDcheck = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMediapagesizeID();

				boolean isCustomcheck = DeviceParameter
						.isCustomPageType(nIDcheck);

				int nIndexcheck = getSelectIndex(nIDcheck);

				mediaNameList.setSelectedIndex(nIndexcheck);

				// The ID is read back from the list, so a profile size that is not in the list
				// resolves to whatever entry sits at index 0.
				nIDcheck = ((MediaSizeRenderObject) mediaNameList
						.getSelectedItem()).getMediaNameID();
				DimensionF dfcheck = DeviceParameter.getMediaSize(nIDcheck);
				float fMediaSizeXcheck = dfcheck.getWidth();
				float fMediaSizeYcheck = dfcheck.getHeight();
				// A custom profile size uses the width and height stored in the profile rather
				// than the template's.
				if (isCustomcheck) {
					fMediaSizeXcheck = ((MediatypeRenderObject) papertypeprofileCombox
							.getSelectedItem()).getMediapageWidth();
					fMediaSizeYcheck = ((MediatypeRenderObject) papertypeprofileCombox
							.getSelectedItem()).getMediapageHeight();
				}
				if (isCustomcheck) {
					float fMiniMediaSizeX = 0;
					float fMaxMediaSizeX = 0;
					float fMiniMediaSizeY = 0;
					float fMaxMediaSizeY = 0;
					final int nSlotIndex = templateParam.getDeviceParam()
							.getInputSlot();
					DimensionF meidaXF = new DimensionF(0, 0);
					DimensionF meidaYF = new DimensionF(0, 0);

					int nStapleMode = templateParam.getDeviceParam()
							.getStapleMode();

					int nFoldMode = templateParam.getDeviceParam().getFolder();
					int nBookletMode = templateParam.getDeviceParam()
							.getBooklet();
					int nDuplex = templateParam.getDeviceParam().getDuplexType();

					boolean isMixedMediaConflict = false;

					if (nDuplex == 0
							&& templateParam.getDeviceParam()
									.isMixedMediaNeedDuplex()) {
						isMixedMediaConflict = true;
						nDuplex = 1;
					}
					// The range lookup again depends on the finisher, the slot and the finishing
					// options, exactly as for the template's own size above.
					if (!deviceSetupPane.finisherInfoObj.isSD501Enable()) {
						DeviceParameter.getCustomPageDimensionRange(nIDcheck,
								nSlotIndex, meidaXF, meidaYF,
								nStapleMode != 0, nFoldMode != 0,
								nBookletMode != 0, nDuplex != 0);
					} else {
						DeviceParameter.getCustomPageDimensionRangesd501(nIDcheck,
								nSlotIndex, meidaXF, meidaYF,
								nStapleMode != 0, nFoldMode != 0,
								nBookletMode != 0, nDuplex != 0);
					}

					fMiniMediaSizeX = RipJobTag.convertFromMM(meidaXF
							.getWidth(), nUnit);
					fMaxMediaSizeX = RipJobTag.convertFromMM(meidaXF
							.getHeight(), nUnit);
					fMiniMediaSizeY = RipJobTag.convertFromMM(meidaYF
							.getWidth(), nUnit);
					fMaxMediaSizeY = RipJobTag.convertFromMM(meidaYF
							.getHeight(), nUnit);

					StringBuffer strBuf = new StringBuffer();
					strBuf.append(fMiniMediaSizeX).append(" -- ").append(
							fMaxMediaSizeX);
					mediaXLb.setToolTipText(strBuf.toString());

					strBuf = new StringBuffer();
					strBuf.append(fMiniMediaSizeY).append(" -- ").append(
							fMaxMediaSizeY);
					mediaYLb.setToolTipText(strBuf.toString());

					mediaXTF.setLimitedValues(fMiniMediaSizeX, fMaxMediaSizeX);
					mediaYTF.setLimitedValues(fMiniMediaSizeY, fMaxMediaSizeY);
				} else {
					mediaXLb.setToolTipText(null);
					mediaYLb.setToolTipText(null);
					mediaXTF.setLimitedValues(0, RipJobTag.convertFromMM(
							fMediaSizeXcheck, nUnit));
					mediaYTF.setLimitedValues(0, RipJobTag.convertFromMM(
							fMediaSizeYcheck, nUnit));
				}
				// Same two-decimal cut and whole-number flooring as above, applied to the
				// profile's size.
				int nTempcheck = (int) (100 * (RipJobTag.convertFromMM(
						fMediaSizeXcheck, nUnit)));
				float fTempcheck = nTempcheck / 100f;
				if (nUnit == 0 || nUnit == 1) {
					mediaXTF.setText(String.valueOf(fTempcheck));
				} else {
					fTempcheck = (float) Math.floor(fTempcheck);
					mediaXTF.setText(String.valueOf(fTempcheck));
				}

				nTempcheck = (int) (100 * (RipJobTag.convertFromMM(
						fMediaSizeYcheck, nUnit)));
				fTempcheck = (nTempcheck / 100f);
				if (nUnit == 0 || nUnit == 1) {
					mediaYTF.setText(String.valueOf(fTempcheck));
				} else {
					fTempcheck = (float) Math.floor(fTempcheck);
					mediaYTF.setText(String.valueOf(fTempcheck));
				}
				setMediaSizeEnable(isCustomcheck);

				// The custom entries are refreshed from the custom page list again, because the
				// branch above may have selected a different size.
				int nCountcheck = mediaNameList.getItemCount();
				for (int i = 0; i < nCountcheck; ++i) {
					MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList
							.getItemAt(i);
					int nCustomID = mediaNameObject.getMediaNameID();
					boolean isCustomID = DeviceParameter
							.isCustomPageType(nCustomID);
					if (isCustomID) {
						DimensionF mediaF = new DimensionF(297, 210);
						getCustomPageSize(nCustomID, mediaF);
						mediaNameObject.fMediaX = mediaF.getWidth();
						mediaNameObject.fMediaY = mediaF.getHeight();
					}
				}

				// The profile's PaperType string becomes the type index and its PaperWeight string
				// the weight minus one, so weight 3 selects index 2. The colour box shows the
				// inverse of the profile's PaperColor flag; saving stores whiteness as the inverse
				// of the box, which gives back the profile's PaperColor value.
				String temppapertype = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMediaPaperType();
				papertypeCombox.setSelectedIndex(Integer
						.parseInt(temppapertype));

				String temppaperweight = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMediaPaperWeight();
				paperweightCombox.setSelectedIndex(Integer
						.parseInt(temppaperweight) - 1);

				boolean tempcolorcheck = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMediaPaperColor();
				papercolorCheckbox.setSelected(!tempcolorcheck);

				boolean tempcolorpunch = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMediaPaperPunched();
				paperpunchCheckBox.setSelected(tempcolorpunch);

				// In profile mode only the profile combo stays editable. Size list, type, weight,
				// colour, punch, the tray option and the size fields are locked; the tray option
				// still shows its saved state.
				papertypeprofileCombox.setEnabled(true);
				papertypeCombox.setEnabled(false);
				paperweightCombox.setEnabled(false);
				papercolorCheckbox.setEnabled(false);
				paperpunchCheckBox.setEnabled(false);
				mediaNameList.setEnabled(false);
				boolean paperastray = templateParam.getDeviceParam()
						.getPaperTypeAsSelectedTray();
				paperastrayCheckbox.setSelected(paperastray);
				paperastrayCheckbox.setEnabled(false);
				mediaXTF.setEnabled(false);
				mediaYTF.setEnabled(false);

			} else {

				// Manual mode starts from the template's own type, weight, punch and whiteness;
				// the colour box is checked when the template says the paper is not white.
				papertypeprofileCombox.setEnabled(false);
				papertypeCheckbox.setSelected(false);

				papertypeCombox.setEnabled(true);
				paperweightCombox.setEnabled(true);
				papercolorCheckbox.setEnabled(true);
				paperpunchCheckBox.setEnabled(true);

				int paperweight = templateParam.getDeviceParam()
						.getnMediaWeight();
				// The stored weight is one-based: weight 3 selects index 2.
				paperweightCombox.setSelectedIndex(paperweight - 1);
				int papertype = templateParam.getDeviceParam().getMediaType();
				papertypeCombox.setSelectedIndex(papertype);

				papercheck = templateParam.getDeviceParam()
						.getMediaIsPunched();
				paperpunchCheckBox.setSelected(papercheck);

				papercheck = templateParam.getDeviceParam().getMediaIsWhite();
				papercolorCheckbox.setSelected(!papercheck);

				mediaNameList.setEnabled(true);
				boolean paperastray = templateParam.getDeviceParam()
						.getPaperTypeAsSelectedTray();
				paperastrayCheckbox.setSelected(paperastray);
				paperastrayCheckbox.setEnabled(true);
				// With the tray option on, the manual fields are locked and filled from the INI
				// section of the tray that feeds the template's input slot.
				if (paperastray) {

					papertypeCombox.setEnabled(false);
					paperweightCombox.setEnabled(false);
					papercolorCheckbox.setEnabled(false);
					paperpunchCheckBox.setEnabled(false);
					// The INI text is cut out of the same reply again, the same way as for the
					// profiles.
					String strStatus1 = strRet.substring(strRet.indexOf("=") + 1);
					String strIniSegment1 = null;
					int nNextIndex1 = strStatus1.indexOf("=");
					// 返回正确的信息
					if (nNextIndex1 != -1) {
						// 记录ini内容
						strIniSegment1 = strStatus1
								.substring(nNextIndex1 + 1);
						strStatus1 = strStatus1.substring(0, strStatus1
								.indexOf("&"));
					}

					// 获取纸盒、Profile
					INIFileAccessor iniFile1 = new INIFileAccessor(
							new StringReader(strIniSegment1));
					String strsize1, strsize2, strsize3, strsize4, strsize5, strsize6;
					int nOriginalIndex = templateParam.getDeviceParam()
							.getInputSlot();
					// Called for its side effect of rebuilding istrayenabel from a device info
					// request, which the slot test below reads.
					isHaveLCTSlot();
					// Slots 1 and 5 to 9 fall back to 0, the priority lookup, when the device did
					// not report a tray with that ID; slots 2 to 4 are used as they are.
					if ((nOriginalIndex == 1) || (nOriginalIndex == 5)
							|| (nOriginalIndex == 6) || (nOriginalIndex == 7)
							|| (nOriginalIndex == 8) || (nOriginalIndex == 9)) {
						if (!(((nOriginalIndex == 1) && (istrayenabel[1])) || ((nOriginalIndex == 5) && (istrayenabel[5]))
								|| ((nOriginalIndex == 6) && (istrayenabel[6]))
								|| ((nOriginalIndex == 7) && (istrayenabel[7]))
								|| ((nOriginalIndex == 8) && (istrayenabel[8])) || ((nOriginalIndex == 9) && (istrayenabel[9])))) {
							nOriginalIndex = 0;
						}
					}
					// Numbers in section TrayNumber defaults to 100, so only an explicit 0 turns
					// the tray option off and unlocks the manual fields with colour and punch
					// cleared.
					int traynumber = Integer.parseInt(iniFile1.get(
							"TrayNumber", "Numbers", "100"));
					if (traynumber == 0) {
						paperastrayCheckbox.setEnabled(false);
						paperastrayCheckbox.setSelected(false);
						papertypeCombox.setEnabled(true);
						paperweightCombox.setEnabled(true);
						papercolorCheckbox.setEnabled(true);
						paperpunchCheckBox.setEnabled(true);
						papercolorCheckbox.setSelected(false);
						paperpunchCheckBox.setSelected(false);

					} else {

						// Slot 0: rank the trays by TrayPriority, then take the first rank whose
						// tray holds the selected size ID. Unlike the tray handler, custom IDs are
						// compared as they are here.
						if (nOriginalIndex == 0) {
							MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList
									.getSelectedItem();
							int nIDauto = mediaNameObject.getMediaNameID();
							String strPriority = "TrayPriority";
							strsize = "";
							strsize1 = "";
							strsize2 = "";
							strsize3 = "";
							strsize4 = "";
							strsize5 = "";
							strsize6 = "";
							int strID0, strID1, strID2, strID3, strID4, strID5, strID6;
							// A tray missing from TrayPriority reads as 10, which matches none of
							// the ranks from 1 to 7.
							strID0 = Integer.parseInt(iniFile1.get(strPriority,
									"Bypass", "10"));
							strID1 = Integer.parseInt(iniFile1.get(strPriority,
									"Tray1", "10"));
							strID2 = Integer.parseInt(iniFile1.get(strPriority,
									"Tray2", "10"));
							strID3 = Integer.parseInt(iniFile1.get(strPriority,
									"Tray3", "10"));
							strID4 = Integer.parseInt(iniFile1.get(strPriority,
									"LCT", "10"));
							strID5 = Integer.parseInt(iniFile1.get(strPriority,
									"Tray5", "10"));
							strID6 = Integer.parseInt(iniFile1.get(strPriority,
									"Tray6", "10"));
							// Each rank from 1 to 7 goes to the first tray, in the order Bypass,
							// Tray1, Tray2, Tray3, LCT, Tray5, Tray6, whose priority equals it; a
							// rank no tray has stays empty. For example Tray2=1 and Bypass=2 give
							// strsize Tray2 and strsize1 Bypass.
							if (strID0 == 1) {
								strsize = "Bypass";
							} else if (strID1 == 1) {
								strsize = "Tray1";
							} else if (strID2 == 1) {
								strsize = "Tray2";
							} else if (strID3 == 1) {
								strsize = "Tray3";
							} else if (strID4 == 1) {
								strsize = "LCT";
							} else if (strID5 == 1) {
								strsize = "Tray5";
							} else if (strID6 == 1) {
								strsize = "Tray6";
							}
							// 第二个
							if (strID0 == 2) {
								strsize1 = "Bypass";
							} else if (strID1 == 2) {
								strsize1 = "Tray1";
							} else if (strID2 == 2) {
								strsize1 = "Tray2";
							} else if (strID3 == 2) {
								strsize1 = "Tray3";
							} else if (strID4 == 2) {
								strsize1 = "LCT";
							} else if (strID5 == 2) {
								strsize1 = "Tray5";
							} else if (strID6 == 2) {
								strsize1 = "Tray6";
							}

							if (strID0 == 3) {
								strsize2 = "Bypass";
							} else if (strID1 == 3) {
								strsize2 = "Tray1";
							} else if (strID2 == 3) {
								strsize2 = "Tray2";
							} else if (strID3 == 3) {
								strsize2 = "Tray3";
							} else if (strID4 == 3) {
								strsize2 = "LCT";
							} else if (strID5 == 3) {
								strsize2 = "Tray5";
							} else if (strID6 == 3) {
								strsize2 = "Tray6";
							}

							if (strID0 == 4) {
								strsize3 = "Bypass";
							} else if (strID1 == 4) {
								strsize3 = "Tray1";
							} else if (strID2 == 4) {
								strsize3 = "Tray2";
							} else if (strID3 == 4) {
								strsize3 = "Tray3";
							} else if (strID4 == 4) {
								strsize3 = "LCT";
							} else if (strID5 == 4) {
								strsize3 = "Tray5";
							} else if (strID6 == 4) {
								strsize3 = "Tray6";
							}

							if (strID0 == 5) {
								strsize4 = "Bypass";
							} else if (strID1 == 5) {
								strsize4 = "Tray1";
							} else if (strID2 == 5) {
								strsize4 = "Tray2";
							} else if (strID3 == 5) {
								strsize4 = "Tray3";
							} else if (strID4 == 5) {
								strsize4 = "LCT";
							} else if (strID5 == 5) {
								strsize4 = "Tray5";
							} else if (strID6 == 5) {
								strsize4 = "Tray6";
							}

							if (strID0 == 6) {
								strsize5 = "Bypass";
							} else if (strID1 == 6) {
								strsize5 = "Tray1";
							} else if (strID2 == 6) {
								strsize5 = "Tray2";
							} else if (strID3 == 6) {
								strsize5 = "Tray3";
							} else if (strID4 == 6) {
								strsize5 = "LCT";
							} else if (strID5 == 6) {
								strsize5 = "Tray5";
							} else if (strID6 == 6) {
								strsize5 = "Tray6";
							}

							if (strID0 == 7) {
								strsize6 = "Bypass";
							} else if (strID1 == 7) {
								strsize6 = "Tray1";
							} else if (strID2 == 7) {
								strsize6 = "Tray2";
							} else if (strID3 == 7) {
								strsize6 = "Tray3";
							} else if (strID4 == 7) {
								strsize6 = "LCT";
							} else if (strID5 == 7) {
								strsize6 = "Tray5";
							} else if (strID6 == 7) {
								strsize6 = "Tray6";
							}

							// An empty rank keeps 66, which is not the ID of any entry that
							// updateData puts in the size list, so that rank never matches.
							String strPaperID = "66";
							String strPaperID1 = "66";
							String strPaperID2 = "66";
							String strPaperID3 = "66";
							String strPaperID4 = "66";
							String strPaperID5 = "66";
							String strPaperID6 = "66";

							if (!strsize.equals("")) {
								strPaperID = iniFile1.get(strsize, "PaperSize",
										"");
							}
							if (!strsize1.equals("")) {
								strPaperID1 = iniFile1.get(strsize1,
										"PaperSize", "");
							}
							if (!strsize2.equals("")) {
								strPaperID2 = iniFile1.get(strsize2,
										"PaperSize", "");
							}
							if (!strsize3.equals("")) {
								strPaperID3 = iniFile1.get(strsize3,
										"PaperSize", "");
							}
							if (!strsize4.equals("")) {
								strPaperID4 = iniFile1.get(strsize4,
										"PaperSize", "");
							}
							if (!strsize5.equals("")) {
								strPaperID5 = iniFile1.get(strsize5,
										"PaperSize", "");
							}
							if (!strsize6.equals("")) {
								strPaperID6 = iniFile1.get(strsize6,
										"PaperSize", "");
							}

							// 获取当前选择的纸
							if (nIDauto == Integer.parseInt(strPaperID)) {
								// The first rank whose tray holds the size supplies type, weight,
								// colour and punch. The colour box takes the tray's PaperColor
								// flag directly, and isupdate is still false, so nothing reaches
								// the template until a save.
								strpapertype = iniFile1.get(strsize,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID1)) {
								strpapertype = iniFile1.get(strsize1,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize1, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize1, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize1,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID2)) {
								strpapertype = iniFile1.get(strsize2,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize2, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize2, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize2,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID3)) {
								strpapertype = iniFile1.get(strsize3,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize3, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize3, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize3,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID4)) {
								strpapertype = iniFile1.get(strsize4,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize4, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize4, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize4,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID5)) {
								strpapertype = iniFile1.get(strsize5,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize5, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize5, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize5,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else if (nIDauto == Integer.parseInt(strPaperID6)) {
								strpapertype = iniFile1.get(strsize6,
										"PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize6, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize6, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize6,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));
							} else {
								// No ranked tray holds the size: the fields are locked and reset
								// to the first type, weight 1, and both boxes cleared.
								papertypeCombox.setEnabled(false);
								paperweightCombox.setEnabled(false);
								papercolorCheckbox.setEnabled(false);
								paperpunchCheckBox.setEnabled(false);
								papertypeCombox.setSelectedIndex(0);
								paperweightCombox.setSelectedIndex(0);
								papercolorCheckbox.setSelected(false);
								paperpunchCheckBox.setSelected(false);
							}

						} else {
							// Slots 1 to 7 each name a fixed tray section: 1 Bypass, 2 Tray1, 3
							// Tray2, 4 Tray3, 5 LCT, 6 Tray5, 7 Tray6. A slot of 8 or 9 reads no
							// section and leaves the fields as they were.
							if (nOriginalIndex == 1) {
								strsize = "Bypass";
								strpapertype = iniFile1
										.get(strsize, "PaperType", "");
								isPapercolor = (Integer.parseInt(iniFile1.get(
										strsize, "PaperColor", "")) == 1) ? true
										: false;
								isPaperPunched = (Integer.parseInt(iniFile1
										.get(strsize, "PaperPunched", "")) == 1) ? true
										: false;
								strPaperWeight = iniFile1.get(strsize,
										"PaperWeight", "");
								papertypeCombox.setSelectedIndex(Integer
										.parseInt(strpapertype));
								paperweightCombox.setSelectedIndex(Integer
										.parseInt(strPaperWeight) - 1);
								papercolorCheckbox.setSelected((isPapercolor));
								paperpunchCheckBox.setSelected((isPaperPunched));

							} else {
								if (nOriginalIndex == 2) {
									String strsizeTray1 = "Tray1";
									strpapertype = iniFile1.get(strsizeTray1,
											"PaperType", "");
									isPapercolor = (Integer.parseInt(iniFile1
											.get(strsizeTray1, "PaperColor", "")) == 1) ? true
											: false;
									isPaperPunched = (Integer
											.parseInt(iniFile1.get(strsizeTray1,
													"PaperPunched", "")) == 1) ? true
											: false;
									strPaperWeight = iniFile1.get(strsizeTray1,
											"PaperWeight", "");
									papertypeCombox.setSelectedIndex(Integer
											.parseInt(strpapertype));
									paperweightCombox
											.setSelectedIndex(Integer
													.parseInt(strPaperWeight) - 1);
									papercolorCheckbox
											.setSelected((isPapercolor));
									paperpunchCheckBox
											.setSelected((isPaperPunched));

								} else {
									if (nOriginalIndex == 3) {
										String strsizeTray2 = "Tray2";
										strpapertype = iniFile1.get(
												strsizeTray2, "PaperType", "");
										isPapercolor = (Integer
												.parseInt(iniFile1.get(
														strsizeTray2,
														"PaperColor", "")) == 1) ? true
												: false;
										isPaperPunched = (Integer
												.parseInt(iniFile1.get(
														strsizeTray2,
														"PaperPunched", "")) == 1) ? true
												: false;
										strPaperWeight = iniFile1.get(
												strsizeTray2, "PaperWeight", "");
										papertypeCombox
												.setSelectedIndex(Integer
														.parseInt(strpapertype));
										paperweightCombox
												.setSelectedIndex(Integer
														.parseInt(strPaperWeight) - 1);
										papercolorCheckbox
												.setSelected((isPapercolor));
										paperpunchCheckBox
												.setSelected((isPaperPunched));

									} else {
										if (nOriginalIndex == 4) {
											String strsizeTray3 = "Tray3";
											strpapertype = iniFile1.get(
													strsizeTray3, "PaperType",
													"");
											isPapercolor = (Integer
													.parseInt(iniFile1.get(
															strsizeTray3,
															"PaperColor", "")) == 1) ? true
													: false;
											isPaperPunched = (Integer
													.parseInt(iniFile1.get(
															strsizeTray3,
															"PaperPunched", "")) == 1) ? true
													: false;
											strPaperWeight = iniFile1.get(
													strsizeTray3, "PaperWeight",
													"");
											papertypeCombox
													.setSelectedIndex(Integer
															.parseInt(strpapertype));
											paperweightCombox
													.setSelectedIndex(Integer
															.parseInt(strPaperWeight) - 1);
											papercolorCheckbox
													.setSelected((isPapercolor));
											paperpunchCheckBox
													.setSelected((isPaperPunched));

										} else {
											if (nOriginalIndex == 5) {
												String strsizeLCT = "LCT";
												strpapertype = iniFile1.get(
														strsizeLCT, "PaperType",
														"");
												isPapercolor = (Integer
														.parseInt(iniFile1.get(
																strsizeLCT,
																"PaperColor", "")) == 1) ? true
														: false;
												isPaperPunched = (Integer
														.parseInt(iniFile1.get(
																strsizeLCT,
																"PaperPunched",
																"")) == 1) ? true
														: false;
												strPaperWeight = iniFile1.get(
														strsizeLCT,
														"PaperWeight", "");
												papertypeCombox
														.setSelectedIndex(Integer
																.parseInt(strpapertype));
												paperweightCombox
														.setSelectedIndex(Integer
																.parseInt(strPaperWeight) - 1);
												papercolorCheckbox
														.setSelected((isPapercolor));
												paperpunchCheckBox
														.setSelected((isPaperPunched));

											} else {
												if (nOriginalIndex == 6) {
													String strsizeLCT = "Tray5";
													strpapertype = iniFile1
															.get(
																	strsizeLCT,
																	"PaperType",
																	"");
													isPapercolor = (Integer
															.parseInt(iniFile1
																	.get(
																			strsizeLCT,
																			"PaperColor",
																			"")) == 1) ? true
															: false;
													isPaperPunched = (Integer
															.parseInt(iniFile1
																	.get(
																			strsizeLCT,
																			"PaperPunched",
																			"")) == 1) ? true
															: false;
													strPaperWeight = iniFile1
															.get(strsizeLCT,
																	"PaperWeight",
																	"");
													papertypeCombox
															.setSelectedIndex(Integer
																	.parseInt(strpapertype));
													paperweightCombox
															.setSelectedIndex(Integer
																	.parseInt(strPaperWeight) - 1);
													papercolorCheckbox
															.setSelected((isPapercolor));
													paperpunchCheckBox
															.setSelected((isPaperPunched));

												} else {
													if (nOriginalIndex == 7) {
														String strsizeLCT = "Tray6";
														strpapertype = iniFile1
																.get(strsizeLCT,
																		"PaperType",
																		"");
														isPapercolor = (Integer
																.parseInt(iniFile1
																		.get(
																				strsizeLCT,
																				"PaperColor",
																				"")) == 1) ? true
																: false;
														isPaperPunched = (Integer
																.parseInt(iniFile1
																		.get(
																				strsizeLCT,
																				"PaperPunched",
																				"")) == 1) ? true
																: false;
														strPaperWeight = iniFile1
																.get(
																		strsizeLCT,
																		"PaperWeight",
																		"");
														papertypeCombox
																.setSelectedIndex(Integer
																		.parseInt(strpapertype));
														paperweightCombox
																.setSelectedIndex(Integer
																		.parseInt(strPaperWeight) - 1);
														papercolorCheckbox
																.setSelected((isPapercolor));
														paperpunchCheckBox
																.setSelected((isPaperPunched));

													}
												}
											}
										}
									}
								}
							}
						}

					}
				} else {
					// Tray option off: the manual fields stay editable with the template's values.
					papertypeCombox.setEnabled(true);
					paperweightCombox.setEnabled(true);
					papercolorCheckbox.setEnabled(true);
					paperpunchCheckBox.setEnabled(true);
				}
			}
			
			// Unit labels are set again after the lists have been refilled.
			setMediaSize4Units();
			boolean isfixedpagesize = templateParam.getDeviceParam()
					.isFixedPageSize();
			// When the template does not fix the page size, the same-as-source entry at index 0 is
			// selected whatever the media ID said.
			if (isfixedpagesize == false) {
				mediaNameList.setSelectedIndex(0);
			}

			// The reply is parsed once more to check the tray count in every mode. A count of 0
			// disables the tray option and unlocks the manual fields, including those locked by
			// profile mode above.
			String strStatus1 = strRet.substring(strRet.indexOf("=") + 1);
			String strIniSegment1 = null;
			int nNextIndex1 = strStatus1.indexOf("=");
			// 返回正确的信息
			if (nNextIndex1 != -1) {
				// 记录ini内容
				strIniSegment1 = strStatus1.substring(nNextIndex1 + 1);
				strStatus1 = strStatus1.substring(0, strStatus1.indexOf("&"));
			}

			// 获取纸盒
			INIFileAccessor iniFile1 = new INIFileAccessor(new StringReader(
					strIniSegment1));
			templateParam.getDeviceParam().getInputSlot();
			int traynumber = Integer.parseInt(iniFile1.get("TrayNumber",
					"Numbers", "100"));
			if (traynumber == 0) {
				paperastrayCheckbox.setEnabled(false);
				paperastrayCheckbox.setSelected(false);
				papertypeCombox.setEnabled(true);
				paperweightCombox.setEnabled(true);
				papercolorCheckbox.setEnabled(true);
				paperpunchCheckBox.setEnabled(true);
			}
		}

		else {
			// 保存数据
			boolean temp = papertypeCheckbox.isSelected();

			// Save: both branches store the selected profile's name and ID and the manual type,
			// weight, punch and colour values; only the profile on/off flag differs between them.
			if (temp) {
				templateParam.getDeviceParam().setEnablePaperTypeProfile(true);
				String papertype = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMeidatypeName();
				int papertypeid = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getnMediaNameID();

				templateParam.getDeviceParam()
						.setPaperTypeProfileName(papertype);
				templateParam.getDeviceParam().setPaperTypeProfileID(
						papertypeid);

				boolean temp1 = paperpunchCheckBox.isSelected();
				templateParam.getDeviceParam().setMediaIsPunched(temp1);

				temp1 = papercolorCheckbox.isSelected();
				// The template stores whiteness, the inverse of the colour box.
				templateParam.getDeviceParam().setMediaIsWhite(!temp1);

				// Weights are one-based in the template: index 0 is saved as weight 1.
				int paperweight = paperweightCombox.getSelectedIndex() + 1;
				templateParam.getDeviceParam().setMediaWeight(paperweight);

				int papertype3 = papertypeCombox.getSelectedIndex();
				templateParam.getDeviceParam().setMediaType(papertype3);

			} else {
				templateParam.getDeviceParam().setEnablePaperTypeProfile(false);
				String papertype = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getMeidatypeName();
				int papertypeid = ((MediatypeRenderObject) papertypeprofileCombox
						.getSelectedItem()).getnMediaNameID();

				templateParam.getDeviceParam()
						.setPaperTypeProfileName(papertype);
				templateParam.getDeviceParam().setPaperTypeProfileID(
						papertypeid);

				boolean temp1 = paperpunchCheckBox.isSelected();
				templateParam.getDeviceParam().setMediaIsPunched(temp1);

				temp1 = papercolorCheckbox.isSelected();
				templateParam.getDeviceParam().setMediaIsWhite(!temp1);

				int paperweight = paperweightCombox.getSelectedIndex() + 1;
				templateParam.getDeviceParam().setMediaWeight(paperweight);

				int papertype5 = papertypeCombox.getSelectedIndex();
				templateParam.getDeviceParam().setMediaType(papertype5);

			}

			// The selected size's name and ID are stored as both the media ID and the paper size
			// profile, with the paper size profile flag cleared on every save.
			String papersize = ((MediaSizeRenderObject) mediaNameList
					.getSelectedItem()).getMeidaSizeName();
			int paperid = ((MediaSizeRenderObject) mediaNameList
					.getSelectedItem()).getMediaNameID();
			templateParam.getDeviceParam().setisEnablePaperSizeProfile(false);
			templateParam.getDeviceParam().setPaperSizeProfileName(papersize);

			templateParam.getDeviceParam().setMdeiaNameID(paperid);
			templateParam.getDeviceParam().setPaperSizeProfile(paperid);
			InfoMarkObject infoMarkObject = templateParam.getMarkParam()
					.getInfoMarkObject();
			// Same as source unfixes the page size and turns off the standard mark and the info
			// mark in the mark parameters.
			if (((MediaSizeRenderObject) mediaNameList.getSelectedItem())
					.getMeidaSizeName().equals(
							framework.getResString("WORD.sameassource"))) {
				templateParam.getDeviceParam().setFixedPageSize(false);
				templateParam.getMarkParam().isEnableStandardMark = false;
				infoMarkObject.setEnabled(false);
			} else {
				templateParam.getDeviceParam().setFixedPageSize(true);
			}
			templateParam.getDeviceParam().setPaperTypeAsSelectedTray(
					paperastrayCheckbox.isSelected());
		}
		// Reached after a complete load or save; the handlers act on user changes again from here.
		isupdate = true;
		return isupdate;
	}

	/**
	 * Checks a new size choice against the template's device settings in a fixed order: input slot
	 * and mixed-media tray, duplex, FS607 offset and main tray, fold or output order, staple,
	 * booklet. A failure warns and mostly reloads the controls from the template. Because the
	 * template takes the new media ID only after every check passes, the reload brings the
	 * previous size back into the list.
	 */
	void mediaNameList_itemStateChanged(ItemEvent e) {
		// Both flags are reset even for events that the guard below then drops.
		paperprofileconflict = false;
		btconflict = true;
		TemplateParam templateParam = deviceSetupPane.templateParam;
		// Events while building or while updateData refills the list are dropped, and only the
		// SELECTED half of a change is handled.
		if (!isInit || !isupdate) return;
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// check staple mode with same as source
			if (((MediaSizeRenderObject) mediaNameList.getSelectedItem()).getMeidaSizeName().equals(framework.getResString("WORD.sameassource"))) {
				// Stapling does not go with the same-as-source size; the reload brings back the
				// previous choice before the fixed-page-size flag is touched.
				if (templateParam.getDeviceParam().getStapleMode() != 0) { // show warning staple conflict with same as source paper size
					DialogPane.showMessageDialog(framework, 
							framework.getResString("TPL.dt.staple.conflict.sameassource"),
							framework.getResString("Message.Warn"),
							JOptionPane.WARNING_MESSAGE);
					updateData(false);
					return;
				}
				// The fixed-page-size flag is written before the remaining checks, so it already
				// follows the new choice even if a later check rejects it.
				templateParam.getDeviceParam().setFixedPageSize(false);
			} else {
				templateParam.getDeviceParam().setFixedPageSize(true);
			}
			
			// nUnit converts the sizes and ranges below into the unit the fields show.
			int nUnit = templateParam.getTemplateUnits();
			MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList.getSelectedItem();
			int nID = mediaNameObject.getMediaNameID();
			// Reselecting the size the template already holds stops here, after the
			// fixed-page-size update. The setSelectedIndex calls that restore the old size rely on
			// this.
			if (nID == templateParam.getDeviceParam().getMdeiaNameID()) return;
			//check device capability with inputslot
			int nInputSlot = templateParam.getDeviceParam().getInputSlot();
			boolean isMixedMediaConflict = false;
			// With mixed media on, the size must also fit the mixed media's largest input tray;
			// failing only that second test is reported with the mixed-media message.
			boolean isValid = DeviceParameter.checkStandardSizeWithInputSlot(nInputSlot, nID);
			if(isValid && templateParam.getDeviceParam().getEnableMixedMedia() != 0) {
				isValid = DeviceParameter.checkStandardSizeWithInputSlot(
						templateParam.getDeviceParam().getMixedMediaMaxInputTray(), nID);
				if(!isValid) {
					isMixedMediaConflict = true;
				}
			}	
			boolean isCustom = false;
			if(!isValid ) {
				if(!isMixedMediaConflict) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.papersize.conflict.inputslot"),
							framework.getResString("Message.Warn"),
							JOptionPane.WARNING_MESSAGE);
					updateData(false);
					return;
				}
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.conflict.mixedmediainputslot"),
						framework.getResString("Message.Warn"),
						JOptionPane.WARNING_MESSAGE);
				// After the reload, the list is set to the template's unchanged media ID, which
				// puts the old entry back.
				updateData(false);
				//set paper size to original
				int nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
			    nOriginalIndex = getSelectIndex(nOriginalIndex);
				mediaNameList.setSelectedIndex(nOriginalIndex);
				return;
			}
			//get duplex type
			int nDuplexType = templateParam.getDeviceParam().getDuplexType();	
			isMixedMediaConflict = false;
			// Duplex off with mixed media that needs duplex is checked as duplex type 1.
			if(nDuplexType == 0 && templateParam.getDeviceParam().isMixedMediaNeedDuplex()) {
				isMixedMediaConflict = true;
				nDuplexType = 1;
			}
			// The checks use the entry's nominal size, or the selected profile's page size when
			// profile mode is on in the template and the ID is custom.
			float fMediaSizeX = mediaNameObject.getMediaSizeX();
			float fMediaSizeY = mediaNameObject.getMediaSizeY();
			if(templateParam.getDeviceParam().getEnablePaperTypeProfile()) {
				isCustom = DeviceParameter.isCustomPageType(nID);
				if(isCustom) {
					fMediaSizeX = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageWidth();
					fMediaSizeY = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageHeight();
				}
			}
			//check device capability with duplex
			isValid = DeviceParameter.checkStandardSizeWithDuplex(nDuplexType, nID, fMediaSizeX, fMediaSizeY);
			if(!isValid) {
				if(!isMixedMediaConflict) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.papersize.conflict.duplex"),
							framework.getResString("Message.Warn"),
							JOptionPane.WARNING_MESSAGE);
					updateData(false);
					return;
				}
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.conflict.mixedmediaduplex"),
						framework.getResString("Message.Warn"),
						JOptionPane.WARNING_MESSAGE);
				updateData(false);
				return;
			}
			// With FS607, offset printing and then the main output tray must accept the size. A
			// failure reselects the template's size, which stops at the same-ID check, and then
			// reloads.
			if (deviceSetupPane.finisherInfoObj.isFS607Enable()){
				boolean isYes = templateParam.getDeviceParam().isOffsetPrint();
				boolean tempoffset = DeviceParameter.checkStandardSizeWithOffset607(isYes, nID, fMediaSizeX, fMediaSizeY);
			if(!tempoffset) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.offset.conflict.papersize"),
							framework.getResString("Message.Warn"),
							JOptionPane.WARNING_MESSAGE);
					// set media size to original value
					int nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
					nOriginalIndex = getSelectIndex(nOriginalIndex);
					mediaNameList.setSelectedIndex(nOriginalIndex);
					updateData(false);
					return;
				}
			}	
			if (deviceSetupPane.finisherInfoObj.isFS607Enable()){
				int nOutputTray = templateParam.getDeviceParam().getOutputTray();
				boolean tempoffset = DeviceParameter.checkStandardSizeWithMaintray607(nOutputTray, nID, fMediaSizeX, fMediaSizeY);
				if(!tempoffset) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.outputtray.conflict.papersize"),
							framework.getResString("Message.Warn"),
							JOptionPane.WARNING_MESSAGE);
					// set media size to original value
					int nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
					nOriginalIndex = getSelectIndex(nOriginalIndex);
					mediaNameList.setSelectedIndex(nOriginalIndex);
					updateData(false);
					return;
				}
			}	
			// Under SD501 only its own fold table is consulted. Otherwise the output order is
			// checked first and then the generic fold table.
			int nFoldType = templateParam.getDeviceParam().getFolder();
			if(deviceSetupPane.finisherInfoObj.isSD501Enable()) {
				isValid = DeviceParameter.checkStandardSizeWithFoldSD501(nFoldType, nID, fMediaSizeX, fMediaSizeY);
				if(!isValid) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.papersize.conflict.fold"),
							framework.getResString("Message.Warn"),
							JOptionPane.WARNING_MESSAGE);
					// A fold conflict on ID 253, the same-as-source entry, fixes the page size and
					// selects index 2, the A4 entry. That selection fires this handler again,
					// which runs all checks for A4 before the reload here.
					if(nID == 253) {
						templateParam.getDeviceParam().setFixedPageSize(true);
						mediaNameList.setSelectedIndex(2);
					}
					paperprofileconflict = true;
					updateData(false);
					return;		
				}
			}
			else {
				// check output order with paper size
				int nOutputOrder = templateParam.getDeviceParam().getOutputOrder();
				isValid = DeviceParameter.checkStandardSizeWithFacedown607(nOutputOrder, nID);
				if(!isValid) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.outputorder.conflict.papertype"),
							framework.getResString("Message.Warn"),
							JOptionPane.WARNING_MESSAGE);
					// On an output order conflict the current input slot is written back as it is,
					// the InputSlot node reloads its view, and then this node reloads.
					int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
					templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
					deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
					updateData(false);
					return;
				}	
				isValid = DeviceParameter.checkStandardSizeWithFold(nFoldType, nID, fMediaSizeX, fMediaSizeY);
				if(!isValid) {
					DialogPane.showMessageDialog(framework,
							framework.getResString("TPL.dt.papersize.conflict.fold"),
							framework.getResString("Message.Warn"),
							JOptionPane.WARNING_MESSAGE);
					if(nID == 253) {
						templateParam.getDeviceParam().setFixedPageSize(true);
						mediaNameList.setSelectedIndex(2);
					}
					paperprofileconflict = true;
					updateData(false);
					return;	
				}
			}
			
			// Staple and booklet are checked with the same size; the booklet check also receives
			// the staple mode.
			int nStaple = templateParam.getDeviceParam().getStapleMode();
			isValid = DeviceParameter.checkStandardSizeWithStaple(nStaple, nID, fMediaSizeX, fMediaSizeY);
			if(!isValid) {
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.conflict.staple"),
						framework.getResString("Message.Warn"),
						JOptionPane.WARNING_MESSAGE);
				updateData(false);
				return;
			}	
			int nBooklet = templateParam.getDeviceParam().getBooklet();
			int nStapleMode = templateParam.getDeviceParam().getStapleMode();
			isValid = DeviceParameter.checkStandardSizeWithBooklet(nBooklet, nStapleMode, nID, fMediaSizeX, fMediaSizeY);
			if(!isValid) {
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.conflict.booklet"),
						framework.getResString("Message.Warn"),
						JOptionPane.WARNING_MESSAGE);
				updateData(false);
				return;
			}	
			// custom paper size limits
			isCustom = DeviceParameter.isCustomPageType(nID);
			// A custom size gets the device's range for the current slot and finishing options.
			// Here duplex is the template's own value, not the mixed-media adjusted one used
			// above.
			if(isCustom) {
				float fMiniMediaSizeX = 0;
				float fMaxMediaSizeX = 0;
				float fMiniMediaSizeY = 0;
				float fMaxMediaSizeY = 0;
				int nSlotIndex = templateParam.getDeviceParam().getInputSlot();
				DimensionF meidaXF = new DimensionF(0, 0);
				DimensionF meidaYF = new DimensionF(0, 0);
				int nDuplex = templateParam.getDeviceParam().getDuplexType();
				if (!deviceSetupPane.finisherInfoObj.isSD501Enable()) 
					DeviceParameter.getCustomPageDimensionRange(nID,nSlotIndex, meidaXF, meidaYF, (nStapleMode==0?false:true), (nFoldType==0?false:true), (nBooklet==0?false:true), (nDuplex==0?false:true));
				else
					DeviceParameter.getCustomPageDimensionRangesd501(nID,nSlotIndex, meidaXF, meidaYF, (nStapleMode==0?false:true), (nFoldType==0?false:true), (nBooklet==0?false:true), (nDuplex==0?false:true));
				fMiniMediaSizeX = RipJobTag.convertFromMM(meidaXF.getWidth(), nUnit);
				fMaxMediaSizeX = RipJobTag.convertFromMM(meidaXF.getHeight(), nUnit);
				fMiniMediaSizeY = RipJobTag.convertFromMM(meidaYF.getWidth(), nUnit);
				fMaxMediaSizeY = RipJobTag.convertFromMM(meidaYF.getHeight(), nUnit);
				StringBuffer strBuf = new StringBuffer();
				strBuf.append(fMiniMediaSizeX).append(" -- ").append(fMaxMediaSizeX);
				mediaXLb.setToolTipText(strBuf.toString());
				strBuf = new StringBuffer();
				strBuf.append(fMiniMediaSizeY).append(" -- ").append(fMaxMediaSizeY);
				mediaYLb.setToolTipText(strBuf.toString());
				mediaXTF.setLimitedValues(fMiniMediaSizeX, fMaxMediaSizeX);
				mediaYTF.setLimitedValues(fMiniMediaSizeY, fMaxMediaSizeY);	
			} 
			else {
				mediaXLb.setToolTipText(null);
				mediaYLb.setToolTipText(null);
				mediaXTF.setLimitedValues(0, RipJobTag.convertFromMM(fMediaSizeX, nUnit));
				mediaYTF.setLimitedValues(0, RipJobTag.convertFromMM(fMediaSizeY, nUnit));
			}
			// Same two-decimal cut, and whole-number flooring for units other than 0 and 1, as in
			// updateData.
			int  nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeX, nUnit)*100);
			float fTemp = (float)nTemp/100;
			if(!(nUnit ==0||nUnit== 1)){
				float fTemp1 = fTemp;
				fTemp=(float)Math.floor(fTemp1);
				mediaXTF.setText(String.valueOf(fTemp));
			}else{
				mediaXTF.setText(String.valueOf(fTemp));		
			}
			nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeY, nUnit)*100);
			fTemp = (float)nTemp/100;
			if(!(nUnit ==0||nUnit== 1)){
				float fTemp1 = fTemp;
				fTemp=(float)Math.floor(fTemp1);
				mediaYTF.setText(String.valueOf(fTemp));
			}else{
				mediaYTF.setText(String.valueOf(fTemp));		
			}
			setMediaSizeEnable(isCustom);
			// Only now does the template take the new size, so every earlier return leaves its
			// media ID, width and height unchanged.
			templateParam.getDeviceParam().setMdeiaNameID(nID);
			templateParam.getDeviceParam().setMediaX(fMediaSizeX);
			templateParam.getDeviceParam().setMediaY(fMediaSizeY);
			// In profile mode the size fields stay locked even for a custom size.
			if(papertypeCheckbox.isSelected()) {
			   mediaYTF.setEnabled(false);
			   mediaXTF.setEnabled(false);
			}
			// With the tray option on and profiles off, the tray handler reads the tray data again
			// for the new size.
			if(paperastrayCheckbox.isSelected() && !papertypeCheckbox.isSelected() )
				paperastrayCheckbox_actionPerformed(null);
		}
	}
	
	/**
	 * Works only when a custom size is selected. The typed width is converted to millimetres and
	 * must lie within the device's width range; with booklet on it also must not exceed the stored
	 * height. A valid width goes to the size entry, the template and the custom page list; an
	 * invalid one warns and puts the entry's last width back in the field.
	 */
	final void mediaXTF_focusLost(FocusEvent e) {

		MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList.getSelectedItem();
		int nID = mediaNameObject.getMediaNameID();
		boolean isCustom = DeviceParameter.isCustomPageType(nID);
		if(isCustom) {
			TemplateParam templateParam = deviceSetupPane.templateParam;
			int nUnit = templateParam.getTemplateUnits();
			float fMediaSizeX = mediaXTF.getFloatValue();
			// The comparison is made in millimetres, the unit the range lookup fills in.
			fMediaSizeX = RipJobTag.convert2MM(fMediaSizeX, nUnit);
			// The height comes from the template, not from the height field, so the booklet test
			// uses the last accepted height.
			float fMediaSizeY = templateParam.getDeviceParam().getMediaY();
			int nSlotIndex = templateParam.getDeviceParam().getInputSlot();
			DimensionF meidaXF = new DimensionF(0, 0);
			DimensionF meidaYF = new DimensionF(0, 0);

			int nStapleMode = templateParam.getDeviceParam().getStapleMode();
			int nBookletMode = templateParam.getDeviceParam().getBooklet();
			int nFoldMode = templateParam.getDeviceParam().getFolder();
			int nDuplex = templateParam.getDeviceParam().getDuplexType();
			nDuplex = templateParam.getDeviceParam().getDuplexType();
			boolean isMixedMediaConflict = false;
			// Duplex off with mixed media that needs it is treated as duplex on for the range.
			if(nDuplex == 0 && templateParam.getDeviceParam().isMixedMediaNeedDuplex()) {
				isMixedMediaConflict = true;
				nDuplex = 1;
			}

			if (!deviceSetupPane.finisherInfoObj.isSD501Enable()) 
			{
				DeviceParameter.getCustomPageDimensionRange(nID,nSlotIndex, meidaXF, meidaYF,(nStapleMode==0?false:true), (nFoldMode==0?false:true), (nBookletMode==0?false:true), (nDuplex==0?false:true));
			}
			else 
			{
				DeviceParameter.getCustomPageDimensionRangesd501(nID,nSlotIndex, meidaXF, meidaYF,(nStapleMode==0?false:true), (nFoldMode==0?false:true), (nBookletMode==0?false:true), (nDuplex==0?false:true));
			}
			
			boolean bIsValid = true;

			// range bounds are inclusive
			if (fMediaSizeX >= meidaXF.getWidth() && fMediaSizeX <= meidaXF.getHeight())
			{

				// With booklet on, the width may not exceed the height: 210 by 297 passes, 297 by
				// 210 fails.
				if (nBookletMode != 0)
				{
					if (fMediaSizeX <= fMediaSizeY)
						bIsValid = true;
					else
						bIsValid = false;
				}
			}
			else
				bIsValid = false;
			if (bIsValid)
			{
				mediaNameObject.fMediaX = fMediaSizeX;
				templateParam.getDeviceParam().setMediaX(fMediaSizeX);
				// getMediaSize builds a new DimensionF from the entry, and setCustomPageSize
				// stores it as this custom ID's size in the template's custom page list.
				setCustomPageSize(nID, mediaNameObject.getMediaSize());
			}
			else 
			{
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.range.warn"),
						framework.getResString("Message.Warn"),
						JOptionPane.WARNING_MESSAGE);
				// The field is restored from the entry's last accepted width. Unlike updateData,
				// no whole-number flooring is applied here for units other than 0 and 1.
				fMediaSizeX = mediaNameObject.fMediaX;
				// truncate to two decimal places
				int  nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeX, nUnit)*100);
				float fTemp = (float)nTemp/100;
				mediaXTF.setText(String.valueOf(fTemp));
			}	
		}
	}
	
	/**
	 * Height counterpart of the width handler. The width is taken from the template, and a staple
	 * fit test is added when stapling is on.
	 */
	final void mediaYTF_focusLost(FocusEvent e) {

		MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList.getSelectedItem();
		int nID = mediaNameObject.getMediaNameID();
		boolean isCustom = DeviceParameter.isCustomPageType(nID);
		if(isCustom) {
			TemplateParam templateParam = deviceSetupPane.templateParam;
			int nUnit = templateParam.getTemplateUnits();
			float fMediaSizeY = mediaYTF.getFloatValue();
			fMediaSizeY = RipJobTag.convert2MM(fMediaSizeY, nUnit);
			// Stored width from the template, used by both the booklet and the staple tests.
			float fMediaSizeX = templateParam.getDeviceParam().getMediaX();
			int nSlotIndex = templateParam.getDeviceParam().getInputSlot();
			DimensionF meidaXF = new DimensionF(0, 0);
			DimensionF meidaYF = new DimensionF(0, 0);
			int nStapleMode = templateParam.getDeviceParam().getStapleMode();
			int nBookletMode = templateParam.getDeviceParam().getBooklet();
			int nFoldMode = templateParam.getDeviceParam().getFolder();
			int nDuplex = templateParam.getDeviceParam().getDuplexType();
			boolean isMixedMediaConflict = false;
			if(nDuplex == 0 && templateParam.getDeviceParam().isMixedMediaNeedDuplex()) {
				isMixedMediaConflict = true;
				nDuplex = 1;
			}
			if (!deviceSetupPane.finisherInfoObj.isSD501Enable()) 
				DeviceParameter.getCustomPageDimensionRange(nID,nSlotIndex, meidaXF, meidaYF, (nStapleMode==0?false:true), (nFoldMode==0?false:true), (nBookletMode==0?false:true), (nDuplex==0?false:true));
			else
				DeviceParameter.getCustomPageDimensionRangesd501(nID,nSlotIndex, meidaXF, meidaYF, (nStapleMode==0?false:true), (nFoldMode==0?false:true), (nBookletMode==0?false:true), (nDuplex==0?false:true));
			
			boolean bIsValid = true;
			// range bounds are inclusive
			if (fMediaSizeY >= meidaYF.getWidth() && fMediaSizeY <= meidaYF.getHeight())
			{
				if (nBookletMode != 0)
				{
					if (fMediaSizeX <= fMediaSizeY)
						bIsValid = true;
					else
						bIsValid = false;
				}
			}
			else
				bIsValid = false;
			// Staple fit is tested only after the range and booklet tests pass, using the stored
			// width and the typed height.
			if( bIsValid && nStapleMode !=0 ) {
				bIsValid = DeviceParameter.isCustomPageFitStaple(fMediaSizeX, fMediaSizeY);
			}
			if(bIsValid)
			{
				mediaNameObject.fMediaY = fMediaSizeY;
				templateParam.getDeviceParam().setMediaY(fMediaSizeY);
				setCustomPageSize(nID, mediaNameObject.getMediaSize());
			}
			else 
			{
				DialogPane.showMessageDialog(framework,
						framework.getResString("TPL.dt.papersize.range.warn"),
						framework.getResString("Message.Warn"),
						JOptionPane.WARNING_MESSAGE);
				// Restores the entry's last accepted height, cut to two decimals.
				fMediaSizeY = mediaNameObject.fMediaY;
				// truncate to two decimal places
				int  nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeY, nUnit)*100);
				float fTemp = (float)nTemp/100;
				mediaYTF.setText(String.valueOf(fTemp));
			}	
		}
	}
	
	/**
	 * Copies the size stored for nID in the template's custom page list into mediaF. The first
	 * matching entry wins; an ID with no entry leaves mediaF as the caller filled it.
	 */
	private void getCustomPageSize(int nID, DimensionF mediaF){
		TemplateParam templateParam = deviceSetupPane.templateParam;
		Vector customPageList = templateParam.getDeviceParam().getCustomPageList();
		int nCount = customPageList.size();
		for(int i = 0; i < nCount; i++)
		{
			CustomPageObject customPageObj = (CustomPageObject)customPageList.get(i);
			if (nID == customPageObj.getMdeiaNameID())
			{
				mediaF.setSize(customPageObj.getMeidaSize());
				break;
			}
		}
	}

	/**
	 * Stores mediaF as the size of the first custom page entry with nID; an ID not in the list
	 * changes nothing.
	 */
	private void setCustomPageSize(int nID, DimensionF mediaF){
		TemplateParam templateParam = deviceSetupPane.templateParam;
		Vector customPageList = templateParam.getDeviceParam().getCustomPageList();
		int nCount = customPageList.size();
		for(int i = 0; i < nCount; i++)
		{
			CustomPageObject customPageObj = (CustomPageObject)customPageList.get(i);
			if (nID == customPageObj.getMdeiaNameID())
			{
				customPageObj.setMeidaSize(mediaF);
				break;
			}
		}
	}
	/**
	 * Both size fields are enabled or disabled together; callers pass whether the selected size is
	 * custom.
	 */
	private void setMediaSizeEnable(boolean isEnable)
	{
		mediaXTF.setEnabled(isEnable);
		mediaYTF.setEnabled(isEnable);
	}
	/**
	 * Linear search for the first entry with nID. Returns 0, the same-as-source entry, when none
	 * matches or the list is empty.
	 */
	private int getSelectIndex(int nID)
	{
		int nIndex = 0;
		int nCount = mediaNameList.getItemCount();
		for(int i = 0; i < nCount; i++)
		{
			MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList.getItemAt(i);
			if (mediaNameObject.getMediaNameID() == nID){
				nIndex = i;
				break;		
			}
		}		
		return nIndex;
	}

	/**
	 * Switches between profile and manual paper settings, with no isInit or isupdate guard.
	 * Turning profiles on checks the profile's weight against duplex, staple and fold, applies its
	 * flags, runs the size list's checks on the profile's page size and then selects that size.
	 * Turning them off unlocks the manual fields, seeds them from the profile and reapplies the
	 * tray option's lock.
	 */
	private void papertypeCheckbox_actionPerformed(ActionEvent e) {
     	  btpapertypeandsize=false;
    	  TemplateParam templateParam=deviceSetupPane.templateParam;
		   if (papertypeCheckbox.isSelected()) {
			     //paper profile Enable
			    
			   		 //papertype
			      	  String temppapertype=((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperType();
			      	  // setSelectedIndex fires papertypeComboxChanged when the index changes, and
			      	  // that handler writes the type to the template at once.
			      	  papertypeCombox.setSelectedIndex(Integer.parseInt(temppapertype));
			      	 
			      	 //paperweight
			      	  String temppaperweight=(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperWeight());
			      	  
			      	  // The weight checks use the profile's weight. A duplex failure writes the
			      	  // input slot back unchanged, reloads the InputSlot node and reloads this
			      	  // node, which restores the saved profile state.
			      	  int nDuplexType=templateParam.getDeviceParam().getDuplexType();
			      	  int paperweight=Integer.parseInt(temppaperweight);
			      	  boolean isValid=DeviceParameter.checkStandardWeightWithduplex(nDuplexType, paperweight);
			      	  if (!isValid) {
							DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.duplex.conflict.paperweight"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
							int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();	
							templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
							this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
							this.updateData(false);
							return;
			      	  } 
			      	  
			      	  //check the weight including staple 
			      	if(deviceSetupPane.finisherInfoObj.isFS607Enable()&&(paperweight==7||paperweight==8)){
			      		// With FS607, weights 7 and 8 cannot be stapled.
			      		if(templateParam.getDeviceParam().getStapleMode()!=0){
			      			DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.paperweight"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
							int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();	
							templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
							this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
							this.updateData(false);
							return;
			      		}
			      	}
			      	  //check the weight including folder
			      	  int nFolder=templateParam.getDeviceParam().getFolder();
			        // The fold tables take the weight minus one. Weight 13 with duplex type 2 and
			        // fold 3 is accepted whatever the table says.
			        if(deviceSetupPane.finisherInfoObj.isSD501Enable()){
			      	  boolean bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD501(nFolder,paperweight - 1);
			      	 if(paperweight==13&&templateParam.getDeviceParam().getDuplexType()==2&&nFolder==3){
			      	  	bFitWeight=true;
			      	 }
			      	if (!bFitWeight) {
						DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
						int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();	
						templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
						this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
						this.updateData(false);
						return;
					}
					int nInputSlot=templateParam.getDeviceParam().getInputSlot();
			      	  // Under SD501, weight 8 is rejected for slots 2, 3, 4 and 6; slot 5 is
			      	  // exempt.
			      	  if(nInputSlot>=2&&nInputSlot<=6&&nInputSlot!=5){
			              if(paperweight==8){
			               	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
			               	updateData(false);
			               	return ;
			              }
			     		}
			        }else{
			        	 boolean bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD607(nFolder,paperweight - 1);
				      	 if(paperweight==13&&templateParam.getDeviceParam().getDuplexType()==2&&nFolder==3){
				      	  	bFitWeight=true;
				      	 }
				      	if (!bFitWeight) {
							DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
							// Without SD501, a fold conflict resets the weight to index 0 and
							// weight 1. With the tray option on, it also restores the slot held in
							// the InputSlot node's tempinputslot. This node is not reloaded.
							paperweightCombox.setSelectedIndex(0);
							templateParam.getDeviceParam().setMediaWeight(1);
							if(paperastrayCheckbox.isSelected()){
		                    	  templateParam.getDeviceParam().setInputSlot(((DTMediaInputSlotNodeObj)deviceSetupPane.getNodeInterface("InputSlot")).tempinputslot);
		                    	  this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
		                      }
							
							return;
						}
						 int nOutputOrder=templateParam.getDeviceParam().getOutputOrder();
						 // Output order 2 does not accept weight 8.
						 if(nOutputOrder==2&&paperweight==8){
							DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.outorder"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
							paperweightCombox.setSelectedIndex(0);
							templateParam.getDeviceParam().setMediaWeight(1);
							
							 int yy=((DTMediaInputSlotNodeObj)deviceSetupPane.getNodeInterface("InputSlot")).tempinputslot;
						      templateParam.getDeviceParam().setInputSlot(yy);
						      int nOriginalIndex=templateParam.getDeviceParam().getInputSlot();
				              templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
				              this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
				               return;
						 }
						 int nInputSlot=templateParam.getDeviceParam().getInputSlot();
				      	  // Without SD501, weight 8 is rejected for slots 2 to 4.
				      	  if(nInputSlot>=2&&nInputSlot<5){
				              if(paperweight==8){
				               	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
				               	int nOriginalIndex=templateParam.getDeviceParam().getInputSlot();
					              templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
					              this.deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
				               	updateData(false);
				               	return ;
				              }
				     		}
			        }
			      	  // Fires paperweightComboxChanged when the index changes, which runs its own
			      	  // weight checks and writes the weight.
			      	  paperweightCombox.setSelectedIndex(Integer.parseInt(temppaperweight)-1);
			      	  
			        //color list
			    	  boolean tempcolorcheck=(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperColor());
			    	  // The colour box shows the inverse of the profile's PaperColor flag.
			    	  papercolorCheckbox.setSelected(!tempcolorcheck);
			        
			        //punch list
			    	  boolean tempcolorpunch=(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperPunched());
			    	  paperpunchCheckBox.setSelected(tempcolorpunch);
			    	  // Profile values are locked, and so is the size list, since the profile
			    	  // decides the size.
			    	  papertypeCombox.setEnabled(false);
					  paperweightCombox.setEnabled(false);
					  papercolorCheckbox.setEnabled(false);
					  paperpunchCheckBox.setEnabled(false);
					  
					  mediaNameList.setEnabled(false);
			      		
					  //setmedia size
					  	 int nindex=getSelectIndex(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapagesizeID());
						  
						  // nindex, the list index of the profile's page size, is selected only at
						  // the end. The same-as-source test here still looks at the size
						  // currently in the list, not at the profile's size.
						  if(((MediaSizeRenderObject)mediaNameList.getSelectedItem()).getMeidaSizeName().equals(framework.getResString("WORD.sameassource"))) {
							  if(templateParam.getDeviceParam().getStapleMode()!=0){
								  	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.sameassource"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
									this.updateData(false);
									return;
							  }
							  templateParam.getDeviceParam().setFixedPageSize(false);
						  }else {
							  templateParam.getDeviceParam().setFixedPageSize(true);
						  }
						  
						  int nUnit = templateParam.getTemplateUnits();
						  int nID=((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapagesizeID();
					      int nInputSlot=templateParam.getDeviceParam().getInputSlot();
					      
					      boolean isMixedMediaConflict = false; 
					      
							// Unlike the size list handler, a mixed-media tray conflict here warns
							// and reloads but goes on to the duplex check.
							boolean isValid1 = DeviceParameter.checkStandardSizeWithInputSlot(nInputSlot, nID);
							if (isValid1 && templateParam.getDeviceParam().getEnableMixedMedia() != 0) {
								//check the mixed media size 
								isValid1 = DeviceParameter.checkStandardSizeWithInputSlot(templateParam.getDeviceParam().getMixedMediaMaxInputTray(), nID);
								if(!isValid1) {
									isMixedMediaConflict = true;
								}
							}
												
							if (!isValid1) {
								if (!isMixedMediaConflict) {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
									updateData(false);
									return;
								} else {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.mixedmediainputslot"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
									updateData(false);
								}					
							} 
					
							int nDuplexType1 = templateParam.getDeviceParam().getDuplexType();
							isMixedMediaConflict = false;
							
							if(nDuplexType1 == 0) {
								if(templateParam.getDeviceParam().isMixedMediaNeedDuplex()) {
									isMixedMediaConflict = true;
									nDuplexType1 = 1;
								}
							}

							// The profile's page width and height are used for every size check
							// below, standard or custom.
							float fMediaSizeX = (float)(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapageWidth());
							float fMediaSizeY = (float)(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapageHeight());
							
							if(templateParam.getDeviceParam().getEnablePaperTypeProfile()){
								boolean isCustom = DeviceParameter.isCustomPageType(nID);
								
								if (isCustom) {
									fMediaSizeX = (float)(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapageWidth());
									fMediaSizeY = (float)(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediapageHeight());
								} 
								
							}
							
							isValid1 = DeviceParameter.checkStandardSizeWithDuplex(nDuplexType1, nID, fMediaSizeX, fMediaSizeY);
							if (!isValid1) {
								if (!isMixedMediaConflict) {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.duplex"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
									updateData(false);
									return;
								} else {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.mixedmediaduplex"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
									updateData(false);
									return;
								}							
							}
							
							// FS607 offset and main tray checks, as in the size list handler.
							if(deviceSetupPane.finisherInfoObj.isFS607Enable()){
								 boolean isYes=templateParam.getDeviceParam().isOffsetPrint();
								 boolean tempoffset = DeviceParameter.checkStandardSizeWithOffset607(isYes, nID,fMediaSizeX, fMediaSizeY);
			      				 if (!tempoffset) {
										DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.offset.conflict.papersize"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
										int nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
										nOriginalIndex = getSelectIndex(nOriginalIndex);
										this.mediaNameList.setSelectedIndex(nOriginalIndex);
										updateData(false);
										return;
								 }
							}
							
							if(deviceSetupPane.finisherInfoObj.isFS607Enable()){
								
								int nOutputTray=templateParam.getDeviceParam().getOutputTray();	
								 boolean tempoffset = DeviceParameter.checkStandardSizeWithMaintray607(nOutputTray, nID, fMediaSizeX, fMediaSizeY);
			      				 if (!tempoffset) {
										DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputtray.conflict.papersize"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
										int nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
										nOriginalIndex = getSelectIndex(nOriginalIndex);
										this.mediaNameList.setSelectedIndex(nOriginalIndex);
										updateData(false);
										return;
								 }
							}
							
							//check the size including folder
							int nFoldType=templateParam.getDeviceParam().getFolder();
						  if(deviceSetupPane.finisherInfoObj.isSD501Enable()){
							isValid1=DeviceParameter.checkStandardSizeWithFoldSD501(nFoldType, nID, fMediaSizeX, fMediaSizeY);
							if (!isValid1) {
								DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.fold"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
								// A fold conflict on ID 253 fixes the page size and selects index
								// 2, the A4 entry, as the size list handler does.
								if(nID==253){
									templateParam.getDeviceParam().setFixedPageSize(true);
				        			this.mediaNameList.setSelectedIndex(2);
								}
								paperprofileconflict=true;
								updateData(false);
								return ;
							}	
						  }else{
							  //check facedown in the list
						    		  int nOutputOrder=templateParam.getDeviceParam().getOutputOrder();	
						    		  // Without SD501, the output order is checked before the
						    		  // generic fold table.
						    		  isValid1=DeviceParameter.checkStandardSizeWithFacedown607(nOutputOrder, nID);
						    		  if(!isValid1){
						    			  DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.papertype"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
						    			   
						    			    int nOriginalIndex=templateParam.getDeviceParam().getInputSlot();
							                templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
				                            deviceSetupPane.getNodeInterface("InputSlot").updateData(false);	
										    updateData(false);
						    			  return ;
						    		  }
						        isValid1 = DeviceParameter.checkStandardSizeWithFold(nFoldType, nID,fMediaSizeX, fMediaSizeY);
				    			if (!isValid1) {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.fold"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
									if(nID==253){
										templateParam.getDeviceParam().setFixedPageSize(true);
					        			this.mediaNameList.setSelectedIndex(2);
									}
									
									updateData(false);
									return ;
								}	
						  }
							int nStaple=templateParam.getDeviceParam().getStapleMode();
							// Staple and booklet checks with the profile's size.
							isValid1=DeviceParameter.checkStandardSizeWithStaple(nStaple, nID,fMediaSizeX, fMediaSizeY);
							if (!isValid1) {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.staple"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
									updateData(false);
									return;
							}	
							int nBooklet=templateParam.getDeviceParam().getBooklet();
							int nStapleMode=templateParam.getDeviceParam().getStapleMode();
							isValid1=DeviceParameter.checkStandardSizeWithBooklet(nBooklet, nStapleMode, nID, fMediaSizeX, fMediaSizeY);
							if (!isValid1) {
									DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.booklet"),framework.getResString("Message.Warn"),JOptionPane.WARNING_MESSAGE);
									updateData(false);
									return;
							}
							
							//if it is custom media size, modify the property and set tooltip text 
							boolean isCustom = DeviceParameter.isCustomPageType(nID);
					
							
							// A custom profile size gets the device range as tooltips and field
							// limits.
							if (isCustom) {
								float fMiniMediaSizeX = 0.0f;
								float fMaxMediaSizeX = 0.0f;
								float fMiniMediaSizeY = 0.0f;
								float fMaxMediaSizeY = 0.0f;
								int nSlotIndex = templateParam.getDeviceParam().getInputSlot();
								DimensionF meidaXF = new DimensionF(0,0);
								DimensionF meidaYF = new DimensionF(0,0);
								int nDuplex = templateParam.getDeviceParam().getDuplexType();
				                        if(!deviceSetupPane.finisherInfoObj.isSD501Enable()){
				                        	DeviceParameter.getCustomPageDimensionRange(nID, nSlotIndex, meidaXF, meidaYF, nStapleMode!= 0,nFoldType!=0,nBooklet !=0,nDuplex !=0);
				                        }else{
				                        	DeviceParameter.getCustomPageDimensionRangesd501(nID, nSlotIndex, meidaXF, meidaYF, nStapleMode!= 0,nFoldType!=0 ,nBooklet !=0,nDuplex !=0);
				                        }
								// the width holds the minimum and the height the maximum of each range
								fMiniMediaSizeX = (float)RipJobTag.convertFromMM(meidaXF.getWidth(), nUnit);
								fMaxMediaSizeX = (float)RipJobTag.convertFromMM(meidaXF.getHeight(),nUnit);
								fMiniMediaSizeY = (float)RipJobTag.convertFromMM(meidaYF.getWidth(),nUnit);
								fMaxMediaSizeY = (float)RipJobTag.convertFromMM(meidaYF.getHeight(), nUnit);			
								
								StringBuffer strBuf = new StringBuffer();
								strBuf.append(fMiniMediaSizeX).append(" -- ").append(fMaxMediaSizeX);
								this.mediaXLb.setToolTipText(strBuf.toString());
								strBuf = new StringBuffer();
								strBuf.append(fMiniMediaSizeY).append(" -- ").append(fMaxMediaSizeY);
								this.mediaYLb.setToolTipText(strBuf.toString());
								mediaXTF.setLimitedValues(fMiniMediaSizeX, fMaxMediaSizeX);
								mediaYTF.setLimitedValues(fMiniMediaSizeY, fMaxMediaSizeY);
							} else {
								mediaXLb.setToolTipText(null);
								mediaYLb.setToolTipText(null);
								mediaXTF.setLimitedValues(0, RipJobTag.convertFromMM(fMediaSizeX, nUnit));
								mediaYTF.setLimitedValues(0, RipJobTag.convertFromMM(fMediaSizeY, nUnit));
							}
							
							// Two-decimal cut, floored to whole numbers for units other than 0 and
							// 1.
							int nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeX, nUnit)*100);
							float fTemp = nTemp/100f;
							if (nUnit == 0 ||nUnit == 1) {
								this.mediaXTF.setText(String.valueOf(fTemp));
							} else {
								float f=fTemp;
							    fTemp = (float)Math.floor(f); 
								this.mediaXTF.setText(String.valueOf(fTemp));
							}
							
							nTemp = (int)(RipJobTag.convertFromMM(fMediaSizeY, nUnit)*100);
							fTemp = nTemp/100f;
							if (nUnit == 0 ||nUnit == 1) {
								this.mediaYTF.setText(String.valueOf(fTemp));
							} else {
								float f=fTemp;
							    fTemp = (float)Math.floor(f); 
								this.mediaYTF.setText(String.valueOf(fTemp));
							}	
							setMediaSizeEnable(isCustom);
							// The template takes the profile's size before the list is switched to
							// it.
							templateParam.getDeviceParam().setMdeiaNameID(nID);
					
							templateParam.getDeviceParam().setMediaX(fMediaSizeX );
							templateParam.getDeviceParam().setMediaY(fMediaSizeY);
			      
			      if(papertypeCheckbox.isSelected()) {
			    	  this.mediaYTF.setEnabled(false);
			    	  this.mediaXTF.setEnabled(false);
			      }	
			      
			      // The tray handler is skipped here because the profile option is on.
			      if(paperastrayCheckbox.isSelected()&&!papertypeCheckbox.isSelected()) {
			    	  paperastrayCheckbox_actionPerformed(null);
			      }
					 // The template already holds this ID, so the resulting list event stops at
					 // the same-ID check after updating the fixed-page-size flag.
					 this. mediaNameList.setSelectedIndex(nindex);
			   // Profile mode unchecks the tray option and disables it.
			   paperastrayCheckbox.setEnabled(false);
			   paperastrayCheckbox.setSelected(false);
			   
			  this.mediaXTF.setEnabled(false);
			  this.mediaYTF.setEnabled(false);	
			  
			  if(btpapertypeandsize)
				  paperastrayCheckbox.setEnabled(true);
			  
			  // While btconflict is false, the tray option is made selectable again and its state
			  // decides whether the manual fields are locked.
			  if(!btconflict){
				  paperastrayCheckbox.setEnabled(true);
				  
				  if(paperastrayCheckbox.isSelected()){    
						  papertypeCombox.setEnabled(false);
						  paperweightCombox.setEnabled(false);
						  papercolorCheckbox.setEnabled(false);
						  paperpunchCheckBox.setEnabled(false);
							
				  }else { 
						  papertypeCombox.setEnabled(true);
						  paperweightCombox.setEnabled(true);
						  papercolorCheckbox.setEnabled(true);
						  paperpunchCheckBox.setEnabled(true);
				  }	 	
			  }	  
			    
			  // Stored last, so the checks above still saw the previous on/off state in the
			  // template.
			  templateParam.getDeviceParam().setEnablePaperTypeProfile(true);
			  this.papertypeprofileCombox.setEnabled(true);
		   }else {  
			    //disable paperprofile
			   	   papertypeprofileCombox.setEnabled(false);
			   	   //enable & set papertype
			   	  papertypeCombox.setEnabled(true);
			   	  
			   	  // Manual mode: the weight combo is unlocked with the type combo.
			   	  paperweightCombox.setEnabled(true);
			      
			   	 //enable pageColor
			  	 papercolorCheckbox.setEnabled(true);
			   	 paperpunchCheckBox.setEnabled(true);
			   	 // The manual fields start from the selected profile's values. These
			   	 // setSelectedIndex calls fire the type and weight handlers, which write the
			   	 // values to the template.
			   	 templateParam.getDeviceParam().setEnablePaperTypeProfile(false);
			   	 //papertypeCombox,paperweightCombox
			     String temppapertype=((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperType();
			     papertypeCombox.setSelectedIndex(Integer.parseInt(temppapertype));
			     String temppaperweight=((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperWeight();
			    paperweightCombox.setSelectedIndex(Integer.parseInt(temppaperweight)-1);
			    
			  // papercolorCheckbox,paperpunchCheckBox
			   boolean tempcolorcheck=(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperColor());
			   papercolorCheckbox.setSelected(!tempcolorcheck);
			   
			   boolean tempcolorpunch=(((MediatypeRenderObject)papertypeprofileCombox.getSelectedItem()).getMediaPaperPunched());
			   paperpunchCheckBox.setSelected(tempcolorpunch);
			   // The size list and the tray option become usable again; if the tray option is on,
			   // the manual fields stay locked.
			   mediaNameList.setEnabled(true);
			  
			  paperastrayCheckbox.setEnabled(true);
			  
					  boolean temp=paperastrayCheckbox.isSelected();
					  if(temp){
						  papertypeCombox.setEnabled(false);
						  paperweightCombox.setEnabled(false);
						  papercolorCheckbox.setEnabled(false);
						  paperpunchCheckBox.setEnabled(false);
						  
					  }else {
						  papertypeCombox.setEnabled(true);
						  paperweightCombox.setEnabled(true);
						  papercolorCheckbox.setEnabled(true);
						  paperpunchCheckBox.setEnabled(true); 
					  }	
			  MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) this.mediaNameList.getSelectedItem();
			  int nID = mediaNameObject.getMediaNameID();
			  // The size fields are editable only when the selected size is custom.
			  boolean isCustom = DeviceParameter.isCustomPageType(nID);
			  
				if (isCustom) {
						
						mediaXTF.setEnabled(true);
						mediaYTF.setEnabled(true);
				}else {
					 this.mediaXTF.setEnabled(false);
					 this.mediaYTF.setEnabled(false);
				}
				
				if(!btconflict){
					  paperastrayCheckbox.setEnabled(true);
					  if(paperastrayCheckbox.isSelected()){    
							  papertypeCombox.setEnabled(false);
							  paperweightCombox.setEnabled(false);
							  papercolorCheckbox.setEnabled(false);
							  paperpunchCheckBox.setEnabled(false);
								
					  }else { 
							  papertypeCombox.setEnabled(true);
							  paperweightCombox.setEnabled(true);
							  papercolorCheckbox.setEnabled(true);
							  paperpunchCheckBox.setEnabled(true);
					  }	 	
				  }
		   }
	}

    /**
     * Applies a newly chosen profile. The weight is checked as in the profile checkbox handler,
     * the profile's flags are written to the template, and then the size checks run on the
     * profile's page size. Only when all pass is the size list switched and the profile's name and
     * ID stored.
     */
    private void papertypeprofileComboxChanged(ItemEvent e) {
        if (isInit == false) {
            return;
        }
        if (isupdate == false) {
            return;
        }
        if (e.getStateChange() == ItemEvent.SELECTED) {
            TemplateParam templateParam = deviceSetupPane.templateParam;
            String temppapertype = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediaPaperType();
            // The type reaches the template through papertypeComboxChanged before any weight check
            // runs.
            papertypeCombox.setSelectedIndex(Integer.parseInt(temppapertype));
            String temppaperweight = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediaPaperWeight();

            //检查纸重与Duplex的冲突
            int nDuplexType = templateParam.getDeviceParam().getDuplexType();
            int paperweight = Integer.parseInt(temppaperweight);
            // Duplex conflict: the input slot is written back unchanged, the InputSlot node
            // reloads, then this node reloads.
            boolean isValid = DeviceParameter.checkStandardWeightWithduplex(nDuplexType, paperweight);
            if (isValid == false) {
                DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.duplex.conflict.paperweight"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                int nOriginalIndex = 0;
                nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
                updateData(false);
                return;
            }

            //检查纸重是能G被FS607装钉
            if (deviceSetupPane.finisherInfoObj.isFS607Enable() && ((paperweight == 7) || (paperweight == 8))) {
                // With FS607, weights 7 and 8 are rejected while stapling is on.
                if (templateParam.getDeviceParam().getStapleMode() != 0) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.paperweight"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    int nOriginalIndex = 0;
                    nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                    templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                    deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
                    
                    updateData(false);
                    return;
                }
            }

            //检查纸重是否能被摺
            int nFolder = templateParam.getDeviceParam().getFolder();
            // Under SD501 its fold table applies; weight 13 with duplex type 2 and fold 3 passes,
            // and weight 8 is refused for slots 2, 3, 4 and 6.
            if (deviceSetupPane.finisherInfoObj.isSD501Enable()) {
                boolean bFitWeight;
                bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD501(nFolder, paperweight - 1);
                //纸重为13、DuplexType为2且Folder为3时，条件满足.
                if ((paperweight == 13) && (templateParam.getDeviceParam().getDuplexType() == 2) && (nFolder == 3)) {
                    bFitWeight = true;
                }
                if (!bFitWeight) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    // Here this node reloads before the slot is written back, the reverse of the
                    // other weight failures.
                    this.updateData(false);

                    int nOriginalIndex = 0;
                    nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                    templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                    deviceSetupPane.getNodeInterface("InputSlot").updateData(false);

                    return;
                }
                int nInputSlot = templateParam.getDeviceParam().getInputSlot();
                if ((nInputSlot >= 2) && (nInputSlot <= 6) && (nInputSlot != 5)) {
                    if (paperweight == 8) {
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                        this.updateData(false);
                        return;
                    }
                }    
            } else {
                boolean bFitWeight;
                // Without SD501 a fold conflict resets the weight to index 0 and weight 1 and,
                // with the tray option on, restores tempinputslot from the InputSlot node.
                bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD607(nFolder, paperweight - 1);
                //纸重为13、DuplexType为2且Folder为3时，条件满足.
                if ((paperweight == 13) && (templateParam.getDeviceParam().getDuplexType() == 2) && (nFolder == 3)) {
                    bFitWeight = true;
                }
                if (!bFitWeight) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    paperweightCombox.setSelectedIndex(0);
                    templateParam.getDeviceParam().setMediaWeight(1);
                    if (paperastrayCheckbox.isSelected()) {
                        int yy = ((DTMediaInputSlotNodeObj) deviceSetupPane.getNodeInterface("InputSlot")).tempinputslot;
                        templateParam.getDeviceParam().setInputSlot(yy);
                        int nOriginalIndex = 0;
                        nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                        templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                        deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
                    }
                    return;
                }

                //检查输出顺序与纸重的冲突
                int nOutOrder = templateParam.getDeviceParam().getOutputOrder();
                // Output order 2 with weight 8 resets the weight to 1 and restores tempinputslot.
                if (nOutOrder == 2) {
                    if (paperweight == 8) {
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.outorder"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                        paperweightCombox.setSelectedIndex(0);
                        templateParam.getDeviceParam().setMediaWeight(1);
                        int yy = ((DTMediaInputSlotNodeObj) deviceSetupPane.getNodeInterface("InputSlot")).tempinputslot;
                        templateParam.getDeviceParam().setInputSlot(yy);
                        int nOriginalIndex = 0;
                        nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                        templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                        deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
                        return;
                    }
                }

                         
                int nInputSlot = templateParam.getDeviceParam().getInputSlot();
                // Without SD501, weight 8 is rejected for slots 2 to 4.
                if ((nInputSlot >= 2) && (nInputSlot < 5)) {
                    if (paperweight == 8) {
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                        int nOriginalIndex = 0;
                        nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                        templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                        deviceSetupPane.getNodeInterface("InputSlot").updateData(false);
                        this.updateData(false);
                        return;
                    }
                }
            }


            // Sets the weight index from the profile; the weight handler writes it to the template
            // if the index changes.
            paperweightCombox.setSelectedIndex((Integer.parseInt(temppaperweight)) - 1);
            boolean tempcolorcheck = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediaPaperColor();
            papercolorCheckbox.setSelected(!tempcolorcheck);
            boolean tempcolorpunch = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediaPaperPunched();
            paperpunchCheckBox.setSelected(tempcolorpunch);
            String papertype = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMeidatypeName();
            ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapagesizeID();
            // Punch and whiteness reach the template before the size checks, so a later size
            // failure leaves them stored.
            boolean temp1 = paperpunchCheckBox.isSelected();
            templateParam.getDeviceParam().setMediaIsPunched(temp1);
            temp1 = papercolorCheckbox.isSelected();
            templateParam.getDeviceParam().setMediaIsWhite(!temp1);
            // Index of the profile's size in the list, selected at the end.
            int nindex = getSelectIndex(((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapagesizeID());

            // The same-as-source test looks at the size still selected in the list.
            if (((MediaSizeRenderObject) mediaNameList.getSelectedItem()).getMeidaSizeName().equals(framework.getResString("WORD.sameassource"))) {
                if (templateParam.getDeviceParam().getStapleMode() != 0) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.sameassource"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    updateData(false);
                    return;
                } else {
                    templateParam.getDeviceParam().setFixedPageSize(false);
                }

            } else {
                templateParam.getDeviceParam().setFixedPageSize(true);
            }

            int nUnit = templateParam.getTemplateUnits();
            int nID = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapagesizeID();
            int nInputSlot = 0;
            boolean isValid2;
            nInputSlot = templateParam.getDeviceParam().getInputSlot();
            boolean isMixedMediaConflict = false;
            isValid2 = DeviceParameter.checkStandardSizeWithInputSlot(nInputSlot, nID);
            //打开MixedMedia时，还需检查MixedMedia的最大输入纸盒
            if (isValid2) {
                // With mixed media on, the size must also fit the mixed media's largest tray; a
                // failure of only that test warns and reloads but continues.
                if (templateParam.getDeviceParam().getEnableMixedMedia() != 0) {
                    isValid2 = DeviceParameter.checkStandardSizeWithInputSlot(templateParam.getDeviceParam().getMixedMediaMaxInputTray(), nID);
                    if (!isValid2) {
                        isMixedMediaConflict = true;
                    }
                }
            }
            if (!isValid2) {
                if (!isMixedMediaConflict) {

                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    updateData(false);
                    return;
                } else {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.mixedmediainputslot"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    updateData(false);
                }
            }
            int nDuplexType1 = templateParam.getDeviceParam().getDuplexType();
            isMixedMediaConflict = false;
            if (nDuplexType1 == 0) {
                if (templateParam.getDeviceParam().isMixedMediaNeedDuplex()) {
                    isMixedMediaConflict = true;
                    nDuplexType1 = 1;
                }
            }
            // The profile's page dimensions drive every check below.
            float fMediaSizeX = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageWidth();
            float fMediaSizeY = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageHeight();
            if (templateParam.getDeviceParam().getEnablePaperTypeProfile()) {
                boolean isCustom = false;
                isCustom = DeviceParameter.isCustomPageType(nID);
                if (isCustom) {
                    fMediaSizeX = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageWidth();
                    fMediaSizeY = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getMediapageHeight();
                }

            }

            isValid2 = DeviceParameter.checkStandardSizeWithDuplex(nDuplexType1, nID, fMediaSizeX, fMediaSizeY);
            if (!isValid2) {
                if (!isMixedMediaConflict) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.duplex"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    updateData(false);
                    return;
                } else {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.mixedmediaduplex"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    updateData(false);
                    return;
                }
            }

            // FS607 offset check; a failure reselects the template's size, which stops at the
            // same-ID check, and reloads.
            if (deviceSetupPane.finisherInfoObj.isFS607Enable()) {
                boolean isYes = templateParam.getDeviceParam().isOffsetPrint();
                boolean tempoffset = DeviceParameter.checkStandardSizeWithOffset607(isYes, nID, fMediaSizeX, fMediaSizeY);
                if (tempoffset == false) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.offset.conflict.papersize"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    int nOriginalIndex = 0;
                    nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
                    nOriginalIndex = getSelectIndex(nOriginalIndex);
                    mediaNameList.setSelectedIndex(nOriginalIndex);
                    updateData(false);
                    return;
                }
            }

            //如果模块时FS607则需要专门进行一次设备参数测试
            if (deviceSetupPane.finisherInfoObj.isFS607Enable()) {
                int nOutputTray = templateParam.getDeviceParam().getOutputTray();
                boolean tempoffset = DeviceParameter.checkStandardSizeWithMaintray607(nOutputTray, nID, fMediaSizeX, fMediaSizeY);
                if (tempoffset == false) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputtray.conflict.papersize"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    int nOriginalIndex = 0;
                    nOriginalIndex = templateParam.getDeviceParam().getMdeiaNameID();
                    nOriginalIndex = getSelectIndex(nOriginalIndex);
                    mediaNameList.setSelectedIndex(nOriginalIndex);

                    updateData(false);
                    return;

                }
            }

            int nFoldType = templateParam.getDeviceParam().getFolder();
            // A fold conflict on ID 253 fixes the page size and switches to the A4 entry at index
            // 2.
            if (deviceSetupPane.finisherInfoObj.isSD501Enable()) {
                isValid2 = DeviceParameter.checkStandardSizeWithFoldSD501(nFoldType, nID, fMediaSizeX, fMediaSizeY);
                if (!isValid2) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.fold"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    if (nID == 253) {
                        templateParam.getDeviceParam().setFixedPageSize(true);
                        mediaNameList.setSelectedIndex(2);
                    }
                    paperprofileconflict = true;
                    updateData(false);
                    return;
                }
            } else {

                int nOutputOrder = templateParam.getDeviceParam().getOutputOrder();
                isValid2 = DeviceParameter.checkStandardSizeWithFacedown607(nOutputOrder, nID);
                if (!isValid2) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.outputorder.conflict.papertype"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);

                    int nOriginalIndex = 0;
                    nOriginalIndex = templateParam.getDeviceParam().getInputSlot();
                    templateParam.getDeviceParam().setInputSlot(nOriginalIndex);
                    deviceSetupPane.getNodeInterface("InputSlot").updateData(false);

                    updateData(false);
                    return;
                }

                isValid2 = DeviceParameter.checkStandardSizeWithFold(nFoldType, nID, fMediaSizeX, fMediaSizeY);
                if (!isValid2) {
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.fold"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    if (nID == 253) {
                        templateParam.getDeviceParam().setFixedPageSize(true);
                        mediaNameList.setSelectedIndex(2);
                    }
                    updateData(false);
                    return;
                }
            }

            // Staple and booklet checks with the profile's size.
            int nStaple = templateParam.getDeviceParam().getStapleMode();
            isValid2 = DeviceParameter.checkStandardSizeWithStaple(nStaple, nID, fMediaSizeX, fMediaSizeY);
            if (isValid2 == false) {
                DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.staple"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                updateData(false);
                return;
            }

            int nBooklet = templateParam.getDeviceParam().getBooklet();
            int nStapleMode = templateParam.getDeviceParam().getStapleMode();

            isValid2 = DeviceParameter.checkStandardSizeWithBooklet(nBooklet, nStapleMode, nID, fMediaSizeX, fMediaSizeY);
            if (isValid2 == false) {
                DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.booklet"), framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                updateData(false);
                return;
            }

            boolean isCustom = false;
            isCustom = DeviceParameter.isCustomPageType(nID);
            // Custom profile sizes get the device range as tooltips and limits.
            if (isCustom) {
                float fMiniMediaSizeX = 0.0f;
                float fMaxMediaSizeX = 0.0f;
                float fMiniMediaSizeY = 0.0f;
                float fMaxMediaSizeY = 0;

                int nSlotIndex = templateParam.getDeviceParam().getInputSlot();
                DimensionF meidaXF = new DimensionF(0.0f, 0.0f);
                DimensionF meidaYF = new DimensionF(0.0f, 0.0f);

                //获取Duplex
                int nDuplex = templateParam.getDeviceParam().getDuplexType();
                if (deviceSetupPane.finisherInfoObj.isSD501Enable() == false) {
                    DeviceParameter.getCustomPageDimensionRange(nID, nSlotIndex, meidaXF, meidaYF, (nStapleMode != 0), (nFoldType != 0), (nBooklet != 0), (nDuplex != 0));
                } else {
                    DeviceParameter.getCustomPageDimensionRangesd501(nID, nSlotIndex, meidaXF, meidaYF, (nStapleMode != 0), (nFoldType != 0), (nBooklet != 0), (nDuplex != 0));
                }

                fMiniMediaSizeX = RipJobTag.convertFromMM(meidaXF.getWidth(), nUnit);
                fMaxMediaSizeX = RipJobTag.convertFromMM(meidaXF.getHeight(), nUnit);
                fMiniMediaSizeY = RipJobTag.convertFromMM(meidaYF.getWidth(), nUnit);
                fMaxMediaSizeY = RipJobTag.convertFromMM(meidaYF.getHeight(), nUnit);

                StringBuffer strBuf = new StringBuffer();
                strBuf.append(fMiniMediaSizeX).append(" -- ").append(fMaxMediaSizeX);
                mediaXLb.setToolTipText(strBuf.toString());
                strBuf = new StringBuffer();
                strBuf.append(fMiniMediaSizeY).append(" -- ").append(fMaxMediaSizeY);
                mediaYLb.setToolTipText(strBuf.toString());

                mediaXTF.setLimitedValues(fMiniMediaSizeX, fMaxMediaSizeX);
                mediaYTF.setLimitedValues(fMiniMediaSizeY, fMaxMediaSizeY);
            } else {
                mediaXLb.setToolTipText(null);
                mediaYLb.setToolTipText(null);
                mediaXTF.setLimitedValues(0.0f, RipJobTag.convertFromMM(fMediaSizeX, nUnit));
                mediaYTF.setLimitedValues(0.0f, RipJobTag.convertFromMM(fMediaSizeY, nUnit));
            }

            int nTemp;
            float fTemp;
            // Two-decimal cut, floored to whole numbers for units other than 0 and 1.
            nTemp = (int) (RipJobTag.convertFromMM(fMediaSizeX, nUnit) * 100);
            fTemp = ((float) nTemp) / 100;
            if (nUnit != 0 && nUnit != 1) {
                float fTemp1 = fTemp;
                fTemp = (float) Math.floor(fTemp1);
                mediaXTF.setText(String.valueOf(fTemp));
            } else {
                mediaXTF.setText(String.valueOf(fTemp));
            }

            nTemp = (int) (RipJobTag.convertFromMM(fMediaSizeY, nUnit) * 100);
            fTemp = ((float) nTemp) / 100;
            if (nUnit != 0 && nUnit != 1) {
                float fTemp1 = fTemp;
                fTemp = (float) Math.floor(fTemp1);
                mediaYTF.setText(String.valueOf(fTemp));
            } else {
                mediaYTF.setText(String.valueOf(fTemp));
            }

            //调整X值和y值的enable属性
            setMediaSizeEnable(isCustom);

            // The template takes the profile's size only after all checks passed.
            templateParam.getDeviceParam().setMdeiaNameID(nID);
            templateParam.getDeviceParam().setMediaX(fMediaSizeX);
            templateParam.getDeviceParam().setMediaY(fMediaSizeY);

            // Profile mode keeps the size fields locked.
            if (papertypeCheckbox.isSelected()) {
                mediaYTF.setEnabled(false);
                mediaXTF.setEnabled(false);
            }

            if (paperastrayCheckbox.isSelected() && (papertypeCheckbox.isSelected() == false)) {
                paperastrayCheckbox_actionPerformed(null);
            }

            // Fires the size list handler, which stops after the same-ID check because the
            // template already holds nID.
            mediaNameList.setSelectedIndex(nindex);
            int papertypeid = ((MediatypeRenderObject) papertypeprofileCombox.getSelectedItem()).getnMediaNameID();

            // The profile's name and ID are stored last, only when every check passed.
            templateParam.getDeviceParam().setPaperTypeProfileName(papertype);
            templateParam.getDeviceParam().setPaperTypeProfileID(papertypeid);

        }

    }

    /**
     * Stores the type combo's index as the template's media type, with no checks.
     */
    private void papertypeComboxChanged(ItemEvent e) {
        if (isInit == false) {
            return;
        }
        if (isupdate == false) {
            return;
        }
        TemplateParam templateParam = deviceSetupPane.templateParam;
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int papertype = this.papertypeCombox.getSelectedIndex();
            templateParam.getDeviceParam().setMediaType(papertype);
        }
    }

    /*
     * Reacts to a change of the paper weight selection and checks it against the duplex,
     * staple, folder, output order and input slot settings.
     */
    private void paperweightComboxChanged(java.awt.event.ItemEvent evt) {
        // Events arriving while isInit is false are ignored, so filling the combo during setup
        // neither runs the checks nor writes a weight. Events fired while updateData loads the
        // template (isupdate false) are ignored as well.
        if(isInit && isupdate){
            TemplateParam templateParam = deviceSetupPane.templateParam;
            if(evt.getStateChange() == ItemEvent.SELECTED){
                int nDuplexType = ((TemplateParam)templateParam).getDeviceParam().getDuplexType();
                // The weight is the index plus one, so it ranges from 1 to 8 for this combo.
                int paperweight = paperweightCombox.getSelectedIndex() + 1;
                boolean isValid = DeviceParameter.checkStandardWeightWithduplex(nDuplexType, paperweight);
                // A duplex conflict restores the input slot, reloads the InputSlot node, then
                // turns duplex and booklet off in the template before reloading this node. The
                // reload brings back the stored weight.
                if(!isValid){
                    DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.duplex.conflict.paperweight"),
                            framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                    ((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                    ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
                    ((TemplateParam)templateParam).getDeviceParam().setDuplexType(0);
                    ((TemplateParam)templateParam).getDeviceParam().setBooklet(0);
                    updateData(false);
                    return;
                }

                if(((DeviceSetupPane)deviceSetupPane).finisherInfoObj.isFS607Enable()){
                    int paperweight66 = paperweightCombox.getSelectedIndex() + 1;
                    // With FS607, weights 7 and 8 turn stapling off in the template and reload the
                    // view.
                    if(paperweight66 == 7 || paperweight66 == 8){
                        if(((TemplateParam)templateParam).getDeviceParam().getStapleMode() != 0){
                            DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.staple.conflict.paperweight"),
                                     framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                            int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                            ((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                            ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
                            ((TemplateParam)templateParam).getDeviceParam().setStapleMode(0);
                            updateData(false);
                            return;
                        }
                    }
                }

                int nFolder = ((TemplateParam)templateParam).getDeviceParam().getFolder();
                if(((DeviceSetupPane)deviceSetupPane).finisherInfoObj.isSD501Enable()){
                    // The SD501 fold table takes the weight minus one; weight 13 with duplex type
                    // 2 and fold 3 passes regardless.
                    boolean bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD501(nFolder,(paperweight-1));
                    if(paperweight==13&&((TemplateParam)templateParam).getDeviceParam().getDuplexType()== 2&&nFolder==3){
                        bFitWeight = true;
                    }

                    if(!bFitWeight){
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"),
                                framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                        int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                        ((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                        ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
                        updateData(false);
                        return;
                    }
                    
                    int nInputSlot = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                    // Under SD501, weight 8 is refused for slots 2, 3, 4 and 6, and the view is
                    // reloaded.
                    if(nInputSlot>=2&&nInputSlot<=6&&nInputSlot!=5&&paperweight==8){
                    	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"),
	                            framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    	updateData(false);
	                    return;
                    }
                }else{
                    boolean bFitWeight = DeviceParameter.checkStandardWeightWithFoldSD607(nFolder,(paperweight-1));
                    if(paperweight==13&&((TemplateParam)templateParam).getDeviceParam().getDuplexType()== 2&&nFolder==3){
                        bFitWeight = true;
                    }
                    if(!bFitWeight){
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.folder.conflict.paperweight"),
                                framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                        // setSelectedIndex(0) fires this handler again for weight 1. That nested
                        // run performs these checks and stores weight 1 before the outer run
                        // returns.
                        paperweightCombox.setSelectedIndex(0);
                        ((TemplateParam)templateParam).getDeviceParam().setMediaWeight(1);
                        if(paperastrayCheckbox.isSelected()){
                        	int yy = ((DTMediaInputSlotNodeObj)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).tempinputslot;
            				((TemplateParam)templateParam).getDeviceParam().setInputSlot(yy);
            				int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
            				((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                            ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
        				}
                        return;
                    }
                    
                    // Output order 2 with weight 8 resets the weight to 1 and restores
                    // tempinputslot from the InputSlot node.
                    if(((TemplateParam)templateParam).getDeviceParam().getOutputOrder()==2&&paperweight==8){
                    	DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.outorder"),
	                            framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                    	paperweightCombox.setSelectedIndex(0);
                        ((TemplateParam)templateParam).getDeviceParam().setMediaWeight(1);
    	            	int yy = ((DTMediaInputSlotNodeObj)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).tempinputslot;
                        ((TemplateParam)templateParam).getDeviceParam().setInputSlot(yy);
                        int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                        ((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                        ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
    					return;
                    }
                    
                    // Last check: without SD501, weight 8 is refused for slots 2 to 4. Only when
                    // every check passes does the weight reach the template after this block.
                    int nInputSlot = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                    if(nInputSlot >= 2 && nInputSlot < 5 && paperweight == 8){
                        DialogPane.showMessageDialog(framework, framework.getResString("TPL.dt.papersize.conflict.inputslot"),
                                framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
                        int nOriginalIndex = ((TemplateParam)templateParam).getDeviceParam().getInputSlot();
                        ((TemplateParam)templateParam).getDeviceParam().setInputSlot(nOriginalIndex);
                        ((DTNodeInterface)((DeviceSetupPane)deviceSetupPane).getNodeInterface("InputSlot")).updateData(false);
                        updateData(false);
                        return;
                    }
                }

                ((TemplateParam)templateParam).getDeviceParam().setMediaWeight(paperweight);
            }
        }
    }

    /*
     * Handles the paper-from-tray checkbox: reads the tray settings from the
     * INI data in strratyinfo and applies the matching paper type, weight,
     * color and punch options to the controls.
     */
    private void paperastrayCheckbox_actionPerformed(ActionEvent e) {
        // Relies on strratyinfo from an earlier load; the tray sections read here come from the
        // same INI text as the profiles.
        if(!isInit || !isupdate)
            return;
        TemplateParam templateParam = deviceSetupPane.templateParam;
        // The template flag is written at the start and again at the end; the second write covers
        // the branch that unchecks the option.
        boolean temp1 = paperastrayCheckbox.isSelected();
        templateParam.getDeviceParam().setPaperTypeAsSelectedTray(
                paperastrayCheckbox.isSelected());
        if(temp1) {
            // The INI text is cut out of the stored reply the same way updateData does it.
            String strStatus = strratyinfo.substring(strratyinfo.indexOf("=") + 1);
            String strIniSegment=null;
            int nNextIndex = strStatus.indexOf("=");
            if(nNextIndex != -1)
            {
                strIniSegment = strStatus.substring(nNextIndex+1);
                strStatus = strStatus.substring(0,strStatus.indexOf("&"));
            }

            INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));

            int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();

            // Numbers in section TrayNumber defaults to 100, so only an explicit 0 disables the
            // tray option and unlocks the manual fields with colour and punch cleared.
            int traynumber = Integer.parseInt(iniFile.get("TrayNumber", "Numbers", "100"));
            if(traynumber == 0){
                paperastrayCheckbox.setEnabled(false);
                paperastrayCheckbox.setSelected(false);
                papertypeCombox.setEnabled(true);
                paperweightCombox.setEnabled(true);
                papercolorCheckbox.setEnabled(true);
                paperpunchCheckBox.setEnabled(true);
                papercolorCheckbox.setSelected(false);
                paperpunchCheckBox.setSelected(false);
            }else{
                // Slot 0 uses the tray ranking in TrayPriority to find a tray holding the selected
                // size.
                if (nOriginalIndex == 0) {
                    MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList.getSelectedItem();
                    int nID = mediaNameObject.getMediaNameID();
                    // Custom 2 to Custom 5, IDs 38, 39, 43 and 44, are matched as Custom 1, ID 37,
                    // against the trays' PaperSize values.
                    if (nID == 38 || nID ==39 || nID == 43 || nID ==44){
                        nID = 37;
                    }
                    String strPriority = "TrayPriority";
                    String strPaperid = "PaperSize";

                    String strsize = "";
                    String strsize1 = "";
                    String strsize2 = "";
                    String strsize3 = "";
                    String strsize4 = "";
                    String strsize5 = "";
                    String strsize6 = "";
                    // A tray missing from TrayPriority reads as 10 and so fills no rank from 1 to
                    // 7.
                    int strID0 = Integer.parseInt(iniFile.get(strPriority, "Bypass", "10"));
                    int strID1 = Integer.parseInt(iniFile.get(strPriority, "Tray1", "10"));
                    int strID2 = Integer.parseInt(iniFile.get(strPriority, "Tray2", "10"));
                    int strID3 = Integer.parseInt(iniFile.get(strPriority, "Tray3", "10"));
                    int strID4 = Integer.parseInt(iniFile.get(strPriority, "LCT", "10"));
                    int strID5 = Integer.parseInt(iniFile.get(strPriority, "Tray5", "10"));
                    int strID6 = Integer.parseInt(iniFile.get(strPriority, "Tray6", "10"));
                    // Each rank from 1 to 7 goes to the first tray, in the order Bypass, Tray1,
                    // Tray2, Tray3, LCT, Tray5, Tray6, with that priority. For example LCT=1 and
                    // Tray1=2 give strsize LCT and strsize1 Tray1.
                    if (strID0 == 1) {
                        strsize = "Bypass";
                    } else if (strID1 == 1) {
                        strsize = "Tray1";
                    } else if (strID2 == 1) {
                        strsize = "Tray2";
                    } else if (strID3 == 1) {
                        strsize = "Tray3";
                    } else if (strID4 == 1) {
                        strsize = "LCT";
                    }else if (strID5 == 1) {
                        strsize = "Tray5";
                    }else if (strID6 == 1) {
                        strsize = "Tray6";
                    }
                    if (strID0 == 2) {
                        strsize1 = "Bypass";
                    } else if (strID1 == 2) {
                        strsize1 = "Tray1";
                    } else if (strID2 == 2) {
                        strsize1 = "Tray2";
                    } else if (strID3 == 2) {
                        strsize1 = "Tray3";
                    } else if (strID4 == 2) {
                        strsize1 = "LCT";
                    }else if (strID5 == 2) {
                        strsize1 = "Tray5";
                    }else if (strID6 == 2) {
                        strsize1 = "Tray6";
                    }

                    if (strID0 == 3) {
                        strsize2 = "Bypass";
                    } else if (strID1 == 3) {
                        strsize2 = "Tray1";
                    } else if (strID2 == 3) {
                        strsize2 = "Tray2";
                    } else if (strID3 == 3) {
                        strsize2 = "Tray3";
                    } else if (strID4 == 3) {
                        strsize2 = "LCT";
                    }else if (strID5 == 3) {
                        strsize2 = "Tray5";
                    }else if (strID6 == 3) {
                        strsize2 = "Tray6";
                    }

                    if (strID0 == 4) {
                        strsize3 = "Bypass";
                    } else if (strID1 == 4) {
                        strsize3 = "Tray1";
                    } else if (strID2 == 4) {
                        strsize3 = "Tray2";
                    } else if (strID3 == 4) {
                        strsize3 = "Tray3";
                    } else if (strID4 == 4) {
                        strsize3 = "LCT";
                    }else if (strID5 == 4) {
                        strsize3 = "Tray5";
                    }else if (strID6 == 4) {
                        strsize3 = "Tray6";
                    }

                    if (strID0 == 5) {
                        strsize4 = "Bypass";
                    } else if (strID1 == 5) {
                        strsize4 = "Tray1";
                    } else if (strID2 == 5) {
                        strsize4 = "Tray2";
                    } else if (strID3 == 5) {
                        strsize4 = "Tray3";
                    } else if (strID4 == 5) {
                        strsize4 = "LCT";
                    }else if (strID5 == 5) {
                        strsize4 = "Tray5";
                    }else if (strID6 == 5) {
                        strsize4 = "Tray6";
                    }

                    if (strID0 == 6) {
                        strsize5 = "Bypass";
                    } else if (strID1 == 6) {
                        strsize5 = "Tray1";
                    } else if (strID2 == 6) {
                        strsize5 = "Tray2";
                    } else if (strID3 == 6) {
                        strsize5 = "Tray3";
                    } else if (strID4 == 6) {
                        strsize5 = "LCT";
                    }else if (strID5 == 6) {
                        strsize5 = "Tray5";
                    }else if (strID6 == 6) {
                        strsize5 = "Tray6";
                    }

                    if (strID0 == 7) {
                        strsize6 = "Bypass";
                    } else if (strID1 == 7) {
                        strsize6 = "Tray1";
                    } else if (strID2 == 7) {
                        strsize6 = "Tray2";
                    } else if (strID3 == 7) {
                        strsize6 = "Tray3";
                    } else if (strID4 == 7) {
                        strsize6 = "LCT";
                    }else if (strID5 == 7) {
                        strsize6 = "Tray5";
                    }else if (strID6 == 7) {
                        strsize6 = "Tray6";
                    }

                    // Ranks without a tray keep ID 66, which no entry of the size list has, and
                    // width and height of -1.
                    String strPaperID = "66";
                    String strpagesizewidth = "-1";
                    String strpagesizehight = "-1";
                    String strPaperID1 = "66";
                    String strpagesizewidth1 = "-1";
                    String strpagesizehight1 = "-1";
                    String strPaperID2 = "66";
                    String strpagesizewidth2 = "-1";
                    String strpagesizehight2 = "-1";
                    String strPaperID3 = "66";
                    String strpagesizewidth3 = "-1";
                    String strpagesizehight3 = "-1";
                    String strPaperID4 = "66";
                    String strpagesizewidth4 = "-1";
                    String strpagesizehight4 = "-1";
                    String strPaperID5 = "66";
                    String strpagesizewidth5 = "-1";
                    String strpagesizehight5 = "-1";
                    String strPaperID6 = "66";
                    String strpagesizewidth6 = "-1";
                    String strpagesizehight6 = "-1";

                    // A filled rank reads its tray's PaperSize, PaperWidth and PaperHeight as
                    // strings.
                    if(!strsize.equals("")) {
                        strPaperID = iniFile.get(strsize, strPaperid, "");
                        strpagesizewidth = iniFile.get(strsize, "PaperWidth", "");
                        strpagesizehight = iniFile.get(strsize, "PaperHeight", "");

                    }
                    if(!strsize1.equals("")) {
                        strPaperID1 = iniFile.get(strsize1, strPaperid, "");
                        strpagesizewidth1 = iniFile.get(strsize1, "PaperWidth", "");
                        strpagesizehight1 = iniFile.get(strsize1, "PaperHeight", "");
                    }
                    if(!strsize2.equals("")) {
                        strPaperID2 = iniFile.get(strsize2, strPaperid, "");
                        strpagesizewidth2 = iniFile.get(strsize2, "PaperWidth", "");
                        strpagesizehight2 = iniFile.get(strsize2, "PaperHeight", "");
                    }
                    if(!strsize3.equals("")) {
                        strPaperID3 = iniFile.get(strsize3, strPaperid, "");
                        strpagesizewidth3 = iniFile.get(strsize3, "PaperWidth", "");
                        strpagesizehight3 = iniFile.get(strsize3, "PaperHeight", "");
                    }
                    if(!strsize4.equals("")) {
                        strPaperID4 = iniFile.get(strsize4, strPaperid, "");
                        strpagesizewidth4 = iniFile.get(strsize4, "PaperWidth", "");
                        strpagesizehight4 = iniFile.get(strsize4, "PaperHeight", "");
                    }
                    if(!strsize5.equals("")) {
                        strPaperID5 = iniFile.get(strsize5, strPaperid, "");
                        strpagesizewidth5 = iniFile.get(strsize5, "PaperWidth", "");
                        strpagesizehight5 = iniFile.get(strsize5, "PaperHeight", "");
                    }
                    if(!strsize6.equals("")) {
                        strPaperID6 = iniFile.get(strsize6, strPaperid, "");
                        strpagesizewidth6 = iniFile.get(strsize6, "PaperWidth", "");
                        strpagesizehight6 = iniFile.get(strsize6, "PaperHeight", "");
                    }

                    //papersize check
                    if (nID == 37){
                        // For a custom size, a tray first has to match on ID and on its PaperWidth
                        // and PaperHeight text, equal to the field text character for character,
                        // so "210.0" and "210" differ. The ranks are tried from first to seventh.
                        if (nID == Integer.parseInt(strPaperID) && mediaXTF.getText().equals(strpagesizewidth) && mediaYTF.getText().equals(strpagesizehight)) {
                            String strpapertype = iniFile.get(strsize, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                        } else if (nID == Integer.parseInt(strPaperID1) && mediaXTF.getText().equals(strpagesizewidth1) && mediaYTF.getText().equals(strpagesizehight1)) {
                            String strpapertype = iniFile.get(strsize1, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize1, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize1, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize1, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                        } else if (nID == Integer.parseInt(strPaperID2) && mediaXTF.getText().equals(strpagesizewidth2) && mediaYTF.getText().equals(strpagesizehight2)) {
                            String strpapertype = iniFile.get(strsize2, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize2, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize2, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize2, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID3) && mediaXTF.getText().equals(strpagesizewidth3) && mediaYTF.getText().equals(strpagesizehight3)) {
                            String strpapertype = iniFile.get(strsize3, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize3, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize3, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize3, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                        } else if (nID == Integer.parseInt(strPaperID4) && mediaXTF.getText().equals(strpagesizewidth4) && mediaYTF.getText().equals(strpagesizehight4)) {
                            String strpapertype = iniFile.get(strsize4, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize4, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize4, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize4, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                        } else if (nID == Integer.parseInt(strPaperID5) && mediaXTF.getText().equals(strpagesizewidth5) && mediaYTF.getText().equals(strpagesizehight5)) {
                            String strpapertype = iniFile.get(strsize5, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize5, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize5, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize5, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID6) && mediaXTF.getText().equals(strpagesizewidth6) && mediaYTF.getText().equals(strpagesizehight6)) {
                            String strpapertype = iniFile.get(strsize6, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize6, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize6, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize6, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID)) {
                            // No rank matched on all three: the first rank whose tray holds ID 37
                            // is taken on the ID alone.
                            String strpapertype = iniFile.get(strsize, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID1)) {
                            String strpapertype = iniFile.get(strsize1, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize1, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize1, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize1, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID2)) {
                            String strpapertype = iniFile.get(strsize2, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize2, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize2, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize2, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID3)) {
                            String strpapertype = iniFile.get(strsize3, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize3, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize3, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize3, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID4)) {
                            String strpapertype = iniFile.get(strsize4, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize4, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize4, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize4, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID5)) {
                            String strpapertype = iniFile.get(strsize5, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize5, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize5, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize5, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID6)) {
                            String strpapertype = iniFile.get(strsize6, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize6, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize6, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize6, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        }else{
                            // No rank holds the size: the fields are locked and reset to index 0
                            // with both boxes cleared. The handler returns before the closing lock
                            // and second flag write, so the flag stored at the start stands.
                            papertypeCombox.setEnabled(false);
                            paperweightCombox.setEnabled(false);
                            papercolorCheckbox.setEnabled(false);
                            paperpunchCheckBox.setEnabled(false);
                            papertypeCombox.setSelectedIndex(0);
                            paperweightCombox.setSelectedIndex(0);
                            papercolorCheckbox.setSelected(false);
                            paperpunchCheckBox.setSelected(false);
                            return;
                        }
                    }else{
                        // Standard sizes match on the ID alone, first rank first.
                        if (nID == Integer.parseInt(strPaperID)) {
                            String strpapertype = iniFile.get(strsize, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID== Integer.parseInt(strPaperID1)) {
                            String strpapertype = iniFile.get(strsize1, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize1, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize1, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize1, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID2)) {
                            String strpapertype = iniFile.get(strsize2, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize2, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize2, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize2, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID3)) {
                            String strpapertype = iniFile.get(strsize3, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize3, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize3, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize3, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID4)) {
                            String strpapertype = iniFile.get(strsize4, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize4, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize4, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize4, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID5)) {
                            String strpapertype = iniFile.get(strsize5, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize5, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize5, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize5, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID6)) {
                            String strpapertype = iniFile.get(strsize6, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize6, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize6, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize6, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else{
                            // No rank holds the size: fields locked and reset, and the handler
                            // returns early as in the custom branch.
                            papertypeCombox.setEnabled(false);
                            paperweightCombox.setEnabled(false);
                            papercolorCheckbox.setEnabled(false);
                            paperpunchCheckBox.setEnabled(false);
                            papertypeCombox.setSelectedIndex(0);
                            paperweightCombox.setSelectedIndex(0);
                            papercolorCheckbox.setSelected(false);
                            paperpunchCheckBox.setSelected(false);
                            return;
                        }
                    }
                }else if(nOriginalIndex == 1){
                    // Slots 1 to 7 read a fixed section: 1 Bypass, 2 Tray1, 3 Tray2, 4 Tray3, 5
                    // LCT, 6 Tray5, 7 Tray6. Other slot values change no field.
                    String strsize = "Bypass";
                    String strpapertype = iniFile.get(strsize, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsize, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsize, "PaperWeight", "");
                    // These selections fire the type and weight handlers, which store the tray's
                    // values in the template; the weight handler also runs its checks.
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 2){
                    String strsizeTray1 = "Tray1";
                    String strpapertype = iniFile.get(strsizeTray1, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeTray1, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeTray1, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeTray1, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 3){
                    String strsizeTray2 = "Tray2";
                    String strpapertype = iniFile.get(strsizeTray2, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeTray2, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeTray2, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeTray2, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 4){
                    String strsizeTray3 = "Tray3";
                    String strpapertype = iniFile.get(strsizeTray3, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeTray3, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeTray3, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeTray3, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 5){
                    String strsizeLCT = "LCT";
                    String strpapertype = iniFile.get(strsizeLCT, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeLCT, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeLCT, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeLCT, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 6){
                    String strsizeLCT = "Tray5";
                    String strpapertype = iniFile.get(strsizeLCT, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeLCT, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeLCT, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeLCT, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 7){
                    String strsizeLCT = "Tray6";
                    String strpapertype = iniFile.get(strsizeLCT, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeLCT, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeLCT, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeLCT, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }
                // The tray's values are shown but locked.
                paperastrayCheckbox.setSelected(true);
                papertypeCombox.setEnabled(false);
                paperweightCombox.setEnabled(false);
                papercolorCheckbox.setEnabled(false);
                paperpunchCheckBox.setEnabled(false);
            }
        }else{
            // With the option off, the manual fields unlock unless profile mode holds them.
            if (papertypeCheckbox.isSelected()) {
                papertypeCombox.setEnabled(false);
                paperweightCombox.setEnabled(false);
                papercolorCheckbox.setEnabled(false);
                paperpunchCheckBox.setEnabled(false);
            } else {
                papertypeCombox.setEnabled(true);
                paperweightCombox.setEnabled(true);
                papercolorCheckbox.setEnabled(true);
                paperpunchCheckBox.setEnabled(true);
            }
            // Called with null events so that the colour and punch boxes' current states are
            // written to the template.
            papercolorCheckbox_actionPerformed(null);
            paperpunchCheckBox_actionPerformed(null);
        }
        templateParam.getDeviceParam().setPaperTypeAsSelectedTray(
                paperastrayCheckbox.isSelected());
    }

	/*
	 * Reads the device info from the server, marks each reported tray as
	 * enabled and returns whether tray 5 is present.
	 */
	private boolean isHaveLCTSlot()
	{
		// All ten flags are cleared before the request, so a failed request leaves every tray
		// marked absent.
		for(int traynumber=0;traynumber<istrayenabel.length;traynumber++) {
			istrayenabel[traynumber]=false;
		}
		boolean isHave=false;
		
		boolean isRet = false;
		AccessUrl accessUrl = new AccessUrl();

		LinkedList list = new LinkedList();
		// Requests action=deviceinfo for this device from the same server page as the profile
		// load.
		UrlGetKeyPair keyPair = new UrlGetKeyPair("action", "deviceinfo");
		list.add(keyPair);
		keyPair = new UrlGetKeyPair("id", String
				.valueOf(framework.getCombineID()));
		list.add(keyPair);

		String strUrl = ServerPageConstants.getUrlParam(framework
				.getServerIPAddress(), "fpsWebServer/printerManager.aspx",
				list);

		String strRet = "";
		long lRet = ServerConstants.VALID_REQUEST;
		// In fake mode no request is sent and the reply stays empty.
		if (framework.getFakeMode())
		{
			lRet = ServerConstants.VALID_REQUEST;
		}
		else
		{
			strRet = accessUrl.ReadUrl(strUrl, true);
			lRet = accessUrl.getAccessResult();
		}

		//trace記録
		if (framework.getTraceMode()
				&& framework.getTraceOptionParam().isTraceDM_GetInfo())
		{
			StringBuffer strTraceBuf = new StringBuffer();
			String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);
			strTraceBuf.append(framework.getResString("Trace.url"))
					.append("  ").append(strDecodeUrl);
			framework.printInfo(strTraceBuf.toString());
		}
		// A failed request returns false with every flag cleared.
		if (lRet != ServerConstants.VALID_REQUEST)
		{
			return isHave;
		}

		// Same split of status=N&value=TEXT as in updateData.
		String strStatus = strRet.substring(strRet.indexOf("=") + 1);

		
		String strIniSegment = null;
		int nNextIndex = strStatus.indexOf("=");

		if (nNextIndex != -1)
		{
			strIniSegment = strStatus.substring(nNextIndex + 1);
			strStatus = strStatus.substring(0, strStatus.indexOf("&"));
		}

		long lStatus = Long.parseLong(strStatus);
		//trace記録
		if (framework.getTraceMode()
				&& framework.getTraceOptionParam().isTraceDM_GetInfo())
		{
			StringBuffer strTraceBuf = new StringBuffer();

			// The trace prints the status in uppercase hex: a status of 255 would appear as FF.
			String strStatusID = Long.toString(lStatus, 16);
			strStatusID = strStatusID.toUpperCase();

			strTraceBuf.append(framework.getResString("Trace.statuscode"))
					.append("  ").append(strStatusID);
			framework.printInfo(strTraceBuf.toString());
		}

		//0xFFFFFFFE
		if (lStatus == ServerConstants.SERVER_VALID_ACTION)
		{
			INIFileAccessor iniFile = new INIFileAccessor(new StringReader(
					strIniSegment));
			String strSection;

			// The tray count is TrayNumber in section DeviceInfo, with 0 when absent. Sections
			// Number0, Number1 and so on each give a TrayID, read as 1 when absent.
			int nSize = Integer.parseInt(iniFile.get("DeviceInfo",
					"TrayNumber", "0"));
			int nTrayID;
			for (int i = 0; i < nSize; i++)
			{
				strSection = "Number";
				strSection = new StringBuffer(strSection).append(
						String.valueOf(i)).toString();
				nTrayID = Integer.parseInt(iniFile.get(strSection, "TrayID",
						"1"));
				if(nTrayID==5){
					isHave=true;
				}
				// Tray IDs from 0 to 9 set their flag; other IDs are counted nowhere.
				if(nTrayID==0){
					istrayenabel[0]=true;
				}else if(nTrayID==1)
				{
					istrayenabel[1]=true;
				}else if(nTrayID==2)
				{
					istrayenabel[2]=true;
				}else if(nTrayID==3)
				{
					istrayenabel[3]=true;
				}else if(nTrayID==4)
				{
					istrayenabel[4]=true;
				}else if(nTrayID==5)
				{
					istrayenabel[5]=true;
				}else if(nTrayID==6)
				{
					istrayenabel[6]=true;
				}else if(nTrayID==7)
				{
					istrayenabel[7]=true;
				}else if(nTrayID==8)
				{
					istrayenabel[8]=true;
				}else if(nTrayID==9)
				{
					istrayenabel[9]=true;
				}
				
			}
			//trace記録
			if (framework.getTraceMode()
					&& framework.getTraceOptionParam().isTraceDM_GetInfo())
			{
				framework.printInfo(strIniSegment);
			}
			isRet = true;
			return isHave;
			
		}
		// Any status other than SERVER_VALID_ACTION returns false with the flags cleared.
		return isHave;
		}
	
	private void papercolorCheckbox_actionPerformed(ActionEvent e)
	{
		// Stores whiteness as the inverse of the colour box once the node is ready. The tray
		// handler also calls it directly with a null event.
		if (this.isInit)
		{
			//Mediatype有変更
			if (isupdate)
			{
				TemplateParam templateParam = deviceSetupPane.templateParam;
				boolean temp1=papercolorCheckbox.isSelected();
				templateParam.getDeviceParam().setMediaIsWhite(!temp1);
				
			}
		}
	}
	private void paperpunchCheckBox_actionPerformed(ActionEvent e)
	{
		// Stores the punch box state once the node is ready; the tray handler also calls it with a
		// null event.
		if (this.isInit)
		{
			//Mediatype有変更
			if (isupdate)
			{
				TemplateParam templateParam = deviceSetupPane.templateParam;
				boolean temp1=paperpunchCheckBox.isSelected();		
				templateParam.getDeviceParam().setMediaIsPunched(temp1);
			}
		}
	}

	/**
	 * One size list entry: display name, media ID, icon, and a width and height that the
	 * custom-size code changes in place. Entries order by name.
	 */
	class MediaSizeRenderObject implements Comparable
	{
		String strMediaName;
		/**
		 * fMediaX and fMediaY are written directly by the focus handlers and by the custom-size
		 * refresh during a load.
		 */
		float fMediaX;
		float fMediaY;
		int nMediaNameID;
		Icon typeIcon;

		public MediaSizeRenderObject(String strMediaName, DimensionF mediaDF,
				int nMediaNameID, Icon typeIcon)
		{
			this.strMediaName = strMediaName;
			this.fMediaX = mediaDF.getWidth();
			this.fMediaY = mediaDF.getHeight();
			this.nMediaNameID = nMediaNameID;
			this.typeIcon = typeIcon;
		}

		public Icon getMeidaSizeIcon()
		{
			return this.typeIcon;
		}

		public String getMeidaSizeName()
		{
			return this.strMediaName;
		}

		public float getMediaSizeX()
		{
			return this.fMediaX;
		}

		public float getMediaSizeY()
		{
			return this.fMediaY;
		}

		/**
		 * Returns a new DimensionF each call, so changing the result does not change the entry.
		 */
		public DimensionF getMediaSize()
		{
			return new DimensionF(this.fMediaX, this.fMediaY);
		}

		public int getMediaNameID()
		{
			return this.nMediaNameID;
		}

		/**
		 * Orders by name with String.compareTo, which is case-sensitive; casting a non-entry
		 * throws ClassCastException.
		 */
		public int compareTo(Object o)
		{
			int nRet = 0;

			MediaSizeRenderObject destObj = (MediaSizeRenderObject) o;
			nRet = strMediaName.compareTo(destObj.getMeidaSizeName());

			return nRet;
		}

	}
	
	/**
	 * One server paper profile: name, type and weight kept as the INI strings, colour and punch
	 * flags, profile ID, page size ID and page height and width.
	 */
	class MediatypeRenderObject implements Comparable
	{
		String strMediatypeName;
		String PaperType;
		String PaperWeight;
		boolean PaperColor;
		boolean PaperPunched;
		int nMediaNameID;
		Icon typeIcon;
		int nPaperSize;
		int nPaperHeight;
		int nPaperWidth;
		/**
		 * The size arguments come as page size ID, then height, then width, the order the load
		 * passes them.
		 */
		public MediatypeRenderObject(String strMediatypeName, String PaperType,
				String PaperWeight,boolean PaperColor,boolean PaperPunched,
				int nMediaNameID, int papersize, int paperheight, int paperwidth,Icon typeIcon)
		{
			this.strMediatypeName = strMediatypeName;
			this.PaperType=PaperType;
			this.PaperWeight=PaperWeight;
			this.PaperColor=PaperColor;
			this.PaperPunched=PaperPunched;
			this.nMediaNameID = nMediaNameID;
			this.nPaperSize=papersize;
			this.nPaperHeight = paperheight;
			this.nPaperWidth= paperwidth;
			this.typeIcon = typeIcon;
		}
		
		public Icon getMeidatypeIcon()
		{
			return this.typeIcon;
		}

		public String getMeidatypeName()
		{
			return this.strMediatypeName;
		}
		public String getMediaPaperType()
		{
			return this.PaperType;
		}
		public String getMediaPaperWeight()
		{
			return this.PaperWeight;
		}
		public boolean getMediaPaperColor()
		{
			return this.PaperColor;
		}
		public boolean getMediaPaperPunched()
		{
			return this.PaperPunched;
		}

		
		public int getnMediaNameID()
		{
			return this.nMediaNameID;
		}

		public int getMediapagesizeID()
		{
			return this.nPaperSize;
		}
		
		public int getMediapageHeight()
		{
			return this.nPaperHeight;
		}
		public int getMediapageWidth()
		{
			return this.nPaperWidth;
		}


		/**
		 * Orders profiles by name with the case-sensitive String.compareTo.
		 */
		public int compareTo(Object o)
		{
			int nRet = 0;

			MediatypeRenderObject destObj = (MediatypeRenderObject) o;
			nRet = strMediatypeName.compareTo(destObj.getMeidatypeName());

			return nRet;
		}

	}
}
