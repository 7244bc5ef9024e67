package app.layout.grouping;

/** Keys of the data providers that describe the grouping of a layout graph. */
public class GroupingKeys {
    /** Node to true when it is a group node. */
    public static final Object GROUP_KEY = "app.layout.grouping.GroupingKeys.GROUP_KEY";
    /** Node to its id. */
    public static final Object NODE_ID_KEY = "app.layout.grouping.GroupingKeys.NODE_ID_KEY";
    /** Node to the id of its parent group node, or null at the top level. */
    public static final Object PARENT_ID_KEY = "app.layout.grouping.GroupingKeys.PARENT_ID_KEY";
    /** Group node to the insets between its border and its children. */
    public static final Object GROUP_NODE_INSETS = "app.layout.grouping.GroupingKeys.GROUP_NODE_INSETS";

    /**
     * Protected so that only subclasses such as LayoutKeys create instances; the keys are static
     * and need no instance.
     */
    protected GroupingKeys() {
    }
}
