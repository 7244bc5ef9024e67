/*
 * Chooses a port candidate for one end of an edge. Candidates come from the edge's entry in the
 * assignment's candidate map or, failing that, from the candidate set of the end node. They are
 * filtered against the end's port constraint and the point recorded for that end, and the cheapest
 * one still available is taken. Entries passed to the constructor give candidates a usage count
 * and an order: each pick uses up one count, and exhausted entries are skipped from then on. When
 * nothing fits, PortCandidateFactory builds a new candidate.
 */
package layout;

import app.layout.LayoutGraph;

import app.geom.Point2D2;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.CellList;
import app.graph.Element2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

class CandidateSelector {
    /**
     * Usages sorted by CandidateUsageComparator. pickBest removes a usage from here once its count
     * reaches zero, so orderCandidates no longer returns that candidate.
     */
    private final CellList entries;
    /**
     * Maps each candidate to its usage and is never pruned, which is why pickBest checks the
     * remaining count itself; candidates absent from this map have no usage limit.
     */
    private final HashMap entriesByKey;

    public CandidateSelector() {
        this(null);
    }

    /**
     * With a null iterator both collections stay empty and no sorting happens, so pickBest treats
     * every candidate as unlimited and orderCandidates returns its input unchanged. When the same
     * candidate appears in two entries, both usages go into the list but the map keeps only the
     * later one.
     */
    CandidateSelector(Iterator entryIterator) {
        boolean shortCircuit = LayoutGraph.shortCircuit;
        this.entries = new CellList();
        this.entriesByKey = new HashMap();
        if (entryIterator == null)
            return;
        while (entryIterator.hasNext()) {
            CandidateEntry entry = (CandidateEntry) entryIterator.next();
            CandidateUsage usage = new CandidateUsage(entry, null);
            this.entries.add(usage);
            this.entriesByKey.put(entry.getCandidate(), usage);
            if (shortCircuit) return;
            if (shortCircuit)
                break;
        }
        this.entries.sort(new CandidateUsageComparator(null));
    }

    private PortCandidate selectCandidate(Edge edge, boolean atSource, LayoutGraph graph, PortAssignment assignment) {
        PortConstraint constraint = getConstraint(edge, graph, atSource);

        // The point recorded in the assignment for this end is preferred; the factory's default
        // point is used only when none is recorded.
        Point2D2 point = (Point2D2) (atSource ? PortAssignment.sourcePointsOf(assignment).get(edge) : PortAssignment.targetPointsOf(assignment).get(edge));
        if (point == null)
            point = PortCandidateFactory.defaultPoint(edge, graph, atSource);

        Collection candidates = collectCandidates(edge, graph, atSource, assignment);
        // A null or empty candidate collection skips selection and goes straight to the factory.
        if ((candidates != null) && (!candidates.isEmpty())) {
            Collection matching = filterCandidates(candidates, constraint, point);
            // With no constraint every candidate passes the filter, so an empty result means a
            // non-null constraint that no candidate meets; the constraint is then given up and the
            // cheapest unexhausted candidate is taken, or a new one is built if none is left.
            if (matching.isEmpty()) {
                PortCandidate fallback = pickBest(orderCandidates(candidates));
                if (fallback == null)
                    fallback = PortCandidateFactory.createCandidate(constraint, graph, edge, atSource, assignment);
                return fallback;
            }
            // Without a constraint, an assignment that prefers order restricts the choice to
            // candidates still listed in the entries; since pickBest replaces only on a strictly
            // lower cost, their sorted order decides between equal costs. If that yields nothing,
            // the cheapest of all matches is used.
            if ((constraint == null) && (PortAssignment.isOrderPreferred(assignment, edge, atSource))) {
                PortCandidate ordered = pickBest(orderCandidates(candidates));
                if (ordered != null)
                    return ordered;
            }
            return pickBest(matching);
        }
        return PortCandidateFactory.createCandidate(constraint,
                graph,
                edge,
                atSource,
                assignment);
    }

    private static PortConstraint getConstraint(Edge edge, LayoutGraph graph, boolean atSource) {
        return atSource ? PortConstraint.getSourceConstraint(graph, edge) : PortConstraint.getTargetConstraint(graph, edge);
    }

