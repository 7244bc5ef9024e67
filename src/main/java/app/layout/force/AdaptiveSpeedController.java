/*
 * Computes a per-node speed factor in [0, 1] for the force layout. Each call nudges the node's
 * current speed by its latest trend value times one of four rates. The rate is picked by whether
 * the trend kept or flipped its sign and by whether it is now positive. One TrendTracker per node
 * lives in a map keyed by the node and is kept for the controller's lifetime.
 */
package app.layout.force;

import java.util.HashMap;
import java.util.Map;

class AdaptiveSpeedController implements NodeMetric {

  private static final double EPSILON = 0.0000001;

  private static final double DEFAULT_LOW_RATE = 0.01;
  private static final double DEFAULT_HIGH_RATE = 0.04;
  private static final double DEFAULT_LOW_GAIN = 0.01;
  private static final double DEFAULT_HIGH_GAIN = 0.04;

  public static final double MAX_FACTOR = 1.0;
  public static final double MIN_FACTOR = 0.0;

  double positiveRate;

  double positiveFlipRate;

  double negativeRate;

  double negativeFlipRate;

  private Map history;

  AdaptiveSpeedController() {
    // Arguments go in the order posflip, posrate, negflip, negrate, so the flip rates get the
    // smaller values here.
    this(0.0099999, 0.0399999, 0.01, 0.04);
  }

  AdaptiveSpeedController(double posflip, double posrate,
                                        double negflip, double negrate) {
    this.history = new HashMap();
    this.negativeFlipRate = negflip;
    this.positiveRate = posrate;
    this.positiveFlipRate = posflip;
    this.negativeRate = negrate;
  }
  
  public double measure(ForceBody node, LayoutState context) {
    
    // nodes with an inertia of 1.0 do not move
    if ( node.getInertia() == 1.0 ) {
      return 0.0;
    }

    double increment = computeAdjustment(node);

    double speed = node.getSpeed();
    speed += increment;

    // Example: a speed of 0.98 plus an increment of 0.08 gives 1.06, which is returned as 1.0; a
    // negative sum returns 0.0.
    return Math.max(0.0, Math.min(speed, 1.0));
  }
  
  double computeAdjustment(ForceBody node) {
    
    double last, curr, constant;

    TrendTracker data = getOrCreateState(node);

    data.update(node.getTrend());

    curr = data.getCurrent();
    last = data.getPrevious();

    // A zero current or previous value counts as the same direction. With the defaults, a current
    // value of 2 after 1 picks positiveRate and gives about 0.08, while -2 after 1 picks
    // negativeFlipRate and gives -0.02.
    if (curr * last >= 0.0) {
      // same direction
      
      if (curr > 0.0) {
        // positive rate
        constant = positiveRate;
      } else {
        // negative rate
        constant = negativeRate;
      }
    } else {
      if (curr > 0.0) {
        constant = positiveFlipRate;
      } else {
        constant = negativeFlipRate;
      }
    }
    
    return constant * curr;
    
  }
  
  TrendTracker getOrCreateState(ForceBody node) {
    TrendTracker state = (TrendTracker)history.get(node);
    if (state == null) {
      state = new TrendTracker();
      history.put(node, state);
    }
    return state;
  }

}
