/*
 * Chainable source mapping long inputs, with an int table and position.
 */
package app.table;

public interface TableSource {

	public void setNext(TableSource next);

	public int[] getTable();

	public long apply(long input);

	public void setPosition(long index);
	
	
	boolean matches(TableSource other);
}
