/*
 * Tests DefaultMutableDomain against the fixtures that AbstractDomainTestCase rebuilds before
 * every test: root One, Two under One, Three under Two, plus a nameless and a "hello world"
 * BrokenDomain whose addChild does nothing. Each test drives one area (naming rules, parent and
 * child links, child-list immutability, toString, equality and hashing, descendant checks, plug-in
 * lookup and loaders) and, for failures, checks the exception's message ID and arguments.
 * Construction and factory failures surface as DomainException, while direct addChild failures
 * surface as PlugInException.
 */
package norvora.util.common.domain;

import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInLoader;

import java.util.Collections;
import java.util.List;

/**
 * {@link TestCase} for {@link DefaultMutableDomain}
 */
public class DefaultMutableDomainTestCase extends AbstractDomainTestCase {

  public void testCreation() throws Exception {

    assertEquals("The first domain name is incorrect.", DOMAIN_NAME_1,
      getDomainOne().getName());
    assertEquals("The second domain name is incorrect.", DOMAIN_NAME_2,
      getDomainTwo().getName());
    assertEquals("The third domain name is incorrect.", DOMAIN_NAME_3,
      getDomainThree().getName());

  }
  
  /**
   * A domain built with a parent is expected to register itself in that parent's child list as
   * part of construction, with no separate addChild call.
   */
  public void testCreationWithParent() throws Exception {
    // test creation of a child domain with a parent
    Domain parent = new DefaultMutableDomain("PARENT", null);
    
    Domain child = new DefaultMutableDomain("CHILD", parent);
    
    assertEquals("The parent domain name is incorrect.", "PARENT",
        parent.getName());
    assertEquals("The child domain name is incorrect.", "CHILD",
        child.getName());
    
    // Test parent
    assertNotNull("The parent of the child is not set.", child.getParent());
    assertSame("The parent of the child is wrong.", parent, child
        .getParent());
    // Test reverse link of child
    assertEquals("The parent should have one child.", 1, parent
        .getChildren().size());
    assertSame("The child is not a child!", child, parent
        .getChildren().get(0));
    
    // ensure that adding another child with the same name will fail
    try {
      // The new child reuses the parent's own name, and the expected outcome is a duplicate-name
      // failure, so a parent's own name counts as taken for its children.
      new DefaultMutableDomain("PARENT", parent);
      // fail throws a JUnit AssertionFailedError, which is an Error, so the catch (Exception)
      // clause below does not swallow it.
      fail("Expected exception when a duplicate named child was added.");
    } catch (DomainException e) {
      // The DomainException carries two arguments, child name then parent name, both "PARENT"
      // here, and wraps the PlugInException raised by the duplicate check.
      assertEquals("Message is wrong.",
          -121724, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 2, e.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (child domain name).", "PARENT", e
          .getMessageObject().getArguments()[0]);
      assertEquals("Wrong second argument (parent domain name).", "PARENT", e
          .getMessageObject().getArguments()[1]);
      assertNotNull("Missing nested exception.", e.getCause());
      assertEquals("The nested exception has the wrong type.",
          PlugInException.class.getName(), e.getCause().getClass().getName());
      PlugInException pe = (PlugInException) e.getCause();
      assertEquals("Message is wrong.", -121714,
          pe.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, pe.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (duplicate name expected).", "PARENT",
          pe.getMessageObject().getArguments()[0]);
    } catch (Exception e) {
      fail("Unexpected exception type when adding same named child: " + e);
    }

  }

  /**
   * The chain is One, then Two, then Three, so One is the root of both deeper domains and Three,
   * the leaf, has an empty child list.
   */
  public void testHierarchy() throws Exception {

    assertSame("The first domain should be a parent of the second.",
      getDomainOne(), getDomainTwo().getParent());
    assertSame("The second domain should be a parent of the third.",
      getDomainTwo(), getDomainThree().getParent());

    assertEquals("The parent domain name for Two is incorrect.", DOMAIN_NAME_1,
      getDomainTwo().getParent().getName());
    assertEquals("The parent domain name for Three is incorrect.",
      DOMAIN_NAME_2, getDomainThree().getParent().getName());

    assertNotNull("The root domain of the second domain should not be null.",
      getDomainTwo().getRootDomain());
    assertNotNull("The root domain of the third domain should not be null.",
      getDomainThree().getRootDomain());
    assertSame("The root domain of the second domain is incorrect.",
      getDomainOne(), getDomainTwo().getRootDomain());
    assertSame("The root domain of the third domain is incorrect.",
      getDomainOne(), getDomainThree().getRootDomain());

    assertNotNull("The first domain child list should not be null.",
      getDomainOne().getChildren());
    assertNotNull("The second domain child list should not be null.",
      getDomainTwo().getChildren());
    assertNotNull("The third domain child list should not be null.",
      getDomainThree().getChildren());

    assertEquals("The first domain child list should contain one domain.", 1,
      getDomainOne().getChildren().size());
    assertEquals("The second domain child list should contain one domain.", 1,
      getDomainTwo().getChildren().size());
    assertEquals("The third domain child list should be empty.", 0,
      getDomainThree().getChildren().size());

    assertSame("The second domain should be a child of the first.",
      getDomainTwo(), getDomainOne().getChildren().get(0));
    assertSame("The third domain should be a child of the second.",
      getDomainThree(), getDomainTwo().getChildren().get(0));

  }

