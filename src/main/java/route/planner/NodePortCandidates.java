package route.planner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.graph.DataProvider;
import app.graph.Element2;
import layout.CandidateEntry;
import layout.PortCandidate;
import layout.PortCandidateSet;

/** The port candidates of a node, with those already taken by routed edge ends. */
public class NodePortCandidates extends PortCandidateSet {
    /**
     * There is one element per use, so a candidate taken twice appears twice here.
     */
    private final List occupied = new ArrayList();

    /** The set that the node's graph holds for it under {@link PortCandidateSet#DATA_KEY}, or null. */
    static NodePortCandidates forNode(Element2 node) {
        DataProvider sets = node.getGraph().getDataProvider(PortCandidateSet.DATA_KEY);
        Object set = sets == null ? null : sets.get(node);
        // A set of any other class under the key gives null, and callers then keep no count.
        return set instanceof NodePortCandidates ? (NodePortCandidates) set : null;
    }

    /** The candidates that as many edge ends use as their entry allows. */
    Collection getOccupied() {
        List full = new ArrayList();
        for (Iterator it = entries(); it.hasNext();) {
            CandidateEntry entry = (CandidateEntry) it.next();
            // A candidate is full once its uses reach its entry's maximum; e.g. a maximum of 2 and
            // two uses.
            if (Collections.frequency(occupied, entry.getCandidate()) >= entry.getMaxUses()) {
                full.add(entry.getCandidate());
            }
        }
        return full;
    }

    void occupy(PortCandidate candidate) {
        occupied.add(candidate);
    }

    void release(PortCandidate candidate) {
        // This drops a single use; a candidate that was never taken leaves the list unchanged.
        occupied.remove(candidate);
    }

    void releaseAll() {
        occupied.clear();
    }
}
