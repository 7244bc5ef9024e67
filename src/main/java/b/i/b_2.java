package b.i;

/** A node map: {@link #a(Object, Object)} stores the value for a node. */
public interface b_2 extends v {
    /**
     * This has the same signature as in n, so one class can be a node map and an edge map with one
     * method.
     */
    void a(Object key, Object value);
}
