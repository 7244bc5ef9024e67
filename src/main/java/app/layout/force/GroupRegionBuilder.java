/*
 * For graphs with groups, gives each selected group node two shape regions. The first is an INSIDE
 * rounded box within its padding, for its members. The second is an OUTSIDE, EXCLUSIVE rounded
 * frame around the whole group, for other nodes. Node passes build these regions, link each nested
 * group's frame into its nearest selected ancestor, and hand every other node the region list it
 * gets. An edge pass then sets rest lengths for edges that cross group borders. The lists go into
 * one RegionConstraint that stays registered on the layouter until clearRegions.
 */
package app.layout.force;

import app.geom.Insets;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.layout.LayoutGraph;
import app.layout.grouping.Grouping;
import app.layout.grouping.GroupingKeys;
import app.util.DataProviders;
import java.util.ArrayList;

/**
 * Builds region constraints for the selected group nodes and adjusts the
 * lengths of edges that connect to group contents. Graphs without groups are
 * left untouched.
 */

class GroupRegionBuilder implements LayoutStep {

    /**
     * Receives the RegionConstraint in execute and gives it back in clearRegions.
     */
    private final ForceLayouter layoutHost;
    /**
     * Maps each node other than a selected group to its region list. Lists are shared between
     * nodes, not copied.
     */
    private NodeMap nodeRegions;
    private RegionConstraint regionConstraint;

    GroupRegionBuilder(ForceLayouter layoutHost) {
        this.layoutHost = layoutHost;
    }

    // Uses the node subset provided by the graph when one exists; otherwise
    // every node is selected.
    private DataMap getNodeSelection(LayoutGraph graph) {
        // Without a NODE_SUBSET_KEY provider a constant-true map is used, so every group node
        // counts as selected.
        DataMap selection = graph.getDataProvider(LayoutKeys.NODE_SUBSET_KEY);
        if (selection == null) {
            selection = DataProviders.constant(Boolean.TRUE);
        }
        return selection;
    }

