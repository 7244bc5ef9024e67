package app.data;

import app.data.io.IoContext;

/**
 * Resolves the DataMap to be used for a given context.
 */
interface ProviderResolver {

    /**
     * @return The DataMap to be used for the given context.
     */
    public app.graph.DataMap resolve(IoContext context);
}
