package norvora.util.common.path;

import static norvora.util.common.path.SimpleXPathEngine.Function.INVALID_FN;
import static norvora.util.common.path.SimpleXPathEngine.PredicateType.ATTRIBUTE_FILTER_PREDICATE;
import static norvora.util.common.path.SimpleXPathEngine.PredicateType.INDEX_PREDICATE;
import static norvora.util.common.path.SimpleXPathEngine.PredicateType.INVALID_PREDICATE;
import static norvora.util.common.path.SimpleXPathEngine.PredicateType.NO_PREDICATE;
import static norvora.util.common.path.SimpleXPathEngine.SelectorType.ANY_ATTRIBUTE_SELECTOR;
import static norvora.util.common.path.SimpleXPathEngine.SelectorType.ANY_ELEMENT_SELECTOR;
import static norvora.util.common.path.SimpleXPathEngine.SelectorType.ATTRIBUTE_SELECTOR;
import static norvora.util.common.path.SimpleXPathEngine.SelectorType.ELEMENT_SELECTOR;
import static norvora.util.common.path.SimpleXPathEngine.SelectorType.FUNCTION_SELECTOR;
import static norvora.util.common.path.SimpleXPathEngine.SelectorType.INVALID_SELECTOR;

import norvora.omega3.test.framework.assertion.Omega3Assert;
import norvora.util.common.path.SimpleXPathEngine.Function;
import norvora.util.common.path.SimpleXPathEngine.PredicateType;
import norvora.util.common.path.SimpleXPathEngine.SelectorType;
import norvora.util.common.path.SimpleXPathEngine.StepTypeHolder;
import norvora.util.common.plugin.config.ParserFactory;
import norvora.util.common.util.xml.DOMUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class contains a set of JUnit unit tests for the SimpleXPathEngine class.
 * <p>
 * The tests rely on some sample XML data loaded from the class path.
 */
public class SimpleXPathEngineTestCase extends Omega3Assert {

  // ___________________________________________________________________________
  /** The location of the sample XML data to be used for testing. */
  private static final String SAMPLE_XML
    = "norvora/util/common/path/sample-for-xpath.xml"; //$NON-NLS-1$

  // ___________________________________________________________________________
  /** The document to be used in the tests. */
  private Document document;

  /** The XPath engine to be used in the tests. */
  private SimpleXPathEngine engine;

  // ___________________________________________________________________________
  /**
   * Initializes this set of tests.
   * 
   * @throws Exception
   *           if any kind of error occurs.
   */
  @Override
  protected void setUp()
    throws Exception {

    // The base class set-up runs first so any state it prepares exists before the document and
    // engine are built.
    super.setUp();

    // The sample XML is read through the class loader of this test class, so it must be on the
    // test class path. The default factory is not namespace aware, so node names keep their
    // prefix, as in "x:root".
    document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
      ParserFactory.createInputSource(SAMPLE_XML,
        this.getClass().getClassLoader()));

