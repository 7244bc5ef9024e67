/*
 * Reads drag-and-drop payloads of one flavor. The accepts methods check the event's flavors, and
 * the getData methods read its transferable. A missing flavor or a failed read gives null instead
 * of an exception.
 */
package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

/** Reads the node realizer that a drag carries (in {@link #NODE_FLAVOR}). */
class TransferSupport {
    /**
     * Built from a class, so its MIME type is the serialized-object type with NodeRealizer as the
     * representation class.
     */
    static final DataFlavor NODE_FLAVOR = new DataFlavor(NodeRealizer.class, "node realizer");

    Object getData(DropTargetDragEvent event) {
        return read(event.getTransferable());
    }

    Object getData(DropTargetDropEvent event) {
        return read(event.getTransferable());
    }

    boolean accepts(DropTargetDragEvent event) {
        return event.isDataFlavorSupported(NODE_FLAVOR);
    }

    boolean accepts(DropTargetDropEvent event) {
        return event.isDataFlavorSupported(NODE_FLAVOR);
    }

    private static Object read(Transferable transferable) {
        try {
            // Checking the flavor first turns drags of other data into null without an exception;
            // the catch maps a failed read to null too.
            return transferable.isDataFlavorSupported(NODE_FLAVOR) ? transferable.getTransferData(NODE_FLAVOR) : null;
        } catch (UnsupportedFlavorException | IOException e) {
            return null;
        }
    }
}
