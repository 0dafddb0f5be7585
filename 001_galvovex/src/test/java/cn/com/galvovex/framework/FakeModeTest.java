package cn.com.galvovex.framework;

import static org.junit.Assert.assertTrue;

import cn.com.galvovex.TestClient;
import cn.com.galvovex.archivemanager.ArchiveManager;
import cn.com.galvovex.jobmanager.JobManager;
import cn.com.galvovex.utilities.BaseSimpleJob;

import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** FAKE mode, started as Startup starts it with FAKE, logged in to an address where no server listens. */
public class FakeModeTest {
    @Test
    public void jobQueuesAndArchiveShowTheirCannedRows() throws Exception {
        Framework framework = TestClient.start(TestClient.install(), false);
        framework.setFakeMode(true);
        int nPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            nPort = socket.getLocalPort();
        }
        CompletableFuture<Boolean> loggedIn = TestClient.startLogIn(framework);
        TestClient.fillLogIn("localhost:" + nPort, "Operator", "operator");
        assertTrue(loggedIn.get(20, TimeUnit.SECONDS));

        JobManager jobManager = (JobManager) framework.getTreeNodeObject("Job Manager");
        int[] counts = {2, 2, 2, 1};
        TestClient.waitFor(window -> {
            for (int i = 0; i < counts.length; i++) {
                if (jobManager.getJobQueModel(i).getData().size() != counts[i])
                    return false;
            }
            return "Trapped.ps".equals(((BaseSimpleJob) jobManager.getJobQueModel(3).getData().get(0)).getJobName());
        });

        // the Archive node picked in the tree, as a user does
        ArchiveManager archiveManager = (ArchiveManager) framework.getTreeNodeObject("Archive Manager");
        JTree tree = (JTree) TestClient.find(framework, JTree.class::isInstance);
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
        TestClient.waitFor(window -> exportTable.getRowCount() == 2 && importTable.getRowCount() == 1
                && "Archived.ps".equals(importTable.getValueAt(0, 0)));
    }
}
