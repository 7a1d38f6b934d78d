/*
 * Exercises PropertiesResolver, a path resolver plug-in, through the shared tests of
 * AbstractPathResolverTestCase plus its own cases. Each test takes a fresh resolver from
 * getPathResolverPlugIn and builds DefaultPath lookups whose first element names a resource bundle
 * and whose second names a property. It then checks the returned value or the DataAccessException
 * details. Configuration and context are pushed into the plug-in through PlugInFriend, so options
 * such as optional, trim-value, package and ignore-locale are switched between calls on one
 * instance. testClassLoader loads PathResolverContainer through ResourceClassLoader, so the
 * container's class differs from the one the test compiled against.
 */
package norvora.util.common.path.resolver;

import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.DefaultPath;
import norvora.util.common.path.Path;
import norvora.util.common.path.PathResolverContainer;
import norvora.util.common.path.PathResolverPlugIn;
import norvora.util.common.plugin.AbstractPlugIn;
import norvora.util.common.plugin.DefaultPlugInConfiguration;
import norvora.util.common.plugin.DefaultPlugInContext;
import norvora.util.common.plugin.PlugInConfiguration;
import norvora.util.common.plugin.PlugInContainer;
import norvora.util.common.plugin.PlugInContext;
import norvora.util.common.plugin.PlugInFriend;
import norvora.util.common.plugin.ThreadLocalPlugInContext;

import java.io.InputStream;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.MissingResourceException;

public class PropertiesResolverTestCase extends AbstractPathResolverTestCase {

  /**
   * Fully qualified bundle base name, so lookups with it need no package setting; the tests expect
   * its properties a, b and w, plus a French variant of a.
   */
  private static final String RESOURCE =
    "norvora.util.common.path.resolver.Test";
  
  @Override
  public PathResolverPlugIn getPathResolverPlugIn() {
    // A new instance on every call, so no configuration or context set by one test leaks into
    // another.
    return new PropertiesResolver();
  }
  
  public void testGettersWithInvalidPaths() throws Exception {
    
    PathResolverPlugIn plugIn = getPathResolverPlugIn();
    // Built here but not attached until PlugInFriend.setConfiguration, so the first four lookups
    // run on an unconfigured plug-in.
    PlugInConfiguration config = new DefaultPlugInConfiguration("p",
      PropertiesResolver.class.getName(), "path-resolver");
    
    try {
      plugIn.get(null);
      fail("Expected exception when path is null.");
    } catch (DataAccessException e) {
      // Every wrapped failure carries exactly two arguments: the resolver class name and the path
      // as text, here the string "null".
      assertEquals("Message is wrong.", -121614,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2,
        e.getMessageObject().getArguments().length);
      assertEquals("Class name expected.", 
        PropertiesResolver.class.getName(),
        e.getMessageObject().getArguments()[0]);
      assertEquals("Path is wrong.", "null",
        e.getMessageObject().getArguments()[1]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.",
        NullPointerException.class.getName(), e.getCause().getClass()
          .getName());
    } catch (Exception e) {
      fail("Unexpected exception type when path is null: " + e);
    }    

    try {
      // One element is below the minimum size of two, so reading the property element fails with
      // IndexOutOfBoundsException, wrapped under -121614; the path prints as "/" plus the bundle
      // name.
      plugIn.get(new DefaultPath(
        new String[]{RESOURCE}));
      fail("Expected exception when path is too short.");
    } catch (DataAccessException e) {
      assertEquals("Message is wrong.", -121614,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2,
        e.getMessageObject().getArguments().length);
      assertEquals("Class name expected.", 
        PropertiesResolver.class.getName(),
        e.getMessageObject().getArguments()[0]);
      assertEquals("Path name expected.", "/" + RESOURCE,
        e.getMessageObject().getArguments()[1]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.",
        IndexOutOfBoundsException.class.getName(), e.getCause().getClass()
          .getName());
    } catch (Exception e) {
      fail("Unexpected exception type when path is too short: " + e);
    }    

    try {
      // The expected cause is MissingResourceException, not IndexOutOfBoundsException, which shows
      // this single string is taken as two elements: bundle no.resource and property a.
      plugIn.get(new DefaultPath(new String[]{"/no.resource/a"}));
      fail("Expected exception when resource does not exist.");
    } catch (DataAccessException e) {
      assertEquals("Message is wrong.", -121616,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2,
        e.getMessageObject().getArguments().length);
      assertEquals("Class name expected.", 
        PropertiesResolver.class.getName(),
        e.getMessageObject().getArguments()[0]);
      assertEquals("Path name expected.", "/no.resource/a",
        e.getMessageObject().getArguments()[1]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.",
        MissingResourceException.class.getName(), e.getCause().getClass()
          .getName());
    } catch (Exception e) {
      fail("Unexpected exception type when resource does not exist: " + e);
    }    

    try {
      // The bundle exists but key xxx does not; this yields the same -121616 code as a missing
      // bundle, so callers cannot tell the two apart by code.
      plugIn.get(new DefaultPath(new String[]{RESOURCE, "xxx"}));
      fail("Expected exception when property does not exist.");
    } catch (DataAccessException e) {
      assertEquals("Message is wrong.", -121616,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2,
        e.getMessageObject().getArguments().length);
      assertEquals("Class name expected.", 
        PropertiesResolver.class.getName(),
        e.getMessageObject().getArguments()[0]);
      assertEquals("Path name expected.", "/" + RESOURCE + "/xxx",
        e.getMessageObject().getArguments()[1]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.",
        MissingResourceException.class.getName(), e.getCause().getClass()
          .getName());
    } catch (Exception e) {
      fail("Unexpected exception type when property does not exist: " + e);
    }    

    // With optional set to true, a missing property returns null instead of throwing.
    config.setProperty("optional", "true");
    PlugInFriend.setConfiguration((AbstractPlugIn) plugIn, config);
    String value = plugIn.get(new DefaultPath(new String[]{RESOURCE, "xxx"}));
    assertNull("The value should be null.", value);

    // Setting optional back to false and reattaching the configuration restores the exception for
    // the same path.
    config.setProperty("optional", "false");
    PlugInFriend.setConfiguration((AbstractPlugIn) plugIn, config);
    try {
      plugIn.get(new DefaultPath(new String[]{RESOURCE, "xxx"}));
      fail("Expected exception when property does not exist.");
    } catch (DataAccessException e) {
      assertEquals("Message is wrong.", -121616,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2,
        e.getMessageObject().getArguments().length);
      assertEquals("Class name expected.", 
        PropertiesResolver.class.getName(),
        e.getMessageObject().getArguments()[0]);
      assertEquals("Path name expected.", "/" + RESOURCE + "/xxx",
        e.getMessageObject().getArguments()[1]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.",
        MissingResourceException.class.getName(), e.getCause().getClass()
          .getName());
    } catch (Exception e) {
      fail("Unexpected exception type when property does not exist: " + e);
    }    
  }
  
