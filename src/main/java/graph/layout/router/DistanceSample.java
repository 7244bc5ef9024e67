/*
 * Holds an edge, an integer rank and a list of boxed double distances for it; scaleDistances turns
 * the distances into fractions of the length between two points.
 */
package graph.layout.router;

import app.graph.Edge;
import app.geom.Point2D2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Distances sampled for an edge.
 */
class DistanceSample
{
    Edge edge;

    int rank;

    List distances = new ArrayList();

    public DistanceSample(Edge edge, int rank)
    {
        this.edge = edge;
        this.rank = rank;
    }

    public boolean hasNoDistances()
    {
        return distances.isEmpty();
    }

    /**
     * Scales all sampled distances by the distance between the two given
     * points.
     */
    public void scaleDistances(Point2D2 source, Point2D2 target)
    {
        // Each distance is divided by this length, so distances 5 and 10 with points 20 apart
        // become 0.25 and 0.5; a zero length leaves the list unchanged.
        double length = source.distanceTo(target);
        if (length > 0d)
        {
            List d = new ArrayList();
            Iterator i = distances.iterator();
            while (i.hasNext())
            {
                double dist = ((Double) i.next()).doubleValue();
                d.add(new Double(dist / length));
            }
            distances = d;
        }
    }
}
