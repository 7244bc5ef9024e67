package graph.io.gml;

import java.io.PrintWriter;

/**
 * Writes GML as XML (XGML): a section is a {@code section} element named by its {@code name}, a key an
 * {@code attribute} element with its {@code key} and {@code type} (int, double or String). Characters
 * outside ASCII are written as character references, so the text is the same in any encoding.
 */
public class XgmlWriter extends GmlWriter {
    private boolean started;

    public XgmlWriter(PrintWriter out) {
        super(out);
    }

    public void beginSection(String name) {
        // The XML declaration is written once, before the first section.
        if (!started) {
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            started = true;
        }
        indent();
        out.println("<section name=\"" + xml(name) + "\">");
        depth++;
    }

    public void endSection() {
        depth--;
        indent();
        out.println("</section>");
    }

    public void setAttribute(String key, String value) {
        // A null value is written as an empty string.
        attribute(key, "String", value == null ? "" : value);
    }

    public void setNumericAttribute(String key, Number value) {
        // Integer, Long, Short and Byte are written as int. Every other Number is written as
        // double.
        boolean integral = value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte;
        attribute(key, integral ? "int" : "double", value.toString());
    }

    private void attribute(String key, String type, String value) {
        indent();
        out.println("<attribute key=\"" + xml(key) + "\" type=\"" + type + "\">" + xml(value) + "</attribute>");
    }

    private static String xml(String text) {
        StringBuilder sb = new StringBuilder();
        // Steps by code point, so a character outside the BMP gives one reference rather than two
        // surrogate halves. For example, U+1F600 is written as "&#128512;" and é as "&#233;".
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            int c = text.codePointAt(i);
            if (c == '&') {
                sb.append("&amp;");
            } else if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else if (c == '"') {
                sb.append("&quot;");
            } else if (c > 126) {
                sb.append("&#").append(c).append(';');
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
