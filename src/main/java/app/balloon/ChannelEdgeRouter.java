package app.balloon;

import layout.RouterConfig;
import app.layout.router.RoutingSettings;
import app.layout.router.PatternPathConfig;
import app.layout.router.EdgeRouteSettings;
import app.layout.router.ShortestPathConfig;
import app.option.OptionDependencies;
import app.option.LayoutOptionMap;
import app.option.OptionProperty;
import app.option.OptionItem;
import app.option.OptionGroup;
import app.table.GraphContext;

/**
 * An EdgeRouter routing edges orthogonally through channels around the nodes of
 * a graph.
 * 
 */
public class ChannelEdgeRouter extends LayoutModule {
  /** A constant that represents the ChannelEdgeRouter. */
  protected static final String routerIdKey = "CHANNEL_EDGE_ROUTER";

  /** The top level group of EdgeRouter's layout options. */
  protected static final String layoutOptionsKey = "LAYOUT_OPTIONS";
  /**
   * The algorithm that is used as the core of the EdgeRouter, either based on
   * pattern matching or on a shortest path search.
   */
  protected static final String pathFinderKey = "PATHFINDER";
  /** An option representing the pattern matching path finder. */
  protected static final String patternPathFinderValue = "ORTHOGONAL_PATTERN_PATH_FINDER";
  /** An option representing the shortest path path finder. */
  protected static final String shortestPathFinderValue = "ORTHOGONAL_SHORTESTPATH_PATH_FINDER";
  /** Defines the edges to route. */
  protected static final String scopeKey = "SCOPE";
  /** An option to route all edges. */
  protected static final String scopeAllEdgesValue = "SCOPE_ALL_EDGES";
  /** An option to route only selected edges. */
  protected static final String scopeSelectedEdgesValue = "SCOPE_SELECTED_EDGES";
  /** An option to route edges connected to selected nodes. */
  protected static final String scopeSelectedNodesValue = "SCOPE_AT_SELECTED_NODES";
  /** The minimum distance between edges and nodes. */
  protected static final String minimumDistanceKey = "MINIMUM_DISTANCE";
  /** A switch to activate grid routing. */
  protected static final String activateGridRoutingKey = "ACTIVATE_GRID_ROUTING";
  /** The size of the grid. */
  protected static final String gridSpacingKey = "GRID_SPACING";
  /** The various costs. */
  protected static final String costKey = "COST";
  /** The cost for each bend of an edge's path. */
  protected static final String bendCostFactorKey = "BEND_COST_FACTOR";
  /** The cost for crossing edges. */
  protected static final String edgeCrossingCostKey = "EDGE_CROSSING_COST";
  /** The cost for crossing nodes. */
  protected static final String nodeCrossingCostKey = "NODE_CROSSING_COST";

  /** Indicates whether this router installed its own listener on the GraphContext. */
  private boolean listenerAttached;

  /**
   * Creates a new ChannelEdgeRouter.
   */
  public ChannelEdgeRouter() {
    super(routerIdKey);
    // The selection is used because two of the three scope values depend on the selected edges or
    // nodes.
    setUsesSelection(true);
  }

