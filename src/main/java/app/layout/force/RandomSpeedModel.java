package app.layout.force;

/** The speed model of the randomized feature. */
class RandomSpeedModel extends LevelModel {
}
