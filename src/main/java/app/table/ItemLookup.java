package app.table;

import java.util.ArrayList;
import java.util.Collection;

import app.geom.Extent;
import app.geom.Outline;
import app.geom.Point2D2;
import app.graph.CellList;
import layout.BoundsAccessor;
import layout.NodeLabelModel;

/** The label model of a node port's labels: a label centred on its port. */
public class ItemLookup implements NodeLabelModel {
    private final NodePort port;

    public ItemLookup(NodePort port) {
        this.port = port;
    }

    /** The labels of the port's node that sit on the port. */
    public static Collection itemsFor(NodePort port) {
        // Labels are matched by identity with this port, so labels of another port's model are
        // left out.
        Collection labels = new ArrayList();
        NodeRealizer node = port.owner();
        for (int i = 0; i < node.labelCount(); i++) {
            if (node.getLabel(i).getModel() instanceof ItemLookup && ((ItemLookup) node.getLabel(i).getModel()).port == port) {
                labels.add(node.getLabel(i));
            }
        }
        return labels;
    }

    public Object createDefaultState() {
        return port;
    }

    /**
     * The box is ignored: the state is always the port, so a label cannot be moved off it.
     */
    public Object createStateFor(Outline box, BoundsAccessor node) {
        return port;
    }

    /** The box of the size centred on the port. */
    public Outline extractBoundsFor(Extent size, BoundsAccessor node, Object parameter) {
        // As elsewhere in this package, the second Outline argument is the box's largest y. For a
        // port at (10, 20) and a size of 8 by 4, that gives x 6 and y 22.
        Point2D2 p = port.getLocation();
        return new Outline(p.x - size.getWidth() / 2, p.y + size.getHeight() / 2, size.getWidth(), size.getHeight());
    }

    /** No candidates: the label stays on its port. */
    public CellList createRendererFor(layout.NodeLabel label, BoundsAccessor node) {
        return new CellList();
    }

    /** The port of the node that the key, a port label's model parameter, is, or null. */
    public static NodePort find(NodeRealizer node, Object key) {
        // Matched by identity; null when the key is not one of this node's ports.
        for (java.util.Iterator it = node.ports(); it.hasNext();) {
            NodePort port = (NodePort) it.next();
            if (port == key) {
                return port;
            }
        }
        return null;
    }
}
