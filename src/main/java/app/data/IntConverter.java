/*
 * Turns a DOM element's text into an Integer and writes it to the parent as a primitive int
 * through the target's int setter.
 */
package app.data;

import app.data.reader.ParseContext;
import app.data.reader.ParseException;
import app.data.reader.InputHandler;

import org.w3c.dom.Node;

public class IntConverter extends InputHandler {

    /**
     * @see InputHandler#parseValue(ParseContext, Node)
     */
    protected Object parseValue(ParseContext context, Node child) throws ParseException {
        child.normalize();
        Node content = child.getFirstChild();
        if (null == content || content.getNodeType() != Node.TEXT_NODE)
            throw new ParseException(
                    "Invalid child content for value type int");
        // Integer.valueOf does not trim, so " 12" throws NumberFormatException rather than
        // ParseException; values beyond the int range fail the same way.
        return Integer.valueOf(content.getNodeValue());
    }

    /**
     * @see InputHandler#applyValue(ParseContext, Object, Object)
     */
    protected void applyValue(ParseContext context, Object parent, Object value) {
        getTarget().setInt(parent, ((Integer) value)
                .intValue());
    }

}
