package com.apple.mrj;

import java.awt.Menu;
import java.awt.MenuItem;

/**
 * MRJMenuUtils gives access to some Mac OS-specific operations that are useful when working
 * with AWT menus (java.awt.Menu and java.awt.MenuItem) on the Macintosh platform.
 */
public class MRJMenuUtils
{
	/**
	 * @param menu the java.awt.Menu to modify
	 * @param itemIndex the index of the java.awt.MenuItem to modify in <code>menu</code>
	 * @param newKey the new command key
	 */
	public static final void setMenuItemCmdKey(Menu menu, int itemIndex, char newKey)
	{
		// menu and itemIndex are passed on unchecked; this class adds no range or null validation
		// of its own.
		MRJPriv.setMenuItemCmdKey(menu, itemIndex, newKey);
	}
	/**
	 * @param item the java.awt.MenuItem to modify
	 * @param newKey the new command key
	 */
	public static final void setMenuItemCmdKey(MenuItem item, char newKey)
	{
		// Same operation, addressed by the item itself rather than its position, so no index has
		// to be kept in step with the menu.
		MRJPriv.setMenuItemCmdKey(item, newKey);
	}
}
