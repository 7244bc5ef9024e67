/*
 * Defines the balloon layout's option map and runs the layout from it. createDefaultOptions
 * declares each option, with most defaults and ranges taken from a fresh LayouterSettings. On each
 * run, layoutCore copies the current option values into a new LayouterSettings through
 * applyOptions, which also builds the router for non-tree edges. It then swaps label models on the
 * graph context as the labeling options require, and only after both steps does it call runLayout.
 * The option keys are the shared link: createDefaultOptions registers them and applyOptions reads
 * them back by the same constants.
 */
package app.balloon;

import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import layout.BundlingConfig;
import layout.BundlingStyle;
import layout.EdgeLabelModel;
import layout.NodeLabelHost;
import layout.NodeLabelModel;
import layout.LayoutSettings;
import layout.EdgeLabelHost;
import graph.layout.router.OrganicRouter;
import route.planner.OrthogonalRouter;
import app.layout.tree.EdgeRouterChain;
import app.layout.tree.LayouterSettings;
import app.option.OptionItem;
import app.option.EnumOption;
import app.option.LayoutOptionMap;
import app.option.OptionDependencies;
import app.table.NodeRealizer;
import app.table.EdgeLabel;
import app.table.EdgeRealizer;
import app.table.EdgeLabelSink;
import app.table.GraphContext;
import app.table.NodeLabel;
import app.table.NodeLabelSink;

/**
 * Layouter for balloon layout algorithm
 */
public class BalloonLayouter extends LayoutModule {

    /*
    * constants for options keys
    */
    protected static final String BALLOON_KEY = "BALLOON";

    protected static final String GENERAL_KEY = "GENERAL";

    /**
     * The three root policy values listed after it are mapped to bytes 0, 1 and 2 in applyOptions.
     */
    protected static final String ROOT_NODE_POLICY_KEY = "ROOT_NODE_POLICY";

    protected static final String DIRECTED_ROOT_KEY = "DIRECTED_ROOT";

    protected static final String CENTER_ROOT_KEY = "CENTER_ROOT";

    protected static final String WEIGHTED_CENTER_ROOT_KEY = "WEIGHTED_CENTER_ROOT";

    /**
     * Its four values decide which router the EdgeRouterChain in applyOptions gets for edges
     * outside the tree.
     */
    protected static final String NON_TREE_ROUTING_KEY = "ROUTING_STYLE_FOR_NON_TREE_EDGES";

    protected static final String ROUTE_ORGANIC_KEY = "ROUTE_ORGANIC";

    protected static final String ROUTE_ORTHOGONAL_KEY = "ROUTE_ORTHOGONAL";

    protected static final String ROUTE_STRAIGHT_KEY = "ROUTE_STRAIGHTLINE";

    protected static final String ROUTE_BUNDLED_KEY = "ROUTE_BUNDLED";

    protected static final String ACT_ON_SELECTION_KEY = "ACT_ON_SELECTION_ONLY";

    protected static final String PREFERRED_CHILD_WEDGE_KEY = "PREFERRED_CHILD_WEDGE";

    protected static final String PREFERRED_ROOT_WEDGE_KEY = "PREFERRED_ROOT_WEDGE";

    protected static final String MINIMAL_EDGE_LENGTH_KEY = "MINIMAL_EDGE_LENGTH";

    protected static final String COMPACTNESS_KEY = "COMPACTNESS_FACTOR";

    protected static final String ALLOW_OVERLAPS_KEY = "ALLOW_OVERLAPS";

    protected static final String FROM_SKETCH_KEY = "FROM_SKETCH";

    protected static final String INTERLEAVED_CHILDREN_KEY = "PLACE_CHILDREN_INTERLEAVED";

    protected static final String STRAIGHTEN_CHAINS_KEY = "STRAIGHTEN_CHAINS";

    protected static final String EDGE_BUNDLING_STRENGTH_KEY = "EDGE_BUNDLING_STRENGTH";

    protected static final String LABELING_KEY = "LABELING";

    protected static final String NODE_LABELING_STYLE_KEY = "NODE_LABELING_STYLE";

    protected static final String LABEL_STYLE_NONE_KEY = "NODE_LABELING_STYLE_NONE";

    protected static final String LABEL_STYLE_HORIZONTAL_KEY = "NODE_LABELING_STYLE_HORIZONTAL";

