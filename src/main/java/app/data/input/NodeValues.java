package app.data.input;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** The value of a data element that no value type describes. */
public class NodeValues {
    /** The first child element of the data element, else its text. */
    public static Object valueOf(Node data) {
        NodeList children = data.getChildNodes();
        // Only element children count; text, comments and whitespace before the first one are
        // skipped.
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element) {
                return children.item(i);
            }
        }
        // No child element: the text of all descendants, joined.
        return data.getTextContent();
    }
}
