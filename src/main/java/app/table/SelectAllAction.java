/*
 * Makes the session's selection uniform by kind. collectFlags records which kinds of part (nodes,
 * edges, bends, hooks, handles, group children, leaves) have at least one selected member.
 * resolveFlags maps that bit set to the kinds to select. applyToItems then visits every node and
 * edge, selecting parts of the chosen kinds and deselecting all others. The mask limits both the
 * scan and the result, and the flags supply the kinds used when nothing matched. Reads go through
 * the matches methods and writes through the applyTo methods.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

import app.layout.tree.Child;
import app.layout.tree.ChildList;
import app.layout.tree.CompositeList;
import app.layout.tree.Group;
import app.layout.tree.GroupNode;
import app.layout.tree.Leaf;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeCursor;

/**
 * The SelectAllAction class sets a boolean state on the elements, edges
 * and their parts in an editor session.
 * The kinds of items that receive the state are chosen from the items
 * that already have it, from the configured flags and from the mask.
 */
public class SelectAllAction extends AbstractAction {

    /**
     * Applies to the elements themselves.
     */
    public static final int BIT_0 = 0x0001;
        
    /**
     * Applies to the edges themselves.
     */
    public static final int BIT_1 = 0x0002;
    
    /**
     * Applies to the bends of the edges.
     */
    public static final int BIT_3 = 0x0008;
    
    /**
     * Applies to the hooks of the elements.
     */
    public static final int BIT_4 = 0x0010;

    /**
     * Applies to the hooks of the edges.
     */
    public static final int BIT_5 = 0x0020;

    /**
     * Applies to the handles of the elements.
     */
    public static final int BIT_6 = 0x0040;

    /**
     * Applies to the children of grouped elements.
     */
    public static final int BIT_14 = 0x4000;
    
    /**
     * Applies to the leaves of grouped elements.
     */
    public static final int BIT_15 = 0x8000;
    
    /**
     * 0x007B covers bits 0, 1, 3, 4, 5 and 6: every defined kind except group children and leaves,
     * so group trees are not examined by default.
     */
    private static final int DEFAULT_MASK = 0x007B;
    /**
     * Nodes plus edge bends, 0x0009; combined mode also widens a node-only or bend-only selection
     * to this set.
     */
    private static final int DEFAULT_FLAGS = BIT_0 | BIT_3;
    /**
     * 0xC051, the node-side kinds; collectFlags scans nodes only when the mask shares a bit with
     * it.
     */
    private static final int ITEM_MASK = BIT_0 | BIT_4 | BIT_6 | BIT_14 | BIT_15;
    /**
     * 0x002A, the edge-side kinds; collectFlags scans edges only when the mask shares a bit with
     * it.
     */
    private static final int HANDLE_MASK = BIT_1 | BIT_3 | BIT_5;
    /**
     * Group kinds; elementFlags walks group trees only when the mask holds one of these.
     */
    private static final int DEEP_MASK = BIT_14 | BIT_15;
    /**
     * Node and edge hooks, 0x0030; non-combined resolution selects both whenever either one is
     * chosen.
     */
    private static final int ITEM_FLAG_MASK = BIT_4 | BIT_5;
    /**
     * 0xC07B, every kind bit defined above; the setters drop any other bit.
     */
    public static final int SETTABLE_MASK = ITEM_MASK | HANDLE_MASK;

    private final EditorView view;
    /**
     * Kinds this action may read or write; both collected and resolved bits are ANDed with it.
     */
    private int mask;
    /**
     * Kinds used when no part of any masked kind is selected.
     */
    private int flags;
    private boolean combined;
    
    public SelectAllAction() {
        this(null);
    }

    public SelectAllAction(EditorView editor) {
        // The action name comes from EditorActions.MODIFIER_ACTION; a null editor is passed on to
        // EditorActions.resolveView with the event.
        super(EditorActions.MODIFIER_ACTION);
        view = editor;
        mask = DEFAULT_MASK;
        flags = DEFAULT_FLAGS;
    }

    // properties

    public int getFlags() {
        return flags;
    }

    public void setFlags(int mask) {
        // Keeps only defined kind bits: setFlags(0xFFFF) stores 0xC07B, and setFlags(0x0004)
        // stores 0.
        flags = mask & (SETTABLE_MASK | DEEP_MASK);
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        // Applies the same filtering as setFlags, so undefined bits can never enter the mask.
        this.mask = mask & (SETTABLE_MASK | DEEP_MASK);
    }

    public boolean isCombined() {
        return combined;
    }

    public void setCombined(boolean combined) {
        this.combined = combined;
    }

