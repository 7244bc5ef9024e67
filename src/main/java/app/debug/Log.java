package app.debug;

/** Another name of the debug logging {@link b.util.Log}. */
public class Log extends b.util.Log {
}
