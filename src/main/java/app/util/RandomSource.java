package app.util;

/** Another name of {@link LayoutRandom}. */
public class RandomSource extends LayoutRandom {
    /**
     * There is only a seeded constructor, so each RandomSource gives a repeatable sequence.
     */
    public RandomSource(long seed) {
        super(seed);
    }
}
