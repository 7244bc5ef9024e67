package layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The port candidates of a node, each with the number of edge ends that may use it. */
public class PortCandidateSet {
    /** Node to its candidate set. */
    public static final Object DATA_KEY = "layout.PortCandidateSet.DATA_KEY";

    /**
     * Holds CandidateEntry items. Both entries() and getCandidates() keep the order in which they
     * were added.
     */
    private final List entries = new ArrayList();

    /** Adds a candidate that up to maxUses edge ends may use. */
    public void add(PortCandidate candidate, int maxUses) {
        // Adding the same candidate twice gives two entries; nothing merges them.
        entries.add(new CandidateEntry(candidate, maxUses));
    }

    /** The {@link CandidateEntry} items, in the order they were added. */
    public Iterator entries() {
        return entries.iterator();
    }

    /** The candidates, in the order they were added. */
    public List getCandidates() {
        // A new list on each call, so changing it never alters the set.
        List candidates = new ArrayList();
        for (int i = 0; i < entries.size(); i++) {
            candidates.add(((CandidateEntry) entries.get(i)).getCandidate());
        }
        return candidates;
    }
}