    // Each test gets a new engine, so its node cache starts empty; testSelectElement relies on
    // that.
    engine = new SimpleXPathEngine(document);
  }

  // ___________________________________________________________________________
  /**
   * Cleans up after this set of tests.
   * 
   * @throws Exception
   *           if any kind of error occurs.
   */
  @Override
  protected void tearDown()
    throws Exception {

    super.tearDown();

    // Dropping both references keeps one test's document and cache from reaching the next test.
    document = null;
    engine = null;
  }

  // ___________________________________________________________________________
  /**
   * Tests attempting to select nodes with an invalid path.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testSelectInvalid()
    throws Exception {

    try {
      // The bracket content "xxx" is neither an index nor an attribute filter, so the whole path
      // is rejected.
      engine.selectSequence(document, "/bob[xxx]"); //$NON-NLS-1$

      fail("Expected exception for invalid path."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121650, e);

      // Only the offending step "bob[xxx]" is reported, without the leading slash or the rest of
      // the path.
      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "bob[xxx]"}); //$NON-NLS-1$
    }
  }

  // ___________________________________________________________________________
  /**
   * Tests passing an invalid context node to the
   * {@link SimpleXPathEngine#checkDocument(Node)} method.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testSelectInvalidContext()
    throws Exception {

    try {
      // A new empty document is not the document the engine was built on, so it is rejected with
      // -121653 and no message arguments.
      engine.checkDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());

      fail("Expected exception for invalid context node."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121653, e);

      assertErrorArgsEqual("No arguments expected.", e, new String[] {}); //$NON-NLS-1$
    }
  }

  // ___________________________________________________________________________
  /**
   * Tests selecting a single element with the
   * {@link SimpleXPathEngine#selectSequence(Node, String)} method.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testSelectElement()
    throws Exception {

    // Check the default state of the node cache.
    assertEquals("Node cache is not empty.", 0, //$NON-NLS-1$
      engine.getNodeCache().size());

    // Run the path selection and check the results.
    List results = engine.selectSequence(document, "/x:root"); //$NON-NLS-1$

    // The engine must return a list, never null, when a path matches.
    assertNotNull("Results list is null.", results); //$NON-NLS-1$
    assertEquals("Results list has wrong size.", 1, results.size()); //$NON-NLS-1$

    Object result = results.get(0);

    assertTrue("Result is not a Node.", result instanceof Node); //$NON-NLS-1$

    Node node = (Node) result;

    assertEquals("Node is the wrong type of node.", Node.ELEMENT_NODE, //$NON-NLS-1$
      node.getNodeType());
    assertEquals("Node has the wrong name.", "x:root", node.getNodeName()); //$NON-NLS-1$ //$NON-NLS-2$

    // Check the node cache was initialized for the root element.
    assertEquals("Node cache size is wrong.", 1, engine.getNodeCache().size()); //$NON-NLS-1$

    // A new DefaultPath is used as the key, so cache lookups depend on DefaultPath equality by
    // value, not by identity.
    List cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$
    // The cache must hold the same node instance the selection returned, not a copy.
    assertSame("Entry has wrong node.", node, cacheEntry.get(0)); //$NON-NLS-1$

    // Run a similar path selection and check the results.
    results = engine.selectSequence(document, "/x:root/child"); //$NON-NLS-1$

    assertNotNull("Results list is null.", results); //$NON-NLS-1$
    // The root element has three "child" elements, with ids c1, c2 and c3 in document order.
    assertEquals("Results list has wrong size.", 3, results.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "c1", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) results.get(0)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c2", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) results.get(1)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c3", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) results.get(2)).getAttribute("id")); //$NON-NLS-1$

    // Check the node cache was initialized for the child element path.
    assertEquals("Node cache size is wrong.", 2, engine.getNodeCache().size()); //$NON-NLS-1$

    cacheEntry = engine.getNodeCache().get(new DefaultPath("/x:root")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$
    // The prefix entry from the first selection is kept and still holds the same root node.
    assertSame("Entry has wrong node.", node, cacheEntry.get(0)); //$NON-NLS-1$

    cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root/child")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 3, cacheEntry.size()); //$NON-NLS-1$

    assertEquals("Entry node is wrong.", "c1",
      ((Element) cacheEntry.get(0)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Entry node is wrong.", "c2",
      ((Element) cacheEntry.get(1)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Entry node is wrong.", "c3",
      ((Element) cacheEntry.get(2)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$

    // Run a similar relative path selection and check the results.
    results = engine.selectSequence(document.getDocumentElement(), "/child"); //$NON-NLS-1$

    assertNotNull("Results list is null.", results); //$NON-NLS-1$
    assertEquals("Results list has wrong size.", 3, results.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "c1", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) results.get(0)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c2", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) results.get(1)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c3", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) results.get(2)).getAttribute("id")); //$NON-NLS-1$

    // Check the node cache now holds only the relative path.
    assertEquals("Node cache size is wrong.", 1, engine.getNodeCache().size()); //$NON-NLS-1$

    cacheEntry = engine.getNodeCache().get(new DefaultPath("/child")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 3, cacheEntry.size()); //$NON-NLS-1$

    assertEquals("Entry node is wrong.", "c1",
      ((Element) cacheEntry.get(0)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Entry node is wrong.", "c2",
      ((Element) cacheEntry.get(1)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Entry node is wrong.", "c3",
      ((Element) cacheEntry.get(2)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
  }

  // ___________________________________________________________________________
  /**
   * Tests selecting a single attribute with the
   * {@link SimpleXPathEngine#selectSequence(Node, String)} method.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testSelectAttribute()
    throws Exception {

    // Run the path selection and check the results.
    List results = engine.selectSequence(document, "/x:root/@id"); //$NON-NLS-1$

    assertNotNull("Results list is null.", results); //$NON-NLS-1$
    assertEquals("Results list has wrong size.", 1, results.size()); //$NON-NLS-1$

    Object result = results.get(0);

    assertTrue("Result is not a Node.", result instanceof Node); //$NON-NLS-1$

    Node node = (Node) result;

    assertEquals("Node is the wrong type of node.", Node.ATTRIBUTE_NODE, //$NON-NLS-1$
      node.getNodeType());
    assertEquals("Node has the wrong name.", "id", node.getNodeName()); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Node has the wrong value.", "r1", node.getNodeValue()); //$NON-NLS-1$ //$NON-NLS-2$

    // Check the node cache was updated for the attribute path and the parent.
    assertEquals("Node cache size is wrong.", 2, engine.getNodeCache().size()); //$NON-NLS-1$

    List cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$

    assertSame("Entry is wrong.", "x:root", //$NON-NLS-1$ //$NON-NLS-2$
      ((Node) cacheEntry.get(0)).getNodeName());

    cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root/@id")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$

    // The cached attribute node carries the value "r1" of the root element's id attribute.
    assertEquals("Entry is wrong.", "r1", ((Node) cacheEntry.get(0)).getNodeValue()); //$NON-NLS-1$ //$NON-NLS-2$
  }

  // ___________________________________________________________________________
  /**
   * Tests selecting indexed elements with the
   * {@link SimpleXPathEngine#selectSequence(Node, String)} method.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testSelectIndexedElement()
    throws Exception {

    // Run the path selection and check the results.
    List results = engine.selectSequence(document, "/x:root/child[2]"); //$NON-NLS-1$

    // The index is one-based, so "[2]" selects the second child, c2.
    assertNotNull("Results list is null.", results); //$NON-NLS-1$
    assertEquals("Results list has wrong size.", 1, results.size()); //$NON-NLS-1$

    Object result = results.get(0);

    assertTrue("Result is not a Node.", result instanceof Node); //$NON-NLS-1$

    Node node = (Node) result;

    assertEquals("Node is the wrong type of node.", Node.ELEMENT_NODE, //$NON-NLS-1$
      node.getNodeType());
    assertEquals("Node has the wrong name.", "child", node.getNodeName()); //$NON-NLS-1$ //$NON-NLS-2$

    // Check the node cache was updated for the indexed path.
    assertEquals("Node cache size is wrong.", 3, engine.getNodeCache().size()); //$NON-NLS-1$

    List cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$

    assertSame("Entry is wrong.", "x:root", //$NON-NLS-1$ //$NON-NLS-2$
      ((Node) cacheEntry.get(0)).getNodeName());

    cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root/child")); //$NON-NLS-1$
    // The list reference is kept so the next selection can check that the unindexed entry is
    // reused rather than rebuilt.
    List childList = cacheEntry;

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 3, cacheEntry.size()); //$NON-NLS-1$

    assertEquals("Entry is wrong.", "c1",
      ((Element) cacheEntry.get(0)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Entry is wrong.", "c2",
      ((Element) cacheEntry.get(1)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Entry is wrong.", "c3",
      ((Element) cacheEntry.get(2)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$

    cacheEntry = engine.getNodeCache().get(new DefaultPath("/x:root/child[2]")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$

    assertEquals("Entry is wrong.", "c2",
      ((Element) cacheEntry.get(0)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$

    // Run it again for a different indexed path and check the results.
    results = engine.selectSequence(document, "/x:root/child[3]"); //$NON-NLS-1$

    assertNotNull("Results list is null.", results); //$NON-NLS-1$
    assertEquals("Results list has wrong size.", 1, results.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "c3", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) results.get(0)).getAttribute("id")); //$NON-NLS-1$

    // Check the node cache was updated for the second indexed path.
    assertEquals("Node cache size is wrong.", 4, engine.getNodeCache().size()); //$NON-NLS-1$

    cacheEntry = engine.getNodeCache().get(new DefaultPath("/x:root")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$

    assertSame("Entry is wrong.", "x:root", //$NON-NLS-1$ //$NON-NLS-2$
      ((Node) cacheEntry.get(0)).getNodeName());

    cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root/child")); //$NON-NLS-1$

    // The same list object must come back, showing "/x:root/child" was taken from the cache for
    // "child[3]" rather than evaluated again.
    assertSame("The child list was recalculated.", childList, cacheEntry); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 3, cacheEntry.size()); //$NON-NLS-1$

    assertEquals("Entry is wrong.", "c1",
      ((Element) cacheEntry.get(0)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Entry is wrong.", "c2",
      ((Element) cacheEntry.get(1)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Entry is wrong.", "c3",
      ((Element) cacheEntry.get(2)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$

    cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root/child[2]")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$

    assertEquals("Entry is wrong.", "c2",
      ((Element) cacheEntry.get(0)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$

    cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root/child[3]")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$

    assertEquals("Entry is wrong.", "c3",
      ((Element) cacheEntry.get(0)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$

  }

  // ___________________________________________________________________________
  /**
   * Tests selecting function results with the
   * {@link SimpleXPathEngine#selectSequence(Node, String)} method.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testSelectFunction()
    throws Exception {

    // Run the path selection and check the results.
    List results = engine.selectSequence(document, "/x:root/child[2]/name()"); //$NON-NLS-1$

    // A function step yields a String, not a Node, so the result list holds text.
    assertNotNull("Results list is null.", results); //$NON-NLS-1$
    assertEquals("Results list has wrong size.", 1, results.size()); //$NON-NLS-1$

    Object result = results.get(0);

    assertTrue("Result is not a String.", result instanceof String); //$NON-NLS-1$
    assertEquals("Result is wrong.", "child", result); //$NON-NLS-1$ //$NON-NLS-2$

    // Check the node cache was updated for the subpath of the nodes.
    assertEquals("Node cache size is wrong.", 3, engine.getNodeCache().size()); //$NON-NLS-1$

    List cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$

    assertSame("Entry is wrong.", "x:root", //$NON-NLS-1$ //$NON-NLS-2$
      ((Node) cacheEntry.get(0)).getNodeName());

    cacheEntry = engine.getNodeCache().get(
      new DefaultPath("/x:root/child")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 3, cacheEntry.size()); //$NON-NLS-1$

    assertEquals("Entry is wrong.", "c1",
      ((Element) cacheEntry.get(0)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Entry is wrong.", "c2",
      ((Element) cacheEntry.get(1)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
    assertEquals("Entry is wrong.", "c3",
      ((Element) cacheEntry.get(2)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$

    cacheEntry = engine.getNodeCache().get(new DefaultPath("/x:root/child[2]")); //$NON-NLS-1$

    assertNotNull("Missing entry from cache.", cacheEntry); //$NON-NLS-1$
    assertEquals("Entry is wrong size.", 1, cacheEntry.size()); //$NON-NLS-1$

    assertEquals("Entry is wrong.", "c2",
      ((Element) cacheEntry.get(0)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
  }

  // ___________________________________________________________________________
  /**
   * Tests the {@link Function#getFunction(String)} method for resolving
   * functions from their textual representation.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testFunction()
    throws Exception {

    // Test an invalid function.
    Function fn = Function.getFunction("bob"); //$NON-NLS-1$

    // An unknown name gives INVALID_FN rather than null.
    assertNotNull("Function is null.", fn); //$NON-NLS-1$
    assertEquals("Function is wrong.", Function.INVALID_FN, fn); //$NON-NLS-1$

    // Test an empty function.
    fn = Function.getFunction(""); //$NON-NLS-1$

    assertNotNull("Function is null.", fn); //$NON-NLS-1$
    assertEquals("Function is wrong.", Function.INVALID_FN, fn); //$NON-NLS-1$

    // Test some other invalid constructions of the name function.
    fn = Function.getFunction("()"); //$NON-NLS-1$

    assertNotNull("Function is null.", fn); //$NON-NLS-1$
    assertEquals("Function is wrong.", Function.INVALID_FN, fn); //$NON-NLS-1$

    fn = Function.getFunction(" "); //$NON-NLS-1$

    assertNotNull("Function is null.", fn); //$NON-NLS-1$
    assertEquals("Function is wrong.", Function.INVALID_FN, fn); //$NON-NLS-1$

    // The lookup takes the bare function name; with parentheses attached it does not match.
    fn = Function.getFunction("name()"); //$NON-NLS-1$

    assertNotNull("Function is null.", fn); //$NON-NLS-1$
    assertEquals("Function is wrong.", Function.INVALID_FN, fn); //$NON-NLS-1$

    // Test the name function.
    fn = Function.getFunction("name"); //$NON-NLS-1$

    assertNotNull("Function is null.", fn); //$NON-NLS-1$
    assertEquals("Function is wrong.", Function.NAME_FN, fn); //$NON-NLS-1$

    // Test some other invalid constructions of the local-name function.
    fn = Function.getFunction("local-name()"); //$NON-NLS-1$

    assertNotNull("Function is null.", fn); //$NON-NLS-1$
    assertEquals("Function is wrong.", Function.INVALID_FN, fn); //$NON-NLS-1$

    // Test the local-name function.
    fn = Function.getFunction("local-name"); //$NON-NLS-1$

    assertNotNull("Function is null.", fn); //$NON-NLS-1$
    assertEquals("Function is wrong.", Function.LOCAL_NAME_FN, fn); //$NON-NLS-1$

    // Now test using a null Java string.
    fn = Function.getFunction(null);

    assertNotNull("Function is null.", fn); //$NON-NLS-1$
    assertEquals("Function is wrong.", Function.INVALID_FN, fn); //$NON-NLS-1$
  }

  // ___________________________________________________________________________
  /**
   * Tests the {@link PredicateType#parseStep(Step, StepTypeHolder)} method for
   * determining predicate types from a given step, including steps that have
   * had an index value applied with {@link Step#applyIndex(int)}.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testPredicateType()
    throws Exception {

    // No brackets, or empty brackets, mean no predicate; "x[][abc]" is also expected to give no
    // predicate even though a later bracket has content.
    checkPredicateType("", NO_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("[]", NO_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x", NO_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[]", NO_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[][abc]", NO_PREDICATE, -1, false, null, null); //$NON-NLS-1$

    // A trailing space inside the brackets is tolerated and the index is still read as one.
    checkPredicateType("x[1 ]", INDEX_PREDICATE, 1, false, null, null); //$NON-NLS-1$
    // Applying index 2 to the bare step "x[]" must turn it into an index predicate with that
    // number; index 3 does the same when a later bracket follows.
    checkPredicateType("x[]", INDEX_PREDICATE, 2, true, null, null); //$NON-NLS-1$
    checkPredicateType("x[][abc]", INDEX_PREDICATE, 3, true, null, null); //$NON-NLS-1$

    // An empty quoted value is a valid filter, and spaces before the equals sign are ignored.
    checkPredicateType("x[@a ='']", ATTRIBUTE_FILTER_PREDICATE, //$NON-NLS-1$
      -1, false, "a", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // Spaces inside the quotes are kept, so the value is a single space.
    checkPredicateType("x[@a =' ']", ATTRIBUTE_FILTER_PREDICATE, //$NON-NLS-1$
      -1, false, "a", " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // Spaces around the "@" and before the name are ignored, so the name is "a".
    checkPredicateType("x[ @ a='b']", ATTRIBUTE_FILTER_PREDICATE, //$NON-NLS-1$
      -1, false, "a", "b"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    // A double quote inside single quotes is part of the value, and names longer than one
    // character are accepted.
    checkPredicateType("x[@aa ='\"']", ATTRIBUTE_FILTER_PREDICATE, //$NON-NLS-1$
      -1, false, "aa", "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    checkPredicateType("x[@a='\"b\"' ]", ATTRIBUTE_FILTER_PREDICATE, //$NON-NLS-1$
      -1, false, "a", "\"b\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    checkPredicateType("x[@a=\"b\"]", ATTRIBUTE_FILTER_PREDICATE, //$NON-NLS-1$
      -1, false, "a", "b"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // Single quotes inside double quotes are kept, so the value is "'b'" with its quotes.
    checkPredicateType("x[ @ a=\"'b'\"]", ATTRIBUTE_FILTER_PREDICATE, //$NON-NLS-1$
      -1, false, "a", "'b'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    // Plain names, non-numeric indexes, a bare "@", attributes with no comparison, names with
    // parentheses, missing names, unquoted values and unbalanced quotes are all invalid.
    checkPredicateType("x[y]", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[123abc]", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[@]", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[@y]", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[@a()='b']", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[@='b']", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[@a=b]", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[@a='b\"]", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[@a=]", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[@a=b']", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[@a=\"\"b\"]", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
    checkPredicateType("x[@=''b']", INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$

    // A null step gives an invalid predicate.
    checkPredicateType(null, INVALID_PREDICATE, -1, false, null, null); //$NON-NLS-1$
  }

  // ___________________________________________________________________________
  /**
   * Tests the {@link SelectorType#parseStep(Step)} method.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testSelectorType()
    throws Exception {

    // An empty step, a bare "@" and a bare "()" are invalid, and "@*()" does not count as a
    // function.
    checkSelectorType("", INVALID_SELECTOR, null, null, -1); //$NON-NLS-1$
    checkSelectorType("@*()", INVALID_SELECTOR, null, null, -1); //$NON-NLS-1$
    checkSelectorType("()", INVALID_SELECTOR, null, null, -1); //$NON-NLS-1$
    checkSelectorType("@", INVALID_SELECTOR, null, null, -1); //$NON-NLS-1$

    // An unknown name with parentheses is still parsed as a function selector named "x".
    checkSelectorType("x()", FUNCTION_SELECTOR, "x",  //$NON-NLS-1$//$NON-NLS-2$
      INVALID_FN, -1);

    // Leading spaces are trimmed from the name and empty brackets do not change the selector type.
    checkSelectorType(" x[]", ELEMENT_SELECTOR, "x",  //$NON-NLS-1$//$NON-NLS-2$
      null, -1);
    // "*" selects any element, and spaces inside empty brackets are tolerated.
    checkSelectorType(" * [  ]", ANY_ELEMENT_SELECTOR, "*",  //$NON-NLS-1$//$NON-NLS-2$
      null, -1);

    // Spaces after the "@" and after the name are trimmed, leaving the name "y".
    checkSelectorType("@ y ", ATTRIBUTE_SELECTOR, "y",  //$NON-NLS-1$//$NON-NLS-2$
      null, -1);
    checkSelectorType("@*", ANY_ATTRIBUTE_SELECTOR, "*",  //$NON-NLS-1$//$NON-NLS-2$
      null, -1);

    // The index from a predicate is carried on the same holder as the selector.
    checkSelectorType("x[2]", ELEMENT_SELECTOR, "x", null, 2); //$NON-NLS-1$ //$NON-NLS-2$

    // A null step gives a null result.
    assertNull("Null step was should give null.", //$NON-NLS-1$
      SelectorType.parseStep(null));
  }

  // ___________________________________________________________________________
  /**
   * Tests the {@link SimpleXPathEngine#isNameValid(String)} method.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testValidateName()
    throws Exception {

    // Hyphens, underscores and single-character names are valid.
    assertTrue("Name 1 should be valid.", SimpleXPathEngine.isNameValid("an-element")); //$NON-NLS-1$ //$NON-NLS-2$
    assertTrue("Name 2 should be valid.", SimpleXPathEngine.isNameValid("x")); //$NON-NLS-1$ //$NON-NLS-2$
    assertTrue("Name 3 should be valid.", SimpleXPathEngine.isNameValid("x_y")); //$NON-NLS-1$ //$NON-NLS-2$

    // Any whitespace in a name makes it invalid, whether space, newline, carriage return or a
    // leading tab.
    assertFalse("Name 4 should not be valid.", SimpleXPathEngine.isNameValid("an element")); //$NON-NLS-1$ //$NON-NLS-2$
    assertFalse("Name 5 should not be valid.", SimpleXPathEngine.isNameValid("an\nelement")); //$NON-NLS-1$ //$NON-NLS-2$
    assertFalse("Name 6 should not be valid.", SimpleXPathEngine.isNameValid("an\relement")); //$NON-NLS-1$ //$NON-NLS-2$

    // The empty string, the "@" prefix, brackets and parentheses are all rejected, even when only
    // a closing bracket or parenthesis is present.
    assertFalse("Name 7 should not be valid.", SimpleXPathEngine.isNameValid("")); //$NON-NLS-1$ //$NON-NLS-2$
    assertFalse("Name 8 should not be valid.", SimpleXPathEngine.isNameValid("@attribute")); //$NON-NLS-1$ //$NON-NLS-2$
    assertFalse("Name 9 should not be valid.", SimpleXPathEngine.isNameValid("e[x]")); //$NON-NLS-1$ //$NON-NLS-2$
    assertFalse("Name 10 should not be valid.", SimpleXPathEngine.isNameValid("function()")); //$NON-NLS-1$ //$NON-NLS-2$
    assertFalse("Name 11 should not be valid.", SimpleXPathEngine.isNameValid("\thello")); //$NON-NLS-1$ //$NON-NLS-2$
    assertFalse("Name 12 should not be valid.", SimpleXPathEngine.isNameValid("x]")); //$NON-NLS-1$ //$NON-NLS-2$
    assertFalse("Name 13 should not be valid.", SimpleXPathEngine.isNameValid("f)")); //$NON-NLS-1$ //$NON-NLS-2$

  }

  // ___________________________________________________________________________
  /**
   * Tests the {@link SimpleXPathEngine#validateStep(StepTypeHolder, Path, int)}
   * method.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testValidateStep()
    throws Exception {

    // The path splits at each slash into twelve steps, numbered 0 to 11 in the calls below; only
    // step 0, "a", is valid.
    Path path = new DefaultPath(
        "/a/b[1][2]/c[xxx]/d d/e[0]/f()/name()/@h/@i[1]/@*[2]/@/()"); //$NON-NLS-1$

    // Check a valid path step.
    try {
      engine.validateStep(SelectorType.parseStep(path.getStep(0)), path, 0);

    } catch (Exception e) {
      fail("Unexpected exception for valid step: " + e); //$NON-NLS-1$
    }

    // Check the "b[1][2]" step.
    try {
      // A step may carry only one predicate, so "b[1][2]" is rejected with -121650.
      engine.validateStep(SelectorType.parseStep(path.getStep(1)), path, 1);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121650, e);

      // Each error names only the failing step, not the whole path.
      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "b[1][2]"}); //$NON-NLS-1$
    }

    // Check the "c[xxx]" step.
    try {
      engine.validateStep(SelectorType.parseStep(path.getStep(2)), path, 2);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121650, e);

      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "c[xxx]"}); //$NON-NLS-1$
    }

    // Check the "d d" step.
    try {
      engine.validateStep(SelectorType.parseStep(path.getStep(3)), path, 3);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121650, e);

      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "d d"}); //$NON-NLS-1$
    }

    // Check the "e[0]" step - should be invalid because the first index is zero
    // rather than one.
    try {
      // Indexes are one-based, so zero gets its own message, -121652, not the general -121650.
      engine.validateStep(SelectorType.parseStep(path.getStep(4)), path, 4);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121652, e);

      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "e[0]"}); //$NON-NLS-1$
    }

    // Check the "f()" step.
    try {
      // An unknown function gets message -121651, separate from the general syntax error.
      engine.validateStep(SelectorType.parseStep(path.getStep(5)), path, 5);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121651, e);

      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "f()"}); //$NON-NLS-1$
    }

    // Check the "name()" step.
    try {
      // "name()" is a known function, yet here, at step 6 of 12, it is rejected with -121650,
      // while testSelectFunction accepts it as the last step of a path.
      engine.validateStep(SelectorType.parseStep(path.getStep(6)), path, 6);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121650, e);

      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "name()"}); //$NON-NLS-1$
    }

    // Check the "@h" step.
    try {
      // "@h" is rejected here at step 7 of 12, while testSelectAttribute accepts "@id" as the last
      // step of a path.
      engine.validateStep(SelectorType.parseStep(path.getStep(7)), path, 7);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121650, e);

      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "@h"}); //$NON-NLS-1$
    }

    // Check the "@i[1]" step.
    try {
      // Attribute steps may not carry an index, whether named or "*".
      engine.validateStep(SelectorType.parseStep(path.getStep(8)), path, 8);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121650, e);

      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "@i[1]"}); //$NON-NLS-1$
    }

    // Check the "@*[2]" step.
    try {
      engine.validateStep(SelectorType.parseStep(path.getStep(9)), path, 9);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121650, e);

      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "@*[2]"}); //$NON-NLS-1$
    }

    // Check the "@" step.
    try {
      // A bare "@" and a bare "()" fail selector parsing and are reported with -121650.
      engine.validateStep(SelectorType.parseStep(path.getStep(10)), path, 10);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121650, e);

      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "@"}); //$NON-NLS-1$
    }

    // Check the "()" step.
    try {
      engine.validateStep(SelectorType.parseStep(path.getStep(11)), path, 11);

      fail("Expected exception for invalid step."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121650, e);

      assertErrorArgsEqual("Wrong arguments.", e, new String[] { //$NON-NLS-1$
          "()"}); //$NON-NLS-1$
    }
  }

  // ___________________________________________________________________________
  /**
   * Tests the {@link SimpleXPathEngine#checkDocument(Node)}.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testCreateAndCheckDocument()
    throws Exception {

    // Check the first engine.
    try {
      // The document itself, its root element and its first child are all accepted as context
      // nodes.
      engine.checkDocument(document);

    } catch (Exception e) {
      fail("Unexpected exception for valid context (document) node: " + e); //$NON-NLS-1$
    }

    try {
      engine.checkDocument(document.getDocumentElement());

    } catch (Exception e) {
      fail("Unexpected exception for valid context (root) node: " + e); //$NON-NLS-1$
    }

    try {
      engine.checkDocument(document.getFirstChild());

    } catch (Exception e) {
      fail("Unexpected exception for valid context (child) node: " + e); //$NON-NLS-1$
    }

    try {
      // A node from another document fails with -121653 and no message arguments.
      engine.checkDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());

      fail("Expected exception for invalid context node."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121653, e);

      assertErrorArgsEqual("No arguments expected.", e, new String[] {}); //$NON-NLS-1$
    }

    try {
      // A null context node is expected to raise NullPointerException, not DataAccessException.
      engine.checkDocument(null);

      fail("Expected exception for null context node."); //$NON-NLS-1$

    } catch (NullPointerException e) {

    } catch (Exception e) {
      fail("Unexpected exception for null context node: " + e); //$NON-NLS-1$
    }

    // Now try with an engine started from the first child of the document.
    SimpleXPathEngine engine2 = new SimpleXPathEngine(document.getFirstChild());

    // An engine built from a child node is expected to accept the same context nodes as one built
    // from the document itself.
    try {
      engine2.checkDocument(document);

    } catch (Exception e) {
      fail("Unexpected exception for valid context (document) node: " + e); //$NON-NLS-1$
    }

    try {
      engine2.checkDocument(document.getDocumentElement());

    } catch (Exception e) {
      fail("Unexpected exception for valid context (root) node: " + e); //$NON-NLS-1$
    }

    try {
      engine2.checkDocument(document.getFirstChild());

    } catch (Exception e) {
      fail("Unexpected exception for valid context (child) node: " + e); //$NON-NLS-1$
    }

    try {
      engine2.checkDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());

      fail("Expected exception for invalid context node."); //$NON-NLS-1$

    } catch (Exception e) {
      // Check the error message type and arguments.
      assertErrorEquals("Wrong errror message or type.", //$NON-NLS-1$
        DataAccessException.class, null,
        -121653, e);

      assertErrorArgsEqual("No arguments expected.", e, new String[] {}); //$NON-NLS-1$
    }

    try {
      engine2.checkDocument(null);

      fail("Expected exception for null context node."); //$NON-NLS-1$

    } catch (NullPointerException e) {

    } catch (Exception e) {
      fail("Unexpected exception for null context node: " + e); //$NON-NLS-1$
    }

  }

  // ___________________________________________________________________________
  /**
   * Tests the
   * {@link SimpleXPathEngine#evaluateSelector(StepTypeHolder, List)} method.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testEvaluateSelector()
    throws Exception {

    // This list is used for assembling the context nodes at each level of the
    // path.
    List<Node> contextNodes = new ArrayList<>();

    // Run some path selections and check the results.
    StepTypeHolder stepType = SelectorType.parseStep(new DefaultStep(
        "x:root")); //$NON-NLS-1$

    // Check the path selection of a single element that is missing.
    contextNodes.clear();

    // No context nodes means an empty result list, never null.
    List<Node> result = engine.evaluateSelector(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 0, result.size()); //$NON-NLS-1$

    // Check the path selection of a single element.
    contextNodes.clear();
    // Selectors match the children of each context node, so the document as context yields its
    // root element "x:root".
    contextNodes.add(document);

    result = engine.evaluateSelector(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 1, result.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "x:root", //$NON-NLS-1$ //$NON-NLS-2$
      result.get(0).getNodeName());

    // Check the path selection of a child elements.
    stepType = SelectorType.parseStep(new DefaultStep("child")); //$NON-NLS-1$

    contextNodes.clear();
    contextNodes.add(result.get(0));

    result = engine.evaluateSelector(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 3, result.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "c1", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(0)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c2", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(1)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c3", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(2)).getAttribute("id")); //$NON-NLS-1$

    // Check the path selection of any element - find the child elements.
    stepType = SelectorType.parseStep(new DefaultStep("*")); //$NON-NLS-1$

    // "*" on the same root gives four elements, while "child" gave three, so the fourth child, c4,
    // has a different element name.
    result = engine.evaluateSelector(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 4, result.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "c1", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(0)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c2", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(1)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c3", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(2)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c4", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(3)).getAttribute("id")); //$NON-NLS-1$

    // Check the path selection of any element - find the grandchild elements.
    stepType = SelectorType.parseStep(new DefaultStep("*")); //$NON-NLS-1$
    // The previous result becomes the context; grandchildren come back grouped by parent in
    // document order, and only c1 and c3 have element children.
    contextNodes = result;

    result = engine.evaluateSelector(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 4, result.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "c1g1", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(0)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c1g2", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(1)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c3g1", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(2)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node is wrong.", "c3g2", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(3)).getAttribute("id")); //$NON-NLS-1$

    // Check the path selection of any attribute - find all the attributes.
    stepType = SelectorType.parseStep(new DefaultStep("@*")); //$NON-NLS-1$
    contextNodes = result;

    // Six attributes are expected from the four grandchildren: the four id attributes above plus
    // the two "a" attributes counted below.
    result = engine.evaluateSelector(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 6, result.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "c1g1", //$NON-NLS-1$ //$NON-NLS-2$
      result.get(0).getNodeValue());
    assertEquals("Result node is wrong.", "c1g2", //$NON-NLS-1$ //$NON-NLS-2$
      result.get(1).getNodeValue());

    // Check the path selection of a named attribute - find two a attributes.
    stepType = SelectorType.parseStep(new DefaultStep("@a")); //$NON-NLS-1$

    // The context is still the four grandchildren; only two of them have an "a" attribute, with
    // the values "x" and "y".
    result = engine.evaluateSelector(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 2, result.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "x", //$NON-NLS-1$ //$NON-NLS-2$
      result.get(0).getNodeValue());
    assertEquals("Result node is wrong.", "y", //$NON-NLS-1$ //$NON-NLS-2$
      result.get(1).getNodeValue());
  }

  // ___________________________________________________________________________
  /**
   * Tests the {@link SimpleXPathEngine#evaluatePredicate(StepTypeHolder, List)}
   * method using an attribute filter predicate.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testEvaluateAttributeFilterPredicate()
    throws Exception {

    // This list is used for assembling the context nodes at each level of the
    // path.
    List contextNodes = new ArrayList();

    // Run a predicate path and check the results.
    StepTypeHolder stepType = SelectorType.parseStep(new DefaultStep(
        "child[@id='c2']")); //$NON-NLS-1$

    // Check the path selection of a single element that is missing.
    contextNodes.clear();

    // An empty context list gives an empty result rather than null.
    List result = engine.evaluatePredicate(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 0, result.size()); //$NON-NLS-1$

    // Check the path selection of a single element.
    contextNodes.clear();
    // The context holds c1 and its next sibling c2; the predicate filters this list directly
    // instead of selecting children again.
    contextNodes.add(DOMUtils.getFirstChildElement(DOMUtils.getFirstChildElement(document)));
    contextNodes.add(DOMUtils.getNextSiblingElement(DOMUtils.getFirstChildElement(DOMUtils.getFirstChildElement(document))));

    result = engine.evaluatePredicate(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 1, result.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "c2", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(0)).getAttribute("id")); //$NON-NLS-1$

    // Check an empty attribute value is allowed.
    stepType = SelectorType.parseStep(new DefaultStep("child[@id='']")); //$NON-NLS-1$

    // An empty filter value is accepted but matches nothing here, because both context elements
    // have non-empty ids.
    result = engine.evaluatePredicate(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 0, result.size()); //$NON-NLS-1$
  }

  // ___________________________________________________________________________
  /**
   * Tests the {@link SimpleXPathEngine#evaluatePredicate(StepTypeHolder, List)}
   * method using an index predicate.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testEvaluateIndexPredicate()
    throws Exception {

    // This list is used for assembling the context nodes at each level of the
    // path.
    List contextNodes = new ArrayList();

    // Run a predicate path and check the results.
    StepTypeHolder stepType = SelectorType.parseStep(new DefaultStep(
        "child[1]")); //$NON-NLS-1$

    // Check the path selection of a missing element.
    contextNodes.clear();

    List result = engine.evaluatePredicate(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 0, result.size()); //$NON-NLS-1$

    // Check the path selection of a single element.
    contextNodes.clear();
    contextNodes.add(DOMUtils.getFirstChildElement(DOMUtils.getFirstChildElement(document)));
    contextNodes.add(DOMUtils.getNextSiblingElement(DOMUtils.getFirstChildElement(DOMUtils.getFirstChildElement(document))));

    // The index refers to positions in the context list, one-based, so "[1]" picks c1 from [c1,
    // c2].
    result = engine.evaluatePredicate(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 1, result.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "c1", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(0)).getAttribute("id")); //$NON-NLS-1$

    // Check another element is handled correctly.
    stepType = SelectorType.parseStep(new DefaultStep("child[2]")); //$NON-NLS-1$

    result = engine.evaluatePredicate(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 1, result.size()); //$NON-NLS-1$

    assertEquals("Result node is wrong.", "c2", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(0)).getAttribute("id")); //$NON-NLS-1$
  }

  // ___________________________________________________________________________
  /**
   * Tests the {@link SimpleXPathEngine#evaluatePredicate(StepTypeHolder, List)}
   * method using no predicate.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testEvaluateNoPredicate()
    throws Exception {

    // This list is used for assembling the context nodes at each level of the
    // path.
    List contextNodes = new ArrayList();

    // Run a predicate path and check the results.
    StepTypeHolder stepType = SelectorType.parseStep(new DefaultStep(
        "child[]")); //$NON-NLS-1$

    // Check the path selection of a missing element.
    contextNodes.clear();

    List result = engine.evaluatePredicate(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 0, result.size()); //$NON-NLS-1$

    // Check the path selection of a single element.
    contextNodes.clear();
    contextNodes.add(DOMUtils.getFirstChildElement(DOMUtils.getFirstChildElement(document)));
    contextNodes.add(DOMUtils.getNextSiblingElement(DOMUtils.getFirstChildElement(DOMUtils.getFirstChildElement(document))));

    // With no predicate, every context node is returned in its original order.
    result = engine.evaluatePredicate(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong size.", 2, result.size()); //$NON-NLS-1$

    assertEquals("Result node 1 is wrong.", "c1", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(0)).getAttribute("id")); //$NON-NLS-1$
    assertEquals("Result node 2 is wrong.", "c2", //$NON-NLS-1$ //$NON-NLS-2$
      ((Element) result.get(1)).getAttribute("id")); //$NON-NLS-1$
  }

  // ___________________________________________________________________________
  /**
   * Tests the
   * {@link SimpleXPathEngine#evaluateFunction(StepTypeHolder, List)} method.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testEvaluateFunction()
    throws Exception {

    // This list is used for assembling the context nodes at each level of the
    // path.
    List<Node> contextNodes = new ArrayList<>();

    // Run some name functions and check the results.
    StepTypeHolder stepType = SelectorType.parseStep(new DefaultStep(
        "name()")); //$NON-NLS-1$

    // Check name() where there are no context nodes.
    contextNodes.clear();

    // With no context nodes the function yields an empty string, not null.
    String result = engine.evaluateFunction(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong.", "", result); //$NON-NLS-1$ //$NON-NLS-2$

    // Check name() where the context node is a text node.
    contextNodes.clear();
    contextNodes.add(DOMUtils.getFirstChildElement(document).getFirstChild());

    assertEquals("Expected a text node.", Node.TEXT_NODE, //$NON-NLS-1$
      contextNodes.get(0).getNodeType());

    // A text node has no element or attribute name, so the result is also the empty string.
    result = engine.evaluateFunction(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong.", "", result); //$NON-NLS-1$ //$NON-NLS-2$

    // Check name() where the context node is for a child step.
    contextNodes.clear();
    contextNodes.add(DOMUtils.getFirstChildElement(DOMUtils.getFirstChildElement(document)));
    contextNodes.add(DOMUtils.getFirstChildElement(document));

    // Only the first context node counts: [c1, root] gives "child" and [root, c1] gives "x:root".
    result = engine.evaluateFunction(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong.", "child", result); //$NON-NLS-1$ //$NON-NLS-2$

    // Check name() where the context node is for a root step.
    contextNodes.clear();
    contextNodes.add(DOMUtils.getFirstChildElement(document));
    contextNodes.add(DOMUtils.getFirstChildElement(DOMUtils.getFirstChildElement(document)));

    result = engine.evaluateFunction(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong.", "x:root", result); //$NON-NLS-1$ //$NON-NLS-2$

    // Check name() where the context node is for an attribute.
    contextNodes.clear();
    contextNodes.add(DOMUtils.getFirstChildElement(document).getAttributeNode(
      "id")); //$NON-NLS-1$

    // For an attribute node the function yields the attribute name.
    result = engine.evaluateFunction(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong.", "id", result); //$NON-NLS-1$ //$NON-NLS-2$

    // ----------------------------------------------------------------------

    // Run some local-name functions and check the results.
    stepType = SelectorType.parseStep(new DefaultStep("local-name()")); //$NON-NLS-1$

    // Check local-name() where there are no context nodes.
    contextNodes.clear();

    result = engine.evaluateFunction(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong.", "", result); //$NON-NLS-1$ //$NON-NLS-2$

    // Check local-name() where the context node is a text node.
    contextNodes.clear();
    contextNodes.add(DOMUtils.getFirstChildElement(document).getFirstChild());

    assertEquals("Expected a text node.", Node.TEXT_NODE, //$NON-NLS-1$
      contextNodes.get(0).getNodeType());

    result = engine.evaluateFunction(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong.", "", result); //$NON-NLS-1$ //$NON-NLS-2$

    // Check local-name() where the context node is for a child step.
    contextNodes.clear();
    contextNodes.add(DOMUtils.getFirstChildElement(DOMUtils.getFirstChildElement(document)));
    contextNodes.add(DOMUtils.getFirstChildElement(document));

    result = engine.evaluateFunction(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong.", "child", result); //$NON-NLS-1$ //$NON-NLS-2$

    // Check local-name() where the context node is for a root step.
    contextNodes.clear();
    contextNodes.add(DOMUtils.getFirstChildElement(document));
    contextNodes.add(DOMUtils.getFirstChildElement(DOMUtils.getFirstChildElement(document)));

    // local-name drops the prefix, so "x:root" becomes "root".
    result = engine.evaluateFunction(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong.", "root", result); //$NON-NLS-1$ //$NON-NLS-2$

    // Check local-name() where the context node is for an attribute.
    contextNodes.clear();
    contextNodes.add(DOMUtils.getFirstChildElement(document).getAttributeNode(
      "id")); //$NON-NLS-1$

    result = engine.evaluateFunction(stepType, contextNodes);

    assertNotNull("Result is null.", result); //$NON-NLS-1$
    assertEquals("Result is wrong.", "id", result); //$NON-NLS-1$ //$NON-NLS-2$
  }

  // ___________________________________________________________________________
  /**
   * Tests the {@link StepTypeHolder} class.
   * 
   * @throws Exception
   *           if any unexpected error occurs.
   */
  public void testStepTypeHolder()
    throws Exception {

    // A holder built with all nulls must still report NO_PREDICATE rather than a null predicate
    // type.
    StepTypeHolder stepType = new StepTypeHolder(null, null, null);

    assertEquals("Wrong default predicate type.", //$NON-NLS-1$
      NO_PREDICATE, stepType.getPredicateType());
  }

  // ___________________________________________________________________________
  /**
   * Asserts the predicate type of a given step.
   * 
   * @param stepString
   *          the step to consider.
   * @param predicateType
   *          the predicate type to check for.
   * @param index
   *          the (expected) index number if the predicate type is
   *          {@link PredicateType#INDEX_PREDICATE}, otherwise this should be
   *          set to -1.
   * @param applyIndex
   *          whether to apply the index number to construct the step (simulates
   *          running a path).
   * @param attributeName
   *          the (expected) name of the attribute if the predicate type is
   *          {@link PredicateType#ATTRIBUTE_FILTER_PREDICATE}, otherwise this
   *          should be set to null.
   * @param attributeValue
   *          the (expected) value of the attribute if the predicate type is
   *          {@link PredicateType#ATTRIBUTE_FILTER_PREDICATE}, otherwise this
   *          should be set to null.
   */
  private void checkPredicateType(String stepString,// NO_UCD
    PredicateType predicateType, int index, boolean applyIndex,
    String attributeName, String attributeValue) {

    // parseStep fills this holder in place; its return value is not used.
    StepTypeHolder stepType = new StepTypeHolder(null, null, null);
    Step step;

    step = (stepString == null) ? null : new DefaultStep(stepString);

    if (applyIndex) {

      // From here on the step returned by applyIndex is checked, not the one built from the
      // string.
      step = step.applyIndex(index);
    }

    PredicateType.parseStep(step, stepType);

    assertNotNull("Predicate type is null.", stepType.getPredicateType()); //$NON-NLS-1$
    assertEquals("Predicate type is wrong.", predicateType, stepType.getPredicateType()); //$NON-NLS-1$

    // The index is only compared for index predicates and the attribute pair only for filter
    // predicates; for other types those arguments are ignored.
    if (predicateType == PredicateType.INDEX_PREDICATE) {

      assertEquals("Predicate index is wrong.", index, stepType.getIndex()); //$NON-NLS-1$

    } else if (predicateType == PredicateType.ATTRIBUTE_FILTER_PREDICATE) {

      assertEquals("Attribute name is wrong.", //$NON-NLS-1$
        attributeName, stepType.getAttributeName());

      assertEquals("Attribute value is wrong.", //$NON-NLS-1$
        attributeValue, stepType.getAttributeValue());
    }
  }

  // ___________________________________________________________________________
  /**
   * Asserts the selector type of a given step.
   * 
   * @param stepString
   *          the step to consider.
   * @param selectorType
   *          the selector type to check for.
   * @param selectorName
   *          the (expected) selector name, checked only if the selector type
   *          is not {@link SelectorType#INVALID_SELECTOR}.
   * @param function
   *          the (expected) function, checked only if the selector type is not
   *          {@link SelectorType#FUNCTION_SELECTOR}.
   * @param index
   *          the (expected) predicate index number, checked only if this is
   *          not -1.
   */
  private void checkSelectorType(String stepString, // NO_UCD
    SelectorType selectorType, String selectorName, Function function,
    int index) {

    StepTypeHolder stepType = SelectorType.parseStep(new DefaultStep(
        stepString));

    assertNotNull("Selector type is null.", stepType.getSelectorType()); //$NON-NLS-1$
    assertEquals("Selector type is wrong.", selectorType, stepType.getSelectorType()); //$NON-NLS-1$

    // The selector name is not compared for invalid selectors.
    if (selectorType != SelectorType.INVALID_SELECTOR) {

      assertEquals("Selector name is wrong.", selectorName, //$NON-NLS-1$
        stepType.getSelectorName());
    }

    // The function is compared for every selector type except FUNCTION_SELECTOR, so the
    // non-function steps above must have a null function.
    if (selectorType != SelectorType.FUNCTION_SELECTOR) {

      assertEquals("Function is wrong.", function, stepType.getFunction()); //$NON-NLS-1$
    }

    // An index of -1 skips the index check.
    if (index != -1) {

      assertEquals("Predicate index is wrong.", index, stepType.getIndex()); //$NON-NLS-1$
    }
  }

  // ___________________________________________________________________________

}
