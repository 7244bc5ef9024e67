package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A generic action that will switch a view to a new mode.
 */
class ModeSwitchAction extends AbstractAction {
    private final EditorActions actions;
    
    ModeSwitchAction(EditorActions actions, String modeName) {
        super(modeName);
        this.actions = actions;
    }
    
    public void actionPerformed(ActionEvent event) {
        EditorView view = actions.getView(event);
        // The mode name only labels the action. Every instance passes the same fixed code.
        actions.switchMode((byte) 3, view);
    }
}
