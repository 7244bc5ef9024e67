/*
 * Draws a circular magnifier lens over the tool's graph view. Paint calls alternate: one removes
 * and re-adds this painter on the tool's view and returns, the next draws the lens. When the lens
 * zoom is not 1, the graph is rendered through a second view, either into an off-screen buffer
 * whose corners outside the circle are cleared, or straight into a graphics clipped to the ellipse
 * when the view has the client property MagnifierViewMode.noDoubleBuffering. Overlays are taken
 * off the lens view for that render and put back after, and each drawing pass ends by stroking the
 * outline.
 */
package app.table;

import app.geom.Point2D2;
import app.graph.CellList;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;

class MagnifierView implements Painter

{

    

    MagnifierView(MagnifierTool magnifierTool, GraphView magnifierView)

    {

        super();

 

tool = magnifierTool;

        view = magnifierView;

        queue = new CellList();

        // Defaults: twice the view's magnification, and a lens radius of 100 screen pixels.
        zoom = 2D;

        radius = 100;

        center = Point2D2.ORIGIN;

        swapPending = true;

    }

    

    public void paint(Graphics2D graphics2d)

    {

        // swapPending starts true and each drawing pass sets it again, so the first paint and
        // every second one after it only re-register this painter.
        if(swapPending)

        {

tool.view.removeOverlay(this);

            tool.view.addOverlay(this);

            swapPending = false;

            return;

        }

        swapPending = true;

// Works on a copy so transform, clip, colour and stroke changes stay off the caller's graphics; it
// is disposed at the end.
Graphics2D graphics2d1 = (Graphics2D)graphics2d.create();

Rectangle2D rectangle2d = getFrame();

Ellipse2D.Double ellipse2d = new Ellipse2D.Double();

        ellipse2d.setFrame(rectangle2d);

double d = tool.view.getZoom();

double d1 = 1.0D / d;

        // At zoom 1 nothing is magnified and only the outline is drawn.
        if(zoom != 1.0D)

        {

Shape shape = graphics2d1.getClip();

AffineTransform affinetransform = graphics2d1.getTransform();

            if(tool.view.getClientProperty("MagnifierViewMode.noDoubleBuffering") == null)

            {

                graphics2d1.translate(rectangle2d.getX(), rectangle2d.getY());

int i = radius;

int j = 2 * i;

                // The buffer is kept between paints and replaced only when smaller than 2r on
                // either side; a larger one is reused and only its top-left 2r square is drawn.
                if(buffer == null || buffer.getWidth() < j || buffer.getHeight() < j)

                    buffer = createBuffer(graphics2d1, j, j);

Graphics2D graphics2d2 = buffer.createGraphics();

                graphics2d2.addRenderingHints(graphics2d1.getRenderingHints());

                graphics2d2.setClip(0, 0, j, j);

                hideOverlays();

GraphContext graph = tool.getGraph();

                view.setGraph(graph);

                view.setSize(j, j);

                view.setZoom(zoom * d);

                view.setCenter(center.x, center.y);

                view.setGraphics(graphics2d2);

                graph.render(view);

                restoreOverlays();

                graphics2d2.dispose();

int k = i * i;

                // clear the pixels outside the lens circle; inside it, jump to the mirrored column
                for(int l = 0; l < j; l++)

                {

                    for(int l1 = 0; l1 < j; l1++)

                    {

// Squared distance against the squared radius k avoids a square root, and 0xffffff has a zero
// alpha byte, so cleared pixels turn transparent. With radius 100, column 40 is first inside at
// row 20, since 60² + 80² = 10000; rows 0 to 19 are cleared, row 20 jumps to 180, and rows 181 to
// 199 are cleared.
int i1 = (l - i) * (l - i) + (l1 - i) * (l1 - i);

                        if(i1 > k)

                            buffer.setRGB(l, l1, 0xffffff);

                        else

                            l1 = Math.max(l1, j - l1);

                    }

                }



                // Scaling by 1/viewZoom fits the buffer into the frame: radius 100 at view zoom 2
                // gives a 200-pixel buffer drawn 100 units wide, the frame's width.
                graphics2d1.scale(d1, d1);

                graphics2d1.drawImage(buffer, 0, 0, j, j, 0, 0, j, j, null);

            } else

            {

                graphics2d1.clip(ellipse2d);

                graphics2d1.translate(rectangle2d.getX(), rectangle2d.getY());

                paintDirect(graphics2d1);

            }

            // Transform and clip are put back before the outline, so the circle is stroked in the
            // caller's coordinates and, in the direct branch, not cut by the ellipse clip.
            graphics2d1.setTransform(affinetransform);

            graphics2d1.setClip(shape);

        }

        graphics2d1.setColor(Color.BLACK);

        graphics2d1.setStroke(new BasicStroke((float)(1.5D * d1)));

        graphics2d1.draw(ellipse2d);

        graphics2d1.dispose();

    }

    

