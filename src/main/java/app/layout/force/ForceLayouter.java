package app.layout.force;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.grouping.Grouping;

/**
 * The force-directed layouter. A run builds a body for every node and edge of the graph, lets its
 * settings and features configure a {@link LayoutBuilder}, and then repeats iterations: every
 * movable node is moved by the sum of the forces on it (the nodes push each other apart, edges
 * pull like springs towards the preferred length, a weak gravity holds the graph together, region
 * constraints keep group contents in place, and the force parameters of the features add their
 * models), scaled by the speed and the node's adaptive speed and limited by the temperature,
 * which cools down over the run. The forces of an iteration are all taken before any node moves;
 * the speed is the move for a force of 1, in hundredths of the edge length. After every iteration the modules run. The run ends when the
 * stop criterion says so or after the iterations of the settings; then the node centres are
 * written back to the graph.
 */
public class ForceLayouter implements Layouter {
    /** The weight of the gravity against the other forces. */
    private static final double GRAVITY = 0.1;
    /** The number of directions tried for a body that is set apart from its neighbours. */
    private static final int DIRECTIONS = 12;
    /** Cooling curves over the run, by temperature level 1 (fast) to 3 (slow). */
    private static final ScalarFunction[] COOLING = {new CubicNegFalloff(), new QuadraticNegCurve(), new LinearNegFunction()};

    private OrganicSettings settings = new OrganicSettings();
    private final List features = new ArrayList();
    private final List constraints = new ArrayList();
    private final StopCriterion stopCriterion = new ConvergenceMonitor();
    private double preferredEdgeLength;
    private boolean nodeSizeAware = true;
    private boolean deterministic = true;
    private List observers = new ArrayList();
    private LayoutState state;
    private double upperBound;
    private double lowerBound;
    private double heat = 1.0;

    /** The settings feature: temperature, speed, edge length, damping and iterations. */
    public OrganicSettings getSettings() {
        return settings;
    }

    public void setSettings(OrganicSettings settings) {
        this.settings = settings;
    }

    /** Adds a feature; a settings feature replaces the settings. */
    public void addFeature(LayoutFeature feature) {
        // Only one settings object exists; a second settings feature replaces the first.
        if (feature instanceof OrganicSettings) {
            setSettings((OrganicSettings) feature);
        } else {
            features.add(feature);
        }
    }

    /** The stop criterion, a {@link ConvergenceMonitor} whose limits can be set. */
    public StopCriterion getStopCriterion() {
        return stopCriterion;
    }

    /** The preferred edge length; 0, the default, takes it from the settings. */
    public void setPreferredEdgeLength(double length) {
        preferredEdgeLength = length;
    }

    /** False treats every node as a point. */
    public void setNodeSizeAware(boolean nodeSizeAware) {
        this.nodeSizeAware = nodeSizeAware;
    }

    /** True, the default, gives the same result for the same input on every run. */
    public void setDeterministic(boolean deterministic) {
        this.deterministic = deterministic;
    }

    void addConstraint(RegionConstraint constraint) {
        constraints.add(constraint);
    }

    void removeConstraint(RegionConstraint constraint) {
        constraints.remove(constraint);
    }

    /** The preferred edge length of the run, the distance scale of the forces. */
    public double getUpperBound() {
        return upperBound;
    }

    /** The distance by which a node that starts on the spot of another is set apart from its neighbours. */
    public double getLowerBound() {
        return lowerBound;
    }

    /** The state of the current or last run. */
    static LayoutState stateOf(ForceLayouter layouter) {
        return layouter.state;
    }

    /** Lowers the temperature of the run by the factor. */
    void coolDown(double factor) {
        heat *= factor;
    }

