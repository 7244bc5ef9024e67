package app.table;

/** Token of the {@link ProfileRegistry} constructor for callers outside that class. */
final class ProfileRegistryAccess {
}
