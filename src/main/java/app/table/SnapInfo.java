/*
 * Value holder for one snap candidate, its values fixed at construction except a bounds segment
 * that setBounds may add later; getBounds is null until then.
 */
package app.table;

import app.geom.Point2D2;
import app.geom.Segment2D;

public class SnapInfo

{

    

    SnapInfo(double d, double d1)

    {

        // Short form: index 0, x 0, not locked, KIND_NONE, with the two arguments taken as size
        // and scale.
        this(0, 0.0D, d, false, ((byte) (0)), d1);

    }

    

    public SnapInfo(int i, double d, double d1, boolean flag, byte byte0, double d2)

    {

        super();

        index = i;

        x = d;

        // Size is stored without its sign: -4 and 4 both give 4.
        size = Math.abs(d1);

        locked = flag;

        kind = byte0;

        scale = d2;

    }

    

    public int getIndex()

    {

        return index;

    }

    

    public double getX()

    {

        return x;

    }

    

    public double getSize()

    {

        return size;

    }

    

    public boolean isLocked()

    {

        return locked;

    }

    

    public byte getKind()

    {

        return kind;

    }

    

    public double getScale()

    {

        return scale;

    }

    

    void setBounds(double d, double d1, double d2, double d3)

    {

        // Each call replaces the segment with a new one from (d, d1) to (d2, d3).
        bounds = new Segment2D(new Point2D2(d, d1), new Point2D2(d2, d3));

    }

    

    Segment2D getBounds()

    {

        return bounds;

    }

    private final int index;

    private final double x;

    private final double size;

    private final double scale;

    private final boolean locked;

    private final byte kind;

    private Segment2D bounds;

    public static final byte KIND_NONE = 0;

    public static final byte KIND_START = 1;

    public static final byte KIND_END = 2;


}
