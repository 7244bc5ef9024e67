package app.table;

/** A named node-port configuration of the {@link NodePortConfigurationRegistry}: one implementation per slot type. */
final class NodePortConfiguration {

    /**
     * Final, so a configuration keeps the name it was created with.
     */
    final String name;

    cU cUImpl;
    ix ixImpl;
    eL eLImpl;
    lR lRImpl;
    kF kFImpl;
    iq iqImpl;
    jh jhImpl;

    /**
     * Only the name is set here. The slots stay null until the registry assigns them.
     */
    NodePortConfiguration(String name) {
        this.name = name;
    }
}
