package app.data;

/**
 * Tag and attribute names of the GraphML format; they are compared as exact strings, so their
 * spelling must match the documents.
 */
public interface GraphMLConstants {
  //constants used to identify elements within the various GraphML namespaces 

  //elements valid in the 'http://graphml.graphdrawing.org' namespace

  //xml entity: graphml
  String GRAPHML_TAG = "graphml";

  //xml entity: graph
  String GRAPH_TAG = "graph";

  //xml entity: edge
  String EDGE_TAG = "edge";

  //xml entity: node
  String NODE_TAG = "node";

  //xml entity: port
  String PORT_TAG = "port";

  //xml entity: key
  String KEY_TAG = "key";

  //xml entity: data
  String DATA_TAG = "data";

  //xml entity: desc
  String DESC_TAG = "desc";

  //xml entity: default
  String DEFAULT_TAG = "default";

  //xml attributes
  //xml attribute: id
  String ID_ATTR = "id";

  //xml attribute: source
  String SOURCE_ATTR = "source";

  //xml attribute: target
  String TARGET_ATTR = "target";

  //xml attribute: sourceport
  String SOURCE_PORT_ATTR = "sourceport";

  //xml attribute: targetport
  String TARGET_PORT_ATTR = "targetport";

  //xml attribute: directed
  String DIRECTED_ATTR = "directed";

  //value for directed and undirected attributes
  String UNDIRECTED_VALUE = "undirected";

  //xml attribute: edgedefault
  String EDGE_DEFAULT_DIRECTED = "directed";
  /**
   * EDGE_DEFAULT_DIRECTED has the same text as DIRECTED_ATTR, but here it is a value of the
   * edgedefault attribute, not an attribute name.
   */
  String EDGE_DEFAULT_ATTR = "edgedefault";

  //xml attribute: name
  String NAME_ATTR = "name";

  //xml attribute: attr.type
  String ATTR_TYPE_ATTR = "attr.type";

  //xml attribute: attr.name
  String ATTR_NAME_ATTR = "attr.name";

  //xml attribute: attr.uri
  String ATTR_URI_ATTR = "attr.uri";

  //xml attribute: for
  String FOR_ATTR = "for";
}
