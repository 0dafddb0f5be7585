/*
 * Builds a Swing panel that edits the RIP-related fields of a TemplateParam for an
 * EditTemplateParamDlg. The constructor runs jbInit, which lays out three sub-panels inside
 * rootPane. It then calls setLocalization to load texts and combo items from the framework's
 * resources. Last, it calls updateData(false) to copy the template into the controls.
 * updateData(true) copies the controls back. Listeners on the overprint override box, the
 * overprint type combo and the stroke override box keep visibility and enabled states consistent.
 * The PDF Option button writes its dialog's results straight into templateParam, without waiting
 * for updateData.
 */
package cn.com.galvovex.templatemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A JPanel whose controls mirror one TemplateParam, which the dialog shares by reference, so every
 * setter call here changes the dialog's template object.
 */
public class RipParamPane extends JPanel
{
    private Icon pdfIcon;
    private JPanel rootPane;
    private JCheckBox overrideJobOverprint;
    private JLabel  overprintTypeLabel;
    private JComboBox overprintTypeList;
    private JCheckBox blackOverPrint;
    private JCheckBox ignoreAbsentFile;
    private JLabel  imageTypeLabel;
    private JComboBox imageTypeList;
    private JCheckBox substitueAbsentFont;
    private JCheckBox nonzerooverprint;
    private JCheckBox OverrideOPMChebox;
    private JPanel advPane;
    private JCheckBox strokeAdjust;
    private JCheckBox overrideJobStrokeAjust;
    private JCheckBox idiomSubstitute;
    private JCheckBox level1SpotColorCheckBox;
    private JButton pdfOptionBtn;
    /**
     * Created on the first PDF Option click and reused afterwards, so the dialog is only built
     * once per pane.
     */
    private PDFOptionDlg pdfOptionDlg;
    private JCheckBox trimBoxCheckBox;
    private JCheckBox setTrapCheckBox;

    private JLabel  shadingTypeLabel;
    private JComboBox shadingTypeList;

    private JLabel titleLabel;

    /**
     * Gates overrideJobOverprint_itemStateChanged. It stays false while jbInit builds and loads
     * the controls, and after setTemplateParam, until the next updateData(false) completes.
     */
    private boolean isInit;
    private Framework framework;
    /**
     * Source for updateData(false) and target for updateData(true) and the PDF option dialog;
     * replaced only through setTemplateParam.
     */
    private TemplateParam templateParam;

