/*
 * Runs the client in fake mode and checks that its screens fill from canned data with no server
 * behind them. The client is logged in to a local port that was just freed, so nothing answers
 * there. One test then walks the job queues, the open-job chooser, job information, the preview
 * with its dot view, the archive node and the device setup tree, in that order. Each step opens a
 * window with invokeLater, waits for it with waitFor, and closes it before the next step, because
 * the next lookup searches all showing windows.
 */
package cn.com.galvovex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.archivemanager.ArchiveManager;
import cn.com.galvovex.jobmanager.DotViewPane;
import cn.com.galvovex.jobmanager.JobManager;
import cn.com.galvovex.jobmanager.PreviewFrame;
import cn.com.galvovex.jobmanager.PreviewMagnifier;
import cn.com.galvovex.templatemanager.konica.DTNodeInterface;
import cn.com.galvovex.templatemanager.konica.DeviceSetupPane;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** FAKE mode, started as Startup starts it with FAKE, logged in to an address where no server listens. */
public class FakeModeTest {
    @Test
    public void jobQueuesUploadPreviewAndArchiveWorkOnTheirCannedData() throws Exception {
        Framework framework = TestClient.start(TestClient.install(), false);
        // Fake mode is switched on before login, so the login below never needs a reachable
        // server.
        framework.setFakeMode(true);
        int nPort;
        // Port 0 makes the system pick a free port. The socket is closed at once, so nothing
        // listens there when the client logs in.
        try (ServerSocket socket = new ServerSocket(0)) {
            nPort = socket.getLocalPort();
        }
        CompletableFuture<Boolean> loggedIn = TestClient.startLogIn(framework);
        TestClient.fillLogIn("localhost:" + nPort, "Operator", "operator");
        // The login must finish within 20 seconds and report success.
        assertTrue(loggedIn.get(20, TimeUnit.SECONDS));

        JobManager jobManager = (JobManager) framework.getTreeNodeObject("Job Manager");
        // Expected job counts of queues 0 to 3, in index order. Queue 3's first job must also be
        // Trapped.ps.
        int[] counts = {2, 2, 2, 1};
        TestClient.waitFor(window -> {
            for (int i = 0; i < counts.length; i++) {
                if (jobManager.getJobQueModel(i).getData().size() != counts[i])
                    return false;
            }
            return "Trapped.ps".equals(((BaseSimpleJob) jobManager.getJobQueModel(3).getData().get(0)).getJobName());
        });

        // Action > Open Job... offers the templates of Temp/template.dat
        SwingUtilities.invokeLater(() -> jobManager.getMenuBar().getMenu(0).getItem(0).doClick());
        Window chooser = TestClient.waitFor(window -> TestClient.find(window, JFileChooser.class::isInstance) != null);
        // The chooser must hold a combo box with exactly two entries, Standard then Photo.
        assertNotNull(TestClient.find(chooser, comp -> comp instanceof JComboBox && ((JComboBox<?>) comp).getItemCount() == 2
                && "Standard".equals(String.valueOf(((JComboBox<?>) comp).getItemAt(0)))
                && "Photo".equals(String.valueOf(((JComboBox<?>) comp).getItemAt(1)))));
        TestClient.pressButton(framework.getResString("Word.cancel"));

        // the print job's information gives its A4 page of 4960*7016 dots at 600 dpi upright, as the queue does
        JTable printQue = jobManager.getPrintQue();
        TestClient.clickRow(printQue, 0, 2, MouseEvent.BUTTON1);
        // 4960/600 × 25.4 ≈ 209.97 and 7016/600 × 25.4 ≈ 297.01, which match the 210.0*297.0
        // expected here.
        String size = "210.0*297.0" + framework.getResString("Word.mm");
        TestClient.waitFor(window -> TestClient.find(window, comp -> comp instanceof JTextComponent
                && size.equals(((JTextComponent) comp).getText())) != null);
        TestClient.pressButton(framework.getResString("Word.ok"));

        // the preview reads the placeholder pages and dot view below install/1234/FrameBmp
        TestClient.clickRow(printQue, 0, 1, MouseEvent.BUTTON3);
        TestClient.pressButton(framework.getResString("Job.queue.preview"));
        String pages = framework.getResString("Word.pages");
        // The preview counts as ready once a label ending in the pages word is showing.
        Window preview = TestClient.waitFor(window -> window instanceof PreviewFrame && TestClient.find(window,
                comp -> comp instanceof JLabel && String.valueOf(((JLabel) comp).getText()).endsWith(pages)) != null);
        // Page icons 1 to 10 and page 1's full image must be on disk below the temp path.
        for (int page = 1; page <= 10; page++) {
            assertTrue(new File(framework.getTempPath(), "1234/FrameBmp/" + page + "/icon.jpg").isFile());
        }
        assertTrue(new File(framework.getTempPath(), "1234/FrameBmp/1/full.jpg").isFile());
        String screenTip = framework.getResString("Preview.tb.screen");
        SwingUtilities.invokeAndWait(((AbstractButton) TestClient.find(preview, comp -> comp instanceof AbstractButton
                && screenTip.equals(((AbstractButton) comp).getToolTipText())))::doClick);
        Component box = TestClient.find(preview, PreviewMagnifier.class::isInstance);
        // Sends a synthetic double click (click count 2) to the magnifier's parent, one pixel
        // inside the magnifier's top-left corner. The dot view must then hold data.
        SwingUtilities.invokeAndWait(() -> box.getParent().dispatchEvent(new MouseEvent(box.getParent(), MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, box.getX() + 1, box.getY() + 1, 2, false, MouseEvent.BUTTON1)));
        assertFalse(((DotViewPane) TestClient.find(preview, DotViewPane.class::isInstance)).isEmpty());
        SwingUtilities.invokeAndWait(preview::dispose);

        // the Archive node picked in the tree, as a user does
        ArchiveManager archiveManager = (ArchiveManager) framework.getTreeNodeObject("Archive Manager");
        JTree tree = (JTree) TestClient.find(framework, JTree.class::isInstance);
        // Only the root's direct children are searched, and the one holding the archive manager is
        // selected, just as a click in the tree would select it.
        SwingUtilities.invokeLater(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (int i = 0; i < root.getChildCount(); i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
                if (node.getUserObject() == archiveManager)
                    tree.setSelectionPath(new TreePath(node.getPath()));
            }
        });
        JTable exportTable = (JTable) TestClient.find(archiveManager, JTable.class::isInstance);
        JTable importTable = (JTable) TestClient.find(archiveManager, comp -> comp instanceof JTable && comp != exportTable);
        // Row counts and the cell are read from the waiting thread until they match the canned
        // archive data.
        TestClient.waitFor(window -> exportTable.getRowCount() == 2 && importTable.getRowCount() == 1
                && "Archived.ps".equals(importTable.getValueAt(0, 0)));