  /**
   * Creates a set with the layout options of the edge router.
   * 
   * @return a set with the layout options
   */
  protected LayoutOptionMap createLayoutOptions() {
    LayoutOptionMap options = new LayoutOptionMap(getName());
    OptionDependencies dependencies = new OptionDependencies(options);

    // Default values
    RoutingSettings routingSettings = new RoutingSettings();
    double minDist = 10.0;
    boolean activateGrid = true;
    double gridSpacing = 20;
    double bendCostFactor = 1;
    double edgeCrossingCost = 5;
    double nodeCrossingCost = 20;
    // The defaults come from a fresh RoutingSettings instance. The literals above apply only if
    // its config is neither of the two known types.
    if (routingSettings.getRouterConfig() instanceof PatternPathConfig) {
      PatternPathConfig pathFinderConfig = ((PatternPathConfig) routingSettings.getRouterConfig());
      minDist = pathFinderConfig.getMinimumDistance();
      activateGrid = pathFinderConfig.isGridRoutingEnabled();
      gridSpacing = pathFinderConfig.getGridSpacing();
      bendCostFactor = pathFinderConfig.getBendCost();
      edgeCrossingCost = pathFinderConfig.getEdgeCrossingCost();
      nodeCrossingCost = pathFinderConfig.getNodeCrossingCost();
    }
    // Only the distance and grid values are read from this config. The three costs are set to
    // fixed values instead.
    if (routingSettings.getRouterConfig() instanceof ShortestPathConfig) {
      ShortestPathConfig shortestPathFinder = ((ShortestPathConfig) routingSettings.getRouterConfig());
      minDist = shortestPathFinder.getMinimumDistance();
      activateGrid = shortestPathFinder.isGridRoutingEnabled();
      gridSpacing = shortestPathFinder.getGridSpacing();
      bendCostFactor = 1.0;
      edgeCrossingCost = 5.0;
      nodeCrossingCost = 50.0;
    }

    // Index of the default path finder
    int pathFinderDefault = 0;
    // Index 1 is the position of shortestPathFinderValue in the enum array below, and index 0 is
    // the pattern path finder.
    if (routingSettings.getRouterConfig() instanceof ShortestPathConfig) {
      pathFinderDefault = 1;
    }

    // Path finder
    OptionGroup pathFinderGroup = new OptionGroup();
    pathFinderGroup.setAttribute("OptionGroup.title", layoutOptionsKey);
    OptionItem pathFinderSelector = pathFinderGroup.addItem(options.addEnum(pathFinderKey,
        new String[] {patternPathFinderValue, shortestPathFinderValue}, pathFinderDefault));
    pathFinderGroup.addItem(options.addEnum(scopeKey, new String[] {
        scopeAllEdgesValue, scopeSelectedEdgesValue, scopeSelectedNodesValue}, 0));
    // The minimum distance is also used by the shortest path algorithm
    OptionItem minDistance = pathFinderGroup.addItem(options.addDouble(minimumDistanceKey,
        minDist));
    // The lower bound of 4.0 is applied only when the default router config is the shortest path
    // one. It is decided once, when the options are created, not when the user picks a path
    // finder.
    if (routingSettings.getRouterConfig() instanceof ShortestPathConfig) {
      minDistance.setAttribute(OptionProperty.MIN_VALUE, new Double(4.0));
    }
    OptionItem actGridRouting = pathFinderGroup.addItem(options.addBool(activateGridRoutingKey,
        activateGrid));
    OptionItem gridsize = pathFinderGroup.addItem(options.addDouble(gridSpacingKey, gridSpacing));
    gridsize.setAttribute(OptionProperty.MIN_VALUE, new Double(2.0));
    // The grid spacing can be edited only while grid routing is switched on.
    dependencies.enableOnValue(actGridRouting, Boolean.TRUE, gridsize);

    // Costs
    OptionGroup costGroup = new OptionGroup();
    costGroup.setAttribute("OptionGroup.title", costKey);
    OptionItem bendCost = costGroup.addItem(options.addDouble(bendCostFactorKey, bendCostFactor));
    OptionItem crossingCost = costGroup.addItem(options.addDouble(edgeCrossingCostKey,
        edgeCrossingCost));
    OptionItem nodeCost = costGroup.addItem(options.addDouble(nodeCrossingCostKey,
        nodeCrossingCost));
    // The three cost options can be edited only while the pattern path finder is selected.
    dependencies.enableOnValue(pathFinderSelector, patternPathFinderValue, bendCost);
    dependencies.enableOnValue(pathFinderSelector, patternPathFinderValue, crossingCost);
    dependencies.enableOnValue(pathFinderSelector, patternPathFinderValue, nodeCost);

    return options;
  }

  /**
   * Runs the layout algorithm.
   */
  protected void runLayout() {
    RoutingSettings routingSettings = new RoutingSettings();
    final LayoutOptionMap options = getOptions();
    configureRouting(routingSettings, options);
    GraphContext context = getGraphContext();
    installEdgeListener(context, options);
    // The finally block removes the listener even when applyLayout throws, so a failed run leaves
    // no stale listener in the context.
    try {
      applyLayout(routingSettings);
    } finally {
      removeEdgeListener(context, options);
    }
  }

