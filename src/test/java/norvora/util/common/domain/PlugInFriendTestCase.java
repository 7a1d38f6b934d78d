package norvora.util.common.domain;

import norvora.util.common.plugin.AbstractPlugIn;
import norvora.util.common.plugin.DefaultPlugInConfiguration;
import norvora.util.common.plugin.DefaultPlugInContext;
import norvora.util.common.plugin.DefaultPlugInLoader;
import norvora.util.common.plugin.DummyPlugInContainer;
import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInConfiguration;
import norvora.util.common.plugin.PlugInContainer;
import norvora.util.common.plugin.PlugInContext;
import norvora.util.common.plugin.PlugInFriend;
import norvora.util.common.plugin.PlugInLoader;
import norvora.util.common.plugin.ThreadLocalPlugInContext;

import java.lang.reflect.Modifier;
import java.util.Locale;

import junit.framework.TestCase;

/**
 * Tests for the {@link PlugInFriend} helper API.
 */
public class PlugInFriendTestCase extends TestCase {

  /**
   * Creates the (uninitialized) test case.
   */
  public PlugInFriendTestCase() {
    super();
  }

  /**
   * Tests the getters and setters implemented in the abstract plug-in harness,
   * including additional <em>friend API</em> methods. All values are altered
   * from their defaults, both the getters and setters are used, and the result
   * is validated with additional friend methods for each property.
   * @throws Exception if the test fails with an unexpected problem.
   */
  public void testGettersAndSetters() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();
    AbstractPlugIn ownerPlugIn = new DummyPlugIn2();
    PlugInContainer<?> container = new DummyPlugInContainer("A"); //$NON-NLS-1$
    PlugInContext context = new DefaultPlugInContext(Locale.ENGLISH, null);
    PlugInConfiguration config = new DefaultPlugInConfiguration(
      "p", DummyPlugIn1.class.getName(), "dummy"); //$NON-NLS-1$ //$NON-NLS-2$
    config.setProperty("a", "b"); //$NON-NLS-1$ //$NON-NLS-2$

    // This is cleared so that no context left on this thread by an earlier test can supply the
    // locale checked below.
    ThreadLocalPlugInContext.getInstance().setContext(null);

    assertNull("The container should be null.", plugIn.getContainer()); //$NON-NLS-1$
    assertNull("The owner should be null.", plugIn.getOwner()); //$NON-NLS-1$
    assertNull("The context should be null.", plugIn.getLocale()); //$NON-NLS-1$
    assertNull("The configuration should be null.", //$NON-NLS-1$
      plugIn.getProperty("a")); //$NON-NLS-1$

    // These setters are package-private on AbstractPlugIn, as testAccess enforces, so from this
    // package PlugInFriend is the only route to them.
    PlugInFriend.setContainer(plugIn, container);
    PlugInFriend.setOwner(plugIn, ownerPlugIn);
    PlugInFriend.setContext(plugIn, context);
    PlugInFriend.setConfiguration(plugIn, config);

