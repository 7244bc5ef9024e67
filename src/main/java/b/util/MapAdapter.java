package b.util;

/** Another name of the data provider base {@link graph.util.DataProviderAdapter}. */
public abstract class MapAdapter extends graph.util.DataProviderAdapter {
}
