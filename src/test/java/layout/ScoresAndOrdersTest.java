/*
 * Tests how label candidates are scored against a label's preferred placement, how sweep events
 * are ordered, and how indexes are sorted by their items' x. score() builds an edge label on a
 * fixed 10-by-10 box with a placement preference and returns the scorer's value for a single
 * candidate that carries the given model parameter.
 */
package layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.geom.Outline;
import app.geom.Point2D2;
import app.graph.Element2;
import app.graph.Graph;

public class ScoresAndOrdersTest {
    private static final Outline BOX = new Outline(0, 0, 10, 10);

    private static double score(EdgeLabelModel model, int placement, Object parameter) {
        EdgeLabel label = new EdgeLabel(BOX, model, new LabelPreferences((byte) placement));
        return new LabelPlacementScorer().score(new LabelCandidate(BOX, parameter, label, false));
    }

    @Test
    public void edgeLabelsScoreByDistanceFromTheirPreferredPlace() {
        // The anonymous subclasses are empty, so the scores come from the models' default
        // behaviour.
        SliderLabelModel slider = new SliderLabelModel() {
        };
        PositionLabelModel positions = new PositionLabelModel() {
        };
        assertEquals(0.5, score(slider, 1, new SliderParameter(0.25)), 1e-9);
        assertEquals(1.0, score(slider, 4, new SliderParameter(0.5)), 1e-9);
        assertEquals(0.9, score(positions, 2, Integer.valueOf(32)), 1e-9);
        assertEquals(0.0, score(positions, 1, Integer.valueOf(128)), 1e-9);
        NodeLabel nodeLabel = new NodeLabel(BOX, null);
        // A node label scores exactly 1.0, even with a null parameter.
        assertEquals(1.0, new LabelPlacementScorer().score(new LabelCandidate(BOX, null, nodeLabel, false)), 0);
    }

    @Test
    public void sweepEventsOrderByCoordinateThenKind() {
        Graph graph = new Graph();
        Element2 first = graph.createNode();
        Element2 second = graph.createNode();
        NodeEvent leave = new NodeEvent(5, first, false);
        NodeEvent enter = new NodeEvent(5, first, true);
        NodeEvent enterLaterIndex = new NodeEvent(5, second, true);
        SegmentEvent open = new SegmentEvent(5, true, 0);
        SegmentEvent close = new SegmentEvent(5, false, 0);
        NodeEvent early = new NodeEvent(1, second, false);
        List<SweepEvent> events = new ArrayList<>(Arrays.asList(close, leave, enter, open, enterLaterIndex, early));
        // At coordinate 5 the expected order is segment opening, node entries (the second node
        // ahead of the first), node leaving, then segment closing; the event at coordinate 1 comes
        // before all of them.
        events.sort(new EventComparator());
        assertEquals(Arrays.asList(early, open, enterLaterIndex, enter, leave, close), events);

        SegmentEvent owner = new SegmentEvent(0, true, 3);
        VertexEvent low = new VertexEvent(2, owner, 1, 7);
        VertexEvent high = new VertexEvent(2, owner, 4, 0);
        // Two vertex events at the same coordinate with the same owner: the one built with 1 and 7
        // sorts after the one built with 4 and 0.
        assertTrue(new EventComparator().compare(low, high) > 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownEventKindIsRefused() {
        SweepEvent odd = new SweepEvent(0) {
        };
        // An event of no known kind is refused, even when it is compared with itself.
        new EventComparator().compare(odd, odd);
    }

    @Test
    public void indexesSortByTheirItemsX() {
        ItemSorter sorter = new ItemSorter(new ItemSorter.Item[] {
            new ItemSorter.Item(new Point2D2(5, 0)), new ItemSorter.Item(new Point2D2(1, 9)), new ItemSorter.Item(new Point2D2(3, 2))});
        List<Integer> indexes = new ArrayList<>(Arrays.asList(0, 1, 2));
        // Indexes sort by their items' x values 1, 3 and 5, giving 1, 2, 0; the y values play no
        // part.
        indexes.sort(new IndexComparator(sorter));
        assertEquals(Arrays.asList(1, 2, 0), indexes);
    }
}
