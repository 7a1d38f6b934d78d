package norvora.util.common.plugin;

import norvora.util.common.domain.DummyPlugIn1;
import norvora.util.common.domain.DummyPlugIn2;
import norvora.util.common.domain.DummyUnnamedPlugIn;

import java.util.Locale;

import junit.framework.TestCase;

/**
 * Tests the functionality provided by a <CODE>PlugInContainer</CODE> and the
 * supporting interfaces.
 */
public class PlugInContainerTestCase extends TestCase {

  /**
   * Root of a fresh A, B, C chain built before every test, so plug-ins and contexts set by one
   * test cannot leak into the next.
   */
  private DummyPlugInContainer container1;

  private DummyPlugInContainer container2;

  private DummyPlugInContainer container3;

  protected void setUp() throws Exception {
    container1 = new DummyPlugInContainer("A");
    container2 = new DummyPlugInContainer("B");
    container3 = new DummyPlugInContainer("C");

    // Each link is set in both directions explicitly. The tests check getParent and getChildren
    // separately, so neither side is assumed to follow from the other.
    container1.addChild(container2);
    container2.setParent(container1);
    container2.addChild(container3);
    container3.setParent(container2);
  }

  protected void tearDown() throws Exception {
    // The fields are dropped so the containers from a finished test are no longer held by this
    // test case instance.
    super.tearDown();

    container1 = null;
    container2 = null;
    container3 = null;
  }

  /**
   * Tests that the set up for the children and parents sets up correctly.
   *
   * @throws Exception
   *          if something unexpected goes wrong.
   */
  public void testHierarchy() throws Exception {

    assertSame(
        "The first container should be a parent of the second.", container1, container2.getParent());
    assertSame(
        "The second container should be a parent of the third.", container2, container3.getParent());

    assertNotNull(
        "The first container child list should not be null.", container1.getChildren());
    assertNotNull(
        "The second container child list should not be null.", container2.getChildren());
    assertNotNull(
        "The third container child list should not be null.", container3.getChildren());

    // A and B have exactly one child each. C is the leaf and must report an empty list, not null.
    assertEquals(
        "First container child list should contain one container.", 1, container1.getChildren().size());
    assertEquals(
        "Second container child list should contain one container.", 1, container2.getChildren().size());
    assertEquals(
        "Third container child list should be empty.", 0, container3.getChildren().size());

    assertSame("The second container should be a child of the first.", container2, container1.getChildren()
        .get(0));
    assertSame("The third container should be a child of the second.", container3, container2.getChildren()
        .get(0));

  }

  /**
   * <P>
   * Tests the categorization of plug-ins on a per domain instance basis.
   * </P>
   *
   * @throws Exception
   *          if something unexpected goes wrong.
   */
  public void testDescendantOnlyPlugIns() throws Exception {

    // Both dummy classes are looked up under the name "dummy", so a registration on one level can
    // shadow the same name inherited from a higher level.
    PlugIn selfPlugIn1;
    PlugIn selfPlugIn2;
    PlugIn selfPlugIn3;

    // Add a plug-in to container #1. Make it self and descendant.
    container1.addPlugIn(new DummyPlugIn1(), new PlugInTarget[] { PlugInTarget.SELF,
        PlugInTarget.DESCENDANT, });

    // Add a plug-in to container #2 that is descendant only.
    container2.addPlugIn(new DummyPlugIn2(), new PlugInTarget[] { PlugInTarget.DESCENDANT });

    // Access the self plug-ins for all three containers.
    selfPlugIn1 = container1.getPlugIn("dummy", PlugInTarget.SELF);
    // Container 2 has only a DESCENDANT entry of its own. Its SELF lookup therefore falls back to
    // what container 1 offers descendants, while container 3 sees container 2's entry instead.
    selfPlugIn2 = container2.getPlugIn("dummy", PlugInTarget.SELF);
    selfPlugIn3 = container3.getPlugIn("dummy", PlugInTarget.SELF);

    // Check that the three plug-ins are all there and which scope they are
    // from.
    assertNotNull("Plug-in on 1 is null.", selfPlugIn1);
    assertNotNull("Plug-in on 2 is null.", selfPlugIn2);
    assertNotNull("Plug-in on 3 is null.", selfPlugIn3);
    // Every container gets its own instance, even when the class comes from an ancestor, so no two
    // levels share one object.
    assertNotSame(
        "Plug-in on 2 should not be same as plug-in on 1", selfPlugIn1, selfPlugIn2);
    assertNotSame(
        "Plug-in on 3 should not be same as plug-in on 1", selfPlugIn1, selfPlugIn3);
    assertNotSame(
        "Plug-in on 3 should not be same as plug-in on 2", selfPlugIn2, selfPlugIn3);

    assertSame(
        "Self and descendant on 1 should be the same.",
        selfPlugIn1,
        container1.getPlugIn("dummy", PlugInTarget.DESCENDANT));
    // Only on 2 do the two lookups differ. SELF is the DummyPlugIn1 resolved from 1, and
    // DESCENDANT is its own DummyPlugIn2. On 1 and 3 one instance serves both targets.
    assertNotSame(
        "Self and descendant on 2 should be different.",
        selfPlugIn2,
        container2.getPlugIn("dummy", PlugInTarget.DESCENDANT));
    assertSame(
        "Self and descendant on 3 should be the same.",
        selfPlugIn3,
        container3.getPlugIn("dummy", PlugInTarget.DESCENDANT));

    // Check the actual object instances are what we expect.
    assertEquals(
        "Plug-in on 1 is wrong type.", DummyPlugIn1.class.getName(), selfPlugIn1.getClass().getName());
    assertEquals(
        "Plug-in on 2 is wrong type.", DummyPlugIn1.class.getName(), selfPlugIn2.getClass().getName());
    assertEquals(
        "Plug-in on 3 is wrong type.", DummyPlugIn2.class.getName(), selfPlugIn3.getClass().getName());

    // Check that the origin is correct.
    assertSame("Container for plug-in 1 is wrong.", container1, selfPlugIn1.getContainer());
    assertSame("Container for plug-in 2 is wrong.", container2, selfPlugIn2.getContainer());
    assertSame("Container for plug-in 3 is wrong.", container3, selfPlugIn3.getContainer());
  }

