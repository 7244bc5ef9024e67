package layout;

/** A node label model that the balloon layouter leaves to the label's own placement. */
public interface NodeLabelHost extends NodeLabelModel {
}
