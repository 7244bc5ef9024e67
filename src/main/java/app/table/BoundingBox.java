package app.table;

import app.geom.Extent;

/**
 * An ExtentProvider that utilizes Extent objects.
 */
public class BoundingBox implements ExtentProvider {
	private Extent min;
	private Extent max;

	/**
	 * Creates a new BoundingBox instance with a minimum extent of 0x0 and a
	 * maximum extent of Double.MAX_VALUE in both directions.
	 * @see BoundingBox#getMinExtent()
	 * @see BoundingBox#setMin(app.geom.Extent)
	 * @see BoundingBox#getMaxExtent()
	 * @see BoundingBox#setMax(app.geom.Extent)
	 */
	public BoundingBox() { 
		// The maximum defaults to Double.MAX_VALUE, so the default range spans from 0 to the
		// largest finite double on both axes.
		this(0d,0d,Double.MAX_VALUE,Double.MAX_VALUE);
	}

	/**
	 * Creates a new BoundingBox instance with the given minimum and maximum 
	 * extents.
	 * @param minX The minimum horizontal extent
	 * @param minY The minimum vertical extent
	 * @param maxX The maximum horizontal extent
	 * @param maxY The maximum vertical extent
	 */
	public BoundingBox(double minX, double minY, double maxX, double maxY) {
		this(new Extent(minX,minY),new Extent(maxX,maxY));
	}

	/**
	 * Creates a new BoundingBox instance with the given minimum and maximum
	 * extent objects.
	 * @param min The minimum extent
	 * @param max The maximum extent
	 */
	public BoundingBox(Extent min, Extent max) {
		// Both extents are stored by reference as passed. Nothing checks that min does not exceed
		// max, and null is accepted.
		this.min = min;
		this.max = max;
	}

	/**
	 * Sets the minimum extent.
	 */
	public void setMin(Extent min) {
		// No check against the current maximum is made here.
		this.min = min;
	}

	/** 
	 * Returns the minimum extent.
	 */
	public Extent getMinExtent() {
		return min;
	}

	/**
	 * Sets the maximum extent.
	 */
	public void setMax(Extent max) {
		this.max = max;
	}

	/** 
	 * Returns the maximum extent.
	 */
	public Extent getMaxExtent() {
		return max;
	}	

}
