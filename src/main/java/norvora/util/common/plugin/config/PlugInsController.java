package norvora.util.common.plugin.config;

import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;

import java.io.IOException;
import java.io.PrintStream;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Loads plug-in configuration files and reports parser results.
 */
public final class PlugInsController {

  /**
   * Hidden constructor: only static methods.
   */
  private PlugInsController() {
  }

  /**
   * Prints the errors, then the warnings, that a {@link CachingErrorHandler}
   * kept, one line per exception and nested exception.
   * 
   * @param out Where to print.
   * @param handler The error handler of a parser.
   * @return False if the handler kept errors, else true.
   */
  public static boolean checkParserResult(PrintStream out, ErrorHandler handler) {
    if (!(handler instanceof CachingErrorHandler)) {
      // Other handlers keep nothing to report, so the result counts as success.
      return true;
    }
    CachingErrorHandler cachingHandler = (CachingErrorHandler) handler;
    // Errors print before warnings, whatever order they were reported in. Fatal errors are not
    // kept, so they never appear.
    for (SAXParseException e : cachingHandler.getErrors()) {
      print(out, e);
    }
    for (SAXParseException e : cachingHandler.getWarnings()) {
      print(out, e);
    }
    // Warnings alone still give true.
    return cachingHandler.getErrors().isEmpty();
  }

  /**
   * Prints an exception, with its place where known, and then its nested
   * exception.
   * 
   * @param out Where to print.
   * @param e The exception.
   */
  private static void print(PrintStream out, Exception e) {
    if (e instanceof SAXParseException && ((SAXParseException) e).getSystemId() != null) {
      SAXParseException pe = (SAXParseException) e;
      // For example "conf.xml:3:7:message"; without a system ID, only the message prints.
      out.println(pe.getSystemId() + ":" + pe.getLineNumber() + ":" + pe.getColumnNumber() + ":"
          + pe.getMessage());
    } else {
      out.println(e.getMessage());
    }
    if (e instanceof SAXException && ((SAXException) e).getException() != null) {
      // Follows the chain of SAXException wrappers and stops at the first exception of another
      // kind.
      print(out, ((SAXException) e).getException());
    }
  }

  /**
   * Reads plug-in configuration resources, in order, into configurations. A
   * resource that is not on the class path is skipped.
   * 
   * @param configurations The configurations to add to.
   * @param classLoader The class loader of the resources, or null for the
   *          parser factory's own.
   * @param resources The class-path resource names.
   * @throws PlugInException if a resource cannot be read.
   */
  public static void loadPlugInConfigurations(PlugInConfigurations configurations,
      ClassLoader classLoader, String[] resources) throws PlugInException {
    // Order matters: configurations accumulate, so a file can extend or use only purposes from
    // earlier files.
    for (String resource : resources) {
      String[] resourceArgument = { resource };
      PlugInsConfigurator configurator;
      try {
        // A fresh configurator per resource, so no current configuration carries over.
        configurator = new PlugInsConfigurator(configurations);
      } catch (IllegalArgumentException e) {
        throw new PlugInException(-121524, e, resourceArgument);
      }
      InputSource source;
      try {
        source = ParserFactory.createInputSource(resource, classLoader);
      } catch (PlugInException e) {
        // Only a missing resource is skipped; a resource that exists but cannot be read is still
        // thrown.
        if (e.getMessageObject().getMessageID() == -121522) {
          continue;
        }
        throw e;
      }
      try {
        XMLReader reader = new ParserFactory(classLoader).createParser();
        reader.setContentHandler(configurator);
        // Configurations added before a parse failure stay in configurations.
        reader.parse(source);
      } catch (SAXException e) {
        throw new PlugInException(-121520, e, resourceArgument);
      } catch (IOException e) {
        throw new PlugInException(-121520, e, resourceArgument);
      }
    }
  }

}
