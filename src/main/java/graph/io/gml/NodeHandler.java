/*
 * Extends the base node handler so a node element can become a folder or group node through the
 * graph's EdgeRouter. A graph element at depth zero turns the node into a folder whose inner graph
 * is read by a child section handler; otherwise a graphUrl attribute makes finishElement load the
 * inner graph from that file, and an isGroup flag makes it a group node. The resulting node is
 * stored by id and, when a gid attribute is present, appended to that group's node list in the
 * shared parse context.
 */
package graph.io.gml;

import app.graph.NodeList;
import app.graph.Element2;
import app.geom.Insets;
import graph.io.GmlFormat;
import app.table.NodeRealizer;
import app.table.EditSession;
import app.table.GraphContext;
import app.table.Wrapper;
import app.table.hierarchy.GroupShape;
import hierarchy.tree.EdgeRouter;

import java.io.IOException;
import java.util.Map;

/**
 * Handler for node elements that may contain nested graphs or stand for group nodes.
 * A nested graph may also be loaded from the location given by the "graphUrl" attribute.
 */
public class NodeHandler extends AbstractNodeHandler {
  /**
   * Creates the handlers for nested "graph" elements.
   */
  protected HandlerFactory handlerFactory;
  /**
   * Set only when this element became a folder or group node; while null, the base class supplies
   * the result. Cleared by reset.
   */
  protected Element2 currentNode;
  protected ParseContext context;

  public NodeHandler(GraphContext graphContext, Map nodesById,
      ParseContext context, HandlerFactory handlerFactory) {
    super(graphContext, nodesById);
    this.handlerFactory = handlerFactory;
    this.context = context;
  }

  public void reset() {
    super.reset();
    this.currentNode = null;
  }

  public void handleElement(String name) {
    // Only a graph element at depth 0 triggers folder creation, and only when the graph has an
    // EdgeRouter; the base class handles the element in every case.
    if (depth == 0 && "graph".equals(name)) {
      EdgeRouter er = EdgeRouter.forGraph(graph);
      if (er != null) {
        currentNode = er.createFolderNode(graph);
        GraphContext graphContext = (GraphContext) er.getInnerGraph(currentNode);
        GraphSectionHandler graphHandler = (GraphSectionHandler) handlerFactory.createGraphHandler(graphContext, context);
        // The section handler is stored in the shared context map under this node's id attribute
        // value.
        context.graphHandlersById.put(attributes.get("id"), graphHandler);
        registerChild(name, graphHandler);
      }
    }
    super.handleElement(name);
  }

  public void finishElement() {
    String graphUrl = (String) attributes.get("graphUrl");
    // check whether we must inline an external graph
    if (graphUrl != null && currentNode == null) {
      EdgeRouter er = EdgeRouter.forGraph(graph);
      if (er != null) {
        currentNode = graph.newNode();
        er.convertToFolderNode(currentNode);
        EditSession graphContext = (EditSession) er.getInnerGraph(currentNode);
        // On an IOException the new folder node is removed and currentNode reset to null, so
        // processing continues below as a plain or group node.
        try {
          GmlFormat format = new GmlFormat();
          format.readGraphFromFile(graphContext, graphUrl);
        } catch (IOException e) {
          // ignore but give a message
          System.err.println("Could not load inner graph " + e);
          graph.removeNode(currentNode);
          currentNode = null;
        }
      }
    }

    // With a parsed realizer, it is copied onto the node's existing realizer; with none, the
    // node's own realizer is adopted so configureRealizer still has one to work on.
    if (currentNode != null) {
      if (realizer != null) {
        configureRealizer();
        applyRealizer(currentNode, realizer);
        applyBorderInsets(graph.getElement(currentNode));
      } else {
        realizer = graph.getElement(currentNode);
        configureRealizer();
      }
      // put the node in the node map
      nodesById.put(attributes.get("id"), currentNode);
    } else if (!attributes.containsKey("isGroup")
        || !"1".equals(attributes.get("isGroup")) && !isTrue("isGroup")) {
      // Reached when isGroup is absent or is neither "1" nor accepted by isTrue; isGroup="1"
      // always skips this branch, because equality alone decides it.
      super.finishElement();
    } else {
      EdgeRouter er = EdgeRouter.forGraph(graph);
      if (er != null) {
        Element2 item = er.createGroupNode(graph);
        currentNode = er.resolveNode(item);

        if (realizer != null) {
          configureRealizer();
          applyRealizer(currentNode, realizer);
          applyBorderInsets(graph.getElement(currentNode));
        } else {
          realizer = graph.getElement(currentNode);
          configureRealizer();
        }
        // put the node in the node map
        nodesById.put(attributes.get("id"), currentNode);
      } else {
        // Without an EdgeRouter no group node can be made, so the base class handles the element.
        super.finishElement();
      }
    }

    // add the result to the group with the given id
    Object groupId = attributes.get("gid");
    // Runs after every branch above, and getResult returns currentNode first, so folder and group
    // nodes join the group rather than the base class's result.
    if (groupId != null) {
      Object o = context.groupsById.get(groupId);
      NodeList layout;
      if (o == null) {
        // create the group on first use
        layout = new NodeList();
        context.groupsById.put(groupId, layout);
      } else {
        layout = (NodeList) o;
      }
      layout.add(getResult());
    }
  }

  /**
   * A Wrapper is first replaced by the realizer its unwrap returns; for a GroupShape the insets
   * are built in top, left, bottom, right order, and considerLabels is only ever turned on, so a
   * false value never clears it.
   */
  void applyBorderInsets(NodeRealizer realizer) {
    if (realizer instanceof Wrapper) {
      realizer = ((Wrapper) realizer).unwrap();
    }

    if (realizer instanceof GroupShape) {
      ((GroupShape) realizer).setBorderInsets(new Insets(
          graphics.getDouble("topBorderInset"),
          graphics.getDouble("leftBorderInset"),
          graphics.getDouble("bottomBorderInset"),
          graphics.getDouble("rightBorderInset")
      ));
    }
    if (realizer instanceof GroupShape) {
      GroupShape labelNode = (GroupShape) realizer;
      boolean value = graphics.getBoolean("considerLabels");
      if (value) {
        labelNode.setConsiderLabels(value);
      }
    }
  }

  /**
   * For a Wrapper, each contained realizer is replaced by its createCopy(realizer), and the copy
   * made from the one unwrap returned beforehand is selected again; otherwise the node's single
   * realizer is replaced the same way.
   */
  void applyRealizer(Element2 e, NodeRealizer realizer) {
    if (graph.getElement(e) instanceof Wrapper) {
      Wrapper wrapper = (Wrapper) graph.getElement(e);
      NodeRealizer current = wrapper.unwrap();
      for (int i = 0; i < wrapper.size(); ++i) {
        NodeRealizer x = wrapper.get(i);
        wrapper.set(i, x.createCopy(realizer));
        if (x == current) {
          wrapper.setSelected(wrapper.get(i));
        }
      }
      return;
    }
    graph.setElement(e, graph.getElement(e).createCopy(realizer));
  }

  public Object getResult() {
    if (currentNode != null) {
      return currentNode;
    }
    return super.getResult();
  }
}
