/*
 * Checks that a ChangeSet stays invalid for good once it records the deletion of an edge whose
 * node was removed.
 */
package app.table;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;

public class ChangeSetTest {
    @Test
    public void anEdgeGoneWithItsNodeMakesTheSetInvalidForGood() {
        Graph graph = new Graph();
        Element2 a = graph.createNode();
        Element2 b = graph.createNode();
        Element2 c = graph.createNode();
        Edge kept = graph.createEdge(a, b);
        Edge lost = graph.createEdge(b, c);
        ChangeSet changes = new ChangeSet();
        assertTrue(changes.isEmpty());
        changes.addAddition(kept);
        assertTrue(changes.isAllValid());
        // Removing c takes the edge lost with it before its deletion is recorded. Reinserting both
        // and recording an addition still leaves the set invalid, though the edge itself is valid
        // again.
        graph.removeNode(c);
        changes.addDeletion(lost);
        assertFalse(changes.isAllValid());
        graph.reinsertNode(c);
        graph.reinsertEdge(lost);
        changes.addAddition(lost);
        assertFalse(changes.isAllValid());
        assertTrue(lost.isValid());
        assertFalse(changes.isEmpty());
    }
}
