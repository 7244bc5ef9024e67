package app.graph;

/** Reads and stores values for key objects. */
public interface DataMap extends DataProvider, DataAcceptor {
}