    /** Moves a body and tells the observers of the run. */
    void moveNode(NodeData body, double x, double y, double z) {
        double oldX = body.getX(), oldY = body.getY(), oldZ = body.getZ();
        body.setPosition(x, y, z);
        if (!observers.isEmpty()) {
            NodeChangeEvent event = new NodeChangeEvent(body, oldX, oldY, oldZ, x, y, z);
            for (int i = 0; i < observers.size(); i++) {
                ((NodeChangeListener) observers.get(i)).onChange(event);
            }
        }
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        LayoutBuilder builder = new LayoutBuilder(this);
        // The settings go to the builder first, then the other features in the order added.
        builder.addFeature(settings);
        for (int i = 0; i < features.size(); i++) {
            builder.addFeature((LayoutFeature) features.get(i));
        }
        upperBound = preferredEdgeLength > 0 ? preferredEdgeLength : settings.edgeLength.getModelValue();
        double diameter = 0;
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            double w = graph.getWidth(nc.node()), h = graph.getHeight(nc.node());
            // The largest box diagonal: a 30 by 40 node gives 50.
            diameter = Math.max(diameter, Math.sqrt(w * w + h * h));
        }
        // An edge length of 0, as the lower strengths set, would scale every force to 0.
        if (upperBound <= 0) {
            upperBound = Math.max(diameter, 1.0);
        }
        // Edge length plus largest diagonal: 100 and 50 give 150; without size awareness it equals
        // the edge length.
        lowerBound = upperBound + (nodeSizeAware ? diameter : 0);
        // Reset per run, so cool-downs of an earlier run do not carry over.
        heat = 1.0;
        observers = builder.observers;
        GraphInfo info = new GraphInfo(graph, upperBound, nodeSizeAware);
        state = new LayoutState(info, this, deterministic, true);
        GroupRegionBuilder groups = null;
        // Every handler begins before any updater runs, and all end in the finally, even when the
        // steps inside the try throw.
        for (int i = 0; i < builder.handlers.size(); i++) {
            ((LayoutListener) builder.handlers.get(i)).onBegin(graph);
        }
        try {
            for (int i = 0; i < builder.updaters.size(); i++) {
                ((LayoutStep) builder.updaters.get(i)).execute(state, info);
            }
            if (!Grouping.isFlat(graph)) {
                // Flags are set before the regions are built, and the group updaters run after
                // them.
                new NodeFlagUpdater().execute(state, info);
                groups = new GroupRegionBuilder(this);
                groups.execute(state, info);
                for (int i = 0; i < builder.groupUpdaters.size(); i++) {
                    ((LayoutStep) builder.groupUpdaters.get(i)).execute(state, info);
                }
            }
            // Bodies on one spot give the forces no direction between them, so they are set apart
            // first.
            separate(info);
            iterate(info, builder);
            // Reached only when the iterations finish without an exception.
            info.writeBack();
        } finally {
            if (groups != null) {
                groups.clearRegions(info);
            }
            for (int i = 0; i < builder.handlers.size(); i++) {
                ((LayoutListener) builder.handlers.get(i)).onEnd(graph);
            }
            // A fresh list, so moves after the run reach no observer of it.
            observers = new ArrayList();
            state.release();
        }
    }

    private static boolean movable(NodeData body) {
        // A body that is fixed, locked or has no mobility is neither set apart nor moved by
        // forces.
        return !body.isFixed() && !body.isLocked() && body.getMobility() > 0;
    }

    /**
     * Sets movable bodies that share a spot with another body apart. In breadth-first order from the
     * bodies that keep their spot, each one goes beside its neighbours that already have a spot, where
     * the others push it least, so a graph that starts on one spot unfolds untwisted.
     */
    private void separate(GraphInfo info) {
        List bodies = new ArrayList(info.bodies());
        Set taken = new HashSet();
        for (int i = 0; i < bodies.size(); i++) {
            NodeData body = (NodeData) bodies.get(i);
            if (!movable(body)) {
                // Boxed coordinates compare by value, so only an exact x and y match is the same
                // spot; z is ignored.
                taken.add(Arrays.asList(body.getX(), body.getY()));
            }
        }
        Set pending = new LinkedHashSet();
        List placed = new ArrayList();
        for (int i = 0; i < bodies.size(); i++) {
            NodeData body = (NodeData) bodies.get(i);
            // add fails on a taken spot: the first movable body on a spot keeps it, later ones
            // wait. Bodies that cannot move are placed from the start.
            if (movable(body) && !taken.add(Arrays.asList(body.getX(), body.getY()))) {
                pending.add(body);
            } else {
                placed.add(body);
            }
        }
        for (int i = 0; !pending.isEmpty(); i++) {
            // Placed bodies are used up while some still wait: the first waiting one is placed on
            // its own and starts a new search.
            if (i == placed.size()) {
                placeBeside(info, (NodeData) pending.iterator().next(), pending, placed);
            }
            NodeData body = (NodeData) placed.get(i);
            for (EdgeCursor ec = body.getNode().edges(); ec.ok(); ec.next()) {
                NodeData other = info.getNodeData(ec.edge().opposite(body.getNode()));
                if (pending.contains(other)) {
                    placeBeside(info, other, pending, placed);
                }
            }
        }
    }

    /**
     * Moves a pending body to the edge length from its placed neighbours' centre, or from its own
     * spot if it has none, on the side where the placed bodies push it least.
     */
    private void placeBeside(GraphInfo info, NodeData body, Set pending, List placed) {
        double x = 0, y = 0;
        int count = 0;
        for (EdgeCursor ec = body.getNode().edges(); ec.ok(); ec.next()) {
            NodeData other = info.getNodeData(ec.edge().opposite(body.getNode()));
            // Skips loops and neighbours still waiting, which have no spot yet.
            if (other != body && !pending.contains(other)) {
                x += other.getX();
                y += other.getY();
                count++;
            }
        }
        if (count == 0) {
            x = body.getX();
            y = body.getY();
        } else {
            x /= count;
            y /= count;
        }
        double bestX = x, bestY = y, least = Double.MAX_VALUE;
        for (int i = 0; i < DIRECTIONS; i++) {
            // Twelve points 30 degrees apart at lowerBound: with 150, the first is 150 to the
            // right of the centre.
            double cx = x + lowerBound * Math.cos(2 * Math.PI * i / DIRECTIONS), cy = y + lowerBound * Math.sin(2 * Math.PI * i / DIRECTIONS);
            double push = 0;
            for (int j = 0; j < placed.size(); j++) {
                NodeData other = (NodeData) placed.get(j);
                double dx = cx - other.getX(), dy = cy - other.getY();
                // Sum of inverse squared distances; the floor keeps a point on a placed body
                // finite.
                push += 1 / Math.max(dx * dx + dy * dy, ForceModel.EPSILON);
            }
            // Strict less-than keeps the earliest direction on a tie, so the choice does not
            // depend on chance.
            if (push < least) {
                least = push;
                bestX = cx;
                bestY = cy;
            }
        }
        moveNode(body, bestX, bestY, body.getZ());
        pending.remove(body);
        placed.add(body);
    }

    private void iterate(GraphInfo info, LayoutBuilder builder) {
        int limit = (int) Math.round(settings.iterations.getModelValue());
        if (limit <= 0) {
            // A count of 0 or less picks 100 plus 10 per node: 50 nodes give 600.
            limit = 100 + 10 * info.getNodeCount();
        }
        double temperature = settings.temperature.getModelValue();
        double speed = settings.speed.getModelValue();
        double damping = settings.damping.getModelValue();
        // Levels outside 1 to 3 are clamped; level 2 picks the quadratic curve.
        ScalarFunction cooling = COOLING[Math.max(1, Math.min(3, settings.getTemperatureLevel())) - 1];
        // Levels 1, 2 and 3 give start speeds 1/6, 1/3 and 1/2.
        double startSpeed = Math.max(1, Math.min(3, settings.getSpeedLevel())) / 6.0;

        List forces = new ArrayList();
        boolean grid = info.getGraph().getDataProvider(NodeGridFeature.nodeGridKey) != null;
        // With a node grid the grid force takes the place of repulsion.
        forces.add(grid ? new GridForceModel(upperBound).getForce() : new RepulsionForce());
        forces.add(new SpringForce(new SpringModel(null)));
        forces.addAll(constraints);
        List weighted = new ArrayList();
        for (int i = 0; i < builder.parameters.size(); i++) {
            ModelParameter p = (ModelParameter) builder.parameters.get(i);
            // The settings' own parameters are read directly above and are not added as forces
            // even if their model is one.
            if (p.getModel() instanceof ForceModel && p != settings.temperature && p != settings.speed
                    && p != settings.edgeLength && p != settings.damping && p != settings.iterations) {
                weighted.add(p);
            }
        }
        // Edge length times the root of the node count: 100 and 25 nodes give 500, so the gravity
        // gets 450 and 500.
        double rest = upperBound * Math.sqrt(info.getNodeCount());
        TargetDistanceForce gravity = builder.isGravityEnabled() ? new TargetDistanceForce(new Vector3(), rest * 0.9, rest) : null;

        AdaptiveSpeedController speeds = new AdaptiveSpeedController();
        List bodies = new ArrayList(info.bodies());
        for (int i = 0; i < bodies.size(); i++) {
            ((NodeData) bodies.get(i)).setSpeed(startSpeed);
        }
        state.setStatistics(new IterationStats(info.getGraph(), Double.MAX_VALUE, Double.MAX_VALUE));
        // One slot per body in bodies order; null marks a body not moved this iteration.
        Vector3[] moves = new Vector3[bodies.size()];
        Vector3 part = new Vector3();
        while (state.getIteration() < limit && !stopCriterion.shouldStop(state)) {
            // Progress runs from 0 toward 1; e.g. temperature 20, curve 0.5 and heat 0.9 give a
            // step limit of 9.
            double maxStep = temperature * cooling.apply((double) state.getIteration() / limit) * heat;
            if (gravity != null) {
                gravity.setTarget(info.getCenter());
            }
            double total = 0, max = 0, energy = 0;
            for (int i = 0; i < moves.length; i++) {
                NodeData body = (NodeData) bodies.get(i);
                moves[i] = null;
                if (!movable(body)) {
                    continue;
                }
                Vector3 force = moves[i] = new Vector3();
                for (int k = 0; k < forces.size(); k++) {
                    add(force, (ForceModel) forces.get(k), body, part, 1.0);
                }
                for (int k = 0; k < weighted.size(); k++) {
                    ModelParameter p = (ModelParameter) weighted.get(k);
                    add(force, (ForceModel) p.getModel(), body, part, p.getFraction());
                }
                if (gravity != null) {
                    add(force, gravity, body, part, GRAVITY);
                }
                energy += force.dot(force);
                body.setSpeed(speeds.measure(body, state));
                // E.g. edge length 100, speed 10, body speed 0.5, mobility 1 and damping 0.2 give
                // 4, so a force of 2 moves 8.
                force.scaleBy(upperBound * speed / 100 * body.getSpeed() * body.getMobility() * (1 - damping));
                double length = force.length();
                if (length > maxStep) {
                    force.scaleBy(maxStep / length);
                    length = maxStep;
                }
                total += length;
                max = Math.max(max, length);
            }
            // Moves come after all forces, so no body's force sees another's move of the same
            // iteration.
            for (int i = 0; i < moves.length; i++) {
                if (moves[i] != null) {
                    NodeData body = (NodeData) bodies.get(i);
                    body.recordMove(moves[i].getX(), moves[i].getY(), moves[i].getZ());
                    moveNode(body, body.getX() + moves[i].getX(), body.getY() + moves[i].getY(), body.getZ() + moves[i].getZ());
                }
            }
            for (int i = 0; i < builder.modules.size(); i++) {
                ((LayoutStep) builder.modules.get(i)).execute(state, info);
            }
            // The counter rises after the modules, so they see the iteration just done under its
            // old number.
            state.setIteration(state.getIteration() + 1);
            state.setEnergy(energy);
            double scale = Math.max(upperBound, ForceModel.EPSILON);
            // Mean move over all nodes, unmoved ones included, and largest move, both in edge
            // lengths: 200 over 50 nodes with length 100 gives 0.04; max(1, ...) covers an empty
            // graph.
            state.setStatistics(new IterationStats(info.getGraph(), total / Math.max(1, info.getNodeCount()) / scale, max / scale));
        }
    }

    private void add(Vector3 sum, ForceModel model, NodeData body, Vector3 part, double weight) {
        // Models add into the vector they get, so it is zeroed before each one.
        part.setZero();
        Point3D f = model.apply(body, state, part);
        sum.addCoords(f.getX() * weight, f.getY() * weight, f.getZ() * weight);
    }
}
