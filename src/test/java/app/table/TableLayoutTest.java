/*
 * Checks the round trip between a table node's lane model and the Grid that TreeLayouter builds
 * for it. The test expects layoutGraph to turn the Group's columns and rows into grid lanes, to
 * store the grid and each node's area as graph styles, and to clear the realizer's pending flag.
 * It expects relayout to write changed lane sizes back into the Leaf and Child objects, to set
 * pending again and to drop both styles.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.algo.grid.Grid;
import app.geom.Insets;
import app.graph.DataMap;
import app.graph.Element2;
import app.graph.NodeList;
import app.layout.tree.Child;
import app.layout.tree.Group;
import app.layout.tree.GroupNode;
import app.layout.tree.Leaf;
import app.layout.tree.TreeLayouter;
import hierarchy.tree.EdgeRouter;

public class TableLayoutTest {
    private final EditSession graph = new EditSession();

    /**
     * Creates a 20 by 20 node centred on (cx, cy) and moves it into the table, so its centre
     * decides which grid cell it falls in.
     */
    private Element2 node(Element2 table, EdgeRouter router, double cx, double cy) {
        Element2 n = graph.createNode();
        graph.getRealizer(n).setFrame(cx - 10, cy - 10, 20, 20);
        router.moveNodes(new NodeList(n), table);
        return n;
    }

    @Test
    public void theGridFollowsTheTableAndTheLaneSizesAreWrittenBack() {
        EdgeRouter router = new EdgeRouter(graph);
        Element2 table = router.createGroupNode(graph);
        Insets none = new Insets(0, 0, 0, 0);
        // 10 before the columns, 5 above the rows
        Group group = new Group(new Insets(10, 5, 0, 0));
        Leaf c1 = new Leaf(80, none), c2 = new Leaf(110, none);
        Child r1 = new Child(40, none), r2 = new Child(40, none);
        group.getLeaves().add(c1);
        group.getLeaves().add(c2);
        group.getChildren().add(r1);
        group.getChildren().add(r2);
        GroupNode look = new GroupNode(group);
        look.setPending(true);
        graph.setRealizer(table, look);
        // The frame is 200 wide, which is 10 + 80 + 110, and 85 high, which is 5 + 40 + 40, so it
        // exactly holds the insets and the lanes.
        look.setFrame(100, 50, 200, 85);
        Element2 a = node(table, router, 140, 80);
        Element2 b = node(table, router, 240, 120);

        TreeLayouter layouter = new TreeLayouter();
        layouter.layoutGraph(graph);

        assertFalse(look.isPending());
        Grid grid = (Grid) graph.getStyle(Grid.GRID_KEY).get(table);
        // the columns lie in the grid's rows, the rows in its columns, each between two frame lanes
        assertEquals(4, grid.getRowList().size());
        assertEquals(4, grid.getColumnList().size());
        // The first column starts at frame x 100 plus the 10 inset, the second column is 110 wide
        // like c2, and the second row starts at 50 + 5 + 40 = 95.
        assertEquals(110, grid.rowAt(1).getStart(), 1e-9);
        assertEquals(110, grid.rowAt(2).getSize(), 1e-9);
        assertEquals(95, grid.columnAt(2).getStart(), 1e-9);
        DataMap regions = graph.getStyle(Grid.GRAPH_KEY);
        // a's centre (140, 80) lies in x 110..190 and y 55..95, which is the first column and the
        // first row; b's centre (240, 120) lies in x 190..300 and y 95..135.
        assertEquals(grid.area(grid.rowAt(1), grid.columnAt(1)), regions.get(a));
        assertEquals(grid.area(grid.rowAt(2), grid.columnAt(2)), regions.get(b));
        // The table's own area covers every lane, the frame lanes included, from 0 to 3 in both
        // directions.
        assertEquals(grid.area(0, 0, 3, 3), regions.get(table));

        // a layout widens the first column and heightens the second row
        grid.rowAt(1).setMin(100);
        grid.columnAt(2).setMin(55);
        layouter.relayout(graph);

        // Only the lanes given a minimum change: c1 grows from 80 to 100 and r2 from 40 to 55,
        // while c2 and r1 keep their sizes.
        assertEquals(100, c1.getSpan(), 1e-9);
        assertEquals(110, c2.getSpan(), 1e-9);
        assertEquals(40, r1.getOffset(), 1e-9);
        assertEquals(55, r2.getOffset(), 1e-9);
        assertTrue(look.isPending());
        assertNull(graph.getStyle(Grid.GRID_KEY));
        assertNull(graph.getStyle(Grid.GRAPH_KEY));
    }
}
