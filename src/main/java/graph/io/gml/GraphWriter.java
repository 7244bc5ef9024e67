package graph.io.gml;

import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.table.GraphContext;

import java.io.IOException;

/**
 * Writes a graph with its nodes and edges.
 */
public class GraphWriter implements ObjectWriter {

  private ObjectWriter nodeWriter;
  private ObjectWriter edgeWriter;

  /**
   * Creates a writer without node and edge writers.
   */
  public GraphWriter() {
    // With both writers null, write emits only the graph's label and directed attributes.
    this(null, null);
  }

  /**
   * Creates a writer that uses the given node and edge writers.
   */
  public GraphWriter(ObjectWriter nodeWriter, ObjectWriter edgeWriter) {
    this.nodeWriter = nodeWriter;
    this.edgeWriter = edgeWriter;
  }

  /* (non-Javadoc)
   * @see ObjectWriter#write(java.lang.Object, GmlWriter)
   */
  public void write(Object object, GmlWriter writer) throws IOException {
    // Throws ClassCastException unless object is a GraphContext.
    GraphContext g = (GraphContext) object;

    // Graph-level attributes come before any node or edge element; directed is always written as
    // 1.
    writer.setAttribute("label", "");
    writer.setNumericAttribute("directed", 1);

    // Nodes are always written before edges; a null writer skips its whole section, not just the
    // element bodies.
    if (nodeWriter != null) {
      for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
        writer.beginElement("node");
        nodeWriter.write(nc.node(), writer);
        // Every beginElement is matched by finishElement, with the element writer running in
        // between.
        writer.finishElement();
      }
    }

    if (edgeWriter != null) {
      for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
        writer.beginElement("edge");
        edgeWriter.write(ec.edge(), writer);
        writer.finishElement();
      }
    }
  }

  /**
   * Returns the writer that writes the representation of an edge.
   * @return the edge writer
   */
  public ObjectWriter getEdgeWriter() {
    return edgeWriter;
  }

  /**
   * Specifies which writer to use to write the representation of an edge.
   * @param edgeWriter the edge writer
   */
  public void setEdgeWriter(ObjectWriter edgeWriter) {
    this.edgeWriter = edgeWriter;
  }

  /**
   * Returns the writer that writes the representation of a node.
   * @return the node writer
   */
  public ObjectWriter getNodeWriter() {
    return nodeWriter;
  }

  /**
   * Specifies which writer to use to write the representation of a node.
   * @param nodeWriter the node writer
   */
  public void setNodeWriter(ObjectWriter nodeWriter) {
    this.nodeWriter = nodeWriter;
  }
}