    /**
     * Flat graphs return before any node map is created. nodeRegions is kept after this method
     * because the added constraint reads it; clearRegions releases both.
     */
    public void execute(final LayoutState context, GraphInfo graphInfo) {
        boolean debugMode = OrganicSettings.debugMode;


        final LayoutGraph graph = graphInfo.getGraph();
        if (Grouping.isFlat(graph)) {
            return;
        }

        final DataMap groupInsets = graph.getDataProvider(GroupingKeys.GROUP_NODE_INSETS);
        // Created here but disposed only in clearRegions, because the constraint keeps reading it.
        nodeRegions = graph.createNodeMap();
        final Grouping grouping = new Grouping(graph);
        // Maps a group to its list: its own inner box first, then, after the second pass, the
        // outer frames of its nearest nested selected groups.
        NodeMap innerRegions = graph.createNodeMap();
        // Maps a group to its outer frame; the second pass reads it to place the frame in an
        // ancestor's list or in the top-level list.
        NodeMap outerFrames = graph.createNodeMap();
        NodeCursor nc;
        // Frames for nodes with no selected ancestor; a single list instance is shared by all such
        // nodes.
        ArrayList topLevelFrames = new ArrayList();

        // Used when there is no insets provider, or when the provider has no value for the group.
        Insets defaultPadding = new Insets(5.0, 5.0, 5.0, 5.0);
        DataMap nodeSelection = getNodeSelection(graph);


        int selectedGroups = 0;

        nc = graph.nodes();
        int groupCount;
        while (true) {
            if (nc.ok()) {
                Element2 currentGroup = nc.node();
                groupCount = grouping.isGroupNode(currentGroup) ? 1 : 0;
                if (debugMode) {
                    break;
                }

                if (groupCount != 0 && nodeSelection.getBool(currentGroup)) {
                    selectedGroups++;
                    Insets padding = defaultPadding;
                    if (groupInsets != null) {
                        Insets data = Insets.valueOf(groupInsets.get(currentGroup));
                        if (data != null) {
                            padding = data;
                        }
                    }
                    // Example: a group at (0, 0) sized 100 by 60 with default padding gets an
                    // inner box at (5, 5) sized 90 by 50, and a margin of min(90, 50) / 10 = 5.
                    double x = graph.getX(currentGroup) + padding.left;
                    double y = graph.getY(currentGroup) + padding.top;
                    double width = graph.getWidth(currentGroup) - padding.left - padding.right;
                    double height = graph.getHeight(currentGroup) - padding.top - padding.bottom;
                    double margin = Math.min(width, height) / 10.0;
                    ShapeRegion inner = new ShapeRegion(new RoundedBox(x, y, width, height, margin),
                            ShapeRegion.INSIDE, 0.0, 1.0);
                    inner.setWeight(10.0);
                    ArrayList groupRegions = new ArrayList(1);
                    groupRegions.add(inner);
                    innerRegions.set(currentGroup, groupRegions);

                    // The frame wraps the whole group node with margin added on each side, so in
                    // the example above it spans (-5, -5) sized 110 by 70.
                    ShapeRegion outside = new ShapeRegion(new RoundedFrame(graph.getX(currentGroup) - margin, graph.getY(currentGroup) - margin,
                            graph.getWidth(currentGroup) + 2.0 * margin, graph.getHeight(currentGroup) + 2.0 * margin, margin),
                            ShapeRegion.OUTSIDE, 0.0, 1.0);
                    outside.setMode(ShapeRegion.EXCLUSIVE);
                    outside.setWeight(10.0);

                    // Frames of groups directly under the root go into the shared list for nodes
                    // that have no selected ancestor; the second pass adds deeper groups without one.
                    if (grouping.getParent(currentGroup) == grouping.getRoot()) {
                        topLevelFrames.add(outside);
                    }
                    outerFrames.set(currentGroup, outside);

                    // Mark the group node in its layout data
                    graphInfo.getNodeData(currentGroup).setInertia(1.0);
                    // The third pass reads this flag to leave selected groups out of nodeRegions.
                    graphInfo.getNodeData(currentGroup).setGroupNode(true);
                }
                nc.next();
                if (!debugMode) {
                    continue;
                }
            }
            // Reached once the cursor is exhausted; from here on groupCount holds the number of
            // selected groups, and zero skips the second pass.
            groupCount = selectedGroups;
            break;
        }

        int groupedCount;
        groupScan:
        {
            // Second pass: a selected group's frame is appended to the inner list of its nearest
            // selected ancestor, skipping unselected groups in between, so siblings stay inside
            // the ancestor and out of the nested group; without one, to the shared list.
            if (groupCount > 0) {
                nc = graph.nodes();
                while (nc.ok()) {
                    Element2 currentNode = nc.node();
                    groupedCount = grouping.isGroupNode(currentNode) ? 1 : 0;

                    if (debugMode) {
                        break groupScan;
                    }

                    if (groupedCount != 0 && nodeSelection.getBool(currentNode)) {
                        Element2 parent = grouping.getParent(currentNode);
                        // Climbs past unselected groups and stops at the first selected ancestor
                        // or at the root.
                        while (parent != grouping.getRoot()) {
                            if (nodeSelection.getBool(parent)) break;
                            parent = grouping.getParent(parent);
                        }
                        if (parent != grouping.getRoot()) {
                            ((ArrayList) innerRegions.get(parent)).add(outerFrames.get(currentNode));
                        } else if (grouping.getParent(currentNode) != grouping.getRoot()) {
                            topLevelFrames.add(outerFrames.get(currentNode));
                        }
                    }
                    nc.next();
                }
            }
            // Zero selected groups skips the node and edge passes below, so no constraint is
            // added.
            groupedCount = selectedGroups;
        }

        // Third pass: every node except selected group nodes gets a list, including unselected
        // group nodes.
        if (groupedCount > 0) {
            nc = graph.nodes();
            while (nc.ok()) {
                Element2 currentNode = nc.node();
                NodeData data = graphInfo.getNodeData(currentNode);

                if (debugMode) {
                    return;
                }
                boolean result = data.isGroupNode() && nodeSelection.getBool(currentNode);
                if (!result) {
                    Element2 parent = grouping.getParent(currentNode);
                    while (parent != grouping.getRoot()) {
                        if (nodeSelection.getBool(parent)) break;
                        parent = grouping.getParent(parent);
                    }
                    if (parent != grouping.getRoot()) {
                        // All nodes under the same selected group share one list, which also holds
                        // the frames of selected groups nested inside it.
                        nodeRegions.set(currentNode, innerRegions.get(parent));
                    } else {
                        nodeRegions.set(currentNode, topLevelFrames);
                    }
                }
                nc.next();
            }
            // Edge pass: sets the EdgeState radius of edges that enter or leave selected groups.
            // Other edges keep their current value, which is 50 unless set elsewhere.
            EdgeCursor ec = graph.edges();
            while (ec.ok()) {

                Edge currentEdge = ec.edge();

                if (debugMode) {
                    grouping.dispose();
                    return;
                }

                if (!grouping.isGroupEdge(currentEdge)) {
                    Element2 sourceEntity = currentEdge.source();
                    Element2 targetEntity = currentEdge.target();

                    Element2 sourceGroup = grouping.getParent(sourceEntity);
                    Element2 targetGroup = grouping.getParent(targetEntity);

                    // An end counts as grouped only when its direct parent is a selected group; a
                    // deeper selected ancestor does not count.
                    boolean isSourceGrouped = sourceGroup != grouping.getRoot() && nodeSelection.getBool(sourceGroup);
                    boolean isTargetGrouped = targetGroup != grouping.getRoot() && nodeSelection.getBool(targetGroup);
                    // Between members of two different selected groups, the length becomes the
                    // distance between the group centres; for example, centres (0, 0) and (300,
                    // 400) give 500.
                    if (isSourceGrouped && isTargetGrouped && targetGroup != sourceGroup) {
                        double x1 = graph.getCenterX(sourceGroup);
                        double y1 = graph.getCenterY(sourceGroup);
                        double x2 = graph.getCenterX(targetGroup);
                        double y2 = graph.getCenterY(targetGroup);
                        double distance = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
                        graphInfo.getEdgeData(currentEdge).setRadius(distance);
                    } else if (isTargetGrouped && sourceGroup == grouping.getRoot()) {
                        double x = graph.getWidth(targetGroup) / 2.0;
                        double y = graph.getHeight(targetGroup) / 2.0;
                        double distance = Math.sqrt(x * x + y * y);
                        graphInfo.getEdgeData(currentEdge).setRadius(distance * 0.3);
                    } else if (targetGroup == grouping.getRoot() && isSourceGrouped) {
                        double x = graph.getWidth(sourceGroup) / 2.0;
                        double y = graph.getHeight(sourceGroup) / 2.0;
                        double distance = Math.sqrt(x * x + y * y);
                        graphInfo.getEdgeData(currentEdge).setRadius(distance * 0.3);
                    }
                }

                ec.next();
            }
            // The constraint holds nodeRegions, so only the two helper maps are disposed below.
            regionConstraint = new RegionConstraint(nodeRegions);
            layoutHost.addConstraint(regionConstraint);
        }
        // The helper maps can go now; the lists they held stay reachable through nodeRegions.
        graph.disposeNodeMap(innerRegions);
        graph.disposeNodeMap(outerFrames);
        grouping.dispose();
    }

    /**
     * Undoes execute: disposes nodeRegions and removes the constraint from the layouter. Both
     * fields are nulled, so a second call does nothing.
     */
    void clearRegions(GraphInfo graphInfo) {
        if (nodeRegions != null) {
            graphInfo.getGraph().disposeNodeMap(nodeRegions);
            nodeRegions = null;
        }
        if (regionConstraint != null) {
            layoutHost.removeConstraint(regionConstraint);
            regionConstraint = null;
        }
    }
}