    protected static final String LABEL_STYLE_RAYLIKE_KEY = "NODE_LABELING_STYLE_RAYLIKE_LEAVES";

    protected static final String LABEL_STYLE_CURRENT_POS_KEY = "NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION";

    protected static final String INTEGRATED_EDGE_LABELING_KEY = "INTEGRATED_EDGE_LABELING";

    // -------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------

    public BalloonLayouter() {
        // Passes the module key to LayoutModule.
        super(BALLOON_KEY);
        setFlag(true);
    }

    // -------------------------------------------------------------------------
    // Protected methods
    // -------------------------------------------------------------------------

    /**
     * Create a map of valid options and their default values
     *
     * @return LayoutOptionMap
     */
    protected LayoutOptionMap createDefaultOptions() {
        final LayoutOptionMap optionMap = new LayoutOptionMap(getName());
        // A fresh instance is used only to read default values, so the option defaults track
        // LayouterSettings' own defaults.
        final LayouterSettings defaultSettings = new LayouterSettings();
        optionMap.beginSection(GENERAL_KEY);
        // Three choices are listed, and the trailing 0 is the default index, which selects
        // DIRECTED_ROOT_KEY.
        optionMap.addEnum(ROOT_NODE_POLICY_KEY,
                new String[]{DIRECTED_ROOT_KEY, CENTER_ROOT_KEY,
                        WEIGHTED_CENTER_ROOT_KEY}, 0);
        // The returned option is kept because the dependency below tests its value.
        final EnumOption route = optionMap.addEnum(NON_TREE_ROUTING_KEY,
                new String[]{ROUTE_ORGANIC_KEY, ROUTE_ORTHOGONAL_KEY, ROUTE_STRAIGHT_KEY,
                        ROUTE_BUNDLED_KEY}, 0);

        // Bundling strength defaults to 0.99 and is limited to the range 0 to 1.
        final OptionItem bundlingOption = optionMap.addDouble(EDGE_BUNDLING_STRENGTH_KEY,
                0.99, 0, 1);
        final OptionDependencies deps = new OptionDependencies(optionMap);
        // the bundling strength is only enabled while bundled routing is chosen
        deps.enableOn(deps.valueEquals(route, ROUTE_BUNDLED_KEY), bundlingOption);
        optionMap.addBool(ACT_ON_SELECTION_KEY, false);
        // The child wedge is limited to 1 to 359 and the root wedge to 1 to 360.
        optionMap.addInt(PREFERRED_CHILD_WEDGE_KEY,
                defaultSettings.getPreferredChildWedge(), 1, 359);
        optionMap.addInt(PREFERRED_ROOT_WEDGE_KEY,
                defaultSettings.getPreferredRootWedge(), 1, 360);
        optionMap.addInt(MINIMAL_EDGE_LENGTH_KEY,
                defaultSettings.getMinimalEdgeLength(), 10, 400);
        optionMap.addDouble(COMPACTNESS_KEY,
                defaultSettings.getCompactnessFactor(), 0.1, 0.9);
        optionMap.addBool(ALLOW_OVERLAPS_KEY, defaultSettings.isAllowOverlaps());
        optionMap.addBool(FROM_SKETCH_KEY, defaultSettings.isFromSketchMode());
        // LayouterSettings stores interleaving as a byte mode. The checkbox is on only when the
        // default mode equals 1, and applyOptions writes 1 or 0 back.
        optionMap.addBool(INTERLEAVED_CHILDREN_KEY,
                defaultSettings.getInterleavedMode() == 1);
        optionMap.addBool(STRAIGHTEN_CHAINS_KEY,
                defaultSettings.isChainStraighteningMode());
        optionMap.beginSection(LABELING_KEY);
        optionMap.addBool(INTEGRATED_EDGE_LABELING_KEY, true);
        optionMap.addEnum(NODE_LABELING_STYLE_KEY,
                new String[]{LABEL_STYLE_NONE_KEY, LABEL_STYLE_HORIZONTAL_KEY,
                        LABEL_STYLE_RAYLIKE_KEY, LABEL_STYLE_CURRENT_POS_KEY}, 3);
        return optionMap;
    }

