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
 * A test case for the aliased properties resolver.
 */
public class AliasedPropertiesResolverTestCase extends
    AbstractPathResolverTestCase {

  /**
   * Returns an instance of the AliasedPropertiesResolver.
   *
   * @return The PathResolverPlugIn instance under test.
   */
  @Override
  public PathResolverPlugIn getPathResolverPlugIn() {

    // Each call returns a new, unconfigured instance, so any test that needs the resource property
    // or the local plug-in has to set them up itself, as getConfiguredPlugIn does.
    return new AliasedPropertiesResolver();
  }

  /**
   * Test configuration errors for the plug-in. Test:
   * <ul>
   * <li>That an exception is thrown when a configuration property is missing.
   * <li>That an exception is thrown when the local plug-in is missing.
   * <li>That the correct implementation for the local plug-in can be
   * configured.
   * </ul>
   *
   * @see PathResolverPlugIn
   *
   * @throws Exception
   *           If an unexpected error occurs.
   */
  public void testBadConfiguration() throws Exception {

    PathResolverPlugIn plugIn = null;
    Object []          args = null;
    PlugInException    pe = null;

    //
    // Test that an exception is thrown when the resource property is missing.
    //
    plugIn = getPathResolverPlugIn();

    // With no configuration at all, the error is wrapped. The outer DataAccessException names the
    // resolver class and the path, and its cause is the PlugInException naming the missing
    // "resource" property.
    try {
      plugIn.get(new DefaultPath(new String[] {"a"}));
      fail("Expected exception when config property is missing.");
    }
    catch (DataAccessException e) {
      assertEquals("Message is wrong.", -121614,
        e.getMessageObject().getMessageID());

      args = e.getMessageObject().getArguments();
      assertEquals("Wrong number of arguments.", 2, args.length);
      assertEquals("Class name expected.", AliasedPropertiesResolver.class.getName(),
        args[0]);
      // The single segment "a" is reported as "/a", so the path argument is the rendered path with
      // a leading slash.
      assertEquals("Path name expected.", "/a", args[1]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          PlugInException.class.getName(), e.getCause().getClass().getName());

      pe = (PlugInException) e.getCause();
      assertEquals("Message is wrong.",
          -121526,
          pe.getMessageObject().getMessageID());

      args = pe.getMessageObject().getArguments();
      assertEquals("Wrong number of arguments.", 2, args.length);
      assertEquals("Class name expected.", AliasedPropertiesResolver.class.getName(),
        args[0]);
      assertEquals("Property name expected.",
          "resource", args[1]);

    }
    catch (Exception e) {
      fail("Unexpected exception type when config property is missing: " + e);
    }

    //
    // Test that an exception is thrown when the local plug-in is missing.
    //
    plugIn = getPathResolverPlugIn();

    // This configuration has the resource property but no local configuration, so resolution now
    // gets past the property check and fails at the missing "resource-resolution" local plug-in.
    PlugInConfiguration configuration = new DefaultPlugInConfiguration("p",
        AliasedPropertiesResolver.class.getName(),
        "path-resolver");
    configuration.setProperty("resource", "norvora.util.common.path.resolver.Test");

    // Local plug-ins are not initialised after setting this configuration, and that is what
    // produces the missing local plug-in error below.
    PlugInFriend.setConfiguration((AbstractPlugIn) plugIn, configuration);

    try {
      plugIn.get(new DefaultPath(new String[] {"a"}));
      fail("Expected exception when local plug-in is missing.");
    }
    catch (DataAccessException e) {
      assertEquals("Message is wrong.", -121614,
        e.getMessageObject().getMessageID());

      args = e.getMessageObject().getArguments();
      assertEquals("Wrong number of arguments.", 2, args.length);
      assertEquals("Class name expected.",
          AliasedPropertiesResolver.class.getName(), args[0]);
      assertEquals("Path name expected.", "/a", args[1]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          PlugInException.class.getName(), e.getCause().getClass().getName());

      pe = (PlugInException) e.getCause();
      assertEquals("Message is wrong.",
           -121527,
           pe.getMessageObject().getMessageID());

      args = pe.getMessageObject().getArguments();
      assertEquals("Wrong number of arguments.", 2, args.length);
      assertEquals("Class name expected.",
          AliasedPropertiesResolver.class.getName(), args[0]);
      // The purpose named here must match the purpose used with setLocalConfiguration and
      // getLocalPlugIn elsewhere in this class.
      assertEquals("Local plug-in purpose expected.",
          "resource-resolution", args[1]);
    }
    catch (Exception e) {
      fail("Unexpected exception type when local plug-in is missing: " + e);
    }

    //
    // Test that the local plug-in can be set.
    //
    plugIn = getConfiguredPlugIn(false);
    // Once the local plug-in is configured and initialised, the key "a" resolves through it to the
    // bundle value.
    String value = plugIn.get(new DefaultPath(new String[] {"a"}));

    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);
  }

  /**
   * Test the getters. Test:
   * <ul>
   * <li>getting values and raw values for keys present in the resource file;
   * <li>the errors for a null path, a path that is too short and a missing
   * property; and
   * <li>that null is returned for a missing property when the local plug-in
   * is optional.
   * </ul>
   *
   * @throws Exception
   *           If an unexpected error occurs.
   */
  @Override
  public void testGetters() throws Exception {

    PathResolverPlugIn plugIn = null;
    Object []          args = null;
    DataAccessException        e2 = null;

    plugIn = getConfiguredPlugIn(false);
    String value = plugIn.get(new DefaultPath(new String[] {"a"}));

    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);

    //
    // plugIn.getRaw()
    //
    value = (String) plugIn.getRaw(new DefaultPath(new String[] {"a"}));

    assertNotNull("The raw value is null.", value);
    assertEquals("The raw value is wrong.", "hello world", value);

    //
    // use mandatory flag is true and the key is present in the resource file.
    //
    value = plugIn.get(new DefaultPath(new String[] {"b"}));

    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "c", value);

    //
    // Test that an exception is thrown when path is null!
    //
    try {
      // A null path is not rejected with a dedicated error. The NullPointerException it causes is
      // wrapped, and the path argument is the string "null".
      plugIn.get(null);
      fail("Expected exception when path is null.");
    }
    catch (DataAccessException e) {
      assertEquals("Message is wrong.", -121614,
        e.getMessageObject().getMessageID());

      args = e.getMessageObject().getArguments();
      assertEquals("Wrong number of arguments.", 2, args.length);
      assertEquals("Class name expected.", AliasedPropertiesResolver.class.getName(),
        args[0]);
      assertEquals("Path is wrong.", "null", args[1]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          NullPointerException.class.getName(), e.getCause().getClass().getName());
    }
    catch (Exception e) {
      fail("Unexpected exception type when path is null: " + e);
    }

    //
    // Test that an exception is thrown when path is too short!
    //
    try {
      // A path made only of "/" is reported as "/". The IndexOutOfBoundsException it triggers is
      // wrapped, with no separate validation error.
      plugIn.get(new DefaultPath(new String[] {"/"}));
      fail("Expected exception when path is too short.");
    }
    catch (DataAccessException e) {
      assertEquals("Message is wrong.", -121614,
        e.getMessageObject().getMessageID());

      args = e.getMessageObject().getArguments();
      assertEquals("Wrong number of arguments.", 2, args.length);
      assertEquals("Class name expected.", AliasedPropertiesResolver.class.getName(),
        args[0]);
      assertEquals("Path name expected.", "/", args[1]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          IndexOutOfBoundsException.class.getName(), e.getCause().getClass().getName());
    }
    catch (Exception e) {
      fail("Unexpected exception type when path is too short: " + e);
    }

    //
    // Test that an exception is thrown when "mandatory" is true and the the
    // property does not exist!
    //
    try {
      // The chain has two levels. The aliased resolver wraps the local PropertiesResolver's
      // DataAccessException, whose path has the resource name put in front of it: "/xxx" becomes
      // "/norvora.util.common.path.resolver.Test/xxx". The innermost cause is the
      // MissingResourceException.
      plugIn.get(new DefaultPath(new String[] {"/xxx"}));
      fail("Expected exception when property does not exist.");
    }
    catch (DataAccessException e) {
      assertEquals("Message is wrong.", -121614,
        e.getMessageObject().getMessageID());

      args = e.getMessageObject().getArguments();
      assertEquals("Wrong number of arguments.", 2, args.length);
      assertEquals("Class name expected.",
          AliasedPropertiesResolver.class.getName(), args[0]);
      assertEquals("Path name expected.", "/xxx", args[1]);
      assertNotNull("Nested exception expected.", e.getCause());
      e2 = (DataAccessException) e.getCause();
      assertEquals("Wrong type of nested exception.",
          DataAccessException.class.getName(), e2.getClass().getName());
      assertEquals("Message is wrong.", -121616,
          e2.getMessageObject().getMessageID());

      args = e2.getMessageObject().getArguments();
      assertEquals("Wrong number of arguments.", 2, args.length);
      assertEquals("Class name expected.",
          PropertiesResolver.class.getName(), args[0]);
      assertEquals("Path name expected.",
          "/" + "norvora.util.common.path.resolver.Test" + "/xxx", args[1]);
      assertNotNull("Nested exception expected.", e2.getCause());
      assertEquals("Wrong type of nested exception.",
          MissingResourceException.class.getName(),
          e2.getCause().getClass().getName());
    }
    catch (Exception e) {
      fail("Unexpected exception type when property does not exist: " + e);
    }

    //
    // Test that null is returned when the key is missing from the resource file
    // and the local plug-in is configured as optional.
    //
    plugIn = getConfiguredPlugIn(true);

    // When "optional" is set on the local configuration, a missing key returns null instead of the
    // MissingResourceException chain checked in testGetters.
    assertNull("The value is not null.", plugIn.get(new DefaultPath(new String[] {"/xxx"})));
  }

  /**
   * Test the locale context of the configured plug-in. Test:
   * <ul>
   * <li>getting a string value for the current locale.
   * <li>getting a string value for a locale set in the thread context.
   * <li>getting a string value for a locale set on the local plug-in.
   * </ul>
   *
   * @see PathResolverPlugIn#get
   *
   * @throws Exception
   *           If an unexpected error occurs.
   */
  public void testLocaleContext() throws Exception {

    PathResolverPlugIn plugIn = getConfiguredPlugIn(false);

    PlugInContext context = new DefaultPlugInContext(Locale.CANADA_FRENCH, null);

    // The segments "/a" and "a" resolve the same key, so a leading slash inside the segment makes
    // no difference to the lookup.
    String value = plugIn.get(new DefaultPath(new String[] {"/a"}));

    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);

    // The thread context changes the locale only while it is set. The finally block clears it, so
    // the next assertion and any later test on this thread see the default locale again.
    try {
      ThreadLocalPlugInContext.getInstance().setContext(context);

      value = plugIn.get(new DefaultPath(new String[] {"/a"}));

      assertNotNull("The value is null.", value);
      assertEquals("The value is wrong.", "bonjour monde", value);
    }
    finally {
      ThreadLocalPlugInContext.getInstance().setContext(null);
    }

    value = plugIn.get(new DefaultPath(new String[] {"/a"}));

    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "hello world", value);

    // The context is set only on the local plug-in, not on the aliased one, and this still
    // switches the result to the French value.
    PlugInFriend.setContext((AbstractPlugIn) plugIn.getLocalPlugIn("resource-resolution"),
        context);

    value = plugIn.get(new DefaultPath(new String[] {"/a"}));

    assertNotNull("The value is null.", value);
    assertEquals("The value is wrong.", "bonjour monde", value);
  }

  /**
   * Tests the minimum path size of the configured plug-in.
   *
   * @throws Exception
   *           If an unexpected error occurs.
   */
  public void testMinimumPathSize() throws Exception {
    
    // One segment is enough, which matches the single-segment paths used throughout this class.
    assertEquals("The minimum path size is wrong.", 1,
        getConfiguredPlugIn(false).getMinimumPathSize());
  }
  
  /**
   * Returns a configured PathResolverPlugIn.
   *
   * @param optional True to pass the optional parameter into the configuration.
   *
   * @return A PathResolverPlugIn.
   */
  private PathResolverPlugIn getConfiguredPlugIn(final boolean optional)
  throws Exception {

    // This builds a fresh aliased resolver whose local "resource-resolution" plug-in is a
    // PropertiesResolver reading the Test resource.
    PathResolverPlugIn plugIn = getPathResolverPlugIn();

    //
    // Create the configuration.
    //
    PlugInConfiguration configuration = new DefaultPlugInConfiguration("p",
        AliasedPropertiesResolver.class.getName(),
        "path-resolver");

    // The local resolver gets its own configuration, registered below under the purpose
    // "resource-resolution". That is the purpose expected in the missing local plug-in error.
    PlugInConfiguration local = new DefaultPlugInConfiguration("p2",
        PropertiesResolver.class.getName(),
        "path-resolver");

    configuration.setProperty("resource",
        "norvora.util.common.path.resolver.Test");
    // The flag goes on the local configuration. That flag is what turns the missing-key error into
    // a null result.
    if (optional) {
      local.setProperty("optional", "true");
    }
    
    configuration.setLocalConfiguration("resource-resolution",
        "path-resolver", local);

    //
    // Initialize.
    //
    PlugInFriend.setConfiguration((AbstractPlugIn) plugIn, configuration);

    // Local plug-ins are created only here, after the configuration is set. Without this call,
    // resolution fails with the missing local plug-in error tested in testBadConfiguration.
    PlugInFriend.initLocalPlugIns((AbstractPlugIn) plugIn,
        new PathResolverPlugInLoader("/text", null));

    return plugIn;
  }
}
