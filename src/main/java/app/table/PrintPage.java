package app.table;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/** A printed page of a poster: where it lies among the pages, and how the poster is placed on it. */
class PrintPage {
    final Graphics2D context;
    final PageFormat format;
    final int index;
    final int total;
    final double shift;
    final double scale;

    /**
     * Only stores the values. index and total place the page among the poster's pages.
     */
    PrintPage(Graphics2D context, PageFormat format, int index, int total, double shift, double scale) {
        this.context = context;
        this.format = format;
        this.index = index;
        this.total = total;
        this.shift = shift;
        this.scale = scale;
    }
}
