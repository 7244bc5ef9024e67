package app.table;

/** The profile slot that is applied to a workspace when its profile is switched. */
interface ProfileHook {
    void apply(Workspace workspace);
}
