package app.table;

/**
 * Creates handles. The no-argument variant always returns the same shared DefaultHandle.
 */
class LayoutFactory extends AbstractHandleFactory
{
  private final DefaultHandle defaultLayout = new DefaultHandle();

  LayoutFactory()
  {
    super(null);
  }

  Handle createHandle(EdgeItem paramEdgeItem)
  {
    return new ItemHandle(paramEdgeItem, false);
  }

  Handle createHandle(EdgeItem paramEdgeItem1, EdgeItem paramEdgeItem2)
  {
    return new ItemPairHandle(paramEdgeItem1, paramEdgeItem2);
  }

  Handle createHandle(Edge paramEdge)
  {
    return new NodeHandle(paramEdge, false);
  }

  Handle createHandle()
  {
    return this.defaultLayout;
  }
}
