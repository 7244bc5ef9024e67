package app.layout.force;

/** The model of the damping parameter: its model value is the share taken off every move. */
class DampingModel {
}
