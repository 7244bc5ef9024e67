package app.data;

import app.data.input.InputContext;
import app.data.input.InputException;
import app.data.input.NodeValues;
import app.data.input.ValueHandler;

import org.w3c.dom.Node;

public class NodeConverter extends ValueHandler {

    /**
     * @see ValueHandler#parseValue(InputContext, Node)
     */
    protected Object parseValue(InputContext context, Node child) throws InputException {
        // Unlike the numeric converters, the node is neither normalized nor checked for text
        // content here.
        return NodeValues.valueOf(child);
    }

}