  /**
   * Tests that plug-ins are correctly inherited by descendants.
   *
   * @throws Exception
   *          if something unexpected goes wrong.
   */
  public void testPlugInInheritance() throws Exception {

    PlugIn selfPlugIn1;
    PlugIn selfPlugIn2;
    PlugIn descendantPlugIn2;

    // Add a plug-in to container 1. Make it self and descendant.
    container1.addPlugIn(new DummyPlugIn1(), new PlugInTarget[] { PlugInTarget.SELF,
        PlugInTarget.DESCENDANT, });

    // Check that there is no inherited plug-in of the specified name.
    assertNull(
        "Cannot inherit plug-in if parent has none.", container2.getPlugIn("no-plug-in", PlugInTarget.DESCENDANT));

    // Check our inherited plug-in is in place and identification is correct.
    descendantPlugIn2 = container2.getPlugIn("dummy", PlugInTarget.DESCENDANT);
    // An unknown name gives null rather than an exception. The registered name on 2 resolves
    // through 1's DESCENDANT entry without 2 registering anything.
    assertNotNull("Descendant plug-in on 2 is null.", descendantPlugIn2);

    // Access the self plug-ins for both containers.
    selfPlugIn1 = container1.getPlugIn("dummy", PlugInTarget.SELF);
    selfPlugIn2 = container2.getPlugIn("dummy", PlugInTarget.SELF);

    // Check that the two plug-ins are all there and which scope they are
    // from.
    assertNotNull("Plug-in on 1 is null.", selfPlugIn1);
    assertNotNull("Plug-in on 2 is null.", selfPlugIn2);
    assertNotSame(
        "Plug-in on 2 should not be same as plug-in on 1", selfPlugIn1, selfPlugIn2);

    // Ask for self+descendant from both domains and check that they
    // are the same instances.
    assertSame(
        "Self and descendant on 1 should be the same.",
        selfPlugIn1,
        container1.getPlugIn("dummy", PlugInTarget.DESCENDANT));
    // The DESCENDANT lookup on 2 was made before the SELF lookup, yet both give the same instance,
    // so the order of the first request does not matter.
    assertSame(
        "Self and descendant on 2 should be the same.", selfPlugIn2, descendantPlugIn2);

    // Check the actual object instances are what we expect.
    assertEquals(
        "Plug-in on 1 is wrong type.", DummyPlugIn1.class.getName(), selfPlugIn1.getClass().getName());
    assertEquals(
        "Plug-in on 2 is wrong type.", DummyPlugIn1.class.getName(), selfPlugIn2.getClass().getName());

    // Check that the origin is correct.
    assertSame("Container for plug-in 1 is wrong.", container1, selfPlugIn1.getContainer());
    assertSame("Container for plug-in 2 is wrong.", container2, selfPlugIn2.getContainer());
  }