    /**
     * Call balloon layout core with the current settings stored in
     * <code>LayoutOptionMap</code>
     */
    protected void layoutCore() {
        final LayouterSettings settings = new LayouterSettings();
        final LayoutOptionMap options = getOptionMap();
        // The settings are filled and the graph's label models converted before runLayout, so the
        // layout sees both.
        applyOptions(settings, options);
        applyLabelModes(getGraphContext(), options);
        runLayout(settings);
    }

    /**
     * This only converts label models and never restores them: once the options are switched off,
     * labels converted on an earlier run keep their sink models.
     */
    private void applyLabelModes(final GraphContext context, final LayoutOptionMap options) {
        if (options.getBool(INTEGRATED_EDGE_LABELING_KEY)) {
            // -> convert all labels to EdgeLabelSink instances if this is not done yet
            processEdgeLabels(context);
        }
        if (LABEL_STYLE_RAYLIKE_KEY.equals(options.getValue(NODE_LABELING_STYLE_KEY))) {
            // -> convert all labels to NodeLabelSink instances if this is not done yet
            processNodeLabels(context);
        }
    }

    /**
     * Convert values from <code>LayoutOptionMap</code> to <code>LayouterSettings</code>
     */
    protected void applyOptions(final LayouterSettings settings,
                                final LayoutOptionMap options) {
        // Components are always arranged in rows, whatever the options say.
        settings.getLayoutSettings().setMode(LayoutSettings.COMPONENTS_IN_ROWS);
        // Any policy string other than the directed or center keys falls through to byte 2. For
        // example, WEIGHTED_CENTER_ROOT_KEY gives 2.
        if (options.getString(ROOT_NODE_POLICY_KEY).equals(DIRECTED_ROOT_KEY)) {
            settings.setRootNodePolicy((byte) 0);
        } else if (options.getString(ROOT_NODE_POLICY_KEY).equals(CENTER_ROOT_KEY)) {
            settings.setRootNodePolicy((byte) 1);
        } else {
            settings.setRootNodePolicy((byte) 2);
        }
        settings.setPreferredChildWedge(options.getInt(PREFERRED_CHILD_WEDGE_KEY));
        settings.setPreferredRootWedge(options.getInt(PREFERRED_ROOT_WEDGE_KEY));
        settings.setMinimalEdgeLength(options.getInt(MINIMAL_EDGE_LENGTH_KEY));
        settings.setCompactnessFactor(options.getDouble(COMPACTNESS_KEY));
        settings.setAllowOverlaps(options.getBool(ALLOW_OVERLAPS_KEY));
        settings.setFromSketchMode(options.getBool(FROM_SKETCH_KEY));
        if (options.getBool(INTEGRATED_EDGE_LABELING_KEY)) {
            settings.setIntegratedEdgeLabeling(true);
        } else {
            settings.setIntegratedEdgeLabeling(false);
        }

        settings.setChainStraighteningMode(options.getBool(STRAIGHTEN_CHAINS_KEY));
        // Maps the boolean back to the byte mode, giving 1 for interleaved and 0 otherwise.
        settings.setInterleavedMode(options.getBool(INTERLEAVED_CHILDREN_KEY) ? (byte) 1 : 0);
        // Both node label flags start false, so only the chosen style sets one of them. With
        // LABEL_STYLE_NONE_KEY, neither flag is set and no labeling policy is applied.
        settings.setIntegratedNodeLabeling(false); // for reset!
        settings.setConsiderNodeLabels(false); // for reset!
        final String nodeLabelStyle = options.getValue(NODE_LABELING_STYLE_KEY);
        // Ray-like gives integrated labeling with policy 1, horizontal gives integrated labeling
        // with policy 2, and current-position only sets considerNodeLabels.
        if (LABEL_STYLE_RAYLIKE_KEY.equals(nodeLabelStyle)) {
            settings.setIntegratedNodeLabeling(true);
            settings.setNodeLabelingPolicy((byte) 1);
        } else if (LABEL_STYLE_CURRENT_POS_KEY.equals(nodeLabelStyle)) {
            settings.setConsiderNodeLabels(true);
        } else if (LABEL_STYLE_HORIZONTAL_KEY.equals(nodeLabelStyle)) {
            settings.setIntegratedNodeLabeling(true);
            settings.setNodeLabelingPolicy((byte) 2);
        }
        settings.setActOnSelectionOnly(options.getBool(ACT_ON_SELECTION_KEY));
        // routing style
        final EdgeRouterChain chain = new EdgeRouterChain();
        settings.setNonTreeEdgeRouter(chain);
        // With organic routing, the chain's selection key is set to the key OrganicRouter declares
        // for affected edges.
        if (ROUTE_ORGANIC_KEY.equals(options.getString(NON_TREE_ROUTING_KEY))) {
            final OrganicRouter organicLayouter = new OrganicRouter();
            chain.setRouter(organicLayouter);
            chain
                    .setSelectionKey(OrganicRouter.AFFECTED_EDGES_KEY);
            return;
        }
        if (ROUTE_ORTHOGONAL_KEY.equals(options.getString(NON_TREE_ROUTING_KEY))) {
            final OrthogonalRouter orthogonal = new OrthogonalRouter();
            // The orthogonal router is set to reroute with scope byte 2, and the chain takes over
            // that router's own selection key.
            orthogonal.setRerouting(true);
            orthogonal.setScope((byte) 2);
            chain.setSelectionKey(orthogonal.getSelectionKey());
            chain.setRouter(orthogonal);
            return;
        }
        if (ROUTE_STRAIGHT_KEY.equals(options.getString(NON_TREE_ROUTING_KEY))) {
            // Straight routing uses the straight-line router the chain itself supplies.
            chain.setRouter(chain.getStraightLineRouter());
            return;
        }
        // If the stored value matches none of the four keys, the chain is left without a router
        // set here.
        if (ROUTE_BUNDLED_KEY.equals(options.getString(NON_TREE_ROUTING_KEY))) {
            // For bundling, a config marked as bundled becomes the default bundle of the chain's
            // bundling style. The strength comes from the option limited to 0 to 1, and the
            // routing itself stays straight-line.
            final BundlingStyle bundling = chain.getEdgeBundling();
            BundlingConfig config = new BundlingConfig();
            config.setBundled(true);
            bundling.setDefaultBundle(config);
            bundling.setBundlingStrength(options.getDouble(EDGE_BUNDLING_STRENGTH_KEY));
            chain.setRouter(chain.getStraightLineRouter());

        }
    }

