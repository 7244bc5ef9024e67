package hierarchy.tree;

import app.table.hierarchy.GroupShape;

import app.graph.Element2;
import app.table.NodeRealizer;
import app.table.Diagram;
import app.table.Wrapper;

/**
 * Router listener that updates node realizers when the type of a node changes.
 */
public class GroupRealizerSwitcher implements RouterListener {
  /**
   * Updated on every type 6 event from isIgnored of the payload, and read when a type 4 event
   * switches a node to its group realizer.
   */
  boolean routeEdges = true;
  boolean orthogonal = false;

  /**
   * Returns true if the listener has an orthogonal flag set
   * @return true if so
   */
  public boolean getOrthogonal() {
    return orthogonal;
  }

  /**
   * Sets the orthogonal flag.
   * @param value boolean value to be set.
   */
  public void setOrthogonal(boolean value) {
    orthogonal = value;
  }

  /**
   * Receives events on the manager changes and switches the realizer of a
   * node whose type changed.
   *
   * @param evt the event causing the invocation of the handler
   */
  public void handleEvent(RouterEvent evt) {
    // Events must come from an EdgeRouter, as every event it fires names the manager as its
    // source.
    EdgeRouter manager = (EdgeRouter)evt.getSource();
    if (evt.getType() == 6) {
      routeEdges = manager.isIgnored((Element2)evt.getPayload());
    }
    if (evt.getType() == 4) {
      Element2 node = (Element2)evt.getPayload();
      // The node's graph must be a Diagram.
      NodeRealizer realizer = ((Diagram)node.getGraph()).getRealizer(node);

      // Nodes outside the managed graphs keep their realizer.
      if (!manager.isIgnored(node)) {
        GroupShape groupShape = null;

        if (realizer instanceof GroupShape) {
          groupShape = (GroupShape)realizer;
          // Group style is on only for group nodes. Folder and plain nodes get it off.
          groupShape.setGroupStyle(manager.isGroupNode(node));
        }

        else if (realizer instanceof Wrapper) {
          Wrapper compoundRealizer = (Wrapper)realizer;

          // The lock state is read before setCurrentRealizer and, when the orthogonal flag is set,
          // written back afterwards, so the switch keeps it.
          boolean locked = ( (Wrapper) realizer).isLocked();

          // Folder nodes get realizer 0 with group style off. All other nodes get realizer 1 with
          // group style on.
          if (manager.isFolderNode(node)) {

            // A Wrapper is expected to hold at least two realizers: index 0 for the node look and
            // index 1 for the group look. Plain nodes get index 1 as well.
            NodeRealizer defaultRealizer = ( (Wrapper) realizer).
                getRealizer(0);
            ( (Wrapper) realizer).setCurrentRealizer(
                defaultRealizer);
            if (getOrthogonal()) {
              ( (Wrapper) realizer).setLocked(
                  locked);
            }
            if (defaultRealizer instanceof GroupShape) {
              groupShape = (GroupShape)defaultRealizer;
              groupShape.setGroupStyle(false);
            }
          }
          else
          {
            NodeRealizer groupRealizer = ( (Wrapper) realizer).
                getRealizer(1);
            ( (Wrapper) realizer).setCurrentRealizer(
                groupRealizer);
            if (getOrthogonal()) {
              ( (Wrapper) realizer).setLocked(
                  locked);
            }
            // When routeEdges is false, the group realizer is centred on realizer 0, so the node
            // keeps its position after the switch.
            if (routeEdges == false) {
              groupRealizer.setCenter( ( (
                  Wrapper) realizer).getRealizer(
                  0).getCenterX(), ( (Wrapper) realizer).getRealizer(0).getCenterY());
            }

            if (groupRealizer instanceof GroupShape) {
              groupShape = (GroupShape)groupRealizer;
              groupShape.setGroupStyle(true);
            }
          }
        }
      }
    }
  }
}
