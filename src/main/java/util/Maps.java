package util;

/** Another name of the data map factories {@link graph.util.Maps}. */
public class Maps extends graph.util.Maps {
}
