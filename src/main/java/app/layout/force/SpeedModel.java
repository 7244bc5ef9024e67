package app.layout.force;

/** The speed model: its level sets the speed the nodes start with. */
class SpeedModel extends LevelModel {
}
