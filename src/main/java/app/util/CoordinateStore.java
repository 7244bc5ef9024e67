package app.util;

import java.util.HashMap;
import java.util.Map;

/** Coordinates stored per key. */
public class CoordinateStore {
    private final Map coordinates = new HashMap();

    public void set(Object key, double x, double y, double z) {
        // A later set for an equal key replaces the earlier coordinates.
        coordinates.put(key, new double[] {x, y, z});
    }

    /** The stored x, y and z of the key, or null. */
    public double[] get(Object key) {
        // This returns the stored array itself, so writing to it changes the store.
        return (double[]) coordinates.get(key);
    }

    public void dispose() {
        // After this, get returns null for every key.
        coordinates.clear();
    }
}
