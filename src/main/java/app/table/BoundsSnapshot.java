package app.table;

import app.geom.Insets;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.EdgeList;
import app.graph.NodeList;
import app.graph.NodeCursor;
import hierarchy.tree.EdgeRouter;
import app.table.hierarchy.AutoBoundsFeature;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Records the bounds of the parents of a node and updates node and edge states.
 */
class BoundsSnapshot {
    
    /**
     * Maps each parent element to its frame at capture time, in order from nearest parent to root;
     * null when nothing was captured.
     */
    private Map snapshots;
    
    /**
     * Stores the current bounds of all parents of the given node.
     *
     * @param context
     * @param element
     */
    void captureBounds(GraphContext context, Element2 element) {
        // Drops the previous capture first, so a missing router or a root element leaves nothing
        // stale for applyBoundsDelta.
        snapshots = null;
        
        EdgeRouter router = context.getRouter();
        
        if (router == null) {
            return;
        }
        
        // Starts at the parent, so the element's own bounds are never recorded.
        Element2 node = router.getParent(element);

        while (node != null) {
            if (snapshots == null) {
                snapshots = new LinkedHashMap();
            }
            
            snapshots.put(node, context.boundsOf(node).getFrame());
            
            node = router.getParent(node);
        }
    }

    /**
     * Does nothing when no capture exists; otherwise each recorded parent that still has a tree
     * node gets new insets.
     */
    void applyBoundsDelta(GraphContext context) {
        if (snapshots != null) {
            // Sets insets by how far the recorded bounds exceed the current ones
            Iterator iterator = snapshots.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                Element2 node = (Element2) entry.getKey();
                
                AutoBoundsFeature treeNode = context.boundsOf(node).getTreeNode();
                if (treeNode != null) {
                    Rectangle2D bounds = (Rectangle2D) entry.getValue();
                    Rectangle2D current = treeNode.getRect();
                    
                    // Example: recorded x 10..110 and current x 30..100 give left 20 and right 10;
                    // a side where the current rectangle reaches farther gets 0.
                    double left = Math.max(0, current.getX() - bounds.getX());
                    double top = Math.max(0, current.getY() - bounds.getY());
                    double right = Math.max(0, bounds.getMaxX() - current.getMaxX());
                    double bottom = Math.max(0, bounds.getMaxY() - current.getMaxY());
                    
                    // Margins takes top, left, bottom, right in this order, unlike the left, top,
                    // right, bottom order of the variables above.
                    treeNode.setInsets(new Insets(
                            top, left, bottom, right));
                }
            }
        }
    }

    /**
     * After this, applyBoundsDelta does nothing until the next captureBounds.
     */
    void reset() {
        snapshots = null;
    }

    /**
     * Passes the given node and all its parents to the graph.
     *
     * @param context
     * @param element
     */
    void selectChain(GraphContext context, Element2 element) {
        // The layout starts with the element itself, so it is passed together with its parents.
        NodeList nodes = new NodeList(element);
        EdgeRouter router = context.getRouter();
        
        if (router != null) {
            Element2 node = router.getParent(element);
            
            while (node != null) {
                nodes.add(node);
                node = router.getParent(node);
            }
        }
        
        context.applyNodes(nodes.nodes());
    }

    /**
     * Passes the given edge to the graph.
     *
     * @param context
     * @param element
     */
    void selectRegion(GraphContext context, Edge element) {
        EdgeList edges = new EdgeList(element);

        context.applyEdges(edges.edges());
    }

    /**
     * Resets the state of the node or edge behind the given figure.
     *
     * @param graphComponent
     * @param cell
     */
    void addFromModel(GraphView graphComponent, Figure cell) {
        // Figures that are neither node labels nor edge labels are ignored.
        if (cell instanceof NodeLabel) {
            clearChain(graphComponent, ((NodeLabel) cell).getNode());
        } else if (cell instanceof EdgeLabel) {
            clearRegion(graphComponent, ((EdgeLabel) cell).getEdge());
        }
    }

    /**
     * @param graphComponent
     * @param cell
     */
    void clearChain(GraphView graphComponent, Element2 cell) {
        NodeList children = new NodeList(cell);

        clearSelection(graphComponent, children.nodes(), null);
    }

    /**
     * @param graphComponent
     * @param cell
     */
    void clearRegion(GraphView graphComponent, Edge cell) {
        EdgeList edges = new EdgeList(cell);

        clearSelection(graphComponent, null, edges.edges());
    }

    /**
     * Sets all states to 1, then sets the given nodes, their parents and the
     * given edges to 0.
     *
     * @param graphComponent
     * @param nodes
     * @param edges
     */
    void clearSelection(GraphView graphComponent, NodeCursor nodes, EdgeCursor edges) {
        GraphContext graph = graphComponent.getGraph();

        // Every state is set to 1 first, so only the given nodes, their parents and the given
        // edges end at 0.
        graph.setAllStates((byte) 1);

        // A null or empty node cursor leaves all nodes at 1.
        if (nodes != null && nodes.ok()) {
            EdgeRouter router = graph.getRouter();
            
            if (router == null) {
                while (nodes.ok()) {
                    graph.boundsOf(nodes.node()).setState((byte) 0);
                    nodes.next();
                }
            } else {
                // Tracks visited nodes so shared parents are handled once
                Set set = new HashSet();
                // Seeding the set with null ends the walk when getParent returns null above the
                // root.
                set.add(null);

                while (nodes.ok()) {
                    Element2 node = nodes.node();
                    
                    // Walks up the node and its parents
                    while (set.add(node)) {
                        graph.boundsOf(node).setState((byte) 0);
                        node = router.getParent(node);
                    }
                    
                    nodes.next();
                }
            }
        }
        
        if (edges != null) {
            while (edges.ok()) {
                graph.edgeViewOf(edges.edge()).setState((byte) 0);
                edges.next();
            }
        }
    
        // Runs once after all states are set, so one update covers every change.
        graphComponent.update(3);
    }
}
