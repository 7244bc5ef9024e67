package app.data;

import app.data.reader.InputHandler;
import app.data.reader.ParseContext;
import org.w3c.dom.Node;

/** Reads the text of a data element as a string value. */
public class StringConverter extends InputHandler {
    /**
     * For an element this joins the text of all its descendants and drops the tags.
     */
    protected Object parseValue(ParseContext context, Node child) {
        return child.getTextContent();
    }
}
