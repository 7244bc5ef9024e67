package app.table;

/** The default edge realizer: a polyline through the bends. */
public class PolyLineEdgeRealizer extends EdgeRealizer {
    public PolyLineEdgeRealizer() {
    }

    public PolyLineEdgeRealizer(EdgeRealizer source) {
        super(source);
    }

    public EdgeRealizer createCopy() {
        // Copies through the copy constructor, so the copy keeps this subtype.
        return new PolyLineEdgeRealizer(this);
    }
}
