/*
 * Builds the writer tree for GML output: createWriter makes a ContainerWriter whose graph writer
 * is a GraphDocument, and that document gets a GraphWriter holding node and edge writers plus a
 * section writer. The node, edge and section writers all receive the document and cast it to
 * GraphDocument.
 */
package graph.io.gml;

/**
 * A WriterFactory that assembles the document, graph, node and edge writers.
 */
public class DefaultWriterFactory implements WriterFactory {

  public ObjectWriter createEdgeWriter(ObjectWriter objectWriter) {
    // Throws ClassCastException when the argument is not a GraphDocument; the same holds for the
    // node and section writer methods.
    GraphDocument document = (GraphDocument) objectWriter;
    return new EdgeWriter(new EdgeGraphicsWriter(new EdgeLabelWriter(), new LineWriter()), document);
  }

  public ObjectWriter createWriter() {
    ContainerWriter writer = new ContainerWriter();
    writer.setGraphWriter(this.createDocumentWriter(writer));
    return writer;
  }

  public ObjectWriter createDocumentWriter(ObjectWriter writer) {
    GraphWriter graphWriter = new GraphWriter();
    GraphDocument document = new GraphDocument(writer);
    ObjectWriter nodeWriter = this.createNodeWriter(document);
    graphWriter.setEdgeWriter(createEdgeWriter(document));
    graphWriter.setNodeWriter(nodeWriter);
    ObjectWriter sectionWriter = this.createGraphSectionWriter(document);
    document.setGraphWriter(graphWriter);
    document.setSectionWriter(sectionWriter);
    return document;
  }

  public ObjectWriter createNodeWriter(ObjectWriter writer) {
    return new NodeWriterImpl(
        new NodeGraphicsWriter(new LabelWriter(), new GroupStyleWriter()),
        (GraphDocument) writer, this);
  }

  public ObjectWriter createGraphSectionWriter(ObjectWriter writer) {
    return new GraphSectionWriter((GraphDocument) writer);
  }
}
