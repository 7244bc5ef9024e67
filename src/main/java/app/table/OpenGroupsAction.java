/*
 * Opens group nodes of an editor's session inside one outer update batch. openGroups gathers the
 * groups with collectGroups, marks them together with their parents, then opens each one still in
 * the session. openGroup turns off auto-bounds on the parent, refreshes the router for the node
 * and runs adjustEndpoint, then restores the parent's setting. The previous selection is restored
 * only when keepsSelection returns true.
 */
package app.table;

import app.table.hierarchy.AutoBoundsFeature;
import hierarchy.tree.EdgeRouter;
import app.table.hierarchy.GroupShape;
import java.awt.event.ActionEvent;
import java.util.HashSet;

/**
 * Collects the editable group nodes below the router's top node and opens each one. It then
 * puts the earlier selection back on nodes that still exist.
 */
public class OpenGroupsAction extends ViewAction
{
  /**
   * When set, adjustEndpoint restores the Wrapper's selected state after switching its delegate.
   */
  private boolean autoSelect;
  /**
   * When set, collectGroups also descends into selectable groups and adds their inner groups
   * before the group itself.
   */
  private boolean recursive = false;

  public boolean getRecursive()
  {
    return this.recursive;
  }

  public void setRecursive(boolean paramBoolean)
  {
    this.recursive = paramBoolean;
  }

  public OpenGroupsAction()
  {
    this(null);
  }

  public OpenGroupsAction(EditorView paramEditorView)
  {
    super(EditorActions.SELECT_CONNECTED, paramEditorView);
  }

  public void actionPerformed(ActionEvent paramActionEvent)
  {
    // Does nothing when no view can be found for the event.
    EditorView localEditorView = getView(paramActionEvent);
    if (localEditorView != null)
      openGroups(localEditorView);
  }

  public void openGroups(EditorView paramEditorView)
  {
    boolean bool = Edge.shortCircuit;
    EditSession localEditSession = paramEditorView.getSession();
    // Without a router for the session the action does nothing.
    EdgeRouter localEdgeRouter = getRouter(localEditSession);
    if (localEdgeRouter != null)
    {
      app.graph.NodeList localLayout1 = new app.graph.NodeList();
      collectGroups(localEdgeRouter, localEdgeRouter.getTopNode(localEditSession), localLayout1, localEditSession);
      // Snapshot of the current selection, used after the batch to reselect nodes that remain.
      app.graph.NodeList localLayout2 = new app.graph.NodeList(localEditSession.selectedNodes());
      localEditSession.beginUpdate();
      boolean bool2;
      update:
      {
        try
        {
          // The set stops a parent from being added twice, or added when it is already one of the
          // collected groups.
          HashSet localHashSet = new HashSet(localLayout1);
          app.graph.NodeList localLayout3 = new app.graph.NodeList(localLayout1);
          app.graph.NodeCursor localNodeCursor = localLayout1.nodes();
          app.graph.Element2 localElement2 = null;
          boolean bool1 = false;
          // add the parents of the collected nodes once each
          while (localNodeCursor.ok())
          {
            localElement2 = localEdgeRouter.getParent(localNodeCursor.node());
            if (bool)
            {
              bool1 = true;
              break;
            }
            if ((localElement2 != null) && (localHashSet.add(localElement2)))
              localLayout3.add(localElement2);
            localNodeCursor.next();
            if (bool)
              break;
          }
          if (!bool1)
          {
            // The collected groups and their parents are marked together before any group is
            // opened.
            localEditSession.markNodes(localLayout3.nodes());
            localNodeCursor = localLayout1.nodes();
          }
          while (true)
          {
            if (!bool1)
            {
              if (!localNodeCursor.ok())
                break;
              localElement2 = localNodeCursor.node();
            }
            bool1 = false;
            // Groups no longer contained in the session are skipped.
            bool2 = localEditSession.contains(localElement2);
            // leaves without closing the update
            if (bool)
              break update;
            if (bool2)
              openGroup(localElement2, localEditSession);
            localNodeCursor.next();
            if (bool)
              break;
          }
        }
        catch (Throwable localThrowable)
        {
          // On failure the batch is closed before the error is rethrown.
          localEditSession.endUpdate();
          throw localThrowable;
        }
        localEditSession.endUpdate();
        bool2 = keepsSelection();
      }
      if (bool2)
      {
        // Reselects only those snapshot nodes that the session still contains.
        app.graph.NodeCursor localNodeCursor = localLayout2.nodes();
        do
        {
          if (!localNodeCursor.ok())
            return;
          app.graph.Element2 localElement2 = localNodeCursor.node();
          if (localEditSession.contains(localElement2))
            localEditSession.setSelected(localElement2, true);
          localNodeCursor.next();
        }
        while (!bool);
      }
    }
  }

