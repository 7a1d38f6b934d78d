/*
 * Checks that ThreadLocalPlugInContext returns a non-null instance whose context, on the current
 * thread, reads back null after being cleared and the exact same object after being set.
 */
package norvora.util.common.plugin;

import java.util.Locale;

import junit.framework.TestCase;

/**
 * JUnit tests for {@link ThreadLocalPlugInContext}.
 */
public class ThreadLocalPlugInContextTestCase extends TestCase {

  /**
   * Test the basic use of the context.
   */
  public void testContext() throws Exception {
    PlugInContext context = new DefaultPlugInContext(Locale.ENGLISH, null);
    
    assertNotNull("Context provider is null.", 
        ThreadLocalPlugInContext.getInstance());

    // Clears the context first, because a context left on this thread by another test would make
    // the null check fail.
    ThreadLocalPlugInContext.getInstance().setContext(null);
    
    assertNull("Context should be null.", 
        ThreadLocalPlugInContext.getInstance().getContext());

    ThreadLocalPlugInContext.getInstance().setContext(context);
    
    assertNotNull("Context should not be null.", 
        ThreadLocalPlugInContext.getInstance().getContext());
    assertSame("The wrong context was returned.", 
        context, ThreadLocalPlugInContext.getInstance().getContext());
  }
}
