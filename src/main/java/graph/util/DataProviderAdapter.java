/*
 * Lets a data map support only some operations. A subclass overrides just the reads or writes it
 * serves, as the providers built in Maps override get and getBool. Every call it leaves alone
 * fails at run time instead of returning a default such as null, 0 or false.
 */
package graph.util;

import app.graph.DataMap;

/**
 * A base for data providers and acceptors: every method throws
 * {@link UnsupportedOperationException} unless a subclass overrides it.
 */
public abstract class DataProviderAdapter implements DataMap {
    public Object get(Object key) {
        throw new UnsupportedOperationException();
    }

    public int getInt(Object key) {
        throw new UnsupportedOperationException();
    }

    public double getDouble(Object key) {
        throw new UnsupportedOperationException();
    }

    public boolean getBool(Object key) {
        throw new UnsupportedOperationException();
    }

    public void set(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    public void setInt(Object key, int value) {
        throw new UnsupportedOperationException();
    }

    public void setDouble(Object key, double value) {
        throw new UnsupportedOperationException();
    }

    public void setBool(Object key, boolean value) {
        throw new UnsupportedOperationException();
    }

    public void setFloat(Object key, float value) {
        throw new UnsupportedOperationException();
    }
}
