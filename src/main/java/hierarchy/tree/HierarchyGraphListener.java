/*
 * Turns graph change events into updates of the router's hierarchy graph and into RouterEvents for
 * the router's listeners. In that graph, every node of a managed graph has a counterpart node with
 * one out-edge to the node that stands for its graph or parent. On creation or reinsertion, a
 * counterpart and its edge are made and both lookup maps are filled. Removal happens in two steps:
 * before the removal, folder contents and folder membership are resolved and the node is released;
 * after it, the counterpart is deleted. Moves reattach the counterparts' edges under a new parent.
 * Batch begin and end events are forwarded unchanged.
 */
package hierarchy.tree;

import app.graph.Graph;
import app.graph.GraphChangeEvent;
import app.graph.GraphChangeListener;
import app.graph.Edge;
import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;

/**
 * Graph listener that keeps the router's mirror hierarchy in sync with the
 * graphs and forwards the changes as RouterEvents.
 */
class HierarchyGraphListener implements GraphChangeListener {
    /**
     * The router whose internal maps and hierarchy graph this listener edits. isFor lets a caller
     * tell whether a listener belongs to a given router.
     */
    private final EdgeRouter router;

    HierarchyGraphListener(EdgeRouter router) {
        this.router = router;
    }

    boolean isFor(EdgeRouter router) {
        return this.router == router;
    }

    public void onGraphEvent(GraphChangeEvent e) {
        switch (e.getType()) {
            
            case GraphChangeEvent.NODE_CREATION:
            case GraphChangeEvent.NODE_REINSERTION: {
                Element2 addedNode = (Element2)e.getData();
                Graph diagram = e.getGraph();
                
                Element2 superNode = (Element2)EdgeRouter.getGraphNodeMap(router).get(diagram);
                
                // create the mirror node and link it to the node of its graph
                Element2 node = EdgeRouter.getHierarchyGraph(router).createNode();
                // The maps link both ways, from original node to counterpart and back. The
                // POST_NODE_REMOVAL branch reads the first map and deletes the entry.
                EdgeRouter.getMirrorMap(router).put(addedNode, node);
                EdgeRouter.getOriginalMap(router).set(node, addedNode);
                
                // The edge runs from the new counterpart to its parent's node. The NODES_MOVED
                // branch depends on this when it takes firstOutEdge as the parent link.
                EdgeRouter.getHierarchyGraph(router).createEdge(node, superNode);
                
                router.fireEvent(new RouterEvent(router, (byte) 0, e.getGraph(), e.getData()));
                break;
            }
            
            case GraphChangeEvent.PRE_NODE_REMOVAL: {
                Element2 node = (Element2)e.getData();
                // A folder's contents are detached and the folder dissolved while the node still
                // exists. Then a node inside a folder is moved to the anchor node of the event's
                // graph, and only after that is its graph support released.
                if (router.isFolderNode(node)) {
                    router.detachNodes(new NodeList(router.getFolderGraph(node)));
                    router.dissolveFolder(node);
                }
                Element2 parent = router.getParentNode(node);
                if (router.isFolderNode(parent)) {
                    router.moveNodes(new NodeList(node), router.getAnchorNode(e.getGraph()));
                }
                EdgeRouter.getGraphSupport(router, e.getGraph()).release((Element2)e.getData());
                router.fireEvent(new RouterEvent(router, (byte) 1, e.getGraph(), e.getData()));
                break;
            }
            
            case GraphChangeEvent.POST_NODE_REMOVAL: {
                Element2 toRemove = (Element2)e.getData();
                Element2 n = (Element2)EdgeRouter.getMirrorMap(router).get(toRemove);
                // This runs after the node has left its graph. It removes the counterpart, which
                // also takes its parent edge with it, and then drops the map entry.
                EdgeRouter.getHierarchyGraph(router).removeNode(n);
                EdgeRouter.getMirrorMap(router).remove(toRemove);
                break;
            }
            
            case GraphChangeEvent.NODES_MOVED: {
                // nodes that were moved into another graph
                NodeList results = (NodeList)e.getData();
                // An empty move list does nothing and fires no event.
                if ((results.size() > 0)) {
                    // The source graph is read from the first moved node only.
                    Graph oldDiag = results.firstNode().getGraph();
                    Graph newDiag = e.getGraph();
                    Element2 oldSuper = router.getAnchorNode(oldDiag);
                    Element2 newSuper = router.getAnchorNode(newDiag);
                    
                    // This branch applies when the new anchor is an ancestor of the old one.
                    // Counterparts are reattached under the old anchor's counterpart, and the
                    // event names the graph of that node's owner.
                    if (router.isAncestor(newSuper, oldSuper)) {
                        
                        Element2 subNode = EdgeRouter.counterpart(router, oldSuper);
                        NodeList subResults = EdgeRouter.counterparts(router, results);

                        for (NodeCursor nc = subResults.nodeCursor(); nc.ok(); nc.next()) {
                            Element2 n = nc.node();
                            Element2 sn = EdgeRouter.counterpart(router, n);

                            Edge se = sn.firstOutEdge();
                            
                            // Here only a group node is flagged when reattaching, while the other
                            // branch flags group nodes and folder nodes alike.
                            EdgeRouter.reattach(router, sn, subNode, se, router.isGroupNode(n));
                        }
                        router.fireEvent(new RouterEvent(router, (byte) 3, EdgeRouter.getGraphOf(router, EdgeRouter.ownerNode(router, subNode)), subResults));
                    }
                    else
                    {
                        // The new parent is the counterpart of the parent of the new graph's
                        // anchor node.
                        Element2 subNode = EdgeRouter.counterpart(router, router.getParentNode(newSuper));

                        NodeList subResults = EdgeRouter.counterparts(router, results);

                        for (NodeCursor nc = subResults.nodeCursor(); nc.ok(); nc.next()) {
                            Element2 n = nc.node();
                            Element2 sn = EdgeRouter.counterpart(router, n);

                            Edge se = sn.firstOutEdge();
                        
                            EdgeRouter.reattach(router, sn, subNode, se, router.isGroupNode(n) || router.isFolderNode(n));
                        }
                        router.fireEvent(new RouterEvent(router, (byte) 3, newDiag, subResults));
                    }
                }
                break;
            }
            
            // Batch begin and end are forwarded with a null graph and payload, so listeners can
            // tell them apart only by their type.
            case GraphChangeEvent.PRE_EVENT:
                router.fireEvent(new RouterEvent(router, (byte) 10, null, null));
                break;
            
            case GraphChangeEvent.POST_EVENT:
                router.fireEvent(new RouterEvent(router, (byte) 11, null, null));
                break;
            
            default:
                break;
        }
    }
}
