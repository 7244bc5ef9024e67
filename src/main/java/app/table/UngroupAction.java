/*
 * Action that turns the selected group nodes of a view's graph back into ordinary nodes. perform
 * gathers the selected nodes the group model calls groups, unselects them, and inside one graph
 * update converts each, turning off an enabled auto-bounds on the group's parent meanwhile;
 * afterwards it can reselect what was selected before. Each conversion runs preConvert,
 * convertNode and postConvert in its own update: the group is dissolved, its realizer reset so it
 * no longer shows as a closed group, and the node moved together with its former children.
 */
package app.table;

import app.table.hierarchy.AutoBoundsFeature;
import hierarchy.tree.EdgeRouter;
import app.table.hierarchy.GroupShape;
import app.geom.Point2D2;
import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;
import layout.SelectionBounds;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

public class UngroupAction extends GraphAction

{

    

    public UngroupAction()

    {

        this(null);

    }

    

    public UngroupAction(GraphView view)

    {

super(ToolController.SNAP, view);

    }

    

    public void actionPerformed(ActionEvent actionevent)

    {

GraphView view = getView(actionevent);

        // With no view found for the event, nothing happens.
        if(view != null)

            perform(view);

    }

    

    public void perform(GraphView view)

    {

boolean flag = NodeRealizer.globalFlag;

GraphContext graph = view.getGraph();

        EdgeRouter model = getGroupModel(graph);

        // A graph without a group model is left as it is.
        if(model != null)

        {

// Groups are gathered before anything changes, so the conversion loop walks a fixed list rather
// than the graph's live nodes.
NodeList groups = new NodeList();

            for(NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next())

            {

Element2 node = cursor.node();

                if(flag)

                    return;

                if(accepts(graph, node))

                    groups.add(node);

                if(flag)

                    continue;

            }



            // Taken before the unselect, so restoring it also reselects the converted nodes.
            NodeList selection = new NodeList(graph.selectedNodes());

            graph.beginUpdate();

            try

            {

                graph.unselect(groups.nodes());

                for(NodeCursor groupCursor = groups.nodes(); groupCursor.ok(); groupCursor.next())

                {

Element2 group = groupCursor.node();

Element2 parent = model.getParent(group);

                    if(flag)

                        break;

                    if(parent != null)

                    {

AutoBoundsFeature controller = graph.getRealizer(parent).getAutoBounds();

// Auto-bounds is turned off only if it was on, and the finally turns it back on even when convert
// throws, leaving the parent's setting as it was found.
boolean flag1 = controller != null && controller.isEnabled();

                        if(flag1)

                            controller.setEnabled(false);

                        try

                        {

                            convert(group, graph);

                        }

                        finally

                        {

                            if(flag1)

                                controller.setEnabled(true);

                        }

                    } else

                    {

                        convert(group, graph);

                    }

                    if(flag)

                        continue;

                }



            }

            finally

            {

                // In finally so a failing conversion still ends the update.
                graph.endUpdate();

            }

            if(isRestoreSelection())

            {

                for(NodeCursor selectionCursor = selection.nodes(); selectionCursor.ok(); selectionCursor.next())

                {

                    graph.setSelected(selectionCursor.node(), true);

                    if(flag)

                        continue;

                }



            }

        }

    }

    

    protected boolean accepts(GraphContext graph, Element2 node)

    {

EdgeRouter model = getGroupModel(graph);

        // Calls getGroupModel again and needs it non-null, as perform checks before calling.
        return graph.isSelected(node) && model.isGroup(node);

    }

    

    public void convert(Element2 node, GraphContext graph)

    {

        graph.beginUpdate();

        try

        {

            preConvert(node, graph);

            convertNode(graph, node);

            postConvert(node, graph);

        }

        finally

        {

            graph.endUpdate();

        }

        // Views update once the conversion's update has ended.
        graph.updateViews();

    }

    

    private void convertNode(GraphContext graph, Element2 node)

    {

        EdgeRouter model = getGroupModel(graph);

// The location is read before dissolve and the realizer reset run.
Point2D2 point2d = graph.getLocation(node);

// Copied before dissolve runs, so the list does not rely on what the model reports afterwards.
NodeList children = new NodeList(model.getChildren(node));

        model.dissolve(node);

NodeRealizer bounds = graph.getRealizer(node);

        resetRealizer(bounds);

        bounds.setInsets(new Rectangle2D.Double());

Rectangle2D.Double rectangle2d = bounds.getInsets();

        if(children.size() > 0)

        {

            // The node joins the list so it moves by the same offset as its former children.
            children.add(node);

            // The offset is the saved location minus the inset origin, the node's top left corner
            // with zero insets: the former group and its children keep their places.
            SelectionBounds.moveNodes(graph, children.nodes(), point2d.x - rectangle2d.x, point2d.y - rectangle2d.y);

        } else

        {

            SelectionBounds.moveNode(graph, node, point2d.x - rectangle2d.x, point2d.y - rectangle2d.y);

        }

    }

    

    protected void resetRealizer(NodeRealizer bounds)

    {

        if(bounds instanceof Wrapper)

        {

Wrapper wrapper = (Wrapper)bounds;

// The synced flag is read before the current realizer switches to the first one, and written back
// only when snapping is on.
boolean flag = wrapper.isSynced();

            bounds = wrapper.getRealizer(0);

            wrapper.setCurrent(bounds);

            if(isSnapping())

                wrapper.setSynced(flag);

            if(bounds instanceof GroupShape && ((GroupShape)bounds).isGroupClosed())

            {

                ((GroupShape)bounds).setGroupClosed(false);

                if(!NodeRealizer.globalFlag)

                    return;

            }

        }

        if(bounds instanceof GroupShape && ((GroupShape)bounds).isGroupClosed())

            ((GroupShape)bounds).setGroupClosed(false);

    }

    

    public boolean isSnapping()

    {

        return snapping;

    }

    

    public void setSnapping(boolean flag)

    {

        snapping = flag;

    }

    /**
     * Defaults to false; resetRealizer consults it through isSnapping.
     */
    private boolean snapping;


}
