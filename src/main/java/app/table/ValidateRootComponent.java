/*
 * Zero-sized, visible, non-double-buffered component with no layout manager. It reports itself as
 * a validate root, so revalidation requests from its descendants stop here.
 */
package app.table;

import javax.swing.JComponent;

class ValidateRootComponent extends JComponent {

	private final ComponentHost host;

	ValidateRootComponent(ComponentHost host) {
		this.host = host;
		setSize(0, 0);
		setLayout(null);
		setVisible(true);
		setDoubleBuffered(false);
	}

	public boolean isValidateRoot() {
		return true;
	}

}
