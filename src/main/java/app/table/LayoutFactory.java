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

  Handle createHandle(EdgeLabelList paramEdgeItem)
  {
    return new ItemHandle(paramEdgeItem, false);
  }

  Handle createHandle(EdgeLabelList paramEdgeItem1, EdgeLabelList paramEdgeItem2)
  {
    return new ItemPairHandle(paramEdgeItem1, paramEdgeItem2);
  }

  Handle createHandle(Bounds paramEdge)
  {
    return new NodeHandle(paramEdge, false);
  }

  Handle createHandle()
  {
    return this.defaultLayout;
  }
}
