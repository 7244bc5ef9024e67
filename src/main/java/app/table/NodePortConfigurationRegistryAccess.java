package app.table;

/** Token of the {@link NodePortConfigurationRegistry} constructor for callers outside that class. */
final class NodePortConfigurationRegistryAccess {
}
