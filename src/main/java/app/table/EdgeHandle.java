package app.table;

/** The default edge realizer: a polyline through the bends. */
public class EdgeHandle extends EdgeRealizer {
    public EdgeHandle() {
    }

    public EdgeHandle(EdgeRealizer source) {
        super(source);
    }

    public EdgeRealizer createCopy() {
        return new EdgeHandle(this);
    }
}
