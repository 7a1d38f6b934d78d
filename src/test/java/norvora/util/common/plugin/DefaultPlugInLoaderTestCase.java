/*
 * Exercises DefaultPlugInLoader.loadPlugIn, which takes a class name, a plug-in name, and an
 * optional container, configuration and context, and either returns a plug-in or throws a
 * PlugInException. The success tests check which class loader defined the plug-in. They also check
 * that a locally used plug-in declared in the configuration is loaded too, with the same container
 * and context and the parent as its owner. Each failure test calls loadPlugIn, calls fail if it
 * returns, and then checks the message ID, argument count and arguments of the PlugInException,
 * plus any nested cause. All of them share the pattern of a try, a catch for PlugInException and a
 * catch-all. Most tests use one shared loader field, built with a null container name and a null
 * class loader.
 */
package norvora.util.common.plugin;

import norvora.omega3.test.framework.util.NonDelegatingClassLoader;
import norvora.util.common.domain.AbstractDomainPlugIn;
import norvora.util.common.domain.DummyPlugIn1;
import norvora.util.common.domain.DummyPlugIn2;
import norvora.util.common.domain.DummyPlugIn6;
import norvora.util.common.domain.DummyPrivatePlugIn;
import norvora.util.common.domain.DummyUnnamedPlugIn;

import java.net.URLClassLoader;

import junit.framework.TestCase;

/**
 * Tests for the {@link DefaultPlugInLoader} class.
 */
public class DefaultPlugInLoaderTestCase extends TestCase {

  /** The plug-in loader under test. */
  private PlugInLoader plugInLoader = new DefaultPlugInLoader(null, null);

  /**
   * Runs after each test method, so the loader field never carries over from one test to the next.
   */
  @Override
  protected void tearDown() throws Exception {

    super.tearDown();

    // JUnit 3 can keep the TestCase instance alive for the whole suite, so clearing the field lets
    // the loader be garbage collected.
    this.plugInLoader = null;
  }

  /**
   * Every loading test except the custom-class-loader case gets the shared loader through this
   * accessor.
   */
  private PlugInLoader getPlugInLoader() {

    return this.plugInLoader;
  }

  public void testCreation() throws Exception {

    // Test that the plug-in loader can be created in its 'empty' state.
    DefaultPlugInLoader loader = new DefaultPlugInLoader(null, null);
    // Null constructor arguments are kept as null and are not swapped for defaults when the loader
    // is built.
    assertNull("Container name is not null.", loader.getContainerName());
    assertNull("Class loader is not null.", loader.getPlugInClassLoader());

    // Test that the plug-in loader can be created in its 'normal' state.
    loader =
        new DefaultPlugInLoader("bob", getClass().getClassLoader());
    assertEquals("Container name is wrong.", "bob", loader.getContainerName());
    // assertSame checks identity: the loader must keep the very class loader it was given, not a
    // wrapper or copy.
    assertSame("Class loader is wrong.", this.getClass().getClassLoader(),
        loader.getPlugInClassLoader());
  }

  /**
   * Tests that valid plug-ins can be loaded.
   */
  public void testValidPlugIn() throws Exception {

    // Load using a single class loader (the default).
    PlugIn plugIn =
        getPlugInLoader().loadPlugIn(DummyPlugIn1.class.getName(), "dummy",
            null, null, null);
    // The shared loader was given a null class loader, so the load must fall back to another
    // loader; the assertSame below shows it is the loader that defined DefaultPlugInLoader.
    assertNotNull("The plug-in is null.", plugIn);
    // The test compares class names rather than Class objects, so the same check also works in the
    // second half, where a different loader defines a distinct DummyPlugIn1 class.
    assertEquals("The plug-in type is wrong.",
        DummyPlugIn1.class.getName(), plugIn.getClass().getName());
    assertSame("The wrong default class loader was used.",
        DefaultPlugInLoader.class.getClassLoader(), plugIn.getClass()
            .getClassLoader());

    // Load using a class loader that doesn't delegate for 'DummyPlugIn1'.
    NonDelegatingClassLoader loader =
        new NonDelegatingClassLoader((URLClassLoader) getClass()
            .getClassLoader());
    // The NonDelegatingClassLoader now defines DummyPlugIn1 itself instead of asking its parent.
    // The cast above requires the test's own class loader to be a URLClassLoader, or it throws
    // ClassCastException.
    loader.setNoDelegation(DummyPlugIn1.class.getName());
    plugIn =
        new DefaultPlugInLoader(null, loader).loadPlugIn(
            DummyPlugIn1.class.getName(), "dummy", null, null, null);
    assertNotNull("The plug-in is null.", plugIn);
    assertEquals("The plug-in type is wrong.",
        DummyPlugIn1.class.getName(), plugIn.getClass().getName());
    // The plug-in's class must come from the supplied loader, which shows that a non-null plug-in
    // class loader takes precedence over the default.
    assertSame("The wrong default class loader was used.", loader, plugIn
        .getClass().getClassLoader());
  }

