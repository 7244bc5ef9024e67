/*
 * Reports, for each key, whether the DirectedEdgeFlag stored for it in the data map marks an edge
 * start. Every key looked up must have such a flag.
 */
package app.layout.force;

class NodeBoolAccessor extends graph.util.DataProviderAdapter {
	private final app.graph.DataMap networkNode2Data;
	private final EdgeDirectionModel outer;

	NodeBoolAccessor(EdgeDirectionModel parent, app.graph.DataMap dataMap) {
		outer = parent;
		networkNode2Data = dataMap;
	}

	public boolean getBool(Object itemKey) {
		DirectedEdgeFlag flag = (DirectedEdgeFlag) networkNode2Data.get(itemKey);

		return flag.isStart();
	}
}
