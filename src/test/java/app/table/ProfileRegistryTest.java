package app.table;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

public class ProfileRegistryTest {

    /** A profile registered by name is found by slot type and applied to a workspace once. */
    @Test
    public void registerLookupAndApply() {
        ProfileRegistry registry = new ProfileRegistry((ProfileRegistryAccess) null);
        Map slots = registry.createDefaults();
        int[] applied = new int[2];
        ax hook = w -> applied[0]++;
        slots.put(ax.class, hook);
        registry.register("p", slots);

        assertSame(slots.get(l9.class), registry.lookup("p", l9.class));
        assertSame(hook, registry.lookup("p", ax.class));
        assertNull(registry.lookup("p", fQ.class));
        assertNull(registry.lookup("q", l9.class));
        assertTrue(registry.getProfileNames().contains("p"));

        Workspace ws = new Workspace() {
            protected void profileChanged() {
                applied[1]++;
            }
        };
        registry.applyTo(ws, "p");
        registry.applyTo(ws, "p");
        assertArrayEquals(new int[] {1, 1}, applied);
    }

    /** A map without a required slot is refused and leaves the registry unchanged; so is an unknown name. */
    @Test
    public void refusals() {
        ProfileRegistry registry = new ProfileRegistry((ProfileRegistryAccess) null);
        Map slots = registry.createDefaults();
        slots.remove(eT.class);
        try {
            registry.register("p", slots);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(registry.getProfileNames().isEmpty());
        try {
            registry.applyTo(new Workspace(), "p");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
