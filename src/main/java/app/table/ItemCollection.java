/*
 * Finds the graph items lying under a point and keeps them grouped by kind, with one combined list
 * in the order they were added. A caller picks up to seven kind codes, and initKinds turns them
 * into the ordered kinds array, which decides which items are examined and, when only the first
 * hit is wanted, which kind wins. Items are gathered either by collectHits, which walks the
 * session's own cursors kind by kind, or by collectFromIterator, which tests the objects of a
 * supplied iterator, including one built from a hit-test factory when the view is in
 * SelectionMode. Each match goes through one of the add methods, which append to a per-kind list
 * and to all; the cursor, first, has and subset methods read those lists afterwards.
 */
package app.table;

import app.graph.EdgeCursor;
import app.graph.ItemCursor;
import app.graph.Element2;
import app.graph.Edge;
import app.graph.NodeCursor;
import app.graph.Cursor;
import app.graph.CellList;
import hierarchy.tree.EdgeRouter;
import app.view.HitFilter;
import app.view.Iterables;
import java.util.HashSet;
import java.util.Iterator;

/**
 *
 * A class that represents the collection of all (valid) items
 * within a certain region.
 */
public class ItemCollection
{
    /**
     * Kind codes that initKinds keeps; any other value is dropped. Each code selects one case in
     * collectHits and one bit of the hit-test mask built in the EditorView constructor and in
     * collectFromIterator: 0 gives 4, 1 gives 8, 2 gives 0x20, 3 gives 2, 4 gives 1, 5 gives 0x10
     * and 6 gives 0x40.
     */
    public static final int
	PORT = 0,
	NODE = 1,
	EDGE = 2,
	BEND = 3,
	EDGE_LABEL = 4,
	NODE_LABEL = 5,
    GROUP = 6;

	/**
	 * Requested kind codes in caller order, each between 0 and 6, with duplicates kept. The order
	 * is the priority: collectHits scans kinds in this order, and when only the first hit is
	 * wanted the earliest kind with a hit wins. An empty array means no kind was requested.
	 */
	int[] kinds;

    /**
     * Each add method fills one of these lists and also all, so the head of all is the first item
     * added overall. initKinds and the copy constructor create them, so none is null after
     * construction.
     */
    private CellList
		nodes,
		edges,
		edgeRefs,
		nodeLabels,
		bends,
		ports,
		labels,
		all;

	/**
	 * Creates the collection of all items.
	 */
	public ItemCollection(EditSession g, double xPos, double yPos, boolean firstOnly)
	{
		// Requests all seven codes with 6 scanned before 5, so with firstOnly a hit of code 6
		// stops the scan before code 5 is examined.
		initKinds(0, 1, 2, 3, 4, 6, 5);
		// All four visibility flags are true, so items whose realizer or label reports invisible
		// are skipped.
		collectHits(g, xPos, yPos, firstOnly, true, true, true, true);
	}

	/**
	 * Keeps the single kind ei and always stops at the first hit; an ei outside 0..6 leaves kinds
	 * empty and the collection stays empty.
	 */
	public ItemCollection(EditSession g, double xPos, double yPos, int ei)
	{
		initKinds(ei, -1, -1, -1, -1, -1, -1);
		collectHits(g, xPos, yPos, true, true, true, true, true);
	}

	public ItemCollection(EditSession g, double xPos, double yPos, int ei, boolean firstOnly)
	{
		initKinds(ei, -1, -1, -1, -1, -1, -1);
		collectHits(g, xPos, yPos, firstOnly, true, true, true, true);
	}

	/**
	 * The seven codes give the scan order; a slot passed as -1 is dropped.
	 */
	public ItemCollection(EditSession g, double xPos, double yPos, boolean firstOnly, int ei, int ei1, int ei2, int ei3, int ei4, int ei5, int ei6)
	{
		initKinds(ei, ei1, ei2, ei3, ei4, ei5, ei6);
		collectHits(g, xPos, yPos, firstOnly, true, true, true, true);
	}

