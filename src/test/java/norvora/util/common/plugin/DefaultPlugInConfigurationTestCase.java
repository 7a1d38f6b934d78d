/*
 * Checks DefaultPlugInConfiguration through the PlugInConfiguration interface: the null checks on
 * its constructors and setters, and how a child created with a parent resolves values. A parent is
 * linked by the two-argument constructor. The child then reports the parent's class name, plug-in
 * name, properties and local configurations until it sets its own, and a child's writes never show
 * in the parent. Every rejected null must surface as IllegalArgumentException whose message names
 * the method signature. Each test builds its own objects and the class keeps no fields, so the
 * tests share no state and can run in any order.
 */
package norvora.util.common.plugin;

import norvora.omega3.test.framework.assertion.TextAssert;

import java.util.Iterator;

/**
 * Tests the functionality of the
 * {@link norvora.util.common.plugin.DefaultPlugInConfiguration} class.
 */
public class DefaultPlugInConfigurationTestCase extends TextAssert {

    /**
     * Tests for invalid creation of plug-in configurations.
     * 
     * @throws Exception
     *             if any failure occurs.
     */
    public void testInvalidCreation() throws Exception {

        // Test for illegal arguments.
        try {
            // The cast binds null to the overload taking a parent, so the failure must come from
            // the parent check and the message must name the (String, PlugInConfiguration)
            // signature.
            new DefaultPlugInConfiguration("text-input", (PlugInConfiguration) null);
            // fail throws an assertion error, which is not an Exception, so the generic catch
            // below cannot swallow it when the constructor wrongly succeeds.
            fail("Expected an exception when parent is null.");
        } catch (IllegalArgumentException e) {
            // Matching the signature text shows which constructor raised the error, not merely
            // that some argument error occurred.
            assertContains("Exception message is wrong when parent is null.",
                    "DefaultPlugInConfiguration(String, PlugInConfiguration)",
                    e.getMessage());
        } catch (Exception e) {
            // This catch must stay after the IllegalArgumentException one, since Java rejects a
            // subclass catch placed after its superclass; reaching it means a different kind of
            // failure was raised.
            fail("Unexpected type of exception when parent is null: " + e);
        }

        try {
            // With both arguments null the test does not fix which argument is checked first; it
            // only requires the same signature in the message.
            new DefaultPlugInConfiguration(null, (PlugInConfiguration) null);
            fail("Expected an exception when purpose and parent are null.");
        } catch (IllegalArgumentException e) {
            assertContains(
                    "Exception message is wrong when purpose and parent are null.",
                    "DefaultPlugInConfiguration(String, PlugInConfiguration)",
                    e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when purpose and parent are null: "
                    + e);
        }

        try {
            // Arguments run purpose, class name, plug-in name, as testValidCreation confirms, so
            // the null here is the class name.
            new DefaultPlugInConfiguration("text-input", null, "converter");
            fail("Expected an exception when class name is null.");
        } catch (IllegalArgumentException e) {
            assertContains(
                    "Exception message is wrong when class name is null.",
                    "DefaultPlugInConfiguration(String, String, String)",
                    e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when class name is null: " + e);
        }

        try {
            // Here only the third argument, the plug-in name, is null, so that check must fire on
            // its own.
            new DefaultPlugInConfiguration("text-input", "my.class", null);
            fail("Expected an exception when plug-in name is null.");
        } catch (IllegalArgumentException e) {
            assertContains(
                    "Exception message is wrong when plug-in name is null.",
                    "DefaultPlugInConfiguration(String, String, String)",
                    e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when plug-in name is null: " + e);
        }

        try {
            // A null purpose must be rejected by the three-String constructor as well as by the
            // parent constructor tested above.
            new DefaultPlugInConfiguration(null, "my.class", "converter");
            fail("Expected an exception when purpose is null.");
        } catch (IllegalArgumentException e) {
            assertContains("Exception message is wrong when purpose is null.",
                    "DefaultPlugInConfiguration(String, String, String)",
                    e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when purpose is null: " + e);
        }

        try {
            // Whichever null is checked first, the message must still name the three-String
            // signature.
            new DefaultPlugInConfiguration(null, null, null);
            fail("Expected an exception when all parameters are null.");
        } catch (IllegalArgumentException e) {
            assertContains(
                    "Exception message is wrong when all parameters are null.",
                    "DefaultPlugInConfiguration(String, String, String)",
                    e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when all parameters are null: "
                    + e);
        }

    }

    /**
     * Tests for successful creation of plug-in configurations.
     * 
     * @throws Exception
     *             if any failure occurs.
     */
    public void testValidCreation() throws Exception {

        // Test direct and inherited values
        PlugInConfiguration pc1 = new DefaultPlugInConfiguration("p1",
                "norvora.SomePlugIn", "converter");
        // pc2 is given only a purpose, so the class and plug-in names asserted below can only come
        // from pc1.
        PlugInConfiguration pc2 = new DefaultPlugInConfiguration("p2", pc1);

        // getParent must hand back the very instance passed to the constructor.
        assertSame("The parent is wrong.", pc1, pc2.getParent());
        assertEquals("The first purpose is wrong.", "p1", pc1.getPurpose());
        assertEquals("The second purpose is wrong.", "p2", pc2.getPurpose());
        assertEquals("The first plug-in name is wrong.", "converter", pc1
                .getPlugInName());
        assertEquals("The first class name is wrong.", "norvora.SomePlugIn", pc1
                .getClassName());
        // pc2 has no class name of its own, so "norvora.SomePlugIn" here proves the lookup falls
        // through to pc1.
        assertEquals("The second class name is wrong. (a)", "norvora.SomePlugIn",
                pc2.getClassName());
        // A second identical read checks that the inherited answer stays the same across repeated
        // calls.
        assertEquals("The second class name is wrong. (b)", "norvora.SomePlugIn",
                pc2.getClassName());
        // The same fall-through applies to the plug-in name: pc2 reports "converter" from pc1.
        assertEquals("The second plug-in name is wrong. (a)", "converter", pc2
                .getPlugInName());
        assertEquals("The second plug-in name is wrong. (b)", "converter", pc2
                .getPlugInName());

    }

    /**
     * Tests for plug-in configuration parameters.
     * 
     * @throws Exception
     *             if any failure occurs.
     */
    public void testProperties() throws Exception {

        // The class name "c1" is never checked here; only the property chain between pc1 and its
        // child pc2 matters.
        PlugInConfiguration pc1 = new DefaultPlugInConfiguration("p1", "c1",
                "converter");
        PlugInConfiguration pc2 = new DefaultPlugInConfiguration("p2", pc1);

        // By default, there should be no properties defined.
        assertNull("Non-existant property should be null.", pc1
                .getProperty("x"));
        // An unknown name yields null rather than an exception, and this still holds when the
        // lookup passes through the parent.
        assertNull("Non-existant property should be null.", pc2
                .getProperty("x"));

        // Test new property
        pc1.setProperty("x", "y");
        assertNotNull("Property is null.", pc1.getProperty("x"));
        // pc2 never set "x", so it must read pc1's "y".
        assertNotNull("Inherited property is null.", pc2.getProperty("x"));
        assertEquals("Property is wrong.", "y", pc1.getProperty("x"));
        assertEquals("Inherited property is wrong.", "y", pc2.getProperty("x"));

        // Add a second property
        pc2.setProperty("a", "b");
        // Writes go only to the receiver: "a" set on the child stays invisible to the parent.
        assertNull("Property is not null.", pc1.getProperty("a"));
        assertNotNull("Property is null.", pc2.getProperty("a"));
        assertEquals("Property is wrong.", "b", pc2.getProperty("a"));

        // Test overridden property
        pc1.setProperty("x", "c");
        assertNotNull("Property is null.", pc1.getProperty("x"));
        assertNotNull("Inherited property is null.", pc2.getProperty("x"));
        assertEquals("Overridden property is wrong.", "c", pc1
                .getProperty("x"));
        // pc1 changed "x" from "y" to "c" after pc2 had already read "y", and pc2 now reports "c",
        // so the child does not keep an earlier answer and asks the parent again.
        assertEquals("Inerited overridden property is wrong.", "c", pc2
                .getProperty("x"));

        // Test overridden property(2)
        pc2.setProperty("x", "d");
        assertNotNull("Property is null.", pc1.getProperty("x"));
        assertNotNull("Inherited property is null.", pc2.getProperty("x"));
        // After pc2 sets its own "x" to "d", pc2 reads "d" while pc1 keeps "c": a local value
        // shadows the parent's without changing it.
        assertEquals("Property is wrong.", "c", pc1.getProperty("x"));
        assertEquals("Overridden property is wrong.", "d", pc2.getProperty("x"));

    }

    /**
     * Tests for invalid configuration parameters.
     * 
     * @throws Exception
     *             if any failure occurs.
     */
    public void testBadProperties() throws Exception {

        // One configuration serves all three cases because each setProperty call is expected to
        // throw before storing anything.
        PlugInConfiguration pc = new DefaultPlugInConfiguration("p", "c",
                "converter");

        // Name and value are null
        try {
            // With both name and value null, the failure must still come from setProperty and name
            // its signature.
            pc.setProperty(null, null);
            fail("Expected an exception when name and value are null.");
        } catch (IllegalArgumentException e) {
            assertContains(
                    "Exception message is wrong when name and value are null.",
                    "setProperty(String, String)", e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when name and value are null: "
                    + e);
        }

        // Value is null
        try {
            // A null value is rejected even when the name is valid.
            pc.setProperty("a", null);
            fail("Expected an exception when value is null.");
        } catch (IllegalArgumentException e) {
            assertContains("Exception message is wrong when value is null.",
                    "setProperty(String, String)", e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when value is null: " + e);
        }

        // Name is null
        try {
            pc.setProperty(null, "b");
            fail("Expected an exception when name is null.");
        } catch (IllegalArgumentException e) {
            assertContains("Exception message is wrong when name is null.",
                    "setProperty(String, String)", e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when name is null: " + e);
        }

    }

    /**
     * Tests for inherited and overridden configurations.
     * 
     * @throws Exception
     *             if any failure occurs.
     */
    public void testConfigurations() throws Exception {

        PlugInConfiguration pc1 = new DefaultPlugInConfiguration("p1", "c1",
                "converter");
        PlugInConfiguration pc2 = new DefaultPlugInConfiguration("p2", pc1);
        // pc3, pc3a and pc3b share purpose "p3" but differ in class name, so the assertSame checks
        // below tell them apart by identity.
        PlugInConfiguration pc3 = new DefaultPlugInConfiguration("p3", "c3",
                "converter");
        PlugInConfiguration pc3a = new DefaultPlugInConfiguration("p3", "c3a",
                "converter");
        PlugInConfiguration pc3b = new DefaultPlugInConfiguration("p3", "c3b",
                "converter");
        PlugInConfiguration pc4 = new DefaultPlugInConfiguration("p4", "c4",
                "converter");

        // By default, there should be no configuration defined.
        assertNull("Non-existant config not null.", pc1
                .getLocalConfiguration("p3"));
        // Nothing is registered yet, so even the child pc2 finds no entry for "p3", neither its
        // own nor pc1's.
        assertNull("Non-existant config not null.", pc2
                .getLocalConfiguration("p3"));

        // Test new configuration
        pc1.setLocalConfiguration("lp3", "converter", pc3);
        // The entry is stored under the key "lp3" given in the call, not under pc3's own purpose
        // "p3".
        assertNotNull("Config is null.", pc1.getLocalConfiguration("lp3"));
        assertNotNull("Inherited config is null.", pc2
                .getLocalConfiguration("lp3"));
        assertSame("Config is wrong.", pc3, pc1.getLocalConfiguration("lp3"));
        // pc2 reaches pc3 through pc1 and gets the identical instance.
        assertSame("Inherited config is wrong.", pc3, pc2
                .getLocalConfiguration("lp3"));
        assertEquals("Plug-in name is wrong.", "converter", pc1
                .getLocalPlugInName("lp3"));
        assertEquals("Inherited plug-in name is wrong.", "converter", pc2
                .getLocalPlugInName("lp3"));

        // Add a second configuration
        pc2.setLocalConfiguration("lp4", "comparator", pc4);
        // lp4 was set on the child pc2, so the parent pc1 still returns null for it.
        assertNull("Config is not null.", pc1.getLocalConfiguration("lp4"));
        assertNotNull("Config is null.", pc2.getLocalConfiguration("lp4"));
        assertSame("Config is wrong.", pc4, pc2.getLocalConfiguration("lp4"));
        // The plug-in name comes from the registration call: "comparator" is reported even though
        // pc4 itself was built with "converter".
        assertEquals("Plug-in name is wrong.", "comparator", pc2
                .getLocalPlugInName("lp4"));

        // Test overridden configuration
        pc1.setLocalConfiguration("lp3", "converter", pc3a);
        assertNotNull("Config is null.", pc1.getLocalConfiguration("lp3"));
        assertNotNull("Inherited config is null.", pc2
                .getLocalConfiguration("lp3"));
        assertSame("Overridden config is wrong.", pc3a, pc1
                .getLocalConfiguration("lp3"));
        // Replacing pc1's lp3 entry with pc3a is seen at once by pc2, which has no lp3 entry of
        // its own.
        assertSame("Inerited overridden config is wrong.", pc3a, pc2
                .getLocalConfiguration("lp3"));

        // Test overridden configuration(2)
        pc2.setLocalConfiguration("lp3", "converter", pc3b);
        assertNotNull("Config is null.", pc1.getLocalConfiguration("lp3"));
        assertNotNull("Inherited config is null.", pc2
                .getLocalConfiguration("lp3"));
        // pc2 now holds its own lp3 entry (pc3b), which shadows pc1's pc3a; pc1 is left unchanged.
        assertSame("Config is wrong.", pc3a, pc1.getLocalConfiguration("lp3"));
        assertSame("Overridden config is wrong.", pc3b, pc2
                .getLocalConfiguration("lp3"));

    }

    /**
     * Tests iteration over the local plug-in purposes, including inherited
     * purposes.
     * 
     * @throws Exception
     *             if any failure occurs.
     */
    public void testLocalPurposes() throws Exception {

        PlugInConfiguration pc1 = new DefaultPlugInConfiguration("p1", "c1",
                "converter");
        PlugInConfiguration pc2 = new DefaultPlugInConfiguration("p2", pc1);
        PlugInConfiguration pc3 = new DefaultPlugInConfiguration("p3", "c3",
                "converter");
        PlugInConfiguration pc4 = new DefaultPlugInConfiguration("p4", "c4",
                "converter");

        // Set up the local configurations of the first and second configuration
        pc1.setLocalConfiguration("lp3", "converter", pc3);
        // pc1 owns lp3, while pc2 owns lp4 and inherits lp3, so pc2 should list both purposes.
        pc2.setLocalConfiguration("lp4", "converter", pc4);

        // Test the first configuration
        Iterator<String> i = pc1.getLocalPurposes();
        // count tallies only the expected purposes and fullCount tallies every item. Both equal to
        // the expected total means nothing is missing and nothing is extra or repeated.
        int fullCount = 0;
        int count = 0;
        while (i.hasNext()) {
            String localPurpose = i.next();

            // Look for the specific purposes
            if ("lp3".equals(localPurpose)) {
                ++count;
            }

            // Increment full count to test total number
            ++fullCount;
        }
        assertEquals("Missing expected local purposes.", 1, count);
        // pc1 lists only its own lp3; its child's lp4 must not appear.
        assertEquals("Found unexpected local purposes.", 1, fullCount);

        // Test the second configuration
        i = pc2.getLocalPurposes();
        fullCount = 0;
        count = 0;
        while (i.hasNext()) {
            String localPurpose = i.next();

            // Look for the specific purposes
            if ("lp3".equals(localPurpose) || "lp4".equals(localPurpose)) {
                ++count;
            }

            // Increment full count to test total number
            ++fullCount;
        }
        // pc2 yields 2: its own lp4 plus the inherited lp3, each exactly once.
        assertEquals("Missing expected local purposes.", 2, count);
        assertEquals("Found unexpected local purposes.", 2, fullCount);

        // Test for no local configurations
        i = pc3.getLocalPurposes();
        // pc3 has no local configurations and no parent, so getLocalPurposes must return an empty
        // iterator; a null would throw at hasNext.
        fullCount = 0;
        while (i.hasNext()) {
            String localPurpose = i.next();

            // Increment full count to test total number
            ++fullCount;
        }
        assertEquals("Found unexpected local purposes.", 0, fullCount);

    }

    /**
     * Tests for invalid plug-in configurations.
     * 
     * @throws Exception
     *             if any failure occurs.
     */
    public void testBadConfigurations() throws Exception {

        // pc2 exists only as a valid target, so that each case below leaves exactly one argument
        // null.
        PlugInConfiguration pc1 = new DefaultPlugInConfiguration("p1", "c1",
                "converter");
        PlugInConfiguration pc2 = new DefaultPlugInConfiguration("p2", "c2",
                "converter");

        // All values are null
        try {
            // In all four cases the message is expected to name setLocalConfiguration(String,
            // String, PlugInConfiguration).
            pc1.setLocalConfiguration(null, null, null);
            fail("Expected an exception when all parameters are null.");
        } catch (IllegalArgumentException e) {
            assertContains("Exception message is wrong when all parameters are null.",
                    "setLocalConfiguration(String, String, PlugInConfiguration)",
                    e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when all parameters are null: "
                    + e);
        }

        // Configuration is null
        try {
            // A null configuration is refused, so an entry cannot be registered without a target.
            pc1.setLocalConfiguration("lp", "converter", null);
            fail("Expected an exception when config is null.");
        } catch (IllegalArgumentException e) {
            assertContains("Exception message is wrong when config is null.",
                    "setLocalConfiguration(String, String, PlugInConfiguration)",
                    e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when config is null: " + e);
        }

        // Purpose is null
        try {
            // A valid target pc2 with a null purpose isolates the purpose check.
            pc1.setLocalConfiguration(null, "converter", pc2);
            fail("Expected an exception when purpose is null.");
        } catch (IllegalArgumentException e) {
            assertContains("Exception message is wrong when purpose is null.",
                    "setLocalConfiguration(String, String, PlugInConfiguration)",
                    e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when purpose is null: " + e);
        }

        // Plug-in name is null
        try {
            // A null plug-in name is rejected even though the purpose and target are valid.
            pc1.setLocalConfiguration("lp", null, pc2);
            fail("Expected an exception when plug-in name is null.");
        } catch (IllegalArgumentException e) {
            assertContains("Exception message is wrong when plug-in name is null.",
                    "setLocalConfiguration(String, String, PlugInConfiguration)",
                    e.getMessage());
        } catch (Exception e) {
            fail("Unexpected type of exception when plug-in name is null: " + e);
        }

    }

}
