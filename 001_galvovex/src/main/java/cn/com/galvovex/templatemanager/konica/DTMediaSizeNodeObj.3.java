package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.NumberTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/*
 * Device tree node for the paper size and paper type settings.
 */
public
class DTMediaSizeNodeObj implements DTNodeInterface
{

	private Framework framework;
	private Icon sizeIcon;

    //obtain the reference to the setup interface
	private DeviceSetupPane deviceSetupPane;

	private JPanel editorPane;
	private JLabel      mediaNameLb ;
    private JComboBox   mediaNameList ;
	private JLabel      unitLb1,unitLb2 ;

    private JLabel      mediaXLb ;
    private NumberTextField  mediaXTF ;

    private JLabel      mediaYLb ;
    private NumberTextField  mediaYTF  ;

	private JCheckBox   papertypeCheckbox ;
	private JComboBox    papertypeprofileCombox ;
	private JLabel   papertypeLbl ;
	private JLabel   paperweightLbl ;
	private JComboBox    papertypeCombox ;
	private JComboBox    paperweightCombox ;
	private JCheckBox    paperastrayCheckbox ;
	private JCheckBox    papercolorCheckbox ;
    private JCheckBox   paperpunchCheckBox;
	private boolean btpapertypeandsize;

    /**
     * Always false, so this node never enables print settings.
     */
    public boolean isEnablePrintSetting(){
       return false;
    }

    LinkedList listpaper;
    LinkedList listpapertype;

    private boolean istrayenabel[];
    /**
     * Renders paper size entries in the size combo. A MediaSizeRenderObject shows its icon and
     * name, and any other value shows its toString text.
     */
    static class MediaSizeListRender extends JLabel implements ListCellRenderer
	{
		final DTMediaSizeNodeObj outer;

		public MediaSizeListRender(DTMediaSizeNodeObj owner){
			this.outer = owner;
			// The one label is reused for every cell. It must be opaque for the selection
			// background set below to be painted.
			setOpaque(true);

		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){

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
			// The cell takes the list's own selection colours so it matches the look and feel in
			// use.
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
	 * Renders paper profile entries in the profile combo, in the same way as MediaSizeListRender
	 * but for MediatypeRenderObject values.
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
	 * Builds every control and the editor panel. framework and deviceSetupPane must already be
	 * set, because both are dereferenced here, including inside setMediaSize4Units.
	 */
	private void jbInit() throws Exception
	{
			paperprofileconflict=false;
            btconflict = true;
            // Fixed at 10 entries, so any tray index used with it must stay in 0..9.
            istrayenabel = new boolean[10];

		btpapertypeandsize = false;

        listpaper = new LinkedList();
        listpapertype = new LinkedList();


        mediaNameLb = new JLabel() ;
        mediaNameLb.setText("Paper Size") ;

        mediaNameList = new JComboBox();
        mediaNameList.setBackground(Color.white);
        // The fixed 180x25 size is applied only outside the Mac OS X Aqua look.
        if(!framework.isMacOSX_Aqua())
        {
         mediaNameList.setPreferredSize(new Dimension(180, 25));
         mediaNameList.setMaximumSize(new Dimension(180, 25));
         mediaNameList.setMinimumSize(new Dimension(180, 25));
        }

        // The listener is attached while the combo is still empty, so no change event comes from
        // construction here.
        mediaNameList.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
                mediaNameList_itemStateChanged(e) ;
            }
        });

		
		papertypeCheckbox = new JCheckBox();
		papertypeCheckbox.setText("Paper Profile");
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
		papertypeCombox = new JComboBox();
		// The combo index is the paper type code, as the trailing comments show. New entries
		// belong at the end, or every code after the insertion shifts.
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.plain")); //000
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.colorcopy")); //001
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.highquility")); //002
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.coatedgolssy")); //003
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.coatedmatte")); //004
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.coatedglooffset")); //005
		papertypeCombox.addItem(framework.getResString("TPL.dt.papersize.coatedmatoffset")); //006

