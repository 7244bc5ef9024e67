package app.layout.force;

/** The point (0, 0, 0). */
class Origin extends Vector3 {
}