    private EditTemplateParamDlg paramDlg;
    /**
     * Reads framework from the dialog before jbInit runs, because jbInit and setLocalization use
     * it for the platform checks, icons and resource strings.
     */
    public RipParamPane(EditTemplateParamDlg paramDlg, TemplateParam templateParam)
    {
       this.paramDlg = paramDlg;
       this.framework = paramDlg.framework;
       this.templateParam = templateParam;
       isInit = false;
        try
        {
            // Any exception thrown while building or loading the controls is printed and
            // swallowed, so the pane can still be shown half-built.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Set even if jbInit failed, so the overprint listener becomes active afterwards in every
        // case.
        isInit = true;
    }

    public TemplateParam getTemplateParam()
    {
        return this.templateParam;
    }

    /**
     * Only swaps the reference and disarms the overprint listener; the controls keep showing the
     * old values until updateData(false) is called, which also sets isInit back to true.
     */
    public void setTemplateParam(TemplateParam templateParam)
    {
        this.templateParam = templateParam;
        this.isInit = false;
    }

    /**
     * Copies between controls and templateParam in the direction given by isUpdated: true reads
     * the controls into the template, false loads the template into the controls. Combo selections
     * are stored as plain indexes, so their meaning depends on the item order set in
     * setLocalization.
     */
    boolean updateData(boolean isUpdated)
    {
        // Nothing in the method sets this to false, so the result is always true.
        boolean isRet = true;
        if (isUpdated)  // ui to data
        {
            // The overprint type is saved even when the override box is unchecked and the combo is
            // hidden.
            templateParam.setOverrideJobDefinedOverPrint(overrideJobOverprint.isSelected());
            int nOverprintType = overprintTypeList.getSelectedIndex();
            templateParam.setOverPrintType(nOverprintType);
            templateParam.setBlackOverPrint(blackOverPrint.isSelected());
            templateParam.setSubstituteAbsentFont(substitueAbsentFont.isSelected());
            // Both flags are written as true no matter what their check boxes show; those boxes
            // are made invisible in jbInit, so the user cannot change them here.
            templateParam.setNonzerooverprint(true);
            templateParam.setOverrideOPM(true);

            templateParam.setIgnoreAbsentFile(ignoreAbsentFile.isSelected());
            // Index 0, 1 or 2 stands for the low, normal or high quality resource item. A combo
            // with no selection gives -1, which is stored as is.
            int nImageType = imageTypeList.getSelectedIndex();
            templateParam.setImageQualityType(nImageType);
            templateParam.setIdiomSubstitution(idiomSubstitute.isSelected());
            templateParam.setLeve1SpotColor(level1SpotColorCheckBox.isSelected());
            templateParam.setStrokeAjust(strokeAdjust.isSelected());
            templateParam.setOverrideJobStrokeAjust(overrideJobStrokeAjust.isSelected());
            templateParam.setTrimBox(trimBoxCheckBox.isSelected());
            templateParam.setEanbleSetTrap(setTrapCheckBox.isSelected());
            // Index 0, 1 or 2 stands for the normal, higher or best shading resource item.
            int nShadingType = shadingTypeList.getSelectedIndex();
            templateParam.setShadingQuality(nShadingType);

        }
        else  // data to ui
        {
            // When isInit is already true (a reload), this can fire the overprint item listener,
            // which applies the same visibility rules as the branch below; on the first load the
            // listener is skipped and the branch alone applies them.
            overrideJobOverprint.setSelected(templateParam.isOverrideJobDefinedOverPrint());
            int nOverprintType = templateParam.getOverPrintType();
            // setSelectedIndex throws IllegalArgumentException for a stored value below -1 or at
            // least the item count (3), so the template must hold -1..2. A change of selection
            // also fires overprintTypeListChanged, which may clear nonzerooverprint.
            overprintTypeList.setSelectedIndex(nOverprintType);
            blackOverPrint.setSelected(templateParam.isBlackOverPrint());
            // Loaded after the overprint type so the stored value overwrites any clearing done by
            // the combo listener; the branch below may then clear it again.
            nonzerooverprint.setSelected(templateParam.isNonzerooverprint());
            OverrideOPMChebox.setSelected(templateParam.isOverrideOPM());

            // Example: override true with type 2 hides "Black Only" and shows the type label and
            // combo. It disables and unchecks the OPM box and, because 2 is the "none" item,
            // disables and unchecks non-zero overprint. With type 0 the non-zero box stays enabled
            // with its stored value.
            if( templateParam.isOverrideJobDefinedOverPrint() == true )
            {
                blackOverPrint.setVisible(false);
                overprintTypeList.setVisible(true);
                overprintTypeLabel.setVisible(true);

                OverrideOPMChebox.setEnabled(false);
                OverrideOPMChebox.setSelected(false);
                // Indexes 1 and 2 are the "black" and "none" items added in setLocalization.
                if( nOverprintType==1||nOverprintType==2 )
                {
                    nonzerooverprint.setEnabled(false);
                    nonzerooverprint.setSelected(false);
                }
                else
                {
                    nonzerooverprint.setEnabled(true);
                }
            }
            else
            {
                // Without an override the simple "Black Only" box takes the shared grid cell, and
                // both dependent boxes are enabled with their loaded values.
                blackOverPrint.setVisible(true);
                overprintTypeList.setVisible(false);
                overprintTypeLabel.setVisible(false);

                nonzerooverprint.setEnabled(true);
                OverrideOPMChebox.setEnabled(true);
            }

            substitueAbsentFont.setSelected(templateParam.isSubstituteAbsentFont());

            ignoreAbsentFile.setSelected(templateParam.isIgnoreAbsentFile());
            int nImageType = templateParam.getImageQualityType();
            imageTypeList.setSelectedIndex(nImageType);
            idiomSubstitute.setSelected(templateParam.isIdiomSubstitution());
            this.level1SpotColorCheckBox.setSelected(templateParam.isLeve1SpotColor());
            this.strokeAdjust.setSelected(templateParam.isStrokeAjust());
            this.overrideJobStrokeAjust.setSelected(templateParam.isOverrideJobStrokeAjust());

            // Needed here because the stroke override box reports changes through an
            // ActionListener, which setSelected does not trigger; strokeAdjust is editable only
            // while the override is checked.
            if( overrideJobStrokeAjust.isSelected() == false )
                strokeAdjust.setEnabled(false);
            else
                strokeAdjust.setEnabled(true);


            trimBoxCheckBox.setSelected(templateParam.isTrimBox());
            setTrapCheckBox.setSelected(templateParam.isEanbleSetTrap());
            
            int nShadingType = templateParam.getShadingQuality();
            shadingTypeList.setSelectedIndex(nShadingType);

           // Arms the overprint listener once the controls reflect the template, so later user
           // clicks rearrange the controls.
           isInit =  true;

        }


        // Always true; callers cannot use it to detect a failed copy.
        return isRet;
    }



    /**
     * Creates and lays out every control with placeholder English texts, then replaces them with
     * resource strings and loads the template. The order matters: combo items exist only after
     * setLocalization, so updateData(false) must come after it.
     */
    private void jbInit()throws Exception
    {
        rootPane = new JPanel();
        rootPane.setLayout(new GridBagLayout());


        JPanel  chkboxPanel = new JPanel();
        chkboxPanel.setLayout(new GridBagLayout());
        substitueAbsentFont = new JCheckBox();
        substitueAbsentFont.setText("Use Courier when no alternative font");

        ignoreAbsentFile = new JCheckBox();
        ignoreAbsentFile.setText("Ignore absent file");
        // Created and laid out later in this method but hidden; its value is still copied by
        // updateData.
        ignoreAbsentFile.setVisible(false);

        JLabel subLabel = new JLabel();
        subLabel.setText("  ");
        overrideJobOverprint = new JCheckBox();
        overrideJobOverprint.setText("Override overprint in job");
        overrideJobOverprint.addItemListener(new java.awt.event.ItemListener()
          {
              public void itemStateChanged(ItemEvent e)
              {
                  overrideJobOverprint_itemStateChanged(e);
              }
          });
        nonzerooverprint = new JCheckBox();
        // Hidden like OverrideOPMChebox below, yet both are still enabled, disabled and cleared by
        // the overprint logic and loaded from the template.
        nonzerooverprint.setVisible(false);
        nonzerooverprint.setText("Non-Zero Overprint");

        OverrideOPMChebox = new JCheckBox();
        OverrideOPMChebox.setVisible(false);
        OverrideOPMChebox.setText("Override OPM setting in job");
        // The left column stacks override overprint, non-zero overprint, OPM override and font
        // substitution in rows 0 to 3. Because GridBagLayout skips invisible components, the two
        // hidden rows take no space.
        chkboxPanel.add(substitueAbsentFont,
             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(6, 6, 0, 0),
                                    0,0));

        // A blank label in column 1 of row 0, acting only as horizontal spacing.
        chkboxPanel.add(subLabel,
                        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(6, 6, 0, 0), 0, 0));

