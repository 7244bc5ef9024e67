package hierarchy.tree;

import app.graph.Element2;

/**
 * Data that is assigned to inter-edges and accessed by string keys.
 *
 * @see EdgeRouter
 */
public interface InterEdgeData {
  /**
   * Key for the source port data.
   */
  public static final String SOURCE_PORT = "HierarchyManager.InterEdgeData.SOURCE_PORT";

  /**
   * Like SOURCE_PORT but for the target endpoint.
   */
  public static final String TARGET_PORT = "HierarchyManager.InterEdgeData.TARGET_PORT";

  /**
   * Returns a data object for the given key.
   * @param key the key of the data requested.
   */
  public Object lookupValue(String key);

  /**
   * Returns a data object for the given key.
   * @param key the key of the data requested.
   */
  public Object getValue(String key);

  /**
   * Assigns a data object for the given key.
   * @param key the key of the data object to add.
   * @param value the data object to add.
   */
  public Object putValue(String key, Object value);

  /**
   * Returns the source node.
   */
  public Element2 getSourceNode();

  /**
   * Returns the target node.
   */
  public Element2 getTargetNode();
}