	public ItemCollection(EditorView ev, double xPos, double yPos, boolean firstOnly, int ei)
	{
		// Delegates with one kind; the six -1 slots are dropped by initKinds.
		this(ev, xPos, yPos, firstOnly, ei, -1, -1, -1, -1, -1, -1);
	}

	public ItemCollection(EditorView ev, double xPos, double yPos, boolean firstOnly, int ei, int ei1, int ei2, int ei3, int ei4, int ei5, int ei6)
	{
		initKinds(ei, ei1, ei2, ei3, ei4, ei5, ei6);

		// With no valid kind nothing is tested and every list stays empty.
		if(kinds.length == 0) return;

		boolean visibleOnly = true;
		// When this client property is Boolean.TRUE the visible-only checks are turned off on both
		// paths below; any other value, or none, keeps them on.
		if(Boolean.TRUE.equals(ev.getClientProperty("Graph2DView.hitTestInvisibleElements"))) {
			visibleOnly = false;
		}

		EditSession session = ev.getSession();
		InputAdapter viewmode = ev.getViewMode();
		// Only in SelectionMode is a hit test from the mode's factories used; any other view mode
		// falls back to scanning the session with collectHits.
		if(viewmode instanceof SelectionMode)
		{
			SelectionMode selectionmode = (SelectionMode)viewmode;

			HitTestFactory factory;
			// The detail factory is used from the detail threshold upward, the overview factory
			// below it.
			if(ev.getZoom() >= ev.getDetailThreshold())
			{
				factory = selectionmode.getDetailFactory();
			} else
			{
				factory = selectionmode.getOverviewFactory();
			}

			// bit mask of the hit test types requested by the kinds
			int types = 0;
			// Turns the kinds into the hit test's type mask. For example,
			// kinds {3, 4} give 2 | 1 = 3.
			for(int j = 0; j < kinds.length; j++)
			{
				switch(kinds[j])
				{
				default:
					break;

				case 1:
					types |= 8;
					break;

				case 2:
					types |= 0x20;
					break;

				case 3:
					types |= 2;
					break;

				case 4:
					types |= 1;
					break;

				case 5:
					types |= 0x10;
					break;

				case 0:
					types |= 4;
					break;

				case 6:
					types |= 0x40;
					break;
				}
			}
			// 1 when only visible items count and -1 otherwise; the same value fills all four
			// HitTestOptions slots.
			int visible = visibleOnly ? 1 : -1;
			// With exactly one kind the default instanceof predicates pick the first hit; with
			// several, collectFromIterator ranks candidates by their position in kinds.
			collectFromIterator(session, new HitFilter(factory.createHitTest(session, types), new HitTestOptions(session, visible, visible, visible, visible)), xPos, yPos, firstOnly, kinds.length == 1);
			return;
		}
		// Outside SelectionMode the single visibleOnly value drives all four visibility flags.
		collectHits(session, xPos, yPos, firstOnly, visibleOnly, visibleOnly, visibleOnly, visibleOnly);
	}

	public ItemCollection(EditorView ev, double xPos, double yPos, boolean firstOnly)
	{
		// No kinds are kept, so the hit test is created with the mask -1 and the default
		// predicates are used; outside SelectionMode nothing is collected.
		initKinds(-1, -1, -1, -1, -1, -1, -1);

		EditSession es = ev.getSession();
		InputAdapter viewmode = ev.getViewMode();
		if(viewmode instanceof SelectionMode)
		{
			SelectionMode selectionmode = (SelectionMode)viewmode;
			HitTestFactory factory;
			if(ev.getZoom() >= ev.getDetailThreshold())
			{
				factory = selectionmode.getDetailFactory();
			} else
			{
				factory = selectionmode.getOverviewFactory();
			}
			int visible = 1;
			if(Boolean.TRUE.equals(ev.getClientProperty("Graph2DView.hitTestInvisibleElements"))) {
				visible = -1;
			}
			collectFromIterator(es, new HitFilter(factory.createHitTest(es, -1), new HitTestOptions(es, visible, visible, visible, visible)), xPos, yPos, firstOnly, true);
		}
	}

