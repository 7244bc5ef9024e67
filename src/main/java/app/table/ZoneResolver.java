package app.table;

public interface ZoneResolver {
	/**
	 * Returns a zone code for the point (x, y) relative to the given bounds.
	 */
	byte zoneAt(Bounds bounds, double x, double y);
}
