/*
 * Settings tab that edits the information-window buffer size, the interface language, and the
 * finish and error job policies of a SystemParameter. The constructor builds three titled
 * sub-panels and fills the policy combos. SystemCfgDlg then calls updateData(false) to copy stored
 * values into the controls and updateData(true) to copy them back. reset swaps the target
 * parameter object, so later loads and saves go to the new one. Language entries are
 * LanguageObject wrappers whose equality rests only on the language name.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.SystemParameter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class SystemBasicSetting extends JPanel {
	
	private SystemParameter systemParam;
	private Framework framework;
	private boolean isInit;
	
	//Basic Panel
	private JPanel basicPane = new JPanel();
	private JLabel lblInfBufSize = new JLabel();
	private JSpinner spinBufSize = new JSpinner();
	/**
	 * jbInit bounds this model to 16..128 with step 1. The spinner edits it, and updateData(true)
	 * reads its number.
	 */
	private SpinnerNumberModel infoBufSizeModel = new SpinnerNumberModel();

	//Localization Panel
	private JPanel localizationPane = new JPanel();
	private JLabel lblLanguage = new JLabel();
	/**
	 * Holds LanguageObject items, and updateData(false) rebuilds its contents on every load.
	 */
	private JComboBox languageComboBox = new JComboBox();
	private TitledBorder localTitleBorder;

	//Job Policy
	private JPanel jobPolicyPane = new JPanel();
	/**
	 * Gets its items from initJobPolicyList; the selected index is stored as the error-job policy.
	 */
	private JComboBox comboxError = new JComboBox();
	private JLabel lblError = new JLabel();
	private JComboBox comboxFinish = new JComboBox();
	private JLabel lblFinish = new JLabel();
	private TitledBorder jobTitleBorder;
	
	/**
	 * Reads the dialog's package-visible framework and systemParam, so the dialog must set both
	 * before constructing this panel. jbInit uses framework for layout choices and resource
	 * strings.
	 */
	public SystemBasicSetting(SystemCfgDlg systemCfgDlg) {
		framework = systemCfgDlg.framework;
		this.systemParam = systemCfgDlg.systemParam;
		isInit = false;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reset(SystemParameter systemParam) {
		this.systemParam = systemParam;
		isInit = false;
	}
	
	public boolean updateData(boolean isUpdated)
	{
		boolean isRet = false;
		if (isUpdated) {
			// Saves in order: buffer size, then language name, then the two policy indexes.
			systemParam.setInfoWindowBufSize(infoBufSizeModel.getNumber().intValue());

			// The cast needs a selected item. After updateData(false) there is always one, because
			// adding the first item to an emptied combo selects it.
			LanguageObject obj = (LanguageObject)languageComboBox.getSelectedItem();
			systemParam.setCurrentLocale(obj.getLanguageName());
			
			// Index 0 is the delete entry and 1 the move entry, as added by initJobPolicyList.
			systemParam.setFinishJobPolicy(comboxFinish.getSelectedIndex());
			systemParam.setErrorJobPolicy(comboxError.getSelectedIndex());  
			
			isRet = true;
			
		} else { // update UI
			// Clearing first keeps repeated loads from adding duplicate English and Japanese
			// entries. The first add also makes English the current selection.
			languageComboBox.removeAllItems();  //remove all
			LanguageObject english = new LanguageObject("English");
			LanguageObject japanese = new LanguageObject("Japanese");
			languageComboBox.addItem(english);
			languageComboBox.addItem(japanese);
			
			int bufSize = systemParam.getInfoWindowBufSize();  
			spinBufSize.setValue(new Integer(bufSize));
			// The new wrapper matches an existing entry through LanguageObject.equals. A stored
			// name other than English or Japanese finds no match, and since the combo is not
			// editable, English stays selected.
			languageComboBox.setSelectedItem(new LanguageObject(systemParam.getCurrentLocale()));
			// setSelectedIndex throws IllegalArgumentException for a stored policy outside -1..1,
			// because each policy combo holds exactly two items.
			comboxFinish.setSelectedIndex(systemParam.getFinishJobPolicy());
			comboxError.setSelectedIndex(systemParam.getErrorJobPolicy());
			
			isRet = true;
		}
		return isRet;
	}

	private void jbInit() throws Exception 
	{
        setLayout(new GridBagLayout());

        // These titles are placeholders that setLocalization replaces at the end of jbInit. The
        // borders must exist before that call.
        localTitleBorder = new TitledBorder("Localization");
        jobTitleBorder = new TitledBorder("Submit Job Policy");
        
        basicPane.setLayout(new GridBagLayout());
        localizationPane.setLayout(new GridBagLayout());
        jobPolicyPane.setLayout(new GridBagLayout());
                
        //InfoMationWindow Buffer
        lblInfBufSize.setText("Information Window Buffer Size");
        lblLanguage.setText("Language");

        // The arrow buttons stay within 16..128 in steps of 1, the same range the tooltip shows.
        infoBufSizeModel.setMaximum(new Integer(128));
        infoBufSizeModel.setMinimum(new Integer(16));
        infoBufSizeModel.setStepSize(new Integer(1));
        
        lblInfBufSize.setToolTipText("16 -- 128");
        spinBufSize.setPreferredSize(new Dimension(60, 24));
        spinBufSize.setModel(infoBufSizeModel);

		// Japanese gets a wider language combo (230) than Aqua or other setups (190). The Aqua
		// test comes first, so it wins when both hold.
		if (framework.isMacOSX_Aqua()) 
		{
	    	languageComboBox.setPreferredSize(new Dimension(190, 25));
		}
		else if (framework.isJapanese()) 
		{
	    	languageComboBox.setPreferredSize(new Dimension(230, 25));
		}
		else
		{
	    	languageComboBox.setPreferredSize(new Dimension(190, 25));
		}
    	languageComboBox.addItemListener(new java.awt.event.ItemListener() 
    	{
            public void itemStateChanged(ItemEvent evt) 
            {
                languageComboBox_itemStateChanged(evt);
            }
        });
        
		if (framework.isMacOSX_Aqua()) 
		{

		}

		// localization layout
        localizationPane.setBorder(localTitleBorder);
        jobPolicyPane.setBorder(jobTitleBorder);
        
        lblError.setText("Error Job");
        lblFinish.setText("Finish Job");

        localizationPane.add(lblLanguage, new GridBagConstraints(0, 0, 1, 1, 0.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(3, 12, 0, 0), 0, 0));

		localizationPane.add(languageComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 6, 6, 0), 0, 0));
		
        // Rows are localization at 0, job policy at 1 and basic settings at 2. Only row 2 has
        // weighty 1.0, so it absorbs any extra height.
        add(localizationPane, new GridBagConstraints(0, 0, 1, 1, 1.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

        //job policy
        jobPolicyPane.add(lblError, new GridBagConstraints(2, 0, 1, 1, 0.0,
        	      0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        	      new Insets(3, 6, 0, 0), 0, 0));

        // Cells are placed by gridx, not by add order: Finish label at 0, finish combo at 1, Error
        // label at 2, error combo at 3. Both combos stretch horizontally with weightx 1.0.
        jobPolicyPane.add(comboxFinish, new GridBagConstraints(1, 0, 1, 1, 1.0,
        	      0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        	      new Insets(0, 6, 6, 0), 0, 0));

        jobPolicyPane.add(lblFinish, new GridBagConstraints(0, 0, 1, 1, 0.0,
            	      0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            	      new Insets(3, 12, 0, 0), 0, 0));

        jobPolicyPane.add(comboxError, new GridBagConstraints(3, 0, 1, 1, 1.0,
        	      0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        	      new Insets(0, 6, 6, 4), 0, 0));

        add(jobPolicyPane, new GridBagConstraints(0, 1, 1, 1, 1.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

        add(basicPane, new GridBagConstraints(0, 2, 1, 1, 1.0,
			1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		// Aqua and the default case use identical constraints. A Mac Japanese locale instead lets
		// the label fill its cell and take the row's vertical weight, with a smaller top inset of
		// 8.
		if (framework.isMacOSX_Aqua()) 
		{

			basicPane.add(lblInfBufSize, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(16, 12, 0, 0), 0, 0));

			basicPane.add(spinBufSize, new GridBagConstraints(1, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(12, 6, 0, 0), 0, 0));
			
		}
		else if (framework.isMacOSX_JPN_Locale())
		{
			basicPane.add(lblInfBufSize, new GridBagConstraints(0, 0, 1, 1, 0.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(8, 12, 0, 0), 0, 0));

			basicPane.add(spinBufSize, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(12, 6, 0, 0), 0, 0));
		}
		else
		{
			basicPane.add(lblInfBufSize, new GridBagConstraints(0, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(16, 12, 0, 0), 0, 0));

				basicPane.add(spinBufSize, new GridBagConstraints(1, 0, 1, 1, 1.0,
					1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(12, 6, 0, 0), 0, 0));
		}
		
		// Runs last so resource strings overwrite the literal texts set above.
		initJobPolicyList();
        setLocalization();
	}

	private void setLocalization() {
		lblInfBufSize.setText(framework.getResString("System.dlg.infbuf"));
		lblLanguage.setText(framework.getResString("System.dlg.language"));

		localTitleBorder.setTitle(framework.getResString("System.dlg.local"));
		jobTitleBorder.setTitle(framework.getResString("System.jobsubmit.title"));
		
		lblFinish.setText(framework.getResString("System.jobsubmit.finish"));
		lblError.setText(framework.getResString("System.jobsubmit.error"));
	}

	/**
	 * Both combos get the same two entries in the same order, so a stored index means the same
	 * action for finished and failed jobs. Clearing first keeps a second call from duplicating
	 * them.
	 */
	private void initJobPolicyList() 
	{
		comboxFinish.removeAllItems();  //remove all
		comboxFinish.addItem(framework.getResString("InputDlg.policy.delete"));
		comboxFinish.addItem(framework.getResString("InputDlg.policy.move"));
		
		comboxError.removeAllItems();  //remove all
		comboxError.addItem(framework.getResString("InputDlg.policy.delete"));
		comboxError.addItem(framework.getResString("InputDlg.policy.move"));
    }
	
    private void languageComboBox_itemStateChanged(ItemEvent e) 
    {
    	// A selection change fires both DESELECTED and SELECTED events, and only the latter is
    	// handled.
    	if (e.getStateChange() == ItemEvent.SELECTED) 
    	{
    		LanguageObject obj = (LanguageObject)languageComboBox.getSelectedItem();
    		boolean isEnglish = obj.getLanguageName().startsWith("English");
    	}
    }

	/**
     * inner help class to combox items' setting
     */
    private class LanguageObject
    {
    	/**
    	 * Shown in the combo through toString; it is resolved once, when the wrapper is built.
    	 */
    	private String displayName;
    	/**
    	 * The stored key. equals and hashCode use only this field, so two wrappers for the same
    	 * name are interchangeable in the combo.
    	 */
    	private String languageName;
    	
    	public LanguageObject(String name)
    	{
    		languageName = name;
    		displayName = getDiaplayName(name);
    	}
    	
    	/**
    	 * Unrecognized names, including English, fall back to the English resource string. For
    	 * example, "Korean" maps to System.language.korean, while "German" gets the English text.
    	 */
    	private String getDiaplayName(String name)
    	{
    		String strRet = framework.getResString("System.language.english");
    		if(name.equals("Simplified_Chinese"))
    		{
    			strRet = framework.getResString("System.language.simplified_chinese");
    		}
    		else if(name.equals("Traditional_Chinese"))
    		{
    			strRet = framework.getResString("System.language.traditional_chinese");
    		}
    		else if(name.equals("Japanese"))
    		{
    			strRet = framework.getResString("System.language.japanese");
    		}
    		else if(name.equals("Korean"))
    		{
    			strRet = framework.getResString("System.language.korean");
    		}
    		
    		return strRet;
    	}
    	
    	/**
    	 * Returns false for null or any other type, since instanceof fails for both.
    	 */
    	public boolean equals(Object obj)
    	{
    		boolean bRet = false;
    		if(obj instanceof LanguageObject)
    		{
    			LanguageObject language = (LanguageObject)obj;
    			bRet = this.languageName.equals(language.getLanguageName());
    		}
    		
    		return bRet;
    	}
    	
    	public String getLanguageName()
    	{
    		return this.languageName;
    	}
    	
    	public String getDisplayName()
    	{
    		return this.displayName;
    	}
    	
    	/**
    	 * JComboBox renders entries via toString, so the list shows the localized name while the
    	 * model keeps the key.
    	 */
    	public String toString()
    	{
    		return getDisplayName();
    	}
    	
    	/**
    	 * Hashes the same languageName that equals compares, keeping the two consistent.
    	 */
    	public int hashCode()
    	{
    		return this.languageName.hashCode();
    	}
    }
}
