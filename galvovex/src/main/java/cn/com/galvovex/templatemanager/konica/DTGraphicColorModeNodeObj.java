/*
 * Edits the device colour mode and plate mask of the setup pane's template through four radio
 * buttons, four plate checkboxes and a spot colour map button. The widgets are built once in the
 * constructor. updateData(false) copies the template into them, and updateData(true) copies them
 * back, while clicks only change which controls are enabled. The buttons and checkboxes line up
 * with the MODES and PLATES tables, so one index picks both a widget and its value.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.templatemanager.SpotColorMapDlg;
import cn.com.galvovex.utilities.RipJobTag;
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
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Tree node for the device colour mode: CMYK, black, custom plates or two spot colours
 * (RipJobTag.DeviceColorMode_*). The plate boxes (RipJobTag.PlateMask_* bits) apply to the custom
 * and two-spot modes; in two-spot mode a button shows the template's spot colour map.
 */
public class DTGraphicColorModeNodeObj implements DTNodeInterface
{
	/**
	 * Position matters here: modeBtns[i] stands for MODES[i], and updateEnabled reads positions 2
	 * and 3 as the custom and two-spot buttons. Reordering this table changes which modes unlock
	 * the plates.
	 */
	private static final int[] MODES = {RipJobTag.DeviceColorMode_CMYK, RipJobTag.DeviceColorMode_BK,
			RipJobTag.DeviceColorMode_Custom, RipJobTag.DeviceColorMode_Spot2color};
	/**
	 * Resource keys for the radio button labels, in the same order as MODES.
	 */
	private static final String[] MODE_KEYS = {"TPL.dt.colormode.cmyk", "TPL.dt.colormode.bk",
			"TPL.dt.colormode.custom", "TPL.dt.colormode.2spot"};
	/**
	 * Each entry is one bit. updateData ORs the bits of the checked boxes into the stored mask,
	 * and tests each bit on load.
	 */
	private static final int[] PLATES = {RipJobTag.PlateMask_C, RipJobTag.PlateMask_M,
			RipJobTag.PlateMask_Y, RipJobTag.PlateMask_K};
	private static final String[] PLATE_KEYS = {"Word.cyan", "Word.magenta", "Word.yellow", "Word.black"};

	private Icon 			colorModeIcon;
	private JPanel 			editorPane;
	private Framework		framework;
	private DeviceSetupPane deviceSetupPane;

	private JRadioButton[] modeBtns = new JRadioButton[MODES.length];
	private JCheckBox[] plateBoxes = new JCheckBox[PLATES.length];
	private JButton spotColorMapBtn;
	private SpotColorMapDlg spotColorMapDlg;

	public DTGraphicColorModeNodeObj(DeviceSetupPane deviceSetupPane)
	{
		this.deviceSetupPane = deviceSetupPane;
		// framework must be set before jbInit, which loads every label and icon through it. If
		// jbInit throws, the exception is only printed and the node stays partly built.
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
		return framework.getResString("TPL.dt.colormode");
	}

	public Icon getIcon()
	{
		return colorModeIcon;
	}

	public String getNodeName()
	{
		return "ColorMode";
	}

	/**
	 * A stored mode outside the four offered (gray, RGB) loads as CMYK.
	 */
	public boolean updateData(boolean isUpdated)
	{
		TemplateParam templateParam = deviceSetupPane.templateParam;
		if(isUpdated)
		{
			// For example, with cyan and black checked the mask is PlateMask_C | PlateMask_K.
			// Checked boxes count even while disabled, so a CMYK template still stores the last
			// plate choice.
			int nMask = 0;
			for (int i = 0; i < PLATES.length; i++)
			{
				if (plateBoxes[i].isSelected())
					nMask |= PLATES[i];
			}
			// The ButtonGroup allows at most one selected button. If none is selected, the stored
			// mode is left unchanged.
			for (int i = 0; i < MODES.length; i++)
			{
				if (modeBtns[i].isSelected())
					templateParam.getDeviceParam().setDeviceColorMode(MODES[i]);
			}
			templateParam.getDeviceParam().setPlateMask(nMask);
		}
		else
		{
			int nMode = templateParam.getDeviceParam().getDeviceColorMode();
			// The first button is selected first as the fallback. A matching mode below then takes
			// the selection from it through the group.
			modeBtns[0].setSelected(true);
			for (int i = 0; i < MODES.length; i++)
			{
				if (MODES[i] == nMode)
					modeBtns[i].setSelected(true);
			}
			int nMask = templateParam.getDeviceParam().getPlateMask();
			for (int i = 0; i < PLATES.length; i++)
			{
				plateBoxes[i].setSelected((nMask & PLATES[i]) != 0);
			}
			// setSelected fires no action event, so the enabled states are refreshed here by hand.
			updateEnabled();
		}
		return true;
	}

