/*
 * Resolves every OutputQuery to the one DataMap passed in at construction; the registry reference
 * is only kept alongside it.
 */
package app.data;

import graph.io.graphml.output.OutputQuery;

class DefaultProviderResolver implements ProviderResolver {

    private final app.graph.DataMap dataProvider;

    private final DataHandlerRegistry outer;

    DefaultProviderResolver(DataHandlerRegistry outer, app.graph.DataMap dataProvider) {
        this.outer = outer;
        this.dataProvider = dataProvider;
    }

    /**
     * The same instance comes back on each call, so all callers share one map.
     */
    public app.graph.DataMap resolve(OutputQuery context) {
        return dataProvider;

    }

}
