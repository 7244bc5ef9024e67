package b.i;

/** Marks a graph of the graph model; other names of the model types refer to it. */
public interface d {
}
