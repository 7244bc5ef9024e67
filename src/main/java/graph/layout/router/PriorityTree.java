/*
 * Keeps values sorted by a double key in an unbalanced binary search tree where equal keys go
 * right, so equal keys keep their insertion order. The size counter marks an empty tree for insert
 * and remove and sizes the stack that values uses.
 */
package graph.layout.router;

import app.graph.CellList;
import graph.util.ObjectStack;

/**
 * Binary search tree that keeps values ordered by a double key.
 */
class PriorityTree
{

    private final PackageNode owner;
    private TreeNode root;
    private int size;

    /**
     * Decides whether a stored value is the one to remove.
     */
    private ValueMatcher matcher;

    public PriorityTree(PackageNode owner, ValueMatcher matcher)
    {
        this.owner = owner;
        this.matcher = matcher;
        this.root = null;
        size = 0;
    }

    public boolean insert(double key, Object value)
    {
        boolean result = false;
        
        if (size == 0)
        {
            root = new TreeNode(owner, key, value);
            if (root != null)
            {
                result = true;
                size++;
            }
        }
        else
        {
            TreeNode parent = root;
            TreeNode node = root;
            while (node != null)
            {
                parent = node;
                // A key smaller than the current node's goes left and an equal or larger one goes
                // right; inserting 3, 5 and 5 puts the second 5 as right child of the first.
                node = (key < TreeNode.getKey(node)) ? TreeNode.getLeft(node)
                        : TreeNode.getRight(node);
            }

            node = new TreeNode(owner, key, value);
            if (node != null)
            {
                result = true;
                if (key < TreeNode.getKey(parent))
                {
                    TreeNode.setLeft(parent, node);
                }
                else
                {
                    TreeNode.setRight(parent, node);
                }
            }
            size++;
        }

        return result;
    }

    /**
     * Walks down from node to the first node with exactly the given key and returns the node
     * visited just before it together with the match; if node itself matches, both entries are
     * node, and if none matches, both are null.
     */
    private TreeNode[] findBounds(TreeNode node, double key)
    {
        TreeNode[] bounds = new TreeNode[2];

        TreeNode left = node, right = node;
        boolean found = false;

        while (right != null && !found)
        {
            if (key == TreeNode.getKey(right))
            {
                found = true;
            }
            else
            {
                left = right;
                if (key < TreeNode.getKey(right))
                {
                    right = TreeNode.getLeft(right);
                }
                else
                {
                    right = TreeNode.getRight(right);
                }
            }
        }

        if (!found)
        {
            bounds[0] = null;
            bounds[1] = null;
        }
        else
        {
            bounds[0] = left;
            bounds[1] = right;
        }
        return bounds;
    }

    /**
     * Removes one value stored under key that the matcher matches, and returns the stored
     * value, or null if none matches. Keys are compared with ==, so key must be the exact double
     * used at insertion.
     */
    public Object remove(double key, Object value)
    {
        if (size == 0)
        {
            return null;
        }
        boolean found = false;

        TreeNode node = root;
        TreeNode parent = root;

        while (node != null && !found)
        {
            TreeNode[] bounds = findBounds(node, key);
            if (bounds[0] == null && bounds[1] == null)
            {
                return null;
            }

            // Differing bounds mean the match lies below the search start, so the node before it
            // becomes its parent; equal bounds keep the parent already known.
            if (bounds[0] != bounds[1])
            {
                parent = bounds[0];
            }

            node = bounds[1];
            if (matcher.matches(value, TreeNode.getValue(node)))
            {
                found = true;
            }
            else
            {
                // The match was rejected, and because equal keys are inserted to the right, the
                // search for another equal key goes on in its right subtree; an empty right
                // subtree ends the loop with nothing found.
                parent = node;
                node = TreeNode.getRight(node);
            }
        }

        if (found)
        {
            TreeNode removed = node;
            // With no right child the left subtree takes the removed node's place; if the right
            // child has no left child, it moves up and adopts the removed node's left subtree.
            if (TreeNode.getRight(removed) == null)
            {
                node = TreeNode.getLeft(node);
            }
            else if (TreeNode.getLeft(TreeNode.getRight(removed)) == null)
            {
                node = TreeNode.getRight(node);
                TreeNode.setLeft(node, TreeNode.getLeft(removed));
            }
            else
            {
                // Otherwise the leftmost node of the right subtree, the in-order successor, is cut
                // out, its right subtree stays in its old place, and it takes over both children
                // of the removed node.
                TreeNode successorParent = TreeNode.getRight(node);
                while (TreeNode.getLeft(TreeNode.getLeft(successorParent)) != null)
                {
                    successorParent = TreeNode.getLeft(successorParent);
                }

                node = TreeNode.getLeft(successorParent);
                TreeNode.setLeft(successorParent, TreeNode.getRight(node));
                TreeNode.setLeft(node, TreeNode.getLeft(removed));
                TreeNode.setRight(node, TreeNode.getRight(removed));
            }

            // The parent still equals the removed node only when the match was the root, since
            // parent starts at the root and is otherwise set to a node above the match.
            if (parent == removed)
            {
                root = node;
            }
            else if (TreeNode.getKey(removed) < TreeNode.getKey(parent))
            {
                TreeNode.setLeft(parent, node);
            }
            else
            {
                TreeNode.setRight(parent, node);
            }
            size--;
            return TreeNode.getValue(removed);
        }
        else
        {
            return null;
        }
    }

    public CellList values()
    {

        /**
         * Non-recursive variant of collectValues()
         */
        CellList result = new CellList();

        ObjectStack stack = new ObjectStack(size);

        // In each run, the next sub-root at the left most side of the tree is
        // calculated.
        TreeNode current = root;

        while (true)
        {
            if (current != null)
            {
                stack.push(current);
                current = TreeNode.getLeft(current);
            }
            else
            {
                if (stack.isEmpty())
                {
                    break;
                }

                // Popping a node after its left side is finished and then moving right gives an
                // in-order walk, so values come out by ascending key.
                TreeNode temp = (TreeNode) stack.pop();
                result.add(TreeNode.getValue(temp));

                current = TreeNode.getRight(temp);
            }
        }

        return result;
    }

    /**
     * Recursive in-order walk that appends each value after its left subtree and before its right
     * subtree, and returns result.
     */
    private CellList collectValues(TreeNode node, CellList result)
    {
        if (node != null)
        {
            collectValues(TreeNode.getLeft(node), result);

            result.add(TreeNode.getValue(node));
            collectValues(TreeNode.getRight(node), result);
        }
        return result;
    }

}
