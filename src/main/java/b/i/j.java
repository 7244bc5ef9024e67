package b.i;

/** Marks a node of the graph model; other names of the model types refer to it. */
public interface j {
}
