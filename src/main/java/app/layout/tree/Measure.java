package app.layout.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The measure of a table's rows or columns: the innermost ones in order (the items), the padding
 * each gets from the ones around it (its anchor), the depth of their headers before (width) and
 * after (height), and the anchor of the one being measured (x, y).
 */
public class Measure {
    public List items = new ArrayList();
    /**
     * Maps each measured item to its Insets padding; Metrics.nestedOf reads it and gives null for
     * an item not put here.
     */
    public Map positions = new HashMap();
    public double width;
    public double height;
    public double x;
    public double y;
}
