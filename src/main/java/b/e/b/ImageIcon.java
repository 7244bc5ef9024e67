package b.e.b;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Reads the serialized form of an image icon written under another version of the icon class, whose
 * serialVersionUID this class declares, as {@link b.e.a.ImageIcon} does.
 */
public class ImageIcon implements Serializable {
    /**
     * This UID differs from that of b.e.a.ImageIcon, so each class reads a stream of its own
     * version.
     */
    private static final long serialVersionUID = -962022720109015502L;

    private String description;
    private transient javax.swing.ImageIcon icon;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The read order and the pixel rules are those of b.e.a.ImageIcon.toIcon.
        icon = b.e.a.ImageIcon.toIcon(in.readInt(), in.readInt(), (int[]) in.readObject(), description);
    }

    /** The icon read. */
    public Object resolve() {
        return icon;
    }
}
