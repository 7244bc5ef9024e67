package layout;

import java.util.HashMap;
import java.util.Map;

import app.graph.DataProvider;
import app.graph.Edge;
import app.layout.LayoutGraph;

/**
 * What a port assignment works with: the candidate collections of the edges, the end points it
 * has already fixed, and whether candidates are taken in their given order.
 */
public class PortAssignment {
    private final DataProvider sourceCandidates;
    private final DataProvider targetCandidates;
    /**
     * Edge to fixed source end point; sourcePointsOf hands out this map itself, not a copy.
     */
    private final Map sourcePoints = new HashMap();
    private final Map targetPoints = new HashMap();
    private final boolean orderPreferred;

    /** Reads the candidate collections that the graph holds under the {@link PortCandidate} keys. */
    public PortAssignment(LayoutGraph graph, boolean orderPreferred) {
        // Providers are fetched once here, so a provider registered on the graph later does not
        // reach this assignment.
        this.sourceCandidates = graph.getDataProvider(PortCandidate.SOURCE_KEY);
        this.targetCandidates = graph.getDataProvider(PortCandidate.TARGET_KEY);
        this.orderPreferred = orderPreferred;
    }

    /** Edge to the source end point (an offset from the node centre) fixed so far. */
    static Map sourcePointsOf(PortAssignment assignment) {
        return assignment.sourcePoints;
    }

    static Map targetPointsOf(PortAssignment assignment) {
        return assignment.targetPoints;
    }

    /**
     * Gives the same answer for every edge and end; the edge and end arguments are not read.
     */
    static boolean isOrderPreferred(PortAssignment assignment, Edge edge, boolean atSource) {
        return assignment.orderPreferred;
    }

    public DataProvider getSourceCandidateMap() {
        return sourceCandidates;
    }

    public DataProvider getTargetCandidateMap() {
        return targetCandidates;
    }
}
