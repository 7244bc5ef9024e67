package layout;

/** Keys of the data providers that layouters read. */
public class DataKeys {
    /** Edge to the {@link PortConstraint} port constraint at its source. */
    public static final Object SOURCE_PORT_KEY = "layout.DataKeys.SOURCE_PORT_KEY";
    /** Edge to the {@link PortConstraint} port constraint at its target. */
    public static final Object TARGET_PORT_KEY = "layout.DataKeys.TARGET_PORT_KEY";
    /** Edge to the id of the group of edges that share their source end. */
    public static final Object SOURCE_GROUP_KEY = "layout.DataKeys.SOURCE_GROUP_KEY";
    /** Edge to the id of the group of edges that share their target end. */
    public static final Object TARGET_GROUP_KEY = "layout.DataKeys.TARGET_GROUP_KEY";
}
