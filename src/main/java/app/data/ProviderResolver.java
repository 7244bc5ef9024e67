package app.data;

import graph.io.graphml.output.OutputQuery;

/**
 * Resolves the DataMap to be used for a given context.
 */
interface ProviderResolver {

    /**
     * @return The DataMap to be used for the given context.
     */
    public app.graph.DataMap resolve(OutputQuery context);

    default app.graph.DataMap createMapper(OutputQuery context) {
        return resolve(context);
    }
}
