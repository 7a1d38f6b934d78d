/*
 * Exercises AbstractPlugIn through the dummy plug-in classes. It covers property lookup through an
 * attached configuration, the creation of local plug-ins from nested local configurations, the
 * errors raised when that creation fails, context resolution, and the shape of the public API.
 * Local plug-ins are built by initLocalPlugIns with a loader fetched from the container under the
 * type "dummy". The tests then check that each local plug-in gets its owner, the owner's container
 * and the owner's context by identity, and keeps its own configuration. Context lookup is checked
 * in layers (the plug-in's own context, then its container's, then the per-thread context), and
 * because the thread-local value outlives a single test, the tests that read contexts reset it to
 * null first.
 */
package norvora.util.common.plugin;

import norvora.util.common.domain.DummyPlugIn1;
import norvora.util.common.domain.DummyPlugIn2;
import norvora.util.common.domain.DummyPlugIn3;
import norvora.util.common.domain.DummyPlugIn4;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;

import junit.framework.TestCase;

/**
 * JUnit tests for {@link AbstractPlugIn}.
 */
public class PlugInTestCase extends TestCase {
  /**
   * JUnit 3 creates a fresh test-case instance for each test method, so every test starts with its
   * own container named "A", and context changes made to it in one test do not carry into another.
   */
  private DummyPlugInContainer container = new DummyPlugInContainer("A");
  
  /**
   * {@inheritDoc}
   */
  protected void tearDown() throws Exception {
    super.tearDown();
    // Drops the container reference because JUnit may keep the test-case instance alive after the
    // run; the next test gets a new container from the field initialiser.
    container = null;
  }
  
  private DummyPlugInContainer getContainer() {
    return container;
  }

  /**
   * Test the getters and setters.
   */
  public void testSettersAndGetters() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();
    // Clears the per-thread context first: getContext falls back to it, so a value left on this
    // thread by another test would make the null context check below fail.
    ThreadLocalPlugInContext.getInstance().setContext(null);
    
    // No configuration is attached yet, so the expected name is supplied by DummyPlugIn1 itself.
    assertEquals("The name is wrong.", "dummy", plugIn.getName());
    assertNull("The context should be null.", plugIn.getContext());
    assertNull("The configuration should be null.", plugIn.getConfiguration());
    assertNull("The container should be null.", plugIn.getContainer());
    
    // A context built with two null arguments is still a non-null object, which is all the
    // assertions below need.
    plugIn.setContext(new DefaultPlugInContext(null, null));
    plugIn.setConfiguration(new DefaultPlugInConfiguration("a", "b", "c"));
    plugIn.setContainer(new DummyPlugInContainer("B"));
    