    // actions

    public void actionPerformed(ActionEvent event) {
        EditorView view = viewFromEvent(event);
        // Does nothing when no view is resolved; otherwise it refreshes the views only after
        // applyToView has closed the update batch.
        if (view != null) {
            applyToView(view);
            EditSession session = view.getSession();
            session.updateViews();
        }
    }

    public void applyToView(EditorView view) {
        EditSession session = view.getSession();
        session.beginUpdate();
        // The finally block keeps beginUpdate and endUpdate paired even if applying the state
        // throws.
        try {
            applyToSession(session);
        }
        finally {
            session.endUpdate();
        }
    }

    private void applyToSession(EditSession session) {
        // Reading must finish before writing, because applyToItems changes the same selection
        // state that collectFlags inspects.
        applyToItems(session, resolveFlags(collectFlags(session)));
    }

    protected int resolveFlags(int testFlags) {
        if (isCombined()) {
            // When nothing in the masked kinds is selected, fall back to the configured flags; the
            // defaults, 0x0009 under mask 0x007B, select all nodes and bends.
            if (testFlags == 0) {
                return getFlags() & getMask();
            }

            // If only default bits are set, apply all of the default bits
            testFlags = (testFlags & DEFAULT_FLAGS) == testFlags ?
                DEFAULT_FLAGS : testFlags;
            // For example, testFlags BIT_3 becomes 0x0009, which selects nodes too, while BIT_0 |
            // BIT_1 stays as it is because BIT_1 lies outside the defaults.
            return testFlags & getMask();
        }
        else {
            // Non-combined mode narrows the result to one group of kinds by priority: edges first,
            // then nodes with bends, then the lowest remaining bit.
            testFlags = (testFlags != 0) ? testFlags : getFlags();
            if ((testFlags & BIT_1) == BIT_1) {
                testFlags = BIT_1;
            }
            else {
                // For example, BIT_4 | BIT_6 has neither bit 0 nor bit 3, so lowestBit picks BIT_4
                // (0x0010).
                testFlags = (testFlags & (BIT_0 |
                            BIT_3)) != 0 ?
                    (BIT_0 | BIT_3) :
                    lowestBit(testFlags);
            }
            // A hook bit can reach here only as a lone BIT_4 or BIT_5, which widens to 0x0030
            // before masking. If testFlags and flags are both 0, the result is 0 and every part is
            // deselected.
            testFlags = (testFlags & ITEM_FLAG_MASK) != 0 ?
                ITEM_FLAG_MASK : testFlags;
            return testFlags & getMask();
        }
    }

    /**
     * Returns the lowest set bit of the given flags.
     */
    private static int lowestBit(int flag) {
        // Two's-complement trick: 0x0050 & -0x0050 is 0x0010, and an argument of 0 yields 0.
        return flag & -flag;
    }

    protected void applyToItems(EditSession session, int flags) {
        // Every node and edge is visited, so kinds missing from flags are actively deselected
        // rather than left alone.
        for (NodeCursor iter = session.nodes(); iter.isValid(); iter.next()) {
            applyToElement(
                session,
                iter.node(),
                flags
            );
        }
        for (EdgeCursor iter = session.edges();
            iter.isValid(); iter.next()) {
            applyToItem(
                session,
                iter.edge(),
                flags
            );
        }
    }

    protected void applyToItem(
        EditSession session,
        Edge item,
        int flags
    ) {
        // Each edge-side bit becomes a target state (true selects, false deselects) for the edge
        // itself, its hooks and its bends.
        boolean applyToItem = (flags & BIT_1) == BIT_1;
        boolean applyToResource = (flags & BIT_5) == BIT_5;
        boolean applyToSubItem = (flags & BIT_3) == BIT_3;

        applyToItem(session, item, applyToItem);
        EdgeRealizer edgeItem = session.getEdgeItem(item);
        if (edgeItem.hookCount() > 0) {
            for (int index = 0, count = edgeItem.hookCount(); index < count; ++index) {
                applyToHook(session, edgeItem.getHook(index), applyToResource);
            }
        }
        if (edgeItem.bendCount() > 0) {
            for (LabelCursor iter = edgeItem.lines(); iter.isValid(); iter.next()) {
                applyToResource(session, iter.bend(), applyToSubItem);
            }
        }
    }

