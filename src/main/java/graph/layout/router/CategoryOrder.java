package graph.layout.router;

/** The order of edge categories: lower categories first. */
class CategoryOrder {
    /**
     * The result is negative when a sorts first; compare(1, 3) is negative.
     */
    static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
