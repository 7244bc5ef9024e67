/*
 * Partition stage around a ScopedEdgeRouter that can be switched on and off. When enabled, it
 * registers edgeData under the router's selection key, runs with scope 2 and restores the graph's
 * previous provider afterwards. When disabled, it runs the router with scope 0 and leaves the
 * graph's providers as they were.
 */
package layout;

import app.layout.LayoutGraph;

import app.graph.DataProvider;

public class ToggleableLayoutStage implements PartitionStage {
    layout.router.scope.ScopedEdgeRouter delegate;
    /**
     * False by default, so a new stage runs the router with scope 0 until enabled.
     */
    private boolean enabled;

    public ToggleableLayoutStage() {
        this.delegate = new layout.router.scope.ScopedEdgeRouter();
    }

    public Object getData() {
        return this.delegate.getSelectionKey();
    }

    public void setData(Object key) {
        this.delegate.setSelectionKey(key);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void apply(LayoutGraph graph, DataProvider nodeData, DataProvider edgeData) {
        boolean shortCircuit = LayoutGraph.shortCircuit;
        Object key = getData();
        DataProvider previous = graph.getDataProvider(key);
        if (this.enabled) {
            graph.addDataProvider(key, edgeData);
            this.delegate.setSelectionKey(key);
            this.delegate.setScope((byte) 2);
            if (shortCircuit)
                this.delegate.setScope((byte) 0);
        } else {
            this.delegate.setScope((byte) 0);
        }

        this.delegate.doLayout(graph);
        // Removal is guarded by the same flag, because the disabled path registered nothing that
        // needs undoing.
        if (this.enabled) {
            graph.removeDataProvider(key);
            if (previous != null)
                graph.addDataProvider(key, previous);
        }
    }

    public layout.router.scope.ScopedEdgeRouter getDelegate() {
        return this.delegate;
    }

    public void setDelegate(layout.router.scope.ScopedEdgeRouter delegate) {
        this.delegate = delegate;
    }
}
