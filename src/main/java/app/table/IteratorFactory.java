/*
 * Builds iterators over an EditSession's items for drawing and hit testing. The iterator type
 * depends on the requested type bits and on three flags: a node iterator, an edge iterator, both
 * joined, or a nested iterator. Nested and router-aware iterators are used only when
 * EdgeRouter.forSession finds a router for the session.
 */
package app.table;

import hierarchy.tree.EdgeRouter;
import java.util.Iterator;

public class IteratorFactory
  implements HitTestFactory
{
  /**
   * Shared result when the mask asks for neither nodes nor edges.
   */
  private static final Iterator EMPTY = new EmptyIterator();
  /**
   * Chooses between the paired nested iterator classes and flips the flag passed to
   * ConcatIterator.
   */
  private boolean reversed = false;
  private boolean childrenAllowed = true;
  private boolean useRender = false;

  public boolean isReversed()
  {
    return this.reversed;
  }

  public void setReversed(boolean paramBoolean)
  {
    this.reversed = paramBoolean;
  }

  public boolean isChildrenAllowed()
  {
    return this.childrenAllowed;
  }

  public void setChildrenAllowed(boolean paramBoolean)
  {
    this.childrenAllowed = paramBoolean;
  }

  public boolean isUseRender()
  {
    return this.useRender;
  }

  public void setUseRender(boolean paramBoolean)
  {
    this.useRender = paramBoolean;
  }

  public Iterator reverseIterator(EditSession paramEditSession, int paramInt)
  {
    return createIterator(paramEditSession, paramInt, true);
  }

  public Iterator forwardIterator(EditSession paramEditSession, int paramInt)
  {
    return createIterator(paramEditSession, paramInt, false);
  }

  private Iterator createIterator(EditSession paramEditSession, int paramInt, boolean paramBoolean)
  {
    EdgeRouter localEdgeRouter = EdgeRouter.forSession(paramEditSession);
    // Bits in 0x51 lead to node iterators and bits in 0x2E lead to edge iterators. A mask with
    // bits from both gets a combined iterator; e.g. 0x03 contains 0x01 and 0x02, so both parts are
    // iterated.
    if (((paramInt & 0x51) != 0) && ((paramInt & 0x2E) != 0))
    {
      // With a router and useRender set, one of four nested iterator classes is chosen from
      // reversed and the backward argument.
      if ((localEdgeRouter != null) && (this.useRender))
      {
        if (this.reversed)
        {
          if (paramBoolean)
            return new ReversedBackwardNestedIterator(paramEditSession, localEdgeRouter, paramInt);
          return new ReversedForwardNestedIterator(paramEditSession, localEdgeRouter, paramInt);
        }
        if (paramBoolean)
          return new BackwardNestedIterator(paramEditSession, localEdgeRouter, paramInt);
        return new ForwardNestedIterator(paramEditSession, localEdgeRouter, paramInt);
      }
      if ((localEdgeRouter != null) && (this.childrenAllowed))
        return new ConcatIterator(new NodeIterator(paramEditSession, localEdgeRouter, paramInt, paramBoolean), new EdgeIterator(paramEditSession, paramInt, paramBoolean), this.reversed ^ paramBoolean);
      return new ConcatIterator(new NodeIterator(paramEditSession, paramInt, paramBoolean), new EdgeIterator(paramEditSession, paramInt, paramBoolean), this.reversed ^ paramBoolean);
    }
    if ((paramInt & 0x51) != 0)
    {
      // childrenAllowed only switches to the router-aware node iterator; edges are iterated the
      // same way in both cases.
      if ((localEdgeRouter != null) && (this.childrenAllowed))
        return new NodeIterator(paramEditSession, localEdgeRouter, paramInt, paramBoolean);
      return new NodeIterator(paramEditSession, paramInt, paramBoolean);
    }
    if ((paramInt & 0x2E) != 0)
      return new EdgeIterator(paramEditSession, paramInt, paramBoolean);
    return EMPTY;
  }

  /** The hit test runs against the painting order: topmost items first. */
  public Iterator createHitTest(EditSession paramEditSession, int paramInt)
  {
    return reverseIterator(paramEditSession, paramInt);
  }
}
