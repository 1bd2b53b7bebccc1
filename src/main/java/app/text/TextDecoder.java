package app.text;

import apkmanager.stringen.v1.StringDecoder;

/**
 * Utility abstract class for decoding String arrays back into byte arrays.
 *
 * <p>The characters of the strings carry the bytes packed seven bits each.
 */
public abstract class TextDecoder {

  /** Whether the system property read at class load equals the expected value. */
  private static final boolean propertyMatches;

  static {
    String value = null;
    try {
      value = System.getProperty(StringDecoder._se_v1("").intern());
    } catch (SecurityException e) {
      // property not readable; leave it unset
    }
    propertyMatches = StringDecoder._se_v1("").intern().equals(value);
  }

  /**
   * Helper method to throw exceptions based on the provided code. Always throws either
   * IllegalStateException or IllegalArgumentException.
   *
   * @param code The code indicating the error to be thrown.
   */
  private static void throwError(int code) {
    // Determine the message and context based on the code
    String message = code != 1
        && code != 3
        && code != 6
        && code != 8
        && code != 10
        && code != 12
        && code != 14
        ? StringDecoder._se_v1("").intern()
        : StringDecoder._se_v1("").intern();
    Object[] args = new Object[
        code == 1
            || code == 3
            || code == 6
            || code == 8
            || code == 10
            || code == 12
            || code == 14
            ? 2
            : 3];

    String commonText = StringDecoder._se_v1("").intern();
    args[0] = code == 1
        || code == 3
        || code == 6
        || code == 8
        || code == 10
        || code == 12
        || code == 14
        ? commonText
        : StringDecoder._se_v1("").intern();

    String textForCode1 = StringDecoder._se_v1("").intern();
    String textForCode3 = StringDecoder._se_v1("").intern();
    String textForCode6 = StringDecoder._se_v1("").intern();
    String textForCode8 = StringDecoder._se_v1("").intern();
    String textForCode10 = StringDecoder._se_v1("").intern();
    String textForCode12 = StringDecoder._se_v1("").intern();
    String textForCode14 = StringDecoder._se_v1("").intern();

    // Assign message context based on code
    switch (code) {
      case 1:
        args[1] = textForCode1;
        break;
      case 2:
        args[1] = commonText;
        args[2] = textForCode3;
        break;
      case 3:
        args[1] = textForCode3;
        break;
      case 4:
        args[1] = commonText;
        args[2] = StringDecoder._se_v1("").intern();
        break;
      case 5:
        args[1] = commonText;
        args[2] = textForCode6;
        break;
      case 6:
        args[1] = textForCode6;
        break;
      case 7:
        args[1] = commonText;
        args[2] = textForCode8;
        break;
      case 8:
        args[1] = textForCode8;
        break;
      case 9:
        args[1] = commonText;
        args[2] = textForCode10;
        break;
      case 10:
        args[1] = textForCode10;
        break;
      case 11:
        args[1] = commonText;
        args[2] = textForCode12;
        break;
      case 12:
        args[1] = textForCode12;
        break;
      case 13:
        args[1] = commonText;
        args[2] = textForCode14;
        break;
      case 14:
        args[1] = textForCode14;
        break;
      default:
        args[1] = commonText;
        args[2] = textForCode1;
    }

    String opMessage = String.format(message, args);
    throw code == 1
        || code == 3
        || code == 6
        || code == 8
        || code == 10
        || code == 12
        || code == 14
        ? new IllegalStateException(opMessage)
        : new IllegalArgumentException(opMessage);
  }

  /**
   * Adds the given amount to each byte in the byte array.
   *
   * <p>The result is masked with 0x7F (127), keeping only the low seven bits.
   *
   * @param data The byte array to process.
   * @param shift The amount to add to each byte.
   */
  private static void shiftBytes(byte[] data, int shift) {
    if (data == null) {
      throwError(4);
    }
    int length = data.length;
    for (int i = 0; i < length; i++) {
      data[i] = (byte) ((data[i] + shift) & 0x7F);
    }
  }

  /**
   * Concatenates an array of strings into a single byte array.
   *
   * <p>Each character in the strings is directly cast to a byte.
   *
   * @param input The array of strings to concatenate.
   * @return A byte array composed of the characters from the input strings.
   */
  private static byte[] concatBytes(String[] input) {
    if (input == null) {
      throwError(11);
    }
    int totalLength = 0;
    for (String str : input) {
      totalLength += str.length();
    }
    byte[] result = new byte[totalLength];
    int index = 0;
    for (String str : input) {
      int strLength = str.length();
      for (int j = 0; j < strLength; j++) {
        result[index++] = (byte) str.charAt(j);
      }
    }
    return result;
  }

  /**
   * Unpacks a 7-bit compressed byte array back into its original 8-bit byte array.
   *
   * <p>This method reverses the packing process and reconstructs the original byte sequence.
   *
   * @param packed The 7-bit compressed byte array.
   * @return The unpacked 8-bit byte array.
   */
  private static byte[] unpackBytes(byte[] packed) {
    if (packed == null) {
      throwError(13);
    }
    int outputSize = (packed.length * 7) / 8;
    byte[] unpacked = new byte[outputSize];
    int bitOffset = 0;
    int byteOffset = 0;
    for (int i = 0; i < outputSize; i++) {
      int currentByte = (packed[byteOffset] & 0xFF) >>> bitOffset;
      byteOffset++;
      byte nextByte = packed[byteOffset];
      bitOffset++;
      int nextBits = (nextByte & ((1 << bitOffset) - 1)) << (7 - (bitOffset - 1));
      unpacked[i] = (byte) (currentByte + nextBits);
      if (bitOffset == 7) {
        bitOffset = 0;
        byteOffset++;
      }
    }
    return unpacked;
  }

  /**
   * Decodes an array of strings back into the original byte array.
   *
   * <p>If the first string starts with the character 0, the rest is handed to
   * {@link LiveCallback#decode}; a leading U+FFFF character is stripped before the default
   * decoding.
   *
   * @param encoded The array of strings, potentially with a type prefix character.
   * @return The decoded byte array.
   */
  public static byte[] decodeStrings(String[] encoded) {
    if (encoded == null) {
      throwError(7);
    }
    String[] strings = encoded;
    if (strings.length > 0 && !strings[0].isEmpty()) {
      char firstChar = strings[0].charAt(0);
      if (firstChar == 0) {
        byte[] decoded = LiveCallback.decode(stripFirstChar(strings));
        if (decoded == null) {
          throwError(8);
        }
        return decoded;
      }
      if (firstChar == 65535) {
        strings = stripFirstChar(strings);
      }
    }
    byte[] bytes = concatBytes(strings);
    shiftBytes(bytes, 127);
    return unpackBytes(bytes);
  }

  /**
   * Removes the first character from the first string in the array.
   *
   * <p>Used when a type indicator is encoded as a character prefix to be removed before further
   * processing.
   *
   * @param input The array of strings.
   * @return A new array with the first character removed from the first string.
   */
  private static String[] stripFirstChar(String[] input) {
    if (input == null) {
      throwError(9);
    }
    String[] result = input.clone();
    result[0] = result[0].substring(1);
    return result;
  }
}
