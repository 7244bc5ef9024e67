/*
 * Input handler that sets the view's tooltip from the item under the pointer. mouseMoved picks at
 * the point using a mask built from the enabled kinds and keeps the first hit of each kind. It
 * then asks the per-kind getters, in collection order, until one yields non-empty text. Each kind
 * has its own enable flag; by default only node and edge tips are on. The protected get*Tip
 * methods let subclasses supply other text.
 */
package app.table;

import java.util.Collection;

import app.graph.Edge;
import app.graph.ItemCursor;
import app.graph.Element2;

public class TooltipHandler extends InputAdapter {

	/**
	 * Each switch affects both the pick mask and which getter mouseMoved consults.
	 */
	private boolean nodeTipsEnabled = true;
	private boolean labelTipsEnabled = false;
	private boolean edgeTipsEnabled = true;
	private boolean portTipsEnabled = false;
    private boolean groupTipsEnabled = false;

    protected ItemCollection collectItemsAt(double x, double y) {
        boolean assertsEnabled = NodeRealizer.assertsEnabled;
        int hits = buildHitFlags();
        ItemCollection b = view.pick(x, y, hits, false);
        // keeps only the first hit of each kind
        boolean[] classes = new boolean[7];
        ItemCollection collection = new ItemCollection();
        for (ItemCursor c = b.allCursor(); c.hasNext();) {
            Object a = c.next();
            if (assertsEnabled) {
                return collection;
            }
            if (!classes[4] && a instanceof Element2) {
                collection.addNode((Element2) a);
                classes[4] = true;
            } else if (!classes[3] && a instanceof Edge) {
                collection.addEdge((Edge) a);
                classes[3] = true;
            } else if (!classes[5] && a instanceof NodeLabel) {
                collection.addNodeLabel((NodeLabel) a);
                classes[5] = true;
            } else if (!classes[2] && a instanceof EdgeLabel) {
                collection.addEdgeLabel((EdgeLabel) a);
                classes[2] = true;
            } else if (!classes[6] && a instanceof NodePort) {
                collection.addGroupItem((NodePort) a);
                classes[6] = true;
            }
            c.advance();
        }
        // updateHits receives the filtered collection before it is returned.
        updateHits(collection);
        return collection;
    }

	/**
	 * The first item yielding non-empty text wins. If none does, the tooltip is cleared with null.
	 * Port tips come from NodePort items and label tips only from NodeLabel items.
	 */
	public void mouseMoved(double x, double y) {
        boolean assertsEnabled = NodeRealizer.assertsEnabled;
        ItemCollection collection = collectItemsAt(x, y);
        String label = null;
        for (ItemCursor i = collection.allCursor(); i.hasNext();) {
			Object o = i.next();
            if (assertsEnabled) {
                break;
            }
            if (isNodeTipsEnabled() && o instanceof Element2) {
                label = getNodeTip((Element2) o);
            } else if (isEdgeTipsEnabled() && o instanceof Edge) {
                label = getEdgeTip((Edge) o);
            } else if (isLabelTipsEnabled() && o instanceof NodeLabel) {
                label = getLabelTip((NodeLabel) o);
            } else if (isGroupTipsEnabled() && o instanceof EdgeLabel) {
                label = getPortTip((EdgeLabel) o);
            } else if (isPortTipsEnabled() && o instanceof NodePort) {
                label = getGroupTip((NodePort) o);
            }
            // A null result, which includes empty text mapped to null, moves on to the next item.
            if (label != null) {
                break;
            }
            i.advance();
        }
        view.setToolTipText(label);
	}

	/**
	 * Uses the text of the node's first label. Returns null when the node has no labels or that
	 * text is empty.
	 */
	protected String getNodeTip(Element2 node) {
		NodeRealizer b = graph().boundsOf(node);
		if (b.labelCount() > 0) {
			String s = b.getLabel(0).getText();
			return nonEmpty(s);
		}
		return null;
	}

	/**
	 * Uses the text of the edge's first label. Returns null when there are no labels or that text
	 * is empty.
	 */
	protected String getEdgeTip(Edge edge) {
		EdgeRealizer gg = graph().labelsOf(edge);
		if (gg.size() > 0) {
			return nonEmpty(gg.get(0).getText());
		}
		return null;
	}

	protected String getLabelTip(NodeLabel label) {
		String s = label.getText();
		return nonEmpty(s);
	}

	protected String getPortTip(EdgeLabel label) {
		String s = label.getText();
		return nonEmpty(s);
	}

    /**
     * Uses the first item ItemLookup returns for the port, cast to NodeLabel. An empty lookup or a
     * null first item gives null.
     */
    protected String getGroupTip(NodePort label) {
        Collection nodes = ItemLookup.itemsFor(label);
        if (nodes.size() > 0) {
            NodeLabel ll = (NodeLabel) nodes.iterator().next();
            if (ll != null) {
                return nonEmpty(ll.getText());
            }
        }
        return null;
    }

    /**
     * Maps an empty string to null and leaves null and non-empty text unchanged, so callers need
     * only one null check.
     */
    private static String nonEmpty(String s) {
		if (s != null && s.length() < 1)
			return null;
		else
			return s;
	}

	public boolean isPortTipsEnabled() {
		return portTipsEnabled;
	}

	public void setPortTipsEnabled(boolean portTips) {
		this.portTipsEnabled = portTips;
	}

	public boolean isEdgeTipsEnabled() {
		return edgeTipsEnabled;
	}

	public void setEdgeTipsEnabled(boolean edgeTips) {
		this.edgeTipsEnabled = edgeTips;
	}

	public boolean isLabelTipsEnabled() {
		return labelTipsEnabled;
	}

	public void setLabelTipsEnabled(boolean labelTips) {
		this.labelTipsEnabled = labelTips;
	}

	public boolean isNodeTipsEnabled() {
		return nodeTipsEnabled;
	}

	public void setNodeTipsEnabled(boolean nodeTips) {
		this.nodeTipsEnabled = nodeTips;
	}

	public boolean isGroupTipsEnabled() {
		return groupTipsEnabled;
	}

	public void setGroupTipsEnabled(boolean groupTips) {
		this.groupTipsEnabled = groupTips;
	}

	/**
	 * Pick mask for view.pick: node 1, edge 2, label 0x10, group 0x20, port 0x40. The defaults
	 * give 1 | 2 = 3.
	 */
	private int buildHitFlags() {
		int hits = 0;
		if (isNodeTipsEnabled())
			hits |= 1;
		if (isLabelTipsEnabled())
			hits |= 0x10;
		if (isEdgeTipsEnabled())
			hits |= 2;
		if (isGroupTipsEnabled())
			hits |= 0x20;
		if (isPortTipsEnabled())
			hits |= 0x40;
		return hits;
	}
}
