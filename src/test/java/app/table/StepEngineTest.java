/*
 * Runs ArrangeContext and ToolRegistry through their shared step engine. A starter object queues
 * steps, run executes them and reports success, and the public steps queue shows what is left.
 * Both tests expect containerOf to split the graph in two, so that nodes joined by an edge get the
 * values x and 1 - x.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.graph.Element2;
import app.graph.NodeList;
import hierarchy.tree.EdgeRouter;

public class StepEngineTest {
    private final EditSession graph = new EditSession();
    private final EdgeRouter router = new EdgeRouter(graph);
    private final Element2 a = graph.createNode(), b = graph.createNode(), c = graph.createNode();

    @Test
    public void theChunkBuilderQueuesStepsThatRunUntilAllAreDone() {
        // d and e sit inside a group node, so the run must also reach nested nodes; their edge is
        // checked apart from the path a-b-c.
        Element2 group = router.createGroupNode(graph);
        Element2 d = graph.createNode(), e = graph.createNode();
        router.moveNodes(new NodeList(java.util.Arrays.asList(d, e)), group);
        graph.createEdge(a, b);
        graph.createEdge(b, c);
        graph.createEdge(d, e);
        ArrangeContext context = new ArrangeContext(graph, router, null);
        // On the path a-b-c the ends share a value and the middle gets its complement. For
        // example, with containerOf(a) = 0, b must be 1 and c must be 0.
        assertTrue(context.run(new ChunkBuilder(context)));
        assertTrue(context.steps.isEmpty());
        assertEquals(context.containerOf(a), context.containerOf(c));
        assertEquals(1 - context.containerOf(a), context.containerOf(b));
        assertEquals(1 - context.containerOf(d), context.containerOf(e));
        // a conflict leaves the unfinished steps queued and stops the engine
        graph.createEdge(c, a);
        // A fresh context on the same graph, where c-a closes the odd cycle a-b-c, which no
        // complementary split across every edge can satisfy.
        ArrangeContext triangle = new ArrangeContext(graph, router, null);
        assertFalse(triangle.run(new ChunkBuilder(triangle)));
        assertFalse(triangle.steps.isEmpty());
    }

    @Test
    public void stepsQueuedByTheToolInstallerStillRunAfterItIsDone() {
        graph.createEdge(b, a);
        graph.createEdge(b, c);
        // b is handed to the registry and has edges to a and c, so the same split is expected once
        // the steps the installer queued have run.
        ToolRegistry registry = new ToolRegistry(graph, null, b);
        assertTrue(registry.run(new ToolInstaller(registry, null)));
        assertTrue(registry.steps.isEmpty());
        assertEquals(registry.containerOf(a), registry.containerOf(c));
        assertEquals(1 - registry.containerOf(a), registry.containerOf(b));
    }
}
