/*
 * Parses the XML with a SAX parser and turns its events into handler calls: a section start calls
 * beginElement with the section's name at once, while an attribute's text is gathered until its
 * end tag and only then converted by its type and passed on. Handler errors and number errors are
 * rethrown as SAX parse errors carrying the locator, so the caller's IOException can name the
 * line.
 */
package graph.io.gml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads XGML, the XML form of GML that {@link XgmlWriter} writes, and tells an element handler what
 * it finds, as {@link GmlReader} does: {@code section} elements as beginElement and endElement,
 * {@code attribute} elements by their type (int, double, or else a string). Malformed XML, or a value
 * the handler refuses, gives an IOException that names the line.
 */
public class XgmlReader {
    private final ElementHandler handler;

    public XgmlReader(ElementHandler handler) {
        this.handler = handler;
    }

    public void read(InputSource source) throws IOException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(source, new DefaultHandler() {
                // Names of the open sections, innermost last; a closing section tag has no
                // attributes, so its name is taken from here for handler.endElement.
                private final List open = new ArrayList();
                private StringBuilder text;
                private String key;
                private String type;
                private Locator locator;

                public void setDocumentLocator(Locator locator) {
                    this.locator = locator;
                }

                public void startElement(String uri, String localName, String name, Attributes attributes) {
                    if ("section".equals(name)) {
                        open.add(attributes.getValue("name"));
                        handler.beginElement(attributes.getValue("name"));
                    } else if ("attribute".equals(name)) {
                        key = attributes.getValue("key");
                        type = attributes.getValue("type");
                        // Non-null only inside an attribute element, so text elsewhere, such as
                        // whitespace between sections, is dropped by characters().
                        text = new StringBuilder();
                    }
                }

                public void characters(char[] ch, int start, int length) {
                    if (text != null) {
                        // The parser may split one text into several calls, so the pieces are
                        // appended.
                        text.append(ch, start, length);
                    }
                }

                public void endElement(String uri, String localName, String name) throws SAXException {
                    try {
                        if ("section".equals(name)) {
                            handler.endElement((String) open.remove(open.size() - 1));
                        } else if ("attribute".equals(name)) {
                            String value = text.toString();
                            text = null;
                            // Numbers are trimmed, strings are kept as written: with type int the
                            // text " 12 " gives 12; any other type, or none, gives a string.
                            if ("int".equals(type)) {
                                handler.setNumericAttribute(key, Integer.valueOf(value.trim()));
                            } else if ("double".equals(type)) {
                                handler.setNumericAttribute(key, Double.valueOf(value.trim()));
                            } else {
                                handler.setAttribute(key, value);
                            }
                        }
                    } catch (NumberFormatException e) {
                        throw new SAXParseException("the value of " + key + " is no " + type + ": " + e.getMessage(), locator);
                    } catch (IllegalArgumentException e) {
                        throw new SAXParseException(e.getMessage(), locator);
                    }
                }
            });
        } catch (SAXParseException e) {
            throw new IOException("XGML syntax error in line " + e.getLineNumber() + ": " + e.getMessage(), e);
        } catch (SAXException e) {
            throw new IOException(e.toString(), e);
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        }
    }
}