		// The listener is added after the items. Adding the first item selects it, and that
		// selection must not reach papertypeComboxChanged during construction.
		papertypeCombox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				papertypeComboxChanged(e);
			}
		});
        // Japanese text gets a narrower type combo, 110 instead of 170, to leave room in row 4 for
        // the weight controls.
        if(framework.isJapanese())papertypeCombox.setPreferredSize(new Dimension(110, 25));
        else papertypeCombox.setPreferredSize(new Dimension(170, 25));
		papertypeCombox.setBackground(Color.white);

		paperweightCombox = new JComboBox();
		// As with the type combo, the position is the weight code (000..007), so keep this order.
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.64")); //000
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.75")); //001
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.81")); //002
   		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.106")); //003
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.135")); //004
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.163")); //005
        paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.210")); //006
		paperweightCombox.addItem(framework.getResString("TPL.dt.papersize.257")); //007


		// Attached after the items for the same reason as the type combo listener.
		paperweightCombox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				paperweightComboxChanged(e);
			}
		});
		paperweightCombox.setBackground(Color.white);
		paperweightCombox.setPreferredSize(new Dimension(105, 25));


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

        mediaXTF = new NumberTextField() ;
        mediaXTF.addFocusListener( new FocusListener(){

          public void focusGained(FocusEvent e) {
          }

          // On leaving the width field, the typed width is checked against the sizes the selected
          // paper allows. A match keeps the named paper and commits the size. Anything else
          // switches the combo to "Custom Size" and rewrites the field from the converted value.
          public void focusLost(FocusEvent e) {
            DTMediaSizeNodeObj obj = null ;
            float[]  temp = null ;
			int unit;
            // With no paper sizes loaded there is nothing to match against, so the edit is
            // ignored.
            if( mediaNameList.getItemCount()<1 ){
              return ;
            }
            float value = mediaXTF.getFloatValue() ;

			unit = deviceSetupPane.templateParam.getTemplateUnits();
			// Starts from the template's current size, so only the edited dimension changes and
			// the height stays as stored.
			temp = new float[] {deviceSetupPane.templateParam.getTemplateWidth(), deviceSetupPane.templateParam.getTemplateHeight()};

			// A selected index past the end of listpaper falls back to the last entry.
			if (mediaNameList.getSelectedIndex() >= listpaper.size())
            obj = (DTMediaSizeNodeObj) listpaper.get( listpaper.size()-1 );
			else
			  obj = (DTMediaSizeNodeObj) listpaper.get( mediaNameList.getSelectedIndex() );

			  temp[0] = value;
			  mediaXTF.setText( obj.toString() );
			  // Both dimensions are rescaled by 72 / Template.DPI_AT_VECTORSPACE before the
			  // lookup, which takes them in 72-per-inch units.
			  int index = deviceSetupPane.templateParam.getMediaSizeIndex(temp[0]*72.0f/Template.DPI_AT_VECTORSPACE, temp[1]*72.0f/Template.DPI_AT_VECTORSPACE);

			  Vector v = new Vector();
			  v = obj.getSpecifiedMediaSize();
			  int isize = v.size();

			  boolean exist = false;
			  // The size counts as allowed only if its index is among the Integer entries of
			  // getSpecifiedMediaSize.
			  for (int i = 0; i < isize; i++)
			  {
				  int iname = ((Integer) v.elementAt(i)).intValue();
				  if (iname == index)
				  {
					  exist = true;
					  break;
				  }
			  }
			  // Only this branch calls setTemplateSize. The custom branch changes only the combo
			  // and the field text.
			  if (exist)
			  {
				  mediaNameList.setSelectedItem(Vutil.findMetroPagesize(obj.getPageSize().getName()));
				  deviceSetupPane.templateParam.setTemplateSize(temp[0], temp[1]);
			  }
			  else
			  {
				  mediaNameList.setSelectedItem(Vutil.findMetroPagesize("Custom Size"));
				  float[] tt;
				  // The converted size tt is in points, and the switch turns it into the template
				  // unit for display.
				  tt = Vutil.getMediaSize4units(temp[0]*72.0f/Template.DPI_AT_VECTORSPACE, temp[1] * 72.0f / Template.DPI_AT_VECTORSPACE, unit);
				  // 0 is mm, 1 is inch and 2 is point, matching the labels set in
				  // setMediaSize4Units. Any other unit leaves the field text as set above.
				  switch (deviceSetupPane.templateParam.getTemplateUnits())
				  {
					  case 0:
						  // Points to millimetres is tt / 72 inches times Vutil.mm per inch.
						  mediaXTF.setText(Vutil.float2String(tt[0] * Vutil.mm / 72.0f));
						  break;
					  case 1:
						  mediaXTF.setText(Vutil.float2String(tt[0] / 72.0f));
						  break;
					  case 2:
						  mediaXTF.setText(Vutil.float2String(tt[0]));
						  break;
				  }
			  }
          }
        });

		mediaXTF.setDecimalSupport(true);
        mediaXTF.setLimitedSupport(true) ;
        mediaXTF.setPreferredSize(new Dimension(50, 25));

        

        mediaYLb = new JLabel() ;
        mediaYLb.setText("Height:") ;

        mediaYTF = new NumberTextField() ;
        mediaYTF.addFocusListener( new FocusListener(){

          public void focusGained(FocusEvent e) {

          }

          // Same flow as the width handler, but the height is replaced and tt[1] is displayed.
          public void focusLost(FocusEvent e) {
			  DTMediaSizeNodeObj obj = null;
			  float[] temp = null;
			  int unit;
			  if( mediaNameList.getItemCount()<1 ){return;}
			  float value = mediaYTF.getFloatValue();
			  
			  unit = deviceSetupPane.templateParam.getTemplateUnits();
			  temp = new float[] {deviceSetupPane.templateParam.getTemplateWidth(), deviceSetupPane.templateParam.getTemplateHeight()};
			  
			  if (mediaNameList.getSelectedIndex() >= listpaper.size())
				  obj = (DTMediaSizeNodeObj) listpaper.get(listpaper.size() - 1);
			  else
				  obj = (DTMediaSizeNodeObj) listpaper.get(mediaNameList.getSelectedIndex());


			  // Only the height is replaced. The width stays at the template's stored value.
			  temp[1] = value;
			  mediaYTF.setText( obj.toString() );
			  int index = deviceSetupPane.templateParam.getMediaSizeIndex(temp[0]*72.0f/Template.DPI_AT_VECTORSPACE, temp[1]*72.0f/Template.DPI_AT_VECTORSPACE);

			  Vector v = new java.util.Vector();
			  v = obj.getSpecifiedMediaSize();
			  int isize = v.size();

			  boolean exist = false;
			  for (int i = 0; i < isize; i++)
			  {
				  int iname = ((Integer) v.elementAt(i)).intValue();
				  if (iname == index)
				  {
					  exist = true;
					  break;
				  }
			  }
			  if (exist)
			  {
				  mediaNameList.setSelectedItem(Vutil.findMetroPagesize(obj.getPageSize().getName()));
				  deviceSetupPane.templateParam.setTemplateSize(temp[0], temp[1]);
			  }
			  else
			  {
				  mediaNameList.setSelectedItem(Vutil.findMetroPagesize("Custom Size"));
				  float[] tt;
				  tt = Vutil.getMediaSize4units(temp[0]*72.0f/Template.DPI_AT_VECTORSPACE, temp[1] * 72.0f / Template.DPI_AT_VECTORSPACE, unit);
				  switch (deviceSetupPane.templateParam.getTemplateUnits())
				  {
					  case 0:
						  mediaYTF.setText(Vutil.float2String(tt[1] * Vutil.mm / 72.0f));
						  break;
					  case 1:
						  mediaYTF.setText(Vutil.float2String(tt[1] / 72.0f));
						  break;
					  case 2:
						  mediaYTF.setText(Vutil.float2String(tt[1]));
						  break;
				  }
			  }

          }

        });
		mediaYTF.setDecimalSupport(true);
        mediaYTF.setLimitedSupport(true) ;
        mediaYTF.setPreferredSize(new Dimension(50, 25));


        //unit.
        unitLb1 = new JLabel() ;
        unitLb1.setText("mm") ;
        unitLb2 = new JLabel() ;
        unitLb2.setText("mm") ;

        JPanel mediaNamePane = new JPanel() ;
        mediaNamePane.setLayout(new GridBagLayout());

		// The Japanese and other layouts place the same grid cells and differ only in insets,
		// which allow for different label text widths.
		if(framework.isJapanese())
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
			// The negative left inset pulls the field back beside its label, across the empty
			// width of column 1.
			mediaNamePane.add(mediaXTF,
				new GridBagConstraints( 1,2, 1,1, 0.50, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(5,-85,0,0), 0,0));
			// unitLb1 and mediaYLb share cell (2,2). Their left insets (negative for the unit
			// label) pull them apart within the cell, so changing one inset can make them overlap.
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
		mediaNamePane.setBackground(new Color(237, 237, 237));

        editorPane = new JPanel() ;

        editorPane.setLayout(new GridBagLayout());
        editorPane.add( mediaNamePane,
           new GridBagConstraints( 0,0, 1,1, 0.0, 0.0, GridBagConstraints.CENTER,
             GridBagConstraints.NONE,new Insets(0,0,0,0), 0,0));
		editorPane.setBackground(new Color(237, 237, 237));

        // Replaces the placeholder "mm" on both unit labels with the template's actual unit.
        setMediaSize4Units() ;

        // Runs last because it sets texts and renderers on controls that must all exist by now.
        setLocalization();
    }

	/**
	 * Replaces the English placeholder texts with resource strings and installs the list
	 * renderers. It also loads the size icon.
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
	 * Sets both unit labels from the template unit. 0 gives mm, 1 gives inch, and every other
	 * value gives point.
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

    private boolean btconflict;
    private boolean paperprofileconflict;





};