    protected void applyToElement(
        EditSession session,
        Element2 element,
        int flags
    ) {
        // Node-side bits become target states for the node, its hooks, its handles, and its
        // group's children and leaves.
        boolean applyToItem = (flags & BIT_0) == BIT_0;
        boolean applyToResource = (flags & BIT_4) == BIT_4;
        boolean applyToHandle = (flags & BIT_6) == BIT_6;
        boolean applyToChild = (flags & BIT_14) == BIT_14;
        boolean applyToLeaf = (flags & BIT_15) == BIT_15;

        applyToElement(session, element, applyToItem);
        NodeRealizer obj = session.getBounds(element);
        if (obj.hookCount() > 0) {
            for (int index = 0, count = obj.hookCount();
                index < count;
                ++index) {
                applyToHook(
                    session,
                    obj.getHook(index),
                    applyToResource
                );
            }
        }
        if (obj.handleCount() > 0) {
            for (Iterator iter = obj.handles();
                iter.hasNext();) {
                applyToHandle(
                    session,
                    (NodePort)iter.next(),
                    applyToHandle
                );
            }
        }
        // Unwraps one Wrapper layer so that a wrapped group node is still treated as a group.
        NodeRealizer obj2 = (obj instanceof Wrapper ?
            ((Wrapper)obj).getWrapped() : obj);
        if (obj2 instanceof GroupNode) {
            // The group is cast to both ChildList and CompositeList, so it must implement both;
            // children are set even when BIT_14 is off, which clears them.
            Group group = ((GroupNode)obj2).getGroup();
            applyToChildren(session, (ChildList)group, applyToChild);
            applyToComposite(session, (CompositeList)group, applyToLeaf);
        }
    }

    private void applyToChildren(
        EditSession session,
        ChildList children,
        boolean applyToChild
    ) {
        // Depth-first: each child is set before its descendants, and any child that has children
        // must itself be a ChildList.
        for (int index = 0, count = children.childCount();
            index < count; ++index) {
            Child child = children.getChild(index);
            applyToChild(session, child, applyToChild);
            if (child.childCount() > 0) {
                applyToChildren(session, (ChildList)child, applyToChild);
            }
        }
    }

    private void applyToComposite(
        EditSession session,
        CompositeList composite,
        boolean applyToLeaf
    ) {
        // Same depth-first walk as applyToChildren, over leaves that must be CompositeList when
        // they have leaves of their own.
        for (int index = 0, count = composite.leafCount();
            index < count; ++index) {
            Leaf leaf = composite.getLeaf(index);
            applyToLeaf(session, leaf, applyToLeaf);
            if (leaf.leafCount() > 0) {
                applyToComposite(session, (CompositeList)leaf, applyToLeaf);
            }
        }
    }

    protected int collectFlags(EditSession session) {
        // ORs together the per-node and per-edge kinds; for example, mask BIT_1 with a selected
        // node and a selected edge skips the node scan and returns BIT_1.
        int bitMask = 0x0;
        int testMask = getMask();

        if ((testMask & ITEM_MASK) != 0) {
            for (NodeCursor iter = session.nodes(); iter.isValid(); iter.next()) {
                bitMask |= elementFlags(session, iter.node());
            }
        }
        if ((testMask & HANDLE_MASK) != 0) {
            for (EdgeCursor iter = session.edges(); iter.isValid(); iter.next()) {
                bitMask |= itemFlags(session, iter.edge());
            }
        }
        // Bits outside the mask are dropped even if a scan set them, such as BIT_4 for hooks found
        // while the mask holds only BIT_6.
        return bitMask & testMask;
    }

    protected int itemFlags(EditSession session, Edge item) {
        int bitMask = 0x0;

        if (matchesItem(session, item)) {
            bitMask |= BIT_1;
        }
        EdgeRealizer edgeItem = session.getEdgeItem(item);
        if ((bitMask & BIT_5) != BIT_5 && edgeItem.hookCount() > 0) {
            for (int index = 0, count = edgeItem.hookCount(); index < count; ++index) {
                // Stops at the first selected hook, since one match is enough to set the kind's
                // bit; the bend loop below does the same.
                if (matchesHook(session, edgeItem.getHook(index))) {
                    bitMask |= BIT_5;
                    break;
                }
            }
        }
        if ((bitMask & BIT_3) != BIT_3 && edgeItem.bendCount() > 0) {
            for (LabelCursor iter = edgeItem.lines(); iter.isValid(); iter.next()) {
                if (matchesResource(session, iter.bend())) {
                    bitMask |= BIT_3;
                    break;
                }
            }
        }
        return bitMask;
    }

