package b.i;

/** An edge map: {@link #a(Object, Object)} stores the value for an edge. */
public interface n extends v {
    /**
     * This has the same signature as in b_2, so one class can be both maps with one method.
     */
    void a(Object key, Object value);
}
