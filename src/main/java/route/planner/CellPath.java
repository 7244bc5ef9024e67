package route.planner;

import java.util.ArrayList;
import java.util.List;

/** A path through the cells of the routing grid. */
class CellPath {
    private final List entries = new ArrayList();

    void add(CellPathEntry entry) {
        entries.add(entry);
    }

    int size() {
        return entries.size();
    }

    /**
     * Entries stay in the order they were added. The index must be below size().
     */
    CellPathEntry get(int index) {
        return (CellPathEntry) entries.get(index);
    }
}
