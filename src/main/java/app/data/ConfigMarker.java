package app.data;

/**
 * Marker interface without members.
 */
public interface ConfigMarker {

}
