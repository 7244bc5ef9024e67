package app.table;

import app.graph.CellList;

/** A list of drawables. */
public class PaintList extends CellList {
}
