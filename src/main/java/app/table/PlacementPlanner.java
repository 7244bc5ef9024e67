package app.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.graph.Element2;
import app.graph.Graph;
import hierarchy.tree.EdgeRouter;

/**
 * Places the nodes reachable from a start node into two containers, 0 and 1, so that the ends of
 * every edge lie in different containers. Pending steps wait in {@link #steps}, the last one
 * runs first; a route between two nodes of the same container is recorded in
 * {@link #conflicts}, and planning stops at the first.
 */
class PlacementPlanner {
    final Graph graph;
    final List conflicts = new ArrayList();
    final List steps = new ArrayList();
    private final Map containers = new HashMap();
    private final Set visited = new HashSet();

    PlacementPlanner(Graph graph) {
        this.graph = graph;
    }

    /** Places the start node in container 0 and the rest from there; false on a conflict. */
    boolean place(Element2 start) {
        steps.add(new ContainerStep(this, start));
        // The start is put in container 0 before the loop, so its first step already finds it
        // placed.
        containers.put(start, Integer.valueOf(0));
        // The first conflict ends the loop, and any steps still queued at that moment stay in the
        // list.
        while (!steps.isEmpty() && conflicts.isEmpty()) {
            PlacementStep step = (PlacementStep) steps.get(steps.size() - 1);
            if (step.tryPlace()) {
                steps.remove(steps.size() - 1);
            }
        }
        return conflicts.isEmpty();
    }

    /** The container of the node, or -1 while it has none. */
    int containerOf(Element2 node) {
        Integer container = (Integer) containers.get(node);
        return container != null ? container.intValue() : -1;
    }

    /** Marks the node visited; false if it was already. */
    boolean visit(Element2 node) {
        return visited.add(node);
    }

    void setContainer(Element2 node, int container) {
        containers.put(node, Integer.valueOf(container));
    }

    /** The list that stops the steps while it is not empty: the conflicts. */
    final List collapsed = conflicts;
    /**
     * pending, waiting and collapsed are the same list object as conflicts, so adding to any of
     * them stops both loops.
     */
    final List pending = conflicts;
    final List waiting = conflicts;
    /** The pending steps, under the name the tool installer uses. */
    final List tools = steps;
    /** The hierarchy that orders the nodes and marks the group nodes (null when not walked). */
    EdgeRouter mapper;
    EdgeRouter grouping;
    /** The node the steps start from: the parent whose children are walked, or the start of a search. */
    Element2 root;
    /** The node being arranged. */
    final java.util.concurrent.atomic.AtomicReference current = new java.util.concurrent.atomic.AtomicReference();

    PlacementPlanner(Graph graph, EdgeRouter mapper, Element2 root) {
        this(graph);
        this.mapper = mapper;
        // Both names hold one hierarchy. The one-argument constructor leaves them and root null,
        // and getTarget then returns null.
        this.grouping = mapper;
        this.root = root;
    }

    static Element2 getTarget(PlacementPlanner planner) {
        return planner.root;
    }

    /**
     * Runs the steps until all are done or a conflict stops them: the last step runs first and
     * is removed once it reports done, even if it queued others meanwhile; false on a conflict.
     */
    boolean run(Step first) {
        steps.add(first);
        while (!steps.isEmpty() && conflicts.isEmpty()) {
            // The index is taken before the step runs, so the step itself is removed even when it
            // appended more steps above it.
            int top = steps.size() - 1;
            if (((Step) steps.get(top)).isActive()) {
                steps.remove(top);
            }
        }
        return conflicts.isEmpty();
    }
}
