/*
 * Tests how CandidateSelector picks a port candidate for an edge end. Among the candidates that
 * fit the end's constraint it chooses by the value the test treats as cost, and it stops using a
 * candidate once its count is spent. When an end has no candidates at all, it builds one from the
 * end's constraint or falls back to side 255.
 */
package layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.geom.Point2D2;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Element2;
import app.layout.DefaultLayoutGraph;
import app.layout.LayoutGraph;
import graph.util.Maps;

public class CandidateSelectorTest {
    @Test
    public void picksTheCheapestMatchingCandidateUntilItIsUsedUp() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 n = graph.createNode();
        Element2 m = graph.createNode();
        Edge first = graph.createEdge(n, m);
        Edge second = graph.createEdge(n, m);
        Edge free = graph.createEdge(n, m);
        // The last constructor argument, 1, 5 and 0, is the value the test treats as cost.
        PortCandidate cheapNorth = new PortCandidate(0, 0, 1, false, false, 1);
        PortCandidate dearNorth = new PortCandidate(0, 0, 1, false, false, 5);
        PortCandidate freeEast = new PortCandidate(0, 0, 4, false, false, 0);
        PortCandidateSet set = new PortCandidateSet();
        // dearNorth is added with a count of 2, and cheapNorth and freeEast with 1 each.
        set.add(dearNorth, 2);
        set.add(cheapNorth, 1);
        set.add(freeEast, 1);
        DataMap sets = Maps.createHashedDataMap();
        sets.set(n, set);
        graph.addDataProvider(PortCandidateSet.DATA_KEY, sets);
        DataMap constraints = Maps.createHashedDataMap();
        constraints.set(first, PortConstraint.create((byte) 1));
        constraints.set(second, PortConstraint.create((byte) 1));
        graph.addDataProvider(DataKeys.SOURCE_PORT_KEY, constraints);

        CandidateSelector selector = new CandidateSelector(set.entries());
        PortAssignment assignment = new PortAssignment(graph, false);
        // first, with side constraint 1, takes cheapNorth at cost 1, which spends its single use,
        // so second, with the same constraint, gets dearNorth at cost 5. free has no constraint
        // and gets freeEast at cost 0.
        assertSame(cheapNorth, CandidateSelector.selectFor(selector, first, true, graph, assignment));
        assertSame(dearNorth, CandidateSelector.selectFor(selector, second, true, graph, assignment));
        assertSame(freeEast, CandidateSelector.selectFor(selector, free, true, graph, assignment));
    }

    @Test
    public void anEndWithoutCandidatesGetsOneFromItsConstraint() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Edge edge = graph.createEdge(graph.createNode(), graph.createNode());
        graph.setTargetPoint(edge, new Point2D2(3, -15));
        DataMap constraints = Maps.createHashedDataMap();
        constraints.set(edge, PortConstraint.create((byte) 1, true));
        graph.addDataProvider(DataKeys.TARGET_PORT_KEY, constraints);

        // No candidate set exists here, so the pick is built from the target constraint: fixed and
        // strong, at offsets (3, -15) taken from the target point, on side 1.
        PortCandidate pinned = CandidateSelector.selectFor(new CandidateSelector(), edge, false, graph, new PortAssignment(graph, false));
        assertTrue(pinned.isFixed() && pinned.isStrong());
        assertEquals(3, pinned.getXOffset(), 0);
        assertEquals(-15, pinned.getYOffset(), 0);
        assertEquals(1, pinned.getSide());

        // The source end has no constraint and no candidates, so the pick comes back with side
        // 255.
        PortCandidate any = CandidateSelector.selectFor(new CandidateSelector(), edge, true, graph, new PortAssignment(graph, false));
        assertEquals(255, any.getSide());
    }
}