	public ItemCollection(EditSession g, Iterator iterator, double xPos, double yPos, boolean firstOnly, int ei, int ei1, int ei2, int ei3, int ei4, int ei5, int ei6)
	{
		initKinds(ei, ei1, ei2, ei3, ei4, ei5, ei6);
		// Without a valid kind the iterator is never read.
		if(kinds.length == 0) return;
		collectFromIterator(g, iterator, xPos, yPos, firstOnly, kinds.length == 1);
	}

	public ItemCollection(EditSession g, Iterator iterator, double xPos, double yPos, boolean firstOnly)
	{
		initKinds(-1, -1, -1, -1, -1, -1, -1);
		// With no kinds, every object the iterator yields is checked by its runtime type alone.
		collectFromIterator(g, iterator, xPos, yPos, firstOnly, true);
	}

    protected ItemCollection()
    {
		// Leaves every list empty and kinds of length zero, for subclasses that fill the
		// collection through the add methods.
		initKinds(-1, -1, -1, -1, -1, -1, -1);
    }

    /**
     * Each list here is a new CellList filled from the matching list of other, and kinds is a new
     * array, so later adds to either collection leave the other's lists unchanged.
     */
    protected ItemCollection(ItemCollection other)
    {
        ports = new CellList();
        if(!other.ports.isEmpty()) {
	    	ports.addAll(other.ports);
        }

	    nodes = new CellList();
        if(!other.nodes.isEmpty()) {
	    	nodes.addAll(other.nodes);
        }

	    edges = new CellList();
        if(!other.edges.isEmpty()) {
	    	edges.addAll(other.edges);
        }

	    edgeRefs = new CellList();
        if(!other.edgeRefs.isEmpty()) {
           	edgeRefs.addAll(other.edgeRefs);
        }

		nodeLabels = new CellList();
        if(!other.nodeLabels.isEmpty()) {
        	nodeLabels.addAll(other.nodeLabels);
        }

	    bends = new CellList();
        if(!other.bends.isEmpty()) {
	    	bends.addAll(other.bends);
        }

	    labels = new CellList();
        if(!other.labels.isEmpty()) {
	    	labels.addAll(other.labels);
        }

	    all = new CellList();
        if(!other.all.isEmpty()) {
	    	all.addAll(other.all);
        }

		int[] copy = new int[other.kinds.length];
		System.arraycopy(other.kinds, 0, copy, 0, copy.length);
		kinds = copy;
    }

    protected void addEdgeRef(Bend bend2)
    {
		// Every hit path goes through these add methods, so an item is always in both its kind
		// list and all; adding the same item twice lists it twice.
		edgeRefs.add(bend2);
		all.add(bend2);
    }

    protected void addNode(Edge node)
    {
		nodes.add(node);
		all.add(node);
    }

    protected void addNodeLabel(EdgeLabel nl)
    {
		nodeLabels.add(nl);
		all.add(nl);
    }

    protected void addEdge(Element2 el)
    {
		edges.add(el);
		all.add(el);
    }

    protected void addBend(NodeLabel bend)
    {
		bends.add(bend);
		all.add(bend);
    }

    protected void addPort(Port port)
    {
		ports.add(port);
		all.add(port);
    }

    protected void addLabel(NodePort el)
    {
		labels.add(el);
		all.add(el);
    }

    /**
     * Hit test for Edge.
     */
    protected boolean isHit(NodeRealizer edge, double xPos, double yPos)
    {
        // Each predicate here delegates to the item's own contains test; being protected, they are
        // the points a subclass overrides to change what counts as a hit in collectHits and in
        // both iterator paths.
        return edge.contains(xPos, yPos);
    }

    /**
     * Hit test for bends.
     */
    protected boolean isBendHit(NodeLabel bend, double xPos, double yPos)
    {
        return bend.contains(xPos, yPos);
    }

    /**
     * Hit test for nodes.
     */
    protected boolean isNodeHit(EdgeRealizer node, double xPos, double yPos)
    {
        return node.contains(xPos, yPos);
    }

    /**
     * Hit test for node labels.
     */
    protected boolean isNodeLabelHit(EdgeLabel label, double xPos, double yPos)
    {
        return label.contains(xPos, yPos);
    }

