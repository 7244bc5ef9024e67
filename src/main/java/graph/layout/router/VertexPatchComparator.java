/*
 * Sorts the edges at node v in ascending order of one number per edge, computed for the node at
 * that edge's other end; equal numbers compare as 0.
 */
package graph.layout.router;

import app.graph.Edge;
import app.graph.Element2;
import java.util.Comparator;

/**
 * Orders the edges at a node by the position of the patch at their other end.
 */
class VertexPatchComparator implements Comparator
{

    private final Element2 v;

    private final Element2 source;

    private final Patch vertexPatch;

    private final PatchRouter owner;

    VertexPatchComparator(PatchRouter owner, Element2 current, Element2 s, Patch vertexPatch)
    {
        this.owner = owner;
        v = current;
        source = s;
        this.vertexPatch = vertexPatch;
    }

    public int compare(Object e1, Object e2)
    {
        Edge e = (Edge) e1;
        Edge f = (Edge) e2;
        Element2 u = e.opposite(v);
        Element2 w = f.opposite(v);

        /*
		 * Positions come from the patches of the opposite nodes, or from the
		 * router's end nodes where there is no patch.
		 */
        Patch patch = (Patch) PatchRouter.getPatches(owner).get(u);
        Patch otherPatch = (Patch) PatchRouter.getPatches(owner).get(w);

        double first;

        if (patch == null)
        {
            // A patchless node equal to the given source uses the router's source node, and any
            // other uses its target node; a vertical vertexPatch reads the center x, otherwise the
            // center y.
            Element2 endNode = (u == source) ? PatchRouter.getSourceNode(owner) : PatchRouter.getTargetNode(owner);
            first = vertexPatch.isVertical() ? PatchRouter.getGraph(owner).getCenterX(endNode) : PatchRouter.getGraph(
                    owner).getCenterY(endNode);
        }
        else
        {
            // Uses the patch midpoint, so min 10 and max 30 give 20, which sorts before an edge
            // whose number is 25.
            first = 0.5d * (patch.getMin() + patch.getMax());
        }

        double second;

        if (otherPatch == null)
        {
            Element2 endNode = (w == source) ? PatchRouter.getSourceNode(owner) : PatchRouter.getTargetNode(owner);
            second = vertexPatch.isVertical() ? PatchRouter.getGraph(owner).getCenterX(endNode) : PatchRouter.getGraph(
                    owner).getCenterY(endNode);
        }
        else
        {
            second = 0.5d * (otherPatch.getMin() + otherPatch.getMax());
        }

        return (first > second) ? 1 : ((first < second) ? -1 : 0);
    }

}
