package app.layout.grouping;

import java.util.HashMap;
import java.util.Map;

import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;

/**
 * The group hierarchy of a layout graph, read from its {@link GroupingKeys} providers. The root
 * stands for the top level and is null.
 */
public class Grouping {
    private final Map parents = new HashMap();
    private final Map children = new HashMap();
    private final DataProvider groups;

    public Grouping(LayoutGraph graph) {
        // All three providers are used without null checks, so a graph that isFlat accepts for
        // lacking data cannot be read here.
        groups = graph.getDataProvider(GroupingKeys.GROUP_KEY);
        DataProvider ids = graph.getDataProvider(GroupingKeys.NODE_ID_KEY);
        DataProvider parentIds = graph.getDataProvider(GroupingKeys.PARENT_ID_KEY);
        Map byId = new HashMap();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            // If two nodes share an id, the later node wins.
            byId.put(ids.get(nc.node()), nc.node());
        }
        // The root's list exists before the loop, so getChildren(null) returns the stored list
        // even when no node lies at the top level.
        children.put(null, new NodeList());
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Object parentId = parentIds.get(nc.node());
            // An id with no matching node leaves the node at the top level.
            Element2 parent = parentId == null ? null : (Element2) byId.get(parentId);
            parents.put(nc.node(), parent);
            // Each child list is created the first time its parent appears.
            NodeList list = (NodeList) children.get(parent);
            if (list == null) {
                list = new NodeList();
                children.put(parent, list);
            }
            list.add(nc.node());
        }
    }

    /** Whether the graph has no grouping data or no node inside a group. */
    public static boolean isFlat(LayoutGraph graph) {
        DataProvider ids = graph.getDataProvider(GroupingKeys.NODE_ID_KEY);
        DataProvider parentIds = graph.getDataProvider(GroupingKeys.PARENT_ID_KEY);
        // Grouping counts as absent unless all three providers exist.
        if (ids == null || parentIds == null || graph.getDataProvider(GroupingKeys.GROUP_KEY) == null) {
            return true;
        }
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            if (parentIds.get(nc.node()) != null) {
                return false;
            }
        }
        return true;
    }

    public boolean isGroupNode(Element2 node) {
        return groups.getBool(node);
    }

    public boolean isCluster(Element2 node) {
        return isGroupNode(node);
    }

    /** The children of a group node, or the top-level nodes for the root. */
    public NodeList getChildren(Element2 node) {
        NodeList list = (NodeList) children.get(node);
        // A node with no children gets a fresh empty list, and that list is not stored.
        return list == null ? new NodeList() : list;
    }

    /** The group node that holds the node, or the root. */
    public Element2 getParent(Element2 node) {
        // Both an unknown node and a top-level node give null, the root.
        return (Element2) parents.get(node);
    }

    public Element2 getRoot() {
        return null;
    }

    /** Whether an end of the edge is a group node. */
    public boolean isGroupEdge(Edge edge) {
        return isGroupNode(edge.source()) || isGroupNode(edge.target());
    }

    public void dispose() {
        // After disposal every node reads as top level with no children, and the root has no
        // stored list.
        parents.clear();
        children.clear();
    }
}
