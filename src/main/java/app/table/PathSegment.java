/*
 * Base for path elements linked to their neighbours through prev and next; subclasses fill in
 * coordinates they can copy as they are or through an affine transform.
 */
package app.table;

import java.awt.geom.AffineTransform;

abstract class PathSegment implements PathElement
{

    abstract int copyTransformedCoords(double coords[], AffineTransform affinetransform);

    abstract int copyTransformedCoords(float coords[], AffineTransform affinetransform);

    PathSegment()

    {

    }

    

    public PathElement getPrev()

    {

        return prev;

    }

    

    public PathElement getNext()

    {

        return next;

    }

    PathSegment prev;

    PathSegment next;


}
