package app.data;

import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;

/**
 * Dummy preferences implementation that is only able to encode and decode simple
 * byte arrays using base64.
 */
class Base64Store extends AbstractPreferences {
  /**
   * Constant for the number of characters per line
   */
  private static final int LINE_LENGTH = 76;
  private String value;

  /**
   * A root node has a null parent and an empty name, as AbstractPreferences requires.
   */
  protected Base64Store() {
    super(null, "");
  }

  protected AbstractPreferences childSpi(String name) {
    return null;
  }

  protected String[] childrenNamesSpi()
    throws BackingStoreException {
    return null;
  }

  protected String getSpi(String key) {
    return (null);
  }

  protected String[] keysSpi()
    throws BackingStoreException {
    return (null);
  }

  protected void putSpi(String key, String value) {
  }

  protected void removeNodeSpi()
    throws BackingStoreException {
  }

  protected void removeSpi(String key) {
  }

  protected void syncSpi()
    throws BackingStoreException {
  }

  /**
   * putByteArray Base64-encodes into the value field through the overridden put. The result is
   * then wrapped at 76 columns.
   */
  public String encodeBytes(byte[] value) {
    putByteArray(null, value);
    return (wrapLines(get(null, null)));
  }

  /**
   * Null or empty input gives an empty array. Line breaks from wrapLines are removed before
   * decoding. Text that is not valid Base64 gives null, the default passed to getByteArray.
   */
  public byte[] decodeBytes(String value) {
    if (value == null || value.length() == 0) {
      return new byte[0];
    }
    value = value.replaceAll("\\r|\\n", "");
    put(null, value);
    return (getByteArray(null, null));
  }

  /**
   * get and put ignore the key and share one field. The inherited byte-array methods read and
   * write through them.
   */
  public String get(String s, String string) {
    return (value);
  }

  public void put(String s, String string) {
    value = string;
  }

  protected void flushSpi()
    throws BackingStoreException {
  }

  /**
   * Splits a string into multiple lines by inserting \r\n into the string.
   * 
   * @param string the string to convert
   * @return a string with non-greedy 76 column wrapping
   */
  private static String wrapLines(String string) {
    if (string == null) {
      return null;
    }
    int len = string.length();
    if (len <= LINE_LENGTH) {
      return string;
    }
    StringBuffer sb = new StringBuffer();
    
    int pos = 0;
    // Example: 200 characters give lines of 76, 76 and 48. No line break follows the last line.
    for (int next=LINE_LENGTH; next < len; pos=next, next+=LINE_LENGTH) {
      sb.append(string.substring(pos, next)).append("\r\n");
    }
    sb.append(string.substring(pos, len));
    return(sb.toString());
  }

}
