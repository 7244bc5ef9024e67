/*
 * Tests in-place label editing and deleting the selection on an editor view. Label tests open the
 * editor with EditLabelAction and commit text through the type helper. They then check the label
 * text, undo and where the editor opened. Delete tests select mixed items and run
 * DeleteSelectionAction with a mask, then check what was removed, what stayed and which change
 * events fired. Undo tests attach an UndoManager before making any change.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.Test;

import app.geom.Insets;
import app.graph.Edge;
import app.graph.Element2;
import app.graph.GraphChangeEvent;
import app.layout.tree.Child;
import app.layout.tree.Group;
import app.layout.tree.GroupNode;
import app.layout.tree.Leaf;
import app.table.tree.LeafLookup;
import hierarchy.tree.EdgeRouter;

public class EditDeleteActionTest {
    private final EditSession graph = new EditSession();
    private final EditorView view = new EditorView(graph);
    /**
     * One event, with the view as its source, is reused for every action run.
     */
    private final ActionEvent event = new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "");

    /**
     * Every node gets a 60 by 30 frame at the given corner.
     */
    private Element2 node(double x, double y) {
        Element2 n = graph.createNode();
        graph.getRealizer(n).setFrame(x, y, 60, 30);
        return n;
    }

    /** Types the text into the open in-place editor and presses Enter: runs what Enter is bound to. */
    private void type(String text) {
        // The editor is the first child of the canvas component. Running the action bound to Enter
        // commits the text as a key press would, and that also removes the editor, as the first
        // test checks.
        JTextField editor = (JTextField) view.getCanvasComponent().getComponent(0);
        editor.setText(text);
        Object enter = editor.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        editor.getActionMap().get(enter).actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
    }

    @Test
    public void editedTextGoesToTheSelectedNodesLabelAndUndoBringsTheOldOne() {
        view.setSize(300, 200);
        UndoManager undo = new UndoManager();
        graph.setUndoManager(undo);
        Element2 n = node(40, 40);
        graph.getRealizer(n).addLabel(new NodeLabel("old"));
        graph.setSelected(n, true);

        // The editor opens prefilled with the selected node's current text.
        new EditLabelAction().actionPerformed(event);
        assertEquals("old", ((JTextField) view.getCanvasComponent().getComponent(0)).getText());
        type("new");

        assertEquals("new", graph.getRealizer(n).getLabel(0).getText());
        assertEquals(0, view.getCanvasComponent().getComponentCount());
        // The commit is one undoable step, so a single undo brings back "old".
        undo.undo();
        assertEquals("old", graph.getRealizer(n).getLabel(0).getText());
    }

    @Test
    public void undoBringsBackADeletedNodeWithItsEdgesAndThenItsOldName() {
        view.setSize(300, 200);
        UndoManager undo = new UndoManager();
        graph.setUndoManager(undo);
        Element2 n = node(40, 40), other = node(200, 40);
        Edge edge = graph.createEdge(n, other);
        graph.setLabelText(n, "old");
        graph.setSelected(n, true);
        new EditLabelAction().actionPerformed(event);
        type("new");

        // Undo steps come back newest first. The first undo restores the node, its edge and the
        // edited text; the second undoes the edit.
        new DeleteSelectionAction(view).actionPerformed(event);
        assertFalse(graph.contains(n));
        undo.undo();
        assertTrue(graph.contains(n) && graph.contains(edge));
        assertEquals("new", graph.getRealizer(n).getLabel(0).getText());
        undo.undo();
        assertEquals("old", graph.getRealizer(n).getLabel(0).getText());
    }

    /** The label is edited where the view shows it, away from the world origin. */
    @Test
    public void clearingTheGraphDropsTheEditsMadeBeforeIt() {
        UndoManager undo = new UndoManager();
        graph.setUndoManager(undo);
        Element2 n = node(40, 40);
        graph.createEdge(n, node(200, 40));
        graph.setSelected(n, true);
        new DeleteSelectionAction(view).actionPerformed(event);
        // After the clear and a new node, undo followed by redo leaves that node as the only one,
        // so the delete made before the clear has no effect.
        graph.clear();
        Element2 read = node(10, 10);

        undo.undo();
        undo.redo();
        assertEquals(1, graph.nodeCount());
        assertSame(read, graph.firstNode());
    }

    @Test
    public void editingFollowsTheVisiblePartOfTheWorld() {
        view.setSize(300, 200);
        // With the view point at (-420, -420), the node at (-400, -400) falls inside the 300 by
        // 200 view, and the editor opens there.
        Element2 n = node(-400, -400);
        graph.getRealizer(n).addLabel(new NodeLabel("far"));
        graph.setSelected(n, true);
        view.setViewPoint(-420, -420);

        new EditLabelAction().actionPerformed(event);
        assertEquals(1, view.getCanvasComponent().getComponentCount());
    }

    @Test
    public void withNothingSelectedATableNodeGetsALabelForItsFirstColumn() {
        view.setSize(300, 200);
        // With nothing selected, the action labels this table node, and the new label is tied to
        // its only column, the 50-wide leaf.
        GroupNode table = new GroupNode(new Group(new Insets(0, 0, 0, 0)));
        Leaf column = new Leaf(50, new Insets(0, 0, 0, 0));
        table.getGroup().getLeaves().add(column);
        graph.createNode(table);
        table.setFrame(20, 20, 100, 80);

        new EditLabelAction().actionPerformed(event);
        type("Q1");

        assertEquals(1, table.labelCount());
        assertEquals("Q1", table.getLabel(0).getText());
        assertSame(column, LeafLookup.of(table.getLabel(0)));
    }

    @Test
    public void deleteRemovesTheSelectedKindsTheMaskNamesInOneBracket() {
        EdgeRouter router = new EdgeRouter(graph);
        Element2 a = node(0, 0), b = node(200, 0), c = node(200, 200);
        NodeRealizer ra = graph.getRealizer(a);
        NodeLabel label = new NodeLabel("x"), keptLabel = new NodeLabel("y");
        ra.addLabel(label);
        ra.addLabel(keptLabel);
        label.setSelected(true);
        // Of each kind, one item is selected and one left unselected, so the checks can tell what
        // was deleted from what was kept.
        Editor port = new Editor(), keptPort = new Editor();
        ra.addPort(port);
        ra.addPort(keptPort);
        // The selected port's route (20, 0) matches the offsets of atPort's source port, and
        // atPort is removed along with the port.
        port.setRoute(new Route(20, 0));
        port.setSelected(true);
        Edge ab = graph.createEdge(a, b), bc = graph.createEdge(b, c);
        Edge atPort = graph.createEdge(a, c), kept = graph.createEdge(c, a);
        graph.getRealizer(atPort).sourcePort().setOffsets(20, 0);
        graph.setEdgeSelected(ab, true);
        EdgeRealizer rbc = graph.getRealizer(bc);
        Bend bend = rbc.addBend(230, 100), keptBend = rbc.addBend(230, 150);
        bend.setSelected(true);
        EdgeLabel edgeLabel = new EdgeLabel("e");
        rbc.addLabel(edgeLabel);
        edgeLabel.setSelected(true);
        GroupNode tr = new GroupNode(new Group(new Insets(0, 0, 0, 0)));
        Element2 t = graph.createNode(tr);
        Child row = new Child(20, new Insets(0, 0, 0, 0)), keptRow = new Child(20, new Insets(0, 0, 0, 0));
        Leaf column = new Leaf(30, new Insets(0, 0, 0, 0)), keptColumn = new Leaf(30, new Insets(0, 0, 0, 0));
        tr.getGroup().getChildren().add(row);
        tr.getGroup().getChildren().add(keptRow);
        tr.getGroup().getLeaves().add(column);
        tr.getGroup().getLeaves().add(keptColumn);
        row.setSelected(true);
        column.setSelected(true);
        // Selected are node a, table node t and group node g. With the masks for nodes and table
        // nodes cleared, g goes while a and t stay.
        Element2 g = router.createGroupNode(graph);
        graph.setSelected(a, true);
        graph.setSelected(t, true);
        graph.setSelected(g, true);
        List<Integer> events = new ArrayList<>();
        graph.addGraphListener(e -> events.add(e.getType()));

        DeleteSelectionAction delete = new DeleteSelectionAction();
        // all kinds but plain nodes (8) and table nodes (32)
        delete.setMask(DeleteSelectionAction.ALLOW_ALL & ~DeleteSelectionAction.ALLOW_NODES & ~DeleteSelectionAction.ALLOW_TABLE_NODES);
        delete.actionPerformed(event);

        // Exactly one PRE_EVENT, coming first, and a POST_EVENT last show that the whole delete
        // ran in one bracket of change events.
        assertEquals(GraphChangeEvent.PRE_EVENT, (int) events.get(0));
        assertEquals(GraphChangeEvent.POST_EVENT, (int) events.get(events.size() - 1));
        assertEquals(1, events.stream().filter(type -> type == GraphChangeEvent.PRE_EVENT).count());
        assertFalse(graph.contains(ab) || graph.contains(atPort) || graph.contains(g));
        assertTrue(graph.contains(a) && graph.contains(t) && graph.contains(bc) && graph.contains(kept));
        // The selected label, port, bend, edge label, row and column are gone. bc survives because
        // only its parts were selected.
        assertEquals(List.of(keptLabel), List.of(ra.getLabel(0)));
        assertEquals(1, ra.labelCount());
        assertSame(keptPort, ra.getPort(0));
        assertEquals(1, ra.portCount());
        assertEquals(1, rbc.bendCount());
        assertSame(keptBend, rbc.getBend(0));
        assertEquals(0, rbc.labelCount());
        assertEquals(List.of(keptRow), new ArrayList<>(tr.getGroup().getChildren()));
        assertEquals(List.of(keptColumn), new ArrayList<>(tr.getGroup().getLeaves()));
    }

    @Test
    public void aTableWithoutColumnsLosesItsSelectedRow() {
        // A table with rows but no columns; with all kinds allowed, the selected row is still
        // deleted.
        GroupNode tr = new GroupNode(new Group(new Insets(0, 0, 0, 0)));
        graph.createNode(tr);
        Child row = new Child(20, new Insets(0, 0, 0, 0)), keptRow = new Child(20, new Insets(0, 0, 0, 0));
        tr.getGroup().getChildren().add(row);
        tr.getGroup().getChildren().add(keptRow);
        row.setSelected(true);

        DeleteSelectionAction delete = new DeleteSelectionAction();
        delete.setMask(DeleteSelectionAction.ALLOW_ALL);
        delete.actionPerformed(event);

        assertEquals(List.of(keptRow), new ArrayList<>(tr.getGroup().getChildren()));
    }
}
