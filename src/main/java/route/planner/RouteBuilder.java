package route.planner;

import app.geom.Point2D2;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Element2;
import layout.BoundsAccessor;
import layout.PortConstraint;
import app.layout.LayoutGraph;
import layout.PortCandidate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Collects the port candidates for both ends of one edge, index 0 for the source and 1 for the
 * target. Per end it keeps the candidates not occupied at the node, and separately the fixed ones
 * among them.
 */
class RouteBuilder {
    private List[] routes;
    private List[] candidatesByKind;
    private List[] keptRoutes;
    private LayoutGraph layout;
    private Edge graph;
    private NodePortCandidates[] obstacles;
    private HashMap startPoints;
    private HashMap endPoints;
    private static final double EPSILON = 1.0E-6;

    /**
     * Order matters here. Both ends must be collected before computeRoutes copies them, and
     * buildMaps reads the lists that computeRoutes fills.
     */
    RouteBuilder(Edge e) {
        this.layout = (LayoutGraph) e.getGraph();
        this.graph = e;
        this.keptRoutes = new List[2];
        this.candidatesByKind = new List[2];
        this.routes = new List[2];
        this.obstacles = new NodePortCandidates[2];

        this.collectEdges(true);
        this.collectEdges(false);
        this.computeRoutes();
        this.buildMaps();
    }

    /**
     * Candidates come from the edge's entry in the data map plus one built from the end
     * constraint. When neither yields any, the node's own candidates are used instead.
     */
    private void collectEdges(boolean atSource) {
        boolean flag = OrthogonalRouter.altFlow;
        int index = atSource ? 0 : 1;
        List collection = null;
        Object key = atSource ? PortCandidate.SOURCE_KEY : PortCandidate.TARGET_KEY;
        DataMap dataMap = this.layout.getDataMap(key);
        if (dataMap != null) {
            Collection stored = (Collection) dataMap.get(this.graph);
            if (stored != null) {
                // Copied so that appending the constraint candidate and removing occupied ones
                // never alters the list held by the data map.
                collection = new ArrayList(stored);
            }
        }
        PortConstraint constraint = atSource ? PortConstraint.getSourceConstraint(this.layout, this.graph) : PortConstraint.getTargetConstraint(this.layout, this.graph);
        if (constraint != null) {
            PortCandidate defaultEntry = createCandidate(constraint, atSource);
            if (collection == null) {
                collection = new ArrayList(1);
            }
            collection.add(defaultEntry);
        }
        NodePortCandidates nodeCandidates = NodePortCandidates.forNode(atSource ? this.graph.getSource() : this.graph.getTarget());
        this.obstacles[index] = nodeCandidates;
        // An empty list from the edge counts the same as no list at all.
        boolean noCandidates = collection == null || collection.isEmpty();
        if (noCandidates && nodeCandidates == null) {
            this.candidatesByKind[index] = null;
            if (!flag) {
                return;
            }
        }
        if (noCandidates) {
            List candidates = nodeCandidates.getCandidates();
            this.candidatesByKind[index] = candidates;
            if (!flag) {
                return;
            }
        }
        // candidates already taken at the node are dropped
        if (nodeCandidates == null) {
            if (flag) {
                collection.removeAll(nodeCandidates.getOccupied());
            }
        } else {
            collection.removeAll(nodeCandidates.getOccupied());
        }
        this.candidatesByKind[index] = collection;
    }

    /**
     * A side mask of 255 allows every direction. A strong constraint pins the candidate to the
     * edge's current end point; otherwise only its directions are set.
     */
    private PortCandidate createCandidate(PortConstraint constraint, boolean atSource) {
        int directions = constraint.isAnySide() ? 255 : (int) constraint.getSideMask();
        if (constraint.isStrong()) {
            Point2D2 point2D = atSource ? this.layout.getSourcePoint(this.graph) : this.layout.getTargetPoint(this.graph);
            return PortCandidate.createFixed(point2D.getX(), point2D.getY(), directions);
        }
        return PortCandidate.createFree(directions);
    }

    /**
     * For each end, keptRoutes holds the unoccupied candidates and routes only the fixed ones
     * among them. An end without candidates gets empty lists rather than null.
     */
    public void computeRoutes() {
        boolean flag = OrthogonalRouter.altFlow;
        if (this.candidatesByKind[0] != null) {
            this.keptRoutes[0] = new ArrayList(this.candidatesByKind[0]);
            if (this.obstacles[0] != null) {
                // Occupied candidates are filtered again here because computeRoutes is public and
                // may run after register or unregister changed the node's occupation.
                this.keptRoutes[0].removeAll(this.obstacles[0].getOccupied());
            }
            this.routes[0] = keepValid(this.keptRoutes[0]);
            if (flag) {
                this.keptRoutes[0] = Collections.EMPTY_LIST;
                this.routes[0] = Collections.EMPTY_LIST;
            }
        } else {
            this.keptRoutes[0] = Collections.EMPTY_LIST;
            this.routes[0] = Collections.EMPTY_LIST;
        }
        if (this.candidatesByKind[1] != null) {
            this.keptRoutes[1] = new ArrayList(this.candidatesByKind[1]);
            if (this.obstacles[1] != null) {
                this.keptRoutes[1].removeAll(this.obstacles[1].getOccupied());
            }
            this.routes[1] = keepValid(this.keptRoutes[1]);
            if (!flag) {
                return;
            }
        }
        this.keptRoutes[1] = Collections.EMPTY_LIST;
        this.routes[1] = Collections.EMPTY_LIST;
    }

