package app.table;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

/**
 * Cached metrics of a text.
 */
class TextMetrics {

	/**
	 * The width of the text.
	 */
	double width;

	/**
	 * The ascent.
	 */
	float ascent;

	/**
	 * The descent.
	 */
	float descent;

	/**
	 * The text.
	 */
	String text;

	/**
	 * Measures the given text with the given font and font render context.
	 */
	TextMetrics(String text, Font font, FontRenderContext context) {
		this.text = text;
		// TextLayout throws on null or empty text, so text must be non-empty.
		TextLayout layout = new TextLayout(text, font, context);
		// Width comes from the font's string bounds, not the layout.
		this.width = font.getStringBounds(this.text, context).getWidth();
		this.ascent = layout.getAscent();
		this.descent = layout.getDescent();
	}
}