    /**
     * Hit test for edge refs.
     */
    protected boolean isEdgeRefHit(Bend eRef, double xPos, double yPos)
    {
        return eRef.contains(xPos, yPos);
    }

    /**
     * Hit test for ports.
     */
    protected boolean isPortHit(Port port, double xPos, double yPos)
    {
        return port.contains(xPos, yPos);
    }

    /**
     * Hit test for labels.
     */
    protected boolean isLabelHit(NodePort label, double xPos, double yPos)
    {
        return label.contains(xPos, yPos);
    }

    /**
     * Collects all hits using the default family of hit containment predicates.
     */
    private void collectHits(EditSession g, double xPos, double yPos, boolean firstOnly, boolean prelistEdges, boolean prelistNodes, boolean prelistPorts, boolean prelistLabels)
    {
		// With firstOnly the first hit ends the whole scan, not just the current kind, so later
		// kinds are never examined.
		for(int i = 0; i < kinds.length; i++)
		{
			switch(kinds[i])
			{
			case 0:
			{
				// Code 0 tests each edge realizer's first and second ports; without firstOnly both
				// can be added from one realizer.
				EdgeCursor edgecursor = g.edgeCursor();
				for(edgecursor.toFirst(); edgecursor.ok(); edgecursor.next())
				{
					EdgeRealizer node = g.getItem(edgecursor.edge());
					if(!prelistPorts || node.isVisible())
					{
						if(isPortHit(node.getFirstPort(), xPos, yPos))
						{
						    addPort(node.getFirstPort());
						    if(firstOnly)
    							return;
						}
						if(isPortHit(node.getSecondPort(), xPos, yPos))
						{
						    addPort(node.getSecondPort());
						    if(firstOnly)
    							return;
						}
					}
				}
				break;
			}

			case 1:
			{
				// For code 1 the visibility check looks at the realizer g.getItem returns for the
				// bend's getNode().getEdge(), not at the bend itself.
				LabelCursor bendCursor = g.bendCursor();
				for(bendCursor.toFirst(); bendCursor.ok(); bendCursor.next())
				{
					Bend eRef = bendCursor.bend();
					if(prelistPorts && !g.getItem(eRef.getNode().getEdge()).isVisible() || !isEdgeRefHit(eRef, xPos, yPos))
						continue;
                    addEdgeRef(eRef);
					if(firstOnly)
						return;
				}
				break;
			}

			case 2:
			{
				EdgeCursor edgecursor = g.edgeCursor();
                for(edgecursor.toFirst(); edgecursor.ok(); edgecursor.next())
				{
					EdgeRealizer node = g.getItem(edgecursor.edge());

					if(prelistLabels && !node.isVisible())
						continue;

					// Labels are tried from the highest index down, so with firstOnly the
					// highest-indexed overlapping label wins.
					for(int j = node.labelCount() - 1; j >= 0; j--)
					{
						EdgeLabel label = node.getLabel(j);
						if(prelistLabels && !label.isVisible() || !isNodeLabelHit(label, xPos, yPos))
							continue;
				        addNodeLabel(label);
						if(firstOnly)
							return;
					}
				}
				break;
			}

			case 3:
			{
				EdgeCursor edgecursor = g.edgeCursor();
                for(edgecursor.toFirst(); edgecursor.ok(); edgecursor.next())
                {
                    EdgeRealizer node = g.getItem(edgecursor.edge());
                    if((!prelistPorts || node.isVisible()) && isNodeHit(node, xPos, yPos))
                    {
    					// Adds the cursor's edge object, not its realizer, through addNode(Edge).
    					addNode(edgecursor.edge());
    					if(firstOnly)
    						return;
                    }
                }
				break;
			}

			case 4:
			{
				EdgeRouter edgerouter = EdgeRouter.of(g);
				// When EdgeRouter.of returns a router its iterate order over nodesOf(g) decides
				// which element is found first; otherwise the session's node cursor order does.
				Iterator iterator = edgerouter != null ? edgerouter.iterate(edgerouter.nodesOf(g)) : Iterables.toIterator(g.nodeCursor());
				while(iterator.hasNext())
				{
					// Each object is cast to Element2, so the iterator must yield only Element2
					// objects.
					Element2 element = (Element2)iterator.next();
					NodeRealizer edge = g.getEdge(element);
					if(prelistEdges && !edge.isVisible() || !isHit(edge, xPos, yPos))
						continue;
					addEdge(element);
					if(firstOnly)
						return;
				}
				break;
			}

			case 5:
			{
                NodeCursor nodeCursor = g.nodeCursor();
                for(nodeCursor.toFirst(); nodeCursor.ok(); nodeCursor.next())
                {
                    NodeRealizer edge = g.getEdge(nodeCursor.node());
                    if(!prelistNodes || edge.isVisible())
                    {
                        // Code 5 also tries labels from the highest index down.
                        for(int k = edge.labelCount() - 1; k >= 0; k--)
                        {
                            NodeLabel bend = edge.getLabel(k);
                            if((!prelistNodes || bend.isVisible()) && isBendHit(bend, xPos, yPos))
                            {
            				    addBend(bend);
            				    if(firstOnly)
    								return;
                            }
                        }
                    }
                }
			}
			break;

			case 6:
			{
                NodeCursor nodeCursor = g.nodeCursor();
                for(nodeCursor.toFirst(); nodeCursor.ok(); nodeCursor.next())
                {
                    NodeRealizer edge = g.getEdge(nodeCursor.node());
                    // Code 6 makes no visibility check, so the flags do not affect it; ports are
                    // tried from the highest index down.
                    for(int k = edge.portCount() - 1; k >= 0; k--)
                    {
                        NodePort label = edge.getPort(k);
                        if(isLabelHit(label, xPos, yPos))
                        {
            				addLabel(label);
            				if(firstOnly)
    							return;
                        }
                    }
                }
				break;
			}

			default:
				break;
			}
		}
    }

