/*
 * Writes straight to the writer without indenting, leaving each start tag open so that attributes
 * can follow; the next child or text closes it with >, and an element ended while still open is
 * written empty. Example: startElement a, attribute x 1, endElement gives <a x="1"/>. IOExceptions
 * are rethrown unchecked.
 */
package graph.io.graphml.output;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

/** Writes XML elements, attributes and text. */
public class XmlWriter {
    private final Writer out;
    private final Deque open = new ArrayDeque();
    /**
     * True between startElement and the first content; attributes may only be added then.
     */
    private boolean tagOpen;

    public XmlWriter(Writer out) {
        this.out = out;
    }

    public void startElement(String name) {
        closeTag();
        raw("<" + name);
        open.push(name);
        tagOpen = true;
    }

    public void attribute(String name, String value) {
        raw(" " + name + "=\"" + escape(value) + "\"");
    }

    public void endElement() {
        String name = (String) open.pop();
        if (tagOpen) {
            raw("/>");
            tagOpen = false;
        } else {
            raw("</" + name + ">");
        }
    }

    /** Writes text, escaping the characters that XML reserves. */
    public void writeText(String text) {
        closeTag();
        raw(escape(text));
    }

    public void writeString(String text) {
        writeText(text);
    }

    /** Writes the text as it is. */
    public void writeLiteral(String text) {
        closeTag();
        raw(text);
    }

    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void closeTag() {
        if (tagOpen) {
            raw(">");
            tagOpen = false;
        }
    }

    private void raw(String s) {
        try {
            out.write(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String escape(String s) {
        // The ampersand goes first, so the entities added after it are not escaped again: < gives
        // &lt;, not &amp;lt;.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