    private Collection filterCandidates(Collection candidates, PortConstraint constraint, Point2D2 point) {
        boolean shortCircuit = LayoutGraph.shortCircuit;
        Collection matching = new ArrayList();
        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            PortCandidate candidate = (PortCandidate) iterator.next();
            if ((constraint != null) && (!matchesConstraint(candidate, constraint, point)))
                continue;
            matching.add(candidate);
            if (shortCircuit) break;
        }
        return matching;
    }

    // keeps the given candidates in the order of the sorted entries
    private Collection orderCandidates(Collection candidates) {
        boolean shortCircuit = LayoutGraph.shortCircuit;
        ArrayList ordered = new ArrayList();
        // An empty entry list returns the input collection itself, not a copy; otherwise
        // candidates missing from the entries, including exhausted ones, are dropped.
        if (this.entries.isEmpty())
            return candidates;
        HashSet candidateSet = new HashSet(candidates);
        Iterator iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            CandidateUsage usage = (CandidateUsage) iterator.next();
            PortCandidate candidate = CandidateUsage.candidateOf(usage);
            if (!candidateSet.contains(candidate))
                continue;
            ordered.add(candidate);
            if (shortCircuit) break;
        }

        return ordered;
    }

    private boolean matchesConstraint(PortCandidate candidate, PortConstraint constraint, Point2D2 point) {
        // Direction is queried with argument 0, and a candidate that is not fixed counts as having
        // offset (0, 0).
        int direction = candidate.getDirection((byte) 0);
        double xOffset = candidate.isFixed() ? candidate.getXOffset((byte) 0, 4) : 0.0D;
        double yOffset = candidate.isFixed() ? candidate.getYOffset((byte) 0, 4) : 0.0D;

        // A strong constraint demands a fixed candidate whose offsets equal the point exactly as
        // doubles, while a weak one accepts any offsets; the side must match as well unless the
        // constraint allows any side. Example: strong constraint, point (10, 0), and a fixed
        // candidate at (10, 0) on the constraint's side matches, whereas the same candidate at
        // (10.5, 0) does not.
        return ((!constraint.isStrong()) || ((candidate.isFixed()) && (xOffset == point.x) && (yOffset == point.y))) && (
                (constraint.isAnySide()) || (direction == constraint.getSide()));
    }

    // picks the cheapest candidate that still has uses left and uses it up once
    private PortCandidate pickBest(Collection candidates) {
        boolean shortCircuit = LayoutGraph.shortCircuit;
        PortCandidate best = null;
        // Starts at the lowest finite double, so the first candidate whose cost is below
        // Double.MAX_VALUE replaces it.
        double bestScore = (-1.7976931348623157E+308D);
        Iterator iterator = candidates.iterator();
        CandidateUsage usage;
        while (true) {
            if (iterator.hasNext()) {
                PortCandidate candidate = (PortCandidate) iterator.next();
                usage = (CandidateUsage) this.entriesByKey.get(candidate);
                if (shortCircuit)
                    break;
                if ((usage != null) && (usage.remaining <= 0))
                    continue;
                // Negating the cost turns the search for the cheapest into a search for the
                // maximum, and the strict comparison keeps the earlier candidate on ties. Example:
                // costs 3, 1, 1 give scores -3, -1, -1, and the second candidate wins.
                double score = -candidate.getCost();
                if (!(score > bestScore))
                    continue;
                bestScore = score;
                best = candidate;
                if (!shortCircuit)
                    continue;
            }
            // The winner's usage is null when nothing was picked or the winner has no entry, and
            // then no count is consumed.
            usage = (CandidateUsage) this.entriesByKey.get(best);
            break;
        }
        if (usage != null) {
            --usage.remaining;
            // The usage stays in entriesByKey, so later picks still see its zero count and skip
            // it.
            if (usage.remaining <= 0) {
                this.entries.remove(usage);
            }
        }
        return best;
    }

    private static Collection collectCandidates(Edge edge, LayoutGraph graph, boolean atSource, PortAssignment assignment) {
        boolean shortCircuit = LayoutGraph.shortCircuit;
        // Edge-level candidates from the assignment take precedence; the end node's candidate set
        // is consulted only when the edge has none.
        DataProvider provider = atSource ? assignment.getSourceCandidateMap() : assignment.getTargetCandidateMap();
        Collection candidates = null;
        if (provider != null) {
            candidates = (Collection) provider.get(edge);
        }
        // Returns null when neither source supplies anything, and may return an empty collection
        // when the edge's list or the node's set is empty.
        if ((candidates == null) || (candidates.isEmpty())) {
            PortCandidateSet candidateSet = lookupCandidateSet(atSource ? edge.source() : edge.target(), graph);
            if (candidateSet != null) {
                candidates = new ArrayList();
                Iterator iterator = candidateSet.entries();
                do {
                    if (!iterator.hasNext())
                        break;
                    CandidateEntry entry = (CandidateEntry) iterator.next();
                    if (shortCircuit)
                        return candidates;
                    candidates.add(entry.getCandidate());
                } while (!shortCircuit);
            }
        }
        return candidates;
    }

    private static PortCandidateSet lookupCandidateSet(Element2 node, LayoutGraph graph) {
        // A graph without a provider under PortCandidateSet.DATA_KEY has no node-level candidates.
        DataProvider provider = graph.getDataProvider(PortCandidateSet.DATA_KEY);
        return provider != null ? (PortCandidateSet) provider.get(node) : null;
    }

    /**
     * Gives the rest of the package static access to the private selection method.
     */
    static PortCandidate selectFor(CandidateSelector selector, Edge edge, boolean atSource, LayoutGraph graph, PortAssignment assignment) {
        return selector.selectCandidate(edge, atSource, graph, assignment);
    }
}
