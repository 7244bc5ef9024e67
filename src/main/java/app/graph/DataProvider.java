package app.graph;

/** Reads a value for a key object, usually a node or an edge. */
public interface DataProvider {
    /**
     * Typed getters read the key's value as one primitive type.
     */
    Object get(Object key);

    int getInt(Object key);

    double getDouble(Object key);

    boolean getBool(Object key);
}
