/*
 * Partition stage that routes the edges flagged in edgeData with a SelectiveEdgeRouter. It
 * registers the flags under the router's selection key and runs the router with scope 2. It then
 * removes them and puts back any provider the graph had under that key before.
 */
package layout;

import app.layout.LayoutGraph;

import app.graph.DataProvider;

public class SimpleLayoutStage implements PartitionStage {
    layout.router.SelectiveEdgeRouter layouter = new layout.router.SelectiveEdgeRouter();

    public SimpleLayoutStage() {
        // Only the router created here gets zero spacing; a router passed to setLayouter keeps its
        // own setting.
        this.layouter.setSpacing(0.0D);
    }

    public Object getData() {
        return this.layouter.getSelectionKey();
    }

    public void setData(Object key) {
        this.layouter.setSelectionKey(key);
    }

    public void apply(LayoutGraph graph, DataProvider nodeData, DataProvider edgeData) {
        Object key = getData();
        DataProvider previous = graph.getDataProvider(key);
        graph.addDataProvider(key, edgeData);

        this.layouter.setSelectionKey(key);
        this.layouter.setScope((byte) 2);

        this.layouter.doLayout(graph);
        graph.removeDataProvider(key);
        if (previous != null)
            graph.addDataProvider(key, previous);
    }

    public layout.router.SelectiveEdgeRouter getLayouter() {
        return this.layouter;
    }

    public void setLayouter(layout.router.SelectiveEdgeRouter layouter) {
        this.layouter = layouter;
    }
}
