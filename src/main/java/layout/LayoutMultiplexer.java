/*
 * Lets each graph pick its layouter through a node data provider: the first node that maps to a
 * non-null Layouter under LAYOUTER_KEY decides, and the stage delegates the whole layout to it.
 */
package layout;

import app.layout.AbstractLayoutStage;

import app.layout.Layouter;

import app.layout.LayoutGraph;

import app.graph.DataProvider;
import app.graph.NodeCursor;

public class LayoutMultiplexer extends AbstractLayoutStage {
    /**
     * Key under which callers register the node provider; the string serves only as an identifier.
     */
    public static final Object LAYOUTER_KEY = "y.layout.LayoutMultiplexer.LAYOUTER_DPKEY";

    public boolean canLayout(LayoutGraph graph) {
        // Accepts any non-null graph without asking the layouter that would be chosen.
        return graph != null;
    }

    public void doLayout(LayoutGraph graph) {
        Layouter layouter = findLayouter(graph);
        // With no layouter found through the provider and no core layouter, no layout happens.
        if (layouter != null)
            layouter.doLayout(graph);
    }

    // the first node that has a layouter decides; otherwise the core layouter is used
    protected Layouter findLayouter(LayoutGraph graph) {
        boolean shortCircuit = LayoutGraph.shortCircuit;
        Layouter layouter;

        DataProvider provider = graph.getDataProvider(LAYOUTER_KEY);
        if (provider != null) {
            NodeCursor cursor = graph.nodes();
            while (cursor.valid()) {
                layouter = (Layouter) provider.get(cursor.node());
                if ((shortCircuit) || (layouter != null))
                    return layouter;
                cursor.advance();
                if (shortCircuit)
                    break;
            }
        }
        return getCoreLayouter();
    }
}
