/*
 * Turns a DOM element's text into a Float and writes it to the parent through the target's float
 * setter; applyValue casts, so it expects the Float that parseValue returns.
 */
package app.data;

import app.data.reader.ParseContext;
import app.data.reader.ParseException;
import app.data.reader.InputHandler;

import org.w3c.dom.Node;

public class FloatConverter extends InputHandler {

    /**
     * @see InputHandler#parseValue(ParseContext, Node)
     */
    protected Object parseValue(ParseContext context, Node child) throws ParseException {
        // Merging adjacent text nodes first makes the whole number the single first child, so text
        // split across nodes is not parsed only in part.
        child.normalize();
        Node content = child.getFirstChild();
        if (null == content || content.getNodeType() != Node.TEXT_NODE)
            throw new ParseException(
                    "Invalid child content for value type float");
        // Unparsable text throws NumberFormatException rather than ParseException.
        return Float.valueOf(content.getNodeValue());
    }

    /**
     * @see InputHandler#applyValue(ParseContext, Object, Object)
     */
    protected void applyValue(ParseContext context, Object parent, Object value) {
        getTarget().setFloat(parent, ((Float) value)
                .floatValue());
    }

}
