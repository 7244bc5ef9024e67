/*
 * Parses a data element by handing the whole DOM node to NodeValues.valueOf; applyValue is not
 * overridden, so storing the value is inherited.
 */
package app.data;

import app.data.reader.ParseContext;
import app.data.reader.ParseException;
import app.data.input.NodeValues;
import app.data.reader.InputHandler;

import org.w3c.dom.Node;

public class NodeConverter extends InputHandler {

    /**
     * @see InputHandler#parseValue(ParseContext, Node)
     */
    protected Object parseValue(ParseContext context, Node child) throws ParseException {
        return NodeValues.valueOf(child);
    }

}
