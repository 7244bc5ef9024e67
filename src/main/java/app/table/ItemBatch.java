/*
 * Step that queues and runs a NodeStep and an EdgeStep for each element of a list on the shared
 * context's step list. Work resumes from index on later calls and stops while context.collapsed
 * holds anything.
 */
package app.table;

import java.util.ArrayList;

import app.graph.Element2;

final class ItemBatch implements Step {

	private int index;
	private final RoutingContext context;
	private final ArrayList items;

	ItemBatch(RoutingContext ctx, ArrayList nodes) {
		this.context = ctx;
		this.items = nodes;
	}

	@Override
	public boolean isActive() {
		boolean hasActivity = false;
		int count = items.size();
		// For two elements whose steps both report true, index goes 0, 1, 2 and both steps are
		// removed each time. The result is then 2 > 1 and not active, which is true.
		while ((index < count) && (context.collapsed.isEmpty())) {
			Element2 target = (Element2) items.get(index);
			NodeStep nodeRouter = new NodeStep(context, target);
			context.steps.add(nodeRouter);
			hasActivity = true;
			EdgeStep edgeRouter = new EdgeStep(context, target);
			int edgeStepIndex = context.steps.size();
			context.steps.add(edgeRouter);
			if (edgeRouter.isActive()) {
				context.steps.remove(edgeStepIndex);
				if (context.collapsed.isEmpty() && nodeRouter.isActive()) {
					// The EdgeStep was already removed, so the last entry is the NodeStep added
					// above.
					context.steps.remove(context.steps.size() - 1);
					hasActivity = false;
				}
			}
			index += 1;
		}
		// hasActivity reflects only the last element handled, because it is set again for each
		// element.
		return (index > count - 1) && (!hasActivity);
	}
}
