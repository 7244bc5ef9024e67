/*
 * Keeps objects last in, first out over an ArrayDeque; pop on an empty stack throws
 * NoSuchElementException, so test isEmpty first.
 */
package graph.util;

import java.util.ArrayDeque;

/** A stack of objects. */
public class ObjectStack {
    private final ArrayDeque items;

    public ObjectStack(int capacity) {
        items = new ArrayDeque(Math.max(capacity, 1));
    }

    public void push(Object o) {
        items.push(o);
    }

    public Object pop() {
        return items.pop();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
