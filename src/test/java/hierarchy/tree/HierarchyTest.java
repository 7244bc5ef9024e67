/*
 * Drives the group and folder hierarchy through EdgeRouter on a root EditSession. It checks the
 * Swing tree model built on top, switching between group and folder looks, the snapshot of data
 * providers for a layout, and how the node tree follows creating, moving, removing and converting
 * nodes. JUnit builds a new instance per test, so each test starts from a fresh root and router.
 * Several tests attach the realizer factory and switcher through groupTreeModel before they build
 * anything.
 */
package hierarchy.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.Test;

import app.graph.DataMap;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.NodeList;
import app.layout.keys.LayoutKeys;
import app.table.NodeRealizer;
import app.table.EditSession;
import app.table.NodeLabel;
import app.table.Wrapper;
import app.table.hierarchy.GroupShape;
import graph.util.Maps;

public class HierarchyTest {
    private final EditSession root = new EditSession();
    private final EdgeRouter router = new EdgeRouter(root);

    /**
     * Lists the children of parent in the order the model reports them, which reflects its current
     * comparator.
     */
    private static List children(HierarchyTreeModel model, Object parent) {
        List list = new ArrayList();
        for (int i = 0; i < model.getChildCount(parent); i++) {
            list.add(model.getChild(parent, i));
        }
        return list;
    }

    @Test
    public void theTreeModelShowsGroupsAndFoldersAndFollowsChanges() {
        Element2 plain = root.createNode();
        Element2 group = router.createGroupNode(root);
        Element2 member = root.createNode();
        router.moveNodes(new NodeList(member), group);
        Element2 folder = router.createFolderNode(root);
        Element2 inside = router.getInnerGraph(folder).createNode();

        HierarchyTreeModel model = new HierarchyTreeModel(router);
        assertSame(root, model.getRoot());
        // Children at the top follow creation order, member shows only under its group, and the
        // folder lists the node made in its inner graph.
        assertEquals(List.of(plain, group, folder), children(model, root));
        assertEquals(List.of(member), children(model, group));
        assertEquals("folder contents are loaded", List.of(inside), children(model, folder));
        assertTrue(model.isLeaf(plain));
        assertFalse(model.isLeaf(folder));

        // With the reversing comparator the same three come back in reverse order.
        model.setComparator(HierarchyTreeModel.reverseOrderComparator());
        assertEquals(List.of(folder, group, plain), children(model, root));

        final int[] changes = new int[1];
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
            }

            public void treeNodesInserted(TreeModelEvent e) {
            }

            public void treeNodesRemoved(TreeModelEvent e) {
            }