    /**
     * Collect hits in a given set.
     */
    private void collectFromIterator(EditSession g, Iterator in, double xPos, double yPos, boolean firstOnly, boolean defaultPredicates)
    {
		// Without firstOnly every object is tested and each hit added in iterator order; kinds is
		// not consulted.
		if(!firstOnly)
		{
			while(in.hasNext()) {
				addHitObject(g, in.next(), xPos, yPos);
            }
			return;
		}

		// A false defaultPredicates means several kinds were requested, so the first hit is ranked
		// by kind order rather than iterator order.
		if(!defaultPredicates)
		{
			// bit mask of the requested kinds and the position of each kind within kinds
			int mask = 0;
			// Codes not requested keep position 0, but their mask bit is clear, so that slot is
			// never read for them; a repeated code keeps its last index.
			int[] positions = new int[7];
			for(int j = 0; j < kinds.length; j++)
			{
				switch(kinds[j])
				{
				default:
					break;

				case 1:
					mask |= 8;
					positions[1] = j;
					break;

				case 2:
					mask |= 0x20;
					positions[2] = j;
					break;

				case 3:
					mask |= 2;
					positions[3] = j;
					break;

				case 4:
					mask |= 1;
					positions[4] = j;
					break;

				case 5:
					mask |= 0x10;
					positions[5] = j;
					break;

				case 0:
					mask |= 4;
					positions[0] = j;
					break;

				case 6:
					mask |= 0x40;
					positions[6] = j;
					break;
				}
			}

			// keep the first hit of each kind; stop once the preferred kind has a hit
            Object[] found = new Object[kinds.length];
			while(in.hasNext())
			{
				Object obj = in.next();
                // An object whose kind slot is already filled, or that fails a mask test, falls
                // through to the next instanceof test instead of being dropped. Example with kinds
                // {3, 4}: an Element2 hit fills found[1] and the scan continues; a later Edge hit
                // fills found[0] and the loop ends.
                if (((mask & 2) != 0) && (found[positions[3]] == null) && (obj instanceof Edge))
                {
                    if (!isNodeHit(g.getItem((Edge)obj), xPos, yPos))
                        continue;
                    found[positions[3]] = obj;
                    if (positions[3] != 0)
                        continue;
                } else if (((mask & 1) != 0) && (found[positions[4]] == null) && (obj instanceof Element2))
                {
                    if (!isHit(g.getEdge((Element2)obj), xPos, yPos))
                        continue;
                    found[positions[4]] = obj;
                    if (positions[4] != 0)
                        continue;
                } else if (((mask & 4) != 0) && (found[positions[0]] == null) && (obj instanceof Port))
                {
                    if (!isPortHit((Port)obj, xPos, yPos))
                        continue;
                    found[positions[0]] = obj;
                    if (positions[0] != 0)
                        continue;
                } else if (((mask & 8) != 0) && (found[positions[1]] == null) && (obj instanceof Bend))
                {
                    if (!isEdgeRefHit((Bend)obj, xPos, yPos))
                        continue;
                    found[positions[1]] = obj;
                    if (positions[1] != 0)
                        continue;
                } else if (((mask & 0x20) != 0) && (found[positions[2]] == null) && (obj instanceof EdgeLabel))
                {
                    if (!isNodeLabelHit((EdgeLabel)obj, xPos, yPos))
                        continue;
                    found[positions[2]] = obj;
                    if (positions[2] != 0)
                        continue;
                } else if (((mask & 0x10) != 0) && (found[positions[5]] == null) && (obj instanceof NodeLabel))
                {
                    if (!isBendHit((NodeLabel)obj, xPos, yPos))
                        continue;
                    found[positions[5]] = obj;
                    if (positions[5] != 0)
                        continue;
                } else
                {
                    // This last branch handles code 6 and also every object no earlier branch
                    // took; any failed test just moves on to the next object.
                    if (((mask & 0x40) == 0) || (found[positions[6]] != null) || !(obj instanceof NodePort) || !isLabelHit((NodePort)obj, xPos, yPos))
                        continue;
                    found[positions[6]] = obj;
                    if (positions[6] != 0)
                        continue;
                }
                // Reached only after a hit on the kind at index 0, since no later object could
                // outrank it.
                break;
			}

			// only the first hit in kind order is added
			for(int j = 0; j < found.length; j++)
			{
				// Example: kinds {3, 4} with only an Element2 hit gives found {null, element}, so
				// addEdge(Element2) runs; if nothing was hit, nothing is added.
				if(found[j] == null)
					continue;
				switch(kinds[j])
				{
				default:
					break;

				case 1:
					addEdgeRef((Bend)found[j]);
					return;

				case 3:
					addNode((Edge)found[j]);
					return;

				case 2:
					addNodeLabel((EdgeLabel)found[j]);
					return;

				case 4:
					addEdge((Element2)found[j]);
					return;

				case 5:
					addBend((NodeLabel)found[j]);
					return;

				case 0:
					addPort((Port)found[j]);
					return;

				case 6:
					addLabel((NodePort)found[j]);
					return;
				}
			}
			return;
        }

	    // With a single kind, or with no kinds at all, the first hit of any type the iterator
	    // yields wins. The instanceof chain picks the predicate in the order Node, Element2, Port,
	    // Bend, EdgeLabel, NodeLabel, NodePort.
	    while(in.hasNext()) {

			// Unlike the ranked path, the first object that passes its own type's test is added
			// and ends the search, whatever its kind.
			Object obj = in.next();
			if(obj instanceof Edge)
			{
				if(isNodeHit(g.getItem((Edge)obj), xPos, yPos))
				{
                	addNode((Edge)obj);
				    return;
				}
			} else
			if(obj instanceof Element2)
			{
				if(isHit(g.getEdge((Element2)obj), xPos, yPos))
				{
				    addEdge((Element2)obj);
                    return;
                }
			} else
			if(obj instanceof Port)
			{
				if(isPortHit((Port)obj, xPos, yPos))
				{
                  	addPort((Port)obj);
				    return;
                }
			} else
			if(obj instanceof Bend)
			{
				if(isEdgeRefHit((Bend)obj, xPos, yPos))
				{
                    addEdgeRef((Bend)obj);
				    return;
				}
			} else
			if(obj instanceof EdgeLabel)
			{
				if(isNodeLabelHit((EdgeLabel)obj, xPos, yPos))
				{
                    addNodeLabel((EdgeLabel)obj);
				    return;
                }
			} else
			if(obj instanceof NodeLabel)
			{
				if(isBendHit((NodeLabel)obj, xPos, yPos))
				{
                    addBend((NodeLabel)obj);
				    return;
                }
			} else
			if(obj instanceof NodePort)
			{
				if(isLabelHit((NodePort)obj, xPos, yPos))
				{
                    addLabel((NodePort)obj);
				    return;
                }
            }
		}
    }

