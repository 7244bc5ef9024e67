/*
 * Callback interface that receives a single EdgeRealizer through process.
 */
package app.table;

public abstract interface DataCallback {
	void process(EdgeRealizer item);
}
