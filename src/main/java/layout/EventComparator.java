/*
 * Orders sweep events by coordinate and breaks ties by event kind and per-kind details. At one
 * coordinate, opening segment events come first, then vertex events, then node events with
 * entering before leaving, and closing segment events last. Any other SweepEvent subtype as the
 * first argument raises IllegalArgumentException.
 */
package layout;

import support.KeyDeriver;
import util.Comparators;

import java.util.Comparator;

class EventComparator implements Comparator {
    private static final long SEED = KeyDeriver.create(9103293130327820786L, 6026026746819840559L, null).derive(54484576586559L);

    public int compare(Object first, Object second) {
        long key = SEED ^ 0x15926f1d8149L;
        SweepEvent event1 = (SweepEvent) first;
        SweepEvent event2 = (SweepEvent) second;

        // Coordinate decides first; the type dispatch below only settles events at the same
        // coordinate.
        int result = Comparators.compare(event1.coordinate, event2.coordinate);

        if (result != 0) {
            return result;
        }
        if ((event1 instanceof NodeEvent)) {
            return compareNodeEvents((NodeEvent) event1, event2);
        }
        if ((event1 instanceof VertexEvent)) {
            return compareVertexEvents((VertexEvent) event1, event2);
        }
        if ((event1 instanceof SegmentEvent)) {
            return compareSegmentEvents((SegmentEvent) event1, event2);
        }
        throw new IllegalArgumentException("Unknown event type: " + event1
                .getClass().getName());
    }

    private static int compareVertexEvents(VertexEvent event, SweepEvent other) {
        if ((other instanceof VertexEvent)) {
            VertexEvent otherVertex = (VertexEvent) other;

            // Arguments are passed in swapped order, so owner order, then the first and then the
            // second value are compared in reverse of Comparators.compare.
            int result = Comparators.compare(VertexEvent.ownerOf(otherVertex).getOrder(), VertexEvent.ownerOf(event).getOrder());
            if (result != 0) {
                return result;
            }
            result = Comparators.compare(VertexEvent.firstOf(otherVertex), VertexEvent.firstOf(event));
            if (result != 0) {
                return result;
            }
            result = Comparators.compare(VertexEvent.secondOf(otherVertex), VertexEvent.secondOf(event));

            return result;
        }
        if ((other instanceof SegmentEvent)) {
            // A vertex goes after an opening segment and before a closing one; against any other
            // event, such as a node event, it goes first.
            return ((SegmentEvent) other).opening ? 1 : -1;
        }
        return -1;
    }

    private static int compareNodeEvents(NodeEvent event, SweepEvent other) {
        if ((other instanceof NodeEvent)) {
            NodeEvent otherNode = (NodeEvent) other;
            // Entering events precede leaving ones, and between two of the same kind the node
            // indices are compared with swapped arguments, which reverses the index order.
            if ((otherNode.entering != event.entering))
                return event.entering ? -1 : 1;
            return Comparators.compare(otherNode.node.getIndex(), event.node
                    .getIndex());
        }
        if ((other instanceof SegmentEvent)) {
            return ((SegmentEvent) other).opening ? 1 : -1;
        }
        return 1;
    }

    private static int compareSegmentEvents(SegmentEvent event, SweepEvent other) {
        // Segment events with the same opening flag are equal; otherwise an opening one precedes,
        // and a closing one follows, whatever it is compared with.
        if ((((other instanceof SegmentEvent))) && (((SegmentEvent) other).opening == event.opening))
            return 0;
        return event.opening ? -1 : 1;
    }
}
