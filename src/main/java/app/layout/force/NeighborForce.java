package app.layout.force;

/** Base of the forces that act between a node and its neighbours. */
abstract class NeighborForce implements ForceModel {
}
