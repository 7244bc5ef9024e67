package graph.layout.router;

/** The category and weight of an edge, by which the edges at a node are ordered. */
class EdgeData {
    private final int category;
    private final double weight;

    /**
     * Both values are fixed here and read only through the static getters.
     */
    EdgeData(int category, double weight) {
        this.category = category;
        this.weight = weight;
    }

    static int getCategory(EdgeData data) {
        return data.category;
    }

    static double getWeight(EdgeData data) {
        return data.weight;
    }
}
