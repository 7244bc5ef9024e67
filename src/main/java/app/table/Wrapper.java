/*
 * Keeps an ordered list of realizers and one current reference. Geometry, colour, label and
 * auto-bounds calls delegate to the current one, so they throw NullPointerException until a
 * realizer has been added. Many of the remaining methods are alternate names for the list
 * accessors, the current-realizer setter or the lock flag.
 */
package app.table;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A node realizer that holds several realizers and shows the current one: every query and change
 * goes to it. The lock flag is kept for the callers that switch.
 */
public abstract class Wrapper extends NodeRealizer {
    private final List realizers = new ArrayList();
    private NodeRealizer current;
    private boolean locked;

    public void addRealizer(NodeRealizer realizer) {
        realizers.add(realizer);
        // While none is current, the added one becomes current; adding A then B leaves A current.
        if (current == null) {
            current = realizer;
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size() minus 1.
     */
    public NodeRealizer getRealizer(int index) {
        return (NodeRealizer) realizers.get(index);
    }

    public NodeRealizer get(int index) {
        return getRealizer(index);
    }

    public int size() {
        return realizers.size();
    }

    public void set(int index, NodeRealizer realizer) {
        // Identity comparison: if the slot holds the current realizer, current moves to the
        // replacement. With A current at index 0, set(0, C) makes C current.
        if (realizers.get(index) == current) {
            current = realizer;
        }
        realizers.set(index, realizer);
    }

    public NodeRealizer getCurrentRealizer() {
        return current;
    }

    public NodeRealizer unwrap() {
        return current;
    }

    /** Shows the realizer, which must be one of this wrapper's. */
    public void setCurrentRealizer(NodeRealizer realizer) {
        // Membership is not checked here and the list is left unchanged.
        current = realizer;
    }

    public void setSelected(NodeRealizer realizer) {
        setCurrentRealizer(realizer);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public double getX() {
        return current.getX();
    }

    public double getY() {
        return current.getY();
    }

    public double getWidth() {
        return current.getWidth();
    }

    public double getHeight() {
        return current.getHeight();
    }

    /**
     * Only the current realizer is resized. The others keep their own bounds, so switching current
     * can change the reported box.
     */
    public void setFrame(double x, double y, double width, double height) {
        current.setFrame(x, y, width, height);
    }

    public Color getFillColor() {
        return current.getFillColor();
    }

    public void setFillColor(Color color) {
        current.setFillColor(color);
    }

    public NodeLabel getLabelModel() {
        return current.getLabelModel();
    }

    public int labelCount() {
        return current.labelCount();
    }

    public NodeLabel getLabel(int index) {
        return current.getLabel(index);
    }

    /**
     * Synced is the same flag as locked, so either pair of accessors reads and writes it.
     */
    public boolean isSynced() {
        return isLocked();
    }

    public void setSynced(boolean synced) {
        setLocked(synced);
    }

    public void setCurrent(NodeRealizer realizer) {
        setCurrentRealizer(realizer);
    }

    public void setDelegate(NodeRealizer realizer) {
        setCurrentRealizer(realizer);
    }

    public app.table.hierarchy.AutoBoundsFeature getAutoBoundsFeature() {
        return current.getAutoBoundsFeature();
    }

    public NodeRealizer getWrapped() {
        return current;
    }
}
