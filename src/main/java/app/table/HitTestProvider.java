/*
 * Contract for hit-testing a point of a graph view, given the currently selected items, and
 * returning a selection model.
 */
package app.table;

public interface HitTestProvider {

	public SelectionModel hitTest(NodeRealizer graph, GraphView view, double x, double y, ItemCollection selectedItems);

}
