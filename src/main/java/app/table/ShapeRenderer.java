package app.table;

import java.awt.Graphics2D;

/**
 * Arrow marker whose body is a dot and then the clipped arrow, painted in that order.
 */
class ShapeRenderer extends ArrowMarker {

    ShapeRenderer() {

    }

    void paintBody(Graphics2D graphics2d) {

        drawDot(graphics2d);

        drawClippedArrow(graphics2d);

    }
}
