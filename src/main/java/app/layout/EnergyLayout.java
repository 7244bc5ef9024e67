package app.layout;

import app.graph.ListCell;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.EdgeMap;
import app.graph.CellList;
import app.geom.OverlapFinder;
import app.geom.OverlapHandler;
import app.geom.Rect2D;

/**
 * Derives minimum edge lengths and node weights from overlapping node boxes.
 */
class EnergyLayout implements OverlapHandler {
    Graph graph;
    Element2 [] nodes;
    CellList constraints;
    app.graph.NodeMap weights;
    EdgeMap edgeLengths;
    double maxDelta;

    // The layout whose node centers and sizes are read.
    private final OrganicLayout owner;

    /**
     * One NodeBox is built per node, and its index ties it to the same slot in nodes and in the
     * owner's centerX, centerY, widths and heights, so all of these must share one order.
     */
    EnergyLayout(OrganicLayout calledFrom,
            Graph graph,
            Element2 [] nodes,
            app.graph.NodeMap nodeWeights,
            EdgeMap edgeLens) {
        boolean flag = ControlFlags.active;
        owner = calledFrom;

        constraints = new CellList();
        edgeLengths = edgeLens;

        // Create a box for every node, last node first.
        int ii = calledFrom.centerX.length;
        --ii;
        for (; ii >= 0; --ii) {
            // The box is centered on the node: for center x 100 and width 40 its left side is 80.
            Rect2D r=new Rect2D(calledFrom.centerX[ii] - calledFrom.widths[ii]/2,
                                calledFrom.centerY[ii] - calledFrom.heights[ii]/2,
                                        calledFrom.widths[ii],
                                        calledFrom.heights[ii]);
            constraints.insert(new NodeBox(ii, r));
            if (flag)
                return;
        }

        this.nodes = nodes;
        weights = nodeWeights;
        this.graph = graph;
    }

    // Update the boxes to reflect the current node positions.
    public void updateBoxes() {
        boolean B = ControlFlags.active;

        int ii;
        ListCell ss = constraints.firstCell();
        // Bounds are assigned by position in the box list, counting from 0, not by NodeBox.index.
        for (ii = 0; ss != null; ss = ss.next(), ++ii) {
            Rect2D r = new Rect2D(owner.centerX[ii] -owner.widths[ii]/2,
                                    owner.centerY[ii] -owner.heights[ii]/2,
                                    owner.widths[ii],
                                    owner.heights[ii]);
            ((NodeBox)ss.data()).bounds = r;

            if (B)
                break;
        }

    }

    // Prepare for another run.
    public void prepare() {
        boolean B = ControlFlags.active;

        // Reset to 1.0 and only ever raised in handleOverlap, so getMaxDelta never returns less
        // than 1.0.
        maxDelta = 1.0;
        if (graph.edgeCount() > 0) {
            // Edges of the previous run are removed so that each overlapping pair found below gets
            // exactly one fresh edge.
            for (EdgeCursor edges = graph.edges(); edges.ok(); edges.next()) {
                if (B) break;

                graph.removeEdge(edges.edge());
            }
        }

        // Weights start at 1.0 and are only raised by handleOverlap, so a node with no overlap
        // keeps 1.0.
        for (int i=nodes.length - 1; i >= 0; i--) {
            weights.setDouble(nodes[i], 1.0);
            if (B) return;
        }

        // Compute a minimum distance to prevent box overlay.
        OverlapFinder.findOverlaps(constraints, this);
    }


    // Return the largest length factor found, at least 1.0.
    public double getMaxDelta() {
        return maxDelta;
    }

    // Sets a minimum length for the edge between two overlapping boxes.
    public void handleOverlap(Object obj1, Object obj2) {
        boolean B = ControlFlags.active;

        NodeBox n1 = (NodeBox)obj1, n2 = (NodeBox)obj2;

        Edge e = graph.createEdge(nodes[n1.index], nodes[n2.index]);

        int k = n1.index,
            ell = n2.index;
        double deltaX = owner.centerX[ell] - owner.centerX[k],
                deltaY = owner.centerY[ell] - owner.centerY[k],
                wid = owner.widths[k],
                ht = owner.heights[k],
                wid2 = owner.widths[ell],
                ht2 = owner.heights[ell];

        // Distance between both box centers.
        double d = Math.sqrt(deltaX*deltaX + deltaY*deltaY);

        // Prevent boxes overlay and compute minimum distance parameter.
        double r; // edge length
        // r is the factor by which the center distance must grow for the boxes to just touch. For
        // vertically aligned boxes of heights 40 and 60 with d 30, r is 100/60, about 1.67.
        // Coinciding centers make d zero and r infinite.
        if (deltaX == 0 && !B) {
            r = (ht + ht2)/(2.0*d);
        }
        else if (deltaY == 0 && !B) {
            r = (wid + wid2)/(2.0*d);
        }
        else {
            // k1 is the slope of the line between the centers. e1 is the horizontal offset at
            // which that line leaves the combined box. For deltaX = deltaY = 30 and all sides 40,
            // e1 is 40, the length along the line is about 56.6, d is about 42.4 and r is about
            // 1.33.
            double k1 = deltaY/deltaX;

            // Distance between the projection of one of both boxes
            // (by a line to the second box) and its center.
            double e1 = Math.min(Math.abs((ht + ht2)/(2.0*k1)),
                                 (wid + wid2)*0.5);

            r = Math.sqrt(e1*e1 + e1*e1*k1*k1)/d;
        }

        // Each node keeps the largest r over all its overlaps.
        if (weights.getDouble(nodes[k]) < r)
            weights.setDouble(nodes[k], r);
        if (weights.getDouble(nodes[ell]) < r)
            weights.setDouble(nodes[ell], r);

        if (r > maxDelta)
            maxDelta = r;

        edgeLengths.setDouble(e, r);

        if (Graph.flagCount != 0)
            ControlFlags.active = !B;
    }
} // end of class EnergyLayout
