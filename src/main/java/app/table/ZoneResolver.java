/*
 * Maps a point and a node realizer to a byte zone code.
 */
package app.table;

public interface ZoneResolver {
	byte zoneAt(NodeRealizer bounds, double x, double y);
}
