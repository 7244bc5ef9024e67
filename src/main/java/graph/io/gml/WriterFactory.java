package graph.io.gml;

/** Makes the writer that writes a view graph as GML. */
public interface WriterFactory {
    ObjectWriter createWriter();
}
