package app.table;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

public class ProfileRegistryTest {

    /** A profile registered by name is found by slot type and applied to a workspace once. */
    @Test
    public void registerLookupAndApply() {
        // The registry is built with no access object, so every call below works without one.
        ProfileRegistry registry = new ProfileRegistry((ProfileRegistryAccess) null);
        Map slots = registry.createDefaults();
        // Slot 0 counts runs of the profile's hook and slot 1 counts profileChanged calls on the
        // workspace.
        int[] applied = new int[2];
        ProfileHook hook = w -> applied[0]++;
        slots.put(ProfileHook.class, hook);
        registry.register("p", slots);

        assertSame(slots.get(PathCalculation.class), registry.lookup("p", PathCalculation.class));
        assertSame(hook, registry.lookup("p", ProfileHook.class));
        assertNull(registry.lookup("p", fQ.class));
        assertNull(registry.lookup("q", PathCalculation.class));
        assertTrue(registry.getProfileNames().contains("p"));

        Workspace ws = new Workspace() {
            protected void profileChanged() {
                applied[1]++;
            }
        };
        // Applying the same profile twice has to leave both counters at one, so a repeat apply
        // runs neither the hook nor the change notice again.
        registry.applyTo(ws, "p");
        registry.applyTo(ws, "p");
        assertArrayEquals(new int[] {1, 1}, applied);
    }

    /** A map without a required slot is refused and leaves the registry unchanged; so is an unknown name. */
    @Test
    public void refusals() {
        ProfileRegistry registry = new ProfileRegistry((ProfileRegistryAccess) null);
        Map slots = registry.createDefaults();
        // Without the BendHandling slot, register throws IllegalArgumentException and stores
        // nothing.
        slots.remove(BendHandling.class);
        try {
            registry.register("p", slots);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(registry.getProfileNames().isEmpty());
        try {
            // A name that was never registered is refused with the same exception.
            registry.applyTo(new Workspace(), "p");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
