package app.table;

/** The default edge realizer: a polyline through the bends. */
public class EdgeHandle extends EdgeLabelList {
    public EdgeHandle() {
    }

    public EdgeHandle(EdgeLabelList source) {
        super(source);
    }

    public EdgeLabelList createCopy() {
        return new EdgeHandle(this);
    }
}
