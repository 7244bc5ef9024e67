/*
 * A Step whose isActive call adds a LayerTool and a PathConnector to the ToolRegistry's tools
 * list, then reports true.
 */
package app.table;

final class ToolInstaller implements Step {

    private final ToolRegistry registry;

    private ToolInstaller(ToolRegistry registry) {
        this.registry = registry;
    }

    public boolean isActive() {
        // Every call adds two more tools, so repeated calls add duplicates.
        registry.tools.add(new LayerTool(registry));
        registry.tools.add(
            new PathConnector(registry,
            ToolRegistry.getTarget(registry)));
        return true;
    }

    ToolInstaller(ToolRegistry registry, FactoryMarker marker) {
        this(registry);
    }

}
