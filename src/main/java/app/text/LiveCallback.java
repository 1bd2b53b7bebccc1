package app.text;

/**
 * Decodes the strings that TextDecoder marks with a leading U+0000: each of their characters carries one whole byte.
 */
public abstract class LiveCallback {

  /**
   * Concatenates the characters of the strings as bytes.
   *
   * @param strings The strings, without their marker.
   * @return The bytes, or null when a character does not fit in a byte.
   */
  public static byte[] decode(String[] strings) {
    int totalLength = 0;
    for (String str : strings) {
      totalLength += str.length();
    }
    byte[] result = new byte[totalLength];
    int index = 0;
    for (String str : strings) {
      int strLength = str.length();
      for (int j = 0; j < strLength; j++) {
        char c = str.charAt(j);
        if (c > 0xFF) {
          return null;
        }
        result[index++] = (byte) c;
      }
    }
    return result;
  }
}
