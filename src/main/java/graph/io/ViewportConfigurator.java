/*
 * Computes zoom, output size and view point for an EditorView from stored settings. applyTo reads
 * the settings through the getters and picks the source extent by fit mode: the session's bounding
 * box grown by the margin for FIT_NONE, or the reference view's canvas for FIT_VIEW. The aspect
 * mode then decides which of width and height is derived from that extent. The graph must be set
 * before applyTo under FIT_NONE, and the reference view under FIT_VIEW.
 */
package graph.io;

import app.table.EditSession;
import app.table.EditorView;
import b.table.KeyDerivation;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * Holds target size, margin, scale, fit and aspect settings and applies
 * them to the zoom, size and view point of a view.
 *
 * @see EditorView
 */
public class ViewportConfigurator {
    
    public  static byte FIT_NONE = 0;
    public  static byte FIT_VIEW = 1;
    /**
     * With any value other than FIT_NONE or FIT_VIEW, applyTo keeps the configured width and
     * height, zoom 1 and the view's current view point, and only the scale is applied.
     */
    private byte fitMode = FIT_NONE;
    
    public  static byte ASPECT_NONE = 0;
    public  static byte ASPECT_SCALE = 1;
    public  static byte ASPECT_FIXED = 2;    
    /**
     * ASPECT_FIXED keeps the configured height and derives the width, and ASPECT_SCALE keeps the
     * width and derives the height. Any other value takes both sizes straight from the extent.
     */
    private byte aspectMode = ASPECT_NONE;
    
    private int width = 500;
    private int height = 500;
    private int margin = 15;
    private EditSession graph;
    private EditorView referenceView;
    private double scale = 1.0;
    private static final long seedKey;
    static {
        seedKey = KeyDerivation.intern( 3432058369701331401L,
            904976735921334245L, null ).nextHash( 223703375412701L );
    }
    
    public void applyTo( EditorView view )
    {
        double w = getWidth();
        double h = getHeight();
        double a = 1;
        Point p = view.getViewPoint();
                
        if( getFitMode() == FIT_NONE ) {    
            Rectangle2D bnds = getGraph().getBoundingBox().getBounds2D();            
            // Grow the bounds by the margin, given in unscaled units
            double m = getMargin() / scale;
            bnds.setFrame( bnds.getX()-m,
                           bnds.getY()-m,
                           bnds.getWidth()+2*m,
                           bnds.getHeight()+2*m );
                                
            if( getAspectMode() == ASPECT_FIXED )
                w = h * bnds.getWidth() / bnds.getHeight();
            else if( getAspectMode() == ASPECT_SCALE )
                h = w * bnds.getHeight() / bnds.getWidth();
            else {
                w = bnds.getWidth();
                h = bnds.getHeight();
            }
            // Example: grown bounds of 200x100, configured 500x500 and ASPECT_SCALE give h =
            // 500*100/200 = 250 and zoom 500/200 = 2.5, so at scale 1 the view gets zoom 2.5 and
            // size 500x250.
            a = w / bnds.getWidth();
            // The view point is the top-left corner of the grown bounds, truncated by the int
            // cast.
            p = new Point( (int)bnds.getX(), (int)bnds.getY() );
        } else if( getFitMode() == FIT_VIEW ) { // In the eventuality of FIT_VIEW
            EditorView m = getReferenceView();
            final Dimension dim = m.getCanvasSize();
            if( getAspectMode() == ASPECT_FIXED )
                w = h * dim.getWidth() / dim.getHeight();
            else if( getAspectMode() == ASPECT_SCALE )
                h = w * dim.getHeight() / dim.getWidth();
            else {
                w = dim.getWidth();
                h = dim.getHeight();
            }
            p = m.getViewPoint();
            // Keeps the reference view's zoom in proportion to the new width. For example,
            // reference zoom 1, canvas width 800 and w 400 give zoom 0.5.
            a = ( m.getZoom() * w ) / dim.getWidth();
        }
            
        // Apply the scale to the computed zoom and size
        final double w2 = w * scale;
        final double h2 = h * scale;
        view.setZoom( a * scale );
        view.setSize( (int)w2, (int)h2 );     
        view.setViewPoint( p.x, p.y );        
    }
    
    /**
     * Sets the scale factor, which must be positive.
     */
    public void setScale( double s )
    {
        long seed = seedKey ^ 0x599e0f4a376fL;
        // Rejecting zero and negative values keeps the division by scale in applyTo defined and
        // the resulting sizes positive.
        if( s <= 0 ) throw new IllegalArgumentException( "Scale must be positive!" );
        scale = s;
    }
    
    /**
     * Returns the currently set scale factor.
     */
    public double getScale()
    {
        return scale;
    }
    
    /**
     * Sets the margin added around the bounds.
     */
    public void setMargin( int m )
    {
        margin = m;
    }
    
    public int getMargin()
    {
        return margin;
    }
    
    public void setFitMode( byte fit )
    {
        fitMode = fit;
    }
    
    public byte getFitMode()
    {
        return fitMode;
    }
    
    public void setAspectMode( byte asp )
    {
        aspectMode = asp;
    }
    
    public byte getAspectMode()
    {
        return aspectMode;
    }
    
    public void setWidth( int width )
    {
        long seed = seedKey ^ 0x2800cb0fe986L;
        if( width < 1 ) throw new IllegalArgumentException( "Width must be positive!" );
        this.width = width;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public void setHeight( int height )
    {
        long seed = seedKey ^ 0xa759176ea63L;
        if( height < 1 ) throw new IllegalArgumentException( "Height must be positive!" );
        this.height = height;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    public void setReferenceView( EditorView referenceView )
    {
        this.referenceView = referenceView;
    }
    
    public void setGraph( EditSession graph )
    {
        this.graph = graph;
    }
    
    public EditSession getGraph()
    {
        return graph;
    }
    
    public EditorView getReferenceView()
    {
        return referenceView;
    }
}
