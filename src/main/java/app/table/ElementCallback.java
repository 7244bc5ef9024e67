/*
 * Callback interface that receives one Figure through accept.
 */
package app.table;

public abstract interface ElementCallback {
	void accept(Figure item);
}
