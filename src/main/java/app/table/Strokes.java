package app.table;

/** Another name of the strokes {@link StrokeConstants}. */
public class Strokes extends StrokeConstants {
}
