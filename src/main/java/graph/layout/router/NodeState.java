/*
 * Mutable per-node record of position, index, weight and mass; the constructor copies the starting
 * weight into initialWeight, sets layer to -1 and leaves dx and dy at zero.
 */
package graph.layout.router;

/**
 * Per-node state used by the layout.
 */
class NodeState
{
    public NodeState(int index, double x, double y, double weight, double mass)
    {
        this.x = x;
        this.y = y;
        this.index = index;
        this.weight = weight;
        initialWeight = weight;
        this.mass = mass;
        this.layer = -1;
    }

    public double x;

    public double y;

    public int index;

    public double weight;

    public double initialWeight;

    public double mass;

    public int layer;

    public double dx;

    public double dy;

}