    /**
     * Adds the object only if its type's predicate passes; an object matching an earlier type
     * check is never tried against later ones, and objects of none of these types are ignored.
     */
    private void addHitObject(EditSession g, Object obj, double x, double y)
    {
		if(obj instanceof Edge)
		{
			if(isNodeHit(g.getItem((Edge)obj), x, y))
            	addNode((Edge)obj);
			return;
		}
		if(obj instanceof Element2)
		{
			if(isHit(g.getEdge((Element2)obj), x, y))
            	addEdge((Element2)obj);
			return;
		}
		if(obj instanceof Port)
		{
			if(isPortHit((Port)obj, x, y))
            	addPort((Port)obj);
			return;
		}
		if(obj instanceof Bend)
		{
			if(isEdgeRefHit((Bend)obj, x, y))
            	addEdgeRef((Bend)obj);
			return;
		}
		if(obj instanceof EdgeLabel)
		{
			if(isNodeLabelHit((EdgeLabel)obj, x, y))
            	addNodeLabel((EdgeLabel)obj);
			return;
		}
		if(obj instanceof NodeLabel)
		{
			if(isBendHit((NodeLabel)obj, x, y))
            	addBend((NodeLabel)obj);
			return;
		}
		if((obj instanceof NodePort) && isLabelHit((NodePort)obj, x, y)) {
            addLabel((NodePort)obj);
		}
	}

