package layout;

/** An edge label model that the balloon layouter leaves to the label's own placement. */
public interface EdgeLabelHost extends EdgeLabelModel {
}
