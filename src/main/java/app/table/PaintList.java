package app.table;

import app.graph.SelectionModel;

/** A list of drawables. */
public class PaintList extends SelectionModel {
}
