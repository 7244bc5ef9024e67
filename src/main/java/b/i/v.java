package b.i;

/** Reads the value stored for a node or an edge. */
public interface v {
    Object get(Object key);
}
