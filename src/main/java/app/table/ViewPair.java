package app.table;

/** Immutable pair of a graph and a render context. **/
final class ViewPair {

    private final GraphContext view;

    private final RenderContext owner;

    /**
     * Neither argument is checked, so either getter may return null.
     */
    public ViewPair(GraphContext view, RenderContext owner) {
        this.view = view;
        this.owner = owner;
    }

    public GraphContext getView() {
        return view;
    }

    public RenderContext getOwner() {
        return owner;
    }

}