    /**
     * Visits every edge and each label index on it. Any label whose model is neither an
     * EdgeLabelHost nor an EdgeLabelSink gets a new EdgeLabelSink, placed at that sink's default
     * parameter.
     */
    private void processEdgeLabels(final GraphContext context) {
        EdgeLabel label;
        EdgeRealizer labels;
        for (final EdgeCursor ec = context.edges(); ec.ok(); ec.next()) {
            labels = context.getEdgeLabels(ec.edge());
            for (int i = 0; i < labels.size(); ++i) {
                label = labels.getLabel(i);
                // Labels whose model is already a EdgeLabelHost or EdgeLabelSink are skipped, so
                // running the layout again does not replace models that were converted on an
                // earlier run.
                if (!isEdgeLabelHost(label.getLabelModel())) {
                    EdgeLabelSink labelHost = new EdgeLabelSink();
                    label.setModel(labelHost, labelHost.getDefaultParameter());
                }
            }
        }

    }

    /**
     * Returns true for either model type, so both count as already converted.
     */
    private static boolean isEdgeLabelHost(EdgeLabelModel host) {
        return host instanceof EdgeLabelHost || host instanceof EdgeLabelSink;
    }

    /**
     * Works like processEdgeLabels but for node labels. Each label not already hosted gets its own
     * new NodeLabelSink at that sink's default parameter.
     */
    private void processNodeLabels(final GraphContext context) {
        NodeLabel label;
        NodeRealizer labels;
        for (final NodeCursor nc = context.nodes(); nc.ok(); nc.next()) {
            labels = context.getNodeLabels(nc.node());
            for (int i = 0; i < labels.size(); ++i) {
                label = labels.getLabel(i);
                // Labels whose model is already a NodeLabelHost or NodeLabelSink are kept, so repeated
                // runs leave converted labels alone.
                if (!isNodeLabelHost(label.getLabelModel())) {
                    NodeLabelSink labelHost = new NodeLabelSink();
                    label.setModel(labelHost, labelHost.getDefaultParameter());
                }
            }
        }
    }

    /**
     * Returns true for a NodeLabelHost or a NodeLabelSink, so labels with either model are left
     * untouched.
     */
    private static boolean isNodeLabelHost(NodeLabelModel host) {
        return host instanceof NodeLabelHost || host instanceof NodeLabelSink;
    }

}
