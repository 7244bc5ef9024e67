/*
 * Handles drag-and-drop of node realizers onto an EditorView. dragEnter turns the cursor into
 * world coordinates, may place a copy of the dragged node into the preview session, and starts the
 * snapper and the tool overlay. dragOver moves that preview and overlay with the cursor, and drop
 * snaps the point, removes the feedback and asks DropSupport to create the node. dragExit only
 * removes the feedback. dragEnter records dropPoint and offset for the later calls, so a node's
 * final centre is its starting centre moved by the cursor's travel.
 */
package app.table;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

class DropHandler
  implements DropTargetListener
{
  /**
   * World position of the cursor at dragEnter; dragOver and drop measure movement from it.
   */
  private Point2D.Double dropPoint;
  private Listener dragHandler;
  private DragPreview feedback;
  private Painter overlay;
  /**
   * Centre of the preview node at dragEnter, or dropPoint when no preview node was made; cursor
   * travel is added to it to place the node.
   */
  private Point2D.Double offset;
  private final EditorView canvas;
  /**
   * Realizer of the copy in the preview session; it is set only when a drag enters with preview or
   * snapping enabled.
   */
  private NodeRealizer draggedItem;
  private final DefaultTool helper;
  /**
   * Reset on each dragEnter and read from DropSupport.isCopyMode only when the tool is enabled. In
   * drop it decides whether the raw cursor point is passed to markDropLocation.
   */
  private boolean copyMode;
  private final DropSupport owner;

  public DropHandler(DropSupport paramDropSupport, EditorView paramEditorView)
  {
    this.owner = paramDropSupport;
    this.canvas = paramEditorView;
    this.dropPoint = new Point2D.Double();
    this.dragHandler = new Listener(paramEditorView);
    this.feedback = new DragPreview(this);
    this.helper = paramDropSupport.getTool();
    this.overlay = this.helper.getPainter();
    // The listener repaints the preview, the tool overlay and the snapper drawable. All three are
    // registered with it once here, while the view's painters are added and removed per drag.
    this.dragHandler.addPainter(this.feedback);
    this.dragHandler.addPainter(this.overlay);
    this.dragHandler.addPainter(DropSupport.getSnapper(paramDropSupport).getDrawable());
    this.offset = new Point2D.Double();
  }

  public void dragEnter(DropTargetDragEvent paramDropTargetDragEvent)
  {
    this.copyMode = false;
    // When no NodeRealizer can be read, no feedback is set up and the drag is not checked for
    // rejection here.
    NodeRealizer localEdge = (NodeRealizer)DropSupport.getTransferSupport(this.owner).getData(paramDropTargetDragEvent);
    if (localEdge != null)
    {
      rejectIfDenied(paramDropTargetDragEvent);
      Point localPoint = paramDropTargetDragEvent.getLocation();
      try
      {
        this.dropPoint.x = this.canvas.toWorldX(localPoint.x);
        this.dropPoint.y = this.canvas.toWorldY(localPoint.y);
        if ((this.owner.previewEnabled) || (this.owner.snappingEnabled))
        {
          EditSession localEditSession = this.feedback.session;
          // Clearing first means the preview session holds only the copy made for this drag.
          localEditSession.clear();
          NodeRealizer localEdge1 = localEdge.createCopy();
          localEdge1.setCenter(this.dropPoint.x, this.dropPoint.y);
          app.graph.Element2 localElement2 = localEditSession.createNode(localEdge1);
          this.draggedItem = localEditSession.getRealizer(localElement2);
          // The preview node's centre as the session reports it becomes the base for all later
          // placement.
          this.offset.x = this.draggedItem.getCenterX();
          this.offset.y = this.draggedItem.getCenterY();
          if (Edge.shortCircuit)
          {
            this.offset.x = this.dropPoint.x;
            this.offset.y = this.dropPoint.y;
          }
        }
        else
        {
          this.offset.x = this.dropPoint.x;
          this.offset.y = this.dropPoint.y;
        }
        if (this.owner.previewEnabled)
          this.canvas.addPainter(this.feedback);
        if (this.owner.isToolEnabled())
        {
          this.copyMode = DropSupport.isCopyMode(this.canvas);
          if (isLayoutActive())
          {
            this.helper.updatePainter(this.canvas, this.dropPoint.x, this.dropPoint.y, this.overlay);
            // Removing first keeps the overlay from being added a second time when it is still
            // registered from an earlier drag.
            this.canvas.removePainter(this.overlay);
            this.canvas.addPainter(this.overlay);
          }
        }
        if (this.owner.snappingEnabled)
        {
          // draggedItem is set at this point because the preview branch above runs whenever
          // snapping is enabled. The snapper gets the preview node as the only item in the first
          // list, two empty collections, and the node's current bounds.
          ArrayList localArrayList = new ArrayList(1);
          localArrayList.add(this.draggedItem.getModel());
          DropSupport.getSnapper(this.owner).setView(this.canvas);
          DropSupport.getSnapper(this.owner).begin(new app.geom.Point2D2(this.dropPoint.x, this.dropPoint.y), localArrayList, Collections.EMPTY_LIST, Collections.EMPTY_SET, app.util.Geometry.toRectangle(new Rectangle2D.Double(this.draggedItem.getX(), this.draggedItem.getY(), this.draggedItem.getWidth(), this.draggedItem.getHeight())));
          this.dragHandler.repaintDirty();
        }
      }
      catch (RuntimeException localRuntimeException)
      {
        throw localRuntimeException;
      }
    }
  }

  /**
   * Rejects the drag when the transfer support does not accept it; an accepted drag is left as it
   * is, with no explicit acceptDrag call.
   */
  private void rejectIfDenied(DropTargetDragEvent paramDropTargetDragEvent)
  {
    try
    {
      if (!DropSupport.getTransferSupport(this.owner).accepts(paramDropTargetDragEvent))
        paramDropTargetDragEvent.rejectDrag();
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
  }

  public void drop(DropTargetDropEvent paramDropTargetDropEvent)
  {
    boolean bool = Edge.shortCircuit;
    Point localPoint = paramDropTargetDropEvent.getLocation();
    // The point is snapped only with snapping enabled. The snapped point moves the node, while in
    // copy mode the raw point goes to markDropLocation.
    double d1 = this.canvas.toWorldX(localPoint.x);
    double d2 = this.canvas.toWorldY(localPoint.y);
    app.geom.Point2D2 localPoint2D2;
    if (this.owner.snappingEnabled)
    {
      localPoint2D2 = DropSupport.getSnapper(this.owner).snap(new app.geom.Point2D2(d1, d2));
      if (bool)
        localPoint2D2 = new app.geom.Point2D2(d1, d2);
    }
    else
    {
      localPoint2D2 = new app.geom.Point2D2(d1, d2);
    }
    try
    {
      // Feedback is removed before the accept check, so it also disappears for rejected drops.
      cleanupDrag();
      if (!DropSupport.getTransferSupport(this.owner).accepts(paramDropTargetDropEvent))
      {
        paramDropTargetDropEvent.rejectDrop();
        return;
      }
    }
    catch (RuntimeException localRuntimeException1)
    {
      throw localRuntimeException1;
    }
    try
    {
      paramDropTargetDropEvent.acceptDrop(paramDropTargetDropEvent.getDropAction());
      NodeRealizer localEdge = (NodeRealizer)DropSupport.getTransferSupport(this.owner).getData(paramDropTargetDropEvent);
      if (localEdge != null)
      {
        double d3;
        double d4;
        if ((this.owner.previewEnabled) || (this.owner.snappingEnabled))
        {
          // The new centre is the dragEnter centre moved by the snapped cursor travel. E.g. offset
          // (100,50), dropPoint (90,40) and snapped point (120,60) give (130,70).
          d3 = this.offset.x + localPoint2D2.x - this.dropPoint.x;
          d4 = this.offset.y + localPoint2D2.y - this.dropPoint.y;
          if (bool)
          {
            d3 = d1;
            d4 = d2;
          }
        }
        else
        {
          d3 = d1;
          d4 = d2;
        }
        try
        {
          EditorView localEditorView = this.canvas;
          app.geom.Point2D2 localPoint2D21 = this.copyMode ? new app.geom.Point2D2(d1, d2) : null;
          DropSupport.markDropLocation(localEditorView, localPoint2D21);
          // dropNode decides success: on true the drop completes and afterDrop runs, otherwise the
          // drop is reported as failed.
          if (this.owner.dropNode(this.canvas, localEdge, d3, d4))
          {
            paramDropTargetDropEvent.dropComplete(true);
            this.owner.afterDrop(this.canvas);
            if (!bool)
              return;
          }
          paramDropTargetDropEvent.dropComplete(false);
          if (bool)
            paramDropTargetDropEvent.dropComplete(false);
        }
        catch (RuntimeException localRuntimeException4)
        {
          throw localRuntimeException4;
        }
      }
      else
      {
        paramDropTargetDropEvent.dropComplete(false);
      }
    }
    catch (RuntimeException localRuntimeException2)
    {
      // A runtime failure after acceptDrop still reports an unsuccessful drop before the exception
      // is rethrown.
      paramDropTargetDropEvent.dropComplete(false);
      throw localRuntimeException2;
    }
  }

  /**
   * Shared by drop and dragExit. It takes the overlay and preview painters off the view, refreshes
   * the session's views, and resets the snapper when snapping is enabled.
   */
  private void cleanupDrag()
  {
    try
    {
      this.canvas.removePainter(this.overlay);
      this.canvas.removePainter(this.feedback);
      this.canvas.getSession().updateViews();
      if (this.owner.snappingEnabled)
      {
        DropSupport.getSnapper(this.owner).reset();
        this.dragHandler.repaintDirty();
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
  }

  public void dragExit(DropTargetEvent paramDropTargetEvent)
  {
    cleanupDrag();
  }

  public void dropActionChanged(DropTargetDragEvent paramDropTargetDragEvent)
  {
    rejectIfDenied(paramDropTargetDragEvent);
  }

  public void dragOver(DropTargetDragEvent paramDropTargetDragEvent)
  {
    NodeRealizer localEdge = this.draggedItem;
    boolean bool1;
    try
    {
      // The preview moves only when preview is enabled and a preview node exists. The tool overlay
      // is updated whenever the tool reports it is active.
      bool1 = (this.owner.previewEnabled) && (localEdge != null) ? true : false;
    }
    catch (RuntimeException localRuntimeException1)
    {
      throw localRuntimeException1;
    }
    boolean bool2 = isLayoutActive();
    if ((bool1) || (bool2))
    {
      Point localPoint = paramDropTargetDragEvent.getLocation();
      try
      {
        double d1 = this.canvas.toWorldX(localPoint.x);
        double d2 = this.canvas.toWorldY(localPoint.y);
        app.geom.Point2D2 localPoint2D2;
        if (bool1)
        {
          if (this.owner.snappingEnabled)
          {
            localPoint2D2 = DropSupport.getSnapper(this.owner).snap(new app.geom.Point2D2(d1, d2));
            if (Edge.shortCircuit)
              localPoint2D2 = new app.geom.Point2D2(d1, d2);
          }
          else
          {
            localPoint2D2 = new app.geom.Point2D2(d1, d2);
          }
          // Outside copy mode the overlay follows the snapped point; in copy mode it keeps the raw
          // cursor position.
          if (!this.copyMode)
          {
            d1 = localPoint2D2.x;
            d2 = localPoint2D2.y;
          }
          // Uses the same placement rule as drop, so the preview sits where the node will land.
          localEdge.setCenter(this.offset.x + localPoint2D2.x - this.dropPoint.x, this.offset.y + localPoint2D2.y - this.dropPoint.y);
        }
        if (bool2)
          this.helper.updatePainter(this.canvas, d1, d2, this.overlay);
        this.dragHandler.repaintDirty();
      }
      catch (RuntimeException localRuntimeException2)
      {
        throw localRuntimeException2;
      }
    }
    // The drag is checked for rejection on every move, even when nothing was redrawn.
    rejectIfDenied(paramDropTargetDragEvent);
  }

  private boolean isLayoutActive()
  {
    return this.helper.isActive();
  }
}
