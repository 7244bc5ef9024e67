package app.table;

/**
 * Holds a layout recorder, a style and two flags.
 */
final class ShapeRecord {

    /**
     * Fields are mutable and package-visible, so holders may change a record in place.
     */
    MappingRecorder layout;

    ShapeStyle style;

    boolean visible;

    boolean locked;

    ShapeRecord(MappingRecorder layout, ShapeStyle style,
            boolean visible, boolean locked) {
        this.layout = layout;
        this.style = style;
        this.visible = visible;
        this.locked = locked;
    }

}