    /**
     * Returns a new list holding only the fixed candidates, in their original order. A null input
     * gives an empty list.
     */
    public List keepValid(List list) {
        boolean flag = OrthogonalRouter.altFlow;
        if (list != null) {
            ArrayList arrayList = new ArrayList(list.size());
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PortCandidate lgEdge = (PortCandidate) it.next();
                if (lgEdge.isFixed()) {
                    arrayList.add(lgEdge);
                    if (flag) {
                        break;
                    }
                }
            }
            return arrayList;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Keeps candidates whose direction leads from the node's cell into the next one. At the target
     * end, cell and neighbor swap roles because the path runs into the node. The result is never
     * null.
     */
    public List filterCrossing(List list, Cell cell, Cell neighbor, boolean atSource) {
        boolean flag = OrthogonalRouter.altFlow;
        List list2 = null;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    PortCandidate lgEdge = (PortCandidate) it.next();
                    if (flag) {
                        break;
                    }
                    boolean matches = atSource ? matchesSide(cell, neighbor, lgEdge) : matchesSide(neighbor, cell, lgEdge);
                    if (matches) {
                        if (list2 == null) {
                            // Created lazily, so a search with no match allocates nothing.
                            list2 = new ArrayList(5);
                        }
                        list2.add(lgEdge);
                        if (flag) {
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        if (list2 != null) {
            return list2;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Uses the first two path entries at the source and the last two at the target. The path
     * therefore needs at least two entries.
     */
    public List getSegments(CellPath path, boolean atSource) {
        int count = path.size();
        CellPathEntry first = path.get(atSource ? 0 : count - 2);
        CellPathEntry second = path.get(atSource ? 1 : count - 1);
        return filterByPosition(first.getCell(), second.getCell(), second.getBorder(), atSource);
    }

    /**
     * Selects the candidates usable where the path crosses the border. Free candidates always
     * pass. Fixed ones pass only when the border interval has collapsed to one point equal to the
     * candidate's coordinate along the border.
     */
    public List filterByPosition(Cell cell, Cell neighbor, CellBorder border, boolean atSource) {
        boolean flag = OrthogonalRouter.altFlow;
        int i = atSource ? 0 : 1;
        if (this.keptRoutes[i] == null) {
            return Collections.EMPTY_LIST;
        }
        if (this.keptRoutes[i].isEmpty()) {
            // Returns the stored empty list itself rather than a new one.
            return this.keptRoutes[i];
        }
        List matching = filterCrossing(this.keptRoutes[i], cell, neighbor, atSource);
        if (matching.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        ArrayList arrayList = new ArrayList(matching.size());
        Interval interval = border.getInterval();
        Iterator it = matching.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PortCandidate lgEdge = (PortCandidate) it.next();
            // candidates without a fixed position pass unchecked
            if (!lgEdge.isFixed()) {
                arrayList.add(lgEdge);
                if (!flag) {
                    continue;
                }
            }
            Point2D2 edgeEndPoint = getPoint(lgEdge, atSource);
            // Along a vertical border the coordinate that varies is y; along a horizontal one it
            // is x.
            double coordinate = border.isVertical() ? edgeEndPoint.getY() : edgeEndPoint.getX();
            Element2 node = atSource ? this.graph.getSource() : this.graph.getTarget();
            // A fixed candidate lying outside the node must also have its point inside the cell
            // that touches the node.
            if (isOutside(lgEdge.getXOffset(), lgEdge.getYOffset(), node, this.layout)) {
                if (!(atSource ? cell : neighbor).getBounds().contains(edgeEndPoint.getX(), edgeEndPoint.getY()) || interval.getSize() != 0.0d || interval.getLower() != coordinate) {
                    continue;
                }
                arrayList.add(lgEdge);
                if (!flag) {
                    continue;
                }
            }
            if (interval.getSize() == 0.0d && interval.getLower() == coordinate) {
                arrayList.add(lgEdge);
                if (flag) {
                    break;
                }
            }
        }
        return Collections.unmodifiableList(arrayList);
    }

    // true if the offset lies outside the node's bounds
    private boolean isOutside(double dx, double dy, Element2 element2, LayoutGraph graphLayout) {
        boolean outside;
        BoundsAccessor nodeBounds = graphLayout.getNodeBounds(element2);
        double halfWidth = nodeBounds.getWidth() * 0.5d;
        double halfHeight = nodeBounds.getHeight() * 0.5d;
        // The 1e-6 tolerance keeps an offset lying exactly on the border inside the node, e.g. dx
        // = 10 on a node 20 wide.
        if (Math.abs(dx) <= halfWidth + 1.0E-6d) {
            outside = Math.abs(dy) > halfHeight + 1.0E-6d;
        } else {
            outside = true;
        }
        return outside;
    }

    /**
     * Maps each fixed candidate to its absolute point. Free candidates get no entry, so getPoint
     * returns null for them.
     */
    private void buildMaps() {
        boolean flag = OrthogonalRouter.altFlow;
        List list = this.routes[0];
        List list2 = this.routes[1];
        if (list != null) {
            this.startPoints = new HashMap(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PortCandidate lgEdge = (PortCandidate) it.next();
                Point2D2 point = offsetPoint(lgEdge, this.graph.getSource());
                this.startPoints.put(lgEdge, point);
                if (flag) {
                    return;
                }
            }
        }
        if (list2 != null) {
            this.endPoints = new HashMap(list2.size());
            Iterator it2 = list2.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                PortCandidate lgEdge2 = (PortCandidate) it2.next();
                Point2D2 point2 = offsetPoint(lgEdge2, this.graph.getTarget());
                this.endPoints.put(lgEdge2, point2);
                if (flag) {
                    break;
                }
            }
        }
    }

    /**
     * The point is the node center plus the candidate's offset, e.g. center (100, 50) with offset
     * (-10, 5) gives (90, 55).
     */
    private static Point2D2 offsetPoint(PortCandidate lgEdge, Element2 element) {
        LayoutGraph graphLayout = (LayoutGraph) element.getGraph();
        Point2D2 center = graphLayout.getCenter(element);
        double x = center.getX() + lgEdge.getXOffset();
        double y = center.getY() + lgEdge.getYOffset();
        return new Point2D2(x, y);
    }

    // checks that the candidate's direction leads from the cell into its neighbor
    private static boolean matchesSide(Cell cell, Cell neighbor, PortCandidate lgEdge) {
        // Only the single masks 1, 2, 4 and 8 demand that the two cells share the matching edge
        // exactly. Any other mask, including combined ones, matches every neighbor.
        if (lgEdge.getDirectionMask() == 1) {
            return cell.getMinY() == neighbor.getMaxY();
        }
        if (lgEdge.getDirectionMask() == 2) {
            return cell.getMaxY() == neighbor.getMinY();
        }
        if (lgEdge.getDirectionMask() == 4) {
            return cell.getMaxX() == neighbor.getMinX();
        }
        if (lgEdge.getDirectionMask() == 8) {
            return cell.getMinX() == neighbor.getMaxX();
        }
        return true;
    }

    /**
     * Unoccupied candidates for the end, fixed and free alike. After construction this is never
     * null.
     */
    public List getRoutesFor(boolean atSource) {
        return this.keptRoutes[atSource ? 0 : 1];
    }

    public List getValid(boolean atSource) {
        return this.routes[atSource ? 0 : 1];
    }

    /**
     * Returns null for free candidates and for candidates belonging to the other end.
     */
    public Point2D2 getPoint(PortCandidate lgEdge, boolean atSource) {
        if (atSource && this.startPoints != null) {
            return (Point2D2) this.startPoints.get(lgEdge);
        }
        if (!atSource && this.endPoints != null) {
            return (Point2D2) this.endPoints.get(lgEdge);
        }
        return null;
    }

    /**
     * Frees at the node the candidates the path's end selects. register is its counterpart, and
     * both must be given the same path so that the same candidates are selected.
     */
    public void unregister(CellPath path, boolean atSource) {
        boolean flag = OrthogonalRouter.altFlow;
        NodePortCandidates nodeCandidates = this.obstacles[atSource ? 0 : 1];
        if (nodeCandidates != null) {
            Iterator it = getSegments(path, atSource).iterator();
            while (it.hasNext()) {
                nodeCandidates.release((PortCandidate) it.next());
                if (flag) {
                    break;
                }
            }
        }
    }

    /**
     * Marks the candidates selected for the path's end as occupied at the node, so later
     * collection and computeRoutes calls leave them out.
     */
    public void register(CellPath path, boolean atSource) {
        boolean flag = OrthogonalRouter.altFlow;
        NodePortCandidates nodeCandidates = this.obstacles[atSource ? 0 : 1];
        if (nodeCandidates != null) {
            Iterator it = getSegments(path, atSource).iterator();
            while (it.hasNext()) {
                nodeCandidates.occupy((PortCandidate) it.next());
                if (flag) {
                    break;
                }
            }
        }
    }
}
