package app.table;

import java.awt.geom.Line2D;

/** Takes the lines of a drawing one by one. */
interface LineVisitor {
    void visit(Line2D line);
}
