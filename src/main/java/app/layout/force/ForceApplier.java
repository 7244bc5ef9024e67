/*
 * Abstract base that computes forces on one node from other nodes found in a spatial node grid and
 * sums them into a MutableVector3. initialize stores the layout graph as context and then runs the
 * subclass's applyLayout, which picks among the helpers: exact forces per node for the node's own
 * cell or nearby cells, or lumped forces that treat a whole cell as its node count placed at its
 * center. Every path ends in applyForceVector, which takes its magnitude from the spring model's
 * push distance and exponent.
 */
package app.layout.force;

import app.graph.Element2;
import app.graph.NodeList;
import app.layout.force.grid.GridCell;
import app.layout.force.grid.GridNeighbor;
import app.layout.force.grid.NodeGrid;
import java.util.List;

abstract class ForceApplier {

	protected LayoutContext context;

	/**
	 * Source of the push distance and the exponent used by every force computed here.
	 */
	private final SpringModel springModel;

	private ForceApplier(SpringModel springModel) {
		this.springModel = springModel;
	}

	/**
	 * Must run before any helper, because lookupNode resolves grid nodes through the context set
	 * here; while context is still null the lookup throws NullPointerException.
	 */
	void initialize(ForceBody node, LayoutState state, MutableVector3 acc) {
		context = state.getLayoutGraph();
		applyLayout(node, state, acc);
	}

	void applyForcesExcept(ForceBody node, MutableVector3 acc, GridCell cell, Point3D position) {
		// Copies the cell's nodes and drops this node's own graph node, so the node never acts on
		// itself.
		NodeList list = new NodeList(cell.getNodes().cursor());
		list.remove(node.getGraphNode());
		applyForcesToList(node, acc, list, position);
	}

	void applyAdjacentForces(ForceBody node, MutableVector3 accumulator, NodeGrid grid, GridCell cell, Point3D position) {
		boolean isAuxiliary = OrganicSettings.debugMode;
		List neighbors = grid.getAdjacentCells(cell);
		for (int i = 0; i < neighbors.size(); ++i) {
			GridNeighbor neighbor = (GridNeighbor) neighbors.get(i);
			applyForcesToList(node, accumulator, neighbor.getNodes(), position);
			if (isAuxiliary) {
				break;
			}
		}
	}

	void applyForcesToList(ForceBody node, MutableVector3 accumulator, List adjacentNodes, Point3D position) {
		boolean isAuxiliary = OrganicSettings.debugMode;
		for (int i = 0; i < adjacentNodes.size(); ++i) {
			Element2 graphNode = (Element2) adjacentNodes.get(i);
			ForceBody targetNode = lookupNode(graphNode);
			applyForceBetween(node, accumulator, position, targetNode);
			if (isAuxiliary) {
				break;
			}
		}
	}

	void applyForceBetween(ForceBody node, MutableVector3 accumulator, Point3D constantPosition, ForceBody targetNode) {
		// Group nodes in a list contribute no force.
		if (targetNode.isGroupNode()) {
			return;
		}
		Point3D targetPos = targetNode.getPosition();
		applyForceVector(constantPosition.getX() - targetPos.getX(), constantPosition.getY() - targetPos.getY(), constantPosition.getZ() - targetPos.getZ(), targetNode.getRadius(), 1, node, accumulator);
	}

	void applyForceVector(double dx, double dy, double dz, double radius, int count, ForceBody node, MutableVector3 accumulator) {
		// Example: dx=3, dy=4, dz=0 gives distance 5; with both radii 1 the gap is 3, the
		// magnitude is count*springCurve(push/3, exponent)/5, and the added force is (3m, 4m, 0),
		// so dividing by distance leaves only direction in dx, dy and dz.
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		// Coincident positions return without a force, which also keeps distance from being a zero
		// divisor below.
		if (distance == 0.0) {
			return;
		}
		// Floors the surface gap at EPSILON when the bodies touch or overlap.
		double effectiveDistance = Math.max(distance - (node.getRadius() + radius), ForceModel.EPSILON);
		double magnitude = count * ForceMath.springCurve(SpringModel.getPushDistance(springModel) / effectiveDistance, SpringModel.getExponent(springModel)) / distance;
		accumulator.addForce(dx * magnitude, dy * magnitude, dz * magnitude);
	}

	void applyNeighborForces(ForceBody node, MutableVector3 accumulator, NodeGrid grid, GridCell cell, Point3D position) {
		boolean isAuxiliary = OrganicSettings.debugMode;
		List neighbors = grid.getNeighborCells(cell);
		for (int i = 0; i < neighbors.size(); ++i) {
			GridNeighbor neighbor = (GridNeighbor) neighbors.get(i);
			applyForcesToList(node, accumulator, neighbor.getNodes(), position);
			if (isAuxiliary) {
				break;
			}
		}
	}

	void applyWeightedForces(ForceBody node, MutableVector3 accumulator, NodeGrid grid, GridCell cell, Point3D position) {
		boolean isAuxiliary = OrganicSettings.debugMode;
		List neighbors = grid.getNeighborCells(cell);
		for (int i = 0; i < neighbors.size(); ++i) {
			GridNeighbor neighbor = (GridNeighbor) neighbors.get(i);
			// Cells holding more than their size limit are expanded node by node; the others are
			// approximated by one lumped force.
			if (neighbor.getSize() > neighbor.getSizeLimit()) {
				applyForcesToList(node, accumulator, neighbor.getNodes(), position);
				if (isAuxiliary) {
					applyLumpedForce(node, accumulator, neighbor, position);
				}
			} else {
				applyLumpedForce(node, accumulator, neighbor, position);
			}
			if (isAuxiliary) {
				break;
			}
		}
	}

	private void applyLumpedForce(ForceBody node, MutableVector3 accumulator, GridNeighbor neighbor, Point3D position) {
		if (neighbor.getNodeCount() == 0) {
			return;
		}
		// Without radii for each node, a cell is treated as a body of radius 15, and its node
		// count multiplies the magnitude of a single pair.
		double assumedRadius = 15.0d;
		applyForceVector(position.getX() - neighbor.getCenterX(), position.getY() - neighbor.getCenterY(), position.getZ() - neighbor.getCenterZ(), assumedRadius, neighbor.getNodeCount(), node, accumulator);
	}

	void applyGridForces(ForceBody node, MutableVector3 accumulator, NodeGrid grid, GridCell cell, Point3D position) {
		boolean isAuxiliary = OrganicSettings.debugMode;
		// Lumps every grid cell into the sum, skipping only the node's own cell.
		GridCell[][] cells = grid.getCells();
		for (int i = 0; i < cells.length; ++i) {
			GridCell[] row = cells[i];
			for (int j = 0; j < row.length; ++j) {
				GridNeighbor neighbor = (GridNeighbor) row[j];
				if (isAuxiliary) {
					break;
				}
				if (neighbor != cell) {
					applyLumpedForce(node, accumulator, neighbor, position);
				}
				if (isAuxiliary) {
					break;
				}
			}
			if (isAuxiliary) {
				break;
			}
		}
	}

	abstract protected void applyLayout(ForceBody node, LayoutState state, MutableVector3 acc);

	ForceBody lookupNode(Element2 graphNode) {
		return context.findNode(graphNode);
	}

	// Package-level entry to the private constructor.
	ForceApplier(SpringModel springModel, SpringModelAccess access) {
		this(springModel);
	}

	/** Another name of applyForcesExcept. */
	void applyCellForces(ForceBody node, MutableVector3 acc, GridCell cell, Point3D position) {
		applyForcesExcept(node, acc, cell, position);
	}
}
