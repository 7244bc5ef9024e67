package app.balloon;

/** A module entry of a {@link PackageNode}: the module under its menu name. */
public class ModuleNode {
    private final String name;
    private final AbstractEdgeRouter module;

    public ModuleNode(String name, AbstractEdgeRouter module) {
        this.name = name;
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public AbstractEdgeRouter getModule() {
        return module;
    }
}