  /**
   * Tests the inheritance of a plug-in when overridden, but the plug-in has been
   * registered as being shared at a higher level.
   *
   * @throws Exception
   *          if something unexpected goes wrong.
   */
  public void testPlugInInheritanceWithSharing() throws Exception {

    // Add a plug-in to container 1. Make it self and descendant.
    container1.addPlugIn(new DummyPlugIn1(), new PlugInTarget[] { PlugInTarget.SELF,
        PlugInTarget.DESCENDANT, });

    // Add a self-only plug-in to container 2, which does not replace the
    // inherited descendant plug-in.
    container2.addPlugIn(new DummyPlugIn2(), new PlugInTarget[] { PlugInTarget.SELF });

    // Self-only should be a DummyPlugIn2
    assertEquals(
        "Self plug-in on 2 is wrong type.",
        DummyPlugIn2.class.getName(),
        container2.getPlugIn("dummy", PlugInTarget.SELF).getClass().getName());

    // Descendant should still be the inherited DummyPlugIn1.
    assertEquals(
        "Descendant plug-in on 2 is wrong type.",
        DummyPlugIn1.class.getName(),
        container2.getPlugIn("dummy", PlugInTarget.DESCENDANT).getClass().getName());
  }

  /**
   * Tests the categorization of plug-ins including overriding in descendants.
   *
   * @throws Exception
   *          if something unexpected goes wrong.
   */
  public void testPlugInInheritanceWithOverride() throws Exception {

    PlugIn selfPlugIn1;
    PlugIn selfPlugIn2;
    PlugIn selfPlugIn3;

    // Add a plug-in to container #1. Make it self and descendant.
    container1.addPlugIn(new DummyPlugIn1(), new PlugInTarget[] { PlugInTarget.SELF,
        PlugInTarget.DESCENDANT, });

    // Add another plug-in to container #2 with the same name that replaces
    // it.
    container2.addPlugIn(new DummyPlugIn2(), new PlugInTarget[] { PlugInTarget.SELF,
        PlugInTarget.DESCENDANT, });

    // Access the self plug-ins for all three containers.
    selfPlugIn1 = container1.getPlugIn("dummy", PlugInTarget.SELF);
    // Container 2 registers the same name for SELF and DESCENDANT, which replaces the inherited
    // entry for itself and for everything below it.
    selfPlugIn2 = container2.getPlugIn("dummy", PlugInTarget.SELF);
    selfPlugIn3 = container3.getPlugIn("dummy", PlugInTarget.SELF);

    // Check that all three plug-ins are all there and which scope they are
    // from.
    assertNotNull("Plug-in on 1 is null.", selfPlugIn1);
    assertNotNull("Plug-in on 2 is null.", selfPlugIn2);
    assertNotNull("Plug-in on 3 is null.", selfPlugIn3);
    assertNotSame(
        "Plug-in on 2 should not be same as plug-in on 1", selfPlugIn1, selfPlugIn2);
    assertNotSame(
        "Plug-in on 3 should not be same as plug-in on 1", selfPlugIn1, selfPlugIn3);
    assertNotSame(
        "Plug-in on 3 should not be same as plug-in on 2", selfPlugIn2, selfPlugIn3);

    // Check the actual object instances are what we expect. Note that the
    // overridden plug-ins are of the same type.
    assertEquals(
        "Plug-in on 1 is wrong type.", DummyPlugIn1.class.getName(), selfPlugIn1.getClass().getName());
    // Only container 1 keeps DummyPlugIn1. Containers 2 and 3 both resolve to DummyPlugIn2, each
    // with its own instance.
    assertEquals(
        "Plug-in on 2 is wrong type.", DummyPlugIn2.class.getName(), selfPlugIn2.getClass().getName());
    assertEquals(
        "Plug-in on 3 is wrong type.", DummyPlugIn2.class.getName(), selfPlugIn3.getClass().getName());

    // Check that the origin is correct.
    assertSame("Domain for plug-in 1 is wrong.", container1, selfPlugIn1.getContainer());
    assertSame(
        "Domain for plug-in 3 is wrong.", container2, selfPlugIn2.getContainer());
    assertSame("Domain for plug-in 3 is wrong.", container3, selfPlugIn3.getContainer());
  }

