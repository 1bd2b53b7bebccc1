package app.codec;

import apkmanager.stringen.v1.StringDecoder;

/**
 * Utility class for base-64 encoding and decoding.
 *
 * <p>Encodes and decodes byte arrays with its own 64-character alphabet, not the standard Base64
 * one.
 */
public abstract class Base64Codec {

  private static final char[] digits = StringDecoder._se_v1("").intern().toCharArray();

  /**
   * Decodes an encoded string into a byte array.
   *
   * @param input the encoded string to decode
   * @return the decoded byte array
   */
  public static byte[] decode(String input) {
    byte[] decoded = input.getBytes();
    int length = decoded.length;
    int outputLen = length * 3 / 4;
    byte[] output = new byte[outputLen];
    int inputIndex = 0;
    int outputIndex = 0;
    while (length >= 4) {
      long bits = packSextets(decoded, inputIndex, 4);
      length -= 4;
      inputIndex += 4;
      for (int j = 2; j >= 0; j--) {
        output[outputIndex + j] = (byte) (bits & 0xff);
        bits >>= 8;
      }
      outputIndex += 3;
    }
    if (length == 3) {
      long bits = packSextets(decoded, inputIndex, 3);
      for (int j = 1; j >= 0; j--) {
        output[outputIndex + j] = (byte) (bits & 0xff);
        bits >>= 8;
      }
    }
    if (length == 2) {
      long bits = packSextets(decoded, inputIndex, 2);
      output[outputIndex] = (byte) (bits & 0xff);
    }
    return output;
  }

  /**
   * Encodes a byte array into its base-64 string representation.
   *
   * @param input the byte array to encode
   * @return the encoded string
   */
  public static String encode(byte[] input) {
    int length = input.length;
    StringBuffer output = new StringBuffer((length + 2) / 3 * 4);
    int inputIndex = 0;
    while (length >= 3) {
      int chunk = ((input[inputIndex] & 0xff) << 16)
          | ((input[inputIndex + 1] & 0xff) << 8)
          | (input[inputIndex + 2] & 0xff);
      output.append(encodeChunk(chunk, 4));
      inputIndex += 3;
      length -= 3;
    }
    if (length == 2) {
      int chunk = ((input[inputIndex] & 0xff) << 8) | (input[inputIndex + 1] & 0xff);
      output.append(encodeChunk(chunk, 3));
    }
    if (length == 1) {
      int chunk = (input[inputIndex] & 0xff);
      output.append(encodeChunk(chunk, 2));
    }
    return output.toString();
  }

  /**
   * Packs {@code count} characters, six bits each, into a long value, the first character in the
   * least-significant bits. Characters outside the alphabet count as 0.
   */
  private static final long packSextets(byte[] data, int offset, int count) {
    long sextet;
    long result = 0L;
    int shift = 0;
    while (count > 0) {
      count--;
      int b = data[offset++];
      sextet = 0L;
      if (b == 47) {
        sextet = 1;
      }
      if (b >= 48 && b <= 57) {
        sextet = b - 46;
      }
      if (b >= 65 && b <= 90) {
        sextet = b - 53;
      }
      if (b >= 97 && b <= 122) {
        sextet = b - 59;
      }
      result += sextet << shift;
      shift += 6;
    }
    return result;
  }

  /** Encodes a 0-24 bit long value into a String starting with the least-significant digit. */
  private static final String encodeChunk(long value, int length) {
    StringBuffer out = new StringBuffer(length);
    while (length > 0) {
      length--;
      long sextet = value & 63;
      out.append(digits[(int) sextet]);
      value >>= 6;
    }
    return out.toString();
  }
}
