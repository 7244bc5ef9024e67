/*
 * Runs a NotifyingTask with a LayoutRunner that has smoothing enabled, a shift stage that moves
 * every node 100 to the right, and a table layout prepared beforehand. It checks that the node
 * ends at its shifted place and that the result listener is called once. It also checks that the
 * finishing Runnable runs and that the grid style set by the prepared table layout is gone
 * afterwards.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.algo.grid.Grid;
import app.geom.Insets;
import app.graph.Element2;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.LayoutTool;
import app.layout.Layouter;
import app.layout.tree.Group;
import app.layout.tree.GroupNode;
import app.layout.tree.TreeLayouter;
import hierarchy.tree.EdgeRouter;

public class NotifyingTaskTest {
    private final EditSession graph = new EditSession();
    private final GraphView view = new EditorView(graph);

    /** A layout that moves every node 100 to the right. */
    private final LayoutStage shift = new LayoutStage() {
        // The stage accepts any graph and has no core layouter; setting one is ignored.
        public boolean canLayout(LayoutGraph g) {
            return true;
        }

        public void doLayout(LayoutGraph g) {
            LayoutTool.moveNodes(g, g.nodes(), 100, 0);
        }

        public Layouter getCoreLayouter() {
            return null;
        }

        public void setCoreLayouter(Layouter core) {
        }
    };

    @Test
    public void anAnimatedLayoutMovesTheNodesAndReportsItsEndOnce() {
        Element2 n = graph.createNode();
        graph.getRealizer(n).setFrame(10, 20, 30, 30);
        LayoutRunner runner = new LayoutRunner(40);
        runner.getOptions().setSmoothingEnabled(true);
        final List results = new ArrayList();
        final boolean[] done = new boolean[1];
        NotifyingTask task = new NotifyingTask(runner, view, graph, shift, true, new ResultListener() {
            public void resultReady(Object result) {
                results.add(result);
            }
        }, new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        // a table layout prepared before the run is finished by it
        Element2 table = new EdgeRouter(graph).createGroupNode(graph);
        graph.setRealizer(table, new GroupNode(new Group(new Insets(0, 0, 0, 0))));
        TreeLayouter tables = new TreeLayouter();
        tables.layoutGraph(graph);
        assertNotNull(graph.getStyle(Grid.GRID_KEY));
        // Putting the TreeLayouter into task.services is what lets the run finish it, as the null
        // check on GRID_KEY after the run shows.
        task.services.put(TreeLayouter.class, tables);

        task.run();

        // The node starts at x 10, so the shift gives 10 + 100 = 110; the 1e-9 tolerance requires
        // the animation to end exactly on the target.
        assertEquals(110, graph.getRealizer(n).getX(), 1e-9);
        assertEquals(20, graph.getRealizer(n).getY(), 1e-9);
        assertEquals(1, results.size());
        assertTrue(done[0]);
        assertNull(graph.getStyle(Grid.GRID_KEY));
    }
}
