package app.layout.force.grid;

import app.graph.Element2;

/**
 * A grid cell that also keeps the centre of its nodes and how far they spread around it, so that
 * far nodes can push as one body at the centre.
 */
public class GridNeighbor extends GridCell {
    private final double sizeLimit;
    private double sumX;
    private double sumY;
    private double sumZ;
    private double sumSquares;

    GridNeighbor(int row, int column, double cellSize) {
        super(row, column);
        // For example, a cell of 100 gives a limit of 25.
        this.sizeLimit = cellSize / 4;
    }

    void add(Element2 node, double x, double y, double z) {
        super.add(node, x, y, z);
        sumX += x;
        sumY += y;
        sumZ += z;
        // Sums of coordinates and of squared lengths, so the centre and spread are available
        // without visiting the nodes.
        sumSquares += x * x + y * y + z * z;
    }

    void remove(Element2 node, double x, double y, double z) {
        super.remove(node, x, y, z);
        sumX -= x;
        sumY -= y;
        sumZ -= z;
        // If the coordinates differ from those given to add, the sums drift and the centre goes
        // wrong.
        sumSquares -= x * x + y * y + z * z;
    }

    public int getNodeCount() {
        return getNodes().size();
    }

    public double getCenterX() {
        // An empty cell reports its centre as 0.
        return getNodeCount() == 0 ? 0 : sumX / getNodeCount();
    }

    public double getCenterY() {
        return getNodeCount() == 0 ? 0 : sumY / getNodeCount();
    }

    public double getCenterZ() {
        return getNodeCount() == 0 ? 0 : sumZ / getNodeCount();
    }

    /** The root mean square distance of the nodes from their centre. */
    public double getSize() {
        int n = getNodeCount();
        if (n == 0) {
            return 0;
        }
        double cx = getCenterX(), cy = getCenterY(), cz = getCenterZ();
        // The mean squared length minus the squared centre. Max with 0 keeps rounding from giving
        // a negative root. For example, nodes at (0,0,0) and (2,0,0) give 4/2 - 1 = 1, so the size
        // is 1.
        return Math.sqrt(Math.max(0, sumSquares / n - (cx * cx + cy * cy + cz * cz)));
    }

    /** The spread up to which the nodes count as one body: a quarter of the cell size. */
    public double getSizeLimit() {
        return sizeLimit;
    }
}
