package layout;

/**
 * An edge label model whose parameter is an Integer position code: 1, 8 or 64 near the source,
 * 2, 16 or 128 at the centre, 4, 32 or 256 near the target.
 */
public interface PositionLabelModel extends EdgeLabelModel {
}
