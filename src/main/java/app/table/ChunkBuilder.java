package app.table;

import java.util.ArrayList;
import java.util.Iterator;

import b.i.j;

/**
 * Walks the nodes of the context and queues the group, node and
 * edge placement steps for them.
 */
final class ChunkBuilder implements Step {

	private final ArrangeContext context;
	private ArrayList pending;
	private final Iterator iterator;

	/**
	 * Creates a new chunk builder based on the given context.
	 */
	ChunkBuilder(ArrangeContext context) {
		this.context = context;
		iterator = context.grouping.iterate(
				context.grouping.nodesOf(context.graph));
		pending = new ArrayList();
	}

	public boolean isComplete() {
		// Net count of steps this call left in the step list; completed steps are removed again
		// and decrement it, so zero means nothing new is outstanding.
		int delta = 0;
		while (iterator.hasNext()) {
			// A new node is taken only when no other step is waiting, so placement never runs
			// ahead of steps that stalled.
			if (context.waiting.isEmpty()) {
				// get the node
				j node = (j) iterator.next();

				// set the place to this node
				context.current.set(node);

				// add it to the group
				pending.add(node);

				// arrange group
				if (context.grouping.endsGroup(node) && !pending.isEmpty()) {
					// group it
					ItemBatch currentGroup = new ItemBatch(context, pending);
					context.steps.add(currentGroup);
					++delta;

					pending = new ArrayList();
				}

				// place the node
				NodePlacer np = new NodePlacer(context, node);

				// The index is taken before adding, so it stays valid for removal as long as
				// nothing is appended in between.
				int nodeIndex = context.steps.size();
				context.steps.add(np);
				++delta;

				// place the edges
				EdgePlacer ep = new EdgePlacer(context, node);

				int edgeIndex = context.steps.size();
				context.steps.add(ep);
				++delta;

				// Steps that finish at once are removed innermost first, edge then node, because
				// removal by index assumes each is the current last entry.
				if (ep.isComplete()) {
					context.steps.remove(edgeIndex);
					--delta;

					if (context.waiting.isEmpty() && np.isComplete()) {
						context.steps.remove(nodeIndex);
						--delta;

						// With delta still positive, the last entry is a step added in this call,
						// so it can be tested and removed if already complete.
						if (delta > 0 && context.waiting.isEmpty()) {
							int expandIndex = context.steps.size() - 1;
							Step expandStep = (Step) context.steps
									.get(expandIndex);

							if (expandStep.isComplete()) {
								context.steps.remove(expandIndex);
								--delta;
							}
						}
					}
				}
			}

			// stop while other steps are still waiting
			if (!context.waiting.isEmpty())
				break;
		}

		// Leftover nodes that never reached a group end are flushed as one final group once the
		// iterator is exhausted.
		if (!iterator.hasNext() && !pending.isEmpty()) {
			ItemBatch gp = new ItemBatch(context, pending);

			int groupIndex = context.steps.size();
			context.steps.add(gp);
			++delta;

			if (gp.isComplete()) {
				context.steps.remove(groupIndex);
				--delta;
			}

			pending = new ArrayList();
		}

		return !iterator.hasNext() && delta == 0;
	}

	public boolean isActive() {
		return isComplete();
	}

}
