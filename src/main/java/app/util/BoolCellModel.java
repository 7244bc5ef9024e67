package app.util;

/** Another name of the data provider base {@link graph.util.DataProviderAdapter}. */
public abstract class BoolCellModel extends graph.util.DataProviderAdapter {
}