    assertNotNull("The context should not be null.", plugIn.getContext());
    assertNotNull("The configuration should not be null.", plugIn.getConfiguration());
    assertNotNull("The container should not be null.", plugIn.getContainer());
  }

  /**
   * Test a plug-in with one configured property.
   */
  public void testBasicConfiguration() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();
    PlugInConfiguration config = new DefaultPlugInConfiguration("p1", "c", "n");
    
    // With no configuration attached, property lookup is expected to return null rather than
    // throw.
    assertNull("Plug-in property should be null.", plugIn.getProperty("x"));
    
    // The property is put on the configuration before it is attached; the lookups below show the
    // plug-in reads the configuration's properties and returns null for a key the configuration
    // lacks.
    config.setProperty("x", "y");
    plugIn.setConfiguration(config);
    
    assertNull("Plug-in property should be null.", plugIn.getProperty("z"));
    assertEquals("Plug-in property is wrong.", "y", plugIn.getProperty("x"));
  }

  /**
   * Test a local plug-in created from a local configuration of the main
   * plug-in.
   */
  public void testAdvancedConfiguration() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();
    PlugInContext context = new DefaultPlugInContext(null, null);
    PlugInConfiguration config1 = new DefaultPlugInConfiguration("p1",
        DummyPlugIn1.class.getName(), "dummy");
    PlugInConfiguration config2 = new DefaultPlugInConfiguration("p2",
        DummyPlugIn2.class.getName(), "dummy");
    
    config1.setProperty("x", "y");
    config2.setProperty("a", "b");
    // Registers config2 as config1's local configuration for purpose "lp2" with type "dummy"; the
    // main plug-in later builds a DummyPlugIn2 from it.
    config1.setLocalConfiguration("lp2", "dummy", config2);
    
    plugIn.setContainer(getContainer());
    plugIn.setContext(context);
    
    try {
      // First failure case: no configuration is attached, and the test expects a PlugInException
      // whose two arguments are the plug-in's class name and the requested purpose, with no cause.
      plugIn.getLocalPlugIn("lp2");
      fail("Expected exception getting local plug-in without configuration.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.", -121527, 
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2, e.getMessageObject().getArguments().length);
      assertEquals("Expected class name.", 
          DummyPlugIn1.class.getName(), e.getMessageObject().getArguments()[0]);
      assertEquals("Expected local purpose.", 
          "lp2", e.getMessageObject().getArguments()[1]);
      assertNull("Unexpected nested exception.", e.getCause());
    } catch (Exception e) {
      fail("Unexpected exception type getting local plug-in: " + e);
    }
    
    plugIn.setConfiguration(config1);
    
    assertEquals("Plug-in property is wrong.", "y", plugIn.getProperty("x"));
    
    try {
      // The configuration is now attached but initLocalPlugIns has not run, so the lookup must
      // still fail with the same message ID and arguments; attaching a configuration alone does
      // not create local plug-ins.
      plugIn.getLocalPlugIn("lp2");
      fail("Expected exception getting local plug-in before initialization.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.", -121527, 
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2, e.getMessageObject().getArguments().length);
      assertEquals("Expected class name.", 
          DummyPlugIn1.class.getName(), e.getMessageObject().getArguments()[0]);
      assertEquals("Expected local purpose.", 
          "lp2", e.getMessageObject().getArguments()[1]);
      assertNull("Unexpected nested exception.", e.getCause());
    } catch (Exception e) {
      fail("Unexpected exception type getting local plug-in: " + e);
    }
    
    // Builds the local plug-ins with the loader the container returns for type "dummy"; only after
    // this call does getLocalPlugIn return an instance.
    plugIn.initLocalPlugIns(getContainer().getPlugInLoader("dummy"));
    
    AbstractPlugIn usedPlugIn = (AbstractPlugIn) plugIn.getLocalPlugIn("lp2");
    
    assertNotNull("The used plug-in should not be null.", usedPlugIn);
    // The checks below pin the wiring: the local plug-in is a separate DummyPlugIn2 owned by the
    // main plug-in, shares the main plug-in's container and context by identity, and holds config2
    // itself, while the main plug-in keeps its own class, config1 and a null owner.
    assertNotSame("The used plug-in should be a new instance.", plugIn, usedPlugIn);
    assertEquals("The used plug-in is the wrong type.", 
        DummyPlugIn2.class.getName(), usedPlugIn.getClass().getName());
    assertEquals("The parent plug-in was changed and is now the wrong type.", 
        DummyPlugIn1.class.getName(), plugIn.getClass().getName());
    assertNull("The main plug-in should have no owner.", plugIn.getOwner());
    assertNotNull("The used plug-in has no owner.", usedPlugIn.getOwner());
    assertEquals("The owner of the used plug-in is wrong.", plugIn, usedPlugIn.getOwner());
    assertNotNull("The container reference should not be null.", usedPlugIn.getContainer());
    assertSame("The container reference should be the same as the owner.", 
        plugIn.getContainer(), usedPlugIn.getContainer());
    assertSame("The container reference is wrong.", getContainer(), usedPlugIn.getContainer());
    assertNotNull("The context should not be null.", usedPlugIn.getContext());
    assertSame("The context should be the same as the parent context.", 
        plugIn.getContext(), usedPlugIn.getContext());
    assertSame("The context is wrong.", context, usedPlugIn.getContext());
    assertNotNull("The configuration should not be null.", usedPlugIn.getConfiguration());
    assertNotNull("The parent configuration was changed and is now null.", 
        plugIn.getConfiguration());
    assertSame("The parent configuration was changed and is now wrong.", 
        config1, plugIn.getConfiguration());
    assertNotSame("The configuration should not be the same as the parent.", 
        plugIn.getConfiguration(), usedPlugIn.getConfiguration());
    assertSame("The configuration is wrong.", config2, usedPlugIn.getConfiguration());
    assertNotNull("The configuration property is null.", 
        usedPlugIn.getConfiguration().getProperty("a"));
    assertEquals("The configuration property is wrong.", "b", 
        usedPlugIn.getConfiguration().getProperty("a"));
  }

  /**
   * Test a local plug-in that itself uses a local plug-in.
   */
  public void testAdvancedRecursiveConfiguration() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();
    PlugInContext context = new DefaultPlugInContext(null, null);
    PlugInConfiguration config1 = new DefaultPlugInConfiguration("p1",
        DummyPlugIn1.class.getName(), "dummy");
    PlugInConfiguration config2 = new DefaultPlugInConfiguration("p2",
        DummyPlugIn2.class.getName(), "dummy");
    PlugInConfiguration config3 = new DefaultPlugInConfiguration("p3",
        DummyPlugIn1.class.getName(), "dummy");
    
    config1.setProperty("x", "y");
    config2.setProperty("a", "b");
    config3.setProperty("p", "q");
    config1.setLocalConfiguration("lp2", "dummy", config2);
    // config2 in turn uses config3 under the same purpose name "lp2"; the test expects each
    // configuration's purpose names to be resolved separately, so the reuse does not clash.
    config2.setLocalConfiguration("lp2", "dummy", config3);
    
    plugIn.setContainer(getContainer());
    plugIn.setContext(context);
    plugIn.setConfiguration(config1);
    // A single initLocalPlugIns call on the top plug-in is expected to build the whole chain,
    // because the second-level plug-in is fetched below without any initialisation of its own.
    plugIn.initLocalPlugIns(getContainer().getPlugInLoader("dummy"));
    
    AbstractPlugIn usedPlugIn1 = (AbstractPlugIn) plugIn.getLocalPlugIn("lp2");
    
    assertNotNull("The used plug-in should not be null.", usedPlugIn1);
    assertEquals("The used plug-in is the wrong type.", 
        DummyPlugIn2.class.getName(), usedPlugIn1.getClass().getName());
    
    AbstractPlugIn usedPlugIn2 = (AbstractPlugIn) usedPlugIn1.getLocalPlugIn("lp2");
    
    assertNotNull("The used plug-in should not be null.", usedPlugIn2);
    assertNotSame("The used plug-in should be a new instance.", plugIn, usedPlugIn2);
    assertNotSame("The used plug-in should be a new instance.", usedPlugIn1, usedPlugIn2);
    assertEquals("The used plug-in is the wrong type.", 
        DummyPlugIn1.class.getName(), usedPlugIn2.getClass().getName());
    // Ownership follows the chain, with each plug-in owned by the one above it, while container
    // and context are the same objects at every level and each level keeps its own configuration.
    assertEquals("The parent plug-in was changed and is now the wrong type.", 
        DummyPlugIn2.class.getName(), usedPlugIn1.getClass().getName());
    assertEquals("The ancestor plug-in was changed and is now the wrong type.", 
        DummyPlugIn1.class.getName(), plugIn.getClass().getName());
    assertNull("The main plug-in should have no owner.", plugIn.getOwner());
    assertNotNull("Used plug-in 1 has no owner.", usedPlugIn1.getOwner());
    assertEquals("The owner of used plug-in 1 is wrong.", plugIn, usedPlugIn1.getOwner());
    assertNotNull("Used plug-in 2 has no owner.", usedPlugIn2.getOwner());
    assertEquals("The owner of used plug-in 2 is wrong.", 
        usedPlugIn1, usedPlugIn2.getOwner());
    assertNotNull("The container reference should not be null.", usedPlugIn2.getContainer());
    assertSame("The container reference should be the same as the parent.", 
        plugIn.getContainer(), usedPlugIn2.getContainer());
    assertSame("The container reference should be the same as the ancestor.", 
        usedPlugIn1.getContainer(), usedPlugIn2.getContainer());
    assertSame("The container reference is wrong.", getContainer(), 
        usedPlugIn2.getContainer());
    assertNotNull("The context should not be null.", usedPlugIn2.getContext());
    assertSame("The context should be the same as the parent context.", 
        usedPlugIn1.getContext(), usedPlugIn2.getContext());
    assertSame("The context should be the same as the ancestor context.", 
        plugIn.getContext(), usedPlugIn2.getContext());
    assertSame("The context is wrong.", context, usedPlugIn2.getContext());
    assertNotNull("The configuration should not be null.", usedPlugIn2.getConfiguration());
    assertNotNull("The parent configuration was changed and is now null.", 
        usedPlugIn1.getConfiguration());
    assertNotNull("The ancestor configuration was changed and is now null.", 
        plugIn.getConfiguration());
    assertSame("The parent configuration was changed and is now wrong.", 
        config2, usedPlugIn1.getConfiguration());
    assertSame("The ancestor configuration was changed and is now wrong.", 
        config1, plugIn.getConfiguration());
    assertNotSame("The configuration should not be the same as the parent.", 
        usedPlugIn1.getConfiguration(), usedPlugIn2.getConfiguration());
    assertNotSame("The configuration should not be the same as the ancestor.", 
        plugIn.getConfiguration(), usedPlugIn2.getConfiguration());
    assertSame("The configuration is wrong.", config3, usedPlugIn2.getConfiguration());
  }

  /**
   * Test invalid local configurations: a class without a default constructor
   * and a class of an unsupported type.
   */
  public void testInvalidConfiguration() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();
    PlugInContext context = new DefaultPlugInContext(null, null);
    PlugInConfiguration config1 = new DefaultPlugInConfiguration("p1",
        DummyPlugIn1.class.getName(), "dummy");
    // config2 names DummyPlugIn4, which per the method comment has no default constructor; config3
    // names DummyPlugIn3, a class of an unsupported type. Both use purpose "p2", so the outer
    // error's second argument is "p2" in either case.
    PlugInConfiguration config2 = new DefaultPlugInConfiguration("p2",
        DummyPlugIn4.class.getName(), "dummy");
    PlugInConfiguration config3 = new DefaultPlugInConfiguration("p2",
        DummyPlugIn3.class.getName(), "dummy");
    
    plugIn.setContainer(getContainer());
    plugIn.setContext(context);
    plugIn.setConfiguration(config1);
    // The local configuration is added after config1 is attached to the plug-in; initLocalPlugIns
    // runs afterwards and is expected to see it.
    config1.setLocalConfiguration("lp2", "dummy", config2);
    
    try {
      // The failure is expected to come back wrapped twice: an outer PlugInException with the main
      // purpose, the local configuration's purpose and the local purpose as arguments, caused by a
      // PlugInException naming the class, which is itself caused by an InstantiationException.
      plugIn.initLocalPlugIns(getContainer().getPlugInLoader("dummy"));
      fail("Bad initialization: used plug-in without default constructor.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.", -121515, 
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 3, e.getMessageObject().getArguments().length);
      assertEquals("Expected main purpose.", 
          "p1", e.getMessageObject().getArguments()[0]);
      assertEquals("Expected re-use purpose.", 
          "p2", e.getMessageObject().getArguments()[1]);
      assertEquals("Expected local purpose.", 
          "lp2", e.getMessageObject().getArguments()[2]);
      assertNotNull("Expected nested exception.", e.getCause());
      assertEquals("Wrong type of nested exception.", 
          PlugInException.class.getName(), e.getCause().getClass().getName());
      
      PlugInException e2 = (PlugInException) e.getCause();
      
      assertEquals("Message is wrong.", -121506, 
          e2.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e2.getMessageObject().getArguments().length);
      assertEquals("Expected class name.", 
          config2.getClassName(), e2.getMessageObject().getArguments()[0]);
      assertNotNull("Expected nested exception.", e2.getCause());
      assertEquals("Wrong type of nested exception.", 
          InstantiationException.class.getName(), e2.getCause().getClass().getName());
    } catch (Exception e) {
      fail("Unexpected exception type using bad plug-in: " + e);
    }
    
    // Replacing the "lp2" entry swaps in config3, so the same call now fails on the class type
    // instead of on construction.
    config1.setLocalConfiguration("lp2", "dummy", config3);
    
    try {
      plugIn.initLocalPlugIns(getContainer().getPlugInLoader("dummy"));
      fail("Bad initialization: used plug-in of unsupported type.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.", -121515, 
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 3, e.getMessageObject().getArguments().length);
      assertEquals("Expected main purpose.", 
          "p1", e.getMessageObject().getArguments()[0]);
      assertEquals("Expected re-use purpose.", 
          "p2", e.getMessageObject().getArguments()[1]);
      assertEquals("Expected local purpose.", 
          "lp2", e.getMessageObject().getArguments()[2]);
      assertNotNull("Expected nested exception.", e.getCause());
      assertEquals("Wrong type of nested exception.", 
          PlugInException.class.getName(), e.getCause().getClass().getName());
      
      PlugInException e2 = (PlugInException) e.getCause();
      
      // For a class of the wrong type, the inner exception carries the class name and the
      // AbstractPlugIn base class name and has no cause, unlike the constructor failure above.
      assertEquals("Message is wrong.", -121503, 
          e2.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2, e2.getMessageObject().getArguments().length);
      assertEquals("Expected plug-in class name.", 
          config3.getClassName(), e2.getMessageObject().getArguments()[0]);
      assertEquals("Expected base class name.", 
          AbstractPlugIn.class.getName(), e2.getMessageObject().getArguments()[1]);
      assertNull("No nested exception expected.", e2.getCause());
    } catch (Exception e) {
      fail("Unexpected exception type when adding invalidly named child: " + e);
    }
  }

  /**
   * Test context shared with the container and context shared with the thread.
   */
  public void testContext() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();
    PlugInContext context1 = new DefaultPlugInContext(Locale.ENGLISH, null);
    PlugInContext context2 = new DefaultPlugInContext(Locale.JAPANESE, null);
    // Three contexts with distinct locales let each layer of the lookup be told apart: context1 is
    // set on the plug-in, context2 on the container and context3 on the thread.
    PlugInContext context3 = new DefaultPlugInContext(Locale.FRENCH, null);

    ThreadLocalPlugInContext.getInstance().setContext(null);
    
    // The finally block resets the thread-local context even if an assertion fails, so later tests
    // on the same thread do not inherit context3.
    try {
      assertNull("Initial context is not null.", plugIn.getContext());
      assertNull("Locale is not null.", plugIn.getLocale());
      assertNull("Time zone is not null.", plugIn.getTimeZone());
      plugIn.setContext(context1);
      assertNotNull("New context is null.", plugIn.getContext());
      assertSame("New context is wrong.", context1, plugIn.getContext());
      assertSame("Locale is wrong.", context1.getLocale(), plugIn.getLocale());
      assertSame("Time zone is wrong.", context1.getTimeZone(), plugIn.getTimeZone());
      // A thread context does not override the plug-in's own context; it is used only once the
      // plug-in's own context is cleared.
      ThreadLocalPlugInContext.getInstance().setContext(context3);
      assertNotNull("Context is null.", plugIn.getContext());
      assertSame("Context is wrong.", context1, plugIn.getContext());
      assertSame("Locale is wrong.", context1.getLocale(), plugIn.getLocale());
      assertSame("Time zone is wrong.", context1.getTimeZone(), plugIn.getTimeZone());
      plugIn.setContext(null);
      assertNotNull("Shared context is null.", plugIn.getContext());
      assertSame("Shared context is wrong.", context3, plugIn.getContext());
      assertSame("Locale is wrong.", context3.getLocale(), plugIn.getLocale());
      assertSame("Time zone is wrong.", context3.getTimeZone(), plugIn.getTimeZone());
      ThreadLocalPlugInContext.getInstance().setContext(null);
      // With the own and thread contexts cleared and no container yet, lookup ends at null.
      assertNull("Final context is not null.", plugIn.getContext());
      
      // From here the test works on the object addPlugIn returns, because the checks that follow
      // depend on the plug-in being attached to the container.
      plugIn = (AbstractPlugIn) getContainer().addPlugIn(plugIn,
          new PlugInTarget[] {PlugInTarget.SELF});
      
      assertNull("Initial context is not null.", plugIn.getContext());
      plugIn.setContext(context1);
      assertNotNull("New context is null.", plugIn.getContext());
      assertSame("New context is wrong.", context1, plugIn.getContext());
      // Order traced below: the own context beats the container's (context1 over context2), and
      // the container's beats the thread's (context2 over context3). Each layer is used only when
      // every layer before it is null; for example, own null, container null and thread context3
      // gives context3.
      getContainer().setContext(context2);
      assertNotNull("Context is null.", plugIn.getContext());
      assertSame("Context is wrong.", context1, plugIn.getContext());
      plugIn.setContext(null);
      assertNotNull("Container context is null.", plugIn.getContext());
      assertSame("Container context is wrong.", context2, plugIn.getContext());
      getContainer().setContext(null);
      assertNull("Final context is not null.", plugIn.getContext());
      ThreadLocalPlugInContext.getInstance().setContext(context3);
      assertNotNull("Shared context is null.", plugIn.getContext());
      assertSame("Shared context is wrong.", context3, plugIn.getContext());
      getContainer().setContext(context2);
      assertNotNull("Container context is null.", plugIn.getContext());
      assertSame("Container context is wrong.", context2, plugIn.getContext());
      plugIn.setContext(context1);
      assertNotNull("Context is null.", plugIn.getContext());
      assertSame("Context is wrong.", context1, plugIn.getContext());
      plugIn.setContext(null);
      assertNotNull("Container context is null.", plugIn.getContext());
      assertSame("Container context is wrong.", context2, plugIn.getContext());
      getContainer().setContext(null);
      assertNotNull("Shared context is null.", plugIn.getContext());
      assertSame("Shared context is wrong.", context3, plugIn.getContext());
      ThreadLocalPlugInContext.getInstance().setContext(null);
      assertNull("Final context is not null.", plugIn.getContext());
    } finally {
      ThreadLocalPlugInContext.getInstance().setContext(null);
    }
  }
  
  /**
   * Test that a plug-in added to another container falls back to the context
   * of that container.
   */
  public void testCopiedContext() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();
    PlugInContext context = new DefaultPlugInContext(Locale.ENGLISH, null);
    DummyPlugInContainer container2 = new DummyPlugInContainer("B");

    ThreadLocalPlugInContext.getInstance().setContext(null);
    
    getContainer().setContext(null);
    
    // After addPlugIn the plug-in has no own context, so its lookup depends on the container's; a
    // context set on the container afterwards is seen at once.
    plugIn = (AbstractPlugIn) getContainer().addPlugIn(plugIn,
        new PlugInTarget[] {PlugInTarget.SELF});
    
    assertNull("The context is not null.", plugIn.getContext());
    getContainer().setContext(context);
    assertNotNull("The fall-back context is null.", plugIn.getContext());
    
    container2.setContext(null);
    
    // Adding the returned object to container2 makes its lookup follow container2, which is null,
    // even though container "A" still holds a context; setting container2's context then makes it
    // visible.
    plugIn = (AbstractPlugIn) container2.addPlugIn(plugIn,
        new PlugInTarget[] {PlugInTarget.SELF});
    
    assertNull("The new context is not null.", plugIn.getContext());
    container2.setContext(context);
    assertNotNull("The new fall-back context is null.", plugIn.getContext());
  }
  
  /**
   * Test that a local plug-in uses the same context as its owner, including
   * the fall-back to the container context.
   */
  public void testCopiedLocalContext() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();
    PlugInContext context = new DefaultPlugInContext(Locale.ENGLISH, null);
    PlugInConfiguration config1 = new DefaultPlugInConfiguration("p1",
        DummyPlugIn1.class.getName(), "dummy");
    PlugInConfiguration config2 = new DefaultPlugInConfiguration("p2",
        DummyPlugIn2.class.getName(), "dummy");

    ThreadLocalPlugInContext.getInstance().setContext(null);
    
    config1.setLocalConfiguration("lp2", "dummy", config2);
    getContainer().setContext(context);
    // The configuration is attached before addPlugIn and no initLocalPlugIns call follows; the
    // test expects the local plug-in for "lp2" to be available once the plug-in has been added to
    // the container.
    plugIn.setConfiguration(config1);
    
    plugIn = (AbstractPlugIn) getContainer().addPlugIn(plugIn,
        new PlugInTarget[] {PlugInTarget.SELF});
    
    AbstractPlugIn usedPlugIn = (AbstractPlugIn) plugIn.getLocalPlugIn("lp2");

    // Neither plug-in has its own context, so both resolve to the container's, and clearing it
    // turns both results null, showing that the local plug-in follows its owner's fallback rather
    // than holding a fixed context.
    assertSame("The owner context is wrong.", context, plugIn.getContext());
    assertSame("The local context is wrong.", context, usedPlugIn.getContext());
    
    getContainer().setContext(null);
    
    assertNull("The owner context is not null.", plugIn.getContext());
    assertNull("The local context is not null.", usedPlugIn.getContext());
  }

  /**
   * No additional methods are allowed apart from the ones specified in the
   * interface and from {@link Object}.
   */
  public void testPublishedContract() throws Exception {
    assertTrue("Class does not implement the expected interface.", 
        PlugIn.class.isAssignableFrom(AbstractPlugIn.class));
    // getMethods includes inherited public methods, so the count equals Object's public methods
    // plus the interface's only when AbstractPlugIn adds no public method of its own; overriding
    // an Object or interface method leaves the count unchanged.
    assertEquals("Wrong number of public methods.", 
        Object.class.getMethods().length + PlugIn.class.getMethods().length,
        AbstractPlugIn.class.getMethods().length);
    
    // getDeclaredMethods covers only methods declared in AbstractPlugIn itself, including private
    // ones, so inherited methods are not checked for the protected modifier here.
    for (Method method : AbstractPlugIn.class.getDeclaredMethods()) {
      assertFalse("No protected methods are allowed: " + method.getName(),
          Modifier.isProtected(method.getModifiers()));
    }
  }

  /**
   * Test the default implementation of acceptData.
   */
  public void testAcceptData() throws Exception {
    AbstractPlugIn plugIn = new DummyPlugIn1();

    // The default is expected to accept both null and an empty string.
    assertTrue("Data not accepted by default.", plugIn.acceptData(null));
    assertTrue("Data not accepted by default.", plugIn.acceptData(""));
  }

  /**
   * Test the default implementation of acceptConfiguration. 
   */
  public void testAcceptConfiguration() throws Exception {    
    // The default is expected to return true on a plug-in with no configuration attached.
    assertTrue("Configuration not accepted by default.", new DummyPlugIn1().acceptConfiguration());    
  }
}