  /**
   * Walks the children of one node. A selectable node is added, after its inner groups when
   * recursive is set. A group that is not selectable is searched through, so selectable groups
   * deeper inside are still found.
   */
  private void collectGroups(EdgeRouter paramEdgeRouter, app.graph.Element2 paramElement2, app.graph.NodeList paramLayout, EditSession paramEditSession)
  {
    boolean bool = Edge.shortCircuit;
    app.graph.NodeCursor localNodeCursor = paramEdgeRouter.getChildren(paramElement2);
    while (localNodeCursor.ok())
    {
      app.graph.Element2 localElement2 = localNodeCursor.node();
      if (isSelectable(paramEditSession, localElement2))
      {
        if ((this.recursive) && (paramEdgeRouter.isGroup(localElement2)))
          collectGroups(paramEdgeRouter, localElement2, paramLayout, paramEditSession);
        paramLayout.add(localElement2);
        if ((bool) && (paramEdgeRouter.isGroup(localElement2)))
          collectGroups(paramEdgeRouter, localElement2, paramLayout, paramEditSession);
      }
      else if (paramEdgeRouter.isGroup(localElement2))
      {
        collectGroups(paramEdgeRouter, localElement2, paramLayout, paramEditSession);
      }
      localNodeCursor.next();
      if (bool)
        return;
    }
  }

  /**
   * Selectable means editable in the session and a group for the session's router. Within this
   * class it runs only from collectGroups, after openGroups has found a router.
   */
  protected boolean isSelectable(EditSession paramEditSession, app.graph.Element2 paramElement2)
  {
    EdgeRouter localEdgeRouter = getRouter(paramEditSession);
    return (paramEditSession.isEditable(paramElement2)) && (localEdgeRouter.isGroup(paramElement2));
  }

  /**
   * Opens one node inside its own update batch. The views are updated only after the batch has
   * closed.
   */
  public void openGroup(app.graph.Element2 paramElement2, EditSession paramEditSession)
  {
    paramEditSession.beginUpdate();
    try
    {
      app.graph.Element2 localElement2 = getRouter(paramEditSession).getParent(paramElement2);
      AutoBoundsFeature localFeature = null;
      // Records whether this call turned auto-bounds off, so that only then is it turned back on.
      int i = 0;
      if (localElement2 != null)
      {
        localFeature = paramEditSession.getRealizer(localElement2).getAutoBoundsFeature();
        i = (localFeature != null) && (localFeature.isEnabled()) ? 1 : 0;
        // keep the parent from resizing while the child changes
        if (i != 0)
          localFeature.setEnabled(false);
      }
      try
      {
        prepareNode(paramElement2, paramEditSession);
        updateEdges(paramEditSession, paramElement2);
        finishNode(paramElement2, paramEditSession);
      }
      finally
      {
        if (i != 0)
          localFeature.setEnabled(true);
      }
    }
    finally
    {
      paramEditSession.endUpdate();
    }
    paramEditSession.updateViews();
  }

  /**
   * Refreshes the router's data for the node, then adjusts the node's realizer as read after the
   * refresh.
   */
  private void updateEdges(EditSession paramEditSession, app.graph.Element2 paramElement2)
  {
    EdgeRouter localEdgeRouter = getRouter(paramEditSession);
    localEdgeRouter.refresh(paramElement2);
    NodeRealizer localEdge = paramEditSession.getRealizer(paramElement2);
    adjustEndpoint(localEdge);
  }

  /**
   * For a Wrapper, switches the delegate to realizer 1 and moves it to realizer 0's position. A
   * GroupShape realizer, whether the new delegate or a plain one passed in, gets auto-resize
   * turned on if it was off.
   */
  protected void adjustEndpoint(NodeRealizer paramEdge)
  {
    if ((paramEdge instanceof Wrapper))
    {
      Wrapper localWrapper = (Wrapper)paramEdge;
      // The selected state is read before the delegate changes so it can be set again afterwards.
      boolean bool1 = localWrapper.isSelected();
      paramEdge = localWrapper.getRealizer(1);
      localWrapper.setDelegate(paramEdge);
      if (getAutoSelect())
        localWrapper.setSelected(bool1);
      // The new delegate takes realizer 0's x and y, so it starts at the same spot.
      paramEdge.setLocation(localWrapper.getRealizer(0).getX(), localWrapper.getRealizer(0).getY());
      if ((!(paramEdge instanceof GroupShape)) || (((GroupShape)paramEdge).isAutoResize()))
        return;
      ((GroupShape)paramEdge).setAutoResize(true);
      if (!Edge.shortCircuit)
        return;
    }
    if ((paramEdge instanceof GroupShape))
      if (!((GroupShape)paramEdge).isAutoResize())
        ((GroupShape)paramEdge).setAutoResize(true);
  }

  public boolean getAutoSelect()
  {
    return this.autoSelect;
  }

  public void setAutoSelect(boolean paramBoolean)
  {
    this.autoSelect = paramBoolean;
  }
}
