/*
 * Tests SelectAllAction and ViewCommandAction on a fixture with a plain node a, a table node t
 * whose row has a nested row and a column, an edge from a to t with a label and a bend, and a
 * label and a port on a. SelectAllAction runs in two modes: combined with a mask, it selects every
 * kind the flags name; with no settings, it toggles to the kind already selected.
 * ViewCommandAction is expected to act on the view whose canvas sent the event, not on the view
 * passed to its constructor.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.Test;

import app.geom.Insets;
import app.graph.Edge;
import app.graph.Element2;
import app.layout.tree.Child;
import app.layout.tree.Group;
import app.layout.tree.GroupNode;
import app.layout.tree.Leaf;

public class ViewActionTest {
    private final EditSession graph = new EditSession();
    private final EditorView view = new EditorView(graph);
    /**
     * Every action gets this event, and its source is the canvas component of view, which is the
     * view over graph.
     */
    private final ActionEvent event = new ActionEvent(view.getCanvasComponent(), ActionEvent.ACTION_PERFORMED, "");

    private final Group table = new Group(new Insets(0, 0, 0, 0));
    private final Child row = new Child(20, new Insets(0, 0, 0, 0));
    private final Child nestedRow = new Child(10, new Insets(0, 0, 0, 0));
    private final Leaf column = new Leaf(30, new Insets(0, 0, 0, 0));
    private final Element2 a = graph.createNode();
    private final Element2 t = graph.createNode();
    private final Edge edge = graph.createEdge(a, t);
    private final NodeLabel nodeLabel = new NodeLabel("n");
    private final EdgeLabel edgeLabel = new EdgeLabel("e");
    private final Editor port = new Editor();
    private final Bend bend;

    /**
     * The table model is filled before it becomes t's realizer; nestedRow hangs under row, so
     * selecting all rows has to descend into child rows.
     */
    public ViewActionTest() {
        table.getChildren().add(row);
        row.getChildren().add(nestedRow);
        table.getLeaves().add(column);
        graph.setRealizer(t, new GroupNode(table));
        graph.getRealizer(a).setFrame(0, 0, 40, 30);
        graph.getRealizer(t).setFrame(200, 100, 40, 30);
        graph.getRealizer(a).addLabel(nodeLabel);
        graph.getRealizer(a).addPort(port);
        graph.getRealizer(edge).addLabel(edgeLabel);
        // The bend at (100, 0) is kept so the tests can check its selection and, later, that
        // routing replaces it.
        bend = graph.getRealizer(edge).addBend(100, 0);
    }

    @Test
    public void selectAllSelectsEveryKindItsFlagsName() {
        SelectAllAction action = new SelectAllAction();
        // Combined mode with both mask and flags set to SETTABLE_MASK is expected to select nodes,
        // edges, bends, node and edge labels, ports, and table rows and columns alike.
        action.setCombined(true);
        action.setMask(SelectAllAction.SETTABLE_MASK);
        action.setFlags(SelectAllAction.SETTABLE_MASK);

        action.actionPerformed(event);

        assertTrue(graph.isSelected(a) && graph.isSelected(t) && graph.isSelected(edge));
        assertTrue(bend.isSelected() && nodeLabel.isSelected() && edgeLabel.isSelected() && port.isSelected());
        assertTrue(row.isSelected() && nestedRow.isSelected() && column.isSelected());
    }

    @Test
    public void toggleSwitchesToTheKindFoundAndDeselectsTheOthers() {
        // Four kinds start selected so the toggle has to clear each kind it does not switch to.
        graph.setSelected(a, true);
        bend.setSelected(true);
        port.setSelected(true);
        nodeLabel.setSelected(true);

        // with edges in the selection, all edges are selected and every other kind is cleared
        graph.setEdgeSelected(edge, true);
        new SelectAllAction().actionPerformed(event);
        assertTrue(graph.isSelected(edge));
        assertFalse(graph.isSelected(a) || bend.isSelected() || port.isSelected() || nodeLabel.isSelected());

        // a selected label switches to the labels of nodes and edges
        graph.setEdgeSelected(edge, false);
        nodeLabel.setSelected(true);
        new SelectAllAction().actionPerformed(event);
        assertTrue(nodeLabel.isSelected() && edgeLabel.isSelected());
        assertFalse(graph.isSelected(edge) || graph.isSelected(a));
    }

    @Test
    public void viewCommandRoutesTheSelectedEdgesOfTheEventsView() {
        EditSession other = new EditSession();
        Element2 o1 = other.createNode();
        Element2 o2 = other.createNode();
        other.getRealizer(o2).setFrame(200, 100, 40, 30);
        Edge otherEdge = other.createEdge(o1, o2);
        other.setEdgeSelected(otherEdge, true);
        // Both sessions hold a selected edge, but only the edge in graph, the event's view, may be
        // rerouted.
        graph.setEdgeSelected(edge, true);

        new ViewCommandAction(new EditorView(other)).actionPerformed(event);

        // the old bend (100, 0) gives way to an orthogonal path from centre (20, 15) to centre (220, 115)
        EdgeRealizer routed = graph.getRealizer(edge);
        // Walks from a's centre through each bend to t's centre and requires every step to share x
        // or y with the point before it.
        double x = 20, y = 15;
        for (int i = 0; i <= routed.bendCount(); i++) {
            double nx = i < routed.bendCount() ? routed.getBend(i).getX() : 220;
            double ny = i < routed.bendCount() ? routed.getBend(i).getY() : 115;
            assertTrue(nx == x || ny == y);
            x = nx;
            y = ny;
        }
        // At least one bend is needed because the two centres differ in both x and y; the other
        // session's edge keeps zero bends.
        assertTrue(routed.bendCount() > 0);
        assertEquals(0, other.getRealizer(otherEdge).bendCount());
    }
}