  /**
   * Tests that adding a plug-in again on the same container overwrites it.
   *
   * @throws Exception
   *          if something unexpected goes wrong.
   */
  public void testPlugInInheritanceWithOverwrite() throws Exception {

    PlugIn selfPlugIn1;
    PlugIn selfPlugIn2;
    PlugIn selfPlugIn3;
    PlugIn inPlugIn;

    // Check there is no plug-in yet.
    selfPlugIn1 = container1.getPlugIn("dummy", PlugInTarget.SELF);
    // With nothing registered anywhere in the chain, SELF lookup returns null rather than
    // throwing.
    assertNull("Expected no plug-in.", selfPlugIn1);

    // Add some new plug-in to container 1 and ensure it is registered.
    inPlugIn = container1.addPlugIn(
        new DummyPlugIn1(), new PlugInTarget[] { PlugInTarget.SELF, PlugInTarget.DESCENDANT });
    // addPlugIn returns the instance it registered, and the same-instance checks below rely on
    // that.
    selfPlugIn1 = container1.getPlugIn("dummy", PlugInTarget.SELF);

    assertNotNull("Expected a plug-in.", selfPlugIn1);
    assertSame("Expected the same plug-in instance.", inPlugIn, selfPlugIn1);

    // Now overwrite this plug-in with a new instance.
    inPlugIn = container1.addPlugIn(
        new DummyPlugIn1(), new PlugInTarget[] { PlugInTarget.SELF, PlugInTarget.DESCENDANT });

    // Adding again under the same name on the same container replaces the entry. The returned
    // object is the new instance, and later lookups must give it, not the earlier one.
    assertNotSame("Expected new plug-in instance.", inPlugIn, selfPlugIn1);
    selfPlugIn1 = container1.getPlugIn("dummy", PlugInTarget.SELF);
    assertNotNull("Expected a plug-in after overwrite.", selfPlugIn1);
    assertSame(
        "Expected new plug-in instance after overwrite.", inPlugIn, selfPlugIn1);

    // Check that we have some plug-ins for 2 and 3 and that they are all
    // different.
    selfPlugIn3 = container3.getPlugIn("dummy", PlugInTarget.SELF);
    // Containers 2 and 3 were never given a plug-in directly. Each resolves its own instance from
    // container 1's DESCENDANT entry after the overwrite.
    selfPlugIn2 = container2.getPlugIn("dummy", PlugInTarget.SELF);
    assertNotNull("Plug-in on 2 is null.", selfPlugIn2);
    assertNotNull("Plug-in on 3 is null.", selfPlugIn3);
    assertNotSame(
        "Plug-in on 2 should not be same as plug-in on 1", selfPlugIn1, selfPlugIn2);
    assertNotSame(
        "Plug-in on 3 should not be same as plug-in on 1", selfPlugIn1, selfPlugIn3);
    assertNotSame(
        "Plug-in on 3 should not be same as plug-in on 2", selfPlugIn2, selfPlugIn3);

    // Check that the origin is correct.
    assertSame("Domain for plug-in 1 is wrong.", container1, selfPlugIn1.getContainer());
    assertSame("Domain for plug-in 2 is wrong.", container2, selfPlugIn2.getContainer());
    assertSame("Domain for plug-in 3 is wrong.", container3, selfPlugIn3.getContainer());
  }

  /**
   * Tests what happens if you try adding a null plug-in.
   *
   * @throws Exception
   *           if something does wrong.
   */
  public void testAddNullPlugIn() throws Exception {

    // Test the unidentified plug-in exception, adding a null.
    try {

      // A null plug-in must be rejected with PlugInException. Any other type, including a
      // NullPointerException, falls into the second catch and fails the test.
      container1.addPlugIn(null, new PlugInTarget[] { PlugInTarget.SELF });
      fail("Expected an exception when a null plug-in is added.");
    } catch (PlugInException e) {

      // Note: should be a message about null plug-ins.
      assertEquals(
          "Message is wrong.", -121508, e.getMessageObject()
              .getMessageID());
      // This failure carries no message arguments, unlike the unnamed case, which reports the
      // class name.
      assertEquals("Wrong number of arguments.", 0, e.getMessageObject().getArguments().length);
    } catch (Exception e) {

      fail("Unexpected exception type adding null plug-in: " + e);
    }
  }

