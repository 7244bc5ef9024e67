/*
 * A single callback that receives the ForceLayouter to set up.
 */
package app.layout.force;

public interface LayoutInitializer {

  void initialize(ForceLayouter context);

}
