package norvora.util.common.path.resolver;

import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.DefaultPath;
import norvora.util.common.path.PathResolverPlugIn;
import norvora.util.common.path.PathResolverPlugInLoader;
import norvora.util.common.plugin.AbstractPlugIn;
import norvora.util.common.plugin.DefaultPlugInConfiguration;
import norvora.util.common.plugin.DefaultPlugInContext;
import norvora.util.common.plugin.PlugInConfiguration;
import norvora.util.common.plugin.PlugInContext;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInFriend;
import norvora.util.common.plugin.ThreadLocalPlugInContext;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Tests for the <code>DefaultingPropertiesResolver</code> plug-in.
 */
public class DefaultingPropertiesResolverTestCase extends
  AbstractPathResolverTestCase {

  /**
   * Its defaults counterpart is "norvora.util.common.path.resolver.defaults.Test", built from
   * default-package-extension.
   */
  private static final String RESOURCE_1 =
    "norvora.util.common.path.resolver.Test"; //$NON-NLS-1$

  /**
   * Its defaults counterpart is "norvora.util.common.path.resolver.defaults.Test2". testGetters
   * expects this resource's values via defaults.
   */
  private static final String RESOURCE_2 =
    "norvora.util.common.path.resolver.Test2"; //$NON-NLS-1$

  @Override
  public PathResolverPlugIn getPathResolverPlugIn() {

    // A new, unconfigured instance is returned on each call. Tests in the superclass and here do
    // not share state through it.
    return new DefaultingPropertiesResolver();
  }

  /**
   * Tests that an exception is thrown when the plug-in is configured badly.
   */
  public void testBadConfiguration() throws Exception {

    PathResolverPlugIn plugIn = getPathResolverPlugIn();
    PlugInException pe;

    // 0. Make sure an exception is thrown when no local plug-in configured for
    // resource resolution.
    try {
      plugIn.get(new DefaultPath(new String[] {RESOURCE_1, "a"})); //$NON-NLS-1$
      // fail() throws an Error, not an Exception, so the catch (Exception) below does not swallow
      // it.
      fail("Expected exception when local plug-in is missing."); //$NON-NLS-1$
    } catch (DataAccessException e) {
      // The outer message ID and arguments (class name, path string) are the same for every failed
      // get in this class. Only the nested cause tells the failures apart.
      assertEquals(
        "Message is wrong.", -121614, e.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, e.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", DefaultingPropertiesResolver.class.getName(), e.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      assertEquals(
        "Path name expected.", "/" + RESOURCE_1 + "/a", e.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      assertNotNull("Nested exception expected.", e.getCause()); //$NON-NLS-1$
      // Class names are compared exactly, so a subclass of PlugInException would fail this check.
      assertEquals(
        "Wrong type of nested exception.", PlugInException.class.getName(), e.getCause().getClass().getName()); //$NON-NLS-1$
      pe = (PlugInException) e.getCause();

      assertEquals(
        "Message is wrong.", -121527, pe.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, pe.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", //$NON-NLS-1$
        DefaultingPropertiesResolver.class.getName(),
        pe.getMessageObject().getArguments()[0]);
      // The purpose string must match the one passed to setLocalConfiguration in
      // getConfiguredPlugIn.
      assertEquals(
        "Local plug-in purpose expected.", //$NON-NLS-1$
        "resource-resolution",
        pe.getMessageObject().getArguments()[1]);

    } catch (Exception e) {
      // Any exception type other than DataAccessException from get is treated as a test failure.
      fail("Unexpected exception type when local plug-in is missing: " + e); //$NON-NLS-1$
    }

    // 1. Configure a local plug-in, but without the default package
    // extension property.
    PlugInConfiguration config = new DefaultPlugInConfiguration(
      "p", DefaultingPropertiesResolver.class.getName(), //$NON-NLS-1$
      "path-resolver"); //$NON-NLS-1$

    config
      .setLocalConfiguration(
        "resource-resolution", //$NON-NLS-1$
        "path-resolver", //$NON-NLS-1$
        new DefaultPlugInConfiguration("p2", //$NON-NLS-1$
          PropertiesResolver.class.getName(), "path-resolver")); //$NON-NLS-1$

    // Set the configuration and init plug-ins.
    PlugInFriend.setConfiguration((AbstractPlugIn) plugIn, config);
    PlugInFriend.initLocalPlugIns(
      (AbstractPlugIn) plugIn, new PathResolverPlugInLoader("/text", null)); //$NON-NLS-1$

    // 2. Make sure an exception is thrown when no config property set for
    // default package extension.
    try {
      // Local plug-in initialisation succeeded without default-package-extension, so the missing
      // property is only reported when a value is looked up.
      plugIn.get(new DefaultPath(new String[] {RESOURCE_2, "a"})); //$NON-NLS-1$
      fail("Expected exception when config property is missing."); //$NON-NLS-1$
    } catch (DataAccessException e) {
      assertEquals(
        "Message is wrong.", -121614, e.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, e.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", DefaultingPropertiesResolver.class.getName(), e.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      assertEquals(
        "Path name expected.", "/" + RESOURCE_2 + "/a", e.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      assertNotNull("Nested exception expected.", e.getCause()); //$NON-NLS-1$
      assertEquals(
        "Wrong type of nested exception.", PlugInException.class.getName(), e.getCause().getClass().getName()); //$NON-NLS-1$
      pe = (PlugInException) e.getCause();

      assertEquals(
        "Message is wrong.", -121526, pe.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, pe.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", DefaultingPropertiesResolver.class.getName(), pe.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      assertEquals(
        "Property name expected.", "default-package-extension", pe.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$
    } catch (Exception e) {
      fail(
        "Unexpected exception type when config property is missing: " + e); //$NON-NLS-1$
    }

    // 3. Tidy up the configuration i.e. get a fully functional plug-in.
    plugIn = getConfiguredPlugIn(false);
    String value = plugIn.get(new DefaultPath(new String[] {RESOURCE_1, "a"})); //$NON-NLS-1$
    assertNotNull("The value is null.", value); //$NON-NLS-1$
    assertEquals("The value is wrong.", "hello world", value); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Tests getting values with invalid paths.
   */
  public void testGettersInvalidPaths() throws Exception {

    PathResolverPlugIn plugIn = getConfiguredPlugIn(false);

    // 1. Make sure exception thrown when the given path is null.
    try {
      // A null path is still wrapped in DataAccessException. The path argument is the string
      // "null" and the cause is a NullPointerException.
      plugIn.get(null);
      fail("Expected exception when path is null."); //$NON-NLS-1$
    } catch (DataAccessException e) {
      assertEquals(
        "Message is wrong.", -121614, e.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, e.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", DefaultingPropertiesResolver.class.getName(), e.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      assertEquals("Path is wrong.", "null", e.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$
      assertNotNull("Nested exception expected.", e.getCause()); //$NON-NLS-1$
      assertEquals(
        "Wrong type of nested exception.", NullPointerException.class.getName(), e.getCause().getClass().getName()); //$NON-NLS-1$
    } catch (Exception e) {
      fail("Unexpected exception type when path is null: " + e); //$NON-NLS-1$
    }

    // 2. Make sure an exception thrown when the path needs at least two
    // components.
    try {
      // A single component is below the minimum path size of 2, so the cause is an
      // IndexOutOfBoundsException.
      plugIn.get(new DefaultPath(new String[] {RESOURCE_1}));
      fail("Expected exception when path is too short."); //$NON-NLS-1$
    } catch (DataAccessException e) {
      assertEquals(
        "Message is wrong.", -121614, e.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, e.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", DefaultingPropertiesResolver.class.getName(), e.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      assertEquals(
        "Path name expected.", "/" + RESOURCE_1, e.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$
      assertNotNull("Nested exception expected.", e.getCause()); //$NON-NLS-1$
      assertEquals(
        "Wrong type of nested exception.", IndexOutOfBoundsException.class.getName(), e.getCause().getClass().getName()); //$NON-NLS-1$
    } catch (Exception e) {
      fail("Unexpected exception type when path is too short: " + e); //$NON-NLS-1$
    }
  }

  /**
   * Checks the details of nested exceptions when attempting to get a value
   * when the resource bundle or property cannot be found.
   */
  public void testGettersMissingResources() throws Exception {

    PathResolverPlugIn plugIn = getConfiguredPlugIn(false);
    DataAccessException e2;

    // 1. Test for when resource does not exist i.e. no resources matching the
    // given path.
    try {
      // The path is given as one string with slashes. It still yields the "/no.resource/a" lookup
      // rather than a too-short-path failure.
      plugIn.get(new DefaultPath(new String[] {"/no.resource/a"})); //$NON-NLS-1$
      fail("Expected exception when resource does not exist."); //$NON-NLS-1$
    } catch (DataAccessException e) {
      assertEquals(
        "Message is wrong.", -121614, e.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, e.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", DefaultingPropertiesResolver.class.getName(), e.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      assertEquals(
        "Path name expected.", "/no.resource/a", e.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$
      assertNotNull("Nested exception expected.", e.getCause()); //$NON-NLS-1$
      assertEquals(
        "Wrong type of nested exception.", DataAccessException.class.getName(), e.getCause().getClass().getName()); //$NON-NLS-1$
      e2 = (DataAccessException) e.getCause();

      assertEquals(
        "Message is wrong.", -121616, e2.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, e2.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", PropertiesResolver.class.getName(), e2.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      // The fallback path puts the default-package-extension "defaults" before the last
      // dot-separated segment of the resource name. For example, "no.resource" becomes
      // "no.defaults.resource". The cause names this fallback path, so the error surfaced is from
      // the defaults lookup.
      assertEquals(
        "Path name expected.", "/no.defaults.resource/a", e2.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$
      assertNotNull("Nested exception expected.", e2.getCause()); //$NON-NLS-1$
      assertEquals(
        "Wrong type of nested exception.", MissingResourceException.class.getName(), e2.getCause().getClass().getName()); //$NON-NLS-1$
    } catch (Exception e) {
      fail(
        "Unexpected exception type when resource does not exist: " + e); //$NON-NLS-1$
    }

    // 2. Test for when resource prefix is missing i.e. no resources matching
    // the given path.
    try {
      // This is the same case as above, but the resource name has no dot, which changes how the
      // defaults name is built.
      plugIn.get(new DefaultPath(new String[] {"/no_resource/a"})); //$NON-NLS-1$
      fail("Expected exception when resource does not exist."); //$NON-NLS-1$
    } catch (DataAccessException e) {
      assertEquals(
        "Message is wrong.", -121614, e.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, e.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", DefaultingPropertiesResolver.class.getName(), e.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      assertEquals(
        "Path name expected.", "/no_resource/a", e.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$
      assertNotNull("Nested exception expected.", e.getCause()); //$NON-NLS-1$
      assertEquals(
        "Wrong type of nested exception.", DataAccessException.class.getName(), e.getCause().getClass().getName()); //$NON-NLS-1$
      e2 = (DataAccessException) e.getCause();

      assertEquals(
        "Message is wrong.", -121616, e2.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, e2.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", PropertiesResolver.class.getName(), e2.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      // A resource name with no dot gets the extension as a prefix: "no_resource" becomes
      // "defaults.no_resource".
      assertEquals(
        "Path name expected.", "/defaults.no_resource/a", e2.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$
      assertNotNull("Nested exception expected.", e2.getCause()); //$NON-NLS-1$
      assertEquals(
        "Wrong type of nested exception.", MissingResourceException.class.getName(), e2.getCause().getClass().getName()); //$NON-NLS-1$
    } catch (Exception e) {
      fail(
        "Unexpected exception type when resource does not exist: " + e); //$NON-NLS-1$
    }

    // 3. Test for when property does not exist i.e. no match for property key
    // for the given path. Property defaulting will be done.
    try {
      // RESOURCE_1 exists but has no key "xxx". The lookup falls through to the defaults resource
      // before failing.
      plugIn.get(new DefaultPath(new String[] {RESOURCE_1, "xxx"})); //$NON-NLS-1$
      fail("Expected exception when property does not exist."); //$NON-NLS-1$
    } catch (DataAccessException e) {
      assertEquals(
        "Message is wrong.", -121614, e.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, e.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", DefaultingPropertiesResolver.class.getName(), e.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      assertEquals(
        "Path name expected.", "/" + RESOURCE_1 + "/xxx", e.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      assertNotNull("Nested exception expected.", e.getCause()); //$NON-NLS-1$
      assertEquals(
        "Wrong type of nested exception.", DataAccessException.class.getName(), e.getCause().getClass().getName()); //$NON-NLS-1$
      e2 = (DataAccessException) e.getCause();

      assertEquals(
        "Message is wrong.", -121616, e2.getMessageObject().getMessageID()); //$NON-NLS-1$
      assertEquals("Wrong number of arguments.", 2, e2.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals(
        "Class name expected.", PropertiesResolver.class.getName(), e2.getMessageObject().getArguments()[0]); //$NON-NLS-1$
      // For RESOURCE_1 the fallback resource is "norvora.util.common.path.resolver.defaults.Test".
      // A key missing from both resources fails on this defaults lookup.
      assertEquals(
        "Path name expected.", "/norvora.util.common.path.resolver.defaults.Test/xxx", e2.getMessageObject().getArguments()[1]); //$NON-NLS-1$ //$NON-NLS-2$
      assertNotNull("Nested exception expected.", e2.getCause()); //$NON-NLS-1$
      assertEquals(
        "Wrong type of nested exception.", MissingResourceException.class.getName(), e2.getCause().getClass().getName()); //$NON-NLS-1$
    } catch (Exception e) {
      fail(
        "Unexpected exception type when property does not exist: " + e); //$NON-NLS-1$
    }

    // 4. With an optional local plug-in, a missing property gives null
    // instead of an exception.
    plugIn = getConfiguredPlugIn(true);
    // The "optional" flag is set on the inner PropertiesResolver, not the outer plug-in. With it
    // set, a key missing from both the resource and its defaults gives null rather than an
    // exception.
    assertNull("The value is not null.", plugIn.get(new DefaultPath(new String[] {RESOURCE_1, "xxx"}))); //$NON-NLS-1$ //$NON-NLS-2$

  }

  /**
   * Overrides getters() test in superclass. The difference here is that
   * properties defaulting is being used.
   *
   * @throws Exception if an error occurs
   */
  @Override
  public void testGetters() throws Exception {

    PathResolverPlugIn plugIn = getConfiguredPlugIn(false);
    String value;

    // RESOURCE_1 keys resolve from the resource itself. The values have no " 2" suffix.
    value = plugIn.get(new DefaultPath(new String[] {RESOURCE_1, "a"})); //$NON-NLS-1$
    assertNotNull("The value is null.", value); //$NON-NLS-1$
    assertEquals("The value is wrong.", "hello world", value); //$NON-NLS-1$ //$NON-NLS-2$

    // Check the raw form of the property.
    value = (String) plugIn.getRaw(new DefaultPath(new String[] {RESOURCE_1, "a"})); //$NON-NLS-1$
    assertNotNull("The raw value is null.", value); //$NON-NLS-1$
    assertEquals("The raw value is wrong.", "hello world", value); //$NON-NLS-1$ //$NON-NLS-2$

    value = plugIn.get(new DefaultPath(new String[] {RESOURCE_1, "b"})); //$NON-NLS-1$
    assertNotNull("The value is null.", value); //$NON-NLS-1$
    assertEquals("The value is wrong.", "c", value); //$NON-NLS-1$ //$NON-NLS-2$

    // The messages label RESOURCE_2 values as coming through the defaults lookup; they carry a "
    // 2" suffix.
    value = plugIn.get(new DefaultPath(new String[] {RESOURCE_2, "a"})); //$NON-NLS-1$
    assertNotNull("The value is null (defaults).", value); //$NON-NLS-1$
    assertEquals(
      "The value is wrong (defaults).", "hello world 2", value); //$NON-NLS-1$ //$NON-NLS-2$

    // Check the raw form of the property.
    value = (String) plugIn.getRaw(new DefaultPath(new String[] {RESOURCE_2, "a"})); //$NON-NLS-1$
    assertNotNull("The raw value is null (defaults).", value); //$NON-NLS-1$
    assertEquals(
      "The raw value is wrong (defaults).", "hello world 2", value); //$NON-NLS-1$ //$NON-NLS-2$

    value = plugIn.get(new DefaultPath(new String[] {RESOURCE_2, "b"})); //$NON-NLS-1$
    assertNotNull("The value is null (defaults).", value); //$NON-NLS-1$
    assertEquals("The value is wrong (defaults).", "c 2", value); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Tests the plug-in with thread local context.
   * Note that here the lookup is expected to be done first with the given
   * locale, and then if not found the defaults resource is looked up.
   */
  public void testLocaleContext() throws Exception {

    PathResolverPlugIn plugIn = getConfiguredPlugIn(false);
    // CANADA_FRENCH is passed with a null second argument. Lookups under this context must return
    // the French values for both resources.
    PlugInContext frContext =
      new DefaultPlugInContext(Locale.CANADA_FRENCH, null);
    String value;

    // Using default locale.
    value = plugIn.get(new DefaultPath(new String[] {RESOURCE_1, "/a"})); //$NON-NLS-1$
    assertNotNull("The value is null.", value); //$NON-NLS-1$
    assertEquals("The value is wrong.", "hello world", value); //$NON-NLS-1$ //$NON-NLS-2$
    value = plugIn.get(new DefaultPath(new String[] {RESOURCE_2, "/a"})); //$NON-NLS-1$
    assertNotNull("The value is null (defaults).", value); //$NON-NLS-1$
    assertEquals(
      "The value is wrong (defaults).", "hello world 2", value); //$NON-NLS-1$ //$NON-NLS-2$

    // Switch to the French locale and make sure the correct value is returned.
    try {

      // The context is per thread. The finally block resets it to null so later tests on the same
      // thread see the default locale.
      ThreadLocalPlugInContext.getInstance().setContext(frContext);

      value = plugIn.get(new DefaultPath(new String[] {RESOURCE_1, "/a"})); //$NON-NLS-1$
      assertNotNull("The value is null.", value); //$NON-NLS-1$
      assertEquals("The value is wrong.", "bonjour monde", value); //$NON-NLS-1$ //$NON-NLS-2$
      value = plugIn.get(new DefaultPath(new String[] {RESOURCE_2, "/a"})); //$NON-NLS-1$
      assertNotNull("The value is null (defaults).", value); //$NON-NLS-1$
      assertEquals(
        "The value is wrong (defaults).", "bonjour monde 2", value); //$NON-NLS-1$ //$NON-NLS-2$

    } finally {

      // Switch back to the default locale.
      ThreadLocalPlugInContext.getInstance().setContext(null);
    }

    // After the reset, values are back to the default-locale strings. This shows the thread-local
    // context did not stick to the plug-in.
    value = plugIn.get(new DefaultPath(new String[] {RESOURCE_1, "/a"})); //$NON-NLS-1$
    assertNotNull("The value is null.", value); //$NON-NLS-1$
    assertEquals("The value is wrong.", "hello world", value); //$NON-NLS-1$ //$NON-NLS-2$
    value = plugIn.get(new DefaultPath(new String[] {RESOURCE_2, "/a"})); //$NON-NLS-1$
    assertNotNull("The value is null (defaults).", value); //$NON-NLS-1$
    assertEquals(
      "The value is wrong (defaults).", "hello world 2", value); //$NON-NLS-1$ //$NON-NLS-2$

    // Now switch to the French locale by directly setting the context of the
    // resource resolution plug-in.
    PlugInFriend.setContext(
      (AbstractPlugIn) plugIn.getLocalPlugIn(
        "resource-resolution"), frContext); //$NON-NLS-1$
    // The context is set on the local "resource-resolution" plug-in directly, with no thread-local
    // context. French values are still expected, including "bonjour monde 2" from the defaults
    // lookup. This context is never reset, but plugIn is local to this test.
    value = plugIn.get(new DefaultPath(new String[] {RESOURCE_1, "/a"})); //$NON-NLS-1$
    assertNotNull("The value is null.", value); //$NON-NLS-1$
    assertEquals("The value is wrong.", "bonjour monde", value); //$NON-NLS-1$ //$NON-NLS-2$
    value = plugIn.get(new DefaultPath(new String[] {RESOURCE_2, "/a"})); //$NON-NLS-1$
    assertNotNull("The value is null (defaults).", value); //$NON-NLS-1$
    assertEquals(
      "The value is wrong (defaults).", "bonjour monde 2", value); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Tests the minimum path size of the plug-in.
   *
   * @throws Exception if an error occurs
   */
  public void testMinimumPathSize() throws Exception {

    // An unconfigured instance is enough, so the minimum size does not depend on configuration.
    assertEquals(
      "The minimum path size is wrong.", 2, getPathResolverPlugIn().getMinimumPathSize()); //$NON-NLS-1$
  }

  /**
   * Tests the sort order of the plug-in.
   *
   * @throws Exception if an error occurs
   */
  public void testSortOrder() throws Exception {

    // The sort order is checked on an unconfigured instance with a two-component path.
    assertEquals(
      "The sort order is incorrect.", //$NON-NLS-1$
      -1,
      getPathResolverPlugIn().getSortOrder(
        new DefaultPath(new String[] {RESOURCE_1, "/a"}))); //$NON-NLS-1$
  }

  /**
   * Gets a configured Defaulting properties resolver
   *
   * @param isOptional
   *          Specifies whether the Properties resolver local plug-in is
   *          optional or not.
   *
   * @return
   *          The configured properties resolver
   *
   * @throws Exception thrown by either the Plugin Configuration,
   *                   or initializing local Plugins
   */
  private PathResolverPlugIn getConfiguredPlugIn(boolean isOptional) throws Exception {

    // A new instance is created on each call, so configuration from an earlier call never carries
    // over.
    PathResolverPlugIn plugIn = getPathResolverPlugIn();

    // Define local plug-in configuration for use by the global
    // plug-in. The PropertiesResolver class is used.
    PlugInConfiguration config = new DefaultPlugInConfiguration(
      "p", DefaultingPropertiesResolver.class.getName(), //$NON-NLS-1$
      "path-resolver"); //$NON-NLS-1$

    // The inner resolver that does the actual resource lookups. Both the primary and the defaults
    // lookups go through it.
    PlugInConfiguration sub = new DefaultPlugInConfiguration(
      "p2", PropertiesResolver.class.getName(), //$NON-NLS-1$
      "path-resolver"); //$NON-NLS-1$

    // This value is inserted into resource names to build the fallback resource, for example
    // ".resolver.Test" becomes ".resolver.defaults.Test".
    config.setProperty("default-package-extension", "defaults"); //$NON-NLS-1$ //$NON-NLS-2$

    // if an optional Properties Resolver, configure using a property
    if (isOptional) {
      // Only the inner plug-in is marked optional. The outer plug-in still needs the local
      // configuration below.
      sub.setProperty("optional", "true"); //$NON-NLS-1$
    }

    // The purpose "resource-resolution" is the name the outer plug-in uses to find this local
    // plug-in. If it is missing, get fails as checked at the start of testBadConfiguration.
    config.setLocalConfiguration(
      "resource-resolution", //$NON-NLS-1$
      "path-resolver", sub); //$NON-NLS-1$

    // Set the configuration and init plug-ins.
    PlugInFriend.setConfiguration((AbstractPlugIn) plugIn, config);
    PlugInFriend.initLocalPlugIns(
      (AbstractPlugIn) plugIn, new PathResolverPlugInLoader("/text", null)); //$NON-NLS-1$

    return plugIn;
  }

}
