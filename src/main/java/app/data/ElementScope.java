package app.data;

import app.util.Comparisons;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration type for ElementScope.
 */
public final class ElementScope implements Comparable {

  /**
   * Backing map for registering values.
   */
  private static final Map registry = new HashMap();

  /**
   * These constants must stay after registry, because each constructor registers itself and static
   * fields initialize in textual order. ALL is 31 = 1+2+4+8+16, the codes of the other five scopes
   * combined.
   */
  public static final ElementScope ALL = new ElementScope("ALL",
    31);
  public static final ElementScope NODE = new ElementScope(
    "NODE", 2);
  public static final ElementScope EDGE = new ElementScope(
    "EDGE", 4);
  public static final ElementScope GRAPH = new ElementScope(
    "GRAPH", 8);
  public static final ElementScope PORT = new ElementScope(
    "PORT", 16);
  public static final ElementScope GRAPHML = new ElementScope(
    "GRAPHML", 1);

  /**
   * The numeric code.
   */
  private final int code;

  /**
   * The represented value.
   */
  private final String label;

  /**
   * Default constructor for ElementScope.
   */
  private ElementScope(String label, int code) {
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
    // Orders by code: GRAPHML(1), NODE(2), EDGE(4), GRAPH(8), PORT(16), ALL(31). An argument that
    // is not an ElementScope throws ClassCastException.
    ElementScope other = (ElementScope)obj;
    return (Comparisons.compare(code, other.code));
  }

  /**
   * Valueof operation.
   */
  public static ElementScope forName(String aString) {
    // Lookup is by exact, case-sensitive label such as "NODE".
    if (aString == null) {
      throw new NullPointerException("String value must not be null");
    }
    if (registry.containsKey(aString)) {
      return ((ElementScope)registry.get(aString));
    } else {
      throw new IllegalArgumentException("Unknown String value " + aString
        + " for enumeration");
    }
  }
}
