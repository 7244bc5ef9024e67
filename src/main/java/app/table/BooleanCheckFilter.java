/*
 * Adapts an EdgeChecker to a ValueProvider: getBool returns the checker's verdict for an
 * app.graph.Edge and false for any other object, including null.
 */
package app.table;

import app.util.ValueProvider;

class BooleanCheckFilter extends ValueProvider
{
  private final EdgeChecker owner;

  BooleanCheckFilter(EdgeChecker paramEdgeChecker)
  {
    this.owner = paramEdgeChecker;
  }

  public boolean getBool(Object paramObject)
  {
    if ((paramObject instanceof app.graph.Edge))
    {
      app.graph.Edge localEdge = (app.graph.Edge)paramObject;
      return this.owner.check(localEdge);
    }
    return false;
  }
}
