package graph.io.gml;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes one graph of a GML document: its section writer writes the graph section, around what
 * the graph writer writes. It numbers the nodes for their ids; a document made for a nested graph
 * numbers on from its parent document, so that the ids are unique in the file, as the reader's
 * document-wide group ids need.
 */
public class GraphDocument implements ObjectWriter {
    private final Map ids;
    private GraphWriter graphWriter;
    private ObjectWriter sectionWriter;

    /** A document; nested in the parent if that is a document too. */
    public GraphDocument(Object parent) {
        // A nested document shares its parent's map, not a copy, so numbering goes on across
        // graphs.
        ids = parent instanceof GraphDocument ? ((GraphDocument) parent).ids : new HashMap();
    }

    /** The id of the node, given on first use. */
    public int idOf(Object node) {
        Integer id = (Integer) ids.get(node);
        if (id == null) {
            // Ids run 0, 1, 2 in order of first use; this class only adds entries, so the size is
            // the next free id.
            id = ids.size();
            ids.put(node, id);
        }
        return id;
    }

    public GraphWriter getGraphWriter() {
        return graphWriter;
    }

    public void setGraphWriter(GraphWriter graphWriter) {
        this.graphWriter = graphWriter;
    }

    public void setSectionWriter(ObjectWriter sectionWriter) {
        this.sectionWriter = sectionWriter;
    }

    public void write(Object object, GmlWriter writer) throws IOException {
        // Goes through the section writer, so the graph section wraps what the graph writer
        // writes.
        sectionWriter.write(object, writer);
    }
}
