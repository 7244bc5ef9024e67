/*
 * Works out which port candidates each end of one edge may use, with index 0 for the source end
 * and 1 for the target end. Candidates come from the edge's data maps and its port constraint, or
 * from the end node's own candidates when the edge has none. Candidates already occupied at the
 * node are dropped. From those, available and fixed lists are derived, and each fixed candidate's
 * absolute point is precomputed from the node center. filterByPosition then narrows an end's
 * candidates to those matching the first or last two cells of a routed path, and register and
 * unregister apply the same filter to mark or release those candidates at the node.
 */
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

class EdgePortCandidates {
    /**
     * Per end, the fixed candidates within available. After computeAvailable these are never null;
     * an empty immutable list is used instead.
     */
    private List[] fixed;
    /**
     * Per end, the raw candidates before filtering. The entry is null when neither the edge nor
     * the node supplies any.
     */
    private List[] collected;
    private List[] available;
    private LayoutGraph layout;
    private Edge edge;
    /**
     * Per end, the node's shared candidate set. It may be null when the node has none.
     */
    private NodePortCandidates[] nodeSets;
    /**
     * Maps each fixed source candidate to its absolute point. endPoints does the same for the
     * target. Free candidates have no entry.
     */
    private HashMap startPoints;
    private HashMap endPoints;
    private static final double EPSILON = 1.0E-6;

    /**
     * Order matters here. Both ends must be collected before computeAvailable copies them, and
     * buildMaps reads the lists that computeAvailable fills.
     */
    EdgePortCandidates(Edge e) {
        this.layout = (LayoutGraph) e.getGraph();
        this.edge = e;
        this.available = new List[2];
        this.collected = new List[2];
        this.fixed = new List[2];
        this.nodeSets = new NodePortCandidates[2];

        this.collectCandidates(true);
        this.collectCandidates(false);
        this.computeAvailable();
        this.buildMaps();
    }

