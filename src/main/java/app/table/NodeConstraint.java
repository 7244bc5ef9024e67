/*
 * Abstract constraint that can apply itself to a graph, measure a node and produce its reverse.
 */
package app.table;

public abstract class NodeConstraint {

	/**
	 * Private, so every subclass must be nested inside this class.
	 */
	private NodeConstraint() {
	}

	abstract void apply(GraphContext graph);

	abstract double measure(NodeRealizer node);

	abstract NodeConstraint reverse();
}
