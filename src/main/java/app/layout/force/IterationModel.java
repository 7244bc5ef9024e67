package app.layout.force;

/** The model of the iterations parameter: its model value is the most iterations of a run, 0 for no fixed count. */
class IterationModel extends NullForce {
}
