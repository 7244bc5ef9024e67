package app.data;

/**
 * Static helpers that convert between bytes and their string encoding.
 *
 */
public class Base64Codec {
  private Base64Codec() {
  }

  /**
   * Each call creates a fresh Base64Store, so no state carries between calls.
   */
  public static final String encode(byte[] bytes) {
    return new Base64Store().encodeBytes(bytes);
  }

  public static final byte[] decode(String encodedBytes) {
    return new Base64Store().decodeBytes(encodedBytes);
  }
}
