package app.layout.force;

/** The temperature model of the randomized feature. */
class RandomCoolDownModel extends LevelModel {
}
