package app.util;

/** Another name of the data map factories {@link graph.util.Maps}. */
public class ValueMaps extends graph.util.Maps {
}
