package app.table;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

public class NodePortConfigurationRegistryTest {

    /** A configuration added by name is applied to a port and its slots are looked up by type; unknown names are refused. */
    @Test
    public void addApplyAndLookUp() {
        // A null access object is enough for adding, applying and looking up configurations.
        NodePortConfigurationRegistry registry = new NodePortConfigurationRegistry((NodePortConfigurationRegistryAccess) null);
        Map slots = registry.createEntryMap();
        // An empty anonymous subclass gives a distinct instance whose identity assertSame can
        // check.
        cU impl = new cU() {
        };
        slots.put(cU.class, impl);
        registry.addConfiguration("round", slots);

        Editor port = new Editor();
        registry.applyConfiguration(port, "round");
        assertSame(impl, port.portConfiguration.cUImpl);
        assertSame(impl, registry.getConfigurationValue("round", cU.class));
        // Looking up a type that is not in the slots, or an unknown name, returns null. Applying
        // an unknown name throws instead.
        assertNull(registry.getConfigurationValue("round", ix.class));
        assertNull(registry.getConfigurationValue("square", cU.class));
        try {
            registry.applyConfiguration(port, "square");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
