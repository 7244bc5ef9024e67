/*
 * Wraps another LayoutState and forwards every accessor and setter to it, so energy, iteration,
 * graph, coordinates and statistics stay shared. The one exception is getRandom, which returns
 * this wrapper's own RandomSource. That source is seeded once from the delegate's generator at
 * construction, so later draws through the wrapper leave the delegate's sequence untouched.
 */
package app.layout.force;

import app.util.CoordinateMap;
import app.util.RandomSource;

/**
 * Forwarding proxy for a LayoutState.
 *
 */
class DelegatingContext extends LayoutState {

    private final LayoutState delegate;

    private RandomSource rng;

  /**
   * Creates a new context that forwards all requests to a delegate,
   * except for the random source, which is seeded from the delegate's.
   *
   * @param delegate the actual context
   */
  DelegatingContext(LayoutState delegate) {
    this.delegate = delegate;
    // Consumes one nextInt from the delegate's generator.
    rng = new RandomSource(delegate.getRandom().nextInt());
  }

  ForceLayouter getContext() { return delegate.getContext(); }

  public long getStartTime() { return delegate.getStartTime(); }

  public double getEnergy() { return delegate.getEnergy(); }

  void setEnergy(double e) { delegate.setEnergy(e); }

  public LayoutContext getLayoutGraph() { return delegate.getLayoutGraph(); }

  void setGraph(GraphInfo newGraph) { delegate.setGraph(newGraph); }

  public int getIteration() { return delegate.getIteration(); }

  void setIteration(int count) { delegate.setIteration(count); }

  public RandomSource getRandom() { return rng; }

  public long getElapsedTime() { return delegate.getElapsedTime(); }

  GraphInfo getGraphInfo() { return delegate.getGraphInfo(); }

  public double getUpperBound() { return delegate.getUpperBound(); }

  public double getLowerBound() { return delegate.getLowerBound(); }

  CoordinateMap getStartCoords() { return (CoordinateMap) delegate.getStartCoords(); }

  CoordinateMap getCurrentCoords() { return (CoordinateMap) delegate.getCurrentCoords(); }

  /**
   * Releases the delegate itself, not only this wrapper.
   */
  void release() { delegate.release(); }

  IterationStats getStatistics() { return delegate.getStatistics(); }

  void setStatistics(IterationStats stats) { delegate.setStatistics(stats); }
}