        // a template's device settings open on the canned device information, paper, tray and booklet nodes too
        SwingUtilities.invokeLater(() -> framework.getTemplateInterface().configPrintParam(new TemplateParam(), framework, false));
        Window setup = TestClient.waitFor(window -> TestClient.find(window, DeviceSetupPane.class::isInstance) != null);
        // Excludes the main window's tree, so only the setup pane's tree is used.
        JTree nodes = (JTree) TestClient.find(setup, comp -> comp instanceof JTree && comp != tree);
        List<String> names = Arrays.asList("PaperSize", "InputSlot", framework.getResString("TPL.dt.Booklet"));
        SwingUtilities.invokeAndWait(() -> {
            // A preorder walk selects each node whose name is in the list, which opens its
            // settings. Every node's user object must be a DTNodeInterface for the cast to
            // succeed. The count must equal the three names, and a failed assertion here surfaces
            // through invokeAndWait and fails the test.
            Enumeration<?> all = ((DefaultMutableTreeNode) nodes.getModel().getRoot()).preorderEnumeration();
            int shown = 0;
            while (all.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) all.nextElement();
                if (names.contains(((DTNodeInterface) node.getUserObject()).getNodeName())) {
                    nodes.setSelectionPath(new TreePath(node.getPath()));
                    shown++;
                }
            }
            assertEquals(names.size(), shown);
        });
        TestClient.pressButton(framework.getResString("Word.cancel"));
    }
}
