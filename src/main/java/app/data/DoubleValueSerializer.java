package app.data;

import app.data.reader.InputHandler;
import app.data.reader.ParseContext;
import app.data.reader.ParseException;

import org.w3c.dom.Node;

/**
 * Serializer implementation for double reading and writing.
 */
public class DoubleValueSerializer extends InputHandler {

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
    if (child == null || child.getNodeType() != Node.TEXT_NODE) {
      throw new ParseException("Invalid child content for value type double");
    }
    // Surrounding whitespace is trimmed, and forms such as "1e3", "NaN" and "Infinity" are
    // accepted. Other text throws NumberFormatException, not ParseException.
    return Double.valueOf(child.getNodeValue());
  }

  /**
   * Stores the deserialized value within the target.
   * 
   * @param data the current graphml data context
   * @param target the target to store the value in
   * @param value the deserialized value
   */
  protected void storeValue(ParseContext data, Object target, Object value) {
    // value must be the Double returned by readValue.
    getDataAcceptor().setDouble(target, (((Double)value).doubleValue()));
  }
}
