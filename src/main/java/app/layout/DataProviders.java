package app.layout;

/** Another name of the data map factories {@link graph.util.Maps}. */
public class DataProviders extends graph.util.Maps {
}
