/*
 * Per-figure strategy: prepare readies a Figure for a FontRenderContext, and hit tests whether a
 * point lies on it.
 */
package app.table;

import java.awt.font.FontRenderContext;

public abstract interface HookLayout
{
  public abstract void prepare(Figure paramHook, FontRenderContext paramFontRenderContext);

  public abstract boolean hit(Figure paramHook, double paramDouble1, double paramDouble2);
}
