package app.layout.force;

/** The owner of the edge-end flags ({@link DirectedEdgeFlag}) and of their accessor. */
class EdgeDirectionModel {
}
