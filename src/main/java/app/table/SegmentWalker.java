/*
 * Step that walks the mapper's children of the root and groups them into ItemBatch steps split at
 * group starts. Each child also gets a RouteAttempt. Every step is queued on the shared steps list
 * and run at once, and it is removed again once it reports true. Work stops while
 * context.collapsed holds anything.
 */
package app.table;

import java.util.ArrayList;
import java.util.Iterator;

import app.graph.Element2;

final class SegmentWalker implements Step {

	private final RoutingContext context;
	private final Iterator iterator;
	private ArrayList pending;

	SegmentWalker(RoutingContext ctx) {
		this.context = ctx;
		this.iterator = ctx.mapper.iterate(ctx.mapper.childrenOf(ctx.root));
		this.pending = new ArrayList();
	}

	@Override
	public boolean isActive() {
		boolean hasActivity = false;
		while (iterator.hasNext() && context.collapsed.isEmpty()) {
			Element2 current = (Element2) iterator.next();
			RouteAttempt nodeRouter = new RouteAttempt(context, current);
			int nodeStepIndex = context.steps.size();
			context.steps.add(nodeRouter);
			// At the start of a group, the nodes collected so far are handled first.
			if (context.mapper.isGroupStart(current) && !pending.isEmpty()) {
				ItemBatch batch = new ItemBatch(context, pending);
				int batchIndex = context.steps.size();
				context.steps.add(batch);
				hasActivity = true;
				if (batch.isActive()) {
					context.steps.remove(batchIndex);
					hasActivity = false;
				}
				pending = new ArrayList();
			}
			pending.add(current);
			// The RouteAttempt is run only when no batch was left queued, and it is removed by its
			// saved index.
			if (!hasActivity && nodeRouter.isActive()) {
				context.steps.remove(nodeStepIndex);
			}
		}
		// Children left pending when the iterator is exhausted form the final batch.
		if (!iterator.hasNext() && !pending.isEmpty()) {
			ItemBatch batch = new ItemBatch(context, pending);
			int batchIndex = context.steps.size();
			context.steps.add(batch);
			hasActivity = true;
			if (batch.isActive()) {
				context.steps.remove(batchIndex);
				hasActivity = false;
			}
			pending = new ArrayList();
		}
		// The result is true only once every child was visited and the last batch left nothing
		// queued.
		return !iterator.hasNext() && !hasActivity;
	}
}
