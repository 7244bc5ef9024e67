package app.table;

/** A slot type of the node-port configurations that {@link NodePortConfigurationRegistry} holds. */
interface iq {
}
