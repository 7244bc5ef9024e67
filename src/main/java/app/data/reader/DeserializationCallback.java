package app.data.reader;

/** Decodes values that no value type describes. */
public interface DeserializationCallback {
    /**
     * Hands back the value through event.setResult; leaving it unset yields null.
     */
    void onDeserialization(DeserializationEvent event) throws ParseException;
}
