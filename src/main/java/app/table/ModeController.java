package app.table;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Stack;

import app.graph.Cursor;
import app.graph.CellList;

/**
 * The ModeController class handles mode changes for the editor.
 * It allows clients to push edit modes and restore the previous
 * mode when the new mode is no longer used.
 */
public class ModeController implements ViewListener {

    /**
     * Holds the modes replaced by pushMode, most recent on top. An entry is null when a mode was
     * pushed while none was active.
     */
    private Stack modeStack = new Stack();
    private InputAdapter mode; 
    private EditorView view;
    private CellList selection = new CellList();
    protected Document document;
    private PropertyChangeSupport changeSupport;
    
    public ModeController() {
        super();
        mode = null;
        changeSupport = new PropertyChangeSupport(this);
    }
    
    public ModeController(Document doc) {
        this();
        setDocument(doc);
    }

    public Document getDocument() {
        return document;
    }
    
    /**
     * Replacing the document first detaches the current mode from the old view. The mode is then
     * re-attached to the new document's current view if that view is an EditorView.
     * PropertyChangeSupport does not fire when the old and new mode are the same non-null object,
     * so listeners see no change.
     */
    public void setDocument(Document doc) {
        if (document != null) {
            detachDocument();
        }
        if (doc != null) {
            doc.addViewListener(this);
            document = doc;

            view = null;
            ViewBase v = doc.getCurrentView();
            if (v != null && v instanceof EditorView) {
                view = (EditorView)v;
            }
            if (view != null) {
                if (mode != null) {
                    setMode(mode);
                }
            }
        }
    }
    
    public void detachDocument() {
        if (document != null) {
            document.removeViewListener(this);
        }
        document = null;
        if (view != null && mode != null) {
            view.removeMode(mode);
        }
    }
    
    /**
     * Restore the previous edit mode.
     */
    public void popMode() {
        // Throws EmptyStackException when nothing was pushed. Restoring a null entry leaves no
        // active mode.
        InputAdapter newMode = (InputAdapter)modeStack.pop();
        setMode(newMode);
    }

    /**
     * Set the new mode.  The new mode will become the active mode for the
     * editor.  The previous mode is stored, and may be restored using the
     * popMode method.
     * 
     * @param newMode The new mode.
     */
    public void pushMode(InputAdapter newMode) {
        newMode.setPushed(true);
        // The current mode, possibly null, is saved before the switch so popMode can return to it.
        modeStack.push(mode);
        setMode(newMode);
    }
    
    /**
     * Clear the mode stack, and set a new mode as the active mode.
     */
    public void resetMode(InputAdapter newMode) {
        modeStack.clear();
        setMode(newMode);
    }
    
    /**
     * The old mode leaves the view before listeners are told. The field changes only after firing,
     * so getMode() still returns the old mode inside a listener. With no view, only the field and
     * the listeners change.
     */
    protected void setMode(InputAdapter newMode) {
        if (mode != null) {
            detachMode(view, mode);
        }
        changeSupport.firePropertyChange("Mode", mode, newMode);
        mode = newMode;
        attachMode(view, mode);
    }
    
    public InputAdapter getMode() {
        return mode;
    }

    public void addToSelection(InputAdapter mode) {
        selection.append(mode);
    }

    public void removeFromSelection(InputAdapter mode) {
        selection.remove(mode);
    }
    
    public Cursor getSelection() {
        return selection.cursor();
    }
    
    /**
     * Moves the active mode from the old view to the new one. A view that is not an EditorView
     * leaves the mode detached until an EditorView arrives.
     */
    public void currentViewChanged(ViewBase v) {
        detachMode(view, mode);

        if (v instanceof EditorView) {
            view = (EditorView)v;
            attachMode(view, mode);
        }
        else {
            view = null;
        }
    }

    /**
     * The mode is activated on the view before it is added. Does nothing when either one is null.
     */
    protected static void attachMode(EditorView view, InputAdapter mode){
        if (view != null && mode != null) {
            mode.activate(view);
            view.addMode(mode);
        }
    }

    protected static void detachMode(EditorView view, InputAdapter mode) {
        if (view == null) {
            return;
        }
        view.removeMode(mode);
    }

    /**
     * Add a listener of the mode property.
     * @param listener The listener.
     */
    public void addModeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove a property change listener of the mode property change.
     * @param listener The listener.
     */
    public void removeModeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