  public void testIntegrity() throws Exception {

    // Both lists are fetched before any add attempt so the same returned instances are the ones
    // tested for immutability.
    List<Domain> childrenOfOne = getDomainOne().getChildren();
    List<Domain> childrenOfThree = getDomainThree().getChildren();

    try {

      childrenOfOne.add(getDomainTwo());

      fail("The child list of the first domain should be immutable.");

    } catch (UnsupportedOperationException e) {

      // Okay.

    }

    // A domain with no children is expected to return the shared Collections.EMPTY_LIST instance
    // itself rather than a fresh empty list.
    assertSame("The child list of the third domain should be the EMPTY_LIST.",
      Collections.EMPTY_LIST, childrenOfThree);

    try {

      childrenOfThree.add(getDomainOne());

      fail("The child list of the third domain should be immutable.");

    } catch (UnsupportedOperationException e) {

      // Okay.

    }

  }

  /**
   * Each block calls addChild directly on One, so failures are expected as PlugInException rather
   * than the DomainException that construction raises.
   */
  public void testAddChildValidations() throws Exception {

    // Null child.
    try {

      getDomainOne().addChild(null);

      fail("Should not be able to add a null child domain.");

    } catch (PlugInException e) {

      assertEquals("Message is wrong.", -121713, e
        .getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 0, e.getMessageObject()
        .getArguments().length);


    } catch (Exception e) {

      fail("Unexpected exception type when adding null child: " + e);

    }

    // Name of child is null.
    try {

      // The nameless BrokenDomain has its name set to null after construction, so the single
      // message argument is expected to be null.
      getDomainOne().addChild(getDomainNoName());

      fail("Should not be able to add a child domain with no name.");

    } catch (PlugInException e) {

      assertEquals("Message is wrong.", -121715, e
        .getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);
      assertNull("Wrong first argument (should be null).", e.getMessageObject()
        .getArguments()[0]);


    } catch (Exception e) {

      fail("Unexpected exception type when adding nameless child: " + e);

    }

    // Name of child is not valid.
    try {

      // "hello world" fails because the space makes it an invalid name; the same message ID is
      // used for null and invalid names.
      getDomainOne().addChild(getDomainBadName());

      fail("Should not be able to add a child domain with an invalid name.");

    } catch (PlugInException e) {

      assertEquals("Message is wrong.", -121715, e
        .getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);
      assertEquals("Wrong first argument (invalid name expected).",
        "hello world", e.getMessageObject().getArguments()[0]);


    } catch (Exception e) {

      fail("Unexpected exception type when adding invalidly named child: " + e);

    }

    // Name of child is the same as another child.
    try {

      // The new root domain is named DOMAIN_NAME_1 while One's only child is named DOMAIN_NAME_2,
      // yet a duplicate-name failure is expected, which matches the parent-name rule seen in
      // testCreationWithParent.
      getDomainOne().addChild(
        new DefaultDomainFactory().createDomain(
          DOMAIN_NAME_1, null));

      fail("Should not be able to add a child domain with the same name.");

    } catch (PlugInException e) {

      assertEquals("Message is wrong.", -121714,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);
      assertEquals("Wrong first argument (duplicate name expected).",
        DOMAIN_NAME_1, e.getMessageObject().getArguments()[0]);

    } catch (Exception e) {

      fail("Unexpected exception type when adding same named child: " + e);

    }

    try {

      // Adding a domain to itself is rejected through the same duplicate-name message, with the
      // domain's own name as the argument.
      getDomainOne().addChild(getDomainOne());

      fail("Should not be able to make a domain a child of itself.");

    } catch (PlugInException e) {

      assertEquals("Message is wrong.", -121714,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);
      assertEquals("Wrong first argument (same name expected).",
        getDomainOne().getName(), e.getMessageObject().getArguments()[0]);

    } catch (Exception e) {

      fail("Unexpected exception type when adding self as child: " + e);

    }

  }

