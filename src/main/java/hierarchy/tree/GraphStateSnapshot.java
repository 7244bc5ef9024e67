/*
 * Swaps a graph's layout-related data providers for ones derived from the graph's EdgeRouter, and
 * saves the previous ones so they can be put back later. The group, node id and parent id
 * providers are swapped as a set, and the label handler and layout handler each on their own. Each
 * install method pairs with a restore method through a saved field. Separately, snapshotVisited
 * hides every visible node label and remembers which were already hidden, and clearVisited shows
 * the labels again. installAll and uninstallAll run these steps in a fixed order. When the graph
 * has no router, every method except refreshFlags does nothing.
 */
package hierarchy.tree;

import app.graph.Element2;
import app.graph.NodeMap;
import app.graph.NodeCursor;
import app.graph.DataMap;
import app.table.NodeLabel;
import app.layout.keys.LayoutKeys;
import app.table.Diagram;
import app.util.ValueMaps;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Class that aggregates a current graph state that can be restored later.
 */
public class GraphStateSnapshot {
    private Diagram graph;
    /**
     * Looked up once in the constructor and null when the graph has no router; every install,
     * restore and visited method checks it first.
     */
    private EdgeRouter manager;
    
    /**
     * Providers that were registered before installGroupProviders ran, kept so
     * restoreGroupProviders can register them again.
     */
    private DataMap savedGroupProvider;
    private DataMap savedNodeIdProvider;
    private DataMap savedParentIdProvider;
    
    /**
     * Previous label and layout handlers; null means the key was absent, and the restore method
     * then removes the key.
     */
    private DataMap savedLabelHandler;
    private DataMap savedLayoutHandler;

    /**
     * Maps a node to Boolean.TRUE when its label was already hidden at snapshot time. It is null
     * whenever no snapshot is active.
     */
    private HashMap visitedNodes;

    /**
     * Read only by buildGroupProvider, and false by default. To take effect it must be set before
     * installGroupProviders runs.
     */
    private boolean enabled;

    public GraphStateSnapshot(Diagram graph) {
        this.graph = graph;
        manager = EdgeRouter.getRouter(graph);
    }

    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * Replaces the grouping data providers of the graph with those of the EdgeRouter.
     * @see #restoreGroupProviders
     */
    public void installGroupProviders() {
        if (manager != null) {
            // The current providers are saved before removal so restoreGroupProviders can put them back. A
            // null saved value means the key was absent, and restoreGroupProviders removes it instead.
            savedGroupProvider = graph.getDataProvider(LayoutKeys.GROUP_KEY);
            savedNodeIdProvider = graph.getDataProvider(LayoutKeys.NODE_ID_KEY);
            savedParentIdProvider = graph.getDataProvider(LayoutKeys.PARENT_ID_KEY);
            
            if (savedGroupProvider != null) {
                graph.removeDataProvider(LayoutKeys.GROUP_KEY);
            }
            if (savedNodeIdProvider != null) {
                graph.removeDataProvider(LayoutKeys.NODE_ID_KEY);
            }
            if (savedParentIdProvider != null) {
                graph.removeDataProvider(LayoutKeys.PARENT_ID_KEY);
            }

            // The group provider is built at install time. With filtering on, its values are
            // computed once for the nodes present now, so later changes to children are not
            // reflected until the providers are installed again.
            graph.addDataProvider(LayoutKeys.GROUP_KEY, buildGroupProvider(graph));
            graph.addDataProvider(LayoutKeys.PARENT_ID_KEY, manager.getParentIdProvider());
            graph.addDataProvider(LayoutKeys.NODE_ID_KEY, manager.getNodeIdProvider());
        }
    }
    
    protected DataMap buildGroupProvider(Diagram graph) {
        DataMap unfiltered = manager.getGroupProvider();
        // When enabled, a node counts as a group only if the router's provider says so and it
        // has at least one child; an empty group or folder reports false. Otherwise the
        // router's provider, possibly null, is used unchanged.
        if (isEnabled() && unfiltered != null) {
            NodeMap filtered = ValueMaps.createNodeMap();
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                Element2 n = nc.node();
                filtered.setBool(n, unfiltered.getBool(n) && manager.childCursor(n).size() > 0);
            }

            return filtered;
        }

