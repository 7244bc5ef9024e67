package graph.io.gml;

import java.io.PrintWriter;

/**
 * Writes GML text: sections ({@code name [ ... ]}) holding keys with numbers or quoted strings, one
 * key a line, indented by the depth of the section.
 */
public class GmlWriter {
    protected final PrintWriter out;
    protected int depth;

    public GmlWriter(PrintWriter out) {
        this.out = out;
    }

    /** Opens a section; its keys follow until {@link #endSection()}. */
    public void beginSection(String name) {
        indent();
        out.println(name + " [");
        // depth sets the indentation of what follows; every beginSection needs an endSection.
        depth++;
    }

    public void endSection() {
        // Decremented first so that the ']' lines up with the section's name.
        depth--;
        indent();
        out.println("]");
    }

    public void beginElement(String name) {
        beginSection(name);
    }

    public void finishElement() {
        endSection();
    }

    /** Writes a string key; a null value is written as an empty string. */
    public void setAttribute(String key, String value) {
        indent();
        out.println(key + " \"" + escape(value) + "\"");
    }

    /** Writes a number key: integers as integers, others as reals. */
    public void setNumericAttribute(String key, Number value) {
        indent();
        // Printed with toString: an Integer as 5, a Double as 5.0, which GmlReader reads back as a
        // Double.
        out.println(key + " " + value);
    }

    protected void indent() {
        for (int i = 0; i < depth; i++) {
            out.print('\t');
        }
    }

    /** GML strings hold no double quote: it and the ampersand are written as entities. */
    static String escape(String value) {
        // The ampersand goes first, so the one in &quot; is not escaped again.
        return value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;");
    }
}
