/*
 * Declares a lower and an upper Extent bound.
 */
package app.table;

import app.geom.Extent;

public interface ExtentProvider {

    Extent getMinExtent();

    Extent getMaxExtent();
}
