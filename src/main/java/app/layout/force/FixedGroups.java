package app.layout.force;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.graph.DataProvider;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.grouping.Grouping;

/** Finds the fixed groups of a graph: the group nodes marked under the fixed group key. */
final class FixedGroups {
    private FixedGroups() {
    }

    /**
     * Each outermost fixed group to all the nodes inside it at any depth; empty when the graph is
     * flat or has no marks. A fixed group inside another one is part of the outer group's content.
     */
    static Map find(LayoutGraph graph) {
        Map result = new LinkedHashMap();
        DataProvider marks = graph.getDataProvider(FixedGroupingFeature.fixedGroupKey);
        // Without marks or a grouping no node can be a fixed group.
        if (marks == null || Grouping.isFlat(graph)) {
            return result;
        }
        Grouping grouping = new Grouping(graph);
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Element2 n = nc.node();
            // Marked groups inside a marked group are skipped, so no node lands in two contents.
            if (grouping.isGroupNode(n) && marks.getBool(n) && !insideFixed(grouping, marks, n)) {
                List content = new ArrayList();
                collect(grouping, n, content);
                result.put(n, content);
            }
        }
        grouping.dispose();
        return result;
    }

    private static boolean insideFixed(Grouping grouping, DataProvider marks, Element2 n) {
        // Walks up to the root without checking the root's own mark.
        for (Element2 p = grouping.getParent(n); p != grouping.getRoot(); p = grouping.getParent(p)) {
            if (marks.getBool(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth first, each child before its own children: group A with child B holding C gives [B,
     * C].
     */
    private static void collect(Grouping grouping, Element2 group, List content) {
        for (NodeCursor nc = grouping.getChildren(group).nodes(); nc.ok(); nc.next()) {
            content.add(nc.node());
            collect(grouping, nc.node(), content);
        }
    }
}