    protected int elementFlags(EditSession session, Element2 element) {
        int bitMask = 0x0;

        // Reports, per kind, whether at least one part of this node is selected.
        if (matchesElement(session, element)) {
            bitMask |= BIT_0;
        }
        NodeRealizer obj = session.getBounds(element);
        if ((bitMask & BIT_4) != BIT_4 && obj.hookCount() > 0) {
            for (int index = 0, count = obj.hookCount(); index < count; ++index) {
                if (matchesHook(session, obj.getHook(index))) {
                    bitMask |= BIT_4;
                    break;
                }
            }
        }
        if ((bitMask & BIT_6) != BIT_6 && obj.handleCount() > 0) {
            for (Iterator iter = obj.handles(); iter.hasNext();) {
                if (matchesHandle(session, (NodePort)iter.next())) {
                    bitMask |= BIT_6;
                    break;
                }
            }
        }
        // Group trees are walked only when a group kind is in the mask, since their bits would
        // otherwise be masked off anyway.
        if ((getMask() & DEEP_MASK) != 0) {
            NodeRealizer obj2 = (obj instanceof Wrapper ?
                ((Wrapper)obj).getWrapped() : obj);
            if (obj2 instanceof GroupNode) {
                Group group = ((GroupNode)obj2).getGroup();
                if ((bitMask & BIT_14) != BIT_14 && hasMatchingChild(session, (ChildList)group)) {
                    bitMask |= BIT_14;
                }
                if ((bitMask & BIT_15) != BIT_15 && hasMatchingSubitem(session, (CompositeList)group)) {
                    bitMask |= BIT_15;
                }
            }
        }
        return bitMask;
    }

    private boolean hasMatchingChild(EditSession session, ChildList children) {
        // Returns on the first selected child found anywhere in the tree, searching depth-first.
        for (int index = 0, count = children.childCount();
            index < count; ++index) {
            Child child = children.getChild(index);
            if (matchesChild(session, child)) {
                return true;
            }
            if (child.childCount() > 0) {
                if (hasMatchingChild(session, (ChildList)child)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasMatchingSubitem(EditSession session, CompositeList composite) {
        for (int index = 0, count = composite.leafCount();
            index < count; ++index) {
            Leaf leaf = composite.getLeaf(index);
            if (matchesLeaf(session, leaf)) {
                return true;
            }
            if (leaf.leafCount() > 0) {
                if (hasMatchingSubitem(session, (CompositeList)leaf)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void applyToHandle(
        EditSession session,
        NodePort handle,
        boolean isAdd
    ) {
        // This is a write hook for subclasses; applyToHandle and matchesHandle must act on the
        // same state, or collectFlags will not see what the apply pass set.
        session.setHandleSelected(handle, isAdd);
    }

    protected void applyToElement(
        EditSession session,
        Element2 element,
        boolean isAdd
    ) {
        session.setNodeSelected(element, isAdd);
    }

    protected void applyToItem(
        EditSession session,
        Edge item,
        boolean isAdd
    ) {
        session.setEdgeSelected(item, isAdd);
    }

    protected void applyToHook(
        EditSession session,
        Figure hook,
        boolean isAdd
    ) {
        session.setHookSelected(hook, isAdd);
    }

    protected void applyToResource(
        EditSession session,
        Bend resource,
        boolean isAdd
    ) {
        session.setBendSelected(resource, isAdd);
    }

    protected void applyToChild(
        EditSession session,
        Child child,
        boolean isAdd
    ) {
        // Child and leaf state is kept on the tree objects themselves rather than in the session.
        child.setSelected(isAdd);
    }

    protected void applyToLeaf(
        EditSession session,
        Leaf leaf,
        boolean isAdd
    ) {
        leaf.setSelected(isAdd);
    }

    protected boolean matchesResource(EditSession session, Bend resource) {
        // This is the read hook paired with applyToResource; collectFlags counts a bend as
        // matching when it returns true.
        return session.isBendSelected(resource);
    }

    protected boolean matchesHook(EditSession session, Figure hook) {
        return session.isHookSelected(hook);
    }

    protected boolean matchesItem(EditSession session, Edge item) {
        return session.isEdgeSelected(item);
    }

    protected boolean matchesElement(
        EditSession session,
        Element2 element
    ) {
        return session.isNodeSelected(element);
    }

    protected boolean matchesHandle(EditSession session, NodePort handle) {
        return session.isHandleSelected(handle);
    }

    protected boolean matchesChild(EditSession session, Child child) {
        return child.isSelected();
    }

    protected boolean matchesLeaf(EditSession session, Leaf leaf) {
        return leaf.isSelected();
    }

    protected EditorView viewFromEvent(ActionEvent event) {
        // The view given at construction, which may be null, is handed to
        // EditorActions.resolveView together with the event.
        return EditorActions.resolveView(event, view);
    }
}