  /**
   * The counter doubles as the index of the next child, so get(0) below picks the domain just
   * created.
   */
  public void testAddChild() throws Exception {

    int expectedChildrenOfThree = 0;

    assertEquals("With no child created, there should be no children.",
      expectedChildrenOfThree, getDomainThree().getChildren().size());

    Domain domainX = new DefaultDomainFactory().createDomain("X",
      getDomainThree());

    assertEquals("Children of the parent should increase on creation.",
      expectedChildrenOfThree + 1, getDomainThree().getChildren().size());
    assertSame("A child should be added to the parent on creation.", domainX,
      getDomainThree().getChildren().get(expectedChildrenOfThree));

    // domainX already has Three as parent; attaching it to One as well is expected to leave its
    // parent link unchanged.
    getDomainOne().addChild(domainX);

    assertSame("Adding a child should not change its parent.",
      getDomainThree(), domainX.getParent());

  }

  /**
   * Name validation happens at creation time; null, empty and a name containing a space all give
   * the same message ID with the offending name as the single argument.
   */
  public void testNameIntegrity() throws Exception {

    // Null name.
    try {

      new DefaultDomainFactory().createDomain(null, null);

      fail("Should not be able to create a domain with no name.");

    } catch (DomainException e) {

      assertEquals("Message is wrong.", -121715, e
        .getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);
      assertNull("Wrong first argument (should be null).", e.getMessageObject()
        .getArguments()[0]);

    } catch (Exception e) {

      fail("Unexpected exception type creating domain with null name: " + e);

    }

    // Empty string.
    try {

      new DefaultDomainFactory().createDomain("", null);

      fail("Should not be able to create a domain with an empty name.");

    } catch (DomainException e) {

      assertEquals("Message is wrong.", -121715, e
        .getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);
      assertEquals("Wrong first argument (should be emptu).", "", e
        .getMessageObject().getArguments()[0]);


    } catch (Exception e) {

      fail("Unexpected exception type creating domain with no name: " + e);

    }

    // Bad name.
    try {

      new DefaultDomainFactory().createDomain("hello world", null);

      fail("Should not be able to use a name that is not a valid identifier.");

    } catch (DomainException e) {

      assertEquals("Message is wrong.", -121715, e
        .getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);
      assertEquals("Wrong first argument.", "hello world", e.getMessageObject()
        .getArguments()[0]);

    } catch (Exception e) {

      fail("Unexpected exception type creating domain with invalid name: " + e);

    }

  }

  /**
   * A root prints as its bare name, while a sub-domain appends its parent in brackets, for example
   * TEST_DOMAIN_2[TEST_DOMAIN_1].
   */
  public void testToString() throws Exception {

    assertEquals("The string representation is incorrect.", DOMAIN_NAME_1,
      getDomainOne().toString());
    assertEquals("The string representation for a sub-domain is incorrect.",
      DOMAIN_NAME_2 + "[" + DOMAIN_NAME_1 + "]", getDomainTwo().toString());

  }

  /**
   * A null plug-in name yields a DomainException whose one argument is the domain name, wrapping a
   * PlugInException that carries no arguments.
   */
  public void testNoPlugInName() throws Exception {

    try {

      getDomainOne().getPlugIn(null);

      fail("Expected an exception when a null plug-in name is given.");

    } catch (DomainException e) {

      assertEquals("Message is wrong.",
        -121723, e.getMessageObject()
          .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);
      assertEquals("Wrong first argument (domain name).", DOMAIN_NAME_1, e
        .getMessageObject().getArguments()[0]);
      assertNotNull("Missing nested exception.", e.getCause());
      assertEquals("Wrong type of nested exception.",
        PlugInException.class.getName(), e.getCause().getClass().getName());

      PlugInException e2 = (PlugInException) e.getCause();
      assertEquals("Message is wrong.",
        -121502, e2.getMessageObject()
          .getMessageID());
      assertEquals("Wrong number of arguments.", 0, e2.getMessageObject()
        .getArguments().length);

    } catch (Exception e) {

      fail("Unexpected exception type retrieving unnamed plug-in: " + e);

    }

  }

  /**
   * Heritable lookup is expected to fail on a null name exactly as getPlugIn does, with the same
   * message IDs and argument counts.
   */
  public void testNoHeritablePlugInName() throws Exception {

    try {

      getDomainOne().getHeritablePlugIn(null);

      fail("Expected an exception when a null plug-in name is given.");

    } catch (DomainException e) {

      assertEquals("Message is wrong.",
        -121723, e
          .getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);
      assertEquals("Wrong first argument (domain name).", DOMAIN_NAME_1, e
        .getMessageObject().getArguments()[0]);
      assertNotNull("Missing nested exception.", e.getCause());
      assertEquals("Wrong type of nested exception.",
        PlugInException.class.getName(), e.getCause().getClass().getName());

      PlugInException e2 = (PlugInException) e.getCause();
      assertEquals("Message is wrong.",
        -121502, e2.getMessageObject()
          .getMessageID());
      assertEquals("Wrong number of arguments.", 0, e2.getMessageObject()
        .getArguments().length);

    } catch (Exception e) {

      fail("Unexpected exception type retrieving unnamed plug-in: " + e);

    }

  }

