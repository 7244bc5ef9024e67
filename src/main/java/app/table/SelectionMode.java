package app.table;

/**
 * A view mode whose hit tests go through a {@link HitTestFactory}: the detail factory from the view's
 * detail threshold upward, the overview factory below it.
 */
public class SelectionMode extends InputAdapter {
    private final HitTestFactory detailFactory;
    private final HitTestFactory overviewFactory;

    /**
     * Both factories are stored as given; the getters hand back these same instances.
     */
    public SelectionMode(HitTestFactory detailFactory, HitTestFactory overviewFactory) {
        this.detailFactory = detailFactory;
        this.overviewFactory = overviewFactory;
    }

    public HitTestFactory getDetailFactory() {
        return detailFactory;
    }

    public HitTestFactory getOverviewFactory() {
        return overviewFactory;
    }
}
