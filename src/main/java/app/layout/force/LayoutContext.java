package app.layout.force;

import app.graph.Edge;
import app.graph.Element2;
import app.layout.LayoutGraph;

/**
 * Gives access to the nodes, edges and parameters of the graph that is
 * being laid out.
 */
public interface LayoutContext {

	/**
	 * Maps a graph node to its layout node. ForceApplier.lookupNode depends on this.
	 */
	ForceBody findNode(Element2 node);

	EdgeState findEdge(Edge edge);

	int getNodeCount();

	double getSpacing();

	double getMinDistance();

	double getRadius();

	double getMass();

	double getWeight();

	double getPositionY();

	double getPositionX();

	double getScale();

	Point3D getCenter();

	int getDegree();

	LayoutGraph getGraph();

	/** Other names of findNode and findEdge. */
	default ForceBody getLayoutNode(Element2 node) {
		return findNode(node);
	}

	default EdgeState getLayoutEdge(Edge edge) {
		return findEdge(edge);
	}
}
