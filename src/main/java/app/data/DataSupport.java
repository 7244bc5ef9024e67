package app.data;

/** Another name of the GraphML facade {@link DataFormat}. */
public abstract class DataSupport extends DataFormat {
    /**
     * Package-private, so only classes in app.data can extend it.
     */
    DataSupport() {
    }
}
