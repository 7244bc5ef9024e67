/*
 * Tests BoundsSnapshot on a group node holding one child. The constructor places the child in a
 * 100 by 100 group at the origin. Each test records bounds or state, changes the frames, and then
 * checks insets, undo and redo, or the realizers' state values.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.geom.Insets;
import app.graph.Edge;
import app.graph.Element2;
import app.graph.NodeList;
import app.table.hierarchy.GroupShape;
import hierarchy.tree.EdgeRouter;

public class BoundsSnapshotTest {
    private final EditSession graph = new EditSession();
    private final EdgeRouter router = new EdgeRouter(graph);
    private final Element2 group = graph.createNode(new GroupShape());
    private final Element2 child = graph.createNode();
    private final BoundsSnapshot snapshot = new BoundsSnapshot();

    public BoundsSnapshotTest() {
        // The group is attached to the router before the child is moved into it.
        router.attach(group);
        router.moveNodes(new NodeList(child), group);
        graph.getRealizer(group).setFrame(0, 0, 100, 100);
    }

    @Test
    public void aGroupKeepsItsRecordedBoundsAsInsets() {
        // The group is recorded at 0..100 on both axes and then shrunk to x 20..90, y 10..90. The
        // insets are the shrink on each side: top 10, left 20, bottom 100 - 90 = 10, right 100 -
        // 90 = 10.
        snapshot.captureBounds(graph, child);
        graph.getRealizer(group).setFrame(20, 10, 70, 80);
        snapshot.applyBoundsDelta(graph);
        Insets insets = ((GroupShape) graph.getRealizer(group)).getAutoBoundsFeature().getInsets();
        assertEquals(10, insets.top, 0);
        assertEquals(20, insets.left, 0);
        assertEquals(10, insets.bottom, 0);
        assertEquals(10, insets.right, 0);
    }

    @Test
    public void aNodeIsBackedUpWithItsParents() {
        UndoManager manager = new UndoManager();
        graph.setUndoManager(manager);
        graph.getRealizer(child).setFrame(10, 10, 30, 30);
        // A single undo restores both the child and its group, and a single redo reapplies both
        // moves, so the chain is recorded as one step.
        snapshot.selectChain(graph, child);
        graph.getRealizer(child).setFrame(50, 50, 30, 30);
        graph.getRealizer(group).setFrame(40, 40, 60, 60);
        manager.undo();
        assertEquals(10, graph.getRealizer(child).getX(), 0);
        assertEquals(0, graph.getRealizer(group).getX(), 0);
        manager.redo();
        assertEquals(50, graph.getRealizer(child).getX(), 0);
        assertEquals(40, graph.getRealizer(group).getX(), 0);
    }

    @Test
    public void onlyTheLabelledNodeAndItsParentsAreReset() {
        Element2 other = graph.createNode();
        Edge edge = graph.createEdge(child, other);
        NodeLabel label = new NodeLabel("child");
        graph.getRealizer(child).addLabel(label);
        // Only the label's node and its group end with state 0; the unrelated node and the edge
        // keep state 1.
        snapshot.addFromModel(new EditorView(graph), label);
        assertEquals(0, graph.getRealizer(child).getState());
        assertEquals(0, graph.getRealizer(group).getState());
        assertEquals(1, graph.getRealizer(other).getState());
        assertEquals(1, graph.getRealizer(edge).getState());
    }
}
