/*
 * Holds the shared group steps and forces, plus the grouping and groupSet they read. Each helper
 * receives this object, so later assignments reach them.
 */
package app.layout.force;

import app.graph.NodeList;
import app.layout.grouping.Grouping;

final class LayoutPolicies {

  LayoutStep groupSizer;

  LayoutStep bendRouter;

  ForceModel spacingForce;

  ForceModel noForce;

  /**
   * Left null by the constructor; GroupSizer and ChildAttractionForce then do nothing.
   */
  Grouping grouping;

  NodeList groupSet;

  public LayoutPolicies() {
    this.groupSizer = new GroupSizer(this);
    this.bendRouter = new GroupBendRouter(this);
    this.spacingForce = new NeighborAttractionForce(this);
    this.noForce = new NullForce();
  }

  public LayoutStep getGroupSizer() { return groupSizer; }

  public LayoutStep getBendRouter() { return bendRouter; }

  public ForceModel getNoForce() { return noForce; }

  public ForceModel getSpacingForce() { return spacingForce; }

  /**
   * Unlike getBendRouter, returns a new instance on each call.
   */
  public LayoutStep createBendRouter() { return new DetachedBendRouter(this); }

  static Grouping getGrouping(LayoutPolicies policies) { return policies.grouping; }
}
