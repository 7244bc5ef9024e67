package b.i;

/** Marks a edge of the graph model; other names of the model types refer to it. */
public interface i {
}
