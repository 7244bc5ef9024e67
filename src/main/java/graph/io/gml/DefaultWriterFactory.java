package graph.io.gml;

/**
 * A WriterFactory that assembles the document, graph, node and edge writers.
 */
public class DefaultWriterFactory implements WriterFactory {

  public ObjectWriter wrapEdgeWriter(ObjectWriter objectWriter) {
    GraphDocument document = (GraphDocument) objectWriter;
    return new WrappedEdgeWriter(new DataWriter(new NodeKeyStore(), new DataStore()), document);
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
    graphWriter.setEdgeWriter(wrapEdgeWriter(document));
    graphWriter.setNodeWriter(nodeWriter);
    ObjectWriter edgeWriter = this.createEdgeWriter(document);
    document.setGraphWriter(graphWriter);
    document.setDocumentWrapper(edgeWriter);
    return document;
  }

  public ObjectWriter createNodeWriter(ObjectWriter writer) {
    return new NodeWriterImpl(
        new EdgeDataWriter(new EdgeKeyStore(), new EdgeDataStore()),
        (GraphDocument) writer, this);
  }

  public ObjectWriter createEdgeWriter(ObjectWriter writer) {
    return new DocumentWrapper((GraphDocument) writer);
  }
}
