package hierarchy.tree;

import app.graph.BaseGraph;
import app.graph.GraphChangeEvent;
import app.graph.GraphChangeListener;
import app.graph.GraphEdge;
import app.graph.GraphNode;
import app.graph.GraphNodeList;
import app.graph.NodeWalker;

/**
 * Graph listener that keeps the router's mirror hierarchy in sync with the
 * graphs and forwards the changes as RouterEvents.
 */
class HierarchyGraphListener implements GraphChangeListener {
    private final EdgeRouter router;

    HierarchyGraphListener(EdgeRouter router) {
        this.router = router;
    }

    public void onGraphEvent(GraphChangeEvent e) {
        switch (e.getType()) {
            
            case 0:
            case 6: {
                GraphNode addedNode = (GraphNode)e.getData();
                BaseGraph diagram = e.getGraph();
                
                GraphNode superNode = (GraphNode)EdgeRouter.getGraphNodeMap(router).get(diagram);
                
                // create the mirror node and link it to the node of its graph
                GraphNode node = EdgeRouter.getHierarchyGraph(router).createNode();
                EdgeRouter.getMirrorMap(router).put(addedNode, node);
                EdgeRouter.getOriginalMap(router).set(node, addedNode);
                
                EdgeRouter.getHierarchyGraph(router).createEdge(node, superNode);
                
                router.fireEvent(new RouterEvent(router, (byte) 0, e.getGraph(), e.getData()));
                break;
            }
            
            case 2: {
                GraphNode node = (GraphNode)e.getData();
                // Before the node goes, a folder's contents are detached and the folder dissolved.
                // A node whose parent is a folder is first moved to its graph's anchor node.
                if (router.isFolderNode(node)) {
                    router.detachNodes(new GraphNodeList(router.getFolderGraph(node)));
                    router.dissolveFolder(node);
                }
                GraphNode parent = router.getParentNode(node);
                if (router.isFolderNode(parent)) {
                    router.moveNodes(new GraphNodeList(node), router.getAnchorNode(e.getGraph()));
                }
                EdgeRouter.getGraphSupport(router, e.getGraph()).release((GraphNode)e.getData());
                router.fireEvent(new RouterEvent(router, (byte) 1, e.getGraph(), e.getData()));
                break;
            }
            
            case 3: {
                GraphNode toRemove = (GraphNode)e.getData();
                // The mirror is looked up before its map entry is removed. Reversing these steps
                // would pass null to removeNode.
                GraphNode n = (GraphNode)EdgeRouter.getMirrorMap(router).get(toRemove);
                EdgeRouter.getHierarchyGraph(router).removeNode(n);
                EdgeRouter.getMirrorMap(router).remove(toRemove);
                break;
            }
            
            case 11: {
                // nodes that were moved into another graph
                GraphNodeList results = (GraphNodeList)e.getData();
                // An empty list is ignored. The old graph is taken from the first node, so all
                // moved nodes must come from one graph.
                if ((results.size() > 0)) {
                    BaseGraph oldDiag = results.firstNode().getGraph();
                    BaseGraph newDiag = e.getGraph();
                    GraphNode oldSuper = router.getAnchorNode(oldDiag);
                    GraphNode newSuper = router.getAnchorNode(newDiag);
                    
                    // The branches differ in the target mirror node and the group flag. Moving up
                    // to an ancestor passes only isGroupNode, while the other branch also counts
                    // folder nodes. Each counterpart is reattached by its first out-edge, which
                    // the mirror edge created on add provides.
                    if (router.isAncestor(newSuper, oldSuper)) {
                        
                        GraphNode subNode = EdgeRouter.counterpart(router, oldSuper);
                        GraphNodeList subResults = EdgeRouter.counterparts(router, results);

                        for (NodeWalker edgeCursor = subResults.nodeCursor(); edgeCursor.ok(); edgeCursor.next()) {
                            GraphNode n = edgeCursor.node();
                            GraphNode sn = EdgeRouter.counterpart(router, n);

                            GraphEdge se = sn.firstOutEdge();
                            
                            EdgeRouter.reattach(router, sn, subNode, se, router.isGroupNode(n));
                        }
                        router.fireEvent(new RouterEvent(router, (byte) 3, EdgeRouter.getGraphOf(router, EdgeRouter.ownerNode(router, subNode)), subResults));
                    }
                    else
                    {
                        GraphNode subNode = EdgeRouter.counterpart(router, router.getParentNode(newSuper));

                        GraphNodeList subResults = EdgeRouter.counterparts(router, results);

                        for (NodeWalker edgeCursor = subResults.nodeCursor(); edgeCursor.ok(); edgeCursor.next()) {
                            GraphNode n = edgeCursor.node();
                            GraphNode sn = EdgeRouter.counterpart(router, n);

                            GraphEdge se = sn.firstOutEdge();
                        
                            EdgeRouter.reattach(router, sn, subNode, se, router.isGroupNode(n) || router.isFolderNode(n));
                        }
                        router.fireEvent(new RouterEvent(router, (byte) 3, newDiag, subResults));
                    }
                }
                break;
            }
            
            case 12:
                router.fireEvent(new RouterEvent(router, (byte) 10, null, null));
                break;
            
            case 13:
                router.fireEvent(new RouterEvent(router, (byte) 11, null, null));
                break;
            
            default:
                break;
        }
    }
}
