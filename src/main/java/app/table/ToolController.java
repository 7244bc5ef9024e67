package app.table;

import java.awt.event.ActionEvent;

/** Performs the tool code of an {@link ActionItem} on the target an action event stands for. */
interface ToolController {
    Object resolve(ActionEvent event);

    void perform(byte code, Object target);
}
