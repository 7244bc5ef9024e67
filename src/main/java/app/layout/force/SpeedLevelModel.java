package app.layout.force;

/** The speed model of the cluster feature. */
class SpeedLevelModel extends LevelModel {
}
