package app.layout.force;

/** A force that adds nothing: it returns the vector as it was given. */
class NullForce implements ForceModel {
    /**
     * Returns the same vector object, unchanged.
     */
    public Point3D apply(ForceBody node, LayoutState context, MutableVector3 forceVector) {
        return forceVector;
    }
}
