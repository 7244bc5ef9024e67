/*
 * Hands out a new DataAcceptor over a fresh WeakHashMap per call, ignoring the context, so stored
 * entries can vanish once their keys are unreachable elsewhere.
 */
package app.data;

import app.graph.DataAcceptor;

import java.util.WeakHashMap;

class WeakCacheFactory implements DataAcceptorFactory {

    private final DataHandlerRegistry outer;

    WeakCacheFactory(DataHandlerRegistry outer) {
        this.outer = outer;
    }

    public DataAcceptor getDataAcceptor(
            graph.io.graphml.input.GraphMLParseContext context) {
        return app.util.DataMaps.fromMap(new WeakHashMap());
    }

}
