package app.layout.keys;

import app.layout.grouping.GroupingKeys;

/** The grouping keys and the keys of the label and layout handlers of a hierarchic graph. */
public class LayoutKeys extends GroupingKeys {
    /** Node to the handler that hides and restores the labels of a hierarchic graph. */
    public static final Object LABEL_HANDLER_KEY = "app.layout.keys.LayoutKeys.LABEL_HANDLER_KEY";
    /** Node to the handler that updates the layout of a hierarchic graph. */
    public static final Object LAYOUT_HANDLER_KEY = "app.layout.keys.LayoutKeys.LAYOUT_HANDLER_KEY";
}