  /**
   * Tests that valid plug-ins with used plug-ins can be loaded.
   */
  public void testValidPlugInFromConfiguration() throws Exception {

    // Create the fixture.
    PlugInContainer<?> container = new DummyPlugInContainer("A");
    // A context with both arguments null is enough here, because the test only checks that the
    // same instance is passed down.
    PlugInContext context = new DefaultPlugInContext(null, null);
    PlugInConfiguration config1 =
        new DefaultPlugInConfiguration("p1", DummyPlugIn1.class.getName(),
            "dummy");
    PlugInConfiguration config2 =
        new DefaultPlugInConfiguration("p2", DummyPlugIn2.class.getName(),
            "dummy");
    // Registers config2 under the local name "lp", so loading the p1 plug-in also loads a
    // DummyPlugIn2 that p1 can reach with getLocalPlugIn("lp").
    config1.setLocalConfiguration("lp", "dummy", config2);

    // Load.
    AbstractPlugIn plugIn1 =
        (AbstractPlugIn) getPlugInLoader().loadPlugIn(
            DummyPlugIn1.class.getName(), "dummy", container, config1,
            context);

    // Verify the main plug-in.
    assertNotNull("The plug-in is null.", plugIn1);
    assertEquals("The plug-in type is wrong.",
        DummyPlugIn1.class.getName(), plugIn1.getClass().getName());

    // Verify the used plug-in.
    AbstractPlugIn plugIn2 =
        (AbstractPlugIn) plugIn1.getLocalPlugIn("lp");
    // A non-null result shows the used plug-in was created while p1 was loaded, not on demand by
    // the caller.
    assertNotNull("The used plug-in is null.", plugIn2);
    assertEquals("The used plug-in type is wrong.",
        DummyPlugIn2.class.getName(), plugIn2.getClass().getName());

    // Verify the owners.
    assertNull("The main plug-in has an owner.", plugIn1.getOwner());
    // Ownership runs one way: the top-level plug-in has no owner, and the used plug-in is owned by
    // the exact plug-in that declared it.
    assertNotNull("The used plug-in is not owned.", plugIn2.getOwner());
    assertSame("The used plug-is has the wrong owner.", plugIn1,
        plugIn2.getOwner());

    // Verify the container.
    assertNotNull("The container is null.", plugIn1.getContainer());
    // The container given to loadPlugIn reaches both plug-ins as the same instance, through the
    // DummyPlugInContainer declared as PlugInContainer<?>.
    assertSame("The container is wrong.", container, plugIn1.getContainer());
    assertNotNull("Used plug-in's container is null.", plugIn2.getContainer());
    assertSame("Used plug-in's container is wrong.", container,
        plugIn2.getContainer());

    // Verify the context.
    assertNotNull("The context is null.", plugIn1.getContext());
    // The context is handed to the used plug-in unchanged as well; neither plug-in gets a copy.
    assertSame("The context is wrong.", context, plugIn1.getContext());
    assertNotNull("Used plug-in's context is null.", plugIn2.getContext());
    assertSame("Used plug-in's context is wrong.", context,
        plugIn2.getContext());

    // Verify the configuration.
    assertNotNull("The configuration is null.", plugIn1.getConfiguration());
    // Unlike the container and context, each plug-in keeps its own configuration: p1 gets config1
    // and the used plug-in gets config2.
    assertSame("The configuration is wrong.", config1,
        plugIn1.getConfiguration());
    assertNotNull("Used plug-in's configuration is null.",
        plugIn2.getConfiguration());
    assertSame("Used plug-in's configuration is wrong.", config2,
        plugIn2.getConfiguration());
  }