	public boolean hasElements()
	{
		return !all.isEmpty();
	}

	public boolean hasMultiple()
	{
		return size() > 1;
	}

	/**
	 * Counts an item once per add call, so a repeated item counts more than once.
	 */
	int size()
	{
		return all.size();
	}

	public ItemCursor allCursor()
	{
		// The returned cursor wraps this list cursor: next returns the current item without moving
		// and only advance steps forward, so a loop that never calls advance sees the same item
		// forever.
		final Cursor cursor = all.cursor();
		return new ItemCursor() {
			public boolean hasNext() {
				return cursor.ok();
			}

			public Object next() {
				return cursor.current();
			}

			public void advance() {
				cursor.next();
			}
		};
	}

	public Cursor edgeCursor()
	{
		return edges.cursor();
	}

	public Cursor edgeRefCursor()
	{
		return edgeRefs.cursor();
	}

	public Cursor nodeCursor()
	{
		return nodes.cursor();
	}

	public Cursor portCursor()
	{
		return ports.cursor();
	}

	public Cursor bendCursor()
	{
		return bends.cursor();
	}

	public Cursor nodeLabelCursor()
	{
		return nodeLabels.cursor();
	}

	public Cursor labelCursor()
	{
		return labels.cursor();
	}

	public Object first()
	{
		// The first item added overall, or null when nothing was hit.
		return all.isEmpty() ? (null) : (all.first());
	}

	public Element2 firstEdge()
	{
		// Each of these first methods returns null for an empty list, otherwise the list's first
		// element cast to the type its add method accepts.
		return edges.isEmpty() ? (null) : ((Element2)edges.first());
	}

	public Bend firstEdgeRef()
	{
		return edgeRefs.isEmpty() ? (null) : ((Bend)edgeRefs.first());
	}

	public Edge firstNode()
	{
		return nodes.isEmpty() ? (null) : ((Edge)nodes.first());
	}

	public NodeLabel firstBend()
	{
		return bends.isEmpty() ? (null) : ((NodeLabel)bends.first());
	}

	public EdgeLabel firstNodeLabel()
	{
		return nodeLabels.isEmpty() ? null : ((EdgeLabel)nodeLabels.first());
	}

