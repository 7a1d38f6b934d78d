/*
 * Checks CachingErrorHandler through the SAX ErrorHandler methods it implements. Errors and
 * warnings are expected to be kept in two separate lists in the order they arrive. Fatal errors
 * are expected to be rethrown. When the constructor flag is true, ordinary errors are expected to
 * be rethrown too. Each test builds its own handler, so no state carries from one test to the
 * next.
 */
package norvora.util.common.plugin.config;

import junit.framework.TestCase;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Tests the caching error handler.
 *
 */
public class CachingErrorHandlerTestCase extends TestCase {

  /**
   * Tests recording of errors and warnings.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testRecording() throws Exception {

    // False turns fail-fast off, so error() should record rather than throw, and both lists must
    // exist and be empty before anything is reported.
    CachingErrorHandler eh = new CachingErrorHandler(false);

    assertNotNull("Error list is null.", eh.getErrors());
    assertEquals("Error list is not empty.", 0, eh.getErrors().size());

    assertNotNull("Warnings list is null.", eh.getWarnings());
    assertEquals("Warning list is not empty.", 0, eh.getWarnings().size());

    // Errors and warnings are interleaved to show that each call goes only to its own list and
    // that order within a list is kept: e1 before e2, w1 before w2. A null locator is enough here
    // because only the message is read back.
    eh.error(new SAXParseException("e1", null));
    eh.warning(new SAXParseException("w1", null));
    eh.error(new SAXParseException("e2", null));
    eh.warning(new SAXParseException("w2", null));

    assertEquals("Error list is wrong size.", 2, eh.getErrors().size());
    assertNotNull("First error was lost.", eh.getErrors().get(0));
    assertEquals("First error is wrong.", "e1", eh.getErrors().get(0)
        .getMessage());
    assertNotNull("Second error was lost.", eh.getErrors().get(1));
    assertEquals("Second error is wrong.", "e2", eh.getErrors().get(1)
        .getMessage());

    assertEquals("Warning list is wrong size.", 2, eh.getWarnings().size());
    assertNotNull("First warning was lost.", eh.getWarnings().get(0));
    assertEquals("First warning is wrong.", "w1", eh.getWarnings().get(0)
        .getMessage());
    assertNotNull("Second warning was lost.", eh.getWarnings().get(1));
    assertEquals("Second warning is wrong.", "w2", eh.getWarnings().get(1)
        .getMessage());
  }

  /**
   * Tests the throw by fatal errors.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testFatalErrors() throws Exception {

    CachingErrorHandler eh = new CachingErrorHandler(false);
    SAXParseException pe = new SAXParseException("f1", null);

    try {

      // Even with fail-fast off, a fatal error is not just cached; assertSame below requires the
      // very exception passed in to come back out, not a wrapper around it.
      eh.fatalError(pe);
      fail("Expected an exception when a fatal error is reported.");
    } catch (SAXException e) {

      assertSame("Exception was not thrown.", pe, e);
    }
  }

  /**
   * Tests the throw by configuration via fail-fast flag.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testFailFast() throws Exception {

    CachingErrorHandler eh = new CachingErrorHandler(true);
    SAXParseException pe = new SAXParseException("e1", null);

    try {

      // With fail-fast on, a plain error is thrown at once, and again it must be the same instance
      // that was passed in.
      eh.error(pe);
      fail("Expected an exception on error in fail-fast mode.");
    } catch (SAXException e) {

      assertSame("Exception was not thrown.", pe, e);
    }
  }

}
