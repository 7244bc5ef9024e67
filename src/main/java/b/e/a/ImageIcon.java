package b.e.a;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Reads the serialized form of an image icon written under another version of the icon class, whose
 * serialVersionUID this class declares: the description, then the width, height and ARGB pixels.
 * {@link #resolve()} gives the icon.
 */
public class ImageIcon implements Serializable {
    /**
     * This must match the UID the stream was written with, or reading fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 532615968316031794L;

    private String description;
    /**
     * The icon is never written; readObject rebuilds it.
     */
    private transient javax.swing.ImageIcon icon;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The fields come first, then width, height and pixels, in the order they were written.
        in.defaultReadObject();
        // Java evaluates the arguments left to right, so the first int read is the width and the
        // second the height.
        icon = toIcon(in.readInt(), in.readInt(), (int[]) in.readObject(), description);
    }

    /** The icon of the pixels, an empty icon without them. */
    public static javax.swing.ImageIcon toIcon(int width, int height, int[] pixels, String description) {
        // Null pixels give an empty icon, and the description is dropped.
        if (pixels == null) {
            return new javax.swing.ImageIcon();
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        // The pixels are read row by row, width per row, and need at least width times height
        // entries. A width or height below 1 makes BufferedImage throw.
        image.setRGB(0, 0, width, height, pixels, 0, width);
        return new javax.swing.ImageIcon(image, description);
    }

    /** The icon read. */
    public Object resolve() {
        return icon;
    }
}
