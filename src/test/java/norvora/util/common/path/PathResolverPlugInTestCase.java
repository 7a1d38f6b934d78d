/*
 * Exercises the default behaviour of a PathResolverPlugIn through two dummy implementations. The
 * tests check the plug-in name and that get, getRaw and getGeneric return the same value. They
 * also check the operations the dummy does not support: set, setRaw, execute, and count on a
 * plug-in that does not hold a list. Each of these fails with a DataAccessException whose two
 * arguments are the plug-in's class name and the path as text. The list variant is tested for its
 * counts, for lists that are separate from one another, and for a raw list that cannot be changed.
 */
package norvora.util.common.path;

import java.util.List;

import junit.framework.TestCase;

/**
 * Test case for the {@link PathResolverPlugIn} interface.
 * 
 */
public class PathResolverPlugInTestCase extends TestCase {
  
  /**
   * Test retrieval of the plug-in name.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testName() throws Exception {
    
    // The name must be "path-resolver", the same name the loader tests pass when loading this
    // class.
    String plugInName = new DummyPathResolverPlugIn().getName();
    
    assertNotNull("The plug-in name is null.", plugInName);
    assertEquals("The plug-in loader type is wrong.",
        "path-resolver", plugInName);
  }
  
  /**
   * Test reading a value from the plug-in.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testGetters() throws Exception {
    
    PathResolverPlugIn plugIn = new DummyPathResolverPlugIn();
    
    // For "/a/b" the dummy yields "hello" through all three read methods, so the raw, typed and
    // generic paths agree on one value.
    assertEquals("The value is wrong.", "hello",
        plugIn.get(new DefaultPath("/a/b")));
    assertEquals("The raw value is wrong.", "hello",
        plugIn.getRaw(new DefaultPath("/a/b")));    
    assertEquals("The generic value is wrong.", "hello",
        plugIn.getGeneric(new DefaultPath("/a/b")));
  }
  
  /**
   * Test writing a value to the plug-in.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testSetters() throws Exception {
    
    PathResolverPlugIn plugIn = new DummyPathResolverPlugIn();
    
    try {
      // Even with a null path the failure reports two arguments, and the path argument is the text
      // "null" rather than a null reference.
      plugIn.set(null, null);
      fail("Expected exception when setting value.");
    } catch (DataAccessException expected) {
      assertEquals("Message is wrong.",
          -121612,
          expected.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.",
          2, expected.getMessageObject().getArguments().length);
      assertEquals("Class name expected.",
          DummyPathResolverPlugIn.class.getName(),
          expected.getMessageObject().getArguments()[0]);          
      assertEquals("Path expected.",
          "null", expected.getMessageObject().getArguments()[1]);                
    } catch (Exception expected) {
      fail("Unexpected exception type when setting value: " + expected);
    }
    
    try {
      // setRaw must fail with the same message ID and arguments as set, so both writers share one
      // error.
      plugIn.setRaw(null, null);
      fail("Expected exception when setting raw value.");
    } catch (DataAccessException expected) {
      assertEquals("Message is wrong.", 
          -121612,
          expected.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.",
          2, expected.getMessageObject().getArguments().length);
      assertEquals("Class name expected.",
          DummyPathResolverPlugIn.class.getName(),
          expected.getMessageObject().getArguments()[0]);          
      assertEquals("Path expected.",
          "null", expected.getMessageObject().getArguments()[1]);            
    } catch (Exception expected) {
      fail("Unexpected exception type when setting raw value: " + expected);
    }    
  }
  
  /**
   * Test counting values for a non-list plug-in.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testCountOfNonList() throws Exception {
    
    try {
      // Counting on a plug-in that does not hold a list is an error raised directly, with no cause
      // attached.
      new DummyPathResolverPlugIn().count(new DefaultPath("/a"));
      fail("Expected an exception.");
    } catch (DataAccessException expected) {
      assertEquals("Message is wrong.", 
          -121613,
          expected.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.",
          2, expected.getMessageObject().getArguments().length);
      assertEquals("Class name expected.",
          DummyPathResolverPlugIn.class.getName(),
          expected.getMessageObject().getArguments()[0]);          
      assertEquals("Path expected.",
          "/a", expected.getMessageObject().getArguments()[1]);                
      assertNull("No nested exception expected.", expected.getCause());
    } catch (Exception expected) {
      fail("Unexpected type of exception: " + expected);
    }        
  }
  
  /**
   * Test counting values for a list plug-in.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testCountOfList() throws Exception {
    
    PathResolverPlugIn plugIn = new DummyListPathResolverPlugIn();
      
    // A null path counts as 0, "/a/b" holds two values (the "a" and "b" read below), and "/a" is
    // an error for this plug-in.
    assertEquals("The count is wrong.", 0, plugIn.count(null));
    assertEquals("The count is wrong.", 2, plugIn.count(new DefaultPath("/a/b")));    

    try {
      plugIn.count(new DefaultPath("/a"));
      fail("Expected an exception.");
    } catch (DataAccessException expected) {
    } catch (Exception expected) {
      fail("Unexpected type of exception: " + expected);
    }
    
    List<String> list = plugIn.getList(new DefaultPath("/a/b"));
    // Adding to the list from getList must not change the raw list: the checks below still expect
    // exactly two elements.
    list.add("c");
    
    List<Object> rawList = plugIn.getRawList(new DefaultPath("/a/b"));
    assertEquals("Raw value size is wrong.", 2, rawList.size());
    assertEquals("Raw value 0 is wrong.", "a", rawList.get(0));
    assertEquals("Raw value 1 is wrong.", "b", rawList.get(1));
    
    try {
      // The raw list must refuse changes with UnsupportedOperationException; any other exception
      // type fails the test.
      rawList.add("c");
      fail("Expected list to be unmodifiable.");
    } catch (UnsupportedOperationException expected) {      
    } catch (Exception expected) {
      fail("Unexpected type of exception: " + expected);
    } 
  }
  
  /**
   * Test plug-in execution.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testExecute() throws Exception {
    
    PathResolverPlugIn plugIn = new DummyPathResolverPlugIn();
        
    try {
      // execute is not supported by the dummy; the path is reported as text in the second
      // argument.
      plugIn.execute(new DefaultPath("/a/b"));
      fail("Expected exception when executing a path.");
    } catch (DataAccessException expected) {
      assertEquals("Message is wrong.",
          -121617,
          expected.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.",
          2, expected.getMessageObject().getArguments().length);
      assertEquals("Class name expected.",
          DummyPathResolverPlugIn.class.getName(),
          expected.getMessageObject().getArguments()[0]);          
      assertEquals("Path expected.",
          "/a/b", expected.getMessageObject().getArguments()[1]);            
    } catch (Exception expected) {
      fail("Unexpected exception type when executing a path: " + expected);
    }  
    
    try {
      // A null path is still reported, as the text "null", under the same message ID.
      plugIn.execute(null);
      fail("Expected exception when executing a null path.");
    } catch (DataAccessException expected) {
      assertEquals("Message is wrong.",
          -121617,
          expected.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.",
          2, expected.getMessageObject().getArguments().length);
      assertEquals("Class name expected.",
          DummyPathResolverPlugIn.class.getName(),
          expected.getMessageObject().getArguments()[0]);          
      assertEquals("Path expected.",
          "null", expected.getMessageObject().getArguments()[1]);            
    } catch (Exception expected) {
      fail("Unexpected exception type when executing a null path: " + expected);
    }   
  }
      
}