  /**
   * Installs a listener on the graph context in order to route its edges.
   * 
   * @param context
   *          the graph context
   * @param options
   *          the layout options
   */
  protected void installEdgeListener(GraphContext context, LayoutOptionMap options) {
    // A listener is installed only when the context holds none under this key. One that already
    // exists is reused and is never removed by this router, because listenerAttached stays false.
    listenerAttached = (context.getData(RoutingSettings.listenerKey) == null);
    if (listenerAttached) {
      if (options.getString(scopeKey).equals(scopeAllEdgesValue)) {
        context.addData(RoutingSettings.listenerKey, new AllEdgesListener(this));
        return;
      }
      // Any scope other than all edges or selected edges falls through to the selected nodes
      // listener.
      if (options.getString(scopeKey).equals(scopeSelectedEdgesValue)) {
        context.addData(RoutingSettings.listenerKey, new SelectedEdgesListener(this, context));
        return;
      }
      // Only other possibility: scopeSelectedNodesValue
      context.addData(RoutingSettings.listenerKey, new SelectedNodesListener(this, context));
    }
  }

  /**
   * Removes a listener previously installed.
   * 
   * @param context
   *          the graph context
   * @param options
   *          the layout options
   */
  protected void removeEdgeListener(GraphContext context, LayoutOptionMap options) {
    if (listenerAttached) {
      // The flag is reset first, so a second call does nothing and cannot remove a listener that
      // another party installed later.
      listenerAttached = false;
      context.removeData(RoutingSettings.listenerKey);
    }
  }

  /**
   * Configures the settings for the edge routing.
   * 
   * @param settings
   *          the RoutingSettings instance to be configured
   * @param options
   *          the layout options
   */
  protected void configureRouting(RoutingSettings settings, LayoutOptionMap options) {
    RouterConfig config;
    // Any value other than the pattern path finder selects the shortest path finder.
    if (options.getString(pathFinderKey).equals(patternPathFinderValue)) {
      PatternPathConfig patternPathFinder = new PatternPathConfig();
      configurePatternPath(patternPathFinder, options);
      config = patternPathFinder;
    } else {
      ShortestPathConfig shortestPathFinder = new ShortestPathConfig();
      configureShortestPath(shortestPathFinder, options);
      config = shortestPathFinder;
    }
    settings.setRouterConfig(config);
    EdgeRouteSettings updates = new EdgeRouteSettings();
    // This selection key matches the key under which installEdgeListener stores the listener in
    // the context, so the router looks up the routed edges from that listener.
    updates.setSelectionKey(RoutingSettings.listenerKey);
    updates.setMinimumDistance(options.getDouble(minimumDistanceKey));
    updates.setGridRoutingEnabled(options.getBool(activateGridRoutingKey));
    updates.setGridSpacing(options.getDouble(gridSpacingKey));
    settings.setEdgeSettings(updates);
  }

  /**
   * Configuration of the shortest path algorithm.
   * 
   * @param config
   *          the configuration object
   * @param options
   *          the layout options
   */
  private void configureShortestPath(ShortestPathConfig config, LayoutOptionMap options) {
    config.setSelectionKey(RoutingSettings.listenerKey);
    // The double values of the options are coerced to integer values here.
    config.setMinimumDistance((int) options.getDouble(minimumDistanceKey));
    config.setGridRoutingEnabled(options.getBool(activateGridRoutingKey));
    // The cast truncates here too, so a grid spacing of 2.9 becomes 2. The option's minimum of 2.0
    // keeps the result at 2 or more.
    config.setGridSpacing((int) options.getDouble(gridSpacingKey));
    config.setCrossingCost(options.getDouble(edgeCrossingCostKey));
  }

  /**
   * Configuration of the pattern path algorithm.
   * 
   * @param config
   *          the configuration object
   * @param options
   *          the layout options
   */
  private void configurePatternPath(PatternPathConfig config, LayoutOptionMap options) {
    config.setSelectionKey(RoutingSettings.listenerKey);
    config.setMinimumDistance(options.getDouble(minimumDistanceKey));
    config.setGridRoutingEnabled(options.getBool(activateGridRoutingKey));
    config.setGridSpacing(options.getDouble(gridSpacingKey));
    config.setBendCost(options.getDouble(bendCostFactorKey));
    config.setEdgeCrossingCost(options.getDouble(edgeCrossingCostKey));
    config.setNodeCrossingCost(options.getDouble(nodeCrossingCostKey));
    // The base cost is always zero and has no matching layout option.
    config.setBaseCost(0.0);
  }
}
