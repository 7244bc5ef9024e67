package app.table;

import java.awt.RenderingHints;

final class HintKey extends RenderingHints.Key {

    HintKey() {
        // Key ids are unique per subclass, so a second HintKey with this id throws.
        super(443556);
    }

    /**
     * Returns true if the specified value is a HintValue.
     */
    public final boolean isCompatibleValue(Object val) {
        if (val instanceof HintValue) {
            return true;
        } else {
            return false;
        }
    }

}
