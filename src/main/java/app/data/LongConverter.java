package app.data;

import app.data.input.InputContext;
import app.data.input.InputException;
import app.data.input.ValueHandler;

import org.w3c.dom.Node;

public class LongConverter extends ValueHandler {

    /**
     * @see ValueHandler#parseValue(InputContext, Node)
     */
    protected Object parseValue(InputContext context, Node child) throws InputException {
        // Merges adjacent text nodes so the first child carries the full text.
        child.normalize();
        Node content = child.getFirstChild();
        // An empty element, a leading comment or a CDATA section is rejected here.
        if (null == content || content.getNodeType() != Node.TEXT_NODE)
            throw new InputException(
                    "Invalid child content for value type long");
        // Integer.valueOf does not trim, so surrounding whitespace throws NumberFormatException.
        return Integer.valueOf(content.getNodeValue());
    }

    /**
     * @see ValueHandler#applyValue(InputContext, Object, Object)
     */
    protected void applyValue(InputContext context, Object parent, Object value) {
        // The cast holds because parseValue always returns an Integer.
        getTarget().setInt(parent, ((Integer) value)
                .intValue());
    }

}
