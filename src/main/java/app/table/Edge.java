package app.table;

/** Flags that stay false. */
public class Edge {
    /**
     * Public and static, so one value is shared by every user.
     */
    public static boolean shortCircuit;
    public static boolean altPath;
}
