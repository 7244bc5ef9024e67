/*
 * Sorts the children of a tree for display: anything that is not a node ranks first at -1, then
 * folder nodes at 0, group nodes at 1 and other nodes at 2.
 */
package hierarchy.tree;

import java.util.Comparator;

import app.graph.Element2;
import app.table.Diagram;
import app.table.NodeLabel;

/** Orders tree nodes: folders, then groups, then other nodes, each by their label text. */
class TreeComparator implements Comparator {
    private final EdgeRouter manager;

    TreeComparator(EdgeRouter manager) {
        this.manager = manager;
    }

    public int compare(Object a, Object b) {
        int result = Integer.compare(rank(a), rank(b));
        return result != 0 ? result : text(a).compareTo(text(b));
    }

    private int rank(Object o) {
        if (!(o instanceof Element2)) {
            return -1;
        }
        // The folder test runs first, so a node that is both ranks as a folder.
        return manager.isFolderNode((Element2) o) ? 0 : manager.isGroupNode((Element2) o) ? 1 : 2;
    }

    private static String text(Object o) {
        if (o instanceof Element2 && ((Element2) o).getGraph() instanceof Diagram) {
            NodeLabel label = ((Diagram) ((Element2) o).getGraph()).getRealizer((Element2) o).getLabelModel();
            if (label != null && label.getText() != null) {
                return label.getText();
            }
        }
        // Unlabelled nodes compare as empty, so they lead their rank.
        return "";
    }
}
