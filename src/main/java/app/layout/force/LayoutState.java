/*
 * Carries the per-run state shared by the layout steps: the graph information, the enclosing
 * ForceLayouter, a random source, the start and current coordinate stores, and the energy,
 * iteration and statistics values. The setters are package-private. The bounds are read through
 * from the ForceLayouter.
 */
package app.layout.force;

/**
 * Holds all the state necessary for layout algorithms.
 */
public class LayoutState {

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private app.util.LayoutRandom random;
	/**
	 * Set at construction; getElapsedTime measures from this moment.
	 */
	private long startTime;
	private app.util.CoordinateStore startCoords;
	private app.util.CoordinateStore currentCoords;
	private GraphInfo graphInfo;
	private ForceLayouter context;
	private double energy;
	private int iteration;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Constructor.
	 */
	protected LayoutState() {
		// intentional no-op
	}

	/**
	 * Constructor.
	 * @param graph the data to be laid out
	 * @param context the settings used to perform this layouts
	 */
LayoutState(GraphInfo graph, ForceLayouter context)
		{
		this(graph, context, true, true);
		}

	/**
	 * useSeededRandom chooses a fixed seed over the unseeded generator. When copyCoords is false,
	 * the current store is the same object as the start store.
	 */
	LayoutState( GraphInfo graph, ForceLayouter context, boolean useSeededRandom, boolean copyCoords ) {
		this.graphInfo = graph;
		this.context = context;
		this.startTime = System.currentTimeMillis();
		if ( useSeededRandom )
			random = new app.util.LayoutRandom( 1337L );
		else
			random = new app.util.LayoutRandom();

		startCoords = app.util.CoordinateStores.DEFAULT.create();
		currentCoords = copyCoords ? app.util.CoordinateStores.current().create() : startCoords;
		}

	//~ Methods --------------------------------------------------------------------------------------------------------

	ForceLayouter getContext() {
		return context;
	}

	public long getStartTime() {
		return startTime;
	}

	public double getEnergy() {
		return energy;
	}

	void setEnergy( double energy ) {
		this.energy = energy;
	}

	public LayoutContext getLayoutGraph() {
		return graphInfo;
	}

	void setGraph( GraphInfo graph ) {
		this.graphInfo = graph;
	}

	public int getIteration() {
		return iteration;
	}

	void setIteration( int iteration ) {
		this.iteration = iteration;
	}

	public app.util.LayoutRandom getRandom() {
		return random;
	}

	public long getElapsedTime() {
		return System.currentTimeMillis() - startTime;
	}

	GraphInfo getGraphInfo() {
		return graphInfo;
	}

	/**
	 * Both bounds are read from context on every call, so they need a non-null context, which the
	 * no-argument constructor does not set.
	 */
	public double getUpperBound() {
		return context.getUpperBound();
	}

	public double getLowerBound() {
		return context.getLowerBound();
	}


	app.util.CoordinateStore getStartCoords() {
		return startCoords;
	}


	app.util.CoordinateStore getCurrentCoords() {
		return currentCoords;
	}

	/**
	 * After this call both stores are null. When the two share one store, disposing the current
	 * store disposes that shared one too.
	 */
	void release() {
		startCoords = null;
		currentCoords.dispose();
		currentCoords = null;
	}

	private IterationStats statistics;

	/** Other names of getIteration and getElapsedTime. */
	public int getStepCount() {
		return getIteration();
	}

	public long getElapsedMillis() {
		return getElapsedTime();
	}

	/** How the nodes moved in the last iteration. */
	IterationStats getStatistics() {
		return statistics;
	}

	void setStatistics(IterationStats statistics) {
		this.statistics = statistics;
	}
}
