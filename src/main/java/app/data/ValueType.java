package app.data;

import app.util.Comparisons;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration type for ValueType.
 */
public final class ValueType implements Comparable {

  /**
   * Backing map for registering values.
   */
  private static final Map registry = new HashMap();

  /**
   * These constants must stay after registry, so that it exists when each constructor registers
   * itself.
   */
  public static final ValueType INT = new ValueType("INT", 1);
  public static final ValueType LONG = new ValueType("LONG",
    2);
  public static final ValueType FLOAT = new ValueType(
    "FLOAT", 3);
  public static final ValueType DOUBLE = new ValueType(
    "DOUBLE", 4);
  public static final ValueType STRING = new ValueType(
    "STRING", 5);
  public static final ValueType BOOLEAN = new ValueType(
    "BOOLEAN", 6);
  /**
   * COMPLEX has code 0, so it sorts before every simple type.
   */
  public static final ValueType COMPLEX = new ValueType(
    "COMPLEX", 0);

  /**
   * The numeric code.
   */
  private final int code;

  /**
   * The represented value.
   */
  private final String label;

  /**
   * Default constructor for ValueType.
   */
  private ValueType(String label, int code) {
    super();
    this.code = code;
    this.label = label;
    registry.put(label, this);
  }

  /**
   * Returns the label of this enumeration as a String.
   */
  public String toString() {
    return label;
  }

  /**
   * Returns a collection of all known values.
   */
  public static Collection all() {
    // The registry is a HashMap, so iteration order is unspecified and not the declaration order.
    // The collection is a view of the registry.
    return registry.values();
  }

  /**
   * Returns the label.
   */
  public String getLabel() {
    return label;
  }

  /**
   * Compares for order.
   */
  public int compareTo(Object obj) {
    // Orders by code: COMPLEX(0), INT(1), LONG(2), FLOAT(3), DOUBLE(4), STRING(5), BOOLEAN(6). An
    // argument that is not a ValueType throws ClassCastException.
    ValueType other = (ValueType)obj;
    return (Comparisons.compare(code, other.code));
  }

  /**
   * Valueof operation.
   */
  public static ValueType forName(String aString) {
    // Lookup is by exact, case-sensitive label such as "INT".
    if (aString == null) {
      throw new NullPointerException("String value must not be null");
    }
    if (registry.containsKey(aString)) {
      return ((ValueType)registry.get(aString));
    } else {
      throw new IllegalArgumentException("Unknown String value " + aString
        + " for enumeration");
    }
  }
}
