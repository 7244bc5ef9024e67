package app.layout.force;

/** The temperature model: its level picks how fast the run cools down. */
class TemperatureModel extends LevelModel {
}
