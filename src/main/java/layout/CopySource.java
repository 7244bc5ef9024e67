package layout;

import java.util.HashMap;
import java.util.Map;

/** Records which element of a copied layout graph stands for which original. */
public class CopySource {
    /**
     * Filled by LayoutGraphCopy, which adds each copy here as it is made.
     */
    final Map copyToOriginal = new HashMap();

    /** The original of a copied node or edge, or null. */
    public Object getOriginal(Object copy) {
        return copyToOriginal.get(copy);
    }
}
