/*
 * Package-private contract pairing integer-code methods apply and accepts with element-based
 * perform, its canPerform check, and handle.
 */
package app.table;

import app.graph.Edge;
import app.graph.Element2;

interface Handler {

  void             apply(int  code);

  boolean accepts(int  x);

  void             perform(Element2 block, Edge node, Element2 parent, int x);

  boolean     canPerform(Element2 boundary, Edge incoming, Element2 oldBlock, int mod);

  void             handle(Element2 block);
}
