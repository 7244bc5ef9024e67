package app.layout.force;

/** The model of the edge length parameter: its model value is the preferred length of an edge between the node borders. */
class EdgeLengthModel {
}
