package app.data;

import app.data.reader.HandlerQuery;

/**
 * Predicate that matches a name.
 */
class NamePredicate
  implements ElementFilter {
  NamePredicate(DataSupport aData, String aName) {
    this.owner = aData;
    this.name = aName;
  }

  /**
   * Checks only the name. Any scope and type of the key definition will match.
   */
  public boolean matches(HandlerQuery context) {
    return (DataSupport.matchesName(context.getKeyDefinition(), name));
  }

  private final String name;

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
