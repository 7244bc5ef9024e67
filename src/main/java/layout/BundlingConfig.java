/*
 * One mutable flag, false until setBundled is called; no other state.
 */
package layout;

/** Whether edges are bundled. */
public class BundlingConfig {
    private boolean bundled;

    public void setBundled(boolean bundled) {
        this.bundled = bundled;
    }

    public boolean isBundled() {
        return bundled;
    }
}
