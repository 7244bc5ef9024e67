package app.balloon;

import java.awt.Component;

import app.layout.Layouter;
import app.option.LayoutOptionMap;
import app.table.GraphContext;

/**
 * The base of the layout modules (the name is misleading): a module has a name, an option map
 * that it creates with its defaults, and a run that reads the options and launches an algorithm
 * on the view graph. The hooks exist under several names; each name's default body calls the
 * next, so a module overrides whichever it likes.
 */
public abstract class AbstractEdgeRouter {
    private final String name;
    private LayoutOptionMap optionMap;
    private GraphContext graph;
    private Component view;
    private boolean usesSelection;

    protected AbstractEdgeRouter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getModuleName() {
        return getName();
    }

    /** Whether the module's run reads the selection of the graph. */
    protected void setUsesSelection(boolean usesSelection) {
        this.usesSelection = usesSelection;
    }

    protected void setFlag(boolean flag) {
        setUsesSelection(flag);
    }

    /** The options, created with their defaults on the first call. */
    public LayoutOptionMap getOptionMap() {
        if (optionMap == null) {
            optionMap = createOptions();
        }
        return optionMap;
    }

    public LayoutOptionMap getOptions() {
        return getOptionMap();
    }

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
        this.graph = graph;
        this.view = view;
        try {
            applyOptions();
        } finally {
            this.graph = null;
            this.view = null;
        }
    }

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

    public void launchLayouter(Object layouter) {
        runLayout(layouter);
    }

    protected void runLayout(Object layouter) {
        applyLayout(layouter);
    }

    /** Runs the layouter on the graph in one update bracket, so the views repaint once. */
    protected void applyLayout(Object layouter) {
        graph.beginUpdate();
        try {
            ((Layouter) layouter).doLayout(graph);
        } finally {
            graph.endUpdate();
        }
    }
}
