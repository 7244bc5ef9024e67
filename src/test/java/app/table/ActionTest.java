/*
 * Tests editor actions on a shared EditSession and its view. Covers opening folders into groups,
 * ungrouping, and copy, cut and paste through a ClipboardController. Also covers undo of open,
 * delete and ungroup, and the switching of input modes. Folders and groups come from an EdgeRouter
 * on the session, and a folder's children live in a separate inner graph until it is opened. Every
 * action is run with the one event field.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.junit.Test;

import app.geom.Point2D2;
import app.graph.Element2;
import app.graph.NodeList;
import app.table.hierarchy.GroupShape;
import hierarchy.tree.EdgeRouter;
import hierarchy.tree.GroupItem;

public class ActionTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty session and a
     * fresh view.
     */
    private final EditSession graph = new EditSession();
    private final EditorView view = new EditorView(graph);
    /**
     * The source of this event is the view over the session.
     */
    private final ActionEvent event = new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "");

    private Element2 node(GraphContext g, double x, double y) {
        Element2 n = g.createNode();
        // The frame size is fixed at 40 by 30 and only the location varies, in whichever context
        // is passed: the session or a folder's inner graph.
        g.getRealizer(n).setFrame(x, y, 40, 30);
        return n;
    }

    @Test
    public void openGroupsOpensEveryFolderAndShowsItsGroupLook() {
        EdgeRouter router = new EdgeRouter(graph);
        Element2 a = router.createFolderNode(graph);
        Element2 b = router.createFolderNode(graph);
        GroupItem look = new GroupItem();
        // The look holds two realizers. The open GroupShape is added second with auto-resize off,
        // so the asserts can see the action switch to it and turn auto-resize on.
        look.addRealizer(new ShapeBounds());
        GroupShape open = new GroupShape();
        open.setAutoResize(false);
        look.addRealizer(open);
        graph.setRealizer(a, look);
        // The look's frame at (50, 60) is what the open shape must take over.
        look.setFrame(50, 60, 40, 30);
        Element2 inner = node((GraphContext) router.getInnerGraph(a), 70, 80);

        // Built without arguments, the action opens both folders, although neither is selected.
        new OpenGroupsAction().actionPerformed(event);

        assertTrue(router.isGroupNode(a) && router.isGroupNode(b));
        assertFalse(router.isFolderNode(a) || router.isFolderNode(b));
        // Opening moves the inner node into the session itself, keeps its x of 70 and makes a its
        // parent.
        assertSame(graph, inner.getGraph());
        assertEquals(70, graph.getRealizer(inner).getX(), 0);
        assertSame(a, router.getParentNode(inner));
        assertSame(open, look.getCurrentRealizer());
        assertTrue(open.isAutoResize());
        assertEquals(50, open.getX(), 0);
    }

    @Test
    public void ungroupReleasesTheSelectedFoldersChildren() {
        EdgeRouter router = new EdgeRouter(graph);
        Element2 a = router.createFolderNode(graph);
        Element2 b = router.createFolderNode(graph);
        graph.getRealizer(a).setFrame(40, 30, 100, 80);
        GraphContext inner = (GraphContext) router.getInnerGraph(a);
        Element2 c1 = node(inner, 5, 5);
        Element2 c2 = node(inner, 60, 5);
        inner.createEdge(c1, c2);
        // Only a is selected, so b must stay a folder.
        graph.setSelected(a, true);

        new UngroupAction().actionPerformed(event);

        assertFalse(router.isGroup(a));
        assertTrue(router.isFolderNode(b));
        // Four nodes: the two former folders and the two freed children, whose edge comes along
        // with them.
        assertEquals(4, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        assertTrue(graph.contains(c1) && graph.contains(c2));
        assertEquals(null, router.getParentNode(c1));
        // the children keep their place relative to the former group
        assertEquals(5 - 40, graph.getRealizer(c1).getX() - graph.getRealizer(a).getX(), 0);
        // The former folder stays selected after ungrouping.
        assertTrue(graph.isSelected(a));

        // an open group lets its children go too
        Element2 group = router.createGroupNode(graph);
        NodeList members = new NodeList();
        members.add(c1);
        router.moveNodes(members, group);
        // The selection is switched so that only the group is ungrouped.
        graph.setSelected(a, false);
        graph.setSelected(group, true);
        new UngroupAction().actionPerformed(event);
        assertFalse(router.isGroup(group));
        assertEquals(null, router.getParentNode(c1));
    }

    @Test
    public void copyKeepsACopyAndCutRemovesTheSelection() {
        Element2 a = node(graph, 10, 20);
        Element2 b = node(graph, 100, 5);
        Element2 c = node(graph, 300, 300);
        graph.createEdge(a, b);
        graph.createEdge(b, c);
        graph.setSelected(a, true);
        graph.setSelected(b, true);
        EditSession clipboard = new EditSession();
        // A paste action with no behaviour; the test only reads the location the controller stores
        // on it.
        Action paste = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        ClipboardController controller = new ClipboardController(graph, clipboard, paste);
        CopyAction copy = new CopyAction(controller);
        CutAction cut = new CutAction(controller);

        copy.actionPerformed(event);
        // Only a-b lies inside the selection; b-c leaves it and is not copied.
        assertEquals(2, clipboard.nodeCount());
        assertEquals(1, clipboard.edgeCount());
        // The stored x of 10 is a's x and the stored y of 5 is b's y, the smallest of each among
        // the copied frames.
        assertEquals(10, ((Point2D2) paste.getValue("PASTE_LOCATION")).x, 0);
        assertEquals(5, ((Point2D2) paste.getValue("PASTE_LOCATION")).y, 0);
        // Copying leaves the session's nodes in place.
        assertEquals(3, graph.nodeCount());

        cut.actionPerformed(event);
        // Cutting empties the selection, which disables both actions.
        assertFalse(copy.isEnabled() || cut.isEnabled());
        assertEquals(Arrays.asList(c), new app.graph.NodeList(graph.nodes()));
        // Both edges touched a cut node, so none remain.
        assertEquals(0, graph.edgeCount());
        assertEquals(2, clipboard.nodeCount());

        graph.setSelected(c, true);
        // Whether the actions are enabled follows the selection in both directions.
        assertTrue(copy.isEnabled() && cut.isEnabled());
        graph.setSelected(c, false);
        assertFalse(copy.isEnabled() || cut.isEnabled());
    }

    @Test
    public void pasteAddsTheCopiesWithTheirEdgeAtTheCopiedPlaceAndSelectsThemOnly() {
        Element2 a = node(graph, 10, 20);
        Element2 b = node(graph, 100, 5);
        graph.createEdge(a, b);
        graph.setSelected(a, true);
        graph.setSelected(b, true);
        EditSession clipboard = new EditSession();
        // Here the controller is given the real PasteAction, which the test runs through
        // getAction.
        ClipboardController controller = new ClipboardController(graph, clipboard, new PasteAction(graph, clipboard));
        new CopyAction(controller).actionPerformed(event);
        controller.getAction().actionPerformed(event);

        // After the paste, only the new copies are selected.
        NodeList pasted = new NodeList(graph.selectedNodes());
        assertEquals(4, graph.nodeCount());
        assertEquals(2, graph.edgeCount());
        assertEquals(2, pasted.size());
        assertFalse(pasted.contains(a) || pasted.contains(b));
        // The copied a-b edge joins the two copies, so each has degree 1, and the first copy sits
        // at (10, 20), where a was.
        assertEquals(1, pasted.firstNode().degree());
        assertEquals(10, graph.getRealizer(pasted.firstNode()).getX(), 0);
        assertEquals(20, graph.getRealizer(pasted.firstNode()).getY(), 0);
    }

    @Test
    public void undoClosesTheOpenedFolderWithItsContent() {
        EdgeRouter router = new EdgeRouter(graph);
        UndoManager undo = new UndoManager();
        // The manager is set on the session before any change, so undo can reverse the action
        // below.
        graph.setUndoManager(undo);
        Element2 folder = router.createFolderNode(graph);
        GraphContext inner = (GraphContext) router.getInnerGraph(folder);
        Element2 child = node(inner, 70, 80);

        new OpenGroupsAction(view).actionPerformed(event);
        assertSame(graph, child.getGraph());
        undo.undo();
        assertTrue(router.isFolderNode(folder));
        // Undo restores the very same inner graph object.
        assertSame(inner, child.getGraph());
    }

    @Test
    public void undoBringsBackADeletedFolderWithItsInnerGraph() {
        EdgeRouter router = new EdgeRouter(graph);
        UndoManager undo = new UndoManager();
        graph.setUndoManager(undo);
        Element2 folder = router.createFolderNode(graph);
        GraphContext inner = (GraphContext) router.getInnerGraph(folder);
        Element2 d = node(inner, 310, 130);
        inner.createEdge(d, node(inner, 370, 170));
        graph.setSelected(folder, true);
        new DeleteSelectionAction(view).actionPerformed(event);
        undo.undo();
        // Opening the restored folder shows that its inner graph came back with it: the folder,
        // two children and their edge.
        new OpenGroupsAction(view).actionPerformed(event);

        assertEquals(3, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        assertSame(folder, router.getParentNode(d));
    }

    /** Selects a group at (40,260) holding a node at (60,290), and a folder at (300,120) holding one at (310,130). */
    private Element2[] groupAndFolder(EdgeRouter router) {
        Element2 group = router.createGroupNode(graph);
        graph.getRealizer(group).setFrame(40, 260, 80, 70);
        Element2 child = node(graph, 60, 290);
        // The child is created in the session and then moved into the group.
        router.moveNodes(new NodeList(child), group);
        Element2 folder = router.createFolderNode(graph);
        graph.getRealizer(folder).setFrame(300, 120, 120, 80);
        Element2 inner = node((GraphContext) router.getInnerGraph(folder), 310, 130);
        graph.setSelected(group, true);
        graph.setSelected(folder, true);
        return new Element2[] {group, child, folder, inner};
    }

    @Test
    public void ungroupKeepsEveryNodeInPlace() {
        Element2[] n = groupAndFolder(new EdgeRouter(graph));
        // Here the action is built with the view, and each node keeps its coordinate, the folder's
        // child included.
        new UngroupAction(view).actionPerformed(event);
        assertEquals(40, graph.getRealizer(n[0]).getX(), 0);
        assertEquals(290, graph.getRealizer(n[1]).getY(), 0);
        assertEquals(120, graph.getRealizer(n[2]).getY(), 0);
        assertEquals(310, graph.getRealizer(n[3]).getX(), 0);
    }

    @Test
    public void undoRegroupsWhatUngroupDissolved() {
        EdgeRouter router = new EdgeRouter(graph);
        UndoManager undo = new UndoManager();
        graph.setUndoManager(undo);
        Element2[] n = groupAndFolder(router);
        new UngroupAction(view).actionPerformed(event);
        undo.undo();
        // Undo must restore both kinds: the open group with its child, and the folder with its
        // node back in its inner graph.
        assertTrue(router.isGroupNode(n[0]));
        assertSame(n[0], router.getParentNode(n[1]));
        assertTrue(router.isFolderNode(n[2]));
        assertSame(router.getInnerGraph(n[2]), n[3].getGraph());
    }

    @Test
    public void modeActionsSwitchTheControllersMode() {
        InputAdapter[] modes = new InputAdapter[4];
        for (int i = 0; i < modes.length; i++) {
            // These are separate anonymous instances, so assertSame can tell the modes apart.
            modes[i] = new InputAdapter() {
            };
        }
        ModeController controller = new ModeController();
        EditorActions actions = new EditorActions(controller, modes);

        new ModeSwitchAction(actions, "Edit").actionPerformed(event);
        // The name Edit selects the fourth mode and installs it as a mouse listener on the view's
        // canvas.
        assertSame(modes[3], controller.getMode());
        assertTrue(Arrays.asList(view.getCanvasComponent().getMouseListeners()).contains(modes[3]));

        new ModeAction(actions, "Select").actionPerformed(event);
        assertSame(modes[0], controller.getMode());
        assertTrue(Arrays.asList(view.getCanvasComponent().getMouseListeners()).contains(modes[0]));
        // Switching to Select removes the Edit mode's listener and adds its own.
        assertFalse(Arrays.asList(view.getCanvasComponent().getMouseListeners()).contains(modes[3]));
    }
}
