package app.table;

import layout.UndoState;

/** The {@link UndoState} of a {@link PortLayout}: bound to the configurator and, when given, to a graph. */
final class PortLayoutState implements UndoState {
    final PortLayout configurator;
    final GraphContext graph;

    PortLayoutState(PortLayout configurator, GraphContext graph) {
        this.configurator = configurator;
        // graph is null when the state is bound to the configurator only.
        this.graph = graph;
    }
}
