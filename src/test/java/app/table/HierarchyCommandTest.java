/*
 * Checks that the commands built on EdgeRouter restore hierarchy state on undo and reapply it on
 * redo. The first test turns folder into a folder node twice with a ModeCommand built in between,
 * so there are two distinct inner graphs to tell apart. The second test routes an edge from folder
 * to a node inside it and checks where the edge's source lies after undo and redo.
 */
package app.table;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.NodeList;
import hierarchy.tree.EdgeRouter;

public class HierarchyCommandTest {
    private final EditSession graph = new EditSession();
    private final EdgeRouter router = new EdgeRouter(graph);
    /**
     * The folder node starts as a group node made by the router, and child is a plain node of the
     * same session.
     */
    private final Element2 folder = router.createGroupNode(graph);
    private final Element2 child = graph.createNode();

    @Test
    public void undoGivesAFolderBackTheInnerGraphItHad() {
        router.moveNodes(new NodeList(child), folder);
        router.convertToFolderNode(folder);
        Graph first = router.getInnerGraph(folder);
        // The command is built while first is the inner graph. The test expects undo to bring back
        // this state, even though the group and folder conversions after it create second.
        ModeCommand command = new ModeCommand(folder, router);
        router.convertToGroupNode(folder);
        router.convertToFolderNode(folder);
        Graph second = router.getInnerGraph(folder);

        command.undo();
        assertSame(first, router.getInnerGraph(folder));
        // Undo must also move child back into first and restore folder as its parent, not only
        // swap the inner graph.
        assertSame(first, child.getGraph());
        assertSame(folder, router.getParentNode(child));
        command.redo();
        assertSame(second, router.getInnerGraph(folder));
        assertSame(second, child.getGraph());
    }

    @Test
    public void anInterEdgeIsUnroutedOnUndoAndRelinkedOnRedo() {
        Element2 other = graph.createNode();
        Edge edge = graph.createEdge(folder, other);
        // After relinking, the edge runs from child, which sits inside folder, to other, while it
        // was created from folder itself.
        router.relink(edge, child, other);
        EdgeRouteCommand command = new EdgeRouteCommand(graph, edge, true, router);
        command.undo();
        // Undo is expected to put the edge's source back on the folder node.
        assertSame(folder, router.sourceOf(edge));
        command.redo();
        assertSame(child, router.sourceOf(edge));
        assertSame(other, router.targetOf(edge));
    }
}