    assertNotNull("The container is null.", plugIn.getContainer()); //$NON-NLS-1$
    assertSame("The container is wrong.", container, plugIn.getContainer()); //$NON-NLS-1$
    assertNotNull("The owner is null.", plugIn.getOwner()); //$NON-NLS-1$
    assertSame("The owner is wrong.", ownerPlugIn, plugIn.getOwner()); //$NON-NLS-1$
    assertNotNull("The context is null.", //$NON-NLS-1$
      PlugInFriend.getContext(plugIn));
    assertNotNull("The locale is null.", plugIn.getLocale()); //$NON-NLS-1$
    assertEquals("The locale is wrong.", Locale.ENGLISH, plugIn.getLocale()); //$NON-NLS-1$
    assertSame("The configuration is wrong.", config, //$NON-NLS-1$
      PlugInFriend.getConfiguration(plugIn));
    assertNotNull("The configuratrion is null.", plugIn.getProperty("a")); //$NON-NLS-1$ //$NON-NLS-2$
    // assertSame holds only while the configuration hands back the same String instance that was
    // stored. Both "b" literals are the same interned object.
    assertSame("The configuration is wrong.", "b", //$NON-NLS-1$ //$NON-NLS-2$
      plugIn.getProperty("a")); //$NON-NLS-1$
  }

  /**
   * Tests for a dynamically initialized local plug-in.
   * @throws Exception if the test fails with an unexpected problem.
   */
  public void testInitLocalPlugIns() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();
    PlugInConfiguration config1 = new DefaultPlugInConfiguration(
      "p1", DummyPlugIn1.class.getName(), "dummy"); //$NON-NLS-1$ //$NON-NLS-2$
    PlugInConfiguration config2 = new DefaultPlugInConfiguration(
      "p2", DummyPlugIn2.class.getName(), "dummy"); //$NON-NLS-1$ //$NON-NLS-2$

    config1.setProperty("x", "y"); //$NON-NLS-1$ //$NON-NLS-2$
    config2.setProperty("a", "b"); //$NON-NLS-1$ //$NON-NLS-2$
    // config2 is attached to config1 under the local purpose "lp2". initLocalPlugIns builds a
    // plug-in from it, and getLocalPlugIn("lp2") returns that plug-in below.
    config1.setLocalConfiguration("lp2", "dummy", config2);//$NON-NLS-1$//$NON-NLS-2$
    PlugInFriend.setConfiguration(plugIn, config1);
    PlugInFriend.initLocalPlugIns(plugIn, new DefaultPlugInLoader(null, null));

    AbstractPlugIn usedPlugIn
      = (AbstractPlugIn)plugIn.getLocalPlugIn("lp2"); //$NON-NLS-1$

    assertNotNull("The used plug-in should not be null.", usedPlugIn); //$NON-NLS-1$
    // The local plug-in must be a new DummyPlugIn2 built from config2, not the owning DummyPlugIn1
    // reused.
    assertNotSame("The used plug-in should be a new instance.", //$NON-NLS-1$
      plugIn, usedPlugIn);
    assertEquals("The used plug-in is the wrong type.", //$NON-NLS-1$
      DummyPlugIn2.class.getName(), usedPlugIn.getClass().getName());
  }

  /**
   * Tests the correct <em>access rights</em> of the <em>friend API</em> methods
   * implemented by the abstract plug-in harness.
   * @throws Exception if the test fails with an unexpected problem.
   */
  public void testAccess() throws Exception {
    final Class<?> plugInClass = AbstractPlugIn.class;

    try {
      int mods;

      // A null parameter-type array is treated as an empty one, so this matches the no-argument
      // getter.
      mods = plugInClass.getDeclaredMethod("getContainer", (Class[])null).getModifiers(); //$NON-NLS-1$
      assertTrue("The getContainer method should be public.", Modifier.isPublic(mods)); //$NON-NLS-1$

      mods = plugInClass.getDeclaredMethod("getOwner", (Class[])null).getModifiers(); //$NON-NLS-1$
      assertTrue("The getOwner method should be public.", Modifier.isPublic(mods)); //$NON-NLS-1$

      mods = plugInClass.getDeclaredMethod("getContext", (Class[])null).getModifiers(); //$NON-NLS-1$
      // Package-private access has no modifier flag of its own, so it is detected as none of
      // public, private or protected.
      assertFalse("The getContext method should be package-private.", //$NON-NLS-1$
        Modifier.isPublic(mods) || Modifier.isPrivate(mods) || Modifier.isProtected(mods));

      mods = plugInClass.getDeclaredMethod("getConfiguration", (Class[])null).getModifiers(); //$NON-NLS-1$
      assertFalse("The getConfiguration method should be package-private.", Modifier.isPublic(mods) || Modifier.isPrivate(mods) || Modifier.isProtected(mods)); //$NON-NLS-1$

      // getDeclaredMethod searches only AbstractPlugIn itself and matches exact parameter types. A
      // moved method or a changed parameter type ends in NoSuchMethodException.
      mods = plugInClass.getDeclaredMethod("setContainer", PlugInContainer.class).getModifiers(); //$NON-NLS-1$
      assertFalse("The setContainer method should be package-private.",
        Modifier.isPublic(mods) || Modifier.isPrivate(mods) || Modifier.isProtected(mods));

      mods = plugInClass.getDeclaredMethod("setOwner", PlugIn.class).getModifiers(); //$NON-NLS-1$
      assertFalse("The getConfiguration method should be package-private.",
        Modifier.isPublic(mods) || Modifier.isPrivate(mods) || Modifier.isProtected(mods));

      mods = plugInClass.getDeclaredMethod("setConfiguration", PlugInConfiguration.class).getModifiers(); //$NON-NLS-1$
      assertFalse("The setConfiguration method should be package-private.",
        Modifier.isPublic(mods) || Modifier.isPrivate(mods) || Modifier.isProtected(mods));

      mods = plugInClass.getDeclaredMethod("setContext", PlugInContext.class).getModifiers(); //$NON-NLS-1$
      assertFalse("The setContext method should be package-private.",
        Modifier.isPublic(mods) || Modifier.isPrivate(mods) || Modifier.isProtected(mods));

      mods = plugInClass.getDeclaredMethod("initLocalPlugIns", PlugInLoader.class).getModifiers(); //$NON-NLS-1$
      assertFalse("The initLocalPlugIns method should be package-private.", Modifier.isPublic(mods) || Modifier.isPrivate(mods) || Modifier.isProtected(mods)); //$NON-NLS-1$
    } catch (NoSuchMethodException e) {
      // A renamed, moved or re-typed method is reported here as a test failure rather than an
      // error.
      fail("Missing expected API method: " + e); //$NON-NLS-1$
    }
  }

}
