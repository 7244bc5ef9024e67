package app.balloon;

/** A module entry of a {@link PackageNode}: the module under its menu name. */
public class ModuleNode {
    private final String name;
    private final LayoutModule module;

    /**
     * The name is the menu label, and findModule matches it exactly.
     */
    public ModuleNode(String name, LayoutModule module) {
        this.name = name;
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public LayoutModule getModule() {
        return module;
    }
}
