package norvora.util.common.plugin;

import java.util.Locale;

import junit.framework.TestCase;

/**
 * Tests for the {@link PlugInContainerCollection} class.
 */
public class PlugInContainerCollectionTestCase extends TestCase {

  /**
   * Tests the management of the shared plug-in context.
   */
  public void testContext() throws Exception {

    // Create the fixture.
    PlugInContainerCollection<?, ?, ?> collection =
        new DummyPlugInContainerCollection();
    PlugInContext context1 =
        new DefaultPlugInContext(Locale.ENGLISH, null);
    PlugInContext context2 =
        new DefaultPlugInContext(Locale.JAPANESE, null);

    // Reset the shared context.
    ThreadLocalPlugInContext.getInstance().setContext(null);

    // The shared context is thread-local and outlives this test. It is cleared before the checks
    // and again in finally, so other tests on the same thread do not see it.
    try {

      // Test initial state.
      assertNull("Initial context is not null.", collection.getContext());

      // Test when only the collection's context is set.
      collection.setContext(context1);
      assertNotNull("New context is null.", collection.getContext());
      assertSame("New context is wrong.", context1, collection.getContext());

      // Test when both the collection's context and the shared context are
      // set.
      ThreadLocalPlugInContext.getInstance().setContext(context2);
      assertNotNull("Context is null.", collection.getContext());
      // The collection's own context takes precedence over the shared one.
      assertSame("Context is wrong.", context1, collection.getContext());

      // Test when only the shared context is set.
      collection.setContext(null);
      assertNotNull("Shared context is null.", collection.getContext());
      // With the collection's context null, the shared thread-local context is returned instead.
      assertSame("Shared context is wrong.", context2,
          collection.getContext());

      // Test when neither context is set.
      ThreadLocalPlugInContext.getInstance().setContext(null);
      // Null only when neither context is set.
      assertNull("Final context is not null.", collection.getContext());

    } finally {

      // Cleanup.
      ThreadLocalPlugInContext.getInstance().setContext(null);
    }
  }

}
