package app.table;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

/**
 * 缓存文本度量信息。
 */
class TextMetrics {

	/**
	 * 文本的宽度。
	 */
	double width;

	/**
	 * 升部高度。
	 */
	float ascent;

	/**
	 * 降部高度。
	 */
	float descent;

	/**
	 * 文本内容。
	 */
	String text;

	/**
	 * 使用给定文本、字体和字体渲染上下文初始化文本度量信息。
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
