package norvora.util.common.path;

/**
 * Escapes values so that they can be used inside a path step, and back.
 * An escaped character is written as <code>%</code> and four hex digits.
 */
public final class PathUtils {

  /** The lower-case hex digits. */
  private static final char[] HEX = "0123456789abcdef".toCharArray();

  private PathUtils() {
  }

  /**
   * Escapes <code>/ % [ ]</code> and white space; the empty string becomes
   * <code>%0000</code> so that it stays a step.
   * 
   * @param value The value (not null).
   * @return The escaped value.
   */
  public static String escape(String value) {
    // Without this the empty value would escape to nothing and vanish as a step; unescape drops
    // %0000 again.
    if (value.length() == 0) {
      return "%0000";
    }
    StringBuilder escaped = new StringBuilder();

    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);

      if (c == '/' || c == '%' || c == '[' || c == ']' || Character.isWhitespace(c)) {
        // Four hex digits, high nibble first: '/' (0x2f) becomes %002f and a space becomes %0020.
        escaped.append('%').append(HEX[(c >> 12) & 15]).append(HEX[(c >> 8) & 15])
            .append(HEX[(c >> 4) & 15]).append(HEX[c & 15]);
      } else {
        escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Reverses {@link #escape(String)}; <code>%0000</code> decodes to nothing.
   * 
   * @param value The escaped value (not null).
   * @return The value.
   * @throws IllegalArgumentException if a <code>%</code> is not followed by
   *           four hex digits.
   */
  public static String unescape(String value) {
    StringBuilder unescaped = new StringBuilder();

    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);

      if (c != '%') {
        unescaped.append(c);
        continue;
      }
      // The four digits need index i + 4 to exist: "%002f" has length 5, so at i = 0 the test 4 >=
      // 5 passes.
      if (i + 4 >= value.length()) {
        throw new IllegalArgumentException("Incomplete escape in: " + value);
      }
      int code = 0;

      for (int j = 1; j <= 4; j++) {
        int digit = Character.digit(value.charAt(i + j), 16);

        if (digit < 0) {
          throw new IllegalArgumentException("Invalid escape in: " + value);
        }
        code = code * 16 + digit;
      }
      // Code 0 stands for the empty value and adds no character.
      if (code != 0) {
        unescaped.append((char) code);
      }
      // Skips the four digits; the loop increment passes the last one.
      i += 4;
    }
    return unescaped.toString();
  }

}
