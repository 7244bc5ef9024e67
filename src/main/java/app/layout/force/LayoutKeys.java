package app.layout.force;

/** Keys of the data providers the force layout reads from its graph. */
public class LayoutKeys {
    /** Node to a double in [0, 1]: how stiff the node is; 1 keeps it where it is. */
    public static final Object NODE_STIFFNESS = "app.layout.force.LayoutKeys.NODE_STIFFNESS";
    /** Node to true when the node belongs to the subset a step works on. */
    public static final Object NODE_SUBSET_KEY = "app.layout.force.LayoutKeys.NODE_SUBSET_KEY";
}
