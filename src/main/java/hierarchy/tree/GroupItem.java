package hierarchy.tree;

import app.table.NodeRealizer;
import app.table.Wrapper;

/** A node realizer with a node look and a group look, of which it shows one. */
public class GroupItem extends Wrapper {
    public GroupItem() {
    }

    /** A wrapper with copies of the source's realizers, showing the copy of its current one. */
    public NodeRealizer createCopy(NodeRealizer source) {
        GroupItem copy = new GroupItem();
        // A plain source gives a wrapper holding a single copy, and no lock state is carried over.
        if (!(source instanceof Wrapper)) {
            copy.addRealizer(source.createCopy());
            return copy;
        }
        Wrapper wrapper = (Wrapper) source;
        // Copies keep the source's order. The current realizer is matched by identity, so the copy
        // shows the realizer at the same index.
        for (int i = 0; i < wrapper.size(); i++) {
            NodeRealizer realizer = wrapper.getRealizer(i).createCopy();
            copy.addRealizer(realizer);
            if (wrapper.getRealizer(i) == wrapper.getCurrentRealizer()) {
                copy.setCurrentRealizer(realizer);
            }
        }
        copy.setLocked(wrapper.isLocked());
        return copy;
    }
}
