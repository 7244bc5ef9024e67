package app.table;

import java.awt.event.ActionEvent;

/** Carries out an action, given by its code, on a target taken from the action event. */
public interface ActionDispatcher {
    /**
     * The code picks the action; the target is the one targetOf took from an event.
     */
    void dispatch(byte code, Object target);

    Object targetOf(ActionEvent event);
}