        chkboxPanel.add(overrideJobOverprint,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(6, 6, 0, 0), 0, 0));
        chkboxPanel.add(nonzerooverprint,
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(6, 6, 0, 0), 0, 0));
        chkboxPanel.add(OverrideOPMChebox,
                        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(6, 6, 0, 0), 0, 0));

        JPanel  combboxPanel = new JPanel(new GridBagLayout());

        overprintTypeLabel = new JLabel();
        overprintTypeLabel.setPreferredSize( new Dimension( 90, 25 ) );
        overprintTypeLabel.setText("Overprint Type");


        overprintTypeList = new JComboBox();
        overprintTypeList.addItemListener(new java.awt.event.ItemListener()
        {
        public void itemStateChanged(ItemEvent e)
        {
            overprintTypeListChanged();
        }
        });
        overprintTypeList.setBackground(Color.white );
        overprintTypeList.setPreferredSize(new Dimension(150, 25 ) );

        blackOverPrint = new JCheckBox();
        blackOverPrint.setText(("Black Only"));
        blackOverPrint.setPreferredSize(new Dimension(120, 25));


        imageTypeLabel = new JLabel();
        imageTypeLabel.setText("Image Quality");
        imageTypeLabel.setPreferredSize( new Dimension( 90, 25 ) );
        imageTypeList = new JComboBox();
        imageTypeList.setBackground(Color.white);
        imageTypeList.setPreferredSize( new Dimension( 150, 25 ) );

        // "Black Only" spans both columns of row 0, the same cells as the overprint type label and
        // combo. The override state shows either the box or the label and combo, never both, so
        // they do not overlap visibly.
        combboxPanel.add( blackOverPrint,
                           new GridBagConstraints( 0,0,2,1,0,0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(6,3,0,0), 0, 0 ) );

    
        // Both start visible; updateData(false) hides one side according to the override flag.
        combboxPanel.add(overprintTypeLabel,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(6, 6, 0, 0), 0, 0));
        combboxPanel.add(overprintTypeList,
                         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(6, 24, 0, 0), 0, 0));
        
        combboxPanel.add(imageTypeLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 6, 0, 0), 0, 0));
                        // The image quality combo fills its cell horizontally, unlike the
                        // overprint combo above it.
                        combboxPanel.add(imageTypeList,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(6, 24, 0, 0), 0, 0));


        advPane = new JPanel();
        idiomSubstitute = new JCheckBox();
        idiomSubstitute.setText("Idiom substitution");

        level1SpotColorCheckBox = new JCheckBox();
        level1SpotColorCheckBox.setText("Support level 1 spot color");

        strokeAdjust = new JCheckBox();
        strokeAdjust.setText("Stroke adjustment");

        overrideJobStrokeAjust = new JCheckBox();
        overrideJobStrokeAjust.setText("Override stroke setting in job");
        // An ActionListener fires on user clicks, not on setSelected, which is why
        // updateData(false) sets strokeAdjust's enabled state itself.
        overrideJobStrokeAjust.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                overrideJobStrokeAdjust_actionPerformed(e);
            }

        });


        pdfOptionBtn = new JButton();
        pdfOptionBtn.setText("PDF Option");

        // On non-Aqua Mac OS X setups with a Japanese locale, as reported by framework, the button
        // text and content are aligned to the top.
        if (!framework.isMacOSX_Aqua()
              && framework.isMacOSX_JPN_Locale())
           {
           pdfOptionBtn.setVerticalTextPosition(AbstractButton.TOP);
           pdfOptionBtn.setVerticalAlignment(SwingConstants.TOP);
           }
        // Opens the PDF option dialog, seeded from and writing to templateParam.
        pdfOptionBtn.addActionListener(new ActionListener()
       {
           public void actionPerformed(ActionEvent e)
           {
               pdfOptionBtn_actionPerformed(e);
           }
       });


        trimBoxCheckBox = new JCheckBox();
        trimBoxCheckBox.setText("Use TrimBox");

        setTrapCheckBox = new JCheckBox();
        setTrapCheckBox.setText("SetTrap(Quark)");

        shadingTypeLabel = new JLabel();
        shadingTypeLabel.setText("Shading Quality:");

        shadingTypeList = new JComboBox();
        shadingTypeList.setBackground( Color.white );
        JPanel  shadingPane = new JPanel();
        shadingPane.setLayout(new GridBagLayout());
        shadingPane.add(shadingTypeLabel,
                              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(6, 0, 6, 0), 0,
                                                     0));
        shadingPane.add(shadingTypeList,
                              new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                     GridBagConstraints.EAST,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(6, 6, 6, 0), 0,
                                                     0));
        shadingTypeList.setPreferredSize(new Dimension(120, 25) );

        // The leading space pads the title; setLocalization keeps it when it swaps in the resource
        // text.
        titleLabel = new JLabel(" Advanced Parameters");
        titleLabel.putClientProperty("IsBigTitled", Boolean.TRUE );
        titleLabel.setForeground(Color.WHITE );
        titleLabel.setFont( new Font("Dialog",Font.PLAIN, 15));

        advPane.setLayout(new GridBagLayout());
        advPane.add(titleLabel,
                    new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(6, 6, 0, 0), 0, 0));

        advPane.add(setTrapCheckBox,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(6, 6, 0, 0), 0, 0));
        advPane.add(idiomSubstitute,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 6, 0, 0), 0, 0));
        advPane.add(level1SpotColorCheckBox,
                new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 6, 0, 0), 0, 0));

        advPane.add(strokeAdjust,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 6, 0, 0), 0, 0));
        advPane.add(overrideJobStrokeAjust,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 6, 0, 0), 0, 0));


        advPane.add(pdfOptionBtn,
                        new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(6, 6, 0, 0), 0,
                                               0));
        advPane.add(trimBoxCheckBox,
                new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 6, 0, 0), 0, 0));
        
        advPane.add( shadingPane,
                     new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 6, 0, 0), 0, 0));
        
        Box glueBox = Box.createVerticalBox();
        // An empty box in column 3 with weightx 1.0 takes up the extra width, so the three columns
        // of advanced controls stay packed to the left.
        advPane.add(glueBox,
                new GridBagConstraints(3, 1, 1, 2, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(6, 6, 0, 0), 0, 0));

        rootPane.add(chkboxPanel,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.NONE,
                                               new Insets(6, 6, 0, 11), 0,
                                               0));

        // This column gets weightx 1.0, so extra width goes to the right of the combo panel
        // instead of spreading the check boxes.
        rootPane.add(combboxPanel,
                     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.NONE,
                                            new Insets(6, 24, 0, 11), 0, 0));



        // The advanced pane spans both columns of row 1 and stretches horizontally under the two
        // upper panels.
        rootPane.add(advPane,
                        new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(10, 6, 5, 0), 0, 0));
        
        shadingPane.setBackground( new Color(237, 237, 237) );
        chkboxPanel.setBackground( new Color(237, 237, 237) );
        combboxPanel.setBackground( new Color(237, 237, 237) );
        advPane.setBackground( new Color(237, 237, 237) );

        rootPane.setBackground( new Color(237, 237, 237) );
        // Placing rootPane at NORTH keeps it at its preferred height, with any extra vertical
        // space left empty below.
        setLayout(new BorderLayout());
        add(rootPane,BorderLayout.NORTH);

  
        // Must run before updateData(false): it fills the three combos, and without items
        // setSelectedIndex(0..2) would throw.
        setLocalization();
        // Loads the initial template while isInit is still false, so the overprint listener stays
        // silent during this first load.
        updateData(false);

    }

    /**
     * Replaces the placeholder texts with framework resource strings and adds the combo items.
     * Each addItem call adds to whatever a combo already holds, so a second call would duplicate
     * every entry.
     */
    private void setLocalization()
    {
        this.pdfIcon = framework.getResIcon("pdf16");
        pdfOptionBtn.setIcon(pdfIcon);
        overrideJobOverprint.setText(framework.getResString("TPL.rip.op.override")) ;
        overprintTypeLabel.setText(framework.getResString("TPL.rip.op.type")) ;
        // Item order defines the stored overprint type: 0 is all, 1 is black and 2 is none. The
        // listeners and updateData test 1 and 2 by position.
        overprintTypeList.addItem(framework.getResString("TPL.rip.op.all"));
        overprintTypeList.addItem(framework.getResString("TPL.rip.op.black"));
        overprintTypeList.addItem(framework.getResString("TPL.rip.op.none"));
        blackOverPrint.setText(framework.getResString("TPL.rip.op.black")) ;
        ignoreAbsentFile.setText(framework.getResString("TPL.rip.ignorepic")) ;
        imageTypeLabel.setText(framework.getResString("TPL.rip.picquality") );
        imageTypeList.addItem(framework.getResString("TPL.rip.picquality.low") ) ;
        imageTypeList.addItem(framework.getResString("TPL.rip.picquality.normal") ) ;
        imageTypeList.addItem(framework.getResString("TPL.rip.picquality.high") ) ;
        substitueAbsentFont.setText(framework.getResString("TPL.rip.fontsub") ) ;

        idiomSubstitute.setText(framework.getResString("TPL.rip.idiom") ) ;
        level1SpotColorCheckBox.setText( framework.getResString("TPL.rip.level1spot"));
        strokeAdjust.setText(framework.getResString("TPL.rip.stroke") ) ;
        overrideJobStrokeAjust.setText( framework.getResString("TPL.rip.stroke.override"));
        pdfOptionBtn.setText(framework.getResString("TPL.rip.pdfoption")) ;
        trimBoxCheckBox.setText(framework.getResString("TPL.rip.trimbox"));
        setTrapCheckBox.setText(framework.getResString("TPL.rip.settrap"));
        this.shadingTypeLabel.setText(framework.getResString("TPL.rip.shading"));
        this.shadingTypeList.addItem( framework.getResString("TPL.rip.shading.normal"));
        this.shadingTypeList.addItem( framework.getResString("TPL.rip.shading.higher"));
        this.shadingTypeList.addItem( framework.getResString("TPL.rip.shading.best"));
        // Rebuilds the title with the same leading space used in jbInit.
        titleLabel.setText( new StringBuffer(" ").append( framework.getResString("TPL.rip.advancedparam")).toString() );

    }



    /**
     * Keeps the overprint controls consistent when the override box changes, mirroring the branch
     * in updateData(false). It acts only after initialisation, while isInit is true.
     */
    private void overrideJobOverprint_itemStateChanged(ItemEvent e)
    {
      // Skipped during construction and after setTemplateParam; updateData(false) applies the same
      // rules itself in those cases.
      if(isInit)
      {
       if(overrideJobOverprint.isSelected())
       {
           blackOverPrint.setVisible(false);
           overprintTypeList.setVisible(true);

           // Reads the combo's current index. Example: with "none" (2) selected, checking the
           // override disables and unchecks non-zero overprint. With "all" (0) it is only
           // re-enabled and keeps its state.
           if (overprintTypeList.getSelectedIndex()==1
                   ||overprintTypeList.getSelectedIndex()==2)
           {
               nonzerooverprint.setEnabled(false);
                 nonzerooverprint.setSelected(false);
           }
           else
           {
             nonzerooverprint.setEnabled(true);
           }

           overprintTypeLabel.setVisible(true);
           OverrideOPMChebox.setEnabled(false);
           OverrideOPMChebox.setSelected(false);
       }
       else
       {
           blackOverPrint.setVisible(true);
           overprintTypeList.setVisible(false);
           overprintTypeLabel.setVisible(false);
           nonzerooverprint.setEnabled(true);
           OverrideOPMChebox.setEnabled(true);
       }
       }
    }

    /**
     * Seeds the dialog from templateParam on each click, so it always opens with the saved
     * bounding box type and password.
     */
    private void pdfOptionBtn_actionPerformed(ActionEvent e)
    {
        // The title comes from the same resource key as the button text.
        if (pdfOptionDlg == null)
            pdfOptionDlg = new PDFOptionDlg(framework, framework.getResString("TPL.rip.pdfoption"));

        pdfOptionDlg.setBBoxType(templateParam.getPDFBoundingBoxType());
        pdfOptionDlg.setPassWord( templateParam.getPDFPassWord());
        pdfOptionDlg.showDialog(this);
        // Only a return flag of 0 copies the password and bounding box type back; any other value
        // leaves templateParam untouched. These writes happen at once, not through
        // updateData(true).
        if (pdfOptionDlg.nReturnFlag == 0)
        {
            templateParam.setPDFPassWord( pdfOptionDlg.getPassWord() );
            templateParam.setPDFBoundingBoxType( pdfOptionDlg.getBBoxType() );
        }
    }

    /**
     * Runs on user clicks of the stroke override box. strokeAdjust keeps its checked state while
     * disabled, so updateData(true) still saves that value.
     */
    private void overrideJobStrokeAdjust_actionPerformed( ActionEvent e )
    {
        if( overrideJobStrokeAjust.isSelected() == false )
            strokeAdjust.setEnabled(false);
        else
            strokeAdjust.setEnabled(true);

    }

    /**
     * Fires on every item change of the overprint type combo, without the isInit gate, including
     * the changes made by updateData(false).
     */
    private void overprintTypeListChanged()
    {

        // Example: choosing "black" (1) disables and unchecks non-zero overprint. Switching back
        // to "all" (0) re-enables it but does not re-check it.
        if (overprintTypeList.getSelectedIndex()==1
               ||overprintTypeList.getSelectedIndex()==2)
            {
          nonzerooverprint.setEnabled(false);
            nonzerooverprint.setSelected(false);

            }
            else
            {

              nonzerooverprint.setEnabled(true);

            }
    }


}
