package app.util;

import java.util.Random;

/** The random source of a layout run. */
public class LayoutRandom extends Random {
    /**
     * Unseeded runs give different sequences; runs with equal seeds give the same one.
     */
    public LayoutRandom() {
    }

    public LayoutRandom(long seed) {
        super(seed);
    }
}
