package app.table;

/** An editor that a named route profile of the {@link ProfileRegistry} is applied to. */
public class Workspace {
    private RouteProfile profile;

    /**
     * These accessors read and write the field directly; setProfile does not call profileChanged.
     */
    static RouteProfile profileOf(Workspace workspace) {
        return workspace.profile;
    }

    static void setProfile(Workspace workspace, RouteProfile profile) {
        workspace.profile = profile;
    }

    /** Called after the profile changed; subclasses react to it. */
    protected void profileChanged() {
    }
}
