package norvora.util.common.plugin;

import norvora.omega3.test.framework.assertion.TextAssert;

/**
 * Tests the functionality of the
 * {@link norvora.util.common.plugin.DefaultPlugInConfigurations} class.
 */
public class DefaultPlugInConfigurationsTestCase extends TextAssert {

  /**
   * Tests successfully adding configurations and retrieving them.
   * 
   * @throws Exception
   *           if any failure occurs.
   */
  public void testConfigurations() throws Exception {

    // An empty set answers an unknown purpose with null rather than throwing.
    PlugInConfigurations configs = new DefaultPlugInConfigurations();
    assertNull("There should be no configuration.", configs
        .getConfiguration("no-purpose"));

    // Add a configuration and then check the values retrieved from the
    // configurations and test that the returned configuration is the correct
    // one.
    PlugInConfiguration inPC = new DefaultPlugInConfiguration("p1", "c1",
        "converter");
    configs.addConfiguration(inPC);
    PlugInConfiguration outPC = configs.getConfiguration("p1");
    assertNotNull("The new configuration should be present.", outPC);
    // assertSame requires the very instance that was added to be returned, not an equal copy.
    assertSame("The stored configuration should be the same.", inPC, outPC);

    // Add a second configuration and test the result.
    inPC = new DefaultPlugInConfiguration("p2", "c2", "converter");
    configs.addConfiguration(inPC);
    outPC = configs.getConfiguration("p2");
    assertNotNull("The new configuration should be present.", outPC);
    assertSame("The stored configuration should be the same.", inPC, outPC);
    assertEquals("The class name is wrong.", "c2", outPC.getClassName());

    // Test that the first configuration is still present.
    outPC = configs.getConfiguration("p1");
    // Adding a second purpose must leave earlier entries retrievable, so lookup is keyed by
    // purpose alone.
    assertNotNull("The new configuration should be present.", outPC);
    assertEquals("The purpose is wrong.", "p1", outPC.getPurpose());

  }

  /**
   * Tests adding configurations with invalid parameters.
   * 
   * @throws Exception
   *           if any failure occurs.
   */
  public void testBadArguments() throws Exception {

    PlugInConfigurations configs = new DefaultPlugInConfigurations();
    configs.addConfiguration(new DefaultPlugInConfiguration("p1", "c1", "t1"));

    // Add a duplicate configuration for a plug-in purpose
    try {
      // Only the purpose matches the existing entry, yet the add must still be rejected.
      // Uniqueness is by purpose, whatever the class name or type.
      configs.addConfiguration(new DefaultPlugInConfiguration("p1", "c2", "t2"));
      fail("Expected an exception when adding a duplicate purpose.");
    } catch (PlugInException e) {
      // The rejection must carry message ID -121510 with exactly one argument, the duplicated
      // purpose name.
      assertEquals("Message is wrong.", -121510, e.getMessageObject()
          .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (purpose name).", "p1", e
          .getMessageObject().getArguments()[0]);
    } catch (Exception e) {
      fail("Unexpected exception type adding duplicate purpose: " + e);
    }

  }

  /**
   * Tests adding a configuration that is <code>null</code>.
   * 
   * @throws Exception
   *           if any failure occurs.
   */
  public void testDuplicateConfiguration() throws Exception {

    PlugInConfigurations configs = new DefaultPlugInConfigurations();

    // Try to add a configuration that is null.
    try {
      // A null configuration is rejected with IllegalArgumentException rather than
      // PlugInException.
      configs.addConfiguration(null);
      fail("Expected an exception.");
    } catch (IllegalArgumentException e) {
      // The message must name the method signature that rejected the argument.
      assertContains("Exception message is wrong.",
          "addConfiguration(PlugInConfiguration)", e.getMessage());
    } catch (Exception e) {
      fail("Unexpected type of exception: " + e);
    }

  }

}
