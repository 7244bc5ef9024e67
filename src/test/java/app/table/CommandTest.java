/*
 * Tests undo and redo of single edits, a group of edits, realizer swaps and the undo manager's
 * redo action, on a session holding nodes a and b joined by ab. Each edit or command is built
 * around a change already made to the graph. It is then undone and redone while the test checks
 * membership, endpoints, counts or the installed realizer.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.junit.Test;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.CellList;

public class CommandTest {
    private final EditSession graph = new EditSession();
    private final Element2 a = graph.createNode();
    private final Element2 b = graph.createNode();
    private final Edge ab = graph.createEdge(a, b);

    @Test
    public void aRemovedEdgeComesBackOnUndoAndGoesAgainOnRedo() {
        // The edge is removed before the edit is built, so undo is the first step and it puts the
        // edge back.
        graph.removeEdge(ab);
        DiagramCommand command = new DiagramCommand(new EdgeRemoveEdit(graph, ab));
        command.undo();
        assertTrue(graph.contains(ab));
        command.redo();
        assertFalse(graph.contains(ab));
        // ab was the only edge, so none remain after redo.
        assertEquals(0, graph.edgeCount());
    }

    @Test
    public void changedEndpointsGoBackAndForth() {
        // Built before the swap, the edit holds the original a-to-b endpoints that undo restores.
        EdgeEndpointsEdit edit = new EdgeEndpointsEdit(graph, ab);
        graph.changeEdge(ab, b, a);
        edit.undo();
        assertSame(a, ab.source());
        assertSame(b, ab.target());
        edit.redo();
        assertSame(b, ab.source());
        assertSame(a, ab.target());
    }

    @Test
    public void aRemovedNodeIsPutBackOnUndo() {
        graph.removeEdge(ab);
        graph.remove(b);
        ItemCommand command = new ItemCommand(graph, b);
        command.undo();
        assertTrue(graph.contains(b));
        command.redo();
        assertFalse(graph.contains(b));
    }

    @Test
    public void aCompoundCommandUndoesLastFirst() {
        Element2 c = graph.createNode();
        NodeEdit created = new NodeEdit(graph, c);
        Edge bc = graph.createEdge(b, c);
        NodeCommand linked = new NodeCommand(graph, bc);
        // Undoing the group must take out bc before c. Afterwards the session is back to a, b and
        // ab: 2 nodes, 1 edge.
        CellList edits = new CellList();
        edits.add(created);
        edits.add(linked);
        GroupCommand command = new GroupCommand(edits);

        command.undo();
        assertEquals(2, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        assertTrue(graph.contains(ab));
        command.redo();
        assertTrue(graph.contains(c));
        assertTrue(graph.contains(bc));
        assertSame(c, bc.target());
        assertEquals(2, graph.edgeCount());
    }

    @Test
    public void aSwappedNodeRealizerGoesBackWithTheSelection() {
        NodeRealizer old = graph.getRealizer(a);
        NodeRealizer replacement = old.createCopy();
        replacement.setSelected(true);
        graph.setRealizer(a, replacement);
        // With true as the last argument, undo reinstalls the old realizer and leaves it selected,
        // as the replacement was.
        NodeSwapEdit edit = new NodeSwapEdit(old, replacement, true);
        edit.undo();
        assertSame(old, graph.getRealizer(a));
        assertTrue(old.isSelected());
        edit.redo();
        assertSame(replacement, graph.getRealizer(a));
    }

    @Test
    public void aSwappedEdgeRealizerGoesBackWithTheSelection() {
        EdgeRealizer old = graph.getRealizer(ab);
        EdgeRealizer replacement = old.createCopy();
        replacement.setSelected(true);
        graph.setRealizer(ab, replacement);
        SwapCommand command = new SwapCommand(old, replacement, true);
        command.undo();
        assertSame(old, graph.getRealizer(ab));
        assertTrue(old.isSelected());
        command.redo();
        assertSame(replacement, graph.getRealizer(ab));
    }

    @Test
    public void redoRepaintsTheViewsOfTheGraph() {
        UndoManager manager = new UndoManager();
        graph.setUndoManager(manager);
        final int[] repaints = new int[1];
        // A component registered as a view of the graph; only its repaint calls are counted.
        graph.addView(new java.awt.Canvas() {
            public void repaint() {
                repaints[0]++;
            }
        });
        // The undo below takes back what applyNodes did. Zeroing the counter after that undo
        // leaves only the redo's repaints counted.
        graph.applyNodes(new app.graph.NodeList(a).nodes());
        manager.undo();
        repaints[0] = 0;
        manager.getRedoAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Redo"));
        assertTrue(repaints[0] > 0);
    }

    @Test
    public void redoRepeatsTheLastUndoneEdit() {
        UndoManager manager = new UndoManager();
        Action redo = manager.getRedoAction();
        graph.removeEdge(ab);
        // The edit goes straight to the manager. Redo stays disabled until something is undone,
        // and is disabled again once the only undone edit is redone.
        manager.add(new EdgeRemoveEdit(graph, ab));
        assertFalse(redo.isEnabled());
        manager.undo();
        assertTrue(graph.contains(ab));
        assertTrue(redo.isEnabled());
        redo.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Redo"));
        assertFalse(graph.contains(ab));
        assertFalse(redo.isEnabled());
    }
}
