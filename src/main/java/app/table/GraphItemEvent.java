package app.table;

import java.util.EventObject;

import b.i.i;
import b.i.j;

/**
 * Event that carries an item belonging to the underlying graph.
 */
public class GraphItemEvent extends EventObject {

	/**
	 * The item may be a node, an edge, a GraphLabel or anything else; the three guards may all be
	 * false.
	 */
	private Object item;

	public GraphItemEvent(GraphContext source, Object item) {
		super(source);
		this.item = item;
	}

	/**
	 * Returns true if and only if the item of this event is a node. 
	 */
	public boolean isNode() {
		return item instanceof j;
	}

	/**
	 * Returns true if and only if the item of this event is an edge. 
	 */
	public boolean isEdge() {
		return item instanceof i;
	}

	/**
	 * Returns true if and only if the item of this event is a label. 
	 */
	public boolean isLabel() {
		return item instanceof Bend;
	}

	/**
	 * Returns the item of this event.
	 * You can use the <tt>isNode</tt>,<tt>isEdge</tt>,
	 * <tt>isLabel</tt> guards to check for its type. 
	 */
	public Object getItem() {
		return item;
	}

	/**
	 * Returns the context which fired the event.
	 */
	public GraphContext getEditor() {
		// The constructor only accepts a GraphContext source, so this cast holds for events built
		// through it.
		return (GraphContext)getSource();
	}
}
