package cn.com.galvovex;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.FileTools;
import cn.com.galvovex.utilities.JNIWrapper;
import cn.com.galvovex.utilities.ResourceManager;
import cn.com.galvovex.utilities.SystemParameter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import ripstub.RipServer;

/**
 * Test support: the stand-in server, a client built as Startup builds it, and a way to answer
 * modal dialogs from the test thread. Every test class of the JVM shares the one server.
 */
public class TestClient {
    /** Startup's nodes in its order; the first is the root. Those not in the build yet are left out. */
    private static final String[] NODES = {"jobmanager.JobManager", "templatemanager.TemplateManager",
        "devicemanager.DeviceManager", "inputmanager.InputManager", "usermanager.UserManager",
        "diskmanager.DiskManager", "archivemanager.ArchiveManager", "toolsmanager.ToolsManager"};
    private static final long TIMEOUT = 20000;
    private static RipServer server;

    /** The stand-in RIP server, started once on a free port of this machine. */
    public static synchronized RipServer server() {
        if (server == null) {
            try {
                server = RipServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** A fresh copy of galvovex/install in a temporary folder, removed when the JVM ends. */
    public static File install() throws IOException {
        Path source = new File("install").toPath();
        Path target = Files.createTempDirectory("galvovex");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Files.copy(path, target.resolve(source.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        File dir = target.toFile();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> FileTools.removeFiles(dir)));
        return dir;
    }

    /** A Framework over the install folder, built as Startup builds it, not logged in yet. */
    public static Framework start(File install, boolean isTraceMode) throws Exception {
        Framework[] result = new Framework[1];
        SwingUtilities.invokeAndWait(() -> {
            JNIWrapper jniWrapper = new JNIWrapper();
            JNIWrapper.initialize();
            Framework framework = new Framework(jniWrapper, new SystemParameter(install.getPath()), isTraceMode);
            framework.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            framework.setDebugMode(true);
            framework.setFakeMode(false);
            DefaultMutableTreeNode root = null;
            for (String name : NODES) {
                Object node;
                try {
                    node = Class.forName("cn.com.galvovex." + name).getConstructor(Framework.class).newInstance(framework);
                } catch (ClassNotFoundException e) {
                    continue;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                if (root == null) {
                    root = new DefaultMutableTreeNode(node);
                    framework.setControlTreeRoot(root);
                } else {
                    root.add(new DefaultMutableTreeNode(node));
                }
            }
            framework.initialFramework();
            framework.closeSplashWindow();
            result[0] = framework;
        });
        return result[0];
    }

    /** A Framework over a fresh install copy, logged in to the stand-in through its login dialog. */
    public static Framework login(String user, String password) throws Exception {
        Framework framework = start(install(), false);
        CompletableFuture<Boolean> loggedIn = startLogIn(framework);
        fillLogIn(user, password);
        if (!loggedIn.get(TIMEOUT, TimeUnit.MILLISECONDS)) {
            throw new IllegalStateException("login refused: " + user);
        }
        return framework;
    }

    /** Runs framework.logIn on the event thread as Startup does; completes with its result. */
    public static CompletableFuture<Boolean> startLogIn(Framework framework) {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            boolean isRet = framework.logIn();
            framework.setClientLoadMode(true);
            framework.setUIActiveEnable(true);
            if (isRet) {
                framework.showFramework();
            }
            result.complete(isRet);
        });
        return result;
    }

    /** Fills the showing login dialog with the stand-in's address, the user and the password, and presses OK. */
    public static void fillLogIn(String user, String password) throws Exception {
        fillLogIn("localhost:" + server().getPort(), user, password);
    }

    /** Fills the showing login dialog with this server address, the user and the password, and presses OK. */
    public static void fillLogIn(String strServer, String user, String password) throws Exception {
        Window dialog = waitFor(window -> find(window, JPasswordField.class::isInstance) != null);
        SwingUtilities.invokeAndWait(() -> {
            JTextField[] fields = {null, null};
            find(dialog, comp -> {
                if (comp instanceof JTextField && !(comp instanceof JPasswordField)) {
                    fields[fields[0] == null ? 0 : 1] = (JTextField) comp;
                }
                return false;
            });
            fields[0].setText(strServer);
            fields[1].setText(user);
            ((JTextComponent) find(dialog, JPasswordField.class::isInstance)).setText(password);
        });
        pressButton(ResourceManager.getString("Word.ok"));
    }

    /**
     * Waits for a showing window with a button of this text, the newest first, and clicks it as a
     * user would (a modal dialog it opens doesn't block the test). Returns that window.
     */
    public static Window pressButton(String text) throws Exception {
        Predicate<Component> isButton = comp -> comp instanceof AbstractButton && comp.isShowing()
                && text.equals(((AbstractButton) comp).getText());
        Window window = waitFor(w -> find(w, isButton) != null);
        AbstractButton button = (AbstractButton) find(window, isButton);
        SwingUtilities.invokeLater(button::doClick);
        // runs after the click, or inside the modal dialog the click opened
        SwingUtilities.invokeAndWait(() -> { });
        return window;
    }

    /** Sends the mouse event a user's click on the row makes; selects the row first, unless it is selected already. */
    public static void clickRow(JTable table, int row, int clickCount, int button) {
        SwingUtilities.invokeLater(() -> {
            if (!table.isRowSelected(row)) {
                table.setRowSelectionInterval(row, row);
            }
            Rectangle cell = table.getCellRect(row, 0, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    cell.x + 5, cell.y + 5, clickCount, button == MouseEvent.BUTTON3, button));
        });
    }

    /** Waits for a showing message box, the newest first, and returns its message. */
    public static String shownMessage() throws Exception {
        Window message = waitFor(w -> find(w, JOptionPane.class::isInstance) != null);
        return String.valueOf(((JOptionPane) find(message, JOptionPane.class::isInstance)).getMessage());
    }

    /** Waits for a showing window, the newest first, that matches. */
    public static Window waitFor(Predicate<Window> match) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (true) {
            Window[] found = new Window[1];
            SwingUtilities.invokeAndWait(() -> {
                Window[] windows = Window.getWindows();
                for (int i = windows.length - 1; i >= 0 && found[0] == null; i--) {
                    if (windows[i].isShowing() && match.test(windows[i])) {
                        found[0] = windows[i];
                    }
                }
            });
            if (found[0] != null) {
                return found[0];
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no such window");
            }
            Thread.sleep(100);
        }
    }

    /** The first component below this one that matches, or null. */
    public static Component find(Component parent, Predicate<Component> match) {
        if (!(parent instanceof Container)) {
            return null;
        }
        for (Component comp : ((Container) parent).getComponents()) {
            if (match.test(comp)) {
                return comp;
            }
            Component found = find(comp, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
