/*
 * Routes mouse input to an ordered list of input handlers and tracks which one owns the current
 * gesture. hitTest stores the view and graph and returns itself when some handler reports a hit.
 * The later dispatch and handlePress calls reuse that stored context when preparing handlers.
 * handlePress makes the first handler that accepts a press the active one. That handler receives
 * every later press until deactivate cancels it and clears the stored state.
 */
package app.table;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class InputModeController extends ObservableFlag implements HitTestProvider {

	private final Collection handlers = new ArrayList();
	/**
	 * Read-only view returned by getHandlers; it reflects later add and remove calls.
	 */
	private final Collection handlerView = Collections.unmodifiableCollection(handlers);

	/**
	 * Given to each handler as it becomes active.
	 */
	private final MouseDispatcher dispatchListener = new MouseDispatcher(this, null);
	private NodeRealizer currentGraph;
	private GraphView currentView;
	private InputHandler activeHandler;

	public InputModeController() {
	}

	public void addHandler(InputHandler handler) {
		// Null handlers are ignored. Duplicates are kept and consulted once per entry.
		if (handler != null)
			handlers.add(handler);
	}

	public void removeHandler(InputHandler handler) {
		if (handler != null)
			handlers.remove(handler);
	}

	public Collection getHandlers() {
		return handlerView;
	}

	public SelectionModel hitTest(NodeRealizer graph, GraphView view, double x, double y, ItemCollection selectedItems) {
        // When disabled, the stored view and graph are cleared, so later calls prepare handlers
        // with nulls.
        if (!this.isEnabled()) {
            currentView = null;
            currentGraph = null;
            return null;
        }
        currentView = view;
        currentGraph = graph;
        // The stored context stays set only when some handler reports a hit.
        InputHandler handler = findHandler(x, y);
        if (handler != null)
            return this;
        currentView = null;
        currentGraph = null;
        return null;
	}

	/**
	 * Returns the first handler, in insertion order, whose hitAt is true after it is prepared with
	 * the stored context.
	 */
	private InputHandler findHandler(double x, double y) {
		boolean assertsEnabled = NodeRealizer.assertsEnabled;
		InputHandler hh;
		if (!handlers.isEmpty()) {
			for (Iterator i = handlers.iterator(); i.hasNext(); ) {
				hh = (InputHandler) i.next();
				hh.prepare(currentView, this, currentGraph);
				InputHandler found = hh;
				while (found.hitAt(x, y)) {
					found = hh;
					if (!assertsEnabled)
						return found;
				}
			}
		}
		return null;
	}

	public boolean dispatch(Mouse2DEvent t) {
		InputHandler hh;
		boolean hot;
		boolean assertsEnabled = NodeRealizer.assertsEnabled;
		double x = t.getPointX();
		double y = t.getPointY();
		for (Iterator i = handlers.iterator(); i.hasNext(); ) {
			hh = (InputHandler) i.next();
			hh.prepare(currentView, this, currentGraph);
			hot = hh.hitAt(x, y);
			// Returns true for the first handler that is hit at the event point and accepts the
			// event through handle; later handlers are not consulted.
			while (hot && hh.handle(t)) {
				hot = true;
				if (!assertsEnabled)
					return hot;
			}
		}
		return false;
	}

	public void deactivate() {
		InputHandler hh;
		boolean assertsEnabled = NodeRealizer.assertsEnabled;
		if (activeHandler != null) {
			// A handler that is still active is cancelled before it is dropped.
			if (activeHandler.isActive())
				activeHandler.cancel();
			activeHandler = null;
		}
		if (currentView != null) {
			currentView.setCursor(Cursor.getDefaultCursor());
			currentView = null;
		}
		currentGraph = null;
		for (Iterator i = handlers.iterator(); i.hasNext(); ) {
			hh = (InputHandler) i.next();
			// Each handler is prepared with nulls, so none keeps the old view or graph.
			hh.prepare(null, null, null);
			if (assertsEnabled)
				return;
		}
		super.deactivate();
	}

	public void handlePress(Mouse2DEvent t) {
		boolean assertsEnabled = NodeRealizer.assertsEnabled;
		// With no active handler, handlers are tried in order. The first whose handle returns true
		// becomes active, receives the dispatcher, begin and this event, and the method then
		// returns.
		if (activeHandler == null) {
			InputHandler hh;
			boolean hit = false;

			double x = t.getPointX();
			double y = t.getPointY();
			Cursor cursor = null;

			Iterator i = handlers.iterator();
			while (true) {
				boolean result;
				check:
				{
					scan:
					{
						if (i.hasNext()) {
							hh = (InputHandler) i.next();
							hh.prepare(currentView, this, currentGraph);
							result = hh.handle(t);
							if (assertsEnabled)
								break check;
							if (result) {
								activeHandler = hh;
								activeHandler.setDispatcher(dispatchListener);
								activeHandler.begin();
								activeHandler.process(t);
								if (!assertsEnabled)
									break scan;
							}
							// A handler that refused the event can still mark a hit, and can
							// supply the cursor if the point lies over it.
							if (!hh.hitAt(x, y))
								continue;
							hit = true;
							if (cursor != null)
								continue;
							// the first handler under the pointer decides the cursor
							cursor = hh.cursorFor(t);
							if (!assertsEnabled)
								continue;
						}
					}
					if (activeHandler != null)
						return;
					result = hit;
				}
				// If no handler took the press but one was under the pointer, the cursor is set
				// and the mode stays: the first handler's cursor, or the default if it gave none.
				// Otherwise the mode deactivates.
				if (result && currentView != null) {
					if (cursor != null) {
						currentView.setCursor(cursor);
						if (!assertsEnabled)
							return;
					}
					currentView.setCursor(Cursor.getDefaultCursor());
					if (!assertsEnabled)
						return;
				}
				deactivate();
				if (assertsEnabled)
					break;
				return;
			}
		}
		// Reached only when a handler was already active on entry; it gets the press directly.
		activeHandler.process(t);
	}

	public void notifyChanged() {
		fireStateChanged();
	}

	/**
	 * The item-collection methods drive mouse routing: addItem dispatches and removeItem presses.
	 */
	public boolean addItem(Mouse2DEvent item) {
		return dispatch(item);
	}

	public void removeItem(Mouse2DEvent item) {
		handlePress(item);
	}

	public void clearItems() {
		deactivate();
	}

	public boolean isEditable() {
		return isEnabled();
	}

	public boolean isSelected() {
		return isActive();
	}
}
