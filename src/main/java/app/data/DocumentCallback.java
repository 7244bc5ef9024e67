/*
 * Adapts the owning DataSupport to DeserializationCallback, passing each event straight to
 * handleDeserialization; a ParseException from there reaches the caller unchanged.
 */
package app.data;

import app.data.reader.DeserializationCallback;
import app.data.reader.DeserializationEvent;
import app.data.reader.ParseException;

/**
 * Wrapper for document callback.
 */
class DocumentCallback implements DeserializationCallback {

  DocumentCallback(DataSupport aData) throws ParseException {
    this.owner = aData;
  }

  public void onDeserialization(DeserializationEvent document) throws ParseException {
    owner.handleDeserialization(document);
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
