package app.layout.force;

import app.layout.partition.RowSpec;

import java.awt.Rectangle;

/**
 * The area taken by a graph inside a partition cell, including the cell insets.
 */
class ViewportFrame {

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private final app.layout.LayoutGraph graph;
	private final app.graph.NodeList view;
	private final GridCellOptions options;
	private final double width;
	private final double height;

	// the center of the padded bounding box
	private final app.geom.Point2D2 center;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Constructor.
	 *
	 * @param options the options used for the current layout
	 * @param graph the graph to place
	 */
	ViewportFrame( final GridCellOptions options, final app.layout.LayoutGraph graph )
		{
		this.graph = graph;
		this.options = options;
		// Snapshot of the nodes at construction time; nodes added later are not moved.
		view = new app.graph.NodeList( graph.nodes(  ) );

		final Rectangle box = graph.getBoundingBox(  );

		final app.layout.partition.ColumnSpec cg = options.getColumn(  );
		final RowSpec rg = options.getRow(  );

		// The box is widened by the cell insets, e.g. x 10 to 50 with insets 5 and 5 gives width
		// 50 and center x 30.
		final double hl = box.getMinX(  ) - cg.getLeftInset(  );
		final double hh = box.getMaxX(  ) + cg.getRightInset(  );
		width = hh - hl;
		final double vl = box.getMinY(  ) - rg.getTopInset(  );
		final double vh = box.getMaxY(  ) + rg.getBottomInset(  );
		height = vh - vl;
		center = new app.geom.Point2D2( ( hh + hl ) / 2, ( vh + vl ) / 2 );
		}

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Get the column index.
	 * @return the column value of the options
	 */
	public int getColumnIndex(  ) {
		return options.getColumn(  ).getIndex(  );
	}

	/**
	 * Get the row index.
	 * @return the row value of the options
	 */
	public int getRowIndex(  ) {
		return options.getRow(  ).getIndex(  );
	}

	/**
	 * Get the result width.
	 * @return The width computed for the result
	 */
	public double getWidth(  ) {
		return width;
	}

	/**
	 * Get the result height.
	 * @return The height computed for the result
	 */
	public double getHeight(  ) {
		return height;
	}

	/**
	 * Translate to center.
	 */
	public void translateToCenter(  ) {
		final app.layout.partition.ColumnSpec cg = options.getColumn(  );
		final RowSpec rg = options.getRow(  );

		final app.geom.Point2D2 frameCenter =
			new app.geom.Point2D2( cg.getOrigin(  ) + ( cg.getWidth(  ) / 2 ),
			                      rg.getOrigin(  ) + ( rg.getHeight(  ) / 2 ) );

		app.layout.LayoutTool.moveNodes( graph, view.nodes(  ),
		                       frameCenter.x - center.x, frameCenter.y -
		                       center.y );
	}
}
