/*
 * Creates edit handles for one edge realizer, a pair of them, or a node realizer. With no argument
 * it returns one DefaultHandle that is created with the factory and shared.
 */
package app.table;

class LayoutFactory extends AbstractHandleFactory
{
  private final DefaultHandle defaultLayout = new DefaultHandle();

  LayoutFactory()
  {
    super(null);
  }

  EditHandle createHandle(EdgeRealizer paramEdgeItem)
  {
    return new EdgeEditHandle(paramEdgeItem, false);
  }

  EditHandle createHandle(EdgeRealizer paramEdgeItem1, EdgeRealizer paramEdgeItem2)
  {
    return new ItemPairHandle(paramEdgeItem1, paramEdgeItem2);
  }

  EditHandle createHandle(NodeRealizer paramEdge)
  {
    return new NodeEditHandle(paramEdge, false);
  }

  EditHandle createHandle()
  {
    return this.defaultLayout;
  }
}
