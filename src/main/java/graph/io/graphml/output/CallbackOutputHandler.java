/*
 * Hands each value, wrapped with the write context whose writer the callback can use, to a
 * callback.
 */
package graph.io.graphml.output;

import app.data.ElementScope;
import app.data.ValueType;

/** Writes values through a callback. */
public class CallbackOutputHandler extends OutputHandler {
    private SerializationCallback callback;

    public CallbackOutputHandler(String name, ElementScope scope, ValueType type) {
        super(name, scope, type);
    }

    public void setSerializationCallback(SerializationCallback callback) {
        this.callback = callback;
    }

    protected void writeValue(WriteContext context, Object value) throws SerializationException {
        // The callback has to be set before a write begins.
        callback.handle(new SerializationEvent(context, value));
    }
}
