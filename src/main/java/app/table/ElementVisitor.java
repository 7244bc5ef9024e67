/*
 * Callback interface that receives a node realizer together with one bend.
 */
package app.table;

public interface ElementVisitor {
    public void visit(NodeRealizer element, Bend bend);
}
