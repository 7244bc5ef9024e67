package app.table;

/**
 * A view mode whose hit tests go through a {@link Realizer}: the detail realizer from the view's
 * detail threshold upward, the overview realizer below it.
 */
public class SelectionMode extends InputAdapter {
    private final Realizer detailRealizer;
    private final Realizer overviewRealizer;

    public SelectionMode(Realizer detailRealizer, Realizer overviewRealizer) {
        this.detailRealizer = detailRealizer;
        this.overviewRealizer = overviewRealizer;
    }

    public Realizer getDetailRealizer() {
        return detailRealizer;
    }

    public Realizer getOverviewRealizer() {
        return overviewRealizer;
    }
}
