/*
 * Arrow marker whose body is a bar and then the clipped arrow, painted in that order.
 */
package app.table;

import java.awt.Graphics2D;

class OutlineRenderer extends ArrowMarker {

    OutlineRenderer() {

    }

    void paintBody(Graphics2D graphics2d) {

        drawBar(graphics2d);

        drawClippedArrow(graphics2d);

    }
}
