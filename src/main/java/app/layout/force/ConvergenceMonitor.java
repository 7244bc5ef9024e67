package app.layout.force;

/**
 * Measures the overall convergence of a layout algorithm from the movement
 * statistics of the current iteration, and smooths the measure over the
 * iterations.
 * <p>
 * There are two parameters, threshold and decay. The layout is considered
 * converged when the total movement is below the threshold and the maximum
 * movement is below the decay value.
 * </p>
 * <p>
 * The monitor can also impose limits on the step count and on the time
 * spent drawing.
 * </p>
 */
public class ConvergenceMonitor implements StopCriterion {

    /** @see #getThreshold() */
    protected double threshold;

    /** @see #getDecay() */
    protected double decay;

    /** @see #getMaxSteps() */
    protected int maxSteps = Integer.MAX_VALUE;

    /** @see #getMaxMillis() */
    protected long maxMillis = 30000;

    // A weighted value.
    private double smoothed;

    /**
     * Creates a new monitor with default values. The maximum iteration time
     * is 30 000 milliseconds.
     */
    public ConvergenceMonitor() {
        // The defaults are a total-movement limit of 0.03 and a maximum-movement limit of 0.02.
        this(0.03, 0.02);
        maxMillis = 30000;  // 30 s
    }

    /**
     * Creates a new <code>ConvergenceMonitor</code> that has the specified
     * convergence parameters.
     */
    public ConvergenceMonitor(double threshold, double decay) {
        this.threshold = threshold;
        this.decay = decay;
    }

    /**
     * Obtains the limit for the total movement below which the layout may
     * be considered as converged.
     * @return  the limit for the total movement
     */
    public double getThreshold() {
        return threshold;
    }

    /**
     * Assignes a new limit for the total movement.
     * @param  threshold  the new limit for the total movement
     */
    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    /**
     * Returns the limit for the maximum movement below which the layout may
     * be considered as converged.
     * @return  the limit for the maximum movement
     */
    public double getDecay() {
        return decay;
    }

    /**
     * Assignes a new limit for the maximum movement.
     * @param  decay  the new limit for the maximum movement
     */
    public void setDecay(double decay) {
        this.decay = decay;
    }

    /**
     * Returns the limit for the step count of the layout state.
     * <code>Integer.MAX_VALUE</code> means no limit.
     * @return  the limit for the step count
     */
    public int getMaxSteps() {
        return maxSteps;
    }

    /**
     * Assignes a new limit for the step count. Setting a zero value is the
     * equivalent of disabling this test.
     * @param  maxSteps  the limit for the step count
     */
    public void setMaxSteps(int maxSteps) {
        // Zero is stored as Integer.MAX_VALUE, which means no limit. A negative value is stored as
        // given, and then shouldStop reports true at every step.
        if (maxSteps == 0) {
            this.maxSteps = Integer.MAX_VALUE;
            if (!ForceFlags.active)
                return;
        }
        this.maxSteps = maxSteps;
    }

    /**
     * Returns the amount of time that layout has to proceed.
     * @return  the number of milliseconds allowed
     */
    public long getMaxMillis() {
        return maxMillis;
    }

    /**
     * Assignes the amount of time that layout has to proceed.
     * Setting a zero value is the equivalent of disabling this test.
     * @param  maxMillis  the number of milliseconds allowed
     */
    public void setMaxMillis(long maxMillis) {
        // Zero is stored as Long.MAX_VALUE, which means no time limit.
        if (maxMillis == 0) {
            this.maxMillis = Long.MAX_VALUE;
            if (!ForceFlags.active)
                return;
        }
        this.maxMillis = maxMillis;
    }

    /**
     * Returns a quantified measure of convergence, using the graph metrics
     * that are provided. This latest quality metric is merged with the
     * older values to provide a smoothed view of the convergence.
     * @param  state  the layout algorithm's status for the current iteration
     * @return  an averaged amount of convergence
     */
    public double evaluate(LayoutState state) {
        // Once a stop condition holds, the result is exactly 1.0 and the smoothed value is not
        // updated.
        if (shouldStop(state))
            return 1.0;

        // Reset the average
        if (state.getStepCount() < 1)
            smoothed = 0.0;

        // Each score reaches 1.0 exactly when its movement equals its limit. With limits 0.03 and
        // 0.02, a total of 0.03 and a maximum of 0.02 give C = U = N = 1. Smaller movements give
        // more than 1.
        double useT = 1.0 - threshold;
        IterationStats stats = state.getStatistics();
        double C = (1.0 - stats.getTotalMovement()) / useT;
        // If threshold plus decay equals 1.0, useD is zero and U is not finite.
        double useD = 1.0 - (threshold + decay);
        double U = (1.0 - (stats.getTotalMovement() + stats.getMaxMovement())) / useD;
        double useV = 1.0 - decay;
        double N = (1.0 - stats.getMaxMovement()) / useV;
        double converge = (0.4 * C) + (0.5 * U) + (0.1 * N);

        // Magnify the apparent impact of all small changes.
        converge = converge * converge;
        double F = 0.0;
        // Progress toward a set step limit acts as a floor: 50 steps of 200 gives at least 0.25. A
        // disabled limit contributes 0.
        if (maxSteps > 0 && maxSteps < Integer.MAX_VALUE)
            F = (double) state.getStepCount() / (double) maxSteps;
        converge = Math.max(converge, F);
        F = 0.0;
        if (maxMillis > 0 && maxMillis < Long.MAX_VALUE)
            F = (double) state.getElapsedMillis() / (double) maxMillis;
        converge = Math.max(converge, F);
        // This is exponential smoothing: a previous value of 0.5 and a new value of 1.0 give 0.7.
        smoothed = (0.6 * smoothed) + (0.4 * converge);
        converge = smoothed;

        // Keep the result in the range [0, 1).
        if (converge < 0.0)
            converge = 0.0;
        // Only values above 1.0 are capped, so exactly 1.0 can still pass through. A capped value
        // is held just below 1.0, which only the early stop return reaches.
        if (converge > 1.0)
            converge = 0.9999999;
        return converge;
    }

    /**
     * Reports if the layout algorithm should stop: the graph has fewer than
     * two nodes, a limit is reached, or both movements are below their
     * limits.
     * @param  stable  the layout algorithm's status for the current iteration
     * @return  <code>true</code> if the layout is now complete
     */
    public boolean shouldStop(LayoutState stable) {
        IterationStats stats = stable.getStatistics();
        // The elapsed time must exceed the limit, while the step count only has to reach it. Both
        // movement limits must be met together.
        if (stats.getGraph().nodeCount() < 2
                || stable.getElapsedMillis() > maxMillis
                || stable.getStepCount() >= maxSteps
                || (stats.getTotalMovement() < threshold && stats.getMaxMovement() < decay))
            return true;
        return false;
    }
} // end of class ConvergenceMonitor
