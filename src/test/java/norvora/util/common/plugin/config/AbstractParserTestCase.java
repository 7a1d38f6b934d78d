package norvora.util.common.plugin.config;

import norvora.omega3.test.framework.assertion.TextAssert;

import org.xml.sax.XMLReader;

/**
 * Base test case class for parsing tests.
 *
 */
public abstract class AbstractParserTestCase extends TextAssert {

  /** The test reader. */
  private XMLReader testReader;

  /**
   * Sets up test parser. {@inheritDoc}
   */
  @Override
  protected void setUp() throws Exception {

    // Each test gets a fresh reader, so handlers attached by one test never carry over into the
    // next.
    this.testReader = new ParserFactory().createParser();
  }

  /**
   * Cleans up after each test.
   *
   * @throws Exception
   *           where something goes wrong.
   */
  @Override
  protected void tearDown() throws Exception {

    super.tearDown();

    // Dropping the reference lets the reader and its handlers be released between tests.
    this.testReader = null;
  }

  /**
   * Gets the parser used in tests.
   *
   * @return The parser used in tests.
   */
  protected XMLReader getTestReader() {

    return this.testReader;
  }

}
