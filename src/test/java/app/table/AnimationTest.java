/*
 * Drives animations on an editor view step by step and checks their effect. Each test builds a
 * node or drawable on the shared session, calls start, then advance or animate with fractions from
 * 0 to 1, and reads back geometry, painted pixels or the view's drawable list. The box helper
 * supplies a fixed red canvas, and the expected bounds are derived from its rectangle. Tests that
 * add drawables check that they appear after start and are gone after stop or finish.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import org.junit.Test;

import app.anim.AnimationPlayer;
import app.geom.Extent;
import app.geom.Outline;
import app.util.MutableVector;
import app.util.Points;
import app.util.ValueTarget;
import layout.EdgeLabelModel;

public class AnimationTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty session and a
     * view over that same session.
     */
    private final EditSession graph = new EditSession();
    private final GraphView view = new EditorView(graph);

    /** A red box at (20, 20), 40 by 20. */
    private static Canvas box() {
        // Fill and bounds both come from the fixed rectangle (20, 20, 40, 20), whose centre (40,
        // 30) anchors the expected rectangles below.
        return new Canvas() {
            public void paint(Graphics2D g) {
                g.setColor(Color.red);
                g.fill(getBounds());
            }

            public void drawTo(Graphics2D g) {
                paint(g);
            }

            public Rectangle getBounds() {
                return new Rectangle(20, 20, 40, 20);
            }
        };
    }

    @Test
    public void anInterpolatedResizePassesTheMeanHalfwayAndEndsAtTheFactor() {
        NodeRealizer node = graph.getRealizer(graph.createNode());
        node.setFrame(0, 0, 100, 40);
        // The factor (2, 0.5) takes the 100 by 40 frame towards 200 by 20. Halfway, each side is
        // the mean of start and end: (100 + 200) / 2 = 150 and (40 + 20) / 2 = 30.
        InterpolatingMove move = new InterpolatingMove(node, Points.of(2, 0.5), new ToolState(30), 0, new Listener(view));
        move.start();
        move.advance(0.5);
        assertEquals(150, node.getWidth(), 1e-9);
        assertEquals(30, node.getHeight(), 1e-9);

        // Puts the frame back to 100 by 40 so the full run starts from the same size as the
        // stepped run.
        node.setSize(100, 40);
        // A blocking player returns only when the run is over, so the final size can be checked
        // right after play.
        new AnimationPlayer(true).play(move);
        assertEquals(200, node.getWidth(), 1e-9);
        assertEquals(20, node.getHeight(), 1e-9);
    }

    /** Played blocking on the event thread, as a menu action does, each frame is painted as it is made. */
    @Test
    public void aBlockingPlayOnTheEventThreadPaintsEachFrame() throws Exception {
        final NodeRealizer node = graph.getRealizer(graph.createNode());
        // Collects the node's x each time the player asks the view for an immediate paint.
        final java.util.List painted = new java.util.ArrayList();
        final AnimationPlayer player = new AnimationPlayer(true);
        player.setView(new EditorView(graph) {
            public void paintImmediately(int x, int y, int w, int h) {
                painted.add(Double.valueOf(node.getX()));
            }
        });
        // invokeAndWait runs play on the event thread and waits for it, so the list is complete
        // when the asserts run.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                player.play(new app.anim.Animation() {
                    public void start() {
                    }

                    public void animate(double t) {
                        // Moves the node from x 0 at t = 0 to x 100 at t = 1.
                        node.setLocation(100 * t, 0);
                    }

                    public void finish() {
                    }

                    public long getDuration() {
                        return 200;
                    }
                });
            }
        });
        // More than two paints, with the middle one strictly between 0 and 100, show that frames
        // were painted while the node moved, not only at its ends.
        assertTrue(painted.size() > 2);
        assertTrue(((Double) painted.get(painted.size() / 2)).doubleValue() > 0);
        assertTrue(((Double) painted.get(painted.size() / 2)).doubleValue() < 100);
    }

    @Test
    public void aPathPositionerMovesThePointAlongThePath() {
        // The path runs 30 across and then 10 down, 40 in all, so a fraction f lies 40·f along it.
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(30, 0);
        path.lineTo(30, 10);
        // Starting at (-1, -1) shows that start itself moves the point to the path's first point.
        MutableVector position = Points.of(-1, -1);
        MutableVector tangent = Points.of(0, 0);
        PathPositioner positioner = new PathPositioner(path, false, position, tangent, new ToolState(100), 0);
        positioner.start();
        assertEquals(0, position.getX(), 1e-9);

        // 0.5 is 20 along, still on the first leg: (20, 0), heading +x.
        positioner.advance(0.5);
        assertEquals(20, position.getX(), 1e-9);
        assertEquals(0, position.getY(), 1e-9);
        assertEquals(1, tangent.getX(), 1e-9);

        // 0.875 is 35 along, 5 past the corner: (30, 5), with the tangent now pointing +y.
        positioner.advance(0.875);
        assertEquals(30, position.getX(), 1e-9);
        assertEquals(5, position.getY(), 1e-9);
        assertEquals(1, tangent.getY(), 1e-9);

        positioner.advance(1);
        assertEquals(10, position.getY(), 1e-9);
    }

    @Test
    public void aResizeStateScalesItsTargetOverTimeAndRemovesIt() {
        final double[] time = new double[1];
        final MutableVector scale = Points.of(0, 0);
        // The clock turns each time value into an equal x and y scale, so at time t the target is
        // scaled by t on both axes.
        ValueTarget clock = t -> {
            time[0] = t;
            scale.setX(t);
            scale.setY(t);
        };
        BoundsResizeState state = new BoundsResizeState(box(), view, () -> 1.0, () -> 0.0, Points.of(0, 0), scale, clock,
            new ToolState(100), 0, new Listener(view), view) {
            // Creates the target, registers it with the model and the listener, and only then runs
            // the base start; the test reads the target back from the field.
            public void start() {
                target = new Target(this.view);
                model.addDrawable(target);
                listener.drawableAdded(target);
                super.start();
            }
        };
        state.start();
        Target target = state.target;
        assertTrue(view.getDrawables().contains(target));

        // At scale 0.5 the 40 by 20 box shrinks to 20 by 10 about its centre (40, 30), giving (30,
        // 25, 20, 10). At 1 it is the full box again.
        state.advance(0.5);
        assertEquals(0.5, Target.valuesOf(target)[Target.SCALE_X], 1e-9);
        assertEquals(new Rectangle(30, 25, 20, 10), target.getBounds());
        state.advance(1);
        assertEquals(new Rectangle(20, 20, 40, 20), target.getBounds());

        // Stopping takes the target off the view and clears the field.
        state.stop();
        assertFalse(view.getDrawables().contains(target));
        assertNull(state.target);

        Target plain = new Target(box());
        Target.valuesOf(plain)[Target.SCALE_X] = 1;
        Target.valuesOf(plain)[Target.SCALE_Y] = 1;
        assertEquals("only the scale set: untransformed", new Rectangle(20, 20, 40, 20), plain.getBounds());
    }

    @Test
    public void aPreviewFadesInOnTheViewAndIsRemovedAtTheEnd() {
        // The preview's bounds (10, 10, 60, 40) are the box widened by 10 on every side.
        PreviewAnimation animation = new PreviewAnimation(box(), view, true, new ToolState(100), 0, new Listener(view), view);
        animation.start();
        assertEquals(1, view.getDrawables().size());
        Painter preview = (Painter) view.getDrawables().get(0);
        assertEquals(new Rectangle(10, 10, 60, 40), preview.getBounds());

        animation.advance(0.5);
        // Painting over white lets the centre colour be read: 255 red with about 128 green is what
        // red at half opacity over white gives, 0.5·0 + 0.5·255 ≈ 128.
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 80, 60);
        preview.paint(g);
        g.dispose();
        Color centre = new Color(image.getRGB(40, 30));
        assertEquals(255, centre.getRed(), 2);
        assertEquals(128, centre.getGreen(), 3);

        animation.stop();
        assertTrue(view.getDrawables().isEmpty());
    }

    @Test
    public void theSizeIndicatorGrowsAroundItsCentreAndGoesAtTheEnd() {
        SizeAnimation indicator = new SizeAnimation(new WheelZoomListener(), view, false);
        // The centre is set before start. The frame grows from width 50 at t = 0 to more than 75
        // at t = 0.5 and stays centred on x 100.
        indicator.centerX = 100;
        indicator.centerY = 60;
        indicator.start();
        assertEquals(1, view.getDrawables().size());
        indicator.animate(0);
        assertEquals(50, indicator.frame.getWidth(), 1e-9);
        indicator.animate(0.5);
        assertTrue(indicator.frame.getWidth() > 75);
        assertEquals(100, indicator.frame.getCenterX(), 1e-9);
        indicator.finish();
        assertTrue(view.getDrawables().isEmpty());
    }

    @Test
    public void aSnapshotMovesTheNodeToTheOriginAndBack() {
        NodeRealizer node = graph.getRealizer(graph.createNode());
        node.setLocation(30, 40);
        // reset moves the node to x 0 and locks it; restore puts it back at (30, 40).
        SnapshotState snapshot = new SnapshotState(new Session(graph), node);
        snapshot.reset();
        assertEquals(0, node.getX(), 0);
        assertTrue(node.isLocked());
        snapshot.restore();
        assertEquals(30, node.getX(), 0);
        assertEquals(40, node.getY(), 0);
    }

    @Test
    public void theFreeLabelModelKeepsTheBoxItWasGiven() {
        // Used as an edge label model here: a parameter made from a box gives back a new outline
        // with the same anchor and width. The model offers no candidates, and its default
        // parameter places a zero-width box.
        EdgeLabelModel model = new StateFactory(new AccessToken());
        Outline box = new Outline(10, 20, 30, 8);
        Object parameter = model.createModelParameter(box, null, null, null);
        Outline placed = model.getLabelPlacement(new Extent(30, 8), null, null, null, parameter);
        assertNotSame(box, placed);
        assertEquals(10, placed.getAnchorX(), 0);
        assertEquals(30, placed.getWidth(), 0);
        assertTrue(model.getLabelCandidates(null, null, null, null).isEmpty());
        assertEquals(0, model.getLabelPlacement(null, null, null, null, model.createDefaultParameter()).getWidth(), 0);
    }
}
