/*
 * Decides whether the key definition being parsed belongs to this registration. It checks that the
 * provider registered under a fixed key accepts data, then applies the registry's static name,
 * value-type and scope matchers to that definition.
 */
package app.data;

import app.graph.DataAcceptor;

class ProviderKeyMatcher implements ElementFilter {

    private final Object dataProviderKey;

    private final String name;

    private final ElementScope scope;

    private final ValueType valueType;

    private final DataHandlerRegistry outer;

    ProviderKeyMatcher(DataHandlerRegistry outer, Object dataProviderKey, String name, ValueType valueType, ElementScope scope) {
        this.outer = outer;
        this.dataProviderKey = dataProviderKey;
        this.name = name;
        this.valueType = valueType;
        this.scope = scope;
    }

    /**
     * Matches if the provider registered for the key is a DataAcceptor and
     * name, value type and scope match.
     */
    public boolean matches(graph.io.graphml.input.GraphMLParseContext context) {
        // All four checks must pass. Since && short-circuits and instanceof is false for null, a
        // missing provider or one that is not a DataAcceptor ends the test before the key
        // definition is read.
        return context.getContext().getDataProviders().getDataProvider(dataProviderKey) instanceof DataAcceptor
                && DataHandlerRegistry.matchesName(context.getKeyDefinition(), name)
                && DataHandlerRegistry.matchesValueType(context.getKeyDefinition(), valueType)
                && DataHandlerRegistry.matchesScope(context.getKeyDefinition(), scope);
    }

}
