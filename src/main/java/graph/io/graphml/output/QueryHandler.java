package graph.io.graphml.output;

/** Adds output handlers to the query of a write. */
public interface QueryHandler {
    /**
     * Implementations add their handlers, with their scopes, through addOutputHandler.
     */
    void dispatch(OutputQuery query);
}
