package app.data;

import app.data.reader.InputHandler;
import app.data.reader.ParseContext;
import app.data.reader.ParseException;

import org.w3c.dom.Node;

/**
 * Serializer implementation for boolean reading and writing.
 */
public class BooleanValueSerializer extends InputHandler {

  /**
   * Method gets called when the serializer should read the value of
   * the specified node.
   * 
   * @param data the current graphml data context
   * @param node the node to read the value from
   * @return the content of the node
   * @throws ParseException if the content could not be interpreted
   */
  protected Object readValue(ParseContext data, Node node) throws ParseException {
    // Normalizing merges adjacent text nodes, so the first child holds the whole text.
    node.normalize();
    Node child = node.getFirstChild();
    // An empty element, or one whose first child is an element or CDATA section, is rejected.
    if (child == null || child.getNodeType() != Node.TEXT_NODE) {
      throw new ParseException("Invalid child content for value type bool");
    }
    // Only "true", ignoring case, gives true. Any other text, including "true" with surrounding
    // spaces, gives false rather than an error.
    return Boolean.valueOf(child.getNodeValue());
  }

  /**
   * Stores the deserialized value within the target.
   * 
   * @param data the current graphml data context
   * @param target the target to store the value in
   * @param value the deserialized value
   */
  protected void storeValue(ParseContext data, Object target, Object value) {
    // value must be the Boolean returned by readValue.
    getDataAcceptor().setBool(target, (((Boolean)value).booleanValue()));
  }
}
