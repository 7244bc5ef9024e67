/*
 * Routes mouse events on a view to Swing components floating over it, then forwards events that
 * are still unconsumed to an optional successor adapter. Each event first updates hoverTarget by
 * hit-testing the floating components in world coordinates, sending exited and entered events (ids
 * 505 and 504) to the old and new targets. It then goes to the drag or hover target. pressDepth
 * counts held buttons so the drag target stays fixed until the last release. While redispatch
 * runs, the dispatching flag makes exit and wheel events be ignored. The cursor is refreshed after
 * every event.
 */
package app.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

final class MouseRouter extends InputAdapter implements MouseWheelListener {
	private List floatingComponents;
	private MouseTarget dragTarget;
	private MouseTarget hoverTarget;
	private InputAdapter successor;
	private TooltipSupport tooltip;
	private Cursor currentCursor;
	private int pressDepth;
	private boolean dispatching;

	public MouseRouter() {
		this(null);
	}

	public MouseRouter(InputAdapter mim) {
		floatingComponents = new ArrayList();
		dispatching = false;
		successor = mim;
		// Both this router and its successor start disabled.
		if (successor != null) {
			successor.setEnabled(false);
		}
		setEnabled(false);
	}

	public void addFloatingComponent(JComponent component, AffineTransform at) {
		floatingComponents.add(new FloatingComponent(component, at));
	}

	public void removeFloatingComponent(JComponent component) {
		// The removal relies on the FloatingComponent stored under this client property; the
		// property is cleared only if the list actually held that instance.
		FloatingComponent floating = (FloatingComponent) component.getClientProperty("FloatingJComponent.Instance");
		if (floatingComponents.remove(floating)) {
			component.putClientProperty("FloatingJComponent.Instance", null);
		}
	}

	/**
	 * Activating installs tooltip support on the handle's component; deactivating clears the hover
	 * and drag targets, the cursor and the press count so no stale target gets later events.
	 */
	public void setActive(boolean b) {
		super.setActive(b);
		if (b) {
			tooltip = TooltipSupport.install(handle.getComponent());
         return;
      }
      
      hoverTarget = null;
      dragTarget = null;
      currentCursor = null;
      pressDepth = 0;
      if (tooltip != null) {
         tooltip.uninstall(handle.getComponent());
         tooltip = null;
      }
   }

	public void mouseMoved(MouseEvent arg0) {
		updateHover(arg0);
		if (hoverTarget != null) {
			hoverTarget.dispatch(arg0);
		}
		updateCursor();
		// The successor sees the event only if no floating target consumed it.
		if (successor != null && !arg0.isConsumed()) {
			successor.mouseMoved(arg0);
		}
	}

	public void mouseReleased(MouseEvent arg0) {
		updateHover(arg0);
		// A release with no recorded press is not sent to any target.
		if (pressDepth > 0) {
			if (dragTarget != null) {
				dragTarget.dispatch(arg0);
			}

			--pressDepth;
			// With two buttons held, depth is 2, so the first release keeps the drag target and
			// the second clears it.
			if (pressDepth == 0) {
				dragTarget = null;
			}
		}

		updateCursor();
		if (successor != null && !arg0.isConsumed()) {
			successor.mouseReleased(arg0);
		}

	}

	public void mouseDragged(MouseEvent arg0) {
		updateHover(arg0);
		if (dragTarget != null) {
			dragTarget.dispatch(arg0);
		}

		updateCursor();
		if (successor != null && !arg0.isConsumed()) {
			successor.mouseDragged(arg0);
		}

	}

	public void mousePressed(MouseEvent arg0) {
		updateHover(arg0);
		if (hoverTarget != null) {
			// Only the first press picks the drag target; later presses go to it even if the hover
			// target has changed.
			if (pressDepth == 0) {
				dragTarget = hoverTarget;
			}

			++pressDepth;
			dragTarget.dispatch(arg0);
		}

		updateCursor();
		if (successor != null && !arg0.isConsumed()) {
			successor.mousePressed(arg0);
		}

	}

	public void mouseClicked(MouseEvent arg0) {
		updateHover(arg0);
		// Clicks prefer the drag target over the hover target.
		if (dragTarget != null) {
			dragTarget.dispatch(arg0);
		} else if (hoverTarget != null) {
			hoverTarget.dispatch(arg0);
		}

		updateCursor();
		if (successor != null && !arg0.isConsumed()) {
			successor.mouseClicked(arg0);
		}

	}

	public void mouseEntered(MouseEvent arg0) {
		updateHover(arg0);
		updateCursor();
		if (successor != null) {
			successor.mouseEntered(arg0);
		}

	}

