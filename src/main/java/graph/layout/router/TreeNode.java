/*
 * One node of a binary search tree, holding a double key, a value and two child links; the static
 * accessors let the tree read and relink nodes, and the two setters return the child they attach.
 */
package graph.layout.router;

/**
 * Node of a {@link PriorityTree}.
 */
class TreeNode
{
    private final PackageNode owner;

    private TreeNode left;

    private TreeNode right;

    /**
     * The key is set only in the constructor, so relinking nodes never moves a value to a
     * different key.
     */
    private double key;

    private Object value;

    public TreeNode(PackageNode owner, double key, Object value)
    {
        this.owner = owner;
        left = null;
        right = null;
        this.key = key;
        this.value = value;
    }

    static double getKey(TreeNode node)
    {
        return node.key;
    }

    static TreeNode getLeft(TreeNode node)
    {
        return node.left;
    }

    static TreeNode getRight(TreeNode node)
    {
        return node.right;
    }

    static TreeNode setLeft(TreeNode node, TreeNode child)
    {
        node.left = child;
        return child;
    }

    static TreeNode setRight(TreeNode node, TreeNode child)
    {
        node.right = child;
        return child;
    }

    static Object getValue(TreeNode node)
    {
        return node.value;
    }
}
