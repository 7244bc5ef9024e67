package layout;

/** An edge label model whose parameter is a {@link SliderParameter}: a ratio along the edge. */
public interface SliderLabelModel extends EdgeLabelModel {
}
