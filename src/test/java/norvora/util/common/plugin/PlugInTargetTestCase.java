package norvora.util.common.plugin;

import junit.framework.TestCase;

/**
 * Tests the functionality of the targeting mechanism on plug-ins.
 *
 */
public class PlugInTargetTestCase extends TestCase {

  /**
   * Tests that the correct number and type of targets are there.
   */
  public void testTargets() throws Exception {   

    // A third constant fails this count. The decoding test below covers only these two.
    assertEquals("Too many targets.", 2, PlugInTarget.values().length);

    assertEquals(
      "SELF target is missing.", "SELF", PlugInTarget.SELF.name());

    assertEquals(
      "DESCENDANT target is missing.", "DESCENDANT", PlugInTarget.DESCENDANT
          .name());

  }

  /**
   * Tests that the target specification string decodes correctly.
   */
  public void testTargetDetermination() throws Exception {   

    PlugInTarget[] targets;

    // Test the self.
    targets = PlugInTarget.getTargets("self");
    assertEquals("Wrong number of targets.", 1, targets.length);
    assertEquals(
      "Wrong target identified.", PlugInTarget.SELF.name(), targets[0].name());

    // Test the descendant.
    targets = PlugInTarget.getTargets("descendant");
    assertEquals("Wrong number of targets.", 1, targets.length);
    assertEquals(
      "Wrong target identified.",
      PlugInTarget.DESCENDANT.name(),
      targets[0].name());

    // Test the both.
    targets = PlugInTarget.getTargets("descendant-or-self");
    // "descendant-or-self" yields SELF then DESCENDANT, and code indexing the result depends on
    // that order.
    assertEquals("Wrong number of targets.", 2, targets.length);
    assertEquals(
      "Wrong target identified.", PlugInTarget.SELF.name(), targets[0].name());
    assertEquals(
      "Wrong target identified.",
      PlugInTarget.DESCENDANT.name(),
      targets[1].name());

    // Test an unknown option.
    targets = PlugInTarget.getTargets("unrecognized!");
    // An unknown specification gives an empty array rather than null or an exception. addPlugIn
    // rejects an empty array.
    assertEquals("Wrong number of targets.", 0, targets.length);
  }
}
