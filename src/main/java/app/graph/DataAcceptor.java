package app.graph;

/** Stores a value for a key object, usually a node or an edge. */
public interface DataAcceptor {
    /**
     * Each typed setter stores a value of one primitive type for the key.
     */
    void set(Object key, Object value);

    void setInt(Object key, int value);

    void setDouble(Object key, double value);

    void setBool(Object key, boolean value);

    void setFloat(Object key, float value);
}
