package app.balloon;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.geom.Point2D2;
import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.option.LayoutOptionMap;
import app.table.GraphContext;
import hierarchy.tree.EdgeRouter;
import layout.LayoutSettings;

/**
 * The base of the layout modules: a module has a name, an option map
 * that it creates with its defaults, and a run that reads the options and launches an algorithm
 * on the view graph. The hooks exist under several names; each name's default body calls the
 * next, so a module overrides whichever it likes.
 */
public abstract class LayoutModule {
    private final String name;
    private LayoutOptionMap optionMap;
    private GraphContext graph;
    private Component view;
    private boolean usesSelection;

    protected LayoutModule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The same as getName.
     */
    public String getModuleName() {
        return getName();
    }

    /** Whether the module's run reads the selection of the graph. */
    protected void setUsesSelection(boolean usesSelection) {
        this.usesSelection = usesSelection;
    }

    /**
     * The same as setUsesSelection.
     */
    protected void setFlag(boolean flag) {
        setUsesSelection(flag);
    }

    /** The options, created with their defaults on the first call. */
    public LayoutOptionMap getOptionMap() {
        // Created once; later calls return the same map even if the factory hooks change.
        if (optionMap == null) {
            optionMap = createOptions();
        }
        return optionMap;
    }

    public LayoutOptionMap getOptions() {
        return getOptionMap();
    }

    /**
     * Default chain: createOptions, then createDefaultOptions, then createLayoutOptions.
     * Overriding any of them replaces the rest of the chain.
     */
    public LayoutOptionMap createOptions() {
        return createDefaultOptions();
    }

    protected LayoutOptionMap createDefaultOptions() {
        return createLayoutOptions();
    }

    protected LayoutOptionMap createLayoutOptions() {
        return new LayoutOptionMap(getName());
    }

    /** Runs the module on the graph shown in the view (which may be null). */
    public void start(GraphContext graph, Component view) {
        // Graph and view are held only during the run and cleared in finally even when the run
        // throws, so getGraph is null outside start.
        this.graph = graph;
        this.view = view;
        try {
            applyOptions();
        } finally {
            this.graph = null;
            this.view = null;
        }
    }

    /**
     * Default chain: applyOptions, then layoutCore, then runLayout(), which does nothing.
     */
    public void applyOptions() {
        layoutCore();
    }

    protected void layoutCore() {
        runLayout();
    }

    protected void runLayout() {
    }

    public GraphContext getGraphContext() {
        return graph;
    }

    public GraphContext getGraph() {
        return graph;
    }

    public Component getView() {
        return view;
    }

    /**
     * Only usable inside a run: applyLayout reads the graph, which is null outside start.
     */
    public void launchLayouter(Object layouter) {
        runLayout(layouter);
    }

    protected void runLayout(Object layouter) {
        applyLayout(layouter);
    }

    /**
     * Runs the layouter on the graph in one update bracket, so the views repaint once. The content
     * of a folder that the layouter moves moves along, by the folder's own offset.
     */
    protected void applyLayout(Object layouter) {
        EdgeRouter router = graph.getEdgeRouter();
        // Folder locations are taken before the layout so the shift of each folder can be measured
        // after it.
        Map folders = new HashMap();
        // Without an edge router no folders are recorded, and no content is moved.
        for (NodeCursor nc = graph.nodes(); router != null && nc.ok(); nc.next()) {
            if (router.isFolderNode(nc.node())) {
                folders.put(nc.node(), graph.getLocation(nc.node()));
            }
        }
        // endUpdate runs in finally, so a failing layouter still closes the update bracket.
        graph.beginUpdate();
        try {
            ((Layouter) layouter).doLayout(graph);
            for (Iterator it = folders.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Element2 folder = (Element2) entry.getKey();
                Point2D2 old = (Point2D2) entry.getValue();
                // The shift is the new location minus the old; a folder moved from (10, 20) to
                // (40, 25) shifts its content by (30, 5).
                moveContent(router, folder, graph.getX(folder) - old.x, graph.getY(folder) - old.y);
            }
        } finally {
            graph.endUpdate();
        }
    }

    /** Moves the nodes of the folder's inner graph, the bends of their edges and the content of the folders among them. */
    private static void moveContent(EdgeRouter router, Element2 folder, double dx, double dy) {
        // The inner graph must be a LayoutGraph. Nested folders get the same shift, recursively.
        LayoutGraph inner = (LayoutGraph) router.getInnerGraph(folder);
        LayoutSettings.move(inner, new NodeList(inner.nodes()), dx, dy);
        for (NodeCursor nc = inner.nodes(); nc.ok(); nc.next()) {
            if (router.isFolderNode(nc.node())) {
                moveContent(router, nc.node(), dx, dy);
            }
        }
    }
}
