/*
 * Namespace URIs and the XML prefixes used with them during serialization; each prefix constant
 * follows the URI it goes with, while the schema-instance and namespace-declaration URIs have no
 * prefix constant here.
 */
package app.data;

/**
 * Namespace URI constants to be used in xml serialization.
 *
 */
public interface NamespaceConstants {
  String YFILES_COMMON_NS = "http://www.yworks.com/xml/yfiles-common/2.0";
  String YFILES_PREFIX = "yfiles";

  String YFILES_MARKUP_NS = "http://www.yworks.com/xml/yfiles-common/markup/2.0";
  String X_PREFIX = "x";

  String YFILES_PRIMITIVES_NS = "http://www.yworks.com/xml/yfiles-common/markup/primitives/2.0";
  String SYS_PREFIX = "sys";

  String YWORKS_GRAPHML_NS = "http://www.yworks.com/xml/graphml";
  String Y_PREFIX = "y";

  String GRAPHML_NS = "http://graphml.graphdrawing.org/xmlns";
  String DEFAULT_NAMESPACE = "";

  String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
  String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

  /**
   * A schema location value rather than a namespace, so it has no matching prefix constant.
   */
  String YGRAPHML_SCHEMA_LOCATION = "http://www.yworks.com/xml/schema/graphml/1.1/ygraphml.xsd";

  String JAVA_NS = "http://www.yworks.com/xml/yfiles-common/1.0/java";
  String JAVA_PREFIX = "java";
}
