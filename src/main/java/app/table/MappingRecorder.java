/*
 * Records which nodes and edges get copied between two graphs and, when the copy finishes, writes
 * each pair into the node and edge maps that GraphMapper keeps for each graph, forwarding every
 * call to a delegate. The calls must come in a fixed order: a(source, target) creates empty
 * collections, the per-item a calls add to them, and the four-argument a reads them together with
 * the copy maps and then sets them back to null. Which graph's maps are written, and which side of
 * each pair comes first, depends on whether the source or the target is the mapper's view graph.
 */
package app.table;

import java.util.Map;

import b.i.K;
import b.i.b_2;
import b.i.d;
import b.i.i;
import b.i.j;
import b.i.n;
import b.i.o;
import b.i.s;
import b.i.t;
import b.i.v;
import b.j.aU;

final class MappingRecorder implements aU {

	private final GraphMapper mapper;
	private final aU delegate;

	/**
	 * Both stay null outside a copy, so an item call made before a(source, target) throws
	 * NullPointerException.
	 */
	private b.i.s edges;
	private b.i.t nodes;

	MappingRecorder(GraphMapper mapper, aU delegate) {
		this.mapper = mapper;
		// A null delegate is replaced by a new NoOpDelegate, so the forwarding calls below need no
		// null check.
		this.delegate = delegate != null ? delegate
				: createDefaultDelegate();
		edges = null;
		nodes = null;
	}

	public j a(d graph, j node) {
		nodes.add(node);
		return delegate.a(graph, node);
	}

	public i a(d graph, j source, j dest, i edge) {
		edges.add(edge);
		return delegate.a(graph, source, dest,
				edge);
	}

	public d a() {
		return delegate.a();
	}

	public void a(d source, d target) {
		delegate.a(source, target);
		// New collections are made after the delegate call, so each copy starts with nothing
		// recorded.
		edges = new s();
		nodes = new t();
	}

	public void a(d source, d target,
			Map nodeMap, Map edgeMap) {

		boolean sourceIsView = source == GraphMapper.getViewGraph(mapper);
		boolean targetIsView = target == GraphMapper.getViewGraph(mapper);

		if (!nodes.isEmpty()) {
			// When the source is the view, each recorded node is paired with its nodeMap copy in
			// the target's two maps, recorded node first in viewToTemp and copy first in
			// tempToView; when the target is the view, the same pairs go into the source's maps
			// with the sides swapped.
			if (sourceIsView) {
				b_2 viewToTempNode = (b_2) GraphMapper.getMap(mapper,
						target, GraphMapper.viewToTempNodeKey());
				b_2 tempToViewNode = (b_2) GraphMapper.getMap(mapper,
						target, GraphMapper.tempToViewNodeKey());
				
				o viewNodes = nodes.c_3();

				while (viewNodes.g()) {
					j viewNode = viewNodes.a_5();
					Object newNode = nodeMap
							.get(viewNode);
					viewToTempNode.a(viewNode, newNode);
					tempToViewNode.a(newNode, viewNode);
					viewNodes.i();
				}
			} else if (targetIsView) {
				b_2 viewToTempNode = (b_2) GraphMapper.getMap(mapper,
						source, GraphMapper.viewToTempNodeKey());
				b_2 tempToViewNode = (b_2) GraphMapper.getMap(mapper,
						source, GraphMapper.tempToViewNodeKey());
				
				o viewNodes = nodes.c_3();
				while (viewNodes.g()) {
					j viewNode = viewNodes.a_5();
					Object newNode = nodeMap
							.get(viewNode);
					viewToTempNode.a(newNode, viewNode);
					tempToViewNode.a(viewNode, newNode);
					viewNodes.i();
				}
			} else {
				// Neither graph is the view, so the recorded node is first looked up in the
				// source's tempToView map, and that result is paired with the nodeMap copy in the
				// target's maps.
				v currentToViewNode = GraphMapper.getMap(mapper, source,
						GraphMapper.tempToViewNodeKey());
				b_2 viewToTempNode = (b_2) GraphMapper.getMap(mapper, target,
						GraphMapper.viewToTempNodeKey());
				b_2 tempToViewNode = (b_2) GraphMapper.getMap(mapper, target,
						GraphMapper.tempToViewNodeKey());
				
				o viewNodes = nodes.c_3();
				while (viewNodes.g()) {
					Object currentNode = currentToViewNode
							.get(viewNodes.a_5());
					Object viewNode = nodeMap
							.get(viewNodes.a_5());
					viewToTempNode.a(currentNode, viewNode);
					tempToViewNode.a(viewNode, currentNode);
					viewNodes.i();
				}
			}

		}

		// Edges go through the same three cases as nodes, using the edge map keys.
		if (!edges.isEmpty()) {
			if (sourceIsView) {
				n viewToTempEdge = (n) GraphMapper.getMap(mapper,
						target, GraphMapper.viewToTempEdgeKey());
				n tempToViewEdge = (n) GraphMapper.getMap(mapper,
						target, GraphMapper.tempToViewEdgeKey());

				K viewEdges = edges.b_4();
				while (viewEdges.g()) {
					i viewEdge = viewEdges.a();
					Object newEdge = edgeMap
							.get(viewEdge);
					viewToTempEdge.a(viewEdge, newEdge);
					tempToViewEdge.a(newEdge, viewEdge);
					viewEdges.i();
				}
			} else if (targetIsView) {
				n viewToTempEdge = (n) GraphMapper.getMap(mapper,
						source, GraphMapper.viewToTempEdgeKey());
				n tempToViewEdge = (n) GraphMapper.getMap(mapper,
						source, GraphMapper.tempToViewEdgeKey());
				
				K viewEdges = edges.b_4();
				while (viewEdges.g()) {
					i viewEdge = viewEdges.a();
					Object newEdge = edgeMap
							.get(viewEdge);
					viewToTempEdge.a(newEdge, viewEdge);
					tempToViewEdge.a(viewEdge, newEdge);
					viewEdges.i();
				}
			} else {
				n currentToViewEdges = (n) GraphMapper.getMap(mapper,
						source, GraphMapper.tempToViewEdgeKey());

				n viewToTempEdge = (n) GraphMapper.getMap(mapper, target,
						GraphMapper.viewToTempEdgeKey());
				n tempToViewEdge = (n) GraphMapper.getMap(mapper, target,
						GraphMapper.tempToViewEdgeKey());
				
				K viewEdges = edges.b_4();
				while (viewEdges.g()) {
					Object currentEdge = currentToViewEdges
							.get(viewEdges.a());
					Object viewEdge = edgeMap
							.get(viewEdges.a());
					viewToTempEdge.a(currentEdge, viewEdge);
					tempToViewEdge.a(viewEdge, currentEdge);
					viewEdges.i();
				}
			}
		}

		// These are cleared before the delegate is called, so an item call without a new a(source,
		// target) throws rather than adding to a finished copy's sets.
		nodes = null;
		edges = null;
		delegate.a(source, target, nodeMap, edgeMap);
	}

	aU getDelegate() {
		return delegate;
	}

	private aU createDefaultDelegate() {
		return new NoOpDelegate();
	}
}
