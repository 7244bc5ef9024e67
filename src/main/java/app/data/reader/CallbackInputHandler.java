/*
 * Hands the decoding of each data or default element to a DeserializationCallback and returns
 * whatever result the callback set on the event.
 */
package app.data.reader;

import org.w3c.dom.Node;

/** Reads values through a callback. */
public class CallbackInputHandler extends InputHandler {
    private final DeserializationCallback callback;

    public CallbackInputHandler(DeserializationCallback callback) {
        this.callback = callback;
    }

    /**
     * Overriding readValue ends InputHandler's mutual calls between readValue and parseValue. A
     * callback that sets no result yields null.
     */
    protected Object readValue(ParseContext context, Node node) throws ParseException {
        DeserializationEvent event = new DeserializationEvent(context, node);
        callback.onDeserialization(event);
        return event.getResult();
    }
}
