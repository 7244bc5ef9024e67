/*
 * Fans each parse event out to a list of registered listeners, acting both as the event source
 * where listeners are added and removed and as a listener itself. Every on... method walks a
 * snapshot copy of the list in registration order. A listener may therefore add or remove
 * listeners, itself included, during dispatch without disturbing the loop in progress, and such
 * changes take effect from the next event. A ParseException thrown by any listener stops the
 * dispatch and propagates, so the listeners after it miss that event.
 */
package app.data;

import app.data.reader.ParseEvent;
import app.data.reader.ParseEventListener;
import app.data.reader.ParseEventSource;
import app.data.reader.ParseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Simple multicasting listener adapter
 * implementation.
 * 
 */
class CompositeListener
  implements ParseEventSource, ParseEventListener {
  /**
   * LinkedList keeps registration order and allows duplicates: a listener added twice is called
   * twice per event, and remove drops only its first occurrence.
   */
  private List listeners = new LinkedList();

  public void onDocumentParsing(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      // Copying into an ArrayList first means the LinkedList itself is never iterated while a
      // listener changes it, which would otherwise end in a ConcurrentModificationException.
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onDocumentParsing(event);
      }
    }
  }

  public void onDocumentParsed(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onDocumentParsed(event);
      }
    }
  }

  public void onGraphMLParsing(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onGraphMLParsing(event);
      }
    }
  }

  /**
   * Same snapshot dispatch as the other methods; they differ only in which listener callback they
   * invoke.
   */
  public void onGraphMLParsed(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onGraphMLParsed(event);
      }
    }
  }

  public void onGraphParsed(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onGraphParsed(event);
      }
    }
  }

  public void onNodeParsing(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onNodeParsing(event);
      }
    }
  }

  public void onNodeParsed(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onNodeParsed(event);
      }
    }
  }

  public void onEdgeParsing(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onEdgeParsing(event);
      }
    }
  }

  public void onGraphParsing(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onGraphParsing(event);
      }
    }
  }

  public void onEdgeParsed(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onEdgeParsed(event);
      }
    }
  }

  public void onPortParsing(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onPortParsing(event);
      }
    }
  }

  public void onPortParsed(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onPortParsed(event);
      }
    }
  }

  public void onHyperEdgeParsing(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onHyperEdgeParsing(event);
      }
    }
  }

  public void onHyperEdgeParsed(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onHyperEdgeParsed(event);
      }
    }
  }

  /**
   * Endpoint events reach listeners in the same order and under the same exception rule as every
   * other event.
   */
  public void onEndpointParsing(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onEndpointParsing(event);
      }
    }
  }

  public void onEndpointParsed(ParseEvent event)
    throws ParseException {
    if (listeners != null) {
      for(Iterator iter = new ArrayList(listeners).iterator(); iter
        .hasNext();) {
        ((ParseEventListener)iter.next()).onEndpointParsed(event);
      }
    }
  }

  /**
   * Appends at the end, so the new listener is notified after the existing ones. A null is
   * accepted here and causes a NullPointerException at the next dispatch.
   */
  public void addListener(ParseEventListener listener) {
    listeners.add(listener);
  }

  /**
   * A listener removed during dispatch still receives the event currently being sent, because
   * dispatch runs over a copy. Removing an unknown listener changes nothing.
   */
  public void removeListener(ParseEventListener listener) {
    listeners.remove(listener);
  }
}