    private void paintDirect(Graphics2D graphics2d)

    {

        hideOverlays();

GraphContext graph = tool.getGraph();

        view.setGraph(graph);

double d = 20D / tool.view.getZoom();

        view.setSize((int)((double)(2 * radius) / tool.view.getZoom()), (int)((double)(2 * radius) / tool.view.getZoom()));

        view.setZoom(zoom);

        view.setCenter(center.x, center.y);

        view.setSize((int)((double)(2 * radius) / tool.view.getZoom()), (int)(((double)(2 * radius) / tool.view.getZoom() + d) + 0.0D));

        view.setGraphics(graphics2d);

        graph.render(view);

        restoreOverlays();

    }

    

    public Rectangle2D getFrame()

    {

java.awt.geom.Rectangle2D.Double rectangle2d = new java.awt.geom.Rectangle2D.Double();

// radius is divided by the view zoom, so radius 100 at view zoom 2 gives a frame 100 units wide,
// centred on center.
double d = (double)radius / tool.view.getZoom();

        rectangle2d.setFrame(center.x - d, center.y - d, d * 2D, d * 2D);

        return rectangle2d;

    }

    

    public void hideOverlays()

    {

boolean flag = NodeRealizer.globalFlag;

for(Iterator iterator = tool.view.getOverlays().iterator(); iterator.hasNext();)

{

Painter overlay = (Painter)iterator.next();

            if(overlay == MagnifierTool.getMagnifier(tool))

                continue;

            queue.push(overlay);

            view.removeOverlay(overlay);

            if(flag)

                break;

        }



    }

    

    public void restoreOverlays()

    {

boolean flag = NodeRealizer.globalFlag;

        for(; !queue.isEmpty(); view.addOverlay((Painter)queue.pop()))

            if(flag)

                break;



    }

    

    public Rectangle getBounds()

    {

        Rectangle rectangle = new Rectangle();

        rectangle.setFrame(getFrame());

        return rectangle;

    }

    

    public void setCenter(Point2D2 point2d)

    {

        center = point2d;

    }

    

    public Point2D2 getCenter()

    {

        return center;

    }

    

    public int getRadius()

    {

        return radius;

    }

    

    public void setRadius(int i)

    {

        radius = i;

    }

    

    public double getZoom()

    {

        return zoom;

    }

    

    public void setZoom(double d)

    {

        zoom = d;

    }

    

    private BufferedImage createBuffer(Graphics2D graphics2d, int i, int j)

    {

GraphicsConfiguration graphicsconfiguration = graphics2d.getDeviceConfiguration();

        // Device-compatible TRANSLUCENT image (3) when the graphics has a device configuration,
        // TYPE_INT_ARGB (2) otherwise; both keep the alpha that the cleared corners need.
        if(graphicsconfiguration != null)

            return graphicsconfiguration.createCompatibleImage(i, j, 3);

        else

            return new BufferedImage(i, j, 2);

    }

    

    /**
     * Overlays removed by hideOverlays, waiting for restoreOverlays to add them back to the lens
     * view.
     */
    CellList queue;

    private final MagnifierTool tool;

    private BufferedImage buffer;

    private GraphView view;

    private Point2D2 center;

    private int radius;

    private double zoom;

    private boolean swapPending;

    private static final int WHITE = 0xffffff;


}
