package app.data;

import app.data.reader.ParseContext;
import app.data.reader.ParseException;
import app.data.reader.InputHandler;

import org.w3c.dom.Node;

public class LongConverter extends InputHandler {

    /**
     * @see InputHandler#parseValue(ParseContext, Node)
     */
    protected Object parseValue(ParseContext context, Node child) throws ParseException {
        // Merges adjacent text nodes so the first child carries the full text.
        child.normalize();
        Node content = child.getFirstChild();
        // An empty element, a leading comment or a CDATA section is rejected here.
        if (null == content || content.getNodeType() != Node.TEXT_NODE)
            throw new ParseException(
                    "Invalid child content for value type long");
        // Long.valueOf does not trim, so surrounding whitespace throws NumberFormatException.
        return Long.valueOf(content.getNodeValue());
    }

    /**
     * @see InputHandler#applyValue(ParseContext, Object, Object)
     */
    protected void applyValue(ParseContext context, Object parent, Object value) {
        // The value is a Long, stored as it is.
        getTarget().set(parent, value);
    }

}