  /**
   * Tests what happens if you try adding an unnamed plugin.
   *
   * @throws Exception
   *           if something does wrong.
   */
  public void testAddUnnamedPlugIn() throws Exception {

    // Test the unidentified plug-in exception, adding an unnamed plug-in.
    try {

      // DummyUnnamedPlugIn cannot be registered because it supplies no name, even though it has a
      // valid target.
      container1.addPlugIn(new DummyUnnamedPlugIn(), new PlugInTarget[] { PlugInTarget.SELF });
      fail("Expected an exception when an unnamed plug-in is added.");
    } catch (PlugInException e) {

      // Note: should be a message about unnamed plug-ins.
      assertEquals(
          "Message is wrong.", -121501, e.getMessageObject()
              .getMessageID());
      // The single argument is the fully qualified class name, so the caller can tell which
      // plug-in class lacked a name.
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject().getArguments().length);
      assertEquals(
          "No plug-in class name.", DummyUnnamedPlugIn.class.getName(), e.getMessageObject()
              .getArguments()[0]);
    } catch (Exception e) {

      fail("Unexpected exception type adding unnamed plug-in: " + e);
    }
  }

  /**
   * Tests that no plug-ins will be added if there are no targets.
   *
   * @throws Exception
   *           if something goes wrong.
   */
  public void testAddPlugInNoTarget() throws Exception {
    // Test the no target exception, adding with an empty target array.
    try {

      // An empty target array is an error, not a silent no-op that registers nothing.
      container1.addPlugIn(new DummyPlugIn1(), new PlugInTarget[] {});
      fail("Expected an exception when adding plug-in with no target.");
    } catch (PlugInException e) {

      // Note: should be a message about missing targets.
      assertEquals(
          "Message is wrong.", -121509, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 0, e.getMessageObject().getArguments().length);
    } catch (Exception e) {

      fail("Unexpected exception type adding plug-in with no target: " + e);
    }
  }

  /**
   * Tests what happens when you ask for a plug-in with no name.
   *
   * @throws Exception
   *          if something does wrong.
   */
  public void testGetUnidentifiedPlugIn() throws Exception {
    // Test the unidentified plug-in exception, getting a null.
    try {

      // A null name is rejected with PlugInException here, whereas an unknown name simply gives
      // null.
      container1.getPlugIn(null, PlugInTarget.SELF);
      fail("Expected an exception getting plug-in with null name.");
    } catch (PlugInException e) {

      assertEquals(
          "Message is wrong.", -121502, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 0, e.getMessageObject().getArguments().length);
    } catch (Exception e) {

      fail("Unexpected exception type getting plug-in with null name: " + e);
    }

    // Test the unidentified plug-in exception, getting an empty string.
    try {

      // An empty name gives the same message ID as null, so both are treated as unidentified.
      container1.getPlugIn("", PlugInTarget.SELF);
      fail("Expected an exception getting plug-in with empty name.");
    } catch (PlugInException e) {

      assertEquals(
          "Message is wrong.", -121502, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 0, e.getMessageObject().getArguments().length);
    } catch (Exception e) {

      fail("Unexpected exception type getting plug-in with empty name: " + e);
    }
  }

  /**
   * Tests the functionality of plug-in contexts.
   *
   * @throws Exception
   *          if something goes wrong.
   */
  public void testContext() throws Exception {

    // The collection has no effect on container 1 until the container is added to it in case W.
    DummyPlugInContainerCollection collection = new DummyPlugInContainerCollection();
    // The contexts differ only by locale, and the checks use assertSame, so only identity tells
    // them apart.
    PlugInContext context1 = new DefaultPlugInContext(Locale.ENGLISH, null);
    PlugInContext context2 = new DefaultPlugInContext(Locale.JAPANESE, null);
    PlugInContext context3 = new DefaultPlugInContext(Locale.FRENCH, null);

    // Set up by clearing the thread local context.
    ThreadLocalPlugInContext.getInstance().setContext(null);

    // Taken together, the cases below fix the resolution order for getContext. First comes the
    // container's own context, then its collection's, then the thread-local shared one, and
    // finally null when none is set.
    try {

      // >>> CASE V <<<
      //
      // We want to check that we can get the shared plug-in context when no
      // context is set on the container and that a context set on the
      // container overrides this.

      // Check we have no context set by default.
      assertNull("Initial context is not null.", container1.getContext());

      // Now add one to the container.
      container1.setContext(context1);

      // Check that we get it back now.
      assertNotNull("New context is null.", container1.getContext());
      assertSame("New context is wrong.", context1, container1.getContext());

      // Now set another one on the shared plug-in.
      ThreadLocalPlugInContext.getInstance().setContext(context3);

      // We should still get the same one preferentially.
      assertNotNull("Context is null.", container1.getContext());
      assertSame("Context is wrong.", context1, container1.getContext());

      // Now reset the non-shared one temporarily on the container.
      container1.setContext(null);

      // Now we should get the shared one.
      assertNotNull("Shared context is null.", container1.getContext());
      // Clearing the container's own context falls back to the shared one rather than keeping a
      // stale value.
      assertSame("Shared context is wrong.", context3, container1.getContext());

      // Now tidy up and clear out the shared context.
      ThreadLocalPlugInContext.getInstance().setContext(null);

      // And we should get nothing.
      assertNull("Final context is not null.", container1.getContext());

      // >>> CASE W <<<
      //
      // This is similar to Case V, but we set things on a container collection
      // to ensure that they get propagated to a member's plug-in context if
      // one is not already set. A context set on the container still
      // overrides the one on the collection.

      // Add the container #1 to the collection and test.
      collection.addContainer(container1);

      // Check that there is no context set by default.
      assertNull("Initial context is not null.", container1.getContext());

      // Now add one to the container.
      container1.setContext(context1);

      // Check that we get it back now.
      assertNotNull("New context is null.", container1.getContext());
      assertSame("New context is wrong.", context1, container1.getContext());

      // Now set another one on the collection.
      collection.setContext(context2);

      // We should still get the same one preferentially.
      assertNotNull("Context is null.", container1.getContext());
      assertSame("Context is wrong.", context1, container1.getContext());

      // Now reset the non-shared one temporarily on the container.
      container1.setContext(null);

      // Now we should get the collection one.
      assertNotNull("Collection context is null.", container1.getContext());
      // A container in a collection with no context of its own takes the collection's context.
      assertSame("Collection context is wrong.", context2, container1.getContext());

      // Now clear out the collection context.
      collection.setContext(null);

      // And we should get nothing.
      assertNull("Final context is not null.", container1.getContext());

      // >>> CASE X <<<
      //
      // As case W, but we set the shared one as well.

      // Now set another one on the shared plug-in.
      ThreadLocalPlugInContext.getInstance().setContext(context3);

      // We should get the shared one.
      assertNotNull("Shared context is null.", container1.getContext());
      assertSame("Shared context is wrong.", context3, container1.getContext());

      // Now set another one on the container collection.
      collection.setContext(context2);

      // Now we should get the collection one.
      assertNotNull("Collection context is null.", container1.getContext());
      // The collection's context outranks the thread-local shared one, not just an unset
      // container.
      assertSame("Collection context is wrong.", context2, container1.getContext());

      // Now set the non-shared one on the container.
      container1.setContext(context1);

      // Now we should get the container one.
      assertNotNull("Context is null.", container1.getContext());
      assertSame("Context is wrong.", context1, container1.getContext());

      // Now reset the non-shared one temporarily on the container.
      container1.setContext(null);

      // Now we should get the collection one.
      assertNotNull("Collection context is null.", container1.getContext());
      // The container's context is checked first on every call, so clearing it uncovers the
      // collection context again.
      assertSame("Collection context is wrong.", context2, container1.getContext());

      // Now clear out the collection context.
      collection.setContext(null);

      // And we should get the shared one.
      assertNotNull("Shared context is null.", container1.getContext());
      // Only once both container and collection are cleared does the shared context show through.
      assertSame("Shared context is wrong.", context3, container1.getContext());

      // Now tidy up and clear out the shared context.
      ThreadLocalPlugInContext.getInstance().setContext(null);

      // And we should get nothing.
      assertNull("Final context is not null.", container1.getContext());
    } finally {

      // Clear up after ourselves. We use a try for this since we don't really
      // want failures above to pollute the shared context with non-nulls
      // since it might interfere with subsequent tests.
      ThreadLocalPlugInContext.getInstance().setContext(null);
    }
  }

  /**
   * Tests the basic name functionality.
   *
   * @throws Exception
   *          if something does wrong.
   */
  public void testName() throws Exception {

    // The name given to the constructor is the initial name, and setName replaces it.
    assertEquals("Name is wrong.", "A", container1.getName());
    container1.setName("AA");
    assertEquals("Name is wrong.", "AA", container1.getName());
  }

}