            public void treeStructureChanged(TreeModelEvent e) {
                changes[0]++;
            }
        });
        // One node added and one removed give exactly two structure-changed events, and the new
        // list is again in reverse creation order, with plain gone.
        Element2 added = root.createNode();
        root.removeNode(plain);
        assertEquals(2, changes[0]);
        assertEquals(List.of(added, folder, group), children(model, root));
        model.dispose();
    }

    @Test
    public void aNodeShowsItsGroupLookAsAGroupAndItsNodeLookAsAFolder() {
        GroupRealizerFactory factory = new GroupRealizerFactory();
        // Each node gets its own copy of the factory's look, and the switcher swaps looks when the
        // router converts a node.
        factory.setCopyOnUse(true);
        router.setDiagramFactory(factory);
        router.addRouterListener(new GroupRealizerSwitcher());
        Element2 node = router.createGroupNode(root);
        Wrapper realizer = (Wrapper) root.getRealizer(node);
        // The wrapper holds two looks. A group shows look 1, which has group style; after
        // conversion a folder shows look 0, which does not, with a width of 100. Converting back
        // brings look 1 back.
        assertSame(realizer.getRealizer(1), realizer.getCurrentRealizer());
        assertTrue(((GroupShape) realizer.getCurrentRealizer()).isGroupStyle());

        Element2 child = root.createNode();
        router.moveNodes(new NodeList(child), node);
        router.convertToFolderNode(node);
        assertSame(realizer.getRealizer(0), realizer.getCurrentRealizer());
        assertFalse(((GroupShape) realizer.getCurrentRealizer()).isGroupStyle());
        assertEquals(100, realizer.getWidth(), 0);

        router.convertToGroupNode(node);
        assertSame(realizer.getRealizer(1), realizer.getCurrentRealizer());
    }

    @Test
    public void theSnapshotInstallsAndRemovesTheProvidersALayoutReads() {
        Element2 group = router.createGroupNode(root);
        Element2 empty = router.createGroupNode(root);
        Element2 child = root.createNode();
        router.moveNodes(new NodeList(child), group);
        root.setLabelText(child, "child");
        DataMap previous = Maps.createHashedDataMap();
        // An existing provider under the group key must be put back once the snapshot is removed.
        root.addDataProvider(LayoutKeys.GROUP_KEY, previous);

        GraphStateSnapshot snapshot = new GraphStateSnapshot(root);
        snapshot.setEnabled(true);
        snapshot.installAll();
        // While installed: the non-empty group reads true and the empty one reads false, the
        // parent key maps child to group, the node-id key maps child to itself, and each node has
        // a label handler.
        assertTrue(root.getDataProvider(LayoutKeys.GROUP_KEY).getBool(group));
        assertFalse("an empty group counts as none", root.getDataProvider(LayoutKeys.GROUP_KEY).getBool(empty));
        assertSame(group, root.getDataProvider(LayoutKeys.PARENT_ID_KEY).get(child));
        assertSame(child, root.getDataProvider(LayoutKeys.NODE_ID_KEY).get(child));
        assertTrue(root.getDataProvider(LayoutKeys.LABEL_HANDLER_KEY).get(child) instanceof layout.NodeLabel);
        NodeLabel label = root.getRealizer(child).getLabelModel();
        assertFalse("labels are hidden while the layout runs", label.isVisible());

        // Removal restores the earlier group provider, clears the keys the snapshot added and
        // makes the label visible again.
        snapshot.uninstallAll();
        assertSame(previous, root.getDataProvider(LayoutKeys.GROUP_KEY));
        assertNull(root.getDataProvider(LayoutKeys.PARENT_ID_KEY));
        assertNull(root.getDataProvider(LayoutKeys.LABEL_HANDLER_KEY));
        assertNull(root.getDataProvider(LayoutKeys.LAYOUT_HANDLER_KEY));
        assertTrue(label.isVisible());
    }

    @Test
    public void theMirrorTreeFollowsCreatedRemovedAndMovedNodes() {
        Element2 group = router.createGroupNode(root);
        Element2 a = root.createNode();
        Element2 b = root.createNode();
        root.createEdge(a, b);
        router.moveNodes(new NodeList(List.of(a, b)), group);
        assertSame(group, router.getParentNode(a));
        // A null ancestor stands for the top of the tree, so every node has it as an ancestor.
        assertTrue(router.isAncestor(null, a));

        // Turning the group into a folder moves a, b and their edge into the inner graph, keeps
        // group as their parent and makes group the anchor of that graph.
        router.convertToFolderNode(group);
        Graph inner = router.getInnerGraph(group);
        assertSame(inner, a.getGraph());
        assertEquals("the edge between them moved along", 1, inner.edgeCount());
        assertSame(group, router.getParentNode(a));
        assertSame(group, router.getAnchorNode(inner));

        // A node made in the inner graph also gets group as its parent; once it is removed the
        // router counts three nodes again: group, a and b.
        Element2 c = inner.createNode();
        assertSame(group, router.getParentNode(c));
        inner.removeNode(c);
        assertEquals(3, count(router));

        router.convertToGroupNode(group);
        assertSame(root, a.getGraph());
        assertSame(group, router.getParentNode(b));
        assertTrue(router.isGroupNode(group));
        assertFalse(router.isFolderNode(group));

        // Removing the group lifts its children to the top, with a null parent, and leaves a and b
        // as the only two nodes.
        root.removeNode(group);
        assertNull("children of a removed group move up", router.getParentNode(a));
        assertEquals(2, count(router));
    }

    /**
     * Installs a copying factory and the look switcher, then returns a tree model, so the tests
     * below see looks and tree together.
     */
    private HierarchyTreeModel groupTreeModel() {
        GroupRealizerFactory factory = new GroupRealizerFactory();
        factory.setCopyOnUse(true);
        router.setDiagramFactory(factory);
        router.addRouterListener(new GroupRealizerSwitcher());
        return new HierarchyTreeModel(router);
    }

    @Test
    public void openingAFolderKeepsTheGroupsInsideIt() {
        HierarchyTreeModel model = groupTreeModel();
        Element2 folder = router.createFolderNode(root);
        Graph inner = router.getInnerGraph(folder);
        Element2 x = inner.createNode();
        Element2 group = router.createGroupNode(inner);
        Element2 z = inner.createNode();
        router.moveNodes(new NodeList(z), group);

        // After a refresh the nested group inside the folder still holds z, and the folder lists x
        // and the group but not z directly.
        router.refresh(folder);
        assertSame(group, router.getParent(z));
        assertEquals(List.of(x, group), new ArrayList(router.childrenOf(folder)));
        assertEquals(List.of(z), children(model, group));
    }

    @Test
    public void closingAGroupMovesItsNestedGroupsAndTheirEdges() {
        HierarchyTreeModel model = groupTreeModel();
        Element2 group = router.createGroupNode(root);
        Element2 q = root.createNode();
        Element2 nested = router.createGroupNode(root);
        Element2 s = root.createNode();
        root.createEdge(q, s);
        router.moveNodes(new NodeList(List.of(q, nested)), group);
        router.moveNodes(new NodeList(s), nested);

        // Closing the outer group moves s, held in the nested group, into the inner graph along
        // with the edge from q, and s stays under nested.
        router.convertToFolderNode(group);
        Graph inner = router.getInnerGraph(group);
        assertSame(inner, s.getGraph());
        assertEquals(1, inner.edgeCount());
        assertSame(nested, router.getParent(s));
        assertEquals(List.of(s), children(model, nested));
    }

    @Test
    public void theChildrenOfARemovedGroupMoveToTheTopOfTheTree() {
        HierarchyTreeModel model = groupTreeModel();
        Element2 a = root.createNode();
        Element2 group = router.createGroupNode(root);
        Element2 b = root.createNode();
        Element2 nested = router.createGroupNode(root);
        router.moveNodes(new NodeList(List.of(b, nested)), group);

        // The removed group's children b and nested move to the top and follow a, which was made
        // first.
        root.removeNode(group);
        assertEquals(List.of(a, b, nested), children(model, root));
    }

    /**
     * Counts the nodes by walking the router's node iterator once.
     */
    private static int count(EdgeRouter router) {
        int n = 0;
        for (java.util.Iterator it = router.nodeIterator(); it.hasNext(); it.next()) {
            n++;
        }
        return n;
    }
}