  /**
   * Equality is expected to follow the name alone, so a separate root domain created with One's
   * name equals One even though it has no children.
   */
  public void testEquality() throws Exception {

    assertNotEquals("The domains should not be equal.", getDomainOne(),
      getDomainTwo());
    assertEquals("The domains should be equal when they are the same.",
      getDomainOne(), getDomainOne());
    assertEquals(
      "The domains should be equal when they have the same name.",
      getDomainOne(),
      new DefaultDomainFactory().createDomain(getDomainOne().getName(), null));
    assertNotEquals("The domain should not be equal to a null.",
      getDomainOne(), null);
    // The String argument comes first, so this confirms a plain name string with the same text is
    // not equal to the domain.
    assertNotEquals("The domain should not be equal to a different type.",
      getDomainOne().getName(), getDomainOne());

    // It's possible that it isn't equal, but it's very unlikely. If the test
    // fails then a better name should be found.
    assertEquals("Hash code should be equal to the hash code of the name.",
      getDomainOne().getName().hashCode(), getDomainOne().hashCode());
    // The hash code is expected to equal the name's hash, so it differs from the hash of "HELLO"
    // unless the two strings happen to collide.
    assertNotEquals("Hash code should be different for another name (usually).",
      "HELLO".hashCode(), getDomainOne().hashCode());

  }

  /**
   * isDescendant is true for the domain itself and for any ancestor, and false for children or
   * grandchildren; it is checked both by name string and by Domain instance.
   */
  public void testDecendants() throws Exception {

    assertTrue("Two should descend from \"One\".",
      getDomainTwo().isDescendant(DOMAIN_NAME_1));
    assertTrue("Three should descend from \"One\".",
      getDomainThree().isDescendant(DOMAIN_NAME_1));
    assertTrue("Three should descend from \"Two\".",
      getDomainThree().isDescendant(DOMAIN_NAME_2));

    // Check if it is itself
    assertTrue("One should descend from \"One\".",
      getDomainOne().isDescendant(DOMAIN_NAME_1));
    assertTrue("Two should descend from \"Two\".",
      getDomainTwo().isDescendant(DOMAIN_NAME_2));
    assertTrue("Three should descend from \"Three\".",
      getDomainThree().isDescendant(DOMAIN_NAME_3));

    // Check that it is not
    assertFalse("Two should not descend from \"Three\".",
      getDomainTwo().isDescendant(DOMAIN_NAME_3));
    assertFalse("One should not descend from \"Three\".",
      getDomainOne().isDescendant(DOMAIN_NAME_3));
    assertFalse("One should not descend from \"Two\".",
      getDomainOne().isDescendant(DOMAIN_NAME_2));

    // Check that those which descend from One still appropriately descend.
    assertTrue("Two should descend from One.",
      getDomainTwo().isDescendant(getDomainOne()));
    assertTrue("Three should descend from One.",
      getDomainThree().isDescendant(getDomainOne()));
    assertTrue("Three should descend from Two.",
      getDomainThree().isDescendant(getDomainTwo()));

    // Check if it is itself
    assertTrue("One should descend from One.",
      getDomainOne().isDescendant(getDomainOne()));
    assertTrue("Two should descend from Two.",
      getDomainTwo().isDescendant(getDomainTwo()));
    assertTrue("Three should descend from Three.",
      getDomainThree().isDescendant(getDomainThree()));

    // Check that it is not
    assertFalse("Two should not descend from Three.",
      getDomainTwo().isDescendant(getDomainThree()));
    assertFalse("One should not descend from Three.",
      getDomainOne().isDescendant(getDomainThree()));
    assertFalse("One should not descend from Two.",
      getDomainOne().isDescendant(getDomainTwo()));

  }

  /**
   * The loader is compared by exact class name, so a subclass of DomainPlugInLoader would fail
   * this check.
   */
  public void testPlugInLoader() throws Exception {

    PlugInLoader loader = getDomainOne().getPlugInLoader("converter");

    assertNotNull("Loader is null.", loader);
    assertEquals("Loader is the wrong type.",
      DomainPlugInLoader.class.getName(), loader.getClass().getName());
    // The loader is expected to use the class loader that loaded DefaultMutableDomain, and to take
    // the domain's name as its container name.
    assertSame("Loader uses the wrong class loader.",
      DefaultMutableDomain.class.getClassLoader(),
      ((DomainPlugInLoader) loader).getPlugInClassLoader());
    // Check that the loader has the domain name as its container name
    assertEquals("Loader has the wrong container name.", getDomainOne()
      .getName(), ((DomainPlugInLoader) loader).getContainerName());

  }

}