	public Port firstPort()
	{
		return ports.isEmpty() ? (null) : ((Port)ports.first());
	}

	public NodePort firstLabel()
	{
		return labels.isEmpty() ? (null) : ((NodePort)labels.first());
	}

	public boolean hasLabels()
	{
		return !labels.isEmpty();
	}

	public boolean hasPorts()
	{
		return !ports.isEmpty();
	}

	public boolean hasNodeLabels()
	{
		return !nodeLabels.isEmpty();
	}

    public boolean hasBends()
    {
		return !bends.isEmpty();
    }

    public boolean hasEdges()
    {
		return !edges.isEmpty();
    }

	public boolean hasNodes()
	{
		return !nodes.isEmpty();
	}

    public boolean hasEdgeRefs()
    {
		return !edgeRefs.isEmpty();
    }

    public ItemCollection subset(EditSession g, double xPos, double yPos)
    {
		// With zero or one item the collection itself is returned, not a copy.
		if(size() <= 1) {
			return this;
        }

		Object obj = first();
		Iterator iterator = all.iterator();
		// Skips the first item so it can be tested and appended after the others.
		iterator.next();
		// The remaining items are re-tested at xPos, yPos through the no-kinds constructor with
		// firstOnly false, so each one still hit is kept in its old order.
		ItemCollection ic = new ItemCollection(g, iterator, xPos, yPos, false);
		// Example: all [a, b, c] with all three still hit gives [b, c, a]; any item that no longer
		// passes its test, the old first included, is left out.
		ic.addHitObject(g, obj, xPos, yPos);
		return ic;
    }

    public boolean sameElements(ItemCollection ic)
    {
        if (ic == null)
        {
            return false;
        }
        // Compares as sets in both directions, so order and repeats are ignored and membership
        // follows the items' equals and hashCode. Example: [a, b, a] and [b, a] match; [a] and [a,
        // b] do not.
        HashSet test = new HashSet(all);
        test.removeAll(ic.all);

        if(!test.isEmpty()) {
            return false;
        }

        test = new HashSet(ic.all);
        test.removeAll(all);

        return test.isEmpty();
	}

    private void initKinds(int k0, int k1, int k2, int k3, int k4, int k5, int k6) {

        // Creates fresh lists, so calling initKinds also discards any earlier hits.
        ports = new CellList();
        nodes = new CellList();
        edges = new CellList();
        edgeRefs = new CellList();
        nodeLabels = new CellList();
        bends = new CellList();
        labels = new CellList();
        all = new CellList();

	    // First pass counts the codes in 0..6, second copies them in argument order. Example: (3,
	    // -1, 4, -1, -1, -1, -1) gives kinds {3, 4}; a repeated code is kept twice.
	    int count = 0;
        int[] requested = {
			k0, k1, k2, k3, k4, k5, k6
        };
        for(int i = 0; i < requested.length; i++)
        {
            switch(requested[i])
            {
            default:
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 0:
                count++;
                break;
            }
        }

        kinds = new int[count];
        count = 0;
        for(int i = 0; i < requested.length; i++)
        {
            switch(requested[i])
            {
            default:
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 0:
                kinds[count++] = requested[i];
                break;
            }
        }
    }

    /**
     * These overloads forward by parameter type: Element2 ends in edges, Edge in nodes, NodeLabel
     * in bends, EdgeLabel in nodeLabels and NodePort in labels.
     */
    protected void addNode(Element2 node)
    {
		addEdge(node);
    }

    protected void addEdge(Edge edge)
    {
		addNode(edge);
    }

    protected void addNodeLabel(NodeLabel label)
    {
		addBend(label);
    }

    protected void addEdgeLabel(EdgeLabel label)
    {
		addNodeLabel(label);
    }

    protected void addGroupItem(NodePort port)
    {
		addLabel(port);
    }

	/**
	 * The first node hit, or null.
	 */
	public Element2 getFirstNode()
	{
		// Returns the head of the edges list, which holds Element2 items, so the result always
		// equals firstEdge.
		return firstEdge();
	}
}
