package graph.layout.router;

import app.graph.DataProvider;

/** Maps nodes to the bus nodes that stand for them. */
class BusNodeMapper {
    /**
     * This is the given provider itself. The constructor keeps the reference.
     */
    final DataProvider mapping;

    BusNodeMapper(DataProvider mapping) {
        this.mapping = mapping;
    }
}
