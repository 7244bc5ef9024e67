package app.table;

import app.graph.Element2;
import app.graph.NodeList;
import hierarchy.tree.EdgeRouter;

/**
 * A node's move from one parent to another in the hierarchy; a null parent is the top of the
 * node's graph. A node out of the hierarchy, such as one removed with its folder, stays out.
 */
class ParentCommand extends Command {
    private final Element2 node;
    private final Element2 from;
    private final Element2 to;
    private final EdgeRouter router;

    ParentCommand(Element2 node, Element2 from, Element2 to, EdgeRouter router) {
        this.node = node;
        this.from = from;
        this.to = to;
        this.router = router;
    }

    public void execute() {
        moveTo(to);
    }

    /**
     * Undo moves the node back to the parent it had; a null parent means the top of its graph.
     */
    public void undo() {
        moveTo(from);
    }

    private void moveTo(Element2 parent) {
        // Ignored nodes are left alone on both execute and undo, so a node out of the hierarchy
        // stays out.
        if (!router.isIgnored(node)) {
            router.moveNodes(new NodeList(node), parent);
        }
    }
}
