package app.table;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ToolContextTest {

    /** Services are handed out by class: editor and session from both maps (local first), the rest from local only. */
    @Test
    public void servicesByClass() {
        Editor editor = new Editor();
        Session session = new Session(new EditSession());
        History history = new History() {
        };
        Dispatcher dispatcher = new Dispatcher() {
        };
        Map local = new HashMap();
        local.put(Editor.class, editor);
        local.put(History.class, history);
        local.put(Dispatcher.class, dispatcher);
        Map shared = new HashMap();
        shared.put(Editor.class, new Editor());
        shared.put(Session.class, session);
        shared.put(Settings.class, new Settings() {
        });

        ToolContext context = new ToolContext(local, shared, "tool");
        assertSame(editor, context.editor);
        assertSame(session, context.session);
        assertSame(history, context.history);
        assertSame(dispatcher, context.dispatcher);
        assertNull(context.settings);
    }
}
