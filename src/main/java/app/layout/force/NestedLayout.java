package app.layout.force;

/** The owner of the {@link MarkerCleaner} and of the key of the marker map it removes. */
class NestedLayout {
    /** Graph key of a node map that marks the nodes of a nested layout. */
    static final Object markerKey = "app.layout.force.NestedLayout.markerKey";
}
