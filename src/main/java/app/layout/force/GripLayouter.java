package app.layout.force;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.layout.GripSettings;
import app.layout.LayoutGraph;
import app.layout.Layouter;

/**
 * A force-directed layouter in two phases on this package's {@link ForceLayouter}: a hot phase
 * of the initial rounds at the initial temperature and a cool phase of the final rounds at a
 * quarter of it; a round is one iteration over all nodes. With smart initial placement the nodes
 * of each component first go on one spot, which the first phase unfolds from the component's first
 * node, each node beside its already placed neighbours. The
 * phases run inside the stage {@link #getGripSettings()}, whose mode decides whether connected
 * components are laid out apart. The run itself is single-threaded whether or not multi-threading
 * is allowed.
 */
public class GripLayouter implements Layouter {
    private int preferredEdgeLength = 80;
    private int initialRounds = 20;
    private int finalRounds = 30;
    private int initialTemperature = 20;
    private boolean nodeSizeAware = true;
    private boolean deterministic = true;
    private boolean smartInitialPlacement = true;
    private boolean multiThreadingAllowed;
    private final GripSettings gripSettings = new GripSettings();

    public GripLayouter() {
        // The stage calls this core layouter, which runs both phases on each graph the stage hands
        // it.
        gripSettings.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraph graph) {
                return true;
            }

            public void doLayout(LayoutGraph graph) {
                layoutCore(graph);
            }
        });
    }

    public int getPreferredEdgeLength() {
        return preferredEdgeLength;
    }

    public void setPreferredEdgeLength(int length) {
        preferredEdgeLength = length;
    }

    public int getInitialRounds() {
        return initialRounds;
    }

    public void setInitialRounds(int rounds) {
        initialRounds = rounds;
    }

    public int getFinalRounds() {
        return finalRounds;
    }

    public void setFinalRounds(int rounds) {
        finalRounds = rounds;
    }

    /** The largest move of a node in a round of the hot phase. */
    public int getInitialTemperature() {
        return initialTemperature;
    }

    public void setInitialTemperature(int temperature) {
        initialTemperature = temperature;
    }

    public boolean isNodeSizeAware() {
        return nodeSizeAware;
    }

    public void setNodeSizeAware(boolean nodeSizeAware) {
        this.nodeSizeAware = nodeSizeAware;
    }

    public boolean isDeterministic() {
        return deterministic;
    }

    public void setDeterministic(boolean deterministic) {
        this.deterministic = deterministic;
    }

    public void setSmartInitialPlacement(boolean smart) {
        smartInitialPlacement = smart;
    }

    public void setMultiThreadingAllowed(boolean allowed) {
        multiThreadingAllowed = allowed;
    }

    /** The stage the phases run in. */
    public GripSettings getGripSettings() {
        return gripSettings;
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        gripSettings.doLayout(graph);
    }

    private void layoutCore(LayoutGraph graph) {
        // Placement comes before the hot phase, so that phase starts from the stacked components.
        if (smartInitialPlacement) {
            placeInRings(graph);
        }
        runPhase(graph, initialRounds, initialTemperature);
        // Double division keeps the fraction: an initial temperature of 10 gives 2.5, not 2.
        runPhase(graph, finalRounds, initialTemperature / 4.0);
    }

    private void runPhase(LayoutGraph graph, int rounds, double temperature) {
        // Zero or negative rounds skip the phase without creating a layouter.
        if (rounds <= 0) {
            return;
        }
        // Each phase gets a fresh layouter, so only the node positions in the graph carry over
        // from one phase to the next.
        ForceLayouter layouter = new ForceLayouter();
        OrganicSettings settings = layouter.getSettings();
        settings.iterations.setFunction(ModelParameter.DEFAULT_FUNCTION);
        // Rounds are put on the settings' scale: 20 rounds give 0.002.
        settings.setIterations(rounds / 10000.0);
        settings.setTemperatureFunction(ModelParameter.DEFAULT_FUNCTION);
        // Temperature is put on the settings' scale: 20 gives 0.4, and the cool phase's 5 gives
        // 0.1.
        settings.setTemperature(temperature / 50.0);
        layouter.setPreferredEdgeLength(preferredEdgeLength);
        layouter.setNodeSizeAware(nodeSizeAware);
        layouter.setDeterministic(deterministic);
        layouter.doLayout(graph);
    }

    /**
     * Puts the nodes of each component on one spot, the components side by side as far apart as
     * their depths; the first phase then sets each node beside its already placed neighbours.
     */
    private void placeInRings(LayoutGraph graph) {
        // Nodes are marked when first reached, so each lands in exactly one ring of one component.
        Set seen = new HashSet();
        double offset = 0;
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            if (!seen.add(nc.node())) {
                continue;
            }
            List rings = new ArrayList();
            List ring = new ArrayList();
            ring.add(nc.node());
            // Breadth-first: ring k holds the nodes k edges away from the component's first node.
            while (!ring.isEmpty()) {
                rings.add(ring);
                List next = new ArrayList();
                for (int i = 0; i < ring.size(); i++) {
                    Element2 n = (Element2) ring.get(i);
                    for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
                        // add both tests and marks the node, so self-loops and parallel edges
                        // never queue a node twice.
                        if (seen.add(ec.edge().opposite(n))) {
                            next.add(ec.edge().opposite(n));
                        }
                    }
                }
                ring = next;
            }
            // Depth times edge length: 3 rings at length 80 give 160.
            double outer = preferredEdgeLength * (rings.size() - 1);
            for (int k = 0; k < rings.size(); k++) {
                List r = (List) rings.get(k);
                for (int i = 0; i < r.size(); i++) {
                    Element2 n = (Element2) r.get(i);
                    // Every node of the component goes on the same spot, centred at x = offset +
                    // outer and y = 0.
                    graph.getBounds(n).setLocation(offset + outer - graph.getWidth(n) / 2, -graph.getHeight(n) / 2);
                }
            }
            // The next component starts past this one: depth 2 at length 80 gives an outer of 160,
            // so the offset grows by 480. A lone node still adds 160.
            offset += 2 * outer + 2 * preferredEdgeLength;
        }
    }
}
