package app.table;

import app.util.ReadablePoint;

/**
 * A tool that changes a node's size, from its size at the start, by a factor (x for the width, y
 * for the height). The repaint manager, if given, tracks the node while the tool runs.
 */
abstract class InterpolatingBase extends BaseTool {
  /**
   * The node being resized; its size at start() is the base that the factor scales.
   */
  final NodeRealizer size;
  final ReadablePoint factor;
  final Listener listener;

  double initialWidth;
  double initialHeight;

  InterpolatingBase(NodeRealizer bounds, ReadablePoint factor, ToolState s, long start, Listener listener) {
    super(s, start);
    this.size = bounds;
    this.factor = factor;
    this.listener = listener;
  }

  public void start() {
    // The start size is read before super.start(), so the first step already scales from it.
    initialWidth = size.getWidth();
    initialHeight = size.getHeight();
    // The listener is optional; without one, the node is simply not tracked.
    if (listener != null) {
      listener.addShape(size);
    }
    super.start();
  }

  public void stop() {
    // The node is removed before super.stop(), matching the order in start().
    if (listener != null) {
      listener.removeShape(size);
    }
    super.stop();
  }
}
