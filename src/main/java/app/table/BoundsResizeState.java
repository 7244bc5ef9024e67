/*
 * Abstract timed tool whose advance writes the given factor into a scale target and then copies
 * six values into the current target's value array. stop first tells the listener, then removes
 * the target from the model, clears it and runs the base stop.
 */
package app.table;

import app.util.ReadablePoint;
import app.util.ValueSource;
import app.util.ValueTarget;

abstract class BoundsResizeState extends BaseTool {
  final Canvas       view;
  final GraphView model;
  final ValueSource leftBounds;
  final ValueSource rightBounds;
  final ReadablePoint topLeft;
  final ReadablePoint bottomRight;
  final ValueTarget   scale;

  final Listener   listener;

  boolean  active;

  Target   target;

  GraphView   handle;

  BoundsResizeState(Canvas view, 
                    GraphView model, ValueSource leftBounds, ValueSource rightBounds, 
                    ReadablePoint topLeft, ReadablePoint bottomRight, ValueTarget scale, 
                    ToolState s, long now, Listener listener, GraphView handle) {
    super(s, now);

    this.view  = view;
    this.model = model;
    this.leftBounds = leftBounds;
    this.rightBounds = rightBounds;
    this.topLeft = topLeft;
    // The bottom-right point is wrapped in a TrackingPoint tied to this state, so captureBounds
    // reads its coordinates through that wrapper and not through the raw point passed in.
    this.bottomRight = new TrackingPoint(this, bottomRight);
    this.scale = scale;
    this.listener = listener;

    this.active = true;
    this.handle = handle;
  }

  public void advance(double factor) {
    this.scale.setValue(factor);

    // captureBounds works on whatever the target field holds at the time of the call.
    captureBounds(target);
  }

  public void stop() {

    if (this.listener != null) {
      // The listener is told before the model drops the drawable, which is the reverse of a
      // typical add order.
      this.listener.drawableRemoved(target);
    }

    model.removeDrawable(target);

    this.target  = null;

    super.stop();
  }

  void captureBounds(Target target) {
    // Slots 0 to 5 hold, in order, the left value, the right value, top-left x, top-left y,
    // bottom-right x and bottom-right y; the sums 1+1 up to 1+2+1+1 are just 2 to 5.
    Target.valuesOf(target)[0   ]  = leftBounds.getValue();
    Target.valuesOf(target)[1   ]  = rightBounds.getValue();
    Target.valuesOf(target)[1+1 ]  = topLeft.getX();
    Target.valuesOf(target)[1+2 ]  = topLeft.getY();
    Target.valuesOf(target)[1+2+1 ] = bottomRight.getX();
    Target.valuesOf(target)[1+2+1+1] = bottomRight.getY();
  }

}
