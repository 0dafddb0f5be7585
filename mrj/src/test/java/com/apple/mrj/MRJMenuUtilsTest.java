/*
 * Checks that both forms of MRJMenuUtils.setMenuItemCmdKey, by menu and index and by item alone,
 * give the item an AWT shortcut.
 */
package com.apple.mrj;

import static org.junit.Assert.assertEquals;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class MRJMenuUtilsTest {
    @Test
    public void bothFormsSetTheItemsCommandKey() {
        Menu menu = new Menu("File");
        menu.add(new MenuItem("Open"));
        menu.add(new MenuItem("Save"));
        MRJMenuUtils.setMenuItemCmdKey(menu, 0, 'O');
        MRJMenuUtils.setMenuItemCmdKey(menu.getItem(1), 'S');
        // The char 'O' must become the key code VK_O.
        assertEquals(KeyEvent.VK_O, menu.getItem(0).getShortcut().getKey());
        assertEquals(KeyEvent.VK_S, menu.getItem(1).getShortcut().getKey());
    }
}
