/*
 * Walks the successors of one source element and, for each one, pushes an edge step and a node
 * step onto the owner's step list and tries to connect them at once; a step that connects is
 * removed again. The walk halts as soon as the owner's pending collection is not empty.
 */
package app.table;

import app.graph.Element2;
import app.graph.NodeCursor;

final class PathConnector implements Connector {
  private final Element2     source;
  private final NodeCursor edgeIterator;
  private final PathSearch owner;

  PathConnector(
    PathSearch owner,
    Element2 source) {
    this.owner = owner;
    this.source = source;
    edgeIterator = owner.graph.successors(source);
  }

  public boolean connect() {
    boolean  created = false;
    boolean  blocked = false;

    while (!blocked && edgeIterator.ok()) {
      blocked = !owner.pending.isEmpty();

      if (!blocked) {
        final Element2 target      = edgeIterator.node();

        EdgeStep adapter = new EdgeStep(owner, source, target);

        owner.steps.add(adapter);

        created = true;

        NodeStep follower = new NodeStep(owner, target);

        // index is read before the add, so it is the node step's slot; removing by index targets
        // that step even if its connect appended more steps after it.
        final int index = owner.steps.size();

        owner.steps.add(follower);

        if (follower.connect()) {
          owner.steps.remove(index);

          // The edge step is tried only after its node step connected, and only while nothing is
          // pending.
          if (owner.pending.isEmpty() && adapter.connect()) {
            owner.steps.remove(owner.steps.size() - 1);
            created = false;
          }
        }

        edgeIterator.next();
      }
    }

    // With no successors the loop never runs and the result is true. Otherwise the result is true
    // only if nothing blocked and the last successor handled had both of its steps connected and
    // removed, because created is set to true again on each iteration.
    return !blocked && !created;
  }
}