  @Override
  public void testGetters() throws Exception {
    
    PathResolverPlugIn plugIn = getPathResolverPlugIn();
    PlugInConfiguration config = new DefaultPlugInConfiguration("p",
      PropertiesResolver.class.getName(), "path-resolver");

    // Defaults apply here: no trimming, no package prefix, no locale context.
    String value = plugIn.get(new DefaultPath(new String[]{RESOURCE, "a"}));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);

    // getRaw returns Object; for a properties bundle it holds the same string as get.
    value = (String) plugIn.getRaw(
      new DefaultPath(new String[]{RESOURCE, "a"}));
    assertNotNull("The raw value is null.", value);
    assertEquals("The raw value is wrong.", "hello world", value);

    value = plugIn.get(new DefaultPath(
      new String[] { RESOURCE, "b"  }));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "c", value);

    // A leading slash on the property element is accepted and still resolves property w, and the
    // value's two trailing spaces survive untrimmed.
    value = plugIn.get(new DefaultPath(
        new String[] { RESOURCE, "/w"  }));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "x  ", value);

    // trim-value strips surrounding whitespace, so "x  " becomes "x".
    config.setProperty("trim-value", "true");
    PlugInFriend.setConfiguration((AbstractPlugIn) plugIn, config);
    value = plugIn.get(new DefaultPath(new String[]{RESOURCE, "/w"}));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "x", value);
    
    // No setConfiguration call follows, yet the next lookups see the change, so the plug-in reads
    // this same configuration object at lookup time. An empty or blank package leaves fully
    // qualified bundle names working.
    config.setProperty("package", "");
    value = plugIn.get(new DefaultPath(
      new String[]{RESOURCE, "/a"}));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);

    config.setProperty("package", "  ");
    value = plugIn.get(new DefaultPath(
      new String[] { RESOURCE, "/a" }));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);

    // The package is trimmed and joined with "Test" to form the full bundle name; its trailing dot
    // is not doubled.
    config.setProperty("package", " norvora.util.common.path.resolver. ");
    value = plugIn.get(new DefaultPath(
      new String[] { "Test", "/a" }));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);
    
    // Without a trailing dot, a dot is inserted: "norvora.util.common.path" plus "resolver.Test"
    // gives the same bundle.
    config.setProperty("package", "norvora.util.common.path");
    value = plugIn.get(new DefaultPath(
      new String[] { "resolver.Test", "/a" }));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);
  }

  public void testLocaleContext() throws Exception {
    
    PathResolverPlugIn plugIn = getPathResolverPlugIn();
    PlugInConfiguration config = new DefaultPlugInConfiguration("p",
      PropertiesResolver.class.getName(), "path-resolver");
    // A context whose locale is Canada French; with it, lookups resolve to the French variant of
    // the bundle.
    PlugInContext frContext = new DefaultPlugInContext(Locale.CANADA_FRENCH,
      null);
    
    String value = plugIn.get(
      new DefaultPath(new String[] { RESOURCE, "/a" }));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);
    
    try {
      // The thread-local context is picked up when the plug-in has none of its own. The finally
      // block clears it so later lookups on this thread fall back to the default bundle.
      ThreadLocalPlugInContext.getInstance().setContext(frContext);
      value = plugIn.get(new DefaultPath(
        new String[] { RESOURCE, "/a" }));
      assertNotNull("The value is null.", value);
      assertEquals("The value is wrong.", "bonjour monde", value);
    } finally {
      ThreadLocalPlugInContext.getInstance().setContext(null);
    }

    // After clearing, the default-locale value is back.
    value = plugIn.get(new DefaultPath(new String[] { RESOURCE, "/a"}));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);

    // A context set directly on the plug-in also selects the French variant, without any
    // thread-local context.
    PlugInFriend.setContext((AbstractPlugIn) plugIn, frContext);
    value = plugIn.get(new DefaultPath(new String[] { RESOURCE, "/a"}));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "bonjour monde", value);

    // ignore-locale makes the resolver use the base bundle even though the French context is still
    // attached.
    config.setProperty("ignore-locale", "true");
    PlugInFriend.setConfiguration((AbstractPlugIn) plugIn, config);
    value = plugIn.get(new DefaultPath(new String[] { RESOURCE, "/a"}));
    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);
  }
  
  public void testClassLoader() throws Exception {
    
    PathResolverPlugIn plugIn = getPathResolverPlugIn();
    // Wraps the test's own loader, reusing its URLs and delegating to it for every class except
    // the container.
    ClassLoader loader = new ResourceClassLoader(
      (URLClassLoader) getClass().getClassLoader());
    // Loaded by name through the new loader, so it is a separate class from the compiled-in
    // PathResolverContainer. It is cast to PlugInContainer, which comes from the parent loader and
    // so is shared.
    PlugInContainer<?> container = (PlugInContainer<?>)
      Class.forName(
        PathResolverContainer.class.getName(), true, loader)
          .getConstructor(new Class[]{Path.class})
            .newInstance(new Object[]{
              new DefaultPath(new String[]{"/text"})});
    
    PlugInFriend.setContainer((AbstractPlugIn) plugIn, container); 
    // The resolver class itself still comes from the test loader; only the container was
    // redefined.
    assertNotSame("The loaders are the same.", loader,
      plugIn.getClass().getClassLoader());
    // "Test" has no package. It is found only if the bundle is read through the container's
    // loader, whose getResourceAsStream adds the package directory to the name.
    assertEquals("The property is wrong.", "hello world",
      plugIn.get(new DefaultPath(new String[]{"/Test/a"})));    
  }
  
  public void testMinimumPathSize() throws Exception {
    // Two elements are needed: bundle name, then property key.
    assertEquals("The minimum path size is wrong.", 2,
      getPathResolverPlugIn().getMinimumPathSize());
  }

  /**
   * A dedicated class loader for executing the container in 
   * {@link PropertiesResolverTestCase#testClassLoader()}.
   */
  public static final class ResourceClassLoader extends URLClassLoader {
    
    /**
     * Uses the parent's URLs so findClass can define classes from the same class path, with the
     * parent kept for normal delegation.
     */
    public ResourceClassLoader(URLClassLoader parent) {
      super(parent.getURLs(), parent);
    }
    
    @Override
    protected synchronized Class<?> loadClass(String name,
      boolean resolve) throws ClassNotFoundException {
      
      // Only the container class bypasses parent-first delegation; every other name goes to the
      // parent.
      if (PathResolverContainer.class.getName().equals(name)) {
        
        // Aggressively load this class in this class loader to ensure
        // that the == operator will return false in 
        // testClassLoader().
        final Class<?> c = findClass(name);
        
        // Links the class only when the caller asks, following the loadClass contract.
        if (resolve) {
          resolveClass(c);
        }
        
        return c;
      }
      return super.loadClass(name, resolve);
    }
    
    @Override
    public InputStream getResourceAsStream(String name) {
      // Every resource name gets the test package directory prefixed, so a bare name like
      // "Test.properties" reaches the test bundle file.
      return super.getResourceAsStream(
        "norvora/util/common/path/resolver/" + name);
    }
  }
}