    private void collectCandidates(boolean atSource) {
        boolean flag = OrthogonalRouter.altFlow;
        int index = atSource ? 0 : 1;
        List collection = null;
        Object key = atSource ? PortCandidate.SOURCE_KEY : PortCandidate.TARGET_KEY;
        DataMap dataMap = this.layout.getDataMap(key);
        if (dataMap != null) {
            // Copies the stored collection, so removing occupied candidates later never changes
            // the data map's contents.
            Collection stored = (Collection) dataMap.get(this.edge);
            if (stored != null) {
                collection = new ArrayList(stored);
            }
        }
        // A port constraint adds one more candidate, built from the constraint, on top of any
        // candidates stored for the edge.
        PortConstraint constraint = atSource ? PortConstraint.getSourceConstraint(this.layout, this.edge) : PortConstraint.getTargetConstraint(this.layout, this.edge);
        if (constraint != null) {
            PortCandidate defaultEntry = createCandidate(constraint, atSource);
            if (collection == null) {
                collection = new ArrayList(1);
            }
            collection.add(defaultEntry);
        }
        NodePortCandidates nodeCandidates = NodePortCandidates.forNode(atSource ? this.edge.getSource() : this.edge.getTarget());
        this.nodeSets[index] = nodeCandidates;
        boolean noCandidates = collection == null || collection.isEmpty();
        if (noCandidates && nodeCandidates == null) {
            this.collected[index] = null;
            if (!flag) {
                return;
            }
        }
        // With no edge-level candidates, the node's own list is used directly, without a copy.
        if (noCandidates) {
            List candidates = nodeCandidates.getCandidates();
            this.collected[index] = candidates;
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
        this.collected[index] = collection;
    }

    private PortCandidate createCandidate(PortConstraint constraint, boolean atSource) {
        // Any-side constraints use 255 as the directions value; otherwise the constraint's side
        // mask is used. A strong constraint becomes a fixed candidate at the edge's current end
        // point, and a weak one becomes a free candidate.
        int directions = constraint.isAnySide() ? 255 : constraint.getSideMask();
        if (constraint.isStrong()) {
            Point2D2 point = atSource ? this.layout.getSourcePoint(this.edge) : this.layout.getTargetPoint(this.edge);
            return PortCandidate.createFixed(point.getX(), point.getY(), directions);
        }
        return PortCandidate.createFree(directions);
    }

    /**
     * For each end, available holds the unoccupied candidates and fixed only the fixed ones
     * among them. An end without candidates gets empty lists rather than null.
     */
    public void computeAvailable() {
        boolean flag = OrthogonalRouter.altFlow;
        if (this.collected[0] != null) {
            // Copies the collected list, because it may be the node's own candidate list, which
            // must not lose entries here.
            this.available[0] = new ArrayList(this.collected[0]);
            if (this.nodeSets[0] != null) {
                // Occupied candidates are filtered again here because computeAvailable is public and
                // may run after register or unregister changed the node's occupation.
                this.available[0].removeAll(this.nodeSets[0].getOccupied());
            }
            this.fixed[0] = keepFixed(this.available[0]);
            if (flag) {
                this.available[0] = Collections.EMPTY_LIST;
                this.fixed[0] = Collections.EMPTY_LIST;
            }
        } else {
            this.available[0] = Collections.EMPTY_LIST;
            this.fixed[0] = Collections.EMPTY_LIST;
        }
        if (this.collected[1] != null) {
            this.available[1] = new ArrayList(this.collected[1]);
            if (this.nodeSets[1] != null) {
                this.available[1].removeAll(this.nodeSets[1].getOccupied());
            }
            this.fixed[1] = keepFixed(this.available[1]);
            if (!flag) {
                return;
            }
        }
        this.available[1] = Collections.EMPTY_LIST;
        this.fixed[1] = Collections.EMPTY_LIST;
    }

    /**
     * Keeps the fixed candidates in their original order. A null list gives an immutable empty
     * list.
     */
    public List keepFixed(List list) {
        boolean flag = OrthogonalRouter.altFlow;
        if (list != null) {
            ArrayList result = new ArrayList(list.size());
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PortCandidate candidate = (PortCandidate) it.next();
                if (candidate.isFixed()) {
                    result.add(candidate);
                    if (flag) {
                        break;
                    }
                }
            }
            return result;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Keeps the candidates whose direction fits the step between the node's cell and its neighbor
     * on the path. At the target end the arguments are swapped, so the test always runs from the
     * cell at the node toward the path. Returns an immutable empty list when nothing matches.
     */
    public List filterCrossing(List list, Cell cell, Cell neighbor, boolean atSource) {
        boolean flag = OrthogonalRouter.altFlow;
        List matching = null;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    PortCandidate candidate = (PortCandidate) it.next();
                    if (flag) {
                        break;
                    }
                    boolean matches = atSource ? matchesSide(cell, neighbor, candidate) : matchesSide(neighbor, cell, candidate);
                    if (matches) {
                        if (matching == null) {
                            matching = new ArrayList(5);
                        }
                        matching.add(candidate);
                        if (flag) {
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        if (matching != null) {
            return matching;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * The path must have at least two entries. The source end uses entries 0 and 1, and the target
     * end uses the last two. The border passed on is the second entry's border in either case.
     */
    public List getPathEndCandidates(CellPath path, boolean atSource) {
        int count = path.size();
        CellPathEntry first = path.get(atSource ? 0 : count - 2);
        CellPathEntry second = path.get(atSource ? 1 : count - 1);
        return filterByPosition(first.getCell(), second.getCell(), second.getBorder(), atSource);
    }

    /**
     * Free candidates pass unchecked. A fixed candidate passes only when the border interval has
     * size 0 and its lower bound equals the candidate point's coordinate along the border: y for a
     * vertical border, x otherwise. Example: for a vertical border with interval [5, 5], a point
     * with y 5 passes; for [0, 10] it is rejected even though 5 lies inside the interval.
     */
    public List filterByPosition(Cell cell, Cell neighbor, CellBorder border, boolean atSource) {
        boolean flag = OrthogonalRouter.altFlow;
        int i = atSource ? 0 : 1;
        if (this.available[i] == null) {
            return Collections.EMPTY_LIST;
        }
        if (this.available[i].isEmpty()) {
            // Returns the stored list itself, which may be the shared immutable empty list.
            return this.available[i];
        }
        List matching = filterCrossing(this.available[i], cell, neighbor, atSource);
        if (matching.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        ArrayList result = new ArrayList(matching.size());
        Interval interval = border.getInterval();
        Iterator it = matching.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PortCandidate candidate = (PortCandidate) it.next();
            // candidates without a fixed position pass unchecked
            if (!candidate.isFixed()) {
                result.add(candidate);
                if (!flag) {
                    continue;
                }
            }
            Point2D2 edgeEndPoint = getPoint(candidate, atSource);
            double coordinate = border.isVertical() ? edgeEndPoint.getY() : edgeEndPoint.getX();
            Element2 node = atSource ? this.edge.getSource() : this.edge.getTarget();
            // For a port outside the node there is one more requirement: the point must lie inside
            // the cell at the node's end, which is cell for the source and neighbor for the
            // target.
            if (isOutside(candidate.getXOffset(), candidate.getYOffset(), node, this.layout)) {
                if (!(atSource ? cell : neighbor).getBounds().contains(edgeEndPoint.getX(), edgeEndPoint.getY()) || interval.getSize() != 0.0d || interval.getLower() != coordinate) {
                    continue;
                }
                result.add(candidate);
                if (!flag) {
                    continue;
                }
            }
            if (interval.getSize() == 0.0d && interval.getLower() == coordinate) {
                result.add(candidate);
                if (flag) {
                    break;
                }
            }
        }
        return Collections.unmodifiableList(result);
    }

    // true if the offset lies outside the node's bounds
    private boolean isOutside(double dx, double dy, Element2 node, LayoutGraph graphLayout) {
        boolean outside;
        BoundsAccessor nodeBounds = graphLayout.getNodeBounds(node);
        double halfWidth = nodeBounds.getWidth() * 0.5d;
        double halfHeight = nodeBounds.getHeight() * 0.5d;
        if (Math.abs(dx) <= halfWidth + EPSILON) {
            outside = Math.abs(dy) > halfHeight + EPSILON;
        } else {
            outside = true;
        }
        return outside;
    }

    /**
     * Reads the fixed lists, so it must run after computeAvailable. Map keys are candidate
     * objects, so getPoint finds a point only for a candidate taken from these lists.
     */
    private void buildMaps() {
        boolean flag = OrthogonalRouter.altFlow;
        List sourceFixed = this.fixed[0];
        List targetFixed = this.fixed[1];
        if (sourceFixed != null) {
            this.startPoints = new HashMap(sourceFixed.size());
            Iterator it = sourceFixed.iterator();
            while (it.hasNext()) {
                PortCandidate candidate = (PortCandidate) it.next();
                Point2D2 point = offsetPoint(candidate, this.edge.getSource());
                this.startPoints.put(candidate, point);
                if (flag) {
                    return;
                }
            }
        }
        if (targetFixed != null) {
            this.endPoints = new HashMap(targetFixed.size());
            Iterator it = targetFixed.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PortCandidate candidate = (PortCandidate) it.next();
                Point2D2 point = offsetPoint(candidate, this.edge.getTarget());
                this.endPoints.put(candidate, point);
                if (flag) {
                    break;
                }
            }
        }
    }

    /**
     * The offsets are relative to the node center. Example: center (100, 50) with offset (-20, 0)
     * gives (80, 50).
     */
    private static Point2D2 offsetPoint(PortCandidate candidate, Element2 element) {
        LayoutGraph graphLayout = (LayoutGraph) element.getGraph();
        Point2D2 center = graphLayout.getCenter(element);
        double x = center.getX() + candidate.getXOffset();
        double y = center.getY() + candidate.getYOffset();
        return new Point2D2(x, y);
    }

    // checks that the candidate's direction leads from the cell into its neighbor
    private static boolean matchesSide(Cell cell, Cell neighbor, PortCandidate candidate) {
        if (candidate.getDirectionMask() == 1) {
            return cell.getMinY() == neighbor.getMaxY();
        }
        if (candidate.getDirectionMask() == 2) {
            return cell.getMaxY() == neighbor.getMinY();
        }
        if (candidate.getDirectionMask() == 4) {
            return cell.getMaxX() == neighbor.getMinX();
        }
        if (candidate.getDirectionMask() == 8) {
            return cell.getMinX() == neighbor.getMaxX();
        }
        return true;
    }

    /**
     * Returns the internal list, which may be the immutable empty list.
     */
    public List getAvailable(boolean atSource) {
        return this.available[atSource ? 0 : 1];
    }

    public List getFixed(boolean atSource) {
        return this.fixed[atSource ? 0 : 1];
    }

    /**
     * Returns null for free candidates, for candidates that were never fixed in this object, and
     * when the requested end's map was never built.
     */
    public Point2D2 getPoint(PortCandidate candidate, boolean atSource) {
        if (atSource && this.startPoints != null) {
            return (Point2D2) this.startPoints.get(candidate);
        }
        if (!atSource && this.endPoints != null) {
            return (Point2D2) this.endPoints.get(candidate);
        }
        return null;
    }

    /**
     * Releases at the node whatever filterByPosition currently returns for this path end. That
     * result is computed from the current available lists.
     */
    public void unregister(CellPath path, boolean atSource) {
        boolean flag = OrthogonalRouter.altFlow;
        NodePortCandidates nodeCandidates = this.nodeSets[atSource ? 0 : 1];
        if (nodeCandidates != null) {
            Iterator it = getPathEndCandidates(path, atSource).iterator();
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
     * collection and computeAvailable calls leave them out.
     */
    public void register(CellPath path, boolean atSource) {
        boolean flag = OrthogonalRouter.altFlow;
        NodePortCandidates nodeCandidates = this.nodeSets[atSource ? 0 : 1];
        if (nodeCandidates != null) {
            Iterator it = getPathEndCandidates(path, atSource).iterator();
            while (it.hasNext()) {
                nodeCandidates.occupy((PortCandidate) it.next());
                if (flag) {
                    break;
                }
            }
        }
    }
}
