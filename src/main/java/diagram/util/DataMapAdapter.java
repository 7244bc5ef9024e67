package diagram.util;

/** Another name of the data provider base {@link graph.util.DataProviderAdapter}. */
public abstract class DataMapAdapter extends graph.util.DataProviderAdapter {
}
