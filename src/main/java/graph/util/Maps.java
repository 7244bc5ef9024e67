/*
 * Builds data maps of two kinds. MapBacked reads and writes a java.util.Map and boxes each
 * primitive on the way in. The adapters from constant and membership are read-only: their set
 * methods still throw, as inherited from DataProviderAdapter. The wrapper keeps the caller's map
 * itself, so entries put into that map later show through.
 */
package graph.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.graph.DataMap;
import app.graph.EdgeMap;
import app.graph.NodeMap;

/** Factories for data maps. */
public class Maps {
    /**
     * Every factory is static; the constructor is reachable only from subclasses and this package.
     */
    protected Maps() {
    }

    /** A data map that reads and writes the given map. */
    public static DataMap createDataMap(Map map) {
        return new MapBacked(map);
    }

    public static DataMap fromMap(Map map) {
        return createDataMap(map);
    }

    public static DataMap createHashedDataMap() {
        return new MapBacked(new HashMap());
    }

    public static NodeMap createNodeMap() {
        // Node and edge maps are the same MapBacked class, which implements both interfaces.
        return new MapBacked(new HashMap());
    }

    public static EdgeMap createEdgeMap() {
        return new MapBacked(new HashMap());
    }

    /** A provider that gives the same value for every key. */
    public static DataMap constant(final Object value) {
        return new DataProviderAdapter() {
            public Object get(Object key) {
                return value;
            }

            public int getInt(Object key) {
                // The value is cast on each read, so a value that is not a Number fails here, not
                // when the provider is made.
                return ((Number) value).intValue();
            }

            public double getDouble(Object key) {
                return ((Number) value).doubleValue();
            }

            public boolean getBool(Object key) {
                return ((Boolean) value).booleanValue();
            }
        };
    }

    /** A provider that answers true for the members of the set. */
    public static DataMap forNodes(Set nodes) {
        return membership(nodes);
    }

    public static DataMap forEdges(Set edges) {
        return membership(edges);
    }

    private static DataMap membership(final Set members) {
        return new DataProviderAdapter() {
            public Object get(Object key) {
                // The set is queried on each call, so members added after creation read as true.
                return Boolean.valueOf(members.contains(key));
            }

            public boolean getBool(Object key) {
                return members.contains(key);
            }
        };
    }

    /** A data map over a java.util.Map; absent values read as null, 0 and false. */
    static class MapBacked implements NodeMap, EdgeMap {
        private final Map map;

        MapBacked(Map map) {
            this.map = map;
        }

        public Object get(Object key) {
            return map.get(key);
        }

        public int getInt(Object key) {
            Object value = map.get(key);
            // A missing key and a stored null both read as 0. A Float 2.7 stored by setFloat reads
            // as 2 through intValue.
            return value == null ? 0 : ((Number) value).intValue();
        }

        public double getDouble(Object key) {
            Object value = map.get(key);
            return value == null ? 0 : ((Number) value).doubleValue();
        }

        public boolean getBool(Object key) {
            Object value = map.get(key);
            // Reading a value written by setInt throws ClassCastException, since an Integer is not
            // a Boolean.
            return value != null && ((Boolean) value).booleanValue();
        }

        public void set(Object key, Object value) {
            map.put(key, value);
        }

        public void setInt(Object key, int value) {
            map.put(key, Integer.valueOf(value));
        }

        public void setDouble(Object key, double value) {
            map.put(key, Double.valueOf(value));
        }

        public void setBool(Object key, boolean value) {
            map.put(key, Boolean.valueOf(value));
        }

        public void setFloat(Object key, float value) {
            map.put(key, Float.valueOf(value));
        }
    }
}
