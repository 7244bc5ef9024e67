/*
 * A cursor over a BendList that wraps around: activate steps forward and deactivate steps back,
 * jumping to the other end when it runs past the first or last bend.
 */
package app.table;

class BendListCursor extends app.graph.ListCursor
  implements CyclicBendCursor
{
  private final BendList owner;

  BendListCursor(BendList paramBendList)
  {
    super(paramBendList);
    this.owner = paramBendList;
  }

  public Bend getNode()
  {
    return (Bend)current();
  }

  public void activate()
  {
    next();
    if (!ok())
      toFirst();
  }

  public void deactivate()
  {
    prev();
    if (!ok())
      toLast();
  }
}
