package graph.io;

/** Another name of the GML format: see {@link GmlFormat}. */
public class GraphReader extends GmlFormat {
}
