package graph.io.gml;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads GML text and tells an element handler what it finds: a section {@code key [ ... ]} as
 * beginElement and endElement, any other key as setAttribute (a quoted string) or
 * setNumericAttribute (an integer as Integer, a real as Double). A '#' outside a string starts a
 * comment that runs to the end of the line. A syntax error, or a value the handler refuses, gives an
 * IOException that names the line.
 */
public class GmlReader {
    private static final Pattern KEY = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    private static final Pattern INTEGER = Pattern.compile("[+-]?\\d+");
    /**
     * Accepts 1, 1., 1.5, .5 and exponents such as 2e-3; number() tries INTEGER first.
     */
    private static final Pattern REAL = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    private final ElementHandler handler;
    private Reader in;
    /**
     * One character of look-ahead, -1 at the end of input.
     */
    private int next;
    private int line;

    public GmlReader(ElementHandler handler) {
        this.handler = handler;
    }

    public void read(Reader reader) throws IOException {
        in = reader;
        line = 1;
        // Fills the look-ahead before the first token.
        next = in.read();
        // Names of open sections, so that ']' can tell the handler which one ends.
        List open = new ArrayList();
        try {
            for (String token = token(); token != null; token = token()) {
                if (token.equals("]")) {
                    if (open.isEmpty()) {
                        throw error("']' outside any section");
                    }
                    handler.endElement((String) open.remove(open.size() - 1));
                    continue;
                }
                if (!KEY.matcher(token).matches()) {
                    throw error("a key expected, not " + token);
                }
                String value = token();
                // A key needs a value; a closing bracket or the end of input in its place is an
                // error.
                if (value == null || value.equals("]")) {
                    throw error("the value of " + token + " is missing");
                } else if (value.equals("[")) {
                    open.add(token);
                    handler.beginElement(token);
                } else if (value.startsWith("\"")) {
                    // The token keeps its opening quote as a marker, dropped here. The entities of
                    // GmlWriter.escape are undone, &quot; before &amp;, so written "&amp;quot;"
                    // reads back as "&quot;".
                    handler.setAttribute(token, value.substring(1).replace("&quot;", "\"").replace("&amp;", "&"));
                } else if (INTEGER.matcher(value).matches() || REAL.matcher(value).matches()) {
                    handler.setNumericAttribute(token, number(value));
                } else {
                    throw error("the value of " + token + " is no number: " + value);
                }
            }
        } catch (IllegalArgumentException e) {
            // Handlers refuse a value by throwing IllegalArgumentException; it becomes an
            // IOException naming the current line.
            throw error(e.getMessage());
        }
        // Input that ends inside a section is an error naming the innermost open one.
        if (!open.isEmpty()) {
            throw error("the section " + open.get(open.size() - 1) + " is not closed");
        }
    }

    /** An Integer if the number is an integer that fits, else a Double. */
    private static Number number(String value) {
        if (INTEGER.matcher(value).matches()) {
            try {
                // Integer.valueOf fails above 2147483647, so such a value is read as a Double.
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
                // too large for an int: read as a real
            }
        }
        return Double.valueOf(value);
    }

    /**
     * The next token, or null at the end: "[", "]", a string (its text after a leading double quote)
     * or a word.
     */
    private String token() throws IOException {
        while (next != -1 && (Character.isWhitespace(next) || next == '#')) {
            if (next == '#') {
                // Reads without advance; the '\n' that ends the comment is then counted by advance
                // in the outer loop.
                while (next != -1 && next != '\n') {
                    next = in.read();
                }
            } else {
                advance();
            }
        }
        if (next == -1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (next == '[' || next == ']') {
            sb.append((char) next);
            advance();
        } else if (next == '"') {
            sb.append('"');
            advance();
            // A string has no escapes and may span lines; it ends at the next double quote.
            while (next != '"') {
                if (next == -1) {
                    throw error("a string is not closed");
                }
                sb.append((char) next);
                advance();
            }
            // Skips the closing quote, which is not part of the token.
            advance();
        } else {
            // A word ends at whitespace, a bracket or a quote, so "a[" gives two tokens; a '#'
            // inside a word starts no comment.
            while (next != -1 && !Character.isWhitespace(next) && next != '[' && next != ']' && next != '"') {
                sb.append((char) next);
                advance();
            }
        }
        return sb.toString();
    }

    private void advance() throws IOException {
        // line counts the newlines passed, for error messages.
        if (next == '\n') {
            line++;
        }
        next = in.read();
    }

    private IOException error(String message) {
        return new IOException("GML syntax error in line " + line + ": " + message);
    }
}
