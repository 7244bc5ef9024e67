/*
 * Looks up a per-node list in a map chosen by the subclass, keyed by the body's graph node. An
 * immutable empty list is returned when there is no map or no entry, so callers need no null check
 * but must not modify the result.
 */
package app.layout.force;

import app.graph.DataMap;
import app.layout.LayoutGraph;
import java.util.Collections;
import java.util.List;

abstract class NeighborListLookup extends NeighborForce {

  protected List getNeighborList(ForceBody sourceNode, LayoutState context) {
    LayoutGraph graph = context.getLayoutGraph().getGraph();
    DataMap data = getLookupMap(graph);
    if (data == null) {
      return Collections.EMPTY_LIST;
    }
    List list = (List)data.get(sourceNode.getNode());
    if (list == null) {
      return Collections.EMPTY_LIST;
    }
    return list;
  }

  protected abstract DataMap getLookupMap(LayoutGraph graph);
  
}
