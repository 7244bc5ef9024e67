/*
 * Creates diagrams and nodes for a router-managed hierarchy. createGroup builds a diagram through
 * the superclass. When the user data is a graph or diagram, it copies that graph's listeners, node
 * items, selection listeners and default realizers into the new diagram. For each node,
 * createRealizer copies the node prototype and the group prototype into a GroupItem wrapper and
 * makes one of them current, depending on the user data. copyOnUse decides whether the node keeps
 * the whole wrapper or only its current copy.
 */
package hierarchy.tree;

import app.table.hierarchy.GroupShape;

import app.graph.Graph;
import app.graph.GraphChangeListener;
import app.graph.Element2;
import app.table.NodeRealizer;
import app.table.Diagram;
import app.table.DiagramFactory;
import app.table.Graph2DSelectionListener;
import app.table.NodeItem;
import app.table.Wrapper;

import java.awt.Color;
import java.util.Iterator;

/**
 * Factory that creates graphs and nodes with a node realizer and a group realizer.
 */
public class GroupRealizerFactory extends DiagramFactory {
    /**
     * Prototypes that are copied for every node. Both must be non-null whenever createRealizer
     * runs, because it calls createCopy on each.
     */
    private NodeRealizer nodeRealizer;
    private NodeRealizer groupRealizer;
    
    /**
     * False by default. In that case createRealizer returns only the current copy and drops the
     * wrapper.
     */
    private boolean copyOnUse;
    
    public GroupRealizerFactory() {
        initRealizers();
    }
    
    public Graph createGroup(Object userData) {
        // The cast requires the superclass to return a Diagram.
        Diagram ig = (Diagram)super.createGroup(userData);
        populateGroup(ig, userData);
        return ig;
    }
    
    protected void populateGroup(Diagram ig, Object userData) {
        if (userData instanceof Graph) {
            Iterator it = ((Graph)userData).graphListeners();
            while (it.hasNext()) {
                ig.addGraphListener((GraphChangeListener)it.next());
            }
        }
        
        if (userData instanceof Diagram) {
            Diagram original = (Diagram)userData;
            
            for (Iterator it = original.nodeItems(); it.hasNext();) {
                ig.addNodeItem((NodeItem)it.next());
            }
            
            for (Iterator it = original.selectionListeners(); it.hasNext();) {
                ig.addSelectionListener((Graph2DSelectionListener)it.next());
            }

            // Copying the default realizers makes nodes and edges created later in the new diagram
            // start from the same defaults as the user data's diagram.
            ig.setDefaultNodeRealizer(original.getDefaultNodeRealizer());
            ig.setDefaultEdgeRealizer(original.getDefaultEdgeRealizer());
        }
    }
    
    public Element2 createNodeIn(Graph manager, Object userData) {
        NodeRealizer realizer = createRealizer(userData);
        // The graph passed in must be a Diagram, or this cast throws.
        return ((Diagram)manager).createNode(realizer);
    }
    
    public NodeRealizer createRealizer(Object userData) {
        NodeRealizer result = null;
        
        Wrapper wrapper = new GroupItem();
        
        // The node copy is added first and the group copy second. GroupRealizerSwitcher relies on
        // this order when it picks getRealizer(0) for folders and getRealizer(1) for groups.
        NodeRealizer nodeCopy = getNodeRealizer().createCopy();
        wrapper.addRealizer(nodeCopy);
        
        NodeRealizer groupCopy = getGroupRealizer().createCopy();
        wrapper.addRealizer(groupCopy);
        
        // A Graph as user data selects the group copy. Anything else, including null, selects the
        // node copy.
        if (userData instanceof Graph) {
            wrapper.setCurrentRealizer(groupCopy);
        } else {
            wrapper.setCurrentRealizer(nodeCopy);
        }
        
        if (copyOnUse) {
            result = wrapper;
        } else {
            // Here the node gets a plain realizer, so GroupRealizerSwitcher's Wrapper branch
            // cannot switch it later. If the realizer is a GroupShape, the switcher only toggles
            // its group style.
            result = wrapper.getCurrentRealizer();
        }
        
        return result;
    }
    
    /**
     * The two prototypes share size, fill color and shape type, and differ only in the group-style
     * flag.
     */
    void initRealizers() {
        GroupShape realizer = new GroupShape();
        realizer.setSize(100.0, 60.0);
        realizer.setFillColor(new Color(248, 236, 201));
        realizer.setShapeType((byte)6);
        realizer.setGroupStyle(false);
        nodeRealizer = realizer;
        
        realizer = new GroupShape();
        realizer.setSize(100.0, 60.0);
        realizer.setFillColor(new Color(248, 236, 201));
        realizer.setShapeType((byte)6);
        realizer.setGroupStyle(true);
        groupRealizer = realizer;
    }
    
    /**
     * A new prototype affects only realizers created after this call; existing nodes keep their
     * copies.
     */
    public void setNodeRealizer(NodeRealizer nodeRealizer) {
        this.nodeRealizer = nodeRealizer;
    }
    
    public void setGroupRealizer(NodeRealizer groupRealizer) {
        this.groupRealizer = groupRealizer;
    }
    
    public NodeRealizer getNodeRealizer() {
        return nodeRealizer;
    }
    
    public NodeRealizer getGroupRealizer() {
        return groupRealizer;
    }
    
    public void setCopyOnUse(boolean copyOnUse) {
        this.copyOnUse = copyOnUse;
    }
    
    public boolean isCopyOnUse() {
        return copyOnUse;
    }
}
