package graph.io.gml;

/** Writes an edge label; edge labels are written as node labels are. */
public class EdgeLabelWriter extends LabelWriter {
}
