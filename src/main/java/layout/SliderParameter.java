package layout;

/** The place of a label along its edge, from 0 at the source to 1 at the target. */
public class SliderParameter {
    private final double ratio;

    public SliderParameter(double ratio) {
        // Stored as given; nothing keeps it within 0 to 1.
        this.ratio = ratio;
    }

    public double getRatio() {
        return ratio;
    }
}
