/*
 * Shows a graph in an editor window: main either reads the GML or XGML file named by the first
 * argument or builds a small sample graph, then opens the window on the Swing event thread. The
 * constructor wires an edge router, undo manager, selection mode and view helpers onto the one
 * graph and view held in fields. Every menu built in show acts on that same graph and view, and
 * Open goes through read, so the format choice and undo reset apply to files opened later too.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import app.balloon.BalloonLayouter;
import app.balloon.ChannelEdgeRouter;
import app.balloon.GraphTransformModule;
import app.balloon.MenuBuilder;
import app.balloon.ModuleExecutor;
import app.balloon.ModuleNode;
import app.balloon.PackageNode;
import app.balloon.SpringEmbedderModule;
import app.graph.Element2;
import graph.io.GmlFormat;
import graph.io.GraphFormat;
import graph.io.XgmlFormat;
import hierarchy.tree.EdgeRouter;

/**
 * The example: a window with an editor view of a graph read from the GML or XGML file named on the
 * command line, or else of a small graph it builds, with File, Edit and Layout menus.
 */
public final class Example {
    /**
     * The one graph every menu action edits; the view below shows it and the constructor attaches
     * the undo manager to it.
     */
    private final EditSession graph = new EditSession();
    private final EditorView view = new EditorView(graph);
    private final UndoManager undo = new UndoManager();
    private final JFrame frame = new JFrame("Graph editor");

    public static void main(String[] args) throws IOException {
        final Example example = new Example();
        if (args.length > 0) {
            example.read(new File(args[0]));
        } else {
            example.build();
        }
        // The graph is filled first on the main thread, and the window is built and shown
        // afterwards on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                example.show();
            }
        });
    }

    private Example() {
        // The router is made before any folder exists; build later fetches it again through
        // getRouter for this graph.
        new EdgeRouter(graph);
        graph.setUndoManager(undo);
        ModeController modes = new ModeController();
        modes.currentViewChanged(view);
        modes.resetMode(new SelectionTool());
        view.addMode(new TooltipHandler());
        view.addMode(new AutoScrollHandler());
        new WheelZoomListener().attach(view);
        new DropSupport(view);
    }

    /** A few labelled nodes with edges, and a folder with two nodes inside. */
    private void build() {
        Element2 a = node(graph, "a", 40, 40);
        Element2 b = node(graph, "b", 200, 40);
        Element2 c = node(graph, "c", 120, 160);
        graph.createEdge(a, b);
        graph.createEdge(b, c);
        graph.createEdge(c, a);
        EdgeRouter router = EdgeRouter.getRouter(graph);
        // The folder's frame at 300,120 with size 120 by 80 encloses both inner nodes, whose 40 by
        // 30 frames at 310,130 and 370,170 end at 350,160 and 410,200.
        Element2 folder = router.createFolderNode(graph);
        graph.getRealizer(folder).setFrame(300, 120, 120, 80);
        GraphContext inner = (GraphContext) router.getInnerGraph(folder);
        inner.createEdge(node(inner, "d", 310, 130), node(inner, "e", 370, 170));
    }

    private static Element2 node(GraphContext graph, String label, double x, double y) {
        Element2 node = graph.createNode();
        graph.getRealizer(node).setFrame(x, y, 40, 30);
        graph.setLabelText(node, label);
        return node;
    }

    private static GraphFormat format(File file) {
        // The choice goes by the name alone, ignoring case: "net.XGML" is read as XGML, while
        // "net.gml" or any other name, such as "net.txt", falls back to GML.
        return file.getName().toLowerCase().endsWith(".xgml") ? new XgmlFormat() : new GmlFormat();
    }

    private void read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            format(file).readGraph(graph, in);
        }
        // Reached only after the stream is closed and the graph read, so the loaded graph starts
        // with an empty undo history; a failed read skips this.
        undo.clear();
    }

    private void show() {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(new AbstractAction("Open...") {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    try {
                        // The old graph is cleared before reading, so a failed read shows its
                        // message over a graph that no longer holds the old content, and the view
                        // is still fitted.
                        graph.clear();
                        read(chooser.getSelectedFile());
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(frame, ex.getMessage());
                    }
                    view.fitContent();
                }
            }
        });
        file.add(new AbstractAction("Save...") {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    File target = chooser.getSelectedFile();
                    // The format follows the chosen file's name, so saving to a .xgml file writes
                    // XGML and any other name writes GML.
                    try (OutputStream out = new FileOutputStream(target)) {
                        format(target).writeGraph(graph, out);
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(frame, ex.getMessage());
                    }
                }
            }
        });
        bar.add(file);

        JMenu edit = new JMenu("Edit");
        // Copied elements live in this separate graph, shared by the clipboard controller and its
        // paste action, which supplies the Paste item.
        EditSession copied = new EditSession();
        ClipboardController clipboard = new ClipboardController(graph, copied, new PasteAction(graph, copied));
        edit.add(named(new EditLabelAction(view), "Edit label", KeyEvent.VK_F2));
        edit.add(named(new DeleteSelectionAction(view), "Delete", KeyEvent.VK_DELETE));
        edit.add(named(new SelectAllAction(view), "Select all", 0));
        edit.add(named(new CopyAction(clipboard), "Copy", 0));
        edit.add(named(new CutAction(clipboard), "Cut", 0));
        edit.add(named(clipboard.getAction(), "Paste", 0));
        edit.add(new AbstractAction("Undo") {
            public void actionPerformed(ActionEvent e) {
                undo.undo();
            }
        });
        edit.add(named(undo.getRedoAction(), "Redo", 0));
        edit.add(named(new OpenGroupsAction(view), "Open groups", 0));
        edit.add(named(new UngroupAction(view), "Ungroup", 0));
        bar.add(edit);

        // The layout modules form a tree under a Layout package, and the menu built from it is
        // tied to a ModuleExecutor for this graph and view.
        PackageNode modules = new PackageNode("Layout");
        modules.add(new ModuleNode("Balloon", new BalloonLayouter()));
        modules.add(new ModuleNode("Channel routing", new ChannelEdgeRouter()));
        modules.add(new ModuleNode("Transform", new GraphTransformModule()));
        modules.add(new ModuleNode("Spring embedder", new SpringEmbedderModule()));
        bar.add(new MenuBuilder(modules, new ModuleExecutor(graph, view)).createMenu());

        frame.setJMenuBar(bar);
        frame.getContentPane().add(view);
        frame.setSize(700, 500);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
        view.fitContent();
    }

    private static Action named(Action action, String name, int key) {
        action.putValue(Action.NAME, name);
        // A key of 0 means no shortcut; any other key is bound with no modifiers, so Edit label
        // answers plain F2.
        if (key != 0) {
            action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, 0));
        }
        return action;
    }
}