  /**
   * Tests that invalid plug-ins with used plug-ins can not be loaded.
   */
  public void testInvalidPlugInFromConfiguration() throws Exception {

    // Create the fixture.
    PlugInContainer<?> container = new DummyPlugInContainer("A");
    PlugInContext context = new DefaultPlugInContext(null, null);
    PlugInConfiguration config1 =
        new DefaultPlugInConfiguration("p1", DummyPlugIn1.class.getName(),
            "dummy");
    PlugInConfiguration config2 =
        new DefaultPlugInConfiguration("p2", String.class.getName(), "dummy");
    // Points the local configuration at String, a class that is not a plug-in, so the nested load
    // fails while the outer class DummyPlugIn1 is valid.
    config1.setLocalConfiguration("lp", "dummy", config2);

    // Load.
    try {
      getPlugInLoader().loadPlugIn(DummyPlugIn1.class.getName(), "dummy",
          container, config1, context);
      // fail throws AssertionFailedError, which is an Error, so the catch (Exception) block below
      // does not absorb it.
      fail("Expected an exception when the plug-in type is not supported.");
    } catch (PlugInException e) {
      // The outer error, -121515, names the parent configuration, the child configuration and the
      // local name, in that order: "p1", "p2", "lp".
      assertEquals("Message is wrong.",
          -121515, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 3, e.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (purpose name).", "p1", e
          .getMessageObject().getArguments()[0]);
      assertEquals("Wrong first argument (purpose name).", "p2", e
          .getMessageObject().getArguments()[1]);
      assertEquals("Wrong first argument (purpose name).", "lp", e
          .getMessageObject().getArguments()[2]);
      assertNotNull("Expected nested exception.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          PlugInException.class.getName(), e.getCause().getClass().getName());
      // The cast follows the class-name check on the cause.
      PlugInException e2 = (PlugInException) e.getCause();
      // The wrapped cause carries the same ID and arguments as a direct load of String in
      // testNotAPlugIn: the bad class name and the base class AbstractPlugIn.
      assertEquals("Message is wrong.",
          -121503, e2.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 2, e2.getMessageObject()
          .getArguments().length);
      assertEquals("Plug-in class name.", String.class.getName(), e2
          .getMessageObject().getArguments()[0]);
      assertEquals("Base plug-in class name.",
          AbstractPlugIn.class.getName(), e2.getMessageObject()
              .getArguments()[1]);
    } catch (Exception e) {
      fail("Unexpected exception when plug-in type is unsupported: " + e);
    }
  }

  /**
   * Tests that unnamed plug-ins can not be loaded.
   * 
   * The 'loadPlugIn' method should throw an exception if the plug-in has no
   * name.
   */
  public void testPlugInNotNamed() throws Exception {

    // Null name.
    try {
      // A null plug-in name gives -121500, whose only argument is the class name that was
      // requested.
      getPlugInLoader().loadPlugIn(DummyPlugIn1.class.getName(), null, null,
          null, null);
      fail("Expected an exception when name is null.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121500,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
          e.getMessageObject().getArguments().length);
      assertEquals("Class name expected.",
          DummyPlugIn1.class.getName(),
          e.getMessageObject().getArguments()[0]);

    } catch (Exception e) {
      fail("Unexpected exception when name is null: " + e);
    }

    // Empty name.
    try {
      // An empty name is rejected exactly like null, with the same ID and the same single
      // argument.
      getPlugInLoader()
          .loadPlugIn(DummyPlugIn1.class.getName(), "", null, null, null);
      fail("Expected an exception when name is empty.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121500,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
          e.getMessageObject().getArguments().length);
      assertEquals("Class name expected.",
          DummyPlugIn1.class.getName(),
          e.getMessageObject().getArguments()[0]);

    } catch (Exception e) {
      fail("Unexpected exception when name is empty: " + e);
    }
  }

  /**
   * Tests that plug-in with incomplete configuration data can not be
   * loaded.
   */
  public void testPlugInBadConfiguration() throws Exception {

    // Create the fixture.
    PlugInConfiguration config =
        new DefaultPlugInConfiguration("p1", DummyPlugIn6.class.getName(),
            "dummy");

    // Load without configuration data.
    try {
      // DummyPlugIn6 needs the properties "required-1" and "required-2". With no configuration at
      // all, the load fails with -121529 and no cause.
      getPlugInLoader().loadPlugIn(DummyPlugIn6.class.getName(), "dummy",
          null, null, null);
      fail("Expected an exception when 'required-1' property is missing.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121529, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Class name expected.", DummyPlugIn6.class.getName(), e
          .getMessageObject().getArguments()[0]);
      assertNull("No nested exception was expected.", e.getCause());
    } catch (Exception e) {
      fail("Unexpected exception when 'required-1' property is missing: "
          + e);
    }

    // Load with configuration object but without configuration data.
    try {
      // A configuration object with no properties behaves just like a null configuration: same ID,
      // one argument, no cause.
      getPlugInLoader().loadPlugIn(DummyPlugIn6.class.getName(), "dummy",
          null, config, null);
      fail("Expected an exception when 'required-1' property is missing.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121529, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Class name expected.", DummyPlugIn6.class.getName(), e
          .getMessageObject().getArguments()[0]);
      assertNull("No nested exception was expected.", e.getCause());
    } catch (Exception e) {
      fail("Unexpected exception when 'required-1' property is missing: "
          + e);
    }

    // Add one required property.
    config.setProperty("required-1", "value-1");
    // config is changed between the steps, so the steps must run in this order; each one depends
    // on the properties set before it.
    try {
      // With only "required-1" set, the outer error is still -121529, but now it wraps a -121526
      // cause that names the class and the missing property "required-2".
      getPlugInLoader().loadPlugIn(DummyPlugIn6.class.getName(), "dummy",
          null, config, null);
      fail("Expected an exception when 'required-2' property is missing.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121529, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Class name expected.", DummyPlugIn6.class.getName(), e
          .getMessageObject().getArguments()[0]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          PlugInException.class.getName(), e.getCause().getClass().getName());
      PlugInException pe = (PlugInException) e.getCause();
      assertEquals("Message is wrong.",
          -121526, pe
              .getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2, pe.getMessageObject()
          .getArguments().length);
      assertEquals("Class name expected.", DummyPlugIn6.class.getName(), pe
          .getMessageObject().getArguments()[0]);
      assertEquals("Property name expected.", "required-2", pe
          .getMessageObject().getArguments()[1]);
      assertNull("No nested exception expected.", pe.getCause());
    } catch (Exception e) {
      fail("Unexpected exception when 'required-2' property is missing: "
          + e);
    }

    // Add another required property.
    config.setProperty("required-2", "value-2");
    // With both properties present, the load must succeed, and any exception at all fails the
    // test.
    try {
      getPlugInLoader().loadPlugIn(DummyPlugIn6.class.getName(), "dummy",
          null, config, null);
    } catch (Exception e) {
      fail("Unexpected exception when properties are not missing: " + e);
    }
  }

  /**
   * Tests that missing plug-in classes are handled properly.
   * 
   * The 'loadPlugIn' method should throw an exception if an attempt is made
   * to load a plug-in class that doesn't exist.
   */
  public void testNoPlugIn() throws Exception {

    try {
      // A class name that cannot be found gives -121507, with the requested name as its only
      // argument.
      getPlugInLoader().loadPlugIn("not.a.plugin.Class", "dummy", null,
          null, null);
      fail("Expected an exception when a plug-in is missing.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121507,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
          e.getMessageObject().getArguments().length);
      assertEquals("Plug-in class name expected.",
          "not.a.plugin.Class", e.getMessageObject().getArguments()[0]);

    } catch (Exception e) {
      fail("Unexpected exception when a plug-in is missing: " + e);
    }
  }

  /**
   * Tests that non-plug-in classes are handled properly.
   * 
   * The 'loadPlugIn' method should throw an exception if an attempt is made
   * to load a plug-in class that is not a valid plug-in.
   */
  public void testNotAPlugIn() throws Exception {

    try {
      // String loads, but it is not an AbstractPlugIn subclass, so the error is -121503 with the
      // class name and the required base class name.
      getPlugInLoader().loadPlugIn(String.class.getName(), "dummy", null,
          null, null);
      fail("Expected an exception when a plug-in is invalid.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121503,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2,
          e.getMessageObject().getArguments().length);
      assertEquals("Class name expected.", String.class.getName(), e
          .getMessageObject().getArguments()[0]);
      assertEquals("Base class name expected.",
          AbstractPlugIn.class.getName(),
          e.getMessageObject().getArguments()[1]);

    } catch (Exception e) {
      fail("Unexpected exception when plug-in is invalid: " + e);
    }
  }

  /**
   * Tests that plug-ins classes that are interfaces are handled properly.
   * 
   * The 'loadPlugIn' method should throw an exception if an attempt is made
   * to load a plug-in class that is not a valid plug-in.
   */
  public void testPlugInIsInterface() throws Exception {

    try {
      // Asking for the PlugIn interface gives the same -121503 and the same two arguments as the
      // String case, not an instantiation error.
      getPlugInLoader().loadPlugIn(PlugIn.class.getName(), "dummy", null,
          null, null);
      fail("Expected an exception when a plug-in cannot be instantiated.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121503,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2,
          e.getMessageObject().getArguments().length);
      assertEquals("Plug-in class name expected.", PlugIn.class.getName(),
          e.getMessageObject().getArguments()[0]);
      assertEquals("Base plug-in class name expected.",
          AbstractPlugIn.class.getName(),
          e.getMessageObject().getArguments()[1]);

    } catch (Exception e) {
      fail("Unexpected exception when plug-in cannot be instantiated: "
          + e);
    }
  }

  /**
   * Tests that inaccessible plug-ins can not be loaded.
   * 
   * The 'loadPlugIn' method should throw an exception if the plug-in class
   * can not be instantiated.
   */
  public void testPlugInInstantiation() throws Exception {

    try {
      // A plug-in class that cannot be instantiated gives -121505, with the class name as its only
      // argument.
      getPlugInLoader().loadPlugIn(DummyPrivatePlugIn.class.getName(),
          "dummy", null, null, null);
      fail("Expected an exception when a plug-in is inaccessible.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121505, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Plug-in class name expected.",
          DummyPrivatePlugIn.class.getName(), e.getMessageObject()
              .getArguments()[0]);

    } catch (Exception e) {
      fail("Unexpected exception when plug-in is inaccessible: " + e);
    }
  }

  /**
   * Tests that abstract plug-ins can not be loaded.
   * 
   * The 'loadPlugIn' method should throw an exception if the plug-in class
   * is abstract.
   */
  public void testPlugInAbstract() throws Exception {

    try {
      // An abstract plug-in class gets its own ID, -121506, which is different from the -121503
      // reported for an interface.
      getPlugInLoader().loadPlugIn(AbstractDomainPlugIn.class.getName(),
          "dummy", null, null, null);
      fail("Expected an exception when a plug-in is abstract.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121506, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Plug-in class name expected.",
          AbstractDomainPlugIn.class.getName(), e.getMessageObject()
              .getArguments()[0]);

    } catch (Exception e) {
      fail("Unexpected exception when plug-in is abstract: " + e);
    }
  }

  /**
   * Tests that unnamed plug-ins can not be loaded.
   * 
   * The 'loadPlugIn' method should throw an exception if the plug-in doesn't
   * provide an internal name.
   */
  public void testUnnamedPlugIn() throws Exception {

    try {
      // -121504 has three arguments: the class name, the plug-in's own internal name, and the name
      // passed in ("dummy"). The middle argument is null because the plug-in gives no internal
      // name.
      getPlugInLoader().loadPlugIn(DummyUnnamedPlugIn.class.getName(),
          "dummy", null, null, null);
      fail("Expected an exception when a plug-in is unnamed.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
          -121504,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 3,
          e.getMessageObject().getArguments().length);
      assertEquals("Plug-in class name expected.",
          DummyUnnamedPlugIn.class.getName(),
          e.getMessageObject().getArguments()[0]);
      assertNull("Plug-in name should be null.",
          e.getMessageObject().getArguments()[1]);
      assertEquals("Plug-in name expected.", "dummy",
          e.getMessageObject().getArguments()[2]);

    } catch (Exception e) {
      fail("Unexpected exception when plug-in is unnamed: " + e);
    }
  }
}
