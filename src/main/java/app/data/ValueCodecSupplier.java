package app.data;

import app.data.reader.HandlerQuery;
import app.data.reader.InputHandler;

/**
 * SerializerSupplier for simple value types.
 */
class ValueCodecSupplier implements SerializerFactory {
  private final ValueType valueType;

  ValueCodecSupplier(DataSupport aData,ValueType aValueType) {
    this.owner = aData;
    this.valueType = aValueType;
  }

  public InputHandler createSerializer(HandlerQuery context) {
    return (DataSupport.createInputHandler(valueType));
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