	public void mouseExited(MouseEvent e) {
		// Exit events arriving while redispatch is running are ignored entirely.
		if (!dispatching) {
			if (hoverTarget != null) {
				hoverTarget.dispatch(e);
				handle.setToolTipText(null);
				hoverTarget = null;
			}

			updateCursor();
			if (successor != null) {
				successor.mouseExited(e);
			}

		}
	}

	private void updateCursor() {
		Cursor c = null;
		if (dragTarget != null) {
			c = dragTarget.getCursor();
		} else if (hoverTarget != null) {
			c = hoverTarget.getCursor();
		}

		// The comparison is by reference, so setViewCursor runs only on a change, including a
		// change to null.
		if (c != currentCursor) {
			handle.setViewCursor(c);
			currentCursor = c;
		}

	}

	/**
	 * Returns a target for the first floating component, in list order, that has a component at
	 * the point. Reusing old when the component is the same keeps updateHover from sending an exit
	 * and enter pair.
	 */
	private MouseTarget findTarget(MouseEvent e, MouseTarget old) {
		int i;

		if (!floatingComponents.isEmpty()) {
			i = 0;

			while (i < floatingComponents.size()) {
				FloatingComponent floating = (FloatingComponent) floatingComponents.get(i);
				JComponent c = floating.componentAt(toWorldX(e.getX()), toWorldY(e.getY()));
				if (c != null) {
					if (old instanceof FloatingTarget && old.getComponent() == c) {
						return old;
					}

					return new FloatingTarget(this, floating, c);
				}

				i++;
			}
		}

		return null;
	}

	/**
	 * Descends through children, shifting x and y into each child's coordinates, until
	 * getComponentAt returns the component itself; returns that component only if it is a
	 * JComponent, and null if the point hits nothing.
	 */
	static final JComponent findComponentAt(JComponent target, int x, int y) {
		Component component = target;

		while (true) {
			Component child = component.getComponentAt(x, y);
			if (component == child) {
				if (component instanceof JComponent) {
					return (JComponent) component;
				}

				return null;
			}

			if (child == null) {
				return null;
			}

			x -= child.getX();
			y -= child.getY();
			component = child;
		}
	}

	private void updateHover(MouseEvent e) {
		MouseTarget newTouch = findTarget(e, hoverTarget);
		if (newTouch != hoverTarget) {
			if (hoverTarget != null) {
				// 505 and 504 are the AWT mouse-exited and mouse-entered ids, sent to the old and
				// new targets.
				hoverTarget.dispatchAs(e, 505);
			}

			handle.setToolTipText(null);
			hoverTarget = newTouch;
			if (hoverTarget != null) {
				hoverTarget.dispatchAs(e, 504);
			}

			return;
		}

		return;
	}

	public void mouseWheelMoved(MouseWheelEvent meta) {
		if (!dispatching && hoverTarget != null) {
			hoverTarget.dispatch(meta);
		}

	}

	public void setHandle(GraphView selectable) {
		super.setHandle(selectable);
		if (successor != null) {
			successor.setHandle(selectable);
		}

	}

	/**
	 * Copies the event for the target with new coordinates and id, keeping the wheel fields for
	 * wheel events. dispatching is restored in finally, so nested calls leave the outer value
	 * intact even if dispatch throws.
	 */
	protected void redispatch(Component target, MouseEvent e, int x, int y,
			int id) {
		boolean oldDispatching = dispatching;
		dispatching = true;
		MouseEvent ee;

		try {
			if (e instanceof MouseWheelEvent) {
				MouseWheelEvent wheelEvt = (MouseWheelEvent) e;
				ee = new MouseWheelEvent(target, id, e.getWhen(),
						e.getModifiers(), x, y, e.getClickCount(),
						e.isPopupTrigger(), wheelEvt.getScrollType(),
						wheelEvt.getScrollAmount(),
						wheelEvt.getWheelRotation());
			}
			else {
				ee = new MouseEvent(target, id, e.getWhen(), e.getModifiers(),
					x, y, e.getClickCount(), e.isPopupTrigger());
			}

			target.dispatchEvent(ee);
			// For moved or entered ids the component's tooltip text is shown on the handle.
			if ((id == 503 || id == 504)
					&& target instanceof JComponent) {
				String tip = ((JComponent) target)
						.getToolTipText(ee);
				handle.setToolTipText(tip);
			}

			// Consumption is copied back to the original event so the successor skips it.
			if (ee.isConsumed() && !e.isConsumed()) {
				e.consume();
			}
		} finally {
			dispatching = oldDispatching;
		}

	}

	static Class classRef;

	/**
	 * A missing class is rethrown as NoClassDefFoundError with the same message.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
