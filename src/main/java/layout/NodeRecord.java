/*
 * Bundles a NodeData with an int rank and index as plain fields with no methods.
 */
package layout;

final class NodeRecord {
    NodeData node;
    int rank;
    int index;
}
