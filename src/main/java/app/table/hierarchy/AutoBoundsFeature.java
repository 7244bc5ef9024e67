package app.table.hierarchy;

import java.awt.geom.Rectangle2D;

import app.geom.Insets;

/** Whether a group node's box follows its children, and the insets it keeps around them. */
public class AutoBoundsFeature {
    private final GroupShape owner;
    /**
     * On by default, with insets of 15 on each side.
     */
    private boolean enabled = true;
    private Insets insets = new Insets(15, 15, 15, 15);

    AutoBoundsFeature(GroupShape owner) {
        this.owner = owner;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        // Kept as given, not copied, so copies made by GroupShape's copy constructor share one
        // Insets object.
        this.insets = insets;
    }

    /** The box of the group node. */
    public Rectangle2D getRect() {
        // A new rectangle on every call; changing it does not move the owner.
        return new Rectangle2D.Double(owner.getX(), owner.getY(), owner.getWidth(), owner.getHeight());
    }

    public boolean isOpen() {
        // Open and enabled are one flag.
        return isEnabled();
    }

    public void setOpen(boolean open) {
        setEnabled(open);
    }
}
