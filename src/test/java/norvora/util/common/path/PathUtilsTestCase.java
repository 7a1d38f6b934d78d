package norvora.util.common.path;

import junit.framework.TestCase;

/**
 * Test cases for the PathUtils class.
 */
public class PathUtilsTestCase extends TestCase {

  /**
   * Test escaping see {@link PathUtils#escape(String)}.
   */
  public void testEscape() throws Exception {

    try {
      PathUtils.escape(null);
      fail("Expected an exception for a null value.");
    } catch (NullPointerException e) {
      // OK
    } catch (Exception e) {
      fail("Unexpected type of exception for a null value: " + e);
    }

    assertEquals("Wrong result for empty string.", "%0000",
      PathUtils.escape(""));

    assertEquals("Wrong result for clean string.", "hello",
      PathUtils.escape("hello"));

    assertEquals("Wrong result for '/'.", "%002f",
      PathUtils.escape("/"));

    assertEquals("Wrong result for '%'.", "%0025",
      PathUtils.escape("%"));

    assertEquals("Wrong result for '['.", "%005b",
      PathUtils.escape("["));

    assertEquals("Wrong result for ']'.", "%005d",
      PathUtils.escape("]"));

    assertEquals("Wrong result for double escape.", "%0025002f",
      PathUtils.escape("%002f"));

    String valueIn = "/ %hello% /world[%]\u2029";
    String valueOut = "%002f%0020%0025hello%0025%0020%002fworld%005b%0025%005d%2029";

    assertEquals("Wrong result for long string.", valueOut,
      PathUtils.escape(valueIn));

    Path path = new DefaultPath(new String[] {
      "/mars", valueOut, "/venus"
    });

    assertEquals("Wrong path length.", 3, path.size());

    assertEquals("Escaping failed path parsing.", valueOut, path.getStep(1)
      .getSelector());

    assertEquals("Hex digits (a-f) are wrong.",
      "%000a%000b%000c%000d%001e%001f",
      PathUtils.escape("\n\u000b\f\r\u001e\u001f"));

    assertEquals("Hex digits (0-9) are wrong.", "%0009%0025%2028",
      PathUtils.escape("\t%\u2028"));
  }

  /**
   * Test unescaping see {@link PathUtils#unescape(String)}.
   */
  public void testUnescape() throws Exception {

    try {
      PathUtils.unescape(null);
      fail("Expected an exception for a null value.");
    } catch (NullPointerException e) {
      // OK
    } catch (Exception e) {
      fail("Unexpected type of exception for a null value: " + e);
    }

    assertEquals("Wrong result for empty string.", "",
      PathUtils.unescape("%0000"));

    assertEquals("Wrong result for clean string.", "hello",
      PathUtils.unescape("hello"));

    assertEquals("Wrong result for '/'.", "/", PathUtils.unescape("%002F"));

    assertEquals("Wrong result for '%'.", "%", PathUtils.unescape("%0025"));

    assertEquals("Wrong result for '['.", "[", PathUtils.unescape("%005b"));

    assertEquals("Wrong result for ']'.", "]", PathUtils.unescape("%005D"));

    assertEquals("Wrong result for double escape.", "%002f",
      PathUtils.unescape("%0025002f"));

    String valueIn = "/ %hello% /world[%]\u2029";
    String valueOut = "%002F%0020%0025hello%0025%0020%002fworld%005B%0025%005d%2029";

    assertEquals("Wrong result for long string.", valueIn,
      PathUtils.unescape(valueOut));

    Path path = new DefaultPath(new String[] {
      "/mars", valueOut, "/venus"
    });

    assertEquals("Wrong path length.", 3, path.size());

    assertEquals("Unescaping failed path parsing.", valueIn, PathUtils
      .unescape(path.getStep(1).getSelector()));

    assertEquals("Hex digits are wrong somewhere.",
      "0123456789:;<=>?:;<=>?",
      PathUtils
        .unescape("%0030%0031%0032%0033%0034%0035%0036%0037%0038%0039%003a%003b%003c%003d%003e%003f%003A%003B%003C%003D%003E%003F"));
  }

  /**
   * Test unescaping errors see {@link PathUtils#unescape(String)}.
   */
  public void testUnescapeInvalid() throws Exception {

    try {
      PathUtils.unescape("%001h");
      fail("Expected an exception for an unknown escape code.");
    } catch (IllegalArgumentException e) {
      // OK
    } catch (Exception e) {
      fail("Unexpected type of exception: " + e);
    }

    try {
      PathUtils.unescape("%002");
      fail("Expected an exception for an escape code that is too short.");
    } catch (IllegalArgumentException e) {
      // OK
    } catch (Exception e) {
      fail("Unexpected type of exception: " + e);
    }
  }

}