        return unfiltered;
    }
    
    public void installLabelHandler() {
        if (manager != null) {
            savedLabelHandler = graph.getDataProvider(LayoutKeys.LABEL_HANDLER_KEY);
            // The handler receives this snapshot; the static getGraph accessor at the end of the
            // class exposes the snapshot's graph to classes in this package.
            graph.addDataProvider(LayoutKeys.LABEL_HANDLER_KEY, new LabelHandler(this));
        }
    }
    
    /**
     * Returns the label content of the given node.
     * @return The label content or <code>null</code> if the node has no label model.
     */
    protected layout.NodeLabel getNodeLabel(Diagram graph, Element2 n) {
        NodeLabel model = graph.getRealizer(n).getLabelModel();
        if (model == null) {
            return null;
        }
        return model.getContent();
    }
    
    public void installLayoutHandler() {
        if (manager != null) {
            savedLayoutHandler = graph.getDataProvider(LayoutKeys.LAYOUT_HANDLER_KEY);
            graph.addDataProvider(LayoutKeys.LAYOUT_HANDLER_KEY, new LayoutHandler(graph));
        }
    }
    
    /**
     * Each visible label is hidden and then shown again, so visibility ends as it began; labels
     * that are already hidden get no calls. With a router, only the router's nodes are visited,
     * and otherwise every node of the graph is.
     */
    public void refreshFlags() {
        if (manager != null) {
            for (Iterator it = manager.nodeIterator(); it.hasNext();) {
                Element2 node = (Element2)it.next();
                // The router may report nodes that are not in this graph, and this check skips
                // them.
                if (graph.contains(node)) {
                    NodeLabel model = graph.getRealizer(node).getLabelModel();
                    if (model != null) {
                        if (model.isVisible()) {
                            model.setVisible(false);
                            model.setVisible(true);
                        }
                    }
                }
            }
            // The return keeps the fallback loop below for graphs that have no router.
            return;
        }

        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Element2 n = nc.node();
            NodeLabel model = graph.getRealizer(n).getLabelModel();
            if (model != null) {
                if (model.isVisible()) {
                    model.setVisible(false);
                    model.setVisible(true);
                }
            }
        }
    }

    public void restoreGroupProviders() {
        if (manager != null) {
            if (savedGroupProvider != null) {
                graph.addDataProvider(LayoutKeys.GROUP_KEY, savedGroupProvider);
            } else {
                graph.removeDataProvider(LayoutKeys.GROUP_KEY);
            }
            if (savedParentIdProvider != null) {
                graph.addDataProvider(LayoutKeys.PARENT_ID_KEY, savedParentIdProvider);
            } else {
                graph.removeDataProvider(LayoutKeys.PARENT_ID_KEY);
            }
            if (savedNodeIdProvider != null) {
                graph.addDataProvider(LayoutKeys.NODE_ID_KEY, savedNodeIdProvider);
            } else {
                graph.removeDataProvider(LayoutKeys.NODE_ID_KEY);
            }
            
            // The slots are cleared, so a second restoreGroupProviders call removes all three keys.
            savedGroupProvider = savedNodeIdProvider = savedParentIdProvider = null;
        }
    }
    
    public void snapshotVisited() {
        if (manager != null) {
            updateVisited(true);
        }
    }
    
    public void restoreLayoutHandler() {
        if (manager != null) {
            if (savedLayoutHandler != null) {
                graph.addDataProvider(LayoutKeys.LAYOUT_HANDLER_KEY, savedLayoutHandler);
            } else {
                graph.removeDataProvider(LayoutKeys.LAYOUT_HANDLER_KEY);
            }
        }
    }
    
    public void restoreLabelHandler() {
        if (manager != null) {
            if (savedLabelHandler != null) {
                graph.addDataProvider(LayoutKeys.LABEL_HANDLER_KEY, savedLabelHandler);
            } else {
                graph.removeDataProvider(LayoutKeys.LABEL_HANDLER_KEY);
            }
        }
    }
    
    public void clearVisited() {
        if (manager != null) {
            updateVisited(false);
        }
    }

    /**
     * Worked example: label A is visible and label B is hidden. A snapshot hides A and records B.
     * A later clear shows A, leaves B hidden and drops the map. A node added after the snapshot is
     * not in the map, so the clear shows its label.
     */
    private void updateVisited(boolean snapshot) {
        if (snapshot) {
            // A second snapshot before any clear starts a fresh map. Labels hidden by the first
            // snapshot are then recorded as originally hidden, and clearVisited leaves them
            // hidden.
            visitedNodes = new HashMap();
        } else if (visitedNodes == null) {
            return;
        }
        
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Element2 node = nc.node();
            NodeLabel model = graph.getRealizer(node).getLabelModel();
            if (model != null) {
                if (snapshot) {
                    if (model.isVisible()) {
                        model.setVisible(false);
                    } else {
                        // remember nodes that were hidden before the snapshot
                        visitedNodes.put(node, Boolean.TRUE);
                    }
                } else {
                    if (visitedNodes.get(node) != Boolean.TRUE) {
                        model.setVisible(true);
                    }
                }
            }
        }

        if (!snapshot) {
            // Resetting to null makes a repeated clearVisited return early without touching any
            // label.
            visitedNodes = null;
        }
    }
    
    /**
     * refreshFlags runs while labels still have their original visibility, before snapshotVisited
     * hides them. uninstallAll shows the labels again before it restores the providers and
     * handlers.
     */
    public void installAll() {
        if (manager != null) {
            refreshFlags();
            installGroupProviders();
            installLabelHandler();
            snapshotVisited();
            installLayoutHandler();
        }
    }
    
    public void uninstallAll() {
        if (manager != null) {
            clearVisited();
            restoreLabelHandler();
            restoreGroupProviders();
            restoreLayoutHandler();
        }
    }

    /**
     * Static accessor that gives package classes the snapshot's private graph.
     */
    static Diagram getGraph(GraphStateSnapshot snapshot) {
        return snapshot.graph;
    }
}
