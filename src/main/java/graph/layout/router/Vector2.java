package graph.layout.router;

/**
 * Mutable pair of double coordinates.
 */
class Vector2
{

    /**
     * Fields are read and written directly; assigning a Vector2 shares the instance.
     */
    public double x, y;

}
