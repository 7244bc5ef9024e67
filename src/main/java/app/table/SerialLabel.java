/*
 * A serializable holder for one label string, with no behavior.
 */
package app.table;

import java.io.Serializable;

final class SerialLabel implements Serializable {
	String label;
}
