package graph.io.gml;

import java.util.HashMap;

/** The keys of a GML element or section with their values (String or Number), read as numbers or flags. */
public class AttributeMap extends HashMap {
    /** The number under the key, 0 if there is none. */
    public double getDouble(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Strings are parsed, so "1.5" gives 1.5; a string that is no number throws
        // NumberFormatException.
        return value == null ? 0 : Double.parseDouble(value.toString());
    }

    /** Whether the key holds a number other than 0, or the text "1" or "true". */
    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        // Any other string, or no value, is false.
        return "1".equals(value) || "true".equals(value);
    }
}
