/*
 * Draws a fixed marker made of two mirrored quadratic curves. They start at x -11, y ±5 and bend
 * in to meet near the origin. Drawing uses the default stroke, and the previous stroke is restored
 * afterwards.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;

class DoubleCurveMarker implements Painter {

	GeneralPath upperCurve = new GeneralPath(Path2D.WIND_NON_ZERO, 3);
	GeneralPath lowerCurve = new GeneralPath(Path2D.WIND_NON_ZERO, 3);

	DoubleCurveMarker() {
		upperCurve.moveTo(-11f, -5f);
		upperCurve.quadTo(-4f, -5f, -1f, .25f);
		lowerCurve.moveTo(-11f, 5f);
		lowerCurve.quadTo(-4f, 5f, -1f, -.25f);
	}

	public Rectangle getBounds() {
		return null;
	}

	public void paint(Graphics2D g) {
		Stroke old = g.getStroke();
		g.setStroke(StrokeConstants.DEFAULT);
		g.draw(upperCurve);
		g.draw(lowerCurve);
		g.setStroke(old);
	}

}
