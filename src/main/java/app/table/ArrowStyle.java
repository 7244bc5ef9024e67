package app.table;

import java.awt.Color;

/** The look of an arrow connector. */
class ArrowStyle {
    /**
     * Fixed once made; another colour needs another style.
     */
    private final Color color;

    ArrowStyle(Color color) {
        this.color = color;
    }

    Color getColor() {
        return color;
    }
}
