/*
 * Immutable mouse event that stores its position as two doubles instead of AWT's integer
 * coordinates, with an optional target object beside the event source. The two MouseEvent
 * constructors copy the id, time, extended modifiers, button, click count and popup flag from the
 * AWT event but take x and y as separate arguments, so the stored point need not match the event's
 * own coordinates. Every shorter constructor chains to the full one and passes null when no target
 * is given.
 */
package app.table;

import java.awt.event.MouseEvent;
import java.util.EventObject;

public class Mouse2DEvent extends EventObject
{


	private final double pointX;
	private final double pointY;
	/**
	 * Holds the AWT event id; the MOUSE_ constants below equal MouseEvent's, so values from either
	 * set compare alike.
	 */
	private final int    eventType;
	private final long   timestamp;
	/**
	 * When built from a MouseEvent this comes from getModifiersEx, so it carries the extended
	 * _DOWN_MASK bits rather than the older modifier flags.
	 */
	private final int    modifiers;
	private final int    button;
	private final int    clickCount;
	private final boolean    popupTrigger;
	/**
	 * Null when built through a constructor that takes no target argument.
	 */
	private final Object target;

	///////////////////////////////////////////////////////////
	//
	// ACCESSOR METHODS

	public double getPointX()
	{
		return pointX;
	}

	public double getPointY()
	{
		return pointY;
	}

	public int getEventType()
	{
		return eventType;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public int getModifiers()
	{
		return modifiers;
	}

	public int getButton()
	{
		return button;
	}

	public int getClickCount()
	{
		return clickCount;
	}

	public boolean isPopupTrigger()
	{
		return popupTrigger;
	}
	
	public Object getTarget() {
		return target;
	}

	///////////////////////////////////////////////////////////
	//
	// EVENT TYPES

	public static final int MOUSE_PRESSED = MouseEvent.MOUSE_PRESSED;
	public static final int MOUSE_DRAGGED = MouseEvent.MOUSE_DRAGGED;
	public static final int MOUSE_RELEASED = MouseEvent.MOUSE_RELEASED;
	public static final int MOUSE_CLICKED = MouseEvent.MOUSE_CLICKED;
	public static final int MOUSE_ENTERED = MouseEvent.MOUSE_ENTERED;
	public static final int MOUSE_EXITED = MouseEvent.MOUSE_EXITED;
	public static final int MOUSE_MOVED = MouseEvent.MOUSE_MOVED;

	///////////////////////////////////////////////////////////
	//
	// CONSTRUCTORS

	public Mouse2DEvent(Object source, int id, long when, int modifiers, double x,  double y, int button, int clickCount, boolean popupTrigger)
	{
		this(source, null, id,when, modifiers, x,y, button, clickCount, popupTrigger);
	}

	public Mouse2DEvent(Object source, Object target, int id, long when, int modifiers, double x,  double y, int button, int clickCount, boolean popupTrigger)
	{
		super(source);
		this.target = target;
		pointX = x;
		pointY = y;
		this.eventType = id;
		this.timestamp = when;
		this.modifiers = modifiers;
		this.button = button;
		this.clickCount = clickCount;
		this.popupTrigger = popupTrigger;
	}

	public Mouse2DEvent(Object source, double x, double y, MouseEvent e)
	{
		this(source, null, x,y, e);
	}

	public Mouse2DEvent(Object source, Object target, double x, double y, MouseEvent e)
	{
		this(source, target, e.getID(), e.getWhen(), e.getModifiersEx(), x,y, e.getButton(), e.getClickCount(), e.isPopupTrigger());
	}

	///////////////////////////////////////////////////////////////
	//
	// TOSTRING

	public String toString()
	{
		// Names the event id by comparing it against the seven constants in turn; any other id
		// prints as unknown.
		return "Mouse2DEvent[x=" + pointX + 
			", y=" + pointY + 
			", id=" + 
			(eventType == MOUSE_CLICKED ? "MOUSE_CLICKED" :
			(eventType == MOUSE_DRAGGED ? "MOUSE_DRAGGED" :
			(eventType == MOUSE_ENTERED ? "MOUSE_ENTERED" :
			(eventType == MOUSE_EXITED ? "MOUSE_EXITED" :
			(eventType == MOUSE_MOVED ? "MOUSE_MOVED" :
			(eventType == MOUSE_PRESSED ? "MOUSE_PRESSED" :
			(eventType == MOUSE_RELEASED ? "MOUSE_RELEASED" :
			"unknown")))))))
			+ 
			", when=" + timestamp + 
			", modifiers=" + modifiers + 
			", button=" + button + 
			", clickCount=" + clickCount + 
			", popupTrigger=" + popupTrigger + "]"; 
	}
}
