package com.apple.mrj;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.KeyEvent;

/**
 * A stand-in for the Mac OS runtime's class of this name, which is not on these machines. It
 * holds only the two members MRJMenuUtils calls, and gives the menu item its command key as an
 * AWT menu shortcut.
 */
public class MRJPriv {
	/** The item at itemIndex of menu gets newKey as its command key. */
	public static void setMenuItemCmdKey(Menu menu, int itemIndex, char newKey) {
		setMenuItemCmdKey(menu.getItem(itemIndex), newKey);
	}

	/** The item gets newKey as its command key. */
	public static void setMenuItemCmdKey(MenuItem item, char newKey) {
		item.setShortcut(new MenuShortcut(KeyEvent.getExtendedKeyCodeForChar(newKey)));
	}
}
