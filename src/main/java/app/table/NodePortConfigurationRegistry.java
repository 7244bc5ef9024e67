/*
 * Keeps named NodePortConfiguration entries, each holding up to seven implementation objects taken
 * by class key from a defaults map. Callers register entries with addConfiguration, assign one to
 * a NodePort with applyConfiguration, and read a single slot back with getConfigurationValue. The
 * separate default entry is not stored under any name.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class NodePortConfigurationRegistry {
    /**
     * Maps each configuration name to its NodePortConfiguration; adding a name again replaces its
     * earlier entry.
     */
    final Map entries;
    /**
     * Live read-only view of the map's keys, so it reflects later additions and removals.
     */
    final Set entryNames;
    final NodePortConfiguration defaultEntry;
    private static final long KEY = KeyTable.open(-6638022826758373029L, 8056651988974144767L, null).derive(211331538600509L);

    private NodePortConfigurationRegistry() {
        long key = KEY ^ 0x325fd3d517acL;
        this.entries = new HashMap();
        this.entryNames = Collections.unmodifiableSet(this.entries.keySet());
        this.defaultEntry = new NodePortConfiguration("DEFAULT");
    }

    /**
     * Returns a new empty map for callers to fill, keyed by class, before passing it to
     * addConfiguration.
     */
    public Map createEntryMap() {
        return new HashMap();
    }

    public void addConfiguration(String name, Map defaults) {
        long key = KEY ^ 0x2b3a4ce9bcbbL;
        NodePortConfiguration entry = new NodePortConfiguration(name);
        // A class missing from the map leaves its slot null; a value of another type fails the
        // cast with ClassCastException.
        entry.cUImpl = (cU) defaults.get(cU.class);
        entry.ixImpl = (ix) defaults.get(ix.class);
        entry.eLImpl = (eL) defaults.get(eL.class);
        entry.lRImpl = (lR) defaults.get(lR.class);
        entry.kFImpl = (kF) defaults.get(kF.class);
        entry.iqImpl = (iq) defaults.get(iq.class);
        entry.jhImpl = (jh) defaults.get(jh.class);
        this.entries.put(name, entry);
    }

    public void removeConfiguration(String name) {
        this.entries.remove(name);
    }

    public Set getConfigurationNames() {
        return this.entryNames;
    }

    public void applyConfiguration(NodePort groupItem, String configurationName) {
        long key = KEY ^ 0x695c4dd16bd1L;
        NodePortConfiguration entry = (NodePortConfiguration) this.entries.get(configurationName);
        if (entry == null) {
            // An unknown name throws IllegalArgumentException with the name quoted, and the port
            // is left unchanged.
            throw new IllegalArgumentException(new StringBuffer().append("NodePort configuration does not exist: \"").append(configurationName).append("\"").toString());
        }
        // Entries are compared by identity, so reapplying the current entry writes nothing.
        if (groupItem.portConfiguration != entry) {
            groupItem.portConfiguration = entry;
        }
    }

    public Object getConfigurationValue(String configurationName, Class valueType) {
        long key = KEY ^ 0x12d53431b742L;
        NodePortConfiguration entry = (NodePortConfiguration) this.entries.get(configurationName);
        if (entry == null) {
            // Null is returned both for an unknown name and, below, for a class that matches none
            // of the seven slots.
            return null;
        }
        if (valueType == cU.class) {
            return entry.cUImpl;
        }
        if (valueType == ix.class) {
            return entry.ixImpl;
        }
        if (valueType == eL.class) {
            return entry.eLImpl;
        }
        if (valueType == lR.class) {
            return entry.lRImpl;
        }
        if (valueType == kF.class) {
            return entry.kFImpl;
        }
        if (valueType == iq.class) {
            return entry.iqImpl;
        }
        if (valueType == jh.class) {
            return entry.jhImpl;
        }
        return null;
    }

    NodePortConfiguration getDefaultEntry() {
        return this.defaultEntry;
    }

    NodePortConfigurationRegistry(NodePortConfigurationRegistryAccess access) {
        this();
    }
}
