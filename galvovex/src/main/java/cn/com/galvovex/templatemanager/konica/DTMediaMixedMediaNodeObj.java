/*
 * Edits whether mixed media is on for the setup pane's template and opens the mixed media dialog.
 * updateData(false) loads the flag into the Yes/No pair and sets the button's enabled state. A
 * click on either radio button calls updateData(true), so the flag is saved at once rather than in
 * a later save pass. The dialog is created on first use and reloaded from the template each time
 * it opens.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Tree node for mixed media. Its editor is a Yes/No radio pair bound to the device parameter's
 * mixed media flag (1 on, 0 off), and a button that opens MixedMediaDlg on the page ranges and
 * insert pages while mixed media is on.
 */
public class DTMediaMixedMediaNodeObj implements DTNodeInterface
{
	private Icon 			mixedMediaIcon;
	private JPanel 			editorPane;
	private Framework		framework;
	private DeviceSetupPane deviceSetupPane;

	private JRadioButton yesBtn;
	private JRadioButton noBtn;
	private JButton settingBtn;
	/**
	 * Null until the first click on settingBtn, then kept for reuse.
	 */
	private MixedMediaDlg mixedMediaDlg;

	public DTMediaMixedMediaNodeObj(DeviceSetupPane deviceSetupPane)
	{
		this.deviceSetupPane = deviceSetupPane;
		// framework must be set before jbInit, which loads texts and icons through it. A failure
		// in jbInit is only printed.
		framework = deviceSetupPane.framework;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void reset()
	{
	}

	public JPanel getEditorPane()
	{
		return editorPane;
	}

	public JPanel getRenderPane()
	{
		return null;
	}

	public String getKey()
	{
		return null;
	}

	public String getValue()
	{
		return null;
	}

	public void setValue(String newValue)
	{
	}

	public Vector getChildArray()
	{
		return null;
	}

	public String toString()
	{
		return framework.getResString("TPL.dt.mixedmedia");
	}

	public Icon getIcon()
	{
		return mixedMediaIcon;
	}

	public String getNodeName()
	{
		return "MixedMedia";
	}

	public boolean updateData(boolean isUpdated)
	{
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if(isUpdated)
		{
			// On load any nonzero stored value reads as Yes, but saving writes exactly 1 or 0.
			templateParam.getDeviceParam().setEnableMixedMedia(yesBtn.isSelected() ? 1 : 0);
		}
		else
		{
			boolean isYes = templateParam.getDeviceParam().getEnableMixedMedia() != 0;
			// Both buttons are set explicitly. setSelected fires no action event, so loading does
			// not trigger the save in switchListener.
			yesBtn.setSelected(isYes);
			noBtn.setSelected(!isYes);
			settingBtn.setEnabled(isYes);
		}
		return true;
	}

	public boolean isEnablePrintSetting()
	{
		return false;
	}

	private void jbInit() throws Exception
	{
		ActionListener switchListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The ButtonGroup has already moved the selection, so this saves the new
					// choice. The settings button is then enabled only for Yes.
					updateData(true);
					settingBtn.setEnabled(yesBtn.isSelected());
				}
			};
		yesBtn = new JRadioButton();
		yesBtn.addActionListener(switchListener);
		noBtn = new JRadioButton();
		noBtn.addActionListener(switchListener);
		// Grouping makes Yes and No exclusive, so updateData can read the flag from yesBtn alone.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(yesBtn);
		btnGroup.add(noBtn);

		settingBtn = new JButton();
		settingBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					settingBtn_actionPerformed(e);
				}
			});

		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		editorPane.add(yesBtn, 		  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE , new Insets(10, 0, 0, 0), 0, 0));
		editorPane.add(noBtn, 		  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE , new Insets(10, 0, 0, 0), 0, 0));
		editorPane.add(settingBtn,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE , new Insets(10, 0, 0, 0), 0, 0));
		editorPane.setBackground(new Color(237,237,237));
		// Must follow widget creation, since it sets the texts and icons of the buttons built
		// above.
		setLocalization();
	}

	private void setLocalization()
	{
		mixedMediaIcon = framework.getResIcon("mediamixedmedia16");

		Icon normalIcon  	= framework.getResIcon("radiobtn");
		Icon pressedIcon 	= framework.getResIcon("radiobtn_p");
		Icon rolloverIcon    = framework.getResIcon("radiobtn_r");
		Icon rolloverSelectedIcon = framework.getResIcon("radiobtn_rs");
		Icon selectedIcon 	= framework.getResIcon("radiobtn_s");
		JRadioButton[] btns = {yesBtn, noBtn};
		for (int i = 0; i < btns.length; i++)
		{
			btns[i].setIcon(normalIcon);
			btns[i].setPressedIcon(pressedIcon);
			btns[i].setRolloverIcon(rolloverIcon);
			btns[i].setRolloverSelectedIcon(rolloverSelectedIcon);
			btns[i].setSelectedIcon(selectedIcon);
		}
		yesBtn.setText(framework.getResString("Word.yes"));
		noBtn.setText(framework.getResString("Word.no"));
		settingBtn.setText(framework.getResString("Word.definedmixedmedia"));
	}

	/**
	 * The dialog is built once and reused. It must load before it is shown: the table fills and
	 * its listeners start only in updateData(false). Its Ok writes the rows itself.
	 */
	void settingBtn_actionPerformed(ActionEvent e)
	{
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if (mixedMediaDlg == null)
		{
			mixedMediaDlg = new MixedMediaDlg(framework, toString(), templateParam);
		}
		// The dialog is given the pane's template on every click, not only when it is built.
		mixedMediaDlg.setTemplateParam(templateParam);
		mixedMediaDlg.updateData(false);
		mixedMediaDlg.showDialog(editorPane);
	}
}
