/*
 * Declares one method through which an implementer is updated from a NodeRealizer.
 */
package app.table;

public interface Drawable {

  void update(NodeRealizer bounds);

}