	public boolean isEnablePrintSetting()
	{
		return false;
	}

	private void updateEnabled()
	{
		// Plates can be chosen only in custom or two-spot mode, and the map button works only in
		// two-spot mode.
		boolean isPlates = modeBtns[2].isSelected() || modeBtns[3].isSelected();
		for (int i = 0; i < plateBoxes.length; i++)
		{
			plateBoxes[i].setEnabled(isPlates);
		}
		spotColorMapBtn.setEnabled(modeBtns[3].isSelected());
	}

	private void jbInit() throws Exception
	{
		editorPane = new JPanel();
		editorPane.setLayout(new GridBagLayout());
		ButtonGroup btnGroup = new ButtonGroup();
		for (int i = 0; i < MODES.length; i++)
		{
			modeBtns[i] = new JRadioButton();
			modeBtns[i].addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// A click only updates the enabled states. Nothing reaches the template
						// until updateData(true).
						updateEnabled();
					}
				});
			btnGroup.add(modeBtns[i]);
			// The buttons fill grid rows 0 to 3, and the plate row and map button follow at
			// MODES.length and MODES.length + 1.
			editorPane.add(modeBtns[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE , new Insets(5, 0, 0, 0), 0, 0));
		}
		JPanel platePane = new JPanel();
		platePane.setBackground(new Color(237,237,237));
		for (int i = 0; i < PLATES.length; i++)
		{
			plateBoxes[i] = new JCheckBox();
			plateBoxes[i].setBackground(new Color(237,237,237));
			platePane.add(plateBoxes[i]);
		}
		editorPane.add(platePane, new GridBagConstraints(0, MODES.length, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE , new Insets(5, 15, 0, 0), 0, 0));

		spotColorMapBtn = new JButton();
		spotColorMapBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					spotColorMapBtn_actionPerformed(e);
				}
			});
		editorPane.add(spotColorMapBtn, new GridBagConstraints(0, MODES.length + 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST ,GridBagConstraints.NONE , new Insets(5, 0, 0, 0), 0, 0));
		editorPane.setBackground(new Color(237,237,237));
		// Runs last because it sets texts and icons on the widgets created above.
		setLocalization();
	}

	private void setLocalization()
	{
		colorModeIcon = framework.getResIcon("graphiccolormode16");

		Icon normalIcon  	= framework.getResIcon("radiobtn");
		Icon pressedIcon 	= framework.getResIcon("radiobtn_p");
		Icon rolloverIcon    = framework.getResIcon("radiobtn_r");
		Icon rolloverSelectedIcon = framework.getResIcon("radiobtn_rs");
		Icon selectedIcon 	= framework.getResIcon("radiobtn_s");
		for (int i = 0; i < MODES.length; i++)
		{
			modeBtns[i].setText(framework.getResString(MODE_KEYS[i]));
			modeBtns[i].setIcon(normalIcon);
			modeBtns[i].setPressedIcon(pressedIcon);
			modeBtns[i].setRolloverIcon(rolloverIcon);
			modeBtns[i].setRolloverSelectedIcon(rolloverSelectedIcon);
			modeBtns[i].setSelectedIcon(selectedIcon);
		}
		for (int i = 0; i < PLATES.length; i++)
		{
			plateBoxes[i].setText(framework.getResString(PLATE_KEYS[i]));
		}
		spotColorMapBtn.setText(framework.getResString("TPL.dt.colormode.spotcolormap"));
	}

	/**
	 * The viewer is built once and reused; it is not modal and only shows the map.
	 */
	void spotColorMapBtn_actionPerformed(ActionEvent e)
	{
		if (spotColorMapDlg == null)
		{
			spotColorMapDlg = new SpotColorMapDlg(framework, framework.getResString("TPL.dt.colormode.spotcolormap"));
		}
		// The map is read on every click, so the viewer shows the template's current map, not the
		// one from its first opening.
		spotColorMapDlg.setSpotColorMap(deviceSetupPane.templateParam.getDeviceParam().getSpotColorMap());
		spotColorMapDlg.showDialog(editorPane);
	}
}
