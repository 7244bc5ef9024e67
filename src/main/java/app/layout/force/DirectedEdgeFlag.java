package app.layout.force;

/**
 * Represents a specific start or end of an edge
 */
class DirectedEdgeFlag {
	/**
	 * Denotes the start of a directed edge.
	 */
	public static final byte START = 0;

	/**
	 * Denotes the end of a directed edge.
	 */
	public static final byte END = 1;

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private final NodeData node;
	private final byte kind;
	private final EdgeDirectionModel outer;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Creates a new DirectedEdgeFlag object.
	 * @param parent the enclosing model
	 * @param node the node this flag refers to
	 * @param kind the edge part (START or END) this flag refers to
	 */
	DirectedEdgeFlag(final EdgeDirectionModel parent, final NodeData node, final byte kind)
		{
		outer = parent;
		this.node = node;
		this.kind = kind;
		}

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Returns the node this flag refers to.
	 * @return the node state
	 */
	public NodeData getNode() {
		return node;
	}

	/**
	 * Returns true iff this flag refers to its edge's start node.
	 * @return boolean
	 */
	public boolean isStart() {
		return kind == START;
	}
}
