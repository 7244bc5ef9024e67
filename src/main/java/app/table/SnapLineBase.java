package app.table;

import app.graph.Element2;

/** Collects the snap lines that a pair of nodes offers, over the span from start to end. */
abstract class SnapLineBase {
    /**
     * start exceeds end when the two nodes share no horizontal span.
     */
    protected abstract void collectSnapLines(Element2 node1, Element2 node2, boolean deleted, double start, double end);
}
