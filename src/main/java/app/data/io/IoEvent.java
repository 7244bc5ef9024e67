package app.data.io;

/** A step of a read or write, told about its source. */
public class IoEvent extends java.util.EventObject {
    /**
     * EventObject throws IllegalArgumentException for a null source.
     */
    public IoEvent(Object source) {
        super(source);
    }
}
