package cn.com.galvovex.toolsmanager;

import static org.junit.Assert.*;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.ResourceManager;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ripstub.ServerState;

public class ToolsManagerTest {
    private static Framework framework;
    private static ToolsManager toolsManager;

    @BeforeClass
    public static void logIn() throws Exception {
        framework = TestClient.login("Administrator", "admin");
        toolsManager = (ToolsManager) framework.getTreeNodeObject("Tools Manager");
    }

    /** Runs the Action menu's item of the Tools manager as a user picks it. */
    private static void pickMenuItem(int nIndex) {
        SwingUtilities.invokeLater(() -> toolsManager.getMenuBar().getMenu(0).getItem(nIndex).doClick());
    }

    @Test
    public void ppdFileIsSavedInTheChosenFolder() throws Exception {
        File ppdFile = new File(framework.getInstalledPath(), "Ppd/pmp5100.ppd");
        pickMenuItem(0);
        // the chooser starts in <install>/Ppd
        TestClient.pressButton(ResourceManager.getString("Word.ok"));
        TestClient.waitFor(window -> ppdFile.isFile());
        assertTrue(new String(Files.readAllBytes(ppdFile.toPath()), "UTF-8").startsWith("*PPD-Adobe"));
        TestClient.pressButton("OK");
    }

    /** The first and last numbers shown by the table */
    private static String[] shownRows(JTable table) throws Exception {
        String[] rows = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            rows[0] = (String) table.getValueAt(0, 0);
            rows[1] = (String) table.getValueAt(table.getRowCount() - 1, 0);
        });
        return rows;
    }

    @Test
    public void systemLogPagesThroughTheServersLog() throws Exception {
        ServerState state = TestClient.server().state;
        int nTotal;
        synchronized (state) {
            for (int i = 0; i < 40; i++) {
                state.log("Test", "entry " + i, i % 4);
            }
            nTotal = state.systemLog.size();
        }
        pickMenuItem(1);
        Window dialog = TestClient.waitFor(window -> TestClient.find(window, JTabbedPane.class::isInstance) != null
                && TestClient.find(window, JTable.class::isInstance) != null);
        JTabbedPane tabs = (JTabbedPane) TestClient.find(dialog, JTabbedPane.class::isInstance);
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
        JTable table = (JTable) TestClient.find(tabs.getComponentAt(1), JTable.class::isInstance);

        // opened on the last page
        assertEquals(String.valueOf(nTotal), shownRows(table)[1]);
        TestClient.pressButton(ResourceManager.getString("TM.log.home"));
        assertArrayEquals(new String[] {"1", "30"}, shownRows(table));
        TestClient.pressButton(ResourceManager.getString("TM.log.next"));
        assertEquals("31", shownRows(table)[0]);
        TestClient.pressButton(ResourceManager.getString("TM.log.previous"));
        assertArrayEquals(new String[] {"1", "30"}, shownRows(table));
        TestClient.pressButton(ResourceManager.getString("Word.ok"));
    }
}
