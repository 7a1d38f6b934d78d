package norvora.util.common.plugin.config;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * An error handler that keeps the errors and warnings it is told of. Fatal
 * errors are always thrown; errors are thrown too when it fails fast.
 */
public class CachingErrorHandler implements ErrorHandler {

  /** Whether errors are thrown as well as kept. */
  private final boolean failFast;

  /** The errors, in the order reported. */
  private final List<SAXParseException> errors = new ArrayList<SAXParseException>();

  /** The warnings, in the order reported. */
  private final List<SAXParseException> warnings = new ArrayList<SAXParseException>();

  /**
   * Creates a handler.
   * 
   * @param failFast Whether an error is thrown as well as kept.
   */
  public CachingErrorHandler(boolean failFast) {
    this.failFast = failFast;
  }

  /**
   * This is the live list, not a copy.
   */
  public List<SAXParseException> getErrors() {
    return errors;
  }

  public List<SAXParseException> getWarnings() {
    return warnings;
  }

  /**
   * Warnings are only kept, never thrown.
   */
  public void warning(SAXParseException e) throws SAXException {
    warnings.add(e);
  }

  public void error(SAXParseException e) throws SAXException {
    // Kept before it is thrown, so a fail-fast parse still lists the error in getErrors.
    errors.add(e);
    if (failFast) {
      throw e;
    }
  }

  /**
   * Throws the fatal error without keeping it.
   */
  public void fatalError(SAXParseException e) throws SAXException {
    // So checkParserResult never prints it; the caller sees it only as the exception the parse
    // throws.
    throw e;
  }

}
