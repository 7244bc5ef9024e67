/*
 * Static helpers for the port candidates of edge ends: they read or copy the candidate collection
 * stored in the graph's data map for one end, build a candidate from an end's port constraint,
 * and, for self-loops, cut both ends down to one candidate each so that their sides do not
 * overlap. To move sides around, a candidate's side bits are turned into a four-slot boolean
 * array, edited and turned back into bits.
 */
package graph.layout.router;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Graph;
import app.geom.Point2D2;
import layout.PortConstraint;
import layout.PortCandidate;
import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.Collection;

final class PortCandidateHelper
{
    private PortCandidateHelper()
    {}

    /**
     * Looks up the data map under the source or target key and returns the collection it yields
     * for the edge without copying it here, or null when there is no such map or no entry.
     */
    public static Collection getCandidates(Graph g, Edge e, boolean source)
    {
        Collection result = null;
        DataMap portMap = g
                .getDataMap(source ? PortCandidate.SOURCE_KEY : PortCandidate.TARGET_KEY);
        if (portMap != null)
        {
            result = (Collection) portMap.get(e);
        }
        return result;
    }

    /**
     * Like getCandidates, but returns a new ArrayList holding the stored candidates, so the caller
     * can change it without touching the map's collection; null in the same cases.
     */
    public static Collection copyCandidates(Graph g, Edge e, boolean source)
    {
        Collection result = null;
        DataMap portMap = g
                .getDataMap(source ? PortCandidate.SOURCE_KEY : PortCandidate.TARGET_KEY);
        if (portMap != null)
        {
            Collection old = (Collection) portMap.get(e);
            if (old != null)
            {
                result = new ArrayList(old);
            }
        }
        return result;
    }

    public static void alignSides(LayoutGraph source, Edge edge,
            Collection sourceCandidates, Collection targetCandidates)
    {
        PortCandidate sourceCandidate = null;
        PortCandidate targetCandidate = null;

        // Only self-loops are adjusted; for any other edge both collections are left as they are.
        if (!edge.isSelfLoop())
        {
            return;
        }

        if (sourceCandidates == null)
        {
            sourceCandidates = new ArrayList(1);
        }

        // Only the first candidate of each end is kept; an end without candidates gets the
        // candidate made by PortCandidate.create(255).
        if (sourceCandidates.isEmpty())
        {
            sourceCandidate = PortCandidate
                    .create(255);
        }
        else
        {
            sourceCandidate = (PortCandidate) sourceCandidates.iterator().next();
        }

        if (targetCandidates == null)
        {
            targetCandidates = new ArrayList(1);
        }

        if (targetCandidates.isEmpty())
        {
            targetCandidate = PortCandidate
                    .create(255);
        }
        else
        {
            targetCandidate = (PortCandidate) targetCandidates.iterator().next();
        }

        // Sides are changed only when the two candidates share at least one side bit.
        if (sharePort(sourceCandidate, targetCandidate))
        {
            // Both ends must not use the same side: the end with more sides
            // gives up the shared ones; if it has none left, one side moves over.
            boolean[] sourceSides = fromMask(sourceCandidate.getSide());
            boolean[] targetSides = fromMask(targetCandidate.getSide());
            int countTrueSource = countTrue(sourceSides);
            int countTrueTarget = countTrue(targetSides);

            boolean endReached = false;
            // The end with more sides drops the shared ones, and on a tie the target drops them;
            // source sides 1 and 4 against target side 1 leave source 4 and target 1.
            if (countTrueSource > countTrueTarget)
            {
                for (int i = 0; i < targetSides.length; ++i)
                {
                    if (sourceSides[i] && targetSides[i])
                    {
                        sourceSides[i] = false;
                    }
                }

                if (countTrue(sourceSides) == 0)
                {
                    for (int j = 0; j < targetSides.length; ++j)
                    {
                        if (targetSides[j])
                        {
                            // If the source has no side left, it takes the slot before the
                            // target's first slot, wrapping from slot 0 to slot 3, and the target
                            // loses that slot.
                            int k = (j + targetSides.length - 1)
                                    % targetSides.length;

                            sourceSides[k] = true;
                            targetSides[k] = false;
                            break;
                        }
                    }
                }
                endReached = true;
            }

            if (!endReached)
            {
                for (int i = 0; i < sourceSides.length; ++i)
                {
                    if (sourceSides[i] && targetSides[i])
                    {
                        targetSides[i] = false;
                    }
                }

                // If the target has no side left, it takes the slot after the source's first one;
                // with both ends on side 1 only, the target ends on side 4 and the source keeps 1.
                if (countTrue(targetSides) == 0)
                {
                    for (int j = 0; j < sourceSides.length; ++j)
                    {
                        if (sourceSides[j])
                        {
                            int k = (j + 1) % sourceSides.length;

                            targetSides[k] = true;
                            sourceSides[k] = false;
                            break;
                        }
                    }
                }
            }

            // The adjusted sides replace the old candidates, which keep their fixed position and
            // strength.
            sourceCandidate = withSide(sourceCandidate, toMask(sourceSides));
            targetCandidate = withSide(targetCandidate, toMask(targetSides));
        }

        // Each collection ends with exactly one candidate, replacing whatever it held before.
        sourceCandidates.clear();
        sourceCandidates.add(sourceCandidate);

        targetCandidates.clear();
        targetCandidates.add(targetCandidate);
    }

