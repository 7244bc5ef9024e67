/*
 * Keeps run options and a fixed duration for the animations it builds. An animation from
 * createAnimation records the current frame of each node in the layout when it starts, blends
 * those frames toward the layout boxes on each step, and sets the exact layout boxes when it
 * finishes. applyLayout sets the layout boxes at once, with no animation.
 */
package app.table;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.graph.Element2;

/** Shows computed layouts on view graphs: at once, or moving the nodes over a duration. */
class LayoutRunner {
    private final RunOptions options = new RunOptions();

    /**
     * Every animation this runner creates reports this same duration.
     */
    private final long duration;

    LayoutRunner(long duration) {
        this.duration = duration;
    }

    RunOptions getOptions() {
        return options;
    }

    AnimationPlayer createPlayer() {
        return new AnimationPlayer(false);
    }

    /** Moves each node from its box to its box in the layout; null when there is no layout. */
    Animation createAnimation(GraphView view, final GraphContext graph, final Map layout) {
        if (layout == null) {
            return null;
        }
        return new Animation() {
            // Start boxes keyed by node; LinkedHashMap keeps them in the layout's key order.
            private final Map from = new LinkedHashMap();

            // Records the frames when the animation starts, not when it is built, so the blend
            // begins from where the nodes are at play time; each clone keeps its start box apart
            // from the frames that animate then changes.
            public void start() {
                for (Iterator it = layout.keySet().iterator(); it.hasNext();) {
                    Element2 node = (Element2) it.next();
                    from.put(node, graph.getRealizer(node).getFrame().clone());
                }
            }

            // Each coordinate moves in a straight line: t = 0 gives the start box and t = 1 the
            // layout box, e.g. x from 10 to 30 at t = 0.25 gives 10 + 20 * 0.25 = 15.
            public void animate(double t) {
                for (Iterator it = from.entrySet().iterator(); it.hasNext();) {
                    Map.Entry e = (Map.Entry) it.next();
                    Rectangle2D a = (Rectangle2D) e.getValue();
                    Rectangle2D b = (Rectangle2D) layout.get(e.getKey());
                    graph.getRealizer((Element2) e.getKey()).setFrame(a.getX() + (b.getX() - a.getX()) * t,
                        a.getY() + (b.getY() - a.getY()) * t, a.getWidth() + (b.getWidth() - a.getWidth()) * t,
                        a.getHeight() + (b.getHeight() - a.getHeight()) * t);
                }
            }

            // Setting the exact layout boxes at the end puts the nodes in place even if the last
            // animate call used a t below 1.
            public void finish() {
                applyLayout(graph, layout);
            }

            public long getDuration() {
                return duration;
            }
        };
    }

    /** Gives each node its box in the layout. */
    void applyLayout(GraphContext graph, Map layout) {
        // With no layout, every node keeps its box.
        if (layout == null) {
            return;
        }
        for (Iterator it = layout.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Rectangle2D b = (Rectangle2D) e.getValue();
            graph.getRealizer((Element2) e.getKey()).setFrame(b.getX(), b.getY(), b.getWidth(), b.getHeight());
        }
    }
}