    /**
     * Slots 0 to 3 map to bits 1, 4, 2 and 8 in that order, and fromMask uses the same order, so
     * the slot rotation above steps through the bits as 1, 4, 2, 8.
     */
    private static int toMask(boolean[] sides)
    {
        int result = 0x0;
        if (sides[0])
        {
            result |= 1;
        }
        if (sides[1])
        {
            result |= 4;
        }
        if (sides[2])
        {
            result |= 2;
        }
        if (sides[3])
        {
            result |= 8;
        }
        return result;
    }

    /**
     * Inverse of toMask; any bits other than 1, 2, 4 and 8 are ignored.
     */
    private static boolean[] fromMask(int mask)
    {
        boolean[] result = new boolean[4];
        if ((mask & 1) != 0)
        {
            result[0] = true;
        }
        if ((mask & 4) != 0)
        {
            result[1] = true;
        }
        if ((mask & 2) != 0)
        {
            result[2] = true;
        }
        if ((mask & 8) != 0)
        {
            result[3] = true;
        }
        return result;
    }

    private static int countTrue(boolean[] mask)
    {
        int result = 0;
        for (int i = 0; i < mask.length; ++i)
        {
            if (mask[i])
            {
                ++result;
            }
        }
        return result;
    }

    /**
     * True when the two candidates have at least one of the side bits 1, 2, 4 or 8 in common.
     */
    private static boolean sharePort(PortCandidate a, PortCandidate b)
    {
        return (a.hasSide(1) && b
                .hasSide(1))
                || (a.hasSide(2) && b
                        .hasSide(2))
                || (a.hasSide(4) && b
                        .hasSide(4))
                || (a.hasSide(8) && b
                        .hasSide(8));
    }

    /**
     * A fixed candidate keeps its x and y coordinates and its strength under the new side; any
     * other keeps only its strength.
     */
    private static PortCandidate withSide(PortCandidate old, int side)
    {
        if (old.isFixed())
        {
            return PortCandidate.createFixed(old.getX(), old.getY(),
                    side, old.isStrong());
        }
        else
        {
            return PortCandidate.create(side, old.isStrong());
        }
    }

    /**
     * Appends one entry for the edge end when a port constraint exists there. A new collection is created
     * when candidates is null, so callers must use the returned collection.
     */
    public static Collection collectCandidate(LayoutGraph graph, Edge e,
            Collection candidates, boolean atSource)
    {
        PortConstraint constraint = null;
        if (atSource)
        {
            constraint = PortConstraint
                    .atSource(graph, e);
            graph.getEdgeLayout(e).getSourcePoint();
        }
        else
        {
            // target
            constraint = PortConstraint
                    .atTarget(graph, e);
            graph.getEdgeLayout(e).getTargetPoint();
        }

        if (constraint != null)
        {
            PortCandidate candidate = PortCandidate
                    .from(constraint);
            // Fixed ends take the edge's current end point as their position and keep the side
            // from the constraint.
            if (constraint.isFixed())
            {
                // first or last point
                Point2D2 pCoord = (atSource) ? graph.getEdgeLayout(
                        e).getSourcePoint() : graph.getEdgeLayout(e).getTargetPoint();
                candidate = PortCandidate.createFixed(pCoord.x,
                        pCoord.y, candidate.getSide());
            }

            // An end without a port constraint adds nothing and gets back candidates as passed in,
            // which may be null.
            if (candidates == null)
            {
                candidates = new ArrayList(1);
            }
            candidates.add(candidate);
        }
        return candidates;
    }
}
